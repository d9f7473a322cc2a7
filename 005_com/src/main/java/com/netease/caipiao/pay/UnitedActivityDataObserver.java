package com.netease.caipiao.pay;

import android.database.DataSetObserver;

class UnitedActivityDataObserver extends DataSetObserver {
		final PayUnitedActivity activity;
		
		UnitedActivityDataObserver(PayUnitedActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onChanged() {
			super.onChanged();
			// Refreshes the order title and resubmits whenever the validation data changes, e.g. a new
			// period.
			activity.resubmitWithLatestPeriod();
		}
		
	}
