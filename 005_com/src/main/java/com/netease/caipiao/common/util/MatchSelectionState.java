/*
 * Tracks which bet matches are picked in two records kept in step: a flag per list index and a set
 * of team codes. setSelected writes both records. updateFromMatches rebuilds the flags from the
 * codes when the match list is refreshed, so a pick follows its team even if the team moves to
 * another index. getSelectedCount and isSelected read only the flags.
 */
package com.netease.caipiao.common.util;

import com.netease.caipiao.jjc.types.CGJMatchInfo;

import java.util.HashSet;

public class MatchSelectionState {
    private boolean[] selected;

    private HashSet<String> selectedTeams;

    public MatchSelectionState(int count) {
        selected = new boolean[count];
        selectedTeams = new HashSet<String>();
    }

    /**
     * Counts true flags only, so a code added through addTeam is not counted until
     * updateFromMatches maps it to an index.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        for (boolean m : selected) {
            if (m)
                selectedCount++;
        }
        return selectedCount;
    }

    public int getCount(){
        return selected.length;
    }

    /**
     * A length change replaces the flag array, so every flag starts false. Flags are then rebuilt
     * from the team codes. An eliminated team loses its code, and its slot is cleared.
     */
    public void updateFromMatches(CGJMatchInfo[] betMatches) {
        if (betMatches.length != selected.length) {
            selected = new boolean[betMatches.length];
        }

        for (int i = 0; i < betMatches.length; i++) {
            CGJMatchInfo match = betMatches[i];
            if (match.isEliminated()){
                selectedTeams.remove(match.getTeamCode());
                selected[i] = false;
            }else{
                // Example: with codes {A} and matches [B, A, C], the flags become [false, true,
                // false].
                selected[i] = selectedTeams.contains(match.getTeamCode());
            }
        }
    }

    public boolean isSelected(int index){
        return selected[index];
    }

    public void reset(){
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        selectedTeams.clear();
    }

    /**
     * index must lie inside the current flag array; the team code is added to or removed from the
     * set together with the flag.
     */
    public void setSelected(int index, String teamCode, boolean selected1) {
        selected[index] = selected1;
        if (selected1){
            selectedTeams.add(teamCode);
        }else{
            selectedTeams.remove(teamCode);
        }
    }

    /**
     * Adds a code without touching any flag; its index is flagged at the next updateFromMatches.
     */
    public void addTeam(String teamCode){
        if (!selectedTeams.contains(teamCode))
            selectedTeams.add(teamCode);
    }
}
