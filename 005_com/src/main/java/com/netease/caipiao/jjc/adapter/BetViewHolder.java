/*
 * Groups the icon, toggle, odds and title views of one bet row, plus its row type and index, so
 * they can be looked up once and reused.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

class BetViewHolder {
    ImageView iconView;
    ToggleButton oddsToggle;
    TextView leftOddsText;
    TextView rightOddsText;
    View contentView;
    TextView titleText;
    TextView hintText;
    View ballLayout;
    LinearLayout oddsLayout;
    ToggleButton leftToggle;
    ToggleButton drawToggle;
    ToggleButton rightToggle;
    int rowType;
    int rowIndex;
}
