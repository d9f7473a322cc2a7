/*
 * Shows finished matches that have scores for one sports game, chosen by the "gameEn" intent
 * extra: "jczq", "jclq" or "football_dcspf". For the two jc codes, a chosen date drives loading of
 * that day and the two days before it. Each day comes from the shared bet cache when present and
 * otherwise from a server request. When a reply arrives it is cached, and the combined list is
 * rebuilt from the cache, filtered by the selected play type and sorted. For "football_dcspf", a
 * period from the "periods" extra takes the date's place as cache key. The filter popup, date
 * dialog, period wheel and pull-to-refresh all lead back into these load paths.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.AwardMatchAdapter;
import com.netease.caipiao.adapter.RuleChoiceAdapter;
import com.netease.caipiao.cache.BetCache;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.popup.ChoicePopup2;
import com.netease.caipiao.request.DcspfRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.PeriodListRequest2;
import com.netease.caipiao.responses.HotMatchResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.util.DateUtil;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.ClassifiedListView;
import com.netease.caipiao.widget.CustomDialog;
import com.netease.caipiao.widget.DatePicker;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.caipiao.widget.SelectorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AwardMatchActivity extends BaseActivity
		implements View.OnClickListener, LotteryRequestListener, RefreshListener {

	SelectorView wheelView;
	RefreshableView refreshView;
	private BetCache matchCache;
	/**
	 * Play-type labels for the filter popup, in the same order as the game-code arrays below;
	 * stays null for "football_dcspf", so the popup never opens there.
	 */
	CharSequence[] filterItems = null;

	private Button goButton;
	Button gameFilterButton;
	private Button dateFilterButton;
	private ClassifiedListView matchList;
	/**
	 * The newest of the three days as "yyyy-MM-dd"; the other two days are derived from it by
	 * subtracting one and two days.
	 */
	String dateText;
	/**
	 * The last key passed to loadMatches. After a three-day load this is the oldest day, and for
	 * "football_dcspf" it is the period.
	 */
	private String queryDate;
	private int year;
	private int month;
	private int day;
	/**
	 * Index into jczqGameEns or jclqGameEns. It is only set after a bounds check against
	 * filterItems.
	 */
	int filterIndex;

	/**
	 * Accumulated jc list across the three days; it is created only for the jc codes.
	 */
	ArrayList matches;

	private String selectedPeriod;
	/**
	 * Parsed from the JSON "periods" extra; null when that extra is empty.
	 */
	ArrayList periods;

	String gameCode;
	AwardMatchAdapter matchAdapter;
	/**
	 * Game codes matched against each match's offered plays, one per filter position.
	 */
	private String[] jczqGameEns = new String[]{
			"jczq_spf_p", "jczq_rqspf_p",
			"jczq_zjq_p", "jczq_bf_p",
			"jczq_bcspf_p"};

	private String[] jclqGameEns = new String[]{"jclq_sf",
			"jclq_rfsf_p",
			"jclq_sfc_p",
			"jclq_dxfc_p",
			"jclq_mix_p"};

	/**
	 * Keeps only matches offering the play at filterIndex, then sorts them with MatchComparator2
	 * into a new list. An empty input gives an empty list.
	 */
	private List<MatchInfo> filterMatches(List<MatchInfo> matches) {
		ArrayList<MatchInfo> filterList = new ArrayList<MatchInfo>();
		for (MatchInfo match : matches) {
			if ("jclq".equals(gameCode)) {
				if (match.containGameEn(jclqGameEns[filterIndex])) {
					filterList.add(match);
				}
			} else {
				if (match.containGameEn(jczqGameEns[filterIndex])) {
					filterList.add(match);
				}
			}
		}
		Collections.sort(filterList, new MatchComparator2(this));
		return filterList;
	}

	/**
	 * Updates the button label, the adapter and filterIndex without reloading. onCreate calls it
	 * after setDate, so the first load already runs with the default index 0.
	 */
	private void selectFilter(int which) {
		if ("jczq".equals(gameCode)) {
			if (filterItems != null && which >= 0 && which < filterItems.length) {
				gameFilterButton.setText(filterItems[which]);
				matchAdapter.setFilterIndex(which);
				this.filterIndex = which;
			}
		} else if ("jclq".equals(gameCode)) {
			if (filterItems != null && which >= 0 && which < filterItems.length) {
				gameFilterButton.setText(filterItems[which]);
				matchAdapter.setFilterIndex(which);
				this.filterIndex = which;
			}
		}
	}

	/**
	 * Stores the parts and builds a zero-padded text, so month 3 and day 7 become "03" and "07".
	 * It then loads three days for jc codes or a single key otherwise.
	 */
	final void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		dateText = year + "-";
		if (month < 10) {
			dateText += "0";
		}
		dateText += month + "-";
		if (day < 10) {
			dateText += "0";
		}
		dateText += day;

		if ("jczq".equals(gameCode)
				|| "jclq".equals(gameCode)) {
			loadThreeDays(dateText);
		} else {
			loadMatches(dateText);
		}
	}

	/**
	 * Static entry point for the period dialog's listeners; an index outside periods is ignored.
	 */
	static void selectPeriodAt(AwardMatchActivity activity, int index) {
		if (index >= 0 && index < activity.periods.size()) {
			activity.selectPeriod((String) activity.periods.get(index));
		}
	}

	/**
	 * Returns true on a cache hit. On a hit for jc codes, the filtered day is appended to matches
	 * and the whole accumulated list goes to the adapter. On a miss, the loading view is shown and
	 * a request starts; its result arrives in onLotteryRequestCompleted. queryDate is set first in
	 * both branches.
	 */
	private boolean loadMatches(String date) {
		ArrayList<MatchInfo> cacheMatches = matchCache.getMatches(gameCode, date);
		boolean cached = false;
		this.queryDate = date;
		if (cacheMatches != null) {
			cached = true;
			if ("jczq".equals(gameCode)
					|| "jclq".equals(gameCode)) {
				if ("jczq".equals(gameCode)
						|| "jclq".equals(gameCode)) {
					matches.addAll(filterMatches(cacheMatches));
				} else {
					matches.addAll(cacheMatches);
				}
				matchAdapter.setJcMatches(matches);
			} else {
				matchAdapter.setMatches(cacheMatches);
			}
		} else {
			findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.loading_text)).setText(
					R.string.loading_matches);
			requestMatches(date);
		}
		return cached;
	}

	// Loads the matches of the given day and of the two days before it
	private void loadThreeDays(String date) {
		// Cleared first because loadMatches only appends.
		matches.clear();
		for (int i = 0, SIZE = 3; i < SIZE; i++) {
			// i = 0 uses the date itself; i = 1 and i = 2 step back one and two days.
			String s = i > 0 ? DateUtil.addDays(date, -i,
					"yyyy-MM-dd") : date;
			loadMatches(s);
		}
	}

	/**
	 * Like selectFilter, but it also reloads the three days from dateText so the list reflects the
	 * new play type. Cached days are refiltered at once and missing days are requested.
	 */
	static void changeFilter(AwardMatchActivity activity, int which) {
		if ("jczq".equals(activity.gameCode)) {
			if (activity.filterItems != null && which >= 0 && which < activity.filterItems.length) {
				activity.gameFilterButton.setText(activity.filterItems[which]);
				activity.matchAdapter.setFilterIndex(which);
				activity.filterIndex = which;
				activity.matches.clear();
				for (int i = 0; i < 3; i++) {
					activity.loadMatches(DateUtil.addDays(activity.dateText, -i, "yyyy-MM-dd"));
				}
			}
		} else if ("jclq".equals(activity.gameCode)) {
			if (activity.filterItems != null && which >= 0 && which < activity.filterItems.length) {
				activity.gameFilterButton.setText(activity.filterItems[which]);
				activity.matchAdapter.setFilterIndex(which);
				activity.filterIndex = which;
				activity.matches.clear();
				for (int i = 0; i < 3; i++) {
					activity.loadMatches(DateUtil.addDays(activity.dateText, -i, "yyyy-MM-dd"));
				}
			}
		}
	}

	/**
	 * Rebuilds the combined list from the cache alone, newest day first, after a reply has been
	 * cached. This lets replies arriving in any order still merge; days not yet cached are
	 * skipped.
	 */
	private void rebuildJcMatches() {
		matches.clear();
		for (int i = 0; i < 3; i++) {
			ArrayList<MatchInfo> cacheMatches = matchCache.getMatches(gameCode,
					i > 0 ? DateUtil.addDays(dateText, -i, "yyyy-MM-dd") : dateText);
			if (cacheMatches != null) {
				matches.addAll(filterMatches(cacheMatches));
			}
		}
	}

	/**
	 * selectedPeriod must be set before loadMatches, because requestMatches sends it for
	 * "football_dcspf".
	 */
	private void selectPeriod(String period) {
		selectedPeriod = period;
		loadMatches(period);
	}

	/**
	 * Chooses the request by game code, with this activity as listener. For "football_dcspf" the
	 * date argument is not sent; any other code sends nothing.
	 */
	private void requestMatches(String date) {
		if ("football_dcspf".equals(gameCode)) {
			DcspfRequest request = new DcspfRequest();
			request.loadMatches(gameCode, selectedPeriod, 2);
			request.setListener(this);
		} else if ("jclq".equals(gameCode)) {
			PeriodListRequest2 request = new PeriodListRequest2();
			request.loadBasketballMatches(date, 0);
			request.setListener(this);
		} else if ("jczq".equals(gameCode)) {
			PeriodListRequest2 request = new PeriodListRequest2();
			request.loadFootballMatches(date, 0);
			request.setListener(this);
		}
	}

	@Override
	protected final String getAnalysisName() {
		return gameCode;
	}

	/**
	 * Pull-to-refresh entry point. The &= operator does not short-circuit, so all three days load
	 * even after a miss. If every day was cached no request is made, so RefreshDoneRunnable ends
	 * the refresh. Otherwise finishRefresh runs when the reply arrives.
	 */
	@Override
	public final void refresh() {
		if ("jczq".equals(gameCode)
				|| "jclq".equals(gameCode)) {
			matches.clear();
			boolean cached = true;
			for (int i = 0, SIZE = 3; i < SIZE; i++) {
				String s = i > 0 ? DateUtil.addDays(dateText, -i,
						"yyyy-MM-dd") : dateText;
				cached &= loadMatches(s);
			}
			if (cached) {
				refreshView.post(new RefreshDoneRunnable(this));
			}
		} else {
			requestMatches(dateText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_text:
				// A "football_dcspf" game with no current period stops at a toast. Sports games
				// open MatchBetActivity and others open BettingActivity.
				String period = LotteryUtil.getCurrentPeriod(gameCode);
				if ("football_dcspf".equals(gameCode)
						&& StringUtil.isEmpty(period)) {
					ToastUtil.show(this,
							getString(R.string.lottery_is_expiring));
					break;
				}
				Intent intent = new Intent(this, BettingActivity.class);
				if (LotteryGame.isSportsGame(gameCode)) {
					intent = new Intent(this, MatchBetActivity.class);
				}
				intent.putExtra("gameEn", gameCode);
				intent.putExtra("period", period);
				startActivity(intent);
				break;
			case R.id.game_filter:
				// The popup starts on the adapter's current index. The parent row stays marked
				// selected while it is open, and the listener classes handle the choice and the
				// dismissal.
				if (filterItems != null) {
					ChoicePopup2 popup = new ChoicePopup2(this);
					((View) gameFilterButton.getParent()).setSelected(true);
					gameFilterButton.setSelected(true);
					RuleChoiceAdapter adapter = new RuleChoiceAdapter(this);
					adapter.setItems(filterItems);
					popup.setTextSize(16.0F);
					popup.setSelection(matchAdapter.getFilterIndex());
					popup.setAdapter(adapter);
					popup.setBackgroundResource(R.drawable.shape_rect_login);
					popup.showAsDropDown((View) gameFilterButton.getParent());
					popup.setOnDismissListener(new FilterDismissListener(this));
					popup.setOnItemSelectListener(new FilterSelectListener(this));
				}
				break;
			case R.id.date_filter:
				// Dialog 2 is the date picker for jc codes. Dialog 1, the period wheel, needs
				// periods, so it is only shown when they exist.
				if ("jczq".equals(gameCode)
						|| "jclq".equals(gameCode)) {
					showDialog(2);
				} else if ("football_dcspf".equals(gameCode) && periods != null) {
					showDialog(1);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so gameCode, which getAnalysisName returns, is already
		// set during base setup.
		titleStyle = 0;
		pageName = "award_list";
		gameCode = getIntent().getStringExtra("gameEn");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_match_activity);
		String periodStr = getIntent().getStringExtra("periods");
		if (!StringUtil.isEmpty(periodStr)) {
			periods = (ArrayList) JsonParser.getInstance().fromJson(periodStr, ArrayList.class,
					String.class);
		}
		matchCache = AppContext.getInstance().getBetCache();
		// Keeps only the first 5 (jczq) or 4 (jclq) labels; the resource array must have at least
		// that many entries.
		if ("jczq".equals(gameCode)) {
			filterItems = getResources().getTextArray(R.array.jczq_rule);
			CharSequence[] temp = new CharSequence[5];
			for (int i = 0; i < 5; i++) {
				temp[i] = filterItems[i];
			}
			filterItems = temp;
		} else if ("jclq".equals(gameCode)) {
			filterItems = getResources().getTextArray(R.array.jcbasketball_rule);
			CharSequence[] temp = new CharSequence[4];
			for (int i = 0; i < 4; i++) {
				temp[i] = filterItems[i];
			}
			filterItems = temp;
		}

		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);

		goButton = (Button) findViewById(R.id.go_text);
		goButton.setOnClickListener(this);

		matchList = (ClassifiedListView) findViewById(R.id.match_list);
		matchList.enableSticky();
		View emptyView = View.inflate(this, R.layout.list_empty_view, null);
		((TextView) emptyView.findViewById(R.id.hint_text)).setText(
				R.string.no_award_matches);
		matchList.getListView().setEmptyView(emptyView);
		matchAdapter = new AwardMatchAdapter(this, gameCode);
		matchList.setDataSource(matchAdapter);

		dateFilterButton = (Button) findViewById(R.id.date_filter);
		dateFilterButton.setOnClickListener(this);

		if ("jczq".equals(gameCode)) {
			// matches must exist before setDate, because setDate starts loading that appends to
			// it; today's date text is split into numbers.
			matches = new ArrayList();
			gameFilterButton = (Button) findViewById(R.id.game_filter);
			gameFilterButton.setOnClickListener(this);
			goButton.setText("竞彩足球投注");
			String today = DateUtil.format(java.lang.System.currentTimeMillis(),
					"yyyy-MM-dd");
			String[] dateStr = today.split("\\-");
			setDate(Integer.valueOf(dateStr[0]).intValue(),
					Integer.valueOf(dateStr[1]).intValue(),
					Integer.valueOf(dateStr[2]).intValue());
			selectFilter(0);
		} else if ("jclq".equals(gameCode)) {
			matches = new ArrayList();
			gameFilterButton = (Button) findViewById(R.id.game_filter);
			gameFilterButton.setOnClickListener(this);
			goButton.setText("竞彩篮球投注");
			String today = DateUtil.format(java.lang.System.currentTimeMillis(),
					"yyyy-MM-dd");
			String[] dateStr = today.split("\\-");
			setDate(Integer.valueOf(dateStr[0]).intValue(),
					Integer.valueOf(dateStr[1]).intValue(),
					Integer.valueOf(dateStr[2]).intValue());
			selectFilter(0);
		} else if ("football_dcspf".equals(gameCode)) {
			goButton.setText("足球单场投注");
			// Here the filter button only shows the game name and cannot be clicked; the first
			// period, if any, is loaded.
			gameFilterButton = (Button) findViewById(R.id.game_filter);
			gameFilterButton.setClickable(false);
			gameFilterButton.setText(LotteryType.getGameStrByGameEn(this, gameCode));
			findViewById(R.id.img_title_triangle).setVisibility(View.GONE);
			if (periods != null && periods.size() > 0) {
				selectPeriod((String) periods.get(0));
			}

		}

		findViewById(R.id.btn_back).setOnClickListener(
				new BackClickListener2(this));
	}

	/**
	 * Android calls this only the first time each id is shown and reuses the dialog after that, so
	 * the picker's starting date and the wheel items are set once.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1:
				View view = LayoutInflater.from(this).inflate(
						R.layout.popup_selector_layout, null);
				wheelView = (SelectorView) view.findViewById(R.id.wheel);

				wheelView.reset();
				wheelView.setMarkDrawable(R.drawable.bet_selector_mark_bar);
				CharSequence[] chars = new CharSequence[periods.size()];
				for (int i = 0, size = periods.size(); i < size; i++) {
					// Each label is the period followed by the localized "period" string; the
					// wheel starts at index 0.
					chars[i] = periods.get(i) + getString(R.string.period);
				}
				wheelView.setItems(chars);
				wheelView.setSelection(0);

				view.findViewById(R.id.ok).setOnClickListener(
						new FilterOkClickListener(this));
				view.findViewById(R.id.cancel).setOnClickListener(
						new FilterCancelClickListener(this));

				CustomDialog selectorDialog = new AlertDialogBuilder(this).hideTitle().setView(view).create();
				dialog = selectorDialog;

				// 8 dp converted to pixels and used as both top and bottom padding.
				int paddingTopBottom = StringUtil.dpToPx(this, 8);
				selectorDialog.setPadding(paddingTopBottom, paddingTopBottom);
				break;
			case 2:
				View dateSettingLayout = LayoutInflater.from(this).inflate(
						R.layout.date_setting_layout, null);
				TextView tv = (TextView) dateSettingLayout.findViewById(
						R.id.date_setting_title);
				tv.getPaint().setFakeBoldText(true);
				DatePicker datePickerView = (DatePicker) dateSettingLayout.findViewById(
						R.id.datePicker);
				datePickerView.setDate(year, month, day);

				dateSettingLayout.findViewById(R.id.ok).setOnClickListener(
						new DateOkClickListener(this, datePickerView));
				dateSettingLayout.findViewById(R.id.cancel).setOnClickListener(
						new DateCancelClickListener(this));

				CustomDialog dateDialog = new AlertDialogBuilder(this).setView(dateSettingLayout).create();
				dialog = dateDialog;
				dateDialog.setFullWidth();

				dateDialog.setBackgroundResource(R.drawable.bet_setting_red_bg);
				break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The refresh and loading view end before the success check, so a failure leaves the list
		// unchanged. Only response type 46 is handled.
		refreshView.finishRefresh();
		findViewById(R.id.loading_view).setVisibility(View.GONE);
		if (response.isSuccessful()) {
			switch (response.getResponseType()) {
				case 46:
					HotMatchResponse resp = (HotMatchResponse) response;
					ArrayList resultMatches = new ArrayList();
					// Walks backward and keeps matches with scores, so server order [A, B without
					// score, C] becomes [C, A].
					for (int i = resp.matchInfos.size() - 1; i >= 0; i--) {
						MatchInfo info = (MatchInfo) resp.matchInfos.get(i);
						if (!StringUtil.isEmpty(info.getScores())) {
							resultMatches.add(info);
						}
					}
					// Uses the reply's matchDay, or else the day of the first kept match; it stays
					// null if both are missing.
					String date = resp.matchDay;
					if (date == null) {
						if (resultMatches.size() > 0) {
							MatchInfo info = (MatchInfo) resultMatches.get(0);
							date = info.getMatchDay();
						}
					}
					if ("jczq".equals(gameCode)
							|| "jclq".equals(gameCode)) {
						// Caches the day, then rebuilds all three days from the cache with the
						// current filter.
						matchCache.putMatches(gameCode, date, resultMatches);
						if ("jczq".equals(gameCode)
								|| "jclq".equals(gameCode)) {
							rebuildJcMatches();
						} else {
							matches.addAll(resultMatches);
						}
						matchAdapter.setJcMatches(matches);
					} else {
						// Cached under queryDate only when both the game code and the key are
						// non-empty.
						if (!StringUtil.isEmpty(gameCode)
								&& !StringUtil.isEmpty(queryDate)) {
							matchCache.putMatches(gameCode, queryDate, resultMatches);
						}
						matchAdapter.setMatches(resultMatches);
					}
					break;
			}
		}
	}
}
