/*
 * Runnable that calls postSessionStart again only when configState is 2 and analysis.inSession is
 * true.
 */
package com.netease.tech.analysis;

class ReconnectTask implements Runnable {

    final MobileAnalysis analysis;

    ReconnectTask(final MobileAnalysis mobileAnalysis) {

        analysis = mobileAnalysis;

    }

   
    @Override
    public void run() {

        if (analysis.configState == 2) {

            if (analysis.inSession)

                analysis.postSessionStart();

        }

    }

}
