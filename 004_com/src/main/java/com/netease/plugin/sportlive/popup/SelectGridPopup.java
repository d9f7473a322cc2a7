/*
 * Builds a grid of ToggleButtons from a GridDataSource and shows it in a PopupDialog placed near
 * an anchor view. setDataSource runs buildGrid, which lays rows of cells into a vertical
 * LinearLayout and may append a footer with select-all, invert and confirm buttons; showAnchored
 * later wraps that container in a ScrollView and positions it. Without a footer, a cell tap closes
 * the popup and reports that index through GridItemClickListener. With a footer, taps only toggle
 * cells, and confirm reports every checked index to the SelectionListener.
 */
package com.netease.plugin.sportlive.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class SelectGridPopup implements View.OnClickListener {
    private Button btnSelectAll;
    private Button btnSelectReverse;

    private Button btnOk;
    private LinearLayout container;
    /**
     * One entry per cell in data-source order, so a list position equals the item index; rebuilt
     * by buildGrid and read by the footer buttons.
     */
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private SelectionListener selectionListener;
    /**
     * -1 means no container background; showAnchored applies only ids above zero.
     */
    private int backgroundResId = -1;
    /**
     * Used only when textColorList is null; the constructor assigns textColorList from resources.
     */
    private int defaultTextColor = -1;
    private ColorStateList textColorList = null;
    /**
     * Zero or less leaves the size chosen in createToggleButton.
     */
    private float textSize = -1;
    private Context context;
    /**
     * Horizontal screen insets in pixels, subtracted when computing the column count and when
     * centring the popup.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Extra space that must fit between the anchor and the popup before it may go below the
     * anchor.
     */
    private int popupGap = 0;
    /**
     * Package-private so GridItemClickListener can reach the popup, data source and listener.
     */
    PopupDialog popup;
    GridDataSource dataSource;
    ItemClickListener itemClickListener;
    private int rowCount = 0;
    @SuppressWarnings("unused")
	private Drawable checkIcon;
    private int columnCount = 0;
    /**
     * Index forced checked during buildGrid; -1 matches no cell.
     */
    int selectedIndex = -1;
    /**
     * Read as each toggle is created, to decide whether a ToggleCheckListener is attached.
     */
    boolean checkChangeEnabled = true;

    public SelectGridPopup(Context context) {
        this.context = context;
        popup = new PopupDialog(context);
        // Loaded once so every cell created later shares the same text color state list.
        textColorList = context.getResources()
                .getColorStateList(R.color.sort_text_color);
        checkIcon = context.getResources().getDrawable(R.drawable.list_item_check);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
    }

    /**
     * Rebuilds the grid at once, so selectedIndex, text size and the check flag must be set before
     * this call.
     */
    public void setDataSource(GridDataSource dataSource) {
        this.dataSource = dataSource;
        buildGrid();
    }

    /**
     * Takes effect only at the next buildGrid, that is, the next setDataSource call.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Drops any previous container and rebuilds toggleButtons and the layout for a source with
     * items; with a null or empty source the container stays null, and showAnchored then shows
     * nothing.
     */
    private void buildGrid() {
        container = null;
        if (dataSource != null && dataSource.getCount() > 0) {
            toggleButtons.clear();
            int count = dataSource.getCount();

            container = new LinearLayout(context);

            container.setOrientation(LinearLayout.VERTICAL);

            Resources r = context.getResources();

            // Columns fit as many whole cells as the usable screen width allows, e.g. 1080px wide,
            // no padding and 200px cells give 5; a cell wider than the screen yields 0, which is
            // clamped to 1.
            columnCount = (r.getDisplayMetrics().widthPixels - paddingLeft - paddingRight)
                    / dataSource.getCellWidth();
            columnCount = (columnCount == 0 ? 1 : columnCount);
            // Ceiling division: 12 items in 5 columns give 2 full rows plus a partial one, so 3
            // rows.
            rowCount = count / columnCount + (count % columnCount != 0 ? 1 : 0);

            int index = 0;
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowContainer = new LinearLayout(context);
                LinearLayout.LayoutParams rowContainerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // A -1 bottom margin overlaps each row one pixel onto the next; the last row gets
                // it only when a footer follows.
                if (!(i == rowCount - 1 && !dataSource.showsFooter()))
                    rowContainerParams.setMargins(0, 0, 0, -1);

                rowContainer.setLayoutParams(rowContainerParams);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(rowContainer);
                for (int j = 0; j < columnCount; j++) {
                    // k is the item index in row-major order; with 5 columns, row 2 column 3 is
                    // item 13.
                    int k = i * columnCount + j;
                    // Slots past the last item end the partial final row.
                    if (k < count) {
                        ToggleButton button = createToggleButton(dataSource.getItemText(k));
                        toggleButtons.add(button);

                        // index equals k here, since it increments once per created cell.
                        int background = getCellBackground(i, j, index++);
                        button.setBackgroundResource(background);
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) button
                                .getLayoutParams();
                        // Neighbouring cells overlap by one pixel horizontally, except after the
                        // last column or the last item.
                        if (j != columnCount - 1 && k != count - 1)
                            p.setMargins(0, 0, -1, 0);
                        // The data source's state is applied first, then selectedIndex can force
                        // one more cell on; it never unchecks a cell.
                        button.setChecked(dataSource.isChecked(k));
                        if (selectedIndex == k)
                            button.setChecked(true);
                        button.setOnClickListener(new GridItemClickListener(this, k));
                        rowContainer.addView(button);
                    } else {
                        break;
                    }
                }

            }

            // The container is at least four cells wide; the footer holds two buttons one cell
            // wide, then a confirm button that fills the remaining width.
            if (dataSource.showsFooter()) {
                // add a row of three buttons
                container.setMinimumWidth(dataSource.getCellWidth() * 4);
                LinearLayout footerContainer = new LinearLayout(context);
                footerContainer.setOrientation(LinearLayout.HORIZONTAL);
                int width = rowCount * dataSource.getCellWidth();

                LinearLayout.LayoutParams pfooter = new LinearLayout.LayoutParams(width,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                pfooter.setMargins(0, 0, 0, SportUtils.dpToPx(context, 1));
                container.addView(footerContainer);

                btnSelectAll = new Button(context);
                LinearLayout.LayoutParams selectAllParams = new LinearLayout.LayoutParams(
                        dataSource.getCellWidth(), dataSource.getCellHeight());
                btnSelectAll.setBackgroundResource(R.drawable.grid_bg);
                btnSelectAll.setText(R.string.select_all);
                btnSelectAll.setOnClickListener(this);

                // A one-dp right margin separates each fixed-width button from the next.
                selectAllParams.setMargins(0, 0, SportUtils.dpToPx(context, 1), 0);
                btnSelectAll.setLayoutParams(selectAllParams);
                btnSelectAll.setTextColor(context.getResources().getColorStateList(
                        R.color.yellow_grid_text_color));

                footerContainer.addView(btnSelectAll);

                btnSelectReverse = new Button(context);
                LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                        dataSource.getCellWidth(), dataSource.getCellHeight());
                btnSelectReverse.setLayoutParams(p1);
                btnSelectReverse.setBackgroundResource(R.drawable.grid_bg);
                btnSelectReverse.setText(R.string.select_reverse);
                btnSelectReverse.setOnClickListener(this);
                // Setting margins after setLayoutParams still takes effect, because the button
                // holds this same params object.
                p1.setMargins(0, 0, SportUtils.dpToPx(context, 1), 0);
                btnSelectReverse.setTextColor(context.getResources().getColorStateList(
                        R.color.yellow_grid_text_color));

                footerContainer.addView(btnSelectReverse);

                btnOk = new Button(context);
                btnOk.setText(R.string.ok);
                // MATCH_PARENT lets the confirm button take whatever width the two fixed buttons
                // leave.
                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dataSource.getCellHeight());
                btnOk.setBackgroundResource(R.drawable.btn_custom_red);
                btnOk.setLayoutParams(p2);
                btnOk.setTextColor(context.getResources().getColorStateList(
                        R.color.yellow_grid_text_color));
                btnOk.setOnClickListener(this);

                footerContainer.addView(btnOk);
            }
        }
    }

    /**
     * Creates one fixed-size cell whose on and off labels are both the item text, so checking
     * changes only its look, not its label.
     */
    private ToggleButton createToggleButton(CharSequence text) {
        ToggleButton button = new ToggleButton(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dataSource.getCellWidth(),
                dataSource.getCellHeight());
        button.setPadding(0, 0, 0, 0);
        button.setCompoundDrawablePadding(SportUtils.dpToPx(context, -10));
        button.setLayoutParams(p);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextOn(text);
        button.setTextOff(text);
        // This later call replaces the earlier padding: 4dp on the right, zero elsewhere.
        button.setPadding(0, 0, SportUtils.dpToPx(context, 4), 0);

        int count = text != null ? text.length() : 0;
        // Labels longer than four characters drop to 12; a positive textSize from setTextSize
        // overrides this below.
        if (count > 4) {
            button.setTextSize(12f);
        }
        if (textColorList != null) {
            button.setTextColor(textColorList);
        } else {
            button.setTextColor(defaultTextColor);
        }
        if (textSize > 0) {
            button.setTextSize(textSize);
        }
        // Starts unchecked; buildGrid applies the real state afterwards.
        button.setChecked(false);

        if (checkChangeEnabled)
            button.setOnCheckedChangeListener(new ToggleCheckListener(this));

        return button;
    }

    /**
     * Places the popup below the anchor, moving it above when it doesn't fit.
     */
    public void show(View anchor) {
        this.showAnchored(anchor, false);
    }

    /**
     * Does nothing when no grid was built. Measures the container, centres it within the padded
     * screen width, and puts it 4px below the anchor, or, when verticallyAnchored, at a y equal to
     * the anchor's height.
     */
    public void showAnchored(View anchor, boolean verticallyAnchored) {
        if (container != null) {
            Rect anchorRect = ViewUtils.getScreenRect(anchor);
            if (backgroundResId > 0) {
                container.setBackgroundResource(backgroundResId);
            }

            // special case
            if (backgroundResId == R.drawable.shape_rect_login) {
                // Only this drawable gets a one-dp inner padding.
                int paddingDp = SportUtils.dpToPx(context, 1);
                container.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            }
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int controlPopupWidth = container.getMeasuredWidth();
            int controlPopupHeight = container.getMeasuredHeight();

            int controlPopupActualWidth = controlPopupWidth;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            ScrollView sv = new ScrollView(context);
            sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // After an earlier show the container still sits in the old ScrollView, and Android
            // rejects adding a view that already has a parent, so it is detached first.
            if (container.getParent() != null)
                ((ViewGroup) container.getParent()).removeView(container);
            sv.addView(container);
            popup.setContentView(sv);
            // Example: a 1080px screen, no padding and a 600px-wide popup give xPos 240.
            int xPos = paddingLeft + (screenWidth - paddingLeft - paddingRight - controlPopupActualWidth)
                    / 2;
            int yPos = anchorRect.bottom + 4;
            if (verticallyAnchored) {
                yPos = anchorRect.height();
            }

            // not enough room below the anchor: place the popup above it
            if (yPos + controlPopupHeight + popupGap > screenHeight) {
                // Example: anchor top 1500, popup height 700 and no gap give y 800.
                yPos = anchorRect.top - controlPopupHeight - popupGap;

            }

            // If the popup fits neither below nor above, y is negative and the popup is centred on
            // screen instead.
            if (yPos >= 0) {
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
            } else {
                popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }

        }
    }

    /**
     * Applied at show time, so it may be set after setDataSource.
     */
    public void setBackgroundResId(int resId) {
        backgroundResId = resId;
    }

    /**
     * Applied as cells are created, so call it before setDataSource; non-positive values are
     * ignored.
     */
    public void setTextSize(float pixels) {
        textSize = pixels;
    }

    /**
     * Chooses a background id by position: single-row ends, top corners, bottom corners only when
     * no footer sits below, otherwise the default. Example: 5 items in 3 columns with no footer
     * gives bottom-left for item 3 and the default for item 4, because item 4 is not in the last
     * column.
     */
    private int getCellBackground(int row, int column, int index) {
        if (rowCount == 1) {
            if (column == 0)
                return dataSource.getBackgroundSingleRowLeft(index);
            if (column == columnCount - 1)
                return dataSource.getBackgroundSingleRowRight(index);
        } else {
            if (row == 0) {
                if (column == 0)
                    return dataSource.getBackgroundTopLeft(index);
                if (column == columnCount - 1) {
                    return dataSource.getBackgroundTopRight(index);
                }
            } else if (row == rowCount - 1) {// pay attention to the last row
                if (column == 0 && !dataSource.showsFooter())
                    return dataSource.getBackgroundBottomLeft(index);
                if (column == columnCount - 1 && !dataSource.showsFooter())
                    return dataSource.getBackgroundBottomRight(index);
            }
        }

        return dataSource.getBackgroundDefault(index);
    }

    /**
     * Handles only the footer buttons; cell taps go to GridItemClickListener.
     */
    @Override
    public void onClick(View v) {
        if (v == btnSelectAll) {
            for (ToggleButton b : toggleButtons) {
                b.setChecked(true);
            }

        } else if (v == btnSelectReverse) {
            // Inverts each cell's check on its own.
            for (ToggleButton b : toggleButtons) {
                b.setChecked(!b.isChecked());
            }
        } else if (v == btnOk) {
            // List positions match data-source item indices, because cells were added in order.
            ArrayList<Integer> indices = new ArrayList<Integer>();
            for (int i = 0; i < toggleButtons.size(); i++) {
                if (toggleButtons.get(i).isChecked())
                    indices.add(i);
            }
            // Dismissal comes before the listener call.
            if (popup != null)
                popup.dismiss();
            if (selectionListener != null)
                selectionListener.onSelectionConfirmed(this, indices);
        }
    }

    /**
     * Passes the callback straight to the PopupDialog's dismiss listener.
     */
    public void setPopupListener(DismissCallback listener) {
        popup.setOnDismissListener(listener);
    }
}
