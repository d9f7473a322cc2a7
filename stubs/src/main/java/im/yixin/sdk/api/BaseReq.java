// Stand-in for the Yixin open SDK's base request (im.yixin.sdk.api.BaseReq): the transaction id.
package im.yixin.sdk.api;

public class BaseReq {
    public String transaction;
}
