/*
 * Draws each DGPInfo.Detail as a pair of bets. Its first cuple is read as a mix bet and its second
 * as an exy bet, and both matches are resolved by code through matchMap. setMatchList must run
 * before any row binds, since getView reads matchMap directly. When mode is 1, each pick is
 * followed by its odds in parentheses; these come from FootballBetUtils, using the index
 * JCZQBetItem derives from the bet code.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PairDetailAdapter extends BaseListAdapter<DGPInfo.Detail> {

    /**
     * Keyed by generateMatchCode; if two matches share a code, the later one replaces the earlier.
     */
    private Map<String, MatchInfo> matchMap;
    private int mode;
    public PairDetailAdapter(Context context) {
        super(context);
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMatchList(ArrayList<MatchInfo> matchList) {

        // A map that already exists is cleared so matches from an earlier list do not linger.
        if (matchMap == null) {
            matchMap = new HashMap<String, MatchInfo>();
        } else {
            matchMap.clear();
        }
        for (MatchInfo info : matchList) {
            matchMap.put(info.generateMatchCode(), info);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PairDetailViewHolder holder = null;

        if (convertView != null && convertView.getTag() instanceof PairDetailViewHolder) {
            holder = (PairDetailViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.pair_detail_list, parent, false);
            holder = new PairDetailViewHolder(this);
            holder.numbersText = (TextView) convertView.findViewById(R.id.numbers);
            holder.betWayText = (TextView) convertView.findViewById(R.id.betway);
            holder.betTimesText = (TextView) convertView.findViewById(R.id.bet_times);
            holder.prizeTextView = (TextView) convertView.findViewById(R.id.prize_text);
            holder.prizeText = (TextView) convertView.findViewById(R.id.prize);
            convertView.setTag(holder);
        }

        DGPInfo.Detail d = getItem(position);
        // Each detail needs at least two cuples: index 0 is read as the mix leg and index 1 as the
        // exy leg.
        String matchCodeMix = d.getCuples().get(0).getMatchCode();
        String matchCodeExy= d.getCuples().get(1).getMatchCode();

        // Either lookup gives null when the code is not in the map.
        MatchInfo mixMatch = matchMap.get(matchCodeMix);
        MatchInfo exyMatch = matchMap.get(matchCodeExy);

        String mixBetCode = d.getCuples().get(0).getBetCode();
        String exyBetCode = d.getCuples().get(1).getBetCode();

        if (mode == 1) {
            holder.numbersText.setText(Html.fromHtml("<font color='#815d2f'> " + mixMatch.getHomeTeam() + "</font><font color='#6195d0'>|" + formatMixResult(mixBetCode) + "(" + mixOdds(mixMatch, mixBetCode) + ")" + "</font><font color='#c44847'>*</font><font color='#815d2f'> " + exyMatch.getHomeTeam() + "</font><font color='#6195d0'>|" + formatExyResult(exyBetCode) + "(" + exyOdds(exyMatch, exyBetCode) + ")</font>"));
        } else {
            holder.numbersText.setText(Html.fromHtml("<font color='#815d2f'> " + mixMatch.getHomeTeam() + "</font><font color='#6195d0'>|" + formatMixResult(mixBetCode) + "</font><font color='#c44847'>*</font><font color='#815d2f'> " + exyMatch.getHomeTeam() + "</font><font color='#6195d0'>|" + formatExyResult(exyBetCode) + "</font>"));
        }
        
        // The pair times value is shown with the "倍" suffix.
        holder.betTimesText.setText(d.getPairTimes() + "倍");
        // The label comes from the cuple count, so 2 cuples give "2串1".
        holder.betWayText.setText(String.valueOf(d.getCuples().size()) + "串1");
        
        String mixSpTemp = FootballBetUtils.getSpValue(mixMatch, JCZQBetItem.getMixIndex(mixBetCode));
        String exySpTemp = FootballBetUtils.getSpOption(exyMatch, JCZQBetItem.getEXYIndex(exyBetCode));
        if (!StringUtils.isEmpty((CharSequence)mixSpTemp) && !StringUtils.isEmpty((CharSequence)exySpTemp)) {
            float mixSp = Float.parseFloat(mixSpTemp);
            float exySp = Float.parseFloat(exySpTemp);
            double spp = Float.parseFloat(StringUtils.formatDecimal(mixSp * exySp));
            float currentSp = 2 * (float)spp;
            String minBonus = String.valueOf(currentSp * d.getPairTimes());
        }
        return convertView;
    }

    /**
     * "3" and "1" have their own labels, and any other code gets the third.
     */
    private String formatMixResult(String w) {
        if (w.equals("3")) {
            return "主胜";
        } else if (w.equals("1")) {
            return "平";
        } else {
            return "主负";
        }
    }

    /**
     * "3", "0" and "10003" each map to a fixed label, and anything else maps to the last one.
     */
    private String formatExyResult(String w) {
        if (w.equals("3")) {
           return "主胜";
        } else if (w.equals("0")) {
           return "主败";
        } else if (w.equals("10003")){
            return "主不败";
        } else {
            return "主不胜";
        }
    }

    /**
     * Mix odds use getSpValue with the mix index, while exy odds below use getSpOption with the
     * EXY index.
     */
    private String mixOdds(MatchInfo m, String w) {
        return FootballBetUtils.getSpValue(m, JCZQBetItem.getMixIndex(w));
    }

    private String exyOdds(MatchInfo m, String s) {
        return FootballBetUtils.getSpOption(m, JCZQBetItem.getEXYIndex(s));
    }
}
