/*
 * Screen for editing the push start and end times. It reads both times from the default shared
 * preferences as "HH:mm" strings and shows them. Tapping either row opens a dialog whose hour and
 * minute selectors start at the stored values. The confirm, cancel and finish buttons are handled
 * by separate listener classes that receive this activity, and the selectors, parsed hours and
 * minutes, preferences and dialog are package-visible fields.
 */
package com.netease.plugin.sportlive;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.widget.AlertDialogBuilder;
import com.netease.plugin.sportlive.widget.CustomAlertDialog;
import com.netease.plugin.sportlive.widget.SelectorItemListener;
import com.netease.plugin.sportlive.widget.SelectorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送时间修改界面
 * 
 */
public class PushTimeModifyActivity extends BaseActivity implements View.OnClickListener,
        SelectorItemListener {

    TextView startTimeView;
    TextView endTimeView;
    private TextView timeDisplay;
    private LinearLayout startTimeLayout, endTimeLayout;
    private Button finishButton;
    /**
     * Recreated each time a dialog opens, so they refer to the selectors of the most recently
     * opened dialog.
     */
    SelectorView startHourSelector, startMinuteSelector, endHourSelector, endMinuteSelector;
    /**
     * Parsed from preferences in initTimeViews. Each value is both the time part and the selector
     * index to preselect.
     */
    int startHour, startMinute, endHour, endMinute;
    SharedPreferences preferences;
    /**
     * Holds only the latest dialog built by onClick.
     */
    CustomAlertDialog timeDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_time_modify_activity);
        showBackButton();
        setTitle(R.string.push_time_setting_title);
        finishButton = getRightButton();
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText(R.string.finish);
        finishButton.setOnClickListener(new SaveClickListener(this));
        // Uses the same default preference file and keys that PushTimeSettingActivity reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initTimeViews();
    }

    private void initTimeViews() {
        startTimeView = (TextView) findViewById(R.id.push_start_time);
        endTimeView = (TextView) findViewById(R.id.push_end_time);
        startTimeLayout = (LinearLayout) findViewById(R.id.ll_push_start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.ll_push_end_time);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        // Stored values must be in "HH:mm" form. For the default "08:00", split gives "08" and
        // "00", which parse to 8 and 0.
        String time2 = preferences.getString("push_setting_start_time", "08:00");
        startTimeView.setText(time2);
        String[] strs = time2.split(":");
        startHour = Integer.parseInt(strs[0]);
        startMinute = Integer.parseInt(strs[1]);

        time2 = preferences.getString("push_setting_end_time", "22:00");
        endTimeView.setText(time2);
        strs = time2.split(":");
        endHour = Integer.parseInt(strs[0]);
        endMinute = Integer.parseInt(strs[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_push_start_time:
            // Each tap inflates a fresh dialog layout, so no selection carries over from a
            // cancelled dialog.
            View dialogContentView = LayoutInflater.from(this).inflate(
                    R.layout.sportlive_alarm_time_setting_layout, null);
            startHourSelector = (SelectorView) dialogContentView.findViewById(R.id.hour_selector);
            startHourSelector.setSelectionListener(this);
            startHourSelector.setItems(hourItems());

            // 构造分钟选择器
            startMinuteSelector = (SelectorView) dialogContentView
                    .findViewById(R.id.minute_selector);
            startMinuteSelector.setSelectionListener(this);
            startMinuteSelector.setItems(minuteItems());

            TextView dialogTitle = (TextView) dialogContentView.findViewById(R.id.time_setting_title);
            dialogTitle.getPaint().setFakeBoldText(false);
            dialogTitle.setText(getResources().getString(R.string.start_time));

            dialogContentView.findViewById(R.id.ok).setOnClickListener(
                    new StartTimeConfirmListener(this));
            dialogContentView.findViewById(R.id.cancel).setOnClickListener(
                    new StartTimeCancelListener(this));

            timeDialog = (new AlertDialogBuilder(this)
            .setCustomView(dialogContentView)).create();

            // 设置对话框的位置
            timeDialog.setGravity(Gravity.CENTER);
            // The selection is set after setItems and works because the list index equals the
            // hour, so 8 selects "08".
            startHourSelector.setSelection(startHour);
            startMinuteSelector.setSelection(startMinute);
            timeDialog.show();
            break;
        // The end-time branch mirrors the start-time one with its own selectors, title and
        // listeners.
        case R.id.ll_push_end_time:
            dialogContentView = LayoutInflater.from(this).inflate(
                    R.layout.sportlive_alarm_time_setting_layout, null);
            endHourSelector = (SelectorView) dialogContentView.findViewById(R.id.hour_selector);
            endHourSelector.setSelectionListener(this);
            endHourSelector.setItems(hourItems());

            // 构造分钟选择器
            endMinuteSelector = (SelectorView) dialogContentView.findViewById(R.id.minute_selector);
            endMinuteSelector.setSelectionListener(this);
            endMinuteSelector.setItems(minuteItems());

            dialogTitle = (TextView) dialogContentView.findViewById(R.id.time_setting_title);
            dialogTitle.getPaint().setFakeBoldText(false);
            dialogTitle.setText(getResources().getString(R.string.end_time));

            dialogContentView.findViewById(R.id.ok).setOnClickListener(
                    new EndTimeConfirmListener(this));
            dialogContentView.findViewById(R.id.cancel).setOnClickListener(
                    new EndTimeCancelListener(this));

            timeDialog = (new AlertDialogBuilder(this)
            .setCustomView(dialogContentView)).create();

            // 设置对话框的位置
            timeDialog.setGravity(Gravity.CENTER);
            endHourSelector.setSelection(endHour);
            endMinuteSelector.setSelection(endMinute);
            timeDialog.show();
            break;
        }

    }

    @Override
    public void onItemSelected(SelectorView view, int selectedIndex) {
        if (startHourSelector != null && startMinuteSelector != null) {
            startHourSelector.getSelection();
            startMinuteSelector.getSelection();
        }
        // Once an end-time dialog has been opened these selectors stay set, and their positions
        // are formatted as HH:mm, for example 9 and 5 give "09:05".
        if (endHourSelector != null && endMinuteSelector != null) {
            int beginHour = endHourSelector.getSelection();
            int beginMinute = endMinuteSelector.getSelection();
            if(timeDisplay != null)
                timeDisplay.setText(formatTime(beginHour, beginMinute));
        }
    }

    /**
     * Pads each part below 10 with one zero: 9 and 5 give "09:05", and 22 and 30 give "22:30".
     */
    String formatTime(int hour, int minute) {
        String time = "";
        if (hour < 10)
            time = time + "0" + hour + ":";
        else
            time = time + hour + ":";

        if (minute < 10)
            time = time + "0" + minute;
        else
            time = time + minute;

        return time;
    }

    /**
     * Returns "00" to "23", so each label's index equals its hour.
     */
    private List<CharSequence> hourItems() {
        List<CharSequence> list = new ArrayList<CharSequence>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }

        return list;

    }

    /**
     * Returns "00" to "59", indexed the same way as hourItems.
     */
    private List<CharSequence> minuteItems() {
        List<CharSequence> list = new ArrayList<CharSequence>();

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }

        return list;
    }

}
