/*
 * Discards every event passed to either addEvent overload; nothing is recorded or forwarded.
 */
package com.netease.plugin.calculate.prize.bundle;

import com.netease.tech.baseservice.EventWatcherService;

class EventWatcherServiceImpl implements EventWatcherService {

    public void addEvent(String event, CharSequence other) {
    }

    @Override
    public void addEvent(String event, String other) {
    }
}
