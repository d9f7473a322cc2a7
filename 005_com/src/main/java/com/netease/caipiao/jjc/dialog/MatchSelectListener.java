package com.netease.caipiao.jjc.dialog;

import com.netease.caipiao.jjc.types.MatchInfo;

public interface MatchSelectListener {
    /**
     * Callback that receives the chosen match as a MatchInfo.
     */
    void onMatchSelected(MatchInfo msg);
}
