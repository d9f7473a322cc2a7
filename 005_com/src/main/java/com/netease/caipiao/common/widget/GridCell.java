package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * One cell's view plus its weight for a horizontal LinearLayout row.
 */
public class GridCell {
    public int weight;
    public int kind;	// 1: 文本单元格, 3: 自定义View
    public View view;

    public GridCell(Context context, String s, int i)
    {
        weight = 0;
        kind = 3;
        view = null;

        TextView textview = new TextView(context);
        textview.setText(s);
        textview.setGravity(17);
        bindView(textview, i);
        // kind becomes 1 only after binding; the default 3 means a custom view.
        kind = 1;
    }

    public GridCell(View view1, int i)
    {
        kind = 3;
        bindView(view1, i);
    }

    private void bindView(View view1, int i)
    {
        view = view1;
        weight = i;
        // Zero width with a weight lets the row split its width by weight; -1 height is
        // MATCH_PARENT.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, -1);
        layoutparams.weight = i;
        view1.setLayoutParams(layoutparams);
    }

    public View getView()
    {
        return view;
    }

}
