// Stand-in for the Yixin open SDK's image share data (im.yixin.sdk.api.YXImageMessageData).
package im.yixin.sdk.api;

public class YXImageMessageData implements YXMessage.YXMessageData {
    public String imagePath;
}
