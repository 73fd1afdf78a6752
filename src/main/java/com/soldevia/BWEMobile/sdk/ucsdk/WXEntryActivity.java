/*
 * Receives WeChat callback intents, passes each one through IWXAPI.handleIntent to this handler,
 * and finishes right away so no screen stays. Each response goes to WXShare.callLuaFunc, which
 * needs WXShare.gameContext and luaCallback to be set already.
 */
package com.soldevia.BWEMobile.sdk.ucsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String APP_ID = "YOUR_WX_ENTRY_APP_ID";
	
    private IWXAPI api;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, which is why these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    requestWindowFeature(Window.FEATURE_PROGRESS);  
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);

			Log.d("cocosss","calleddemomomo");
		Log.d("cocosss",APP_ID+intent.toString());
        api.handleIntent(intent, this);
		// Reading an extra makes the intent unpack its extras. If that throws, the activity
		// finishes early; otherwise it finishes below, so both paths close it.
		try {
			intent.getStringExtra("try");
		} catch (Throwable t) {
			this.finish();
			return;
		}
       
    	this.finish();
    }
 
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for a reused instance before the new intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
 
    @Override
    public void onReq(BaseReq req) {
    	Log.d("cocosss","onreq");

    	switch (req.getType()) {
    	default:
    		break;
    	}
    }
 
    @Override
    public void onResp(BaseResp resp) {
    	
    	// Every response goes to Lua first, whatever its code; the switch below only logs.
    	WXShare.callLuaFunc(resp.errCode, resp.errStr, resp.transaction, resp.openId);
    	
    	switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.d("cocossss","auth denied");
			break;
		case BaseResp.ErrCode.ERR_OK:
			Log.d("cocossss","errok");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.d("cocossss","user cancel");
			break;
		default:
			Log.d("cocossss","default"+resp.errStr+resp.errCode);
			break;
		}
    }

}
