// Stand-in for the Yixin open SDK's web page share data (im.yixin.sdk.api.YXWebPageMessageData).
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}
