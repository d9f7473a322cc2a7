/*
 * Lazily inflates and fills the expandable match info panel of a row, which shows history, recent
 * results, a hint line and, optionally, odds and bet counters. bindInfo stores every argument, so
 * toggleInfo can flip the match's show-info flag and rebind with the same settings. toggleInfo
 * then asks the adapter to show the panel after a delay. All text formatting is delegated to the
 * SportsMatchAdapter passed in.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.MatchInfo;

public class JczqInfoPanel implements InfoPanel {
    /**
     * infoView stays null until the stub is inflated; toggleInfo reads that to tell the adapter
     * whether this toggle created the panel.
     */
    View infoView;
    ViewStub infoStub;
    TextView historyText;
    TextView recentText;
    TextView hintText;
    View hintLayout;
    View historyLayout;
    View recentLayout;
    TextView goToLivescoreText;
    ItemPosition itemPosition;
    MatchInfo matchInfo;
    View.OnClickListener clickListener;
    /**
     * Saved from the last bind so toggleInfo can rebind with the same layout choices.
     */
    boolean showConcede;
    boolean showOdds;
    boolean mixMode;

    View oddsLayout;
    View singleBetLayout;
    View mixBetLine;
    /**
     * Filled only at inflation: oddsViews when showOdds is set, betViews with three single or six
     * mix counters, and concedeViews only in mix mode.
     */
    TextView[] oddsViews = new TextView[3];
    TextView[] betViews = new TextView[6];
    TextView[] concedeViews = new TextView[2];

    /**
     * Bet counter ids in the order they fill betViews; the single set fills slots 0 to 2, the mix
     * set all six.
     */
    final int[] betIdsSingle = { R.id.tv_bet3, R.id.tv_bet1, R.id.tv_bet0 };
    final int[] betIdsMix = { R.id.tv_spf_bet0, R.id.tv_spf_bet1, R.id.tv_spf_bet2, R.id.tv_rq_bet0,
            R.id.tv_rq_bet1, R.id.tv_rq_bet2 };

    final SportsMatchAdapter adapter;

    public JczqInfoPanel(SportsMatchAdapter adapter, ViewStub stub) {
        super();
        this.adapter = adapter;
        infoStub = stub;
    }

    /**
     * Shortcut for bindInfo with mixMode false.
     */
    void bind(View.OnClickListener listener, ItemPosition pos, MatchInfo match, boolean showOdds, boolean showConcede) {
        bindInfo(listener, pos, match, showOdds, showConcede, false);
    }

    /**
     * Shows and fills the panel when the match wants info, otherwise hides an already inflated
     * panel.
     */
    void bindInfo(View.OnClickListener listener, ItemPosition pos, MatchInfo match, boolean showOdds,
            boolean showConcede, boolean mixMode) {
        this.clickListener = listener;
        this.itemPosition = pos;
        this.matchInfo = match;
        this.showOdds = showOdds;
        this.showConcede = showConcede;
        this.mixMode = mixMode;

        if (match.isShowInfo()) {
            // The stub inflates only once; later binds reuse these lookups and skip the layout
            // choices made here.
            if (infoView == null && infoStub != null) {
                infoView = infoStub.inflate();
                historyText = (TextView) infoView.findViewById(R.id.tv_history);
                recentText = (TextView) infoView.findViewById(R.id.tv_recent);
                hintText = (TextView) infoView.findViewById(R.id.tv_recomment_hint);
                hintLayout = infoView.findViewById(R.id.jczq_hint_layout);
                historyLayout = infoView.findViewById(R.id.jczq_history_view);
                recentLayout = infoView.findViewById(R.id.jczq_recent_view);

                oddsLayout = infoView.findViewById(R.id.linearLayout3);
                singleBetLayout = infoView.findViewById(R.id.linearLayout4);
                mixBetLine = infoView.findViewById(R.id.jczq_mix_bet_line);

                historyText = (TextView) infoView.findViewById(R.id.tv_history);
                recentText = (TextView) infoView.findViewById(R.id.tv_recent);
                hintText = (TextView) infoView.findViewById(R.id.tv_recomment_hint);
                goToLivescoreText = (TextView) infoView.findViewById(R.id.tv_goto_livescore);

                // Visibility of the odds, single-bet and mix-bet areas is set only here, so it
                // follows the flags of the bind that inflated the panel.
                if (showOdds) {
                    oddsLayout.setVisibility(View.VISIBLE);
                    oddsViews[0] = (TextView) infoView.findViewById(R.id.tv_odds3);
                    oddsViews[1] = (TextView) infoView.findViewById(R.id.tv_odds1);
                    oddsViews[2] = (TextView) infoView.findViewById(R.id.tv_odds0);
                } else {
                    oddsLayout.setVisibility(View.GONE);
                }

                if (showConcede) {
                    if (mixMode) {
                        singleBetLayout.setVisibility(View.GONE);
                        mixBetLine.setVisibility(View.VISIBLE);
                        concedeViews[0] = (TextView) infoView.findViewById(R.id.tv_spf_concede);
                        concedeViews[1] = (TextView) infoView.findViewById(R.id.tv_rqspf_concede);

                        // inc starts at -1 so the pre-increment writes the first id into slot 0;
                        // the mix set fills slots 0 to 5.
                        int inc = -1;
                        for (int id : betIdsMix) {
                            betViews[++inc] = (TextView) infoView.findViewById(id);
                        }
                    } else {
                        singleBetLayout.setVisibility(View.VISIBLE);
                        mixBetLine.setVisibility(View.GONE);
                        int inc = -1;
                        for (int id : betIdsSingle) {
                            betViews[++inc] = (TextView) infoView.findViewById(id);
                        }
                    }
                } else {
                    singleBetLayout.setVisibility(View.GONE);
                    mixBetLine.setVisibility(View.GONE);
                }
            }

            // Tags the panel with this row's ItemPosition for the click listener set next.
            infoView.setVisibility(View.VISIBLE);
            infoView.setTag(pos);
            infoView.setOnClickListener(listener);

            // The hint goes in the panel only for non-top matches (getIfTop() == 0); the bet
            // adapters show it on the row's recommend text for top matches.
            if (match.getIfTop() == 0 && !TextUtils.isEmpty(match.getHint())) {
                hintLayout.setVisibility(View.VISIBLE);
                hintText.setText(match.getHint());
            } else {
                hintLayout.setVisibility(View.GONE);
            }

            if (showOdds) {
                adapter.setOddsTexts(match, oddsViews);
            }

            adapter.setHistoryText(match, historyText, false);
            // Passes 3 as the count; SingleInfoPanel passes 2 for bet type 1 and 3 otherwise.
            adapter.setRecentText(match, recentText, 3);

            if (showConcede) {
                if (mixMode) {
                    // In mix mode the first concede label is fixed at "0" and the second shows the
                    // concede cast to int before formatSignedInt; for example, a concede of -1.5
                    // truncates to -1.
                    concedeViews[0].setText("0");
                    concedeViews[1].setText(adapter.formatSignedInt((int) match.getConcede()));
                }
                // Passes 3 in mix mode and 4 otherwise.
                adapter.setBetCounterTexts(match, betViews, mixMode ? 3 : 4);
            }
        } else {
            // Only hides the panel; the inflated view and its lookups are kept for the next show.
            if (infoView != null) {
                infoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toggleInfo(TextView v) {
        // Must be read before bindInfo, because bindInfo may inflate the panel and make infoView
        // non-null.
        boolean notExist = (infoView == null);
        matchInfo.setShowInfo(!matchInfo.isShowInfo());
        bindInfo(clickListener, itemPosition, matchInfo, showOdds, showConcede, mixMode);
        // The arrow on the tapped text follows the new state: up when shown, down when hidden.
        v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, matchInfo.isShowInfo() ? R.drawable.triangle_up_icon
                : R.drawable.triangle_down_icon);
        adapter.postDelayedShow(infoView, notExist);
    }
}
