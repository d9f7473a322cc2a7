/*
 * Supplies titles, sizes and background ids to a grid popup through GridPopupDataSource. Titles
 * come from an array or a list, and layoutType scales the cell size from the minimum size of the
 * grid_title_bg drawable. Every background getter first checks highlights: a listed position gets
 * defaultBackground, and any other position gets grid_title_bg whatever the layout type. isChecked
 * reports a position checked only when selectable is set and the position is in selected.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridPopupDataSource;

import java.util.ArrayList;
import java.util.List;

public class TitleGridAdapter implements GridPopupDataSource {
    /**
     * Positions drawn with defaultBackground instead of grid_title_bg; null or empty means none
     * are highlighted.
     */
    private List<Integer> highlights;
    private CharSequence[] titles;
    /**
     * 0 and 3 enlarge cells; any other value uses the drawable's minimum size as it is.
     */
    private int layoutType = 0;
    private int defaultBackground;
    private List<Integer> selected = new ArrayList<Integer>();
    private Context context;
    private boolean selectable;

    public TitleGridAdapter(Context context) {
        this.context = context;
        defaultBackground = R.drawable.jiajiang_grid_title_bg;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    public void setHighlights(List<Integer> highlights) {
        this.highlights = highlights;
    }

    /**
     * Null keeps the previous titles; a non-null array is kept by reference.
     */
    public void setTitles(CharSequence[] titles) {
        if (titles != null) {
            this.titles = titles;
        }
    }

    /**
     * Null or empty keeps the previous titles; otherwise the list is copied into a new array, so
     * later changes to the list are not seen.
     */
    public void setTitleList(List<CharSequence> titles) {
        if (titles != null && titles.size() > 0) {
            this.titles = new CharSequence[titles.size()];
            for (int i = 0; i < this.titles.length; i++) {
                this.titles[i] = titles.get(i);
            }
        }
    }

    public void setLayoutType(int type) {
        this.layoutType = type;
    }

    @Override
    public CharSequence getText(int position) {
        // Unset titles or an out-of-range position give an empty string rather than an exception.
        return titles != null && position >= 0 && position < titles.length ? titles[position] : "";
    }

    /**
     * With a drawable minimum width of 41, type 0 gives 82, type 3 gives 41 * 5 / 2 = 102 after
     * integer division, and any other type 41.
     */
    @Override
    public int getItemWidth() {
        switch (layoutType) {
            case 0:
                return getTitleDrawable().getMinimumWidth() * 2;
            case 3:
                return getTitleDrawable().getMinimumWidth() * 5 / 2;
            default:
                return getTitleDrawable().getMinimumWidth();
        }
    }

    /**
     * Types 0 and 3 use one and a half times the minimum height, so 30 becomes 45 and 31 becomes
     * 46 (93 / 2); others use it unchanged.
     */
    @Override
    public int getItemHeight() {
        if (layoutType == 0 || layoutType == 3) {
            return getTitleDrawable().getMinimumHeight() * 3 / 2;
        } else {
            return getTitleDrawable().getMinimumHeight();
        }
    }

    /**
     * Loads the drawable from resources on each call; callers use only its minimum width and
     * height.
     */
    private Drawable getTitleDrawable() {
        if (layoutType == 1) {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        } else if (layoutType == 2) {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        } else {
            return context.getResources().getDrawable(R.drawable.grid_title_bg);
        }
    }

    /**
     * The Integer from the list is unboxed for ==, so values, not object identities, are compared;
     * with highlights [2], position 2 gets defaultBackground and position 3 grid_title_bg.
     */
    @Override
    public int getTopRightBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    /**
     * Applies the same highlight test as the other background getters before falling back to
     * grid_title_bg.
     */
    @Override
    public int getTopLeftBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    @Override
    public int getMiddleBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    @Override
    public int getSingleRightBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    @Override
    public int getSingleLeftBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    /**
     * Bottom cells follow the same rule: highlighted positions get defaultBackground, all others
     * grid_title_bg.
     */
    @Override
    public int getBottomRightBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    @Override
    public int getBottomLeftBackground(int position) {
        if (highlights != null && highlights.size() > 0) {
            for (Integer i : highlights) {
                if (i == position) {
                    return defaultBackground;
                }
            }
        }
        if (layoutType == 1) {
            return R.drawable.grid_title_bg;
        } else if (layoutType == 2) {
            return R.drawable.grid_title_bg;
        } else {
            return R.drawable.grid_title_bg;
        }
    }

    /**
     * False whenever hasActionButtons is false, whatever selected holds.
     */
    @Override
    public boolean isChecked(int position) {
        return hasActionButtons() && selected.contains(position);
    }

    @Override
    public boolean hasActionButtons() {
        return selectable;
    }

}
