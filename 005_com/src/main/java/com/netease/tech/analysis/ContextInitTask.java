/*
 * Runnable that, when run, passes its stored context to analysis.saveCrashLog, so that call can
 * run off the caller's thread.
 */
package com.netease.tech.analysis;

import android.content.Context;

class ContextInitTask implements Runnable {

    final MobileAnalysis analysis;
    final Context context;

    ContextInitTask(MobileAnalysis analysis, Context context) {

        this.analysis = analysis;
        this.context = context;
    }

   
    @Override
    public void run() {

        analysis.saveCrashLog(context);

    }
}
