// Stand-in for the WeChat open SDK's share request (com.tencent.mm.sdk.modelmsg.SendMessageToWX,
// its Req) as WXShareHelper builds it: the message and the scene (1 timeline, 0 chat).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
