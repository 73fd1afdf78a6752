/*
 * Sends web-page messages to WeChat and reports each outcome to one Lua function. The static
 * luaCallback is set by every doShare and read by callLuaFunc, which WXEntryActivity also calls on
 * a WeChat response. A newer share therefore replaces the handle for any response still pending.
 * gameContext must hold a Cocos2dxActivity before callLuaFunc runs.
 */
package com.soldevia.BWEMobile.sdk.ucsdk;

import android.app.Activity;
import android.content.Context;

import com.soldevia.BWEMobile.wxapi.WXUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class WXShare {
	public static final String APP_ID = "YOUR_WX_SHARE_APP_ID";
	
	public static Activity mContext = null;
	public static Context gameContext = null;
	public static Integer luaCallback = 0;
    private IWXAPI api;
    /**
     * False when WeChat was not installed at construction; doShare then reports -7 at once and
     * never sends.
     */
    private Boolean enabled = true;
    
	public WXShare(Activity activity){
		 this.mContext = activity;
		 api = WXAPIFactory.createWXAPI(activity,APP_ID,false);
		 if(api.isWXAppInstalled()){
			 api.registerApp(APP_ID);
		 }else {
			 this.enabled = false;
		 }
	}
	
	public  Boolean doShare(String url , String picUrl,String title,String description ,int callback){
		
		// Stored before the installed check, so the -7 report also reaches this call's Lua
		// function.
		luaCallback = callback;
	    if(!this.enabled){
	    	WXShare.callLuaFunc(-7, "not installed wechat", "0", "0");
	    	return false;
	    }
		WXWebpageObject webpage = new WXWebpageObject();
		 webpage.webpageUrl = url;
		 WXMediaMessage msg = new WXMediaMessage(webpage);
		 msg.title = title;
		 msg.description = description;
		 msg.thumbData = WXUtil.getHtmlByteArray(picUrl);
		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene =1;
		
		api.sendReq(req);
		return true;
	}
	
	 /**
	  * Packs the four values into a JSON object with the keys retCode, errStr, transId and openid.
	  * A failed put is only printed, and the partly filled object is still sent. The Lua call is
	  * queued on the GL thread of gameContext.
	  */
	 public static void callLuaFunc(final int errCode,final String errStr,final String transId,final String openid){
		 final JSONObject item = new JSONObject();
    		try
		    {
			    item.put("retCode", errCode);
			    item.put("errStr", errStr);
			    item.put("transId", transId);
			    item.put("openid", openid);

		    }
		    catch (Exception e)
		    {
			    e.printStackTrace();
		    }        		
    		((Cocos2dxActivity)gameContext).runOnGLThread (new Thread() { 
                @Override 
                public void run() { 
                    super.run(); 
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback,item.toString());
                } 
            }); 
	 }
	private String buildTransaction(String type) {
    	// Returns the type followed by the current millisecond count: type webpage at 1234 gives
    	// webpage1234, and a null type gives only the number.
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
