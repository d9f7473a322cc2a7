package com.netease.caipiao.publicservice;

/**
 * Messages posted on the EventBus between the host and plug-ins.
 */
public class EventBusMessage {

    /**
     * Posted when a refresh of the account's balance has ended; refreshSuccess tells the outcome.
     */
    public static class AccountRefreshMessage {
        private boolean refreshSuccess;

        public boolean isRefreshSuccess() {
            return refreshSuccess;
        }

        public void setRefreshSuccess(boolean refreshSuccess) {
            this.refreshSuccess = refreshSuccess;
        }
    }
}
