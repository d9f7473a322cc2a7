/*
 * Feeds a ClassifiedListView with a match-analysis screen split into four collapsible groups:
 * head-to-head history, recent form of both teams, upcoming fixtures of both teams, and news.
 * setAnalyseData turns a MatchAnalyseDataJson into rows and hands the four row lists to setGroups.
 * It runs the history and recent match lists through two PerformanceFilterModel instances and caps
 * them at each filter's limit. getGroupView and getChildView render those rows, and group headers
 * carry their group index as a view tag so onClick can flip the matching entry of expandedStates
 * and refresh. setAnalyseData must run before any group is drawn, because isGroupExpanded reads
 * expandedStates by index and the list starts empty.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.publicservice.News;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.FutureMatchinfo;
import com.netease.plugin.sportlive.type.LiveMatchVSinfo;
import com.netease.plugin.sportlive.type.MatchAnalyseDataJson;
import com.netease.plugin.sportlive.type.MatchAnalyseListItemData;
import com.netease.plugin.sportlive.type.PerformanceFilterModel;
import com.netease.plugin.sportlive.widget.ClassifiedListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import plugin.sportlive.ColorSpannableBuilder;
import plugin.sportlive.SportUtils;

/**
 * Also acts as the click listener for group headers; onClick reads back the Integer tag that
 * getGroupView sets.
 */
public class MatchAnalyseAdapter extends GroupedDataAdapter<MatchAnalyseListItemData> implements View.OnClickListener {

	/**
	 * Indexed directly by group position in getGroupView, so its order must match the order in
	 * which setAnalyseData adds groups: history, recent form, future matches, news.
	 */
	private static final String[] tabTitles = new String[] { "历史交锋", "近期战绩",
			"未来赛事", "资讯" };

	Context context;

	private ClassifiedListView listView;

	/**
	 * One flag per group, index-aligned with the groups list; setAnalyseData fills it with false
	 * and onClick toggles it.
	 */
	private final List<Boolean> expandedStates = new ArrayList<Boolean>();

	private int iconPadding;
	/**
	 * Arrow drawn at the end of news cells; the constructor shifts its bounds left by iconPadding.
	 */
	private Drawable arrowIcon;

	private int defaultTextColor;

	/**
	 * Result colours come from fixed hex values parsed in the constructor; drawColor is used for
	 * draws only by colorForResult and the summaries.
	 */
	private int loseColor;
	private int drawColor;

	private int winColor;

	private int titleColor;

	/**
	 * Shared by every news row; getChildView stores the row's index into newsList as the row
	 * view's tag before attaching this listener.
	 */
	View.OnClickListener newsClickListener = new NewsItemClickListener(this);
	/**
	 * The News objects from the last setAnalyseData call, in the same order as the news rows; it
	 * is replaced only when the data's news array is non-null.
	 */
	List<News> newsList = new ArrayList<News>();

	/**
	 * Inflates the list view and its footer once, so one adapter owns one ClassifiedListView for
	 * its lifetime and getListView returns that same instance.
	 */
	public MatchAnalyseAdapter(Context context) {
		this.context = context;
		listView = (ClassifiedListView) LayoutInflater.from(context).inflate(
				R.layout.classifiedlist_pageview, null);
		int padding = (int) context.getResources().getDimension(
				R.dimen.lq_lsd_margin);
		listView.setPadding(padding, 0, padding, 0);
		iconPadding = SportUtils.dpToPx(context, 7);
		arrowIcon = context.getResources().getDrawable(R.drawable.icon_right);
		// Offsetting both horizontal edges by -iconPadding keeps the icon's width but moves it
		// left; for example, a 20px-wide icon with iconPadding of 14px gets left -14 and right 6.
		arrowIcon.setBounds(
				-iconPadding,
				0,
				arrowIcon.getMinimumWidth()
						- iconPadding,
					arrowIcon.getMinimumHeight());
		defaultTextColor = context.getResources().getColor(R.color.cell_text_color);
		winColor = Color.parseColor("#e6173a");
		loseColor = Color.parseColor("#479e12");
		drawColor = Color.parseColor("#4f6eac");
		titleColor = context.getResources().getColor(R.color.match_live_score_title_tv);
		listView.getListView().addFooterView(createFooterView());
	}

	public ClassifiedListView getListView() {
		return listView;
	}

	private View createFooterView() {
		return LayoutInflater.from(context).inflate(
				R.layout.live_socre_odds_list_hintfooter, null);
	}

