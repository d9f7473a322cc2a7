/*
 * Describes one team entry with rank, name, code, sale status, an sp float and logo and name
 * fields for two sides. Jackson 1.x annotations rename two JSON keys, and setTeamName derives
 * teamA and teamB from a plus-joined name that toString later rejoins.
 */
package com.netease.caipiao.jjc.types;

import org.codehaus.jackson.annotate.JsonProperty;

public class CGJMatchInfo {
    private int ranking;
    private String teamName;
    private String teamCode;
    private String status;
    private float sp;

    private String logoA;
    private String teamA;
    private String teamB;
    private String logoB;


    public int getRanking() {
        return ranking;
    }

    /**
     * Jackson binds the JSON key rank to this setter.
     */
    @JsonProperty("rank")
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
        // For "A+B", teamA becomes "A" and teamB becomes "B"; "A+B+C" drops "C", while "A+" or a
        // name without a plus leaves both halves as they were.
        if (teamName != null && teamName.contains("+")) {
            String[] split = teamName.split("\\+");
            if (split.length > 1) {
                this.teamA = split[0];
                this.teamB = split[1];
            }
        }
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    /**
     * Only the status strings "1" and "3" count; null or any other value returns false.
     */
    public boolean isEliminated() {
        return "1".equals(status) || "3".equals(status);
    }

    public float getSp() {
        return sp;
    }

    public void setSp(float sp) {
        this.sp = sp;
    }

    public String getLogoA() {
        return logoA;
    }

    public void setLogoA(String logoA) {
        this.logoA = logoA;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getLogoB() {
        return logoB;
    }

    public void setLogoB(String logoB) {
        this.logoB = logoB;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Bound to the JSON key saleStatus.
     */
    @JsonProperty("saleStatus")
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * With teamB unset the full teamName is shown; otherwise the two halves are joined again, so
     * "A+B+C" prints as "A+B".
     */
    public String toString() {
        return teamB == null ? teamName :teamA + "+" + teamB;
    }
}
