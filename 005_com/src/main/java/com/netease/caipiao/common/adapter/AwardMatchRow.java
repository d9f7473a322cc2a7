/*
 * Builds one award-result row view and keeps its TextViews in fields so a caller can fill them in
 * later. createView picks the layout from the lottery id, then looks up the team, result, league,
 * number and time views that every layout is searched for. Only for "football_dcspf", "jczq" and
 * "jclq" does it also collect the per-play result views, the cancel layout with its hint text, and
 * the result layout. For any other id those three fields are not assigned.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.MatchInfo;

class AwardMatchRow {
    TextView leagueView, matchNoView;
    TextView team1View, team2View, matchTimeView;
    TextView resultView, halfResultView;
    LinearLayout resultLayout, cancelLayout;
    TextView[] resultViews;
    MatchInfo match;

    /**
     * Result view ids used for "football_dcspf" and "jczq"; createView sizes resultViews from this
     * array, so these five entries give five slots.
     */
    static final int[] spfResultIds = { R.id.tv_result_spf, R.id.tv_result_bf, R.id.tv_result_zjq,
            R.id.tv_result_bqc, R.id.tv_result_sxds };
    /**
     * Result view ids used for "jclq", giving resultViews four slots instead of five.
     */
    static final int[] sfResultIds = { R.id.tv_result_sf, R.id.tv_result_rfsf, R.id.tv_result_dxf,
            R.id.tv_result_sfc };

    View createView(Context ctx, String lotteryId) {
        View v;
        if ("football_dcspf".equals(lotteryId) || "jczq".equals(lotteryId)) {
            v = View.inflate(ctx, R.layout.award_match_item_zqdc, null);
        } else if ("jclq".equals(lotteryId)) {
            v = View.inflate(ctx, R.layout.award_match_item_jclq, null);
        } else {
            v = View.inflate(ctx, R.layout.award_match_item, null);
        }
        team1View = (TextView) v.findViewById(R.id.tv_team1);
        team2View = (TextView) v.findViewById(R.id.tv_team2);
        resultView = (TextView) v.findViewById(R.id.tv_result);
        halfResultView = (TextView) v.findViewById(R.id.tv_result_half);
        leagueView = (TextView) v.findViewById(R.id.league_name);
        matchNoView = (TextView) v.findViewById(R.id.match_no);
        matchTimeView = (TextView) v.findViewById(R.id.match_time);
        // These are exactly the ids whose layouts were inflated above with extra result views. Any
        // other id skips this block and leaves resultViews, cancelLayout and resultLayout null on
        // a fresh row.
        if ("football_dcspf".equals(lotteryId) || "jczq".equals(lotteryId) || "jclq".equals(lotteryId)) {
            int[] ids = "jclq".equals(lotteryId) ? sfResultIds : spfResultIds;
            resultViews = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                resultViews[i] = (TextView) v.findViewById(ids[i]);
            }
            cancelLayout = (LinearLayout) v.findViewById(R.id.ll_result_cancel);
            // The hint text is the cancel layout's first child; getChildAt returns null when the
            // layout has no children, hence the null checks below.
            TextView txtCancel = (TextView) cancelLayout.getChildAt(0);
            if ("football_dcspf".equals(lotteryId)) {
                if (null != txtCancel)
                    txtCancel.setText(R.string.award_match_cancel_hint_zqdc);
            } else {
                if (null != txtCancel)
                    txtCancel.setText(R.string.award_match_cancel_hint_jczq_jclq);
            }
            resultLayout = (LinearLayout) v.findViewById(R.id.ll_result);
        }
        return v;
    }

}
