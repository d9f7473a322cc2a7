/*
 * Turns the XML game and period response into a LotteryInfoRecord. onStartElement opens a new
 * LotteryGame at each game tag and a new PeriodInfo at each period tag, taking the timing from
 * that tag's attributes. onText copies each child element's text into the open game or period,
 * chosen by currentTag. onEndElement adds the finished game to the record's LotteryInfo and
 * decides which period becomes the game's current one. The game and period fields carry this state
 * between callbacks, so field and period tags must come inside an opened game.
 */
package plugin.playground;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PeriodInfo;

import org.kxml2.io.KXmlParser;

public class BetGameParser extends XmlResultParser {
	private LotteryGame game;
	private PeriodInfo period;
	
	@Override
	public BaseResponse createResult() {
		return new LotteryInfoRecord();
	}

	@Override
	protected void onText(KXmlParser parser) {
		super.onText(parser);
		String content = parser.getText();
		// Tags read with Integer.parseInt (totalFollows, maxBetTimes, status, rankMax, rankMin)
		// throw NumberFormatException on non-numeric text; the other numeric tags go through
		// AppUtils helpers.
		if("gameEn".equals(currentTag)) {
			game.setGameEn(content);
		}
		else if("totalFollows".equals(currentTag)){
			game.setTotalFollows(Integer.parseInt(content));
		}
		else if("maxBetTimes".equals(currentTag)){
			game.setMaxTimes(Integer.parseInt(content));
		}
		else if("maxComboBetNumber".equals(currentTag)){
			game.setMaxComboBetNumber(AppUtils.parseInt(content));
		}
		else if("defaultTimes".equals(currentTag)){
			game.setDefaultTimes(AppUtils.parseInt(content));
		}
		else if("stopAmountLimit".equals(currentTag)){
			game.setStopAmountLimit(AppUtils.parseInt(content));
		}
		else if("status".equals(currentTag)) {
			// Empty status text leaves the game status unchanged.
			if(!AppUtils.isEmpty(content)){
				game.setGameStatus(Integer.parseInt(content));
			}
		} else if("period".equals(currentTag)){
			period.setPeroidName(content);
		}
		else if("currawardpool".equals(currentTag)){
			game.setAwardPool(content);
		}
		else if("ifAwardDay".equals(currentTag)){
			// True for 1 or 3 and false for any other number; non-numeric text throws.
			game.setAwardDay(Integer.valueOf(content)==1?true:Integer.valueOf(content)==3);
		}
		else if("ifaddAwardLogShow".equals(currentTag)){
			// Only "1" sets the flag; anything else, empty text included, clears it. The later
			// "1"-based flags follow the same rule.
			game.setJiajiangToday("1".equals(content)?true:false);
		}
		else if("ifaddAwardDescShow".equals(currentTag)){
			game.setJiajiang("1".equals(content)?true:false);
		}
		else if("ifShowKingPopularLogo".equals(currentTag)){
			game.setKingPopular("1".equals(content)?true:false);
		}
		else if("gameHallDesc".equals(currentTag)){
			game.setGameHallDesc(content);
		}
		else if("ifShowDoubleAwardLog".equals(currentTag)){
			game.setDoubleAwardlog("1".equals(content)?true:false);
		}
		else if("moreAwards".equals(currentTag)){
			// Splits a comma-separated list, so "a,b" becomes two entries; empty text leaves
			// moreAwards unset.
			if(!TextUtils.isEmpty(content)) {
				game.setMoreAwards(content.split(","));
			}
		}
		else if("weight".equals(currentTag)){
			game.setWeight(AppUtils.parseFloat(content));
		}
		else if("imageShowUrl".equals(currentTag)){
			game.setImageShowUrl(content);
		}
		else if("curWeekWinPeopleNum".equals(currentTag)){
			game.setCurWeekWinPeopleNum(AppUtils.parseInt(content));
		}
		else if("customsLogoText".equals(currentTag)){
			game.setTagText(content);
		}
		else if("customsLogoColor".equals(currentTag)){
			game.setTagColor(content);
		}
		else if("rankMax".equals(currentTag)){
			game.setRankMax(Integer.parseInt(content));
		}
		else if("rankMin".equals(currentTag)){
			game.setRankMin(Integer.parseInt(content));
		}
		else if("isStandby".equals(currentTag)){
			// Boolean.valueOf gives true only for "true", in any letter case.
			game.setStandby(Boolean.valueOf(content));
		}
		else if("betUrl".equals(currentTag)){
			game.setBetUrl(content);
		}
		else if("awardUrl".equals(currentTag)){
			game.setAwardUrl(content);
		}
		else if("logoUrl".equals(currentTag)){
			game.setLogoUrl(content);
		}
		else if("betDesc".equals(currentTag)){
			game.setBetDesc(content);
		}
		else if("betDescUrl".equals(currentTag)){
			game.setBetDescUrl(content);
		}
		else if("stopDes".equals(currentTag)){
			game.setStopDes(content);
		}
		else if("gameAwardDesc1".equals(currentTag)){
			game.setGameAwardDesc1(content);
		}
		else if("gameAwardDesc2".equals(currentTag)){
			game.setGameAwardDesc2(content);
		}
		else if("gameHallDesc2".equals(currentTag)){
			game.setGameHallDesc2(content);
		}
		else if("mobileType".equals(currentTag)){
			game.setMobileType(content);
		}
		else if("gameCn".equals(currentTag)){
			game.setGameCn(content);
		}
		
	}
	
	@Override
	protected void onStartElement(KXmlParser parser) {
		super.onStartElement(parser);
		if (currentTag.equals("game")) {
			game = new LotteryGame();
		}else if (currentTag.equals("period")) {
			this.period = new  PeriodInfo();
			
			int num=parser.getAttributeCount();
			for (int i=0;i<num;i++){
				String name = parser.getAttributeName(i);  
				String value = parser.getAttributeValue(i); 
				// Stores secsRemaining only when the parsed value is positive; empty values are
				// skipped.
				if("secsRemaining".equals(name)&&!AppUtils.isEmpty(value)){
					int secs=AppUtils.parseIntOr(value, 0);
					if(secs>0){
						period.setSecsRemaining(secs);
					}
				}else{
					// Stores periodOpenTime as nextPeriodTime, with -1 given to parseIntOr as the
					// fallback.
					if("periodOpenTime".equals(name)){
						period.setNextPeriodTime(AppUtils.parseIntOr(value, -1));
					}
				}
			}
		}
	}

	@Override
	protected void onEndElement(KXmlParser parser) {
		
		if (currentTag.equals("game")) {
			// The cast matches the type that createResult builds.
			LotteryInfoRecord infoRecord=(LotteryInfoRecord)result;
			LotteryInfo info= infoRecord.getInfo();
			info.addGame(game);
		}
		else if(currentTag.equals("period")){
			// A period with a positive secsRemaining or nextPeriodTime replaces the current one
			// only when none is set or the current one has more seconds left, so the smallest
			// remaining time wins. For example, current 120 and new 45 gives 45, while new 300
			// keeps 120. A period with neither value positive always replaces the current one.
			if(!(period.getSecsRemaining()<=0&&period.getNextPeriodTime()<=0)){
				if(game.getCurPeriod()!=null){
				  if((game.getCurPeriod()).getSecsRemaining()>period.getSecsRemaining()){
					 game.setCurPeriod(period);
				   }
				}else{
					 game.setCurPeriod(period);
				}
			}else{
			game.setCurPeriod(period);
			}
		}
		// The base handler runs only after currentTag has been checked for this element.
		super.onEndElement(parser);
	}

}
