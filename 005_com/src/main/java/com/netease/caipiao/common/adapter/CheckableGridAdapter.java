/*
 * Shows a list of strings as a grid of ToggleButtons and tracks which positions are checked. The
 * checked set lives in checkedPositions, not in the buttons: getView copies it onto each recycled
 * button, and onCheckedChanged copies user toggles back, keyed by the position stored in the
 * button's tag. checkAll and invertChecks rebuild the set and redraw, while checkItems only adds
 * to it. Subclasses give the drawable ids for corner and middle cells, and getCellBackground picks
 * among them from the cell's row and column.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public abstract class CheckableGridAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    protected Context context;
    protected ArrayList<String> items;
    protected ColorStateList textColors;
    /**
     * Holds positions, not strings, so after setItems with a different list the same positions
     * stay checked until changed.
     */
    protected ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * Number of grid columns; getView and getCellBackground divide by it, so it must be non-zero.
     */
    protected int columns;

    private Drawable checkDrawable;
    /**
     * Pixel text size of a freshly created button, restored for short labels on a recycled button
     * that was earlier set smaller.
     */
    private float defaultTextSize;

    protected CheckableGridAdapter(Context context, ColorStateList textColors, int columns) {
        this.context = context;
        this.textColors = textColors;
        this.columns = columns;
        checkDrawable = context.getResources().getDrawable(R.drawable.list_item_check);
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    /**
     * Adds to the existing checks without clearing them or refreshing the views. A position that
     * is already checked is not added again, and checks must not be null.
     */
    public void checkItems(ArrayList<String> checks) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (checks.contains(getItemAt(i)) && !checkedPositions.contains(i)) {
                checkedPositions.add(i);
            }
        }
    }

    /**
     * Returns strings in grid order, not in the order they were checked.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> checked = new ArrayList<String>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (checkedPositions.contains(i)) {
                checked.add(getItemAt(i));
            }
        }
        return checked;
    }

    /**
     * Clears first, so with 5 items the set becomes exactly [0, 1, 2, 3, 4] with no duplicates.
     */
    public void checkAll() {
        int count = getCount();
        checkedPositions.clear();
        for (int i = 0; i < count; i++) {
            checkedPositions.add(i);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Builds a new list of the positions not currently checked: with 4 items and {1, 3} checked
     * the result is [0, 2].
     */
    public void invertChecks() {
        int count = getCount();
        ArrayList<Integer> checks = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            if (!checkedPositions.contains(i)) {
                checks.add(i);
            }
        }
        checkedPositions = checks;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
    
    /**
     * Null when no items are set; a position outside the list makes items.get throw.
     */
    public String getItemAt(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToggleButton button;
        if (convertView == null) {
            button = new ToggleButton(context);
            // Read before any setTextSize call, so it holds the button's default size in pixels.
            defaultTextSize = button.getTextSize();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.FILL_PARENT);
            button.setPadding(0, 0, 0, 0);
            button.setCompoundDrawablePadding(StringUtils.dip2px(context, -10));
            button.setLayoutParams(params);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            if (textColors != null) {
                button.setTextColor(textColors);
            } else {
                button.setTextColor(Color.WHITE);
            }
            button.setOnCheckedChangeListener(this);
            convertView = button;
        } else {
            button = (ToggleButton) convertView;
        }
        // The tag must be set before setChecked below, because setChecked can fire
        // onCheckedChanged, which reads this tag; otherwise a recycled button would update the
        // position it showed before.
        button.setTag(position);
        String item = items.get(position);
        // Labels longer than four characters use 12 in the one-argument setTextSize's scaled-pixel
        // unit. Shorter ones go back to the captured default so a recycled button does not keep
        // the small size.
        if (item.length() > 4) {
            button.setTextSize(12);
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
        button.setTextOn(item);
        button.setTextOff(item);
        // If this changes the button's state it also fires onCheckedChanged, with a value that
        // already matches checkedPositions, so the set is left as it is.
        if (checkedPositions.contains(position)) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        // With 3 columns, position 7 sits at row 2, column 1.
        int col = position % columns;
        int row = position / columns;
        button.setBackgroundResource(getCellBackground(row, col));
        return convertView;
    }
    
    public abstract int getSingleRowLeftBg();    
    
    public abstract int getSingleRowRightBg();

    public abstract int getTopLeftBg();

    public abstract int getTopRightBg();
    
    public abstract int getBottomLeftBg();
    
    public abstract int getBottomRightBg();
    
    public abstract int getMiddleBg();

    /**
     * maxRow is the last row index, (count - 1) / columns, so 7 items in 3 columns give 2. A
     * single row uses the single-row end ids; otherwise the first and last rows use the corner
     * ids, and every other cell gets getMiddleBg. With 7 items and 3 columns, position 6 (row 2,
     * column 0) is bottom-left and position 5 (row 1, column 2) is middle.
     */
    private int getCellBackground(int row, int col) {
        int maxRow = (getCount() - 1) / columns;
        if (maxRow == 0) {
            if (col == 0) {
                return getSingleRowLeftBg();
            } else if (col == columns - 1) {
                return getSingleRowRightBg();
            }
        } else {
            if (row == 0) {
                if (col == 0) {
                    return getTopLeftBg();
                } else if (col == columns - 1) {
                    return getTopRightBg();
                }
            } else if (row == maxRow) {
                if (col == 0) {
                    return getBottomLeftBg();
                } else if (col == columns - 1) {
                    return getBottomRightBg();
                }
            }
        }
        return getMiddleBg();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Kept boxed as an Integer so that remove below removes by value; an int argument would
        // call remove by index.
        Integer position = (Integer) buttonView.getTag();
        if (isChecked) {
            if (!checkedPositions.contains(position)) {
                checkedPositions.add(position);
            }
        } else {
            if (checkedPositions.contains(position)) {
                checkedPositions.remove(position);
            }
        }
    }
}
