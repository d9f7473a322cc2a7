/*
 * Renders a shared basketball mixed-bet order as a list whose first row is a column header and
 * whose later rows each show one match. getView inflates or reuses a row and fills in the date,
 * teams and score. It shows a delayed or aborted status label that opens an Activity dialog, then
 * passes the bet columns to bindMixOdds. bindMixOdds sorts each selected option by its mix index
 * into the win/lose, handicap, winning-margin and over/under sections, and marks hit options with
 * a font color and imageTag. onClick answers taps on ChangeHintTag views with an alert listing the
 * handicap or preset-total history.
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
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class ShareJclqMixOrderAdapter extends BaseMatchAdapter{
    private int playType3;

    /**
     * Passes the context to the base adapter and keeps the given play type in playType3.
     */
    public ShareJclqMixOrderAdapter(Context context, int playType) {
        super(context);
        this.playType3 = playType;
    }

    /**
     * Row 0 is always a header, so item rows are offset by one. Both branches set text colors and
     * divider visibility explicitly, because a recycled view may last have shown the other kind of
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ShareJclqMixOrderViewHolder holder = null;

        // Reuse only a view whose tag is this adapter's holder type; any other recycled view is
        // replaced by a fresh inflation that gets its own holder.
        if (convertView != null && convertView.getTag() instanceof ShareJclqMixOrderViewHolder) {
            holder = (ShareJclqMixOrderViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.share_jclq_mix_order_item, parent, false);
            holder = new ShareJclqMixOrderViewHolder();
            
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
    		holder.matchView = (TextView) convertView.findViewById(R.id.match_tv);

            holder.headDivider = convertView.findViewById(R.id.head_divide);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            
            holder.sfTitleView = (TextView) convertView.findViewById(R.id.game_sf);
            holder.concedeTitleView = (TextView) convertView.findViewById(R.id.game_con);
            holder.dxfTitleView = (TextView) convertView.findViewById(R.id.game_dxf);
            holder.sfcTitleView = (TextView) convertView.findViewById(R.id.game_sfc);
            holder.sfStakeView = (TextView) convertView.findViewById(R.id.stake_sf);
            holder.concedeStakeView = (TextView) convertView.findViewById(R.id.stake_con);
            holder.dxfStakeView = (TextView) convertView.findViewById(R.id.stake_dxf);
            holder.sfcStakeView = (TextView) convertView.findViewById(R.id.stake_sfc);
            
            holder.sfLayout = convertView.findViewById(R.id.sf);
            holder.concedeLayout = convertView.findViewById(R.id.concede);
            holder.dxfLayout = convertView.findViewById(R.id.dxf);
            holder.sfcLayout = convertView.findViewById(R.id.sfc);

            holder.footDivider = convertView.findViewById(R.id.foot_divide1);
            holder.container = convertView.findViewById(R.id.container);

            // Storing the holder as the tag lets the instanceof check above find it when the view
            // is reused.
            convertView.setTag(holder);
        }
        // Bind data
        if (position == 0) {
            // Header row: column titles in the title color, only the win/lose section shown with
            // generic titles, no minimum height, and the status label and footer divider hidden.
            holder.dateView.setText(R.string.sport_date);
            holder.matchView.setText(R.string.sport_lqmatch);
            holder.dateView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            
            holder.sfLayout.setVisibility(View.VISIBLE);
            holder.sfTitleView.setText(R.string.game_help);
            holder.container.setMinimumHeight(0);
            holder.sfStakeView.setText(R.string.share_stake_title);
            
            holder.sfTitleView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.sfStakeView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            holder.headDivider.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.footDivider.setVisibility(View.GONE);
            
            ((View) holder.matchView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        } else {
            // List position 1 maps to the first item, because position 0 is taken by the header.
            MatchInfo itemInfo = getItem(position - 1);

            // The live tag carries the match id, both team ids and whether a score string exists.
            // A tap on the team text reaches onClick, which has no ChangeHintTag case for it and
            // forwards the tap to the base adapter.
            TagForLive tag = new TagForLive(itemInfo.getMid(), itemInfo.getHostId(),
                    itemInfo.getVisitId(), !StringUtils.isEmpty(itemInfo.getScores()));
            holder.matchView.setTag(tag);
            holder.matchView.setOnClickListener(this);

            // A recycled header row leaves title colors and a visible head divider behind, so
            // every item bind sets them back.
            holder.headDivider.setVisibility(View.GONE);
            holder.dateView.setTextColor(Color.BLACK);
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
            
            holder.sfTitleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.concedeTitleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.dxfTitleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.sfcTitleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.sfStakeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.concedeStakeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.dxfStakeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.sfcStakeView.setTextColor(context.getResources().getColor(R.color.black));

            StringBuilder dateStringBuilder = new StringBuilder();
            // A match order of up to three characters is shown on one line, and an empty one gives
            // an empty string. A longer order breaks after its first two characters, so a
            // six-character order AB1234 becomes AB<br/>1234.
            if (StringUtils.isEmpty(itemInfo.getMatchOrder())
                    || itemInfo.getMatchOrder().length() <= 3) {
                dateStringBuilder.append(StringUtils.isEmpty(itemInfo.getMatchOrder()) ? "" : itemInfo.getMatchOrder());
            } else {
            	dateStringBuilder.append(itemInfo.getMatchOrder().substring(0, 2));
            	dateStringBuilder.append("<br/>");
            	dateStringBuilder.append(itemInfo.getMatchOrder().substring(2));
            }

            // Processed delayed/aborted match - order state
            if ("延期".equals(itemInfo.getMidStatus())) {
                // Delayed
            	holder.statusView.setText(R.string.delayed);
                // A midStatus equal to the delayed marker shows the label and makes it open the
                // delayed dialog; the aborted marker below does the same with the aborted
                // listener.
                holder.statusView.setVisibility(View.VISIBLE);
                View.OnClickListener delayedClickListener = new ShareJclqMixDelayedClickListener(this);
                holder.statusView.setOnClickListener(delayedClickListener);
            } else if ("中断".equals(itemInfo.getMidStatus())) { // Aborted
            	holder.statusView.setText(R.string.aborted);
                holder.statusView.setVisibility(View.VISIBLE);
                View.OnClickListener abortedClickListener = new ShareJclqMixAbortedClickListener(this);
                holder.statusView.setOnClickListener(abortedClickListener);
            } else {
                // Not delayed, not aborted
            	holder.statusView.setVisibility(View.GONE);
                // Any other status hides the label and drops its listener, so a recycled row
                // cannot keep a previous match's click handler.
                holder.statusView.setOnClickListener(null);
            }

            // Append the marker image if this item is in selectedMatches
            if (selectedMatches != null && selectedMatches.contains(itemInfo)) {
                // The img src is the drawable's integer resource id; Html.fromHtml hands that
                // source string to imageGetter to produce the marker image.
                dateStringBuilder.append("<br/>").append("<img src='" + R.drawable.icon_match_selected + "'/>");
            }
            
            holder.dateView.setText(Html.fromHtml(dateStringBuilder.toString(), imageGetter, null));
            
            // Both scores must be above zero to show road:home. For example, road 98 and home 102
            // gives 98:102, while any zero score, including 0:0, shows VS.
            String score = itemInfo.getRoadScore() > 0 && itemInfo.getHomeScore() > 0 ? itemInfo.getRoadScore() + ":" + itemInfo.getHomeScore() : "VS";
            // The road team is printed above the score and the home team below it, each on its own
            // line.
            String matchInfo = itemInfo.getRoadTeam() + "<br/>" + score + "<br/>" + itemInfo.getHomeTeam();
            holder.matchView.setText(Html.fromHtml(matchInfo));

            // Bind the game and stake data
            bindMixOdds(holder, itemInfo);
        }
        
        return convertView;
    }

    /**
     * Only views tagged with ChangeHintTag are handled here. The tag's isTotal picks the
     * preset-total history over the handicap history, and choice picks which sides are listed.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof ChangeHintTag) {
            ChangeHintTag tag = (ChangeHintTag) view.getTag();
            MatchInfo matchInfo = tag.match;

            StringBuilder message = new StringBuilder();
            if (tag.isTotal) {
                message.append("订单出票过程中，官方调整了");
                message.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
                message.append("场次预设总分值，导致该场次出现多个出票预设总分值，预设总分值和赔率的出票组合是：\n\n");
                // Each history entry i pairs with two odds at indexes 2i and 2i+1 in the odds
                // history array, so that array needs twice as many values as the totals array;
                // entry 1, for instance, reads odds 2 and 3.
                for (int i = 0; i < matchInfo.getTotalHistoryArray().length; i++) {
                    // choice 0 lists only the first side, 1 only the second, and 2 both with a
                    // comma between them; the handicap loop below follows the same rule.
                    if (tag.choice != 1) {
                        message.append("大分");
                        message.append(matchInfo.getSpDxfcHistoryArray()[i * 2]);
                    }
                    if (tag.choice == 2)
                        message.append("，");
                    if (tag.choice != 0) {
                        message.append("小分");
                        message.append(matchInfo.getSpDxfcHistoryArray()[i * 2 + 1]);
                    }
                    message.append("，出票预设总分：");
                    message.append(matchInfo.getTotalHistoryArray()[i]);
                    message.append("；\n");
                }
            } else {
                message.append("订单出票过程中，官方调整了");
                message.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
                message.append("场次让分值，导致该场次出现多个出票让分值，让分值和赔率的出票组合是：\n\n");

                for (int i = 0; i < matchInfo.getConcedeBallHistoryArray().length; i++) {
                    if (tag.choice != 1) {
                        message.append("让分主胜");
                        message.append(matchInfo.getSpRfsfHistoryArray()[i * 2]);
                    }
                    if (tag.choice == 2)
                        message.append("，");
                    if (tag.choice != 0) {
                        message.append("让分主负");
                        message.append(matchInfo.getSpRfsfHistoryArray()[i * 2 + 1]);
                    }

                    message.append("，出票让分值：");
                    message.append(matchInfo.getConcedeBallHistoryArray()[i]);
                    message.append("；\n");
                }
            }
            // A blank line and a pointer to the ticket details close the message, which is then
            // shown in an alert whose acknowledgment button dismisses it.
            message.append("\n");
            message.append("订单出票详情及中奖情况请查看出票详情");
            new AlertBuilder(context).setTitle(R.string.view_detail)
                    .setMessage(message.toString()).setPositiveButton(R.string.i_known, new ShareJclqMixHistoryDismissListener(this))
                    .create().show();
        } else {
            super.onClick(view);
        }
    }
    
    /**
     * Builds a row's four bet sections from the option strings that the base adapter's
     * matchOptions map holds for this match; with no entry, the sections keep whatever visibility
     * they already had. Each section's text is rebuilt and set again after every option, so after
     * the loop it shows all of that section's options, one per line.
     */
    private void bindMixOdds(ShareJclqMixOrderViewHolder holder, MatchInfo matchInfo) {
        ArrayList<String> selectedOddsList = null;
        if (matchOptions != null && matchOptions.containsKey(matchInfo))
            selectedOddsList = matchOptions.get(matchInfo);
        if (selectedOddsList != null) {
            StringBuilder sfStringBuilder = new StringBuilder();
            StringBuilder sfStakeStringBuilder = new StringBuilder();
            StringBuilder concedeStringBuilder = new StringBuilder();
            StringBuilder concedeStakeStringBuilder = new StringBuilder();
            StringBuilder sfcStringBuilder = new StringBuilder();
            StringBuilder sfcStakeStringBuilder = new StringBuilder();
            StringBuilder dxfStringBuilder = new StringBuilder();
            StringBuilder dxfStakeStringBuilder = new StringBuilder();
            // All four sections start hidden, so only those with at least one selected option
            // become visible in the loop.
            holder.sfLayout.setVisibility(View.GONE);
            holder.concedeLayout.setVisibility(View.GONE);
            holder.dxfLayout.setVisibility(View.GONE);
            holder.sfcLayout.setVisibility(View.GONE);
            for (String odds : selectedOddsList) {

                // The mix index chooses the section: 0–1 win/lose, 2–3 handicap, 4–15 winning
                // margin, 16–17 over/under. Any other index matches no branch and adds nothing.
                // The odds value is looked up with the same index before the range checks.
                int optionIndex = JCBasketballBetItem.getMixIndex(odds);
                String spValue = StringUtils.formatOdds(FootballBetUtils.getSpSfValue(matchInfo,
                        optionIndex));
                if (optionIndex >= 0 && optionIndex < 2) {
                    holder.sfLayout.setVisibility(View.VISIBLE);
                    holder.sfTitleView.setText("胜负");
                    // 胜负
                    String winSb = FootballBetUtils.getHandicapLabel(matchInfo, optionIndex);
                    String localWinSb = JCBasketballBetItem.lqMixText[optionIndex].toString();
                    // An option is highlighted when all three of these hold: the match's label for
                    // this index equals the option's own text, isMatchStatus does not flag the
                    // status, and a score string is present. A cancelled match highlights every
                    // option anyway, because isCancelled is OR'ed with the whole chain.
                    if ((!StringUtils.isEmpty(winSb) && winSb.equals(localWinSb)
                            && !isMatchStatus(matchInfo.getMidStatus()) && !StringUtils
                            .isEmpty(matchInfo.getScores()))
                            || isCancelled(matchInfo)) {
                        // A highlighted entry is wrapped in a font color tag and followed by
                        // imageTag before its line break.
                        sfStringBuilder.append("<font color='#BE253B'>" + localWinSb + spValue
                                + "</font>");
                        sfStringBuilder.append(imageTag);
                        sfStringBuilder.append("<br/>");

                        // Each stake label is kept only once. A new label is appended in the
                        // highlight color, and a label an earlier option already added in plain
                        // form is replaced in place by its colored form, so a later hit upgrades
                        // an earlier miss.
                        String redWinSb = "<font color='#BE253B'>" + winSb + "</font>";
                        if (!sfStakeStringBuilder.toString().contains(winSb)) {
                            sfStakeStringBuilder.append(redWinSb);
                        } else if (!sfStakeStringBuilder.toString().contains(redWinSb)) {
                            int start = sfStakeStringBuilder.indexOf(winSb);
                            if (start >= 0) {
                                sfStakeStringBuilder.replace(start, start + winSb.length(),
                                        redWinSb);
                            }
                        }
                    } else {
                        sfStringBuilder.append(localWinSb + spValue);
                        sfStringBuilder.append("<br/>");
                        // A miss adds its label only when the label is non-empty and not already
                        // present.
                        if (!StringUtils.isEmpty(winSb) && !sfStakeStringBuilder.toString().contains(winSb))
                            sfStakeStringBuilder.append(winSb);
                    }
                    // Cutting the last five characters removes the trailing <br/> that ends each
                    // entry; for example, A<br/>B<br/> becomes A<br/>B.
                    holder.sfStakeView.setText(Html.fromHtml(sfStringBuilder.substring(0,sfStringBuilder.length() - 5).toString(),imageGetter,null));
                } else if (optionIndex >= 2 && optionIndex < 4) {
                    // 让分
                    holder.concedeLayout.setVisibility(View.VISIBLE);
                    String con = "";
                    // The handicap title carries a sign. A positive concede gives (+value), a
                    // negative one keeps concedeString's own form in brackets, and zero leaves
                    // only the plain title.
                    if (matchInfo.getConcede() > 0) {
                        con = "(+" + matchInfo.concedeString() + ")";
                    } else if (matchInfo.getConcede() < 0) {
                        con = "(" + matchInfo.concedeString() + ")";
                    }
                    if (!TextUtils.isEmpty(con)) {
                        con = "让分<br/>" + con;
                    } else {
                        con = "让分";
                    }
                    holder.concedeTitleView.setText(Html.fromHtml(con));
                    String concedeSb = FootballBetUtils.getHandicapLabel(matchInfo, optionIndex);
                    String localConcedeSb = JCBasketballBetItem.lqMixText[optionIndex].toString();
                    
                    // Besides the win/lose test, the handicap and over/under sections also require
                    // getBetOutcomeLabel for this index to equal the option text before they
                    // highlight. A cancelled match still highlights regardless.
                    if(localConcedeSb.equals(FootballBetUtils.getBetOutcomeLabel(matchInfo, optionIndex)) && !TextUtils.isEmpty(concedeSb) && concedeSb.equals(localConcedeSb) && !isMatchStatus(matchInfo.getMidStatus()) && !StringUtils.isEmpty(matchInfo.getScores()) || isCancelled(matchInfo)){
                        concedeStringBuilder.append("<font color='#BE253B'>" + localConcedeSb + spValue + "</font>");
                        concedeStringBuilder.append(imageTag);
                        concedeStringBuilder.append("<br/>");
                        
                        String redConcedeSb = "<font color='#BE253B'>" + concedeSb + "</font>";
                        if(!concedeStakeStringBuilder.toString().contains(concedeSb)){
                            concedeStakeStringBuilder.append(redConcedeSb);
                        } else if (!concedeStakeStringBuilder.toString().contains(redConcedeSb)) {
                            int start = concedeStakeStringBuilder.indexOf(concedeSb);
                            if (start >= 0) {
                                concedeStakeStringBuilder.replace(start, start + concedeSb.length(),
                                        redConcedeSb);
                            }
                        }
                    } else {
                        concedeStringBuilder.append(localConcedeSb + spValue);
                        concedeStringBuilder.append("<br/>");
                        if(!StringUtils.isEmpty(concedeSb) && !concedeStakeStringBuilder.toString().contains(concedeSb))
                            concedeStakeStringBuilder.append(concedeSb);
                    }
                    // The same five-character cut drops the trailing line break from the handicap
                    // text.
                    holder.concedeStakeView.setText(Html.fromHtml(concedeStringBuilder.substring(0,concedeStringBuilder.length() - 5).toString(),imageGetter,null));
                } else if (optionIndex >= 4 && optionIndex < 16) {
                    holder.sfcLayout.setVisibility(View.VISIBLE);
                    holder.sfcTitleView.setText("胜分差");
                    
                    // 胜分差
                    String winSb = FootballBetUtils.getHandicapLabel(matchInfo, optionIndex);
                    String localWinSb = JCBasketballBetItem.lqMixText[optionIndex].toString();
                    if ((!StringUtils.isEmpty(winSb) && winSb.equals(localWinSb)
                            && !isMatchStatus(matchInfo.getMidStatus()) && !StringUtils
                            .isEmpty(matchInfo.getScores()))
                            || isCancelled(matchInfo)) {
                        // Winning-margin entries put a space between the option text and the odds;
                        // otherwise they follow the win/lose rules.
                        String spacedWinSb = localWinSb + " ";
                        sfcStringBuilder.append("<font color='#BE253B'>" + spacedWinSb + spValue
                                + "</font>");
                        sfcStringBuilder.append(imageTag);
                        sfcStringBuilder.append("<br/>");

                        String redWinSb = "<font color='#BE253B'>" + winSb + "</font>";
                        if (!sfcStakeStringBuilder.toString().contains(winSb)) {
                            sfcStakeStringBuilder.append(redWinSb);
                        } else if (!sfcStakeStringBuilder.toString().contains(redWinSb)) {
                            int start = sfcStakeStringBuilder.indexOf(winSb);
                            if (start >= 0) {
                                sfcStakeStringBuilder.replace(start, start + winSb.length(),
                                        redWinSb);
                            }
                        }
                    } else {
                        String spacedWinSb = localWinSb + " ";
                        sfcStringBuilder.append(spacedWinSb + spValue);
                        sfcStringBuilder.append("<br/>");
                        if (!StringUtils.isEmpty(winSb) && !sfcStakeStringBuilder.toString().contains(winSb))
                            sfcStakeStringBuilder.append(winSb);
                    }
                    holder.sfcStakeView.setText(Html.fromHtml(sfcStringBuilder.substring(0,sfcStringBuilder.length() - 5).toString(),imageGetter,null));
                } else if(optionIndex >= 16  && optionIndex < 18 ){
                    // 大小分
                    holder.dxfLayout.setVisibility(View.VISIBLE);
                    String tp = "";
                    // The preset total is shown in brackets under the title only when it is above
                    // zero.
                    if (matchInfo.getTp() > 0) {
                        tp = "(" + matchInfo.getTp() + ")";
                    }
                    if (!TextUtils.isEmpty(tp)) {
                        tp = "大小分<br/>" + tp;
                    } else {
                        tp = "大小分";
                    }
                    holder.dxfTitleView.setText(Html.fromHtml(tp));
                    String tpSb = FootballBetUtils.getHandicapLabel(matchInfo, optionIndex);
                    String localTpSb = JCBasketballBetItem.lqMixText[optionIndex].toString();
                    // This test matches the handicap test, except that the score check uses
                    // TextUtils instead of StringUtils.
                    if(localTpSb.equals(FootballBetUtils.getBetOutcomeLabel(matchInfo, optionIndex)) && !TextUtils.isEmpty(tpSb) && tpSb.equals(localTpSb) && !isMatchStatus(matchInfo.getMidStatus()) && !TextUtils.isEmpty(matchInfo.getScores())||isCancelled(matchInfo)){
                        dxfStringBuilder.append("<font color='#BE253B'>" + localTpSb + spValue + "</font>");
                        dxfStringBuilder.append(imageTag);
                        dxfStringBuilder.append("<br/>");
                        
                        String redTpSb = "<font color='#BE253B'>" + tpSb + "</font>";
                        if(!dxfStakeStringBuilder.toString().contains(tpSb)){
                            dxfStakeStringBuilder.append(redTpSb);
                        } else if (!dxfStakeStringBuilder.toString().contains(redTpSb)) {
                            int start = dxfStakeStringBuilder.indexOf(tpSb);
                            if (start >= 0) {
                                dxfStakeStringBuilder.replace(start, start + tpSb.length(),
                                        redTpSb);
                            }
                        }
                    } else {
                        dxfStringBuilder.append(localTpSb + spValue);
                        dxfStringBuilder.append("<br/>");
                        if(!StringUtils.isEmpty(tpSb) && !dxfStakeStringBuilder.toString().contains(tpSb))
                            dxfStakeStringBuilder.append(tpSb);
                    }
                    // The trailing <br/> is cut from the over/under text in the same way before it
                    // is set.
                    holder.dxfStakeView.setText(Html.fromHtml(dxfStringBuilder.substring(0,dxfStringBuilder.length() - 5).toString(),imageGetter,null));
                }
            }
        }
    }
}
