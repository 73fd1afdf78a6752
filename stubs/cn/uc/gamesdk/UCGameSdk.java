package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

/**
 * Stand-in for the UC game SDK (sign-in and billing). Init succeeds only on a connected network;
 * login gives a new session id once init has succeeded; pay charges nothing and answers unpaid;
 * the exit prompt is a plain dialog; the float button only logs.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private boolean initialized = false;
    private String sid = null;
    private UCCallbackListener<String> logoutListener = null;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, UCLogLevel logLevel, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        if (activity == null) {
            throw new UCMissActivityException();
        }
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        initialized = network != null && network.isConnected();
        listener.callback(initialized ? 0 : -100, initialized ? "init success" : "no network");
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        if (!initialized) {
            listener.callback(-10, "not initialized");
            return;
        }
        // A random UUID serves as the session id and no sign-in screen appears, unlike UC's login,
        // which asks the player to sign in first.
        sid = UUID.randomUUID().toString();
        listener.callback(0, sid);
    }

    public String getSid() {
        return sid;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        logoutListener = listener;
    }

    public void logout() {
        sid = null;
        if (logoutListener != null) {
            logoutListener.callback(0, "logout");
        }
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        Log.d(TAG, "asked to charge " + info);
        listener.callback(-500, null);
    }

    public void showFloatButton(Activity activity) {
        Log.d(TAG, "float button shown on " + activity.getClass().getSimpleName());
    }

    public void destoryFloatButton(Activity activity) {
        Log.d(TAG, "float button removed from " + activity.getClass().getSimpleName());
    }

    /**
     * Asks whether to leave the game: -702 to exit, -703 to keep playing.
     */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        if (activity == null) {
            throw new UCMissActivityException();
        }
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.callback(-702, "exit"))
                .setNegativeButton("继续游戏", (dialog, which) -> listener.callback(-703, "continue"))
                .show();
    }
}
