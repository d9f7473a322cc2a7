/*
 * Stores one match's basic facts as strings and builds a six-slot display row from them. The row's
 * outcome comes from result when it is non-empty. Otherwise it is derived from the score text,
 * either from the host's side or from the side of a named team.
 */
package com.netease.plugin.sportlive.type;

import android.text.TextUtils;

public class LiveMatchVSinfo {
    // 比赛基本信息
    String leagueName;
    String beginTime;
    String hostName;
    String visitName;
    String score;
    String result;
    String halfScore;

    public LiveMatchVSinfo() {

    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getHalfScore() {
        return halfScore;
    }

    public void setHalfScore(String halfScore) {this.halfScore = halfScore;}


    /**
     * Slots are league, start time, host, score, visitor and outcome, the same six-column order as
     * the history and performance subtitles in MatchAnalyseListItemData. A start time longer than
     * two characters drops its first two, so ten characters become eight. Null or shorter values
     * pass through unchanged.
     */
    public String[] toStringArrays() {
        String s[] = new String[6];
        s[0] = leagueName;
        if (beginTime != null && beginTime.length() > 2) {
            s[1] = beginTime.substring(2);
        }
        else
            s[1] = beginTime;
        s[2] = hostName;
        s[3] = score;
        s[4] = visitName;
        if (!TextUtils.isEmpty(result)) {
            s[5] = result;
        }
        else {
            s[5] = getOutcomeString(score);
        }
        return s;
    }

    public String[] toStringArrays(String name) {
        String s[] = new String[6];
        s[0] = leagueName;
        if (beginTime != null && beginTime.length() > 2) {
            s[1] = beginTime.substring(2);
        }
        else
            s[1] = beginTime;
        s[2] = hostName;
        s[3] = score;
        s[4] = visitName;
        if (!TextUtils.isEmpty(result)) {
            s[5] = result;
        }
        else {
            // hostName must be non-null here. With score 3:1 and a name that does not match the
            // host, the parts swap to host 1 and guest 3; 1 - 3 is negative, so 负 is returned.
            s[5] = getOutcomeString(score, hostName.equals(name));
        }
        return s;
    }

    private String getOutcomeString(String score) {
        return getOutcomeString(score, true);
    }

    /**
     * Returns an empty string for an empty score, or for one that does not split on ':' into
     * exactly two parts. Equal parts are compared as text and give 平. Otherwise both parts go
     * through Integer.parseInt, which throws NumberFormatException on non-digits; a positive
     * difference gives 胜 and anything else 负.
     */
    private String getOutcomeString(String score, boolean isHost) {
        String result = "";
        if (TextUtils.isEmpty(score))
            return result;

        String[] args = score.split(":");
        int host, guest;
        if (args != null && args.length == 2) {
            if (args[0].equals(args[1])) {
                result = "平";
            }
            else {
                if (isHost) {
                    host = Integer.parseInt(args[0]);
                    guest = Integer.parseInt(args[1]);
                }
                else {
                    host = Integer.parseInt(args[1]);
                    guest = Integer.parseInt(args[0]);
                }
                if (host - guest > 0)
                    result = "胜";
                else
                    result = "负";
            }
        }
        return result;
    }
}
