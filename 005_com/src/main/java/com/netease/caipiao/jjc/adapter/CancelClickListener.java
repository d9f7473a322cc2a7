/*
 * Opens dialog id 8 on the owning adapter's context, cast to an Activity, when a cancelled result
 * cell is tapped.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final SportOrderDetailAdapter owner;

	CancelClickListener(SportOrderDetailAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		((Activity) this.owner.context).showDialog(8);
	}
}
