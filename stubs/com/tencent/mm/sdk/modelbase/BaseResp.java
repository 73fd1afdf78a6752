package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's reply from WeChat.
 */
public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }
}
