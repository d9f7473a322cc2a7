/*
 * Loads the jczq arena hall page by setting the inherited path and sending, with
 * ArenaHallJczqRequest as parser.
 */
package plugin.sportlive;

public class ArenaHallInfoJczqRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaHallJczqRequest();
	}
	
	public void loadHall() {
		path = "getArenaHallInfo_jczq.html";
		sendRequest();
	}
}
