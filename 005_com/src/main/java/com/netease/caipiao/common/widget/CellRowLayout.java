package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

/**
 * Borders are the background color showing through the padding and through the right margins
 * between cells.
 */
public class CellRowLayout extends LinearLayout {
    int borderWidth = 1;
    int borderWidths[] = {
        borderWidth, borderWidth, borderWidth, borderWidth
    };
    private boolean hideDividers;

    public CellRowLayout(Context context)
    {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.cell_border_color));
        setOrientation(LinearLayout.HORIZONTAL);
        borderWidth = getResources().getDimensionPixelSize(R.dimen.cell_border_width);
        setGravity(Gravity.CENTER_VERTICAL);
        // Replaces the 1 px defaults taken by the field initializer with the dimension resource.
        borderWidths[0] = borderWidths[1] = borderWidths[2] = borderWidths[3] = borderWidth;
        setPadding(borderWidths[0], borderWidths[1], borderWidths[2], borderWidths[3]);
    }

    /**
     * i is the border color, j the width. Padding is not reapplied here; the new width shows at
     * the next setBorder, and in dividers from the next addWeightedCells.
     */
    public void setBorderStyle(int i, int j)
    {
        setBackgroundColor(i);
        borderWidth = j;
        borderWidths[0] = borderWidths[1] = borderWidths[2] = borderWidths[3] = borderWidth;
    }

    /**
     * i picks a side in setPadding order: 0 left, 1 top, 2 right, 3 bottom; other values are
     * ignored.
     */
    public void setBorder(int i, boolean flag)
    {
        if(i < 0 || i > 3)
        {
            return;
        } else
        {
            int j = flag ? borderWidth : 0;
            borderWidths[i] = j;
            setPadding(borderWidths[0], borderWidths[1], borderWidths[2], borderWidths[3]);
            return;
        }
    }

    public void setBorderAnalysis(int i, boolean flag)
    {
        if(i < 0 || i > 3)
        {
            return;
        } else
        {
            if(flag){
                setPadding(0,0,0,0);
            }else{
            	// This also changes borderWidth for later setBorder calls and cell dividers.
            	borderWidth = 3;
                setPadding(0,0,0,borderWidth);
            }
            return;
        }
    }

    public void addWeightedCells(int ai[], int i)
    {
        removeAllViews();
        int j = StringUtils.dpToPx(getContext(), 4);
        int k = 0;
        for(int l = 0; l < ai.length; l++)
        {
            k += ai[l];
        }

        // The weight sum is the total of ai, e.g. {2,1,1} gives 4, so the first cell takes half
        // the width.
        setWeightSum(k);
        for(int i1 = 0; i1 < ai.length; i1++)
        {
            TextView textview = new TextView(getContext());
            textview.setBackgroundColor(getContext().getResources().getColor(R.color.cell_bg_color));
            textview.setTextColor(getContext().getResources().getColor(R.color.cell_text_color));
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, -1);
            layoutparams.weight = ai[i1];
            textview.setMinLines(1);
            textview.setPadding(j, j, j, j);
            if(!hideDividers && i1 != ai.length - 1)
                layoutparams.rightMargin = borderWidth;
            textview.setGravity(i);
            addView(textview, layoutparams);
        }

    }

    public void setCellBgColor(int i, int j)
    {
        getChildAt(i).setBackgroundColor(j);
    }

    /**
     * A child that is not a TextView throws ClassCastException, which is caught and printed.
     */
    public void setCellTextColor(int i, int j)
    {
        try
        {
            ((TextView)getChildAt(i)).setTextColor(j);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
