/*
 * Opens dialog id 7 on the owning adapter's context, cast to an Activity, when an aborted-status
 * label is tapped.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedStatusClickListener implements View.OnClickListener
{
	final SportOrderDetailAdapter owner;

	AbortedStatusClickListener(SportOrderDetailAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		((Activity) this.owner.context).showDialog(7);
	}
}
