/*
 * Models one bet on a game whose draws are three numbers from 1 to 6, under seven play rules
 * identified by the K3_RULE_* codes. init sets up the selection groups for a rule. The player,
 * randomBet or fromStakeNumber then fill balls with zero-based indexes. getBetCount turns those
 * selections into a stake count, and getStakeNumber or getStakeNumberToServer render them for
 * display or for sending. split breaks a selection that mixes two sub-plays into separate items,
 * and resetBonusInfo rewrites the normalRule labels from the bonus tables held by DynamicBonus.
 * The static xingTai helpers classify a drawn triple of face values.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Values in each balls group are indexes into getTextOnBall for the current rule and group. A face
 * value is therefore index + 1, except under K3_RULE_SUM, where index i stands for the sum i + 3.
 */
public class K3BetItem extends BetItem {

    /**
     * Rule codes also index ruleChoices in getRuleDesc, and codes 0 to 4 index normalRule. Codes 5
     * and 6 are the dan-tuo variants that generateK3RuleChoices reads from ruleChoices[5] and [6].
     */
    public static final int K3_RULE_SUM = 0;
    public static final int K3_RULE_SAME3 = 1;
    public static final int K3_RULE_SAME2 = 2;
    public static final int K3_RULE_UNSAME3 = 3;
    public static final int K3_RULE_UNSAME2 = 4;
    public static final int K3_RULE_DAN_UNSAME3 = 5;
    public static final int K3_RULE_DAN_UNSAME2 = 6;
    
    /**
     * Tag read and written only by split. It is 0 on a fresh item, 1 on an item holding the
     * single-pick groups, and 2 on an item holding the all-pick group. An item already tagged 1 or
     * 2 is reused by split for that part instead of being copied.
     */
    int splitType = 0;

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    /**
     * HTML labels for the non-dan rules, where the array index equals rule codes 0 to 4.
     * resetBonusInfo overwrites the text of each entry with current bonus ranges and keeps the
     * same markup around it.
     */
    public String[] normalRule = { "和值<br/><font color='#a4d5b8'><small>奖金9-240元<small/></font><br/><img src='2130838144'/>",
            "三同号<br/><font color='#a4d5b8'><small>奖金40-240元<small/></font><br/><img src='2130838142'/>",
            "二同号<br/><font color='#a4d5b8'><small>奖金15-80元<small/></font><br/><img src='2130838140'/>",
            "三不同号<br/><font color='#a4d5b8'><small>奖金10-40元<small/></font><br/><img src='2130838149'/>",
            "二不同号<br/><font color='#a4d5b8'><small>奖金8元<small/></font><br/><img src='2130838148'/>" };

    /**
     * Source of the coin flips in randomBet.
     */
    Random random = new Random();
    /**
     * Fetched when the object is created; both constructors need it to load the rule name arrays.
     */
    Context context = AppState.getInstance().getAppContext();

    /**
     * Unlike the gameEn constructor, does not look up a stored rule code or call switchRule.
     */
    public K3BetItem() {
        super("kuai3");
        ruleChoices = context.getResources().getTextArray(R.array.k3_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.k3_rules_en);
        resetBonusInfo();
    }

    /**
     * Rule names are loaded before switchRule so that anything indexing ruleChoices during the
     * switch finds them. The rule last stored in BetSetting for this game is restored before the
     * bonus labels are filled in.
     */
    public K3BetItem(String gameEn) {
        super(gameEn);
        ruleChoices = context.getResources().getTextArray(R.array.k3_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.k3_rules_en);
        ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
        this.switchRule(ruleCode);
        resetBonusInfo();
    }

    /**
     * Always reads the local table stored under "kuai3", whatever game the caller is pricing.
     */
    private static GameBonus getK3Bonus() {
        return (GameBonus) DynamicBonus.getInstance().getLocalBonus().get("kuai3");
    }

