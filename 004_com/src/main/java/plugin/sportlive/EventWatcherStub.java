/*
 * Accepts events through both addEvent overloads and discards them without storing or forwarding
 * them.
 */
package plugin.sportlive;

import com.netease.tech.baseservice.EventWatcherService;

public class EventWatcherStub implements EventWatcherService {
    @Override
    public void addEvent(String event, String flag) {

    }

    public void addEvent(String event, CharSequence flag) {

    }
}
