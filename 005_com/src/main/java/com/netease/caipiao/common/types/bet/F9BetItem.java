/*
 * Models a pick-nine football bet over groupCount matches. Each match's picked outcomes sit in
 * balls, and a parallel danFlags list marks banker (dan) matches. getBetCount sorts the matches
 * that meet their minimum into dan and non-dan sets. It multiplies the ways to include every dan
 * by the ways to fill the rest of the nine from the others, with countBets summing per-match
 * factors over each index set. getStakeNumber renders the same state as text, and randomBet fills
 * nine random matches. setDan and setSomeDan write in place, so danFlags must hold groupCount
 * entries; cleanDan and getDan restore that after it has been emptied.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.util.CombinationIterator;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Random;

public class F9BetItem extends SFCBetItem {

    /**
     * 胆码
     */
    private final ArrayList<Boolean> danFlags;

    /**
     * Sole rule description, installed as ruleDescChoices by both constructors.
     */
    CharSequence[] choices = new CharSequence[]{
        "任选九场"
    };

    /**
     * construction function
     */
    public F9BetItem() {
        super("football_9");
        // The list must exist before cleanDan, which sizes it to the groupCount in effect after
        // super().
        danFlags = new ArrayList<Boolean>();
        ruleDescChoices = choices;
        cleanDan();
    }

    public F9BetItem(String ruleCode) {
        super(ruleCode);
        danFlags = new ArrayList<Boolean>();
        ruleDescChoices = choices;
        cleanDan();
    }

    /**
     * get dan codes
     *
     * @return dan codes
     */
    public ArrayList<Boolean> getDan() {
        // Refills with false flags when the list is empty, as randomBet leaves it, so callers get
        // one entry per match.
        if (danFlags == null || danFlags.size() == 0) {
            for (int i = 0; i < groupCount; i++) {
                danFlags.add(false);
            }
        }
        return danFlags;
    }

    /**
     * set dan codes
     *
     * @param objs
     *            dan codes
     */
    public void setDan(ArrayList<Boolean> objs) {
        // A list of the wrong length is silently ignored. Writes are in place, so danFlags must
        // already hold groupCount entries.
        if (objs.size() == groupCount) {
            for (int i = 0; i < groupCount; i++) {
                danFlags.set(i, objs.get(i));
            }
        }
    }

    public void setSomeDan(int i, boolean value) {
        if (danFlags.size() != 0)
            danFlags.set(i, value);
    }

    public boolean getSomeDan(int i) {
        return (danFlags.size() != 0) ? danFlags.get(i) : false;
    }

    public boolean canSetDan(int position) {
        // Dan is refused unless chosenCount() is above nine, and refused once eight dans exist, so
        // one non-dan still completes the nine. Otherwise the match needs at least one pick.
        if(chosenCount() <= 9)
        	return false;
        if (danCount() == 8) {
        	return false;
        }
        return balls.get(position).size() != 0;
    }

    public int danCount() {
        int count = 0;
        for (int i = 0; i < groupCount; i++) {
            // A dan flag on a match with no picks is not counted.
            if (balls.get(i).size() > 0 && getSomeDan(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * remove all dan codes
     */
    public void cleanDan() {
        danFlags.clear();
        for (int i = 0; i < groupCount; i++) {
            danFlags.add(false);
        }
    }


    @Override
	public String getStakeNumber(boolean withRule, String extra) {
        // Each match renders as its outcome codes, with picks 0, 1 and 2 mapping to 3, 1 and 0. An
        // unpicked match is '-', and a dan match is wrapped in parentheses; for example, a dan
        // with picks 0 and 2 gives '(30)'. Matches are joined by single spaces.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < groupCount; i++) {
            boolean isDan = getSomeDan(i);
            ArrayList<Integer> chosenBalls = getChosenBalls(i);
            String[] text = new String[]{"3","1","0"};
            if (chosenBalls.size() == 0) {
                sb.append("-");
            } else {
                if (isDan)
                    sb.append("(");
                for (int j = 0; j < chosenBalls.size(); j++) {
                    sb.append(text[chosenBalls.get(j).intValue()]);
                }
                if (isDan)
                    sb.append(")");
            }
            if (i != groupCount - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public long getBetCount() {

        // getDan refills an empty flag list, so there is one flag per match here. A match is
        // eligible once its pick count reaches its minimum.
        ArrayList<Boolean> danArray = getDan();
		boolean hasDan = danArray != null && danArray.size() > 0;
        ArrayList<Integer> hasChosenDans = new ArrayList<Integer>();
        ArrayList<Integer> hasChosenNots = new ArrayList<Integer>();
        for (int i = 0; i < groupCount; i++) {
            int ballLevel = minimumCounts.get(i);

            if (balls.get(i).size() >= ballLevel) {
                if (hasDan && danArray.get(i)) {
                    hasChosenDans.add(i);
                } else {
                    hasChosenNots.add(i);
                }
            }
        }
        // Fewer than nine eligible matches cannot form a ticket. With d dans, all d are taken
        // together (d of d) and multiplied by the ways to pick 9 - d of the others. For example,
        // two dans and ten other eligible matches multiply the one dan set by every seven-match
        // set of the ten.
        if ((hasChosenDans.size() + hasChosenNots.size()) < 9) {
            return 0;
        } else if (hasChosenDans.size() == 0) {
            return countBets(9, hasChosenNots);
        } else {
            return countBets(hasChosenDans.size(), hasChosenDans)
                    * countBets(9 - hasChosenDans.size(), hasChosenNots);
        }
    }

    /**
     * calc count
     *
     * @param k
     *            number of matches taken from chosen
     * @param chosen
     *            indices of the chosen matches
     * @return count
     */
    private long countBets(int k, ArrayList<Integer> chosen) {
        // For each index array the iterator yields, which holds positions into chosen, the product
        // of StringUtils.combination(minimum, picked) over its matches is added to the total.
        int count = 0;
        for (int[] chosenIndex : new CombinationIterator(k, chosen.size())) {
            long num = 1;
            for (int i = 0; i < chosenIndex.length; i++) {
                int ballIndex = chosen.get(chosenIndex[i]);
                int ballLevel = minimumCounts.get(ballIndex);
                if (balls.get(ballIndex).size() >= ballLevel) {
                    num *= StringUtils.combination(ballLevel, balls.get(ballIndex)
                            .size());
                }
            }
            count += num;
        }
        return count;
    }

    @Override
    public void randomBet(Long seed, int[] context) {
        // The seed, when given, also seeds the Random for outcomes. clear() runs before danFlags
        // is emptied, and each of the nine chosen matches gets one outcome from 0 to 2.
        ArrayList<Integer> chosenIndice = StringUtils.pickRandomIndices(seed,
                groupCount, 9);
        Random rand = (seed == null) ? new Random() : new Random(seed);
        clear();
        danFlags.clear();
        for (int i = 0; i < chosenIndice.size(); i++) {
            int r = rand.nextInt(3);
            ArrayList<Integer> bs = getChosenBalls(chosenIndice
                    .get(i));
            bs.add(r);
        }
    }

}
