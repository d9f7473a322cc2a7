// Stand-in for the Yixin open SDK's share request (im.yixin.sdk.api.SendMessageToYX, its Req) as
// YXShareHelper builds it: the transaction id, the message and the scene (1 timeline, 0 chat).
package im.yixin.sdk.api;

public class SendMessageToYX {

    public static class Req extends BaseReq {
        public YXMessage message;
        public int scene;
    }
}
