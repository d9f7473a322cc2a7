/*
 * Builds a list of games, each with its draw periods, from XML callbacks. A game start tag creates
 * a fresh AwardInfo from its en and nextAwardTime attributes, and a period start tag creates a
 * fresh PeriodInfo. Text events fill the current period. End tags attach the finished period to
 * the current game and the finished game to the response list. A lottery tag's totalBonus
 * attribute becomes the response title.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.AwardInfoListResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;

import org.kxml2.io.KXmlParser;

import java.util.List;

public class AwardPeriodParser extends XmlResponseParser{
	/**
	 * Period being filled; it joins currentAward only on its end tag and only if it has a period
	 * name.
	 */
	private PeriodInfo currentPeriod;
	/**
	 * Game being built; an enclosing game tag must set it before any period inside it ends.
	 */
	private AwardInfo currentAward;

    @Override
    public BaseResponse createResponse() {
        return new AwardInfoListResponse();
    }
    
    @Override
    protected void onText(KXmlParser parser) {
        super.onText(parser);
        // Text for these element names goes to currentPeriod, so these elements must sit inside a
        // period element.
        if("periodName".equals(elementName)){
        	String text = parser.getText();
        	currentPeriod.setPeroidName(text);
        }else if("awardNo".equals(elementName)){
        	currentPeriod.setAwardNo(parser.getText());
        }else if("awardTime".equals(elementName)){
        	currentPeriod.setAwardTime(parser.getText());
        }
        else if("extra".equals(elementName)){
        	currentPeriod.setExtra(parser.getText());
        }else if("luckyBlue".equals(elementName)){
        	currentPeriod.setLuckyBlue(parser.getText());
        }
    }

    @Override
    protected void onEndTag(KXmlParser parser) {
        // Entries without a name are dropped; e.g. a period whose periodName text never arrived is
        // not added to the game.
        if("period".equals(elementName)){
        	if(currentPeriod!=null && !StringUtils.isEmpty(currentPeriod.getPeroidName())){
        		currentAward.getPeriods().add(currentPeriod);
        	}
        }else if("game".equals(elementName)){
        	// A game without an en attribute is not added to the response list.
        	if (currentAward != null && !StringUtils.isEmpty(currentAward.getGameEn())) {
        		AwardInfoListResponse awardInfoListResponse = (AwardInfoListResponse)response;
        		List<AwardInfo> awardInfos = awardInfoListResponse.getAwardInfos();
        		awardInfos.add(currentAward);
        	}
        }
        super.onEndTag(parser);
    }

    @Override
    protected void onStartTag(KXmlParser parser) {
        super.onStartTag(parser);
        //玩法
        if("game".equals(elementName)){
        	currentAward = new AwardInfo();
        	// Attributes other than en and nextAwardTime are ignored.
        	for (int i = 0; i < parser.getAttributeCount(); i++) {
        		String name = parser.getAttributeName(i);
        		String value = parser.getAttributeValue(i);
        		
        		if ("en".equals(name)) {
        			currentAward.setGameEn(value);
        		}else if("nextAwardTime".equals(name)){
        			currentAward.setNextAwardTime(value);
        		}
        	}
        }
        // 期号
        else if("period".equals(elementName)){
        	currentPeriod = new PeriodInfo();
        }
        // 总派彩
        else if("lottery".equals(elementName)){
        	// Only the first totalBonus attribute is used; the loop stops once it is found.
        	for (int i = 0; i < parser.getAttributeCount(); i++) {
        		String name = parser.getAttributeName(i);
        		String value = parser.getAttributeValue(i);
        		
        		if ("totalBonus".equals(name)) {
        			try {
        				((AwardInfoListResponse)response).setTitle(value);
				   	} catch (NumberFormatException e) {
							e.printStackTrace();
				   	} 
        			break;
        		}
        	}
        }
    }
}
