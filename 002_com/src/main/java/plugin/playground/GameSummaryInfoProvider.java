/*
 * Serves fixed summaries for seven codes. The constructor builds one GameSummaryInfo per code and
 * shares each object between the summaries list, the lookup map and the code list. Lookups by code
 * read the map, and the list getters return the internal lists themselves. getGameCategorySummarys
 * instead builds a new summary for whatever code it is given. canShow answers true, and the
 * category and control checks answer false, for every game.
 */
package plugin.playground;

import com.netease.caipiao.publicservice.GameSummaryInfo;
import com.netease.caipiao.publicservice.GameSummaryInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GameSummaryInfoProvider implements GameSummaryInfoService {

	List<String> gameEns=new ArrayList<String>();
	List<GameSummaryInfo> summaries = new ArrayList<GameSummaryInfo>();
	HashMap<String, GameSummaryInfo> summaryMap = new HashMap<String, GameSummaryInfo>();
	String[] gameCodes = new String[]{"d11","cqd11","gdd11","hljd11","jxd11","lnd11","zjd11"};
	
	@Override
	public List<String> getGameEnsInHallCard(String tag) {
		// Ignores the tag; every call returns the same list of seven codes.
		return gameEns;
	}

	public boolean canShow(String gameEn) {
		return true;
	}

	@Override
	public String getGameCategoryStr(String gameEn) {
		// Needs a code from gameCodes; any other code has no map entry, so summary is null here.
		GameSummaryInfo summary = summaryMap.get(gameEn);
		return summary.getCategory();
	}

	@Override
	public Map<String, GameSummaryInfo> getGameCategorySummarys(String gameEn) {
		Map<String,GameSummaryInfo> gameSummaryInfoMap = new HashMap<String, GameSummaryInfo>(); 
		GameSummaryInfo summary = buildSummary(gameEn);
		gameSummaryInfoMap.put(gameEn, summary);
		return gameSummaryInfoMap;
	}

	@Override
	public GameSummaryInfo getGameSummary(String gameEn) {
		return summaryMap.get(gameEn);
	}

	@Override
	public List<GameSummaryInfo> getGameSummaryList() {
		return summaries;
	}

	public boolean isGameInCategory(String gameEn, String category) {
		return false;
	}

	public boolean isNeedContorl(String gameEn) {
		return false;
	}

	
	GameSummaryInfoProvider(){
		for(int i=0;i<gameCodes.length;i++){
			GameSummaryInfo summary = buildSummary(gameCodes[i]);
			summaries.add(summary);
			summaryMap.put(gameCodes[i], summary);
			gameEns.add(gameCodes[i]);
		}
	}
	
	private GameSummaryInfo buildSummary(String code){
		GameSummaryInfo summary = new GameSummaryInfo();
		// Codes ending in d11 share the category d11 (for example, cqd11 gives d11); any other
		// code is its own category. Every code in gameCodes ends in d11.
		summary.setCategory(code.endsWith("d11")?"d11":code);
		summary.setGameEn(code);
		summary.setGameCn(code+"Cn");
		summary.setDelayTime(0);
		summary.setMaxPeriods(154);
		// Builds the help page address by appending the code and an html suffix.
		summary.setBetHelpUrl("http://static.example/swdp/game_rule/"+code+".html");
		return summary;
	}
	
}
