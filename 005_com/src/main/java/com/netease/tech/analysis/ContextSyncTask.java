/*
 * Runnable that calls analysis.flushEvents with the context captured at construction, so the flush
 * can be queued on another thread.
 */
package com.netease.tech.analysis;

import android.content.Context;

class ContextSyncTask implements Runnable {

	final MobileAnalysis analysis;
	final Context context;
	

	ContextSyncTask(MobileAnalysis analysis, Context context) {
		
		this.analysis = analysis;
		this.context = context;
		
	}

	@Override
	public void run() {

		analysis.flushEvents(context);

	}
}
