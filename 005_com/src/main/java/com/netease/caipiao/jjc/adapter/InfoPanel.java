package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

interface InfoPanel
{

    /**
     * In SportsMatchInfoPanel this flips the match's info flag and sets the arrow icon on infoView.
     */
    public abstract void toggleInfo(TextView infoView);
}
