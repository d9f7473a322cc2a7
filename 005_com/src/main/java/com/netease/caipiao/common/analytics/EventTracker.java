/*
 * Sends analytics events to the MobileAnalysis singleton and keeps an in-memory tally of how often
 * each name/value pair was reported. The String addEvent logs the event, forwards it and then
 * counts it. The CharSequence overload drops events with an empty name or value before delegating
 * to it. The three-argument overload builds a SessionInfo stamped with the current time and
 * forwards it without counting.
 */
package com.netease.caipiao.common.analytics;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.SessionInfo;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventTracker implements EventWatcherService {

    /**
     * Occurrences per EventKey. Only countEvent writes to it, and a new key starts at 1.
     */
    private Map<EventKey, Integer> eventCounts = new HashMap<EventKey, Integer>();

    @Override
    public void addEvent(String name, String value) {
        AppLogger.logDebug("caipiao", "event=" + name + " " + value);
        MobileAnalysis.getInstance().addEvent(name, value);
        countEvent(new EventKey(name, value));
    }

    @Override
    public void addEvent(String name, CharSequence value) {
        if(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)){
        	addEvent(name, value.toString());
        }
    }

    @Override
    public void addEvent(String app, String session, String device) {
        SessionInfo session2 = buildAnalysisEvent(app, session, device);
        MobileAnalysis.getInstance().addEvent(session2);
    }

    public void countEvent(EventKey event) {
        // A null event, or one with an empty name or value, is never counted.
        if (event == null || StringUtils.isEmpty(event.getName()) || StringUtils.isEmpty(event.getValue())) {
            return;
        }
        Set<EventKey> keys = eventCounts.keySet();
        EventKey old = null;
        // The scan finds the stored key equal to the event, so the existing key object is reused
        // and its count raised. A second ("a", "b") turns 1 into 2.
        for (EventKey key : keys) {
            if (key.equals(event)) {
                old = key;
            }
        }
        int count = 0;
        if (old != null) {
            count = eventCounts.get(old);
        } else {
            old = event;
        }
        // Pre-increment makes a first sighting store 1.
        eventCounts.put(old, ++count);
    }

    public static SessionInfo buildAnalysisEvent(String app, String session, String device) {
        SessionInfo sessionEvent = new SessionInfo();
        sessionEvent.appKey = app;
        // startTime is taken when the event is built, in epoch milliseconds.
        sessionEvent.startTime = System.currentTimeMillis();
        sessionEvent.sessionId = session;
        sessionEvent.deviceId = device;
        return sessionEvent;
    }

}
