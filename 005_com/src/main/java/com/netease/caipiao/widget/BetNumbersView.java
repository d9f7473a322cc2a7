/*
 * Horizontal row that shows a bet item's numbers as coloured HTML text, can show a line with the
 * rule text, bet count and amount, and has an arrow icon on the right that is hidden while the
 * view is disabled or not clickable. The constructor builds a fixed tree: a weighted vertical
 * column holding numbersContainer above infoContainer, then the arrow column. bindBetItem empties
 * both containers and fills them again, so it can be called again to rebind. showRules comes only
 * from the XML attribute, and setLargeTextSize affects only later bindBetItem calls.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.StyleableAttrs;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.StringUtil;

public class BetNumbersView extends LinearLayout {
	private String mainNumber, extraNumber;
	private int style = 2;
	private TextView mainTextView, ruleTextView, amountTextView;
	private boolean showRules = false;
	private boolean highlighted = false;
	/**
	 * In sp; only read when bindBetItem creates the numbers text, 16.5 by default and 18.5 after
	 * setLargeTextSize.
	 */
	private float textSize = 16.5f;
	private int iconRes = R.drawable.icon_right;
	private ViewGroup numbersContainer;
	private ViewGroup infoContainer;
	private ImageView arrowIcon;

	public BetNumbersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getIndex returns positions in the styleable array, so case 0 is its first attribute,
		// which is read as showRules.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.betNumbersView, 0, 0);
		if (typedArray != null) {
			final int N = typedArray.getIndexCount();
			for (int i = 0; i < N; ++i) {
				int attr = typedArray.getIndex(i);
				switch (attr) {
				case 0: // showRules
					showRules = typedArray.getBoolean(attr, showRules);
					break;
				default:
					break;
				}
			}
		}
		typedArray.recycle();

		Context tmpContext = getContext();
		LinearLayout.LayoutParams params;
		LinearLayout layout;
		setOrientation(LinearLayout.HORIZONTAL);
		layout = new LinearLayout(tmpContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 lets the column take all the width the arrow column leaves.
		params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		layout.setLayoutParams(params);
		addView(layout);
		numbersContainer = new LinearLayout(tmpContext);
		// 1x1 placeholder that the first bindBetItem removes with removeAllViews.
		View empty = new View(tmpContext);
		params = new LinearLayout.LayoutParams(1, 1);
		empty.setLayoutParams(params);
		((LinearLayout) numbersContainer).addView(empty);
		((LinearLayout) numbersContainer).setOrientation(LinearLayout.HORIZONTAL);
		// Height 0 with weight 1 fills whatever height infoContainer leaves in the column.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, 1.0f);
		numbersContainer.setLayoutParams(params);
		layout.addView(numbersContainer);
		infoContainer = new LinearLayout(tmpContext);
		((LinearLayout) infoContainer).setOrientation(LinearLayout.HORIZONTAL);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoContainer.setLayoutParams(params);
		layout.addView(infoContainer);
		layout = new LinearLayout(tmpContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 12dp gap between the numbers column and the arrow.
		params.setMargins(StringUtil.dipToPx(tmpContext, 12), 0, 0, 0);
		layout.setLayoutParams(params);
		addView(layout);
		arrowIcon = new ImageView(tmpContext);
		arrowIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		arrowIcon.setImageResource(iconRes);
		layout.addView(arrowIcon);

	}

	public final void setLargeTextSize() {
		this.textSize = 18.5f;
	}

	/**
	 * Each call rebuilds the child views, so earlier text views are dropped and the fields point
	 * to the new ones.
	 */
	public final void bindBetItem(BetItem item) {
		if (item == null || item == null)
			return;

		numbersContainer.removeAllViews();
		infoContainer.removeAllViews();
		if (showRules) {
			ruleTextView = new TextView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ruleTextView.setLayoutParams(params);
			ruleTextView.setText(item.getRuleDescInOrder());
			ruleTextView.setTextSize(14);
			ruleTextView.setTextColor(getContext().getResources().getColorStateList(R.color.clickable_light_text_color));
			infoContainer.addView(ruleTextView);

			amountTextView = new TextView(getContext());
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = StringUtil.dipToPx(getContext(), 8);
			amountTextView.setLayoutParams(params);
			amountTextView.setGravity(Gravity.LEFT);
			// For example, 3 bets at a unitPrice of 2 show "3", the bets string, " 6" and the yuan
			// string.
			amountTextView.setText(item.getBetCount() + getContext().getResources().getString(R.string.bets) + " "
					+ (item.getBetCount() * item.unitPrice()) + getContext().getResources().getString(R.string.yuan));
			amountTextView.setTextColor(getContext().getResources().getColorStateList(R.color.clickable_light_text_color));
			amountTextView.setTextSize(14);
			infoContainer.addView(amountTextView);
		} else {
			infoContainer.setVisibility(View.GONE);
		}

		String number;
		// A ':' splits main from extra numbers, so "01 02:03" gives main "01 02" and extra "03";
		// any parts after the second are ignored.
		number = item.getStakeNumber(false, "");
		if (!StringUtil.isEmpty(number)) {
			String[] tmp = number.split(":");
			mainNumber = tmp[0];
			extraNumber = null;
			if (tmp.length > 1)
				extraNumber = tmp[1];
			LinearLayout.LayoutParams params;
			TextView tv = new TextView(getContext());
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = StringUtil.dipToPx(getContext(), 3);
			tv.setLayoutParams(params);
			tv.setTextSize(textSize);
			mainTextView = tv;
			numbersContainer.addView(mainTextView);
			String mainCodesColor = "#B92626", extraCodesColor = "#588FCD";
			String mainCodes = mainNumber;
			String extraCodes = extraNumber;
			String s = "";
			// Each non-empty part gets its own font tag with a leading space; if both are empty,
			// the text view stays blank.
			if (!StringUtil.isEmpty(mainCodes)) {
				s += "<font color='" + mainCodesColor + "'>";
				s += " " + mainCodes;
				s += "</font>";
			}
			if (!StringUtil.isEmpty(extraCodes)) {
				s += "<font color='" + extraCodesColor + "'>";
				s += " " + extraCodes;
				s += "</font>";
			}
			if (!StringUtil.isEmpty(s))
				mainTextView.setText(Html.fromHtml(s));
		}
	}

	public final void useNewIcon() {
		this.iconRes = R.drawable.icon_right_new;
		// Applies at once, since the arrow already exists.
		arrowIcon.setImageResource(iconRes);
	}

	public final void setHighlighted() {
		highlighted = true;
	}

	/**
	 * setClickable and setEnabled both toggle the arrow, so whichever is called last decides.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		if (clickable) {
			arrowIcon.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			arrowIcon.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setVisibility(View.GONE);
		}
	}
}
