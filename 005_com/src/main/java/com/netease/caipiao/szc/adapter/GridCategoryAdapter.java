/*
 * Feeds a popup grid with rows of text cells: there is one row per title, and each row's cells
 * come from the matching array in items. Cell sizes come from the minimum dimensions of the title
 * background drawable, scaled by 3/2 on large and extra-large screens. Each background getter
 * returns the highlight drawable when its index is listed in highlighted, and the standard title
 * background otherwise. A cell counts as checked only when action buttons are enabled and its
 * position is in selected.
 */
package com.netease.caipiao.szc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridDataSource;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Category Adapter
 */
public class GridCategoryAdapter implements GridDataSource {

  private Context context;

  /**
   * At 0, the column count uses the drawable's width; any other value uses its height.
   */
  private int mode = 0;
  private List<CharSequence[]> items;
  private String[] titles;
  private List<Integer> highlighted;
  private List<Integer> selected = new ArrayList<Integer>();
  private boolean enabled = false;
  private int highlightBg;

  public GridCategoryAdapter(Context context) {
    this.context = context;
    this.highlightBg = R.drawable.k2_jiajiang_grid_title_bg;
  }

  public void setHighlighted(List<Integer> indexes) {
    this.highlighted = indexes;
  }

  /**
   * If either argument is null, the earlier data stays. Titles should match items in length,
   * because the row count is read from titles and the cells from items.
   */
  public void setData(List<CharSequence[]> items, String[] titles) {
    if (items != null && titles != null) {
      this.items = items;
      this.titles = titles;
    }
  }

  @Override
  public int getColumnCount() {
    if (mode == 0) {
      if (StringUtils.isLargeScreen(context) || StringUtils.isXLargeScreen(context)) {
        // Integer arithmetic truncates, so a minimum width of 41 gives 61.
        return getTitleDrawable().getMinimumWidth() * 3 / 2;
      }
      return getTitleDrawable().getMinimumWidth();
    } else {
      if (StringUtils.isLargeScreen(context) || StringUtils.isXLargeScreen(context)) {
        return getTitleDrawable().getMinimumHeight() * 3 / 2;
      }
      return getTitleDrawable().getMinimumHeight();
    }
  }

  @Override
  public int getButtonHeight() {
    if (mode == 0) {
      if (StringUtils.isLargeScreen(context) || StringUtils.isXLargeScreen(context)) {
        return getTitleDrawable().getMinimumHeight() * 3 / 2;
      }
      return getTitleDrawable().getMinimumHeight();
    } else {
      if (StringUtils.isLargeScreen(context) || StringUtils.isXLargeScreen(context)) {
        return getTitleDrawable().getMinimumHeight() * 3 / 2;
      }
      return getTitleDrawable().getMinimumHeight();
    }
  }

  /**
   * Every mode currently resolves to the same drawable, loaded fresh on each call.
   */
  private Drawable getTitleDrawable() {
    if (mode == 1) {
      return context.getResources().getDrawable(R.drawable.k2_grid_title_bg);
    }
    if (mode == 2) {
      return context.getResources().getDrawable(R.drawable.k2_grid_title_bg);
    }
    return context.getResources().getDrawable(R.drawable.k2_grid_title_bg);
  }

  @Override
  public int getTopLeftBackground(int j) {
    // Scans the highlighted indexes for j before falling back; each background getter below
    // follows the same steps.
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getTopRightBackground(int j) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getBottomLeftBackground(int j) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getBottomRightBackground(int j) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getSingleLeftBackground(int j) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getSingleRightBackground(int j) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == j) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public int getMiddleBackground(int i) {
    if (highlighted != null && highlighted.size() > 0) {
      for (int index : highlighted) {
        if (index == i) {
          return highlightBg;
        }
      }
    }
    if (mode == 1) {
      return R.drawable.k2_grid_title_bg;
    }
    if (mode == 2) {
      return R.drawable.k2_grid_title_bg;
    }
    return R.drawable.k2_grid_title_bg;
  }

  @Override
  public boolean isItemChecked(int position) {
    // Checked only while action buttons are on and the position is in selected.
    if (hasActionButtons() && selected.contains(position)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean hasActionButtons() {
    return enabled;
  }

  @Override
  public int getRowCount() {
    // The count comes from titles but is zero until items is set; setData sets both together.
    return items != null ? titles.length : 0;
  }

  @Override
  public int getItemCount(int i) {
    // i must be below items.size(), since it is not range-checked.
    return items != null ? items.get(i).length : 0;
  }

  @Override
  public CharSequence getItemText(int i, int j) {
    // The row index is checked but j is not, so a column past the row's length throws.
    if (items != null) {
      if (i >= 0 && i < items.size()) {
        return items.get(i)[j];
      }
    }
    return "";
  }

  /**
   * Adds the cell counts of every earlier row to position: rows of sizes 3 and 4 with category 1
   * and position 2 give 5. setData must have run first.
   */
  public int getFlatPosition(int category, int position) {
    int sum = 0;
    for (int i = 0; i < category; ++i) {
      sum += items.get(i).length;
    }

    return sum + position;
  }

  @Override
  public View getRowHeader(int i) {
    // A fresh header is inflated on each call, with no parent.
    View convertView = LayoutInflater.from(context).inflate(R.layout.k3_category_grid_view, null);
    TextView label = (TextView) convertView.findViewById(R.id.category);
    label.setText(titles[i]);

    return convertView;
  }
}
