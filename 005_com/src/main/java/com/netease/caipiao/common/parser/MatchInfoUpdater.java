/*
 * Applies one parsed tag's text to a MatchInfo, choosing the setter by tag name through a single
 * if-else chain. It keeps no state, so a later tag simply overwrites the field an earlier one set.
 * Plain fields are copied as trimmed text, space-separated odds lists become lists of formatted
 * strings, and score fields are parsed to numbers. Some branches swallow a bad number while others
 * let the exception propagate to the caller.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MatchInfoUpdater {
    /**
     * text must be non-null whenever match is non-null, since it is trimmed before any branch; an
     * unknown tagName falls through every branch and changes nothing.
     */
    public static void setMatchField(String tagName, String text, MatchInfo match) {
        // A null match makes the call a no-op, so callers need not check before calling.
        if(match!=null){
            // Trimming once here means every branch, the numeric parses included, sees text
            // without surrounding whitespace, so " 2 " parses as 2.
            text = text.trim();
            if ("matchDay".equals(tagName))
                match.setMatchDay(text);
            else if ("deadlineTime".equals(tagName))
                match.setDeadlineTime(text);
            else if ("matchLiveStatus".equals(tagName)) {
                // The live status, elapsed time and running score are copied as trimmed text with
                // no parsing.
                match.setMatchLiveStatus(text);
            }else if ("matchTimeSoFar".equals(tagName)) {
                match.setMatchTimeSoFar(text);
            }else if ("scoreSoFar".equals(tagName)) {
                match.setScoreSoFar(text);
            }else if ("totalHistory".equals(tagName)) {
                // Empty text leaves the previous array in place. Otherwise splitting on single
                // spaces turns "3 1 0" into three entries, and a doubled space yields an empty
                // entry that is kept.
                if(!TextUtils.isEmpty(text))
                    match.setTotalHistoryArray(text.split(" "));
            }else if ("concedeBallHistory".equals(tagName)) {
                // Same empty check and space split as totalHistory.
                if(!TextUtils.isEmpty(text))
                    match.setConcedeBallHistoryArray(text.split(" "));
            }
            else if ("spDxfcHistory".equals(tagName)) {
                // Same empty check and space split as totalHistory.
                if(!TextUtils.isEmpty(text))
                    match.setSpDxfcHistoryArray(text.split(" "));
            }
            else if ("spRfsfHistory".equals(tagName)) {
                // Same empty check and space split as totalHistory.
                if(!TextUtils.isEmpty(text))
                    match.setSpRfsfHistoryArray(text.split(" "));
            }
            else if ("matchTime".equals(tagName))
                match.setMatchTime(text);
            else if ("matchOrder".equals(tagName))
                match.setMatchOrder(text);
            else if ("matchCode".equals(tagName))
                match.setMatchCode(text);
            else if ("gameType".equals(tagName))
                match.setGameType(text);
            else if ("handicapText".equals(tagName))
                match.setHandicapText(text);
            else if ("leagueName".equals(tagName))
                match.setLeagueName(text);
            else if ("gameEn".equals(tagName))
                match.setGameEns(text.split(","));

            else if ("teamA".equals(tagName))
                match.setHomeTeam(text);
            else if ("teamB".equals(tagName))
                match.setRoadTeam(text);
            else if ("teamAId".equals(tagName))
                match.setHostId(text);
            else if ("teamBId".equals(tagName))
                match.setVisitId(text);

            else if ("concedeBall".equals(tagName)) {
                // Empty text is ignored. A leading plus is dropped, so "+1.5" becomes 1.5f, while
                // "-1" reaches Float.valueOf unchanged.
                if (!TextUtils.isEmpty(text)) {
                    if(text.startsWith("+")){
                        text = text.substring(1);
                    }
                    // A value Float.valueOf cannot read is printed and skipped, leaving the
                    // previous concede value; a lone "+" becomes empty text and ends up here.
                    try {
                        match.setConcede(Float.valueOf(text));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
            else if ("odds0".equals(tagName))
                match.setOdds0(text);
            else if ("odds1".equals(tagName))
                match.setOdds1(text);
            else if ("odds3".equals(tagName))
                match.setOdds3(text);
            else if ("sp0".equals(tagName))
                match.setSp0(StringUtils.formatDouble(new BigDecimal(text).doubleValue()));
            else if ("sp1".equals(tagName))
                match.setSp1(StringUtils.formatDouble(new BigDecimal(text).doubleValue()));
            else if ("sp3".equals(tagName))
                match.setSp3(StringUtils.formatDouble(new BigDecimal(text).doubleValue()));

            else if ("scoreA".equals(tagName)){
                // Any parse failure, empty text included, leaves the home score as it was. The
                // sp0, sp1 and sp3 branches above instead let a NumberFormatException from
                // BigDecimal escape to the caller.
                try {
                    int score = Integer.parseInt(text);//ignore the exception
                    match.setHomeScore(score);
                } catch (Exception e) {
                }
            }else if ("scoreB".equals(tagName)){
                // Same swallowing rule as scoreA, applied to the road score.
                try {
                    int score = Integer.parseInt(text);//ignore the exception
                    match.setRoadScore(score);
                } catch (Exception e) {
                }
            }
            else if ("ifBetStop".equals(tagName))
                match.setClosed(Boolean.valueOf(text));
            else if ("scores".equals(tagName))
                match.setScores(text);
            else if ("halfScores".equals(tagName))
                match.setHalfScores(text);
            else if("spZjq".equals(tagName)){
                // Each non-empty space-separated token is read as a BigDecimal and turned into
                // text by StringUtils.formatDouble. Empty tokens from repeated spaces are dropped,
                // so "1.50  2.30" gives two entries. A token that is not a number throws
                // NumberFormatException out of this method, and empty text leaves the old list
                // untouched.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpZjq(sps);
                }
            }else if("spSpf".equals(tagName)){
                // Same token rule as spZjq, stored with setSpSPF; each odds-list branch below
                // repeats this loop with its own setter.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpSPF(sps);
                }
            }else if("spRqspf".equals(tagName)){
                // Same token rule as spZjq, stored with setSpRQSPF.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpRQSPF(sps);
                }
            }else if("spBcspf".equals(tagName)){
                // Same token rule as spZjq, stored with setSpBCSPF.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpBCSPF(sps);
                }
            }else if("spSf".equals(tagName)){
                // Same token rule as spZjq, stored with setSpSf.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpSf(sps);
                }
            }else if("spRfsf".equals(tagName)){
                // Same token rule as spZjq, stored with setSpRfsf.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpRfsf(sps);
                }
            }else if("spDxfc".equals(tagName)){
                // Same token rule as spZjq, stored with setSpDxfc.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpDxfc(sps);
                }
            }else if("spSfc".equals(tagName)){
                // Same token rule as spZjq, stored with setSpSfc.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpSfc(sps);
                }
            }else if("tp".equals(tagName)){
                match.setTp(StringUtils.parseTp(text));
            }else if("ifTop".equals(tagName)){
                match.setIfTop(StringUtils.parseIfTop(text));
            }else if("spfResult".equals(tagName)){
                match.setSpfResult(text);
            }else if("spfResultSp".equals(tagName)){
                match.setSpfResultSp(text);
            }else if("bfResultSp".equals(tagName)){
                match.setBfResultSp(text);
            }else if("zjqResult".equals(tagName)){
                match.setZjqResult(text);
            }else if("zjqResultSp".equals(tagName)){
                match.setZjqResultSp(text);
            }else if("bqcResult".equals(tagName)){
                match.setBqcResult(text);
            }else if("bqcResultSp".equals(tagName)){
                match.setBqcResultSp(text);
            }else if("sxdsResult".equals(tagName)){
                match.setSxdsResult(text);
            }else if("sxdsResultSp".equals(tagName)){
                match.setSxdsResultSp(text);

            }else if("halfscores".equals(tagName)){
                // halfscores in lower case is a second spelling that also feeds setHalfScores, so
                // whichever of the two tags arrives last wins.
                match.setHalfScores(text);

            }else if("homeHalfScore".equals(tagName)){
                // A bad number is printed and the previous home half score kept; halfScoreA below
                // writes the same field.
                try {
                    match.setHomeHalfScore(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if("roadHalfScore".equals(tagName)){
                // Mirrors homeHalfScore for the road side; halfScoreB writes the same field.
                try {
                    match.setRoadHalfScore(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if("halfScoreA".equals(tagName)){
                // Alias of homeHalfScore, with the same print-and-keep handling of bad numbers.
                try {
                    match.setHomeHalfScore(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if("halfScoreB".equals(tagName)){
                // Alias of roadHalfScore, with the same handling of bad numbers.
                try {
                    match.setRoadHalfScore(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }else if("spBf".equals(tagName)){
                // Same token rule as spZjq, stored through setSpScore.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpScore(sps);
                }

            }else if("spJclq".equals(tagName)||"spDc".equals(tagName)){
                // Both the spJclq and spDc tags build their list this way and share setSpOthers,
                // so the later of the two overwrites the earlier.
                if(!TextUtils.isEmpty(text)){
                    String[] strs=text.split(" ");
                    ArrayList<String> sps=new ArrayList<String>();
                    for(int i=0;i<strs.length;i++){
                        if(!TextUtils.isEmpty(strs[i])){
                            BigDecimal sp=new BigDecimal(strs[i]);
                            String s = StringUtils.formatDouble(sp.doubleValue());
                            sps.add(s);
                        }
                    }
                    match.setSpOthers(sps);
                }
            }
            else if ("mid".equals(tagName)) {
                // These identifiers and status texts are stored as plain trimmed text.
                match.setMid(text);
            }else if("lotResCn".equals(tagName)){
                match.setLotResCn(text);
            }else if("midStatus".equals(tagName)){
                match.setMidStatus(text);
            }else if("historyScore".equals(tagName)){
                // Needs at least three comma parts. Each slot of the array from getHistoryScore is
                // then overwritten in place with a trimmed part, so "1, 2, 3" fills slots with
                // "1", "2" and "3". The part count must reach the array's length or indexing
                // throws ArrayIndexOutOfBoundsException, and with fewer than three parts nothing
                // changes.
                String[] strArray = text.split(",");
                if(strArray != null && strArray.length >= 3){
                    for(int i = 0; i < match.getHistoryScore().length; i++){
                        match.getHistoryScore()[i] = strArray[i].trim();
                    }
                }
            }else if("betCounter".equals(tagName)){
                // Copies trimmed comma parts in place into the array from getBetCounter. The loop
                // count comes from getHistoryScore().length, so the bet-counter array needs at
                // least that many slots.
                String[] strArray = text.split(",");
                if(strArray != null && strArray.length >= 3){
                    for(int i = 0; i < match.getHistoryScore().length; i++){
                        match.getBetCounter()[i] = strArray[i].trim();
                    }
                }
            }else if("hostRank".equals(tagName)){
                match.setHostRank(text);
            }else if("visitRank".equals(tagName)){
                match.setVisitRank(text);
            }else if("hisHitCount".equals(tagName)){
                match.setHisHitCount(text);
            }else if("visitRecent".equals(tagName)){
                // Same in-place copy into getVisitRecent, again bounded by the history-score
                // array's length and skipped under three parts.
                String[] strArray = text.split(",");
                if(strArray != null && strArray.length >= 3){
                    for(int i = 0; i < match.getHistoryScore().length; i++){
                        match.getVisitRecent()[i] = strArray[i].trim();
                    }
                }
            }else if("hostRecent".equals(tagName)){
                // Same in-place copy into getHostRecent, with the same three-part minimum and loop
                // bound.
                String[] strArray = text.split(",");
                if(strArray != null && strArray.length >= 3){
                    for(int i = 0; i < match.getHistoryScore().length; i++){
                        match.getHostRecent()[i] = strArray[i].trim();
                    }
                }
            }


        }
    }

}
