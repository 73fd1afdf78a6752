package com.soldevia.BWEMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldevia.BWEMobile.sdk.ucsdk.WXShare;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void noNetwork() {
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
        assertTrue(GameRun.logs("YSDKApi").containsAll(List.of(
                "onCreate LActivity", "handleIntent " + launcher.getIntent())));
    }

    @Test
    public void launchWithoutNetworkShowsToastAndStays() {
        noNetwork();
        LActivity launcher = GameRun.launch();

        assertEquals("初始化失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void gameScreenReachesUCInitAndForwardsLifecycle() {
        ActivityController<AppActivity> game = GameRun.gameScreen(GameRun.launch());

        assertSame(game.get(), WXShare.gameContext);
        game.pause().stop().destroy();
        assertTrue(GameRun.logs("cocoss").contains("sdkmanager destroy"));
    }
}