    /**
     * Takes the upper bonus from DynamicBonus for gameEn and the base bonus from the local table
     * at the same level index, chosen by rule. Dan rules 5 and 6 share the diff3 and diff2 tables
     * with rules 3 and 4. A choice outside 0 to 6 leaves the base at 0.
     */
    public static String formatK3Bonus(String gameEn, int choice, int index) {
        float maxBonus = DynamicBonus.getInstance().getBonus(gameEn, choice, index);
        float minBonus = 0;
        if (choice == 0) {
            minBonus = getK3Bonus().bonusLevels.get("sum")[index];
        } else if (choice == 2) {
            minBonus = getK3Bonus().bonusLevels.get("same2")[index];
        } else if (choice == 1) {
            minBonus = getK3Bonus().bonusLevels.get("same3")[index];
        } else if (choice == 4 || choice == 6) {
            minBonus = getK3Bonus().bonusLevels.get("diff2")[index];
        } else if (choice == 3 || choice == 5) {
            minBonus = getK3Bonus().bonusLevels.get("diff3")[index];
        }

        // When the base is below the dynamic value, both the base and the extra amount are shown,
        // joined by "+". For example, a base of 80 and a maximum of 90 show as formatted 80 "+"
        // formatted 10. Only the sum rule omits the trailing 元.
        if (minBonus < maxBonus) {
            return choice == 0 ? StringUtils.formatAmount(minBonus) + "+" + StringUtils.formatAmount(maxBonus - minBonus) : StringUtils.formatAmount(minBonus)
                    + "+" + StringUtils.formatAmount(maxBonus - minBonus) + "元";
        } else {
            return StringUtils.formatAmount(maxBonus) + "元";
        }

    }

    /**
     * Returns without touching normalRule when DynamicBonus has no entry for gameEn, so the
     * initial labels stay.
     */
    public void resetBonusInfo() {
        GameBonus gb = DynamicBonus.getInstance().getGameBonus(gameEn);
        if (gb == null) {
            return;
        }

        // The sum label spans the smallest and largest entry of the whole "sum" level array. The
        // starting values -1 and 100000 are replaced by the first element.
        float[] oriBonus = gb.bonusLevels.get("sum");
        float maxBonus = -1;
        float minBonus = 100000;
        for (float b : oriBonus) {
            if (b > maxBonus) {
                maxBonus = b;
            }
            if (b < minBonus) {
                minBonus = b;
            }
        }
        String maxBonusStr = StringUtils.formatAmount(maxBonus);
        String minBonusStr = StringUtils.formatAmount(minBonus);
        normalRule[0] = "和值<br/><font color='#a4d5b8'><small>奖金" + minBonusStr + "-" + maxBonusStr
                + "元<small/></font><br/><img src='2130838144'/>";

        // For rules 1 to 3, level 0 is shown as the upper bound and level 1 as the lower bound.
        // Rule 4 shows only level 0.
        float maxBonus1 = DynamicBonus.getInstance().getBonus(gameEn, 1, 0);
        float minBonus1 = DynamicBonus.getInstance().getBonus(gameEn, 1, 1);
        String maxBonus1Str = StringUtils.formatAmount(maxBonus1);
        String minBonus1Str = StringUtils.formatAmount(minBonus1);
        normalRule[1] = "三同号<br/><font color='#a4d5b8'><small>奖金" + minBonus1Str + "-" + maxBonus1Str
                + "元<small/></font><br/><img src='2130838142'/>";

        float maxBonus2 = DynamicBonus.getInstance().getBonus(gameEn, 2, 0);
        float minBonus2 = DynamicBonus.getInstance().getBonus(gameEn, 2, 1);
        String maxBonus2Str = StringUtils.formatAmount(maxBonus2);
        String minBonus2Str = StringUtils.formatAmount(minBonus2);
        normalRule[2] = "二同号<br/><font color='#a4d5b8'><small>奖金" + minBonus2Str + "-" + maxBonus2Str
                + "元<small/></font><br/><img src='2130838140'/>";

        float maxBonus3 = DynamicBonus.getInstance().getBonus(gameEn, 3, 0);
        float minBonus3 = DynamicBonus.getInstance().getBonus(gameEn, 3, 1);
        String maxBonus3Str = StringUtils.formatAmount(maxBonus3);
        String minBonus3Str = StringUtils.formatAmount(minBonus3);
        normalRule[3] = "三不同号<br/><font color='#a4d5b8'><small>奖金" + minBonus3Str + "-" + maxBonus3Str
                + "元<small/></font><br/><img src='2130838149'/>";

        float maxBonus4 = DynamicBonus.getInstance().getBonus(gameEn, 4, 0);
        String maxBonus4Str = StringUtils.formatAmount(maxBonus4);
        normalRule[4] = "二不同号<br/><font color='#a4d5b8'><small>奖金" + maxBonus4Str
                + "元<small/></font><br/><img src='2130838148'/>";
    }

