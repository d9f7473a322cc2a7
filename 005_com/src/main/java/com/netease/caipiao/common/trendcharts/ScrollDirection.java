package com.netease.caipiao.common.trendcharts;

/**
 * A direction the content of a ChartBaseView can still be moved in.
 */
public enum ScrollDirection {
	LEFT, RIGHT, UP, DOWN
}
