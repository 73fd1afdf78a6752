package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's request that sends a message to a chat (scene 0) or to the
 * timeline (scene 1).
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int TYPE = 2;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
