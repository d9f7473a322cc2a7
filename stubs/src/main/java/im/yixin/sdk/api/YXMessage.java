// Stand-in for the Yixin open SDK's share message (im.yixin.sdk.api.YXMessage).
package im.yixin.sdk.api;

public class YXMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage() {
    }

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }

    /** What a share message carries: text, an image or a web page. */
    public interface YXMessageData {
    }
}
