// Stand-in for the WeChat open SDK's share request, spelled by its obfuscated name as WXShareHelper
// names it: c = the message, d = the scene (1 timeline, 0 chat).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class i extends BaseReq {
    public WXMediaMessage c;
    public int d;

    @Override
    public int getType() {
        return 2;
    }
}
