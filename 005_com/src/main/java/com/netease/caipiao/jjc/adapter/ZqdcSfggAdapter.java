/*
 * Renders the match rows of a zqdc_sfgg order. Position 0 is a header with column titles and a
 * help icon on the result column, and each later row shows the match at position - 1. A data row
 * is filled in three steps: getView sets the order number, status, live link, teams and handicap,
 * bindDetail adds the selected options and their odds, and bindResult fills the outcome cell. It
 * relies on the base adapter's matchTags, highlightedMatches, iconTag and imageGetter, and its
 * onClick adds the help dialog to the base live-page handling.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive.SFGGTagForLive;

import java.util.ArrayList;

public class ZqdcSfggAdapter extends MatchItemAdapter {

    public ZqdcSfggAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZqdcItemHolder holder = null;
        // A recycled view is reused only if it carries this holder type; anything else is inflated
        // fresh and tagged so later calls can reuse it.
        if (convertView != null && convertView.getTag() instanceof ZqdcItemHolder) {
            holder = (ZqdcItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.sport_order_detail_item_zqdc, parent, false);
            holder = new ZqdcItemHolder();
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.matchTv = (TextView) convertView.findViewById(R.id.match_tv);
            holder.stakeTv = (TextView) convertView.findViewById(R.id.stake_tv);
            holder.resultTv = (TextView) convertView.findViewById(R.id.result_tv);
            holder.headDivider = (View) convertView.findViewById(R.id.head_divide);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_view);
            holder.concedeTv = (TextView) convertView.findViewById(R.id.concede_tv);
            holder.concedeDivider = (View) convertView.findViewById(R.id.concede_divider);
            convertView.setTag(holder);
        }

        // Row 0 is the header that getCount adds in front of the matches.
        if (position == 0) {
            holder.dateTv.setText(R.string.sport_date);
            holder.matchTv.setText(R.string.sport_match);
            holder.stakeTv.setText(R.string.sport_stake);
            holder.resultTv.setText(R.string.zqdc_result);
            holder.headDivider.setVisibility(View.VISIBLE);
            holder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.stakeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.resultTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            //让球组件
            holder.concedeTv.setVisibility(View.VISIBLE);
            holder.concedeDivider.setVisibility(View.VISIBLE);
            holder.concedeTv.setText(R.string.concede);
            holder.concedeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            // The header's result cell gets the help icon and sends taps to this adapter's
            // onClick, which opens the odds explanation dialog.
            holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
            holder.statusTv.setVisibility(View.GONE);
            holder.resultTv.setOnClickListener(this);
        } else {
            ((View) holder.resultTv.getParent())
                    .setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));

            //让球组件可见
            holder.concedeTv.setVisibility(View.VISIBLE);
            holder.concedeDivider.setVisibility(View.VISIBLE);
            // Shifted by one because row 0 is the header.
            final MatchInfo match = getItem((position - 1));
            holder.concedeTv.setTextColor(context.getResources().getColor(R.color.black));

            holder.stakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.resultTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.headDivider.setVisibility(View.GONE);
            holder.dateTv.setTextColor(Color.BLACK);
            StringBuilder newsb = new StringBuilder();
            // Order numbers longer than three characters are split after the second character onto
            // two lines, e.g. '12345' becomes '12<br/>345'; shorter ones are shown whole and empty
            // ones as nothing.
            if (StringUtils.isEmpty(match.getMatchOrder()) || match.getMatchOrder().length() <= 3) {
                newsb.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
            } else {
                newsb.append(match.getMatchOrder().substring(0, 2));
                newsb.append("<br/>").append(match.getMatchOrder().substring(2));
            }
            // The status is compared with the localized delayed and aborted strings, and each
            // shows a badge that opens its own Activity dialog; any other status hides the badge
            // and clears a listener left on a recycled row.
            if (context.getResources().getString(R.string.delayed).equals(match.getMidStatus())) {
                holder.statusTv.setText(R.string.delayed);
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setOnClickListener(new ZqdcSfggDelayedClickListener(this));
            } else if (context.getResources().getString(R.string.aborted).equals(match.getMidStatus())) {
                holder.statusTv.setText(R.string.aborted);
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setOnClickListener(new ZqdcSfggAbortedClickListener(this));
            } else {
                holder.statusTv.setVisibility(View.GONE);
                holder.statusTv.setOnClickListener(null);
            }

            //比赛直播状态
            if (!TextUtils.isEmpty(match.getMatchLiveStatus())) {
                newsb.append("<br/><small><font color='red'>" + match.getMatchLiveStatus() + "</font></small>");
            }
            // The icon is an img whose src is the drawable id, which imageGetter parses back to
            // load the image.
            if (highlightedMatches != null && highlightedMatches.contains(match)) {
                newsb.append("<br/>");
                newsb.append("<img src='" + R.drawable.icon_match_selected + "'/>");
            }
            holder.dateTv.setText(Html.fromHtml(newsb.toString(), imageGetter, null));
            // Only the two listed game types make the team cell a live link; the tag's 'zq' or
            // 'lq' steers the base onClick between its two intents, and hasResult is true once
            // scores exist.
            if ("足球".equals(match.getGameType())) {
                holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
                holder.matchTv.setOnClickListener(this);
                holder.matchTv.setTag(new SFGGTagForLive(
                        match.getMid(), match.getHostId(), match.getVisitId(), !StringUtils.isEmpty(match.getScores()), "zq"));
            } else if ("篮球".equals(match.getGameType())) {
                holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
                holder.matchTv.setOnClickListener(this);
                holder.matchTv.setTag(new SFGGTagForLive(match.getMid(), match.getHostId(),
                        match.getVisitId(), !StringUtils.isEmpty(match.getScores()), "lq"));
            } else {
                holder.matchTv.setTextColor(context.getResources().getColor(R.color.black));
            }

            StringBuilder buff = new StringBuilder();
            // Home team, the text from FootballBetUtils.formatScore, and road team, on three
            // lines.
            buff.append(match.getHomeTeam()).append("<br/>").append(FootballBetUtils.formatScore(match)).append("<br/>")
                    .append(match.getRoadTeam());

            holder.matchTv.setText(Html.fromHtml(buff.toString()));
            String concede = "";
            // Only positive handicaps get an explicit '+', so 1 shows as '+1'; zero and negative
            // values print as they are, then the handicap text follows.
            if (match.getConcede() > 0) {
                concede += "+" + match.getConcede();
            } else {
                concede += match.getConcede();
            }
            concede += match.getHandicapText();
            holder.concedeTv.setText(concede);
            bindDetail(holder, match);
        }
        return convertView;
    }

    private void bindDetail(ZqdcItemHolder holder, final MatchInfo match) {
        // Odds of the '3' and '0' options; the one chosen below ends up in the result cell.
        final String pass = match.getSp3();
        final String dump = match.getSp0();
        final ArrayList<String> tagTemp;
        // With no tags for this match an empty list is used, so the stake cell stays empty and
        // nothing is highlighted.
        if (matchTags != null && matchTags.containsKey(match)) {
            tagTemp = matchTags.get(match);
        } else {
            tagTemp = new ArrayList<String>();
        }

        float concede = match.getConcede();
        int result = -1;
        String sp = "--";

        // result is 3 when home score plus handicap beats the road score, and 0 otherwise, ties
        // included; it stays -1 without scores. Home 1, road 2, handicap 1.5: 2.5 > 2, so 3.
        if (!StringUtils.isEmpty(match.getScores())) {
            if (match.getHomeScore() + concede > match.getRoadScore()) {
                result = 3;
            } else {
                result = 0;
            }
        } else {
            // Without scores result stays -1 and sp starts as the to-be-determined text.
            sp = context.getResources().getString(R.string.to_be_determined);
        }

        StringBuilder sbsb = new StringBuilder();
        StringBuilder sbsp = new StringBuilder();
        boolean isHighlighted = false;
        // Each tag becomes one line of the stake cell; tags other than '3' and '0' add only the
        // line break. sp is overwritten per tag: with scores and no cancellation it ends as the
        // odds of the actual outcome, and without scores as the odds of the last tag.
        for (int i = 0; i < tagTemp.size(); i++) {
            if (i > 0) {
                sbsb.append("<br/>");
            }
            if (tagTemp.get(i).equals("3")) {
                // A picked option is marked in red with iconTag when it matches the result or the
                // match is cancelled, and isHighlighted then colours the result text too; missing
                // odds show as '待定'.
                if (result == 3 || isCancelled(match)) {
                    sbsb.append("<font color='#BE253B'>").append("主").append("胜 ").append("</font>");
                    sbsb.append(iconTag);
                    isHighlighted = true;
                    sp = TextUtils.isEmpty(pass) ? "待定" : pass;
                } else if (result == 0) {
                    sbsb.append("主").append("胜 ");
                    sp = TextUtils.isEmpty(dump) ? "待定" : dump;
                } else {
                    sbsb.append("主").append("胜 ");
                    sp = TextUtils.isEmpty(pass) ? "待定" : pass;
                }
            } else if (tagTemp.get(i).equals("0")) {
                if (result == 0 || isCancelled(match)) {
                    sbsb.append("<font color='#BE253B'>").append("主").append("负 ").append("</font>");
                    sbsb.append(iconTag);
                    isHighlighted = true;
                    sp = TextUtils.isEmpty(dump) ? "待定" : dump;
                } else if (result == 3) {
                    sbsb.append("主").append("负 ");
                    sp = TextUtils.isEmpty(pass) ? "待定" : pass;
                } else {
                    sbsb.append("主").append("负 ");
                    sp = TextUtils.isEmpty(dump) ? "待定" : dump;
                }
            }
        }

        // Result text exists only for result 0 or 3, e.g. '主胜(1.85)' for result 3 with sp '1.85';
        // for -1 sbsp stays empty and bindResult falls back to a status text.
        if (result == 0) {
            if (isHighlighted) {
                sbsp.append("<font color='#BE253B'>");
            }
            sbsp.append("主").append("负").append(
                    TextUtils.isEmpty(sp) ? "" : "(" + sp + ")");
            if (isHighlighted) {
                sbsp.append("</font>");
            }
        } else if (result == 3) {
            if (isHighlighted) {
                sbsp.append("<font color='#BE253B'>");
            }
            sbsp.append("主").append("胜").append(
                    TextUtils.isEmpty(sp) ? "" : "(" + sp + ")");
            if (isHighlighted) {
                sbsp.append("</font>");
            }
        }
        // Rendered with imageGetter so the iconTag images in the stake text load.
        holder.stakeTv.setText(Html.fromHtml(sbsb.toString(), imageGetter, null));
        bindResult(match, holder, sbsp);
    }

    private void bindResult(MatchInfo match, ZqdcItemHolder holder, StringBuilder sbsp) {
        // Cancellation overrides any computed result: the cell shows the fixed '取消(1.00)' text
        // whatever sbsp holds.
        if (isCancelled(match)) {
            StringBuilder buff = new StringBuilder("<font color='#BE253B'>");
            buff.append("取消(1.00)");
            buff.append("</font>");

            holder.resultTv.setText(Html.fromHtml(buff.toString()));

            String mGameType = match.getGameType();
            // Only cancelled matches of game type '足球' get the help icon and
            // CancelledClickListener; others, including a null type, have both cleared.
            if (mGameType == null || !mGameType.equals("足球")) {
                holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.resultTv.setOnClickListener(null);
                return;
            }

            holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
            holder.resultTv.setOnClickListener(new CancelledClickListener(this));
        } else {
            // Clearing the icon and listener stops a recycled row from keeping a cancelled row's
            // tap handling.
            holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.resultTv.setOnClickListener(null);
            if (!StringUtils.isEmpty(sbsp)) {
                holder.resultTv.setText(Html.fromHtml(sbsp.toString()));
            } else {
                // With no result text, a midStatus listed in R.array.match_status is shown as it
                // is; anything else shows the to-be-determined text.
                if (isMatchStatus(match.getMidStatus())) {
                    holder.resultTv.setText(match.getMidStatus());
                } else {
                    holder.resultTv.setText(R.string.to_be_determined);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The base handler runs first so tagged team cells still open the live page; it ignores
        // views without a TagForLive tag.
        super.onClick(v);
        switch (v.getId()) {
            // Only the header's result cell reaches here, since data rows give their result cell
            // another listener or none; the dialog's button just dismisses it.
            case R.id.result_tv:
                Resources res = context.getResources();
                new AlertBuilder(context).setTitle(R.string.award_dc_sp)
                        .setMessage(R.string.sheng_fu_guo_guan_sp_prompt)
                        .setNeutralButton(res.getString(R.string.i_known), new DismissClickListener(this)).create().show();
                break;
        }
    }
}
