/*
 * Draws rows of a football mixed-pass order. Position 0 is a title row, and each later position
 * shows getItem(position - 1): match order and selected icon, teams and score, a status label, and
 * the bet options. bindMixOdds takes the match's option strings from the inherited matchOptions
 * and turns each into an index with JCZQBetItem.getMixIndex. The index range places the option in
 * one of five bet-type sections, each with its own HTML buffer. An option is highlighted with the
 * inherited imageTag when its result label equals its bet text, or when the match is cancelled.
 * Status labels open activity dialogs through the two click listener classes, and clicks on the
 * match cell go to the inherited onClick.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

/**
 * 竞彩足球混合过关订单列表的adapter
 */
public class ShareJczqMixOrderAdapter extends BaseMatchAdapter {

    public ShareJczqMixOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareJczqMixOrderViewHolder holder;
        // A convertView whose tag is not a ShareJczqMixOrderViewHolder is inflated again instead of reused, so the
        // cast below only ever sees this adapter's holder.
        if (convertView == null || !(convertView.getTag() instanceof ShareJczqMixOrderViewHolder)) {
            // Inflates with the parent so layout params apply, but with attach set to false,
            // because the ListView attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_mix_order_item, parent, false);
            holder = new ShareJczqMixOrderViewHolder();
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.matchTv = (TextView) convertView.findViewById(R.id.match_tv);
            holder.headDivide = convertView.findViewById(R.id.head_divide);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);

            holder.spfGameTv = (TextView) convertView.findViewById(R.id.game_spf);
            holder.conGameTv = (TextView) convertView.findViewById(R.id.game_con);
            holder.bifenGameTv = (TextView) convertView.findViewById(R.id.game_bifen);
            holder.totalGameTv = (TextView) convertView.findViewById(R.id.game_total);
            holder.halfGameTv = (TextView) convertView.findViewById(R.id.game_half);

            holder.spfStakeTv = (TextView) convertView.findViewById(R.id.stake_spf);
            holder.bifenStakeTv = (TextView) convertView.findViewById(R.id.stake_bifen);
            holder.conStakeTv = (TextView) convertView.findViewById(R.id.stake_con);
            holder.totalStakeTv = (TextView) convertView.findViewById(R.id.stake_total);
            holder.halfStakeTv = (TextView) convertView.findViewById(R.id.stake_half);

            // Section containers are kept as plain Views because only their visibility is changed.
            holder.spfLayout =  convertView.findViewById(R.id.spf);
            holder.scoreLayout =  convertView.findViewById(R.id.score);
            holder.concedeLayout =  convertView.findViewById(R.id.concede);
            holder.totalLayout =  convertView.findViewById(R.id.total_balls);
            holder.halfFullLayout =  convertView.findViewById(R.id.half_full);

            holder.footDivide = convertView.findViewById(R.id.foot_divide1);
            holder.container = convertView.findViewById(R.id.container);
            // Storing the holder as the tag lets later calls reuse the found views instead of
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ShareJczqMixOrderViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.dateTv.setText(R.string.sport_date);
            holder.matchTv.setText(R.string.sport_match);

            holder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            holder.spfLayout.setVisibility(View.VISIBLE);
            holder.spfGameTv.setText(R.string.game_help);
            holder.container.setMinimumHeight(0);
            holder.spfStakeTv.setText(R.string.share_stake_title);

            holder.spfGameTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.spfStakeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            holder.headDivide.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.footDivide.setVisibility(View.GONE);

            ((View) holder.dateTv.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
            ((View) holder.matchTv.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        } else {
            // Offset by one because the title row takes position 0.
            MatchInfo match = getItem(position - 1);
            // The base onClick reads this tag to open the live page. hasResult is true when the
            // score text is not empty, which makes the live page open on tab 0.
            holder.matchTv.setOnClickListener(this);
            TagForLive tag = new TagForLive(match.getMid(),
                    match.getHostId(), match.getVisitId(), !StringUtils.isEmpty(match.getScores()));
            holder.matchTv.setTag(tag);

            holder.headDivide.setVisibility(View.GONE);

            holder.dateTv.setTextColor(Color.BLACK);
            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));

            holder.spfGameTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.conGameTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.bifenGameTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.totalGameTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.halfGameTv.setTextColor(context.getResources().getColor(R.color.black));

            holder.spfStakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.conStakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.halfStakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.bifenStakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.totalStakeTv.setTextColor(context.getResources().getColor(R.color.black));

