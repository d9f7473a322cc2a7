/*
 * Fetches a recommended-match list from a fixed page with no parameters and parses it with
 * ArenaJczqRecommendRequest.
 */
package plugin.sportlive;

public class JczqRecommendRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaJczqRecommendRequest();
	}
	
	public void load() {
		path = "jjcNew_recommendMatch_jczq.html";
		sendRequest();
	}
}
