/*
 * Keeps one sports-lottery bet: for each match, the chosen option indexes, keyed by match order
 * and match day, plus a dan flag per match and two lists of clearances. The simple clearances are
 * m-match entries with join 1, and the composite ones are multi-join groups. Every selection
 * setter writes chosenMap, keeps chosenMatchList sorted and then calls refreshAndNotify, which
 * rebuilds both clearance lists and tells registered DataSetObservers. defaultClearances checks a
 * default clearance while the caller has not chosen one. getBetCount combines dan and non-dan
 * option counts over each checked split clearance, and AwardCalculator fills the min and max
 * award. checkChosenMatch prunes choices against the current match list held by AppState.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.AwardCalculator;
import com.netease.caipiao.common.util.BoundedCompositions;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SportsBetItem extends BetItem implements Cloneable {

    /**
     * Set to true by checkClearance on every call, which marks the clearance choice as coming from
     * a caller rather than from the default. defaultClearances, needsDefaultCheck,
     * trimClearancesByType and generateClearancesStr read it, and several paths reset it to false
     * so that a default can be applied again.
     */
    private boolean clearanceChecked;

    /**
     * checkChosenMatch indexes this array with ruleCode when subRuleCode is
     * SUB_RULE_CODE_PASS_LEVEL, so entry i must stay aligned with rule code i.
     */
    private static String[] playCodes = new String[]{"jczq_spf_p", "jczq_rqspf_p", "jczq_bf_p", "jczq_zjq_p", "jczq_bcspf_p", "jczq_mix_p", "jczq_exy_p", "jczq_cyc_p", "jczq_singlemixed_s"};
    /**
     * Indexed by ruleCode in single mode; slot 2 holds null, so for MATCH_SCORE containGameEn is
     * asked about null.
     */
    private static final String[] singlePlayCodes = new String[]{"jczq_spf_s", "jczq_rqspf_s", null, "jczq_zjq_s", "jczq_bcspf_s"};

    /**
     * getBetCount treats this rule on its own: it adds up the option counts of every listed match
     * instead of combining matches.
     */
    public static final int MATCH_GUESS_ONE_P = -1;
    public static final int MATCH_SPF = 0;
    public static final int MATCH_SPF_RQ = 1;
    public static final int MATCH_SCORE = 2;
    public static final int MATCH_TOTAL_GOALS = 3;
    public static final int MATCH_HALF_FULL = 4;
    public static final int MATCH_MIX_P = 5;
    public static final int MATCH_EXY_P = 6;

    /**
     * Both single-mix codes make defaultClearances check the leading 1-match entries and make
     * generateClearancesStr add the default marker.
     */
    public static final int MATCH_SINGLE_MIX = 7;
    public static final int MATCH_LQ_SF = 10;
    public static final int MATCH_LQ_RFSF = 11;
    public static final int MATCH_LQ_SFC = 12;
    public static final int MATCH_LQ_DXF = 13;
    public static final int MATCH_LQ_MIX = 14;
    public static final int MATCH_LQ_SINGLE_MIX = 15;

    public static final int MATCH_LQ_RFSF_S = 31;
    public static final int MATCH_LQ_SFC_S = 32;
    public static final int MATCH_LQ_DXF_S = 33;
    public static final int MATCH_LQ_SF_S = 34;

    /**
     * refreshCompositeClearances compares against DC_SCORE to cap composite levels at 3 for
     * football_dcspf.
     */
    public static final int DC_SPF = 24;
    public static final int DC_ZJQ = 26;
    public static final int DC_SCORE = 27;
    public static final int DC_HALF_FULL = 28;
    public static final int DC_SXDS = 29;
    public static final int DC_SFGG = 35;

    /**
     * SUB_RULE_CODE_SINGLE makes defaultClearances check only the first simple entry and selects
     * singlePlayCodes in checkChosenMatch.
     */
    public static final int SUB_RULE_CODE_PASS_LEVEL = 0;
    public static final int SUB_RULE_CODE_SINGLE = 1;

    protected boolean supportMix;

    /**
     * Maps "matchOrder_matchDay" to option indexes. Unchecking the last option leaves an empty
     * list in place, so counts here only include non-empty lists.
     */
    private Hashtable<String, ArrayList<Integer>> chosenMap = new Hashtable<String, ArrayList<Integer>>();
    /**
     * Uses the same keys as chosenMap; a flag counts only while that match's option list is
     * non-empty.
     */
    private Hashtable<String, Boolean> danMap = new Hashtable<String, Boolean>();
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    // 注意这个 clearances 是没有拆分的，也就是说 例如包含5串1中的5串1的组合的。
    private List<Clearance> simpleClearances =  new ArrayList<Clearance>();
    /**
     * Grows by at most one match level per refresh through
     * AwardCalculator.buildCompositeClearances; getAllSplitClearances expands only its checked
     * entries.
     */
    private List<Clearance> compositeClearances =  new ArrayList<Clearance>();

    private AwardCalculator awardCalculator = new AwardCalculator();

    /**
     * Written by the calculate methods and read through getMaxAdward/getMinAdward; volatile so
     * readers on other threads see the last written value.
     */
    private volatile float maxAward;
    private volatile float minAward;

    /**
     * Kept in order by insertChosenMatch. It can still hold matches whose option list became empty
     * until clearZeroChoice runs, which is why chosenMatches filters it.
     */
    private ArrayList<MatchInfo> chosenMatchList = new ArrayList<MatchInfo>();

    private int subRuleCode = SUB_RULE_CODE_PASS_LEVEL;

    public void setSupportMix(boolean supportMix) {
        this.supportMix = supportMix;
    }

    protected SportsBetItem(String gameEn) {
        super(gameEn);
    }

    public ArrayList<MatchInfo> getChosenMatches() {
        return chosenMatchList;
    }

    /**
     * The list is round-tripped through JSON, so this item holds its own MatchInfo instances. The
     * old list is cleared before being replaced, which empties any list reference earlier obtained
     * from getChosenMatches.
     */
    public void setChosenMatches(List<MatchInfo> l) {
        String json = JsonMapper.getInstance().toJson(l);
        chosenMatchList.clear();
        chosenMatchList = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, MatchInfo.class);
    }

    public int getSubRuleCode() {
        return subRuleCode;
    }

    public void setSubRuleCode(int subRuleCode) {
        this.subRuleCode = subRuleCode;
    }

    /**
     * The highest m for an m-match simple clearance equals the number of matches with a non-empty
     * selection; refreshSimpleClearances sizes its list from this.
     */
    public int maxClearance(){
        return chosenCount();
    }

    @Override
    public void init(int bid) {
    }

    /**
     * Counts only checked composite entries, without splitting them.
     */
    public int getCheckedCompositeCount() {
        int count = 0;
        for(Clearance c : compositeClearances) {
            if(c.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public int getCheckedSimpleCount() {
        int count = 0;
        for(Clearance c : simpleClearances) {
            if(c.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public String mapIndexToContent(int index) {
        return null;
    }

    public int mapContentToIndex(String content) {
        return -1;
    }

    /**
     * Composite is refreshed before simple, and defaulting comes last because defaultClearances
     * and needsDefaultCheck read both lists and expect them to match the current selection.
     */
    public void initClearances() {
        refreshCompositeClearances();
        refreshSimpleClearances();
        defaultClearances();
    }



    /**
     * Checks a default clearance only when the caller has not chosen one. Single mode checks the
     * first simple entry, single-mix rules check the leading 1-match entries, and other rules
     * check the entry whose match count equals the number of chosen matches.
     */
    public void defaultClearances() {
        // In single mode the first simple entry, the lowest match count, is checked whenever the
        // list is non-empty.
        if (this.getSubRuleCode() == SUB_RULE_CODE_SINGLE) {
            Iterator<Clearance> it = simpleClearances.iterator();
            if (it.hasNext()) {
                it.next().setChecked(true);
                refreshAndNotify();
            }
        } else {
            if ("football_dcsfgg".equals(gameEn)) {
                // For football_dcsfgg, no default is applied once more than 3 matches are chosen.
                if (chosenCount() > 3) {
                    return;
                }
            } else {
                //单关多门默认选中单关
                if ((getRuleCode() == MATCH_SINGLE_MIX || getRuleCode() == MATCH_LQ_SINGLE_MIX) && !clearanceChecked) {
                    for (Clearance clearance : simpleClearances) {
                        if (clearance.getMatch() != 1) {
                            clearance.setChecked(false);
                            break;
                        }
                        clearance.setChecked(true);
                    }
                    refreshAndNotify();
                    return;
                } else {
                    // Other games get no default above 2 chosen matches.
                    if (chosenCount() > 2) {
                        return;
                    }
                }
            }
            // Unchecks any checked entry that comes before the one whose match equals chosenCount,
            // then checks that entry. For example, with 2 chosen matches and the list [1,2], index
            // 0 is unchecked if needed, the loop breaks at index 1, and the 2-match entry is
            // checked.
            if (needsDefaultCheck()) {
                int chosenCount = chosenCount();
                int count = simpleClearances.size();
                int checkedIndex;
                for (checkedIndex = 0; checkedIndex < count; checkedIndex++) {
                    Clearance c = simpleClearances.get(checkedIndex);

                    // 选默认关的时候，只能选一个。如果选了就忽略接下来的匹配项
                    if (c.getMatch() == chosenCount) {
                        break;
                    }

                    if(c.isChecked()){
                        // checkClearance always sets clearanceChecked to true, so it is reset at
                        // once to keep this step counted as a default.
                        checkClearance(checkedIndex,false,false);
                        clearanceChecked=false;
                    }
                }
                // When no entry matches, the last one is used; with an empty list this gives -1,
                // which checkClearance ignores as out of range.
                if (checkedIndex == count) {
                    checkedIndex = count - 1;
                }
                // 默认选中关数和场数相等的
                checkClearance(checkedIndex, true, false);
                // Reset after checkClearance so that later calls still treat the clearance as a
                // default that may be replaced.
                clearanceChecked = false;
                refreshAndNotify();
            }
            // With no bets left, the choice is treated as not yet made, so the next change can
            // default again.
            if (getBetCount() == 0) {
                clearanceChecked = false;
            }
        }
    }

    /**
     * Returns false when any composite entry is checked, or when a checked join-1 simple entry
     * already covers every chosen match. Otherwise it returns true only if at most one simple
     * entry is checked and the caller has not picked a clearance.
     */
    private boolean needsDefaultCheck() {
        for (Clearance clearance : compositeClearances) {
            if (clearance.isChecked()) {
                return false;
            }
        }

        int count = simpleClearances.size();
        int chosenCount = chosenCount();
        int checkedNumber = 0;
        Clearance c;

        for (int i = 0; i < count; i++) {
            c = (Clearance) simpleClearances.get(i);
            if (c.isChecked()) {
                checkedNumber++;
                if (c.getMatch() == chosenCount && c.getJoin() == 1) {
                    return false;
                }
            }
        }
        return !(checkedNumber > 1 || clearanceChecked);
    }

    /**
     * Observers are called through notifyChanged from refreshAndNotify and clear whenever
     * selections, dans or clearances change.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
    public void unRegisterAll() {
        dataSetObservable.unregisterAll();
    }

    /**
     * Rebuilds composite first, then simple, and only then notifies, so observers always see lists
     * that match the current choices.
     */
    private void refreshAndNotify() {
        refreshCompositeClearances();
        refreshSimpleClearances();
        dataSetObservable.notifyChanged();
    }


    /**
     * Synchronized on this item. If the calculator's min exceeds its max, max is raised to min, so
     * the pair is ordered; for example, a min of 12.5 and a max of 0 return (12.5, 12.5).
     */
    public synchronized Pair<Float, Float> calculateAdward() {
        awardCalculator.calculate(this);
        maxAward = awardCalculator.getMaxAward();
        minAward = awardCalculator.getMinAward();
        if (minAward > maxAward) {
            maxAward = minAward;
        }
        return Pair.create(minAward, maxAward);
    }
    /**
     * Applies the same min/max correction as calculateAdward but without synchronizing or
     * returning a pair; callers read the results through getMaxAdward/getMinAdward.
     */
    public void calculateAwardNew(){
        awardCalculator.calculate(this);
        maxAward = awardCalculator.getMaxAward();
        minAward = awardCalculator.getMinAward();
        if (minAward > maxAward) {
            maxAward = minAward;
        }
    }
    /**
     * Uses the supplied odds list through AwardCalculator.calculateWithOdds instead of the odds
     * the calculator would use on its own, then applies the same min/max correction.
     */
    public void calculateAdward(List<Float> dxfOdd) {
        awardCalculator.calculateWithOdds(this, dxfOdd);
        maxAward = awardCalculator.getMaxAward();
        minAward = awardCalculator.getMinAward();
        if (minAward > maxAward) {
            maxAward = minAward;
        }
    }

    public boolean isClearanceChecked() {
        return clearanceChecked;
    }

    public void setClearanceChecked(boolean clearanceChecked) {
        this.clearanceChecked = clearanceChecked;
    }

    @Override
    public void switchRule(int newRuleCode) {
        // Acts only on a real rule change. It clears the options and both clearance lists but
        // leaves danMap, chosenMatchList and subRuleCode as they are.
        if (newRuleCode != ruleCode) {
            super.switchRule(newRuleCode);
            chosenMap.clear();
            simpleClearances.clear();
            compositeClearances.clear();
        }
    }

    @Override
    public boolean isSports() {
        return true;
    }

    public void clearZeroChoice(){
        // Walks backwards so that removing index i does not shift entries still to be visited;
        // keys are built without the AppState list check so stale matches can be removed too.
        for(int i = chosenMatchList.size() - 1 ; i > -1; i--){
            MatchInfo m = chosenMatchList.get(i);
            if(getChosen(m).size() == 0){
                chosenMatchList.remove(i);
                chosenMap.remove(matchKey(m, false));
            }
        }
    }

    /**
     * 刷新复合过关列表操作：刷新复合列表
     */
    private void refreshCompositeClearances(){
        // upper caps how many matches a composite level may span, and matchSize is the first level
        // built when the list is empty; each game and rule below picks its own pair.
        int upper = 8;
        int matchSize = 3;
        if(isSupportCompositeClearance()){
            int nextMatch = -1;
            //竞彩足球比分默认过关为4串1
            if ("football_dcspf".equals(getGameEn())){
                upper = getRuleCode() == DC_SCORE?3:6;
                matchSize = 2;
            }else if("football_dcsfgg".equals(getGameEn())){
                upper = 6;
                matchSize = 3;
            }else if ("jczq".equals(getGameEn()) && getRuleCode() == MATCH_SCORE){
                upper = 4;
                matchSize = 3;
            }else if ("jclq".equals(getGameEn()) && getRuleCode() == MATCH_LQ_SFC){
                upper = 4;
                matchSize = 3;
            }else{
                upper = 8;
                matchSize = 3;
            }

            // Below minMatches no composite clearance can exist, so the list is emptied.
            if(chosenCount() < minMatches()){
                compositeClearances.clear();
            }else{
                int chosenCount = chosenCount();
                // 先清除当前已经有的过关组合中超过总场次的
                for(int i = compositeClearances.size() - 1;i >= 0; i--){
                    Clearance c = compositeClearances.get(i);
                    if(c.getMatch() > chosenCount){
                        compositeClearances.remove(c);
                    }
                }

                // 然后如果有必要，再加一个过关组合
                if(compositeClearances.size() > 0){
                    Clearance lastClearance = compositeClearances.get(compositeClearances.size() - 1);
                    if(lastClearance.getMatch() < chosenCount && lastClearance.getMatch() < upper){
                        nextMatch = lastClearance.getMatch() + 1;
                    }
                }else{
                    nextMatch = matchSize;
                }
                if((nextMatch) != -1 && nextMatch <= chosenCount){
                    List<Clearance> clearances = AwardCalculator.buildCompositeClearances(this, nextMatch);
                    compositeClearances.addAll(clearances);
                }
            }
        }else{
            compositeClearances.clear();
        }
    }

    /**
     * Keeps one join-1 entry for each m from minMatches up to maxClearance, in order. For example,
     * 4 chosen matches give entries for 1, 2, 3 and 4. Entries that stay keep their checked flag,
     * new ones start unchecked, and extra entries are cut from the tail.
     */
    private void refreshSimpleClearances(){
        if(chosenCount() < minMatches()){
            simpleClearances.clear();
            return;
        }

        // Mixed rules first drop or re-add the 1-match entry and drop levels above the chosen
        // count, before the list is resized below.
        if ((getRuleCode() == MATCH_MIX_P || getRuleCode() == MATCH_LQ_MIX) && supportMix){
            trimClearancesByType();
        }

        // The count assumes the entries run without gaps from minMatches upward, so index i always
        // holds match minMatches plus i.
        int nClearance = maxClearance() - minMatches() + 1;
        if (simpleClearances.size() < nClearance) {
            for (int i = simpleClearances.size(); i < nClearance; ++i) {
                Clearance c = new Clearance();
                c.setJoin(1);
                c.setMatch(minMatches() + i);
                c.setChecked(false);
                simpleClearances.add(c);
            }
        } else if (simpleClearances.size() > nClearance) {
            while (simpleClearances.size() != nClearance) {
                simpleClearances.remove(simpleClearances.size() - 1);
            }
        }

    }
    /**
     * Applies only to JCZQBetItem and JCBasketballBetItem. It removes the 1-match entry when the
     * selections do not qualify and removes entries above the chosen count. It resets
     * clearanceChecked if nothing is left checked, and puts an unchecked 1-match entry back at the
     * front when the selections qualify.
     */
    private void trimClearancesByType(){
        if (this instanceof JCZQBetItem){
            for (Iterator<Clearance> it = simpleClearances.iterator(); it.hasNext();) {
                Clearance c = it.next();
                if (!JCZQBetItem.allSelectionsOffered(this) && c.getMatch() == 1){
                    it.remove();
                }
                if (c.getMatch() > chosenCount()){
                    it.remove();
                }
            }
            if(simpleClearances.size() == 0){
                clearanceChecked = false;
            }else {
                if (noneChecked(simpleClearances)) {
                    clearanceChecked = false;
                }
            }
            // Re-inserts the 1-match entry only if the list is non-empty and its first entry is
            // not already the 1-match entry, so it is never added twice.
            if (JCZQBetItem.allSelectionsOffered(this)){
                if (simpleClearances.size() > 0 && simpleClearances.get(0).getMatch() != 1) {//1串1
                    Clearance c = new Clearance();
                    c.setJoin(1);
                    c.setMatch(1);
                    c.setChecked(false);
                    simpleClearances.add(0, c);
                }
            }
        } else if (this instanceof JCBasketballBetItem){
            for (Iterator<Clearance> it = simpleClearances.iterator(); it.hasNext();) {
                Clearance c = it.next();
                // continue skips the second test once the entry has been removed.
                if (!JCBasketballBetItem.isValidMixSelection(this) && c.getMatch() == 1){
                    it.remove();
                    continue;
                }
                if (c.getMatch() > chosenCount()){
                    it.remove();
                }
            }
            if(simpleClearances.size() == 0){
                clearanceChecked = false;
            }else {
                if (noneChecked(simpleClearances)) {
                    clearanceChecked = false;
                }
            }
            if (JCBasketballBetItem.isValidMixSelection(this)){
                if (simpleClearances.size() > 0 && simpleClearances.get(0).getMatch() != 1) {//1串1
                    Clearance c = new Clearance();
                    c.setJoin(1);
                    c.setMatch(1);
                    c.setChecked(false);
                    simpleClearances.add(0, c);
                }
            }
        }
    }

    /**
     * Reads simpleClearances and returns true when no entry is checked, including when that list
     * is empty.
     */
    private boolean noneChecked(List<Clearance> clearances){
        for (Clearance clearance : simpleClearances) {
            if (clearance.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns unsplit entries, checked or not, in a new list; composite entries are included only
     * when the rule supports them.
     */
    public List<Clearance> getAllClearances(){
        List<Clearance> clearances = new ArrayList<Clearance>();

        clearances.addAll(simpleClearances);
        if (isSupportCompositeClearance()) {
            clearances.addAll(compositeClearances);
        }

        return clearances;
    }

    // 获取全部拆分后的过关组合
    public List<Clearance> getAllSplitClearances(){
        List<Clearance> clearances = new ArrayList<Clearance>();

        clearances.addAll(simpleClearances);
        if (isSupportCompositeClearance()) {
            int count = compositeClearances.size();
            String gameEn = getGameEn();

            for(int i  = 0 ; i < count; i++){
                Clearance clearance = compositeClearances.get(i);
                if(clearance.isChecked()){
                    List<Clearance> subClearances = AwardCalculator.splitClearance(clearance, gameEn, this);
                    clearances.addAll(subClearances);
                }
            }
        }

        return clearances;
    }

    public List<Clearance> getClearances() {
        return simpleClearances;
    }

    /**
     * A null argument leaves the current list unchanged; otherwise the list is deep-copied through
     * JSON so later changes by the caller do not reach this item.
     */
    public void setClearances(List<Clearance> clearances) {
        if (clearances != null) {
            String json = JsonMapper.getInstance().toJson(clearances);
            simpleClearances = (List<Clearance>)JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, Clearance.class);
        }
    }
    public List<Clearance> getCompositeClearances() {
        return compositeClearances;
    }

    public void setCompositeClearances(List<Clearance> clearances) {
        if (clearances != null) {
            String json = JsonMapper.getInstance().toJson(clearances);
            compositeClearances = (List<Clearance>)JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, Clearance.class);
        }
    }

    /**
     * Fewest chosen matches that produce any simple clearance; refreshSimpleClearances numbers its
     * entries from this value.
     */
    public int minMatches() {
        return 1;
    }

    public int maxMatches() {
        return 15;
    }

    public Hashtable<String, ArrayList<Integer>> getChosen() {
        return chosenMap;
    }

    /**
     * Adds to the existing map and does not clear keys that are missing from the argument; each
     * option list is copied through JSON.
     */
    public void setChosen(Hashtable<String, ArrayList<Integer>> chosen) {
        if (chosen != null) {
            Iterator<String> it = chosen.keySet().iterator();
            String mi = null;
            while (it.hasNext()) {
                mi = it.next();
                String json = JsonMapper.getInstance().toJson(chosen.get(mi));
                chosenMap.put(mi, (ArrayList<Integer>)JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, Integer.class));
            }
        }
    }

    public Hashtable<String, Boolean> getDan() {
        return danMap;
    }

    /**
     * Adds to danMap key by key and stores each value as a Boolean parsed from its text form, so
     * any value whose text is not "true" becomes false.
     */
    public void setDan(Hashtable<String, Boolean> dan) {
        if (dan != null) {
            Iterator<String> it = dan.keySet().iterator();
            String mi = null;
            while (it.hasNext()) {
                mi = it.next();
                Boolean isDan = Boolean.valueOf(dan.get(mi) + "");
                danMap.put(mi, isDan);
            }
        }
    }

    /**
     * Uses the AppState list check, so a match that is no longer offered reports false even if its
     * options are still stored.
     */
    public boolean isChoiceChecked(MatchInfo match, int option) {
        String key = matchKey(match);
        if(key!=null){
            ArrayList<Integer> itemChoices = new ArrayList<Integer>();
            if (chosenMap.containsKey(key)) {
                itemChoices = chosenMap.get(key);
                if (itemChoices.contains(option)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isChoiceChecked(MatchInfo match) {
        ArrayList<Integer> itemChoices = getChosen(match);
        if(itemChoices.size() > 0){
            return true;
        }
        return false;
    }

    public String matchKey(MatchInfo match){
        return matchKey(match, true);
    }
    /**
     * The key is "matchOrder_matchDay". With checkList set, a match that is not found by equals in
     * AppState's match list gets a null key, and callers then skip it.
     */
    public String matchKey(MatchInfo match, boolean checkList) {
        String key = null;
        if (match != null) {
            if (checkList) {
                List<MatchInfo> list = AppState.getInstance().getMatchInfos();
                if(list.contains(match)){
                    key = match.getMatchOrder() + "_" + match.getMatchDay();
                }
            } else {
                key = match.getMatchOrder() + "_" + match.getMatchDay();
            }
        }

        return key;
    }

    /**
     * Returns -1 when AppState has no list or the match is not in it.
     */
    public int indexOfMatch(MatchInfo match){
        List<MatchInfo> list = AppState.getInstance().getMatchInfos();
        int index=-1;
        if(list!=null){
            index=list.indexOf(match);
        }
        return index;
    }

    private void putChosen(String key, ArrayList<Integer> options) {
        if (options != null) {
            // String concatenation turns a null key into the text "null" instead of failing.
            chosenMap.put("" + key, options);
        }
    }

    /**
     * 注意 这个只支持 matchList 里边的 MatchInfo
     * @param match
     * @param options
     */
    public void setChosen(MatchInfo match, ArrayList<Integer> options) {
        // Replaces the match's options with a copy, so the caller's list stays separate. It
        // refreshes, applies a default if no simple entry is checked, and for jczq score or jclq
        // SFC rules with more than two simple entries it unchecks the first one.
        String key = matchKey(match);
        if (key != null) {
            ArrayList<Integer> ops = new ArrayList<Integer>();
            ops.addAll(options);
            chosenMap.put(key, ops);
            insertChosenMatch(match, options);
            refreshAndNotify();
            if (noneChecked(simpleClearances)) {
                defaultClearances();
            }

            if((("jczq".equals(getGameEn()) && getRuleCode() == MATCH_SCORE) || ("jclq".equals(getGameEn()) && getRuleCode() == MATCH_LQ_SFC))
                    && simpleClearances != null && simpleClearances.size() > 2){
                simpleClearances.get(0).setChecked(false);
            }
        }
    }

    /**
     * Inserts the match after every listed match that sorts before it, keeping the list in order.
     * The order is by matchCode string when the new match has one, otherwise by numeric
     * matchOrder, with non-numeric orders read as -1. For example, codes ["001","003"] plus "002"
     * give index 1. Nothing is added for a match already listed or for empty options.
     */
    private void insertChosenMatch(MatchInfo match, ArrayList<Integer> options){
        if(chosenMatchList.contains(match) == false
                && options != null && options.size() > 0){
            int index = 0;
            for(MatchInfo m : chosenMatchList){
                if(TextUtils.isEmpty(match.getMatchCode())){
                    if(StringUtils.toInt(m.getMatchOrder(), -1) < StringUtils.toInt(match.getMatchOrder(), -1)){
                        index = index + 1;
                    }else{
                        break;
                    }
                }else{
                    if(m.getMatchCode().compareTo(match.getMatchCode()) < 0){
                        index = index + 1;
                    }else{
                        break;
                    }
                }
            }

            chosenMatchList.add(index, match);
        }
    }

    /**
     * Skips the AppState list check, so it also works for matches missing from the current list.
     * It only adds an option and refreshes only when the option was new.
     */
    public void setChosenNoMatterWhat(MatchInfo match, int option){
        String key = matchKey(match, false);
        if(key != null){
            ArrayList<Integer> options = new ArrayList<Integer>();
            if(chosenMap.containsKey(key)){
                options = chosenMap.get(key);
            }else{
                chosenMap.put(key, options);
            }
            if(options.contains(option) == false){
                options.add(option);
                insertChosenMatch(match, options);
                refreshAndNotify();
            }
        }
    }

    /**
     * Adds or removes one option and refreshes only when the set really changed; removing the last
     * option leaves an empty list under the key.
     */
    public void setChosen(MatchInfo match, int option, boolean checked) {
        String key = matchKey(match);
        if (key != null) {
            ArrayList<Integer> options = new ArrayList<Integer>();
            if (chosenMap.containsKey(key)) {
                options = chosenMap.get(key);
            } else {
                chosenMap.put(key, options);
            }
            if (checked) {
                if (options.contains(option) == false) {
                    options.add(option);
                    insertChosenMatch(match, options);
                    refreshAndNotify();
                }
            } else {
                if (options.contains(option)) {
                    // The Integer cast makes ArrayList.remove delete the option value, not the
                    // element at that position.
                    options.remove((Integer) option);
                    insertChosenMatch(match, options);
                    refreshAndNotify();
                }
            }
        }
    }

    /**
     * Returns a new list in chosenMatchList order that holds only matches with at least one
     * option.
     */
    public ArrayList<MatchInfo> chosenMatches() {
        ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();

        for (MatchInfo match : chosenMatchList) {
            ArrayList<Integer> chosen = getChosen(match);
            if (chosen.size() > 0) {
                matches.add(match);
            }
        }
        return matches;
    }

    /**
     * Returns the stored list itself when present, so changes to it change chosenMap; otherwise it
     * returns a fresh empty list that is not stored.
     */
    public ArrayList<Integer> getChosen(MatchInfo match){
        String key = matchKey(match, false);
        ArrayList<Integer> chosen = null;
        if(key != null && chosenMap.containsKey(key)){
            chosen = chosenMap.get(key);
        }else{
            chosen = new ArrayList<Integer>();
        }

        return chosen;
    }

    //取出混合选项中的主队胜分差
    public ArrayList<Integer> getLqSfcChosen(MatchInfo match){
        ArrayList<Integer> chosen = new ArrayList<Integer>();
        new ArrayList<Integer>();
        String key = matchKey(match, false);
        if(key != null && chosenMap.containsKey(key)){
            for(Integer val : chosenMap.get(key)){
                if ((val >= 4) && (val <= 15)) {
                    chosen.add(val);
                }
            }
        } else {
            chosen = new ArrayList<Integer>();
        }

        return chosen;
    }

    /**
     * Like getChosen(MatchInfo), this hands back the stored list itself when the key exists.
     */
    public ArrayList<Integer> getChosenNoMatterWhat(MatchInfo match){
        ArrayList<Integer> chosen = new ArrayList<Integer>();
        String key = matchKey(match, false);
        if(key != null && chosenMap.containsKey(key)){
            chosen = chosenMap.get(key);
        }

        return chosen;
    }

    /**
     * Sorts every chosen option of every match into one of the listed index bands and returns
     * false as soon as two options fall in different bands. Options outside all bands are ignored,
     * and an empty map returns true. For example, options {1,4} fall in bands 0 and 1, so the
     * result is false.
     */
    public boolean isJczqMixAllSame() {
        int[][] limitTable = { { 0, 2 }, { 3, 5 }, { 6, 36 }, { 37,44 }, { 45, 53 } };
        String key;
        ArrayList<Integer> chosen;
        int firstBand = -1;
        for (Iterator<String> it = chosenMap.keySet().iterator(); it.hasNext();) {
            key = it.next();
            chosen = chosenMap.get(key);
            for (int c : chosen) {
                for (int j = 0; j < limitTable.length; j++) {
                    if (c >= limitTable[j][0] && c <= limitTable[j][1]) {
                        if (firstBand == -1) {
                            firstBand = j;
                        }
                        if(firstBand != j){
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Looks up a raw chosenMap key rather than a match; isTheSameBet uses it to read another
     * item's options by key.
     */
    public ArrayList<Integer> getChosen(String gameEn){
        ArrayList<Integer> chosen = new ArrayList<Integer>();
        if(gameEn != null && chosenMap.containsKey(gameEn)){
            chosen = chosenMap.get(gameEn);
        }

        return chosen;
    }

    /**
     * 修改过关方式选择状态
     * @param index
     * @param checked
     */
    public void checkClearance(int index, boolean checked, boolean composite) {
        clearanceChecked = true;

        List<Clearance> clearances = null;
        if(composite){
            clearances = compositeClearances;
        }else{
            clearances = simpleClearances;
        }

        if(index >= 0 && index < clearances.size()){
            Clearance c = clearances.get(index);
            if(c.isChecked() != checked){
                c.setChecked(checked);
                clearDanIfCovered();
                refreshAndNotify();
            }
        }
    }

    /**
     * 取消一系列过关方式的选项
     * @param cancelSet
     */
    public void cancelClearances(HashMap<Integer, Boolean> cancelSet, boolean composite) {
        List<Clearance> clearances = null;
        if(composite){
            clearances = compositeClearances;
        }else{
            clearances = simpleClearances;
        }
        Iterator<Integer> it = cancelSet.keySet().iterator();
        while (it.hasNext()) {
            Integer index = (Integer) it.next();
            boolean check = !cancelSet.get(index);
            clearances.get(index).setChecked(check);
        }
        clearDanIfCovered();
    }

    /**
     * Clears covered dans before rebuilding and notifying, so observers never see dan flags that
     * the checked clearances make invalid.
     */
    public void checkChoice() {
        clearDanIfCovered();
        refreshAndNotify();
    }

    /**
     * Finds the smallest and largest match count among checked split clearances. All dans are
     * dropped when the largest covers every chosen match or the smallest is no more than the dan
     * count. With nothing checked, min stays -1, which is at most any dan count, so dans are
     * always cleared; with 4 matches, 2 dans and only the 2-match entry checked, 2 ≤ 2 clears them
     * too.
     */
    private void clearDanIfCovered() {
        int chosenCount = chosenCount();
        List<Clearance> allClearances = getAllSplitClearances();
        int maxChecked = -1;
        int minChecked = -1;
        Clearance c;
        int n = 0;
        for (int i = 0; i < allClearances.size(); i++) {
            c = allClearances.get(i);
            if (!c.isChecked()){
                continue;
            }
            n++;
            if (maxChecked < c.getMatch()){
                maxChecked = c.getMatch();
            }
            if (minChecked == -1 || minChecked > c.getMatch()){
                minChecked = c.getMatch();
            }
        }
        int dan = danCount();
        // 选中的过关覆盖全部场次或不超过胆数时，取消所有胆
        if (maxChecked == chosenCount || minChecked <= dan){
            List<MatchInfo> chosenMatches = chosenMatches();
            for (MatchInfo m : chosenMatches) {
                setDan(m, false);
            }
        }
    }

    public void removeMatch(MatchInfo match) {
        String key = matchKey(match);
        if (key != null) {
            if (chosenMap.containsKey(key)) {
                // The dan must be unset before the key is removed, because setDan ignores matches
                // without options.
                setDan(match,false);
                chosenMap.remove(key);
            }
        }
        chosenMatchList.remove(match);

        // With no bets left, clearanceChecked is reset before the rebuild so that initClearances
        // can apply a default again.
        if(getBetCount() == 0){
            clearanceChecked = false;
        }
        initClearances();
    }

    @Override
    public int chosenCount() {
        int count = 0;
        for (String key : chosenMap.keySet()) {
            ArrayList<Integer> choice = chosenMap.get(key);
            if (choice.size() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isNotBlank() {
        return chosenCount() != 0;
    }

    @Override
    public boolean isTheSameBet(BetItem item) {
        boolean ret = false;
        if (item instanceof SportsBetItem) {
            SportsBetItem sports = (SportsBetItem) item;
            if(getRuleCode() == sports.getRuleCode()){
                if (chosenCount() == sports.chosenCount()) {
                    Iterator<String> iter = chosenMap.keySet().iterator();
                    ArrayList<Integer> chosen = null, chosenSports = null;
                    for (; iter.hasNext();) {
                        String key = iter.next();
                        chosen = chosenMap.get(key);
                        chosenSports = sports.getChosen(key);
                        if (chosen.size() == chosenSports.size()) {
                            for (int i = 0; i < chosen.size(); i++) {
                                int index = chosen.get(i);
                                if (chosenSports.contains(index) == false) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Acts only for matches in AppState's list that have options, and refreshes only when the flag
     * actually changes.
     */
    public void setDan(MatchInfo match, boolean isDan) {
        String key = matchKey(match);
        if (key != null && getChosen(match).size() > 0) {
            if(!danMap.containsKey(key) || danMap.get(key).equals(isDan) == false){
                danMap.put(key, isDan);
                refreshAndNotify();
            }
        }
    }

    /**
     * A dan flag counts only while the match still has options, so stale flags read as false.
     */
    public boolean isDan(MatchInfo match) {
        String key = matchKey(match, false);
        if (key != null){
            if(getChosen(match).size() > 0 && danMap.containsKey(key)){
                return danMap.get(key).booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber number) {
        return false;
    }

    /**
     * Counts dans only for keys with options, so it can be lower than the number of true flags in
     * danMap.
     */
    public int danCount() {
        int count = 0;
        for (String key : chosenMap.keySet()) {
            if (chosenMap.get(key).size() > 0 && danMap.containsKey(key)) {
                if (danMap.get(key).booleanValue()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public BetItem clone() {
        super.clone();
        SportsBetItem item = (SportsBetItem)BetItemFactory.getInstance().create(gameEn, ruleCode);
        String key;
        ArrayList<Integer> chosens;
        for (Iterator<String> it = this.chosenMap.keySet().iterator(); it.hasNext();) {
            key = it.next();
            chosens = this.chosenMap.get(key);
            ArrayList<Integer> copy = new ArrayList<Integer>();
            for (int i = 0; i < chosens.size(); i++) {
                copy.add(chosens.get(i));
            }
            item.putChosen(key, copy);
        }
        return item;
    }

    /**
     * For each checked split clearance spanning more matches than there are dans, it counts the
     * ways to take the rest from non-dan matches, weighting each match by its option count, and
     * multiplies by the product of the dan matches' option counts.
     */
    @Override
    public long getBetCount() {
        long count = 0;

        // This rule counts each option of each listed match as one bet, so three matches with 2, 1
        // and 3 options give 6.
        if(ruleCode == MATCH_GUESS_ONE_P){
            for (MatchInfo match : chosenMatchList) {
                List<Integer> chosen = getChosen(match);
                count = count + chosen.size();
            }
        }else{
            List<MatchInfo> chosenMatches = chosenMatches();
            if (chosenMatches != null && chosenMatches.size() >= minMatches()) {
                ArrayList<MatchInfo> nonDanMatches = new ArrayList<MatchInfo>();
                ArrayList<MatchInfo> danMatches = new ArrayList<MatchInfo>();
                Hashtable<Integer, Integer> chosenNumberMap = new Hashtable<Integer, Integer>();
                // 先计算胆的数量
                long danCount = 1;
                // Non-dan matches are grouped by option count, for example {2: 2 matches, 3: 1
                // match}, so matches with equal counts can be combined per group and need not be
                // listed one by one.
                for (int x, i = 0; i < chosenMatches.size(); i++) {
                    MatchInfo match = (MatchInfo) chosenMatches.get(i);
                    x = getChosen(match).size();
                    if (danMap.containsKey(matchKey(match, false))&&danMap.get(matchKey(match, false))) {
                        danCount *= x;
                        danMatches.add(match);
                    }else {
                        nonDanMatches.add(match);
                        chosenNumberMap.put(x, (chosenNumberMap.containsKey(x) ? chosenNumberMap.get(x) : 0) + 1);
                    }
                }
                List<Clearance> clearances = getAllSplitClearances();
                for (int i = 0; i < clearances.size(); i++) {
                    Clearance c = (Clearance) clearances.get(i);
                    // Entries that span no more matches than there are dans add nothing, because
                    // no non-dan match would be taken.
                    if (c.getJoin() == 1 || c.getMatch() > danMatches.size()) {
                        if (c.isChecked()) {
                            if (c.getMatch() > danMatches.size()) {
                                // The entry is skipped when there are too few non-dan matches to
                                // fill it.
                                if (nonDanMatches.size() < c.getMatch() - danMatches.size()) {
                                    continue;
                                }
                                int[] choices = new int[chosenNumberMap.keySet().size()];
                                int[] counts = new int[chosenNumberMap.keySet().size()];
                                int index = 0;

                                for (Integer key : chosenNumberMap.keySet()) {
                                    choices[index] = key;
                                    counts[index] = chosenNumberMap.get(key);
                                    index++;
                                }
                                ArrayList<int[]> result = BoundedCompositions.enumerateCompositions(counts, c.getMatch() - danMatches.size());
                                long subCount = 0;
                                if (result != null && result.size() > 0) {
                                    for (int[] indexList : result) {
                                        long subSubCount = 1;
                                        for (int j = 0; j < indexList.length; j++) {
                                            // Reading each returned array as how many matches to
                                            // take from each group, a group adds combinations
                                            // times optionCount to that power. For 2-option
                                            // matches A and B, a 3-option match C and the 2-match
                                            // entry, the splits (2,0) and (1,1) give 4 + 2·2·3 =
                                            // 16, which equals 4 + 6 + 6 from the pairs AB, AC and
                                            // BC.
                                            long matchCombos = StringUtils.combination(indexList[j], counts[j]);
                                            int optionCount = choices[j];
                                            long groupCount = 1;
                                            for (int k = 0; k < indexList[j]; k++) {
                                                groupCount *= optionCount;
                                            }

                                            groupCount *= matchCombos;
                                            subSubCount = subSubCount * groupCount;
                                        }
                                        subCount += subSubCount;
                                    }
                                }

                                // Each non-dan combination is paired with every choice across the
                                // dan matches, for example 16 × 2 = 32 with one 2-option dan.
                                subCount *= danCount;
                                count += subCount;
                            }
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     *
     * @return 返回单倍奖金
     */
    public float getMaxAdward(){
        // Holds the last value set by a calculate call or by setMaxAdward.
        return maxAward;
    }

    public float getMinAdward(){
        return minAward;
    }

    public void setMaxAdward(float adward){
        maxAward = adward;
    }

    public void setMinAdward(float adward){
        minAward = adward;
    }

    @Override
    public void clear() {
        // 删除时,清除掉对阵里的胆拖信息
        List<MatchInfo> list = AppState.getInstance().getMatchInfos();
        // Dans are unset while options still exist, because setDan ignores matches without
        // options; each real change also refreshes and notifies.
        for (MatchInfo m : list) {
            setDan(m, false);
        }
        this.chosenMap.clear();
        this.danMap.clear();
        this.clearanceChecked = false;
        // With chosenMap empty, the chosen count falls below minMatches, so both refreshes empty
        // their lists; chosenMatchList is left as it is.
        this.refreshSimpleClearances();
        this.refreshCompositeClearances();
        dataSetObservable.notifyChanged();
    }

    @Override
    public String toString(){
        // Lists the dan, option, match and simple-clearance state for debugging; composite
        // clearances are left out.
        String ret = "rulecode: " + ruleCode + " dan: " + danMap + " chosen: " + chosenMap + " match: " + chosenMatchList + " clear: " + simpleClearances;
        return ret;
    }

    /**
     * 查找字符串的 index
     * @param single
     * @param src
     * @return
     */
    public int indexOfString(String[] single, String src){
        int i = 0;
        for(String n : single){
            if(n.equals(src)){
                return i;
            }
            i = i + 1;
        }
        return -1;
    }

    /**
     * 生成描述过关方式的字符串
     * @return
     */
    public String generateClearancesStr() {
        List<Clearance> clearances = getAllClearances();

        Context context = AppState.getInstance().getAppContext();
        String result = "";
        int count = clearances.size();
        Clearance c;
        int checkedClearance = -1;
        int checkedCount = 0;
        int maxClearance = maxClearance();
        int joinLevel = -1;

        for (int i = 0; i < count; i++) {
            c = (Clearance) clearances.get(i);
            if (c.isChecked()) {
                checkedClearance = c.getMatch();
                joinLevel = c.getJoin();
                result = result + FootballBetUtils.getClearanceName(context, c);
                result = result + ",";
                checkedCount++;
            }
        }
        if (checkedCount > 0) {
            // Removes the trailing comma left by the loop.
            result = result.substring(0, result.length() - 1);
        }
        if (checkedCount == 0) {
            result = "过关方式";
        } else if (checkedCount == 1 && checkedClearance >= maxClearance
                && joinLevel == 1 && !clearanceChecked) {
            result += "（默认）";
        } else if(checkedCount == 1 && joinLevel == 1 && !clearanceChecked
                && (getRuleCode() == MATCH_SINGLE_MIX || getRuleCode() == MATCH_LQ_SINGLE_MIX)){
            result += "（默认）";
        }

        return result;
    }

    /**
     * 判断该玩法是否支持复合过关
     * @return true 表示支持复合过关， false 表示不支持复合过关
     */
    public boolean isSupportCompositeClearance(){
        return true;
    }

    /**
     * Returns true in single mode for the listed rules, and also for MATCH_SCORE or MATCH_LQ_SFC
     * whatever subRuleCode is, because those two terms sit outside the parenthesised condition.
     */
    public boolean isSingle(){
        return subRuleCode == SUB_RULE_CODE_SINGLE && ((ruleCode == SportsBetItem.MATCH_SPF_RQ)
                || (ruleCode == SportsBetItem.MATCH_SPF) || (ruleCode == SportsBetItem.MATCH_TOTAL_GOALS)
                || (ruleCode == SportsBetItem.MATCH_HALF_FULL) || (ruleCode == SportsBetItem.MATCH_LQ_SF)
                || (ruleCode == SportsBetItem.MATCH_LQ_RFSF) || (ruleCode == SportsBetItem.MATCH_LQ_DXF)) || ruleCode == SportsBetItem.MATCH_SCORE
                || ruleCode == SportsBetItem.MATCH_LQ_SFC;
    }

    /**
     *选择比分/胜负彩时取关数集合限制
     */
    public void resetClearanceChoose(){
        List<Clearance> mSimpleClearances = new ArrayList<Clearance>();
        mSimpleClearances.addAll(getClearances());
        List<Clearance> mCompositeClearances = new ArrayList<Clearance>();
        mCompositeClearances.addAll(getCompositeClearances());
        Hashtable<String, ArrayList<Integer>> mChosenMap = getChosen();
        int max = 8;
        int temp = -1;
        for (String key :  mChosenMap.keySet()){
            ArrayList<Integer> mChosen = mChosenMap.get(key);
            for (int i = 0; i < mChosen.size(); i++){
                if (mChosen.get(i) >= 0 && mChosen.get(i) < 6){
                    temp = 8;
                } else if (mChosen.get(i) >= 6 && mChosen.get(i) < 37){
                    temp = 4;
                } else if (mChosen.get(i) >= 6 && mChosen.get(i) < 37){
                    temp = 4;
                } else if (mChosen.get(i) >= 37 && mChosen.get(i) < 45){
                    temp = 6;
                } else if (mChosen.get(i) >= 45 && mChosen.get(i) < 54){
                    temp = 4;
                } else{
                    temp = 8;
                }
                if (max > temp){
                    max = temp;
                }
            }
        }
        simpleClearances.clear();
        for (int i  = 0 ; i < mSimpleClearances.size(); i++) {
            Clearance clearance = mSimpleClearances.get(i);
            if (clearance.getMatch() <= max){
                simpleClearances.add(clearance);
            }
        }
        compositeClearances.clear();
        for (int i  = 0 ; i < mCompositeClearances.size(); i++){
            Clearance clearance = mCompositeClearances.get(i);
            if (clearance.getMatch() <= max){
                compositeClearances.add(clearance);
            }
        }
    }

    /**
     * Basketball version of the cap: option values 4 to 15 limit both clearance lists to 4
     * matches, and every other value allows 8.
     */
    public void resetLQClearanceChoose(){
        List<Clearance> mSimpleClearances = new ArrayList<Clearance>();
        mSimpleClearances.addAll(getClearances());
        List<Clearance> mCompositeClearances = new ArrayList<Clearance>();
        mCompositeClearances.addAll(getCompositeClearances());
        Hashtable<String, ArrayList<Integer>> mChosenMap = getChosen();
        int max = 8;
        int temp = -1;
        for (String key :  mChosenMap.keySet()){
            ArrayList<Integer> mChosen = mChosenMap.get(key);
            for (int i = 0; i < mChosen.size(); i++){
                if (mChosen.get(i) >= 0 && mChosen.get(i) < 4){
                    temp = 8;
                } else if (mChosen.get(i) >= 4 && mChosen.get(i) < 16){//胜分差4-15
                    temp = 4;
                } else if (mChosen.get(i) >= 16 && mChosen.get(i) < 18) {//大小分16-17
                    temp = 8;
                } else{
                    temp = 8;
                }
                if (max > temp){
                    max = temp;
                }
            }
        }
        simpleClearances.clear();
        for (int i  = 0 ; i < mSimpleClearances.size(); i++) {
            Clearance clearance = mSimpleClearances.get(i);
            if (clearance.getMatch() <= max){
                simpleClearances.add(clearance);
            }
        }
        compositeClearances.clear();
        for (int i  = 0 ; i < mCompositeClearances.size(); i++){
            Clearance clearance = mCompositeClearances.get(i);
            if (clearance.getMatch() <= max){
                compositeClearances.add(clearance);
            }
        }
    }
    /**
     * Removes choices and dans for matches that AppState no longer lists or, for jczq, that no
     * longer offer the play code chosen from ruleCode and subRuleCode. It rebuilds chosenMatchList
     * from AppState's current instances and reports whether anything changed; clearances are not
     * refreshed here.
     */
    public boolean checkChosenMatch(){
        String gameEn = getGameEn();
        boolean isJczq = false;
        if ("jczq".equals(this.gameEn)){
            isJczq = true;
            gameEn = getSubRuleCode()==SUB_RULE_CODE_PASS_LEVEL?playCodes[ruleCode]:singlePlayCodes[ruleCode];
        }
        boolean isChanged = false;
        Map<String, MatchInfo> matches = new HashMap<String, MatchInfo>();
        for (MatchInfo matchInfo : AppState.getInstance().getMatchInfos()){
            matches.put(matchKey(matchInfo, false), matchInfo);
        }

        // Keys are copied into an array first so entries can be removed from chosenMap without
        // breaking the iteration.
        String[] allKeys = new String[chosenMap.size()];
        chosenMap.keySet().toArray(allKeys);
        for (int i = 0; i < allKeys.length; i++) {
            String key = allKeys[i];
            if (!matches.containsKey(key)
                    || (isJczq && !matches.get(key).containGameEn(gameEn))) {
                chosenMap.remove(key);
                isChanged = true;
            }
        }

        List<MatchInfo> newMatchList = new ArrayList<MatchInfo>();
        for (MatchInfo matchInfo : this.chosenMatchList) {
            String key = matchKey(matchInfo, false);
            if (matches.containsKey(key) && (!isJczq || matches.get(key).containGameEn(gameEn))) {
                // Stores AppState's current MatchInfo instance so later list-checked key lookups
                // find it.
                newMatchList.add(matches.get(key));
            }
        }
        // Also reports a change when a chosen match is no longer offered.
        if(newMatchList.size() != chosenMatchList.size()){
            isChanged = true;
        }
        chosenMatchList.clear();
        chosenMatchList.addAll(newMatchList);

        // danMap gets the same snapshot-then-remove pass so no flags stay behind for matches that
        // were pruned.
        String[] danKeys = new String[this.danMap.size()];
        this.danMap.keySet().toArray(danKeys);

        for (String key : danKeys) {
            if (!matches.containsKey(key)
                    || (isJczq && !matches.get(key).containGameEn(gameEn))) {
                this.danMap.remove(key);
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * Always false here, so this bet is not offered advanced optimization.
     */
    public boolean fitForAdvancedOptimization() {
        return false;
    }
}
