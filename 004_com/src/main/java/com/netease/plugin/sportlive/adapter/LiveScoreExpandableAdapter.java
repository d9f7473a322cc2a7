/*
 * Lists matches grouped by day, with a date header per group and a score row per match. setMatches
 * splits the list with SportUtils.groupLiveScoreByDayReversed and rebuilds expandedStates, one
 * flag per group, which isGroupExpanded reads and header taps flip. The adapter is also its own
 * click listener and routes by the tapped view's tag: an Integer toggles a header, a ToggleButton
 * forwards a favourite toggle to the subclass's getFavClickListener, and a String opens the
 * match's guess-entry URL. Child rows choose their score, status, half-time and extra-time or
 * penalty text from the match's status fields.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.sportlive.DateUtils;
import plugin.sportlive.SportUtils;
import plugin.sportlive.UrlHelper;

/**
 * 按比赛日分组的比分列表适配器
 */
public abstract class LiveScoreExpandableAdapter extends
        GroupedDataAdapter<LiveScoreMatchInfo> implements View.OnClickListener {

    /**
     * Index equals group position and the list must match the number of groups; setMatches
     * rebuilds it with every flag false.
     */
    private final ArrayList<Boolean> expandedStates = new ArrayList<Boolean>();
    /**
     * Passed to the grouping helper in setMatches.
     */
    private boolean grouped = true;
    private final Context context;
    private final Drawable upIcon, downIcon;

    public LiveScoreExpandableAdapter(Context context, boolean grouped) {
        this.grouped = grouped;
        this.context = context;

        Resources r = context.getResources();
        upIcon = r.getDrawable(R.drawable.icon_up);
        // setCompoundDrawables draws with a drawable's existing bounds, so bounds are set from the
        // minimum size when the icon is loaded.
        upIcon.setBounds(0, 0, upIcon.getMinimumWidth(),
                upIcon.getMinimumHeight());
        downIcon = r.getDrawable(R.drawable.icon_down);
        downIcon.setBounds(0, 0, downIcon.getMinimumWidth(),
                downIcon.getMinimumHeight());
    }


    /**
     * The date comes from the group's first match, so every group must hold at least one match.
     */
    @Override
    public View getGroupView(int flatPosition, int groupPosition,
                             View convertView) {

        ExpandableDateHeaderHolder holder = null;

        // A view tagged with any other holder type is not rebound here; a new header is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ExpandableDateHeaderHolder) {
            holder = (ExpandableDateHeaderHolder) convertView.getTag();

        } else {
            convertView = View.inflate(context, R.layout.match_day_category,
                    null);

            holder = new ExpandableDateHeaderHolder(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
            // The listener is attached once per inflated header, while the position tag below
            // changes on each bind.
            holder.dateText.setOnClickListener(this);
        }

        // Rewritten on every bind because headers are recycled; onClick's Integer branch flips the
        // flag at this position.
        holder.dateText.setTag(groupPosition);
        // A collapsed group shows icon_up_arena and an expanded one icon_down_arena; both branches
        // give the shadow view the same 1 dp height.
        if (!isGroupExpanded(groupPosition)) {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.icon_up_arena);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()); // 设置边界
            holder.dateText.setCompoundDrawables(null, null, drawable, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SportUtils.dpToPx(context, 1));
            View shandow = convertView.findViewById(R.id.shandow);
            shandow.setLayoutParams(param);
        } else {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.icon_down_arena);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()); // 设置边界
            holder.dateText.setCompoundDrawables(null, null, drawable, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SportUtils.dpToPx(context, 1));
            View shandow = convertView.findViewById(R.id.shandow);
            shandow.setLayoutParams(param);
        }

        LiveScoreMatchInfo scoreInfo = getChild(groupPosition, 0);
        String matchDay = scoreInfo.getMatchDay();
        // matchDay is parsed as yyyy-MM-dd and shown in the full Chinese date style, which
        // includes the weekday.
        long date = DateUtils.parseTime(matchDay, "yyyy-MM-dd");
        Date d = new java.util.Date();
        d.setTime(date);
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL,
                Locale.CHINA);
        String strDay = format.format(d);
        holder.dateText.setText(strDay);
        convertView
                .setBackgroundColor(0xfffdfcf6);

        return convertView;
    }

    /**
     * Tags, favourite state, visibility and colours are reset on every call, because a recycled
     * row still holds the previous match's settings.
     */
    @Override
    public View getChildView(int flatPosition, int groupPosition,
                             int childPosition, View convertView) {
        LiveScoreHolder holder = null;
        // Only a null convertView is inflated; a non-null one must already carry a LiveScoreHolder
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_score_item, null);
            holder = new LiveScoreHolder();
            holder.homeTeamName = (TextView) convertView.findViewById(R.id.home_team_name);
            holder.roadTeamName = (TextView) convertView.findViewById(R.id.road_team_name);
            holder.scoreText = (TextView) convertView.findViewById(R.id.point);
            holder.leagueName = (TextView) convertView.findViewById(R.id.league_name);
            holder.favButton = (ToggleButton) convertView.findViewById(R.id.match_fav);
            holder.matchTimeText = (TextView) convertView.findViewById(R.id.match_time);
            holder.homeTeamStatus = (TextView) convertView
                    .findViewById(R.id.home_team_status);
            holder.halfPointText = (TextView) convertView.findViewById(R.id.half_point);
            holder.matchStatusLayout = convertView.findViewById(R.id.match_status_ll);
            holder.extraTimeLayout = convertView
                    .findViewById(R.id.live_extratime_point_ll);
            holder.extraTimeText = (TextView) convertView
                    .findViewById(R.id.live_extratime_point_tv);
            holder.matchStatusText = (TextView) convertView.findViewById(R.id.match_status);
            holder.matchTimeDot = (TextView) convertView.findViewById(R.id.match_time_dot);
            // The button's parent is used as a larger tap area for it.
            holder.favContainer = (View) holder.favButton.getParent();
            // The button goes straight to the subclass listener, which can find the match through
            // getMatchInfo because the button's tag is the ItemPositionTag set below.
            holder.favButton.setOnClickListener(getFavClickListener());
            holder.commentsCount = (TextView) convertView.findViewById(R.id.comments_count);
            holder.commentsCount.setVisibility(View.VISIBLE);
            holder.liveAnimate = (TextView) convertView.findViewById(R.id.live_animate);
            holder.liveAnimate1 = (TextView) convertView.findViewById(R.id.live_animate1);
            // Both guess-entry views route to onClick, which opens the URL they get as a String
            // tag when the match is live.
            holder.liveAnimate.setOnClickListener(this);
            holder.liveAnimate1.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (LiveScoreHolder) convertView.getTag();
        }
        ItemPositionTag positionTag = new ItemPositionTag(this);
        positionTag.groupPosition = groupPosition;
        positionTag.childPosition = childPosition;
        holder.favButton.setTag(positionTag);
        // Tagging the container with the button lets onClick flip the button and forward the click
        // as if the button itself had been tapped.
        holder.favContainer.setTag(holder.favButton);
        holder.favContainer.setOnClickListener(this);
        LiveScoreMatchInfo scoreInfo = getChild(groupPosition, childPosition);
        // Hidden by default; it shows again only when the status text contains 分钟.
        holder.matchTimeDot.setVisibility(View.INVISIBLE);
        if (scoreInfo.isFav()) {
            holder.favButton.setChecked(true);
        } else {
            holder.favButton.setChecked(false);
        }
        holder.homeTeamName.setText(scoreInfo.getTeamA());
        holder.roadTeamName.setText(scoreInfo.getTeamB());
        holder.matchTimeText.setText(scoreInfo.getLeagueName() + " "
                + scoreInfo.getMatchTime());

        // The league text view shows the match order when there is one, and otherwise the match
        // time.
        String orderOrLagerOrTime = scoreInfo.getMatchTime();
        if (scoreInfo.getMatchOrder() != null) {
            orderOrLagerOrTime = scoreInfo.getMatchOrder();
        }

        holder.leagueName.setText(orderOrLagerOrTime);
        // A null or empty reply count falls back to 0, giving 0条聊球.
        holder.commentsCount
                .setText(((!TextUtils.isEmpty(scoreInfo.getCircleReplyNum())) ? scoreInfo
                        .getCircleReplyNum() : "0") + "条聊球");

        // 竞猜入口先隐藏
        holder.liveAnimate.setVisibility(View.GONE);
        holder.liveAnimate1.setVisibility(View.GONE);

        // Matches without live support skip all status parsing and show VS with the
        // support_live_false text.
        if (scoreInfo.isSupportLive()) {
            // The raw status string is parsed and compared with the MatchStatus values; any other
            // value reaches the final else and shows VS in grey.
            if (SportUtils.parseInt(scoreInfo.getMatchStatus()) == MatchStatus.NOT_OPEN
                    .getValue()) {
                holder.scoreText.setText("VS");
                holder.scoreText.setTextColor(0xff8e8e8e);
                holder.matchStatusText.setTextColor(0xff8e8e8e);
            } else if (SportUtils.parseInt(scoreInfo.getMatchStatus()) == MatchStatus.LIVE
                    .getValue()) {
                // statusDesc must be non-null here because indexOf is called on it directly; a
                // live match whose text contains 中断 shows VS instead of a score.
                if (0 <= scoreInfo.getStatusDesc().indexOf("中断")) {
                    holder.scoreText.setText("VS");
                    holder.scoreText.setTextColor(0xff8e8e8e);
                    holder.matchStatusText.setTextColor(0xff8e8e8e);

                } else {
                    String pointA = scoreInfo.getTeamAGoal();
                    String pointB = scoreInfo.getTeamBGoal();
                    int pointAGoal = SportUtils.parseInt(pointA);
                    int pointBGoal = SportUtils.parseInt(pointB);
                    // The score shows the parsed numbers, so goal strings 2 and 1 give 2:1.
                    holder.scoreText.setText(pointAGoal + ":" + pointBGoal);
                    holder.scoreText.setTextColor(0xffee9015);
                    holder.matchStatusText.setTextColor(0xffee9015);

                    // 进行中竞猜链接
                    if (!TextUtils.isEmpty(scoreInfo.getBetRadarUrl())) {
                        // The same URL is stored on both entry views, so either one opens it
                        // through onClick.
                        holder.liveAnimate.setTag(scoreInfo.getBetRadarUrl());
                        holder.liveAnimate.setVisibility(View.VISIBLE);
                        holder.liveAnimate1.setTag(scoreInfo.getBetRadarUrl());
                        holder.liveAnimate1.setVisibility(View.VISIBLE);
                    }
                }
            } else if (SportUtils.parseInt(scoreInfo.getMatchStatus()) == MatchStatus.END
                    .getValue()) {
                // An ended match marked 延期 or 取消 shows VS in grey rather than a score.
                if (0 <= scoreInfo.getStatusDesc().indexOf("延期")
                        || 0 <= scoreInfo.getStatusDesc().indexOf("取消")) {
                    holder.scoreText.setText("VS");
                    holder.scoreText.setTextColor(0xff8e8e8e);
                    holder.matchStatusText.setTextColor(0xff8e8e8e);
                } else {
                    holder.scoreText.setText(SportUtils.parseInt(scoreInfo
                            .getTeamAGoal())
                            + ":"
                            + SportUtils.parseInt(scoreInfo
                            .getTeamBGoal()));
                    holder.scoreText.setTextColor(0xffee9015);
                    holder.matchStatusText.setTextColor(0xffee9015);
                }

            } else {
                holder.scoreText.setText("VS");
                holder.scoreText.setTextColor(0xff8e8e8e);
                holder.matchStatusText.setTextColor(0xff8e8e8e);
            }

            // The normal status layout is used only when both flags lie outside 0 and 1, such as
            // -1; any other combination uses the extra-time line.
            int addTimeFlag = scoreInfo.getExtraStatus();
            int pkGoalFlat = scoreInfo.getPointGoalStatus();

            if (addTimeFlag != 0 && addTimeFlag != 1 && pkGoalFlat != 0
                    && pkGoalFlat != 1) { // 无加时赛和点球

                holder.homeTeamStatus.setVisibility(View.VISIBLE);
                holder.matchStatusLayout.setVisibility(View.VISIBLE);
                holder.halfPointText.setVisibility(View.VISIBLE);

                holder.extraTimeLayout.setVisibility(View.GONE);

                holder.homeTeamStatus.setText("");
                String statusDesc = scoreInfo.getStatusDesc();

                if (!SportUtils.isEmpty(statusDesc)) {
                    holder.matchStatusText.setText(statusDesc);
                    holder.matchStatusText.setTag(statusDesc);
                    // A minute count loses its 分钟 suffix and shows the time dot instead, so 45分钟
                    // is shown as 45; the stripped text is also stored as the tag.
                    if (statusDesc.contains("分钟")) {
                        holder.matchStatusText.setText(statusDesc.replace("分钟", ""));
                        holder.matchStatusText.setTag(statusDesc.replace("分钟", ""));
                        holder.matchTimeDot.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.matchStatusText.setText("");
                }

                // 根据文字长短调整字体大小
                if (!SportUtils.isEmpty(statusDesc) && statusDesc.length() > 3) {
                    // The length test uses the unstripped statusDesc, so 75分钟, four characters
                    // long, gets size 12 although only 75 is shown.
                    holder.matchStatusText.setTextSize(12);
                } else {
                    holder.matchStatusText.setTextSize(13);
                }

                // Half-time goals that do not parse become -1, and the half score appears only
                // when both parse and the match has ended.
                int headGoal = SportUtils.parseIntOr(scoreInfo.getTeamAHalfGoal(),
                        -1);
                int roadGoal = SportUtils.parseIntOr(scoreInfo.getTeamBHalfGoal(),
                        -1);
                if (headGoal != -1 && roadGoal != -1
                        && SportUtils.parseInt(scoreInfo.getMatchStatus()) == MatchStatus.END
                        .getValue()) {
                    // Postponed or cancelled matches hide the half score even when numbers exist;
                    // INVISIBLE keeps its space in the row.
                    if (scoreInfo.getStatusDesc().contains("延期")
                            || scoreInfo.getStatusDesc().contains("取消")) {
                        holder.halfPointText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.halfPointText.setVisibility(View.VISIBLE);
                        holder.halfPointText.setText("半场" + scoreInfo.getTeamAHalfGoal()
                                + ":" + scoreInfo.getTeamBHalfGoal());
                    }
                } else {
                    holder.halfPointText.setVisibility(View.INVISIBLE);
                }

            } else { // 加时赛|点球的显示规则
                // Only the extra-time line is visible here, and the status, half score and team
                // status views take no space.
                holder.homeTeamStatus.setVisibility(View.GONE);
                holder.matchStatusLayout.setVisibility(View.GONE);
                holder.halfPointText.setVisibility(View.GONE);

                holder.extraTimeLayout.setVisibility(View.VISIBLE);
                // html stays empty, leaving the line blank, when the flags fit no branch, for
                // example addTimeFlag 1 with pkGoalFlat 2.
                String html = "";
                if (addTimeFlag == 0) { // 加时赛
                    html = "<font color='#de790d'>加时赛&nbsp;"
                            + scoreInfo.getExtraTime() + "&apos;</font>";
                    // The half-time part is added only when the raw status string equals 2; the
                    // same check repeats in each branch below.
                    if ("2".equals(scoreInfo.getMatchStatus())) { // 半场比分
                        String halfPointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                        String halfTime = "半场";
                        html += String.format(halfPointStr, halfTime,
                                scoreInfo.getTeamAHalfGoal(),
                                scoreInfo.getTeamBHalfGoal());
                    }
                    // With extra goals 1 and 0 this appends "&nbsp;加时&nbsp;1:0", which
                    // Html.fromHtml later renders.
                    String pointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                    String extraTime = "加时";
                    html += String.format(pointStr, extraTime,
                            scoreInfo.getTeamAExtraGoal(),
                            scoreInfo.getTeamBExtraGoal());
                } else if (addTimeFlag == 1 && pkGoalFlat == -1) { // 加时结束
                    html = "<font color='#de790d'>加时结束</font>";
                    if ("2".equals(scoreInfo.getMatchStatus())) { // 半场比分
                        String halfPointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                        String halfTime = "半场";
                        html += String.format(halfPointStr, halfTime,
                                scoreInfo.getTeamAHalfGoal(),
                                scoreInfo.getTeamBHalfGoal());
                    }
                    String pointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                    String extraTime = "加时";
                    html += String.format(pointStr, extraTime,
                            scoreInfo.getTeamAExtraGoal(),
                            scoreInfo.getTeamBExtraGoal());
                } else if (pkGoalFlat == 0) { // 点球中
                    html = "<font color='#de790d'>点球中</font>";
                    if ("2".equals(scoreInfo.getMatchStatus())) { // 半场比分
                        String halfPointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                        String halfTime = "半场";
                        html += String.format(halfPointStr, halfTime,
                                scoreInfo.getTeamAHalfGoal(),
                                scoreInfo.getTeamBHalfGoal());
                    }
                    String pointGoalStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                    String pointGoal = "点球";
                    html += String.format(pointGoalStr, pointGoal,
                            scoreInfo.getTeamAPointGoal(),
                            scoreInfo.getTeamBPointGoal());
                } else if (pkGoalFlat == 1) { // 点球结束（可能有加时、半场）
                    html = "<font color='#de790d'>点球结束</font>";
                    if ("2".equals(scoreInfo.getMatchStatus())) { // 半场比分
                        String halfPointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                        String halfTime = "半场";
                        html += String.format(halfPointStr, halfTime,
                                scoreInfo.getTeamAHalfGoal(),
                                scoreInfo.getTeamBHalfGoal());
                    }
                    // Any addTimeFlag other than -1 counts as extra time played, so the extra-time
                    // goals are listed before the penalty goals.
                    if (addTimeFlag != -1) { // 有加时赛
                        String pointStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                        String extraTime = "加时";
                        html += String.format(pointStr, extraTime,
                                scoreInfo.getTeamAExtraGoal(),
                                scoreInfo.getTeamBExtraGoal());
                    }
                    String pointGoalStr = "&nbsp;%1$s&nbsp;%2$s:%3$s";
                    String pointGoal = "点球";
                    html += String.format(pointGoalStr, pointGoal,
                            scoreInfo.getTeamAPointGoal(),
                            scoreInfo.getTeamBPointGoal());
                }

                // Html.fromHtml turns the font colour and the entities into styled text.
                holder.extraTimeText.setText(Html.fromHtml(html));

            }
        } else {
            // The status layout stays visible with the not-supported text, while the team status
            // and half score keep their space but stay hidden.
            holder.scoreText.setText("VS");
            holder.scoreText.setTextColor(0xff8e8e8e);

            holder.matchStatusText.setText(R.string.support_live_false);
            holder.matchStatusText.setTextColor(0xff8e8e8e);

            holder.homeTeamStatus.setVisibility(View.INVISIBLE);
            holder.matchStatusLayout.setVisibility(View.VISIBLE);
            holder.halfPointText.setVisibility(View.INVISIBLE);

            holder.extraTimeLayout.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * A null list is ignored and the current groups stay. Otherwise one false flag per group is
     * created before setGroups, so the flags match the new groups.
     */
    public void setMatches(List<LiveScoreMatchInfo> list) {
        if (list != null) {
            expandedStates.clear();
            List<List<LiveScoreMatchInfo>> items = SportUtils.groupLiveScoreByDayReversed(list, grouped);
            for (int i = 0; i < items.size(); i++) {
                expandedStates.add(false);
            }
            this.setGroups(items);
            notifyDataChanged();
        }
    }

    /**
     * A position outside expandedStates throws IndexOutOfBoundsException.
     */
    @Override
    public boolean isGroupExpanded(int position) {
        return expandedStates.get(position);
    }

    /**
     * The tag checks run in this order, and a view whose tag matches none of them is ignored.
     */
    @Override
    public void onClick(View v) {
        // Reached from a favContainer tap; the button is toggled first, so the favourite listener
        // sees the new checked state.
        if (v.getTag() instanceof ToggleButton) {
            ToggleButton tb = (ToggleButton) v.getTag();
            tb.setChecked(!tb.isChecked());
            // 点击了收藏事件
            if (getFavClickListener() != null) {
                getFavClickListener().onClick(tb);
            }
        } else if (v.getTag() instanceof String) { // 竞猜点击事件
            // Set in getChildView only for live matches with a URL; an empty string opens nothing.
            String matchUrl = (String) v.getTag();
            if (!TextUtils.isEmpty(matchUrl)) {
                UrlHelper.openPage(matchUrl, "示例应用");
            }
        } else if (v.getTag() instanceof Integer) {
            // Header tap: the tapped group's flag is flipped and a refresh redraws it with the
            // other arrow.
            int position = (Integer) v.getTag();
            expandedStates.set(position, !isGroupExpanded(position));
            notifyDataChanged();
        }
    }

    /**
     * May return null, in which case a favourite tap routed through onClick only toggles the
     * button.
     */
    public abstract View.OnClickListener getFavClickListener();

    /**
     * The view's tag must be an ItemPositionTag, as on the favourite button; any other tag causes
     * a ClassCastException.
     */
    public LiveScoreMatchInfo getMatchInfo(View v) {
        ItemPositionTag tag = (ItemPositionTag) v.getTag();
        LiveScoreMatchInfo itemInfo = getChild(tag.groupPosition, tag.childPosition);
        return itemInfo;
    }

    private com.netease.plugin.sportlive.fragment.ScoreType fragment;

    public void setFragment(com.netease.plugin.sportlive.fragment.ScoreType fragment) {
        this.fragment = fragment;
    }
}
