/*
 * Push-time settings screen backed by the default shared preferences. It has two exclusive
 * switches: a timed-push switch that reveals the start and end time rows, and an all-day switch.
 * On resume the screen shows the stored state; at creation it also queries the server, whose reply
 * overrides the shown state and is saved. Each switch change, and each return from
 * PushTimeModifyActivity, sends the whole state to the server, and only a successful reply writes
 * it to preferences.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.PushGetTimeResponse;
import com.netease.plugin.sportlive.request.response.PushModifyTimeResponse;
import com.netease.plugin.sportlive.type.PushTimeData;

import plugin.sportlive.LiveMessageSettingsModify;
import plugin.sportlive.LiveMessageSettingsQuery;
import plugin.sportlive.LotteryRequest;
import plugin.sportlive.RequestListener;

/**
 * 推送时间设置界面
 * 
 */
public class PushTimeSettingActivity extends BaseActivity implements View.OnClickListener,
        RequestListener {

    private ToggleButton pushSwitch;
    private TextView startTimeView;
    private TextView endTimeView;
    private LiveMessageSettingsQuery getTimeRequest;
    private LiveMessageSettingsModify modifyTimeRequest;
    private ToggleButton allDaySwitch;
    private SharedPreferences preferences;
    private View divider;
    private LinearLayout timeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_time_setting_activity);
        showBackButton();
        setTitle(R.string.push_time_setting_title);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initViews();
        // initRequests sends the query at once, so the views must exist before it runs.
        initRequests();
    }

    private void initRequests() {
        getTimeRequest = new LiveMessageSettingsQuery();
        getTimeRequest.setListener(this);
        getTimeRequest.requestLiveMessageSettings();
        // Built here with only its listener; each later change releases it and builds a new one
        // before sending.
        modifyTimeRequest = new LiveMessageSettingsModify();
        modifyTimeRequest.setListener(this);

    }

    @Override
    protected void onDestroy() {
        LotteryRequest.releaseRequest(getTimeRequest);
        super.onDestroy();
    }

    private void initViews() {
        pushSwitch = (ToggleButton) findViewById(R.id.push_time_switch);
        startTimeView = (TextView) findViewById(R.id.push_start_time);
        endTimeView = (TextView) findViewById(R.id.push_end_time);
        allDaySwitch = (ToggleButton) findViewById(R.id.all_time_switch);
        timeLayout = (LinearLayout) findViewById(R.id.ll_push_time);
        divider = findViewById(R.id.divider1);
        pushSwitch.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        allDaySwitch.setOnClickListener(this);
    }

    /**
     * Runs after onCreate and after returning from the edit screen, so the switches show the
     * stored state until a server reply changes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String time = preferences.getString("push_setting_start_time", "08:00");
        startTimeView.setText(time);
        time = preferences.getString("push_setting_end_time", "22:00");
        endTimeView.setText(time);
        boolean pushSwitchToggle = preferences.getBoolean("push_setting_push_switch", true);
        boolean allSwitchToggle = preferences.getBoolean("push_setting_all_switch", false);
        // If both stored flags are true, the all-day branch wins: the push switch is off and the
        // times are hidden.
        if (!pushSwitchToggle && !allSwitchToggle) {
            pushSwitch.setChecked(false);
            timeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            allDaySwitch.setChecked(false);
        } else if (allSwitchToggle) {
            pushSwitch.setChecked(false);
            timeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            allDaySwitch.setChecked(true);
        } else if (pushSwitchToggle) {
            pushSwitch.setChecked(true);
            timeLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            allDaySwitch.setChecked(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.push_start_time:
        case R.id.push_end_time:
        case R.id.ll_push_time:
            Intent intent = new Intent(this, PushTimeModifyActivity.class);
            // The request code 105 is matched in onActivityResult.
            startActivityForResult(intent, 105);// 标识为105
            break;
        // Turning timed push on clears the all-day switch; turning it off only hides the time rows
        // and leaves all-day as it was.
        case R.id.push_time_switch:
            if (pushSwitch.isChecked()) {
                allDaySwitch.setChecked(false);
                timeLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                timeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // Sends the whole state to the server, including both times as shown; preferences
            // change only when this request succeeds.
            LotteryRequest.releaseRequest(modifyTimeRequest);
            modifyTimeRequest = new LiveMessageSettingsModify();
            modifyTimeRequest.setListener(this);
            modifyTimeRequest.modifyLiveMessageSettings(startTimeView.getText().toString(),
                    endTimeView.getText().toString(), pushSwitch.isChecked(),
                    allDaySwitch.isChecked());
            break;
        // Turning all-day on clears the timed switch; turning it off leaves timed push unchanged,
        // so both can end up off.
        case R.id.all_time_switch:
            if (allDaySwitch.isChecked()) {
                pushSwitch.setChecked(false);
                timeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            LotteryRequest.releaseRequest(modifyTimeRequest);
            modifyTimeRequest = new LiveMessageSettingsModify();
            modifyTimeRequest.setListener(this);
            modifyTimeRequest.modifyLiveMessageSettings(startTimeView.getText().toString(),
                    endTimeView.getText().toString(), pushSwitch.isChecked(),
                    allDaySwitch.isChecked());
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the times back from preferences rather than from the result intent, then sends
        // them with the current switch states.
        if (requestCode == 105 && resultCode == RESULT_OK) {

            String time = preferences.getString("push_setting_start_time", "08:00");
            startTimeView.setText(time);
            time = preferences.getString("push_setting_end_time", "22:00");
            endTimeView.setText(time);

            LotteryRequest.releaseRequest(modifyTimeRequest);
            modifyTimeRequest = new LiveMessageSettingsModify();
            modifyTimeRequest.setListener(this);
            modifyTimeRequest.modifyLiveMessageSettings(startTimeView.getText().toString(),
                    endTimeView.getText().toString(), pushSwitch.isChecked(),
                    allDaySwitch.isChecked());
        }
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // Failed or null responses change neither the screen nor preferences.
        if (response != null && response.isSuccessful()) {
            if (response instanceof PushGetTimeResponse) {
                SharedPreferences.Editor editor = preferences.edit();
                PushTimeData data = ((PushGetTimeResponse) response).getPushTimeData();
                // The stored times are the fallback, and each non-null server time replaces its
                // stored value.
                String start_time = preferences.getString("push_setting_start_time", "08:00");
                String end_time = preferences.getString("push_setting_end_time", "22:00");
                if (data != null) {
                    if (data.getManualStartTime() != null)
                        start_time = data.getManualStartTime();
                    if (data.getManualEndTime() != null)
                        end_time = data.getManualEndTime();

                    // Unlike onResume, the timed switch wins here when the server reports both
                    // flags true; with both false everything is switched off.
                    if (!data.isManualTimeSwitch() && !data.isAllTimeSwitch()) {
                        pushSwitch.setChecked(false);
                        allDaySwitch.setChecked(false);
                        timeLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        editor.putBoolean("push_setting_push_switch", data.isManualTimeSwitch());
                        editor.putBoolean("push_setting_all_switch", data.isAllTimeSwitch());
                        editor.commit();
                    } else if (data.isManualTimeSwitch()) {
                        pushSwitch.setChecked(true);
                        timeLayout.setVisibility(View.VISIBLE);
                        // Only this branch writes the server times into the views. The other
                        // branches leave the old text shown, although preferences still receive
                        // the new times below.
                        startTimeView.setText(start_time);
                        endTimeView.setText(end_time);
                        divider.setVisibility(View.VISIBLE);
                        allDaySwitch.setChecked(false);
                    } else if (data.isAllTimeSwitch()) {
                        pushSwitch.setChecked(false);
                        timeLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        allDaySwitch.setChecked(true);
                    }
                }
                // Saves the resolved times in every case, and the server flags whenever data was
                // returned.
                editor.putString("push_setting_start_time", start_time);
                editor.putString("push_setting_end_time", end_time);
                if (data != null) {
                    editor.putBoolean("push_setting_push_switch", data.isManualTimeSwitch());
                    editor.putBoolean("push_setting_all_switch", data.isAllTimeSwitch());
                }
                editor.commit();

            } else if (response instanceof PushModifyTimeResponse) {
                // Stores what the screen shows when the reply arrives, which is the state just
                // sent unless the user changed it in the meantime.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("push_setting_push_switch", pushSwitch.isChecked());
                editor.putBoolean("push_setting_all_switch", allDaySwitch.isChecked());
                editor.putString("push_setting_start_time", startTimeView.getText().toString());
                editor.putString("push_setting_end_time", endTimeView.getText().toString());
                editor.commit();
            }
        }

    }

}
