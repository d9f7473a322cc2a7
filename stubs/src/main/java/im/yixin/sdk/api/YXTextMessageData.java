// Stand-in for the Yixin open SDK's text share data (im.yixin.sdk.api.YXTextMessageData).
package im.yixin.sdk.api;

public class YXTextMessageData implements YXMessage.YXMessageData {
    public String text;
}
