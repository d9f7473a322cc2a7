/*
 * Both addEvent overloads accept an event and discard it, so nothing is recorded or sent.
 */
package plugin.playground;

import com.netease.tech.baseservice.EventWatcherService;

class EventWatcherImpl implements EventWatcherService {
    public void addEvent(String tag, CharSequence lable) {
    }

    @Override
    public void addEvent(String tag, String lable) {
    }
}
