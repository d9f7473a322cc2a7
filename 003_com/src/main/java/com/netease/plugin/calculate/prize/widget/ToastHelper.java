package com.netease.plugin.calculate.prize.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import plugin.caculateprize.CommonUtils;

/**
 * Short toasts; the long form may show an icon above the text.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * longDuration picks the toast length; iconRes 0 shows no icon.
     */
    public static void show(Context context, String message, boolean longDuration, int iconRes) {
        Toast toast = Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (iconRes != 0) {
            TextView view = new TextView(context);
            int padding = CommonUtils.dipToPx(context, 12);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(0xCC000000);
            view.setTextColor(0xFFFFFFFF);
            view.setText(message);
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            toast.setView(view);
        }
        toast.show();
    }
}
