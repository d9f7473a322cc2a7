/*
 * Builds the digit-selection rows for P3D games and restores or exports their selections by rule
 * code. buildItemViews inflates or reuses one row per group. It sets each row's label from the
 * tail of the indicator array, shows or hides the omit column with the activity's flag, and
 * initializes each BetView from betItem. It ends by offering a one-time guide popup tracked in app
 * settings. Rule code 0 uses three panels of ten, rule code 1 uses two, and any other rule code
 * uses one.
 */
package com.netease.caipiao.szc.bet;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.popup.GuidePopup;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

/**
 * Bet page for P3D games. Omit display follows activity.showMissFlag rather than the bet
 * item. Selections are converted to and from a flat array of 30 flags.
 */
public class X3dBetPage extends BasePanel {

    X3dBetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        CharSequence[] indicatorTexts = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            indicatorTexts = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        hint2View.setVisibility(activity.randomEnabled? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);
        int[][] missNumbers = getMissNumbers();
        // Rows use the last groupCount labels. For example, with 3 labels and 2 groups the offset
        // is 1, so the rows show labels 1 and 2.
        int offset = indicatorTexts.length - groupCount;
        boolean supportMissNum = activity.showMissFlag;
        View itemView;
        for (int i = 0; i < groupCount; i++) {
            // When needsInflate is false, itemViews must already hold groupCount rows.
            if (needsInflate) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(itemView);
                itemViews[i] = itemView;
            } else {
                itemView = itemViews[i];
            }
            
            // Only the last row hides its view1 child.
            if (i == groupCount - 1) {
                View view = itemView.findViewById(R.id.view1);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            
            View indexView = itemView.findViewById(R.id.img_indicator);
            if (indexView != null) {
                indexView.setVisibility(supportMissNum? View.VISIBLE : View.GONE);
            }
            TextView hintView = (TextView) itemView.findViewById(R.id.hint);
            // A non-null hintTexts must have at least groupCount entries.
            if (hintTexts != null)
                hintView.setText(hintTexts[i]);
            else
                hintView.setVisibility(View.GONE);

            TextView indicator = (TextView) itemView.findViewById(R.id.choose_indicator);
            // A single group gets a fixed label instead of one from the array.
            if(groupCount == 1){
                indicator.setText("选号");
            }else{
                indicator.setText(indicatorTexts[i + offset]);
            }
            
            // Labels longer than one character are left-aligned, and single characters are
            // centered.
            if(indicator.getText().length() > 1){
                indicator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }else{
                indicator.setGravity(Gravity.CENTER);
            }
            
            if(supportMissNum){
                indexView.setOnClickListener(activity);
            }
            
            BetView panel = (BetView) itemView.findViewById(R.id.choose_panel);
            // ballStyle is a shared field, set to 0 for up to three groups and to 3 otherwise.
            ballStyle = groupCount <= 3? 0 : 3;
            ViewGroup parent = (ViewGroup) indicator.getParent();
            // The container's second child is both shown and hidden here, so a reused row follows
            // the current flag.
            parent.getChildAt(1).setVisibility(supportMissNum? View.VISIBLE : View.GONE);
            if(!supportMissNum){
                panel.setShowOmit(false);
            }else{
                // With no miss data, an empty row still turns the omit display on. Groups past the
                // end of missNumbers reuse row 0.
                if (missNumbers == null) {
                    panel.setShowOmit(true);
                    panel.setRowValues(new int[][]{new int[]{}});
                } else {
                    panel.setShowOmit(true);
                    if (i >= missNumbers.length)
                        panel.setRowValues(new int[][]{missNumbers[0]});
                    else
                        panel.setRowValues(new int[][]{missNumbers[i]});
                }
            }

            panel.setBallStyle(ballStyle);
            panel.initBalls(betItem.getChosenBalls(i),
                    betItem.getTotalBallCount(i));
            panel.setSelectListener(new BallChoiceListener(activity, i));
        }

