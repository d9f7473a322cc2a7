// Stand-in for the WeChat open SDK's base request (com.tencent.mm.sdk.modelbase.BaseReq), as the app's
// share, login and pay code builds it: a transaction id and a request type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** 1 = sign-in, 2 = share, 5 = pay. */
    public abstract int getType();
}
