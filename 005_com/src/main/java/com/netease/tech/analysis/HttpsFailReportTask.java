/*
 * Runnable that posts the stored error text to the https_fail endpoint through
 * analysis.postString, off the calling thread.
 */
package com.netease.tech.analysis;

class HttpsFailReportTask implements Runnable{

    final MobileAnalysis analysis;

    final String errorInfo;

    HttpsFailReportTask(MobileAnalysis mobileAnalysis, String errorInfo){

        analysis = mobileAnalysis;

        this.errorInfo = errorInfo;

    }

   
    @Override
    public void run() {

        analysis.postString("http://stats.example/https_fail", errorInfo);

    }

}
