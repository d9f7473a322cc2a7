/*
 * Loads a fixed live page with no parameters and parses it with ArenaBasketballLiveRequest.
 */
package plugin.sportlive;

public class LiveJclqRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaBasketballLiveRequest();
	}
	
	public void load() {
		path = "live_jclq.html";
		this.sendRequest();
	}
}
