/*
 * Renders the rows of an order list of mixed bets, with one header row at position 0 and one row
 * per match after it. getView fills the shared cells, and bindMixItems looks up the match's
 * selected bet ids in the inherited matchTags map. It sorts each id by its mix index into four
 * rows, builds HTML for each row's stake cell and has bindResultCell fill the matching result
 * cell. State inherited from MatchItemAdapter (context, viewMode, matchTags, highlightedMatches,
 * imageGetter, iconTag) steers the rendering throughout. Clicks come back to onClick: a
 * ChangeHintTag opens a dialog listing the match's odds history, and any other tag is passed to
 * the superclass.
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

public class MixOrderAdapter extends MatchItemAdapter{

    public MixOrderAdapter(Context context) {
        super(context);
    }
    
    /**
     * Rows are recycled, so every branch sets colours, texts, visibility and listeners again
     * rather than relying on the inflated defaults.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        // A recycled view whose tag is not an OrderItemHolder is inflated afresh instead of being
        // cast, which would throw ClassCastException.
        if (convertView == null || !(convertView.getTag() instanceof OrderItemHolder)){
            convertView = LayoutInflater.from(context).inflate(R.layout.jclq_mix_order_item, parent, false);
            holder = new OrderItemHolder();
            holder.dateTv = (TextView)convertView.findViewById(R.id.date_tv);           
            holder.matchTv = (TextView)convertView.findViewById(R.id.match_tv);
            holder.headDivider = convertView.findViewById(R.id.head_divide);
            holder.statusTv = (TextView)convertView.findViewById(R.id.status_view);
            
            holder.sfGameTv = (TextView)convertView.findViewById(R.id.game_sf); 
            holder.concedeGameTv = (TextView)convertView.findViewById(R.id.game_con); 
            holder.dxfGameTv = (TextView)convertView.findViewById(R.id.game_dxf); 
            holder.sfcGameTv = (TextView)convertView.findViewById(R.id.game_sfc); 
            
            holder.sfStakeTv = (TextView)convertView.findViewById(R.id.stake_sf); 
            holder.concedeStakeTv = (TextView)convertView.findViewById(R.id.stake_con); 
            holder.dxfStakeTv = (TextView)convertView.findViewById(R.id.stake_dxf); 
            holder.sfcStakeTv = (TextView)convertView.findViewById(R.id.stake_sfc); 
            
            holder.handicapChangeHint = (TextView)convertView.findViewById(R.id.handicap_change_hint); 
            holder.dxfChangeHint = (TextView)convertView.findViewById(R.id.dxf_change_hint); 
            
            holder.sfResultTv = (TextView)convertView.findViewById(R.id.result_sf);
            holder.concedeResultTv = (TextView)convertView.findViewById(R.id.result_con);
            holder.dxfResultTv = (TextView)convertView.findViewById(R.id.result_dxf);
            holder.sfcResultTv = (TextView)convertView.findViewById(R.id.result_sfc);
            
            holder.sfRow = convertView.findViewById(R.id.sf);
            holder.concedeRow = convertView.findViewById(R.id.concede);
            holder.dxfRow = convertView.findViewById(R.id.dxf);
            holder.sfcRow = convertView.findViewById(R.id.sfc);
            
            holder.footDivider = convertView.findViewById(R.id.foot_divide1);
            holder.container = convertView.findViewById(R.id.container);
            // Storing the holder in the tag lets later binds of this view skip all the
            // findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (OrderItemHolder)convertView.getTag();
        }
        
        // The header row reuses the first bet row's cells as column titles and gives them the
        // title colour.
        if(position == 0){
            holder.dateTv.setText(R.string.sport_date);
            holder.matchTv.setText(R.string.sport_lqmatch);
            holder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            
            holder.sfRow.setVisibility(View.VISIBLE);
            holder.sfGameTv.setText(R.string.game_help);
            holder.container.setMinimumHeight(0);
            
            // Modes 0 and 2 take the no_printf_ticket suffix and every other mode takes
            // printf_ticket_succ; bindMixItems groups the same two modes to blank the odds.
            if (viewMode != 0 && viewMode != 2)
                holder.sfStakeTv.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.printf_ticket_succ) + "</small>"));
            else
                holder.sfStakeTv.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.no_printf_ticket) + "</small>"));
            
            holder.sfResultTv.setText(R.string.sport_result);
            
            holder.sfGameTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.sfStakeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.sfResultTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            
            holder.headDivider.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);
            holder.footDivider.setVisibility(View.GONE);
            
            ((View)holder.matchTv.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        }else{
           // The header takes position 0, so match rows are shifted by one: row 1 shows item 0.
           MatchInfo match = getItem(position - 1);
           // The TagForLive is not a ChangeHintTag, so clicks on the match title fall through this
           // class's onClick to super.onClick.
           holder.matchTv.setTag(new TagForLive(match.getMid(), match.getHostId(), match.getVisitId(), !StringUtils.isEmpty(match.getScores())));
           holder.matchTv.setOnClickListener(this);
           holder.headDivider.setVisibility(View.GONE);
           // These colours undo the title colours a recycled header row may still carry.
           holder.dateTv.setTextColor(Color.BLACK);
           holder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
           
           holder.sfGameTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.concedeGameTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.dxfGameTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.sfcGameTv.setTextColor(context.getResources().getColor(R.color.black));
           
           holder.sfStakeTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.concedeStakeTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.dxfStakeTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.sfcStakeTv.setTextColor(context.getResources().getColor(R.color.black));
           
           holder.concedeResultTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.sfResultTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.dxfResultTv.setTextColor(context.getResources().getColor(R.color.black));
           holder.sfcResultTv.setTextColor(context.getResources().getColor(R.color.black));
           
           StringBuilder dateText = new StringBuilder();
           // Orders longer than three characters are split after two, so "12345" becomes
           // "12<br/>345". Shorter ones are kept whole, and null or empty becomes "".
           if(!StringUtils.isEmpty(match.getMatchOrder()) && match.getMatchOrder().length() > 3){
               dateText.append(match.getMatchOrder().substring(0, 2));
               dateText.append("<br/>");
               dateText.append(match.getMatchOrder().substring(2));
            }else{
                dateText.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
            }
           
           // The status label gets a new listener on every bind, and is hidden with its listener
           // cleared for other statuses so a recycled row keeps no stale click.
           if("延期".equals(match.getMidStatus())){
               holder.statusTv.setText(R.string.delayed);
               holder.statusTv.setVisibility(View.VISIBLE);
               holder.statusTv.setOnClickListener(new DelayedClickListener(this));
           }else if("中断".equals(match.getMidStatus())){
               holder.statusTv.setText(R.string.aborted);
               holder.statusTv.setVisibility(View.VISIBLE);
               holder.statusTv.setOnClickListener(new AbortedClickListener(this));
           }else{
               holder.statusTv.setVisibility(View.GONE);
               holder.statusTv.setOnClickListener(null);
           }
           
           // The img src is the drawable's resource id as a decimal string, which Html.fromHtml
           // passes to imageGetter to turn into a drawable.
           if(highlightedMatches != null && highlightedMatches.contains(match))
               dateText.append( "<br/><img src='" + R.drawable.highlight_team + "'/>" );
           holder.dateTv.setText(Html.fromHtml(dateText.toString(), imageGetter, null));
           
           String vs = "VS";
           // Both scores must be above zero, so 98 and 102 give "98:102", while 0 and 85 still
           // show "VS".
           if(match.getRoadScore() > 0 && match.getHomeScore() > 0 ) {
               vs = match.getRoadScore() + ":" + match.getHomeScore();
           }
           // Road team on the first line, then the score or "VS", then the home team.
           String teamTxt = match.getRoadTeam() + "<br/>" + vs + "<br/>" + match.getHomeTeam();
           holder.matchTv.setText(Html.fromHtml(teamTxt));
           bindMixItems(holder, match);
        }
        return convertView;
    }

    /**
     * When matchTags has no entry for the match, the four bet rows and their cells are left as
     * they are.
     */
    private void bindMixItems(OrderItemHolder holder, MatchInfo match){
        ArrayList<String> selectedGames = null;
        if(matchTags != null && matchTags.containsKey(match)) {
            selectedGames = matchTags.get(match);
        }
        if(selectedGames != null){
            StringBuilder sfBuf = new StringBuilder();
            StringBuilder sfStakeBuf = new StringBuilder();
            StringBuilder concedeBuf = new StringBuilder();
            StringBuilder concedeStakeBuf = new StringBuilder();
            StringBuilder sfcBuf = new StringBuilder();
            StringBuilder sfcStakeBuf = new StringBuilder();
            StringBuilder dxfBuf = new StringBuilder();
            StringBuilder dxfStakeBuf = new StringBuilder();
            // All four rows start hidden, and each is shown again only if at least one selected
            // bet maps into its index range.
            holder.sfRow.setVisibility(View.GONE);
            holder.concedeRow.setVisibility(View.GONE);
            holder.dxfRow.setVisibility(View.GONE);
            holder.sfcRow.setVisibility(View.GONE);
            
            // Indices 0–1 go to the 胜负 row, 2–3 to 让分, 4–15 to 胜分差 and 16–17 to 大小分; any other
            // value is skipped. Several bets in one row add to the same buffer, and the cell is
            // reset from the whole buffer each time, so the last pass shows them all.
            for(String betId : selectedGames){
                int index = JCBasketballBetItem.getMixIndex(betId);
                
                String sp = FootballBetUtils.getSpSfValue(match, index);
                sp = StringUtils.formatSp(sp);
                // In modes 0 and 2 the odds are blanked, leaving only the outcome label.
                if (viewMode == 0 || viewMode == 2)
                    sp = "";
                
                if(index >= 0 && index < 2){
                    holder.sfRow.setVisibility(View.VISIBLE);
                    holder.sfGameTv.setText("胜负");
                    
                    String handicap = FootballBetUtils.getHandicapLabel(match, index);
                    String label = JCBasketballBetItem.lqMixText[index].toString();                              
                    // The red branch is taken when the match is cancelled, or when the handicap
                    // label equals this outcome's label while scores exist and isMatchStatus is
                    // false.
                    if((StringUtils.isEmpty(handicap) || !handicap.equals(label) || isMatchStatus(match.getMidStatus()) || StringUtils.isEmpty(match.getScores())) && !isCancelled(match)){
                        sfBuf.append(label + sp);
                        sfBuf.append("<br/>");
                        
                        // Each handicap label is added to the stake buffer at most once per row,
                        // even when both outcomes yield the same label.
                        if(!StringUtils.isEmpty(handicap) && !sfStakeBuf.toString().contains(handicap)){
                           sfStakeBuf.append(handicap);
                        }  
                    }else{
                        sfBuf.append("<font color='#BE253B'>" + label + sp + "</font>");
                        sfBuf.append(iconTag);
                        sfBuf.append("<br/>");
                        
                        String markedHandicap = "<font color='#BE253B'>" + handicap + "</font>";
                        // contains(handicap) is also true when the red-wrapped form is already
                        // present, so the else branch only rewraps a plain copy. Example: a buffer
                        // holding "X" becomes "<font color='#BE253B'>X</font>".
                        if(!sfStakeBuf.toString().contains(handicap)){
                            sfStakeBuf.append(markedHandicap);
                        }
                        else if(!sfStakeBuf.toString().contains(markedHandicap)){
                            int handicapIndex = sfStakeBuf.indexOf(handicap);
                            if(handicapIndex >= 0)
                                sfStakeBuf.replace(handicapIndex, handicapIndex + handicap.length(), markedHandicap); 
                        }
                    }
                    // Both branches end with "<br/>", so dropping the last 5 characters removes
                    // exactly that trailing break.
                    holder.sfStakeTv.setText(Html.fromHtml(sfBuf.substring(0, sfBuf.length() - 5).toString(), imageGetter, null));                    
                    // Row index 0 selects sfResultTv in bindResultCell; the stake buffer supplies
                    // the result text.
                    bindResultCell(match, holder, sfStakeBuf, 0);
                }else if(index >= 2 && index < 4){
                    holder.concedeRow.setVisibility(View.VISIBLE);
                    
                    String concedeStr = "";
                    // A positive concede gets an explicit plus sign, "(+x)", a negative one keeps
                    // its own sign, "(x)", and zero gives no suffix.
                    if(match.getConcede() > 0)
                        concedeStr = "(+" + match.concedeString() + ")";
                    else if(match.getConcede() < 0)
                        concedeStr = "(" + match.concedeString() + ")";
                    
                    String concedeGameTxt = "让分";
                    // The concede value is shown under the title only in modes 1 and 3.
                    if((viewMode == 1 || viewMode == 3) && !TextUtils.isEmpty(concedeStr))
                        concedeGameTxt = "让分<br/>" + concedeStr;
                    holder.concedeGameTv.setText(Html.fromHtml(concedeGameTxt));
                    
                    String handicap = FootballBetUtils.getHandicapLabel(match, index);
                    String label = JCBasketballBetItem.lqMixText[index].toString();
                    // Unlike the 胜负 and 胜分差 rows, this test also needs getBetOutcomeLabel to equal
                    // the label before the red branch can be taken for an uncancelled match.
                    if((!label.equals(FootballBetUtils.getBetOutcomeLabel(match, index)) || TextUtils.isEmpty(handicap) || !handicap.equals(label) || isMatchStatus(match.getMidStatus()) || StringUtils.isEmpty(match.getScores())) && !isCancelled(match)){
                        concedeBuf.append(label + sp);
                        concedeBuf.append("<br/>");
                        
                        if(!StringUtils.isEmpty(handicap) && !concedeStakeBuf.toString().contains(handicap)){
                            concedeStakeBuf.append(handicap);
                         }
                    }else{
                        concedeBuf.append("<font color='#BE253B'>" + label + sp + "</font>");
                        concedeBuf.append(iconTag);
                        concedeBuf.append("<br/>");
                        
                        String markedHandicap = "<font color='#BE253B'>" + handicap + "</font>";
                        if(!concedeStakeBuf.toString().contains(handicap)){
                            concedeStakeBuf.append(markedHandicap);
                        }else if(!concedeStakeBuf.toString().contains(markedHandicap)){
                            int handicapIndex = concedeStakeBuf.indexOf(handicap);
                            if(handicapIndex >= 0)
                                concedeStakeBuf.replace(handicapIndex, handicapIndex + handicap.length(), markedHandicap); 
                        }
                    }
                    holder.concedeStakeTv.setText(Html.fromHtml(concedeBuf.substring(0, concedeBuf.length() - 5).toString(), imageGetter, null));
                    
                    bindResultCell(match, holder, concedeStakeBuf, 1);
                    
                    // The hint appears only when the history has at least two entries, that is
                    // when the concede value changed.
                    if(match.getConcedeBallHistoryArray() != null && match.getConcedeBallHistoryArray().length > 1){
                        holder.handicapChangeHint.setVisibility(View.VISIBLE);
                        
                        // A tag left on a recycled view is reused, and all three fields are
                        // overwritten so no data from an earlier match remains.
                        ChangeHintTag changeTag = (ChangeHintTag)holder.handicapChangeHint.getTag();
                        if(changeTag == null){
                            changeTag = new ChangeHintTag();
                            holder.handicapChangeHint.setTag(changeTag);
                        }
                        changeTag.match = match;
                        changeTag.isTotal = false;
                        // lineMode drives onClick: 0 lists only the first odds, 1 only the second,
                        // 2 both joined by a comma. Whether the other outcome ("1003" or "1000") is also
                        // selected picks between them.
                        if(index == 2){
                            if(selectedGames.contains("1000"))
                                changeTag.lineMode = 2;
                            else
                                changeTag.lineMode = 0;
                        }else{
                            if(selectedGames.contains("1003"))
                                changeTag.lineMode = 2;
                            else
                                changeTag.lineMode = 1;
                        }
                        // The adapter itself handles the click; onClick recognises the
                        // ChangeHintTag and builds the history dialog.
                        holder.handicapChangeHint.setOnClickListener(this);
                    }else{
                        holder.handicapChangeHint.setVisibility(View.GONE);
                    }
                }else if(index >= 4 && index < 16){
                    holder.sfcRow.setVisibility(View.VISIBLE);
                    holder.sfcGameTv.setText("胜分差");
                    
                    String handicap =  FootballBetUtils.getHandicapLabel(match, index);
                    String label = JCBasketballBetItem.lqMixText[index].toString();                
                    if((StringUtils.isEmpty(handicap) || !handicap.equals(label) || isMatchStatus(match.getMidStatus()) || StringUtils.isEmpty(match.getScores())) && !isCancelled(match)){
                        sfcBuf.append(label + " " + sp);
                        sfcBuf.append("<br/>");
                        if(!StringUtils.isEmpty(handicap) && !sfcStakeBuf.toString().contains(handicap)){
                            sfcStakeBuf.append(handicap);
                         }
                    }else{
                        sfcBuf.append("<font color='#BE253B'>" + label + " " + sp + "</font>");
                        sfcBuf.append(iconTag);
                        sfcBuf.append("<br/>");
                        
                        String markedHandicap = "<font color='#BE253B'>" + handicap + "</font>";
                        if(!sfcStakeBuf.toString().contains(handicap)){
                            sfcStakeBuf.append(markedHandicap);
                        }else if(!sfcStakeBuf.toString().contains(markedHandicap)){
                            int handicapIndex = sfcStakeBuf.indexOf(handicap);
                            if(handicapIndex >= 0)
                                sfcStakeBuf.replace(handicapIndex, handicapIndex + handicap.length(), markedHandicap); 
                        }
                    }
                    holder.sfcStakeTv.setText(Html.fromHtml(sfcBuf.substring(0, sfcBuf.length() - 5).toString(), imageGetter, null));
                    
                    bindResultCell(match, holder, sfcStakeBuf, 2);
                }else if(index >= 16 && index < 18){          
                    // Same hint logic as the handicap row, but over the total history, and whether the other
                    // outcome ("101" or "102") is selected decides the mode.
                    if(match.getTotalHistoryArray() != null && match.getTotalHistoryArray().length > 1){
                        // The hint is handled before the row is shown, but both happen in the same
                        // pass, so the order has no visible effect.
                        holder.dxfChangeHint.setVisibility(View.VISIBLE);
                        
                        ChangeHintTag changeTag = (ChangeHintTag)holder.dxfChangeHint.getTag();
                        if(changeTag == null){
                            changeTag = new ChangeHintTag();
                            holder.dxfChangeHint.setTag(changeTag);
                        }
                        changeTag.match = match;
                        changeTag.isTotal = true;
                        if(index == 16){
                            if(selectedGames.contains("101"))
                                changeTag.lineMode = 2;
                            else
                                changeTag.lineMode = 0;
                        }else{
                            if(selectedGames.contains("102"))
                                changeTag.lineMode = 2;
                            else
                                changeTag.lineMode = 1;
                        }
                        holder.dxfChangeHint.setOnClickListener(this);
                    }else{
                        holder.dxfChangeHint.setVisibility(View.GONE);
                    }
               
                    holder.dxfRow.setVisibility(View.VISIBLE);
                    String dxfStr = "";
                    // A tp of 0 or less adds no suffix, and the suffix is shown only in modes 1
                    // and 3.
                    if(match.getTp() > 0)
                        dxfStr = "(" + match.getTp() + ")";
                    
                    String dxfGameTxt = "大小分";
                    if((viewMode == 1 || viewMode == 3) && !TextUtils.isEmpty(dxfStr))
                        dxfGameTxt = "大小分<br/>" + dxfStr;
                    holder.dxfGameTv.setText(Html.fromHtml(dxfGameTxt));
                    
                    String handicap =  FootballBetUtils.getHandicapLabel(match, index);
                    String label = JCBasketballBetItem.lqMixText[index].toString();
                    // Same test as the 让分 row, including the getBetOutcomeLabel match; here scores
                    // are checked with TextUtils.isEmpty.
                    if((!label.equals(FootballBetUtils.getBetOutcomeLabel(match, index)) || TextUtils.isEmpty(handicap) || !handicap.equals(label) || isMatchStatus(match.getMidStatus()) || TextUtils.isEmpty(match.getScores())) && !isCancelled(match)){
                        dxfBuf.append(label + sp);
                        dxfBuf.append("<br/>");
                        
                        if(!StringUtils.isEmpty(handicap) && !dxfStakeBuf.toString().contains(handicap)){
                            dxfStakeBuf.append(handicap);
                         }
                    }else{
                        dxfBuf.append("<font color='#BE253B'>" + label + sp + "</font>");
                        dxfBuf.append(iconTag);
                        dxfBuf.append("<br/>");
                        
                        String markedHandicap = "<font color='#BE253B'>" + handicap + "</font>";
                        if(!dxfStakeBuf.toString().contains(handicap)){
                            dxfStakeBuf.append(markedHandicap);
                        }else if(!dxfStakeBuf.toString().contains(markedHandicap)){
                            int handicapIndex = dxfStakeBuf.indexOf(handicap);
                            if(handicapIndex >= 0)
                                dxfStakeBuf.replace(handicapIndex, handicapIndex + handicap.length(), markedHandicap); 
                        }
                    }
                    holder.dxfStakeTv.setText(Html.fromHtml(dxfBuf.substring(0, dxfBuf.length() - 5).toString(), imageGetter, null));

                    // Row index 3 selects dxfResultTv in bindResultCell.
                    bindResultCell(match, holder, dxfStakeBuf, 3);
                }
            }
        }
    }
    
    
    /**
     * The odds history arrays must hold at least two entries per history entry, because entry k
     * reads odds 2k and 2k+1. Example with lineMode 2: "大分a，小分b，出票预设总分：t；" for each k.
     */
    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof ChangeHintTag){
            ChangeHintTag tag = (ChangeHintTag)v.getTag();
            MatchInfo match = tag.match;
            StringBuilder builder = new StringBuilder();
            // lineMode picks which odds of each history entry are listed
            if(tag.isTotal){
                builder.append("订单出票过程中，官方调整了");
                builder.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
                builder.append("场次预设总分值，导致该场次出现多个出票预设总分值，预设总分值和赔率的出票组合是：\n\n");
                for(int k = 0; k < match.getTotalHistoryArray().length; k++){
                    // With lineMode 0 only the odds at 2k are listed, with 1 only those at 2k+1,
                    // and with 2 both, separated by "，".
                    if(tag.lineMode != 1)
                        builder.append("大分").append(match.getSpDxfcHistoryArray()[k * 2]);
                    if(tag.lineMode == 2)
                        builder.append("，");
                    if(tag.lineMode != 0)
                        builder.append("小分").append(match.getSpDxfcHistoryArray()[k * 2 + 1]);                   
                    builder.append("，出票预设总分：").append(match.getTotalHistoryArray()[k]).append("；\n");
                }
            }else{
                builder.append("订单出票过程中，官方调整了");
                builder.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
                builder.append("场次让分值，导致该场次出现多个出票让分值，让分值和赔率的出票组合是：\n\n");
                for(int k = 0; k < match.getConcedeBallHistoryArray().length; k++){
                    if(tag.lineMode != 1)
                        builder.append("让分主胜").append(match.getSpRfsfHistoryArray()[k * 2]);
                    if(tag.lineMode == 2)
                        builder.append("，");
                    if(tag.lineMode != 0)
                        builder.append("让分主负").append(match.getSpRfsfHistoryArray()[k * 2 + 1]);                
                    builder.append("，出票让分值：").append(match.getConcedeBallHistoryArray()[k]).append("；\n");
                }
            }
            builder.append("\n订单出票详情及中奖情况请查看出票详情");
            // The alert's only button dismisses it through DismissDialogListener; no other state
            // changes.
            new AlertBuilder(context).setTitle(R.string.view_detail).setMessage(builder.toString()).setPositiveButton(R.string.i_known, new DismissDialogListener(this)).create().show();
        }else{
            // Other tagged views, such as the match title carrying a TagForLive, are handled by
            // the superclass.
            super.onClick(v);
        }
    }
    
    /**
     * Index 0 selects the 胜负 result cell, 1 the 让分 cell, 2 the 胜分差 cell and 3 the 大小分 cell. For
     * any other value the text goes to a new TextView that is never attached, so nothing on screen
     * changes.
     */
    private void bindResultCell(MatchInfo match, OrderItemHolder holder, StringBuilder stakeBuf, int index){
        TextView resultTv = new TextView(context);
        if(index == 0)
            resultTv = holder.sfResultTv;
        else if(index == 1)
            resultTv = holder.concedeResultTv;
        else if(index == 2)
            resultTv = holder.sfcResultTv;
        else if(index == 3)
            resultTv = holder.dxfResultTv;
        
        // A cancelled match shows "取消" with a question icon, and tapping it opens dialog 8 through
        // CancelHintClickListener.
        if(isCancelled(match)){
            resultTv.setText("取消");
            resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
            resultTv.setOnClickListener(new CancelHintClickListener(this));
         }else{
             // The icon and listener are cleared because a recycled cell may have shown a
             // cancelled match.
             resultTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
             resultTv.setOnClickListener(null);
             // The cell shows the row's collected handicap labels (red ones included) if there are
             // any, otherwise the status when isMatchStatus accepts it, otherwise the
             // to_be_determined text.
             if(!StringUtils.isEmpty(stakeBuf)){
                 resultTv.setText(Html.fromHtml(stakeBuf.toString()));
              }else if(isMatchStatus(match.getMidStatus())){
                  resultTv.setText(match.getMidStatus());
              }else{
                  resultTv.setText(R.string.to_be_determined);
              }
         }
    }
}
