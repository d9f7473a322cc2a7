/*
 * Checked exception for network timeouts; the message-only and no-argument constructors are
 * package-private, while the constructors that take a cause are public.
 */
package com.netease.caipiao.network;

public class NetworkTimeoutException extends Exception {
    private static final long serialVersionUID = -8400402866132227939L;
    
    NetworkTimeoutException(String detailMessage) {
        super(detailMessage);
    }

    NetworkTimeoutException() {
        super("");
    }
    
    public NetworkTimeoutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkTimeoutException(Throwable throwable) {
        super(throwable);
    }
}
