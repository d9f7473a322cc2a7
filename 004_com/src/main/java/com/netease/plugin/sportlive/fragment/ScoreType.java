package com.netease.plugin.sportlive.fragment;

/**
 * Ordinals act as title positions and as allPeriodIds indexes, so the order must stay fixed.
 */
public enum ScoreType { 
	/**竞彩比分*/
	JCBF, 
	/**单场比分*/
	DCBF, 
	/**足彩比分*/
	ZCBF
}
