package cn.uc.gamesdk.exception;

/**
 * Stand-in for the UC game SDK's error for a call made without its listener.
 */
public class UCCallbackListenerNullException extends Exception {
}
