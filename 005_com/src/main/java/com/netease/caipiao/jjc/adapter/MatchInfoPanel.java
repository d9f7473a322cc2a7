/*
 * Holds and fills the expandable details panel under a match row: odds, percentage values,
 * head-to-head history, recent form and a hint. The open or closed state lives on the MatchInfo
 * itself (isShowInfo), so it stays correct when rows are recycled. bind must run before
 * toggleInfo, because toggleInfo reuses the match and listener that bind stored. toggleInfo then
 * flips the flag, rebinds and asks the owning SfcBetAdapter to report the offset. The panel comes
 * from a ViewStub that is inflated the first time a match is shown open, and its views are looked
 * up once and kept in fields.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

class MatchInfoPanel {
    final SfcBetAdapter owner;
    View panelView;
    TextView historyText;
    TextView recentText;
    TextView hintText;
    View hintLayout;
    View historyView;
    View recentView;
    View oddsLayout;
    View spLayout;
    View mixBetLine;
    TextView liveScoreText;
    /**
     * Sized in the constructor; bind fills indices 0 to 2 of oddsTexts and spTexts.
     */
    TextView[] oddsTexts;
    TextView[] spTexts;
    TextView[] extraTexts;
    View.OnClickListener clickListener;
    /**
     * The last match and listener passed to bind, which toggleInfo reuses.
     */
    MatchInfo matchInfo;
    ViewStub infoStub;
    View arrowView;

    public MatchInfoPanel(SfcBetAdapter owner, ViewStub infoStub, View arrowView) {
        this.owner = owner;
        oddsTexts = new TextView[3];
        spTexts = new TextView[6];
        extraTexts = new TextView[2];
        this.infoStub = infoStub;
        this.arrowView = arrowView;
    }

    void toggleInfo() {
        matchInfo.setShowInfo(!matchInfo.isShowInfo());
        bind(clickListener, matchInfo);
        // The second argument is true only when no panel exists yet, for example when no stub was
        // supplied.
        owner.scheduleOffsetReport(panelView, panelView == null);
    }

    void bind(View.OnClickListener listener, MatchInfo match) {
        this.matchInfo = match;
        this.clickListener = listener;
        if (arrowView != null) {
            // The arrow is set before the early return, so it shows the right direction for
            // collapsed rows too.
            arrowView.setBackgroundResource(match.isShowInfo() ? R.drawable.triangle_up_icon : R.drawable.triangle_down_icon);
        }
        // Collapsed matches return here, so the stub is never inflated for a match that has not
        // been opened.
        if (!match.isShowInfo()) {
            if (panelView != null) {
                panelView.setVisibility(View.GONE);
            }
            return;
        }
        // Inflates only once; ViewStub.inflate replaces the stub in the layout, and later binds
        // reuse panelView.
        if (panelView == null && infoStub != null) {
            panelView = infoStub.inflate();
            historyText = (TextView) panelView.findViewById(R.id.tv_history);
            recentText = (TextView) panelView.findViewById(R.id.tv_recent);
            hintText = (TextView) panelView.findViewById(R.id.tv_recomment_hint);

            hintLayout = panelView.findViewById(R.id.jczq_hint_layout);
            historyView = panelView.findViewById(R.id.jczq_history_view);
            recentView = panelView.findViewById(R.id.jczq_recent_view);
            oddsLayout = panelView.findViewById(R.id.linearLayout3);
            spLayout = panelView.findViewById(R.id.linearLayout4);
            mixBetLine = panelView.findViewById(R.id.jczq_mix_bet_line);
            historyText = (TextView) panelView.findViewById(R.id.tv_history);
            recentText = (TextView) panelView.findViewById(R.id.tv_recent);
            hintText = (TextView) panelView.findViewById(R.id.tv_recomment_hint);
            liveScoreText = (TextView) panelView.findViewById(R.id.tv_goto_livescore);
            oddsLayout.setVisibility(View.VISIBLE);
            oddsTexts[0] = (TextView) panelView.findViewById(R.id.tv_odds3);
            oddsTexts[1] = (TextView) panelView.findViewById(R.id.tv_odds1);
            oddsTexts[2] = (TextView) panelView.findViewById(R.id.tv_odds0);
            spLayout.setVisibility(View.VISIBLE);
            mixBetLine.setVisibility(View.GONE);
            spTexts[0] = (TextView) panelView.findViewById(R.id.tv_bet3);
            spTexts[1] = (TextView) panelView.findViewById(R.id.tv_bet1);
            spTexts[2] = (TextView) panelView.findViewById(R.id.tv_bet0);
        }
        if (panelView != null) {
            // Visibility is set again for recycled panels, and the filling below runs only when
            // the panel is visible.
            panelView.setVisibility(match.isShowInfo() ? View.VISIBLE : View.GONE);
            panelView.setOnClickListener(listener);
            panelView.setTag(match);
            if (panelView.getVisibility() == View.VISIBLE) {
                // Nulls in the first three history entries become empty strings inside the match's
                // own array, so the checks and concatenation below never see null; the array must
                // hold at least three entries.
                for (int i = 0; i < 3; ++i) {
                    match.getHistoryScore()[i] = match.getHistoryScore()[i] == null ? "" : match.getHistoryScore()[i];
                }
                // History text needs both the first score entry and the hit count; otherwise the
                // no-record string is shown.
                if (!StringUtils.isEmpty((CharSequence) match.getHistoryScore()[0]) && !StringUtils.isEmpty((CharSequence) match.getHisHitCount())) {
                    historyText.setText(owner.buildHistoryScore(match));
                } else {
                    historyText.setText(R.string.no_history_record);
                }
                for (int i = 0; i < 3; ++i) {
                    match.getHostRecent()[i] = match.getHostRecent()[i] == null ? "" : match.getHostRecent()[i];
                    match.getVisitRecent()[i] = match.getVisitRecent()[i] == null ? "" : match.getVisitRecent()[i];
                }
                if (!StringUtils.isEmpty((CharSequence) match.getHostRecent()[0]) && !StringUtils.isEmpty((CharSequence) match.getVisitRecent()[0])) {
                    // Example: host recent [3, 1, 2] and visit recent [0, 2, 4] produce home_team
                    // 3 win 1 draw 2 lose, then road_team 0 win 2 draw 4 lose, with the resource
                    // strings in place of those words.
                    String text = owner.context.getString(R.string.home_team) + match.getHostRecent()[0] + owner.context.getString(R.string.win) + match.getHostRecent()[1] + owner.context.getString(R.string.draw) + match.getHostRecent()[2] + owner.context.getString(R.string.lose) + ","
                            + owner.context.getString(R.string.road_team) + match.getVisitRecent()[0] + owner.context.getString(R.string.win) + match.getVisitRecent()[1] + owner.context.getString(R.string.draw) + match.getVisitRecent()[2] + owner.context.getString(R.string.lose);
                    recentText.setText(text);
                } else {
                    recentText.setText(R.string.no_recent_record);
                }
                // Empty odds show "--" and empty percentages show "0%".
                oddsTexts[0].setText(StringUtils.isEmpty((CharSequence) match.getOdds3()) ? "--" : match.getOdds3());
                oddsTexts[1].setText(StringUtils.isEmpty((CharSequence) match.getOdds1()) ? "--" : match.getOdds1());
                oddsTexts[2].setText(StringUtils.isEmpty((CharSequence) match.getOdds0()) ? "--" : match.getOdds0());
                spTexts[0].setText(StringUtils.isEmpty((CharSequence) match.getSp3()) ? "0%" : match.getSp3());
                spTexts[1].setText(StringUtils.isEmpty((CharSequence) match.getSp1()) ? "0%" : match.getSp1());
                spTexts[2].setText(StringUtils.isEmpty((CharSequence) match.getSp0()) ? "0%" : match.getSp0());
                // The hint appears in this panel only when ifTop is 0, while JclqMixBetAdapter
                // shows the hint in its row when ifTop is above 0.
                if (match.getIfTop() == 0 && !TextUtils.isEmpty(match.getHint())) {
                    hintLayout.setVisibility(View.VISIBLE);
                    hintText.setText(match.getHint());
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
