/*
 * Shows lottery draw results for one game in one of two modes, picked in onCreate from the intent
 * extras. A JSON "period" extra gives a detail page; without it a list page is built from the
 * cached latest period and period history. On the detail page, games with fixed payouts get
 * hard-coded prize tables at once. Other games send an AwardDetailRequest, and its reply, through
 * onLotteryRequestCompleted and showAwardDetail, fills the sales/pool summary and the prize-level
 * table. On the list page, PeriodListRequests load periods on open and when the footer row is
 * tapped, and tapping a period reopens this activity in detail mode. onClick routes buttons to
 * betting, orders, match detail and sharing, and needLoginOnResume carries a login trip from the
 * order button into onStart.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.PeriodListAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.AwardDetailRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.PeriodListRequest;
import com.netease.caipiao.responses.AwardDetailResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.AwardLevel;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.wxapi.ShareContent;
import com.netease.caipiao.widget.ShareDialog;
import com.netease.caipiao.widget.TableCell;
import com.netease.caipiao.widget.TableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements the click, item-click and request-listener interfaces so that its own views, the
 * period list and its requests all call back into this one object.
 */
public class AwardDetailsActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, LotteryRequestListener {
	/**
	 * Game key that picks every branch below; read from the extras, then replaced by the parsed
	 * period's own game key on the detail page.
	 */
	String gameEn = null;
	/**
	 * Period on show; on the list page it can be null when the cache has none, and then onCreate
	 * sets up nothing past the title and left button.
	 */
	private PeriodInfo periodInfo;
	private ViewFlipper contentFlipper;
	/**
	 * Cleared in onCreate when no period extra is given; it gates the share button, the detail
	 * request and the list setup.
	 */
	private boolean isDetailPage = true;
	private boolean isFirstLoad = true;
	/**
	 * List page's copy of the cached history; its last entry's period name keys the request for
	 * more periods.
	 */
	ArrayList periodInfos;
	private ListView periodList;
	PeriodListAdapter periodAdapter;

	/**
	 * The previous request of each kind is cancelled before a new one replaces it.
	 */
	private PeriodListRequest refreshLoader;
	private PeriodListRequest moreLoader;
	/**
	 * Footer row of the period list; taps on it start paging in onItemClick.
	 */
	private View loadingView;
	private ProgressBar loadingProgress;
	private TextView loadingText;

	/**
	 * Set to 34 dp in onCreate and used as the row height of both tables.
	 */
	private int cellWidth;

	private TableView summaryTable;
	private TableView detailTable;

	/**
	 * Filled from the detail response; poolText is also read by buildShareText, so it stays empty
	 * until a response arrives.
	 */
	private String salesText = "";
	private String poolText = "";

	/**
	 * Set when the order button sends an unlogged user to login; onStart reads it once and clears
	 * it.
	 */
	private boolean needLoginOnResume = false;
	/**
	 * Found in onCreate only when periodInfo is non-null; every table and loading view is added
	 * here.
	 */
	private LinearLayout detailContainer;

	private int pageIndex = 0;
	private int pageSize = 100;

