/*
 * Fills the KL8 ball area. Each group gets a row with a random button, a ball colour taken by
 * group index (red for group 0, blue for group 1), its own miss row and a BallChoiceListener that
 * carries the group index. The award line reads a per-rule description from resources and appends
 * the jiajiang bonus from DynamicBonus.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.Objects;

public class Kl8BetPanel extends BasePanel {

    Kl8BetPanel(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    /**
     * Runs from rebuildPanel after itemViews and needsInflate are set. Miss data is looked up once
     * and then applied to every row.
     */
    @Override
    protected void buildItemViews() {
        // Both arrays have two entries indexed by group, so rows exist only for groups 0 and 1.
        int[] imageIds = new int[]{R.drawable.btn_ball_red, R.drawable.btn_ball_blue};
        ColorStateList[] textColors = new ColorStateList[]{activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color), activity.getResources().getColorStateList(R.color.choosable_blue_ball_text_color)};
        ballStyle = 2;
        int[][] missLines2;
        HotColdKeys listener = AppState.getInstance().getDataListener(gameCode);

        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);
        int[][] missLines = null;
        // Same period check as BasePanel.getMissNumbers. The flag is passed on so a stale period
        // shows an empty miss row rather than old data.
        boolean validPeriod = !StringUtils.isEmpty(lastPeriod) && listener != null && lastPeriod.equals(listener.maxKey) && listener.dataCache != null;
        if (validPeriod) {
            missLines = listener.dataCache.get(AwardDisplayUtil.getRuleKey(betItem));
        }
        missLines2 = missLines;

        for (int i = 0; i < groupCount; i++) {
            View item;
            // New rows are inflated only when rebuildPanel recreated itemViews; otherwise the rows
            // from the previous build are reused.
            if (needsInflate) {
                item = LayoutInflater.from(activity).inflate(R.layout.bet_item_with_random_button, null);
                betPanelLayout.addView(item);
                itemViews[i] = item;

                // The last row hides its separator. This happens only at inflate time, because
                // reused rows keep their earlier state.
                if (i == groupCount - 1) {
                    View splitView = item.findViewById(R.id.split);
                    if (splitView != null) {
                        splitView.setVisibility(View.GONE);
                    }
                }

                if (i == 0 && activity.randomEnabled) {
                    View hint2 = item.findViewById(R.id.hint2);
                    hint2.setOnClickListener(activity);
                    if (hint2 != null) {
                        hint2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                item = itemViews[i];
            }
            // Every pass hides each row's own hint and hint2. The random trigger actually shown is
            // the panel-level hint2View, which is visible while randomEnabled is set.
            TextView hint = (TextView) item.findViewById(R.id.hint);
            View textView = item.findViewById(R.id.hint2);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            hint.setVisibility(View.GONE);
            hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
            hint2View.setOnClickListener(activity);
            if (i == 0 && activity.randomEnabled) {
                hint.setGravity(Gravity.RIGHT);
            } else {
                hint.setGravity(Gravity.LEFT);
            }
            BetView betView = (BetView) item.findViewById(R.id.choose_panel);
            // Each row is passed its own group index, so it shows its own miss row.
            applyMissToView(betView, i, missLines2, validPeriod);
            betView.setBallStyle(ballStyle);
            betView.setTextColorList(textColors[i]);
            betView.setBallResId(imageIds[i]);
            // Restores the group's already chosen balls out of its total ball count.
            betView.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            // The group index i tells the activity which group a tapped ball belongs to.
            betView.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }
        // Saves the current miss toggle for this game each time the rows are built.
        saveMissTag();
    }

    /**
     * The description comes from a resource array indexed by rule code, so rule code 3 needs at
     * least 4 entries; a shorter array hides the line. The bonus amount is coloured and followed
     * by the yuan unit.
     */
    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        String[] infos = activity.getResources().getStringArray(R.array.kl8_jiajiang_desc);
        if (infos != null && infos.length > betItem.getRuleCode()) {
            awardInfoView.setVisibility(View.VISIBLE);
            awardInfoView.setText(Html.fromHtml(infos[betItem.getRuleCode()] + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));
        } else {
            awardInfoView.setVisibility(View.GONE);
        }
    }

}
