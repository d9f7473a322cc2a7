/*
 * Runs showGuideOverlay on the fragment reached through the stored request callback, once that
 * callback posts this runnable with a delay.
 */
package com.netease.caipiao.szc.fragment;

class CombineMissDelayedRunnable implements Runnable {

    final CombineMissRequestCallback requestCallback;

    @Override
    public void run() {
        requestCallback.fragment.showGuideOverlay();
    }

    CombineMissDelayedRunnable(CombineMissRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
}
