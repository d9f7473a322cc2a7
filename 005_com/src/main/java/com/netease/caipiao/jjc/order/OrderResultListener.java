/*
 * Callback that receives one integer result code when an order load finishes.
 */
package com.netease.caipiao.jjc.order;

public interface OrderResultListener {
    public void onResult(int result);
}
