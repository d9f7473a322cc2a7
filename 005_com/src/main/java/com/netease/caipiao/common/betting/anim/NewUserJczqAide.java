/*
 * Football aide that proposes a two-match bet. newRandomItem takes one match from the first match
 * day, preferring hot matches when that day has any, and a second different match from the whole
 * list, presetting each to an outcome picked from its SPF odds. createAideView inflates two rows
 * of three toggles bound to those matches, and each click rewrites the item's choice and rebinds
 * its row. getRuleText recomputes the maximum award and registers an observer that calls bindRule
 * on later item changes. There is no animation, so startAnim and stopAnim do nothing.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.MatchPicker;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class NewUserJczqAide extends BaseBetView {
    private View aideView;

    public NewUserJczqAide(Context context, BetItem betItem, NewUserAideLottery lottery, OnBetItemsSelectedListener listener, List<MatchInfo> matches) {
        super(context, betItem, lottery, listener, matches);
    }

    @Override
    public void startAnim() {
        // do nothing
    }

    @Override
    public void stopAnim() {
        // do nothing
    }

    @Override
    protected View createBettingView() {
        // The view is rebuilt on each call and kept in aideView so fillBalls can replace it.
        aideView = createAideView();
        return aideView;
    }

    @Override
    protected void fillBalls() {
        // Rebuilds both rows from the current item and swaps the new view into the container.
        aideView = createAideView();
        replaceContent(aideView);
    }

    @Override
    protected View createAnimView() {
        return null;
    }

    @Override
    protected String getAwardText() {
        String awardStr = null;
        // A zero award amount yields null instead of a sentence with zero in it.
        if (lottery.getAwardAmount() != 0) {
            awardStr = String.format(context.getString(R.string.weekly_n_persons_award), StringUtils.formatAmount(lottery.getAwardAmount()));
        }
        return awardStr;
    }

    @Override
    protected String getRuleText() {
        String ruleStr = null;
        if (betItem instanceof SportsBetItem) {
            SportsBetItem item = (SportsBetItem) betItem;
            item.unRegisterAll();
            item.initClearances();
            // Any exception from the award calculation is swallowed, so the rule text is still
            // built from whatever getMaxAdward then returns.
            try {
                item.calculateAdward();
            } catch (Exception e) {
            }
            ruleStr = String.format(context.getString(R.string.xzs_rule_jczq), StringUtils.formatMoney((double) item.getMaxAdward()));
            // The observer calls bindRule on data changes, so choices made through the toggles
            // refresh the rule text.
            DataSetObserver observer = new AideDataObserver(this);
            item.registerDataSetObserver(observer);
        }
        return ruleStr;
    }

    @Override
    protected String getBonusText() {
        return null;
    }

    @Override
    protected BetItem newRandomItem() {
        // Fewer than two matches cannot form a pair, so null is returned and no item is built or
        // changed.
        if (matches.size() < 2) {
            return null;
        }
        // The existing item is reused and changed in place; a new one is created through the
        // factory only when none exists.
        if (null == betItem) {
            betItem = BetItemFactory.getInstance().create("jczq");
        }
        SportsBetItem item = (SportsBetItem) betItem;
        item.setRuleCode(0);
        List<MatchInfo> chosen = new ArrayList<MatchInfo>();
        List<MatchInfo> theDayMatches = new ArrayList<MatchInfo>();
        // The first match's day sets the day for the first pick. For example, with matches on days
        // A, A and B, only the two A matches qualify.
        String matchday = matches.get(0).getMatchDay();
        for (MatchInfo matchInfo : matches) {
            if (matchday.equals(matchInfo.getMatchDay())) {
                theDayMatches.add(matchInfo);
            }
        }
        boolean hasHotMatch = false;
        for (MatchInfo matchInfo : theDayMatches) {
            if (matchInfo.isIfHotMatch()) {
                hasHotMatch = true;
                break;
            }
        }
        // If any match that day is hot, the non-hot ones are removed, walking backwards so each
        // removal leaves the indices still to be visited unchanged.
        if (hasHotMatch) {
            for (int i = theDayMatches.size() - 1; i > -1; i--) {
                MatchInfo matchInfo = theDayMatches.get(i);
                if (!matchInfo.isIfHotMatch()) {
                    theDayMatches.remove(i);
                }
            }
        }
        int index;
        MatchInfo m1;
        MatchInfo m2;
        // Math.random() is below 1, so the index stays within 0..size-1. For example, 0.7 with 3
        // matches gives index 2.
        index = (int) (Math.random() * theDayMatches.size());
        m1 = theDayMatches.get(index);
        // The second match may come from any day and is redrawn until it is not equal to the
        // first.
        index = (int) (Math.random() * matches.size());
        m2 = matches.get(index);
        while (m1.equals(m2)) {
            index = (int) (Math.random() * matches.size());
            m2 = matches.get(index);
        }

        chosen.add(m1);
        chosen.add(m2);
        item.setChosenMatches(chosen);
        // Earlier choices are cleared, then each chosen match is preset to the index
        // MatchPicker.indexOfMinOdds returns for its SPF odds.
        item.getChosen().clear();
        for (MatchInfo matchInfo : chosen) {
            item.setChosenNoMatterWhat(matchInfo, MatchPicker.indexOfMinOdds(matchInfo.getSpSPF()));
        }

        return item;
    }

    /**
     * Binds one match row. Child 0 is skipped, so children 1..3 map to options 0..2. The toggle
     * whose index equals the match's first chosen value is checked, and every toggle gets a
     * listener that updates the choice and calls back here.
     */
    void bindChoices(final SportsBetItem item, final MatchInfo matchInfo, View vs) {
        ViewGroup ll = (ViewGroup) vs;
        for (int i = 0; i < 3; i++) {
            ToggleButton tb = (ToggleButton) ll.getChildAt(i + 1);
            tb.setTextOff(Html.fromHtml(buildOptionHtml(matchInfo, i, false)));
            tb.setTextOn(Html.fromHtml(buildOptionHtml(matchInfo, i, true)));
            // Expects the match to already hold at least one choice, read as an Integer.
            boolean checked = (((Integer) item.getChosenNoMatterWhat(matchInfo).get(0)).intValue() == i);
            tb.setChecked(checked);
            tb.setOnClickListener(new MatchChoiceClickListener(this, i, item, matchInfo, vs));
        }
    }

    /**
     * Builds two lines of HTML: the home team, VS or the road team above the spf_bet label for
     * that index. Checked options are all white. Unchecked ones show team names in #C33F51 for hot
     * matches, otherwise in black, and labels in #8A765A. An index outside 0..2 gives an empty
     * string.
     */
    private String buildOptionHtml(final MatchInfo matchInfo, int index, boolean checked) {
        StringBuilder sb = new StringBuilder();
        CharSequence[] options = context.getResources().getTextArray(R.array.spf_bet);
        String teamColor = "'#000000'";
        if (matchInfo.isIfHotMatch())
            teamColor = "'#C33F51'";
        if (index == 0) {
            if (checked) {
                sb.append("<font color='#ffffff'>");
                sb.append(matchInfo.getHomeTeam() + "<br/>");
                sb.append(options[index] + "</font>");
            } else {
                sb.append("<font color=" + teamColor + ">");
                sb.append(matchInfo.getHomeTeam() + "</font>");
                sb.append("<br/>");
                sb.append("<font color='#8A765A'>");
                sb.append(options[index] + "</font>");
            }
        } else if (index == 1) {
            if (checked) {
                sb.append("<font color='#ffffff'>");
                sb.append("VS" + "<br/>");
                sb.append(options[index] + "</font>");
            } else {
                sb.append("<font color='#000000'>");
                sb.append("VS</font>");
                sb.append("<br/>");
                sb.append("<font color='#8A765A'>");
                sb.append(options[index] + "</font>");
            }
        } else if (index == 2) {
            if (checked) {
                sb.append("<font color='#ffffff'>");
                sb.append(matchInfo.getRoadTeam() + "<br/>");
                sb.append(options[index] + "</font>");
            } else {
                sb.append("<font color=" + teamColor + ">");
                sb.append(matchInfo.getRoadTeam() + "</font><br/>");
                sb.append("<font color='#8A765A'>");
                sb.append(options[index] + "</font>");
            }
        }
        return sb.toString();
    }

    private View createAideView() {
        View aideView;
        // A non-sports item, including null, gets a plain notice instead of match rows.
        if (betItem instanceof SportsBetItem) {
            final SportsBetItem item = (SportsBetItem) betItem;
            aideView = LayoutInflater.from(context).inflate(R.layout.new_user_aide_jczq, container, false);
            // Children 0 and 1 of the inflated layout hold the rows for the first and second
            // chosen match, so the item must have two chosen matches.
            MatchInfo m1 = (MatchInfo) item.getChosenMatches().get(0);
            bindChoices(item, m1, ((ViewGroup) aideView).getChildAt(0));

            MatchInfo m2 = (MatchInfo) item.getChosenMatches().get(1);
            bindChoices(item, m2, ((ViewGroup) aideView).getChildAt(1));
            bindRule();
        } else {
            TextView noticeView = new TextView(context);
            noticeView.setText(R.string.no_matches_today);
            aideView = noticeView;
        }
        return aideView;
    }
}