	private void initTitleView() {

		// Any session state other than 1 opens the login screen and sets the flag that onStart
		// reads; a logged-in user gets the orders screen.
		if (AppContext.getInstance().getUserSession().getState() != 1) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setAction("login_from_award_info");
			startActivity(intent);
			needLoginOnResume = true;
		} else {
			Intent intent = new Intent(this, MyOrdersActivity.class);
			intent.putExtra(MyOrdersActivity.DATA_ORDER_TYPE, MyOrdersActivity.ORDER_NORMAL);
			startActivity(intent);
		}
	}

	/**
	 * Puts the footer back to its idle state: spinner hidden and the "click for more" text shown
	 * in black.
	 */
	final void showLoadingFinished() {
		loadingProgress.setVisibility(View.GONE);
		loadingText.setTextColor(getResources().getColor(R.color.black));
		loadingText.setText(getResources()
				.getString(R.string.click_set_more));
	}

	private boolean showTitle = false;

	/**
	 * Builds the detail views for gameEn. The fixed-table branches ignore the arguments, which is
	 * why onCreate passes nulls. The last branch reads sales and pool and needs levelItems to be
	 * non-null, since it calls size on it. summaryTable is built every time but added only in that
	 * last branch.
	 */
	private void showAwardDetail(String salesText, String poolText,
			ArrayList levelItems) {
		// 6 dp top margin, applied only to the level table in the last branch.
		int awardDetailTopMargin = StringUtil.dip2px(this, 6);
		summaryTable = new TableView(this);
		summaryTable.setRowHeight(cellWidth);
		summaryTable.init();

		detailTable = new TableView(this);
		detailTable.init();
		detailTable.setRowHeight(cellWidth);
		// Hard-coded prize tables: a header row followed by label and amount rows, styled like any
		// other table.
		if ("jxssc".equals(gameEn)) {
			String[][] content = {
					{ "奖项", "每注金额" },
					{ "五星奖", "116000" },
					{ "五星通选一等奖", "20000" },
					{ "五星通选二等奖", "200" },
					{ "五星通选三等奖", "30" },
					{ "四星一等奖", "10000" },
					{ "四星二等奖", "88" },
					{ "三星奖", "1160" },
					{ "组三奖", "385" },
					{ "组六奖", "190" },
					{ "二星奖", "116" },
					{ "二星和值", "116" },
					{ "二星组选(对子)", "116" },
					{ "二星组选", "58" },
					{ "一星奖", "11" },
					{ "大小单双", "4" }
			};
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		} else if ("ssc".equals(gameEn)) {
			String[][] content = {
					{ "奖项", "每注金额" },
					{ "五星奖", "100000" },
					{ "五星通选一等奖", "20000" },
					{ "五星通选二等奖", "200" },
					{ "五星通选三等奖", "20" },
					{ "三星奖", "1000" },
					{ "组三奖", "320" },
					{ "组六奖", "160" },
					{ "二星奖", "100" },
					{ "二星和值", "100" },
					{ "二星组选(对子)", "100" },
					{ "二星组选", "50" },
					{ "一星奖", "10" },
					{ "大小单双", "4" }
			};
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		} else if ("kuai2".equals(gameEn)){
			String[][] content = {
					{"奖项","中奖条件","每注金额"},
					{"一等奖","选2个号，猜中开奖的全部两个号码（顺序不限）","75元"},
					{"二等奖","选2个号，猜中开奖的任意一个号码","4元"}
			};
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		} else if (LotteryType.isY11(gameEn)) {
			String[][] content = {
					{ "奖项", "每注金额" }, { "前一(任选一)", "13" }, { "前二", "130" },
					{ "前二组选", "65" }, { "前三", "1170" }, { "前三组选", "195" }, { "任选二", "6" },
					{ "任选三", "19" }, { "任选四", "78" }, { "任选五", "540" },
					{ "任选六", "90" }, { "任选七", "26" }, { "任选八", "9" }
			};

			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		} else if (LotteryType.isKuai3(gameEn)) {
			String[][] content = { { "奖项", "每注金额" }, { "和值", "9-240" },
					{ "三同号通选", "40" }, { "三同号单选", "240" }, { " 三不同号", "40" },
					{ "三连号通选", "10" }, { "二同号复选", "15" }, { "二同号单选", "80" },
					{ "二不同号", "8" } };
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		} else if ("kl8".endsWith(gameEn)) {
			// A header-only table followed by one section per pick count, each a title beside a
			// two-column table of hits and amounts.
			String[][] content = { { "玩法", "猜中个数", "每注金额" }
			};
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
			
			View view = createSectionView("选10", new String[][] {
					{ "10个", "最高500万" }, { "0个", "10" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 9", new String[][] {
					{ "9个", "50000" }, { "8个", "5000" }, { "7个", "400" }, { "6个", "40" }, 
					{ "5个", "6"}, { "0个", "2" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 8", new String[][] {
					{ "8个", "20000"}, { "7个", "700" }, { "6个", "40" }, { "5个", "10" }, 
					{ "4个", "4" }, { "0个", "2" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 7", new String[][] {
					{ "7个", "8000"},  { "6个", "160" }, { "5个", "25" },{ "4个", "4" },
					{ "0个", "2" } });
			detailContainer.addView(view);
			
			view = createSectionView("选 6", new String[][] {
					{ "6个", "600" },  { "5个", "50" }, { "4个", "8" }, { "3个", "4" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 5", new String[][] {
					{ "5个", "250" },  { "4个", "40" }, { "3个", "4" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 4", new String[][] {
					{ "4个", "40" },  { "3个", "10" }, { "2个", "2" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 3", new String[][] {
					{ "3个", "30" },  { "2个", "4" }});
			detailContainer.addView(view);
			
			view = createSectionView("选 2", new String[][] {
					{ "2个", "16" }    });
			detailContainer.addView(view);
			
			view = createSectionView("选 1", new String[][] {
					{ "1个", "4" }   });
			detailContainer.addView(view);
			
			
		} else {

			// hasContent treats null, empty and "0" as absent. With both present the summary is a
			// 2x2 grid: icon headers on top, formatted values below. With one present it becomes a
			// single column, and with neither no summary is added.
			if (hasContent(salesText) && hasContent(poolText)) {
				TableCell[][] someCells = new TableCell[2][2];
				someCells[0][0] = new TableCell(
						createIconLabelView(R.drawable.icon_sale,
								getString(R.string.award_sales)));
				someCells[0][1] = new TableCell(
						createIconLabelView(R.drawable.icon_rmb,
								getString(R.string.award_pool)));
				// Drops everything from the first dot, e.g. "1234.56" becomes "1234", before
				// formatting.
				poolText = poolText.replaceAll("\\..*", "");
				someCells[1][0] = new TableCell(
						createLabelView(StringUtil.formatMoney(salesText)));
				someCells[1][1] = new TableCell(
						createLabelView(StringUtil.formatMoney(poolText)));
				summaryTable.setCells(someCells);
				detailContainer.addView(summaryTable);
			} else {
				if (hasContent(salesText)) {
					TableCell[][] someCells = new TableCell[2][1];
					someCells[0][0] = new TableCell(
							createIconLabelView(R.drawable.icon_sale,
									getString(R.string.award_sales)));
					someCells[1][0] = new TableCell(
							createLabelView(StringUtil.formatMoney(salesText)));
					summaryTable.setCells(someCells);
					detailContainer.addView(summaryTable);
				} else if (hasContent(poolText)) {
					TableCell[][] someCells = new TableCell[2][1];
					someCells[0][0] = new TableCell(
							createIconLabelView(R.drawable.icon_rmb,
									getString(R.string.award_pool)));
					poolText = poolText.replaceAll("\\..*", "");
					someCells[1][0] = new TableCell(
							createLabelView(StringUtil.formatMoney(poolText)));
					summaryTable.setCells(someCells);
					detailContainer.addView(summaryTable);
				}
			}

			// One header row plus one row per level, three columns each; two levels give a 3x3
			// grid.
			String[][] content = new String[levelItems.size() + 1][3];
			content[0][0] = getString(R.string.award_level_type);
			content[0][1] = getString(R.string.award_level_count);
			content[0][2] = getString(R.string.award_level_bonus);
			for (int i = 0; i < levelItems.size(); i++) {
				content[i + 1][0] = ((AwardLevel) levelItems.get(i))
						.getLevelName();
				content[i + 1][1] = ((AwardLevel) levelItems.get(i)).getCount();
				String bonus = StringUtil.formatMoney(((AwardLevel) levelItems.get(i))
						.getBonus());
				// The fraction is cut from the formatted text, so only the part before its first
				// dot is shown.
				bonus = bonus.replaceAll("\\..*", "");
				content[i + 1][2] = bonus;
			}
			((ViewGroup.MarginLayoutParams) detailTable.getLayoutParams()).topMargin = awardDetailTopMargin;
			applyTableStyle(detailTable, content);
			detailContainer.addView(detailTable);
		}
	}
	
	/**
	 * LinearLayout defaults to horizontal, so the title sits left of the table. The table, with
	 * zero width and weight 2, takes two shares of the spare width to the title's one. Every row
	 * is whitened in both columns and its first column turned black, so each row needs at least
	 * two cells.
	 */
	private View createSectionView(String title, String[][] content) {
		LinearLayout layout = new LinearLayout(this);
		SectionTitleView titleView = new SectionTitleView(this, this, title);
		layout.setPadding(0, StringUtil.dip2px(this, 6), 0, 0);
		((LinearLayout.LayoutParams)titleView.getLayoutParams()).weight = 1;
		TableView table = new TableView(this);
		((LinearLayout.LayoutParams)table.getLayoutParams()).width = 0;
		((LinearLayout.LayoutParams)table.getLayoutParams()).weight = 2;
		table.init();
		table.setContent(content, highlightColor, textSizeSp);
		View[][] cells = table.getCells();
		for (int i = 0; i < cells.length; i++) {
			cells[i][0].setBackgroundColor(Color.WHITE);
			cells[i][1].setBackgroundColor(Color.WHITE);
			((TextView)cells[i][0]).setTextColor(Color.BLACK);
		}
		layout.addView(titleView);
		layout.addView(table);
		
		return layout;
		
	}

	/**
	 * Header cell for the summary: an icon beside a label on the header background, centred. The
	 * sale icon is pulled up 2 dp so it lines up with its label.
	 */
	private View createIconLabelView(int imgRes, String str) {
		LinearLayout ll = new LinearLayout(this);
		ImageView iv = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (imgRes == R.drawable.icon_sale) {
			lp.topMargin = -StringUtil.dip2px(this, 2);
		}
		iv.setLayoutParams(lp);
		iv.setImageResource(imgRes);

		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText(str);
		tv.setTextSize(textSizeSp);
		tv.setTextColor(textColor);
		tv.setPadding(StringUtil.dip2px(this, 5), 0, 0, 0);

		ll.addView(iv);
		ll.addView(tv);
		ll.setBackgroundColor(headerBgColor);
		ll.setGravity(Gravity.CENTER);
		return ll;
	}

	/**
	 * Value cell of the summary: centred text in the highlight colour on white.
	 */
	private View createLabelView(String str) {
		TextView tv = new TextView(this);
		tv.setText(str);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(highlightColor);
		tv.setBackgroundColor(Color.WHITE);
		return tv;
	}

	/**
	 * setContent first colours the text with highlightColor, and this loop then restyles the
	 * cells. Row 0 gets the header background and textColor. Body rows turn white; their first
	 * column takes textColor, middle columns turn black, and the last column keeps the highlight.
	 * In a three-column level row the name uses textColor, the count is black and the bonus stays
	 * highlighted.
	 */
	private void applyTableStyle(TableView table, String[][] content) {
		table.setContent(content, highlightColor, textSizeSp);
		View[][] cells = table.getCells();
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (i == 0) {
					cells[i][j].setBackgroundColor(headerBgColor);
					((TextView) cells[i][j]).setTextColor(textColor);
				} else {
					cells[i][j].setBackgroundColor(Color.WHITE);
					if (j == 0) {
						((TextView) cells[i][j]).setTextColor(textColor);
					} else if (j == cells[i].length - 1) {

					} else {
						((TextView) cells[i][j]).setTextColor(Color.BLACK);

					}
				}
			}
		}
	}

	/**
	 * Defaults only: textColor and highlightColor are replaced from resources in onCreate.
	 */
	private int headerBgColor = 0xfffcfbf6;
	int textColor = 0xffb68f5b;
	private int highlightColor = 0xffb82325;
	private float textSizeSp = 15;

	/**
	 * Runs only on the detail page. It turns the right title button into a share icon with no
	 * text, and its clicks go to onClick.
	 */
	private void showShareButton() {
		if (isDetailPage) {
			getRightButton().setText("");
			Drawable arrowDrawable = getResources().getDrawable(
					R.drawable.icon_share);
			getRightButton().setCompoundDrawablesWithIntrinsicBounds(null,
					null, arrowDrawable, null);
			getTitleDivider().setVisibility(View.VISIBLE);
			getRightButton().setVisibility(View.VISIBLE);
			getRightButton().setOnClickListener(this);
		}
	}

	/**
	 * "0" counts as no content, so a pool of "0" hides the pool cell.
	 */
	private static boolean hasContent(String str) {
		return (str != null && str.length() > 0 && !"0".equals(str));
	}

	// Maps each named period to its PeriodInfo; entries without a period name are skipped
	static HashMap buildPeriodMap(ArrayList list) {
		// A null or empty list gives an empty map; when names repeat, the later entry wins.
		HashMap map = new HashMap();
		if (list != null && list.size() > 0) {
			for (Object item : list) {
				PeriodInfo info = (PeriodInfo) item;
				if (!TextUtils.isEmpty(info.getPeroidName())) {
					map.put(info.getPeroidName(), info);
				}
			}
		}
		return map;
	}

	/**
	 * Analytics use the game key as the page name.
	 */
	@Override
	protected final String getAnalysisName() {
		return gameEn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_button :
				initTitleView();
				break;
			case R.id.vs_detail_btn :
			case R.id.view_vs_detail :
				Intent intent_vs = new Intent(AwardDetailsActivity.this,
						VsDetailActivity.class);
				intent_vs.putExtra("gameEn", gameEn);
				// The draw number and period are passed only when they are not empty.
				if (!StringUtil.isEmpty(periodInfo.getAwardNo())) {
					intent_vs.putExtra("awardNumber", periodInfo.getAwardNo());
				}
				if (!StringUtil.isEmpty(periodInfo.getPeroidName())) {
					intent_vs.putExtra("period", periodInfo.getPeroidName());
				}

				startActivity(intent_vs);

				break;

			case R.id.go_text :
			case R.id.list_go_text :
				// Betting opens only while a selling period exists, otherwise a toast shows.
				// Sports games go to MatchBetActivity, the rest to BettingActivity.
				String period = LotteryUtil.getSellingPeriod(gameEn);
				if (StringUtil.isEmpty(period)) {
					ToastUtil.show(this,
							getString(R.string.lottery_is_expiring));
				} else {
					Intent intent = new Intent(this, BettingActivity.class);
					if (LotteryGame.isSportsGame(gameEn)) {
						intent = new Intent(this, MatchBetActivity.class);
					}
					intent.putExtra("gameEn", gameEn);
					intent.putExtra("period", period);
					startActivity(intent);
				}
				break;

			case R.id.btn_right :
				// Two texts are built: the plain share text with a comma and a fixed suffix for
				// the dialog, and a ShareContent with title, description, icon and a page URL. The
				// URL is built from the configured server plus the game key and period name.
				ShareDialog dialog = new ShareDialog(this);
				String weibo = buildShareText()
						+ getString(R.string.symbol_comma)
						+ getString(R.string.weibo_content_award_detail_1);

				ShareContent c = new ShareContent();

				String gameStr = LotteryType.getGameStrByGameEn(this, gameEn);
				c.description = buildShareText();
				c.title = gameStr + "开奖啦";
				c.thumbnail = BitmapFactory.decodeResource(getResources(),
						R.drawable.for_wx_icon);

				String prefix = "http://" + AppContext.getInstance().getConfig().getServer().getUrl()
						+ "/";

				c.webpageUrl = prefix + "awardLevelDetails_share.html?gameEn=" + gameEn
						+ "&period=" + periodInfo.getPeroidName();

				dialog.init(this, 5, weibo, c);
				dialog.showAt(getRightButton());
				break;

		}
	}

	/**
	 * Builds a header line (game, period and draw label) and the draw number on the next line. For
	 * ssq, dlt, qlc and kl8 the number is split on ':' and the two parts are labelled, e.g. "01
	 * 02:03" gives "01 02" and "03", so for those games it needs a colon.
	 */
	private String buildShareText() {
		String str = "";
		String gameStr = LotteryType.getGameStrByGameEn(this, gameEn)
				+ getString(R.string.payout) + getString(R.string.the)
				+ periodInfo.getPeroidName() + getString(R.string.period)
				+ getString(R.string.award_no) + getString(R.string.symbol_colon);
		String lineFeed = "\n";
		String awardNo = "";
		String[] awardNo_split = periodInfo.getAwardNo().split(":");
		if ("ssq".equals(gameEn)) {
			awardNo = getString(R.string.weibo_content_award_detail_red_ball)
					+ " " + awardNo_split[0]
					+ " "
					+ getString(R.string.weibo_content_award_detail_blue_ball)
					+ " " + awardNo_split[1];
		} else if ("dlt".equals(gameEn)) {
			awardNo = getString(R.string.weibo_content_award_detail_front)
					+ " " + awardNo_split[0]
					+ " "
					+ getString(R.string.weibo_content_award_detail_back)
					+ " " + awardNo_split[1];
		} else if ("qlc".equals(gameEn)) {
			awardNo = getString(R.string.weibo_content_award_detail_basic_number)
					+ " " + awardNo_split[0]
					+ " "
					+ getString(R.string.weibo_content_award_detail_special_number)
					+ " " + awardNo_split[1];
		} else if ("kl8".equals(gameEn)) {
			awardNo = awardNo_split[0] + " "
					+ getString(R.string.award_frisbee) + awardNo_split[1];
		} else {
			awardNo = periodInfo.getAwardNo();
		}
		str = gameStr + lineFeed + awardNo;
		// The nested checks drop qlc and x3d, so the pool line is added only for ssq, dlt and qxc.
		if ("ssq".equals(gameEn) || "dlt".equals(gameEn) ||

				"qxc".equals(gameEn) || "qlc".equals(gameEn)

				|| "x3d".equals(gameEn)) {
			if (!"qlc".equals(gameEn)) {
				if (!"x3d".equals(gameEn)) {
					str += lineFeed
							+ getString(R.string.award_pool_default)
							+ StringUtil.formatMoney(poolText)
							+ getString(R.string.yuan);
				}
			}
		}
		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras, because getString is called on them directly.
		Bundle extras = getIntent().getExtras();
		String period = extras.getString("period");
		gameEn = extras.getString("gameEn");
		if (!StringUtil.isEmpty(period)) {
			// The page name is chosen by mode before super.onCreate is called.
			pageName = "award_detail";
		} else {
			pageName = "award_list";
		}
		super.onCreate(savedInstanceState);
		cellWidth = StringUtil.dip2px(this, 34);

		setContentView(R.layout.award_details_activity);

		textColor = getResources().getColor(R.color.tc_default);
		highlightColor = getResources().getColor(R.color.tc_red);

		if (!StringUtil.isEmpty(period)) {
			// Detail mode: the extra is a JSON PeriodInfo, the same form onItemClick writes, and
			// its game key replaces the one from the extras.
			periodInfo = (PeriodInfo) JsonParser.getInstance().fromJson(
					period, PeriodInfo.class);
			gameEn = periodInfo.getGameEn();

			setTitle(getString(R.string.award_period_details));
		} else {
			isDetailPage = false;
			// List mode: the latest cached period, which may be null.
			periodInfo = AppContext.getInstance().getAwardCache().getLatestPeriod(gameEn);
			setTitle(LotteryType.getGameStrByGameEn(this, gameEn));
		}
		showLeftButton();
		contentFlipper = (ViewFlipper) findViewById(R.id.content_panel);
		if (periodInfo != null) {
			LotteryUtil.fillAwardSummary(this, findViewById(R.id.award_summary),
					gameEn, periodInfo, true, false);
			TextView timeView = (TextView) findViewById(R.id.time);
			// Only the text before the first space of the award time is shown; a null time is set
			// as is.
			if (periodInfo.getAwardTime() != null) {
				timeView.setText(periodInfo.getAwardTime().split(" ")[0]);
			} else {
				timeView.setText(periodInfo.getAwardTime());
			}
			timeView.setTextSize(12);
			((TextView) findViewById(R.id.game_name)).setTextSize(16);
			((TextView) findViewById(R.id.period)).setTextSize(12);

			findViewById(R.id.go_text)
					.setOnClickListener(this);
			TextView goButton = (TextView) findViewById(R.id.go_text);
			goButton.setText(LotteryType.getGameStrByGameEn(this,
					gameEn)
					+ getString(R.string.bet));

			TextView list_go_text = (TextView) findViewById(R.id.list_go_text);
			list_go_text.setText(LotteryType.getGameStrByGameEn(this,
					gameEn)
					+ getString(R.string.bet));
			list_go_text.setOnClickListener(this);
		

			findViewById(R.id.order_button).setOnClickListener(this);

			// The match-detail button appears only for the two football games.
			if ("football_9".equals(gameEn)
					|| "football_sfc".equals(gameEn)) {
				Button button = (Button) findViewById(R.id.vs_detail_btn);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(this);
			}

			detailContainer = (LinearLayout) findViewById(R.id.detail_content);

			// Fixed-payout games get their static tables at once with no request. showShareButton
			// does nothing in list mode.
			if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)
					|| LotteryType.isY11(gameEn) || "kl8".equals(gameEn)
					|| LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn)) {
				showAwardDetail(null, null, null);
				showShareButton();
			} else {
				// The loading page is a placeholder until the request replies;
				// onLotteryRequestCompleted clears the container. In list mode these games leave
				// the container untouched.
				if (isDetailPage) {
					detailContainer.removeAllViews();
					View loadingView = View.inflate(this,
							R.layout.loading_page, null);
					ProgressBar progress = (ProgressBar) loadingView
							.findViewById(R.id.progress);
					TextView loadingText = (TextView) loadingView
							.findViewById(R.id.loading_text);
					loadingView.setVisibility(View.VISIBLE);
					loadingView.findViewById(R.id.loading_view)
							.setVisibility(View.VISIBLE);
					// One params object is shared by the spinner and the text: 3 dp left and 100
					// dp top.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(StringUtil.dip2px(this, 3), StringUtil.dip2px(this, 100), 0,
							0);
					progress.setLayoutParams(lp);
					loadingText.setLayoutParams(lp);
					detailContainer.addView(loadingView);

					AwardDetailRequest loader = new AwardDetailRequest();
					loader.setPeriod(periodInfo.getGameEn(), periodInfo
							.getPeroidName());
					loader.setListener(this);
					loader.execute(false);
				}

			}

			// List mode wires up the footer, adapter, cached history and the refresh request.
			if (!isDetailPage) {
				loadingView = View.inflate(this, R.layout.loading_item, null);
				loadingProgress = (ProgressBar) loadingView
						.findViewById(R.id.progress);
				loadingText = (TextView) loadingView
						.findViewById(R.id.loading);
				loadingText.setTextColor(getResources().getColor(
						R.color.black));
				showLoadingFinished();

				periodList = (ListView) findViewById(R.id.period_list);
				periodAdapter = new PeriodListAdapter(this);
				periodList.setSelector(android.R.color.transparent);
				periodList.addFooterView(loadingView);
				periodList.setAdapter(periodAdapter);

				// The Vector is copied into periodInfos, which the adapter shows and paging reads.
				Vector v = AppContext.getInstance().getAwardCache()
						.getPeriodHistory(gameEn);
				if (v != null) {
					periodInfos = new ArrayList();
					for (int i = 0; i < v.size(); i++) {
						periodInfos.add(v.elementAt(i));
					}

					periodAdapter.setItems(periodInfos);
				}
				
				periodList.setOnItemClickListener(this);
				String mostRecentPeriod = "";
				// The previous refresh request is cancelled before it is replaced.
				if (refreshLoader != null) {
					refreshLoader.cancel();
				}
				LotteryGame gameInfo = AppContext
						.getInstance().getGameList()
						.getGameInfoByGameEn(gameEn);
				if (gameInfo != null) {
					PeriodInfo curPeriod = gameInfo.getCurPeriod();
					if (curPeriod != null) {
						mostRecentPeriod = curPeriod.getPeroidName();
					}
				}

				// The refresh runs only when the game list knows a current period name.
				if (!TextUtils.isEmpty(mostRecentPeriod)) {
					refreshLoader = new PeriodListRequest(
							gameEn, mostRecentPeriod);
					refreshLoader.start();
					refreshLoader.setListener(new PeriodListLoadListener(this, true));
				}

			} else {
				// Detail mode moves the flipper one child forward; list mode stays on the first.
				contentFlipper.showNext();
			}

		}

	}

	/**
	 * A footer tap first starts paging. Footer positions come after the adapter's items, so the
	 * bounds check then ends the call: with 20 items the footer sits at position 20, which equals
	 * getCount.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (view.getId() == R.id.loading_item) {
			loadingProgress.setVisibility(View.VISIBLE);
			loadingText.setTextColor(getResources()
					.getColor(R.color.black));
			loadingText.setText(getResources().getString(
					R.string.loading));

			if (moreLoader != null) {
				moreLoader.cancel();
			}
			// Paging continues from the oldest period shown: the request is keyed on the last
			// entry's period name. The request is skipped when there is no entry, or when that name
			// or gameEn is null.
			if (periodInfos != null && !periodInfos.isEmpty()
					&& ((PeriodInfo) periodInfos.get(periodInfos.size() - 1))
					.getPeroidName() != null
					&& gameEn != null) {
				moreLoader = new PeriodListRequest(
						gameEn,
						((PeriodInfo) periodInfos.get(periodInfos
								.size() - 1)).getPeroidName());
				moreLoader.start();
				moreLoader.setListener(new PeriodListLoadListener(this, false));
			}
		}

		if (position < 0 || position >= periodAdapter.getCount()) {
			return;
		}

	
		// Opens a new instance in detail mode, passing the tapped period as JSON.
		PeriodInfo pi = (PeriodInfo) periodAdapter.getItem(position);
		if (pi != null) {
			Intent intent = new Intent(this, AwardDetailsActivity.class);
			String data = JsonParser.getInstance().toJson(pi);
			intent.putExtra("period", data);
			startActivity(intent);
		}

	}

	/**
	 * Clears the loading placeholder first. On success the reply is read as an
	 * AwardDetailResponse, and sales and pool are stored for sharing. On failure an empty view
	 * with a hint is shown.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		detailContainer.removeAllViews();
		if (response.isSuccessful()) {
			AwardDetailResponse r = (AwardDetailResponse) response;
			ArrayList levelItems = r.getAwardLevels();
			salesText = r.getSales();
			poolText = r.getPool();
			showAwardDetail(salesText, poolText, levelItems);
			showShareButton();
		} else {
			View emptyView = View.inflate(this, R.layout.list_empty_view,
					null);
			TextView hintText = (TextView) emptyView
					.findViewById(R.id.hint_text);
			hintText.setText(getResources().getString(
					R.string.no_detail_info));
			detailContainer.addView(emptyView);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If the login trip from the order button ended logged in, the user goes on to orders. The
		// flag is cleared either way, so this happens once.
		if (needLoginOnResume
				&& AppContext.getInstance().getUserSession().getState() == 1) {
			initTitleView();
		}

		needLoginOnResume = false;
	}

	private ArrayList levelItems = new ArrayList();

}
