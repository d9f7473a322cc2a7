// Stand-in for the Yixin open SDK's base request, by the obfuscated name YXEntryActivity uses:
// a = the transaction id.
package im.yixin.sdk.api;

public class a_2 {
    public String a;
}
