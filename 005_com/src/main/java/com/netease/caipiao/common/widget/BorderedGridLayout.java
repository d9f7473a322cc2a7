/*
 * Lays out a grid as a vertical stack of horizontal rows and draws the grid lines itself.
 * fillCells rebuilds the rows from GridCell views; fillTextCells builds text cells first and then
 * calls it. Each row but the last gets a bottom margin of cellSpacing, and each cell but the last
 * gets a right margin of cellSpacing. onDraw strokes borderPaint through those gaps using the
 * children's current positions, then adds an optional outer frame. applyBorder or setCellBorder,
 * and setCellHeight, should run before fillCells, because the margins and minimum heights are read
 * only while rows are built.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BorderedGridLayout extends LinearLayout {
    /**
     * Gap in pixels between rows and between cells; applyBorder sets it to the line width, so each
     * gap is as wide as the stroke drawn in it.
     */
    private int cellSpacing;
    private boolean drawBorder;
    private View[][] cellViews;
    private int cellHeight;
    Paint borderPaint;
    /**
     * true draws the frame as a rectangle; false draws an open path with no top edge.
     */
    private boolean rectBorder;

    public BorderedGridLayout(Context context) {
        super(context);
        cellSpacing = 1;
        drawBorder = true;
        // Any value of zero or below means rows get no minimum height.
        cellHeight = -1;
        borderPaint = new Paint();
        rectBorder = true;
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setWillNotDraw(false);	//设置此项后，ViewGroup才会执行onDraw方法
    }

    /**
     * lineWidth is also the cell gap; drawFrame says whether the outer frame is drawn.
     * Padding is added only with the frame so the frame does not overlap the outer cells.
     */
    public void applyBorder(int lineWidth, int lineColor, boolean drawFrame)
    {
        cellSpacing = lineWidth;
        drawBorder = drawFrame;
        if(drawFrame)
            setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
        borderPaint.setColor(lineColor);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);
    }

    public void setCellBorder(int lineWidth, int lineColor, boolean drawFrame, boolean rectFrame)
    {
        applyBorder(lineWidth, lineColor, drawFrame);
        rectBorder = rectFrame;
    }

    public void setCellHeight(int height)
    {
        cellHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for(int i = 0; i < getChildCount(); i++)
        {
            // Every child is cast to LinearLayout, so only rows added by fillCells may be children
            // of this layout.
            LinearLayout row = (LinearLayout)getChildAt(i);
            if(i != getChildCount() - 1)
            {//已经不是最底下的行，画横向的线
                // The horizontal line runs across the content width, between the left and right
                // padding.
                canvas.drawLine(getPaddingLeft(), row.getBottom(), getRight() - getPaddingRight(), row.getBottom(), borderPaint);
            }
            for(int j = 0; j < row.getChildCount(); j++)
            {
                View view = row.getChildAt(j);
                if(j != row.getChildCount() - 1)
                {//已经不是最后一列，画纵向的线
                    // view.getRight() is relative to its row, so adding row.getLeft() moves it
                    // into this layout's coordinates.
                    canvas.drawLine(row.getLeft() + view.getRight(), row.getTop(), row.getLeft() + view.getRight(), row.getBottom(), borderPaint);
                }
            }
        }
        //drawBorder是否画外面的框框
        if(drawBorder)
            if(rectBorder)
                canvas.drawRect(new Rect(0, 0, getWidth() - 1, getHeight() - 1), borderPaint);
            else{
                // The path is never closed: from the origin it goes down the left edge, along the
                // bottom and up the right edge, so no top line is drawn.
                android.graphics.Path path = new Path();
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

    public void fillCells(GridCell cells[][])
    {
        removeAllViews();
        // Columns are counted from the first row, so cells must have at least one row, and no
        // later row may have more cells than the first.
        cellViews = new View[cells.length][cells[0].length];
        for(int i = 0; i < cells.length; i++)
        {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(rowParams);
            if(i != cells.length - 1)
                rowParams.setMargins(0, 0, 0, cellSpacing);
            addView(row);
            for(int j = 0; j < cells[i].length; j++)
            {
                GridCell cell = cells[i][j];
                // The params that GridCell set (zero width plus a weight) are changed in place, so
                // the view must already have LinearLayout params.
                android.widget.LinearLayout.LayoutParams cellParams = (android.widget.LinearLayout.LayoutParams)cell.getView().getLayoutParams();
                if(j != cells[i].length - 1)
                    cellParams.setMargins(0, 0, cellSpacing, 0);
                // This is set inside the cell loop, so a row with no cells gets no minimum height.
                if(cellHeight > 0)
                    row.setMinimumHeight(cellHeight);
                row.addView(cell.getView());
                cellViews[i][j] = cell.getView();
            }

        }

    }

    /**
     * Every cell has weight 1, so columns share the row width equally.
     */
    public void fillTextCells(String texts[][], int textColor, float textSize)
    {
        GridCell cells[][] = new GridCell[texts.length][];
        for(int j = 0; j < texts.length; j++)
        {
            cells[j] = new GridCell[texts[j].length];
            for(int k = 0; k < texts[j].length; k++)
            {
                cells[j][k] = new GridCell(getContext(), texts[j][k], 1);
                ((TextView)cells[j][k].getView()).setTextColor(textColor);
                ((TextView)cells[j][k].getView()).setTextSize(textSize);
            }

        }

        // Colour and size are applied before fillCells, which only attaches the views and sets
        // their margins.
        fillCells(cells);
    }
}