            // A match order longer than 3 characters is split after its first two characters, e.g.
            // "周一001" becomes "周一<br/>001". Shorter values are shown as they are, and a null or
            // empty value becomes "".
            StringBuffer buffer = new StringBuffer();
            if (!StringUtils.isEmpty(match.getMatchOrder()) && match.getMatchOrder().length() > 3) {
                buffer.append(match.getMatchOrder().substring(0, 2));
                buffer.append("<br/>");
                buffer.append(match.getMatchOrder().substring(2));
            } else {
                buffer.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
            }

            // A new listener is set on every bind, and the last branch clears it, so a recycled
            // row never keeps a click action from a match drawn earlier.
            if ("延期".equals(match.getMidStatus())) {
                holder.statusView.setText(R.string.delayed);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setOnClickListener(new ShareJczqMixDelayedClickListener(this));
            } else if ("中断".equals(match.getMidStatus())) {
                holder.statusView.setText(R.string.aborted);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setOnClickListener(new ShareJczqMixAbortedClickListener(this));
            } else {
                holder.statusView.setVisibility(View.GONE);
                holder.statusView.setOnClickListener(null);
            }

            if (selectedMatches != null && selectedMatches.contains(match)) {
                // The drawable resource id becomes the img source string, which imageGetter
                // receives when the HTML is parsed below.
                buffer.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }

            holder.dateTv.setText(Html.fromHtml(buffer.toString(), imageGetter, null));

