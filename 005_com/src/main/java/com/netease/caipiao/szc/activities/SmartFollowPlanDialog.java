/*
 * Builds and runs a dialog for choosing a smart follow plan of one of three kinds: one target
 * profit rate, two rates split at a given period, or a target bonus. The constructor inflates the
 * layout and wires each field to a clamping TextWatcher and each radio to this class. show loads
 * an existing SmartFollowPlan and the caps. On confirm, savePlan writes the fields back into that
 * same plan object before it goes to the SmartFollowPlanListener. The step buttons only change the
 * text by one; the watchers clamp the result.
 */
package com.netease.caipiao.szc.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.types.SmartFollowPlan;

class SmartFollowPlanDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    
    /**
     * Notified with the edited plan on confirm; when null, confirming only writes the fields into
     * the plan.
     */
    SmartFollowPlanListener listener;
    
    /**
     * Set by show when it is given a non-null plan; savePlan edits this same object in place
     * rather than creating a new one.
     */
    SmartFollowPlan plan;    //the old plan to show
    
    Context context;
    /**
     * Built once in the constructor and reused for every show; cancel hides it and keeps its views
     * and their text.
     */
    Dialog dialog;  //弹出对话框的基本控件
    
    //方案界面
    TextView periodAddButton;
    TextView periodSubButton;
    TextView timesStartSubButton;
    TextView timesStartAddButton;
    
    /**
     * Follow period count and starting multiple, shared by all three plan types.
     */
    EditText followPeriodText;
    EditText timesStartText;
    
    /**
     * Inputs per plan type: profitRateText for the single-rate plan, the three first/second boxes
     * for the two-rate plan, profitBonusText for the bonus plan; rates are typed as whole
     * percentages.
     */
    EditText profitRateText;
    EditText profitRateFirstPeriodText;
    EditText profitRateFirstRateText;
    EditText profitRateSecondRateText;
    EditText profitBonusText;
    
    /**
     * Kept mutually exclusive by hand in onCheckedChanged: checking one clears the other two and
     * enables only its own inputs.
     */
    RadioButton profitRatePlanRadio;
    RadioButton profitRateSecondPlanRadio;
    RadioButton profitBonusPlanRadio;
    
    //选择按钮
    Button cancelButton;
    Button yesButton;
    
    /**
     * Both caps are set again on each show call and are read by the watchers while the user types.
     */
    int maxPeriod;      //允许的最大跟单期数
    int maxStartTimes;  //允许的最大起始倍数
    
    /**
     * All views and listeners are wired once here; nothing is displayed until show is called.
     */
    SmartFollowPlanDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout size from XML is not applied; the
        // window size is set explicitly at the end of the constructor.
        View view = inflater.inflate(R.layout.smart_follow_plan_popup, null);
        dialog.setContentView(view);
        
        periodAddButton = (TextView) view.findViewById(R.id.period_add);
        periodSubButton = (TextView) view.findViewById(R.id.period_sub);
        timesStartSubButton = (TextView) view.findViewById(R.id.times_start_sub);
        timesStartAddButton = (TextView) view.findViewById(R.id.times_start_add);
        
        periodAddButton.setOnClickListener(this);
        periodSubButton.setOnClickListener(this);
        timesStartSubButton.setOnClickListener(this);
        timesStartAddButton.setOnClickListener(this);
        
        followPeriodText = (EditText) view.findViewById(R.id.follow_period_tv);
        timesStartText = (EditText) view.findViewById(R.id.times_start_tv);
        profitRateText = (EditText) view.findViewById(R.id.profit_rate_tv);
        profitRateFirstPeriodText = (EditText) view.findViewById(R.id.profit_rate_first_period_tv);
        profitRateFirstRateText = (EditText) view.findViewById(R.id.profit_rate_first_rate_tv);
        profitRateSecondRateText = (EditText) view.findViewById(R.id.profit_rate_second_rate_tv);
        profitBonusText = (EditText) view.findViewById(R.id.profit_bonus_tv);
        
        //输入框获得焦点时全选
        followPeriodText.setSelectAllOnFocus(true);
        timesStartText.setSelectAllOnFocus(true);
        profitRateText.setSelectAllOnFocus(true);
        profitRateFirstPeriodText.setSelectAllOnFocus(true);
        profitRateFirstRateText.setSelectAllOnFocus(true);
        profitRateSecondRateText.setSelectAllOnFocus(true);
        profitBonusText.setSelectAllOnFocus(true);
        
        // Each watcher rewrites only its own field; of the five RateTextWatchers, only the one on
        // profitRateFirstPeriodText is capped by the follow period instead of maxStartTimes.
        followPeriodText.addTextChangedListener(new PeriodTextWatcher(this));
        timesStartText.addTextChangedListener(new TimesStartTextWatcher(this));
        profitRateText.addTextChangedListener(new RateTextWatcher(this, profitRateText, false));
        profitRateFirstPeriodText.addTextChangedListener(new RateTextWatcher(this, profitRateFirstPeriodText, true));
        profitRateFirstRateText.addTextChangedListener(new RateTextWatcher(this, profitRateFirstRateText, false));
        profitRateSecondRateText.addTextChangedListener(new RateTextWatcher(this, profitRateSecondRateText, false));
        profitBonusText.addTextChangedListener(new RateTextWatcher(this, profitBonusText, false));
        
        profitRatePlanRadio = (RadioButton) view.findViewById(R.id.profit_rate_plan);
        profitRateSecondPlanRadio = (RadioButton) view.findViewById(R.id.profit_rate_second_plan);
        profitBonusPlanRadio = (RadioButton) view.findViewById(R.id.profit_bonus_plan);
        
        // All three radios report to this class so that checking one can uncheck the others and
        // switch which inputs are enabled.
        profitBonusPlanRadio.setOnCheckedChangeListener(this);
        profitRatePlanRadio.setOnCheckedChangeListener(this);
        profitRateSecondPlanRadio.setOnCheckedChangeListener(this);
        
        cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        yesButton = (Button) view.findViewById(R.id.bt_yes);
        
        cancelButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        
        //大小自适应
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, if dipToPx gives 60 pixels for 20dip, a screen 1080 pixels wide yields a
        // dialog 1020 pixels wide.
        lp.width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - StringUtils.dipToPx(context, 20);    //弹出框宽度为屏幕宽度减去20dip
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Height wraps its content, so the dialog grows to fit its rows and sits in the screen's
        // center.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }
    
    /**
     * The caps are stored first because the setText calls below already run the watchers, which
     * read maxPeriod and maxStartTimes.
     */
    public void show(SmartFollowPlan plan, int maxPeriod, int maxStartTimes) {
        this.maxPeriod = maxPeriod;
        this.maxStartTimes = maxStartTimes;
        //恢复显示前一次的缺省计划
        if (plan != null) {
            this.plan = plan;
            if (plan.getType() == 0) {
                profitRatePlanRadio.setChecked(true);
                // Rates are kept as fractions and shown as whole percentages; the int cast drops
                // any fraction, so 0.5 shows as 50 and 0.257 as 25.
                int percent = (int)(plan.getTargetRate() * 100);
                profitRateText.setText("" + percent);
            } else if (plan.getType() == 1) {
                profitRateSecondPlanRadio.setChecked(true);
                int percent1 = (int)(plan.getTargetRate() * 100);
                int percent2 = (int)(plan.getSecondTargetRate() * 100);
                // The two-rate plan's split period is read from getSecondPeriod into the
                // first-period box.
                profitRateFirstPeriodText.setText("" + plan.getSecondPeriod());
                profitRateFirstRateText.setText("" + percent1);
                profitRateSecondRateText.setText("" + percent2);
            } else if (plan.getType() == 2) {
                profitBonusPlanRadio.setChecked(true);
                profitBonusText.setText("" + plan.getTargetBonus());
            }
            // Loaded for every plan type; these setText calls run the clamping watchers against
            // the caps stored above.
            followPeriodText.setText("" + plan.getPeriodCount());
            timesStartText.setText("" + plan.getStartTimes());
            // A plan whose type is not 0, 1 or 2 still reaches here, showing the shared fields
            // with the radios left as they were.
            dialog.show();
        }
    }
    
    /**
     * Only the listener set at the moment of confirming is notified.
     */
    public void setListener(SmartFollowPlanListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Logs smartFollowEvents entry 0 and closes without writing into the plan; the typed text
        // stays in the reused views.
        case R.id.bt_cancel:
            SmartFollowBetActivity.eventReporter.addEvent(
                    "smart_follow", 
                    SmartFollowBetActivity.smartFollowEvents[0]);
            dialog.cancel();
            break;
        // Confirm logs entry 3, copies the fields into plan, hands that same object to the
        // listener, then closes.
        case R.id.bt_yes:
            SmartFollowBetActivity.eventReporter.addEvent(
                    "smart_follow", 
                    SmartFollowBetActivity.smartFollowEvents[3]);
            // 设置用户选择的智能跟单方案
            savePlan();
            // Without a listener the confirmed values stay only in the plan object.
            if (listener != null) {
                listener.onPlanSelected(plan);
            }
            dialog.cancel();
            break;
        case R.id.period_sub: {
            // Steps by one from the parsed text: "1" minus one gives "0", which PeriodTextWatcher
            // raises back to 1, and stepping past maxPeriod is likewise pulled back.
            int currPeriod = StringUtils.toInt(followPeriodText.getText().toString()) - 1;
            followPeriodText.setText("" + currPeriod);
            int pos = followPeriodText.getText().toString().length();
            followPeriodText.setSelection(pos);
        }
        break;
        case R.id.period_add: {
            int currPeriod = StringUtils.toInt(followPeriodText.getText().toString()) + 1;
            followPeriodText.setText("" + currPeriod);
            int pos = followPeriodText.getText().toString().length();
            followPeriodText.setSelection(pos);
        }
        break;
        case R.id.times_start_sub: {
            // Same stepping for the starting multiple; TimesStartTextWatcher keeps it within 1 to
            // maxStartTimes.
            int currTimes = StringUtils.toInt(timesStartText.getText().toString()) - 1;
            timesStartText.setText("" + currTimes);
            int pos = timesStartText.getText().toString().length();
            timesStartText.setSelection(pos);
        }
        break;
        case R.id.times_start_add: {
            int currTimes = StringUtils.toInt(timesStartText.getText().toString()) + 1;
            timesStartText.setText("" + currTimes);
            int pos = timesStartText.getText().toString().length();
            timesStartText.setSelection(pos);
        }
        break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; the group is kept consistent by acting only on the radio that
        // became checked.
        if (isChecked) {
            if (buttonView.getId() == R.id.profit_rate_plan) {
                // Unchecking the others calls this method again with isChecked false, which
                // returns at once, so there is no loop.
                profitRateSecondPlanRadio.setChecked(false);
                profitBonusPlanRadio.setChecked(false);
                profitRateText.setEnabled(true);
                profitRateFirstPeriodText.setEnabled(false);
                profitRateFirstRateText.setEnabled(false);
                profitRateSecondRateText.setEnabled(false);
                profitBonusText.setEnabled(false);
            } else if (buttonView.getId() == R.id.profit_rate_second_plan) {
                profitRatePlanRadio.setChecked(false);
                profitBonusPlanRadio.setChecked(false);
                profitRateText.setEnabled(false);
                profitRateFirstPeriodText.setEnabled(true);
                profitRateFirstRateText.setEnabled(true);
                profitRateSecondRateText.setEnabled(true);
                profitBonusText.setEnabled(false);
            } else if (buttonView.getId() == R.id.profit_bonus_plan) {
                profitRatePlanRadio.setChecked(false);
                profitRateSecondPlanRadio.setChecked(false);
                profitRateText.setEnabled(false);
                profitRateFirstPeriodText.setEnabled(false);
                profitRateFirstRateText.setEnabled(false);
                profitRateSecondRateText.setEnabled(false);
                profitBonusText.setEnabled(true);
            }
        }
    }
    
    /** 设置用户选择的智能跟单方案 */
    private void savePlan() {
        // Exactly one branch runs, chosen by the checked radio; with none checked the plan is left
        // unchanged and nothing is logged. Each branch sets the type, then fills every field from
        // its box or from a default when the box is empty.
        if (profitRatePlanRadio.isChecked()) {
            plan.setType(0);
            // 期格式校验
            if (TextUtils.isEmpty(followPeriodText.getText().toString())) {
                // An empty period box defaults to maxPeriod capped at 10: with maxPeriod 6 it
                // stays 6, with 30 it becomes 10.
                plan.setPeriodCount(maxPeriod <= 10 ? maxPeriod : 10);
            } else {
                int periodCount = StringUtils.toInt(followPeriodText.getText().toString());
                plan.setPeriodCount(periodCount);
            }
            // 起始倍数校验
            if (TextUtils.isEmpty(timesStartText.getText().toString())) {
                // An empty starting multiple defaults to 1.
                plan.setStartTimes(1);
            } else {
                int startTimes = StringUtils.toInt(timesStartText.getText().toString());
                plan.setStartTimes(startTimes);
            }
            // 跟单收益率计划校验
            if (TextUtils.isEmpty(profitRateText.getText().toString())) {
                // An empty rate defaults to 0.3; otherwise the whole percentage is divided by 100,
                // so 45 becomes 0.45.
                plan.setTargetRate((float)0.3);
            } else {
                float profit = (float) StringUtils.toInt(profitRateText.getText().toString()) / (float)100.0;
                plan.setTargetRate(profit);
            }
            // Each branch logs its own entry: 5 for the single-rate plan, 7 for the two-rate plan
            // and 6 for the bonus plan.
            SmartFollowBetActivity.eventReporter.addEvent(
                    "smart_follow", 
                    SmartFollowBetActivity.smartFollowEvents[5]);
        } else if (profitRateSecondPlanRadio.isChecked()) {
            plan.setType(1);
            // 期格式校验
            if (TextUtils.isEmpty(followPeriodText.getText().toString())) {
                // The same default as the first branch, written the other way round: the smaller
                // of maxPeriod and 10.
                plan.setPeriodCount(maxPeriod > 10 ? 10 : maxPeriod);
            } else {
                int periodCount = StringUtils.toInt(followPeriodText.getText().toString());
                plan.setPeriodCount(periodCount);
            }
            // 起始倍数校验
            if (TextUtils.isEmpty(timesStartText.getText().toString())) {
                plan.setStartTimes(1);
            } else {
                int startTimes = StringUtils.toInt(timesStartText.getText().toString());
                plan.setStartTimes(startTimes);
            }
            // 两级收益率计划格式校验
            if (TextUtils.isEmpty(profitRateFirstPeriodText.getText().toString())) {
                // Two-rate defaults for empty boxes: split at period 5, first rate 0.5, second
                // rate 0.2.
                plan.setSecondPeriod(5);
            } else {
                int periodCount = StringUtils.toInt(profitRateFirstPeriodText.getText().toString());
                plan.setSecondPeriod(periodCount);
            }
            if (TextUtils.isEmpty(profitRateFirstRateText.getText().toString())) {
                plan.setTargetRate((float)0.5);
            } else {
                // Typed percentages such as 60 and 25 are stored as 0.6 and 0.25.
                float profit = (float) StringUtils.toInt(profitRateFirstRateText.getText().toString()) / (float)100.0;
                plan.setTargetRate(profit);
            }
            if (TextUtils.isEmpty(profitRateSecondRateText.getText().toString())) {
                plan.setSecondTargetRate((float)0.2);
            } else {
                float profit = (float) StringUtils.toInt(profitRateSecondRateText.getText().toString()) / (float)100.0;
                plan.setSecondTargetRate(profit);
            }
            SmartFollowBetActivity.eventReporter.addEvent(
                    "smart_follow", 
                    SmartFollowBetActivity.smartFollowEvents[7]);
        } else if (profitBonusPlanRadio.isChecked()) {
            plan.setType(2);
            // 期格式校验
            if (TextUtils.isEmpty(followPeriodText.getText().toString())) {
                // Same period default as the other branches: at most 10, or maxPeriod if smaller.
                plan.setPeriodCount(maxPeriod > 10 ? 10 : maxPeriod);
            } else {
                int periodCount = StringUtils.toInt(followPeriodText.getText().toString());
                plan.setPeriodCount(periodCount);
            }
            // 起始倍数校验
            if (TextUtils.isEmpty(timesStartText.getText().toString())) {
                plan.setStartTimes(1);
            } else {
                int startTimes = StringUtils.toInt(timesStartText.getText().toString());
                plan.setStartTimes(startTimes);
            }
            // 跟单一次中奖计划格式校验
            if (TextUtils.isEmpty(profitBonusText.getText().toString())) {
                // An empty bonus box defaults to 30, stored as a plain integer rather than a
                // fraction.
                plan.setTargetBonus(30);
            } else {
                int bonus = StringUtils.toInt(profitBonusText.getText().toString());
                plan.setTargetBonus(bonus);
            }
            SmartFollowBetActivity.eventReporter.addEvent(
                    "smart_follow", 
                    SmartFollowBetActivity.smartFollowEvents[6]);
        }
    }
}