	/**
	 * Four types are reported, but getChildView picks a row's look itself by reusing any view
	 * whose tag is a CupFooterHolder and then hiding cells.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Inputs of the last setAnalyseData call; getChildView also reads hostName and visitName later
	 * to colour team-name cells.
	 */
	MatchAnalyseDataJson  analyseData;
	String hostName;
	String visitName;
	String league;
	/**
	 * Builds or reuses a group header. A recycled view is reused only if its tag is a
	 * ScoreRowHolder, because child rows keep a CupFooterHolder, or for news rows an Integer, in
	 * the same tag slot.
	 */
	@Override
	public View getGroupView(int groupPosition, int expandedGroupPosition,
			View convertView) {
		ScoreRowHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof ScoreRowHolder)) {
			convertView = View.inflate(context, R.layout.group_view_with_filter, null);
			holder = new ScoreRowHolder();
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.indicator = (ImageView)convertView.findViewById(R.id.indicator);
			convertView.setTag(holder);

			// Both the title container and the indicator report clicks to this adapter's onClick,
			// which reads the group index from their tags.
			holder.separatorBottom = convertView
					.findViewById(R.id.title_container);
			holder.separatorBottom.setOnClickListener(this);
			holder.indicator.setOnClickListener(this);
			holder.separatorTop = convertView
					.findViewById(R.id.filter);
			holder.separatorTop.setOnClickListener(this);
		} else {
			holder = (ScoreRowHolder) convertView.getTag();
		}
		// Only the history (0) and recent-form (1) groups get a filter; for other groups the
		// filter view is INVISIBLE, so it still takes its layout space. A new FilterClickListener
		// is attached on each bind because a recycled header may now belong to another group.
		if (expandedGroupPosition < 2) {
			holder.separatorTop.setVisibility(View.VISIBLE);
			holder.separatorTop.setOnClickListener(new FilterClickListener(this, expandedGroupPosition));
		} else {
			holder.separatorTop.setVisibility(View.INVISIBLE);
		}
		// Tags are rewritten on every bind, since a recycled header can move to a different group.
		holder.separatorBottom.setTag(expandedGroupPosition);
		holder.indicator.setTag(expandedGroupPosition);
		// Throws IndexOutOfBoundsException if setAnalyseData has not yet filled expandedStates.
		if (isGroupExpanded(expandedGroupPosition)) {
			holder.indicator.setImageResource(R.drawable.icon_down_gray);
		} else {
			holder.indicator.setImageResource(R.drawable.icon_up_gray);
		}

		holder.title.setText(tabTitles[expandedGroupPosition]);
		return convertView;
	}

	/**
	 * A null argument leaves the previous groups in place. Otherwise the league and team names go
	 * into both filters before apply() is called below, and all four groups are rebuilt from
	 * scratch.
	 */
	public void setAnalyseData(MatchAnalyseDataJson data, String hostName, String visitName, String league) {
		if (data == null)
			return;
		this.analyseData = data;
		this.hostName = hostName;
		this.visitName = visitName;

		this.league = league;
		historyFilter.setLeague(league);
		recentFilter.setLeague(league);

		historyFilter.setTeam(hostName, visitName);
		recentFilter.setTeam(hostName, visitName);
		List<List<MatchAnalyseListItemData>> groups = new ArrayList<List<MatchAnalyseListItemData>>();

		List<MatchAnalyseListItemData> historyList = new ArrayList<MatchAnalyseListItemData>();

		// 历史交锋
		MatchAnalyseListItemData historyHead = new MatchAnalyseListItemData(0);
		// Matching history entries are kept in order, and the scan stops once count reaches the
		// filter's limit. For example, with limit 10 and 15 matches passing, only the first 10 are
		// used. If getLimit() is 0 or below, count never equals it, so every passing match is
		// kept.
		if (analyseData.getHistoryVS() != null
				&& analyseData.getHistoryVS().length > 0) {
			MatchAnalyseListItemData summaryItem;
			int count = 0;
			List<LiveMatchVSinfo> matches = new ArrayList<LiveMatchVSinfo>();
			for (LiveMatchVSinfo historyVS : analyseData.getHistoryVS()) {
				if (historyFilter.apply(historyVS)) {
					matches.add(historyVS);
					count++;
					if (count == historyFilter.getLimit())
						break;
				}
			}
			// buildHistorySummary returns null for an empty list, so the summary row is left out
			// when the filter rejects every match.
			CharSequence summary = buildHistorySummary(matches);
			if (summary != null) {
				summaryItem = new MatchAnalyseListItemData();
				summaryItem.setData(summary);
				summaryItem.setGravity(Gravity.CENTER_HORIZONTAL);
				summaryItem.isDataSummary = true;
				historyList.add(summaryItem);
			}

			historyList.add(historyHead);

			for (LiveMatchVSinfo historyVS : matches) {
				MatchAnalyseListItemData historyItem = new MatchAnalyseListItemData();
				historyItem.isHistory = true;
				historyItem.setDatas(historyVS.toStringArrays(hostName));
				historyList.add(historyItem);
			}
			// The filter rejected everything, so this no-data row carries historyFilter and
			// getChildView attaches a ClearFilterClickListener to it. The plain no-data row in the
			// else branch has no filterModel and is made non-clickable.
			if (count == 0) {
				MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
				item.isNoData = true;
				item.filterModel = historyFilter;
				item.setData("暂无数据，点击返回默认列表");
				historyList.add(item);
			}
		} else {
			historyList.add(historyHead);
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setData("暂无数据");
			historyList.add(item);
		}
		groups.add(historyList);
		// Stored for the news-row index arithmetic in getChildView.
		historySize = historyList.size();

		// The host's and the visiting team's recent rows both go into this single list, so they
		// form one group with two summaries and two column headers.
		List<MatchAnalyseListItemData> hostRecentList = new ArrayList<MatchAnalyseListItemData>();

		// 主队近期战绩
		MatchAnalyseListItemData hostHead = new MatchAnalyseListItemData(1);

		if (analyseData.getHostRecentMatch() != null
				&& analyseData.getHostRecentMatch().length > 0) {
			MatchAnalyseListItemData vsStat = null;
			int count=0;
			List<LiveMatchVSinfo> matches = new ArrayList<LiveMatchVSinfo>();
			for (LiveMatchVSinfo historyVS : analyseData.getHostRecentMatch()) {
				if (recentFilter.apply(historyVS)) {
					matches.add(historyVS);
					count++;
					if (count == recentFilter.getLimit())
						break;
				}
			}
			// Unlike history, the summary row is always added here, even for an empty match list;
			// buildRecentSummary then yields only the bullet and team name.
			vsStat = new MatchAnalyseListItemData();
			vsStat.setDatas(new CharSequence[] { buildRecentSummary(matches, hostName) });
			vsStat.isDataSummary = true;
			vsStat.setGravity(Gravity.CENTER_HORIZONTAL);
			hostRecentList.add(vsStat);

			hostRecentList.add(hostHead);

			for (LiveMatchVSinfo recentVS : matches) {
				MatchAnalyseListItemData recentItem = new MatchAnalyseListItemData();
				recentItem.isRecentVS = true;
				recentItem.isHost = true;
				String[] datas = recentVS.toStringArrays();
				// Column 5 is overwritten with a win/draw/loss from the host's side; resultFor
				// computes it from the score when the match has no result text.
				datas[5] = resultFor(recentVS, hostName);
				recentItem.setDatas(datas);
				hostRecentList.add(recentItem);
			}
			if (count == 0) {
				MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
				item.isNoData = true;
				item.filterModel = recentFilter;
				item.setData("暂无数据，点击返回默认列表");
				hostRecentList.add(item);
			}
		} else {
			hostRecentList.add(hostHead);
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setData("暂无数据");
			hostRecentList.add(item);
		}

		// 客队近期战绩
		MatchAnalyseListItemData guestHead = new MatchAnalyseListItemData(1);

		// Same steps as the host block, but with visitName, buildRecentSummaryAway and isHost
		// false. The rows are appended to hostRecentList rather than a new list, and they share
		// recentFilter and its limit.
		if (analyseData.getVisitRecentMatch() != null
				&& analyseData.getVisitRecentMatch().length > 0) {
			MatchAnalyseListItemData vsStat = null;
			int count=0;
			List<LiveMatchVSinfo> matches = new ArrayList<LiveMatchVSinfo>();
			for (LiveMatchVSinfo historyVS : analyseData.getVisitRecentMatch()) {
				if (recentFilter.apply(historyVS)) {
					matches.add(historyVS);
					count++;
					if (count == recentFilter.getLimit())
						break;
				}
			}
			vsStat = new MatchAnalyseListItemData();
			vsStat.setDatas(new CharSequence[] { buildRecentSummaryAway(matches, visitName) });
			vsStat.setGravity(Gravity.CENTER_HORIZONTAL);
			vsStat.isDataSummary = true;
			hostRecentList.add(vsStat);

			hostRecentList.add(guestHead);

			for (LiveMatchVSinfo recentVS : matches) {
				MatchAnalyseListItemData recentItem = new MatchAnalyseListItemData();
				recentItem.isRecentVS = true;
				recentItem.isHost = false;
				String[] datas = recentVS.toStringArrays();
				datas[5] = resultFor(recentVS, visitName);
				recentItem.setDatas(datas);
				hostRecentList.add(recentItem);
			}
			if (count == 0) {
				MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
				item.isNoData = true;
				item.filterModel = recentFilter;
				item.setData("暂无数据，点击返回默认列表");
				hostRecentList.add(item);
			}
		} else {
			hostRecentList.add(guestHead);
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setData("暂无数据");
			hostRecentList.add(item);
		}
		groups.add(hostRecentList);
		// Covers both teams' recent rows.
		this.hostRecentSize = hostRecentList.size();

		List<MatchAnalyseListItemData> futureList = new ArrayList<MatchAnalyseListItemData>();

		// 未来赛事
		MatchAnalyseListItemData futureHead = new MatchAnalyseListItemData();
		// Each team's fixtures get a summary-style caption row holding only the team name, or an
		// empty string when the name is missing, followed by a column header row.
		if (!TextUtils.isEmpty(hostName)) {
			futureHead.setDatas(new String[] { " • " + hostName});
		} else {
			futureHead.setDatas(new String[] { "" });
		}

		futureHead.isDataSummary = true;
		futureHead.setGravity(Gravity.CENTER_HORIZONTAL);

		MatchAnalyseListItemData futureHead2 = new MatchAnalyseListItemData(3);
		futureList.add(futureHead);
		futureList.add(futureHead2);

		// Future fixtures pass through no filter and no limit, so every entry in the array becomes
		// a row.
		if (analyseData.getHostFutureMatch() != null
				&& analyseData.getHostFutureMatch().length > 0) {
			for (FutureMatchinfo item : analyseData.getHostFutureMatch()) {
				MatchAnalyseListItemData futureItem = new MatchAnalyseListItemData();
				futureItem.isFutureVS = true;
				futureItem.isHost = true;
				futureItem.setDatas(item.toStringArrays(false));
				futureList.add(futureItem);
			}
		} else {
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setDatas(new String[] { "暂无数据" });
			futureList.add(item);
		}



		// futureHead and futureHead2 are reassigned to fresh objects, so the rows already added
		// for the host stay unchanged.
		futureHead = new MatchAnalyseListItemData();
		if (!TextUtils.isEmpty(visitName)) {
			futureHead.setDatas(new String[] { " • " +visitName });
		} else {
			futureHead.setDatas(new String[] { "" });
		}


		futureHead.isDataSummary = true;
		futureHead.setGravity(Gravity.CENTER_HORIZONTAL);

		futureHead2 = new MatchAnalyseListItemData(3);
		futureList.add(futureHead);
		futureList.add(futureHead2);

		if (analyseData.getVisitFutureMatch() != null
				&& analyseData.getVisitFutureMatch().length > 0) {
			for (FutureMatchinfo item : analyseData.getVisitFutureMatch()) {
				MatchAnalyseListItemData futureItem = new MatchAnalyseListItemData();
				futureItem.isFutureVS = true;
				futureItem.isHost = false;
				futureItem.setDatas(item.toStringArrays(false));
				futureList.add(futureItem);
			}
		} else {
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setDatas(new String[] { "暂无数据" });
			futureList.add(item);
		}

		groups.add(futureList);
		// Holds the size of the future-matches group, which is the third term of totalCount.
		this.visitRecentSize = futureList.size();
		List<MatchAnalyseListItemData> newsList = new ArrayList<MatchAnalyseListItemData>();
		// The field newsList (News objects used on click) and the local newsList (rows) are
		// separate. A null news array keeps the previous News list while the rows show no data.
		if (analyseData.getNews() != null) {
			this.newsList = Arrays.asList(analyseData.getNews());
		}
		if (analyseData.getNews() != null
				&& analyseData.getNews().length > 0) {
			for (News item : analyseData.getNews()) {
				MatchAnalyseListItemData newsItem = new MatchAnalyseListItemData();
				newsItem.setDatas(item.toStringArrays());
				newsItem.isNews = true;
				newsList.add(newsItem);
			}

		} else {
			MatchAnalyseListItemData item = new MatchAnalyseListItemData(false);
			item.isNoData = true;
			item.setData("暂无数据");
			newsList.add(item);
		}
		groups.add(newsList);

		// Sum of the rows in the first three groups, used to turn a flat position into an index
		// into newsList. For example, 7 history rows, 14 recent rows and 10 future rows give 31,
		// so flat position 35 yields news index 0.
		totalCount = historySize + hostRecentSize + visitRecentSize;

		// groups always has four entries, so the flags are reset only on the first call, when the
		// list is empty; later calls keep each group's expanded or collapsed state.
		if (expandedStates.size() != groups.size()) {
			expandedStates.clear();
			for (List<MatchAnalyseListItemData> g : groups) {
				expandedStates.add(false);
			}
		}

		this.setGroups(groups);
	}

	/**
	 * Clears the flags only; it does not call notifyDataChanged, so the caller must refresh the
	 * list for the change to show.
	 */
	public void collapseAll() {
		for (int i = 0; i < expandedStates.size(); i++) {
			expandedStates.set(i, false);
		}
	}

	/**
	 * Reuses convertView only if its tag is a CupFooterHolder, and caches every child of the row
	 * container as a TextView. Summary, news and no-data rows show only the first cell,
	 * left-aligned with iconPadding. Other rows show up to six cells, centred.
	 */
	private View obtainVsRowView(int childPosition, View convertView,
			boolean isFilter) {
		CupFooterHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof CupFooterHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_zqlsd_vsrecord, null);
			holder = new CupFooterHolder();
			holder.container = (ViewGroup)convertView.findViewById(R.id.ll_vsitems);
			int count = holder.container.getChildCount();
			holder.cells = new TextView[count];
			for (int i = 0; i < count; i++) {
				holder.cells[i] = (TextView)holder.container.getChildAt(i);
			}
			convertView.setTag(holder);
		} else {
			holder = (CupFooterHolder) convertView.getTag();
		}
		int columns = isFilter ? 1 : 6;


		holder.cells[0].setGravity(columns == 1 ? Gravity.LEFT|Gravity.CENTER_VERTICAL:Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		holder.cells[0].setPadding(columns == 1 ? iconPadding:0, 0, 0, 0);

		// Cells past the column count are set GONE rather than INVISIBLE, so they take no space in
		// the row.
		for (int i = 0; i < holder.cells.length; i++) {
			holder.cells[i].setVisibility(i < columns ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}




	/**
	 * Fills the row's cells from data.getDatas() by index, stopping at the shorter of the cell
	 * array and the data array. Colours are applied in a fixed order: a generic pass by column,
	 * then overrides for history, recent and future rows, then subtitle and no-data rows last, so
	 * later rules win.
	 */
	@Override
	public View getChildView(int position, int groupPosition, int childPosition,
			View convertView) {
		MatchAnalyseListItemData data = getChild(groupPosition, childPosition);
		CupFooterHolder holder = new CupFooterHolder();
		// These row kinds are drawn as a single wide cell by obtainVsRowView.
		boolean isFilter = data.isDataSummary || data.isNews || data.isNoData;
		convertView = obtainVsRowView(groupPosition, convertView, isFilter);
		holder = (CupFooterHolder) convertView.getTag();

		int total = holder.cells.length;

		int index = -1;
		for (TextView cell : holder.cells) {
			index++;
			if (index >= data.getDatas().length)
				break;

			if (cell == null)
				continue;

			if (data.getDatas()!=null && !TextUtils.isEmpty(data.getDatas()[index])) {
				cell.setText(data.getDatas()[index]);
			} else {
				cell.setText("");
			}

			// Only a filtered no-data row is clickable. Every other cell has its listener removed,
			// because a recycled cell may still hold a ClearFilterClickListener.
			if (data.isNoData && data.filterModel != null) {
				cell.setOnClickListener(new ClearFilterClickListener(this, data));
			} else {
				cell.setOnClickListener(null);
				cell.setClickable(false);
			}

			if (data.isNoData) {
				cell.setTextColor(defaultTextColor);
			} else if (!data.isTitle()) {
				// Generic colouring for data rows: a column-3 value containing ':' is black, and a
				// one-character column-5 result takes colorForResult. Columns 2 and 4 of a
				// six-cell layout, or 2 and 3 of a five-cell layout, use titleColor, and
				// everything else is black. total counts the layout's cells, not the data length.
				if (index == 3 && !TextUtils.isEmpty(data.getDatas()[3]) && data.getDatas()[3].toString().contains(":"))
					cell.setTextColor(Color.BLACK);
				else if (total == 6 && index == 5 && !TextUtils.isEmpty(data.getDatas()[5]) && data.getDatas()[5].length() == 1) {
					cell.setTextColor(colorForResult(data.getDatas()[5]));
				} else if (total == 6 && (index == 2 || index == 4))
					cell.setTextColor(titleColor);
				else if (total == 5 && (index == 2 || index == 3))
					cell.setTextColor(titleColor);
				else
					cell.setTextColor(Color.BLACK);
				// In head-to-head rows, the cell whose team text contains hostName is recoloured
				// with colorForResultAway of column 5, so a draw shows black rather than
				// drawColor.
				if (holder.cells.length == 6 && data.isHistory) {
					if (index == 2 && data.getDatas()[2].toString().contains(hostName)) {
						cell.setTextColor(colorForResultAway(data.getDatas()[5]));
					} else if (index == 4 && data.getDatas()[4].toString().contains(hostName)) {
						cell.setTextColor(colorForResultAway(data.getDatas()[5]));
					}
				}
				// Recent rows highlight the team the row belongs to: hostName for host rows and
				// visitName for visiting rows. Column 5 then gets the full result colour,
				// including drawColor for a draw.
				if (holder.cells.length == 6 && data.isRecentVS) {
					if (data.isHost) {
						if (index == 2 && data.getDatas()[2].toString().contains(hostName)) {
							cell.setTextColor(colorForResultAway(data.getDatas()[5]));
						} else if (index == 4 && data.getDatas()[4].toString().contains(hostName)) {
							cell.setTextColor(colorForResultAway(data.getDatas()[5]));
						}
					} else {
						if (index == 4 && data.getDatas()[4].toString().contains(visitName)) {
							cell.setTextColor(colorForResultAway(data.getDatas()[5]));
						} else if (index == 2 && data.getDatas()[2].toString().contains(visitName)) {
							cell.setTextColor(colorForResultAway(data.getDatas()[5]));
						}
					}
					if (index == 5 && !TextUtils.isEmpty(data.getDatas()[5])) {
						cell.setTextColor(colorForResult(data.getDatas()[5]));
					}
				}
				// Future fixtures override the generic colours: columns 2, 4 and 5 are black and
				// column 3 uses titleColor.
				if (data.isFutureVS) {
					if (index == 2 || index == 4 || index == 5) {
						cell.setTextColor(Color.BLACK);
					} else if (index == 3) {
						cell.setTextColor(titleColor);
					}
				}
				// Replacing the view tag with an Integer makes obtainVsRowView inflate a fresh
				// view next time instead of reusing this one; the holder was already read at the
				// top of the method.
				if (data.isNews) {
					// news rows come after the three preceding groups and their four headers
					convertView.setTag(position - totalCount - 4);
					convertView.setOnClickListener(newsClickListener);
					cell.setCompoundDrawables(null, null, arrowIcon, null);
				} else {
					cell.setCompoundDrawables(null, null, null, null);
				}
			}
			// No-data rows are 56dp tall, while other rows are 26dp.
			cell.setMinHeight(SportUtils.dpToPx(context, data.isNoData ? 56 : 26));

			if (data.isNoData) {
				cell.setGravity(Gravity.CENTER);
			} else if (data.isNews || data.isDataSummary){
				cell.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			}

            // Subtitle rows always end up in titleColor, overriding every colour chosen above.
            if (data.isSubTitle()) {
				cell.setTextColor(titleColor);
			}


			if (data.isNoData)
				cell.setTextColor(titleColor);

		}
		// Summary rows get the gray bordered background and all others the white one.
		holder.container.setBackgroundResource(data.isDataSummary ? R.drawable.shape_borded_gray_notop : R.drawable.shape_borded_white_notop);
		return convertView;
	}

	/**
	 * setAnalyseData sets totalCount and the three sizes, and getChildView reads them only for
	 * news rows.
	 */
	private int totalCount = 0;

	private int historySize = 0;
	private int hostRecentSize = 0;
	private int visitRecentSize = 0;

	/**
	 * Reads the group index from the tag set in getGroupView; a view without an Integer tag would
	 * throw on the cast or unboxing. It then toggles that group's flag and asks the adapter to
	 * refresh.
	 */
	@Override
	public void onClick(View view) {
		int groupPosition = (Integer)view.getTag();
		expandedStates.set(groupPosition, !isGroupExpanded(groupPosition));
		this.notifyDataChanged();
	}

	@Override
	public boolean isGroupExpanded(int groupPosition) {
		return this.expandedStates.get(groupPosition);
	}

	/**
	 * Maps the three result characters for win, draw and loss to their colours; any other text,
	 * null included, gets defaultTextColor.
	 */
	public int colorForResult(CharSequence resultName) {
		if ("胜".equals(resultName))
			return winColor;
		else if ("平".equals(resultName))
			return drawColor;
		else if ("负".equals(resultName))
			return loseColor;
		return defaultTextColor;
	}

	/**
	 * Same as colorForResult, except that a draw returns black.
	 */
	public int colorForResultAway(CharSequence resultName) {
		if ("胜".equals(resultName))
			return winColor;
		else if ("平".equals(resultName))
			return Color.BLACK;
		else if ("负".equals(resultName))
			return loseColor;
		return defaultTextColor;
	}

	PerformanceFilterModel historyFilter = new PerformanceFilterModel();
	PerformanceFilterModel recentFilter = new PerformanceFilterModel();

	/**
	 * Prefers the match's own result text and otherwise derives one from a host:visit score, seen
	 * from teamName's side. Example: score "2:1" with teamName as the visiting side gives 1 > 2
	 * false and 2 == 1 false, so a loss. If teamName matches neither side, or the score is missing
	 * or not two parts, the unchanged getResult() value is returned.
	 */
	private String resultFor(LiveMatchVSinfo vs, String teamName) {
		String result = null;
		if (!TextUtils.isEmpty(vs.getResult())) {
			result = vs.getResult();
		} else {
			result = vs.getResult();
			if (!TextUtils.isEmpty(vs.getScore())) {
				String[] scores = vs.getScore().split(":");
				if (scores != null && scores.length == 2) {
					if (teamName.equals(vs.getHostName())) {
						result = SportUtils.parseInt(scores[0]) > SportUtils.parseInt(scores[1]) ? "胜" : (SportUtils.parseInt(scores[0]) == SportUtils.parseInt(scores[1])
								? "平" : "负");
					} else if (teamName.equals(vs.getVisitName())) {
						result = SportUtils.parseInt(scores[1]) > SportUtils.parseInt(scores[0]) ? "胜" : (SportUtils.parseInt(scores[0]) == SportUtils.parseInt(scores[1])
								? "平" : "负");
					}
				}
			}
		}
		return result;
	}

	/**
	 * Counts from hostName's side. The first set covers every match with a two-part score, and the
	 * second only matches where hostName was the home side. Example: 2:1 at home and 0:0 away give
	 * an overall record of 1 win, 1 draw and 0 losses, and a home record of 1 win.
	 * Integer.parseInt throws NumberFormatException on a non-numeric part.
	 */
	private CharSequence buildHistorySummary(List<LiveMatchVSinfo> matches) {
		if (matches == null || matches.size() == 0)
			return null;
		int recentWinsCount = 0;
		int recentLossesCount = 0;
		int recentDrawsCount = 0;

		int winsCount = 0;
		int drawsCount = 0;
		int lossesCount = 0;
		for (LiveMatchVSinfo vs : matches) {
			if (!TextUtils.isEmpty(vs.getScore())) {
				String[] scores = vs.getScore().split(":");
				if (scores != null && scores.length == 2) {
					int score;
					int othScore;
					if (hostName.equals(vs.getHostName())) {
						score = Integer.parseInt(scores[0]);
						othScore = Integer.parseInt(scores[1]);
						if (score > othScore) {
							winsCount++;
						} else if (score == othScore) {
							drawsCount++;
						} else {
							lossesCount++;
						}
					} else {
						score = Integer.parseInt(scores[1]);
						othScore = Integer.parseInt(scores[0]);
					}
					if (score < othScore) {
						recentLossesCount++;
					} else if (score == othScore) {
						recentDrawsCount++;
					} else {
						recentWinsCount++;
					}
				}
			}
		}
		// The shown match count includes matches skipped for a missing or malformed score, so the
		// win, draw and loss counts can add up to less than it.
		return new ColorSpannableBuilder(" • 近").appendValue(matches.size()).append("场, ").append(hostName).append(" ")
				.appendColoredValue(recentWinsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(recentDrawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(recentLossesCount, loseColor).appendColored("负", loseColor)
				.append("; 主场").appendColoredValue(winsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(drawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(lossesCount, loseColor).appendColored("负", loseColor)
		;
	}

	/**
	 * Same counting as buildHistorySummary but for any team name, with home counts taken from
	 * matches where teamName is the host. An empty list yields the bullet plus the team name
	 * instead of counts, and null yields an empty string.
	 */
	private CharSequence buildRecentSummary(List<LiveMatchVSinfo> matches, String teamName) {


		if (matches == null)
			return "";
		int recentWinsCount = 0;
		int recentLossesCount = 0;
		int recentDrawsCount = 0;

		int winsCount = 0;
		int drawsCount = 0;
		int lossesCount = 0;
		for (LiveMatchVSinfo vs : matches) {
			if (!TextUtils.isEmpty(vs.getScore())) {
				String[] scores = vs.getScore().split(":");
				if (scores != null && scores.length == 2) {
					int score;
					int othScore;
					if (teamName.equals(vs.getHostName())) {
						score = Integer.parseInt(scores[0]);
						othScore = Integer.parseInt(scores[1]);
						if (score > othScore) {
							winsCount++;
						} else if (score == othScore) {
							drawsCount++;
						} else {
							lossesCount++;
						}
					} else {
						score = Integer.parseInt(scores[1]);
						othScore = Integer.parseInt(scores[0]);
					}
					if (score < othScore) {
						recentLossesCount++;
					} else if (score == othScore) {
						recentDrawsCount++;
					} else {
						recentWinsCount++;
					}
				}
			}
		}


		return matches.size() > 0 ? new ColorSpannableBuilder(" • ").append("近").appendValue(matches.size()).append("场, ").append(teamName).append(" ")
				.appendColoredValue(recentWinsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(recentDrawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(recentLossesCount, loseColor).appendColored("负", loseColor)
				.append("; 主场").appendColoredValue(winsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(drawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(lossesCount, loseColor).appendColored("负", loseColor)
				: " • " + teamName;
	}

	/**
	 * Mirror of buildRecentSummary for the visiting team. The second set counts only matches where
	 * teamName is the away side, using that side's goals, and the caption says away instead of
	 * home.
	 */
	private CharSequence buildRecentSummaryAway(List<LiveMatchVSinfo> matches, String teamName) {
		if (matches == null)
			return "";
		int recentWinsCount = 0;
		int recentLossesCount = 0;
		int recentDrawsCount = 0;

		int winsCount = 0;
		int drawsCount = 0;
		int lossesCount = 0;
		for (LiveMatchVSinfo vs : matches) {
			if (!TextUtils.isEmpty(vs.getScore())) {
				String[] scores = vs.getScore().split(":");
				if (scores != null && scores.length == 2) {
					int score;
					int othScore;
					if (teamName.equals(vs.getHostName())) {
						score = Integer.parseInt(scores[0]);
						othScore = Integer.parseInt(scores[1]);
					} else {
						score = Integer.parseInt(scores[1]);
						othScore = Integer.parseInt(scores[0]);
						// othScore < score means the away side scored more, so it is counted as an
						// away win.
						if (othScore < score) {
							winsCount++;
						} else if (score == othScore) {
							drawsCount++;
						} else {
							lossesCount++;
						}
					}
					if (score < othScore) {
						recentLossesCount++;
					} else if (score == othScore) {
						recentDrawsCount++;
					} else {
						recentWinsCount++;
					}
				}
			}
		}

		return matches.size() > 0 ? new ColorSpannableBuilder(" • ").append("近").appendValue(matches.size()).append("场, ").append(teamName).append(" ")
				.appendColoredValue(recentWinsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(recentDrawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(recentLossesCount, loseColor).appendColored("负", loseColor)
				.append("; 客场").appendColoredValue(winsCount, winColor).appendColored("胜", winColor)
				.appendColoredValue(drawsCount, drawColor).appendColored("平", drawColor)
				.appendColoredValue(lossesCount, loseColor).appendColored("负", loseColor)
				: " • " + teamName;
	}
}
