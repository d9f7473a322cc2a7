package com.netease.caipiao.network;

/**
 * Checked exception for a failed network exchange other than a timeout; LotteryResponse and
 * LotteryRequest report it as a network error.
 */
public class NetworkErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetworkErrorException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkErrorException(Throwable throwable) {
        super(throwable);
    }
}
