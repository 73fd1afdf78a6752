/*
 * Launch activity that forwards each lifecycle callback, activity result and new intent to the
 * YSDK API class by reflection, and creates or reinitialises the shared SDK manager held in
 * AppActivity.sdkManager. Every reflective call is wrapped, so a missing YSDK class or method only
 * skips that call. onCreate records whether the YSDK start-up calls both succeeded and copies that
 * flag onto the manager. The manager is built only while the static field is null and is reused on
 * every later creation.
 */
package com.soldevia.BWEMobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soldevia.BWEMobile.sdk.SDKManager;

import java.lang.reflect.Method;

import org.cocos2dx.lua.AppActivity;

public class LActivity extends Activity{

	private Object sdk;
	private Class<?> ysdkClass;
    /**
     * Becomes true only when both the YSDK onCreate and handleIntent invocations return without
     * throwing; it stays false if the class or either method is missing.
     */
    private Boolean isYSDK = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        Log.d("cocoss","oncreate"+savedInstanceState);
    	try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	Method onCreate = ysdkClass.getMethod("onCreate",Activity.class);
        	onCreate.invoke(null, this);
        	Method handleIntent = ysdkClass.getMethod("handleIntent", Intent.class);
        	handleIntent.invoke(null, this.getIntent());
            this.isYSDK = true;
        } catch (Exception e) {
			e.printStackTrace();
		}
        
        //选择要使用的SDK渠道
        String sdkChannel = "";
        try {
        	sdkChannel = "uc";
            if (sdkChannel.startsWith("alipay")){
                sdkChannel = "demo";
            }
        } catch (Exception e) {
        	sdkChannel = "uc";
            e.printStackTrace();
        }
        // A reused manager keeps the activity it was first built with, so initSDK rebuilds the
        // channel object against that stored activity rather than this one.
        if (AppActivity.sdkManager == null){   //只建立一次
        	Log.d("cocoss","new ");
            AppActivity.sdkManager = new SDKManager(this,sdkChannel);
        }else{  //往后从activity中再恢复
        	Log.d("cocoss","init sdk again");
            AppActivity.sdkManager.initSDK();
            // reExtraInit passes the context saved by the last extraInit call, which is null if
            // extraInit never ran.
            AppActivity.sdkManager.reExtraInit();
        }
        // Assigned after reExtraInit, so on the reuse path the anysdk setYSDK call inside it still
        // receives the flag left by the earlier activity.
        AppActivity.sdkManager.isYSDK = this.isYSDK;
    	Log.d("cocoss","oncreate"+AppActivity.sdkManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d("cocoss","result"+requestCode+data);
        try {
            ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
            Method method = ysdkClass.getMethod("onActivityResult", int.class,int.class,Intent.class);
            method.invoke(null, requestCode,resultCode,data);
        } catch (Exception e) {
        }
        // Any reflective failure above is silently ignored, and the superclass call still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

        
    @Override
    protected void onDestroy() {
    	Log.d("cocoss","onDestroy");
    	try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	Method method = ysdkClass.getMethod("onDestroy",Activity.class);
        	method.invoke(null, this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
    	Log.d("cocoss","onResume");
    	try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	Method method = ysdkClass.getMethod("onResume",Activity.class);
        	method.invoke(null, this);
        } catch (Exception e) {
        }
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	Log.d("cocoss","onPause");
    	try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	Method method = ysdkClass.getMethod("onPause",Activity.class);
        	method.invoke(null, this);
        } catch (Exception e) {
        }
        super.onPause();
    }
    
    @Override
    protected void onStop() {
    	Log.d("cocoss","onStop");
    	try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	Method method = ysdkClass.getMethod("onStop",Activity.class);
        	method.invoke(null, this);
        } catch (Exception e) {
        }
        super.onStop();
    }
    
    @Override
    protected void onRestart() {
    	Log.d("cocoss","onRestart");
        super.onRestart();
        // Unless the launching intent carries userAction=true, a restart closes this activity and
        // YSDK's onRestart is not forwarded.
        if (!this.getIntent().getBooleanExtra("userAction", false)){
            this.finish();
        }else{
        	try {
            	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
            	Method method = ysdkClass.getMethod("onRestart",Activity.class);
            	method.invoke(null, this);
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	Log.d("cocoss","newintent"+intent.toString());
        super.onNewIntent(intent);
        try {
        	ysdkClass = Class.forName("com.tencent.ysdk.api.YSDKApi");
        	// New intents go to the same handleIntent used at creation, but the outcome does not
        	// change isYSDK.
        	Method handleIntent = ysdkClass.getMethod("handleIntent",Intent.class);
        	handleIntent.invoke(null, intent);
        } catch (Exception e) {
        }
    }

    

}
