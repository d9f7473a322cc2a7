/*
 * Feeds a grid popup through the GridDataSource interface: label text by index, cell width and
 * height, a background drawable id for each cell position, and whether a footer shows and a cell
 * is checked. Cell sizes come from the minimum size of the grid_title_bg drawable, scaled by mode,
 * which the constructor sets to 0. Every background getter returns defaultBackground for an index
 * found in highlightIndexes and grid_title_bg otherwise. getCount stays 0 until setLabels gets a
 * non-null array.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.popup.GridDataSource;

import java.util.ArrayList;
import java.util.List;

public class GridTitleAdapter implements GridDataSource {
    /**
     * Chooses the multipliers in getCellWidth and getCellHeight; 0 and 3 enlarge cells, any other
     * value uses the drawable's own size.
     */
    private int mode;
    private Context context;
    private CharSequence[] labels;
    /**
     * Returned by showsFooter; while false, isChecked answers false for every index.
     */
    private boolean enabled;
    /**
     * Starts empty and is read only by isChecked.
     */
    private List<Integer> selectedIndexes = new ArrayList<Integer>();//选中的索引
    /**
     * Starts null; null or empty means no cell gets the highlight background.
     */
    private List<Integer> highlightIndexes;//高亮的索引
    /**
     * Drawable id returned for highlighted indexes, set to jiajiang_grid_title_bg in the
     * constructor.
     */
    private int defaultBackground;
    public GridTitleAdapter(Context context) {
        mode = 0;
        this.context = context;
        defaultBackground = R.drawable.jiajiang_grid_title_bg;
    }
    @Override
    public int getCount() {
        return labels != null ? labels.length : 0;
    }
    public void setLabels(CharSequence[] newLabels) {
        // A null argument is ignored so the previous labels stay; a non-null array is kept by
        // reference, so later edits to it show up here.
        if(newLabels != null)
            labels = newLabels;
    }
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0..length-1, or no labels yet, give an empty string instead of throwing.
        if (labels != null && index >= 0 && index < labels.length) {
            return labels[index];
        }
        return "";
    }

    @Override
    public int getCellWidth() {
        int screenWidth = 0;
        // Width scales the drawable's minimum width, dividing after multiplying: for a 41-pixel
        // drawable mode 0 gives 82, mode 3 gives 205 / 2 = 102, any other mode 41.
        switch (mode) {
            case (0):
                screenWidth = getDrawable2().getMinimumWidth() * 2;
                break;
            case (3):
                screenWidth = getDrawable2().getMinimumWidth() * 5 / 2;
                break;
            default:
                screenWidth = getDrawable2().getMinimumWidth();
                break;
        }
        return screenWidth;
    }
    @Override
    public int getCellHeight() {
        // Modes 0 and 3 make cells one and a half times the drawable's height, rounded down: a
        // 31-pixel drawable gives 93 / 2 = 46; other modes give 31.
        if (mode == 0 || mode == 3) {
            return getDrawable2().getMinimumHeight() * 3 / 2;
        }
        return getDrawable2().getMinimumHeight();
    }
    /**
     * Each branch loads grid_title_bg, so the base size is the same in every mode; the drawable is
     * fetched from resources on each call.
     */
    private Drawable getDrawable2() {
        if (mode == 1) {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        } else if (mode == 2) {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        } else {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        }
    }
    @Override
    public int getBackgroundTopRight(int index) {
        // Linear scan of highlightIndexes; each element is unboxed for the comparison, so a null
        // entry would throw a NullPointerException.
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        // Without a highlight match the id is grid_title_bg whatever the mode.
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundTopLeft(int index) {
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundDefault(int index) {
        // The default cell uses the same highlight test as the corner and edge getters, so all of
        // them return the same id for a given index.
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundSingleRowRight(int index) {
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundSingleRowLeft(int index) {
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundBottomRight(int index) {
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }
    @Override
    public int getBackgroundBottomLeft(int index) {
        if (highlightIndexes != null && highlightIndexes.size() > 0) {
            for (int highlightIndex : highlightIndexes) {
                if(highlightIndex == index) {
                    return defaultBackground;
                }
            }
        }
        if (mode == 1) {
            return R.drawable.grid_title_bg;
        } else if (mode == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    @Override
    public boolean showsFooter() {
        // The footer flag also gates checked state in isChecked.
        return enabled;
    }

    @Override
    public boolean isChecked(int index) {
        // True only when the footer shows and the index is in selectedIndexes; a listed index
        // still reads as unchecked while enabled is false.
        return (showsFooter() && selectedIndexes.contains(index)) ? true : false;
    }
}
