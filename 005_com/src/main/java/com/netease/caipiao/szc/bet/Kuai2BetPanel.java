/*
 * Drives the bet page of a two-number quick game. It restyles the host activity, hosts a GL shake
 * animation, builds the ball rows for rule 0 and rule 1, and manages four quick-pick toggles and a
 * rule-picker popup. setupKuai2Views creates glView, but only when the game is "kuai2".
 * resumeAnimation, pauseAnimation and disposeGLView forward to glView and do nothing while it is
 * null. pauseAnimation, if a random shake was running, appends the animation's results to row 0.
 * The quick-pick toggles fill row 0 with fixed sets, and syncExtraToggles works back from row 0 to
 * the matching toggle. showRulePopup keeps its popup in ruleDialog so that resetSelection can
 * dismiss it.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.utils.Kuai2GLView;
import com.jalvatia.glsurfaceView.utils.ZPAnimationScreen;
import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.ReferencePopupHelper;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.K2BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 快2投注面板的控制
 * 包括GL动画以及几种玩法的控制
 */
public class Kuai2BetPanel extends BasePanel {

    Kuai2BetPanel(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    /**
     * glView stays null until setupKuai2Views runs for "kuai2". The animation methods below check
     * it before use.
     */
    public Kuai2GLView glView;
    /**
     * typeface is assigned only by setupKuai2Views. buildItemViews loads its own copy of the same
     * asset for each row.
     */
    public Typeface typeface;

    /**
     * Has an effect only when the bet item's game is "kuai2". Calling it twice would create and
     * add a second GL view.
     */
    public void setupKuai2Views() {
        if (("kuai2").equals(betItem.getGameEn())) {
            // The GL view gets its animation screen before it is laid over the whole content area.
            glView = new Kuai2GLView(activity); // 设置 GLSurfaceView
            ZPAnimationScreen sreen = new ZPAnimationScreen(glView);
            glView.setSrceen(sreen);
            activity.addContentView(glView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

            // When the shake animation stops, the listener posts message 0 to the activity's main
            // handler.
            glView.setOnStopListener(new Kuai2StopListener(this));

            // 设置快两主界面背景
            activity.findViewById(R.id.root).setBackgroundResource(
                    R.drawable.k2_betting_root_bg);
            activity.findViewById(R.id.scroll_area).setBackgroundResource(
                    R.drawable.k2_panel_bg);
            activity.findViewById(R.id.title_panel).setBackgroundResource(
                    R.drawable.k2_title_bg);
            activity.findViewById(R.id.ll_game).setBackgroundResource(
                    R.drawable.k2_ll_game_bg);
            activity.findViewById(R.id.btn_back).setBackgroundResource(
                    R.drawable.k2_ll_game_bg);
            activity.findViewById(R.id.help_button).setBackgroundResource(
                    R.drawable.k2_ll_game_bg);
            activity.findViewById(R.id.view2).setBackgroundResource(
                    R.drawable.k2_diliver);
            activity.findViewById(R.id.revenue_panel_view)
                    .setBackgroundResource(R.drawable.k2_revenue_bg);
            // From here on, every view is looked up by id in the activity, so each id must exist
            // in its layout or the call throws.
            activity.findViewById(R.id.driver).setVisibility(View.GONE);

            activity.findViewById(R.id.game).setBackgroundResource(
                    R.drawable.k2_ll_game_btn_bg);
            activity.findViewById(R.id.pay_panel_foot).setBackgroundResource(
                    R.drawable.k2_pay_panel_bg);
            activity.findViewById(R.id.clear).setBackgroundResource(
                    R.drawable.k2_btn_dark);
            activity.findViewById(R.id.buy_it).setBackgroundResource(
                    R.drawable.k3_btn_custom_yellow);

            // The hint2 view gets a shake icon with 4dp padding around it and a dedicated
            // background.
            View hintPanel = activity.findViewById(R.id.hint_panel);
            ((TextView) hintPanel.findViewById(R.id.hint2))
                    .setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
                            .getDrawable(R.drawable.k2_shake_icon), null, null,
                            null);
            ((TextView) hintPanel.findViewById(R.id.hint2))
                    .setCompoundDrawablePadding(StringUtils.dipToPx(activity, 4));
            hintPanel.findViewById(R.id.hint2).setPadding(StringUtils.dipToPx(activity, 4),
                    0, StringUtils.dipToPx(activity, 4), 0);
            hintPanel.findViewById(R.id.hint2)
                    .setBackgroundResource(R.drawable.k2_yaoyiyao_bg);
            ((TextView) activity.findViewById(R.id.tv_prize)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.tv_revenue)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.hint2)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.choose_hint)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.tv_extra_hint)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.tv_award_info)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.progress_text)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((TextView) activity.findViewById(R.id.failed_text)).setTextColor(activity
                    .getResources().getColor(R.color.white));
            ((Button) activity.findViewById(R.id.button1))
                    .setBackgroundResource(R.drawable.k3_btn_toggle_bg);
            ((Button) activity.findViewById(R.id.button1)).setTextColor(activity
                    .getResources().getColor(R.color.white));

            // The font is read from the app's assets. It throws if the file is absent.
            typeface = Typeface.createFromAsset(activity.getAssets(),
                    "BOOKMND.TTF");

            // The trend guide text turns white and loses all its compound drawables.
            activity.trendGuideView.setTextColor(activity
                    .getResources().getColor(R.color.white));
            activity.trendGuideView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void resumeAnimation() {
        if (("kuai2").equals(betItem.getGameEn())) {
            if (glView != null) {
                glView.onResume();
            }
        }
    }

    public void pauseAnimation() {
        if (("kuai2").equals(betItem.getGameEn())) {
            if (glView != null) {
                glView.onPause();
                // If a random shake was running when the view paused, the flag is cleared, then
                // order() is called and its RESULTS are read. The first circleNummber results are
                // appended to row 0's chosen balls, and the display is refreshed.
                if (activity.randomBetting) {
                    activity.randomBetting = false;
                    ZPAnimationScreen.order();
                    for (int i = 0; i < ZPAnimationScreen.circleNummber; i++) {
                        // Row 0 is not cleared first, so the results are added after any balls
                        // already chosen.
                        List<Integer> ini = betItem.getChosenBalls(0);
                        ini.add(Integer.valueOf(ZPAnimationScreen.RESULTS[i]));
                    }
                    activity.refreshChosenBalls();
                }
            }
        }
    }

    /**
     * Checks betItem for null first, so it can be called before a bet item is set.
     */
    public void disposeGLView() {
        if (null != betItem) {
            if (("kuai2").equals(betItem.getGameEn())) {
                if (glView != null) {
                    glView.disposed();
                }
            }
        }
    }

    /**
     * Set by showRulePopup and cleared by resetSelection. Only one popup is tracked at a time.
     */
    com.netease.caipiao.common.popup.NumberGridPopup ruleDialog = null;

    /**
     * Marks the bet item as random, closes the rule and statistics popups, and unchecks all four
     * quick-pick toggles. It then posts message 1 to the main handler and vibrates.
     */
    public void resetSelection() {
        betItem.isRandom = true;
        if (ruleDialog != null) {
            ruleDialog.dismiss();
            ruleDialog = null;
        }
        ReferencePopupHelper.dismissPopup(activity.statisticsDialog);

        ((ToggleButton) activity.findViewById(R.id.btn_k2_extra1)).setChecked(false);
        ((ToggleButton) activity.findViewById(R.id.btn_k2_extra2)).setChecked(false);
        ((ToggleButton) activity.findViewById(R.id.btn_k2_extra3)).setChecked(false);
        ((ToggleButton) activity.findViewById(R.id.btn_k2_extra4)).setChecked(false);
        activity.mainHandler.sendEmptyMessage(1);
        activity.vibrateRandom();
    }

    /**
     * Runs only for rule 0. All toggles are unchecked first, so at most one ends up checked.
     */
    public void syncExtraToggles() {
        if (betItem.getRuleCode() == 0) {
            for (int i = 0; i < extraButtonIds.length; i++) {
                ((ToggleButton) activity.findViewById(extraButtonIds[i])).setChecked(false);
            }
            // 选中的5个号都属于同一组时，勾选对应的快捷按钮
            if (betItem.getChosenBallCount(0) == 5) {
                ArrayList<Integer> chosenBalls = betItem.getChosenBalls(0);
                int initValue = getBallGroup(chosenBalls.get(0));
                boolean sameGroup = true;
                for (int i = 1; i < chosenBalls.size(); i++) {
                    if (initValue != getBallGroup(chosenBalls.get(i))) {
                        sameGroup = false;
                        break;
                    }
                }
                if (sameGroup) {
                    ((ToggleButton) activity.findViewById(extraButtonIds[initValue])).setChecked(true);
                }
            }
        }
    }

    /**
     * Maps a ball to a group index that lines up with extraButtonIds: even under 10 gives 0, odd
     * under 10 gives 1, even from 10 gives 2, anything else gives 3. For example, 7 gives 1 and 13
     * gives 3.
     */
    private int getBallGroup(int ball) {
        int result = -1;
        if (ball < 10 && ball % 2 == 0) {
            result = 0;
        } else if (ball < 10 && ball % 2 == 1) {
            result = 1;
        } else if (ball >= 10 && ball % 2 == 0) {
            result = 2;
        } else {
            result = 3;
        }
        return result;
    }

    /**
     * The order matters: index i is the toggle for group i in getBallGroup.
     */
    public int[] extraButtonIds = {R.id.btn_k2_extra1, R.id.btn_k2_extra2,
            R.id.btn_k2_extra3, R.id.btn_k2_extra4};

    /**
     * Returns true for any of the four quick-pick toggles and false for every other view, so the
     * caller can tell whether the click was handled. Each branch vibrates and empties row 0. If
     * the toggle is now checked, it fills a fixed five-ball set, refreshes the display, unchecks
     * every toggle and then rechecks this one, so only one stays on. If the toggle was just
     * unchecked, row 0 stays empty and the display is refreshed.
     */
    public boolean onExtraClick(View v) {
        boolean consumed = false;
        if (v.getId() == R.id.btn_k2_extra1) {
            activity.vibrateOnChoose();
            ArrayList<Integer> list = betItem.getChosenBalls(0);
            // Row 0 is cleared before the checked state is read, so unchecking a toggle also wipes
            // any manual picks.
            list.clear();

            if (((ToggleButton) v).isChecked()) {
                // Fills the even balls 0, 2, 4, 6, 8.
                for (int i = 0; i < 10; i += 2) {
                    list.add(Integer.valueOf(i));
                }
                activity.refreshChosenBalls();
                // The clicked toggle is unchecked along with the others, then set back on.
                for (int i = 0; i < extraButtonIds.length; i++) {
                    ((ToggleButton) activity.findViewById(extraButtonIds[i])).setChecked(false);
                }
                ((ToggleButton) v).setChecked(true);
                consumed = true;
            } else {
                activity.refreshChosenBalls();
                consumed = true;
            }
        } else if (v.getId() == R.id.btn_k2_extra2) {
            activity.vibrateOnChoose();
            ArrayList<Integer> list = betItem.getChosenBalls(0);
            list.clear();
            if (((ToggleButton) v).isChecked()) {
                // Fills the odd balls 1, 3, 5, 7, 9.
                for (int i = 1; i < 10; i += 2) {
                    list.add(Integer.valueOf(i));
                }
                activity.refreshChosenBalls();
                for (int i = 0; i < extraButtonIds.length; i++) {
                    ((ToggleButton) activity.findViewById(extraButtonIds[i])).setChecked(false);
                }
                ((ToggleButton) v).setChecked(true);
                consumed = true;
            } else {
                activity.refreshChosenBalls();
                consumed = true;
            }
        } else if (v.getId() == R.id.btn_k2_extra3) {
            activity.vibrateOnChoose();
            ArrayList<Integer> list = betItem.getChosenBalls(0);
            list.clear();

            if (((ToggleButton) v).isChecked()) {
                // Fills the even balls 10, 12, 14, 16, 18.
                for (int i = 10; i < 20; i += 2) {
                    list.add(Integer.valueOf(i));
                }
                activity.refreshChosenBalls();
                for (int i = 0; i < extraButtonIds.length; i++) {
                    ((ToggleButton) activity.findViewById(extraButtonIds[i])).setChecked(false);
                }
                ((ToggleButton) v).setChecked(true);
                consumed = true;
            } else {
                activity.refreshChosenBalls();
                consumed = true;
            }
        } else if (v.getId() == R.id.btn_k2_extra4) {
            activity.vibrateOnChoose();
            ArrayList<Integer> list = betItem.getChosenBalls(0);
            list.clear();
            if (((ToggleButton) v).isChecked()) {
                // Fills the odd balls 11, 13, 15, 17, 19.
                for (int i = 11; i < 20; i += 2) {
                    list.add(Integer.valueOf(i));
                }
                activity.refreshChosenBalls();
                for (int i = 0; i < extraButtonIds.length; i++) {
                    ((ToggleButton) activity.findViewById(extraButtonIds[i])).setChecked(false);
                }
                ((ToggleButton) v).setChecked(true);
                consumed = true;
            } else {
                activity.refreshChosenBalls();
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    protected void buildItemViews() {
        // betItem must be a K2BetItem, or the cast on the next line throws ClassCastException.
        ColorStateList colorBall = activity.getResources().getColorStateList(R.color.k2_ball_tc);
        K2BetItem k2 = (K2BetItem) betItem;

        hint2View.setPadding(StringUtils.dipToPx(activity, 4), 0, StringUtils.dipToPx(activity, 4), 0);
        hint2View.setOnClickListener(activity);

        if (hint2View != null) {
            hint2View.setVisibility(View.VISIBLE);
        }
        awardInfoView.setVisibility(View.VISIBLE);
        awardInfoView.setGravity(Gravity.LEFT);

        // The direct-bonus array must hold at least two values, the prizes for one hit and for two
        // hits.
        float[] directBonus = DynamicBonus.getInstance().getDirectBonus(
                gameCode);
        float defaultFirstPrize = directBonus[0];
        float defaultSecondPrize = directBonus[1];
        String[] jiajiangValues = DynamicBonus.getInstance()
                .getK2JiajiangBonusString(gameCode);

        String[] betWay = null;
        if (k2.getRuleCode() == 0) {

            // The default text is shown when the raised values are null or empty, or when both
            // equal the formatted defaults. Example: if the defaults format to "10" and "100" and
            // the raised values are "12" and "100", the first differs, so the raised-value text is
            // shown.
            if (jiajiangValues == null
                    || TextUtils.isEmpty(jiajiangValues[0])
                    || TextUtils.isEmpty(jiajiangValues[1])
                    || (jiajiangValues[0].equals(StringUtils
                    .formatFloat(defaultFirstPrize)) && jiajiangValues[1]
                    .equals(StringUtils.formatFloat(defaultSecondPrize)))) {
                awardInfoView.setText(Html
                        .fromHtml("<font color='#ffffff'><small>\t选2个号，中1个</small></font><font color='#f2a618'><small>"
                                + StringUtils.formatFloat(defaultFirstPrize)
                                + "元</small></font><font color='#ffffff'><small>，中2个</small></font><font color='#f2a618'><small>"
                                + StringUtils.formatFloat(defaultSecondPrize)
                                + "元</small></font>"));
            } else {
                // Under rule 0 the raised-value text breaks onto a second line before the two-hit
                // prize. The rule 1 version below stays on one line.
                awardInfoView.setText(Html
                        .fromHtml("<font color='#ffffff'><small>\t\t选2个号，中1个</small></font><font color='#f2a618'><small>"
                                + jiajiangValues[0]
                                + "元</small></font><font color='#ffffff'><small>，</small></font><br><font color='#ffffff'><small>中2个</small></font><font color='#f2a618'><small>"
                                + jiajiangValues[1]
                                + "元</small></font>"));
            }
            // Rule 0 puts 8dp vertical margins on hint2View. The cast needs hint2View to sit in a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (hint2View
                    .getLayoutParams());
            lp.topMargin = StringUtils.dipToPx(activity, 8);
            lp.bottomMargin = StringUtils.dipToPx(activity, 8);

            hint2View.setLayoutParams(lp);

        } else if (betItem.getRuleCode() == 1) {
            // Rule 1 moves the 8dp margins to the award line instead.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (awardInfoView
                    .getLayoutParams());
            lp.topMargin = StringUtils.dipToPx(activity, 8);
            lp.bottomMargin = StringUtils.dipToPx(activity, 8);
            awardInfoView.setLayoutParams(lp);

            if (jiajiangValues == null
                    || TextUtils.isEmpty(jiajiangValues[0])
                    || TextUtils.isEmpty(jiajiangValues[1])
                    || (jiajiangValues[0].equals(StringUtils
                    .formatFloat(defaultFirstPrize)) && jiajiangValues[1]
                    .equals(StringUtils.formatFloat(defaultSecondPrize)))) {
                awardInfoView.setText(Html
                        .fromHtml("<font color='#ffffff'><small>\t\t选2个号，中1个</small></font><font color='#f2a618'><small>"
                                + StringUtils.formatFloat(defaultFirstPrize)
                                + "元</small></font><font color='#ffffff'><small>，中2个</small></font><font color='#f2a618'><small>"
                                + StringUtils.formatFloat(defaultSecondPrize)
                                + "元</small></font>"));
            } else {
                awardInfoView.setText(Html
                        .fromHtml("<font color='#ffffff'><small>\t\t选2个号，中1个</small></font><font color='#f2a618'><small>"
                                + jiajiangValues[0]
                                + "元</small></font><font color='#ffffff'><small>，</small></font><font color='#ffffff'><small>中2个</small></font><font color='#f2a618'><small>"
                                + jiajiangValues[1]
                                + "元</small></font>"));
            }

            // Rule 1 turns off random picking, takes per-row hints from the bet item, labels the
            // two rows, and hides the shake hint. Because betWay has two entries, groupCount must
            // not exceed 2 here.
            activity.randomEnabled = false;
            hintTexts = ((K2BetItem) betItem).generateK2HintText();
            betWay = new String[]{"胆码", "拖码"};
            if (hint2View != null) {
                hint2View.setVisibility(View.GONE);
            }
        }

        // Rows are inflated or reused the same way as in the digital panel, so itemViews must be
        // filled already when needsInflate is false.
        for (int i = 0; i < groupCount; i++) {
            View itemView;
            if (needsInflate) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(itemView);
                itemViews[i] = itemView;
            } else {
                itemView = itemViews[i];
            }
            // Every row hides its separator here, and the layout must contain view1 because the
            // result is not null-checked.
            itemView.findViewById(R.id.view1).setVisibility(View.GONE);
            TextView hint = (TextView) itemView.findViewById(R.id.hint);
            // Hints are parsed as HTML. Under rule 1 they are left-aligned and white, overriding
            // the black set just before.
            if (hintTexts != null) {
                hint.setTextColor(Color.BLACK);
                hint.setText(Html.fromHtml(hintTexts[i].toString()));
                if (k2.getRuleCode() == 1) {
                    hint.setGravity(Gravity.LEFT);
                    hint.setTextColor(activity.getResources().getColor(R.color.white));
                }
                hint.setVisibility(View.VISIBLE);
            } else {
                // The minimum-count text is still written, but the hint stays hidden.
                hint.setText(activity
                        .getString(R.string.at_lease_choose)
                        + betItem.getMinimumCount(i)
                        + activity.getString(R.string.numbers));
                hint.setVisibility(View.GONE);
            }

            TextView k3HintText = (TextView) itemView
                    .findViewById(R.id.k3_hint_bet_way);

            // Row labels appear only when betWay is set, which happens only under rule 1. An empty
            // label hides its view.
            if (betWay != null) {
                if (!StringUtils.isEmpty(betWay[i])) {
                    k3HintText.setText(betWay[i]);
                    k3HintText.setVisibility(View.VISIBLE);
                } else {
                    k3HintText.setVisibility(View.GONE);
                }
            } else {
                k3HintText.setVisibility(View.GONE);
            }

            BetView ballLayout = (BetView) itemView
                    .findViewById(R.id.choose_panel);
            // The font asset is loaded again for each row, rather than reusing the typeface field.
            ballLayout.setTypeface(Typeface.createFromAsset(
                    activity.getAssets(), "BOOKMND.TTF"));
            // Ball style 8 with the game's own lottery type, text colours, ball text and a pair of
            // toggle drawables.
            ballLayout.setBallStyle(8);
            ballLayout.setLotteryType(k2.getGameEn(), k2.getRuleCode());
            ballLayout.setTextColorList(colorBall);
            ballLayout.setTextOnBall(K2BetItem.getTextOnBall());
            ballLayout.setBallResId(R.drawable.k2_btn_toggle_bg0,
                    R.drawable.k2_btn_toggle_bg1);
            ballLayout.initBalls(betItem.getChosenBalls(i),
                    betItem.getTotalBallCount(i));
            // The left label column is hidden for every row, so only the ball grid shows.
            View leftChooseIndicatorLinearLayout = (View) itemView.findViewById(
                    R.id.choose_indicator).getParent();
            leftChooseIndicatorLinearLayout.setVisibility(View.GONE);
            ballLayout.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }

        // Rule 0 appends the quick-pick panel after the rows, and the activity receives its button
        // clicks.
        if (k2.getRuleCode() == 0) {
            View extraPanel = View.inflate(activity, R.layout.betpanel_extra_k2, null);
            extraPanel.findViewById(R.id.btn_k2_extra1).setOnClickListener(activity);
            extraPanel.findViewById(R.id.btn_k2_extra2).setOnClickListener(activity);
            extraPanel.findViewById(R.id.btn_k2_extra3).setOnClickListener(activity);
            extraPanel.findViewById(R.id.btn_k2_extra4).setOnClickListener(activity);
            betPanelLayout.addView(extraPanel);
        }
    }

    /**
     * 弹出选择玩法的窗口
     */
    @Override
    public void showRulePopup(final View anchor) {
        // Runs the triangle rotation, logs the switch event and marks the game button as selected
        // before anything else, whether or not the popup opens.
        rotateTriangle(false);
        activity.eventTracker.addEvent("switch_betway", gameCode);
        ((View) activity.gameButton.getParent()).setSelected(true);
        activity.gameButton.setSelected(true);
        if (("kuai2").equals(betItem.getGameEn())) {
            activity.eventTracker.addEvent("kuai2",
                    activity.kuai2Events[3]);
        }
        // While a random shake is running, the popup is not created and only the steps above take
        // effect.
        if (!activity.randomBetting) {//没有在摇号

            ruleDialog = new com.netease.caipiao.common.popup.NumberGridPopup(activity);
            com.netease.caipiao.szc.adapter.GridCategoryAdapter adapter = new com.netease.caipiao.szc.adapter.GridCategoryAdapter(activity);

            // Section 0 of data must be a CharSequence array, as the cast below requires.
            List data = ((K2BetItem) betItem).generateK2RuleChoices();
            String[] categories = ((K2BetItem) betItem).generateK2RuleChoicesCategory();
            adapter.setData(data, categories);

            // Rules with extra awards are highlighted only when at least one exists.
            List<Integer> highlight = activity.getMoreAwardRules();
            if (highlight.size() > 0) {
                adapter.setHighlighted(highlight);
            }

            // Turns the flat rule code into a section and an item. Example: if section 0 holds 2
            // rules and the code is 3, the popup preselects section 1, item 1.
            int selectedSection = 0;
            int selectedItem = betItem.getRuleCode();
            if (selectedItem < ((CharSequence[]) data.get(0)).length) {
                selectedSection = 0;
            } else {
                selectedSection = 1;
                selectedItem -= ((CharSequence[]) data.get(0)).length;
            }

            ruleDialog.setPreselected(selectedSection, selectedItem);
            ruleDialog.setGameType(gameCode);

            ruleDialog.setTextSize(14.0F);
            ruleDialog.setTextColor(activity.getResources().getColorStateList(
                    R.color.k3_title_button));
            ruleDialog.setDataSource(adapter);
            ruleDialog.setBackground(R.drawable.k2_panel_bg);
            ruleDialog.setSeparator(R.color.black);
            // The item and dismiss listeners are attached after show(), and both are built around
            // this panel.
            ruleDialog.show(anchor);

            ruleDialog.setItemListener(new Kuai2RuleChangeListener(this, adapter));
            ruleDialog.setDismissListener(new DeselectListener(this));

        }

    }
}
