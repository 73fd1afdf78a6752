/*
 * Robolectric tests of WeChat sharing: doShare with WeChat absent or installed, the message
 * broadcast to WeChat, and how a reply sent to the wxapi entry activity reaches a Lua callback.
 * gameWithWeChat optionally registers the com.tencent.mm package, which is what isWXAppInstalled
 * checks, then opens the launcher and game screen; Lua calls are read from the bridge's log tag.
 */
package com.soldevia.BWEMobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.soldevia.BWEMobile.sdk.ucsdk.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private static void gameWithWeChat(boolean installed) {
        if (installed) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        }
        GameRun.gameScreen(GameRun.launch());
    }

    @Test
    public void shareWithoutWeChatReportsNotInstalled() {
        gameWithWeChat(false);

        // Port 1 on loopback serves nothing; the last argument, 7, comes back as the Lua function
        // number, with retCode -7 and zero transId and openid.
        assertFalse(AppActivity.sdkManager.doShare("http://page", "http://127.0.0.1:1/pic.png", "title", "text", 7));
        assertEquals(List.of("lua function 7: {\"retCode\":-7,\"errStr\":\"not installed wechat\",\"transId\":\"0\",\"openid\":\"0\"}"),
                GameRun.lua());
    }

    @Test
    public void shareSendsWebPageWithThumbToWeChat() throws Exception {
        byte[] picture = {1, 2, 3, 4};
        // Port 0 lets the system pick a free port; the handler serves the four bytes as the thumb
        // picture.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            gameWithWeChat(true);
            assertTrue(AppActivity.sdkManager.doShare("http://page", host + "/pic.png", "title", "text", 9));
            // No context serves /missing.png, so the server answers 404 and reading fails; the
            // share still succeeds, only without thumb data.
            assertTrue(AppActivity.sdkManager.doShare("http://page", host + "/missing.png", "title", "text", 9));
        } finally {
            server.stop(0);
        }

        // sendReq broadcasts one intent per share, so index 0 is the first share and 1 the second.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Bundle message = sent.get(0).getExtras();
        assertEquals("com.tencent.mm", sent.get(0).getPackage());
        assertEquals("http://page", message.getString("webpageUrl"));
        assertEquals("title", message.getString("title"));
        assertEquals("text", message.getString("description"));
        // Scene 1 is the timeline, not a chat.
        assertEquals(1, message.getInt("scene"));
        assertTrue(message.getString("transaction").startsWith("webpage"));
        assertArrayEquals(picture, message.getByteArray("thumbData"));
        assertNull(sent.get(1).getByteArrayExtra("thumbData"));
        // A sent share calls no Lua function yet; the reply test below shows the callback.
        assertTrue(GameRun.lua().isEmpty());
    }

    private static WXEntryActivity reply(Intent intent) throws Exception {
        // The manifest names the reply activity under wxapi; its targetActivity gives the class
        // that really runs, a subclass of WXEntryActivity.
        intent.setComponent(new ComponentName("com.soldevia.BWEMobile", "com.soldevia.BWEMobile.wxapi.WXEntryActivity"));
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        String target = packageManager.getActivityInfo(intent.getComponent(), 0).targetActivity;
        return Robolectric.buildActivity(Class.forName(target).asSubclass(WXEntryActivity.class), intent).create().get();
    }

    @Test
    public void weChatReplyReachesLuaCallback() throws Exception {
        gameWithWeChat(false);
        // The share fixes 11 as the function the reply will reach; ShadowLog.reset then drops the
        // share's own not-installed line.
        AppActivity.sdkManager.doShare("http://page", "http://127.0.0.1:1/pic.png", "title", "text", 11);
        ShadowLog.reset();

        WXEntryActivity entry = reply(new Intent().putExtra("errCode", 0).putExtra("errStr", "ok")
                .putExtra("transaction", "webpage1").putExtra("openId", "o1"));

        assertTrue(entry.isFinishing());
        // retCode comes from errCode, transId from transaction and openid from openId.
        assertEquals(List.of("lua function 11: {\"retCode\":0,\"errStr\":\"ok\",\"transId\":\"webpage1\",\"openid\":\"o1\"}"),
                GameRun.lua());
    }

    @Test
    public void intentWithoutReplyOnlyFinishes() throws Exception {
        gameWithWeChat(false);

        // Without errCode, handleIntent returns false and calls no handler, yet the entry activity
        // still finishes.
        assertTrue(reply(new Intent()).isFinishing());
        assertTrue(GameRun.lua().isEmpty());
    }
}
