/*
 * Renders the rows of a football order detail list. Position 0 is a column header, and every later
 * position shows the item at position minus one. getView reuses rows through a view holder and
 * fills the date, match and status cells. It then hands the stake and result cells to one of five
 * play-specific binders, chosen by playId. Each binder builds HTML for the picked options, marks a
 * pick red with the win icon when it matches the final outcome, or marks every pick when the match
 * is cancelled, and passes its result text to bindResultCell. The binders read shared superclass
 * state (viewMode, matchTags, sourceTag, iconTag) and draw inline icons through
 * ResourceImageGetter.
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
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class JczqOrderDetailAdapter extends MatchItemAdapter {


    /**
     * A single getter serves every row. It needs the adapter only to reach the context's
     * resources.
     */
    Html.ImageGetter resourceImageGetter =  new ResourceImageGetter(this);

    public JczqOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JczqOrderDetailViewHolder holder;
        // A recycled row is reused only if its tag is this holder type. Otherwise a fresh row is
        // inflated, and its views are looked up once and cached in the tag.
        if(convertView != null && convertView.getTag() instanceof JczqOrderDetailViewHolder){
            holder = (JczqOrderDetailViewHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.sport_order_detail_item, parent, false);
            holder = new JczqOrderDetailViewHolder();
            holder.dateView = (TextView)convertView.findViewById(R.id.date_tv);
            holder.matchView = (TextView)convertView.findViewById(R.id.match_tv);
            holder.stakeView = (TextView)convertView.findViewById(R.id.stake_tv);
            holder.resultView = (TextView)convertView.findViewById(R.id.result_tv);
            holder.divideView = convertView.findViewById(R.id.head_divide);
            holder.statusView = (TextView)convertView.findViewById(R.id.status_view);
            convertView.setTag(holder);
        }

        // Rows are recycled between header and item positions, so each branch resets every colour,
        // visibility and background it touches.
        if(position == 0){
            holder.dateView.setText(R.string.sport_date);
            holder.matchView.setText(R.string.sport_match);
            // The header caption follows the same viewMode split that blanks odds in the binders:
            // modes 0 and 2 get the no-ticket caption, and any other mode gets the ticket-success
            // caption.
            if(viewMode == 0 || viewMode == 2) {
                holder.stakeView.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.no_printf_ticket) + "</samll>"));
            }else{
                holder.stakeView.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.printf_ticket_succ) + "</samll>"));
            }
            holder.resultView.setText(R.string.sport_result);
            holder.dateView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.stakeView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.resultView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.divideView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            ((View)holder.resultView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));

        }else{
            ((View)holder.resultView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
            // Items are shifted by one because the header occupies position 0, so position 1 shows
            // item 0.
            MatchInfo info = getItem(position - 1);

            // Clicks on the match cell go to the adapter itself. The TagForLive carries the match
            // id, both team ids and whether a score string is present.
            holder.matchView.setOnClickListener(this);
            TagForLive tag = new TagForLive(info.getMid(), info.getHostId(), info.getVisitId(), !StringUtils.isEmpty(info.getScores()));
            holder.matchView.setTag(tag);
            holder.divideView.setVisibility(View.GONE);

            //默认颜色
            holder.dateView.setTextColor(Color.BLACK);
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
            holder.stakeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.resultView.setTextColor(context.getResources().getColor(R.color.black));

            StringBuilder str = new StringBuilder();
            // A match order longer than three characters is split after its second character onto
            // two lines, e.g. AB001 becomes AB, a break, then 001. Shorter values are used as they
            // are, and an empty one becomes empty text.
            if(!StringUtils.isEmpty(info.getMatchOrder()) && info.getMatchOrder().length() > 3){
                str.append(info.getMatchOrder().substring(0, 2));
                str.append("<br/>");
                str.append(info.getMatchOrder().substring(2));
            }else{
                str.append(StringUtils.isEmpty(info.getMatchOrder()) ? "" : info.getMatchOrder());
            }

            // Only the two recognised status strings show the status label with a dialog listener.
            // Any other status hides the label and clears the listener a recycled row may still
            // hold.
            if("延期".equals(info.getMidStatus())){
                holder.statusView.setText(R.string.delayed);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setOnClickListener(new JczqDelayedStatusClickListener(this));
            }else if("中断".equals(info.getMidStatus())){
                holder.statusView.setText(R.string.aborted);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setOnClickListener(new JczqAbortedStatusClickListener(this));
            }else{
                holder.statusView.setVisibility(View.GONE);
                holder.statusView.setOnClickListener(null);
            }

            // Live status, when present, is appended as a small red line under the match order.
            if(!TextUtils.isEmpty(info.getMatchLiveStatus())){
                str.append("<br/><small><font color='red'>"+info.getMatchLiveStatus()+"</font></small>");
            }
            //给重点关注的比赛加上图标
            if(highlightedMatches != null && highlightedMatches.contains(info)){
                // The img src is the drawable resource id itself, which ResourceImageGetter parses
                // back into a drawable.
                str.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }
            holder.dateView.setText(Html.fromHtml(str.toString(),resourceImageGetter, null));

            str = new StringBuilder();
            str.append(info.getHomeTeam()).append("<br/>")
                .append(FootballBetUtils.formatScore(info)).append("<br/>")
                .append(info.getRoadTeam());
            holder.matchView.setText(Html.fromHtml(str.toString()));

           // playId selects the binder for the stake and result cells. Any value other than 0, 6,
           // 3 or 4 falls through to the score binder.
           if(playId == 0){
               bindSpfDetail(holder, info);
           } else if(playId == 6){
               bindExyDetail(holder, info);
           } else if(playId == 3){
               bindTotalGoalsDetail(holder, info);
           } else if(playId == 4){
               bindBcspfDetail(holder, info);
           } else {
               bindScoreDetail(holder, info);
           }
        }

        return convertView;
    }

    /**
     * Fills the result cell. A cancelled match shows the cancel text. Otherwise the cell shows the
     * binder's result HTML if it is non-empty, then a recognised match status, and finally the
     * to-be-determined label.
     */
    private void bindResultCell(MatchInfo info, JczqOrderDetailViewHolder holder, StringBuilder sb){
        if(isCancelled(info)){
            holder.resultView.setText("取消");
            if(LotteryType.isZQDC(sourceTag) || (sourceTag != null && sourceTag.startsWith("jczq"))){
                // The question icon and its dialog listener are added only for ZQDC sources or for
                // source tags starting with jczq.
                holder.resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
                holder.resultView.setOnClickListener(new QuestionIconClickListener(this));
            }
        }else {
            // The icon and listener are cleared here because a recycled row may still carry them
            // from a cancelled match.
            holder.resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.resultView.setOnClickListener(null);
            if(!StringUtils.isEmpty(sb)){
                holder.resultView.setText(Html.fromHtml(sb.toString()));
            }else if(isMatchStatus(info.getMidStatus())){
                holder.resultView.setText(info.getMidStatus());
            }else{
                holder.resultView.setText(R.string.to_be_determined);
            }
        }
    }


    /**
     * Tags 3, 1 and 0 are compared with r, an outcome code derived from the score using the same
     * three values. Odds come from getSp3, getSp1 and getSp0 respectively.
     */
    private void bindSpfDetail(JczqOrderDetailViewHolder holder, MatchInfo info){
        String spWin = info.getSp3();
        String spDraw = info.getSp1();
        String spLoss = info.getSp0();

        // This defaults to an empty list when the match has no picks, so the loop renders nothing
        // and needs no null check.
        ArrayList<String> tags = new ArrayList<String>();
        if (matchTags != null && matchTags.containsKey(info)) {
            tags = matchTags.get(info);
        }

        // r stays -1 when there is no score; e.g. 2:1 gives 3, 1:1 gives 1 and 0:2 gives 0.
        int r = -1;
        if(!StringUtils.isEmpty(info.getScores())){
            if(info.getHomeScore() > info.getRoadScore()){
                r = 3;
            }else if(info.getHomeScore() == info.getRoadScore()){
                r = 1;
            }else{
                r = 0;
            }
        }

        if(viewMode == 0 || viewMode == 2) {
            //在未出票状态下不显示赔率
            spWin = "";
            spDraw = "";
            spLoss = "";
        }

        spLoss = StringUtils.nullToEmpty(spLoss);
        spDraw = StringUtils.nullToEmpty(spDraw);
        spWin = StringUtils.nullToEmpty(spWin);

        StringBuilder sb = new StringBuilder();
        StringBuilder resultBuilder= new StringBuilder();

        boolean win = false;
        // Each pick goes on its own line. A pick equal to r, or any pick on a cancelled match, is
        // drawn red with the win icon and sets win.
        for (int i = 0; i < tags.size(); i++) {
            if(i != 0){
                sb.append("<br/>");
            }
            if (tags.get(i).equals("3")) {
                if(r == 3 || isCancelled(info)){
                    sb.append("<font color='#BE253B'>主胜 "+spWin+"</font>");
                    sb.append(iconTag);
                    win = true;
                }else if(r == 1){
                    sb.append("主胜 " + spWin);
                }else if(r == 0){
                    sb.append("主胜 " + spWin);
                }else {
                    sb.append("主胜 " + spWin);
                }
            } else if (tags.get(i).equals("1")) {
                if(r == 1|| isCancelled(info)){
                    sb.append("<font color='#BE253B'>平 "+spDraw+"</font>");
                    sb.append(iconTag);
                    win = true;
                }else if(r == 3){
                    sb.append("平 " +spDraw);
                }else if(r == 0){
                    sb.append("平 " +spDraw);
                }else {
                    sb.append("平 " +spDraw);
                }
            } else if (tags.get(i).equals("0")) {
                if(r == 0 || isCancelled(info)){
                    sb.append("<font color='#BE253B'>主负 "+spLoss+"</font>");
                    sb.append(iconTag);
                    win = true;
                }else if(r == 1){
                    sb.append("主负 " + spLoss);
                }else if(r == 3){
                    sb.append("主负 "+spLoss);
                }else {
                    sb.append("主负 " +spLoss);
                }
            }
        }

        // The result cell names the actual outcome, in red if any pick hit it. With no score it
        // stays empty, so bindResultCell falls back to the status or pending text.
        if(r == 0){
            resultBuilder.append(win ? "<font color='#BE253B'>主负</font>" : "主负");
        }else if(r == 1){
            resultBuilder.append(win ? "<font color='#BE253B'>平</font>" : "平");
        }else if(r == 3) {
            resultBuilder.append(win ? "<font color='#BE253B'>主胜</font>" : "主胜");
        }

        holder.stakeView.setText(Html.fromHtml(sb.toString(), resourceImageGetter, null));
        bindResultCell(info, holder, resultBuilder);
    }

    /**
     * Each tag is mapped by getEXYIndex to an option index. That index yields both the odds and
     * the concede result label r, which is compared with the option's display text from
     * rqspfTexts.
     */
    private void bindExyDetail(JczqOrderDetailViewHolder holder, MatchInfo info){
        ArrayList<String> tags = null;
        if(matchTags != null && matchTags.containsKey(info)){
            tags = matchTags.get(info);
        }
        if(tags != null){

            String r = "";
            StringBuilder sb = new StringBuilder();
            StringBuilder resultBuilder= new StringBuilder();
            int i = 0;
            for(String s : tags){
                if(i != 0){
                    sb.append("<br/>");
                }
                int index = JCZQBetItem.getEXYIndex(s);
                String spEXY = FootballBetUtils.getSpOption(info, index);

                if(viewMode == 0 || viewMode == 2) {
                    spEXY = "";
                }
                spEXY = StringUtils.nullToEmpty(spEXY);

                // r and the display text are recomputed only when the index is in range; otherwise
                // the raw tag string is displayed.
                if(index >= 0 && index < SportsMatchAdapter.allBetTexts.length){
                    r = FootballBetUtils.getConcedeResultLabel(info, index, s);
                    s = SportsMatchAdapter.rqspfTexts[index].toString();
                }

                // A pick wins when its label equals r, the match has a score and is not in a
                // special match status. Every pick also wins when the match is cancelled.
                if((!StringUtils.isEmpty(r) && r.equals(s) && !isMatchStatus(info.getMidStatus()) && !StringUtils.isEmpty(info.getScores())) || isCancelled(info)){
                    //中奖
                    sb.append("<font color='#BE253B'>"+s+spEXY+"</font>");
                    sb.append(iconTag);

                    String proof = "<font color='#BE253B'>" + r + "</font>";
                    // Each distinct label is added to the result cell once. If it was first added
                    // plain and a later pick wins with it, the first plain occurrence is replaced
                    // in place by the red version.
                    if(!resultBuilder.toString().contains(r)) {
                        resultBuilder.append(proof);
                        // A break follows unless this is the last tag, which keeps labels from
                        // different tags on separate lines.
                        if(i != tags.size()-1) resultBuilder.append("<br/>");
                    }else if(!resultBuilder.toString().contains(proof)) {
                        int fi = resultBuilder.indexOf(r);
                        if (fi >= 0) {
                            resultBuilder.replace(fi, fi + r.length(), proof);
                        }
                    }
                }else{
                    sb.append(s + spEXY);
                    if(!resultBuilder.toString().contains(r)) {
                        resultBuilder.append(r);
                        if(i != tags.size()-1) resultBuilder.append("<br/>");
                    }
                }
                i++;
            }
            holder.stakeView.setText(Html.fromHtml(sb.toString(), resourceImageGetter, null));
            bindResultCell(info, holder, resultBuilder);
        }
    }


    /**
     * Each tag is a goal count that also indexes the odds list from getSpZjq, and tag 7 is
     * displayed as 7+.
     */
    private void bindTotalGoalsDetail(JczqOrderDetailViewHolder holder, MatchInfo info){
        ArrayList<String> tags = null;
        if(matchTags != null && matchTags.containsKey(info)){
            tags = matchTags.get(info);
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder resultBuilder= new StringBuilder();
        boolean win = false;

        ArrayList<String> winResults = new ArrayList<String>();
        ArrayList<String> spZjq = info.getSpZjq();

        if(tags != null){
            int i = 0;
            for(String s : tags){
                if(i != 0){
                    sb.append("<br/>");
                }
                // A non-numeric tag parses to -1, so it gets no odds.
                int index =  StringUtils.parseIntOrDefault(s, -1);

                String spZjqStr = "";
                if(index >= 0 && index < spZjq.size()) {
                    spZjqStr = spZjq.get(index);
                }

                 if(viewMode == 0 || viewMode == 2) {
                     spZjqStr = "";
                 }
                spZjqStr = StringUtils.nullToEmpty(spZjqStr);
                String s_display = s.equals("7") ? "7+" : s;
                // Before a score exists, and unless the match is cancelled, picks are listed
                // without being judged.
                if(StringUtils.isEmpty(info.getScores()) && !isCancelled(info)){
                    sb.append(s_display+"球" + spZjqStr);
                }else{
                    int goals = info.getHomeScore() + info.getRoadScore();
                    // Totals above 7 are capped so they hit the 7+ pick; e.g. 5:3 sums to 8, is
                    // capped to 7 and matches tag 7.
                    if(goals > 7){
                        goals = 7;
                    }

                    if(goals == index || isCancelled(info)){
                        sb.append("<font color='#BE253B'>"+s_display+"球" + spZjqStr+"</font>");
                        sb.append(iconTag);
                        win = true;
                    }else{
                        sb.append(s_display+"球" + spZjqStr);
                    }
                }
                i++;
            }
            // The result cell shows the actual total only once a score exists, using the same cap
            // and the 7+ label.
            if(!StringUtils.isEmpty(info.getScores())){
                int goals = info.getHomeScore() + info.getRoadScore();
                if(goals > 7){
                    goals = 7;
                }
                String goals_disp = goals + "";
                if(goals == 7){
                    goals_disp = "7+";
                }

                if(win){
                    resultBuilder.append("<font color='#BE253B'>"+goals_disp+"球</font>");
                }else{
                    resultBuilder.append(goals_disp+"球");
                }

            }
            holder.stakeView.setText(Html.fromHtml(sb.toString(), resourceImageGetter, null));
            bindResultCell(info, holder, resultBuilder);
        }
    }

    private void bindBcspfDetail(JczqOrderDetailViewHolder holder, MatchInfo info){
        ArrayList<String> tags = null;
        if(matchTags != null && matchTags.containsKey(info)){
            tags = matchTags.get(info);
        }
        if(tags != null){
            // The result code and every tag both pass through toWinDrawLoss, so the comparison
            // below is between display texts.
            String r = FootballBetUtils.toWinDrawLoss(getResultCode(info));
            StringBuilder sb = new StringBuilder();
            StringBuilder resultBuilder= new StringBuilder();

            boolean win = false;

            int i = 0;
            for(String s : tags){
                if(i != 0){
                    sb.append("<br/>");
                }

                String str = FootballBetUtils.toWinDrawLoss(s);
                // The odds index depends on sourceTag as well as the tag. An out-of-range index
                // leaves the odds blank.
                int index = FootballBetUtils.getOptionIndex(sourceTag, s);
                ArrayList<String> targetTags = new ArrayList<String>();
                targetTags = info.getSpBCSPF();

                String spBcspfStr = "";
                if(index >= 0 && index < targetTags.size()) {
                    spBcspfStr = targetTags.get(index);
                }

                if(viewMode == 0 || viewMode == 2) {
                    spBcspfStr = "";
                }
                spBcspfStr = StringUtils.nullToEmpty(spBcspfStr);

                // When r is empty, only cancellation can mark a pick as won.
                if((!StringUtils.isEmpty(r) && r.equals(str)) || isCancelled(info)){
                    sb.append("<font color='#BE253B'>"+str + spBcspfStr + "</font>");
                    sb.append(iconTag);
                    win = true;
                }else{
                    sb.append(str + spBcspfStr);
                }
                i++;
            }

            // The result cell always receives r, in red when any pick won.
            if(win){
                resultBuilder.append("<font color='#BE253B'>"+r+"</font>");
            }else{
                resultBuilder.append(r);
            }

            holder.stakeView.setText(Html.fromHtml(sb.toString(), resourceImageGetter, null));
            bindResultCell(info, holder, resultBuilder);
        }
    }

    /**
     * The actual score is formatted as home:away and reduced by getScoreCategory. Each tag is
     * reduced the same way after formatScoreKey, so both sides are compared in one format.
     */
    private void bindScoreDetail(JczqOrderDetailViewHolder holder, MatchInfo info){
        ArrayList<String> tags = null;
        if(matchTags != null && matchTags.containsKey(info)){
            tags = matchTags.get(info);
        }
        if(tags != null){
            String r = "";
            // Without a score r stays empty, so nothing matches unless the match is cancelled.
            if(!StringUtils.isEmpty(info.getScores())){
                String score = info.getHomeScore()+":"+info.getRoadScore();
                r = FootballBetUtils.getScoreCategory(score);
            }

            StringBuilder sb = new StringBuilder();
            StringBuilder resultBuilder= new StringBuilder();

            boolean win = false;

            int i = 0;
            for(String s : tags){
                if(i != 0){
                    sb.append("<br/>");
                }

                String str = FootballBetUtils.getScoreCategory(FootballBetUtils.formatScoreKey(s));


                // Odds come from getSpScore at the tag's index, and an out-of-range index leaves
                // them blank.
                int index = FootballBetUtils.indexOfScore(s);

                String spScoreStr = "";
                if(index >= 0 && index < info.getSpScore().size()){
                    spScoreStr = info.getSpScore().get(index);
                }

                if(viewMode == 0 || viewMode == 2) {
                    spScoreStr = "";
                }
                spScoreStr = StringUtils.nullToEmpty(spScoreStr);

                if((!StringUtils.isEmpty(r) && r.equals(str)) || isCancelled(info)){
                    // Two non-breaking spaces separate the score from its odds, because HTML
                    // collapses ordinary spaces.
                    sb.append("<font color='#BE253B'>"+str + "&nbsp;&nbsp;"+spScoreStr+"</font>");
                    sb.append(iconTag);
                    win = true;
                }else{
                    sb.append(str + "&nbsp;&nbsp;"+spScoreStr);
                }
                i++;
            }

            if(win){
                resultBuilder.append("<font color='#BE253B'>"+r+"</font>");
            }else{
                resultBuilder.append(r);
            }

            holder.stakeView.setText(Html.fromHtml(sb.toString(),resourceImageGetter, null));
            bindResultCell(info, holder, resultBuilder);
        }
    }
}
