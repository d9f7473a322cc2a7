/*
 * Callback handed to DuoBaoRecordAction.refreshData, through which the refresh reports that it has
 * finished.
 */
package com.netease.plugin.circle.service;

public interface DuoBaoRecordRefreshFinishListener {
    void onDuoBaoRecordRefreshFinish();
}
