// Stand-in for the Yixin open SDK's API object, by the obfuscated name the yxapi code uses.
package im.yixin.sdk.api;

public interface c_2 {
    /** Whether the client is installed. */
    boolean a();

    /** Whether the installed client supports the open API (the share code checks this). */
    boolean b();

    /** Hands a share request to the client; true when it was taken. */
    boolean a(f req);
}
