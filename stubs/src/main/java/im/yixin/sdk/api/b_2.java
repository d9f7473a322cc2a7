// Stand-in for the Yixin open SDK's base response, by the obfuscated name YXEntryActivity uses:
// a = error code (0 ok, -2 cancelled), b = error text, c = transaction id.
package im.yixin.sdk.api;

public class b_2 {
    public int a;
    public String b;
    public String c;
}
