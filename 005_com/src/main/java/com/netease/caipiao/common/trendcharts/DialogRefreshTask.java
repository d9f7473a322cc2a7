/*
 * Runnable that, when posted and run, makes the owning dialog resync its scroll position through
 * syncScrollPosition.
 */
package com.netease.caipiao.common.trendcharts;

class DialogRefreshTask implements Runnable
{

    DialogRefreshTask(TrendChartsDialog trendChartsDialog)
    {
        super();
        dialog = trendChartsDialog;
    }

    @Override
    public void run()
    {
        dialog.syncScrollPosition();
    }

    final TrendChartsDialog dialog;
}
