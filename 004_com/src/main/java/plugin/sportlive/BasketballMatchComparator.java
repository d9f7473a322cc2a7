/*
 * Orders BasketballMatchInfo objects by match day, then match time, then match code, each through
 * compareTo; groupBasketballByDay sorts with it before grouping.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.type.BasketballMatchInfo;

import java.util.Comparator;

final class BasketballMatchComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not BasketballMatchInfo throw ClassCastException from the casts.
        return compareBasketballMatches((BasketballMatchInfo) o1, (BasketballMatchInfo) o2);
    }

    public int compareBasketballMatches(BasketballMatchInfo m1, BasketballMatchInfo m2) {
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
