/*
 * Builds the game and period info of a LotteryPeriodResponse. Each game element starts a
 * LotteryGame, and each nested period element starts a PeriodInfo with an optional secsRemaining
 * attribute. gameEn and period text name them. Closing tags append periods to their game and games
 * to the games list, and that list is handed to the response's lottery info when games closes.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryPeriodResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.util.Tools;

import java.util.ArrayList;

import org.kxml2.io.KXmlParser;

public class LotteryPeriodParser extends LotteryResponseParser {

	/**
	 * Filled across the whole parse; setGames swaps in another list, and later games are added to
	 * that one.
	 */
	private ArrayList<LotteryGame> games;
	private LotteryGame game;
	private PeriodInfo period;

	public LotteryPeriodParser() {
		super();
		games = new ArrayList<LotteryGame>();
	}

	public ArrayList<LotteryGame> getGames() {
		return games;
	}

	public void setGames(ArrayList<LotteryGame> games) {
		this.games = games;
	}

	@Override
	public LotteryResponse createResponse() {
		return new LotteryPeriodResponse();
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String strText = parser.getText();
		if ("gameEn".equals(curTag)) {
			game.setGameEn(strText);
		} else if ("period".equals(curTag)) {
			period.setPeroidName(strText);
		}

	}

	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if (curTag.equals("game")) {
			game = new LotteryGame();
		} else if (curTag.equals("period")) {
			period = new PeriodInfo();
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				// An empty or missing attribute leaves setSecsRemaining uncalled; a non-numeric
				// one throws NumberFormatException.
				if ("secsRemaining".equals(name) && !Tools.isEmpty(value)) {
					int secsRemaining = Integer.parseInt(value);
					period.setSecsRemaining(secsRemaining);
				}
			}
		}
	}

	protected void OnEndElement(KXmlParser parser) {
		// curTag is read before super.OnEndElement runs, and each period must close inside a game
		// that has already started.
		if (curTag.equals("game")) {
			games.add(game);
		} else if (curTag.equals("period")) {
			game.getPeriods().add(period);
			// The current period is the one with the smallest positive secsRemaining. With periods
			// of 300, 0 and 120, the first sets 300, 0 is skipped, and 120 replaces it. A tie
			// keeps the earlier period because the test is strict.
			if(period.getSecsRemaining() > 0){
				if(game.getCurPeriod()!=null){
					int sec = game.getCurPeriod().getSecsRemaining();
					if(sec > period.getSecsRemaining()){
						game.setCurPeriod(period);
					}
				}else{
					game.setCurPeriod(period);
				}
			
			}
		} else if (curTag.equals("games")) {
			((LotteryPeriodResponse) response).getLotteryInfo().setGames(games);
		}
		super.OnEndElement(parser);
	}
}
