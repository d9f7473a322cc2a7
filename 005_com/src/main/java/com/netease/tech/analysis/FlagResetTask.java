/*
 * Flushes events with the shared appContext, then clears analysis.flushScheduled so another flush
 * can be scheduled.
 */
package com.netease.tech.analysis;

class FlagResetTask implements Runnable {

    final MobileAnalysis analysis;

    FlagResetTask(final MobileAnalysis analysis) {

        this.analysis = analysis;

    }

   
    @Override
    public void run() {

    	analysis.flushEvents(analysis.appContext);

    	// The flag is cleared only after flushEvents returns normally.
    	analysis.flushScheduled = false;

    }

}
