// Stand-in for the Yixin open SDK's base response (im.yixin.sdk.api.BaseResp): error code (0 ok, -2
// cancelled), error text, transaction id.
package im.yixin.sdk.api;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
