/*
 * Tag for a match name area, pairing an info panel with the text view whose arrow icon toggleInfo
 * changes.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

public class ClickTag
{

    final SportsMatchAdapter renderer;
    InfoPanel panel;
    TextView infoView;

    public ClickTag(SportsMatchAdapter adapter, InfoPanel infoPanel, TextView view)
    {
        super();
        renderer = adapter;
        panel = infoPanel;
        infoView = view;
    }
}
