/*
 * Renders an order list for handicap football matches. Row 0 is a column header, and each later
 * row shows one match, its handicap, the stakes picked for it with their odds, and the settled
 * handicap outcome. getView recycles rows through ConcedeOrderViewHolder and fills the date, match
 * and handicap cells itself. It then calls bindConcedeStake, which works out the handicap result
 * and marks the stakes, and that method passes on to bindResultText for the result cell. All three
 * methods read state held in MatchItemAdapter: context, viewMode, matchTags, highlightedMatches,
 * sourceTag, imageGetter and iconTag.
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
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class ConcedeOrderAdapter extends MatchItemAdapter {

    public ConcedeOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConcedeOrderViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's holder. Any other view, or
        // none, gets a freshly inflated row, so the casts and holder fields below always match the
        // layout.
        if (convertView == null || !(convertView.getTag() instanceof ConcedeOrderViewHolder)) {

            convertView = LayoutInflater.from(context).inflate(R.layout.jczq_concede_order_item, parent, false);
            holder = new ConcedeOrderViewHolder();
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.matchTv = (TextView) convertView.findViewById(R.id.match_tv);
            holder.concedeTv = (TextView) convertView.findViewById(R.id.concede_tv);
            holder.stakeTv = (TextView) convertView.findViewById(R.id.stake_tv);
            holder.resultTv = (TextView) convertView.findViewById(R.id.result_tv);
            holder.headDivider = convertView.findViewById(R.id.head_divide);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_view);
            convertView.setTag(holder);
        } else {
            holder = (ConcedeOrderViewHolder) convertView.getTag();
        }

        // The header row gets fixed column titles in the title colour, with the divider shown and
        // the status badge hidden.
        if (position == 0) {

            holder.dateTv.setText(R.string.sport_date);
            holder.matchTv.setText(R.string.sport_match);
            holder.concedeTv.setText(R.string.concede_yes);

            // View modes 0 and 2 have no printed tickets yet
            if (viewMode != 0 && viewMode != 2) {
                holder.stakeTv.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.printf_ticket_succ) + "</samll>"));
            } else {
                holder.stakeTv.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.no_printf_ticket) + "</samll>"));
            }

            holder.resultTv.setText(R.string.sport_result);

            holder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.concedeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.stakeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.resultTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            ((View) holder.resultTv.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
            holder.headDivider.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);
        } else {
            ((View) holder.resultTv.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
            // Data items are shifted by one because row 0 is the header, so position 1 shows item
            // 0.
            MatchInfo match = getItem(position - 1);
            // The adapter itself handles taps on the match cell. The TagForLive set next carries
            // the match and team ids, plus whether a score exists, for that handler to read.
            holder.matchTv.setOnClickListener(this);
            TagForLive tagForLive = new TagForLive(match.getMid(), match.getHostId(), match.getVisitId(), !StringUtils.isEmpty((CharSequence) match.getScores()));
            holder.matchTv.setTag(tagForLive);
            holder.headDivider.setVisibility(View.GONE);

            holder.dateTv.setTextColor(Color.BLACK);

            holder.concedeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.stakeTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.resultTv.setTextColor(context.getResources().getColor(R.color.black));

            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));

            StringBuilder builder = new StringBuilder();

            // A match order longer than three characters is split after its second character, so
            // "AB123" becomes "AB<br/>123". An empty order gives an empty prefix, and orders of up
            // to three characters are kept whole.
            if (StringUtils.isEmpty((CharSequence) match.getMatchOrder()) || match.getMatchOrder().length() <= 3) {
                builder.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
            } else {
                builder.append(match.getMatchOrder().substring(0, 2));
                builder.append("<br/>");
                builder.append(match.getMatchOrder().substring(2));
            }


            // Two status values show a badge whose tap opens a dialog. Any other status hides the
            // badge and clears its listener, so a recycled row doesn't keep the old one.
            if ("延期".equals(match.getMidStatus())) {
                holder.statusTv.setText(R.string.delayed);
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setOnClickListener(new DelayedDialogListener(ConcedeOrderAdapter.this));
            } else if ("中断".equals(match.getMidStatus())) {
                holder.statusTv.setText(R.string.aborted);
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setOnClickListener(new AbortedDialogListener(ConcedeOrderAdapter.this));
            } else {
                holder.statusTv.setVisibility(View.GONE);
                holder.statusTv.setOnClickListener(null);
            }

            // A non-empty live status is added beneath the order in small red text.
            if (!TextUtils.isEmpty(match.getMatchLiveStatus())) {
                String liveStatus = match.getMatchLiveStatus();
                builder.append("<br/><small><font color='red'>" + liveStatus + "</font></small>");
            }

            if (highlightedMatches != null && highlightedMatches.contains(match)) {
                // The drawable's resource id is written as the img src, and the imageGetter passed
                // to Html.fromHtml resolves it to an image.
                builder.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }
            holder.dateTv.setText(Html.fromHtml(builder.toString(), imageGetter, null));

            // The match cell stacks the home team, the formatted score and the road team on three
            // lines.
            String teams = match.getHomeTeam() + "<br/>" + FootballBetUtils.formatScore(match) + "<br/>" + match.getRoadTeam();

            holder.matchTv.setText(Html.fromHtml(teams));

            // A zero handicap leaves the cell blank, and a positive one gets an explicit plus
            // sign.
            String concedeString = "";
            if (match.getConcede() > 0) {
                concedeString = "+" + match.concedeString();
            } else if (match.getConcede() < 0) {
                concedeString = match.concedeString();
            }

            holder.concedeTv.setText(concedeString);
            bindConcedeStake(holder, match);
        }

        return convertView;
    }

    /**
     * Builds the stake cell from the stake codes tagged for this match, where 3, 1 and 0 mean win,
     * draw and lose under the handicap. It marks the codes that match the handicap result, then
     * hands the result text to bindResultText.
     */
    private void bindConcedeStake(ConcedeOrderViewHolder holder, MatchInfo match) {

        String sp3 = match.getSp3(), sp1 = match.getSp1(), sp0 = match.getSp0();

        ArrayList<String> stakes = new ArrayList<String>();
        // A match with no entry in matchTags keeps an empty list, which leaves the stake cell
        // empty.
        if (matchTags != null && matchTags.containsKey(match)) {
            stakes = matchTags.get(match);
        }

        final int RESULT_WIN = 3;
        final int RESULT_DRAW = 1;
        final int RESULT_LOSE = 0;
        final int RESULT_NONE = -1;

        int result = RESULT_NONE;
        float concede = match.getConcede();
        // The handicap result is known only once scores exist, and the handicap is added to the
        // home score before comparing. For example, home 1, road 2 and handicap +1 gives 2 against
        // 2, a draw; home 3, road 1 and handicap -1 gives 2 against 1, a win.
        if (!StringUtils.isEmpty((CharSequence) match.getScores())) {
            if (match.getHomeScore() + concede > match.getRoadScore()) {
                result = RESULT_WIN;
            } else if (match.getHomeScore() + concede == match.getRoadScore()) {
                result = RESULT_DRAW;
            } else {
                result = RESULT_LOSE;
            }
        }

        sp3 = StringUtils.formatOdds(sp3);
        sp1 = StringUtils.formatOdds(sp1);
        sp0 = StringUtils.formatOdds(sp0);

        // The odds are blanked in those same view modes, so only the stake label shows.
        if (viewMode == 0 || viewMode == 2) {
            sp3 = "";
            sp1 = "";
            sp0 = "";
        }

        StringBuilder stakeBuilder = new StringBuilder();
        StringBuilder resultBuilder = new StringBuilder();
        boolean stakesInRed = false;
        // Each stake goes on its own line. A stake is drawn in red with iconTag after it when it
        // equals the handicap result or when the match is cancelled, and stakesInRed then records
        // that at least one stake was marked.
        for (int i = 0; i < stakes.size(); i++) {
            if (i != 0) {
                stakeBuilder.append("<br/>");
            }
            if (stakes.get(i).equals("3")) {
                if (result != RESULT_WIN && !isCancelled(match)) {
                    if (result == RESULT_DRAW) {
                        stakeBuilder.append("让球胜 " + sp3);
                    } else if (result == RESULT_LOSE) {
                        stakeBuilder.append("让球胜 " + sp3);
                    } else {
                        stakeBuilder.append("让球胜 " + sp3);
                    }
                } else {
                    stakeBuilder.append("<font color='#BE253B'>让球胜 " + sp3 + "</font>");
                    stakeBuilder.append(iconTag);
                    stakesInRed = true;
                }

            } else if (stakes.get(i).equals("1")) {
                if (result != RESULT_DRAW && !isCancelled(match)) {
                    if (result == RESULT_WIN) {
                        stakeBuilder.append("让球平 " + sp1);
                    } else if (result == RESULT_LOSE) {
                        stakeBuilder.append("让球平 " + sp1);
                    } else {
                        stakeBuilder.append("让球平 " + sp1);
                    }
                } else {
                    stakeBuilder.append("<font color='#BE253B'>让球平 " + sp1 + "</font>");
                    stakeBuilder.append(iconTag);
                    stakesInRed = true;
                }
            } else if (stakes.get(i).equals("0")) {
                if (result != RESULT_LOSE && !isCancelled(match)) {
                    if (result == RESULT_DRAW) {
                        stakeBuilder.append("让球负 " + sp0);
                    } else if (result == RESULT_WIN) {
                        stakeBuilder.append("让球负 " + sp0);
                    } else {
                        stakeBuilder.append("让球负 " + sp0);
                    }
                } else {
                    stakeBuilder.append("<font color='#BE253B'>让球负 " + sp0 + "</font>");
                    stakeBuilder.append(iconTag);
                    stakesInRed = true;
                }

            }

        }

        // The result label is red only if some stake was marked. With no scores yet nothing is
        // appended, and bindResultText falls back to a status or a placeholder.
        if (result == RESULT_LOSE) {
            if (stakesInRed) {
                resultBuilder.append("<font color='#BE253B'>" + "让球" + "负</font>");
            } else {
                resultBuilder.append("让球" + "负");
            }
        } else if (result == RESULT_DRAW) {
            if (stakesInRed) {
                resultBuilder.append("<font color='#BE253B'>" + "让球" + "平</font>");
            } else {
                resultBuilder.append("让球" + "平");
            }
        } else if (result == RESULT_WIN) {
            if (stakesInRed) {
                resultBuilder.append("<font color='#BE253B'>" + "让球" + "胜</font>");
            } else {
                resultBuilder.append("让球" + "胜");
            }
        }

        holder.stakeTv.setText(Html.fromHtml(stakeBuilder.toString(), imageGetter, null));

        bindResultText(match, holder, resultBuilder);
    }

    /**
     * A cancelled match shows the cancelled label in place of any computed result.
     */
    private void bindResultText(MatchInfo match, ConcedeOrderViewHolder holder, StringBuilder resultBuilder) {
        if (isCancelled(match)) {
            holder.resultTv.setText(R.string.canceled);
            // The question icon and its dialog listener are added only for sources that
            // LotteryType.isZQDC accepts or whose tag starts with "jczq".
            if (LotteryType.isZQDC(sourceTag) || (sourceTag != null && sourceTag.startsWith("jczq"))) {
                holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
                holder.resultTv.setOnClickListener(new CancelledQuestionListener(ConcedeOrderAdapter.this));
            }
        } else {
            // Non-cancelled rows clear the icon and the listener, which a recycled row may still
            // carry.
            holder.resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.resultTv.setOnClickListener(null);

            if (!StringUtils.isEmpty(resultBuilder)) {
                holder.resultTv.setText(Html.fromHtml(resultBuilder.toString()));
            } else {
                // Without a result, a status that isMatchStatus accepts is shown as it is;
                // otherwise the row shows the to-be-determined text.
                if (isMatchStatus(match.getMidStatus()))
                    holder.resultTv.setText(match.getMidStatus());
                else
                    holder.resultTv.setText(R.string.to_be_determined);
            }
        }
    }
}
