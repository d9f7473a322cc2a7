/*
 * Fetches one page of hero details for a game type: loadHeroes fills path and params, then sends,
 * and HeroesDetailRequest parses the reply.
 */
package plugin.sportlive;

public class GetHeroesDetailRequest extends LotteryRequest {

	@Override
	protected BaseResponseParser createParser() {
		return new HeroesDetailRequest();
	}

	public void loadHeroes(int page, String gameType) {
		path = "getHeroesDetail.html";
		// The page number is sent as text, so page 3 becomes "3".
		params.put("curPage", "" + page);
		params.put("gameType", gameType);
		sendRequest();
	}
}
