/*
 * Builds a grid of toggle buttons from a GridPopupDataSource and shows it in a PopupDialog placed
 * relative to an anchor view. setDataSource rebuilds the grid at once, so checkedIndex and
 * checkListenerEnabled must be set before it to affect the toggles. Without action buttons, each
 * tap goes through ItemClickHandler, which dismisses the popup and reports that item's index to
 * ItemSelectListener. With action buttons, taps only flip cells; a select-all, invert and OK row
 * sits below the grid, and OK reports every checked index to GridPopupConfirmListener. showAt
 * wraps the grid in a new ScrollView on each call.
 */
package com.netease.caipiao.common.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GridPopup implements View.OnClickListener {
    PopupDialog popup;
    GridPopupDataSource dataSource;
    ItemSelectListener itemClickListener;
    private LinearLayout contentLayout;
    /**
     * Toggles are stored in data-index order, so a position in this list equals the item index
     * that the OK button reports.
     */
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private Button selectAllButton, reverseButton, okButton;
    private GridPopupConfirmListener selectionListener;
    /**
     * -1 means no background; showAt applies it only when it is positive.
     */
    private int backgroundRes = -1;
    private int textColorRes = -1;
    private ColorStateList textColorList = null;
    /**
     * A non-positive value keeps the default size, or the 12sp that createToggle uses for long
     * labels.
     */
    private float textSize = -1f;
    private Context context;
    private Drawable checkIcon;
    /**
     * The horizontal paddings reduce the width used to count columns and shift the centred left
     * edge in showAt; bottomMargin is kept clear below the popup when checking fit, and above it
     * when it flips upward.
     */
    private int paddingLeft = 0, paddingRight = 0, bottomMargin = 0;
    /**
     * Set by buildGrid and read by pickBackground to decide which cells are corners.
     */
    private int rowCount = 0, columnCount = 0;

    /**
     * Item index forced to checked on top of the data source's state; -1 matches no item. It is
     * read only while buildGrid runs.
     */
    int checkedIndex = -1;
    boolean checkListenerEnabled = true;

    public GridPopup(Context context) {
        super();
        this.context = context;
        popup = new PopupDialog(context);
        // Default label colours and the check icon are loaded here, and the icon's bounds are set
        // to its minimum width and height.
        textColorList = context.getResources().getColorStateList(R.color.sort_text_color);
        checkIcon = context.getResources().getDrawable(R.drawable.list_item_check);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
    }

    public void setDataSource(GridPopupDataSource dataSource) {
        this.dataSource = dataSource;
        // The grid is rebuilt at once; a null or empty data source leaves contentLayout null, so a
        // later show does nothing.
        buildGrid();
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public void setItemClickListener(ItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void buildGrid() {
        // Cleared first, so an empty data source leaves no grid from an earlier build to show.
        this.contentLayout = null;

        if (this.dataSource == null || this.dataSource.getCount() <= 0) {
            return;
        }

        // Toggles from an earlier build are dropped, so OK and select-all act only on the current
        // cells.
        this.toggleButtons.clear();

        int count = this.dataSource.getCount();
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Columns that fit the usable screen width, e.g. (1080 - 0 - 0) / 250 = 4.
        columnCount = (widthPixels - paddingLeft - paddingRight) / dataSource.getItemWidth();
        // An item wider than the usable width would give 0 columns and a division by zero below,
        // so at least one column is used.
        columnCount = columnCount == 0 ? 1 : columnCount;
        // Ceiling division: 10 items in 4 columns gives 2 + 1 = 3 rows.
        rowCount = count / columnCount + (count % columnCount == 0 ? 0 : 1);

        int indexOffset = 0;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout hLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams hLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each row overlaps the next by one pixel through a -1 bottom margin, so neighbouring
            // cell edges overlap. The last row overlaps too when the action bar follows it.
            if (!(row == rowCount - 1 && !dataSource.hasActionButtons())) {
                hLayoutLp.setMargins(0, 0, 0, -1);
            }

            hLayout.setLayoutParams(hLayoutLp);

            hLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.contentLayout.addView(hLayout);
            for (int col = 0; col < columnCount; col++) {
                int index = row * columnCount + col;
                // Skips the unused cells of a partly filled last row, e.g. indices 10 and 11 with
                // 10 items in 4 columns.
                if (index >= count) {
                    continue;
                }
                ToggleButton toggle = createToggle(this.dataSource.getText(index));
                this.toggleButtons.add(toggle);
                // indexOffset counts the toggles made so far. Only trailing cells are ever
                // skipped, so it equals index here.
                toggle.setBackgroundResource(pickBackground(row, col, indexOffset));
                indexOffset++;
                // These are the LinearLayout params set in createToggle, so the cast holds.
                LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) toggle.getLayoutParams();
                // A -1 right margin overlaps each cell with its right neighbour, except in the
                // last column or on the last item.
                if (!(col == columnCount - 1 || index == count - 1)) {
                    btnLp.setMargins(0, 0, -1, 0);
                }
                // The data source's state is applied first; checkedIndex can then force one more
                // item on.
                toggle.setChecked(this.dataSource.isChecked(index));
                if (checkedIndex == index) {
                    toggle.setChecked(true);
                }
                // Each cell's handler keeps its own data index, which is the position reported on
                // tap.
                toggle.setOnClickListener(new ItemClickHandler(this, index));
                hLayout.addView(toggle);
            }
        }
        if (dataSource.hasActionButtons()) {
            // Keeps the grid at least four item widths wide, even when there are fewer columns.
            contentLayout.setMinimumWidth(dataSource.getItemWidth() * 4);

            LinearLayout actionBar = new LinearLayout(context);
            actionBar.setOrientation(LinearLayout.HORIZONTAL);
            // The bar is as wide as the grid, e.g. 4 × 250 = 1000 px. The two fixed buttons take
            // one item width each plus 1dp gaps, and OK fills the rest.
            int actionBarWidth = columnCount * dataSource.getItemWidth();
            LinearLayout.LayoutParams actionBarLp = new LinearLayout.LayoutParams(actionBarWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            actionBarLp.setMargins(0, 0, 0, StringUtils.dipToPx(context, 1));
            contentLayout.addView(actionBar, actionBarLp);

            this.selectAllButton = new Button(context);
            selectAllButton.setBackgroundResource(R.drawable.grid_bg);
            selectAllButton.setText(R.string.select_all);
            selectAllButton.setOnClickListener(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dataSource.getItemWidth(), dataSource.getItemHeight());
            param.setMargins(0, 0, StringUtils.dipToPx(context, 1), 0);
            selectAllButton.setLayoutParams(param);
            selectAllButton.setTextColor(context.getResources().getColorStateList(R.color.yellow_grid_text_color));
            actionBar.addView(selectAllButton);

            this.reverseButton = new Button(context);
            LinearLayout.LayoutParams reverseButtonLp = new LinearLayout.LayoutParams(dataSource.getItemWidth(), dataSource.getItemHeight());
            reverseButton.setLayoutParams(reverseButtonLp);
            reverseButton.setBackgroundResource(R.drawable.grid_bg);
            reverseButton.setText(R.string.select_reverse);
            reverseButton.setOnClickListener(this);
            reverseButtonLp.setMargins(0, 0, StringUtils.dipToPx(context, 1), 0);
            reverseButton.setTextColor(context.getResources().getColorStateList(R.color.yellow_grid_text_color));
            actionBar.addView(reverseButton);

            this.okButton = new Button(context);
            okButton.setText(R.string.ok);
            okButton.setBackgroundResource(R.drawable.btn_custom_red);
            LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dataSource.getItemHeight());
            okButton.setLayoutParams(okLp);
            okButton.setTextColor(context.getResources().getColorStateList(R.color.yellow_grid_text_color));
            okButton.setOnClickListener(this);
            actionBar.addView(okButton);
        }
    }

    /**
     * Creates one cell at the data source's item size. Callers add it to a row and set its
     * background and click handler.
     */
    private ToggleButton createToggle(CharSequence sequence) {

        ToggleButton toggle = new ToggleButton(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dataSource.getItemWidth(), dataSource.getItemHeight());
        toggle.setPadding(0, 0, 0, 0);
        toggle.setCompoundDrawablePadding(StringUtils.dipToPx(context, -10));
        toggle.setLayoutParams(lp);
        toggle.setSingleLine(true);
        toggle.setEllipsize(TextUtils.TruncateAt.END);
        // The same text is used on and off, so the label stays the same when the cell is checked.
        toggle.setTextOn(sequence);
        toggle.setTextOff(sequence);
        toggle.setPadding(0, 0, StringUtils.dipToPx(context, 4), 0);
        // Labels longer than four characters drop to 12sp; a positive textSize set below overrides
        // this.
        if (sequence != null && sequence.length() > 4) {
            toggle.setTextSize(12);
        }
        if (textColorList != null) {
            toggle.setTextColor(textColorList);
        } else {
            toggle.setTextColor(textColorRes);
        }
        if (textSize > 0) {
            toggle.setTextSize(textSize);
        }
        toggle.setChecked(false);
        // The flag is read per toggle, so changing it only affects grids built afterwards.
        if (checkListenerEnabled) {
            toggle.setOnCheckedChangeListener(new NoopCheckListener(this));
        }
        return toggle;
    }

    public void show(View anchor) {
        // Shows the grid below the anchor, or above it when there is no room below.
        this.showAt(anchor, false);
    }

    public void showAt(View anchor, boolean top) {
        // contentLayout is null when the last setDataSource had no items, and nothing is shown
        // then.
        if (this.contentLayout != null) {
            Rect anchorRect = ViewUtils.getScreenRect(anchor);

            if (this.backgroundRes > 0) {
                contentLayout.setBackgroundResource(backgroundRes);
            }

            // This one background also gets 1dp of padding on all sides.
            if (backgroundRes == R.drawable.shape_rect_login) {
                int pad1 = StringUtils.dipToPx(context, 1);
                contentLayout.setPadding(pad1, pad1, pad1, pad1);
            }

            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured without limits to get the grid's natural size before showing it, because
            // the placement below needs the width and height.
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int tipWidth = contentLayout.getMeasuredWidth();
            int tipHeight = contentLayout.getMeasuredHeight();
            int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;

            ScrollView scrollView = new ScrollView(this.context);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A repeat call finds the grid still inside the ScrollView from the previous show. A
            // view that has a parent cannot be added again, so it is detached first.
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
            scrollView.addView(contentLayout);

            // This must come before showAtLocation, because PopupDialog ignores show calls while
            // it has no anchor view.
            popup.setAnchorView(scrollView);
            // Centres the popup within the padded width, e.g. paddings 0, screen 1080 and grid 800
            // give a left edge of 140.
            int markLeft = paddingLeft + (screenWidth - paddingLeft - paddingRight - tipWidth) / 2;

            // By default the popup sits 4 px below the anchor's bottom edge; with top set, the
            // anchor's height is used as the y position instead.
            int markTop = anchorRect.bottom + 4;
            if (top) {
                markTop = anchorRect.height();
            }
            // Show above the anchor when there is no room below it
            if ((markTop + tipHeight + bottomMargin) > screenHeight) {
                markTop = anchorRect.top - tipHeight - bottomMargin;
            }
            // When flipping above would start off the top of the screen, the popup is centred on
            // screen instead.
            if (markTop >= 0) {
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, markLeft, markTop);
            } else {
                popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Picks a cell background by grid position; index is passed through as the data source's pos.
     * A single row uses the single left and right backgrounds. Otherwise the first row uses the
     * top corners, and the last row uses the bottom corners only when no action bar sits below it.
     * Every other cell uses the middle background. With one column, col 0 is also the last column,
     * and the left branch wins.
     */
    private int pickBackground(int row, int col, int index) {
        if (rowCount == 1) {
            if (col == 0) {
                return dataSource.getSingleLeftBackground(index);
            } else if (col == columnCount - 1) {
                return dataSource.getSingleRightBackground(index);
            }
        } else {
            if (row == 0) {
                if (col == 0) {
                    return dataSource.getTopLeftBackground(index);
                } else if (col == columnCount - 1) {
                    return dataSource.getTopRightBackground(index);
                }
            } else if (row == rowCount - 1) {
                if (col == 0 && !dataSource.hasActionButtons()) {
                    return dataSource.getBottomLeftBackground(index);
                } else if (col == columnCount - 1 && !dataSource.hasActionButtons()) {
                    return dataSource.getBottomRightBackground(index);
                }
            }
        }
        return dataSource.getMiddleBackground(index);
    }

    /**
     * Handles only the three action buttons; grid cells have their own ItemClickHandler.
     */
    @Override
    public void onClick(View v) {
        if (v == this.selectAllButton) {
            for (ToggleButton toggle : this.toggleButtons) {
                toggle.setChecked(true);
            }
        } else if (v == this.reverseButton) {
            for (ToggleButton toggle : this.toggleButtons) {
                toggle.setChecked(!toggle.isChecked());
            }
        } else if (v == this.okButton) {
            List<Integer> selectedList = new ArrayList<Integer>();
            // The list index is the data index, because toggleButtons follows data order.
            for (int index = 0; index < this.toggleButtons.size(); index++) {
                if (this.toggleButtons.get(index).isChecked()) {
                    selectedList.add(index);
                }
            }

            // The popup is dismissed before the listener runs, so the listener sees it already
            // closed.
            if (popup != null) {
                popup.dismiss();
            }
            if (selectionListener != null) {
                selectionListener.onConfirm(this, selectedList);
            }
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        // Passed to the PopupDialog, which runs it on every dismissal, including one caused by a
        // touch outside.
        popup.setDismissCallback(callback);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
