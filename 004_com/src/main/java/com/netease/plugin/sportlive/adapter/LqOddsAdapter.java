/*
 * Shows a three-tab odds table with one row per company, for the odds types keyed "sf", "rfsf" and
 * "dxf". initViews inflates the header, finds its seven cells and three toggle buttons. updateData
 * stores the per-type company lists and clicks the current tab's button; its listener sets
 * initialIndex, relabels the header through loadData and refreshes the rows. getItemView renders
 * each company of getCompanies as coloured, arrowed odds. Tapping a row opens
 * LiveScoreOddsChangeActivity with the whole tab's companies.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.LiveScoreOddsChangeActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.CompanyWithId;

import java.util.ArrayList;
import java.util.HashMap;

public class LqOddsAdapter extends OddsListAdapter{
    public static final String[] oddsTypeCodes = {"sf", "rfsf", "dxf"};
    public static final int[] oddsTypeTitleIds = {R.string.mls_sf, R.string.mls_rfsf, R.string.mls_dxf};

    /**
     * One row per tab with seven labels, one per cell; a 0 entry means no label, and loadData
     * writes an empty string for it.
     */
    private static final int[][] headerTitleIds = new int[][]{{
        R.string.company, R.string.guest_win, 0,
        R.string.host_win, R.string.guest_win, 0, R.string.host_win
        }, {
        R.string.company, R.string.guest_win, R.string.host_concede_score,
        R.string.host_win, R.string.guest_win, R.string.host_concede_score, R.string.host_win
        }, {
        R.string.company, R.string.dafen, R.string.total_score,
        R.string.xiaofen, R.string.dafen, R.string.total_score, R.string.xiaofen
        }
    };

    private static final int[] toggleButtonIds = {R.id.tg_lq_sf, R.id.tg_lq_rfsf, R.id.tg_lq_dxf};

    /**
     * The same seven ids are looked up in the header layout and in each row layout, so header cell
     * i sits above row cell i.
     */
    private static final int[] oddsTextViewIds = {R.id.tvlqodds0, R.id.tvlqodds1,
        R.id.tvlqodds2, R.id.tvlqodds3, R.id.tvlqodds4,  R.id.tvlqodds5, R.id.tvlqodds6};


    private TextView[] headerTextViews;
    /**
     * Keyed by the codes in oddsTypeCodes, which initViews installs as labels, so getCompanies can
     * look up labels[initialIndex].
     */
    private HashMap<String, ArrayList<Company>> companiesByType = new HashMap<String, ArrayList<Company>>();

    public LqOddsAdapter(Context context) {
        super(context, 0);
    }


    @Override
    protected int getOptionCount() {
        return 3;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        OddsViewHolder holder = null;
        Company oddsData = (Company)getItem(position);
        // A recycled view already carries its holder; only a fresh view is inflated and gets its
        // seven cells and a CompanyWithId.
        if(!isConvertViewReusable(convertView)) {
            holder = new OddsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.live_score_item_odds_lq, parent, false);
            holder.valueViews = new TextView[oddsTextViewIds.length];
            for(int i = 0; i < oddsTextViewIds.length; i++) {
                holder.valueViews[i] = (TextView)convertView.findViewById(oddsTextViewIds[i]);
            }
            holder.companyInfo = new CompanyWithId();
        } else {
            holder = (OddsViewHolder) convertView.getTag();
        }
        SpannableString[] spannableOdds = buildOddsTexts(oddsData, initialIndex);
        // On tab 0 only five texts are shown: spans 0 to 4 go to cells 0, 1, 3, 4 and 6, and cells
        // 2 and 5 are hidden. Other tabs fill all seven cells, so the company needs at least six
        // texts to yield seven spans.
        if(initialIndex != 0) {
            int spanIdx = -1;
            for(TextView tv : holder.valueViews) {
                spanIdx++;
                tv.setText(spannableOdds[spanIdx]);
            }
            // A recycled view may come from tab 0 with these cells hidden, so they are made
            // visible again.
            holder.valueViews[2].setVisibility(View.VISIBLE);
            holder.valueViews[5].setVisibility(View.VISIBLE);
        } else {
            int spanIdx = -1;
            for(int i=0; i<7; i++) {
                if(i == 2 || i == 5) {
                    holder.valueViews[i].setVisibility(View.GONE);
                    continue;
                }
                spanIdx++;
                holder.valueViews[i].setText(spannableOdds[spanIdx]);
            }
        }
        // Refreshed on every bind so the holder names the company actually shown, which
        // onItemClick reads.
        holder.companyInfo.setCompanyCnName(oddsData.name);
        holder.companyInfo.setCompanyId(oddsData.companyId);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void loadData() {
        String text;
        for(int i=0; i<7; i++) {
            // On tab 0 entries 2 and 5 are 0, giving empty labels for the two cells hidden just
            // below.
            if(headerTitleIds[initialIndex][i] == 0) {
                text = "";
            } else {
                text = context.getString(headerTitleIds[initialIndex][i]);
            }
            headerTextViews[i].setText(text);
        }
        headerTextViews[2].setVisibility(initialIndex == 0 ? View.GONE : View.VISIBLE);
        headerTextViews[5].setVisibility(initialIndex == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        labels = oddsTypeCodes;
        headerView = LayoutInflater.from(context).inflate(R.layout.live_score_detail_odds_lq, null);
        // The local headerView shadows the field; header cells are searched only inside
        // ll_table_header, while toggles, list and empty layer come from the whole inflated view.
        LinearLayout headerView = (LinearLayout) this.headerView.findViewById(R.id.ll_table_header);

        this.headerTextViews = new TextView[7];
        for(int i = 0; i < headerTextViews.length; i++) {
            this.headerTextViews[i] = (TextView)headerView.findViewById(oddsTextViewIds [i]);
        }

        toggleButtons = new ToggleButton[3];
        for(int i = 0; i < toggleButtons.length; i++) {
            toggleButtons[i] = (ToggleButton)this.headerView.findViewById(toggleButtonIds[i]);
        }

        listView = (ListView) this.headerView.findViewById(R.id.lv_odds_list);
        View noDataLayer = this.headerView.findViewById(R.id.no_data_layer);
        // Hidden at first; once it is the list's empty view, ListView shows it only while the
        // adapter has no rows.
        noDataLayer.setVisibility(View.GONE);
        listView.setEmptyView(noDataLayer);

        View.OnClickListener clickListener = new OddsTabClickListener(this);
        int index = -1;
        // Each button's tag is its tab index 0 to 2, which OddsTabClickListener reads back; only
        // the current tab starts checked.
        for(ToggleButton tb : toggleButtons){
            tb.setTag(++index);
            tb.setOnClickListener(clickListener);
            tb.setChecked(index == initialIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!(view.getTag() instanceof OddsViewHolder)) return;

        OddsViewHolder holder = (OddsViewHolder) view.getTag();
        CompanyWithId chooseCom = holder.companyInfo;
        if(chooseCom == null || TextUtils.isEmpty(chooseCom.getCompanyId())) return;
        ArrayList<CompanyWithId> comIdList = new ArrayList<CompanyWithId>();
        ArrayList<Company> comsByType = getCompanies();
        CompanyWithId comId;
        int selectPos = -1;
        // Copies the whole current tab as names and ids. selectPos becomes the list index of the
        // first company whose id equals the tapped one, e.g. 2 for the third company, and stays -1
        // if none matches.
        for(Company com : comsByType) {
            comId = new CompanyWithId();
            comId.setCompanyCnName(com.name);
            comId.setCompanyId(com.companyId);
            selectPos = (selectPos < 0 && chooseCom.getCompanyId().equals(comId.getCompanyId())) ? comIdList.size() : selectPos;
            comIdList.add(comId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("companyCnNamesWithId", plugin.sportlive.JsonMapper.getInstance().toJson(comIdList));
        bundle.putInt("selectPos", selectPos);
        bundle.putString("matchID", oddsTitle);
        bundle.putString("hostId", oddsSubtitle);
        bundle.putString("visitId", oddsLabel);
        // The tab index is shifted by oddsTypeCount, so tab 2 sends oddsTypeCount + 2.
        bundle.putInt("oddsType", initialIndex + LiveScoreOddsChangeActivity.oddsTypeCount);
        Intent intent = new Intent();
        intent.setClass(context, LiveScoreOddsChangeActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    protected ArrayList<Company> getCompanies() {
        // A missing entry yields a new empty list; a present one is returned as stored.
        String type_key = labels[initialIndex];
        return (companiesByType == null || companiesByType.get(type_key) == null) ?
                new ArrayList<Company>() : companiesByType.get(type_key);
    }

    private boolean isConvertViewReusable(View convertView){
        return convertView != null;
    }

    private SpannableString buildOddsText(String origin, int oddsType, int trend, int position){
        SpannableString spannableString;
        String realText = origin;
        String color = "#3c3f47";
        int style = Typeface.NORMAL;
        // Null or empty odds give an empty span with no styling. Trend -1 appends a down arrow
        // with the green bold style, and 1 an up arrow with the red bold style; any other value
        // keeps the default colour at normal weight.
        if(TextUtils.isEmpty(origin)){
            spannableString = new SpannableString("");
        } else {
            switch (trend) {
                case -1: realText = origin + "\u2193";color = "#719e12"; style = Typeface.BOLD; break;
                case 1: realText = origin + "\u2191";color = "#e6173a"; style = Typeface.BOLD; break;
            }

            spannableString = new SpannableString(realText);
            if (style == Typeface.BOLD) spannableString.setSpan(new StyleSpan(
                    Typeface.BOLD), 0,
                    realText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0,
                    realText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }

    private SpannableString[] buildOddsTexts(Company company, int oddsType) {
        // Span 0 is the company name and span i holds texts[i - 1]. Trends start at bigPos: on tab
        // 0, spans 3 and 4 take oddsFloat[0] and [1]; on other tabs, spans 4 to 6 take
        // oddsFloat[0] to [2]. Earlier spans never get an arrow.
        SpannableString[] spannableOdds = new SpannableString[company.texts.length + 1];
        //这里的origin是字符串类型
        spannableOdds[0] = buildOddsText(company.name, oddsType, 0, 0);
        int bigPos = initialIndex == 0 ? 3 : 4;
        int trend = 0;
        for(int i=1; i<spannableOdds.length; i++){
            trend = i < bigPos ? 0 : safeGetInt(company.oddsFloat, i - bigPos);
            spannableOdds[i] = buildOddsText((String) safeGet(company.texts, i - 1), oddsType, trend, i);
        }
        return spannableOdds;
    }


    /**
     * Returns "" when arr is null or index is past its end, so short text arrays give empty cells.
     */
    static Object safeGet(Object[] arr, int index) {
        return arr != null && index <= arr.length - 1 ? arr[index] : "";
    }

    /**
     * Falls back to 0, which buildOddsText treats as no trend.
     */
    static int safeGetInt(int[] arr, int index) {
        return arr != null && index <= arr.length - 1 ? arr[index] : 0;
    }

    /**
     * Needs initViews to have run, since it clicks a toggle button, and tabIndex must be below 3;
     * a negative tabIndex keeps the current tab.
     */
    public void updateData(int tabIndex, String currentMatch, String homeTeam, String visitTeam, HashMap<String, ArrayList<Company>> oddsData){
        if(tabIndex> -1) this.initialIndex = tabIndex;
        this.oddsTitle = currentMatch;
        this.oddsSubtitle = homeTeam;
        this.oddsLabel = visitTeam;
        // Emptied first so types absent from oddsData show no rows.
        companiesByType.clear();
        if(oddsData != null && oddsData.size() > 0)  this.companiesByType.putAll(oddsData);
        // The click runs OddsTabClickListener, which relabels the header and notifies the list, so
        // the new data appears without a separate refresh.
        toggleButtons[initialIndex].performClick();

    }
}
