/*
 * Tag carried by a bet option toggle: the match, the option index and the count view that onClick
 * updates.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

import com.netease.caipiao.jjc.types.MatchInfo;

public class ChoiceTag
{

    TextView countView;
    MatchInfo match;
    int choiceIndex;
    final SportsMatchAdapter renderer;

    protected ChoiceTag(SportsMatchAdapter adapter)
    {
        super();
        renderer = adapter;
    }
}
