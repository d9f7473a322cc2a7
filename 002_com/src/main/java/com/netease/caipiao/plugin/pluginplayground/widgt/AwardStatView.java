package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import plugin.playground.AppUtils;

/**
 * Trend row of recent draws, newest first: 大/小 (above 5 is big) or 单/双, one cell per number.
 * Big and odd cells are red, small and even cells blue; an empty draw shows "-".
 */
public class AwardStatView extends LinearLayout {

    public AwardStatView(Context context, boolean bigSmall, List<String> numbers) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (String number : numbers) {
            int n = AppUtils.parseInt(number);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xFFFFFFFF);
            if (n < 1) {
                cell.setText("-");
                cell.setBackgroundColor(0xFF9E9E9E);
            } else if (bigSmall) {
                cell.setText(n > 5 ? "大" : "小");
                cell.setBackgroundColor(n > 5 ? 0xFFD32F2F : 0xFF1976D2);
            } else {
                cell.setText(n % 2 == 1 ? "单" : "双");
                cell.setBackgroundColor(n % 2 == 1 ? 0xFFD32F2F : 0xFF1976D2);
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 1, 1, 1);
            addView(cell, params);
        }
    }
}
