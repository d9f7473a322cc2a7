/*
 * Feeds a four-group sticky expandable list for a match page: events (group 0), injuries (1),
 * lineups (2) and statistics (3). setData must run before any child is drawn: it stores the
 * inputs, prebuilds the event and statistics rows as ListRow objects, and fills childCounts for
 * each group. getChildView asks resolveViewType which kind of row a child is. It then binds that
 * row from the prebuilt rows, the injury lists or the two lineups, and reuses views through holder
 * objects stored as view tags. Group headers come from getGroupView, and all four groups start
 * expanded.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Lineup;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.caipiao.types.LiveMatchLineups;
import com.netease.caipiao.types.MatchEvent;
import com.netease.plugin.sportlive.type.TechCount;
import com.netease.plugin.sportlive.widget.HorizontalRateView;
import com.netease.plugin.sportlive.widget.StickyExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import plugin.sportlive.ColorTextBuilder;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class MatchDetailAdapter extends GroupedListAdapter {
    /**
     * Bottom padding in pixels, 6dp, given to the last event or statistics row together with its
     * closed-bottom background.
     */
    private int footerPadding;
    /**
     * True only when setData received at least two lineups and one of the first two has players;
     * it sets the lineup group's size, the header's no-data text and isEmpty.
     */
    private boolean hasLineup;
    /**
     * Copied from the match info in setData; it chooses which no-data text the events group shows.
     */
    private boolean supportLive;
    /**
     * Event rows, newest minute first, always ending with one legend row marked sectionHeader, so
     * the last real event sits at size-2.
     */
    private List<ListRow> eventRows = new ArrayList<>();
    /**
     * Statistics rows; when stats are shown and present, the first row holds the team names rather
     * than numbers.
     */
    private List<ListRow> statRows = new ArrayList<>();
    private StickyExpandableListView listView;
    private String hostName;
    private String guestName;
    private boolean showStats;
    private Context context;
    private List<Lineup> lineups = new ArrayList<>();
    /**
     * Injury lists per side; the injury group lays them out host first, each side preceded by a
     * team header row.
     */
    private List<LiveMatchLineups> hostInjuries = new ArrayList<>();
    private List<LiveMatchLineups> guestInjuries = new ArrayList<>();

    public MatchDetailAdapter(Context context) {
        this.context = context;
        // Inflated once with no parent and kept for the adapter's lifetime; callers get it through
        // getListView.
        listView = (StickyExpandableListView) LayoutInflater.from(this.context).inflate(R.layout.pager_match, null);
        int dimension = (int) context.getResources().getDimension(R.dimen.lq_lsd_margin);
        listView.setPadding(dimension, 0, dimension, 0);
        // One slot per group, so all four groups start expanded; childCounts stays zero until
        // setData fills it.
        expandedStates = new boolean[]{true, true, true, true};
        childCounts = new int[4];
        listView.getListView().addFooterView(createFooterView());
        // Converted once here so each bind of a last row can reuse the pixel value.
        footerPadding = plugin.sportlive.SportUtils.dpToPx(this.context, 6);
    }

    public StickyExpandableListView getListView() {
        return listView;
    }

    private View createFooterView() {
        return LayoutInflater.from(context).inflate(R.layout.live_socre_odds_list_hintfooter, null);
    }

    /**
     * Replaces all data and recomputes every child count. matchInfo is dereferenced, so it must
     * not be null. The caller's lists are kept as given, not copied: later changes to them show up
     * in getChildView but not in childCounts until setData runs again.
     */
    public void setData(ArrayList<MatchEvent> matchEvents, ArrayList<TechCount> techCounts,
                        List<LiveMatchLineups> hostInjuries, List<LiveMatchLineups> guestInjuries,
                        List<Lineup> lineups, String hostName, String guestName, LiveMatchInfo matchInfo,
                        boolean showStats) {
        this.lineups = lineups;
        this.showStats = showStats;
        this.hostName = hostName;
        this.guestName = guestName;
        this.hostInjuries = hostInjuries;
        this.guestInjuries = guestInjuries;
        supportLive = matchInfo.isSupportLive();
        eventRows.clear();
        statRows.clear();
        // Must come after showStats, hostName and guestName are set above, because buildStatRows
        // reads all three.
        buildEventRows(matchEvents);
        buildStatRows(techCounts);
        // This count includes the trailing legend row, so the events group never has zero
        // children.
        childCounts[0] = eventRows.size();
        // injury list group
        int injuredCount = 0;
        // Any exception here, such as from a null list, leaves the count at 0, and the group then
        // shows its single no-data child.
        try {
            injuredCount = this.hostInjuries.size() + this.guestInjuries.size();
        } catch (Exception ignored) {
        }
        // With injuries the group adds two team header rows: for example, 3 host and 2 guest
        // injuries give 7 children (header, 3 host, header, 2 guest).
        if (injuredCount == 0) childCounts[1] = 1;
        else childCounts[1] = injuredCount + 2;

        // lineup group
        if (this.lineups == null || this.lineups.size() < 2) {
            hasLineup = false;
            childCounts[2] = 1;
        } else {
            // header + tibu
            int realChildCount = Math.max(this.lineups.get(0).getPlayers().size(), this.lineups.get(1).getPlayers().size());
            // With no players on either side, only the header child remains, and it shows its own
            // no-data text.
            hasLineup = (realChildCount > 0);
            childCounts[2] = hasLineup ? realChildCount + 2 : 1;
        }
        // stats group
        if (this.showStats)
            childCounts[3] = statRows.size();
        else
            childCounts[3] = 1;
    }


    /**
     * The adapter counts as empty whenever no lineup data exists, whatever the other groups hold.
     */
    @Override
    public boolean isEmpty() {
        return !hasLineup;
    }

    /**
     * Groups events by parsed minute in a TreeMap, which iterates in ascending order. It pairs the
     * i-th host event with the i-th guest event of that minute into one row. Each row is inserted
     * at index 0, so the list ends newest minute first and, within a minute, the later pair comes
     * first. Example: minute 30 with 2 host events and 1 guest event gives two rows, and the one
     * with only a host side is shown above the other.
     */
    private void buildEventRows(ArrayList<MatchEvent> matchEvents) {
        if (matchEvents != null && matchEvents.size() > 0) {
            TreeMap<Integer, MinuteEvents> minuteEvents = new TreeMap<>();
            for (int i = 0; i < matchEvents.size(); i++) {
                MatchEvent matchEvent = matchEvents.get(i);
                // The key is parsed again at 210; both calls must agree so that later events of
                // the same minute find this MinuteEvents.
                MinuteEvents events = minuteEvents.get(SportUtils.parseInt(matchEvent.getEventTime()));
                if (events == null) {
                    events = new MinuteEvents();
                    int intMinute = SportUtils.parseInt(matchEvent.getEventTime());
                    // A negative minute gets a MinuteEvents that is never put in the map, so its
                    // events are collected but produce no rows.
                    if (intMinute >= 0) {
                        minuteEvents.put(intMinute, events);
                    }
                }
                // Any value other than "1" counts as the guest side.
                if (matchEvent.getIshost().equals("1")) events.homeEvents.add(matchEvent);
                else
                    events.guestEvents.add(matchEvent);
            }
            for (Integer minute : minuteEvents.keySet()) {
                MinuteEvents events = minuteEvents.get(minute);
                int rowCount = events.homeEvents.size();
                if (events.guestEvents.size() > rowCount) rowCount = events.guestEvents.size();
                for (int i = 0; i < rowCount; i++) {
                    // Minute 0 produces no rows, though its events were still grouped above.
                    if (minute == null || minute == 0) continue;
                    ListRow eventRow = new ListRow();
                    eventRow.minuteText = minute + "'";
                    if (i < events.homeEvents.size()) {
                        MatchEvent homeMatchEvent = events.homeEvents.get(i);
                        // Each side keeps -1 from eventIconRes for unknown types; getChildView
                        // shows no icon for it.
                        eventRow.hostIcon = eventIconRes(SportUtils.parseInt(homeMatchEvent.getEventType()));
                        eventRow.hostPlayer = homeMatchEvent.getPlayerName();
                    }
                    if (i < events.guestEvents.size()) {
                        MatchEvent guestMatchEvent = events.guestEvents.get(i);
                        eventRow.guestIcon = eventIconRes(SportUtils.parseInt(guestMatchEvent.getEventType()));
                        eventRow.guestPlayer = guestMatchEvent.getPlayerName();
                    }
                    eventRow.visible = true;
                    eventRows.add(0, eventRow);
                }
            }
        } else {
            // no event
            ListRow emptyEventRow = new ListRow();
            emptyEventRow.visible = true;
            emptyEventRow.noData = true;
            eventRows.add(emptyEventRow);
        }
        // trailing event icon legend row
        ListRow sectionRow = new ListRow();
        sectionRow.visible = true;
        sectionRow.sectionHeader = true;
        eventRows.add(sectionRow);
    }

    /**
     * Builds a team-name header plus one row per TechCount only when stats exist and showStats is
     * true; otherwise it adds a single noData row. visible is false on every row built here.
     */
    private void buildStatRows(ArrayList<TechCount> techCounts) {
        if (techCounts != null && techCounts.size() > 0 && showStats) {
            // header
            ListRow headerRow = new ListRow();
            // The team names fill the value slots and the description is empty, so this header
            // renders through the same statistic layout as the value rows.
            headerRow.hostStat = hostName + "(主)";
            headerRow.statDesc = "";
            headerRow.guestStat = guestName + "(客)";
            headerRow.visible = false;
            headerRow.noData = false;
            statRows.add(headerRow);
            // values
            for (int i = 0; i < techCounts.size(); i++) {
                ListRow row = new ListRow();
                row.hostStat = techCounts.get(i).getHostCount();
                row.guestStat = techCounts.get(i).getVisitCount();
                row.statDesc = techCounts.get(i).getDesString();
                row.visible = false;
                row.noData = false;
                statRows.add(row);
            }
        } else {
            // no stats
            ListRow emptyStatsRow = new ListRow();
            emptyStatsRow.visible = false;
            emptyStatsRow.noData = true;
            statRows.add(emptyStatsRow);
        }
    }

    /**
     * Maps a parsed event type code to its drawable. Any unlisted code returns -1, which
     * getChildView turns into no icon because it uses only values above 0.
     */
    private int eventIconRes(int eventType) {
        int iconRes = -1;
        switch (eventType) {
            case 1:
                iconRes = R.drawable.lsd_event_goal;
                break;
            case 5:
                iconRes = R.drawable.lsd_event_out;
                break;
            case 6:
                iconRes = R.drawable.lsd_event_in;
                break;
            case 7:
                iconRes = R.drawable.lsd_event_red_card;
                break;
            case 2:
                iconRes = R.drawable.lsd_event_yellow;
                break;
            case 3:
                iconRes = R.drawable.lsd_event_double_card;
                break;
            case 23:
                iconRes = R.drawable.lsd_event_dianqiu;
                break;
            case 12:
                iconRes = R.drawable.lsd_event_owngoal;
                break;
            default:
                break;
        }
        return iconRes;
    }

    /**
     * Rows are not exposed as items; binding reads the row lists directly by group and child
     * index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The declared count must stay above the largest type resolveViewType can return, which is 9.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative child index marks a group header, which resolveViewType maps to type 9.
        ItemPosition itemPosition = getItemPosition(position);
        return resolveViewType(itemPosition.groupIndex, itemPosition.childIndex);
    }

    /**
     * Types: 0 event row, 1 event legend, 2 injury team header, 3 injured player (the starting
     * default), 4 lineup header, 5 lineup player pair, 6 substitute note, 7 statistic, 8 no-data
     * text, 9 group header. getChildView switches on the same numbers, so the two must change
     * together.
     */
    private int resolveViewType(int groupIndex, int childIndex) {
        int viewType = 3;
        if (childIndex < 0)
            viewType = 9;
        else if (groupIndex == 0) {
            ListRow row = eventRows.get(childIndex);
            if (row.sectionHeader)
                viewType = 1;
            else if (row.noData)
                viewType = 8;
            else viewType = 0;
        } else if (groupIndex == 1) {
            // injury list team header
            if (childCounts[1] == 1) viewType = 8;
            else if (childIndex == 0 || childIndex == hostInjuries.size() + 1) viewType = 2;
        } else if (groupIndex == 2) {
            // lineup header
            if (childIndex == 0) viewType = 4;
                // last child is warning
            else if (childIndex < childCounts[2] - 1) viewType = 5;
            else viewType = 6;
        } else if (groupIndex == 3) {
            // Type 7 is used only for rows that carry data; a noData row goes to the shared
            // no-data view.
            if (statRows.get(childIndex).noData) viewType = 8;
            else viewType = 7;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent, boolean isExpanded) {
        MatchSectionHeaderHolder holder;
        // Reuse requires a MatchSectionHeaderHolder tag, so a view from any other row kind is
        // inflated afresh.
        if (convertView == null || !(convertView.getTag() instanceof MatchSectionHeaderHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zqlsd_section_with_indicator, parent, false);
            holder = new MatchSectionHeaderHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else
            holder = (MatchSectionHeaderHolder) convertView.getTag();

        if (groupPosition == 0)
            holder.titleView.setText(R.string.match_events);
        else if (groupPosition == 1)
            holder.titleView.setText(R.string.injuries);
        else if (groupPosition == 2)
            holder.titleView.setText(R.string.lineup);
        else if (groupPosition == 3)
            holder.titleView.setText(R.string.mls_statistic);

        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded)
            holder.indicatorView.setImageResource(R.drawable.icon_up_gray);
        else
            holder.indicatorView.setImageResource(R.drawable.icon_down_gray);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // The child view type comes from the same function as getItemViewType, so the view built
        // here matches the type the list recycled for.
        int viewType = resolveViewType(groupPosition, childPosition);

        switch (viewType) {
            case 0:// event
                // getEventView receives groupPosition as its layout key. For group 0, isLast marks
                // index size-2, the last real event, because the final entry is the legend row.
                convertView = getEventView(groupPosition, convertView, parent,
                        childPosition == (groupPosition == 0 ? eventRows.size() - 2 : statRows.size() - 1));
                ListRow eventRow = eventRows.get(childPosition);
                MatchEventRowHolder holder = (MatchEventRowHolder) convertView.getTag();

                holder.columns[0].setText(eventRow.hostPlayer);
                holder.columns[1].setText(eventRow.minuteText);
                holder.columns[2].setText(eventRow.guestPlayer);
                holder.noDataView.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);

                // An icon of -1 becomes 0, which clears the compound drawable. The host icon sits
                // to the right of the name and the guest icon to the left, both toward the minute
                // column.
                holder.columns[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        eventRow.hostIcon > 0 ? eventRow.hostIcon : 0, 0);
                holder.columns[2].setCompoundDrawablesWithIntrinsicBounds(eventRow.guestIcon > 0 ? eventRow.guestIcon : 0,
                        0, 0, 0);
                break;
            case 1:// event icon legend
                // The legend layout has no bound data, so a recycled view is returned unchanged.
                if (convertView == null)
                    convertView = LayoutInflater.from(context).inflate(R.layout.live_match_event_icon_info, parent, false);
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.injuries_header_row, parent, false);
                }
                // Both header branches set the team name and show the no-data layer only when that
                // side's list is empty.
                if (childPosition == 0) {
                    TextView teamName = (TextView) convertView.findViewById(R.id.team_name);
                    teamName.setVisibility(View.VISIBLE);
                    teamName.setText(hostName);
                    ViewUtils.setVisibleOrGone(convertView.findViewById(R.id.no_data_layer),
                            hostInjuries.size() == 0, View.GONE);
                } else if (childPosition == hostInjuries.size() + 1) {
                    TextView teamName = (TextView) convertView.findViewById(R.id.team_name);
                    teamName.setVisibility(View.VISIBLE);
                    teamName.setText(guestName);
                    ViewUtils.setVisibleOrGone(convertView.findViewById(R.id.no_data_layer),
                            guestInjuries.size() == 0, View.GONE);
                }
                break;
            case 3:
                final LiveMatchLineups injury;
                // With h = hostInjuries.size(), children 1 to h are host injuries and children
                // from h+2 on are guest injuries. For example, with h = 3, child 2 is host index 1
                // and child 6 is guest index 1.
                if (childPosition < hostInjuries.size() + 1)
                    injury = hostInjuries.get(childPosition - 1);
                else
                    injury = guestInjuries.get(childPosition - hostInjuries.size() - 2);

                InjuredPlayerHolder holder2;
                if (convertView == null || !(convertView.getTag() instanceof InjuredPlayerHolder)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.injured_player_row, parent, false);
                    holder2 = new InjuredPlayerHolder();
                    holder2.rowView = convertView.findViewById(R.id.row);
                    holder2.numberView = (TextView) convertView.findViewById(R.id.number);
                    holder2.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder2.positionView = (TextView) convertView.findViewById(R.id.position);
                    holder2.statusView = (TextView) convertView.findViewById(R.id.status);
                    holder2.toggleButton = (ToggleButton) convertView.findViewById(R.id.tg_updown);

                    holder2.detailsView = convertView.findViewById(R.id.injuries_details);
                    holder2.nationalityView = (TextView) convertView.findViewById(R.id.nationality);
                    holder2.ageView = (TextView) convertView.findViewById(R.id.age);
                    holder2.typeView = (TextView) convertView.findViewById(R.id.type);
                    holder2.typeHintView = convertView.findViewById(R.id.type_hint);
                    holder2.statisticsView = (TextView) convertView.findViewById(R.id.statistics);
                    holder2.statisticsHintView = convertView.findViewById(R.id.statistics_hint);

                    convertView.setTag(holder2);
                } else {
                    holder2 = (InjuredPlayerHolder) convertView.getTag();
                }

                holder2.numberView.setText(injury.getShirtNumber());
                holder2.nameView.setText(injury.getPlayerNameCn());
                holder2.positionView.setText(injury.getPosition());
                holder2.nationalityView.setText(injury.getCountry());
                holder2.ageView.setText(String.valueOf(injury.getAge()));

                // A new listener is made on each bind so it always acts on the holder now attached
                // to this view.
                InjuredRowClickListener listener = new InjuredRowClickListener(this, holder2);
                holder2.rowView.setOnClickListener(listener);
                holder2.toggleButton.setOnClickListener(listener);

                // 停赛
                if (TextUtils.isEmpty(injury.getType())) {
                    holder2.typeView.setVisibility(View.GONE);
                    holder2.typeHintView.setVisibility(View.GONE);
                    holder2.statisticsView.setVisibility(View.GONE);
                    holder2.statisticsHintView.setVisibility(View.GONE);
                    holder2.statusView.setText(R.string.suspended);
                    holder2.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lsd_jinsai, 0, 0, 0);
                } else {
                    holder2.typeView.setVisibility(View.VISIBLE);
                    holder2.typeHintView.setVisibility(View.VISIBLE);
                    holder2.statisticsView.setVisibility(View.VISIBLE);
                    holder2.statisticsHintView.setVisibility(View.VISIBLE);
                    holder2.typeView.setText(injury.getType());
                    holder2.statisticsView.setText(injury.getStatistics());
                    holder2.statusView.setText(R.string.injured);
                    holder2.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.injured, 0, 0, 0);
                }
                // Details visibility is not reset on bind, so a recycled row keeps its previous
                // expanded state, and the toggle is synced to it.
                holder2.toggleButton.setChecked(holder2.detailsView.getVisibility() != View.GONE);
                break;
            case 4: // lineup header
            {
                LineupHeaderHolder holder3;
                if (convertView == null || !(convertView.getTag() instanceof LineupHeaderHolder)) {
                    holder3 = new LineupHeaderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.row_lineup_header, parent, false);
                    holder3.hostView = (TextView) convertView.findViewById(R.id.host_team);
                    holder3.guestView = (TextView) convertView.findViewById(R.id.guest_team);
                    holder3.teamNamesView = convertView.findViewById(R.id.team_names);
                    holder3.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
                    convertView.setTag("lineupheader");
                } else {
                    holder3 = (LineupHeaderHolder) convertView.getTag();
                }
                holder3.hostView.setText(hostName);
                holder3.guestView.setText(guestName);
                // Team names show only when there is lineup data; otherwise the header's no-data
                // text stands for the whole group.
                holder3.teamNamesView.setVisibility(hasLineup ? View.VISIBLE : View.GONE);
                holder3.noDataView.setVisibility(hasLineup ? View.GONE : View.VISIBLE);
                break;
            }
            case 5: // lineup
            {
                Lineup.Player hostPlayer = null, guestPlayer = null;
                // Child 1 maps to player index 0 on each side. Once the shorter squad runs out,
                // its side shows the match_no_start placeholder text.
                if (childPosition - 1 < lineups.get(0).getPlayers().size())
                    hostPlayer = lineups.get(0).getPlayers().get(childPosition - 1);
                if (childPosition - 1 < lineups.get(1).getPlayers().size())
                    guestPlayer = lineups.get(1).getPlayers().get(childPosition - 1);
                LineupPlayerHolder holder4;
                if (convertView == null || !(convertView.getTag() instanceof LineupPlayerHolder)) {
                    holder4 = new LineupPlayerHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.row_lineup, parent, false);
                    holder4.hostPosition = (TextView) convertView.findViewById(R.id.host_position);
                    holder4.hostName = (TextView) convertView.findViewById(R.id.host_player);
                    holder4.guestPosition = (TextView) convertView.findViewById(R.id.guest_position);
                    holder4.guestName = (TextView) convertView.findViewById(R.id.guest_player);
                } else {
                    holder4 = (LineupPlayerHolder) convertView.getTag();
                }
                holder4.hostPosition.setText(hostPlayer != null ? hostPlayer.getPosition() : context.getString(R.string.match_no_start));
                holder4.hostName.setText(hostPlayer != null ? hostPlayer.getName() : context.getString(R.string.match_no_start));
                // An empty side takes its colour from the other side's substitute flag.
                setSubstituteColor(holder4.hostPosition, hostPlayer != null ? hostPlayer.isSubstitute() : guestPlayer.isSubstitute());
                setSubstituteColor(holder4.hostName, hostPlayer != null ? hostPlayer.isSubstitute() : guestPlayer.isSubstitute());
                holder4.guestPosition.setText(guestPlayer != null ? guestPlayer.getPosition() : context.getString(R.string.match_no_start));
                holder4.guestName.setText(guestPlayer != null ? guestPlayer.getName() : context.getString(R.string.match_no_start));
                setSubstituteColor(holder4.guestPosition, guestPlayer != null ? guestPlayer.isSubstitute() : hostPlayer.isSubstitute());
                setSubstituteColor(holder4.guestName, guestPlayer != null ? guestPlayer.isSubstitute() : hostPlayer.isSubstitute());
                break;
            }
            case 6:// last warning
            {
                // The note is rebuilt unless convertView is one built here before, recognised by
                // its "tibu" tag. It is built in code as a vertical layout: a divider above
                // right-aligned two-colour text.
                if (convertView == null || !(convertView.getTag() instanceof String) || !("tibu".equals(convertView.getTag())))//若converView是已经创建好的warning啧会重复创建
                {
                    TextView warningTextView = new TextView(context);
                    warningTextView.setTextSize(12f);
                    int padding = SportUtils.dpToPx(context, 4);
                    warningTextView.setPadding(padding, padding, padding, padding);
                    ColorTextBuilder builder = new ColorTextBuilder();
                    builder.append("*绿色", Color.parseColor("#5da913"));
                    builder.append("表示替补球员", Color.parseColor("#9d9ea1"));
                    warningTextView.setText(builder.build());
                    warningTextView.setGravity(Gravity.RIGHT);
                    View vLine = new View(context);
                    vLine.setBackgroundColor(Color.parseColor("#d9d9d3"));
                    LinearLayout line = new LinearLayout(context);
                    line.setOrientation(LinearLayout.VERTICAL);
                    line.setBackgroundColor(context.getResources().getColor(R.color.lq_lsd_bg));
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the divider spans the full
                    // width and is 1 pixel tall.
                    line.addView(vLine, -1, 1);
                    line.addView(warningTextView, -1, -2);
                    convertView = line;
                    convertView.setTag("tibu");
                }
                break;
            }
            case 7: {
                ListRow row = statRows.get(childPosition);
                // isLast is true only for the final statistics row, which gets the closed-bottom
                // background and extra padding.
                convertView = getTechCountView(convertView, parent, childPosition == statRows.size() - 1);
                TechCountHolder holder5 = (TechCountHolder) convertView.getTag();

                if (row.noData) {
                    holder5.noDataView.setText(R.string.no_data);
                    holder5.noDataView.setVisibility(View.VISIBLE);
                    holder5.container.setVisibility(View.GONE);
                    break;
                }
                holder5.leftRate.setText(row.hostStat);
                holder5.rightRate.setText(row.guestStat);

                int hostInt, guestInt;
                hostInt = parseStatValue(row.hostStat);
                guestInt = parseStatValue(row.guestStat);

                // When both values are zero the bars are empty, which also keeps the divisions
                // below from dividing by zero.
                if (hostInt == 0 && guestInt == 0) {
                    holder5.leftRate.setShowRate(0.0f);
                    holder5.rightRate.setShowRate(0.0f);
                } else if (row.statDesc.contains("控球")) {
                    holder5.leftRate.setShowRate(hostInt > guestInt ? 1.0f : 1.0f * hostInt / guestInt);
                    holder5.rightRate.setShowRate(hostInt > guestInt ? 1.0f * guestInt / hostInt : 1.0f);
                } else {
                    // Other stats split by share of the total: 6 vs 2 gives 0.75 and 0.25.
                    holder5.leftRate.setShowRate(hostInt * 1.0f / (hostInt + guestInt));
                    holder5.rightRate.setShowRate(1.0f * guestInt / (hostInt + guestInt));
                }
                holder5.centerView.setText(row.statDesc);
                holder5.noDataView.setVisibility(View.GONE);
                holder5.container.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                View emptyView;
                // A recycled view is cast straight to TextView, so only a no-data row may be
                // offered as convertView here.
                if (convertView == null) {
                    emptyView = LayoutInflater.from(context).inflate(R.layout.jc_nodata, parent, false);
                } else
                    emptyView = convertView;
                ((TextView) emptyView).setText(groupPosition == 0 && !supportLive ? R.string.support_live_false : R.string.no_data);
                convertView = emptyView;
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Turns a stat string into an int, dropping one trailing percent sign: "55%" gives 55, and
     * null or blank gives 0. Unreadable text falls back to the 0 passed to parseIntOr.
     */
    private int parseStatValue(String stat) {
        if (TextUtils.isEmpty(stat) || TextUtils.isEmpty(stat.trim()))
            return 0;
        if (stat.endsWith("%"))
            return SportUtils.parseIntOr(stat.substring(0, stat.length() - 1), 0);
        else
            return SportUtils.parseIntOr(stat, 0);
    }

    /**
     * Substitutes get the dark_green colour resource and everyone else black; this is reapplied on
     * every bind because views are recycled.
     */
    private void setSubstituteColor(TextView textView, boolean isSubstitute) {
        if (isSubstitute)
            textView.setTextColor(context.getResources().getColor(R.color.dark_green));
        else
            textView.setTextColor(Color.BLACK);
    }

    /**
     * Column counts per layout key in getEventView: a key whose count is below 3 hides the middle
     * minute column. Key 0, the events group, has 3, so the minute stays visible.
     */
    private static final int[] sectionSizes = new int[]{3, 1, 2, 3};

    /**
     * Reuses any view tagged with a MatchEventRowHolder. The container's children fill the columns
     * array, which holds three, so the layout's container must have no more than three children.
     */
    private View getEventView(int viewType, View convertView, ViewGroup parent, boolean isLast) {
        MatchEventRowHolder holder;
        if (!isEventHolder(convertView, viewType)) {
            holder = new MatchEventRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_zqlsd_event, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_eventitems);
            holder.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
            int len = holder.container.getChildCount();
            for (int i = 0; i < len; i++) {
                holder.columns[i] = (TextView) holder.container.getChildAt(i);
            }
            convertView.setTag(holder);
        } else {
            holder = (MatchEventRowHolder) convertView.getTag();
        }
        // Gravity and minute-column visibility are reapplied only when the layout key changes. Key
        // 3 centres both side columns; every other key aligns them toward the middle.
        if (holder.boundType != viewType) {
            holder.boundType = viewType;
            holder.columns[1].setVisibility(sectionSizes[viewType] < holder.columns.length ?
                    View.GONE : View.VISIBLE);
            holder.columns[0].setGravity(viewType == 3 ? Gravity.CENTER : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.columns[2].setGravity(viewType == 3 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // Background and bottom padding are set on every bind because a recycled last row may now
        // sit mid-list, or the reverse.
        holder.container.setBackgroundResource(isLast ? R.drawable.shape_borded_white_notop : R.drawable.shape_borded_leftright);
        holder.container.setPadding(0, 0, 0, isLast ? footerPadding : 0);
        return convertView;
    }

    /**
     * Builds or reuses a statistics row. The container's children 0, 1 and 2 must be the left bar,
     * the centre label and the right bar. The two bars get opposite animation directions, 1 for
     * left and 0 for right, and black text.
     */
    private View getTechCountView(View convertView, ViewGroup parent, boolean isLast) {
        TechCountHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof TechCountHolder)) {
            holder = new TechCountHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_zqlsd_techcount, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_eventitems);
            holder.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
            holder.leftRate = (HorizontalRateView) holder.container.getChildAt(0);
            holder.leftRate.setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
            holder.leftRate.setAnimDirect(1);
            holder.centerView = (TextView) holder.container.getChildAt(1);
            holder.rightRate = (HorizontalRateView) holder.container.getChildAt(2);
            holder.rightRate.setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
            holder.rightRate.setAnimDirect(0);
            convertView.setTag(holder);
        } else {
            holder = (TechCountHolder) convertView.getTag();
        }
        // Set on every bind for the same recycling reason as in getEventView.
        holder.container.setBackgroundResource(isLast ? R.drawable.shape_borded_white_notop : R.drawable.shape_borded_leftright);
        holder.container.setPadding(0, 0, 0, isLast ? footerPadding : 0);
        return convertView;
    }

    /**
     * Only the tag type decides reuse; the viewType argument plays no part in the check.
     */
    private boolean isEventHolder(View view, int viewType) {
        return view != null && view.getTag() instanceof MatchEventRowHolder;
    }
}
