/*
 * Static helpers for football and basketball bets that turn bet strings and match results into
 * selected matches, hit counts, odds bounds and display labels. collectMatches parses
 * space-separated 'order:options' stake strings, resolves each order through findMatch and merges
 * the options per match with addSelections. buildResultCodes and parseDanFlags produce token lists
 * aligned by position, and countHits compares them. For odds bounds, getScoreOptions and
 * getGoalOptions list candidate final scores, checkBetOption and checkOutcome test each chosen
 * selection against them, and the max/min methods sum the matching odds. Football selections share
 * one flat index 0-53 and basketball selections 0-17 across the odds, rule and label methods.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The methods read only their arguments and the constant tables declared here, so they can be
 * called in any order. Some of them write into lists or maps that the caller passes in.
 */
public class FootballBetUtils {

    private static Map<Object, Boolean> booleanCache = new HashMap<Object, Boolean>();

    /**
     * 按场次编号查找比赛
     */
    public static MatchInfo findMatch(List<MatchInfo> matches, String matchOrder, String playType) {
        // Returns null for null inputs, for a play type with none of the three prefixes, or when
        // no match fits. Football play types compare the order code exactly. jczq and jclq codes
        // are first rebuilt into weekday-plus-number form and then also checked against the match
        // day.
        if (matches == null || playType == null) {
            return null;
        }
        if (playType.startsWith("football")) {// 足彩
            for (MatchInfo match : matches) {
                if (match.getMatchOrder().equals(matchOrder)) {
                    return match;
                }
            }
        } else if (playType.startsWith("jczq") || playType.startsWith("jclq")) {// 竞彩
            // Empty order codes and codes shorter than twelve characters skip the search. The
            // first eight characters are a date, the ninth is a weekday digit and the rest is the
            // order number. For example, 'YYYYMMDD' + '3' + '001' gives matchWeek '周三001' and
            // matchDate 'YYYYMMDD'.
            if (!TextUtils.isEmpty(matchOrder) && matchOrder.length() >= 12) {
                String[] weekForward = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
                // The modulo keeps the index in 0..7, so digits 0 and 8 both select the empty
                // entry and matchWeek becomes just the number. A ninth character that is not a
                // digit makes parseInt throw NumberFormatException.
                String matchWeek = weekForward[Integer.parseInt(matchOrder.substring(8, 9)) % weekForward.length]
                        + matchOrder.substring(9, matchOrder.length());
                String matchDate = matchOrder.substring(0, 8);
                for (int i = 0; i < matches.size(); i++) {
                    MatchInfo match = matches.get(i);
                    // Matches with no order code are skipped here, before trim() is called on the
                    // code.
                    if (match.getMatchOrder() == null)
                        continue;
                    if (matchWeek.equals(match.getMatchOrder().trim()) && !StringUtils.isEmpty(match.getMatchDay())) {
                        // Hyphens are removed from the match day so that a dashed day compares
                        // equal to the eight-character date cut from the order code.
                        if (match.getMatchDay().replace("-", "").equals(matchDate)) {
                            return match;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Live data takes priority over final data. The method returns the running score, prefixed by
     * the running clock when that is set, then the final score, and 'VS' when neither is set. The
     * match must be non-null.
     */
    public static String formatScore(MatchInfo match) {
        if (!TextUtils.isEmpty(match.getScoreSoFar())) {
            if (!TextUtils.isEmpty(match.getMatchTimeSoFar()))
                return match.getMatchTimeSoFar() + " " + match.getScoreSoFar();// 比分时时显示数据如95' 1:0

            return match.getScoreSoFar();
        } else if (!TextUtils.isEmpty(match.getScores())) {
            return match.getScores();
        } else {
            return "VS";
        }
    }

    /**
     * Drops the first two characters when the string starts with 周 and is longer than two; these
     * are the weekday prefix that findMatch builds. For example, '周三001' becomes '001'. '周三' on
     * its own, and any other string, is returned unchanged.
     */
    public static String stripWeekPrefix(String str) {
        String week = "周";
        if (!StringUtils.isEmpty(str) && str.length() > 2 && str.startsWith(week)) {
            return str.substring(2, str.length());
        } else {
            return str;
        }
    }

    /**
     * Merges one option string into the list kept for match m in selections, creating the list on
     * first use so that later calls for the same match append to it. A null map, a null match or
     * an empty option does nothing. Each option is added at most once. For mixed play codes the
     * whole list is then reordered by play group.
     */
    public static void addSelections(Hashtable<MatchInfo, ArrayList<String>> selections, MatchInfo m, String option,
            String playCode) {
        if (selections == null || m == null || StringUtils.isEmpty(option)) {
            return;
        }

        ArrayList<String> arrayList;
        // containsKey followed by get depends on MatchInfo's equals and hashCode: two MatchInfo
        // objects share one list only if those methods treat them as equal.
        if (selections.containsKey(m)) {
            arrayList = selections.get(m);
        } else {
            arrayList = new ArrayList<String>();
            selections.put(m, arrayList);
        }
        // football_dcspf packs one option per character, so '31' adds '3' and '1'. Every other
        // code separates options with dots, so '3.10' adds '3' and '10'.
        if ("football_dcspf".equals(playCode)) {
            for (int i = 0; i < option.length(); i++) {
                if (!arrayList.contains("" + option.charAt(i))) {
                    arrayList.add("" + option.charAt(i));
                }
            }
        } else {
            // String.split drops trailing empty strings, so '3.' adds only '3'. An empty string
            // between two dots is kept and added as ''.
            String[] opts = option.split("\\.");
            for (int i = 0; i < opts.length; i++) {
                if (!arrayList.contains(opts[i])) {
                    arrayList.add(opts[i]);

                }
            }
        }
        // Each entry gets a one-letter prefix chosen by its length, which acts as the group key.
        // Sorting then puts the groups in order a to e, and lexicographic order within each group.
        // The prefix is removed afterwards, so the list never holds prefixed entries between calls
        // and each call can regroup the whole list.
        if ("jczq_mix_p".equals(playCode)) {
            // 混合投注，按以下顺序排序选项
            // 胜平负 ->让球胜平负 ->比分 ->总进球 ->半全场
            for (int i = 0; i < arrayList.size(); i++) {
                // Lengths map to groups as 1→a, 5→b, 2→c, 3→d, 4→e, the same length-to-play
                // mapping that formatSelection decodes. Replacing each entry with remove/add at
                // the same index keeps the loop index valid.
                if (arrayList.get(i).length() == 1) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "a" + item);
                } else if (arrayList.get(i).length() == 5) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "b" + item);
                } else if (arrayList.get(i).length() == 2) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "c" + item);
                } else if (arrayList.get(i).length() == 3) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "d" + item);
                } else if (arrayList.get(i).length() == 4) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "e" + item);
                }
            }
            // Example: ['10','3'] becomes ['c10','a3'], sorts to ['a3','c10'], and is stripped
            // back to ['3','10'], so the one-character option now comes first.
            Collections.sort(arrayList);
            for (int i = 0; i < arrayList.size(); i++) {
                String item = arrayList.get(i);
                // Every entry prefixed above is at least two characters long, so this check
                // catches each of them and removes only the added letter.
                if (item.length() > 1) {
                    arrayList.remove(i);
                    arrayList.add(i, item.substring(1));
                }
            }
        } else if ("jclq_mix_p".equals(playCode)) {
            // 混合投注，按以下顺序排序选项
            // 胜负 ->让分胜负 ->胜分差 ->大小分
            for (int i = 0; i < arrayList.size(); i++) {
                // Basketball groups: 1→a, 4→b, 2→c, 3→d. These are the lengths getHandicapWinLabel
                // decodes, so one-character options sort first and three-character ones last.
                if (arrayList.get(i).length() == 1) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "a" + item);
                } else if (arrayList.get(i).length() == 4) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "b" + item);
                } else if (arrayList.get(i).length() == 2) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "c" + item);
                } else if (arrayList.get(i).length() == 3) {
                    String item = arrayList.get(i);
                    arrayList.remove(i);
                    arrayList.add(i, "d" + item);
                }
            }
            // Same sort-then-strip pass as in the football branch.
            Collections.sort(arrayList);
            for (int i = 0; i < arrayList.size(); i++) {
                String item = arrayList.get(i);
                if (item.length() > 1) {
                    arrayList.remove(i);
                    arrayList.add(i, item.substring(1));
                }
            }
        }
    }

    /**
     * Rebuilds matches from stake strings of the form 'order:options order:options ...'. Every
     * token that resolves through findMatch has its options merged into selections. matches keeps
     * only the matches present in every processed stake: the first stake seeds the list, and each
     * later stake keeps those also seen in the previous stake. Any null argument makes it return
     * without touching the outputs.
     */
    public static void collectMatches(String playCode, Hashtable<MatchInfo, ArrayList<String>> selections,
            ArrayList<MatchInfo> matches, ArrayList<MatchInfo> original, ArrayList<StakeNumber> stakeNumbers) {
        if (selections == null || original == null || stakeNumbers == null || matches == null) {
            return;
        }
        ArrayList<MatchInfo> newMatches = new ArrayList<MatchInfo>();
        // oldMatches holds the matches that survived the previous stake.
        ArrayList<MatchInfo> oldMatches = newMatches;

        for (int x = 0; x < stakeNumbers.size(); x++) {
            StakeNumber sn = stakeNumbers.get(x);
            // A stake with an empty number is skipped entirely, which leaves the previous stake's
            // list in force.
            if (StringUtils.isEmpty(sn.getNumber()))
                continue;

            // A fresh list for each stake, so that oldMatches still holds the previous result
            // while this stake is filtered against it.
            newMatches = new ArrayList<MatchInfo>();
            String s = sn.getNumber();
            String[] nums = s.split(" ");
            for (String n : nums) {
                String[] sms = n.split(":");
                // Tokens with no colon are ignored.
                if (sms.length > 1) {
                    MatchInfo m = findMatch(original, sms[0], playCode);
                    // Example: stakes 'A:3 B:1' then 'B:0 C:1' give [A,B] after the first and [B]
                    // after the second, because C was not in the previous list. selections still
                    // ends with A→[3], B→[1,0], C→[1].
                    if (x == 0 || oldMatches.contains(m)) {
                        newMatches.add(m);
                    }
                    // Options are merged even for matches dropped from the intersection. A token
                    // whose order resolves to no match is not merged.
                    if (m != null) {
                        addSelections(selections, m, sms[1], playCode);
                    }
                }
            }
            oldMatches = newMatches;
        }
        // matches is the caller's list. It is cleared and refilled without duplicates, in the
        // token order of the last processed stake.
        matches.clear();
        for (int i = 0; i < oldMatches.size(); i++) {
            if (!matches.contains(oldMatches.get(i))) {
                matches.add(oldMatches.get(i));
            }
        }
        // When every original match survives, the list is emptied. Callers therefore get an empty
        // list both when no match and when every match survived.
        if (matches.size() == original.size()) {
            matches.clear();
        }
    }

    /**
     * Returns one flag per space-separated token of betcode, true when the token starts with '('.
     * For example, '(3) 1 30' gives [true,false,false]. A null betcode gives an empty list.
     * countHits reads these flags by the same token position.
     */
    public static ArrayList<Boolean> parseDanFlags(String betcode) {
        ArrayList<Boolean> result = new ArrayList<Boolean>();

        if (betcode != null) {
            result.clear();
            String[] codes = betcode.split(" ");
            for (int j = 0; j < codes.length; j++) {
                if (codes[j].startsWith("(")) {
                    result.add(true);
                } else {
                    result.add(false);
                }
            }
        }
        return result;
    }

    /**
     * 根据彩果计算比赛结果
     * 
     * @return 胜平负格式，以空格分隔：例如 * 3 1 3 *
     */
    public static String buildResultCodes(List<MatchInfo> matches) {
        // Emits one token per match in list order, so position i lines up with token i of a bet
        // code in countHits. A cancelled result ('取消' or '*') gives '*'. A score 'h:g' is compared
        // as integers through StringUtils.toInt. A blank score gives '-'. For example, scores
        // '2:1', none and '1:1' give '3 - 1'.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < matches.size(); j++) {
            MatchInfo m = matches.get(j);
            if ("取消".equals(m.getLotResCn()) || "*".equals(m.getLotResCn())) {
                sb.append("* ");
                continue;
            }
            // 判断对应比赛比分，计算各自结果；
            if (!TextUtils.isEmpty(m.getScores())) {
                // Only the first two colon-separated parts of the score are read.
                String[] scores = m.getScores().split(":");
                int home = StringUtils.toInt(scores[0]);
                int guest = StringUtils.toInt(scores[1]);
                if (home > guest) {
                    sb.append("3 ");
                } else if (home == guest) {
                    sb.append("1 ");
                } else {
                    sb.append("0 ");
                }
            } else {
                // 没有比分的记为 -
                sb.append("- ");
            }
        }
        // Removes the space added after the last token. The list must hold at least one match,
        // because an empty builder has no character to delete.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 根据投注结果，胆码和比赛结果 计算命中数
     * 
     * @return number[]{场次,胆码命中,投注号码命中}
     */
    public static int[] countHits(String betCodeStr, String resultStr, ArrayList<Boolean> isDanArray) {
        // Returns {decided matches, hits on dan tokens, hits on other tokens}. Each result token
        // other than '-' counts as decided, and the bet token at the same index is tested with
        // matchesCode. The dan flag at that index decides which hit counter grows. Null inputs or
        // an empty flag list give {0,0,0}.
        int[] num = new int[3];
        if (betCodeStr == null || resultStr == null || isDanArray == null || isDanArray.size() <= 0) {
            return num;
        }

        String[] betCodes = betCodeStr.split(" ");
        String[] results = resultStr.split(" ");
        // The loop runs over results, so betCodes and isDanArray need at least as many entries as
        // the result string has tokens. Example: bet '(3) 10 1', result '3 * 0' and flags
        // [true,false,false] give {3,1,1}. '(3)' holds '3' (a dan hit), '*' counts as a hit, and
        // '1' does not hold '0'.
        for (int i = 0; i < results.length; i++) {
            // '-' marks a match with no score, so it is neither counted nor compared.
            if (!results[i].equals("-")) {
                num[0] += 1;
                if (matchesCode(betCodes[i], results[i])) {
                    if (isDanArray.get(i))
                        num[1] += 1;
                    else
                        num[2] += 1;
                }
            }

        }
        return num;
    }

    /**
     * 投注单结果和投注号码或比赛结果比对，判断投注号码是否正确,主要是比赛取消时，全部当作命中计算
     * 
     * @return 命中true 没命中false
     */
    private static boolean matchesCode(String betCode, String code) {
        // A hit occurs when any character of the bet token equals the first character of the
        // result. Multi-option tokens such as '310' therefore hit on 3, 1 or 0, and surrounding
        // parentheses never match a digit. A '*' result counts as a hit for every token except
        // '-'.
        if (!"*".equals(code)) {
            for (int i = 0; i < betCode.length(); i++) {
                if (betCode.charAt(i) == code.charAt(0)) {
                    return true;
                }
            }
            return false;
        } else {
            if ("-".equals(betCode)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 获取足球的sp值
     */
    public static String getSpValue(MatchInfo match, int selected) {
        // Maps the flat football index onto one odds list and an offset within it. 0-2 use the
        // first list, then 3-5, 6-36, 37-44 and 45-53 follow, each rebased to zero. For example,
        // selected 8 reads index 2 of getSpScore, and 40 reads index 3 of getSpZjq. An index
        // outside 0-53, a null list or an offset past the end returns ''.
        ArrayList<String> list = null;
        if (selected >= 0 && selected < 3) {
            list = match.getSpSPF();
        } else if (selected >= 3 && selected < 6) {
            list = match.getSpRQSPF();
            selected = selected - 3;
        } else if (selected >= 6 && selected < 37) {
            list = match.getSpScore();
            selected = selected - 6;
        } else if (selected >= 37 && selected < 45) {
            list = match.getSpZjq();
            selected = selected - 37;
        } else if (selected >= 45 && selected < 54) {
            list = match.getSpBCSPF();
            selected = selected - 45;
        }
        // A negative index never reaches this lookup, because no branch assigns a list for it.
        return list != null && selected < list.size() ? list.get(selected) : "";
    }

    /**
     * 获取指定足球的单场单关的sp
     */
    public static String getSpSingleValue(MatchInfo match, int selected) {
        // Uses the same ranges as getSpValue but reads the single-match lists. The 6-36 range
        // still reads getSpScore, the same list getSpValue uses.
        ArrayList<String> list = null;
        if (selected >= 0 && selected < 3) {
            list = match.getSpSPFSingle();
        } else if (selected >= 3 && selected < 6) {
            list = match.getSpRQSPFSingle();
            selected = selected - 3;
        } else if (selected >= 6 && selected < 37) {
            list = match.getSpScore();
            selected = selected - 6;
        } else if (selected >= 37 && selected < 45) {
            list = match.getSpZjqSingle();
            selected = selected - 37;
        } else if (selected >= 45 && selected < 54) {
            list = match.getSpBCSPFSingle();
            selected = selected - 45;
        }
        return list != null && selected < list.size() ? list.get(selected) : "";
    }

    /**
     * 获取篮球sp值
     */
    public static String getSpSfValue(MatchInfo match, int selected) {
        // Basketball flat index: 0-1, 2-3, 4-15 and 16-17, each rebased to zero before the lookup.
        // For example, selected 10 reads index 6 of getSpSfc. Anything outside 0-17 returns ''.
        ArrayList<String> list = null;
        if (selected >= 0 && selected < 2) {
            list = match.getSpSf();
        } else if (selected >= 2 && selected < 4) {
            list = match.getSpRfsf();
            selected = selected - 2;
        } else if (selected >= 4 && selected < 16) {
            list = match.getSpSfc();
            selected = selected - 4;
        } else if (selected >= 16 && selected < 18) {
            list = match.getSpDxfc();
            selected = selected - 16;
        }

        return list != null && selected < list.size() ? list.get(selected) : "";
    }

    /**
     * 获取篮球单场单关的sp值
     */
    public static String getSpSfSingleValue(MatchInfo match, int selected) {
        // Single-match counterpart of getSpSfValue with the same ranges. The 4-15 range reads
        // getSpSfc, the list getSpSfValue also uses.
        ArrayList<String> list = null;
        if (selected >= 0 && selected < 2) {
            list = match.getSpSfSingle();
        } else if (selected >= 2 && selected < 4) {
            list = match.getSpRfsfSingle();
            selected = selected - 2;
        } else if (selected >= 4 && selected < 16) {
            list = match.getSpSfc();
            selected = selected - 4;
        } else if (selected >= 16 && selected < 18) {
            list = match.getSpDxfcSingle();
            selected = selected - 16;
        }

        return list != null && selected < list.size() ? list.get(selected) : "";
    }

    /**
     * 获取当前投注选项赔率
     */
    public static String getSpOption(MatchInfo match, int index) {
        // Picks a fixed entry for each index 0-3: 0 reads element 0 of getSpRQSPF, 1 reads element
        // 2 of getSpSPF, 2 reads element 0 of getSpSPF, and 3 reads element 2 of getSpRQSPF. Each
        // branch needs its list to hold at least three entries. Otherwise, as for any other index,
        // the result is ''.
        if (index == 0 && match.getSpRQSPF().size() >= 3) {
            return match.getSpRQSPF().get(0);
        } else if (index == 1 && match.getSpSPF().size() >= 3) {
            return match.getSpSPF().get(2);
        } else if (index == 2 && match.getSpSPF().size() >= 3) {
            return match.getSpSPF().get(0);
        } else if (index == 3 && match.getSpRQSPF().size() >= 3) {
            return match.getSpRQSPF().get(2);
        } else {
            return "";
        }
    }

    /**
     * 判断选项 selectedIndex 在让球数 concede_times 下是否命中规则 ruleIndex
     */
    public static boolean checkRuleByResult(int ruleIndex, int selectedIndex, float concede_times) {
        // Decides whether selectedIndex, in the same 0-53 space as checkBetOption, is accepted by
        // rule ruleIndex. Rules 0-5 mix fixed indices with thresholds on concede_times. Rules 6-44
        // are fixed index sets with no handicap test. Any ruleIndex outside 0-44 returns false.
        boolean ret = false;
        switch (ruleIndex) {
        case 0:
            // Java binds && tighter than ||, so each 'selectedIndex == n && concede_times ...'
            // pair forms one term. Example for rule 0: selectedIndex 4 holds when concede_times >=
            // 1, and 5 holds only above 1. Indices 3, 6-18, 38-45, 48 and 51 hold for any
            // handicap.
            if (selectedIndex == 3 || selectedIndex == 4 && concede_times >= 1 || selectedIndex == 5
                    && concede_times > 1 || (5 < selectedIndex && selectedIndex < 19) || (37 < selectedIndex && selectedIndex < 46)
                    || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 1:
            // Rule 1: index 3 needs a negative concede_times and index 5 a positive one. Indices
            // 19-23 and 37, 39, 41, 43, 44, 46, 49 and 52 hold for any handicap.
            if (selectedIndex == 3 && concede_times < 0 || selectedIndex == 5 && concede_times > 0
                    || (18 < selectedIndex && selectedIndex < 24) || selectedIndex == 37 || selectedIndex == 39
                    || selectedIndex == 41 || selectedIndex == 43 || selectedIndex == 44 || selectedIndex == 46
                    || selectedIndex == 49 || selectedIndex == 52) {
                ret = true;
            }
            break;
        case 2:
            // Rule 2: index 4 needs concede_times below zero and accepted by
            // StringUtils.isInteger. Indices 5, 24-36, 38-44, 47, 50 and 53 hold for any handicap.
            // For example, index 3 passes with concede_times -1.5, which is below -1, but not with
            // -1.
            if (selectedIndex == 5 || selectedIndex == 3 && concede_times < -1 || selectedIndex == 4 && concede_times < 0
                    && StringUtils.isInteger(concede_times) || (23 < selectedIndex && selectedIndex < 37) || (37 < selectedIndex && selectedIndex < 45)
                    || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 3:
            // Rule 3: most terms pair an index with an upper bound on concede_times, and the bound
            // rises along each score group. For example, index 9 passes at 2.5 (below 3) but not
            // at 3. Indices 18, 44, 45, 48 and 51 pass for any handicap.
            if ((selectedIndex == 6 || selectedIndex == 8 || selectedIndex == 11) && concede_times < 1 
                    || (selectedIndex == 7 || selectedIndex == 10 || selectedIndex == 14) && concede_times < 2
                    || (selectedIndex == 9 || selectedIndex == 13 || selectedIndex == 17) && concede_times < 3
                    || (selectedIndex == 12 || selectedIndex == 16) && concede_times < 4
                    || selectedIndex == 15 && concede_times < 5
                    || selectedIndex == 18
                    || selectedIndex == 19 && concede_times < 0
                    || (selectedIndex == 24 || selectedIndex == 26 || selectedIndex == 29 || selectedIndex == 36) && concede_times < -1
                    || (selectedIndex == 25 || selectedIndex == 28 || selectedIndex == 32) && concede_times < -2
                    || (selectedIndex == 27 || selectedIndex == 31 || selectedIndex == 35) && concede_times < -3
                    || (selectedIndex == 30 || selectedIndex == 34) && concede_times < -4
                    || selectedIndex == 33 && concede_times < -5
                    || selectedIndex == 37 && concede_times < 0
                    || selectedIndex == 38 && concede_times < 1
                    || selectedIndex == 39 && concede_times < 2
                    || selectedIndex == 40 && concede_times < 3
                    || selectedIndex == 41 && concede_times < 4
                    || selectedIndex == 42 && concede_times < 5
                    || selectedIndex == 43 && concede_times < 6
                    || selectedIndex == 44
                    || selectedIndex == 45
                    || selectedIndex == 48
                    || selectedIndex == 51
                    || (selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) && concede_times < 0
                    || (selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) && concede_times < -1) {
                ret = true;
            }
            break;
        case 4:
            // Rule 4 tests the score indices with exact equality, so index 7 passes only at
            // exactly 2.0. Indices 38-43 compare Math.abs(concede_times), so index 40 passes at 3,
            // -3, 1 or -1. Because the float comparison is exact, a fractional handicap never
            // satisfies these equality terms.
            if ((selectedIndex == 6 || selectedIndex == 8 || selectedIndex == 11) && concede_times == 1 
                    || (selectedIndex == 7 || selectedIndex == 10 || selectedIndex == 14) && concede_times == 2
                    || (selectedIndex == 9 || selectedIndex == 13 || selectedIndex == 17) && concede_times == 3
                    || (selectedIndex == 12 || selectedIndex == 16) && concede_times == 4
                    || selectedIndex == 15 && concede_times == 5
                    || selectedIndex == 18 && concede_times > 0 && StringUtils.isInteger(concede_times)
                    || (selectedIndex == 24 || selectedIndex == 26 || selectedIndex == 29) && concede_times == -1
                    || (selectedIndex == 25 || selectedIndex == 28 || selectedIndex == 32) && concede_times == -2
                    || (selectedIndex == 27 || selectedIndex == 31 || selectedIndex == 35) && concede_times == -3
                    || (selectedIndex == 30 || selectedIndex == 34) && concede_times == -4
                    || selectedIndex == 33 && concede_times == -5
                    || selectedIndex == 36 && concede_times < 0 && StringUtils.isInteger(concede_times)
                    || selectedIndex == 38 && Math.abs(concede_times) == 1
                    || selectedIndex == 39 && Math.abs(concede_times) == 2
                    || selectedIndex == 40 && (Math.abs(concede_times) == 3 || Math.abs(concede_times) == 1)
                    || selectedIndex == 41 && (Math.abs(concede_times) == 4 || Math.abs(concede_times) == 2)
                    || selectedIndex == 42 && (Math.abs(concede_times) == 5 || Math.abs(concede_times) == 3 || Math.abs(concede_times) == 1)
                    || selectedIndex == 43 && (Math.abs(concede_times) == 6 || Math.abs(concede_times) == 4 || Math.abs(concede_times) == 2)
                    || selectedIndex == 44
                    || (selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) && concede_times > 0 && StringUtils.isInteger(concede_times)
                    || (selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) && concede_times < 0 && StringUtils.isInteger(concede_times)) {
                ret = true;
            }
            break;
        case 5:
            // Rule 5 mirrors rule 3 with strict lower bounds; for example, index 6 passes when
            // concede_times is above 1. Indices 44, 47, 50 and 53 pass for any handicap, because
            // the last three are joined by || outside any && term.
            if ((selectedIndex == 6 || selectedIndex == 8 || selectedIndex == 11) && concede_times > 1 
                    || (selectedIndex == 7 || selectedIndex == 10 || selectedIndex == 14) && concede_times > 2
                    || (selectedIndex == 9 || selectedIndex == 13 || selectedIndex == 17) && concede_times > 3
                    || (selectedIndex == 12 || selectedIndex == 16) && concede_times > 4
                    || selectedIndex == 15 && concede_times > 5
                    || selectedIndex == 18 && concede_times > 1
                    || (18 < selectedIndex && selectedIndex < 24) && concede_times > 0
                    || (selectedIndex == 24 || selectedIndex == 26 || selectedIndex == 29) && concede_times > -1
                    || (selectedIndex == 25 || selectedIndex == 28 || selectedIndex == 32) && concede_times > -2
                    || (selectedIndex == 27 || selectedIndex == 31 || selectedIndex == 35) && concede_times > -3
                    || (selectedIndex == 30 || selectedIndex == 34) && concede_times > -4
                    || selectedIndex == 33 && concede_times > -5
                    || selectedIndex == 36 && concede_times > -1
                    || selectedIndex == 37 && concede_times > 0
                    || selectedIndex == 38 && concede_times > -1
                    || selectedIndex == 39 && concede_times > -2
                    || selectedIndex == 40 && concede_times > -3
                    || selectedIndex == 41 && concede_times > -4
                    || selectedIndex == 42 && concede_times > -5
                    || selectedIndex == 43 && concede_times > -6
                    || selectedIndex == 44
                    || (selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) && concede_times > 1
                    || (selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) && concede_times > 0
                    || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 6:
            // Rules 6-18 accept one or two indices from 38-44 together with 45 and 48, and several
            // also accept 51. Rules 19-23 use 49, most with 46 and 52. Rules 24-36 use 50 and 53,
            // some with 47. Several rules accept identical sets; rules 8 and 10 differ only by 40
            // against 41.
            if (selectedIndex == 38 || selectedIndex == 45 || selectedIndex == 48) {
                ret = true;
            }
            break;
        case 7:
            if (selectedIndex == 39 || selectedIndex == 45 || selectedIndex == 48) {
                ret = true;
            }
            break;
        case 8:
            if (selectedIndex == 40 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 9:
            if (selectedIndex == 40 || selectedIndex == 45 || selectedIndex == 48) {
                ret = true;
            }
            break;
        case 10:
            if (selectedIndex == 41 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 11:
            if (selectedIndex == 42 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 12:
            if (selectedIndex == 41 || selectedIndex == 45 || selectedIndex == 48) {
                ret = true;
            }
            break;
        case 13:
            if (selectedIndex == 42 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 14:
            if (selectedIndex == 43 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 15:
            if (selectedIndex == 42 || selectedIndex == 45 || selectedIndex == 48) {
                ret = true;
            }
            break;
        case 16:
            if (selectedIndex == 43 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 17:
            if (selectedIndex == 44 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 18:
            if (selectedIndex == 43 || selectedIndex == 44 || selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 51) {
                ret = true;
            }
            break;
        case 19:
            if (selectedIndex == 37 || selectedIndex == 49) {
                ret = true;
            }
            break;
        case 20:
            if (selectedIndex == 39 || selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) {
                ret = true;
            }
            break;
        case 21:
            if (selectedIndex == 41 || selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) {
                ret = true;
            }
            break;
        case 22:
            if (selectedIndex == 43 || selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) {
                ret = true;
            }
            break;
        case 23:
            if (selectedIndex == 44 || selectedIndex == 46 || selectedIndex == 49 || selectedIndex == 52) {
                ret = true;
            }
            break;
        case 24:
            if (selectedIndex == 38 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 25:
            if (selectedIndex == 39 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 26:
            if (selectedIndex == 40 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 27:
            if (selectedIndex == 40 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 28:
            if (selectedIndex == 41 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 29:
            if (selectedIndex == 42 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 30:
            if (selectedIndex == 41 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 31:
            if (selectedIndex == 42 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 32:
            if (selectedIndex == 43 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 33:
            if (selectedIndex == 42 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 34:
            if (selectedIndex == 43 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 35:
            if (selectedIndex == 44 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 36:
            if (selectedIndex == 43 || selectedIndex == 44 || selectedIndex == 47 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 37:
            if (selectedIndex == 49) {
                ret = true;
            }
            break;
        case 38:
            if (selectedIndex == 45 || selectedIndex == 48 || selectedIndex == 50 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 39:
            if (selectedIndex == 45 || selectedIndex == 46 || selectedIndex == 48 || selectedIndex == 49 || selectedIndex == 50
                    || selectedIndex == 52 || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 40:
            if (selectedIndex == 45 || selectedIndex == 47 || selectedIndex == 48 || selectedIndex == 50 || selectedIndex == 51
                    || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 41:
            // Rules 41, 43 and 44 accept every index from 45 to 53, while rule 37 accepts only 49.
            if (45 <= selectedIndex && selectedIndex <= 53) {
                ret = true;
            }
            break;
        case 42:
            if (selectedIndex == 45 || selectedIndex == 47 || selectedIndex == 48 || selectedIndex == 50 || selectedIndex == 51
                    || selectedIndex == 53) {
                ret = true;
            }
            break;
        case 43:
            if (45 <= selectedIndex && selectedIndex <= 53) {
                ret = true;
            }
            break;
        case 44:
            if (45 <= selectedIndex && selectedIndex <= 53) {
                ret = true;
            }
            break;
        }

        return ret;
    }

    /**
     * 按两队比分中较小者与较大者及让分判断是否符合条件
     */
    public static boolean checkRuleSorted(int zhudui, int kedui, float concede_times) {
        // Orders the two values so that zhudui holds the smaller and kedui the larger, then tests
        // kedui and concede_times against a table chosen by the smaller value. Because of the
        // swap, the result does not depend on argument order. Example: (5, 2, 3) becomes (2, 5)
        // and passes in case 2 because 3 < 10.
        boolean ret = false;
        if (zhudui > kedui) {
            int t = zhudui;
            zhudui = kedui;
            kedui = t;
        }

        switch (zhudui) {
        case 0:
            // Case 0: a larger value of 2, 4-9 or above 15 always passes, and 3 passes only when
            // concede_times is above 1.
            if (kedui == 2 || (kedui == 3 && concede_times > 1) || (kedui > 3 && kedui < 10) || kedui > 15) {
                ret = true;
            }
            break;
        case 1:
            // Case 1: a larger value of 3 or above 9 passes, and 2 passes only when concede_times
            // is below -1. Other larger values fail.
            if ((kedui == 2 && concede_times < -1) 
                    || kedui == 3 
                    || kedui > 9) {
                ret = true;
            }
            break;
        case 2:
            // Case 2: larger values 4-8 pass below a bound that rises by five from 5 to 25. Larger
            // values 10-15 pass below a bound that falls by five from -1 to -26. A larger value of
            // 9 or above 15 always passes.
            if ((kedui == 4 && concede_times < 5)
                    || (kedui == 5 && concede_times < 10)
                    || (kedui == 6 && concede_times < 15)
                    || (kedui == 7 && concede_times < 20)
                    || (kedui == 8 && concede_times < 25)
                    || kedui == 9
                    || (kedui == 10 && concede_times < -1)
                    || (kedui == 11 && concede_times < -6)
                    || (kedui == 12 && concede_times < -11)
                    || (kedui == 13 && concede_times < -16)
                    || (kedui == 14 && concede_times < -21)
                    || (kedui == 15 && concede_times < -26)
                    || kedui > 15) {
                ret = true;
            }
            break;
        case 3:
            // Case 3 has the same shape with strict lower bounds. Larger values 4-9 pass above 1
            // up to above 26, and 10-14 above -5 down to above -25. A larger value above 14 always
            // passes, and a larger value of 3 fails.
            if ((kedui == 4 && concede_times > 1)
                    || (kedui == 5 && concede_times > 6)
                    || (kedui == 6 && concede_times > 11)
                    || (kedui == 7 && concede_times > 16)
                    || (kedui == 8 && concede_times > 21)
                    || (kedui == 9 && concede_times > 26)
                    || (kedui == 10 && concede_times > -5)
                    || (kedui == 11 && concede_times > -10)
                    || (kedui == 12 && concede_times > -15)
                    || (kedui == 13 && concede_times > -20)
                    || (kedui == 14 && concede_times > -25)
                    || kedui > 14) {
                ret = true;
            }
            break;
        default:
            // Smaller values of 4 and up pass only when the smaller is below 16 and the larger
            // above 15, e.g. (10, 20).
            if (zhudui < 16 && kedui > 15) {
                ret = true;
            }
            break;

        }

        return ret;
    }

    /**
     * 获取篮球选项对应的玩法编号
     */
    public static String getSfPlayCode(int selected) {
        // Uses the same basketball ranges as getSpSfValue to turn a selection index into its play
        // code. For example, 10 gives 'jclq_sfc_p' and 16 gives 'jclq_dxfc_p'. Indices outside
        // 0-17 give ''.
        if (selected >= 0 && selected < 2) {
            return "jclq_sf";
        } else if (selected >= 2 && selected < 4) {
            return "jclq_rfsf_p";
        } else if (selected >= 4 && selected < 16) {
            return "jclq_sfc_p";
        } else if (selected >= 16 && selected < 18) {
            return "jclq_dxfc_p";
        } else {
            return "";
        }
    }

    /**
     * Computes the largest combined odds that the chosen selections of m could pay together. For
     * each candidate score from getScoreOptions and each scoreStatus j in 0-2, it adds the odds of
     * every chosen selection that checkBetOption accepts. It returns the largest such sum, or 0
     * when no selection matches any candidate.
     */
    public static double maxOdds(MatchInfo m, SportsBetItem item) {
        int playtype_id = item.getRuleCode();
        double max_odds = 0;
        // Both this call and checkBetOption receive the negated handicap. checkBetOption's
        // homeScore - concede_times thus becomes homeScore + m.getConcede(), the same comparison
        // getResultLabel uses for the handicap result.
        List<String> ret = FootballBetUtils.getScoreOptions(-m.getConcede());
        for (int i = 0; i < ret.size(); i++) {
            String score = ret.get(i);
            String[] goals = score.split(":");
            int home = Integer.parseInt(goals[0]);
            int guest = Integer.parseInt(goals[1]);
            double[] values = new double[3];
            // In checkBetOption only indices 45-53 read scoreStatus, so j separates those three
            // groups while other selections count the same under every j. Example: chosen {0, 6}
            // at the candidate 1:0 sums both odds under every j.
            for (int j = 0; j < 3; j++) {
                for (Integer sel : item.getChosen(m)) {
                    if (FootballBetUtils.checkBetOption(home, guest, -m.getConcede(), sel, j)) {
                        // Odds come back as strings and are parsed here. A value that is not a
                        // number makes parseDouble throw NumberFormatException.
                        values[j] += Double.parseDouble(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                    }
                }
                if (values[j] > max_odds) {
                    max_odds = values[j];
                }
            }
        }
        return max_odds;
    }

    /**
     * Lower counterpart of maxOdds over the same candidates and statuses, in float. It returns the
     * smallest positive sum, or Float.MAX_VALUE when every sum is zero.
     */
    public static float minOdds(MatchInfo m, SportsBetItem item) {
        int playtype_id = item.getRuleCode();
        float min_odds = Float.MAX_VALUE;
        List<String> ret = FootballBetUtils.getScoreOptions(-m.getConcede());
        for (int i = 0; i < ret.size(); i++) {
            String score = ret.get(i);
            String[] goals = score.split(":");
            int home = Integer.parseInt(goals[0]);
            int guest = Integer.parseInt(goals[1]);
            float[] values = new float[3];
            for (int j = 0; j < 3; j++) {
                for (Integer sel : item.getChosen(m)) {
                    if (FootballBetUtils.checkBetOption(home, guest, -m.getConcede(), sel, j)) {
                        values[j] += Float.parseFloat(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                    }
                }
                // Zero sums are skipped so that scores where no selection hits do not pull the
                // minimum down to 0.
                if (values[j] > 0 && values[j] < min_odds) {
                    min_odds = values[j];
                }
            }
        }
        return min_odds;
    }

    /**
     * Basketball counterpart of maxOdds. Candidates come from getGoalOptions, and each is tested
     * through checkOutcome twice, with halfScore false and then true; the larger sum is kept. Only
     * outcome indices 16 and 17 read that flag, so the two passes differ only in which of those
     * two counts.
     */
    public static double maxHandicapOdds(MatchInfo m, SportsBetItem item) {

        int playtype_id = item.getRuleCode();
        double max = 0, t1, t2;
        List<String> ret = FootballBetUtils.getGoalOptions(m.getConcede());
        for (int i = 0; i < ret.size(); i++) {
            String score = ret.get(i);
            String[] goals = score.split(":");
            // A candidate 'h:g' is passed with h as zhudui and g as kedui, so checkOutcome's diff
            // is g - h. For example, '0:6' gives diff 6, the lower end of the 6-10 bucket.
            int home = Integer.parseInt(goals[0]);
            int guest = Integer.parseInt(goals[1]);
            t1 = 0;
            for (Integer sel : item.getChosen(m)) {
                if (FootballBetUtils.checkOutcome(home, guest, m.getConcede(), sel, false)) {
                    t1 += Double.parseDouble(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                }
            }
            if (t1 > max) {
                max = t1;
            }

            t2 = 0;
            for (Integer sel : item.getChosen(m)) {
                if (FootballBetUtils.checkOutcome(home, guest, m.getConcede(), sel, true)) {
                    t2 += Double.parseDouble(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                }
            }
            if (t2 > max) {
                max = t2;
            }
        }
        return max;
    }

    /**
     * Returns the smallest positive sum over the same candidates and both flag values, or
     * Float.MAX_VALUE when no sum is positive.
     */
    public static float minHandicapOdds(MatchInfo m, SportsBetItem item) {
        int playtype_id = item.getRuleCode();
        float t1, t2, min = Float.MAX_VALUE;
        List<String> ret = FootballBetUtils.getGoalOptions(m.getConcede());
        for (int i = 0; i < ret.size(); i++) {
            String score = ret.get(i);
            String[] goals = score.split(":");
            int home = Integer.parseInt(goals[0]);
            int guest = Integer.parseInt(goals[1]);
            t1 = 0;
            for (Integer sel : item.getChosen(m)) {
                if (FootballBetUtils.checkOutcome(home, guest, m.getConcede(), sel, false)) {
                    t1 += Float.parseFloat(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                }
            }
            // As in minOdds, candidates where nothing hits are left out of the minimum.
            if (t1 > 0 && t1 < min) {
                min = t1;
            }

            t2 = 0;
            for (Integer sel : item.getChosen(m)) {
                if (FootballBetUtils.checkOutcome(home, guest, m.getConcede(), sel, true)) {
                    t2 += Float.parseFloat(m.getOddsNoMatterWhat(item.getGameEn(), playtype_id, sel));
                }
            }
            if (t2 > 0 && t2 < min) {
                min = t2;
            }
        }
        return min;
    }

    /**
     * 计算指定比分，是否符合给定的投注选项
     */
    public static boolean checkBetOption(int homeScore, int roadScore, float concede_times, int optionIndex, int scoreStatus) {
        // Decides whether one final score satisfies football option optionIndex. 0-2 compare the
        // plain score. 3-5 compare the score after subtracting concede_times from the home side.
        // 6-36 are exact scores plus three catch-all buckets. 37-44 test total goals, and 45-53
        // combine the outcome with scoreStatus. Unknown indices return false.
        boolean ret = true;
        switch (optionIndex) {
        case 0: // 主胜
            ret = homeScore > roadScore ? true : false;
            break;
        case 1: // 平
            ret = homeScore == roadScore ? true : false;
            break;
        case 2: // 主负
            ret = homeScore < roadScore ? true : false;
            break;
        case 3: // 让球主胜
            ret = (homeScore - concede_times) > roadScore ? true : false;
            break;
        case 4: // 让球平
            // A float comparison with a 0.01 tolerance, since concede_times is a float. For
            // example, 2:1 with concede_times 1 gives 2 - 1 - 1 = 0, which satisfies case 4, while
            // case 3 is false for the same score.
            ret = Math.abs(homeScore - concede_times - roadScore) < 0.01 ? true : false;
            break;
        case 5: // 让球主负
            ret = (homeScore - concede_times) < roadScore ? true : false;
            break;
        case 6:// 1:0
            ret = homeScore == 1 && roadScore == 0;
            break;
        case 7:// 2:0
            ret = homeScore == 2 && roadScore == 0;
            break;
        case 8:// 2:1
            ret = homeScore == 2 && roadScore == 1;
            break;
        case 9:// 3:0
            ret = homeScore == 3 && roadScore == 0;
            break;
        case 10:// 3:1
            ret = homeScore == 3 && roadScore == 1;
            break;
        case 11:// 3:2
            ret = homeScore == 3 && roadScore == 2;
            break;
        case 12:// 4:0
            ret = homeScore == 4 && roadScore == 0;
            break;
        case 13:// 4:1
            ret = homeScore == 4 && roadScore == 1;
            break;
        case 14:// 4:2
            ret = homeScore == 4 && roadScore == 2;
            break;
        case 15:// 5:0
            ret = homeScore == 5 && roadScore == 0;
            break;
        case 16:// 5:1
            ret = homeScore == 5 && roadScore == 1;
            break;
        case 17:// 5:2
            ret = homeScore == 5 && roadScore == 2;
            break;
        case 18:// sheng qi ta
            // Home-win catch-all: a home win with more than seven goals, or one of 4:3, 6:0 and
            // 6:1. For example, 5:3 (total 8) passes and 5:0 does not.
            ret = homeScore > roadScore && homeScore + roadScore > 7 || homeScore == 4 && roadScore == 3 || homeScore == 6
                    && roadScore == 0 || homeScore == 6 && roadScore == 1 ? true : false;
            break;
        case 19:// 0:0
            ret = homeScore == 0 && roadScore == 0;
            break;
        case 20:// 1:1
            ret = homeScore == 1 && roadScore == 1;
            break;
        case 21:// 2:2
            ret = homeScore == 2 && roadScore == 2;
            break;
        case 22:// 3:3
            ret = homeScore == 3 && roadScore == 3;
            break;
        case 23:// ping qi ta
            // Draw catch-all: a draw above seven goals. 4:4 (total 8) passes, while 3:3 belongs to
            // case 22.
            ret = homeScore == roadScore && homeScore + roadScore > 7;
            break;
        case 24:// 0:1
            ret = homeScore == 0 && roadScore == 1;
            break;
        case 25:// 0:2
            ret = homeScore == 0 && roadScore == 2;
            break;
        case 26:// 1:2
            ret = homeScore == 1 && roadScore == 2;
            break;
        case 27:// 0:3
            ret = homeScore == 0 && roadScore == 3;
            break;
        case 28:// 1:3
            ret = homeScore == 1 && roadScore == 3;
            break;
        case 29:// 2:3
            ret = homeScore == 2 && roadScore == 3;
            break;
        case 30:// 0:4
            ret = homeScore == 0 && roadScore == 4;
            break;
        case 31:// 1:4
            ret = homeScore == 1 && roadScore == 4;
            break;
        case 32:// 2:4
            ret = homeScore == 2 && roadScore == 4;
            break;
        case 33:// 0:5
            ret = homeScore == 0 && roadScore == 5;
            break;
        case 34:// 1:5
            ret = homeScore == 1 && roadScore == 5;
            break;
        case 35:// 2:5
            ret = homeScore == 2 && roadScore == 5;
            break;
        case 36:// fu qi ta
            // Away-win catch-all mirroring case 18: an away win with more than seven goals, or one
            // of 3:4, 0:6 and 1:6.
            ret = homeScore < roadScore && homeScore + roadScore > 7 || homeScore == 3 && roadScore == 4 || homeScore == 0
                    && roadScore == 6 || homeScore == 1 && roadScore == 6 ? true : false;
            break;
        case 37:// sum =0
            ret = homeScore + roadScore == 0 ? true : false;
            break;
        case 38:// sum =1
            ret = homeScore + roadScore == 1 ? true : false;
            break;
        case 39:// sum =2
            ret = homeScore + roadScore == 2 ? true : false;
            break;
        case 40:// sum =3
            ret = homeScore + roadScore == 3 ? true : false;
            break;
        case 41:// sum =4
            ret = homeScore + roadScore == 4 ? true : false;
            break;
        case 42:// sum =5
            ret = homeScore + roadScore == 5 ? true : false;
            break;
        case 43:// sum =6
            ret = homeScore + roadScore == 6 ? true : false;
            break;
        case 44:// sum >=7
            ret = homeScore + roadScore >= 7 ? true : false;
            break;
        case 45:
            // Cases 45-53 are grouped by scoreStatus 0, 1 and 2, and within each group by home
            // win, draw and home loss on the given score. 46 and 47 also need a home goal, and 51
            // and 52 an away goal.
            ret = homeScore > roadScore && scoreStatus == 0;
            break;
        case 46:
            ret = homeScore == roadScore && homeScore > 0 && scoreStatus == 0 ? true : false;
            break;
        case 47:
            ret = homeScore < roadScore && homeScore > 0 && scoreStatus == 0 ? true : false;
            break;
        case 48:
            ret = homeScore > roadScore && scoreStatus == 1 ? true : false;
            break;
        case 49:
            ret = homeScore == roadScore && scoreStatus == 1 ? true : false;
            break;
        case 50:
            ret = homeScore < roadScore && scoreStatus == 1 ? true : false;
            break;
        case 51:
            ret = homeScore > roadScore && roadScore > 0 && scoreStatus == 2 ? true : false;
            break;
        case 52:
            ret = homeScore == roadScore && roadScore > 0 && scoreStatus == 2 ? true : false;
            break;
        case 53:
            ret = homeScore < roadScore && scoreStatus == 2 ? true : false;
            break;
        default:
            ret = false;
            break;
        }
        return ret;
    }

    // 按让球数列出需要计算的比分，让球为负时主客比分对调
    public static List<String> getScoreOptions(float concede) {
        // The handicap is truncated toward zero and its size picks the list, so 1.5 and -1.5 both
        // use case 1. Every case lists the scores from 0:0 to 5:2 plus 6:0. The cases differ only
        // in a few extra high scores added for larger handicaps.
        List<String> ret = new ArrayList<String>();
        int concedeInteger = 0;
        if (concede >= 0)
            concedeInteger = (int) concede;
        else
            concedeInteger = (int) -concede;
        switch (concedeInteger) {
        case 0:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            break;
        case 1:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("5:3");
            ret.add("6:0");
            break;
        case 2:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("5:3");
            ret.add("6:0");
            ret.add("6:1");
            break;
        case 3:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("6:1");
            ret.add("6:3");
            break;
        case 4:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("6:1");
            ret.add("6:2");
            break;
        case 5:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("6:1");
            ret.add("7:1");
            break;
        case 6:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("7:1");
            ret.add("8:0");
            ret.add("8:1");
            break;
        case 7:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("8:0");
            ret.add("8:1");
            ret.add("9:1");
            break;
        case 8:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("8:0");
            ret.add("9:0");
            ret.add("9:1");
            ret.add("10:1");
            break;
        case 9:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("9:0");
            ret.add("10:0");
            ret.add("10:1");
            ret.add("11:1");
            break;
        case 10:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            ret.add("10:0");
            ret.add("11:0");
            ret.add("11:1");
            ret.add("12:1");
            break;
        default:
            ret.add("0:0");
            ret.add("0:1");
            ret.add("0:2");
            ret.add("0:3");
            ret.add("0:4");
            ret.add("0:5");
            ret.add("0:6");
            ret.add("0:8");
            ret.add("1:0");
            ret.add("1:1");
            ret.add("1:2");
            ret.add("1:3");
            ret.add("1:4");
            ret.add("1:5");
            ret.add("1:6");
            ret.add("2:0");
            ret.add("2:1");
            ret.add("2:2");
            ret.add("2:3");
            ret.add("2:4");
            ret.add("2:5");
            ret.add("3:0");
            ret.add("3:1");
            ret.add("3:2");
            ret.add("3:3");
            ret.add("4:0");
            ret.add("4:1");
            ret.add("4:2");
            ret.add("4:3");
            ret.add("4:4");
            ret.add("5:0");
            ret.add("5:1");
            ret.add("5:2");
            ret.add("6:0");
            // Handicaps of 11 or more build their extras from the integer part n: n:0, (n+1):0,
            // (n+1):1 and (n+2):0. For example, 12 adds 12:0, 13:0, 13:1 and 14:0.
            ret.add("" + concedeInteger + ":0");
            ret.add("" + (concedeInteger + 1) + ":0");
            ret.add("" + (concedeInteger + 1) + ":1");
            ret.add("" + (concedeInteger + 2) + ":0");
            break;

        }

        // A negative handicap flips every pair so that the extra scores favour the away side; with
        // -1.5, case 1's '5:3' becomes '3:5'. The test uses the original float, so -0.5 uses case
        // 0 and is still flipped.
        if (concede < 0) {
            for (int i = ret.size() - 1; i >= 0; i--) {
                String[] ns = ret.get(i).split(":");
                ret.set(i, ns[1] + ":" + ns[0]);
            }
        }
        return ret;
    }

    /**
     * Basketball counterpart of checkBetOption, with diff = kedui - zhudui. 0-1 test the sign of
     * diff, and 2-3 compare zhudui with kedui + degree. 4-9 bucket positive diffs and 10-15
     * negative diffs into the ranges 1-5 up to 26+. 16-17 return halfScore or its negation.
     * Unknown indices return false.
     */
    public static boolean checkOutcome(int zhudui, int kedui, float degree, int outcomeIndex, boolean halfScore) {
        int diff = kedui - zhudui;
        boolean ret = false;
        switch (outcomeIndex) {
        case 0:// 分差为正
            ret = diff > 0;
            break;
        case 1:// 分差为负
            ret = diff < 0;
            break;
        case 2:// 让分比较
            // Example: zhudui 100, kedui 95 and degree 5.5 give 100 < 100.5, so case 2 holds and
            // case 3 fails. A whole-number degree that makes both sides equal fails both cases.
            ret = zhudui < kedui + degree;
            break;
        case 3:// 让分比较
            ret = zhudui > kedui + degree;
            break;
        case 4:// 分差 1-5
            ret = diff >= 1 && diff <= 5;
            break;
        case 5:// 分差 6-10
            ret = diff >= 6 && diff <= 10;
            break;
        case 6:// 分差 11-15
            ret = diff >= 11 && diff <= 15;
            break;
        case 7:// 分差 16-20
            ret = diff >= 16 && diff <= 20;
            break;
        case 8:// 分差 21-25
            ret = diff >= 21 && diff <= 25;
            break;
        case 9:// 分差 26+
            ret = diff >= 26;
            break;
        case 10:// 负分差 1-5
            // Example: zhudui 0 and kedui 7 give diff 7, so case 5 holds. Swapping the two scores
            // gives -diff 7, so case 11 holds.
            ret = -diff >= 1 && -diff <= 5;
            break;
        case 11:// 负分差 6-10
            ret = -diff >= 6 && -diff <= 10;
            break;
        case 12:// 负分差 11-15
            ret = -diff >= 11 && -diff <= 15;
            break;
        case 13:// 负分差 16-20
            ret = -diff >= 16 && -diff <= 20;
            break;
        case 14:// 负分差 21-25
            ret = -diff >= 21 && -diff <= 25;
            break;
        case 15:// 负分差 26+
            ret = -diff >= 26;
            break;
        case 16:
            ret = halfScore;
            break;
        case 17:
            ret = !halfScore;
            break;
        }
        return ret;

    }

    /**
     * Lists candidate scores for the basketball odds bounds. For each side it includes one margin
     * at the lower end of each checkOutcome bucket (1, 6, 11, 16, 21, 26). It adds one more score
     * sized to the handicap when the handicap's size is above 0.1 and that score is not already
     * listed.
     */
    public static List<String> getGoalOptions(float concede) {
        List<String> ret = new ArrayList<String>();
        ret.add("1:0");
        ret.add("6:0");
        ret.add("11:0");
        ret.add("16:0");
        ret.add("21:0");
        ret.add("26:0");
        ret.add("0:1");
        ret.add("0:6");
        ret.add("0:11");
        ret.add("0:16");
        ret.add("0:21");
        ret.add("0:26");
        int home = 0, guest = 0;
        float t = Math.abs(concede);
        // Handicaps of size 0.1 or less add no extra score.
        if (t > 0.1f) {
            // A negative handicap rounds its size up onto the away side, and a positive one rounds
            // down onto the home side. For example, 5.5 adds '5:0', while -5.5 gives '0:6', which
            // is already present, so nothing is added.
            if (concede < 0) {
                home = 0;
                guest = (int) Math.ceil(t);
            } else {
                home = (int) Math.floor(t);
                guest = 0;
            }
            String score = "" + home + ":" + guest;
            if (!ret.contains(score))
                ret.add(score);
        }
        return ret;
    }

    /**
     * 获取玩法id
     * 
     * @param gameEn
     *            玩法英文名
     * @param methodName
     *            玩法名称，gameEn 无法识别时使用
     */
    public static Integer getPlayTypeId(String gameEn, String methodName, int x) {

        // Maps a play code to a numeric id; paired codes such as jczq_spf_p and jczq_spf_s share
        // one id. For jczq_mix_p the id depends on x: 38 or 39 give 6, 43 gives -1, and any other
        // value gives 5. Unlisted codes fall back to substring checks on methodName in the order
        // written, so '单场总进球' is tested first. Null comes back when methodName is null or matches
        // none.
        if ("jczq_spf_p".equals(gameEn) || "jczq_spf_s".equals(gameEn)) {
            return 0;
        } else if ("jczq_rqspf_p".equals(gameEn) || "jczq_rqspf_s".equals(gameEn)) {
            return 1;
        } else if ("jczq_mix_p".equals(gameEn)) {
            if (x == 39 || x == 38) {
                return 6;
            } else if (x == 43) {
                return -1;
            } else {
                return 5;
            }
        } else if ("jczq_bf_p".equals(gameEn)) {
            return 2;
        } else if ("jczq_zjq_p".equals(gameEn) || "jczq_zjq_s".equals(gameEn)) {
            return 3;
        } else if ("jczq_bcspf_p".equals(gameEn) || "jczq_bcspf_s".equals(gameEn)) {
            return 4;
        } else if ("jczq_singlemixed_s".equals(gameEn)) {
            return 7;
        } else if ("football_dcspf".equals(gameEn)) {
            return 24;
        } else if ("football_dczjq".equals(gameEn)) {
            return 26;
        } else if ("football_dcbf".equals(gameEn)) {
            return 27;
        } else if ("football_dcbqcspf".equals(gameEn)) {
            return 28;
        } else if ("football_dcsxds".equals(gameEn)) {
            return 29;
        } else if ("football_dcsfgg".equals(gameEn)) {
            return 35;
        } else if ("jclq_sf".equals(gameEn)) {
            return 10;
        } else if ("jclq_sfc_p".equals(gameEn)) {
            return 12;
        } else if ("jclq_dxfc_p".equals(gameEn)) {
            return 13;
        } else if ("jclq_rfsf_p".equals(gameEn)) {
            return 11;
        } else if ("jclq_sf_s".equals(gameEn)) {
            return 10;
        } else if ("jclq_sfc_s".equals(gameEn)) {
            return 12;
        } else if ("jclq_dxfc_s".equals(gameEn)) {
            return 13;
        } else if ("jclq_rfsf_s".equals(gameEn)) {
            return 11;
        } else if ("jclq_mix_p".equals(gameEn)) {
            return 14;
        } else if ("jclq_singlemixed_s".equals(gameEn)) {
            return 15;
        } else if (methodName == null) {
            return null;
        } else if (methodName.contains("单场总进球")) {
            return 26;
        } else if (methodName.contains("上下单双") && methodName.contains("单场")) {
            return 29;
        } else if (methodName.contains("大小分") && methodName.contains("篮球")) {
            return 13;
        } else if (methodName.contains("胜分差") && methodName.contains("篮球")) {
            return 12;
        } else if (methodName.contains("让分胜负") && methodName.contains("篮球")) {
            return 11;
        }

        return null;
    }

    /**
     * Builds the label for a pass type. A clearance covering one match gives the dan_guan string
     * resource. Otherwise the match count, the chuan resource and the join count are concatenated,
     * so match 3 with join 4 gives '3' + chuan + '4'. A null clearance gives ''.
     */
    public static String getClearanceName(Context context, Clearance clearance) {
        if (clearance == null) {
            return "";
        }
        if (clearance.getMatch() == 1) {
            return context.getString(R.string.dan_guan);
        } else {
            return clearance.getMatch() + context.getString(R.string.chuan) + clearance.getJoin();
        }
    }

    /**
     * Turns an option code into its position within one play's option list. -1 means an empty
     * code, an unhandled play or an unrecognised code. For jclq_dxfc_p, '2' gives 0 and '1' gives
     * 1, which are the two codes getResultCode writes for that play.
     */
    public static int getOptionIndex(String playEn, String optCode) {
        if (StringUtils.isEmpty(optCode)) {
            return -1;
        } else if ("jclq_dxfc_p".equals(playEn)) {
            if ("1".equals(optCode)) {
                return 1;
            } else {
                return "2".equals(optCode) ? 0 : -1;
            }
        } else if ("jclq_sfc_p".equals(playEn) || "jclq_sfc_s".equals(playEn)) {
            if (optCode.length() < 2)
                return -1;

            // Winning-margin codes have two characters. A first character of '0' puts the option
            // in the second block of six, and anything else in the first. A second digit of 1-6
            // picks the slot within the block. For example, '03' gives 6 + 2 = 8, '35' gives 4,
            // and '07' gives -1.
            int x = 0;
            if (optCode.startsWith("0")) {// 客队胜
                x = 6;
            } else {
                x = 0;
            }
            if (optCode.charAt(1) >= '1' && optCode.charAt(1) <= '6') {
                return x + optCode.charAt(1) - '1';
            } else {
                return -1;
            }
        } else if ("jczq_bcspf_p".equals(playEn) || "jczq_bcspf_s".equals(playEn)
                || "football_dcbqcspf".equals(playEn)) {
            // Half/full codes are looked up in halfFullCodes, so '33' gives 0 and '00' gives 8.
            for (int i = 0; i < halfFullCodes.length; i++) {
                if (halfFullCodes[i].equals(optCode)) {
                    return i;
                }
            }
            return -1;
        } else if ("football_dcsxds".equals(playEn)) {
            // Up/down and odd/even codes, in the order 11, 10, 01, 00. Any other code falls
            // through to -1.
            if ("11".equals(optCode))
                return 0;
            if ("10".equals(optCode))
                return 1;
            if ("01".equals(optCode))
                return 2;
            if ("00".equals(optCode))
                return 3;
        }
        return -1;
    }

    /**
     * Nine half-time/full-time codes, with the half-time result first and the full-time result
     * second, ordered 3, 1, 0 on each. getOptionIndex returns positions in this array, and
     * getResultCode writes codes from the same alphabet.
     */
    public static final String[] halfFullCodes = { "33", "31", "30", "13", "11", "10", "03", "01", "00" };

    /**
     * Derives the winning option code of a finished match for the given play code, in the format
     * getOptionIndex reads. Play codes not handled here return ''.
     */
    public static String getResultCode(String playEn, MatchInfo m) {
        String value = null;
        // A missing match or score returns null, which callers can tell apart from the '' returned
        // for an unhandled play code.
        if (m == null || StringUtils.isEmpty(m.getScores())) {
            return null;
        }

        if ("jczq_bcspf_p".equals(playEn) || "jczq_bcspf_s".equals(playEn)
                || "football_dcbqcspf".equals(playEn)) {
            String uppderResult = "";
            String result = "";
            // Example: half-time 0:1 and full-time 2:1 give '0' then '3', i.e. '03', which is
            // position 6 in halfFullCodes.
            if (m.getHomeHalfScore() > m.getRoadHalfScore()) {
                uppderResult = "3";
            } else if (m.getHomeHalfScore() == m.getRoadHalfScore()) {
                uppderResult = "1";
            } else {
                uppderResult = "0";
            }

            if (m.getHomeScore() > m.getRoadScore()) {// 半全场最终结果
                result = "3";
            } else if (m.getHomeScore() == m.getRoadScore()) {
                result = "1";
            } else {
                result = "0";
            }

            value = uppderResult + result;// 半全场彩种号码
        } else if ("football_dcsxds".equals(playEn)) {
            // The first digit is '1' when total goals are 3 or more, and the second is '1' when
            // the total is odd. For example, 2:1 gives '11' (shown by getHalfFullLabel as '上单')
            // and 1:1 gives '00'.
            int r = m.getHomeScore() + m.getRoadScore();
            String up = r >= 3 ? "1" : "0";
            String down = r % 2 == 0 ? "0" : "1";
            value = "" + up + down;
        } else if ("jclq_sfc_p".equals(playEn)) {
            int home = m.getHomeScore() - m.getRoadScore();
            // Margins are bucketed in fives and capped at 6. A 13-point margin gives (13 - 1) / 5
            // + 1 = 3, so a 98:85 home win yields '33', and a 30-point loss yields '06'. The
            // prefix is '3' only for a positive margin.
            int x = (Math.abs(home) - 1) / 5 + 1;
            if (x > 6)
                x = 6;
            value = "" + (home > 0 ? 3 : 0) + x;
        } else if ("jclq_dxfc_p".equals(playEn)) {
            // Total points, parsed from the score string, are compared with getConcede(): a higher
            // total gives '2' and any other total gives '1'. A part that fails to parse is logged,
            // and the total keeps whatever was added before it.
            int total = 0;
            String scores[] = m.getScores().split(":");
            try {
                if (scores.length > 1) {
                    total += Integer.parseInt(scores[0]);
                    total += Integer.parseInt(scores[1]);
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            value = total > m.getConcede() ? "2" : "1";
        } else {
            value = "";
        }
        return value;
    }

    /**
     * 格式化比分数据
     * 
     * @param scoreStr
     *            eg: 10
     */
    public static String formatScoreKey(String scoreStr) {
        // Inserts a colon between the first two characters, so '10' becomes '1:0'. Characters
        // after the second are ignored, and the string needs at least two characters.
        char[] score = scoreStr.toCharArray();
        return score[0] + ":" + score[1];
    }

    /**
     * 投注玩法胜平负格式化 1、3 ->平、胜
     */
    public static String toWinDrawLoss(String input) {
        // Translates each result digit in turn and skips any other character, so '31' gives '胜平'
        // and '3-0' gives '胜负'. Null gives ''.
        if (input == null) {
            return "";
        }
        String s = "";
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '1') {
                s += "平";
            } else if (input.charAt(i) == '3') {
                s += "胜";
            } else if (input.charAt(i) == '0') {
                s += "负";
            }
        }
        return s;
    }

    /**
     * 投注选项格式化，按选项长度区分玩法
     */
    public static String formatSelection(String input) {
        // Formats a football option by its length, using the same length-to-play mapping that
        // addSelections sorts by. One character is a win/draw/loss label, two a score, three a
        // total goal count, four a half/full result and five a handicap result. Other lengths, and
        // five-character codes with an unknown last digit, are returned unchanged.
        if (TextUtils.isEmpty(input)) {
            input = "";
        } else if (input.length() == 1) {// 胜平负
            input = getSpfLabel(input);
        } else if (input.length() == 2) {// 比分 eg: 10
            // Example: '10' becomes '1:0', which getScoreCategory returns as is, while '61'
            // becomes '6:1' and maps to '胜其他'.
            input = getScoreCategory(input.substring(0, 1) + ":" + input.substring(1));
        } else if (input.length() == 3) {// 总进球
            // The third character is a digit that indexes totalGoalLabels, so a final '7' shows as
            // '7+'.
            input = totalGoalLabels[input.charAt(2) - '0'];
        } else if (input.length() == 4) {// 半全场 eg: 1313
            // Only the last two characters carry the half/full result, so '1313' reads '13' and
            // shows '平胜'.
            input = toWinDrawLoss(input.substring(2));
        } else if (input.length() == 5) {// 让球胜平负
            if (input.charAt(4) == '1') {
                input = "让球平";
            } else if (input.charAt(4) == '3') {
                input = "让球胜";
            } else if (input.charAt(4) == '0') {
                input = "让球负";
            }
        }
        return input;
    }

    /**
     * 胜平负选项名称(如页面标签) 3、1、0 ->主胜、平、主负
     */
    public static String getSpfLabel(String input) {
        // Only the exact strings '3', '1' and '0' get a name. Anything else, including null, gives
        // ''.
        String s = "";
        if (input == null) {
            return s;
        }
        if (input.equals("3")) {
            s = "主胜";
        } else if (input.equals("1")) {
            s = "平";
        } else if (input.equals("0")) {
            s = "主负";
        }
        return s;
    }

    /**
     * Indexed by goal count 0-7; the last entry covers seven or more.
     */
    static String[] totalGoalLabels = { "0", "1", "2", "3", "4", "5", "6", "7+" };
    /**
     * Winning-margin ranges, indexed by the margin digit minus one in getHomeAwayGoalLabel. They
     * match the buckets that checkOutcome tests.
     */
    static String[] goalRangeLabels = { "1-5", "6-10", "11-15", "16-20", "21-25", "26+" };

    /**
     * Turns a bare '7' into '7+', like the last totalGoalLabels entry. Other values pass through
     * unchanged, and null becomes ''.
     */
    public static String normalizeGoalLabel(String s) {
        if (s == null)
            return "";
        if (s.equals("7"))
            return "7+";
        return s;
    }

    /**
     * 让球为 ±1 时的主队结果；让球为 0 时按所选胜平负选项推算让球方向
     */
    public static String getConcedeResultLabel(MatchInfo m, int resultIndex, String option) {
        // Names the home result only for a handicap of exactly -1 or 1, and only when resultIndex
        // is 0-3 and the match has a score. With no handicap, the option sets it: a match with
        // JCZQBetItem.SPF[0] uses -1, and one with SPF[2] uses 1. Every other case returns ''.
        if (resultIndex >= 0 && resultIndex < 4 && m != null && !StringUtils.isEmpty(m.getScores())) {
            float concede = m.getConcede();
            if (concede == 0) {
                if (JCZQBetItem.SPF[0].equals(option)) {
                    concede = -1;
                } else if (JCZQBetItem.SPF[2].equals(option)) {
                    concede = 1;
                }
            }
            // Example: with -1, 2:1 reads '主胜' and 1:1 reads '主不胜'. With 1, 1:2 reads '主败' and 1:1
            // reads '主不败'.
            if (concede == -1) {
                return m.getHomeScore() > m.getRoadScore() ? "主胜" : "主不胜";
            }
            if (concede == 1) {
                return m.getHomeScore() < m.getRoadScore() ? "主败" : "主不败";
            }
        }
        return "";
    }

    /**
     * 获取胜负选项信息
     * 
     * @param resultIndex
     *            0-主胜 1-主平 2-主负
     */
    public static String getResultLabel(MatchInfo m, int resultIndex) {
        // Names the actual result of m under the play that resultIndex falls in, using the same
        // 0-53 ranges as getSpValue. An empty score, or an index outside 0-53, gives ''.
        String s = "";
        if (StringUtils.isEmpty(m.getScores()))
            return s;

        if (resultIndex >= 0 && resultIndex < 3) {
            if (!StringUtils.isEmpty(m.getScores()))
                s = m.getHomeScore() > m.getRoadScore() ? "主胜" : m.getHomeScore() == m.getRoadScore() ? "平" : "主负";
        } else if (resultIndex >= 3 && resultIndex < 6) {
            // The handicap result adds getConcede() to the home score. For example, 2:1 with -1
            // gives 1 == 1, which reads '让球平'. The equality test is an exact float comparison.
            float concede = m.getConcede();
            if (!StringUtils.isEmpty(m.getScores()))
                s = m.getHomeScore() + concede > m.getRoadScore() ? "让球胜" : m.getHomeScore() + concede == m.getRoadScore() ? "让球平"
                        : "让球负";
        } else if (resultIndex >= 6 && resultIndex < 37) {
            s = getScoreCategory(m.getHomeScore() + ":" + m.getRoadScore());
        } else if (resultIndex >= 37 && resultIndex < 45) {// 总进球
            // Totals above seven are clamped, so any large total reads '7+球'.
            int total = m.getHomeScore() + m.getRoadScore();
            if (total > 7)
                total = 7;
            s = (total == 7 ? "7+" : "" + total) + "球";
        } else if (resultIndex >= 45 && resultIndex < 54) {// 半全场
            // Builds the same two-digit half/full code as getResultCode and translates it. For
            // example, half-time 1:1 and full-time 2:1 give '13', shown as '平胜'.
            String upperResult = "";
            if (m.getHomeHalfScore() > m.getRoadHalfScore()) {
                upperResult = "3";
            } else if (m.getHomeHalfScore() == m.getRoadHalfScore()) {
                upperResult = "1";
            } else {
                upperResult = "0";
            }
            String result = "";
            if (m.getHomeScore() > m.getRoadScore()) {// 半全场最终结果
                result = "3";
            } else if (m.getHomeScore() == m.getRoadScore()) {
                result = "1";
            } else {
                result = "0";
            }
            s = toWinDrawLoss(upperResult + result);
        }
        return s;
    }

    /**
     * 获取大小分,胜负选项信息
     * 
     * @param resultIndex
     *            selected
     */
    public static String getHandicapLabel(MatchInfo m, int resultIndex) {
        // Basketball counterpart of getResultLabel over the 0-17 ranges of getSpSfValue. No score,
        // or an index outside those ranges, gives ''. A tied plain result reads '主负', because only
        // home > road counts as a home win.
        String s = "";
        if (StringUtils.isEmpty(m.getScores()))
            return s;

        if (resultIndex >= 0 && resultIndex < 2) {
            if (!StringUtils.isEmpty(m.getScores()))
                s = m.getHomeScore() > m.getRoadScore() ? "主胜" : "主负";
        } else if (resultIndex >= 2 && resultIndex < 4) {
            float concede = m.getConcede();
            if (!StringUtils.isEmpty(m.getScores()))
                s = m.getHomeScore() + concede > m.getRoadScore() ? "让分主胜" : "让分主负";
        } else if (resultIndex >= 4 && resultIndex < 16) {
            // Uses the same five-point buckets as getResultCode, then names the key through
            // getHomeAwayGoalLabel. For example, 80:87 gives margin -7, bucket 2 and key '02',
            // labelled '客胜6-10'.
            int home = m.getHomeScore() - m.getRoadScore();
            String upper = home > 0 ? "3" : "0";
            int x = (Math.abs(home) - 1) / 5 + 1;
            if (x > 6)
                x = 6;
            s = getHomeAwayGoalLabel(upper + x);
        } else if (resultIndex >= 16 && resultIndex < 18) {
            // A total equal to getTp() reads '小分', because only a strictly larger total is '大分'.
            s = (m.getHomeScore() + m.getRoadScore()) > m.getTp() ? "大分" : "小分";
        }
        return s;
    }

    /**
     * 获取比赛实际的让分或大小分结果；有多个历史让分（总分）且结果不一致时返回空串
     * 
     * @param resultIndex
     *            选项 2~3 让分胜负，16~17 大小分
     */
    public static String getBetOutcomeLabel(MatchInfo m, int resultIndex) {
        // Works like getHandicapLabel for the handicap and total plays. When the match carries
        // more than one historical line, it checks every line and returns a label only if all
        // lines agree. Other indices, or a match with no score, give ''.
        String s = "";
        if (StringUtils.isEmpty(m.getScores()))
            return s;

        if (resultIndex >= 2 && resultIndex < 4) {
            float concede = m.getConcede();
            if (!StringUtils.isEmpty(m.getScores())) {
                // 根据历史让分逐一判断
                if (m.getConcedeBallHistoryArray() != null && m.getConcedeBallHistoryArray().length > 1) {
                    String[] array = m.getConcedeBallHistoryArray();
                    s = "";// 各让分下结果不一致时返回空串
                    // Example: lines '-3.5' and '-5.5' with a 100:96 score. The first gives 96.5 >
                    // 96, '让分主胜', and the second gives 94.5, '让分主负'. The disagreement clears s and
                    // stops the loop. Each entry must parse as a float.
                    for (String string : array) {
                        float homeScore = m.getHomeScore();
                        float tempConcede = Float.parseFloat(string);
                        if (homeScore + tempConcede > m.getRoadScore()) {
                            if ("让分主负".equals(s)) {
                                s = "";
                                break;
                            }
                            s = "让分主胜";// 让分胜
                        } else {
                            if ("让分主胜".equals(s)) {
                                s = "";
                                break;
                            }

                            s = "让分主负";// 让分负
                        }
                    }
                }

                else {
                    s = m.getHomeScore() + concede > m.getRoadScore() ? "让分主胜" : "让分主负";
                }
            }
        } else if (resultIndex >= 16 && resultIndex < 18) {
            // Totals follow the same agree-or-empty rule. With a single history entry or none, the
            // current getTp() line decides, and a total equal to a line counts as '小分'.
            float total = m.getHomeScore() + m.getRoadScore();

            if (m.getTotalHistoryArray() != null && m.getTotalHistoryArray().length > 1) {// 总分变化
                String[] array = m.getTotalHistoryArray();
                s = "";// 各总分下结果不一致时返回空串
                for (String string : array) {
                    float tempTotal = Float.parseFloat(string);
                    if (total > tempTotal) {
                        if ("小分".equals(s)) {
                            s = "";
                            break;
                        }
                        s = "大分";
                    } else {
                        if ("大分".equals(s)) {
                            s = "";
                            break;
                        }
                        s = "小分";
                    }
                }

            } else {
                s = (m.getHomeScore() + m.getRoadScore()) > m.getTp() ? "大分" : "小分";
            }

        }
        return s;
    }

    /**
     * 获取大小分选项信息
     * 
     * @param source
     *            2 大分, 1 小分，3 让胜, 0 让负
     */
    public static String getHandicapWinLabel(String source) {
        // Names a basketball option code by its length, the groups addSelections sorts for
        // jclq_mix_p. One character goes through getSpfLabel and two through getHomeAwayGoalLabel.
        // Three characters are read by the last digit (2 or 1), and four by the last digit (3 or
        // 0). Other lengths and unknown last digits are returned unchanged.
        String s = source;
        if (TextUtils.isEmpty(source)) {
            s = "";
        } else if (source.length() == 1) {// 胜平负
            s = getSpfLabel(source);
        } else if (source.length() == 2) {// 胜分差
            s = getHomeAwayGoalLabel(source);
        } else if (source.length() == 3) {
            if (source.charAt(2) == '2') {
                s = "大分";
            } else if (source.charAt(2) == '1') {
                s = "小分";
            }
        } else if (source.length() == 4) {
            if (source.charAt(3) == '3') {
                s = "让分主胜";
            } else if (source.charAt(3) == '0') {
                s = "让分主负";
            }
        }
        return s;
    }

    /**
     * Reads the two digits getResultCode writes for football_dcsxds. A first '0' gives 下 and
     * anything else 上; a second '0' gives 双 and anything else 单. For example, '11' gives '上单'.
     * Null or one-character input gives ''.
     */
    public static String getHalfFullLabel(String bqc) {
        String s = "";
        if (bqc == null)
            return s;

        if (bqc.length() < 2)
            return s;

        if (bqc.charAt(0) == '0') {
            s += "下";
        } else {
            s += "上";
        }

        if (bqc.charAt(1) == '0') {
            s += "双";
        } else {
            s += "单";
        }
        return s;
    }

    /**
     * A first character of '0' names the away side and anything else the home side. A second digit
     * of 1-6 appends its goalRangeLabels range, so '33' gives '主胜11-15'. A second character
     * outside 1-6 leaves only the side label.
     */
    public static String getHomeAwayGoalLabel(String key) {
        String s = "";
        if (key == null)
            return s;

        if (key.length() < 2)
            return s;

        if (key.charAt(0) == '0') {
            s = "客胜";
        } else {
            s = "主胜";
        }
        if (key.charAt(1) >= '1' && key.charAt(1) <= '6') {
            s += goalRangeLabels[key.charAt(1) - '1'];
        }
        return s;
    }

    /**
     * '2' and '1' are the two codes getResultCode writes for jclq_dxfc_p. Anything else, including
     * null, gives ''.
     */
    public static String getTotalLabel(String total) {
        if (total == null) {
            return "";
        } else if ("2".equals(total)) {
            return "大分";
        } else if ("1".equals(total)) {
            return "小分";
        }
        return "";
    }

    /**
     * 让分胜负选项名称：3 ->让分主胜，其他 ->让分主负
     */
    public static String getLabelByCode(String given) {
        // Any non-null code other than '3', including unknown codes, reads as 让分主负. Null gives ''.
        String s = "";
        if (given == null)
            return s;

        return given.equals("3") ? "让分主胜" : "让分主负";
    }

    /**
     * 获取足彩比分分类
     * 
     * @param score
     *            比分
     */
    public static String getScoreCategory(String score) {
        // The 28 listed scores are returned unchanged. Any other score is classed by comparing its
        // two halves: '4:3' and '7:0' give '胜其他', and '4:4' gives '平其他'. The argument needs a
        // colon, and StringUtils.parseInt falls back to -1 for a part that does not parse.
        String[] categories = { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "0:0", "1:1", "2:2", "3:3", "0:1", "0:2",
                "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5" };
        for (String cate : categories) {
            if (cate.equals(score))
                return score;
        }
        String[] parts = score.split(":");
        int[] ints = new int[] { StringUtils.parseInt(parts[0], -1), StringUtils.parseInt(parts[1], -1) };
        return ints[0] > ints[1] ? "胜其他" : ints[0] == ints[1] ? "平其他" : "负其他";
    }

    /**
     * 获取比分在选项中的索引
     * 
     * @return -1未找到
     */
    public static int indexOfScore(String score) {
        // Returns the position of a colon-free two-digit score in this 31-entry table, so '21'
        // gives 2 and '00' gives 13. Matching is exact, so a score with a colon such as '2:1' is
        // not found.
        String[] keys = { "10", "20", "21", "30", "31", "32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22", "33", "99", "01", "02",
                "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09" };
        for (int i = 0, len = keys.length; i < len; i++) {
            if (score.equals(keys[i]))
                return i;
        }
        return -1;
    }

    /**
     * 获取比分在选项中的索引
     * 
     * @return -1未找到
     */
    public static int indexOfHalfScore(String score) {
        // Same lookup over a shorter 25-entry table with a different layout, so the same key gets
        // a different index: '21' is 3 here against 2 in indexOfScore.
        String[] keys = { "90", "10", "20", "21", "30", "31", "32", "40", "41", "42", "99", "00", "11", "22", "33", "09", "01", "02",
                "12", "03", "13", "23", "04", "14", "24" };
        for (int i = 0, len = keys.length; i < len; i++) {
            if (score.equals(keys[i]))
                return i;
        }
        return -1;
    }

    /**
     * Builds the pass-type name as getClearanceName does, then appends ':猜中', the match count, the
     * will_win resource and '>>'. For example, match 3 yields '3' + chuan + join + ':猜中3' +
     * will_win + '>>'.
     */
    public static String getClearanceWinText(Context context, Clearance clearance) {
        if (clearance == null) {
            return "";
        }
        String text = "";
        if (clearance.getMatch() == 1) {
            text += context.getString(R.string.dan_guan);
        } else {
            text += clearance.getMatch() + context.getString(R.string.chuan) + clearance.getJoin();
        }
        text += ":" + "猜中" + clearance.getMatch() + context.getString(R.string.will_win) + ">>";
        return text;
    }

    /**
     * A single pass shows the min_award resource followed by a fixed '1'. For other passes, the
     * number of correct guesses comes from getClearanceBonusLevel, rather than the match count
     * that getClearanceWinText uses.
     */
    public static String getClearanceDetail(Context context, Clearance clearance) {
        String text = "";
        if (clearance == null) {
            return text;
        }
        if (clearance.getMatch() == 1) {
            text += context.getString(R.string.dan_guan);
            text += ":" + context.getString(R.string.min_award) + "1";
            text += context.getString(R.string.will_win);
        } else {
            text += clearance.getMatch() + context.getString(R.string.chuan) + clearance.getJoin();
            text += ":" + "猜中" + getClearanceBonusLevel(clearance) + context.getString(R.string.will_win) + ">>";
        }
        return text;
    }

    /**
     * Looks up the join count in row match - 2 of AwardCalculator.joinCounts and returns the
     * minHitCounts entry at the same row and column. For example, match 3 uses row 1, and if join
     * sits at column 2 there, the result is minHitCounts[1][2]. A match below 2, or a join not
     * found in the row, gives 0.
     */
    public static int getClearanceBonusLevel(Clearance clearance) {
        int level = 0;
        if (clearance.getMatch() >= 2) {
            int[] checks = AwardCalculator.joinCounts[clearance.getMatch() - 2];
            int index = -1;
            for (int i = 0; i < checks.length; i++) {
                if (clearance.getJoin() == checks[i]) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                level = AwardCalculator.minHitCounts[clearance.getMatch() - 2][index];
            }
        }
        return level;
    }

    /**
     * 足球是否支持有混合投注
     * 
     * @return true:支持混合投注
     */
    public static boolean isMixedPlayable(MatchInfo m) {
        // True only when m offers jczq_mix_p, jczq_spf_p and jczq_rqspf_p and its handicap is
        // exactly 1 or -1, compared as an exact float.
        return m.containGameEn("jczq_mix_p") && m.containGameEn("jczq_spf_p") && m.containGameEn("jczq_rqspf_p") && Math.abs(m.getConcede()) == 1;
    }

}
