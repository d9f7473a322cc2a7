/*
 * Builds the rows of a basketball match list grouped by match day, on top of the group storage in
 * GroupedDataAdapter. setMatches splits the matches into day groups, starts every group collapsed
 * and notifies observers. getGroupView and getChildView then bind the date headers and the match
 * rows. Clicks on those rows come back to onClick, which tells them apart by the clicked view's
 * tag: an Integer on a header flips that group's expansion, a String on a live view opens a page,
 * and a ToggleButton on a toggle's parent flips the favorite toggle. Subclasses supply the
 * listener for favorite toggles, and getMatchByView maps a toggle back to its match.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.BasketballMatchInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.sportlive.DateUtils;
import plugin.sportlive.SportUtils;
import plugin.sportlive.UrlHelper;

/**
 * 篮球比赛列表，按比赛日分组显示
 */
public abstract class BasketballMatchAdapter extends GroupedDataAdapter<BasketballMatchInfo> implements View.OnClickListener {

    // 用来存放展开状态
    private final ArrayList<Boolean> expandedFlags = new ArrayList<Boolean>();
    private final Context context;
    /**
     * Passed to SportUtils.groupBasketballByDay in setMatches; the constructor always overwrites
     * this default.
     */
    private boolean collapsible = true;

    // drawables
    private final Drawable upIcon, downIcon;

    public BasketballMatchAdapter(Context context, boolean collapsible) {

        this.collapsible = collapsible;
        this.context = context;
        Resources res = context.getResources();
        upIcon = res.getDrawable(R.drawable.icon_up);
        // Bounds are set to the minimum size because setCompoundDrawables draws a drawable with
        // whatever bounds it already has.
        upIcon.setBounds(0, 0, upIcon.getMinimumWidth(),
                upIcon.getMinimumHeight());
        downIcon = res.getDrawable(R.drawable.icon_down);
        downIcon.setBounds(0, 0, downIcon.getMinimumWidth(),
                downIcon.getMinimumHeight());
    }

    @Override
    public View getGroupView(int flatPosition, int groupPosition,
                             View convertView) {
        View view = convertView;
        ItemHolder holder = null;
        // Only a view that carries an ItemHolder tag is reused; any other view is ignored and a
        // fresh header is inflated.
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            view = View.inflate(context, R.layout.match_day_category,
                    null);
            holder = new ItemHolder(this);
            holder.text = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
            // The listener is attached once, at inflation. The tag set below is what tells onClick
            // which group the header belongs to.
            holder.text.setOnClickListener(this);
        }

        // The tag is reset on every bind because a recycled header may now show a different group;
        // onClick reads this Integer to flip expansion.
        holder.text.setTag(groupPosition);

        // Collapsed groups show icon_up_arena and expanded groups show icon_down_arena. Both
        // branches give the shandow view a 1dp height.
        if (!isGroupExpanded(groupPosition)) {
            Drawable upIcon = context.getResources().getDrawable(R.drawable.icon_up_arena);
            upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
            holder.text.setCompoundDrawables(null, null, upIcon, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SportUtils.dpToPx(context, 1));
            view.findViewById(R.id.shandow).setLayoutParams(lp);
        } else {
            Drawable downIcon = context.getResources().getDrawable(R.drawable.icon_down_arena);
            downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
            holder.text.setCompoundDrawables(null, null, downIcon, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SportUtils.dpToPx(context, 1));
            view.findViewById(R.id.shandow).setLayoutParams(lp);
        }

