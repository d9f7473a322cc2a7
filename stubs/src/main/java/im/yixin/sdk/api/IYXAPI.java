// Stand-in for the Yixin open SDK's API object (im.yixin.sdk.api.IYXAPI). a() and b() keep the short
// names the share code calls them by.
package im.yixin.sdk.api;

public interface IYXAPI {
    /** Whether the client is installed. */
    boolean a();

    /** Whether the installed client supports the open API (the share code checks this). */
    boolean b();

    /** Hands a share request to the client; true when it was taken. */
    boolean sendRequest(SendMessageToYX.Req req);
}