            // Matches without score text show "VS" between the team names.
            String scores = "VS";
            if (!TextUtils.isEmpty(match.getScores()))
                scores = match.getScores();
            // Three lines inside one cell: home team, score or VS, and road team.
            String str = match.getHomeTeam() + "<br/>" + scores + "<br/>" + match.getRoadTeam();
            holder.matchTv.setText(Html.fromHtml(str));
            bindMixOdds(holder, match);
        }
        return convertView;
    }

    /**
     * Does nothing when the match has no option list, so the section views keep whatever they
     * showed before. Otherwise each option is placed by its mix index: 0–2 in win/draw/loss, 3–5
     * in concede, 6–36 in score, 37–44 in total goals, and 45–53 in half/full time.
     */
    private void bindMixOdds(ShareJczqMixOrderViewHolder holder, MatchInfo match) {
        ArrayList<String> options = null;
        if (matchOptions != null && matchOptions.containsKey(match)) {
            options = matchOptions.get(match);
        }

        String concedeString = "";
        // Positive concede values get a "+" sign inside the brackets, negative values keep their
        // own sign, and zero leaves the string empty.
        if (match.getConcede() > 0) {
            concedeString = "(+" + match.concedeString() + ")";
        } else if (match.getConcede() < 0) {
            concedeString = "(" + match.concedeString() + ")";
        }

        if (options != null) {
            StringBuffer pairs = new StringBuffer();
            StringBuffer results = new StringBuffer();

            StringBuffer pairs_rang = new StringBuffer();
            StringBuffer results_rang = new StringBuffer();

            StringBuffer pairs_ball_score = new StringBuffer();
            StringBuffer results_ball_score = new StringBuffer();

            StringBuffer pairs_total_balls = new StringBuffer();
            StringBuffer results_total_balls = new StringBuffer();

            StringBuffer pairs_half_full = new StringBuffer();
            StringBuffer results_half_full = new StringBuffer();
            // Every section is hidden first, so after the loop only sections that received at
            // least one option are visible.
            holder.spfLayout.setVisibility(View.GONE);
            holder.concedeLayout.setVisibility(View.GONE);
            holder.scoreLayout.setVisibility(View.GONE);
            holder.totalLayout.setVisibility(View.GONE);
            holder.halfFullLayout.setVisibility(View.GONE);

            for(String option : options){
                int index = JCZQBetItem.getMixIndex(option);
                // The odds value is looked up and formatted for every option before its index
                // range is checked.
                String sp = StringUtils.formatSp(FootballBetUtils.getSpValue(match, index));
                if (index >= 0 && index < 3) {
                    holder.spfLayout.setVisibility(View.VISIBLE);
                    holder.spfGameTv.setText("胜平负");
                    String lottery = FootballBetUtils.getResultLabel(match, index);
                    String social = SportsMatchAdapter.allBetTexts[index].toString();
                    // Highlight rule: the result label is not empty, equals this option's bet
                    // text, the status is not in the match_status array, and scores exist. A
                    // cancelled match highlights every option.
                    if ((!StringUtils.isEmpty(lottery) && lottery.equals(social)
                            && !isMatchStatus(match.getMidStatus()) && !StringUtils.isEmpty(match.getScores()))
                            || isCancelled(match)) {
                        pairs.append("<font color='#BE253B'>" + social + sp + "</font>");
                        pairs.append(imageTag);
                        pairs.append("<br/>");
                        String temp = "<font color='#BE253B'>" + lottery + "</font>";
                        // Keeps each result label once. If a label was first added plain and a
                        // later option highlights it, its first occurrence is wrapped in place in
                        // the highlight font instead of being added again.
                        if (!results.toString().contains(lottery)) { //在之前没有出现过
                            results.append(temp);
                        } else {
                            if (!results.toString().contains(temp)) {
                                int startIndex = results.indexOf(lottery);
                                if (startIndex >= 0) {
                                    results.replace(startIndex, startIndex + lottery.length(), temp);
                                }
                            }
                        }
                    } else {
                        pairs.append(social + sp);
                        pairs.append("<br/>");
                        if (!StringUtils.isEmpty(lottery) && !results.toString().contains(lottery)) { //在之前没有出现过
                            results.append(lottery);
                        }
                    }
                    // Drops the last 5 characters, the length of "<br/>", so the text has no
                    // trailing blank line. The buffer always ends with that tag here, and the text
                    // is set again after each option, so the final text holds every option of this
                    // section.
                    holder.spfStakeTv.setText(Html.fromHtml(pairs.substring(0, pairs.length() - 5).toString(), imageGetter, null));
                }

                if (index >= 3 && index < 6) {
                    holder.concedeLayout.setVisibility(View.VISIBLE);
                    // The concede amount appears in the title only when it is nonzero and the
                    // match also has one of the codes checked by hasAbnormalTag.
                    if (!TextUtils.isEmpty(concedeString) && hasAbnormalTag(match)) {
                        holder.conGameTv.setText("让球" + concedeString);
                    } else {
                        holder.conGameTv.setText("让球");
                    }
                    String lottery = FootballBetUtils.getResultLabel(match, index);
                    String social = SportsMatchAdapter.allBetTexts[index].toString();
                    if ((!StringUtils.isEmpty(lottery) && lottery.equals(social)
                            && !isMatchStatus(match.getMidStatus()) && !StringUtils.isEmpty(match.getScores()))
                            || isCancelled(match)) {
                        pairs_rang.append("<font color='#BE253B'>" + social + sp + "</font>");
                        pairs_rang.append(imageTag);
                        pairs_rang.append("<br/>");
                        String temp = "<font color='#BE253B'>" + lottery + "</font>";
                        if (!results_rang.toString().contains(lottery)) { //在之前没有出现过
                            results_rang.append(temp);
                        } else {
                            if (!results_rang.toString().contains(temp)) {
                                int startIndex = results_rang.indexOf(lottery);
                                if (startIndex >= 0) {
                                    results_rang.replace(startIndex, startIndex + lottery.length(), temp);
                                }
                            }
                        }
                    } else {
                        pairs_rang.append(social + sp);
                        pairs_rang.append("<br/>");
                        if (!StringUtils.isEmpty(lottery) && !results_rang.toString().contains(lottery)) { //在之前没有出现过
                            results_rang.append(lottery);
                        }
                    }
                    // Same trimming as in the win/draw/loss section: the final "<br/>" is cut from
                    // the concede options.
                    holder.conStakeTv.setText(Html.fromHtml(pairs_rang.substring(0, pairs_rang.length() - 5).toString(), imageGetter, null));
                }

                if (index >= 6 && index < 37) {
                    holder.scoreLayout.setVisibility(View.VISIBLE);
                    holder.bifenGameTv.setText("比分");
                    String lottery = FootballBetUtils.getResultLabel(match, index);
                    String social = SportsMatchAdapter.allBetTexts[index].toString();
                    if ((!StringUtils.isEmpty(lottery) && lottery.equals(social)
                            && !isMatchStatus(match.getMidStatus()) && !StringUtils.isEmpty(match.getScores()))
                            || isCancelled(match)) {
                        // Score bet texts get a trailing space to separate them from their odds,
                        // in both the highlighted branch and the plain branch.
                        social = social + " ";
                        pairs_ball_score.append("<font color='#BE253B'>" + social + sp + "</font>");
                        pairs_ball_score.append(imageTag);
                        pairs_ball_score.append("<br/>");
                        String temp = "<font color='#BE253B'>" + lottery + "</font>";
                        if (!results_ball_score.toString().contains(lottery)) { //在之前没有出现过
                            results_ball_score.append(temp);
                        } else {
                            if (!results_ball_score.toString().contains(temp)) {
                                int startIndex = results_ball_score.indexOf(lottery);
                                if (startIndex >= 0) {
                                    results_ball_score.replace(startIndex, startIndex + lottery.length(), temp);
                                }
                            }
                        }
                    } else {
                        social = social + " ";
                        pairs_ball_score.append(social + sp);
                        pairs_ball_score.append("<br/>");
                        if (!StringUtils.isEmpty(lottery) && !results_ball_score.toString().contains(lottery)) { //在之前没有出现过
                            results_ball_score.append(lottery);
                        }
                    }
                    // Same trimming for the score options, set again after each score option.
                    holder.bifenStakeTv.setText(Html.fromHtml(pairs_ball_score.substring(0, pairs_ball_score.length() - 5).toString(), imageGetter, null));
                }

                if (index >= 37 && index < 45) {
                    holder.totalLayout.setVisibility(View.VISIBLE);
                    holder.totalGameTv.setText("总进球");
                    String lottery = FootballBetUtils.getResultLabel(match, index);
                    String social = SportsMatchAdapter.allBetTexts[index].toString();
                    if ((!StringUtils.isEmpty(lottery) && lottery.equals(social)
                            && !isMatchStatus(match.getMidStatus()) && !StringUtils.isEmpty(match.getScores()))
                            || isCancelled(match)) {
                        // Total goals options follow the same highlight and result-label rules as
                        // the sections above.
                        pairs_total_balls.append("<font color='#BE253B'>" + social + sp + "</font>");
                        pairs_total_balls.append(imageTag);
                        pairs_total_balls.append("<br/>");
                        String temp = "<font color='#BE253B'>" + lottery + "</font>";
                        if (!results_total_balls.toString().contains(lottery)) { //在之前没有出现过
                            results_total_balls.append(temp);
                        } else {
                            if (!results_total_balls.toString().contains(temp)) {
                                int startIndex = results_total_balls.indexOf(lottery);
                                if (startIndex >= 0) {
                                    results_total_balls.replace(startIndex, startIndex + lottery.length(), temp);
                                }
                            }
                        }
                    } else {
                        pairs_total_balls.append(social + sp);
                        pairs_total_balls.append("<br/>");
                        if (!StringUtils.isEmpty(lottery) && !results_total_balls.toString().contains(lottery)) { //在之前没有出现过
                            results_total_balls.append(lottery);
                        }
                    }
                    // Same trimming for the total goals options.
                    holder.totalStakeTv.setText(Html.fromHtml(pairs_total_balls.substring(0, pairs_total_balls.length() - 5).toString(), imageGetter, null));
                }

                if (index >= 45 && index < 54) {
                    holder.halfFullLayout.setVisibility(View.VISIBLE);
                    holder.halfGameTv.setText("半全场");
                    String lottery = FootballBetUtils.getResultLabel(match, index);
                    String social = SportsMatchAdapter.allBetTexts[index].toString();
                    if ((!StringUtils.isEmpty(lottery) && lottery.equals(social)
                            && !isMatchStatus(match.getMidStatus()) && !StringUtils.isEmpty(match.getScores()))
                            || isCancelled(match)) {
                        // Half/full time options follow the same highlight and result-label rules
                        // as the sections above.
                        pairs_half_full.append("<font color='#BE253B'>" + social + sp + "</font>");
                        pairs_half_full.append(imageTag);
                        pairs_half_full.append("<br/>");
                        String temp = "<font color='#BE253B'>" + lottery + "</font>";
                        if (!results_half_full.toString().contains(lottery)) { //在之前没有出现过
                            results_half_full.append(temp);
                        } else {
                            if (!results_half_full.toString().contains(temp)) {
                                int startIndex = results_half_full.indexOf(lottery);
                                if (startIndex >= 0) {
                                    results_half_full.replace(startIndex, startIndex + lottery.length(), temp);
                                }
                            }
                        }
                    } else {
                        pairs_half_full.append(social + sp);
                        pairs_half_full.append("<br/>");
                        if (!StringUtils.isEmpty(lottery) && !results_half_full.toString().contains(lottery)) { //在之前没有出现过
                            results_half_full.append(lottery);
                        }
                    }
                    // Same trimming for the half/full time options, set again after each one.
                    holder.halfStakeTv.setText(Html.fromHtml(pairs_half_full.substring(0, pairs_half_full.length() - 5).toString(), imageGetter, null));
                }
            }
        }
    }
}
