/*
 * Binds live match scores into a grouped list. setData splits the matches into day groups through
 * SportUtils. Each group gets a date header, and each match gets a row with teams, league, order
 * and time, score, status, and extra-time or penalty details. A per-group Boolean list records
 * which headers are expanded, and tapping a header flips its entry and refreshes the list. Taps on
 * a row's favourite area toggle the button and pass it to the subclass's listener. getInfoByView
 * maps a button back to its match through the MatchPosition tag.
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
import com.netease.plugin.sportlive.widget.MatchOrderFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.sportlive.DateUtils;
import plugin.sportlive.SportUtils;

/**
 * Subclasses supply the listener for favourite button taps.
 */
public abstract class LiveScoreAdapter extends GroupedDataAdapter<LiveScoreMatchInfo> implements View.OnClickListener {

    private boolean grouped = true;
    private final Context context;
    /**
     * Bounds are set to the minimum size, because setCompoundDrawables draws nothing without
     * bounds.
     */
    private final Drawable iconUp;
    private final Drawable iconDown;

    /**
     * Holds one entry per day group, true when that group is expanded. Entries are indexed by
     * group position, so the list must stay the same size as the groups.
     */
    private final ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();

    /**
     * grouped is passed to SportUtils.groupLiveScoreByDay whenever data is set.
     */
    public LiveScoreAdapter(Context context, boolean grouped) {
        this.grouped = grouped;
        this.context = context;
        Resources rs = context.getResources();
        iconUp = rs.getDrawable(R.drawable.icon_up);
        iconUp.setBounds(0, 0, iconUp.getMinimumWidth(), iconUp.getMinimumHeight());
        iconDown = rs.getDrawable(R.drawable.icon_down);
        iconDown.setBounds(0, 0, iconDown.getMinimumWidth(), iconDown.getMinimumHeight());
    }

