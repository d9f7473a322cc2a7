// Stand-in for the WeChat open SDK's pay request, spelled by its obfuscated name as WXPayUtils names
// it: c app id, d partner id, e prepay id, f nonce, g time stamp, h package, i sign.
package com.tencent.mm.sdk.f;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class a_2 extends BaseReq {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;

    @Override
    public int getType() {
        return 5;
    }
}
