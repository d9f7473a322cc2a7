package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical stack of row LinearLayouts. Margins leave cellSpacing gaps between cells, and onDraw
 * draws lines into those gaps.
 */
public class BorderedGridLayout extends LinearLayout {
    private int cellSpacing;
    private boolean drawBorder;
    private View[][] cellViews;
    private int cellHeight;
    Paint borderPaint;
    private boolean rectBorder;

    public BorderedGridLayout(Context context) {
        super(context);
        cellSpacing = 1;
        drawBorder = true;
        cellHeight = -1;
        borderPaint = new Paint();
        rectBorder = true;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; orientation 1 is vertical.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        setOrientation(1);
        setWillNotDraw(false);	//设置此项后，ViewGroup才会执行onDraw方法
    }

    /**
     * i is the line width and cell gap, j the line color, flag whether the outer frame is drawn.
     * Padding is added only with the frame so the frame does not overlap the outer cells.
     */
    public void applyBorder(int i, int j, boolean flag)
    {
        cellSpacing = i;
        drawBorder = flag;
        if(flag)
            setPadding(i, i, i, i);
        borderPaint.setColor(j);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        // Stroke width equals the gap, so each divider line covers its gap.
        borderPaint.setStrokeWidth(i);
    }

    public void setCellBorder(int i, int j, boolean flag, boolean flag1)
    {
        applyBorder(i, j, flag);
        rectBorder = flag1;
    }

    public void setCellHeight(int i)
    {
        cellHeight = i;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Every child is cast to LinearLayout, which holds for the rows fillCells adds.
        for(int i = 0; i < getChildCount(); i++)
        {
            LinearLayout linearlayout = (LinearLayout)getChildAt(i);
            if(i != getChildCount() - 1)
            {//已经不是最底下的行，画横向的线
                canvas.drawLine(getPaddingLeft(), linearlayout.getBottom(), getRight() - getPaddingRight(), linearlayout.getBottom(), borderPaint);
            }
            for(int j = 0; j < linearlayout.getChildCount(); j++)
            {
                View view = linearlayout.getChildAt(j);
                if(j != linearlayout.getChildCount() - 1)
                {//已经不是最后一列，画纵向的线
                    // view.getRight() is relative to its row, so the row's left is added to get
                    // this layout's coordinates.
                    canvas.drawLine(linearlayout.getLeft() + view.getRight(), linearlayout.getTop(), linearlayout.getLeft() + view.getRight(), linearlayout.getBottom(), borderPaint);
                }
            }
        }
        //drawBorder是否画外面的框框
        if(drawBorder)
            if(rectBorder)
                canvas.drawRect(new Rect(0, 0, getWidth() - 1, getHeight() - 1), borderPaint);
            else{
                android.graphics.Path path = new Path();
                // The path starts at the origin and runs down, right, then up, leaving the top
                // edge open; the rect variant draws all four sides.
                path.lineTo(0.0F, 0.0F);
                path.lineTo(0.0F, getHeight() - 1);
                path.lineTo(getWidth() - 1, getHeight() - 1);
                path.lineTo(getWidth() - 1, 0.0F);
                path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
                canvas.drawPath(path, borderPaint);
            }
    }

    public View[][] getCellViews()
    {
        return cellViews;
    }

    /**
     * Rebuilds the grid. cellViews takes its column count from row 0, so no row may be longer than
     * the first and the outer array must not be empty.
     */
    public void fillCells(GridCell agridcell[][])
    {
        removeAllViews();
        cellViews = new View[agridcell.length][agridcell[0].length];
        for(int i = 0; i < agridcell.length; i++)
        {
            LinearLayout linearlayout = new LinearLayout(getContext());
            // 17 is Gravity.CENTER.
            linearlayout.setGravity(17);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            linearlayout.setLayoutParams(layoutparams);
            // Bottom margin on all but the last row leaves the horizontal gap.
            if(i != agridcell.length - 1)
                layoutparams.setMargins(0, 0, 0, cellSpacing);
            addView(linearlayout);
            for(int j = 0; j < agridcell[i].length; j++)
            {
                GridCell gridcell = agridcell[i][j];
                // Cells must carry LinearLayout.LayoutParams, as GridCell sets them; the margin is
                // edited on that same object.
                android.widget.LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams)gridcell.getView().getLayoutParams();
                if(j != agridcell[i].length - 1)
                    layoutparams1.setMargins(0, 0, cellSpacing, 0);
                if(cellHeight > 0)
                    linearlayout.setMinimumHeight(cellHeight);
                linearlayout.addView(gridcell.getView());
                cellViews[i][j] = gridcell.getView();
            }

        }

    }

    /**
     * i is the text color and f the text size; every cell has weight 1, so columns share the row
     * width equally.
     */
    public void fillTextCells(String as[][], int i, float f)
    {
        GridCell agridcell[][] = new GridCell[as.length][];
        for(int j = 0; j < as.length; j++)
        {
            agridcell[j] = new GridCell[as[j].length];
            for(int k = 0; k < as[j].length; k++)
            {
                agridcell[j][k] = new GridCell(getContext(), as[j][k], 1);
                ((TextView)agridcell[j][k].getView()).setTextColor(i);
                ((TextView)agridcell[j][k].getView()).setTextSize(f);
            }

        }

        fillCells(agridcell);
    }
}
