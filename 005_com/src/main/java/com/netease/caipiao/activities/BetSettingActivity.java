/*
 * Screen for editing one game's bet settings: multiplier, number of follow periods, follow mode,
 * and the append and frisbee flags. onCreate reads the current values and which panels to show
 * from intent extras, sets up Cancel and OK title buttons, then initViews builds the selector
 * options from the lottery config and preselects the current values. OK opens BetConfirmActivity
 * with the chosen values and finishes. Cancel returns RESULT_CANCELED. Back with unsaved changes
 * shows dialog 2.
 */
package com.netease.caipiao.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomToggleButton;
import com.netease.caipiao.widget.SelectorView;

public class BetSettingActivity extends BaseActivity implements OnClickListener {
    private Button cancelButton;
    private Button okButton;

    private CustomToggleButton appendToggle;
    private CustomToggleButton frisbeeToggle;
    private CustomToggleButton followModeToggle;
    private SelectorView timesSelector;
    private SelectorView followsSelector;
    private String gameCode;
    /**
     * Defaults used when the matching intent extra is absent; they are also the baseline that
     * onKeyDown compares against.
     */
    private int betTimes = 1;
    private int betFollows = 1;
    private int followMode = 0;
    private boolean append = false;
    private boolean frisbee = false;
    private boolean showFollow = true;
    private boolean showAppend = false;
    private boolean showFrisbee = false;
    /**
     * This preset list is kept only for "kl8"; every other game gets 1..maxTimes from the lottery
     * config.
     */
    private int[] timesOptions = new int[] { 1, 2, 3, 4, 5, 10, 15 };
    /**
     * Filled by buildFollowItems, where index i holds i + 1 periods.
     */
    private int[] followOptions;

    private void initViews() {
        timesSelector = (SelectorView) findViewById(R.id.times_selector);
        followsSelector = (SelectorView) findViewById(R.id.follows_selector);
        if (!"kl8".equals(gameCode)) {
            int maxTimes = AppContext.getInstance().getLotteryConfig().getMaxTimes(gameCode);
            // Example: maxTimes 3 gives options {1, 2, 3}, shown as "1", "2", "3" followed by the
            // times string.
            timesOptions = new int[maxTimes];
            for (int i = 0; i < maxTimes; i++) {
                timesOptions[i] = i + 1;
            }
        }
        CharSequence[] timesItems = new CharSequence[timesOptions.length];
        for (int i = 0; i < timesOptions.length; i++) {
            timesItems[i] = timesOptions[i] + getString(R.string.times);
        }
        timesSelector.setItems(timesItems);
        timesSelector.setMarkBackground(R.drawable.bet_selector_mark_bar);
        // buildFollowItems also allocates followOptions, so it must run before the follow
        // selection code below.
        followsSelector.setItems(this.buildFollowItems());
        followsSelector.setMarkBackground(R.drawable.bet_selector_mark_bar);
        if (showFollow) {
            findViewById(R.id.follow_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.follow_mode_panel).setVisibility(View.VISIBLE);
        }
        if (showAppend) {
            findViewById(R.id.append_panel).setVisibility(View.VISIBLE);
        }

        if (showFrisbee) {
            findViewById(R.id.frisbee_panel).setVisibility(View.VISIBLE);
        }

        // Starts at the first option; if betTimes is not among the options (say 7 with the kl8
        // list), the selector stays on 1.
        timesSelector.setSelection(0);
        for (int i = 0; i < timesOptions.length; i++) {
            if (timesOptions[i] == betTimes) {
                timesSelector.setSelection(i);
                break;
            }
        }

        // Clamps to the largest period count: with 5 periods and betFollows 8 it becomes 5, and
        // the selection index is betFollows - 1 = 4 because option i holds i + 1.
        if (betFollows >= followOptions.length) {
            betFollows = followOptions[followOptions.length - 1];
        }
        followsSelector.setSelection(betFollows - 1);

        followModeToggle = (CustomToggleButton) findViewById(R.id.follow_mode);
        followModeToggle.setChecked(false);
        if (followMode == 1) {
            followModeToggle.setChecked(true);
        }

        appendToggle = (CustomToggleButton) findViewById(R.id.append_bet);
        appendToggle.setChecked(false);
        if (append) {
            appendToggle.setChecked(true);
        }
        frisbeeToggle = ((CustomToggleButton) findViewById(R.id.frisbee_bet));
        frisbeeToggle.setChecked(false);
        if (frisbee) {
            frisbeeToggle.setChecked(true);
        }

    }

