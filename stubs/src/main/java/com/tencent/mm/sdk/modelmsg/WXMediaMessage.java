// Stand-in for the WeChat open SDK's share message (com.tencent.mm.sdk.modelmsg.WXMediaMessage):
// title, description, thumbnail bytes and the shared object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a share message carries: text, an image or a web page. */
    public interface IMediaObject {
    }
}
