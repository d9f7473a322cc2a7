/*
 * Rebuilds ClassifiedListView's flattened items whenever the observed data reports a change.
 */
package com.netease.caipiao.common.widget;

import android.database.DataSetObserver;

class ClassifiedDataObserver extends DataSetObserver {
	
	final ClassifiedListView view;
	
	ClassifiedDataObserver(ClassifiedListView v) {
		view = v;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		view.rebuildItems();
	}
}
