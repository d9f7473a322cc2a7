/*
 * Supplies the grid popup, through GridDataSource, with rows of category items. setData stores one
 * CharSequence array per row and a parallel array of row names. The getters read item counts, item
 * texts and inflated row-header views from those arrays. Cell sizes come from the intrinsic size
 * of the normalBackground drawable, scaled by style. Every background getter returns
 * titleBackground for an index listed by setHighlightIndices and normalBackground for any other
 * index, while getFlatIndex turns a row and column into a running index across all rows.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridDataSource;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter implements GridDataSource {

    /**
     * One item array per row; entry i must line up with categoryNames[i], because item counts come
     * from this list while headers and the row count come from the names.
     */
    private List<CharSequence[]> categoryRows;

    private String[] categoryNames;

    private Context context;

    /**
     * Indices that isItemChecked reports as checked, but only while enabled is true.
     */
    private List<Integer> disabledIndices = new ArrayList<Integer>();

    /**
     * Indices whose cells get titleBackground; when this is null or empty, every cell uses
     * normalBackground.
     */
    private List<Integer> highlightIndices;

    private boolean enabled = false;

    /**
     * Selects the size scaling in getColumnCount and getButtonHeight: 0 doubles the width and
     * takes 1.5 times the height, while any other value uses the drawable size unchanged.
     */
    private int style = 0;

    private int normalBackground;

    private int titleBackground;

    /**
     * Both background resource ids are fixed here, and the counts report 0 until setData supplies
     * rows.
     */
    public CategoryGridAdapter(Context context) {
        this.context = context;
        normalBackground = R.drawable.grid_title_bg;
        titleBackground = R.drawable.jiajiang_grid_title_bg;
    }

    @Override
    public int getItemCount(int category) {
        // Once data is set, category must be a valid row index, because it is not range-checked
        // here.
        if (categoryRows != null) {
            return categoryRows.get(category).length;
        }
        return 0;
    }

    @Override
    public int getRowCount() {
        // The null check is on categoryRows but the count comes from categoryNames; setData
        // assigns both fields only together, so they are either both set or both unset.
        if (categoryRows != null) {
            return categoryNames.length;
        }
        return 0;
    }

    /**
     * A call with either argument null is ignored, and the previous data stays in place.
     */
    public void setData(List<CharSequence[]> categoryRows, String[] categoryNames) {
        if (categoryRows != null && categoryNames != null) {
            this.categoryRows = categoryRows;
            this.categoryNames = categoryNames;
        }
    }

    @Override
    public CharSequence getItemText(int category, int index) {
        // Only the row is bounds-checked, so index must lie within that row's array; an
        // out-of-range row or missing data yields an empty string.
        if (categoryRows != null && category >= 0 && category < categoryRows.size()) {
            return categoryRows.get(category)[index];
        }
        return "";
    }

    @Override
    public int getColumnCount() {
        // Example with style 0 and a drawable whose minimum width is 40: the method returns 80.
        if (style == 0) {
            return this.getTitleDrawable().getMinimumWidth() * 2;
        } else {
            return this.getTitleDrawable().getMinimumWidth();
        }
    }

    @Override
    public int getButtonHeight() {
        if (style == 0) {
            // Integer arithmetic truncates the result: a minimum height of 25 gives 25 * 3 / 2 =
            // 37 for style 0.
            return this.getTitleDrawable().getMinimumHeight() * 3 / 2;
        } else {
            return this.getTitleDrawable().getMinimumHeight();
        }
    }

    public void setHighlightIndices(List<Integer> indices) {
        highlightIndices = indices;
    }

    /**
     * Every style value loads normalBackground, freshly from resources on each call, so both size
     * methods always measure that drawable.
     */
    private Drawable getTitleDrawable() {
        Drawable d = null;
        if (style == 1) {
            d = context.getResources().getDrawable(normalBackground);
        } else if (style == 2) {
            d = context.getResources().getDrawable(normalBackground);
        } else {
            d = context.getResources().getDrawable(normalBackground);
        }
        return d;
    }

    @Override
    public int getTopRightBackground(int index) {
        // Only membership in highlightIndices changes the result, since every style branch below
        // returns normalBackground. The position-specific getters that follow repeat this same
        // rule.
        if (highlightIndices != null && highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                // The Integer entry is unboxed before the comparison, so the match is by value; a
                // null entry in the list would throw here.
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getTopLeftBackground(int index) {
        // Same rule as the top-right cell: a listed index gets titleBackground and any other index
        // gets normalBackground.
        if (highlightIndices != null && highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getMiddleBackground(int index) {
        if (highlightIndices != null && highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getSingleRightBackground(int index) {
        if ((highlightIndices != null && highlightIndices.size() > 0)) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }

            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getSingleLeftBackground(int index) {
        // Same highlight rule as the other background getters.
        if (highlightIndices != null && highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getBottomRightBackground(int index) {
        if (highlightIndices != null && highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public int getBottomLeftBackground(int index) {
        // Same highlight rule as the other background getters, applied to the bottom-left cell.
        if (highlightIndices != null &&  highlightIndices.size() > 0) {
            for (Integer i : highlightIndices) {
                if (i == index) {
                    return titleBackground;
                }
            }
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        } else {
            if (style == 1) {
                return normalBackground;
            } else if (style == 2) {
                return normalBackground;
            } else {
                return normalBackground;
            }
        }
    }

    @Override
    public View getRowHeader(int row) {
        // A new header view is inflated on every call, with no view reuse; row must index
        // categoryNames, so setData has to run first.
        View convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_view, null);
        TextView categoryText = (TextView) convertView.findViewById(R.id.category);
        categoryText.setText(categoryNames[row]);
        return convertView;
    }

    @Override
    public boolean isItemChecked(int index) {
        // Returns true only when action buttons are on and the index appears in disabledIndices;
        // contains compares by the boxed Integer value.
        if (hasActionButtons() && disabledIndices.contains(index)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasActionButtons() {
        return enabled;
    }

    /**
     * Sums the lengths of every row above the given one, then adds the column. Example: rows
     * holding 3, 4 and 2 items, with row 2 and column 1, give 3 + 4 + 1 = 8. Data must already be
     * set.
     */
    public int getFlatIndex(int row, int column) {
        int index = 0;
        for (int i = 0; i < row; i++) {
            index += categoryRows.get(i).length;
        }
        return index + column;
    }

}
