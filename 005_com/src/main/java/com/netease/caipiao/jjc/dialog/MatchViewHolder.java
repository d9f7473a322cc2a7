/*
 * Groups three text views, two buttons and an array of toggle buttons as package-access fields
 * with no behaviour of its own.
 */
package com.netease.caipiao.jjc.dialog;

import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

class MatchViewHolder {
    TextView timeView;
    TextView statusView;
    TextView titleView;
    Button leftButton;
    Button rightButton;
    ToggleButton[] toggleButtons;
}
