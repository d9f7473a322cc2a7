/*
 * Fetches a recommended-match list from a fixed page with no parameters and parses it with
 * ArenaJclqRecommendRequest.
 */
package plugin.sportlive;

public class JclqRecommendRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaJclqRecommendRequest();
	}
	
	public void load() {
		path = "jjcNew_recommendMatch_jclq.html";
		this.sendRequest();
	}
}
