/*
 * Per-row info panel that inflates its layout from a ViewStub the first time it is bound to a
 * match with showInfo set. Later binds reuse the views found then. bind stores all of its
 * arguments so that toggleInfo can flip the match's flag and rebind with the same values.
 * Afterwards toggleInfo hands the panel to the renderer's postDelayedShow.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.MatchInfo;

public class SportsMatchInfoPanel implements InfoPanel
{

    /**
     * Arguments of the last bind, kept for toggleInfo's rebind.
     */
    View.OnClickListener clickListener;
    ItemPosition rowTag;
    MatchInfo match;
    boolean normalBet;
    boolean mixMode;
    View panelView;
    TextView historyView;
    TextView recentView;
    TextView hintView;
    View hintLayout;
    View historyLayout;
    View recentLayout;
    View betLine;
    View mixBetLine;
    TextView mixBetViews[];
    TextView normalBetViews[];
    final SportsMatchAdapter renderer;
    ViewStub stub;

    public SportsMatchInfoPanel(SportsMatchAdapter adapter, ViewStub viewStub)
    {
        super();
        renderer = adapter;
        // Eleven slots: six mix bet texts, three mix descriptions and two no-det counts. The
        // normal bet array has two.
        mixBetViews = new TextView[11];
        normalBetViews = new TextView[2];
        stub = viewStub;
    }

    void bind(
            android.view.View.OnClickListener listener,
            ItemPosition position, MatchInfo info, boolean showBets,
            boolean mix) {
        clickListener = listener;
        rowTag = position;
        match = info;
        normalBet = showBets;
        mixMode = mix;
        if (info.isShowInfo()) {
            // A ViewStub can inflate only once, so the result is cached in panelView. Which bet
            // views are looked up, and which bet line is visible, is settled here by the showBets
            // and mix values of this first bind.
            if (panelView == null && stub != null) {
                panelView = stub.inflate();
                historyView = (TextView) panelView
                        .findViewById(R.id.tv_history);
                recentView = (TextView) panelView
                        .findViewById(R.id.tv_recent);
                hintView = (TextView) panelView
                        .findViewById(R.id.tv_recomment_hint);
                hintLayout = panelView
                        .findViewById(R.id.jczq_hint_layout);
                historyLayout = panelView
                        .findViewById(R.id.jczq_history_view);
                recentLayout = panelView
                        .findViewById(R.id.jczq_recent_view);
                betLine = panelView.findViewById(R.id.bet_line);
                mixBetLine = panelView
                        .findViewById(R.id.lq_mix_bet_line);
                historyView = (TextView) panelView
                        .findViewById(R.id.tv_history);
                recentView = (TextView) panelView
                        .findViewById(R.id.tv_recent);
                hintView = (TextView) panelView
                        .findViewById(R.id.tv_recomment_hint);
                if (showBets) {
                    normalBetViews[0] = (TextView) panelView
                            .findViewById(R.id.tv_normal_bet0);
                    normalBetViews[1] = (TextView) panelView
                            .findViewById(R.id.tv_normal_bet1);
                    mixBetViews[0] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet0);
                    mixBetViews[1] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet1);
                    mixBetViews[2] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet2);
                    mixBetViews[3] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet3);
                    mixBetViews[4] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet4);
                    mixBetViews[5] = (TextView) panelView
                            .findViewById(R.id.tv_mix_bet5);
                    mixBetViews[6] = (TextView) panelView
                            .findViewById(R.id.tv_mix_desc0);
                    mixBetViews[7] = (TextView) panelView
                            .findViewById(R.id.tv_mix_desc1);
                    mixBetViews[8] = (TextView) panelView
                            .findViewById(R.id.tv_mix_desc2);
                    mixBetViews[9] = (TextView) panelView
                            .findViewById(R.id.tv_no_det_count0);
                    mixBetViews[10] = (TextView) panelView
                            .findViewById(R.id.tv_no_det_count1);
                    if (mix) {
                        betLine.setVisibility(View.GONE);
                        mixBetLine.setVisibility(View.VISIBLE);
                    } else {
                        betLine.setVisibility(View.VISIBLE);
                        mixBetLine.setVisibility(View.GONE);
                    }
                } else {
                    betLine.setVisibility(View.GONE);
                    mixBetLine.setVisibility(View.GONE);
                }
            }
            panelView.setVisibility(View.VISIBLE);
            panelView.setTag(position);
            panelView.setOnClickListener(listener);
            // The in-panel hint is shown only for matches with ifTop 0 and a non-empty hint.
            if (info.getIfTop() == 0
                    && !TextUtils.isEmpty(info.getHint())) {
                hintLayout.setVisibility(View.VISIBLE);
                hintView.setText(info.getHint());
            } else {
                hintLayout.setVisibility(View.GONE);
            }
            renderer.setHistoryText(info, historyView, true);
            renderer.setRecentText(info, recentView,
                    1);
            // Bet counters are filled only when showBets is set, into the mix or normal view array
            // depending on mix.
            if (showBets) {
                TextView betViews[];
                if (mix) {
                    betViews = mixBetViews;
                } else {
                    betViews = normalBetViews;
                }
                renderer.setBetCounterTexts(info,
                        betViews, 1);
            }
        } else if (panelView != null) {
            // Hides a panel that was inflated earlier; a panel never inflated needs nothing.
            panelView.setVisibility(View.GONE);
        }
    }

    public void toggleInfo(TextView infoView)
    {
        // Taken before bind, which may inflate the panel now, so postDelayedShow can tell a fresh
        // panel from an existing one. bind must have run before this method, since it reads match
        // and the saved arguments.
        boolean panelMissing;
        if (panelView == null)
        {
            panelMissing = true;
        } else
        {
            panelMissing = false;
        }
        match.setShowInfo(!match.isShowInfo());
        bind(clickListener, rowTag, match, normalBet, mixMode);
        int iconRes;
        if (match.isShowInfo())
        {
            iconRes = R.drawable.triangle_up_icon;
        } else
        {
            iconRes = R.drawable.triangle_down_icon;
        }
        // Up arrow when shown and down arrow when hidden, set as the bottom compound drawable.
        infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconRes);
        renderer.postDelayedShow(panelView, panelMissing);
    }
}
