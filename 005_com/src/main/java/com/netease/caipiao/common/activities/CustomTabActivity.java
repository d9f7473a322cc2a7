/*
 * Base class for screens built on a TabHost inside an ActivityGroup. Setting the tab_host layout
 * in onCreate triggers onContentChanged, which finds the host and calls setup with the group's
 * local activity manager so that tabs can hold activities. Each lifecycle step also logs an
 * analytics event through createPageEvent. The selected tab tag is saved with the instance state
 * and restored later. If that leaves no tab selected, the code tries defaultTag, then
 * defaultTabIndex, and finally tab 0 in onPostCreate.
 */
package com.netease.caipiao.common.activities;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.widget.TabHost;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.SessionInfo;

public class CustomTabActivity extends ActivityGroup {
    
    protected TabHost tabHost;
    
    /**
     * Fallbacks that onRestoreInstanceState uses when no tab is selected. defaultTag takes
     * priority over defaultTabIndex, and -1 means there is no default index.
     */
    protected String defaultTag = null;  
    protected int defaultTabIndex = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        // The page-create event is logged before super.onCreate, while the load event is logged
        // after it.
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getSimpleName());
        super.onCreate(savedInstanceState);  
        MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
        setContentView(R.layout.tab_host);        
    }
    
    /**
     * Builds the event from the path code, the concrete class's simple name and getPageTag.
     * Subclasses may override getPageTag; here it returns null.
     */
    protected SessionInfo createPageEvent(String pagePath){
        return EventTracker.buildAnalysisEvent(pagePath, this.getClass().getSimpleName(), this.getPageTag());
    }     
    
    protected String getPageTag(){ 
        return null; 
    }
    
    /**
     * Null until setContentView in onCreate has run onContentChanged.
     */
    public TabHost getTabHost(){
        return tabHost;
    }

    @Override
    public void onContentChanged() {
        // called when the tabhost layout was inflated.
        super.onContentChanged();

        tabHost = (TabHost)findViewById(R.id.tabhost);
        if (tabHost == null) {
            throw new RuntimeException("tabhost can not be inflated.");
        }
        
        // setup with the local activity manager must happen before any tabs backed by activity
        // intents are added.
        tabHost.setup(this.getLocalActivityManager());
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
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the current tab has no tag, and restore then leaves the selection
        // to the defaults.
        String currentTab = tabHost.getCurrentTabTag();
        if (currentTab != null){
            outState.putString("currentTab", currentTab);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){        
        super.onRestoreInstanceState(savedInstanceState);
        String currentTab = savedInstanceState.getString("currentTab");
        if (currentTab != null){
            tabHost.setCurrentTabByTag(currentTab);
        }
        
        // Falls back to the defaults only when no tab is selected after the saved tag has been
        // applied.
        if (tabHost.getCurrentTab()<0){
            if (defaultTag != null) {
                tabHost.setCurrentTabByTag(defaultTag);
            }else if (defaultTabIndex >= 0) {
                tabHost.setCurrentTab(defaultTabIndex);
            }
        }
    }

    /**
     * Runs after onRestoreInstanceState in the activity lifecycle, so tab 0 is chosen only if
     * neither the saved tag nor the defaults selected a tab.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (tabHost.getCurrentTab() == -1) {
            tabHost.setCurrentTab(0);
        }
    }
}
