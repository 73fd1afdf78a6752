/*
 * Wraps one login and payment channel chosen by a string key: the constructor maps the key to a
 * class name, and initSDK loads that class and builds an instance with the activity. The other
 * methods look up a method by name and parameter types on the loaded class and invoke it on that
 * instance, so the manager relies only on those signatures. Some calls are limited to particular
 * keys, while login, logout, exit, showFloatButton and askExit go to whatever channel is loaded.
 * Reflection failures are caught and printed, leaving the call without effect, and extraInit must
 * run before reExtraInit has a context to pass.
 */
package com.soldevia.BWEMobile.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SDKManager implements Serializable {
    public Activity activity = null;
    /**
     * Set by each extraInit call and reused by reExtraInit; it is null until extraInit has run.
     */
    public Context mContext = null;
    private String sdkName;
    /**
     * Channel key to fully qualified class name; a key outside these five yields null in initSDK.
     */
    private Map<String,String> map = new HashMap<String,String>();
    /**
     * Loaded channel class used for every lookup; if the first initSDK fails it stays null, and
     * each later getMethod then throws a NullPointerException that the caller's catch block
     * absorbs.
     */
    private Class<?> sdkClass;
    private Object sdk;
    /**
     * Reaches the channel only through extraInit, and only for the anysdk key.
     */
    public Boolean isYSDK = false;

    /**
     * Only loads the channel; extraInit has to be called separately before the channel's doInit
     * runs.
     */
    public SDKManager(Activity activity,String sdkName){
        this.map.put("uc","com.soldevia.BWEMobile.sdk.ucsdk.UCInit");
        this.map.put("anysdk","com.soldevia.BWEMobile.sdk.anysdk.AnySDKInit");
        this.map.put("demo","com.soldevia.BWEMobile.sdk.demo.DemoInit");
        this.map.put("qihu","com.soldevia.BWEMobile.sdk.qihusdk.QiHuSocial");
        this.map.put("huawei","com.soldevia.BWEMobile.sdk.huaweisdk.HWInit");
        this.sdkName = sdkName;
        this.activity = activity;
        this.initSDK();
    }

    /**
     * An unknown key makes map.get return null and Class.forName throw, which is caught. On a
     * repeat call, a failed load leaves the earlier class and instance in place, while a failed
     * construction replaces only sdkClass. The channel class needs a public constructor taking an
     * Activity.
     */
    public void initSDK(){
        String packageName = this.map.get(this.sdkName);
        System.out.println("准备开始");
        System.out.println(packageName);
        try{
            this.sdkClass = Class.forName(packageName);
            this.sdk = this.sdkClass.getConstructor(Activity.class).newInstance(this.activity);
        } catch (Exception e) {
            System.out.println("我有问题");
            e.printStackTrace();
        }
    }

    /**
     * Only the demo, huawei, uc and anysdk keys reach the channel. Other keys, a missing doShare
     * method or any thrown exception return false, and the channel's own result is passed back
     * unchanged, including null.
     */
    public Boolean doShare(String url, String picUrl, String title, String description, Integer callback) {
        Log.d("cocossss", "sdkDoShare:");
        Boolean b;
        if (sdkName.equals("demo")
                || (sdkName.equals("huawei")) || sdkName.equals("uc") || sdkName.equals("anysdk")) {

            try {
                Method method = sdkClass.getMethod("doShare",String.class, String.class, String.class, String.class , Integer.class);
                Object res = method.invoke(this.sdk,url, picUrl, title, description, callback);
                b = (Boolean)res;
                Log.d("cocossss","enabled:" + b);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void reExtraInit(){
        this.extraInit(this.mContext);
    }

    /**
     * For anysdk, setYSDK runs first so the flag is already set when doInit runs; the qihu key
     * gets neither call.
     */
    public void extraInit(Context context){
        this.mContext = context;
        if (sdkName.equals("anysdk")){
            try {
                Method method = sdkClass.getMethod("setYSDK",Boolean.class);
                method.invoke(this.sdk,this.isYSDK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sdkName.equals("demo") || sdkName.equals("anysdk") || sdkName.equals("huawei") || sdkName.equals("uc")){
            try {
                Method method = sdkClass.getMethod("doInit",Activity.class,Context.class);
                method.invoke(this.sdk,this.activity,context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void login(){
        try {
            Method method = sdkClass.getMethod("login",Activity.class);
            method.invoke(this.sdk,this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout(){
        try {
            Method method = sdkClass.getMethod("logout");
            method.invoke(this.sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uc receives userId, expandInfo1, expandInfo2 and userName in that order, dropping the order
     * and product fields. qihu receives all eight unchanged. demo, anysdk and every other key,
     * huawei included, do nothing.
     */
    public void pay(String orderNumber,String productId,String productName,String productPrice,String userId,String userName,String expandInfo1,String expandInfo2){
        try {
            switch(this.sdkName) {
                case "demo":
                    break;
                case "uc":
                    Method methodUc = sdkClass.getMethod("pay",Activity.class,String.class,String.class,String.class,String.class);
                    methodUc.invoke(this.sdk,this.activity,userId,expandInfo1,expandInfo2,userName);
                    break;
                case "qihu":
                    Method methodQiHu = sdkClass.getMethod("pay",String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class);
                    methodQiHu.invoke(this.sdk,orderNumber,productId,productName,productPrice,userId,userName,expandInfo1,expandInfo2);
                    break;
                case "anysdk":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the raw string to the channel's single-String pay, for demo, anysdk and uc only.
     */
    public void alipay(String data){
        try {
            if (sdkName.equals("demo") || sdkName.equals("anysdk") || sdkName.equals("uc")) {
                Method method = sdkClass.getMethod("pay",String.class);
                method.invoke(sdk,data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object: an array or other top-level value fails the cast and is caught, and
     * missing keys read as empty strings through optString. For example,
     * {"price":"6","callbackInfo":"x"} sends uc the stored activity, an empty callbackUrl, "x" and
     * "6".
     */
    public void pay(String data) {
        try {
                JSONTokener jt = new JSONTokener(data);
                JSONObject jo = (JSONObject)jt.nextValue();
                String orderId = jo.optString("orderId");
                String price = jo.optString("price");
                String callbackUrl = jo.optString("callbackUrl");
                String productName = jo.optString("productName");
                String productId = jo.optString("productId");
                String username = jo.optString("username");
                String userId = jo.optString("userId");
                String ext1 = jo.optString("ext1");
                String ext2 = jo.optString("ext2");
                String callbackInfo = jo.optString("callbackInfo");
            switch(this.sdkName) {
                case "demo":
                    break;
                case "uc":
                    Method methodUc = this.sdkClass.getMethod("pay", Activity.class, String.class,String.class, String.class);
                    methodUc.invoke(this.sdk, this.activity, callbackUrl, callbackInfo, price);
                    break;
                case "qihu":
                    Method methodQiHu = this.sdkClass.getMethod("pay", String.class, String.class,String.class, String.class,String.class, String.class,String.class, String.class, String.class);
                    methodQiHu.invoke(this.sdk, orderId, productId, productName, price, userId, username, callbackUrl, ext1, ext2);
                    // 继续执行华为的支付调用
                case "huawei":
                    // The qihu case also reaches this lookup, so its class needs pay(Activity,
                    // String) as well, or the NoSuchMethodException is caught after the first pay
                    // has already run. This call gets the unparsed JSON string.
                    Method methodHuawei = this.sdkClass.getMethod("pay", Activity.class, String.class);
                    methodHuawei.invoke(this.sdk, this.activity, data);
                    break;
                case "anysdk":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the anysdk and huawei keys forward pause and resume; other channels get no call.
     */
    public void onPause(){
        if (sdkName.equals("anysdk") || sdkName.equals("huawei")) {
            try {
                Method method = sdkClass.getMethod("onPause");
                method.invoke(this.sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume(){
        if (sdkName.equals("anysdk") || sdkName.equals("huawei")) {
            try {
                Method method = sdkClass.getMethod("onResume");
                method.invoke(this.sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity results, new intents, stop, restart and destroy are forwarded for the anysdk key
     * only.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (sdkName.equals("anysdk")) {
            try {
                Method m = sdkClass.getMethod("onActivityResult",int.class, int.class,Intent.class);
                m.invoke(this.sdk, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (sdkName.equals("anysdk")) {
            try {
                Method m = sdkClass.getMethod("onNewIntent",Intent.class);
                m.invoke(this.sdk, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop(){
        if (sdkName.equals("anysdk")) {
            try {
                Method method = sdkClass.getMethod("onStop");
                method.invoke(this.sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRestart(){
        if (sdkName.equals("anysdk")) {
            try {
                Method method = sdkClass.getMethod("onRestart");
                method.invoke(this.sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears no fields, so a manager kept in a static field still holds its channel after this
     * call.
     */
    public void onDestroy(){
        Log.d("cocoss","sdkmanager destroy");
        if (sdkName.equals("anysdk")) {
            try {
                Method method = sdkClass.getMethod("onDestroy");
                method.invoke(this.sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sent to whatever channel is loaded, using the stored activity; a channel without
     * exit(Activity) only prints the failure.
     */
    public void exit(){
        try {
            Method m = this.sdkClass.getMethod("exit", Activity.class);
            m.invoke(this.sdk, this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the activity passed in, not the stored one. IllegalAccessException and every other
     * exception are handled the same way, by printing.
     */
    public void showFloatButton(Activity activity) {
        try {
            Method m = this.sdkClass.getMethod("showFloatButton", Activity.class);
            m.invoke(this.sdk, activity);
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like showFloatButton, this targets the given activity and is not limited by key.
     */
    public void askExit(Activity activity){
        try {
            Method m = this.sdkClass.getMethod("askExit", Activity.class);
            m.invoke(this.sdk, activity);
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


}
