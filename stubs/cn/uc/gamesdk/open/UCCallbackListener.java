package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's answer to a call: a code, 0 for success, and the data.
 */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
