/*
 * Binds match odds records to rows that show the match details, a two-column odds header and up to
 * four company odds rows. setOddsData or setOddsList replaces the records, and setOddsType chooses
 * which odds table and header every row reads; each of these refreshes the list. Row views are
 * cached in an ArenaOddsViewHolder kept as the row's tag. Two shared listeners handle taps: the
 * match area carries its row position and reaches openMatchDetail, and each company row carries an
 * OddsItemTag and reaches openOddsChange.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.LiveScoreDetailActivity;
import com.netease.plugin.sportlive.NewOddsChangeActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaMatchOddsForJJC;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import java.util.ArrayList;

import plugin.sportlive.JsonMapper;

public class ArenaOddsAdapter extends BaseAdapter {

    private ArrayList<ArenaMatchOddsForJJC> oddsList;

    private Context context;

    private int oddsType;// 赔率类型，表头和赔率数据的下标

    private int gameIndex;// 竞彩足球 / 单场足球 / 胜负彩

    /**
     * Both listeners are single instances shared by every row, so they find their target from the
     * tapped view's tag, not from per-row state.
     */
    private View.OnClickListener detailClickListener;

    private View.OnClickListener oddsClickListener;

    /**
     * oddsType selects a row of initial and current column titles, so it must be 0, 1 or 2; rows 1
     * and 2 are identical.
     */
    private static final int[][] oddsTitleIds = {
            {R.string.mls_odds_init, R.string.mls_odds_current},
            {R.string.mls_odds_handicap_init, R.string.mls_odds_handicap_current},
            {R.string.mls_odds_handicap_init, R.string.mls_odds_handicap_current}
    };

    /**
     * Same order as the spans from OddsAdapter.buildCompanySpans: index 0 is the company name, 1
     * to 3 the initial odds and 4 to 6 the current odds.
     */
    private static final int[] companyViewIds = {
            R.id.tv_company,
            R.id.tv_odds_first_1, R.id.tv_odds_first_2, R.id.tv_odds_first_3,
            R.id.tv_odds_cur_1, R.id.tv_odds_cur_2, R.id.tv_odds_cur_3
    };

    // 公司赔率占位视图，决定每项最多展示的公司数量
    private static final int[] oddsItemIds = {
            R.id.odds_item1, R.id.odds_item2, R.id.odds_item3, R.id.odds_item4
    };
    static final int oddsItemCount = oddsItemIds.length;

    public ArenaOddsAdapter(Context context) {
        super();
        this.oddsList = new ArrayList<ArenaMatchOddsForJJC>();
        this.context = context;
        this.detailClickListener = new DetailClickListener(this);
        this.oddsClickListener = new OddsClickListener(this);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show; a null or empty argument empties the adapter.
     */
    public void setOddsList(ArrayList<ArenaMatchOddsForJJC> oddsList) {
        this.oddsList.clear();
        if (oddsList != null && oddsList.size() > 0) {
            this.oddsList.addAll(oddsList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * gameIndex is stored before setOddsList so the refresh already uses it; it must be 0 to 2
     * because openMatchDetail indexes a three-entry array with it.
     */
    public void setOddsData(ArrayList<ArenaMatchOddsForJJC> oddsList, int gameIndex) {
        this.gameIndex = gameIndex;
        setOddsList(oddsList);
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.oddsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.oddsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sends the converted record as JSON under data, with the game code chosen by gameIndex (1
     * gives dczq) and the current oddsType.
     */
    final void openMatchDetail(int position) {
        ArenaMatchOddsForJJC info = (ArenaMatchOddsForJJC) getItem(position);
        LiveScoreMatchInfo liveInfo = info.toLiveMatchInfo();
        // When toLiveMatchInfo yields null, the tap does nothing.
        if (liveInfo != null) {
            String[] gameIds = {"jczq", "dczq", "sfc"};
            Intent intent = new Intent(context, LiveScoreDetailActivity.class);
            intent.putExtra("data", JsonMapper.getInstance().toJson(liveInfo));
            intent.putExtra("gameEn", gameIds[gameIndex]);
            intent.putExtra("fromWhere", 4);
            intent.putExtra("toWhichTab", 4);
            intent.putExtra("oddsType", oddsType);
            context.startActivity(intent);
        }
    }

    final void openOddsChange(String matchId, String companyId,
                              String hostId, String visitId) {
        Intent intent = new Intent(context, NewOddsChangeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("matchID", matchId);
        bundle.putString("hostId", hostId);
        bundle.putString("visitId", visitId);
        bundle.putInt("oddsType", oddsType);
        bundle.putString("companyId", companyId);
        // The ids go in one Bundle nested under the data extra, not as top-level extras, so the
        // receiving activity must unwrap it.
        intent.putExtra("data", bundle);

        context.startActivity(intent);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ArenaOddsViewHolder holder = null;
        // A recycled view is reused only if its tag is an ArenaOddsViewHolder; otherwise a new row
        // is inflated and its stubs are looked up.
        if (convertView == null || !(convertView.getTag() instanceof ArenaOddsViewHolder)) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.arena_odds_listitem, parent, false);
            holder = new ArenaOddsViewHolder(this);
            holder.matchInfoLayout = (LinearLayout) convertView.findViewById(R.id.matchinfo);
            holder.tableHeaderLayout = (LinearLayout) convertView.findViewById(R.id.tableheader);
            holder.noDataView = convertView.findViewById(R.id.nodata);
            for (int i = 0; i < oddsItemCount; i++) {
                holder.companyStubs[i] = (ViewStub) convertView.findViewById(oddsItemIds[i]);
            }
        } else {
            holder = (ArenaOddsViewHolder) convertView.getTag();
        }

        ArenaMatchOddsForJJC odds = (ArenaMatchOddsForJJC) getItem(pos);
        // 联赛队名
        bindMatchInfo(holder.matchInfoLayout, odds);

        // Rewritten on every bind because rows are recycled; DetailClickListener reads this
        // position to find the tapped record.
        holder.matchInfoLayout.setTag(pos);
        holder.matchInfoLayout.setOnClickListener(detailClickListener);

        // 赔率表头
        bindTableHeader(holder.tableHeaderLayout);

        // 公司赔率绑定
        bindCompanies(holder, odds);

        convertView.setTag(holder);
        return convertView;
    }

    private void bindMatchInfo(LinearLayout matchInfo, ArenaMatchOddsForJJC odds) {
        TextView leagueText = (TextView) matchInfo.findViewById(R.id.leagueame);
        TextView numberText = (TextView) matchInfo.findViewById(R.id.matchcode);
        TextView timeText = (TextView) matchInfo.findViewById(R.id.matchtime);
        TextView homeText = (TextView) matchInfo.findViewById(R.id.hostname);
        TextView awayText = (TextView) matchInfo.findViewById(R.id.visitname);
        leagueText.setText(odds.getLeagueName());
        numberText.setText(odds.getMatchCode());
        timeText.setText(odds.getMatchTime());
        homeText.setText(odds.getHostName());
        awayText.setText(odds.getVisitName());
    }

    private void bindTableHeader(LinearLayout tableHeaderLayout) {
        for (int i = 0; i < oddsTitleIds[oddsType].length; i++) {
            // Child 0 of the header is left unchanged and titles go into children 1 and 2; with
            // oddsType 1 they read mls_odds_handicap_init and mls_odds_handicap_current.
            TextView oddsTitle = (TextView) tableHeaderLayout.getChildAt(i + 1);
            oddsTitle.setText(oddsTitleIds[oddsType][i]);
        }
    }

    /**
     * With six companies, rows 0 to 3 are filled and the last two are not shown. With two, rows 0
     * and 1 are filled, and rows 2 and 3 are hidden if an earlier match inflated them.
     */
    private void bindCompanies(ArenaOddsViewHolder holder, ArenaMatchOddsForJJC odds) {
        ViewStub[] companyStubs = holder.companyStubs;
        LinearLayout[] companyLayouts = holder.companyLayouts;
        // getCoreOdds must hold an entry at index oddsType, although that entry may be null or
        // empty.
        ArrayList<Company> companies = odds.getCoreOdds().get(oddsType);

        if (companies == null || companies.size() == 0) {
            holder.noDataView.setVisibility(View.VISIBLE);
        } else {
            holder.noDataView.setVisibility(View.GONE);
        }

        int companyCount = companies == null ? 0 : companies.size();
        for (int i = 0; i < companyCount && i < companyLayouts.length; i++) {
            // A ViewStub inflates only once, so the layout is kept in the holder and reused on
            // later binds of this row view.
            if (companyLayouts[i] == null) {
                companyLayouts[i] = (LinearLayout) companyStubs[i].inflate();
            }
            companyLayouts[i].setVisibility(View.VISIBLE);
            bindCompanyOdds(companyLayouts[i], companies.get(i));
            // A fresh tag on each bind keeps a recycled row from carrying the previous match's
            // ids.
            OddsItemTag tag = new OddsItemTag(this);
            tag.companyId = companies.get(i).companyId;
            tag.matchId = odds.getMatchId();
            tag.hostId = odds.getHostId();
            tag.visitId = odds.getVisitId();
            companyLayouts[i].setTag(tag);
        }
        for (int i = companyCount; i < companyLayouts.length; i++) {
            if (companyLayouts[i] != null) {
                companyLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    private void bindCompanyOdds(LinearLayout companyLayout, Company company) {
        SpannableString[] array = OddsAdapter.buildCompanySpans(company, oddsType);
        for (int i = 0; i < companyViewIds.length; i++) {
            TextView view = (TextView) companyLayout.findViewById(companyViewIds[i]);
            view.setText(array[i]);
        }
        companyLayout.setOnClickListener(oddsClickListener);
    }
}
