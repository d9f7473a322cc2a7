/*
 * Holds a cell view and its weight for BorderedGridLayout: either a centred TextView built from a
 * string (kind 1) or a given view (kind 3). Both constructors give the view zero-width,
 * MATCH_PARENT LinearLayout params carrying the weight. fillCells later casts and edits these
 * params, so they must stay LinearLayout params.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GridCell {
    public int weight;
    public int kind;	// 1: 文本单元格, 3: 自定义View
    public View view;

    public GridCell(Context context, String text, int weight)
    {
        this.weight = 0;
        kind = 3;
        view = null;

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        bindView(textView, weight);
        // kind stays 3 until bindView has run and only then becomes 1.
        kind = 1;
    }

    public GridCell(View cellView, int weight)
    {
        kind = 3;
        bindView(cellView, weight);
    }

    private void bindView(View cellView, int weight)
    {
        view = cellView;
        this.weight = weight;
        // Zero width with a weight lets the row split its width by weight.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.weight = weight;
        cellView.setLayoutParams(layoutparams);
    }

    public View getView()
    {
        return view;
    }

}
