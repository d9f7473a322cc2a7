/*
 * Loads the jclq arena hall page through the inherited request flow and parses the reply with
 * ArenaHallJclqRequest.
 */
package plugin.sportlive;

public class ArenaHallInfoJclqRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaHallJclqRequest();
	}

	public void loadHall() {
		path = "getArenaHallInfo_jclq.html";
		sendRequest();
	}
}
