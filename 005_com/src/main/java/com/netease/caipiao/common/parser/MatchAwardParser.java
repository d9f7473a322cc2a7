/*
 * Parses an XML draw result into a DrawResultResponse holding two lists of prize levels, a list of
 * matches and some top-level values. Start tags choose the level group and create the current
 * level or match, appending each to the response at once. Text events are trimmed first, then
 * written by element name into whichever level or match is current. The three fields carry state
 * between callbacks, so each element's text must follow the start tag of its level or league.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.DrawResultResponse;
import com.netease.caipiao.common.types.AwardLevel;
import com.netease.caipiao.jjc.types.MatchInfo;

import org.kxml2.io.KXmlParser;

public class MatchAwardParser extends XmlResponseParser{
	/**
	 * Level that receives the levelname, levelnumber, levelcount and levelbonus text.
	 */
	private AwardLevel currentLevel;
	/**
	 * Match created for each league tag; its fields come from the text events that follow.
	 */
	private MatchInfo currentMatch;
	/**
	 * Picks the list that new levels join: 0 after sfcAwardLevels, 1 after rx9AwardLevels. While
	 * it is -1, a level is created and filled but attached to neither list.
	 */
	private int levelGroup=-1;

    @Override
    public BaseResponse createResponse() {
        return new DrawResultResponse();
    }
    
    @Override
    protected void onStartTag(KXmlParser parser) {
        super.onStartTag(parser);
        if ("sfcAwardLevels".equals(elementName)) {
        	levelGroup=0;
        } else if("rx9AwardLevels".equals(elementName)){
        	levelGroup=1;
        } else if("level".equals(elementName)){
        	currentLevel = new AwardLevel();
        	// The group is never reset on end tags, so it holds until the next group tag is seen.
        	if(levelGroup==0){
        		((DrawResultResponse)response).getAwardLevels().add(currentLevel);
        	}else if(levelGroup==1){
        		((DrawResultResponse)response).getPrizeLevels().add(currentLevel);
        	}
        } else if("league".equals(elementName)){ 
        	currentMatch = new MatchInfo();
        	((DrawResultResponse) response).getMatches().add(currentMatch);
        }
    }

    @Override
    protected void onEndTag(KXmlParser parser) {
        super.onEndTag(parser);
    }

    @Override
    protected void onText(KXmlParser parser) {
        super.onText(parser);
        String text = parser.getText();
        // Trimming only non-empty text keeps null from being dereferenced; whitespace-only text
        // becomes an empty string.
        if (!TextUtils.isEmpty(text)) {
        		text = text.trim();
       	}
        if("levelname".equals(elementName)){
        	currentLevel.setLevelName(text);
        }else if("levelnumber".equals(elementName)){
        	currentLevel.setLevelNumber(text);
        }else if("levelcount".equals(elementName)){
        	currentLevel.setCount(text);
        }else if("levelbonus".equals(elementName)){
        	currentLevel.setBonus(text);
        }else if("rx9Totalsale".equals(elementName)){
        	((DrawResultResponse)response).setDrawNumber(text);
        }else if("sfcTotalsale".equals(elementName)){
        	((DrawResultResponse)response).setDrawName(text);
        }
        else if("teamA".equals(elementName)){
        	currentMatch.setHomeTeam(text);
        }else if("teamB".equals(elementName)){
        	currentMatch.setRoadTeam(text);
        }else if("sRate".equals(elementName)){
        	currentMatch.setSp3(text);
        }else if("pRate".equals(elementName)){
        	currentMatch.setSp1(text);
        }else if("fRate".equals(elementName)){
        	currentMatch.setSp0(text);
        }else if("leagueName".equals(elementName)){
        	currentMatch.setLeagueName(text);
        }else if("mid".equals(elementName)){
        	currentMatch.setMid(text);
        }else if("midStatus".equals(elementName)){
        	currentMatch.setMidStatus(text);
        }else if("hostRank".equals(elementName)){
        	currentMatch.setHostRank(text);
        }else if("visitRank".equals(elementName)){
        	currentMatch.setVisitRank(text);
        }else if("startTime".equals(elementName)){
        	currentMatch.setStartTime(text);
        }else if("odds3".equals(elementName)){
        	currentMatch.setOdds3(text);
        }else if("odds1".equals(elementName)){
        	currentMatch.setOdds1(text);
        }else if("odds0".equals(elementName)){
        	currentMatch.setOdds0(text);
        }else if("teamAId".equals(elementName)){
        	currentMatch.setHostId(text);
        }else if("teamBId".equals(elementName)){
        	currentMatch.setVisitId(text);
        }else if("hostRecent".equals(elementName)){
        	 // Recent-form text is split on commas and stored only when it gives exactly three
        	 // parts; e.g. "3,1,0" becomes three entries, while "3,1" is ignored.
        	 if (!TextUtils.isEmpty(text)) {
        		        String[] hostRecent = text.split(",");
        			   	if(hostRecent.length==3){
        			   		currentMatch.setHostRecent(hostRecent);
        			   	}	
        	}
        }else if("visitRecent".equals(elementName)){
        	// Follows the same exactly-three-parts rule as hostRecent.
        	if (!TextUtils.isEmpty(text)) {
    		        String[] visitRecent = text.split(",");
    			   	if(visitRecent.length==3){
    			   		currentMatch.setVisitRecent(visitRecent);
    			   	}  		
    	   }		
        }else if("hisHitCount".equals(elementName)){
        	currentMatch.setHisHitCount(text);
        }else if("historyScore".equals(elementName)){
        	 // String.split drops trailing empty strings, so "1,2," gives two parts and is
        	 // ignored, while "1,2,0" is stored.
        	 if (!TextUtils.isEmpty(text)) {
        		        String[] historySco = text.split(",");
        			   	if(historySco.length==3){
        			   		currentMatch.setHistoryScore(historySco);
        			   	}	
        	}
        }else if("scores".equals(elementName)){
        	currentMatch.setScores(text);
        }else if("matchOrder".equals(elementName)){
        	currentMatch.setMatchOrder(text);
        }
    }
}