        // The header date comes from the group's first match, so each group needs at least one
        // match. Its yyyy-MM-dd day is parsed and shown as a full-style date in Locale.CHINA.
        long time = DateUtils.parseTime(getChild(groupPosition, 0).getMatchDay(), "yyyy-MM-dd");
        Date d = new Date();
        d.setTime(time);
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL, Locale.CHINA);
        holder.text.setText(format.format(d));
        return view;
    }

    @Override
    public View getChildView(int flatPosition, int groupPosition, int childPosition,
                             View convertView) {
        MatchViewHolder holder;
        View view = convertView;
        // A non-null convertView must be a row inflated here, because its tag is cast to
        // MatchViewHolder without a check.
        if (view == null) {
            view = View.inflate(context,
                    R.layout.live_score_item, null);
            holder = new MatchViewHolder();
            holder.subtitle = (TextView) view
                    .findViewById(R.id.home_team_name);
            holder.title = (TextView) view
                    .findViewById(R.id.road_team_name);
            holder.time = (TextView) view.findViewById(R.id.point);
            holder.score = (TextView) view
                    .findViewById(R.id.league_name);
            holder.favoriteToggle = (ToggleButton) view
                    .findViewById(R.id.match_fav);
            holder.matchTime = (TextView) view.findViewById(R.id.match_time);
            holder.homeTeamStatus = (TextView) view
                    .findViewById(R.id.home_team_status);
            holder.half_point = (TextView) view.findViewById(R.id.half_point);
            holder.matchStatusLayout = view.findViewById(R.id.match_status_ll);
            holder.extraTimePointLayout = view
                    .findViewById(R.id.live_extratime_point_ll);
            holder.matchStatus = (TextView) view
                    .findViewById(R.id.match_status);
            holder.matchTimeDot = (TextView) view
                    .findViewById(R.id.match_time_dot);

            holder.commentsCount = (TextView) view.findViewById(R.id.comments_count);
            holder.commentsCount.setVisibility(View.VISIBLE);

            // The toggle's parent serves as a larger tap target. Its tag, set on each bind, is the
            // toggle itself, and onClick flips that toggle when the parent is tapped.
            holder.divider = (View) holder.favoriteToggle.getParent();
            holder.favoriteToggle.setOnClickListener(getToggleListener());

            holder.liveAnimate = (TextView) view.findViewById(R.id.live_animate);
            holder.liveAnimate1 = (TextView) view.findViewById(R.id.live_animate1);

            // Both live views send their clicks to onClick, which opens the URL stored in their
            // tag.
            holder.liveAnimate.setOnClickListener(this);
            holder.liveAnimate1.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (MatchViewHolder) view.getTag();
        }

        // A new PositionHolder records this row's group and child, so getMatchByView resolves the
        // toggle to the match it shows now, even on a recycled row.
        PositionHolder posHolder = new PositionHolder(this);
        posHolder.row = groupPosition;
        posHolder.column = childPosition;

        holder.favoriteToggle.setTag(posHolder);
        holder.divider.setTag(holder.favoriteToggle);
        holder.divider.setOnClickListener(this);

        BasketballMatchInfo info = getChild(groupPosition, childPosition);

        holder.matchTimeDot.setVisibility(View.INVISIBLE);

        // The favorite state is applied again on every bind because the toggle may be recycled
        // from another match.
        if (info.isFav()) {
            holder.favoriteToggle.setChecked(true);
        } else {
            holder.favoriteToggle.setChecked(false);
        }
        holder.title.setText(info.getHostName());
        holder.subtitle.setText(info.getVisitName());
        holder.score.setText(info.getLeagueName());

        holder.matchTime.setText(info.getLeagueName() + " "
                + info.getMatchTime());
        // The score view shows the match order when it is non-null, and the match time otherwise.
        String matchTime = info.getMatchTime();
        if (info.getMatchOrder() != null) {
            matchTime = info.getMatchOrder();
        }

        holder.score.setText(matchTime);

        // A null or empty reply count is shown as 0, followed by a fixed suffix.
        String comments = "0";
        if (!TextUtils.isEmpty(info.getCircleReplyNum())) {
            comments = info.getCircleReplyNum();
        }

        holder.commentsCount.setText(comments + "条聊球");


        // A recycled row may keep the visibility it had for another status. These optional views
        // are hidden first, and each status branch shows only what it needs.
        holder.liveAnimate.setVisibility(View.GONE);
        holder.liveAnimate1.setVisibility(View.GONE);

        holder.homeTeamStatus.setVisibility(View.GONE);
        holder.half_point.setVisibility(View.GONE);

        // Status 1 shows VS in black. Status 2 (in progress) and 4 (finished) show visitor:host in
        // orange. Status 3 and 5 show VS in grey. Any other value shows a grey VS, greys the
        // status and leaves its text as it was.
        if (SportUtils.parseInt(info.getMatchStatus()) == 1) {
            holder.time.setText("VS");
            holder.time.setTextColor(context.getResources().getColor(R.color.arena_caledar_black));
            holder.matchStatus.setTextColor(context.getResources().getColor(R.color.arena_caledar_black));
            String matchStatus = info.getStatusDescNew();
            holder.matchStatus.setText(matchStatus);
        } else if (SportUtils.parseInt(info.getMatchStatus()) == 2) { // 进行中
            // The score shows visitor goals before host goals, joined by a colon.
            holder.time.setText(SportUtils.parseInt(info.getVisitGoal()) + ":"
                    + SportUtils.parseInt(info.getHostGoal()));
            holder.time.setTextColor(0xffee9015);
            holder.matchStatus.setTextColor(0xffee9015);
            String stateDesc = info.getStatusDescNew();
            // A non-empty description is also kept as the status view's tag; an empty one clears
            // the text.
            if (!TextUtils.isEmpty(stateDesc)) {
                holder.matchStatus.setText(stateDesc);
                holder.matchStatus.setTag(stateDesc);
            } else {
                holder.matchStatus.setText("");
            }
            // The live views become visible only when a bet radar URL exists. That URL, stored in
            // their tag, is what onClick opens.
            if (!TextUtils.isEmpty(info.getBetRadarUrl())) {
                holder.liveAnimate.setTag(info.getBetRadarUrl());
                holder.liveAnimate.setVisibility(View.VISIBLE);

                holder.liveAnimate1.setTag(info.getBetRadarUrl());
                holder.liveAnimate1.setVisibility(View.VISIBLE);
            }
        } else if (SportUtils.parseInt(info.getMatchStatus()) == 3 || SportUtils.parseInt(info.getMatchStatus()) == 5) {
            holder.time.setText("VS");
            holder.time.setTextColor(0xff8e8e8e);
            holder.matchStatus.setTextColor(0xff8e8e8e);
            String matchStatus = info.getStatusDescNew();
            holder.matchStatus.setText(matchStatus);
        } else if (SportUtils.parseInt(info.getMatchStatus()) == 4) { // 已结束
            holder.time.setText(SportUtils.parseInt(info.getVisitGoal()) + ":"
                    + SportUtils.parseInt(info.getHostGoal()));
            holder.time.setTextColor(0xffee9015);
            holder.matchStatus.setTextColor(0xffee9015);

            holder.homeTeamStatus.setVisibility(View.VISIBLE);
            holder.matchStatusLayout.setVisibility(View.VISIBLE);
            holder.half_point.setVisibility(View.VISIBLE);
            String matchStatus = info.getStatusDescNew();
            if (!TextUtils.isEmpty(matchStatus)) {
                // A description containing 比赛结束 is shortened to 已结束. An empty description leaves
                // the text already on the view.
                if (matchStatus.contains("比赛结束")) {
                    holder.matchStatus.setText("已结束");
                } else {
                    holder.matchStatus.setText(matchStatus);
                }
            }

            // If the goals parse to visitor 98 and host 102, this shows 总分:200 分差:4. The
            // difference is host minus visitor, so it is negative when the visitor leads.
            int sumP = SportUtils.parseInt(info.getVisitGoal())
                    + SportUtils.parseInt(info.getHostGoal());
            int chazP = SportUtils.parseInt(info.getHostGoal())
                    - SportUtils.parseInt(info.getVisitGoal());
            holder.half_point.setText("总分:" + sumP + " " + "分差:" + chazP);
            holder.half_point.setTextSize(12);
        } else {
            holder.time.setText("VS");
            holder.time.setTextColor(0xff8e8e8e);
            holder.matchStatus.setTextColor(0xff8e8e8e);
        }


        // The extra-time layout is hidden for every row, whatever the status.
        holder.extraTimePointLayout.setVisibility(View.GONE);
        return view;
    }

    public void setMatches(List<BasketballMatchInfo> matches) {
        // A null list is ignored and the current groups stay. Otherwise the flags are rebuilt with
        // one false per day group, so every group starts collapsed before setGroups and
        // notifyDataChanged redraw the list.
        if (matches != null) {
            expandedFlags.clear();
            List<List<BasketballMatchInfo>> groups = SportUtils
                    .groupBasketballByDay(matches, collapsible);
            for (int i = 0; i < groups.size(); i++) {
                expandedFlags.add(false);
            }
            setGroups(groups);
            notifyDataChanged();
        }
    }

    @Override
    public boolean isGroupExpanded(int groupPosition) {
        // Valid positions run from 0 to the group count of the last setMatches. Before the first
        // setMatches the list is empty, so ArrayList.get throws for any position.
        return expandedFlags.get(groupPosition);
    }

    @Override
    public void onClick(View v) {
        // The tag's type decides the action: a ToggleButton comes from a toggle's parent, a String
        // from a live view, and an Integer from a date header.
        if (v.getTag() instanceof ToggleButton) {
            ((ToggleButton) v.getTag()).setChecked(!((ToggleButton) v
                    .getTag()).isChecked());
            // The toggle is flipped before the listener runs. This matches a direct tap, where a
            // ToggleButton changes state before its own click listener is called. A null listener
            // is skipped.
            if (getToggleListener() != null) {
                getToggleListener().onClick((ToggleButton) v.getTag());
            }
        } else if (v.getTag() instanceof String) {
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                UrlHelper.openPage(url, "示例应用");
            }
        } else if (v.getTag() instanceof Integer) {
            int gp = (Integer) v.getTag();
            // Flipping the flag and notifying observers makes the list rebuild with the group
            // opened or closed.
            expandedFlags.set(gp, isGroupExpanded(gp) ? false : true);
            notifyDataChanged();
        }
    }

    /**
     * 获取显示点击event的子视图的比赛信息
     */
    public BasketballMatchInfo getMatchByView(View v) {
        // v must be a favorite toggle, the only view here tagged with a PositionHolder. onClick
        // passes the listener that toggle for the same reason.
        PositionHolder vh = (PositionHolder) v.getTag();
        return getChild(vh.row, vh.column);
    }

    /**
     * Attached to every favorite toggle at inflation and also called from onClick.
     */
    public abstract View.OnClickListener getToggleListener();


}
