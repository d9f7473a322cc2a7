/*
 * Draws one table row whose borders are its own background colour, which shows through its padding
 * and through the right margins left between cells. The cells are TextViews with their own
 * background. borderWidths holds the padding per side in left, top, right, bottom order. setBorder
 * turns one side on or off, while setBorderStyle changes the colour and width without reapplying
 * them. addWeightedCells replaces every cell and splits the width by weight; the index setters
 * then recolour a cell by its position.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

public class CellRowLayout extends LinearLayout {
    int borderWidth = 1;
    /**
     * The array is filled from borderWidth's initial value of 1; the constructor then overwrites
     * each entry with the dimension resource.
     */
    int borderWidths[] = {
        borderWidth, borderWidth, borderWidth, borderWidth
    };
    private boolean hideDividers;

    public CellRowLayout(Context context)
    {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.cell_border_color));
        setOrientation(LinearLayout.HORIZONTAL);
        // getDimensionPixelSize converts the dimension resource into whole pixels.
        borderWidth = getResources().getDimensionPixelSize(R.dimen.cell_border_width);
        setGravity(Gravity.CENTER_VERTICAL);
        borderWidths[0] = borderWidths[1] = borderWidths[2] = borderWidths[3] = borderWidth;
        setPadding(borderWidths[0], borderWidths[1], borderWidths[2], borderWidths[3]);
    }

    /**
     * Padding is not reapplied here; the new width shows at the next setBorder, and in dividers
     * from the next addWeightedCells.
     */
    public void setBorderStyle(int color, int width)
    {
        setBackgroundColor(color);
        borderWidth = width;
        borderWidths[0] = borderWidths[1] = borderWidths[2] = borderWidths[3] = borderWidth;
    }

    /**
     * side is in setPadding order: 0 left, 1 top, 2 right, 3 bottom; other values are
     * ignored.
     */
    public void setBorder(int side, boolean visible)
    {
        if(side < 0 || side > 3)
        {
            return;
        } else
        {
            // A shown side gets the current borderWidth, not the width it had before, so a
            // setBorderStyle call followed by setBorder(side, true) widens only that side.
            int sideWidth = visible ? borderWidth : 0;
            borderWidths[side] = sideWidth;
            setPadding(borderWidths[0], borderWidths[1], borderWidths[2], borderWidths[3]);
            return;
        }
    }

    /**
     * side only passes the range check and has no other effect. When hidden, all padding is
     * cleared; otherwise borderWidth becomes 3 and only the bottom gets padding. That 3 is also
     * the divider width in later addWeightedCells calls.
     */
    public void setBorderAnalysis(int side, boolean hidden)
    {
        if(side < 0 || side > 3)
        {
            return;
        } else
        {
            if(hidden){
                setPadding(0,0,0,0);
            }else{
            	borderWidth = 3;
                setPadding(0,0,0,borderWidth);
            }
            return;
        }
    }

    public void addWeightedCells(int weights[], int gravity)
    {
        removeAllViews();
        // 4 dp of inner padding, converted to pixels for setPadding.
        int padding = StringUtils.dpToPx(getContext(), 4);
        int weightSum = 0;
        for(int i = 0; i < weights.length; i++)
        {
            weightSum += weights[i];
        }

        // The weight sum is the total of weights, e.g. {2,1,1} gives 4, so the first cell takes
        // half the width.
        setWeightSum(weightSum);
        for(int i = 0; i < weights.length; i++)
        {
            TextView cell = new TextView(getContext());
            cell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_bg_color));
            cell.setTextColor(getContext().getResources().getColor(R.color.cell_text_color));
            // With zero width and a weight, the row splits its width by weight; MATCH_PARENT
            // height makes every cell fill the row's height.
            android.widget.LinearLayout.LayoutParams cellParams = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            cellParams.weight = weights[i];
            cell.setMinLines(1);
            cell.setPadding(padding, padding, padding, padding);
            // A right margin of borderWidth after each cell but the last lets the row background
            // show through as a vertical divider.
            if(!hideDividers && i != weights.length - 1)
                cellParams.rightMargin = borderWidth;
            cell.setGravity(gravity);
            addView(cell, cellParams);
        }

    }

    public void setCellBgColor(int index, int color)
    {
        // index counts cells in the order addWeightedCells added them.
        getChildAt(index).setBackgroundColor(color);
    }

    public void setCellTextColor(int index, int color)
    {
        // If the child is not a TextView or is missing, the exception is caught and only its stack
        // trace is printed.
        try
        {
            ((TextView)getChildAt(index)).setTextColor(color);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
