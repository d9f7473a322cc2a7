/*
 * Builds a popup grid of toggle buttons from a GridDataSource and shows it next to an anchor view.
 * setDataSource rebuilds the whole view tree at once, so gameType, preselection, text color and
 * text size must be set before it, while background and separator are read later by showAt. The
 * items of each data-source row form a group, wrapped into lines of as many cells as fit the
 * screen. Without action buttons, a tap dismisses the popup and reports the group and position to
 * the ItemClickListener. With action buttons, select-all, reverse and confirm change check states,
 * and confirm reports the flattened checked indices to the SelectionConfirmListener.
 */
package com.netease.caipiao.common.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;

public class NumberGridPopup implements OnClickListener {
	Context context;
	GridDataSource dataSource;
	PopupDialog popup;
	ItemClickListener itemListener;
	private DismissCallback dismissListener;
	private SelectionConfirmListener confirmListener;
	private Button selectAllButton;
	private Button reverseButton;
	private Button confirmButton;
	/**
	 * One list per group, holding that group's toggle buttons in item order. onClick walks these
	 * lists for select-all, reverse and confirm.
	 */
	private ArrayList<ArrayList<ToggleButton>> buttonRows = new ArrayList<ArrayList<ToggleButton>>();
	private LinearLayout container;
	/**
	 * -1 means unset; showAt applies the background only when it is greater than 0.
	 */
	private int background = -1;
	private int separatorRes = -1;
	private int defaultTextColor = -1;
	private ColorStateList textColor = null;
	private float textSize = -1;
	private int marginLeft = 0;
	private int marginRight = 0;
	private int offsetY = 0;
	private int marginBottom = 0;
	/**
	 * Number of wrapped lines for each group, filled by rebuildGrid and read by getCellBackground
	 * to pick edge backgrounds.
	 */
	private ArrayList<Integer> rowCounts = new ArrayList<Integer>();
	/**
	 * Cells per line, computed in rebuildGrid.
	 */
	private int columns = 0;
	private String gameType = null;
	/**
	 * -1 means no preselection. These are compared with the group index and the item index during
	 * rebuild.
	 */
	private int preselectedRow = -1;
	private int preselectedColumn = -1;
	private Drawable checkIcon;