    /**
     * SUM has 16 labels, "3" to "18", one per index. SAME3 group 0 holds the six triples, and any
     * other group id gets the single all-pick label. UNSAME3 group 1 gets its single all-pick
     * label, and every other group gets the faces. SAME2 gives pairs to group 0, faces to group 1,
     * and starred pairs to any higher group. Every other rule gets the faces for every group.
     */
    public static String[] getTextOnBall(int ruleCode, int groupId) {
        String[] textOnBall = null;
        if (ruleCode == K3_RULE_SUM) {
            textOnBall = new String[16];
            for (int ballCode = 0; ballCode < textOnBall.length; ++ballCode) {
                textOnBall[ballCode] = "" + (ballCode + 3);
            }
        } else {
            if (ruleCode == K3_RULE_SAME3) {
                if (groupId == 0) {
                    textOnBall = new String[] { "111", "222", "333", "444", "555", "666" };
                } else {
                    textOnBall = new String[] { "三同号通选" };
                }

            } else if (ruleCode == K3_RULE_UNSAME3) {
                if (groupId == 1) {
                    textOnBall = new String[] { "三连号通选" };
                } else {
                    textOnBall = new String[] { "1", "2", "3", "4", "5", "6" };
                }
            } else if (ruleCode == K3_RULE_SAME2) {
                if (groupId == 0) {
                    textOnBall = new String[] { "11", "22", "33", "44", "55", "66" };
                } else if (groupId == 1) {
                    textOnBall = new String[] { "1", "2", "3", "4", "5", "6" };
                } else {
                    textOnBall = new String[] { "11*", "22*", "33*", "44*", "55*", "66*" };
                }
            } else {
                textOnBall = new String[] { "1", "2", "3", "4", "5", "6" };
            }
        }
        return textOnBall;
    }

    /**
     * Builds two pages in the order of generateK3RuleChoicesCategory: the normal rules, then the
     * two dan-tuo rules. The normalRule array object itself is added, so a later resetBonusInfo
     * changes what the list shows. ruleChoices needs at least seven entries.
     */
    public List<CharSequence[]> generateK3RuleChoices() {
        List<CharSequence[]> list = new ArrayList<CharSequence[]>();
        list.add(normalRule);

        CharSequence[] dan = new CharSequence[2];
        for (int i = 0; i < dan.length; ++i) {
            dan[i] = ruleChoices[i + 5];
        }
        list.add(dan);
        return list;
    }

    public String[] generateK3RuleChoicesCategory() {
        return new String[] { "普通投注", "胆拖投注" };
    }

