// Stand-in for the Yixin open SDK's share request, by the obfuscated name YXShareHelper uses:
// a = transaction id, b = the message, c = the scene (1 timeline, 0 chat).
package im.yixin.sdk.api;

public class f extends a_2 {
    public YXMessage b;
    public int c;
}
