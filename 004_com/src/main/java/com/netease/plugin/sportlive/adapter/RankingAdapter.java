/*
 * Lists ranking tables, one item per LQRankingData, in one of two layouts chosen by rankType 0 or
 * 1. setData must run before display; when it keeps nothing, a single placeholder row shows a
 * no-data message. Each item is a grid of WeightedRowLayout rows: a title row from the string
 * arrays, then one row per ranking entry built by buildRow, where type-1 rows of the home or guest
 * team are tinted. Views are recycled only when their row count and type match.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LQRankingData;
import com.netease.plugin.sportlive.widget.WeightedRowLayout;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<LQRankingData> rankingData = new ArrayList<LQRankingData>();
    private Context context;
    private int rankType = -1;
    private String[][] titles = new String[2][];
    private String homeTeam;
    private String guestTeam;
    /**
     * Per-type values passed to WeightedRowLayout.populate; type 0 has six entries and type 1
     * seven, matching the column counts buildRow fills.
     */
    private static final int[][] columnCounts = {{2, 1, 1, 1, 2, 2}, {2, 2, 2, 1, 1, 2, 2}};

    private int redColor;
    private int blackColor;
    private int greenColor;
    private int grayColor;
    private int whiteColor;


    public RankingAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        this.redColor = resources.getColor(R.color.lq_lsd_red);
        this.blackColor = resources.getColor(R.color.lq_lsd_black);
        this.greenColor = resources.getColor(R.color.lq_lsd_green);
        this.grayColor = resources.getColor(R.color.lq_lsd_gray);
        this.whiteColor = resources.getColor(R.color.white);
        titles[0] = resources.getStringArray(R.array.jclq_ranking_6_titles);
        titles[1] = resources.getStringArray(R.array.jclq_ranking_7_titles);
        inflater = LayoutInflater.from(context);
    }

    public void setData(LQRankingData[] rankings, String homeTeam, String guestTeam, String rankType) {
        rankingData.clear();
        this.rankType = plugin.sportlive.SportUtils.parseInt(rankType);
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        // Any rejected input leaves the list empty, so the placeholder row is shown; this also
        // means buildRow is reached only with rankType 0 or 1.
        if(rankings == null || plugin.sportlive.SportUtils.isEmpty(homeTeam) || plugin.sportlive.SportUtils.isEmpty(guestTeam)
                || this.rankType < 0 || this.rankType > 1) return;
        for (LQRankingData ranking : rankings) {
            rankingData.add(ranking);
        }
    }

    @Override
    public int getCount() {
        // Reports one row while empty so the placeholder can be drawn, while isEmpty still returns
        // true.
        return rankingData.size() == 0? 1 : rankingData.size();
    }

    @Override
    public boolean isEmpty() {
        return rankingData.size() == 0;
    }

    @Override
    public Object getItem(int position) {
        // The placeholder position maps to null, which getView tests.
        return position < rankingData.size() ? rankingData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position) == null) {
            // The placeholder is inflated anew each time; it hides the header text and titles and
            // shows the container of the no-data text.
            convertView = inflater.inflate(R.layout.lq_lsd_header_with_nodata, parent, false);
            convertView.findViewById(R.id.header_desc).setVisibility(View.GONE);
            convertView.findViewById(R.id.title_container).setVisibility(View.GONE);
            TextView emptyView = (TextView) convertView.findViewById(R.id.no_data_layer);
            emptyView.setText(R.string.no_ranking_data);
            ((View) emptyView.getParent()).setVisibility(View.VISIBLE);
        } else {

            LQRankingData data = (LQRankingData) getItem(position);
            RankingViewHolder holder = null;

            if(!canReuseView(convertView, data, rankType)) {
                holder = new RankingViewHolder(this);
                convertView = inflater.inflate(R.layout.lq_lsd_ranking, parent, false);
                holder.descView = ((TextView) convertView.findViewById(R.id.rankdesc));
                holder.emptyView = (TextView) convertView.findViewById(R.id.no_data_layer);
                holder.columnsLayout = (LinearLayout) convertView.findViewById(R.id.column_items);
                // One title row plus one row per entry, e.g. 8 entries give 9 rows.
                int count = (data.getRanking() == null ? 0 : data.getRanking().length) + 1;
                WeightedRowLayout row = null;
                for (int i = 0; i < count; i++) {
                    row = new WeightedRowLayout(context, true);
                    row.populate(columnCounts[rankType], Gravity.CENTER);
                    if (i == 0) row.setPadding(1, 1, 1, 1);
                    else row.setPadding(1, 0, 1, 1);
                    holder.columnsLayout.addView(row);
                }
                // Stored so canReuseView can reject a grid built for the other type.
                holder.type = rankType;
                convertView.setTag(holder);
            } else holder = (RankingViewHolder) convertView.getTag();
            if (!plugin.sportlive.SportUtils.isEmpty(data.getRankingDesc())) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(data.getRankingDesc());
            } else {
                holder.descView.setVisibility(View.GONE);
            }
            // Cells are filled up to the title count; the loops assume every row has at least that
            // many cells.
            int col = titles[rankType].length;
            TextView tv = null;
            RankingRow row;
            WeightedRowLayout wlr = null;
            if(holder.columnsLayout.getChildAt(0) instanceof WeightedRowLayout){
                wlr = (WeightedRowLayout) holder.columnsLayout.getChildAt(0);
                for(int c=0; c < col; c++) {
                    tv = (TextView) wlr.getChildAt(c);
                    // Null or empty titles are replaced with "" in the cached array itself, so the
                    // change persists for later items.
                    titles[rankType][c] = plugin.sportlive.SportUtils.isEmpty(titles[rankType][c]) ? "" : titles[rankType][c];
                    tv.setText(titles[rankType][c]);
                    tv.setTextColor(grayColor);
                    tv.setBackgroundColor(whiteColor);
                    tv.setTextSize(12);
                }
            }
            // With no entries the grid holds only the title row, and it is hidden in favour of the
            // empty text.
            if (data.getRanking() == null || data.getRanking().length == 0) {
                holder.columnsLayout.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.columnsLayout.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                for (int i = 1; i < data.getRanking().length + 1; i++) {
                    // 数据行
                    row = buildRow(data.getRanking()[i - 1]);
                    WeightedRowLayout layout = (WeightedRowLayout) holder.columnsLayout.getChildAt(i);
                    for(int c=0; c < col; c++) {
                        tv = (TextView) layout.getChildAt(c);
                        // Empty values display as "--"; grid child i shows ranking entry i - 1
                        // because child 0 is the title row.
                        row.texts[c] = plugin.sportlive.SportUtils.isEmpty(row.texts[c]) ? "--" : row.texts[c];
                        tv.setText(row.texts[c]);
                        tv.setTextSize(12);
                        tv.setTextColor(row.colors[c]);
                        tv.setBackgroundColor(whiteColor);
                    }
                }

            }
        }
        return convertView;
    }

    private RankingRow buildRow(LQRankingData.LQRanking data) {
        RankingRow row = new RankingRow(this);
        // Type 0 rows hold title, ranking, wins, losses, rate and stat, with grayColor for the
        // first column and blackColor for the rest. Type 1 rows hold ranking, team, round, wins,
        // losses, rate and points, all blackColor unless tinted below.
        if (rankType == 0) {
            row.texts = new String[6];
            row.colors = new int[6];
            row.texts[0] = data.getTitle();
            row.texts[1] = data.getRanking() + "";
            row.texts[2] = "" + data.getWin();
            row.texts[3] = "" + data.getLose();
            row.texts[4] = data.getRate();
            row.texts[5] = data.getStat();
            row.colors[0] = grayColor;
            row.colors[1] = row.colors[2] = row.colors[3] = row.colors[4] = row.colors[5] = blackColor;
        } else if (rankType == 1) {
            row.texts = new String[7];
            row.colors = new int[7];
            row.texts[0] = data.getRanking() + "";
            row.texts[1] = data.getTeamName();
            row.texts[2] = data.getRound() + "";
            row.texts[3] = data.getWin() + "";
            row.texts[4] = data.getLose() + "";
            row.texts[5] = data.getRate();
            row.texts[6] = data.getPoints() + "";
            row.colors[0] = row.colors[1] = row.colors[2] = row.colors[3] = row.colors[4]
                    = row.colors[5] = row.colors[6] = blackColor;
            // Matching is by prefix after trimming, e.g. home team " Alpha " and team name "Alpha"
            // match. The home check comes first, so a name matching both teams gets redColor.
            if (homeTeam.trim().startsWith(row.texts[1].trim())) {
                for (int i = 0; i < row.colors.length; i++) {
                    row.colors[i] = redColor;
                }
            } else if (guestTeam.trim().startsWith(row.texts[1].trim())) {
                for (int i = 0; i < row.colors.length; i++) {
                    row.colors[i] = greenColor;
                }
            }
        }
        return row;
    }

    /**
     * Reuse needs a RankingViewHolder tag, a non-null ranking array, exactly entries plus one rows
     * and the same type; a null ranking always forces a new view.
     */
    private boolean canReuseView(View consVew, LQRankingData data, int type){
        return consVew != null && consVew.getTag() instanceof RankingViewHolder && data.getRanking() != null
                && ((RankingViewHolder)consVew.getTag()).columnsLayout.getChildCount() == data.getRanking().length + 1
                && ((RankingViewHolder)consVew.getTag()).type == type;
    }

}
