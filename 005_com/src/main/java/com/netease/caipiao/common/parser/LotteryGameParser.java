/*
 * Builds a LotteryPeriodInfoResponse from an XML game list, driven by the callbacks of
 * XmlResponseParser.readDocument. A game start tag creates the LotteryGame that later text events
 * fill, and a period start tag creates a PeriodInfo from its attributes. On the closing tags the
 * game is added to the response's lottery info and the period is offered to the current game. The
 * two fields are shared between callbacks, so every game field and period must come after a game
 * start tag.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryPeriodInfoResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;

public class LotteryGameParser extends XmlResponseParser {

	/**
	 * Game being filled; it is replaced at each game start tag and stays set after its end tag.
	 */
	private LotteryGame game;
	/**
	 * Period being read: its timings come from its start-tag attributes and its name from its
	 * text.
	 */
	private PeriodInfo period;

	public BaseResponse createResponse() {
		return new LotteryPeriodInfoResponse();
	}

	protected void onText(org.kxml2.io.KXmlParser xpp) {
		super.onText(xpp);
		// The Integer.parseInt branches throw on empty or non-numeric text; readDocument catches
		// this and stops, keeping the games already added.
		String text = xpp.getText();
		if ("gameEn".equals(elementName)) {
			game.setGameEn(text);
		} else if ("totalFollows".equals(elementName)) {
			game.setTotalFollows(Integer.parseInt(text));
		} else if ("maxBetTimes".equals(elementName)) {
			game.setMaxTimes(Integer.parseInt(text));
		} else if ("maxComboBetNumber".equals(elementName)) {
			game.setMaxComboBetNumber(StringUtils.parseIntOrZero(text));
		} else if ("defaultTimes".equals(elementName)) {
			game.setDefaultTimes(StringUtils.parseIntOrZero(text));
		} else if ("stopAmountLimit".equals(elementName)) {
			game.setStopAmountLimit(StringUtils.parseIntOrZero(text));
		} else if ("status".equals(elementName)) {
			if (!StringUtils.isEmpty(text))
				game.setGameStatus(Integer.parseInt(text));
		} else if ("period".equals(elementName)) {
			period.setPeroidName(text);
		} else if ("currawardpool".equals(elementName)) {
			game.setAwardPool(text);
		} else if ("ifAwardDay".equals(elementName)) {
			// Values 1 and 3 both mean an award day: '3' gives true and '2' gives false.
			game.setAwardDay(Integer.parseInt(text) == 1 || Integer.parseInt(text) == 3);
		} else if ("ifaddAwardLogShow".equals(elementName)) {
			game.setJiajiangToday("1".equals(text));
		} else if ("ifaddAwardDescShow".equals(elementName)) {
			game.setJiajiang("1".equals(text));
		} else if ("ifShowKingPopularLogo".equals(elementName)) {
			game.setKingPopular("1".equals(text));
		} else if ("gameHallDesc".equals(elementName)) {
			game.setGameHallDesc(text);
		} else if ("ifShowDoubleAwardLog".equals(elementName)) {
			game.setDoubleAwardlog("1".equals(text));
		} else if ("moreAwards".equals(elementName)) {
			// Empty text keeps the earlier value; 'a,b' becomes two entries.
			if (!TextUtils.isEmpty(text)) {
				game.setMoreAwards(text.split(","));
			}
		} else if ("weight".equals(elementName)) {
			game.setWeight(StringUtils.parseFloat(text));
		} else if ("imageShowUrl".equals(elementName)) {
			game.setImageShowUrl(text);
		} else if ("curWeekWinPeopleNum".equals(elementName)) {
			game.setCurWeekWinPeopleNum(StringUtils.parseIntOrZero(text));
		} else if ("customsLogoText".equals(elementName)) {
			game.setTagText(text);
		} else if ("customsLogoColor".equals(elementName)) {
			game.setTagColor(text);
		} else if ("rankMax".equals(elementName)) {
			game.setRankMax(Integer.parseInt(text));
		} else if ("rankMin".equals(elementName)) {
			game.setRankMin(Integer.parseInt(text));
		} else if ("isStandby".equals(elementName)) {
			// Boolean.valueOf is true only for 'true' in any letter case, so '1' gives false.
			game.setStandby(Boolean.valueOf(text));
		} else if ("betUrl".equals(elementName)) {
			game.setBetUrl(text);
		} else if ("awardUrl".equals(elementName)) {
			game.setAwardUrl(text);
		} else if ("logoUrl".equals(elementName)) {
			game.setLogoUrl(text);
		} else if ("betDesc".equals(elementName)) {
			game.setBetDesc(text);
		} else if ("betDescUrl".equals(elementName)) {
			game.setBetDescUrl(text);
		} else if ("stopDes".equals(elementName)) {
			game.setStopDes(text);
		} else if ("gameAwardDesc1".equals(elementName)) {
			game.setGameAwardDesc1(text);
		} else if ("gameAwardDesc2".equals(elementName)) {
			game.setGameAwardDesc2(text);
		} else if ("gameHallDesc2".equals(elementName)) {
			game.setGameHallDesc2(text);
		} else if ("mobileType".equals(elementName)) {
			game.setMobileType(text);
		} else if ("gameCn".equals(elementName)) {
			game.setGameCn(text);
		} else if ("hotMatch".equals(elementName)) {
			game.setHotMatch(text);
		}
	}

	protected void onStartTag(org.kxml2.io.KXmlParser xpp) {
		super.onStartTag(xpp);
		if (elementName.equals("game")) {
			game = new LotteryGame();
		} else if (elementName.equals("period")) {
			period = new PeriodInfo();
			// Only a positive secsRemaining is stored, so '0' or '-5' leave the PeriodInfo
			// default. A periodOpenTime attribute is parsed with -1 as its fallback.
			for(int i=0;i<xpp.getAttributeCount();i++){
				String attrName=xpp.getAttributeName(i);
				String attrValue=xpp.getAttributeValue(i);
				if ("secsRemaining".equals(attrName)&&!StringUtils.isEmpty(attrValue)) {
					int secsRemaining=StringUtils.parseInt(attrValue, 0);
					if(secsRemaining>0){
						period.setSecsRemaining(secsRemaining);
					}
				}
				else if("periodOpenTime".equals(attrName)){
					period.setNextPeriodTime(StringUtils.parseInt(attrValue, -1));
				}
			}
		}
	}

	@Override
	protected void onEndTag(org.kxml2.io.KXmlParser xpp) {
		if (elementName.equals("game")) {
			// 滤去获取下来的彩管家信息。
			if (LotteryType.isCgj(game.getGameEn()))
				return;
			((LotteryPeriodInfoResponse) response).getLotteryInfo().addGame(game);
		} else if (elementName.equals("period")) {
			// A period with neither seconds remaining nor an open time above zero always becomes
			// the current one. Otherwise the period with fewer seconds left wins: a current 120
			// against a new 60 switches to the new period, while a current 30 against 60 is kept.
			if(period.getSecsRemaining()<=0&&period.getNextPeriodTime()<=0){
				game.setCurPeriod(period);
			}else{
				if(game.getCurPeriod()!=null){
					if(game.getCurPeriod().getSecsRemaining()>period.getSecsRemaining()){
						game.setCurPeriod(period);
					}
				}else{
					game.setCurPeriod(period);
				}
			}	
		}
		super.onEndTag(xpp);
	}
}
