/*
 * Lays out the numbers of a lottery bet, either as round number balls (STYLE_ICON) or as one
 * HTML-coloured TextView (STYLE_TEXT). Both setChosenResult overloads remove the old children and
 * then get a parent from getContainer. That parent is this view, or, with ELLIPSIZE_SCROLLABLE, a
 * new row inside a HorizontalScrollView. style, ellipsize, singleLine, onlyNumber and noSeparator
 * are read only while views are built, so set them before setChosenResult.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.Tools;

public class ChosenBallsView extends LinearLayout {
	
	public final static int ELLIPSIZE_END = 0;
	public final static int ELLIPSIZE_SCROLLABLE = 1;
	public final static int STYLE_ICON = 1;
	public final static int STYLE_TEXT = 2;

	public ChosenBallsView(Context context) {
		super(context);
	}
	
	/**
	 * 是否单行显示
	 */
	private boolean singleLine = false;
	
	/**
	 * 数字显示格式
	 */
	private int style = STYLE_TEXT;
	
	/**
	 * ellipsize显示模式
	 */
	private int ellipsize = ELLIPSIZE_END;
	
	/**
	 *是否只显示数字
	 */
	private boolean onlyNumber = true;
	
	//无分隔符的数字显示
	private boolean noSeparator = false;

	public ChosenBallsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 设置单行显示数字
	 * @param singleLine
	 */
	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}
	
	public void setChosenResult(BetItem betItem)
	{
		if(betItem != null)
		{
			removeAllViews();
			initWidget(betItem);
		}
	}
	
	/**
	 * 设置是否只显示号码 默认为true
	 * @param onlyNumber
	 */
	public void setOnlyNumber(boolean onlyNumber)
	{
		this.onlyNumber = onlyNumber;
	}
	
	
	public static int getEllipsizeEnd() {
		return ELLIPSIZE_END;
	}

	public static int getEllipsizeScrollable() {
		return ELLIPSIZE_SCROLLABLE;
	}

	public static int getStyleIcon() {
		return STYLE_ICON;
	}

	public static int getStyleText() {
		return STYLE_TEXT;
	}

	public int getEllipsize() {
		return ellipsize;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	/**
	 * 设置是否使用无分隔符的数字显示
	 * @param noSeparator 默认值为false
	 */
	public void setNoSeparator(boolean noSeparator) {
		this.noSeparator = noSeparator;
	}

	/**
	 * Each call with ELLIPSIZE_SCROLLABLE adds another scroll view, which is why both callers
	 * remove all children first.
	 */
	private ViewGroup getContainer(int ellipsize) {
		LinearLayout container = this;
		if (ellipsize == ELLIPSIZE_SCROLLABLE) {
			container = new LinearLayout(getContext());
			container.setOrientation(HORIZONTAL);
			container.setGravity(Gravity.CENTER);
			container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			container.setHorizontalScrollBarEnabled(false);
			HorizontalScrollView scroll = new HorizontalScrollView(getContext());
			scroll.setFillViewport(true);
			scroll.setHorizontalScrollBarEnabled(false);
			scroll.addView(container);
			addView(scroll);
		}
		return container;
	}

	public void setEllipsize(int ellipsize) {
		this.ellipsize = ellipsize;
	}
	
	public void setChosenResult(String gameEn, String result, String separator) {
		if (result == null || result.length() == 0)
			return;
		removeAllViews();
		ViewGroup container = getContainer(ellipsize);
		// separator is a regular expression, e.g. "01 02|03" split on "\\|" gives the groups "01
		// 02" and "03".
		String[] result_chars = result.split(separator);
		// In icon style only results with one or two groups are drawn, all with ball_red; a result
		// with any other group count adds nothing. Each group is split on single spaces, so "01
		// 02" gives two balls.
		if (style == STYLE_ICON) {
			if (result_chars.length == 1) {
				String[] nums = result_chars[0].split(" ");
				for (int i = 0; i < nums.length; i++) {
					TextView tv = (TextView) getBall(nums[i]);
					tv.setBackgroundResource(R.drawable.ball_red);
					container.addView(tv);
				}
			}
			if (result_chars.length == 2) {
				for (int k = 0; k < result_chars.length; k++) {
					String[] nums = result_chars[k].split(" ");
					for (int i = 0; i < nums.length; i++) {
						TextView tv = (TextView) getBall(nums[i]);
						tv.setBackgroundResource(R.drawable.ball_red);
						container.addView(tv);
					}
				}
			}
		} else {
			// In text style the first group is the red part, and a second group becomes the blue
			// part only when there are exactly two groups.
			String[] red_result_chars = { result_chars[0] };
			String[] blue_result_chars = null;
			if (result_chars.length == 2) {
				blue_result_chars = new String[] { result_chars[1] };
			}
			TextView tv = (TextView) getNumbersText(red_result_chars, blue_result_chars);
			container.addView(tv);
		}
	}
	
	public int getStyle() {
		return style;
	}
	
	 /**
	  * @param style STYLE_ICON or STYLE_TEXT
	  */
	public void setStyle(int style) {
		this.style = style;
	}
	

	private void initWidget(BetItem item)
	{
		if(item != null)
		{
			ViewGroup container = getContainer(ellipsize);
			String gametype = item.getGameEn();
			//红蓝球类型（大乐透、双色球）
			if (gametype.equals("dlt") || gametype.equals("ssq")){
				String[] redItems = item.getChosenNumbers(0);
				String[] blueItems = item.getChosenNumbers(1);
				if (style == STYLE_ICON) {
					for (int i = 0; redItems != null && i < redItems.length; i++) {
						View view = getBall(redItems[i]);
						view.setBackgroundResource(R.drawable.ball_red);
						container.addView(view);
					}
					for (int j = 0; blueItems != null && j < blueItems.length; j++) {
						View view = getBall(blueItems[j]);
						view.setBackgroundResource(R.drawable.ball_blue);
						container.addView(view);
					}
				}
				else if(style == STYLE_TEXT)
				{
					TextView view = (TextView) getNumbersText(redItems, blueItems);
					if(view != null)
						container.addView(view);
				}
			}
			
			//x3d：每注三位数字
			else if (gametype.equals("x3d")){
				// For "x3d" the stake string holds space-separated bets. The first three
				// characters of each bet become three balls, e.g. "123 456" gives 1,2,3 then
				// 4,5,6. Every bet needs at least three characters.
				String betNumbers = item.getStakeNumber(false, onlyNumber, "");
				if(betNumbers != null && betNumbers.length() > 0)
				{
					if (style == STYLE_ICON) {
						String[] betNumsArray = betNumbers.split(" ");
						for (int i = 0; i < betNumsArray.length; i++) {
							View view = getBall("" + betNumsArray[i].charAt(0));
							view.setBackgroundResource(R.drawable.ball_red);
							container.addView(view);
							view = getBall("" + betNumsArray[i].charAt(1));
							view.setBackgroundResource(R.drawable.ball_red);
							container.addView(view);
							view = getBall("" + betNumsArray[i].charAt(2));
							view.setBackgroundResource(R.drawable.ball_red);
							container.addView(view);
							// The params are the LinearLayout.LayoutParams object set in getBall,
							// so the cast holds. The 10 dip right margin on each third ball leaves
							// a gap between bets.
							LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
							params.rightMargin = getPixel(10);
						}
					}
					else
					{
						TextView view = (TextView) getNumbersText(betNumbers);
						if(view != null)
							container.addView(view);
					}
				}
				
			}
			else{	
				if (style == STYLE_ICON) {
					// Groups with no numbers are skipped, and the last ball of each drawn group
					// gets a 10 dip right margin so the groups stay visually apart.
					for (int i = 0; i < item.getGroupCount(); i++) {
						String[] betNumsArray = item.getChosenNumbers(i);
						if(betNumsArray == null || betNumsArray.length <= 0)
							continue;
						for (int j = 0; betNumsArray != null && j < betNumsArray.length; j++) {
							View view = getBall(betNumsArray[j]);
							view.setBackgroundResource(R.drawable.ball_red);
							container.addView(view);
							if (j == betNumsArray.length - 1) {
								LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
								params.rightMargin = getPixel(10);
							}
						}
					}
				} else {
					String betNumsArray = item.getStakeNumber(false, onlyNumber, "");
					TextView view = (TextView) getNumbersText(betNumsArray);
					if(view != null)
						container.addView(view);
				}
			}
		}

	}

	private int getPixel(int Dip) {
		return Tools.getPixelByDip(getContext(), Dip);
	}

	private View getNumbersText(String betnumber) {
		// With noSeparator each "|" becomes a space, e.g. "01 02|03" gives "01 02 03".
		if(noSeparator)
			betnumber = betnumber.replaceAll("\\|", " ");
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		view.setSingleLine(singleLine);
		view.setEllipsize(TextUtils.TruncateAt.END);
		// A null or empty number string becomes "", so a TextView is still returned. The string is
		// placed inside a font tag and parsed by Html.fromHtml, so any markup in it is interpreted
		// as HTML.
		betnumber = Tools.isEmpty(betnumber) ? "" : betnumber;
		view.setText(
				Html.fromHtml("<font color='#c4110c'>" + betnumber + "</font>"));
		
		return view;
	}

	private View getNumbersText(String[] redNumbers, String[] blueNumbers) {
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		view.setSingleLine(singleLine);
		view.setEllipsize(TextUtils.TruncateAt.END);
		String text = "";

		// Each number is preceded by a space, so the text starts with a space, e.g. {"01","02"}
		// gives " 01 02" inside the font tag.
		if (redNumbers != null && redNumbers.length > 0) {
			text += "<font color='#c4110c'>";
			for (int i = 0; i < redNumbers.length; i++) {
				text += " " + redNumbers[i];
			}
			text += "</font>";
		}

		if (blueNumbers != null && blueNumbers.length > 0) {
			text += "<font color='#0e57c4'>";
			for (int i = 0; i < blueNumbers.length; i++) {
				text += " " + blueNumbers[i];
			}
			text += "</font>";
		}

		// Returns null when both arrays are null or empty; the callers in initWidget check for
		// that before adding the view.
		if (TextUtils.isEmpty(text)) {
			return null;
		} else {
			view.setText(Html.fromHtml(text));
		}
		return view;
	}

	/**
	 * Builds a fixed 30 by 30 dip square with centred white text; the caller sets the ball
	 * background.
	 */
	private View getBall(String text) {
		TextView view = new TextView(getContext());
		LayoutParams params = new LayoutParams(getPixel(30), getPixel(30));
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setClickable(false);
		return view;
	}

}
