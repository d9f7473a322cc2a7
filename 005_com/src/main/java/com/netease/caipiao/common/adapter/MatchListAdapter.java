/*
 * Builds a grouped list of match results, with one header per match day and one row per match,
 * choosing layout and text by the type string passed to the constructor. setMatchList or
 * setResultList groups the matches, resets one expand flag per group and refreshes the list.
 * getGroupView then draws each day header with an arrow that reflects its flag, and getView fills
 * each match row through a reused AwardMatchRow holder. One onClick serves both kinds of view and
 * tells them apart by tag: an Integer tag toggles a group's flag, and an AwardMatchRow tag reports
 * that row's match to the listener.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseGroupAdapter<MatchInfo> implements View.OnClickListener {

    /**
     * Lottery type key compared against fixed strings such as jczq, jclq, football_dcsfgg and
     * football_dcspf; any other value takes the default branches.
     */
    private String type;

    /**
     * Result labels indexed by outcome: 0 when the home side is ahead, 1 on a tie, 2 when the road
     * side is ahead; setupViewHolder reloads them on every getView.
     */
    private CharSequence[] betAwardTexts;

    private Drawable upArrow;

    private Drawable downArrow;

    /**
     * One flag per group, rebuilt as all false whenever the groups are replaced; a true flag puts
     * the up arrow on that group's header.
     */
    private ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();

    /**
     * Stays false until a list is set, so before then header clicks do nothing and no arrows are
     * drawn.
     */
    private boolean selectable = false;

    private MatchInfoListener listener;

    private Context context;

    private String[] weekdays;

    private String title;

    public MatchListAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
        Resources res = context.getResources();
        upArrow = res.getDrawable(R.drawable.icon_up_arena);
        // setCompoundDrawables draws a drawable only within its own bounds, so the bounds are set
        // here to the intrinsic size; without them the arrows would not show.
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        downArrow = res.getDrawable(R.drawable.icon_down_arena);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        weekdays = res.getStringArray(R.array.weekdays);
        // The context doubles as the match listener only when it implements MatchInfoListener;
        // otherwise row clicks report nothing.
        if (context instanceof MatchInfoListener) {
            listener = (MatchInfoListener) context;
        }
    }

    @Override
    public View getGroupView(int position, int groupPosition, View convertView) {

        MatchDayViewHolder holder;

        // A recycled view is reused only when its tag is a day holder; any other view is inflated
        // afresh.
        if (convertView == null || !(convertView.getTag() instanceof MatchDayViewHolder)) {
            convertView = View.inflate(context, R.layout.match_day_category_award, null);
            holder = new MatchDayViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.dateView.setGravity(Gravity.CENTER);
            holder.dateView.setSingleLine(true);
            holder.dateView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (MatchDayViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled header may have shown another group; onClick reads
        // this tag to know which flag to toggle.
        holder.dateView.setTag(groupPosition);

        if (selectable) {
            if (isGroupSelectable(groupPosition)) {
                holder.dateView.setCompoundDrawables(null, null, upArrow, null);
            } else {
                holder.dateView.setCompoundDrawables(null, null, downArrow, null);
            }
        }


        // The first match of the group supplies the day, so every group must hold at least one
        // match.
        MatchInfo matchInfo = getChild(groupPosition, 0);

        Long date = DateUtil.parseDate(matchInfo.getMatchDay(), "yyyy-MM-dd");
        // The weekday index is lowered by one before indexing weekdays, so weekdayIndex must
        // return a value from 1 up to the array length.
        int dayOfWeek = DateUtil.weekdayIndex(date) - 1;
        String dayOfWeekText = weekdays[dayOfWeek];
        if ("jczq".equals(type) || "jclq".equals(type)) {
            // Splitting a yyyy-MM-dd day on dashes gives year, month and day parts; only month and
            // day go into the title, with empty text for any part that is missing.
            String dateText[] = matchInfo.getMatchDay().split("-");
            holder.dateView.setText(String.format(context.getString(R.string.award_jczq_jclq_category_title),
                    dateText != null && dateText.length > 1 ? dateText[1] : "",
                    dateText != null && dateText.length > 2 ? dateText[2] : "",
                    dayOfWeekText,
                    getGroupSizes()[groupPosition]));
        } else {
            // A null title would print as the word null in the formatted text, so it is replaced
            // with an empty string.
            if (title == null) {
                title = "";
            }
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this sets the text size to 12sp.
            holder.dateView.setTextSize(2,12);
            holder.dateView.setText(String.format(context.getString(R.string.award_sfgg_zqdc_category_title),
                    title,
                    matchInfo.getMatchDay(),
                    dayOfWeekText,
                    getGroupSizes()[groupPosition]));
        }
        return convertView;
    }

    @Override
    public View getView(int position, int groupPosition, int childIndex, View convertView) {
        AwardMatchRow holder;
        // The recycled row is reused only when it carries an AwardMatchRow; otherwise the holder
        // builds a new layout for this type.
        if (convertView != null && convertView.getTag() instanceof AwardMatchRow) {
            holder = (AwardMatchRow) convertView.getTag();
        } else {
            holder = new AwardMatchRow();
            convertView = holder.createView(context, type);
            convertView.setTag(holder);
        }
        MatchInfo matchInfo = getChild(groupPosition, childIndex);
        // Runs on every bind, resetting the result width and reloading betAwardTexts before the
        // code below reads them.
        setupViewHolder(holder);
        // Stored on the holder so onClick can pass this match to the listener.
        holder.match = matchInfo;
        holder.team2View.setVisibility(View.VISIBLE);


        // Team text depends on type: single-match handicap rows put the home handicap on a second
        // line, jclq lists the road team first, and the default branch appends the concede in
        // brackets. A zero concede shows the bare home name.
        if ("football_dcsfgg".equals(type)) {
            float concede = matchInfo.getConcede();
            if (concede < 0) {
                holder.team1View.setText(matchInfo.getHomeTeam() + "\n" + matchInfo.concedeString() + matchInfo.getHandicapText());
            } else if (concede > 0) {
                // Only a positive concede gets a plus sign added here; a negative one is printed
                // exactly as concedeString returns it.
                holder.team1View.setText(matchInfo.getHomeTeam() + "\n" + "+" + matchInfo.concedeString() + matchInfo.getHandicapText());
            } else {
                holder.team1View.setText(matchInfo.getHomeTeam());
            }
            holder.team2View.setText(matchInfo.getRoadTeam());
        } else if ("football_dcspf".equals(type) || "jczq".equals(type)) {
            holder.team1View.setText(matchInfo.getHomeTeam());
            holder.team2View.setText(matchInfo.getRoadTeam());
        } else if ("jclq".equals(type)) {
            holder.team1View.setText(matchInfo.getRoadTeam());
            holder.team2View.setText(matchInfo.getHomeTeam());
        } else {
            float concede = matchInfo.getConcede();
            if (concede < 0) {
                holder.team1View.setText(matchInfo.getHomeTeam() + "(" + matchInfo.concedeString() + ")");
            } else if (concede > 0) {
                holder.team1View.setText(matchInfo.getHomeTeam() + "(+" + matchInfo.concedeString() + ")");
            } else {
                holder.team1View.setText(matchInfo.getHomeTeam());
            }
            holder.team2View.setText(matchInfo.getRoadTeam());
        }

        if ("football_dcsfgg".equals(type)) {
            // 单场胜负过关
            String scoreText = matchInfo.getScores();
            String SP3 = matchInfo.getSp3();
            String SP0 = matchInfo.getSp0();
            // Text containing a colon is read as a final score. Text containing the cancelled
            // string, and any other text, take the two branches below.
            if (scoreText.contains(":")) {
                String[] scoreParts = scoreText.split(":");
                // The concede is added to the home goals before the comparison. Example: a score
                // of 1:2 with concede 1.5 gives 2.5 against 2, so textIndex is 0 and the text is
                // red.
                float homeScore = StringUtils.parseInt(scoreParts[0]) + matchInfo.getConcede();
                int roadScore = StringUtils.parseInt(scoreParts[1]);
                holder.resultView.setTextSize(13f);
                holder.resultView.setBackgroundColor(Color.TRANSPARENT);
                int textIndex = 0;
                if (homeScore == roadScore) {
                    holder.resultView.setTextColor(0xff5297f6);
                    textIndex = 1;
                } else if (homeScore < roadScore) {
                    holder.resultView.setTextColor(0xff40bb0a);
                    textIndex = 2;
                } else {
                    holder.resultView.setTextColor(0xfff54354);
                    textIndex = 0;
                }
                // A road win shows SP0 beside the label, while a home win or a tie shows SP3.
                if (textIndex == 2) {
                    holder.resultView.setText(betAwardTexts[textIndex].toString() + "(" + SP0 + ")" + "\n" + matchInfo.getScores());
                } else {
                    holder.resultView.setText(betAwardTexts[textIndex].toString() + "(" + SP3 + ")" + "\n" + matchInfo.getScores());
                }
            } else if (scoreText.contains(context.getResources().getString(R.string.canceled))) {
                holder.resultView.setTextSize(12f);
                holder.resultView.setBackgroundColor(0xFFF9F8F4);
                holder.resultView.setTextColor(0xFF000000);
                // A cancelled match is shown with fixed odds of 1.00.
                holder.resultView.setText(matchInfo.getScores() + "(1.00)");
            } else {
                holder.resultView.setTextSize(12f);
                holder.resultView.setBackgroundColor(Color.TRANSPARENT);
                holder.resultView.setTextColor(Color.GRAY);
                holder.resultView.setText(scoreText);
            }
        } else if ("football_dcspf".equals(type) || "jczq".equals(type) || "jclq".equals(type)) {
            // 比分状态等
            convertView.setOnClickListener(this);
            // Rows of these types are clickable, and a click reports the tagged match. A cancelled
            // match swaps the score layout for the cancel layout, and the else branch swaps them
            // back so recycled rows display correctly.
            if (matchInfo.isCanceled()) {
                holder.resultView.setText("(取消)");
                holder.resultView.setTextSize(16f);
                holder.resultView.setTextColor(Color.GRAY);
                holder.halfResultView.setVisibility(View.GONE);
                holder.resultLayout.setVisibility(View.GONE);
                holder.cancelLayout.setVisibility(View.VISIBLE);
            } else {

                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.cancelLayout.setVisibility(View.GONE);
                int homeScore = matchInfo.getHomeScore();
                int roadScore = matchInfo.getRoadScore();
                // jclq shows the road score first. When any points were scored, a second line
                // gives the total and the home-minus-road difference. Example: home 98 and road 90
                // give total 188 and difference 8.
                if ("jclq".equals(type)) {
                    holder.resultView.setText(roadScore + " : " + homeScore);
                    if (homeScore + roadScore > 0) {
                        holder.halfResultView.setVisibility(View.VISIBLE);
                        holder.halfResultView.setText("总分" + (homeScore + roadScore) + " 分差" + (homeScore - roadScore));
                    } else {
                        holder.halfResultView.setVisibility(View.GONE);
                    }
                } else {
                    holder.resultView.setText(homeScore + " : " + roadScore);
                    // When there is no half-time score, the line is hidden rather than printing
                    // null.
                    if (matchInfo.getHalfScores() == null) {
                        holder.halfResultView.setVisibility(View.GONE);
                    } else {
                        holder.halfResultView.setVisibility(View.VISIBLE);
                        holder.halfResultView.setText("半 " + matchInfo.getHalfScores());
                    }
                }
                // The colour compares raw scores without the concede: red for a home lead, green
                // for a road lead and blue for a tie.
                if (homeScore > roadScore) {
                    holder.resultView.setTextColor(0xfff54354);
                } else if (homeScore < roadScore) {
                    holder.resultView.setTextColor(0xff40bb0a);
                } else {
                    holder.resultView.setTextColor(0xff5297f6);
                }

                // Result cells per type: five for football_dcspf and jczq, four for jclq, each in
                // its own order. holder.resultViews must have at least that many entries.
                String[] results = null;
                if ("football_dcspf".equals(type)) {
                    results = new String[]{
                            matchInfo.getSpfResult() + "\n" + matchInfo.getSpfResultSp(),
                            matchInfo.getScores() + "\n" + matchInfo.getBfResultSp(),
                            matchInfo.getZjqResult() + "\n" + matchInfo.getZjqResultSp(),
                            matchInfo.getBqcResult() + "\n" + matchInfo.getBqcResultSp(),
                            matchInfo.getSxdsResult() + "\n" + matchInfo.getSxdsResultSp()
                    };
                } else if ("jczq".equals(type)) {
                    // orDash makes empty fields show as -- in the jczq and jclq cells.
                    results = new String[]{
                            orDash(matchInfo.getSpfResult()) + "\n" + orDash(matchInfo.getSpfResultSp()),
                            orDash(matchInfo.getSxdsResult()) + "\n" + orDash(matchInfo.getSxdsResultSp()),
                            orDash(matchInfo.getScores()) + "\n" + orDash(matchInfo.getBfResultSp()),
                            orDash(matchInfo.getZjqResult()) + "\n" + orDash(matchInfo.getZjqResultSp()),
                            orDash(matchInfo.getBqcResult()) + "\n" + orDash(matchInfo.getBqcResultSp()),

                    };
                } else if ("jclq".equals(type)) {
                    results = new String[]{
                            orDash(matchInfo.getSpfResult()) + "\n" + orDash(matchInfo.getSpfResultSp()),
                            orDash(matchInfo.getSxdsResult()) + "\n" + orDash(matchInfo.getSxdsResultSp()),
                            orDash(matchInfo.getZjqResult()) + "\n" + orDash(matchInfo.getZjqResultSp()),
                            orDash(matchInfo.getBqcResult()) + "\n" + orDash(matchInfo.getBqcResultSp())
                    };
                }
                if (results != null) {
                    for (int i = 0; i < results.length; i++) {
                        holder.resultViews[i].setText(results[i]);
                    }
                }
            }

        } else {
            // 按让球后的比分设置颜色和结果
            float homeScore = matchInfo.getHomeScore() + matchInfo.getConcede();
            int roadScore = matchInfo.getRoadScore();
            // Same three-way outcome as the single-match branch, here using getHomeScore plus the
            // concede and the labels loaded from R.array.spf.
            int textIndex = 0;
            if (homeScore == roadScore) {
                holder.resultView.setTextColor(0xff5297f6);
                textIndex = 1;
            } else if (homeScore < roadScore) {
                holder.resultView.setTextColor(0xff40bb0a);
                textIndex = 2;
            } else {
                holder.resultView.setTextColor(0xfff54354);
            }
            holder.resultView.setText(betAwardTexts[textIndex].toString() + "\n" + matchInfo.getHomeScore() + ":" + matchInfo.getRoadScore());
        }
        holder.leagueView.setText(matchInfo.getLeagueName());
        // Only jczq and jclq show the full match order; other types strip the week prefix first.
        if ("jczq".equals(type) || "jclq".equals(type)) {
            holder.matchNoView.setText(matchInfo.getMatchOrder());
        } else {
            holder.matchNoView.setText(FootballBetUtils.stripWeekPrefix(matchInfo.getMatchOrder()));
        }
        // Single-match handicap rows show the deadline time, and every other type shows the match
        // time.
        if ("football_dcsfgg".equals(type)) {
            holder.matchTimeView.setText(matchInfo.getDeadlineTime());
        } else {
            holder.matchTimeView.setText(matchInfo.getMatchTime());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectableAt(int groupPosition, int childPosition, int childrenSize) {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childIndex) {
        return true;
    }

    /**
     * Groups the matches first, then rebuilds one false flag per group, so selectedStates matches
     * the new group count before the refresh redraws the headers.
     */
    public void setMatchList(List<MatchInfo> matchList) {
        setGroups(StringUtils.groupMatches(matchList));
        selectedStates.clear();
        for (int i = 0; i < getGroups().size(); i++) {
            selectedStates.add(false);
        }
        selectable = true;
        notifyDataChanged();
    }

    /**
     * Same sequence as setMatchList, except the matches are grouped with StringUtils.groupResults.
     */
    public void setResultList(List<MatchInfo> matchInfos) {
        setGroups(StringUtils.groupResults(matchInfos));
        selectedStates.clear();
        for (int i = 0; i < getGroups().size(); i++) {
            selectedStates.add(false);
        }
        selectable = true;
        notifyDataChanged();
    }

    @Override
    public boolean isGroupSelectable(int groupPosition) {
        // Out-of-range positions, including any position before a list is set, report false.
        if (selectedStates.size() > groupPosition) {
            return selectedStates.get(groupPosition);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Header date views carry their group position as an Integer tag, and match rows carry
        // their AwardMatchRow holder, so the tag type tells the two apart.
        if (view.getTag() instanceof Integer) {
            int tag = (Integer) view.getTag();
            if (selectable) {
                // Toggles the group's flag and refreshes the list so the header arrow flips.
                selectedStates.set(tag, !isGroupSelectable(tag));
                notifyDataChanged();
            }
        } else if (view.getTag() instanceof AwardMatchRow){
            AwardMatchRow viewHolder = (AwardMatchRow)view.getTag();
            if (listener != null) {
                listener.onMatchSelected(viewHolder.match);
            }
        }
    }

    /**
     * Every type gets a 60dp-wide result view. jclq and football_dcsfgg use the spf_bet_award
     * labels, and all other types use the spf labels. betAwardTexts is shared by all rows, so it
     * always holds the labels from the most recent call.
     */
    public void setupViewHolder(AwardMatchRow holder) {
        if ("jclq".equals(type)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtils.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.resultView.setLayoutParams(params);
            betAwardTexts = context.getResources().getTextArray(R.array.spf_bet_award);
        } else if ("football_dcsfgg".equals(type)) {
            // 单场
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtils.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.resultView.setLayoutParams(params);
            betAwardTexts = context.getResources().getTextArray(R.array.spf_bet_award);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtils.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.resultView.setLayoutParams(params);
            betAwardTexts = context.getResources().getTextArray(R.array.spf);
        }
    }

    /**
     * Null or empty text becomes --.
     */
    private String orDash(String str){
        return TextUtils.isEmpty(str)?"--":str;
    }

	public void setTitle(String title) {
		this.title = title;
	}
}
