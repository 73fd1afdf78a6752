package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK. WeChat is installed when the package manager knows com.tencent.mm;
 * a request goes to it as a broadcast whose extras carry the message; a reply comes back as an
 * intent whose extras errCode, errStr, transaction and openId are read into a BaseResp.
 */
public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature and the appId passed to registerApp are ignored here; in the WeChat SDK
     * checkSignature turns on checking WeChat's app signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                Intent intent = new Intent("com.tencent.mm.sdk.SEND").setPackage(WECHAT_PACKAGE)
                        .putExtra("appId", appId)
                        .putExtra("transaction", send.transaction)
                        .putExtra("scene", send.scene)
                        .putExtra("webpageUrl", send.message.mediaObject.webpageUrl)
                        .putExtra("title", send.message.title)
                        .putExtra("description", send.message.description)
                        .putExtra("thumbData", send.message.thumbData);
                Log.d("WXAPI", "send to WeChat " + intent.getExtras());
                context.sendBroadcast(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                resp.transaction = intent.getStringExtra("transaction");
                resp.openId = intent.getStringExtra("openId");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