	public NumberGridPopup(Context context) {
		this.context = context;
		popup = new PopupDialog(context);
		Resources res = context.getResources();
		textColor = res.getColorStateList(R.color.sort_text_color);
		checkIcon = res.getDrawable(R.drawable.list_item_check);
		checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(),
				checkIcon.getMinimumHeight());
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void setDataSource(GridDataSource source) {
		dataSource = source;
		// The grid is built right away, so settings read during the build must already be in
		// place.
		rebuildGrid();
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public void setItemListener(ItemClickListener listener) {
		itemListener = listener;
	}

	public void setPreselected(int row, int pos) {
		preselectedRow = row;
		// Takes effect only at the next rebuild, which happens on setDataSource.
		preselectedColumn = pos;
	}

	private void rebuildGrid() {
		// Cleared first so that showAt does nothing when no source is set.
		container = null;
		if (dataSource == null) {
			return;
		}
		buttonRows.clear();
		rowCounts.clear();
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		width = width - marginLeft - marginRight;
		// getColumnCount works as the cell width here. For example, 1080 usable pixels and a width
		// of 200 give 5 cells per line; a cell wider than the screen gives 0, which is raised to
		// 1.
		columns = width / dataSource.getColumnCount();
		if (columns == 0) {
			columns = 1;
		}
		int totalRows = dataSource.getRowCount();
		int totalBtnCount = 0;
		for (int j = 0; j < totalRows; ++j) {
			// add spliter
			if (dataSource.getRowCount() > 1) {
				View spliter = dataSource.getRowHeader(j);

				container.addView(spliter);
			}
			ArrayList<ToggleButton> btns = new ArrayList<ToggleButton>();
			LinearLayout box = new LinearLayout(context);
			box.setOrientation(LinearLayout.VERTICAL);
			int count = dataSource.getItemCount(j);

			// Ceiling division: 11 items at 5 per line gives 2 + 1 = 3 lines.
			int rows = count / columns + ((count % columns != 0) ? 1 : 0);
			rowCounts.add(rows);
			for (int i = 0; i < rows; ++i) {
				LinearLayout line = new LinearLayout(context);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// linelayout外边框样式问题
				if (i != (rows - 1) || dataSource.hasActionButtons()) {
					layoutParams.setMargins(0, 0, 0, -1);
				}
				line.setLayoutParams(layoutParams);

				line.setOrientation(LinearLayout.HORIZONTAL);
				box.addView(line);
				for (int m = 0; m < columns; ++m) {
					// idx is the position within the group, so the loop stops early on a partial
					// last line.
					int idx = i * columns + m;
					if (idx >= count) {
						break;
					}
					ToggleButton btn = createToggleButton(dataSource
							.getItemText(j, idx));
					btns.add(btn);
					// totalBtnCount counts cells across all groups and is the index passed to the
					// background getters.
					btn.setBackgroundResource(getCellBackground(j, i, m,
							totalBtnCount));
					totalBtnCount++;
					LinearLayout.LayoutParams param = (LayoutParams) btn
							.getLayoutParams();

					// Kuai3 and kuai2 cells get left, top and bottom gaps. The last column also
					// gets a right gap, and the group's last item loses its bottom gap.
					if (LotteryType.isKuai3(gameType)) {
						int margin = StringUtils.dipToPx(context, 5);
						if ((m != columns - 1) && (idx != count - 1)) {
							param.setMargins(margin, margin, 0, margin);
						} else if ((m == columns - 1) && (idx != count - 1)) {
							param.setMargins(margin, margin, margin, margin);
						} else if ((m != columns - 1) && (idx == count - 1)) {
							param.setMargins(margin, margin, 0, 0);
						} else if ((m == columns - 1) && (idx == count - 1)) {
							param.setMargins(margin, margin, margin, 0);
						}
						btn.setLayoutParams(param);
					} else if (LotteryType.isKLPK(gameType)) {
						int margin=StringUtils.dipToPx(context,5);
						param.setMargins(margin, margin, margin, margin);
						btn.setLayoutParams(param);
					}else if ("kuai2".equals(gameType)) {
						int margin = StringUtils.dipToPx(context, 10);						
						if ((m != columns - 1) && (idx != count - 1)) {
							param.setMargins(margin, margin, 0, margin);
						} else if((m == columns - 1) && (idx != count - 1)) {
							param.setMargins(margin, margin, margin, margin);
						} else if ((m != columns - 1) && (idx == count - 1)) {
							param.setMargins(margin, margin, 0, 0);
						} else if ((m == columns - 1) && (idx == count - 1)) {
							param.setMargins(margin, margin, margin, 0);
						}
						btn.setLayoutParams(param);
					}else {
						// The default layout packs cells with a -1 right margin so borders
						// overlap, except in the last column and on the last item.
						if ((m != columns - 1) && (idx != count - 1)) {
							param.setMargins(0, 0, -1, 0);
						}
					}
					// The check state is looked up by the in-group index alone. A matching
					// preselection then forces that one cell on.
					btn.setChecked(dataSource.isItemChecked(idx));
					if (j == preselectedRow && idx == preselectedColumn) {
						btn.setChecked(true);
					}
					// Each listener captures its own group and item index.
					btn.setOnClickListener(new CellClickListener(j, idx));
					line.addView(btn);
				}
			}

			buttonRows.add(btns);
			container.addView(box);
		}

		if (dataSource.hasActionButtons()) {
			container.setMinimumWidth(dataSource.getColumnCount() * 4);
			LinearLayout box = new LinearLayout(context);
			box.setOrientation(LinearLayout.HORIZONTAL);
			int totalWidth = columns * dataSource.getColumnCount();
			LayoutParams params = new LayoutParams(totalWidth,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, StringUtils.dipToPx(context, 1));
			container.addView(box);
			// Select-all and reverse are each one cell wide and one button tall, and confirm fills
			// the rest of the row.
			selectAllButton = new Button(context);
			LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
					dataSource.getColumnCount(), dataSource.getButtonHeight());
			selectAllButton.setBackgroundResource(R.drawable.grid_bg);
			selectAllButton.setText(R.string.select_all);
			selectAllButton.setOnClickListener(this);
			sparams.setMargins(0, 0, StringUtils.dipToPx(context, 1), 0);
			selectAllButton.setLayoutParams(sparams);
			selectAllButton.setTextColor(context.getResources()
					.getColorStateList(R.color.yellow_grid_text_color));
			box.addView(selectAllButton);

			reverseButton = new Button(context);
			LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(
					dataSource.getColumnCount(), dataSource.getButtonHeight());
			reverseButton.setLayoutParams(rparams);
			reverseButton.setBackgroundResource(R.drawable.grid_bg);
			reverseButton.setText(R.string.select_reverse);
			reverseButton.setOnClickListener(this);
			rparams.setMargins(0, 0, StringUtils.dipToPx(context, 1), 0);
			reverseButton.setTextColor(context.getResources()
					.getColorStateList(R.color.yellow_grid_text_color));
			box.addView(reverseButton);

			confirmButton = new Button(context);
			confirmButton.setText(R.string.ok);
			rparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					dataSource.getButtonHeight());
			confirmButton.setBackgroundResource(R.drawable.btn_custom_red);
			confirmButton.setLayoutParams(rparams);
			confirmButton.setTextColor(context.getResources()
					.getColorStateList(R.color.yellow_grid_text_color));
			confirmButton.setOnClickListener(this);
			box.addView(confirmButton);
		}
	}

	private ToggleButton createToggleButton(CharSequence text) {
		ToggleButton btn = new ToggleButton(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dataSource.getColumnCount(), dataSource.getButtonHeight());
		// 控制padding失效
		btn.setPadding(0, 0, 0, 0);
		btn.setCompoundDrawablePadding(StringUtils.dipToPx(context,-10));
		btn.setLayoutParams(params);
		
		// Kuai3 texts are HTML whose img sources are resolved by imageGetter; KLPK texts are HTML
		// without images; other texts are plain and single-line.
		if (gameType != null && LotteryType.isKuai3(gameType)) {
			btn.setTextOn(Html.fromHtml(text.toString(), imageGetter, null));
			btn.setTextOff(Html.fromHtml(text.toString(), imageGetter, null));
			
		} else if (LotteryType.isKLPK(gameType)) {
			btn.setTextOn(Html.fromHtml(text.toString()));
			btn.setTextOff(Html.fromHtml(text.toString()));		
		} else {
			btn.setSingleLine(true);
			btn.setTextOn(text);
			btn.setTextOff(text);
		}
		int trimmedLength = 4;
		btn.setEllipsize(TruncateAt.END);
		btn.setPadding(0, 0, StringUtils.dipToPx(context, 4), 0);
		// Text longer than four characters, such as "10000", drops to 12sp. A positive textSize
		// set below overrides this.
		if (btn.getText().length() > trimmedLength) {
			btn.setTextSize(12);
		}
		
		// textColor is loaded in the constructor, so defaultTextColor is used only after
		// setTextColor(null).
		if (textColor != null) {
			btn.setTextColor(textColor);
		} else {
			btn.setTextColor(defaultTextColor);
		}
		if (textSize > 0) {
			btn.setTextSize(textSize);
		}
		// Buttons start unchecked; rebuildGrid then applies the real state.
		btn.setChecked(false);
		btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// nothing
			}
		});

		return btn;
	}

	public void show(View anchor) {
		showAt(anchor, false);
	}

	public void showAt(View anchor, boolean useHeight) {
		// container is null when no data source was set.
		if (container == null) {
			return;
		}

		Rect frame = ViewUtils.getScreenRect(anchor);

		if (background > 0) {
			container.setBackgroundResource(background);
		}
		// This background also gets 1dp of padding on every side.
		if (background == R.drawable.shape_rect_login) {
			int padding = StringUtils.dipToPx(context, 1);
			container.setPadding(padding, padding, padding, padding);
		}
		if (separatorRes > 0 && container.getChildCount() > 0) {
			View separator = new View(context);
			separator.setBackgroundResource(separatorRes);
			separator.setLayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, 3));
			container.addView(separator);
		}
		container.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// UNSPECIFIED specs measure the grid at its natural size, which the placement below relies
		// on.
		container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int pw = container.getMeasuredWidth();
		int ph = container.getMeasuredHeight();

		final int width = context.getResources().getDisplayMetrics().widthPixels;
		final int height = context.getResources().getDisplayMetrics().heightPixels;
		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A view can have only one parent, so the container is detached from an earlier ScrollView
		// before it is shown again.
		if (container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(container);
		}
		sv.addView(container);
		popup.setAnchorView(sv);

		// Centers the popup between the margins. For example, a width of 1080 with pw of 600 gives
		// left = 240.
		int left = marginLeft + (width - marginLeft - marginRight - pw) / 2;
		// The popup normally sits 4px below the anchor. useHeight uses the anchor's height in
		// place of its bottom coordinate.
		int top = frame.bottom + offsetY + 4;
		if (useHeight) {
			top = frame.height() + offsetY + 4;
		}
		// If the popup would run past the screen bottom, it goes above the anchor. If that makes
		// top negative, it is centered on screen.
		if (top + ph + marginBottom > height) {
			top = frame.top - ph - marginBottom;
		}

		if (top >= 0) {
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
		} else {
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	public void setBackground(int resId) {
		this.background = resId;
	}

	public void setSeparator(int separator) {
		this.separatorRes = separator;
	}

	public void setTextColor(ColorStateList color) {
		this.textColor = color;
	}

	public void setTextSize(float ts) {
		this.textSize = ts;
	}

	public void setDismissListener(DismissCallback dismissListener) {
		this.dismissListener = dismissListener;
		// Kept here and also passed to PopupDialog, which receives the dismiss event.
		popup.setDismissCallback(dismissListener);
	}

	// 快三 html 获取Drawable
	Html.ImageGetter imageGetter = new ResourceImageGetter(NumberGridPopup.this);
	/**
	 * In a one-line group, column 0 and the last column get the single-line backgrounds. In a
	 * multi-line group, the first line's corners get the top backgrounds and the last line's
	 * corners get the bottom backgrounds, but only without action buttons. Everything else is
	 * middle. For example, 11 items at 5 per line put item 10 at column 0 of the last line, so it
	 * gets bottom-left.
	 */
	private int getCellBackground(int group, int row, int col, int index) {
		// rows为求余数之后的出来的行，rowCounts为一个号码数组分开之后的行数
		int rowCounts_ = rowCounts.get(group);
		if (rowCounts_ == 1) {
			if (col == 0) {
				return dataSource.getSingleLeftBackground(index);
			} else if (col == columns - 1) {
				return dataSource.getSingleRightBackground(index);
			}
		} else {
			if (row == 0) {
				if (col == 0) {
					return dataSource.getTopLeftBackground(index);
				} else if (col == columns - 1) {
					return dataSource.getTopRightBackground(index);
				}
			} else if (row == rowCounts_ - 1) {
				if (col == 0 && !dataSource.hasActionButtons()) {
					return dataSource.getBottomLeftBackground(index);
				} else if (col == columns - 1
						&& !dataSource.hasActionButtons()) {
					return dataSource.getBottomRightBackground(index);
				}
			}
		}

		return dataSource.getMiddleBackground(index);
	}

	/**
	 * With action buttons, a tap only toggles the cell. Without them, the popup closes and reports
	 * the tapped cell.
	 */
	private class CellClickListener implements OnClickListener {

		private int column;

		private int row;

		public CellClickListener(int row, int column) {
			this.row = row;
			this.column = column;
		}

		@Override
		public void onClick(View view) {
			if (!dataSource.hasActionButtons()) {
				if (popup != null) {
					popup.dismiss();
				}
				if (itemListener != null) {
					itemListener.onItemClick(NumberGridPopup.this, row, column);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == selectAllButton) {
			for (ArrayList<ToggleButton> row : buttonRows) {
				for (ToggleButton btn : row) {
					btn.setChecked(true);
				}
			}
		} else if (v == reverseButton) {
			for (ArrayList<ToggleButton> row : buttonRows) {
				for (ToggleButton btn : row) {
					btn.setChecked(!btn.isChecked());
				}
			}
		} else if (v == confirmButton) {
			// Indices are flattened across groups in order. For groups of 3 and 4 items, checking
			// the second item of the first group and the first item of the second gives [1, 3].
			ArrayList<Integer> list = new ArrayList<Integer>();
			int rows = buttonRows.size();
			int pos = 0;
			for (int i = 0; i < rows; ++i) {
				ArrayList<ToggleButton> row = buttonRows.get(i);
				int cols = row.size();
				for (int j = 0; j < cols; ++j) {
					ToggleButton btn = row.get(j);
					if (btn.isChecked()) {
						list.add(pos + j);
					}
				}
				pos += buttonRows.get(i).size();
			}
			if (popup != null) {
				popup.dismiss();
			}
			if (confirmListener != null) {
				confirmListener.onConfirm(this, list);
			}
		}
	}
	
	/**
	 * Static nested class that holds the popup explicitly in order to reach its context.
	 */
	private static class ResourceImageGetter implements Html.ImageGetter {
		NumberGridPopup popup;

		ResourceImageGetter(NumberGridPopup popup) {
			this.popup = popup;
		}

		@Override
		public Drawable getDrawable(String source) {
			// The img source must be a decimal resource id; other text throws
			// NumberFormatException.
			int resId = Integer.parseInt(source);
			Drawable drawable = popup.context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;

		}

	}
}
