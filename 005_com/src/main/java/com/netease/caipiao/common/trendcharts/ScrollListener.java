package com.netease.caipiao.common.trendcharts;

import android.view.View;

/**
 * Told by a ChartBaseView when its content offset changes and when a drag ends.
 */
public interface ScrollListener {
	void onScrolled(View view, int offX, int offY);

	void onScrollStopped(View view, int offX, int offY);
}