    final void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Maps each selector index back through its option array and sends the values both as the
     * result and to BetConfirmActivity. The reorder flag brings an existing confirm screen to the
     * front instead of creating a new one.
     */
    final void confirm() {
        Intent intent = new Intent(this, BetConfirmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("append", appendToggle.isChecked());
        int index = timesSelector.getSelection();
        intent.putExtra("times", timesOptions[index]);
        index = followsSelector.getSelection();
        intent.putExtra("follows", followOptions[index]);
        intent.putExtra("frisbee", frisbeeToggle.isChecked());
        intent.putExtra("follow_mode", followModeToggle
                .isChecked() ? 1
                : 0);
        setResult(Activity.RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    /**
     * A non-positive period count from the config falls back to a single option, so both arrays
     * always have at least one entry.
     */
    private CharSequence[] buildFollowItems() {
        int follows = AppContext.getInstance().getLotteryConfig()
                .getTotalFollows(gameCode);
        if (follows <= 0) {
            follows = 1;
        }
        CharSequence[] items = new CharSequence[follows];
        followOptions = new int[follows];
        for (int i = 0; i < follows; i++) {
            followOptions[i] = i + 1;
            items[i] = Integer.toString(i + 1) + getString(R.string.period);
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            cancel();
            break;
        case R.id.btn_right:
            confirm();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bet_setting_activity);
        Bundle bundle = getIntent().getExtras();
        // Only "gameEn" has no fallback; each other extra falls back to the field's current value.
        gameCode = bundle.getString("gameEn");
        betTimes = bundle.getInt("times", betTimes);
        betFollows = bundle.getInt("follows", betFollows);
        followMode = bundle.getInt("followMode",
                followMode);
        append = bundle.getBoolean("append", append);
        frisbee = bundle.getBoolean("frisbee", frisbee);
        showAppend = bundle.getBoolean("set_append",
                showAppend);
        showFrisbee = bundle.getBoolean("set_frisbee",
                showFrisbee);
        showFollow = bundle.getBoolean("set_follow",
                showFollow);

        setTitle(LotteryType.getGameStrByGameEn(this, gameCode)
                + getString(R.string.bet_setting_title));
        // Both title buttons get the same 55dp width, converted to pixels.
        int buttonWidth = StringUtil.dipToPx(this, 55);
        cancelButton = this.getLeftButton();
        cancelButton.setText(R.string.cancel);
        cancelButton.setWidth(buttonWidth);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);
        okButton = this.getRightButton();
        okButton.setText(R.string.ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setWidth(buttonWidth);
        okButton.setOnClickListener(this);
        this.centerTitleText();
        initViews();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        // Cancel just closes the dialog and leaves the user on this screen; the positive and
        // neutral buttons save or discard through their listeners.
        case 2:
            dialog = new AlertDialogBuilder(this)
                    .setTitle(R.string.exit_hint)
                    .applyDefaultStyle()
                    .setMessage(R.string.bet_setting_changed_hint)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new SaveConfirmListener(this))
                    .setNeutralButton(R.string.exit_without_saved,
                            new ExitWithoutSaveListener(this)).create();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares every control with the values passed in; the non-short-circuit | evaluates all
        // of them. Any difference shows the dialog and consumes the key, otherwise Back behaves
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean changed = false;
            int index = timesSelector.getSelection();
            changed = this.betTimes != timesOptions[index];
            index = followsSelector.getSelection();
            changed = changed | this.betFollows != followOptions[index];
            changed = changed | append != appendToggle.isChecked();
            changed = changed | frisbee != frisbeeToggle.isChecked();
            changed = changed
                    | followMode != (followModeToggle.isChecked() ? 1
                            : 0);
            if (changed) {
                this.showDialog(2);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after BaseActivity.onStart has applied the orientation preference, so this screen
        // always ends up portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
