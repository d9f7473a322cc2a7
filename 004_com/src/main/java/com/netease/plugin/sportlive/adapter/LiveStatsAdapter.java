/*
 * Feeds a three-group expandable list for a live match: group 0 shows the score table by period,
 * group 1 the player statistics of one selected team, and group 2 the technical statistics of both
 * teams drawn as paired rate bars. setData must run before rows are drawn; it compares the new
 * scores with the previous ones to flag changed cells, then fills childCounts for each group.
 * getChildView reads eventData, playerStats, changedFlags and selectedTeam, and the team toggles
 * in the player header change selectedTeam, recount group 1 and refresh the list. Row views are
 * recycled through holder objects stored as view tags, and column weights are reapplied only when
 * a holder moves to a different group.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LQEventData;
import com.netease.plugin.sportlive.type.PlayerStatistics;
import com.netease.plugin.sportlive.type.PlayerStatisticsData;
import com.netease.plugin.sportlive.widget.HorizontalRateView;

import java.util.HashMap;

import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class LiveStatsAdapter extends GroupedListAdapter implements View.OnClickListener {
    /**
     * Column labels for the player statistics header; their count (six) decides how many header
     * cells group 1 shows.
     */
    private final static int[] titleResIds =
    new int[] {
            R.string.player_name,
            R.string.court_time,
            R.string.scored,
            R.string.rebound,
            R.string.assists,
            R.string.shoot,
    };

    /**
     * Column weights by group: the first row has seven equal columns (team name plus up to six
     * scores), the second gives the player name double width beside five stat columns, and the
     * third has three. A row's length also decides which cells stay visible and whether a recycled
     * holder has enough cells.
     */
    private final static int[][] columnWeights = new int[][] {
    new int[] { 1, 1, 1, 1, 1, 1, 1 },
            new int[] { 2, 1, 1, 1, 1, 1 },
            new int[] { 1, 1, 1 },
    };

    /**
     * Start value for the pre-incremented title index, so the first score title gets index 0.
     */
    private final static int NO_CHANGE = -1;
    private Context context;

    private LayoutInflater inflater;
    private LQEventData eventData;
    private PlayerStatisticsData playerStats;

    /**
     * Resolved once in the constructor from titleResIds, in the same order.
     */
    private String[] headerTexts = new String[titleResIds.length];
    private int titleColor;

    private int grayColor;

    private int blackColor;

    // text改变的行号和列号
    private boolean[][] changedFlags = new boolean[2][10];

    /**
     * Maps each score title from the last comparison to its column index, so scores are matched by
     * title even when columns shift between payloads.
     */
    private HashMap<String, Integer> previousTitles = new HashMap<>();

    /**
     * 0 selects the host team's players and 1 the visiting team's; it starts at 0 and only onClick
     * changes it.
     */
    private int selectedTeam;

    /**
     * Bottom padding in pixels (8dp) given only to the last technical-statistics row.
     */
    private int cellPaddingBottom;

    /**
     * Sets up three groups that all start expanded, and resolves colors and header labels once;
     * every child count stays 0 until setData runs.
     */
    public LiveStatsAdapter(Context context) {
        this.context = context;

        childCounts = new int[3];
        inflater = LayoutInflater.from(this.context);

        expandedStates = new boolean[] { true, true, true };
        Resources res = context.getResources();
        titleColor = res.getColor(R.color.lq_lsd_title_color);
        grayColor = res.getColor(R.color.lq_lsd_gray);
        blackColor = res.getColor(R.color.lq_lsd_black);

        // 普通行列名
        for (int i = 0; i < headerTexts.length; i++) {
            headerTexts[i] = this.context.getString(titleResIds[i]);
        }

        cellPaddingBottom = plugin.sportlive.SportUtils.dpToPx(this.context, 8);
    }

    /**
     * Flags which score cells differ from the data shown before, with row 0 for the visiting team
     * and row 1 for the host. It must run before eventData is replaced, because it reads the old
     * scores.
     */
    private void updateChangedFlags(LQEventData newData) {
        // With no old data or titles, or when the first score title differs from the old one, all
        // flags are cleared and previousTitles is emptied, so the next payload builds the map
        // without flagging anything.
        if (eventData == null
                || eventData.getScoreTitles() == null
                || eventData.getScoreTitles().length == 0
                || newData.getScoreTitles() == null
                || newData.getScoreTitles().length == 0
                || !newData.getScoreTitles()[0].equals(eventData.getScoreTitles()[0])) {
            // Clears all ten columns in both rows, not just the ones in use.
            for (int i = 0; i < changedFlags[0].length; i++) {
                changedFlags[0][i] = false;
                changedFlags[1][i] = false;
            }
            previousTitles.clear();
            return;
        }

        // Boxed so it can be stored in the map directly; ++index unboxes, adds one and reboxes it.
        Integer index = NO_CHANGE;
        HashMap<String, Integer> newTitles = new HashMap<>();

        // Titles that were absent last time are flagged only when an old title map exists. After a
        // reset, the first comparison only fills the map, so highlighting starts from the payload
        // after that.
        boolean hadData = !previousTitles.isEmpty();

        // Example: the old titles are [1,2,3] with host score "20" at index 2, and the new titles
        // are [1,2,3,4]. Title 3 finds oldIndex 2 and is flagged only if its host score is no
        // longer "20". Title 4 is new and is flagged if hadData is true and its score is not "-".
        for (String title : newData.getScoreTitles()) {
            newTitles.put(title, ++index);
            Integer oldIndex = previousTitles.get(title);
            if (oldIndex != null) {
                // The old score is read at the title's old column, not its new one, so shifted
                // columns do not count as changes.
                changedFlags[0][index] = !newData.getVisitScores()[index]
                        .equals(eventData.getVisitScores()[oldIndex]);
                changedFlags[1][index] = !newData.getHostScores()[index]
                        .equals(eventData.getHostScores()[oldIndex]);
            } else {
                changedFlags[0][index] = hadData && !newData.getVisitScores()[index].equals("-");
                changedFlags[1][index] = hadData && !newData.getHostScores()[index].equals("-");
            }
        }
        // Replaced wholesale, so titles that disappeared are forgotten.
        previousTitles = newTitles;
    }

    /**
     * Ignores null. The order matters: flags are computed against the old eventData, then it is
     * replaced and childCounts is rebuilt. Group 2 gets a team-name row plus one row per stat
     * name, or just 1 when any of the three stat arrays is null or empty. The list is not notified
     * from here.
     */
    public void setData(LQEventData data) {
        if (data == null)
            return;

        updateChangedFlags(data);

        eventData = data;

        // With no score titles, group 0 has only its header, which shows the no-data text;
        // otherwise it has the header plus a visiting row and a host row.
        childCounts[0] = data.getScoreTitles() == null || data.getScoreTitles().length == 0 ? 1 : 3;
        playerStats = data.getPlayerStatistics();

        // Group 1's count depends on playerStats and selectedTeam, so it is recomputed only after
        // playerStats is assigned.
        updateRowCount();

        // 技术统计
        childCounts[2] = 1 + (isEmptyArray(eventData.getTechStatNames())
                || isEmptyArray(eventData.getHostTechStat())
                || isEmptyArray(eventData.getVisitTechStat()) ? 0 : eventData.getTechStatNames().length);
    }

    private boolean isEmptyArray(String[] arr) {
        return arr == null || arr.length == 0;
    }

    @Override
    public boolean isEmpty() {
        // The list counts as empty until the first non-null setData.
        return eventData == null;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A convertView is reused only if its tag is a SectionHolder. Titles are fixed per group
     * index, and the indicator shows the up icon when the group is expanded and the down icon
     * otherwise.
     */
    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent,
            boolean isExpanded) {
        SectionHolder holder;

        if (convertView != null && convertView.getTag() instanceof SectionHolder) {
            holder = (SectionHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lq_section_with_indicator, parent, false);
            holder = new SectionHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);

            convertView.setTag(holder);
        }

        if (groupPosition == 0) {
            holder.title.setText(R.string.match_events);
        } else if (groupPosition == 1) {
            holder.title.setText(R.string.player_statistic);
        } else if (groupPosition == 2) {
            holder.title.setText(R.string.mls_statistic);
        }
        holder.title.setTextColor(titleColor);

        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.icon_up_gray);
        } else {
            holder.indicator.setImageResource(R.drawable.icon_down_gray);
        }

        return convertView;
    }

    /**
     * A recycled header fits if it has at least as many title cells as the group has columns;
     * holders always allocate seven, which is the longest row in columnWeights.
     */
    private boolean canReusePlayerHeader(View convertView, int groupPosition) {
        if (convertView != null && convertView.getTag() instanceof PlayerHeaderHolder) {
            PlayerHeaderHolder holder = (PlayerHeaderHolder) convertView.getTag();
            return holder.titleCells != null
                    && holder.titleCells.length >= columnWeights[groupPosition].length;
        }

        return false;
    }

    /**
     * Same test for data rows, which also always allocate seven cells.
     */
    private boolean canReuseEventRow(View convertView, int groupPosition) {
        if (convertView != null && convertView.getTag() instanceof EventRowHolder) {
            EventRowHolder holder = (EventRowHolder) convertView.getTag();
            return holder.cells != null && holder.cells.length >= columnWeights[groupPosition].length;
        }
        return false;
    }

    /**
     * Inflates or reuses a header row, shows the team toggle bar only for group 1, and re-weights
     * the title cells when the holder last served another group.
     */
    private View getPlayerHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        PlayerHeaderHolder holder;
        if (!canReusePlayerHeader(convertView, groupPosition)) {
            holder = new PlayerHeaderHolder(this);
            convertView = inflater.inflate(R.layout.lq_lsd_header_with_nodata_player_statistic, parent,
                    false);
            holder.descView = (TextView) convertView.findViewById(R.id.header_desc);
            holder.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
            holder.titleContainer = (ViewGroup) convertView.findViewById(R.id.title_container);

            // 标题栏
            int cellsCount = holder.titleContainer.getChildCount();
            // Title cells are taken from the container's children in layout order.
            for (int i = 0; i < cellsCount; i++) {
                holder.titleCells[i] = (TextView) holder.titleContainer.getChildAt(i);
            }
            // 控制本场，对方球员数据的选择按钮
            holder.teamTitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_team_title);
            holder.awayTeamButton = (ToggleButton) convertView.findViewById(R.id.away_team_title);
            // Both toggles route to onClick, which switches selectedTeam.
            holder.awayTeamButton.setOnClickListener(this);
            holder.hostTeamButton = (ToggleButton) convertView.findViewById(R.id.host_team_title);
            holder.hostTeamButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (PlayerHeaderHolder) convertView.getTag();
        }

        // 仅球员数据分组显示球队选择栏
        if (groupPosition == 1) {
            holder.teamTitleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.teamTitleLayout.setVisibility(View.GONE);
        }

        // Weights are applied only on a group change, since setLayoutParams requests a new layout;
        // cells past the group's column count are hidden. Example: moving from group 0 to group 1
        // gives cell 0 weight 2, cells 1 to 5 weight 1, and hides cell 6.
        if (holder.lastWeightIndex != groupPosition) {
            int cellsCount = holder.titleCells.length;
            for (int i = 0; i < cellsCount; i++) {
                if (i < columnWeights[groupPosition].length) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleCells[i]
                            .getLayoutParams();
                    lp.weight = columnWeights[groupPosition][i];
                    holder.titleCells[i].setLayoutParams(lp);
                    holder.titleCells[i].setVisibility(View.VISIBLE);
                } else {
                    holder.titleCells[i].setVisibility(View.GONE);
                }
            }
            holder.lastWeightIndex = groupPosition;
        }
        return convertView;
    }

    /**
     * Inflates or reuses a data row and re-weights its cells when it comes from another group,
     * using the same rules as the header.
     */
    private View getEventRowView(int groupPosition, View convertView, ViewGroup parent) {
        EventRowHolder holder;

        if (!canReuseEventRow(convertView, groupPosition)) {
            holder = new EventRowHolder(this);
            convertView = inflater.inflate(R.layout.listitem_lqlsd_events, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_eventitems);
            int cellsCount = holder.container.getChildCount();
            for (int i = 0; i < cellsCount; i++) {
                holder.cells[i] = (TextView) holder.container.getChildAt(i);
            }

            convertView.setTag(holder);
        } else {
            holder = (EventRowHolder) convertView.getTag();
        }

        if (holder.position != groupPosition) {
            int cellsCount = holder.cells.length;
            for (int i = 0; i < cellsCount; i++) {
                if (i < columnWeights[groupPosition].length) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.cells[i]
                            .getLayoutParams();
                    lp.weight = columnWeights[groupPosition][i];
                    holder.cells[i].setLayoutParams(lp);
                    holder.cells[i].setVisibility(View.VISIBLE);
                } else {
                    holder.cells[i].setVisibility(View.GONE);
                }
            }
            holder.position = groupPosition;
        }

        // Group 2 uses a different background drawable from groups 0 and 1.
        holder.container.setBackgroundResource(groupPosition == 2 ? R.drawable.shape_borded_leftright
                : R.drawable.shape_borded_white_notop);

        return convertView;
    }

    /**
     * Reuses any view tagged with a TechStatHolder. On first inflation the two bars get black text
     * and opposite animation directions: 1 for the left, visiting bar and 0 for the right, host
     * bar.
     */
    private View getTechStatView(View convertView, ViewGroup parent, boolean lastChild) {
        TechStatHolder holder;
        if (convertView != null && convertView.getTag() instanceof TechStatHolder) {
            holder = (TechStatHolder) convertView.getTag();
        } else {
            holder = new TechStatHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_lqlsd_techcount, parent,
                    false);
            holder.row = (LinearLayout) convertView.findViewById(R.id.ll_eventitems);
            holder.leftBar = (HorizontalRateView) holder.row.getChildAt(0);
            holder.leftBar.setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
            holder.leftBar.setAnimDirect(1);
            holder.nameView = (TextView) holder.row.getChildAt(1);
            holder.rightBar = (HorizontalRateView) holder.row.getChildAt(2);
            holder.rightBar.setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
            holder.rightBar.setAnimDirect(0);

            convertView.setTag(holder);
        }

        // Background and padding are set on every bind because holders move between positions;
        // without the reset to 0, a recycled last row would keep its extra bottom padding.
        holder.row
                .setBackgroundResource(lastChild ? R.drawable.shape_borded_white_notop
                        : R.drawable.shape_borded_leftright);
        holder.row.setPadding(0, 0, 0, lastChild ? cellPaddingBottom : 0);

        return convertView;
    }

    /**
     * Dispatches on group and child. Child 0 of groups 0 and 1 is a header and later children are
     * data rows, while group 2 is either one no-data view or a team-name row followed by stat
     * rows. Relies on setData having run, because eventData is read without a null check.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        View child = null;
        if (groupPosition == 0) {
            if (childPosition == 0) { // 比分表头
                child = getPlayerHeaderView(groupPosition, convertView, parent);
                PlayerHeaderHolder holder = (PlayerHeaderHolder) child.getTag();
                // 标题栏
                if (childCounts[0] > 1) {
                    for (int i = 0; i < holder.titleCells.length; i++) {
                        if (i <= eventData.getVisitScores().length) {
                            styleText(holder.titleCells[i], grayColor);
                            holder.titleCells[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.titleCells[i].setVisibility(View.GONE);
                        }
                    }
                }
                holder.descView.setVisibility(View.GONE);

                // childCounts[0] is 1 only when there are no score titles, so only the no-data
                // text is shown.
                if (childCounts[0] == 1) {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.noDataView.setText(R.string.no_data);
                    holder.noDataView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                    holder.noDataView.setVisibility(View.GONE);
                    holder.titleCells[0].setText("");
                    for (int i = 0; i < eventData.getScoreTitles().length; i++) {
                        // Titles start at cell 1, so the last usable title index is one less than
                        // the cell count.
                        if (i >= holder.titleCells.length - 1) {
                            break;
                        }
                        holder.titleCells[1 + i].setText(eventData.getScoreTitles()[i]);
                    }
                }
            } else { // 比分数据
                child = getEventRowView(groupPosition, convertView, parent);
                EventRowHolder holder = (EventRowHolder) child.getTag();
                // Child 1 is the visiting team and child 2 the host, matching rows 0 and 1 of
                // changedFlags through index.
                holder.cells[0]
                        .setText(childPosition == 1 ? eventData.getVisitName() : eventData.getHostName());
                styleText(holder.cells[0], blackColor);
                int index = childPosition == 1 ? 0 : 1;
                for (int i = 1; i < holder.cells.length; i++) {
                    // Cell i shows score i-1, and the visiting score count sets how many columns
                    // both rows show.
                    if (i <= eventData.getVisitScores().length) {
                        TextView cell = holder.cells[i];
                        cell.setVisibility(View.VISIBLE);
                        styleText(cell, blackColor);
                        String text = "";
                        if (childPosition == 1) {
                            text = eventData.getVisitScores()[i - 1];
                        } else {
                            text = eventData.getHostScores()[i - 1];
                        }

                        if (SportUtils.isEmpty(text)) {
                            cell.setText("--");
                        } else if (changedFlags[index][i - 1]) {
                            cell.setText(Html.fromHtml("<big><b>" + text + "</b></big>"));
                            cell.postDelayed(new DelayedTextUpdater(this, cell), 2000L);
                            changedFlags[index][i - 1] = false;
                        } else {
                            cell.setText(text);
                        }
                    } else {
                        holder.cells[i].setVisibility(View.GONE);
                    }
                }
            }
        } else if (groupPosition == 1) {
            if (childPosition == 0) { // 球员数据表头
                child = getPlayerHeaderView(groupPosition, convertView, parent);

                PlayerHeaderHolder holder = (PlayerHeaderHolder) child.getTag();
                View headerLayout = null;
                // The row holding the title cells is hidden when the selected team has no players.
                if (holder.titleCells != null && holder.titleCells.length > 0) {
                    headerLayout = (View) holder.titleCells[0].getParent();
                }
                for (int i = 0; i < holder.titleCells.length; i++) {
                    if (i < headerTexts.length) {
                        holder.titleCells[i].setText(headerTexts[i]);
                        holder.titleCells[i].setVisibility(View.VISIBLE);
                        styleText(holder.titleCells[i], grayColor);
                    } else {
                        holder.titleCells[i].setVisibility(View.GONE);
                    }
                }
                holder.descView.setVisibility(View.GONE);

                // The no-data text is shown when no player statistics exist, or when the toggled
                // team has none. The following condition relies on && binding tighter than ||: it
                // holds for null or empty playerStats, or when both team lists are empty.
                holder.noDataView.setText(R.string.no_player_statistic_info_lq);
                // 表头控制部分
                // 1.球队名字显示
                // 2.没有球队, 列表
                // 3.数据变化列表
                if (playerStats == null || playerStats.isEmpty()
                        || playerStats.getHostPlayerStatistics().size() <= 0
                        && playerStats.getVisitPlayerStatistics().size() <= 0) {
                    holder.teamTitleLayout.setVisibility(View.GONE);
                    holder.noDataView.setVisibility(View.VISIBLE);
                    if (headerLayout != null) {
                        headerLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.teamTitleLayout.setVisibility(View.VISIBLE);
                    ViewUtils.setToggleText(holder.awayTeamButton, eventData.getVisitName());
                    ViewUtils.setToggleText(holder.hostTeamButton, eventData.getHostName());

                    // Exactly one toggle is checked: the host toggle when selectedTeam is 0, the
                    // away toggle otherwise.
                    holder.awayTeamButton.setChecked(selectedTeam != 0);
                    holder.hostTeamButton.setChecked(selectedTeam == 0 ? true : false);

                    if (headerLayout != null) {
                        ViewUtils.setVisibleOrGone(
                                headerLayout,
                                selectedTeam == 0 ? playerStats.getHostPlayerStatistics().size() > 0 :
                                        playerStats.getVisitPlayerStatistics().size() > 0, View.GONE);
                    }
                    ViewUtils.setVisibleOrGone(
                            holder.noDataView,
                            selectedTeam == 0 ? playerStats.getHostPlayerStatistics().size() == 0 :
                                    playerStats.getVisitPlayerStatistics().size() == 0, View.GONE);
                }
            } else { // 球员数据
                // Child n shows player n-1 of the selected team; updateRowCount sized the group as
                // that list's size plus one for the header.
                child = getEventRowView(groupPosition, convertView, parent);
                EventRowHolder holder = (EventRowHolder) child.getTag();

                if (playerStats != null && !playerStats.isEmpty()) {
                    PlayerStatistics ps;
                    if (selectedTeam == 0) {
                        ps = playerStats.getHostPlayerStatistics().get(childPosition - 1);
                    } else {
                        ps = playerStats.getVisitPlayerStatistics().get(childPosition - 1);
                    }
                    holder.cells[0].setText(ps.getPlayerName() != null ? ps.getPlayerName() : "");
                    holder.cells[1].setText(ps.getCourtTime() != null ? ps.getCourtTime() : "");
                    holder.cells[2].setText(ps.getScore() != null ? ps.getScore() : "");
                    holder.cells[3].setText(ps.getRebound() != null ? ps.getRebound() : "");
                    holder.cells[4].setText(ps.getAssists() != null ? ps.getAssists() : "");
                    holder.cells[5].setText(ps.getShoot() != null ? ps.getShoot() : "");

                    // Every column of a starter's row uses the orange color and every other
                    // player's row uses the other color; the loop runs over group 1's six columns.
                    for (int index = 0; index < columnWeights[groupPosition].length; index++) {
                        holder.cells[index].setTextColor(context.getResources().getColor(
                                ps.isIfStarters() ? R.color.orange : R.color.arena_caledar_black));
                    }
                }

            }
        } else if (groupPosition == 2) { // 队伍技术统计
            // childCounts[2] is 1 when any tech stat array is missing. This view is inflated fresh
            // on every call instead of reusing convertView.
            if (childCounts[2] == 1) { // 无数据
                // 无数据view
                child = inflater.inflate(R.layout.lq_lsd_header_with_nodata, parent, false);
                child.findViewById(R.id.header_desc).setVisibility(View.GONE);
                child.findViewById(R.id.title_container).setVisibility(View.GONE);
                TextView noDataView = (TextView) child.findViewById(R.id.no_data_layer);
                noDataView.setText(R.string.no_data);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                // The last stat row is the one at childCounts[2] - 1.
                boolean lastChild = childPosition == childCounts[2] - 1;
                child = getTechStatView(convertView, parent, lastChild);
                TechStatHolder holder = (TechStatHolder) child.getTag();
                // Row 0 holds the two team names and row n holds stat n-1.
                TechStatRow row = buildTechStatRow(childPosition, eventData);
                holder.nameView.setText(row.texts[1]);
                // Each bar shows its side's share of the two parsed values. Example: "45%" and
                // "55%" give 45 and 55, so the rates are 0.45 and 0.55. When the sum is 0 or less
                // it is forced to 1, so both bars get plain ratios instead of a division by zero.
                float l = parseRate(row.texts[0].toString());
                float r = parseRate(row.texts[2].toString());
                holder.leftBar.setText(row.texts[0].toString());
                holder.rightBar.setText(row.texts[2].toString());
                float sum = l + r;
                if (sum <= 0) {
                    sum = 1;
                }
                holder.leftBar.setShowRate(l * 1.0f / sum);
                holder.rightBar.setShowRate(r * 1.0f / sum);
            }
        } else {
            // Any other group index returns the recycled view unchanged.
            child = convertView;
        }

        return child;
    }

    /**
     * Accepts three forms. "a/b" gives a divided by b, with b of 0 or less treated as 1. "n%"
     * gives n without dividing by 100. Anything else is parsed as a float, with 0 passed as the
     * fallback. Examples: "7/14" gives 0.5, "50%" gives 50, and "1/2/3" or "5/" split into
     * something other than two parts and give 0.
     */
    private float parseRate(String text) {
        float result = 0f;

        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            if (text.contains("/")) {
                String[] arr = text.split("/");

                if (arr.length == 2) {
                    float left = SportUtils.parseIntOr(arr[0], 0) * 1.0f;
                    float right = SportUtils.parseIntOr(arr[1], 0);
                    if (right <= 0f) {
                        right = 1f;
                    }
                    result = left / right;
                }
            } else if (text.endsWith("%")) {
                result = SportUtils.parseFloatOr(text.substring(0, text.length() - 1), 0f);
            } else {
                result = SportUtils.parseFloatOr(text, 0f);
            }
        }

        return result;
    }

    /**
     * setTextSize with a plain number uses scaled pixels, so this is 12sp.
     */
    private void styleText(TextView textView, int color) {
        textView.setTextSize(12);
        textView.setTextColor(color);
    }

    /**
     * Builds the texts and colors for one stat row: index 0 gives the team-name row and index n
     * gives stat n-1, taken from the visiting, name and host arrays.
     */
    private TechStatRow buildTechStatRow(int index, LQEventData data) {
        TechStatRow row = new TechStatRow(this);
        row.colors = new int[3];
        row.texts = new String[3];

        if (index == 0) {
            String leftTeam = data.getVisitName();
            // Appends the guest label in parentheses to the visiting name, or uses the label alone
            // when the name is empty.
            leftTeam = SportUtils.isEmpty(leftTeam) ? context.getString(R.string.guest)
                    : leftTeam + "(" + context.getString(R.string.guest) + ")";
            String rightTeam = data.getHostName();
            rightTeam = SportUtils.isEmpty(rightTeam) ? context.getString(R.string.host) : rightTeam
                    + "(" + context.getString(R.string.host) + ")";

            row.texts[0] = leftTeam;
            row.texts[1] = "";
            row.texts[2] = rightTeam;
            row.colors[0] = grayColor;
            row.colors[1] = grayColor;
            row.colors[2] = grayColor;
        } else {
            row.texts[0] = data.getVisitTechStat()[index - 1];
            row.texts[1] = data.getTechStatNames()[index - 1];
            row.texts[2] = data.getHostTechStat()[index - 1];
            row.colors[0] = blackColor;
            row.colors[1] = grayColor;
            row.colors[2] = blackColor;
        }

        return row;
    }

    /**
     * Switching team recounts group 1 before notifying, so the list reads the new child count
     * along with the new rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.away_team_title:
            selectedTeam = 1;
            updateRowCount();
            notifyDataSetChanged();
            break;
        case R.id.host_team_title:
            selectedTeam = 0;
            updateRowCount();
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Group 1 always has at least the header row, plus one row per player of the selected team
     * when that list exists. A selectedTeam value other than 0 or 1 leaves the count as it was.
     */
    private void updateRowCount() {
        // 比赛事件 不变
        if (playerStats != null && !playerStats.isEmpty()) {
            if (selectedTeam == 0) {
                if (playerStats.getHostPlayerStatistics() != null) {
                    childCounts[1] = playerStats.getHostPlayerStatistics().size() + 1;
                } else {
                    childCounts[1] = 1;
                }
            } else {
                if (selectedTeam == 1) {// 客队
                    if (playerStats.getVisitPlayerStatistics() != null) {
                        childCounts[1] = playerStats.getVisitPlayerStatistics().size() + 1;
                    } else {
                        childCounts[1] = 1;
                    }
                }
            }
        } else {
            childCounts[1] = 1;
        }
    }
}
