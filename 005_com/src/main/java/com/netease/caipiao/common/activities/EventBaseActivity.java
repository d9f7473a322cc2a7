/*
 * Base activity that logs analytics for page create, load, resume, pause and destroy. Each
 * lifecycle event is built by createPageEvent from a path code, the concrete class's simple name
 * and the overridable getPageTag, which returns null here.
 */
package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.os.Bundle;

import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.SessionInfo;

public class EventBaseActivity extends Activity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    MobileAnalysis.getInstance().addPageCreateEvent(getClass().getSimpleName());
        super.onCreate(savedInstanceState);      
        MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
	}

    @Override
	protected void onDestroy() {
        super.onDestroy();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
	}

	@Override
    protected void onResume() {
        super.onResume();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pr"));   
        // Hands AppState this activity as the current context on every resume, so it always gets
        // the activity that has just come to the front.
        AppState.getInstance().setContext(this);
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
    }
    
    protected String getPageTag(){
        return null; 
    }
    
    protected SessionInfo createPageEvent(String pagePath){
        return EventTracker.buildAnalysisEvent(pagePath, this.getClass().getSimpleName(), this.getPageTag());
    } 
}
