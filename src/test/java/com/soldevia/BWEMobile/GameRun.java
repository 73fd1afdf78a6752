package com.soldevia.BWEMobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the manifest's launcher intent, then the screen it starts.
 */
public class GameRun {

    public static Intent launcherIntent() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** A fresh process: no SDKManager yet, the launcher created from its intent. */
    public static ActivityController<LActivity> launch(Intent intent) {
        AppActivity.sdkManager = null;
        return Robolectric.buildActivity(LActivity.class, intent).setup();
    }

    public static LActivity launch() {
        return launch(launcherIntent()).get();
    }

    /** The game screen the launcher started, created. */
    public static ActivityController<AppActivity> gameScreen(Activity launcher) {
        return Robolectric.buildActivity(AppActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }
}