    /**
     * Sets per group how many balls exist and how many may be picked. SUM has one group of 16.
     * SAME3 and UNSAME3 have six faces plus a one-ball all-pick group, with at least 3 faces
     * needed for UNSAME3. UNSAME2 has one group of six that needs at least 2. SAME2 has three
     * groups of six. The dan rules have a dan group capped at 2 or 1 and a tuo group of up to 5.
     */
    @Override
    public void init(int rule) {
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        if (rule == K3_RULE_SUM) { // 和值
            groupCount = 1;
            totalBallCounts.add(16);
            minimumCounts.add(1);
            maximumCounts.add(16);
        } else if (rule == K3_RULE_SAME3) { // 三同号
            groupCount = 2;
            totalBallCounts.add(6);
            minimumCounts.add(1);
            maximumCounts.add(6);

            totalBallCounts.add(1);
            minimumCounts.add(1);
            maximumCounts.add(1);
        } else if (rule == K3_RULE_UNSAME3) { // 三不同号
            groupCount = 2;
            totalBallCounts.add(6);
            minimumCounts.add(3);
            maximumCounts.add(6);

            totalBallCounts.add(1);
            minimumCounts.add(1);
            maximumCounts.add(1);
        } else if (rule == K3_RULE_UNSAME2) { // 二不同号
            groupCount = 1;
            totalBallCounts.add(6);
            minimumCounts.add(2);
            maximumCounts.add(6);
        } else if (rule == K3_RULE_SAME2) { // 二同号
            groupCount = 3;
            totalBallCounts.add(6);
            minimumCounts.add(1);
            maximumCounts.add(6);

            totalBallCounts.add(6);
            minimumCounts.add(1);
            maximumCounts.add(6);

            totalBallCounts.add(6);
            minimumCounts.add(1);
            maximumCounts.add(6);
        } else if (rule == K3_RULE_DAN_UNSAME3 || rule == K3_RULE_DAN_UNSAME2) {
            groupCount = 2;
            totalBallCounts.add(6);
            minimumCounts.add(1);
            if (rule == K3_RULE_DAN_UNSAME3) {
                maximumCounts.add(2);
            } else {
                maximumCounts.add(1);
            }

            totalBallCounts.add(6);
            minimumCounts.add(1);
            maximumCounts.add(5);
        }

        // balls is only rebuilt when it has fewer lists than groups. Moving to a rule with fewer
        // groups keeps the extra lists and their contents.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; ++i) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    /**
     * For SAME3 and UNSAME3, group 0 and group 1 become separate items. For SAME2, groups 0 and 1
     * together become one item, which requires both to be non-empty, and group 2 becomes another.
     * Each part is first copied into a fresh item. If this item already carries the matching
     * splitType, it replaces that copy after its other groups are cleared. The result holds zero,
     * one or two items and may not contain this. Every other rule returns a list holding only
     * this.
     */
    public ArrayList<K3BetItem> split() {
        ArrayList<K3BetItem> result = new ArrayList<K3BetItem>();
        if (ruleCode == K3_RULE_SAME3 || ruleCode == K3_RULE_UNSAME3) {
            K3BetItem betSame3 = null;
            if (balls.get(0).size() > 0) {
                betSame3 = new K3BetItem(gameEn);
                betSame3.switchRule(getRuleCode());
                betSame3.getBalls().get(0).addAll(getChosenBalls(0));
            }

            K3BetItem betSameAll = null;
            if (balls.get(1).size() > 0) {
                betSameAll = new K3BetItem(gameEn);
                betSameAll.switchRule(getRuleCode());
                betSameAll.getBalls().get(1).addAll(getChosenBalls(1));
            }

            // Example: SAME3 with group 0 {0, 2}, group 1 {0} and splitType 1. The group 1 copy is
            // already made, this item drops group 1 and stands for the triples, and the copy is
            // tagged 2.
            if (splitType == 1 && betSame3 != null) {
                this.getBalls().get(1).clear();
                betSame3 = this;
            } else if (splitType == 2 && betSameAll != null) {
                this.getBalls().get(0).clear();
                betSameAll = this;
            }

            if (betSame3 != null) {
                betSame3.splitType = 1;
                result.add(betSame3);
            }

            if (betSameAll != null) {
                betSameAll.splitType = 2;
                result.add(betSameAll);
            }
        } else if (ruleCode == K3_RULE_SAME2) {
            K3BetItem betSame2 = null;
            if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
                betSame2 = new K3BetItem(gameEn);
                betSame2.switchRule(getRuleCode());
                betSame2.getBalls().get(0).addAll(getChosenBalls(0));
                betSame2.getBalls().get(1).addAll(getChosenBalls(1));
            }

            K3BetItem betSame2All = null;
            if (balls.get(2).size() > 0) {
                betSame2All = new K3BetItem(gameEn);
                betSame2All.switchRule(getRuleCode());
                betSame2All.getBalls().get(2).addAll(getChosenBalls(2));
            }

            if (splitType == 1 && betSame2 != null) {
                this.getBalls().get(2).clear();
                betSame2 = this;
            } else if (splitType == 2 && betSame2All != null) {
                this.getBalls().get(0).clear();
                this.getBalls().get(1).clear();
                betSame2All = this;
            }

            if (betSame2 != null) {
                betSame2.splitType = 1;
                result.add(betSame2);
            }
            if (betSame2All != null) {
                betSame2All.splitType = 2;
                result.add(betSame2All);
            }
        } else {
            result.add(this);
        }
        return result;
    }

    /**
     * Dan codes 5 and above get the dan-tuo suffix after their ruleChoices name.
     */
    @Override
    public CharSequence getRuleDesc() {
        StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
        if (ruleCode >= K3_RULE_DAN_UNSAME3) {
            sb.append("胆拖");
        }
        return sb.toString();
    }

    /**
     * For SAME3, SAME2 and UNSAME3, an empty group 0 means only the all-pick group is in use,
     * which selects the returned sub-play name. Other rules fall back to the getRuleDesc text.
     */
    @Override
    public CharSequence getRuleDescInOrder() {
        StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
        CharSequence desc = null;
        if (ruleCode == K3_RULE_SAME3) {
            if (balls.get(0).size() == 0) {
                desc = "三同号通选";
            } else {
                desc = "三同号单选";
            }
            return desc;
        } else if (ruleCode == K3_RULE_SAME2) {
            if (balls.get(0).size() == 0) {
                desc = "二同号复选";
            } else {
                desc = "二同号单选";
            }
            return desc;
        } else if (ruleCode == K3_RULE_UNSAME3) {
            if (balls.get(0).size() == 0) {
                desc = "三连号通选";
            } else {
                desc = "三不同号";
            }
            return desc;
        } else if (ruleCode >= K3_RULE_DAN_UNSAME3) {
            sb.append("胆拖");
        }
        return sb.toString();
    }