        // Runs at the end of every build. The settings check inside limits the popup to builds
        // made before it has been shown once.
        showGuideHint();
    }

    private void showGuideHint() {
        Lottery appContext = (Lottery)activity.getApplication();
        int hint = appContext.getSettings().getInt("x3d_guide_hint");
        // The popup is placed relative to the reference button's screen rectangle: 205dp left of
        // its left edge and 40dp above its bottom edge.
        if (hint <= 0) {
            final View anchor = activity.findViewById(R.id.reference_button);
            final GuidePopup popup = new GuidePopup(activity);
            popup.setDimBackground(true);
            View v = View.inflate(activity, R.layout.x3d_guide_view, null);
            final Rect anchorRect = ViewUtils.getScreenRect(anchor);
            popup.addAtWithBackground(v, anchorRect.left - StringUtils.dipToPx(activity, 205), anchorRect.bottom - StringUtils.dipToPx(activity, 40), new ColorDrawable(0xAA000000));
            try {
                popup.show(activity.findViewById(R.id.reference_button));
                // The setting is written only after show returns. If show throws, the exception is
                // printed, the flag stays unset, and the popup is tried again on the next build.
                appContext.getSettings().putInt("x3d_guide_hint", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean[] getChosenStates() {
        if (LotteryType.isP3D(gameCode))  {
            boolean[] flags = new boolean[30];
            
            // Rule code 0 fills flags 0 to 29, rule code 1 fills flags 0 to 19, and any other rule
            // code fills flags 0 to 9. The remaining flags stay false.
            int panelCount = 1, colCount = 10;

            if (betItem.getRuleCode() == 0) {
                panelCount = 3;
            } else if (betItem.getRuleCode() == 1) {
                panelCount = 2;
            }

            BetView panel;
            for (int i = 0; i < panelCount; i++) {
                panel = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
                
                for (int j = 0; j < colCount; j++) {
                    flags[j + i * colCount] = panel.getCheckedStates().get(j);
                }
            }

            return flags;            
        } else {
            return null;
        }
    }

    @Override
    public void setChosenStates(boolean[] flags) {
        if (flags != null && LotteryType.isP3D(gameCode)) {
            int panelCount = 1, colCount = 10;        
            boolean needSpecial = false;
            
            if (betItem.getRuleCode() == 0) {
                panelCount = 3;
            } else if (betItem.getRuleCode() == 1) {
                panelCount = 2;
                needSpecial = true;
            }
            
            // An array shorter than panelCount times 10 is ignored entirely.
            if (flags.length >= panelCount * colCount) {
                BetView panel;
                
                for (int i = 0; i < panelCount; i++) {
                    panel = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
                    
                    for (int j = 0; j < colCount; j++) {
                        panel.setChecked(j, flags[j + i * colCount]);
                    }
                    
                    // onBallToggled(0) is called once per panel, after all ten of its balls are
                    // set.
                    panel.onBallToggled(0);
                }
                
                // For rule code 1 only, ball 0 of the first panel is checked and toggled again
                // after both panels are filled, when flags[0] is set.
                if (needSpecial && flags[0]) {
                    panel = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
                    panel.setChecked(0, true);
                    panel.onBallToggled(0);
                }
            }
        }
    }
    
    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        String[] texts = activity.getResources().getStringArray(R.array.x3d_jiajiang_desc);
        // Texts are indexed by rule code, and a rule code beyond the array hides the view. The
        // HTML joins the rule's text, the P3D bonus string in a colored font, and a fixed suffix.
        if(texts != null && texts.length > betItem.getRuleCode()){
            awardInfoView.setVisibility(View.VISIBLE);
            awardInfoView.setText(Html.fromHtml(texts[betItem.getRuleCode()] + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));
        }else{
            awardInfoView.setVisibility(View.GONE);
        }
    }

}
