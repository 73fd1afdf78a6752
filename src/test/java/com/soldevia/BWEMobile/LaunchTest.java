/*
 * Robolectric tests of the launch path: the launcher started from the manifest's launch intent,
 * the game screen it starts, and which lifecycle calls reach YSDKApi and the SDK manager.
 * GameRun.launch clears AppActivity.sdkManager first, as a fresh process would.
 */
package com.soldevia.BWEMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldevia.BWEMobile.sdk.SDKManager;
import com.soldevia.BWEMobile.sdk.ucsdk.WXShare;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void noNetwork() {
        // A null active network is what UCGameSdk.initSdk reads as not connected, making init
        // answer -100.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void launchStartsGameScreen() {
        assertEquals(LActivity.class.getName(), GameRun.launcherIntent().getComponent().getClassName());
        LActivity launcher = GameRun.launch();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // containsAll rather than equals, since YSDKApi also logs onResume and other calls, and
        // their order is not checked here.
        assertTrue(GameRun.logs("YSDKApi").containsAll(List.of(
                "onCreate LActivity", "handleIntent " + launcher.getIntent())));
    }

    @Test
    public void launchWithoutNetworkShowsToastAndStays() {
        noNetwork();
        LActivity launcher = GameRun.launch();

        assertEquals("初始化失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        // Without network the launcher stays open and starts nothing, so the game screen is never
        // created.
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void gameScreenReachesUCInitAndForwardsLifecycle() {
        // Its onCreate calls extraInit on the manager the launcher made, which fails if sdkManager
        // is still null.
        ActivityController<AppActivity> game = GameRun.gameScreen(GameRun.launch());

        assertSame(game.get(), WXShare.gameContext);
        // destroy reaches AppActivity.onDestroy, which calls sdkManager.onDestroy before
        // super.onDestroy; the manager's log line appears under the tag cocoss.
        game.pause().stop().destroy();
        assertTrue(GameRun.logs("cocoss").contains("sdkmanager destroy"));
    }

    @Test
    public void launcherCreatedAgainReinitsSdkWithSavedContext() {
        LActivity first = GameRun.launch();
        AppActivity game = GameRun.gameScreen(first).get();
        SDKManager manager = AppActivity.sdkManager;
        // Clearing the context lets the last assertion prove the second launcher set it again.
        WXShare.gameContext = null;

        // Built directly, not through GameRun.launch, so AppActivity.sdkManager still holds the
        // first manager.
        Robolectric.buildActivity(LActivity.class, first.getIntent()).setup();

        assertSame(manager, AppActivity.sdkManager);
        // gameScreen already took the first launcher's start, so the entry read here is the one
        // the second launcher made.
        assertEquals(AppActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertSame(game, WXShare.gameContext);
    }

    @Test
    public void launcherLifecycleReachesYsdk() {
        noNetwork();
        ActivityController<LActivity> launcher = GameRun.launch(GameRun.launcherIntent());
        Intent request = new Intent("request");
        Intent result = new Intent("result");
        Intent again = new Intent("again");
        launcher.get().startActivityForResult(request, 5);
        shadowOf(launcher.get()).receiveResult(request, Activity.RESULT_OK, result);
        launcher.get().startActivityForResult(again, 6);
        // RESULT_CANCELED is 0 and a null data intent prints as null, giving the log line
        // onActivityResult 6 0 null.
        shadowOf(launcher.get()).receiveResult(again, Activity.RESULT_CANCELED, null);
        launcher.newIntent(again).pause().stop().destroy();

        assertTrue(GameRun.logs("YSDKApi").containsAll(List.of(
                "onResume LActivity", "onPause LActivity", "onStop LActivity", "onDestroy LActivity",
                "onActivityResult 5 " + Activity.RESULT_OK + " " + result,
                "onActivityResult 6 " + Activity.RESULT_CANCELED + " null", "handleIntent " + again)));
    }

    @Test
    public void launcherRestartFinishesUnlessUserAction() {
        noNetwork();
        ActivityController<LActivity> plain = GameRun.launch(GameRun.launcherIntent());
        plain.pause().stop().restart();
        assertTrue(plain.get().isFinishing());
        // Logs are kept across both launches in one test, so this check must come before the
        // second launcher restarts.
        assertFalse(GameRun.logs("YSDKApi").contains("onRestart LActivity"));

        ActivityController<LActivity> user = GameRun.launch(GameRun.launcherIntent().putExtra("userAction", true));
        user.pause().stop().restart();
        assertFalse(user.get().isFinishing());
        assertTrue(GameRun.logs("YSDKApi").contains("onRestart LActivity"));
    }
}
