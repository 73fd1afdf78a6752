package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.soldevia.BWEMobile.sdk.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. The launcher creates the shared SDKManager; this screen hands itself to it as
 * the game context and forwards its lifecycle to the manager's hooks.
 */
public class AppActivity extends Cocos2dxActivity {
    public static SDKManager sdkManager = null;
    private static AppActivity running = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
        sdkManager.extraInit(this);
    }

    /**
     * Closes the running game screen and starts it afresh.
     */
    public static void restartGame() {
        AppActivity activity = running;
        activity.startActivity(new Intent(activity, AppActivity.class));
        activity.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkManager.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkManager.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        sdkManager.onDestroy();
        super.onDestroy();
    }
}
