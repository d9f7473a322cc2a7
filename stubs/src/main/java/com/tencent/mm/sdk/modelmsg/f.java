// Stand-in for the WeChat open SDK's sign-in request, spelled by its obfuscated name as WeChatLogin
// names it: c = scope, d = state.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class f extends BaseReq {
    public String c;
    public String d;

    @Override
    public int getType() {
        return 1;
    }
}
