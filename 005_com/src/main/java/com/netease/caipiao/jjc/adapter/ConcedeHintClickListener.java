/*
 * Click listener showing a handicap explanation dialog with one acknowledge button. It picks the
 * nozero text only for jczq with rule code 1. Every other game or code gets the zero text.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

class ConcedeHintClickListener implements View.OnClickListener {

	final SportsMatchAdapter adapter;

	ConcedeHintClickListener(SportsMatchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void onClick(View view) {
		boolean noZero;
		if ("jczq".equals(adapter.betItem.getGameEn())
				&& adapter.betItem.getRuleCode() == 1) {
			noZero = true;
		} else {
			noZero = false;
		}
		CustomAlertDialog dialog = (new AlertBuilder(adapter.context))
				.setTitle(R.string.concede_hint_title)
				.setMessage(
						String.format(adapter.context
								.getString(noZero ? R.string.concede_hint_nozero
										: R.string.concede_hint_zero)))
				.setNeutralButton(R.string.i_known, null).create();
		dialog.setGravity(1);
		dialog.show();
	}
}
