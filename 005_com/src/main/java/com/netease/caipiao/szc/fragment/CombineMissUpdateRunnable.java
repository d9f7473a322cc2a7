/*
 * Runnable that shows the fragment's guide overlay when run.
 */
package com.netease.caipiao.szc.fragment;

class CombineMissUpdateRunnable implements Runnable {
    final CombineMissBetttingFragment fragment;

    @Override
    public void run() {
        fragment.showGuideOverlay();
    }

    CombineMissUpdateRunnable(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
