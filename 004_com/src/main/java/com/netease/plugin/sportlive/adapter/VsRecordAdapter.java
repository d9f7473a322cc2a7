/*
 * Fills a three-group expandable table of match records: group 0 lists head-to-head matches, group
 * 1 recent matches and group 2 upcoming matches, with host-side and visitor-side rows in groups 1
 * and 2. bind stores the record and team names and derives per-group child counts, and
 * getChildView later turns each child position back into a header or data row using those same
 * counts, so bind must run before any child view is requested. Header rows come from getHeaderView
 * and data rows from getRowView; both use styleCell for column layout, and fillRow writes the
 * CellData arrays built by the build*Cells methods. The holders are kept as view tags, and
 * recycled views are matched by tag type.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LQVSRecordData;
import com.netease.plugin.sportlive.type.LQVSRecordData.LQVsInfo;

import plugin.sportlive.SportUtils;

public class VsRecordAdapter extends GroupedListAdapter{
	/**
	 * One no-data text per group, looked up by groupPosition, so its length must cover all three
	 * groups.
	 */
	private final static int[] noDataIds = new int[] { R.string.no_data,
		R.string.no_data, R.string.no_data };
	/**
	 * Resolved into resultTexts; the index of a row's result string in this order selects its
	 * entry in resultColors and nameColors.
	 */
	private static final int[] sectionTitleIds = new int[]{R.string.win,
		R.string.draw, R.string.lose};
	/**
	 * Each of the column tables below is picked by groupPosition / 2, so groups 0 and 1 share row
	 * 0 and group 2 uses row 1; every row has six entries, one per cell view.
	 */
	private final static int[][] columnWeights = new int[][] {
		{ 2, 2, 2, 2, 1, 2 }, { 2, 3, 3, 2, 3, 2 } };
	/**
	 * The empty label heads the score column in row 0 and the "VS" column in row 1.
	 */
	private final static String[][] columnLabels = new String[][] {
		new String[] { "赛事", "客", "", "主", "赛果", "总分" },
		new String[] { "赛事", "日期", "客", "", "主", "相隔" } };
	/**
	 * Per-column values passed to TextView.setGravity by styleCell.
	 */
	private final static int[][] columnGravities = new int[][] {
		new int[] { 0x11, 0x15, 0x11, 0x13, 0x11, 0x11 },
		new int[] { 0x11, 0x11, 0x15, 0x11, 0x13, 0x11 } };

	/**
	 * 前台绑定的数据
	 */
	private LQVSRecordData vsRecord;

	/**
	 * 主客队名称
	 */
	private String hostName, visitName;

	/**
	 * 最近场次中，主队的数目和客队的数目。
	 */
	private int hostRecentCount, visitRecentCount;
	/**
	 * 未来场次中，主队的数目和客队的数目。
	 */
	private int hostFutureCount, visitFutureCount;
	
	/**
	 * Parallel to resultTexts; entry 1 is the black default, so for the middle result a matching
	 * team name keeps its normal colour.
	 */
	private int[] nameColors = new int[3];
	private int[] resultColors = new int[3];
	private String[] resultTexts = new String[sectionTitleIds.length];

	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * "未见数据"字符串
	 */
	private String[] noDataTexts;

	/**
	 * 灰色
	 */
	private int grayColor;

	/**
	 * 黑色
	 */
	int blackColor;
	
	/**
	 * Colour applied to every group title in getGroupView.
	 */
	private int titleColor;

	public VsRecordAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();

		// Three entries, all expanded at start; the length of this array fixes the size of
		// childCounts.
		expandedStates = new boolean[] { true, true, true };
		childCounts = new int[expandedStates.length];
		noDataTexts = new String[noDataIds.length];

		inflater = LayoutInflater.from(context);
		grayColor = resources.getColor(R.color.lq_lsd_gray);
		blackColor = resources.getColor(R.color.lq_lsd_black);
		titleColor = resources.getColor(R.color.lq_lsd_title_color);

		// Resolves the no-data strings once, so header binding does no resource lookups.
		for (int i = 0; i < noDataIds.length; i++) {
			noDataTexts[i] = context.getString(noDataIds[i]);
		}
		// Result colours in sectionTitleIds order; nameColors copies entries 0 and 2 and uses
		// black for entry 1.
		resultColors[0] = Color.parseColor("#e6173a");
		resultColors[1] = Color.parseColor("#479e12");
		resultColors[2] = Color.parseColor("#4f6eac");
		nameColors[0] = resultColors[0];
		nameColors[1] = blackColor;
		nameColors[2] = resultColors[2];
		for (int i = 0; i < sectionTitleIds.length; i++) {
			resultTexts[i] = resources.getString(sectionTitleIds[i]);
		}
	}

	/**
	 * Stores the record and names and recomputes childCounts; every group count includes its
	 * header rows.
	 */
	public void bind(LQVSRecordData vsRecord, String hostName, String visitName) {
		this.vsRecord = vsRecord;
		this.hostName = hostName;
		this.visitName = visitName;

		// With a null record the counts are not recomputed and keep their previous values, and
		// isEmpty reports true.
		if (this.vsRecord != null) {
			// One header plus one row per head-to-head match; a null array still yields 1 so the
			// no-data header shows.
			childCounts[0] = this.vsRecord.getHistoryVS() == null ? 1
				: this.vsRecord.getHistoryVS().length + 1;

			hostRecentCount = this.vsRecord.getHostRecentMatch() == null ? 0
				: this.vsRecord.getHostRecentMatch().length;
			visitRecentCount = this.vsRecord.getVisitRecentMatch() == null ? 0
				: this.vsRecord.getVisitRecentMatch().length;
			// Two headers plus both teams' rows: with 3 host and 2 visitor matches this is 7,
			// where position 0 is the host header, 1 to 3 are host rows, 4 is the visitor header
			// and 5 to 6 are visitor rows.
			childCounts[1] = hostRecentCount + visitRecentCount + 2;

			hostFutureCount = this.vsRecord.getHostFutureMatch() == null ? 0
				: this.vsRecord.getHostFutureMatch().length;
			visitFutureCount = this.vsRecord.getVisitFutureMatch() == null ? 0
				: this.vsRecord.getVisitFutureMatch().length;
			childCounts[2] = hostFutureCount + visitFutureCount + 2;
		}
	}

	@Override
	public boolean isEmpty() {
		// Empty when no record is bound or either team name is missing.
		return vsRecord == null || hostName == null
			|| SportUtils.isEmpty(visitName);
	}

	@Override
	public Object getItem(int position) {
		// Items are not looked up by position; rows are built from vsRecord directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, View convertView,
		ViewGroup parent, boolean isExpanded) {
		VsRecordSectionHolder holder;
		// A recycled view may carry a header or row holder, so it is reused here only when its tag
		// is a VsRecordSectionHolder.
		if (convertView == null || !(convertView.getTag() instanceof VsRecordSectionHolder)) {
				convertView = inflater.inflate(R.layout.lq_section_with_indicator, parent, false);
				holder = new VsRecordSectionHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.title);
				holder.indicatorView = (ImageView)convertView.findViewById(R.id.indicator);
				convertView.setTag(holder);
		} else {
			holder = (VsRecordSectionHolder)convertView.getTag();
		}
		// Only groups 0 to 2 get a title; any other index keeps the recycled text.
		if (groupPosition == 0) {
			holder.titleView.setText(R.string.history_vs);
		} else if (groupPosition == 1) {
			holder.titleView.setText(R.string.recent_vs);
		} else if (groupPosition == 2) {
			holder.titleView.setText(R.string.future_vs);
		}
		holder.titleView.setTextColor(titleColor);
		// The arrow image follows the expanded state passed in by the list.
		if(isExpanded) {
			holder.indicatorView.setImageResource(R.drawable.icon_up_gray);
		} else {
			holder.indicatorView.setImageResource(R.drawable.icon_down_gray);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
		View convertView, ViewGroup parent) {
		// Stays null for any group other than 0 to 2.
		View view = null;
		if (groupPosition == 0) {
			if (childPosition == 0) {
				// 历史交锋摘要
				String desc = SportUtils.isEmpty(vsRecord.getHistoryVsDesc()) ? hostName
					: vsRecord.getHistoryVsDesc();
				// A count of 1 means the header alone, so the no-data layer shows and the
				// description hides; with rows present it is the other way round.
				view = getHeaderView(groupPosition, convertView, parent,
					columnLabels[groupPosition / 2],
					childCounts[0] == 1,
					desc, childCounts[0] != 1);
			} else {
				view = getRowView(groupPosition, convertView, parent);
				// childPosition - 1 skips the header at position 0; the last flag is true for the
				// final match.
				fillRow(vsRecord.getHistoryVS()[childPosition - 1], (RowHolder)view.getTag(),
					true, groupPosition, childPosition == vsRecord.getHistoryVS().length);
			}
		} else if (groupPosition == 1) {
			if (childPosition == 0) {
				// Uses the host name when there are no host rows or no host summary, otherwise the
				// record's summary.
				String desc = hostRecentCount == 0 ? hostName : SportUtils
					.isEmpty(vsRecord.getHostRecentDesc()) ? hostName : vsRecord
					.getHostRecentDesc();
				view = getHeaderView(groupPosition, convertView, parent,
					columnLabels[groupPosition / 2], hostRecentCount == 0,
					desc, !SportUtils.isEmpty(desc));
			} else if (childPosition == hostRecentCount + 1) {
				// The visitor header sits right after the host rows, at hostRecentCount + 1.
				String desc = visitRecentCount == 0 ? visitName : SportUtils
					.isEmpty(vsRecord.getVisitRecentDesc()) ? visitName
					: vsRecord.getVisitRecentDesc();
				view = getHeaderView(groupPosition, convertView, parent,
					columnLabels[groupPosition / 2], visitRecentCount == 0,
					desc, !SportUtils.isEmpty(desc));
			} else {
				view = getRowView(groupPosition, convertView, parent);
				LQVsInfo info;
				boolean isHost;
				// Positions 1 to hostRecentCount are host rows; later ones belong to the visitor.
				if (childPosition < hostRecentCount + 1) {
					info = vsRecord.getHostRecentMatch()[childPosition - 1];
					isHost = true;
				} else {
					// Subtracts the host rows and both headers: with 3 host rows, position 5 gives
					// visitor index 5 - 3 - 2 = 0.
					info = vsRecord.getVisitRecentMatch()[childPosition
						- hostRecentCount - 2];
					isHost = false;
				}
				fillRow(info, (RowHolder)view.getTag(), isHost,
					groupPosition,
					childPosition == hostRecentCount + visitRecentCount + 1);
			}
		} else if (groupPosition == 2) {
			if (childPosition == 0) {
				// No-data is checked on the array itself, and the header text is always the team
				// name.
				boolean noData = vsRecord.getHostFutureMatch() == null
					|| vsRecord.getHostFutureMatch().length == 0;
				view = getHeaderView(groupPosition, convertView, parent,
					columnLabels[groupPosition / 2], noData, hostName, true);
			} else if (childPosition == hostFutureCount + 1) {
				boolean noData = vsRecord.getVisitFutureMatch() == null
					|| vsRecord.getVisitFutureMatch().length == 0;
				view = getHeaderView(groupPosition, convertView, parent,
					columnLabels[groupPosition / 2], noData, visitName, true);
			} else {
				view = getRowView(groupPosition, convertView, parent);
				LQVsInfo info;
				boolean isHost;
				if (childPosition < hostFutureCount + 1) {
					info = vsRecord.getHostFutureMatch()[childPosition - 1];
					isHost = true;
				} else {
					// Same index arithmetic as the recent group, using the future counts.
					info = vsRecord.getVisitFutureMatch()[childPosition
						- hostFutureCount - 2];
					isHost = false;
				}
				fillRow(info, (RowHolder)view.getTag(), isHost, groupPosition,
					childPosition == hostFutureCount + visitFutureCount + 1);
			}
		}
		return view;
	}

	/**
	 * 指定的视图是否是标题的视图
	 * 
	 * @param groupPosition
	 * @param view
	 * @return 指定的视图是否是标题的视图
	 */
	private boolean isHeaderView(int groupPosition, View view) {
		// The group index is not used; the tag type alone decides whether the view can be reused.
		return view != null && view.getTag() instanceof HeaderHolder;
	}

	/**
	 * 获取标题视图
	 * 
	 * @param groupPosition
	 * @param convertView
	 * @param parent
	 * @param titles
	 * @param isNoData
	 * @param desc
	 * @param showDesc
	 * @return 标题视图
	 */
	private View getHeaderView(int groupPosition, View convertView,
			ViewGroup parent, String[] titles, boolean isNoData, String desc,
			boolean showDesc) {
		HeaderHolder holder;
		String noData = noDataTexts[groupPosition];

		// Anything that is not a header view, including null or a data row, is inflated afresh.
		if (!isHeaderView(groupPosition, convertView)) {
			convertView = inflater.inflate(R.layout.lq_lsd_header_with_nodata,
					parent, false);
			holder = new HeaderHolder(this);
			holder.boundSection = groupPosition;
			holder.descView = (TextView) convertView
					.findViewById(R.id.header_desc);
			holder.noDataView = (TextView) convertView
					.findViewById(R.id.no_data_layer);

			ViewGroup container = (ViewGroup) convertView
					.findViewById(R.id.title_container);
			// The first six children of the title container are taken as TextViews, one per
			// column.
			for (int i = 0; i < holder.titleViews.length; i++) {
				holder.titleViews[i] = (TextView) container.getChildAt(i);
				holder.titleViews[i].setTextColor(grayColor);
				styleCell(holder.titleViews[i], groupPosition, i, true);
			}
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		if (showDesc) {
			holder.descView.setVisibility(View.VISIBLE);
			// A null description is shown as an empty string.
			String text = desc == null ? "" : desc;
			holder.descView.setText(text);
		} else {
			holder.descView.setVisibility(View.GONE);
		}

		if (isNoData) {
			holder.noDataView.setText(noData);
			holder.noDataView.setVisibility(View.VISIBLE);
		} else {
			holder.noDataView.setVisibility(View.GONE);
		}

		for (int i = 0; i < holder.titleViews.length; i++) {
			// A reused holder styled for another group is restyled, since group 2 uses different
			// column weights and gravities than groups 0 and 1.
			if (holder.boundSection != groupPosition) {
				styleCell(holder.titleViews[i], groupPosition, i, true);
			}
			// Labels beyond the array or null entries leave that column blank.
			holder.titleViews[i].setText(i > titles.length - 1
					|| titles[i] == null ? "" : titles[i]);
		}
		// Recorded after the loop so the next reuse for the same group skips restyling.
		holder.boundSection = groupPosition;

		return convertView;
	}

	/**
	 * 指定的视图是否是数据那一排的视图
	 * 
	 * @param groupPosition
	 * @param view
	 * @return 指定的视图是否是数据那一排的视图
	 */
	private boolean isRowView(int groupPosition, View view) {
		return view != null && view.getTag() instanceof RowHolder;
	}

	/**
	 * 获取数据视图
	 * 
	 * @param groupPosition
	 * @param view
	 * @param parent
	 * @return 数据视图
	 */
	private View getRowView(int groupPosition, View view, ViewGroup parent) {
		RowHolder holder;
		// Header and group views carry other tag types, so only a view tagged with a RowHolder is
		// reused.
		if (!isRowView(groupPosition, view)) {
			holder = new RowHolder(this);
			// Set before styling so the check below skips a second styling pass for a new row.
			holder.boundPosition = groupPosition;
			view = LayoutInflater.from(context).inflate(
				R.layout.listitem_lqlsd_vsrecord, parent, false);
			holder.container = (ViewGroup) view.findViewById(R.id.ll_vsitems);
			for (int i = 0; i < holder.cells.length; i++) {
				holder.cells[i] = (TextView) holder.container.getChildAt(i);
				styleCell(holder.cells[i], groupPosition, i, false);
			}
			view.setTag(holder);
		}

		holder = (RowHolder) view.getTag();
		// A recycled row styled for another group gets its column layout redone.
		if (holder.boundPosition != groupPosition) {
			holder.boundPosition = groupPosition;
			for (int i = 0; i < holder.cells.length; i++) {
				styleCell(holder.cells[i], groupPosition, i, false);
			}
		}

		return view;
	}

	/**
	 * 根据组序号、列序号和是否有标题，设置指定的 cell
	 * 
	 * @param cell
	 * @param groupPosition
	 * @param cellPosition
	 * @param hasTitle
	 *            是否有标题
	 */
	private void styleCell(TextView cell, int groupPosition,
		int cellPosition, boolean hasTitle) {
		// type picks the column table row: 0 for groups 0 and 1, 1 for group 2.
		int gravity, type = groupPosition / 2, weights[] = columnWeights[type];
		// set text size
		if (cellPosition == 0) {
			// Only the first column changes size: 10 for data rows in groups 0 and 1, 12 for
			// headers and for group 2.
			cell.setTextSize(type == 0 && !hasTitle ? 10 : 12);
		}

		if (cellPosition < weights.length) {
			// The cast requires each cell's parent to be a LinearLayout, since weights only apply
			// there.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell
				.getLayoutParams();
			params.weight = weights[cellPosition];
			cell.setLayoutParams(params);
			gravity = columnGravities[type][cellPosition];
			cell.setGravity(gravity);
			cell.setVisibility(View.VISIBLE);
		} else {
			// Columns beyond the weight table are hidden; with six weights and six cells every
			// cell stays visible.
			cell.setVisibility(View.GONE);
		}
	}

	/**
	 * 填充行数据
	 * 
	 * @param vsInfo
	 * @param holder
	 * @param isHost
	 * @param groupPosition
	 * @param isLast
	 */
	private void fillRow(LQVsInfo vsInfo, RowHolder holder, boolean isHost,
		int groupPosition, boolean isLast) {
		CellData[] cells = null;
		if (groupPosition == 0) {
			// Groups other than 0 to 2 leave cells null, and the row is left as it was.
			cells = buildHistoryCells(vsInfo, isHost);
		} else if (groupPosition == 1) {
			cells = buildRecentCells(vsInfo, isHost);
		} else if (groupPosition == 2) {
			cells = buildFutureCells(vsInfo, isHost);
		}
		// Writes only when the holder has a view for every built cell.
		if (cells != null && holder.cells != null
			&& holder.cells.length >= cells.length) {
			for (int i = 0; i < cells.length; i++) {
				// Hidden cells are skipped, so their text and colour are not updated.
				if (holder.cells[i].getVisibility() == View.VISIBLE) {
					holder.cells[i].setText(cells[i].text);
					holder.cells[i].setTextColor(cells[i].color);
				}
			}
		}
	}

	/**
	 * 近期场次的数据。
	 * 
	 * @param vsInfo
	 * @param isHost
	 *            主队？
	 * @return 数据
	 */
	private CellData[] buildRecentCells(LQVsInfo vsInfo, boolean isHost) {
		// Recent rows use the same columns and colouring as head-to-head rows.
		return buildHistoryCells(vsInfo, isHost);
	}

	/**
	 * 历史交锋的数据
	 * 
	 * @param vsInfo
	 * @param isHost
	 *            主队？
	 * @return 数据
	 */
	private CellData[] buildHistoryCells(LQVsInfo vsInfo, boolean isHost) {
		CellData[] cells = new CellData[6];
		for (int i = 0; i < cells.length; i++) {
			// Each new cell starts with the black default colour.
			cells[i] = new CellData(this);
		}
		// begin time
		String text = vsInfo.getBeginTime();
		// A 10-character start time drops its first two characters, keeping 8.
		if (text.length() == 10) {
			text = text.substring(2, text.length());
		}
		// The first column stacks the time above the league name on two lines.
		cells[0].text = text + "\n" + vsInfo.getLeagueName();
		cells[1].text = vsInfo.getVisitName();
		cells[2].text = vsInfo.getScore();
		cells[3].text = vsInfo.getHostName();
		cells[4].text = vsInfo.getResult();
		// Concatenating with "" converts the total to text, whatever its type.
		cells[5].text = vsInfo.getTotal() + "";

		// Names the team this row belongs to, so its name cell can take the result colour.
		String team = isHost ? hostName : visitName;
		int i = indexOfResult(vsInfo.getResult());
		// Only a result matching one of the three section texts gets coloured; any other result
		// leaves every cell black.
		if (i > -1 && i < resultColors.length) {
			cells[4].color = resultColors[i];
			// True when the team name, trimmed, starts with the trimmed cell text, so a cell text
			// that is a leading part of the team name also matches, and an empty cell text always
			// matches.
			if (isTrimmedPrefix(cells[1].text, team)) {
				cells[1].color = nameColors[i];
			}
			if (isTrimmedPrefix(cells[3].text, team)) {
				cells[3].color = nameColors[i];
			}
		}
		return cells;
	}
	
	/**
	 * Returns the position of result in resultTexts, or -1 when none is equal.
	 */
	private int indexOfResult(String result) {
		for (int i = 0; i < resultTexts.length; i++) {
			if (resultTexts[i].equals(result)) {
				return i;
			}
		}
		return -1;
	}
	
	private boolean isTrimmedPrefix(String src, String desc) {
		return desc.trim().startsWith(src.trim());
	}

	/**
	 * 未来交锋的数据。
	 * @param vsInfo
	 * @param isHost
	 * @return 数据
	 */
	private CellData[] buildFutureCells(LQVsInfo vsInfo, boolean isHost) {
		CellData[] cells = new CellData[6];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new CellData(this);
		}
		// begin time
		String text = vsInfo.getBeginTime();
		if (text.length() == 10) {
			// Trims a 10-character time to its last 8 characters, as in buildHistoryCells.
			text = text.substring(2, 10);
		}
		// Column order differs from history rows: league, time, visitor, "VS", host, gap.
		cells[0].text = vsInfo.getLeagueName();
		cells[1].text = text;
		cells[2].text = vsInfo.getVisitName();
		cells[3].text = "VS";
		cells[4].text = vsInfo.getHostName();
		// The gap value is followed by the day unit string.
		cells[5].text = vsInfo.getGap() + context.getString(R.string.day);
		// Only the "VS" cell is grey; the others keep the black default.
		cells[3].color = grayColor;
		return cells;
	}

}
