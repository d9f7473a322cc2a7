/*
 * Orders LiveScoreMatchInfo objects by match day, then match time, then match code, each through
 * compareTo; groupLiveScoreByDayReversed sorts with it before grouping.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import java.util.Comparator;

final class LiveScoreMatchComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not LiveScoreMatchInfo throw ClassCastException from the casts.
        return compareLiveScoreMatches((LiveScoreMatchInfo) o1, (LiveScoreMatchInfo) o2);
    }

    public int compareLiveScoreMatches(LiveScoreMatchInfo m1, LiveScoreMatchInfo m2) {
        int result = m1.getMatchDay().compareTo(m2.getMatchDay());
        if (result == 0) {
            result = m1.getMatchTime().compareTo(m2.getMatchTime());
        }
        if (result == 0) {
            result = m1.getMatchCode().compareTo(m2.getMatchCode());
        }
        return result;
    }
}
