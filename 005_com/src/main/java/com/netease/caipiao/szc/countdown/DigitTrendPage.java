/*
 * Shows a trend chart of recent draws in a PokerTrendView, with up to three digit-position tabs
 * for rules 4 and 5. loadAward is the central path: tab clicks and slider moves change selectedTab
 * or maxCount and then call it again with the stored gameEn, rule and showLoading, and it builds
 * TrendRecord rows from TrendAwardHelper's list. Chart options come from default SharedPreferences
 * keyed by game. createView must run first, because it inflates the layout and sets chart, prefs
 * and the tab fields.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.trendcharts.PokerTrendView;
import com.netease.caipiao.common.trendcharts.FeiyuTrendChart;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.trendcharts.TrendRecord;
import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.List;

public class DigitTrendPage extends RecentAwardPanel implements View.OnClickListener {
	/**
	 * Tab positions 0, 1 and 2 are the digit positions used by buildChartData; selectedTab indexes
	 * these buttons and tabColors alike.
	 */
	ToggleButton[] tabButtons = new ToggleButton[3];
	int[] tabColors = new int[] { TrendChartRenderer.colorHitHighlight, TrendChartRenderer.colorDivider, TrendChartRenderer.colorLabelDark };
	int[] tabLabels = new int[] { R.string.baiwei, R.string.shiwei, R.string.gewei };
	PokerTrendView chart;
	ViewGroup tabContainer;
	int selectedTab;
	/**
	 * Number of rows drawn: 5 by default, 10 after a slide down with mode 2.
	 */
	int maxCount = 5;
	SharedPreferences prefs;

	@Override
	public void onClick(View v) {
		if (v instanceof ToggleButton) {
			// The tag is the Integer index set in initViews.
			int tabIndex = (Integer) ((ToggleButton) v).getTag();
			selectedTab = tabIndex;
			selectTab(tabIndex);
			loadAward(gameEn, rule, showLoading);
		}

	}

	public DigitTrendPage(String en) {
		super(en);

	}

	@Override
	public View createView(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The layout is inflated only once; later calls refresh context and prefs but reuse the
		// same root and chart.
		if (rootView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			rootView = inflater.inflate(R.layout.betting_history_d11, null);
			chart = new PokerTrendView(context);
			((ViewGroup) rootView.findViewById(R.id.frameLayout1)).addView(chart);
			initViews();
		}
		return rootView;
	}

	@Override
	protected void initViews() {
		tabContainer = (ViewGroup) rootView.findViewById(R.id.qianer_tab);
		tabButtons[0] = (ToggleButton) tabContainer.getChildAt(0);
		tabButtons[1] = (ToggleButton) tabContainer.getChildAt(1);
		tabButtons[2] = (ToggleButton) tabContainer.getChildAt(2);
		for (int i = 0; i < 3; i++) {
			tabButtons[i].setTag(Integer.valueOf(i));
			tabButtons[i].setOnClickListener(this);
			tabButtons[i].setTextOn(context.getResources().getString(tabLabels[i]));
			tabButtons[i].setTextOff(context.getResources().getString(tabLabels[i]));
		}
		selectTab(0);
		loadingPanel = rootView.findViewById(R.id.loading_panel);
		failedPanel = rootView.findViewById(R.id.failed_panel);
		// Retry asks the hosting activity to refresh, and tapping the chart opens the full trend
		// chart on the current tab.
		failedPanel.findViewById(R.id.button1).setOnClickListener(new DigitTrendRetryClickListener(this));
		chart.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	public void loadAward(String gameEn, int rule, boolean showLoading) {
		// The arguments are stored so that tab clicks and slides can reload with the same
		// settings.
		this.rule = rule;
		this.gameEn = gameEn;
		this.showLoading = showLoading;
		updateTitles(rule);

		List<TrendGraphInfo> infoList = TrendAwardHelper.getTrendList(gameEn);
		if (infoList != null && infoList.size() > 0) {
			loadingPanel.setVisibility(View.GONE);
			failedPanel.setVisibility(View.GONE);
			chart.setVisibility(View.VISIBLE);

			TrendRecord[] records = buildChartData(infoList, rule, maxCount);
			// Both display options default to on when no preference has been saved for this game.
			boolean useLinkedLine = prefs.getBoolean(gameEn + "_LinkedLine", true);
			boolean showMissNumber = prefs.getBoolean(gameEn + "_MissNumber", true);
			FeiyuTrendChart.drawTrendChart(records, chart, tabColors[selectedTab], false, gameEn, showMissNumber);
			chart.setShowLinkedLine(useLinkedLine);
			chart.invalidate();
		} else {
			// With no data, showLoading chooses the loading panel over the failure panel; the
			// chart is hidden in both cases.
			if (showLoading) {
				loadingPanel.setVisibility(View.VISIBLE);
				chart.setVisibility(View.GONE);
				failedPanel.setVisibility(View.GONE);
			} else {
				loadingPanel.setVisibility(View.GONE);
				chart.setVisibility(View.GONE);
				failedPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateTitles(int rule) {
		// Rule 4 shows the first two tabs and rule 5 shows all three; any other rule hides the
		// whole tab row.
		if (rule == 4 || rule == 5) {
			tabContainer.setVisibility(View.VISIBLE);
			tabButtons[2].setVisibility(rule == 5 ? View.VISIBLE : View.GONE);
		} else {
			tabContainer.setVisibility(View.GONE);
		}
	}

	private TrendRecord[] buildChartData(List<TrendGraphInfo> list, int rule, int maxCount) {
		// The row count is the smaller of maxCount and the list size, and the loop stops after
		// that many entries.
		TrendRecord records[] = new TrendRecord[maxCount > list.size() ? list.size() : maxCount];
		int index = 0;
		for (TrendGraphInfo info : list) {
			TrendRecord record = new TrendRecord();
			record.label = info.getPeriod();
			// Each rule reads an eight-value slice of its own miss data; for rules 4 and 5 the
			// slice starts at selectedTab * 8 and the single winning digit is taken at
			// selectedTab. Rules outside 0 to 7, or null miss data, leave the fields unset.
			if ((rule >= 0 && rule <= 2) || (rule >= 6 && rule <= 7)) {
				if (info.getMissNumber() != null) {
					record.digits = TrendChartRenderer.copyIntRange(info.getMissNumber().getRenxuan_general(), 0, 8);
				}
				record.numbers = TrendChartRenderer.copyIntRange(info.getWinnerNumber(), 0, 3);
			} else if (rule == 3) {
				if (info.getMissNumber() != null) {
					record.digits = TrendChartRenderer.copyIntRange(info.getMissNumber().getQian1_zhixuan(), 0, 8);
				}
				record.numbers = TrendChartRenderer.copyIntRange(info.getWinnerNumber(), 0, 1);
			} else if (rule == 4) {
				if (info.getMissNumber() != null) {
					record.digits = TrendChartRenderer.copyIntRange(info.getMissNumber().getQian2_zhixuan(), selectedTab * 8, 8);
				}
				record.numbers = TrendChartRenderer.copyIntRange(info.getWinnerNumber(), selectedTab, 1);
			} else if (rule == 5) {
				if (info.getMissNumber() != null) {
					record.digits = TrendChartRenderer.copyIntRange(info.getMissNumber().getQian3_zhixuan(), selectedTab * 8, 8);
				}
				record.numbers = TrendChartRenderer.copyIntRange(info.getWinnerNumber(), selectedTab, 1);
			}

			records[index++] = record;
			if (index >= maxCount) {
				break;
			}
		}
		// Reversed so the list's first element comes last: with five rows, list item 0 ends at
		// index 4.
		TrendRecord[] recordsReverse = new TrendRecord[records.length];
		for (int i = 0; i < records.length; i++) {
			recordsReverse[i] = records[records.length - 1 - i];
		}

		return recordsReverse;
	}

	private void selectTab(int selectedTab) {
		for (int i = 0; i < 3; i++) {
			// The selected tab is checked and disabled so it cannot be clicked again; the others
			// are enabled.
			if (i == selectedTab) {
				tabButtons[i].setChecked(true);
				tabButtons[i].setEnabled(false);
			} else {
				tabButtons[i].setChecked(false);
				tabButtons[i].setEnabled(true);
			}
		}
		this.selectedTab = selectedTab;
	}

	@Override
	public int[] getSliderPositions() {
		int states[] = new int[2];
		// Example for a display width of 1080 pixels: cellHeight = 3240 / 31 = 104, which gives
		// positions 624 and 1144 plus the tab row height for rules 4 and 5.
		if (chart.getVisibility() == View.VISIBLE) {
			int h = context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().widthPixels ? context.getResources().getDisplayMetrics().widthPixels : context
					.getResources().getDisplayMetrics().widthPixels;
			int cellHeight = h * 3 / 31;
			int extraHeight = 0;
			if (rule == 4 || rule == 5) {
				extraHeight = tabButtons[0].getMeasuredHeight();
				// Before the first layout pass the tab's measured height is 0, so one and a half
				// cells are used instead, which is 156 in the example.
				if (extraHeight == 0) {
					extraHeight = cellHeight / 2 + cellHeight;
				}
			}
			states[0] = cellHeight * (2 + 4) + extraHeight;
			states[1] = cellHeight * (1 + 10) + extraHeight;
		} else {
			// Without a visible chart the positions are half and four fifths of the parent's
			// height; the parent must be a View for the cast.
			states[0] = ((View) rootView.getParent()).getHeight() / 2;
			states[1] = ((View) rootView.getParent()).getHeight() * 4 / 5;
		}
		return states;
	}

	@Override
	public void setRule(int rule) {
		this.rule = rule;
		updateTitles(rule);
		// A rule change resets the page to the first tab; no reload happens here.
		selectedTab = 0;
		selectTab(0);
	}

	@Override
	public void onSlideDown(int mode) {
		// Mode 2 shows ten rows and any other mode shows five; a new layout is requested because
		// the row count changes.
		if (mode == 2) {
			maxCount = 10;
		} else {
			maxCount = 5;
		}
		loadAward(gameEn, rule, showLoading);
		chart.requestLayout();
	}

	@Override
	public void onSlideUp(int width) {
		// Sliding up always returns to five rows.
		maxCount = 5;
		loadAward(gameEn, rule, showLoading);
	}

	@Override
	public void onStateSettled(int width) {
		rootView.invalidate();
	}
}
