/*
 * Callback interface that receives a selected MatchInfo object.
 */
package com.netease.caipiao.common.adapter;

import com.netease.caipiao.jjc.types.MatchInfo;

public interface MatchInfoListener {
    public void onMatchSelected(MatchInfo match);
}
