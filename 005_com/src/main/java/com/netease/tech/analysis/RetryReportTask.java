/*
 * Runnable that unconditionally calls analysis.postSessionStart, for use as a scheduled retry.
 */
package com.netease.tech.analysis;

class RetryReportTask implements Runnable {

    final MobileAnalysis analysis;

    RetryReportTask(final MobileAnalysis analysis) {

        this.analysis = analysis;

    }

   
    @Override
    public void run() {

        analysis.postSessionStart();

    }

}
