/*
 * Fills the expandable info panel of a single-bet row, but only for bet types 1 and 2. Any other
 * type hides an existing panel even when the match asks for info. The bet type picks the ball icon
 * beside the livescore text and the arguments given to the adapter's history and recent
 * formatters. toggleInfo flips the match's show-info flag, rebinds with the stored arguments and
 * asks the adapter to show the panel.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.MatchInfo;

public class SingleInfoPanel implements InfoPanel {
    View infoView;
    ViewStub infoStub;
    TextView historyText;
    TextView recentText;
    TextView hintText;
    View hintLayout;
    View historyLayout;
    View recentLayout;
    TextView goToLivescoreText;
    ItemPosition position;
    MatchInfo matchInfo;
    View.OnClickListener clickListener;
    int betType;

    View betLine;
    TextView[] betViews = new TextView[2];

    final SportsMatchAdapter adapter;

    public SingleInfoPanel(SportsMatchAdapter adapter, ViewStub stub) {
        super();
        this.adapter = adapter;
        infoStub = stub;
    }

    /**
     * Only types 1 and 2 get a panel; for example, type 3 stays hidden and keeps the arrow
     * pointing down in toggleInfo.
     */
    private boolean isSupportedType(int betType) {
        return betType == 1 || betType == 2;
    }

    /**
     * Type 1 gets ball_lq, and every other type, in practice 2, gets ball_zq.
     */
    private int getBallIcon(int betType) {
        return betType == 1 ? R.drawable.ball_lq : R.drawable.ball_zq;
    }

    /**
     * Stores every argument for toggleInfo, then shows and fills the panel only when the type is
     * supported and the match wants info.
     */
    void bind(View.OnClickListener listener, ItemPosition pos, MatchInfo match, int betType) {
        this.clickListener = listener;
        this.position = pos;
        this.matchInfo = match;
        this.betType = betType;

        if (isSupportedType(betType) && match.isShowInfo()) {
            // Inflated once; later binds reuse these lookups. Only two bet counters are looked up,
            // matching the count of 2 passed below.
            if (infoView == null && infoStub != null) {
                infoView = infoStub.inflate();
                historyText = (TextView) infoView.findViewById(R.id.tv_history);
                recentText = (TextView) infoView.findViewById(R.id.tv_recent);
                hintText = (TextView) infoView.findViewById(R.id.tv_recomment_hint);
                hintLayout = infoView.findViewById(R.id.hint_layout);
                historyLayout = infoView.findViewById(R.id.history_layout);
                recentLayout = infoView.findViewById(R.id.recent_layout);
                betLine = infoView.findViewById(R.id.bet_line);

                historyText = (TextView) infoView.findViewById(R.id.tv_history);
                recentText = (TextView) infoView.findViewById(R.id.tv_recent);
                hintText = (TextView) infoView.findViewById(R.id.tv_recomment_hint);
                goToLivescoreText = (TextView) infoView.findViewById(R.id.tv_goto_livescore);

                betLine.setVisibility(View.VISIBLE);
                betViews[0] = (TextView) infoView.findViewById(R.id.tv_bet3);
                betViews[1] = (TextView) infoView.findViewById(R.id.tv_bet1);
            }

            infoView.setVisibility(View.VISIBLE);
            infoView.setTag(pos);
            infoView.setOnClickListener(listener);

            // The hint shows in the panel only for non-top matches that have one.
            if (match.getIfTop() == 0 && !TextUtils.isEmpty(match.getHint())) {
                hintLayout.setVisibility(View.VISIBLE);
                hintText.setText(match.getHint());
            } else {
                hintLayout.setVisibility(View.GONE);
            }

            // Type 1 passes true here and 2 to setRecentText; type 2 passes false and 3.
            adapter.setHistoryText(match, historyText, betType == 1);
            adapter.setRecentText(match, recentText, betType == 1 ? 2 : 3);
            adapter.setBetCounterTexts(match, betViews, 2);
            // Set on every bind, because the bet type can differ between binds.
            goToLivescoreText.setCompoundDrawablesWithIntrinsicBounds(getBallIcon(betType), 0, 0, 0);
        } else {
            if (infoView != null) {
                // Clears the click listener as well as hiding the panel.
                infoView.setOnClickListener(null);
                infoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toggleInfo(TextView v) {
        // Must be read before bind, which may inflate the panel.
        boolean notExist = (infoView == null);
        matchInfo.setShowInfo(!matchInfo.isShowInfo());
        bind(clickListener, position, matchInfo, betType);
        // The arrow points up only when the panel can show: a supported type with show-info on.
        v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, isSupportedType(betType) && matchInfo.isShowInfo() ?
                R.drawable.triangle_up_icon : R.drawable.triangle_down_icon);
        adapter.postDelayedShow(infoView, notExist);
    }
}