    /** {@inheritDoc} */
    @Override
    public View getGroupView(int flatPosition, int groupPosition, View convertView) {
        final View view;
        final DateHeaderHolder holder;
        // A header view is reused only if it carries a DateHeaderHolder; child rows carry a
        // LiveScoreViewHolder instead.
        if (convertView == null || !(convertView.getTag() instanceof DateHeaderHolder)) {
            view = View.inflate(context, R.layout.match_day_category, null);
            holder = new DateHeaderHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
            // Header taps reach onClick, which reads the group index from the date view's tag.
            holder.dateView.setOnClickListener(this);

        } else {
            view = convertView;
            holder = (DateHeaderHolder) view.getTag();
        }
        // The tag is reset on every bind, because a recycled header may belong to another group.
        holder.dateView.setTag(Integer.valueOf(groupPosition));
        // A collapsed group shows the up icon and a 4 dp shadow strip; an expanded group shows the
        // down icon and a 1 dp strip.
        if (!isGroupExpanded(groupPosition)) {

            Drawable d = context.getResources().getDrawable(R.drawable.icon_up);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            holder.dateView.setCompoundDrawables(null,// 左上右下
                    null, d, null);
            LinearLayout.LayoutParams indexSpinnerParams =
                    new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            SportUtils.dpToPx(context, 4));
            view.findViewById(R.id.shandow).setLayoutParams(indexSpinnerParams);
        } else {
            Drawable d = context.getResources().getDrawable(R.drawable.icon_down);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            holder.dateView.setCompoundDrawables(null, // 左上右下
                    null, d, null);
            LinearLayout.LayoutParams indexSpinnerParams =
                    new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            SportUtils.dpToPx(context, 1));
            view.findViewById(R.id.shandow).setLayoutParams(indexSpinnerParams);
        }

        // The date comes from the group's first match, so every group must hold at least one
        // match. Its match day is parsed as yyyy-MM-dd and shown as a full date in the Chinese
        // locale.
        long matchDay = DateUtils.parseTime(getChild(groupPosition, 0).getMatchDay(), "yyyy-MM-dd");
        Date d = new Date();
        d.setTime(matchDay);
        DateFormat df =
                DateFormat.getDateInstance(DateFormat.FULL, java.util.Locale.CHINA);
        holder.dateView.setText(df.format(d));
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public View getChildView(int flatPosition, int groupPosition, int childPosition,
            View convertView) {
        final LiveScoreViewHolder lsh;
        final View view;

        // Unlike headers, any non-null convertView is taken to hold a LiveScoreViewHolder.
        if (convertView == null) {
            // 没有缓存的ItemView
            view = View.inflate(context, R.layout.live_score_item, null); // 创建View
            lsh = new LiveScoreViewHolder();
            lsh.homeTeamName = (TextView) view.findViewById(R.id.home_team_name);
            lsh.roadTeamName = (TextView) view.findViewById(R.id.road_team_name);
            lsh.score = (TextView) view.findViewById(R.id.point);
            lsh.leagueName = (TextView) view.findViewById(R.id.league_name);
            lsh.favButton = (ToggleButton) view.findViewById(R.id.match_fav);
            lsh.matchTime = (TextView) view.findViewById(R.id.match_time);
            lsh.homeTeamStatus = (TextView) view.findViewById(R.id.home_team_status);
            lsh.halfPoint = (TextView) view.findViewById(R.id.half_point);
            lsh.matchStatusLayout = view.findViewById(R.id.match_status_ll);

            lsh.extraTimeLayout = view.findViewById(R.id.live_extratime_point_ll);
            lsh.extraTimePoint = (TextView) view.findViewById(R.id.live_extratime_point_tv);
            lsh.matchStatus = (TextView) view.findViewById(R.id.match_status);
            lsh.matchTimeDot = (TextView) view.findViewById(R.id.match_time_dot);
            lsh.favContainer = (View) lsh.favButton.getParent();
            // The button calls the subclass listener directly; this is set only once, when the row
            // is created.
            lsh.favButton.setOnClickListener(getItemClickListener());

            view.setTag(lsh); // 把ViewHolder缓存在tag当中
        } else {
            // 将缓存的ItemView取出来
            view = convertView; // 获得convertView.
            lsh = (LiveScoreViewHolder) view.getTag(); // 获得ViewHolder.
        }

        // Set on every bind because rows are recycled; getInfoByView reads this tag to find the
        // match.
        MatchPosition mp = new MatchPosition(this);
        mp.groupPosition = groupPosition;
        mp.childPosition = childPosition;
        lsh.favButton.setTag(mp);

        // Tapping the area around the button reaches onClick with the button as the tag, which
        // toggles the button and forwards it as a button tap would.
        lsh.favContainer.setTag(lsh.favButton);
        lsh.favContainer.setOnClickListener(this);

        LiveScoreMatchInfo mi = getChild(groupPosition, childPosition);
        // The minute dot is hidden by default and shown only when the status text contains the
        // minutes marker.
        lsh.matchTimeDot.setVisibility(View.INVISIBLE);
        if (mi.isFav()) {
            lsh.favButton.setChecked(true);
        } else {
            lsh.favButton.setChecked(false);
        }
        lsh.homeTeamName.setText(mi.getTeamA());
        lsh.roadTeamName.setText(mi.getTeamB());
        lsh.leagueName.setText(mi.getLeagueName());
        // A null order leaves an empty prefix, so the time text still begins with a space.
        String orderStr = "";
        if (mi.getMatchOrder() != null) {
            orderStr = MatchOrderFormatter.format(mi.getMatchOrder());
        }

        lsh.matchTime.setText(orderStr + " " + mi.getMatchTime());
        // Matches not yet started, and any unrecognised status, show VS in the default colour.
        // Live matches show the parsed goals in the default colour, and finished matches show them
        // in red. For example, goal strings "2" and "1" show as 2:1.
        if (SportUtils.parseInt(mi.getMatchStatus()) == MatchStatus.NOT_OPEN.getValue()) {
            lsh.score.setText("VS");
            lsh.score.setTextColor(context.getResources().getColor(R.color.tc_default));
            lsh.matchStatus.setTextColor(context.getResources().getColor(R.color.tc_default));
        } else if (SportUtils.parseInt(mi.getMatchStatus()) == MatchStatus.LIVE.getValue()) {
            lsh.score.setText(SportUtils.parseInt(mi.getTeamAGoal()) + ":"
                    + SportUtils.parseInt(mi.getTeamBGoal()));
            lsh.score.setTextColor(context.getResources().getColor(R.color.tc_default));
            lsh.matchStatus.setTextColor(context.getResources().getColor(R.color.tc_default));
        } else if (SportUtils.parseInt(mi.getMatchStatus()) == MatchStatus.END.getValue()) {
            lsh.score.setText(SportUtils.parseInt(mi.getTeamAGoal()) + ":"
                    + SportUtils.parseInt(mi.getTeamBGoal()));
            lsh.score.setTextColor(context.getResources().getColor(R.color.tc_red));
            lsh.matchStatus.setTextColor(context.getResources().getColor(R.color.tc_red));
        } else {
            lsh.score.setText("VS");
            lsh.score.setTextColor(context.getResources().getColor(R.color.tc_default));
            lsh.matchStatus.setTextColor(context.getResources().getColor(R.color.tc_default));
        }


        // A value of 0 or 1 in either status swaps the normal status area for the single
        // extra-time line; a penalty value of -1 counts as none.
        int isExtraTime = mi.getExtraStatus();
        int isPointGoal = mi.getPointGoalStatus();
        if (isExtraTime == 0 // 0,加时赛中,1加时赛结束
                // 或点球状态值为0,点球中,1点球结束,-1没有点球
                || isExtraTime == 1 || isPointGoal == 0 || isPointGoal == 1) {
            lsh.homeTeamStatus.setVisibility(View.GONE);
            lsh.matchStatusLayout.setVisibility(View.GONE);
            lsh.halfPoint.setVisibility(View.GONE);
            lsh.extraTimeLayout.setVisibility(View.VISIBLE);

            String text = "";
            boolean isTiming = false;
            // Only one label is chosen, and the checks run in order. For example, an extra status
            // of 1 with a penalty status of 0 skips the extra-time-over branch and shows that
            // penalties are in progress.
            if (isExtraTime == 0) {
                text += "<font color='#C33F51'>加时赛&nbsp;" + mi.getExtraTime() + "&apos;</font>";
                isTiming = true;
            } else if (isExtraTime == 1 && isPointGoal == -1) {
                text += "<font color='#C33F51'>加时结束</font>";
                isTiming = false;
            } else if (isPointGoal == 0) {
                text += "<font color='#C33F51'>点球中</font>";
                isTiming = true;
            } else if (isPointGoal == 1) {
                text += "<font color='#C33F51'>点球结束</font>";
                isTiming = false;
            }
            // 半场
            if ("2".equals(mi.getMatchStatus())) {
                text +=
                        String.format("&nbsp;%1$s&nbsp;%2$s:%3$s", "半场", mi.getTeamAHalfGoal(),
                                mi.getTeamBHalfGoal());
            }
            // 加时比分
            if (!TextUtils.isEmpty(mi.getTeamAExtraGoal())
                    && !TextUtils.isEmpty(mi.getTeamBExtraGoal())) {
                text +=
                        String.format("&nbsp;%1$s&nbsp;%2$s:%3$s", "加时", mi.getTeamAExtraGoal(),
                                mi.getTeamBExtraGoal());
            }
            // 点球比分
            if (!TextUtils.isEmpty(mi.getTeamAPointGoal())
                    && !TextUtils.isEmpty(mi.getTeamBPointGoal())) {
                text +=
                        String.format("&nbsp;%1$s&nbsp;%2$s:%3$s", "点球", mi.getTeamAPointGoal(),
                                mi.getTeamBPointGoal());
            }
            // The text is parsed as HTML so the font colour and the &nbsp; and &apos; entities
            // render.
            lsh.extraTimePoint.setText(Html.fromHtml(text));
            // A red clock marks running extra time or penalties. Finished states clear the icon,
            // so a recycled row does not keep it.
            if (isTiming) {
                lsh.extraTimePoint.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.clock_red), null, null, null);
            } else {
                lsh.extraTimePoint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else {
            lsh.homeTeamStatus.setVisibility(View.VISIBLE);
            lsh.matchStatusLayout.setVisibility(View.VISIBLE);
            lsh.halfPoint.setVisibility(View.VISIBLE);
            lsh.extraTimeLayout.setVisibility(View.GONE);

            // Cleared on each bind so a recycled row shows no stale text.
            lsh.homeTeamStatus.setText("");
            String mStatus = mi.getStatusDesc();
            if (!SportUtils.isEmpty(mStatus)) {
                lsh.matchStatus.setText(mStatus);
                lsh.matchStatus.setTag(mStatus);
                // For example, a status of "45分钟" shows as "45" with the dot visible, and the tag
                // holds the same trimmed text.
                if (mStatus.contains("分钟")) {
                    lsh.matchStatus.setText(mStatus.replace("分钟", ""));
                    lsh.matchStatus.setTag(mStatus.replace("分钟", ""));
                    lsh.matchTimeDot.setVisibility(View.VISIBLE);
                }
            } else {
                lsh.matchStatus.setText("");
            }
            // The length is measured on the untrimmed status, so "45分钟" (4 characters) gets size
            // 12 even though "45" is shown.
            if (!SportUtils.isEmpty(mStatus) && mStatus.length() > 3) {
                lsh.matchStatus.setTextSize(12);
            } else {
                lsh.matchStatus.setTextSize(13);
            }
            // Half-time goals that fail to parse become -1. The half-time line shows only for
            // finished matches with both goals known; otherwise it is INVISIBLE and keeps its
            // space.
            int teamAHalfGoal = SportUtils.parseIntOr(mi.getTeamAHalfGoal(), -1);
            int teamBHalfGoal = SportUtils.parseIntOr(mi.getTeamBHalfGoal(), -1);
            if (teamAHalfGoal != -1 && teamBHalfGoal != -1
                    && SportUtils.parseInt(mi.getMatchStatus()) == MatchStatus.END.getValue()) {
                lsh.halfPoint.setVisibility(View.VISIBLE);
                lsh.halfPoint.setText("半场" + mi.getTeamAHalfGoal() + ":" + mi.getTeamBHalfGoal());
            }else{
                lsh.halfPoint.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * A null list is ignored and the current groups are kept.
     */
    public void setData(List<LiveScoreMatchInfo> infoLs) {
        if (infoLs == null)
            return;
        // Expansion states are rebuilt before setGroups, one false entry per new group, so
        // isGroupExpanded always finds an index and every group starts collapsed.
        selectedStates.clear();
        List<List<LiveScoreMatchInfo>> groups = SportUtils.groupLiveScoreByDay(infoLs, grouped);

        for (int i = 0; i < groups.size(); i++) {
            selectedStates.add(false);
        }
        setGroups(groups);
        notifyDataChanged();
    }


    @Override
    public boolean isGroupExpanded(int groupPosition) {
        return selectedStates.get(groupPosition);
    }

    /**
     * Views registered here must carry one of two tags: favourite containers carry their
     * ToggleButton, and header date views carry an Integer group index.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof ToggleButton) {
            ((ToggleButton) v.getTag()).setChecked(!((ToggleButton) v.getTag()).isChecked());
            if (getItemClickListener() != null) {
                getItemClickListener().onClick((ToggleButton) v.getTag());
            }
        } else {
            int groupPos = ((Integer) v.getTag()).intValue();
            boolean preState = isGroupExpanded(groupPos);
            selectedStates.set(groupPos, !preState);
            notifyDataChanged();
        }
    }

    /**
     * v must carry a MatchPosition tag, as favourite buttons do after getChildView.
     */
    public LiveScoreMatchInfo getInfoByView(View v) {
        MatchPosition mp = (MatchPosition) v.getTag();
        return getChild(mp.groupPosition, mp.childPosition);
    }

    /**
     * Read when a row is created, and again on each favourite container tap.
     */
    public abstract View.OnClickListener getItemClickListener();
}
