package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's message: its content, title, description and thumb picture.
 */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
