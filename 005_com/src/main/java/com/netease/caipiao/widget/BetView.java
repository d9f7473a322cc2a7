/*
 * Lays out a grid of toggle buttons, one per selectable item, in horizontal row layouts stacked
 * vertically, and keeps each item's checked state in a list parallel to the button list.
 * setPlayType, setBonusSource, setLabels and setBonusValues configure the grid, and setNumbers
 * then fills the state list and calls refreshButtons; onLayout also clears the buttons and posts a
 * LayoutRunnable whenever the bounds change. Every touch is intercepted and mapped to a cell index
 * with the same column arithmetic refreshButtons uses, so the two must agree on the column count.
 * Toggles update the state list and report the whole selection to the listener.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.ui.BallPopup;
import com.netease.caipiao.types.bet.DynamicBonus;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class BetView extends LinearLayout {
    /**
     * Toggle buttons in cell order; clearing it while checkedStates is non-empty makes the next
     * refreshButtons drop all views and rebuild.
     */
    private Vector buttons;
    /**
     * One Boolean per item, holding the selection; its size is the item count and index i matches
     * buttons and textViews.
     */
    private ArrayList checkedStates;
    private CharSequence[] labels;
    /**
     * Chooses cell size, text styling and popup behaviour; type 8 uses an odd column count and
     * alternating backgrounds.
     */
    private int playType;
    private int itemMarginH;
    private int itemMarginV;
    /**
     * Bounds seen by the last onLayout, compared to detect a change.
     */
    private Rect layoutBounds;
    /**
     * Index of the cell under the current press, or -1 when none; lets ACTION_MOVE skip reshowing
     * the popup for the same cell.
     */
    private int pressedIndex;
    private Handler handler;
    private boolean showNumbers;
    /**
     * Small caption under each button that shows its bonus value when showNumbers is set.
     */
    private Vector textViews;
    private int[] bonusValues;
    /**
     * Set through setBonusSource; mode 1 changes captions and cell sizes, mode 3 changes type 7
     * width.
     */
    private int bonusMode;
    private String lotteryCode;
    private int emptyBackground;
    private SelectionListener listener;
    private int ballBackground;
    private ColorStateList textColor;
    private int oddBackground;
    private Typeface typeface;
    BallPopup popup;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Whole bounds are compared, so a move without a resize also triggers a rebuild.
        Rect newLayoutBounds = new Rect(l, t, r, b);
        // Rebuild the buttons whenever the view bounds change
        if (!newLayoutBounds.equals(layoutBounds)) {
            layoutBounds = newLayoutBounds;
            buttons.clear();
            textViews.clear();
            // Clearing both lists makes the next refreshButtons see a size mismatch and rebuild
            // every cell; the work is posted so it runs after this layout pass.
            handler.post(new LayoutRunnable(this));
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Creates or restyles one cell per checked state. When the button count differs from the state
     * count, all child views are removed and rebuilt in rows of n cells; otherwise the existing
     * buttons are restyled in place.
     */
    final void refreshButtons() {
        int w = getMeasuredWidth();
        // With no width yet the column count would be zero and i % n would divide by zero.
        if (w == 0) return;
        boolean dataChanged = false;
        if (buttons.size() != checkedStates.size()) {
            removeAllViews();
            buttons.clear();
            textViews.clear();
            dataChanged = true;
        }
        int cellW = 2 * itemMarginH + this.itemWidth(playType);
        // Example: 38 dp items with 1 dp margins make a 40 dp cell, so a 320 dp wide view holds 8
        // columns.
        int n = w / cellW;

        // Type 8 needs an odd column count, so 8 becomes 7; onTouchEvent makes the same
        // adjustment.
        if (playType == 8 && n % 2 == 0) {
            n--;
        }

        int nLen = checkedStates.size();
        // Index of the largest bonus value seen, used after the loop to colour every equal maximum
        // red.
        int maxLabelIndex = -1;

        int defaultLabelColor = getContext().getResources().getColor(R.color.tc_default);
        int redLabelColor = getContext().getResources().getColor(R.color.tc_red);

        LinearLayout llRowLayout = null;
        for (int i = 0; i < nLen; i++) {
            // A new row begins every n items; rows are only made while rebuilding, so llRowLayout
            // stays null on restyling passes.
            if (dataChanged && i % n == 0) {
                llRowLayout = new LinearLayout(this.getContext());
                llRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams p = new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // The leftover width split into equal side margins centres the row; e.g. 330 px
                // with 40 px cells gives 8 columns and 5 px each side.
                int w1 = (w - cellW * n) / 2;
                p.setMargins(w1, 0, w1, 0);
                llRowLayout.setLayoutParams(p);
                addView(llRowLayout);
            }
            ToggleButton item;
            TextView txtMonitor;
            // Each cell is a vertical layout with the button above its caption; both are appended
            // together so index i in buttons and textViews is the same cell.
            if (dataChanged) {
                item = new ToggleButton(this.getContext());
                LinearLayout itemsLayout = new LinearLayout(this.getContext());
                itemsLayout.setOrientation(LinearLayout.VERTICAL);
                txtMonitor = new TextView(this.getContext());
                txtMonitor.setTextSize(12);
                LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                itemsLayout.addView(item);
                itemsLayout.addView(txtMonitor, textLayoutParams);
                llRowLayout.addView(itemsLayout);
                buttons.add(item);
                textViews.add(txtMonitor);
            } else {
                item = (ToggleButton) buttons.get(i);
                txtMonitor = (TextView) textViews.get(i);
                item.getParent();
            }
            txtMonitor.setVisibility(this.showNumbers ? View.VISIBLE : View.GONE);
            if (playType == 8) {
                item.setTypeface(typeface);
                // Odd indexes take oddBackground and even ones ballBackground.
                if (i % 2 != 0) {
                    item.setBackgroundResource(oddBackground);
                } else {
                    item.setBackgroundResource(ballBackground);
                }
            } else {
                item.setBackgroundResource(ballBackground);
            }

            LayoutParams linearLayoutParams = new LayoutParams(itemWidth(playType), itemHeight(playType));
            linearLayoutParams.setMargins(itemMarginH, itemMarginV, itemMarginH, itemMarginV);
            item.setLayoutParams(linearLayoutParams);

            if (playType == 8) {
                item.setTextOn(labels[i]);
                item.setTextOff(labels[i]);
                if (textColor != null) {
                    item.setTextColor(this.textColor);
                }
                item.setTextSize(18);
            } else if (playType == 6) {
                String bonus = StringUtil.formatAmount(DynamicBonus.getInstance().getBonus(this.lotteryCode, 0, i));
                item.setTextOff(Html.fromHtml("<font color='#ffffff'><big>" + (labels[i]) + "</big></font>" + "<br/>" + "<font color='#ffffff'><small>奖金" + bonus + "元</small></font>"));
                item.setTextOn(Html.fromHtml("<font color='#f0c930'><big>" + (labels[i]) + "</big><br/><small>奖金" + bonus + "元</small></font>"));
            } else if (this.bonusMode == 1 && nLen > 1) {
                String bonus = StringUtil.formatAmount(DynamicBonus.getInstance().getBonus(this.lotteryCode, 1, 0));
                item.setTextOff(Html.fromHtml("<font color='#ffffff'><big>" + labels[i] + "</big></font><br/><font color='#ffffff'><small>奖金" + bonus + "元</small></font>"));
                item.setTextOn(Html.fromHtml("<font color='#f0c930'><big>" + (labels[i]) + "</big><br/><small>奖金" + bonus + "元</small></font>"));
            } else if (this.bonusMode == 1 && nLen < 2) {
                String bonus = StringUtil.formatAmount(DynamicBonus.getInstance().getBonus(this.lotteryCode, 1, 1));
                item.setTextOff(Html.fromHtml("<font color='#ffffff'><big>" + labels[i] + "</big></font><br/><font color='#ffffff'><small>任意一个豹子开出即中" + bonus + "元</small></font>"));
                item.setTextOn(Html.fromHtml("<font color='#f0c930'><big>" + labels[i] + "</big><br/><small>任意一个豹子开出即中" + bonus + "元</small></font>"));
            } else {
                item.setTextOn(labels[i]);
                item.setTextOff(labels[i]);
                if (this.textColor != null) {
                    item.setTextColor(this.textColor);
                }
                if (playType == 4) {
                    item.setTextSize(16);
                } else {
                    item.setTextSize(18);
                }
                // Captions are set only in this default branch; items past the end of bonusValues
                // keep whatever text they had.
                if (this.showNumbers) {
                    if (this.bonusValues != null) {
                        if (i < this.bonusValues.length) {
                            // The strict comparison keeps the first index among equal maxima.
                            if (maxLabelIndex == -1 || this.bonusValues[i] > this.bonusValues[maxLabelIndex]) {
                                maxLabelIndex = i;
                            }
                            txtMonitor.setText(this.bonusValues[i] + "");
                            txtMonitor.setTextColor(defaultLabelColor);
                        }
                    } else {
                        txtMonitor.setText("--");
                        txtMonitor.setTextColor(defaultLabelColor);
                    }
                }
            }
            item.setPadding(0, 0, 0, 0);
            item.setGravity(Gravity.CENTER);
            item.setVisibility(View.VISIBLE);
            // Restores the selection from checkedStates, so a rebuild keeps what was picked.
            item.setChecked((Boolean) (checkedStates.get(i)));
        }
        // Fill the last row with empty cells
        if (playType == 8) {
            // m is nLen rounded down to a multiple of n; e.g. 10 items in 7 columns gives m 7 and
            // 7 - 10 + 7 = 4 pad cells.
            int m = nLen / n * n;
            if (m < nLen) {
                int morePad = n - nLen + m;
                for (int i = 0; i < morePad; i++) {
                    ToggleButton item;
                    TextView txtMonitor;
                    // Pad cells are added to buttons too, so buttons then outnumber checkedStates;
                    // onTouchEvent and clearChecked bound their indexes by both lists.
                    if (dataChanged) {
                        item = new ToggleButton(this.getContext());
                        LinearLayout itemsLayout = new LinearLayout(this.getContext());
                        itemsLayout.setOrientation(LinearLayout.VERTICAL);
                        txtMonitor = new TextView(this.getContext());
                        txtMonitor.setTextSize(12);
                        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        itemsLayout.addView(item);
                        itemsLayout.addView(txtMonitor, textLayoutParams);
                        llRowLayout.addView(itemsLayout);
                        buttons.add(item);
                        textViews.add(txtMonitor);
                    } else {
                        item = (ToggleButton) buttons.get(i);
                        txtMonitor = (TextView) textViews.get(i);
                        item.getParent();
                    }
                    txtMonitor.setVisibility(this.showNumbers ? View.VISIBLE : View.GONE);
                    // Pad cells get the empty background and no text, and their checked state is
                    // not set.
                    item.setBackgroundResource(emptyBackground);

                    LayoutParams linearLayoutParams = new LayoutParams(itemWidth(playType), itemHeight(playType));
                    linearLayoutParams.setMargins(itemMarginH, itemMarginV, itemMarginH, itemMarginV);
                    item.setLayoutParams(linearLayoutParams);

                    item.setTextOff("");
                    item.setTextOn("");
                    item.setText("");

                    item.setPadding(0, 0, 0, 0);
                    item.setGravity(Gravity.CENTER);
                    item.setVisibility(View.VISIBLE);
                }
            }
        }

        // Every caption equal to the largest value turns red, but only if that value is positive;
        // all zero or negative values keep the default colour.
        if (this.showNumbers && maxLabelIndex >= 0) {
            if (this.bonusValues != null && this.bonusValues[maxLabelIndex] > 0) {
                for (int i = 0; i < textViews.size() && i < this.bonusValues.length; i++) {
                    if (this.bonusValues[i] == this.bonusValues[maxLabelIndex]) {
                        TextView txt = (TextView) textViews.get(i);
                        txt.setTextColor(redLabelColor);
                    }
                }
            }
        }
    }

    /**
     * Defaults to play type 1 with the red ball background and 1 dp margins; vertical orientation
     * stacks the row layouts.
     */
    public BetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttons = new Vector();
        checkedStates = new ArrayList();
        labels = null;
        playType = 1;
        // Starts as an empty rect, so the first onLayout with real bounds triggers a rebuild.
        layoutBounds = new Rect();
        pressedIndex = -1;
        handler = new Handler();
        showNumbers = false;
        textViews = new Vector();
        emptyBackground = R.drawable.k2_item_nulls;
        listener = null;
        this.setOrientation(LinearLayout.VERTICAL);
        ballBackground = R.drawable.btn_ball_red;
        textColor = getResources().getColorStateList(R.color.choosable_red_ball_text_color);
        itemMarginH = StringUtil.dipToPx(getContext(), 1);
        itemMarginV = StringUtil.dipToPx(getContext(), 1);
        popup = new BallPopup(getContext());
        popup.setup();
    }

    /**
     * Shows an enlarged, checked copy of the pressed button in the popup, centred horizontally on
     * it with its bottom 4 dp below the button's bottom edge. Play types 4 to 8 show no popup.
     */
    private void showPopup(int itemIndex) {
        if (playType == 4 || playType == 5 || playType == 6 || playType == 7 || playType == 8) {
            return;
        }
        Context ctx = getContext();
        ToggleButton btn = (ToggleButton) buttons.get(itemIndex);
        ToggleButton popupBtn = new ToggleButton(ctx);
        popupBtn.setBackgroundResource(ballBackground);
        popupBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        popupBtn.setTextOn(btn.getText());
        popupBtn.setTextOff(btn.getText());
        if (this.textColor != null) {
            popupBtn.setTextColor(this.textColor);
        }
        popupBtn.setPadding(0, StringUtil.dipToPx(getContext(), 8), 0, 0);
        popupBtn.setTextSize(28);
        popupBtn.setTypeface(Typeface.SERIF, Typeface.BOLD);
        popupBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        // Only the red ball background gets the red pressed image; any other background gets the
        // blue one.
        if (ballBackground == R.drawable.btn_ball_red) {
            popupBtn.setBackgroundResource(R.drawable.ball_red_clicked);
        } else {
            popupBtn.setBackgroundResource(R.drawable.ball_blue_clicked);
        }
        popupBtn.setChecked(true);
        int[] loc = new int[2];
        btn.getLocationOnScreen(loc);
        Rect rect = new Rect(loc[0], loc[1], loc[0] + btn.getWidth(),
                loc[1] + btn.getHeight());
        popupBtn.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupW = popupBtn.getMeasuredWidth();
        int popupH = popupBtn.getMeasuredHeight();
        // Example: a 40 px button at screen x 100 and a 60 px wide popup give x = 120 - 30 = 90.
        int x = rect.centerX() - popupW / 2;
        int y = rect.bottom - popupH;
        y += StringUtil.dipToPx(ctx, 4);
        popup.setBallView(popupBtn);
        popup.showAt(btn, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Cell width in pixels by play type. Type 7 with bonusMode 1 spans three type 4 cells plus the
     * two margins on each of the two gaps, and with bonusMode 3 six type 5 cells plus the margins
     * of five gaps.
     */
    private int itemWidth(int playType) {
        if (playType == 4) {
            if (StringUtil.isLargeScreen(getContext()) || StringUtil.isHighResolution(getContext())) {
                return StringUtil.dipToPx(getContext(), 120);
            } else {
                return StringUtil.dipToPx(getContext(), 90);
            }
        } else if (playType == 5) {
            return StringUtil.dipToPx(getContext(), 44);
        } else if (playType == 6) {
            return StringUtil.dipToPx(getContext(), 68);
        } else if (playType == 7) {
            if (bonusMode == 1) {
                return 3 * itemWidth(4) + 4 * itemMarginH;
            } else if (bonusMode == 3) {
                return 6 * itemWidth(5) + 10 * itemMarginH;
            } else {
                return baseSize(playType);
            }
        } else if (playType == 8) {
            return StringUtil.dipToPx(getContext(), 44);
        } else {
            return baseSize(playType);
        }
    }

    /**
     * Cell height in pixels; it also sets the touch row height in onTouchEvent.
     */
    private int itemHeight(int playType) {
        if (playType == 8) {
            // Keeps an 82:66 height to width ratio over the 44 dp width; e.g. 66 px wide gives 82
            // px.
            return (StringUtil.dipToPx(getContext(), 44) * 82) / 66;
        } else if ((playType == 4 && this.bonusMode != 1) || (playType == 5) || (playType == 7 && this.bonusMode != 1)) {
            if (StringUtil.isLargeScreen(getContext()) || StringUtil.isHighResolution(getContext())) {
                return StringUtil.dipToPx(getContext(), 48);
            } else {
                return StringUtil.dipToPx(getContext(), 36);
            }
        } else if (playType == 6 || this.bonusMode == 1) {
            if (StringUtil.isLargeScreen(getContext()) || StringUtil.isHighResolution(getContext())) {
                return StringUtil.dipToPx(getContext(), 60);
            } else {
                return StringUtil.dipToPx(getContext(), 48);
            }
        } else {
            // Default cells are 62/56 of their width; e.g. a 56 px base gives 62 px.
            return (baseSize(playType) * 62) / 56;
        }
    }

    /**
     * 60 dp on large or high-resolution screens, otherwise 38 dp; the switch cases return the same
     * value as the fallthrough.
     */
    private int baseSize(int playType) {
        if (StringUtil.isLargeScreen(getContext()) || StringUtil.isHighResolution(getContext())) {
            switch (playType) {
                case 0:
                case 1:
                case 2:
                    return StringUtil.dipToPx(getContext(), 60);
            }
            return StringUtil.dipToPx(getContext(), 60);
        } else {
            switch (playType) {
                case 0:
                case 1:
                case 2:
                    return StringUtil.dipToPx(getContext(), 38);
            }
            return StringUtil.dipToPx(getContext(), 38);
        }
    }

    /**
     * Switches to the toggle backgrounds, with odd cells on the second one; clearing buttons makes
     * the next refreshButtons rebuild every cell.
     */
    public final void useToggleStyle() {
        if (R.drawable.k2_btn_toggle_bg0 != ballBackground || R.drawable.k2_btn_toggle_bg0 != oddBackground) {
            buttons.clear();
            ballBackground = R.drawable.k2_btn_toggle_bg0;
            oddBackground = R.drawable.k2_btn_toggle_bg1;
        }
    }

    public final void setBallBackground(int backgroundResId) {
        // Non-positive ids and the current id are ignored, so no rebuild is forced for them.
        if (backgroundResId > 0 && backgroundResId != this.ballBackground) {
            buttons.clear();
            this.ballBackground = backgroundResId;
        }
    }

    /**
     * Read by refreshButtons and showPopup; a null value leaves the buttons' text colour as it is.
     */
    public final void setTextColorStates(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Indexes outside the button list are ignored; checkedStates is updated with the button.
     */
    public final void setItemChecked(int itemIndex, boolean checked) {
        if (itemIndex >= 0 && itemIndex < buttons.size()) {
            ToggleButton btn = (ToggleButton) buttons.get(itemIndex);
            btn.setChecked(checked);
            checkedStates.set(itemIndex, checked);
        }
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next refreshButtons and also changes cell sizes.
     */
    public final void setBonusSource(String lotteryType, int bonusMode) {
        this.bonusMode = bonusMode;
        this.lotteryCode = lotteryType;
    }

    /**
     * Resets every item to unchecked, creates default labels, marks the given indexes checked and
     * rebuilds or restyles the grid.
     */
    public final void setNumbers(ArrayList selected, int count) {
        checkedStates.clear();
        CharSequence[] items = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            checkedStates.add(Boolean.valueOf(false));
            // With more than 10 items labels run from 1 and single digits get a leading zero
            // (count 33 gives 01 to 33); with 10 or fewer they run from 0 (count 10 gives 0 to 9).
            items[i] = (i + 1 < 10 && count > 10 ? "0" : "") + (count > 10 ? i + 1 : i);
        }
        // Labels already given through setLabels are kept when they hold at least count entries,
        // since they are indexed by item position.
        if (labels == null || labels.length < count) {
            labels = items;
        }
        // selected holds Integer indexes, each of which must be below count.
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                checkedStates.set(((Integer) (selected.get(i))).intValue(), true);
            }
        }
        refreshButtons();
    }

    /**
     * Applies to existing captions at once; onTouchEvent also adds 12 dp to each row height while
     * this is set.
     */
    public final void setShowNumbers(boolean show) {
        showNumbers = show;
        for (Iterator iterator = textViews.iterator(); iterator.hasNext(); ) {
            TextView tv = (TextView) iterator.next();
            tv.setVisibility(showNumbers ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read at the next refreshButtons; null shows "--" captions.
     */
    public final void setBonusValues(int[] bonusValues) {
        this.bonusValues = bonusValues;
    }

    public final void setLabels(CharSequence[] labels) {
        this.labels = labels;
    }

    public final int getBallBackground() {
        return ballBackground;
    }

    public final void setPlayType(int type) {
        if (playType != type) {
            buttons.clear();
            playType = type;
        }

        if (type >= 4) {
            itemMarginH = StringUtil.dipToPx(getContext(), 4);
        } else {
            itemMarginH = StringUtil.dipToPx(getContext(), 1);
        }

        if (type == 8) {
            itemMarginH = StringUtil.dipToPx(getContext(), -2);
            itemMarginV = StringUtil.dipToPx(getContext(), -2);
        } else {
            itemMarginV = StringUtil.dipToPx(getContext(), 1);
        }
    }

    public final ToggleButton getButton(int index) {
        if (index < 0 || index >= buttons.size()) {
            return null;
        }
        return (ToggleButton) buttons.get(index);
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this view's selection.
     */
    public final ArrayList getCheckedStates() {
        return checkedStates;
    }

    public final View getItemView(int index) {
        if (index < 0 || index > buttons.size() - 1) {
            return null;
        } else {
            return (View) buttons.get(index);
        }
    }

    /**
     * Stops at the shorter of the two lists, so pad cells past the item count are left alone.
     */
    public final void clearChecked() {
        for (int i = 0; i < buttons.size() && i < checkedStates.size(); i++) {
            ToggleButton btn = (ToggleButton) buttons.get(i);
            btn.setChecked(false);
            checkedStates.set(i, false);
        }

    }

    /**
     * Copies the button's new state into checkedStates, then passes the listener the indexes of
     * every checked item in ascending order and the toggled index.
     */
    public final void onItemToggled(int itemIndex) {
        ToggleButton btn = (ToggleButton) buttons.get(itemIndex);
        boolean checked = btn.isChecked();
        checkedStates.set(itemIndex, checked);
        if (listener != null) {
            ArrayList selected = new ArrayList();
            int n = checkedStates.size();
            for (int i = 0; i < n; i++) {
                if ((Boolean) (checkedStates.get(i))) {
                    selected.add(i);
                }
            }
            listener.onSelectionChanged(BetView.this, selected, itemIndex);
        }
    }

    /**
     * Claims every touch so the child buttons never get one; onTouchEvent does all hit testing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Maps the touch point to a cell by fixed cell size: the column from x after removing the
     * centring margin, the row from y. UP toggles the cell and notifies; DOWN and MOVE show the
     * popup for the cell under the finger. An UP, any other action, or a touch off every item
     * resets pressedIndex and posts a DelayedResetRunnable 100 ms later.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int w = getMeasuredWidth();
        int itemW = 2 * itemMarginH + itemWidth(playType);
        int itemH = 2 * itemMarginV + itemHeight(playType);
        // Rows are 12 dp taller while captions are shown.
        if (showNumbers) {
            itemH += StringUtil.dipToPx(getContext(), 12);
        }
        int n = w / itemW;

        if (playType == 8 && n % 2 == 0) {
            n--;
        }

        int horizonMonitorW = (w - n * itemW) / 2;

        if (x > horizonMonitorW && x < (w - horizonMonitorW)) {
            x -= horizonMonitorW;
            // Example: 8 columns of 40 px, 44 px rows and a 5 px margin; a touch at x 95, y 130
            // gives column 2, row 2 and index 2 * 8 + 2 = 18.
            int itemX = x / itemW;
            int itemY = y / itemH;
            int itemIndex = itemY * n + itemX;
            if (itemIndex >= 0 && itemIndex < buttons.size() && itemIndex < checkedStates.size()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ToggleButton btn = (ToggleButton) buttons.get(itemIndex);
                    btn.setChecked(!btn.isChecked());
                    onItemToggled(itemIndex);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressedIndex = itemIndex;
                    showPopup(itemIndex);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moving within the same cell keeps the current popup.
                    if (pressedIndex != -1 && pressedIndex == itemIndex) {
                        return true;
                    }
                    popup.dismiss();
                    pressedIndex = itemIndex;
                    showPopup(itemIndex);
                    return true;
                }
            }
        }
        pressedIndex = -1;
        new Handler().postDelayed(new DelayedResetRunnable(this), 100);
        return true;
    }
}
