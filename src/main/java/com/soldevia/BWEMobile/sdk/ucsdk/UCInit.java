/*
 * Connects a Cocos2d-x Lua game to the UC game SDK for init, login, payment, float button and
 * exit, to WeChat sharing through WXShare, and to Alipay's PayTask, which is loaded by reflection.
 * The constructor starts SDK init. On code 0 it launches AppActivity and finishes the given
 * activity. doInit must then store the Cocos2dxActivity in WXShare.gameContext, because login and
 * share results are posted to Lua through it on the GL thread. An Alipay payment runs on a worker
 * thread and hands its result string to mHandler, which shows a toast through the static mContext.
 * A code 0 login installs LogOutListener, so a later logout restarts the game.
 */
package com.soldevia.BWEMobile.sdk.ucsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class UCInit {
	/**
	 * Each pay(String) worker sets these to the reflectively loaded PayTask class and the instance
	 * built for that call, and each call overwrites both.
	 */
	private Class alipayCls;
	private Object alipayObj;
	/**
	 * Message.what tag that mHandler matches to recognise an Alipay result; it is the only tag
	 * sent in this class.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Static, so it holds the activity of the most recently built instance. pay(String) and
	 * mHandler use it for PayTask and their toasts.
	 */
	public static Context mContext = null;
	
	/**
	 * Created by the constructor, and doShare delegates to it. Building it also sets the static
	 * WXShare.mContext and registers with WeChat when the app is installed.
	 */
	private WXShare shareInstance = null;

	private boolean loggingIn = false;

	public UCInit(Activity activity) {
		this.mContext = activity;
		GameParamInfo gameParamInfo = new GameParamInfo();
		shareInstance = new WXShare(activity);
		gameParamInfo.setGameId(642496);
		gameParamInfo.setEnablePayHistory(true);
		gameParamInfo.setEnableUserChange(true);
		
		
		try {
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
			// Init reports through the callback, so the constructor can return before the SDK is
			// ready.
			UCGameSdk.defaultSdk().initSdk(activity, UCLogLevel.DEBUG, false, gameParamInfo, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					System.out.println("msg:" + msg);
					switch (code) {
					// Code 0 hands over to AppActivity and finishes the launching activity, so
					// that activity does not stay behind it.
					case 0:
						System.out.println("初始化成功");
						Intent intent = new Intent();
						intent.setClass(activity, AppActivity.class);
						activity.startActivity(intent);
						activity.finish();
						System.out.println("调用activity成功");
						
						
						
						break;
					// -100 and every other non-zero code show the same network toast and leave the
					// launching activity open; no retry is made.
					case -100:
						System.out.println("初始化失败");
						Toast.makeText(activity, "初始化失败，请检查您的网络",
								Toast.LENGTH_LONG).show();
						break;
					default:
						Toast.makeText(activity, "初始化失败，请检查您的网络",
								Toast.LENGTH_LONG).show();
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}

		
	}
	
	 /**
	  * Only sets the context through which share and login results are posted to Lua. Call it with
	  * a Cocos2dxActivity before any such result can arrive, because both cast it.
	  */
	 public void doInit(Activity activity,Context context){
		 WXShare.gameContext = context;
		 
	 }
	 
	/**
	 * The Integer is unboxed when it is passed to WXShare.doShare(int), so a null callback throws
	 * NullPointerException before anything is shared. The method returns false when WeChat was not
	 * installed at construction, after reporting -7 to Lua.
	 */
	public Boolean doShare(String url , String picUrl,String title,String description ,Integer callback){
		return this.shareInstance.doShare(url, picUrl, title, description, callback);
	}
	
	
	/**
	 * data is the order string, passed unchanged to PayTask.pay. PayTask is loaded by class name,
	 * so this class compiles without the Alipay library, and any failure there is only printed.
	 */
	public void pay(String data) {
		Log.d("cocos2dx", "alipay called"+data);
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				
				try {
					
					// The first attempt calls pay(String, boolean) with true. A library that has
					// only pay(String) makes getMethod throw NoSuchMethodException, which falls to
					// the catch.
					alipayCls = Class.forName("com.alipay.sdk.app.PayTask");
					alipayObj = alipayCls.getConstructor(Activity.class).newInstance(mContext);	
			        	    
					Method getVersion = alipayCls.getMethod("getVersion");
					Object version = getVersion.invoke(alipayObj);
					Log.d("cocos2dx", "version:"+version);
					Method pay = alipayCls.getMethod("pay", String.class, boolean.class);
					
					Object result = pay.invoke(alipayObj, data,true);
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;				
					msg.obj = result;
					// The result goes to mHandler instead of being used here, because a toast
					// needs a thread with a looper and this worker has none.
					mHandler.sendMessage(msg);
					
					
				} catch (Exception e) {
					
					e.printStackTrace();
					// The second attempt repeats the lookup with the one-argument pay(String). If
					// this also fails, the payment ends with only a stack trace and no toast.
					try {
						
						alipayCls = Class.forName("com.alipay.sdk.app.PayTask");
						alipayObj = alipayCls.getConstructor(Activity.class).newInstance(mContext);						
						Method getVersion = alipayCls.getMethod("getVersion");
						Object version = getVersion.invoke(alipayObj);
						Log.d("cocos2dx", "version:"+version);
						Method pay = alipayCls.getMethod("pay", String.class);
						
						Object result = pay.invoke(alipayObj, data);
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;				
						msg.obj = result;
						mHandler.sendMessage(msg);
						System.out.println("alipay err");
						e.printStackTrace();
						
					} catch (Exception e2) {
						e2.printStackTrace();
					} 
				}
				
				
			}
		};
		
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	    }

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this UCInit, and handleMessage runs there rather than on the pay thread.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {      
		    switch (msg.what) {
	        case SDK_PAY_FLAG: {
	        	// msg.obj must be the String returned by PayTask.pay. PayResult parses it, and
	        	// resultStatus picks one of three toasts; any status other than 9000 or 8000 gets
	        	// the failure toast.
	        	PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();	 
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，可能是用户主动取消支付或者系统返回的错误
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
	            break;
	        }
	        
	        default:
	            break;
	        }
		};
	};
	 /**
	  * The toast shows on every call, but the SDK login starts only while loggingIn is false. The
	  * callback sets it back to false whatever the code.
	  */
	 public void login(final Activity activity){
		    
		    Toast.makeText(activity,
                    "正在登陆...",
                    Toast.LENGTH_LONG
            ).show();
		 	if(!loggingIn){
		    	try {
		    		// Set before the SDK call, so a second tap while the login UI is open does not
		    		// start another login.
		    		loggingIn = true;
		    		UCGameSdk.defaultSdk().login( new UCCallbackListener<String>(){		
		    			@Override
		    			public void callback(int code, String msg) {

							loggingIn = false;
		    				switch (code) {
			    	            /**登录成功*/
			    	            case 0:

									try {
										// A new logout listener is installed after each code 0,
										// and it holds this login's activity.
										UCGameSdk.defaultSdk().setLogoutNotifyListener(new LogOutListener<String>(activity));
									} catch (UCCallbackListenerNullException e) {
										e.printStackTrace();
									}
			  						// The session id is read from the SDK after login. A null sid
			  						// sends nothing to Lua, so the Lua side gets no token
			  						// callback.
			  						final String sid =UCGameSdk.defaultSdk().getSid();
			  						System.out.println("???登陆成功");
									if (sid !=null ){
											((Cocos2dxActivity)WXShare.gameContext).runOnGLThread (new Thread() { 
					    		                @Override 
					    		                public void run() { 
					    		                    super.run(); 
					    		                    //这里调用lua的函数执行获取token成功后的函数（统一接口getTokenResult）
													Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("getTokenResult",sid);
					    		                } 
					    		            }); 
									}
									break;
			    	            // -10 sends the fixed string error to the Lua global
			    	            // globleSigninError; -600 and all other codes only print.
			    	            case -10:
			    	            	((Cocos2dxActivity)WXShare.gameContext).runOnGLThread (new Thread() { 
			    	            		@Override 
			    	            		public void run() { 
			    	            			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("globleSigninError","error");
			    	            		} 
			    	            	}); 
			    	            	System.out.println("???登陆成功3");
			    	            	break;
			    	            case -600:
			    	            	System.out.println("???登陆成功2");
			    	            	break;
								default:
									System.out.println("???登陆成功4");
								break;
			    	            
		    		        }
		    	        }
		    	    });
		    	} catch (UCCallbackListenerNullException e){
		    		 System.out.println("没有回调接口");
		    	}

		 	}
	    }
	 public static void getSID(){
		 UCGameSdk.defaultSdk().getSid();
	    }
	 /**
	  * The custom info is built as a JSON-style array of three quoted strings: userId u1, url cb
	  * and pId p9 give ["u1","cb","p9"]. money goes through Float.valueOf, so "6" becomes 6.0, and
	  * a non-numeric value throws NumberFormatException out of this method.
	  */
	 public void pay(Activity context,final String userId,final String url,final String pId,String money){
	       PaymentInfo pInfo = new PaymentInfo();
	       pInfo.setCustomInfo("[\""+userId+"\",\""+url+"\",\""+pId+"\"]");
	       pInfo.setAmount(Float.valueOf(money));
	        //支付界面
	        try {
				// The callback reads the OrderInfo fields only on status 0 with a non-null order;
				// no other status is handled and nothing is sent to Lua.
				UCGameSdk.defaultSdk().pay(pInfo, new UCCallbackListener<OrderInfo>() {
	                  //回调函数
	                   @Override
	                   public void callback(int statusCode, OrderInfo orderInfo) {
	                	   System.out.println("草泥马");
				            switch (statusCode) {
		                       case 0:
		                               if(orderInfo!= null){
		                                  orderInfo.getOrderId();//交易流水号
		                                  orderInfo.getOrderAmount();//交易金额
		                                  orderInfo.getPayWay();//支付方式
		                                  orderInfo.getPayWayName();//支付描述
		                               }
		                    }
	                   }
	               });
			} catch (UCCallbackListenerNullException e) {
				 System.out.println("没有回调接口");
			}
	    }
	 /**
	  * This overload passes callbackInfo unchanged as the custom info and sets callbackUrl as the
	  * notify URL. price is parsed the same way as money in the other overload.
	  */
	 public void pay(Activity context,final String callbackUrl,final String callbackInfo,String price){
	       PaymentInfo pInfo = new PaymentInfo();
	       pInfo.setCustomInfo(callbackInfo);
	       pInfo.setAmount(Float.valueOf(price));
	       pInfo.setNotifyUrl(callbackUrl);
	        //支付界面
	        try {
				UCGameSdk.defaultSdk().pay(pInfo, new UCCallbackListener<OrderInfo>() {
	                  //回调函数
	                   @Override
	                   public void callback(int statusCode, OrderInfo orderInfo) {
	                	   System.out.println("草泥马");
				            switch (statusCode) {
		                       case 0:
		                               if(orderInfo!= null){
		                                  orderInfo.getOrderId();//交易流水号
		                                  orderInfo.getOrderAmount();//交易金额
		                                  orderInfo.getPayWay();//支付方式
		                                  orderInfo.getPayWayName();//支付描述
		                               }
		                    }
	                   }
	               });
			} catch (UCCallbackListenerNullException e) {
				 System.out.println("没有回调接口");
			}
	    }
	 public void showFloatButton(Activity activity){
	    	UCGameSdk.defaultSdk().showFloatButton(activity);
	    }
	 /**
	  * Static, unlike showFloatButton, so it can be called without an instance; exit calls the
	  * same SDK method.
	  */
	 public static void destoryFloatButton(Activity activity){
	    	UCGameSdk.defaultSdk().destoryFloatButton(activity);
	    }
	public void logout(){
		UCGameSdk.defaultSdk().logout();
	}
	/**
	 * Only removes the float button; ending the process is done by askExit.
	 */
	public void exit(Activity activity) {
		System.out.println("执行退出");
		UCGameSdk.defaultSdk().destoryFloatButton(activity);
	}
	    /**
	     * Shows the SDK exit flow. -703 and any other unlisted code do nothing. -702 removes the
	     * float button, opens the home screen, finishes the activity and ends the process with
	     * System.exit(0).
	     */
	    public void askExit(final Activity activity){
	    	try {
	    		UCGameSdk.defaultSdk().exitSDK(activity,  new UCCallbackListener<String>() {
			        @Override
			        public void callback(int code, String msg) {
			    			switch (code) {
			                case -703:
			                 break;
			                /** 退出游戏成功 */
			                case -702:
			                 //退出游戏
			                 exit(activity);
							Intent homeIntent = new Intent(Intent.ACTION_MAIN);
						    homeIntent.addCategory(Intent.CATEGORY_HOME);
						    activity.startActivity(homeIntent);
			                activity.finish();
			                System.exit(0);
			                break;
			            }
			        }
			    });
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (UCMissActivityException e) {
				e.printStackTrace();
			}
	    }
	  /**
	   * Inner, non-static class, so each instance holds its UCInit. Status 0 calls
	   * AppActivity.restartGame, and every other status is ignored.
	   */
	  public class LogOutListener<T> implements UCCallbackListener<T>
	  {
	   private Activity activity;
	   public LogOutListener(Activity activity) {
	    this.activity = activity;
	   }
	   @Override
	   public void callback(int statuscode, T data) {
	       switch (statuscode) {
		       case 0:
		    	   AppActivity.restartGame();
			       break;
		       default:
		        break; 
	       }
	   }

	  }

}
