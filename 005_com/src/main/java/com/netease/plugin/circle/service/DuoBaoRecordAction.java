/*
 * Contract for a record component: it builds a COREVIEW or LISTVIEW view, refreshes its data with
 * a finish callback, takes an account id and reports whether its data is empty.
 */
package com.netease.plugin.circle.service;

import android.view.View;

public interface DuoBaoRecordAction {
     View generateView(LiveViewType liveViewType);
     void refreshData(DuoBaoRecordRefreshFinishListener refreshFinishListener);

     void setAccountId(String accountId);

     boolean isDataEmpty();

    public static enum LiveViewType {
        COREVIEW, LISTVIEW
    }
}
