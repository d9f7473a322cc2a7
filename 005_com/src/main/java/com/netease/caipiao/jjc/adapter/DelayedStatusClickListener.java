/*
 * Opens dialog id 6 on the owning adapter's context, cast to an Activity, when a delayed-status
 * label is tapped.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class DelayedStatusClickListener implements View.OnClickListener
{
	final SportOrderDetailAdapter owner;

	DelayedStatusClickListener(SportOrderDetailAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		((Activity) this.owner.context).showDialog(6);
	}
}
