/*
 * Robolectric tests of the UC channel: sign-in, logout, UC and Alipay payment, the float button
 * and the exit prompt, each driven through AppActivity.sdkManager as the game drives it. Before
 * each test the launcher and game screen open with network, so UCGameSdk's init succeeds; results
 * are read from toasts and log tags.
 */
package com.soldevia.BWEMobile.sdk.ucsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.soldevia.BWEMobile.GameRun;
import com.soldevia.BWEMobile.LActivity;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The UC channel, each call reached as the game reaches it: through AppActivity.sdkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UCInitTest {
    private LActivity launcher;
    private AppActivity game;

    @Before
    public void launch() {
        launcher = GameRun.launch();
        game = GameRun.gameScreen(launcher).get();
    }

    private static List<String> charged() {
        return GameRun.logs("UCGameSdk");
    }

    @Test
    public void loginHandsSessionIdToLua() {
        AppActivity.sdkManager.login();

        assertEquals("正在登陆...", ShadowToast.getTextOfLatestToast());
        // The session id handed to Lua is the random one UCGameSdk.login just made and keeps for
        // getSid.
        assertEquals(List.of("lua global getTokenResult: " + UCGameSdk.defaultSdk().getSid()), GameRun.lua());
    }

    @Test
    public void loginBeforeSuccessfulInitReportsSigninError() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // The launch before this test already set up the shared UCGameSdk; this one, without
        // network, is expected to fail init again, so login answers -10.
        GameRun.launch();
        AppActivity.sdkManager.login();

        assertEquals(List.of("lua global globleSigninError: error"), GameRun.lua());
    }

    @Test
    public void logoutRestartsGame() {
        AppActivity.sdkManager.login();
        AppActivity.sdkManager.logout();

        assertTrue(game.isFinishing());
        // Logout fires UCGameSdk's logout listener; the game screen finishes and starts a fresh
        // AppActivity, as restartGame does.
        assertEquals(AppActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payWithEightStringsChargesUserNameAmount() {
        AppActivity.sdkManager.pay("order", "product", "name", "1", "u1", "6.00", "cb", "p7");
        // The fifth, seventh and eighth strings form the JSON custom info and the sixth the
        // amount: "6.00" charges 6.0, while "six" below charges nothing.
        assertEquals(List.of("asked to charge customInfo=[\"u1\",\"cb\",\"p7\"] amount=6.0 notifyUrl=null"), charged());

        AppActivity.sdkManager.pay("order", "product", "name", "1", "u1", "six", "cb", "p7");
        assertEquals(1, charged().size());
    }

    @Test
    public void payWithJsonChargesPriceToCallbackUrl() {
        AppActivity.sdkManager.pay("{\"price\":\"12.5\",\"callbackUrl\":\"http://notify\",\"callbackInfo\":\"info\"}");
        assertEquals(List.of("asked to charge customInfo=info amount=12.5 notifyUrl=http://notify"), charged());

        AppActivity.sdkManager.pay("[\"price\",\"12.5\"]");
        assertEquals(1, charged().size());
    }

    @Test
    public void alipayShowsResultOnMainThread() throws InterruptedException {
        AppActivity.sdkManager.alipay("order=1");
        // The result arrives from another thread, so this polls up to 500 times 10 ms, about 5 s,
        // idling the main looper so the toast can be posted.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // PayTask was given the launcher, not the game screen, as its activity.
        assertEquals(List.of("asked to pay order=1 from LActivity"), GameRun.logs("PayTask"));
    }

    @Test
    public void alipayPaidAndPendingResults() {
        UCInit ucInit = new UCInit(launcher);
        // The handler is fed directly because PayTask here only answers 4000; what 1 with status
        // 9000 shows success and 8000 pending.
        ucInit.mHandler.obtainMessage(1, "resultStatus={9000};memo={};result={paid}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        ucInit.mHandler.obtainMessage(1, "resultStatus={8000};memo={};result={}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatButtonShownAndRemoved() {
        AppActivity.sdkManager.showFloatButton(game);
        AppActivity.sdkManager.exit();

        // The float button goes on the screen passed in but is removed from the launcher on exit.
        assertEquals(List.of("float button shown on AppActivity", "float button removed from LActivity"), charged());
    }

    @Test
    public void exitPromptKeepPlaying() {
        AppActivity.sdkManager.askExit(game);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button makes UCGameSdk answer -703, to keep playing; idling runs anything
        // posted in reply.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(game.isFinishing());
        assertTrue(charged().isEmpty());
    }
}