    /**
     * Returns 0 when the selection is below a rule's minimum. Each chosen sum counts once, and
     * each chosen triple counts once, plus one if the SAME3 all-pick is set. UNSAME3 and UNSAME2
     * count combination(3, n) and combination(2, n) over the n chosen faces, with one added for
     * the UNSAME3 all-pick. The dan rules count combination(k - dan, tuo), where k is 3 or 2.
     */
    @Override
    public long getBetCount() {
        long count = 0;

        if (ruleCode == K3_RULE_SUM) {
            count = balls.get(0).size();
        } else if (ruleCode == K3_RULE_SAME3) {
            count = balls.get(0).size();
            if (balls.get(1).size() > 0) {
                count = count + 1;
            }
        } else if (ruleCode == K3_RULE_SAME2) {
            count = balls.get(0).size();
            // Every pair combines with every chosen single, and each starred pair is its own
            // stake. For example, 2 pairs, 3 singles and 1 starred pair give 2 * 3 + 1 = 7.
            count = count * balls.get(1).size() + balls.get(2).size();
        } else if (ruleCode == K3_RULE_UNSAME3) {
            if (balls.get(0).size() >= 3) {
                count = StringUtils.combination(3, balls.get(0).size());
            }
            if (balls.get(1).size() > 0) {
                count = count + 1;
            }
        } else if (ruleCode == K3_RULE_UNSAME2) {
            if (balls.get(0).size() >= 2) {
                count = StringUtils.combination(2, balls.get(0).size());
            }
        } else if (ruleCode == K3_RULE_DAN_UNSAME3) {
            if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
                if (balls.get(0).size() + balls.get(1).size() >= 3) {
                    count = StringUtils.combination(3 - balls.get(0).size(), balls.get(1).size());
                }
            }
        } else if (ruleCode == K3_RULE_DAN_UNSAME2) {
            if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
                if (balls.get(0).size() + balls.get(1).size() >= 2) {
                    count = StringUtils.combination(2 - balls.get(0).size(), balls.get(1).size());
                }
            }
        }

        return count;
    }

    /**
     * Display form built from getTextOnBall labels. Within a group, labels are separated by ","
     * for a SAME2 single pick and by a space otherwise. Non-dan groups are joined by "#" only when
     * the next group is non-empty, and the result ends with the bracketed getRuleDescInOrder name.
     * The dan group is wrapped in parentheses, and dan results get no bracket. For example, SAME2
     * with group 0 {0, 1} and group 1 {2} gives "11,22#3[二同号单选]".
     */
    @Override
    public String getStakeNumber(boolean toServer, String islandText) {
        if (toServer) {
            return getStakeNumberToServer();
        }

        boolean isDanTuo = ruleCode == K3_RULE_DAN_UNSAME2 || ruleCode == K3_RULE_DAN_UNSAME3;
        String separator = !toServer && ruleCode == K3_RULE_SAME2 && balls.get(0).size() > 0 ? "," : " ";

        StringBuffer sb = new StringBuffer();

        for (int groupId = 0; groupId < groupCount; ++groupId) {
            List<Integer> ballsInGroup = balls.get(groupId);
            if (ballsInGroup.size() != 0) {
                String texts[] = getTextOnBall(ruleCode, groupId);

                if (isDanTuo && groupId == 0) {
                    sb.append("(");
                }

                for (int i = 0; i < ballsInGroup.size(); ++i) {
                    Integer idx = ballsInGroup.get(i);
                    sb.append(texts[ballsInGroup.get(i)]);
                    if (i != ballsInGroup.size() - 1) {
                        sb.append(separator);
                    }
                }

                if (isDanTuo) {
                    if (groupId == 0) {
                        sb.append(")");
                    }
                } else {
                    if (groupId != groupCount - 1) {
                        if (balls.get(groupId + 1).size() > 0) {
                            sb.append("#");
                        }
                    }
                }
            }
        }

        if (!isDanTuo) {
            sb.append("[" + getRuleDescInOrder() + "]");
        }
        return sb.toString();
    }

    /**
     * Server form, with face values written as index + 1 and each entry tagged with its sub-play
     * in brackets.
     */
    @JsonIgnore
    public String getStakeNumberToServer() {
        StringBuffer sb = new StringBuffer();
        if (ruleCode == K3_RULE_SUM) {
            List<Integer> ballsInFirstGroup = balls.get(0);
            for (int i = 0; i < ballsInFirstGroup.size(); ++i) {
                // Sum 3 can only be 1 1 1 and sum 18 only 6 6 6, so indexes 0 and 15 are sent as
                // triple single picks ahead of the other sums. For example, indexes {0, 4, 7} give
                // "1 1 1[三同号单选],7_10[和值]".
                if (ballsInFirstGroup.get(i) == 0) {
                    sb.append("1 1 1[三同号单选],");
                } else if (ballsInFirstGroup.get(i) == 15) {
                    sb.append("6 6 6[三同号单选],");
                }
            }

            boolean sumAppear = false;
            for (int i = 0; i < ballsInFirstGroup.size(); ++i) {
                if (ballsInFirstGroup.get(i) != 0 && ballsInFirstGroup.get(i) != 15) {
                    sb.append((3 + ballsInFirstGroup.get(i)) + "_");
                    sumAppear = true;
                }
            }
            if (sumAppear) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append("[和值],");
            }

            // Drops the trailing comma left by the last entry.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } else if (ruleCode == K3_RULE_SAME3) {
            // An empty group 0 means the all-pick group holds the selection. Otherwise, each
            // chosen face v becomes "v v v" with its tag, and the entries are joined by commas.
            if (balls.get(0).size() == 0) {
                sb.append("三同号通选[三同号通选]");
            } else {
                List<Integer> ballsInFirstGroup = balls.get(0);
                for (Integer ball : ballsInFirstGroup) {
                    int val = ball + 1;
                    sb.append(val + " " + val + " " + val + "[三同号单选],");
                }
                if (ballsInFirstGroup.size() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
        } else if (ruleCode == K3_RULE_SAME2) {
            // With no pairs chosen, the starred pairs of group 2 are joined by "_", for example
            // "11*_33*". The tag is added only when at least one starred pair exists.
            if (balls.get(0).size() == 0) {
                List<Integer> ballsInDanTuo = balls.get(2);
                for (Integer ball : ballsInDanTuo) {
                    int val = ball + 1;
                    sb.append("" + val + val + "*" + "_");
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                if (ballsInDanTuo.size() > 0) {
                    sb.append("[二同号复选]");
                }
            } else {
                // Single pick: pairs, then "#", then singles, each separated by spaces, for
                // example "11 22#3 4".
                List<Integer> ballsInFirstGroup = balls.get(0);

                for (Integer ball : ballsInFirstGroup) {
                    int val = ball + 1;
                    sb.append("" + val + val + " ");
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append("#");
                List<Integer> ballsInSecondGroup = balls.get(1);
                for (Integer ball : ballsInSecondGroup) {
                    sb.append("" + (ball + 1) + " ");
                }

                sb.deleteCharAt(sb.length() - 1);
                sb.append("[二同号单选]");
            }
        } else if (ruleCode == K3_RULE_UNSAME3) {
            // An empty group 0 means the consecutive all-pick. Otherwise the faces are joined by
            // spaces.
            if (balls.get(0).size() == 0) {
                sb.append("三连号通选[三连号通选]");
            } else {
                List<Integer> ballsInFirstGroup = balls.get(0);
                for (Integer ball : ballsInFirstGroup) {
                    sb.append("" + (ball + 1) + " ");
                }
                sb.deleteCharAt(sb.length() - 1);

                sb.append("[三不同号]");
            }
        } else if (ruleCode == K3_RULE_UNSAME2) {
            List<Integer> ballsInFirstGroup = balls.get(0);
            for (Integer ball : ballsInFirstGroup) {
                sb.append("" + (ball + 1) + " ");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("[二不同号]");
        } else if (ruleCode == K3_RULE_DAN_UNSAME3 ||ruleCode == K3_RULE_DAN_UNSAME2) {
            for (int groupId = 0; groupId < groupCount; ++groupId) {
                List<Integer> ballsInGroup = balls.get(groupId);

                if (groupId == 0) {
                    sb.append("(");
                }

                for (Integer ball : ballsInGroup) {
                    sb.append("" + (ball + 1) + " ");
                }
                // Removes the trailing space after each group's last face.
                sb.setLength(sb.length()-1);
                
                if (groupId == 0) {
                    sb.append(")");
                }
            }

            sb.append(ruleCode == K3_RULE_DAN_UNSAME3 ? "[三不同号]" : "[二不同号]");
        }

        return sb.toString();
    }

    /**
     * All groups are cleared first so that a random pick never mixes with earlier choices.
     */
    @Override
    public void randomBet(Long period, int[] noTickets) {
        for (int i = 0; i < groupCount; ++i) {
            balls.get(i).clear();
        }

        // The stored sum index is the total of three separate single draws, not one direct pick
        // among the 16 sums.
        if (ruleCode == K3_RULE_SUM) {
            ArrayList<Integer> results = new ArrayList<Integer>();
            results.add(StringUtils.randomBalls(6, 1).get(0));
            results.add(StringUtils.randomBalls(6, 1).get(0));
            results.add(StringUtils.randomBalls(6, 1).get(0));

            List<Integer> ballChosens = getBalls().get(0);
            ballChosens.add(results.get(0) + results.get(1) + results.get(2));
        } else if (ruleCode == K3_RULE_SAME2) {
            // A coin flip chooses between a single pick (one pair plus one single, from the two
            // drawn values) and a single starred pair.
            ArrayList<Integer> same2Results = StringUtils.randomBalls(6, 2);
            if (Math.abs(random.nextInt()) % 2 == 0) {
                getBalls().get(0).add(same2Results.get(0));
                getBalls().get(1).add(same2Results.get(1));
            } else {
                getBalls().get(2).add(same2Results.get(0));
            }
        } else {
            // After the BetItem pick, one of the two groups is cleared for SAME3 and UNSAME3. The
            // bet then holds either single picks or only the all-pick, never both.
            super.randomBet(period, noTickets);
            if (ruleCode == K3_RULE_SAME3 || ruleCode == K3_RULE_UNSAME3) {
                if (Math.abs(random.nextInt()) % 2 == 0) {
                    getBalls().get(0).clear();
                } else {
                    getBalls().get(1).clear();
                }
            }
        }
    }

    /**
     * Maps the extra tag to a rule, calls switchRule, then fills groups with zero-based indexes.
     * An unknown tag, or a number that fails to parse or split as expected, returns false.
     * switchRule may already have run when that happens. The local String[] balls in several
     * branches shadows the balls field.
     */
    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {
            String stakeNumber = sn.getNumber();

            if ("HEZHI".equals(sn.getExtra())) {
                ruleCode = K3_RULE_SUM;
                this.switchRule(ruleCode);
                // The sum value maps back to its index, for example 10 becomes index 7.
                int number = Integer.parseInt(stakeNumber);
                getChosenBalls(0).add(number - 3);
                return true;
            } else if ("SAME_2_ALL".equals(sn.getExtra())) {
                ruleCode = K3_RULE_SAME2;
                this.switchRule(ruleCode);
                // Only the first digit matters, for example "33" becomes starred pair index 2.
                int number = Integer.parseInt(stakeNumber.substring(0, 1));
                getChosenBalls(2).add(number - 1);
                return true;
            } else if ("SAME_2_SINGLE".equals(sn.getExtra())) {
                ruleCode = K3_RULE_SAME2;
                this.switchRule(ruleCode);
                String[] balls = stakeNumber.split(" ");
                // The pair is taken from the first two faces, otherwise from the last two. For
                // example, "2 2 5" and "5 2 2" both give pair index 1 and single index 4.
                if (balls[0].equals(balls[1])) {
                    getChosenBalls(0).add(Integer.parseInt(balls[0]) - 1);
                    getChosenBalls(1).add(Integer.parseInt(balls[2]) - 1);
                } else {
                    getChosenBalls(0).add(Integer.parseInt(balls[1]) - 1);
                    getChosenBalls(1).add(Integer.parseInt(balls[0]) - 1);
                }
                return true;
            } else if ("DIFF_2".equals(sn.getExtra())) {
                ruleCode = K3_RULE_UNSAME2;
                this.switchRule(ruleCode);
                String[] balls = stakeNumber.split(" ");

                for (String ball : balls) {
                    getChosenBalls(0).add(Integer.parseInt(ball) - 1);
                }
                return true;
            } else if ("SAME_3_ALL".equals(sn.getExtra())) {
                ruleCode = K3_RULE_SAME3;
                this.switchRule(ruleCode);
                // Each all-pick group holds exactly one ball, at index 0.
                getChosenBalls(1).add(0);
                return true;
            } else if ("SAME_3_SINGLE".equals(sn.getExtra())) {
                ruleCode = K3_RULE_SAME3;
                this.switchRule(ruleCode);
                String[] balls = stakeNumber.split(" ");
                // All three faces are equal, so only the first is read.
                getChosenBalls(0).add(Integer.parseInt(balls[0]) - 1);
                return true;
            } else if ("DIFF_3".equals(sn.getExtra())) {
                ruleCode = K3_RULE_UNSAME3;
                this.switchRule(ruleCode);
                String[] balls = stakeNumber.split(" ");

                for (String ball : balls) {
                    getChosenBalls(0).add(Integer.parseInt(ball) - 1);
                }
                return true;
            } else if ("ABCD_3_ALL".equals(sn.getExtra())) {
                ruleCode = K3_RULE_UNSAME3;
                this.switchRule(ruleCode);
                getChosenBalls(1).add(0);
                return true;
            }
        } catch (Exception e) {
            // malformed stake number: treated as not parsed
        }
        return false;
    }

    /**
     * balls are the three drawn face values, not indexes. Any other array length returns "". The
     * sum view shows the sum, then big for sums above 10 and small otherwise, then odd or even.
     * For example, 2, 4, 5 gives 11, big and odd.
     */
    public static String xingTai(int ruleCode, int[] balls) {
        StringBuilder sb = new StringBuilder();
        String result = "";
        if (balls == null || balls.length != 3) {
            return result;
        }
        if (ruleCode == K3_RULE_SUM) {
            sb.append("&nbsp;&nbsp;&nbsp;<font color='#ffffff'>");
            int sum = 0;
            for (int i = 0; i < balls.length; ++i) {
                sum = sum + balls[i];
            }
            sb.append("" + sum);

            if (sum > 10) {
                sb.append("&nbsp;&nbsp;&nbsp;大");
            } else if (sum != 10) {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;小");
            } else {
                // A sum of exactly 10 is small, like the lower sums, but gets less padding.
                sb.append("&nbsp;&nbsp;&nbsp;小");
            }
            if (sum % 2 == 0) {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;双");
            } else {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;单");
            }
            sb.append("</font>");
            return sb.toString();
        } else {
            // Checks run in order: all equal, then consecutive ascending in the given order, then
            // all different, else a pair. An unsorted triple such as 3, 2, 1 is reported as all
            // different.
            if (balls[0] == balls[1] && balls[1] == balls[2]) {
                sb.append("<font color='#ffffff'>");
                sb.append("&nbsp;三同号");
                sb.append("</font>");
                return sb.toString();
            } else if (balls[0] + 1 == balls[1] && balls[1] + 1 == balls[2]) {
                sb.append("<font color='#ffffff'>");
                sb.append("&nbsp;三连号");
                sb.append("</font>");
                return sb.toString();
            } else if (balls[0] != balls[1] && balls[0] != balls[2] && balls[1] != balls[2]) {
                sb.append("<font color='#ffffff'>");
                sb.append("&nbsp;三不同号");
                sb.append("</font>");
                return sb.toString();
            } else {
                sb.append("<font color='#ffffff'>");
                sb.append("&nbsp;二同号");
                sb.append("</font>");
                return sb.toString();
            }
        }
    }

    /**
     * Same shape order as xingTai, on parsed strings. For example, "1", "2", "3" gives "(和值:6
     * 三连号)". Returns "" for a wrong length or a sum of zero or less.
     */
    public static String xingTaiForOrder(String[] numbers) {
        String result = "";
        if (numbers == null || numbers.length != 3) {
            return result;
        }
        int[] balls = new int[3];
        int i = 0;
        int sum = 0;
        for (String s : numbers) {
            balls[i] = StringUtils.parseInt(s);
            sum += balls[i++];
        }

        String shape = "";
        if (balls[0] == balls[1] && balls[1] == balls[2]) {
            shape = "三同号";
        } else if (balls[0] + 1 == balls[1] && balls[1] + 1 == balls[2]) {
            shape = "三连号";
        } else if (balls[0] != balls[1] && balls[0] != balls[2] && balls[1] != balls[2]) {
            shape = "三不同";
        } else {
            shape = "二同号";
        }

        if (sum <= 0) {
            return "";
        }
        return "(和值:" + sum + " " + shape + ")";
    }

    @Override
    protected int getDefaultInterval() {
        // Returns 600.
        return 10 * 60;
    }

    /**
     * SAME2 hints only when exactly one of the pair and single groups is empty. UNSAME3 and
     * UNSAME2 always return their minimum-count hint. For the dan rules, a missing dan or tuo
     * group comes first, and DAN_UNSAME3 returns the three-number hint whenever both groups are
     * non-empty. All other cases use the BetItem hint.
     */
    @Override
    public String betHint() {
        if (ruleCode == K3_RULE_SAME2) {
            if (balls.size() >= 2) {
                int duplicateSize = balls.get(0).size();
                int differentSize = balls.get(1).size();
                if (duplicateSize == 0 && differentSize > 0) {
                    return "二同号单选请至少选1个相同号码";
                } else if (duplicateSize > 0 && differentSize == 0) {
                    return "二同号单选请至少选1个不同号码";
                }
            }
        } else if (ruleCode == K3_RULE_UNSAME3) {
            return "三不同号请至少选3个号码";
        } else if (ruleCode == K3_RULE_UNSAME2) {
            return "请至少选2个号码";
        }
        // The dan-tuo rules use group 0 for dan and group 1 for tuo.
        if ((ruleCode == K3_RULE_DAN_UNSAME3 || ruleCode == K3_RULE_DAN_UNSAME2) && balls.size() >= 2) {
            int danSize = balls.get(0).size();
            int tuoSize = balls.get(1).size();
            if (danSize == 0 && tuoSize == 0) {
                return "请至少选1个胆码";
            } else if (danSize == 0 && tuoSize > 0) {
                return "请至少选1个胆码";
            } else if (danSize > 0 && tuoSize == 0) {
                return "请至少选1个拖码";
            } else if (ruleCode == K3_RULE_DAN_UNSAME3) {
                return "三不同号胆码加拖码至少要选3个";
            }
        }
        return super.betHint();
    }
}
