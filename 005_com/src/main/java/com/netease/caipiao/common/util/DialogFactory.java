/*
 * Builds alert dialogs that each have one neutral button with no listener. One warns that a
 * lottery period is expiring and asks whether to continue; the other shows a given title and
 * message.
 */
package com.netease.caipiao.common.util;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

public class DialogFactory {
	public static CustomAlertDialog buildPeriodExpiringDialog(Context c, String baseCode, String nextCode) {
	    StringBuilder message = new StringBuilder();
	    // An empty period name for baseCode falls back to the lottery_is_expiring text alone.
	    String baseName = AwardDisplayUtil.getPeriodName(baseCode);
	    if (!StringUtils.isEmpty(baseName)) {
	        // With nextCode, the message names that period between the the and period strings;
	        // without it, next_period is used.
	        if (!StringUtils.isEmpty(nextCode)) {
                message.append(c.getString(R.string.the));
                message.append(" " + nextCode + " ");
                message.append(c.getString(R.string.period));
	        } else {
	            message.append(c.getString(R.string.next_period));
	        }
	        message.append(c.getString(R.string.is_expiring));
            message.append(c.getString(R.string.symbol_comma));
	        // Next the message names the current period and ends with the do_you_want_to_continue
	        // prompt, joined by symbol_comma.
	        message.append(c.getString(R.string.current_period_hint));
	        message.append(" " + baseName + " ");
            message.append(c.getString(R.string.period));
            message.append(c.getString(R.string.symbol_comma));
	        message.append(c.getString(R.string.do_you_want_to_continue));
	    } else {
            message.append(c.getString(R.string.lottery_is_expiring));
	    }
        return new AlertBuilder(c).setTitle(R.string.period_changed_hint).setIcon(R.drawable.alert_dialog_icon).setMessage(message.toString()).setNeutralButton(c.getString(R.string.cancel), null).create();
	}
	/**
	 * Title and message are plain strings; the single neutral button has the fixed label "我知道了"
	 * and a null listener.
	 */
	public static CustomAlertDialog buildSimpleDialog(Context context, String title, String message){
        return new AlertBuilder(context).
        setTitle(title).
        setMessage(message).
        setNeutralButton("我知道了", null).create();
	}
}
