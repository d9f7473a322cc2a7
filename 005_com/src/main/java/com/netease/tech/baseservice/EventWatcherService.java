package com.netease.tech.baseservice;

/**
 * Event tracking service that the host registers for itself and for plug-ins. It extends the
 * host's older {@link com.netease.caipiao.publicservice.EventWatcherService}, so one tracker
 * serves both names.
 */
public interface EventWatcherService extends com.netease.caipiao.publicservice.EventWatcherService {

    void addEvent(String eventID, String eventInstruction);

    void addEvent(String eventID, CharSequence eventInstruction);

    /**
     * Session event (app key, session id, device id). A watcher that keeps no sessions ignores it.
     */
    default void addEvent(String app, String session, String device) {
    }
}
