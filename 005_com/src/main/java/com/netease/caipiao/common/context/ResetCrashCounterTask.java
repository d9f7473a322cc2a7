package com.netease.caipiao.common.context;

/**
 * 计数值重置任务
 * 
 */
final class ResetCrashCounterTask implements Runnable {
    @Override
    public void run() {
        try {
            // Runs 5 s after start(); surviving that long clears the crash count.
            CrashLoopGuard.getInstance().resetCounter();
        } catch (Exception e) {
        }
    }
}
