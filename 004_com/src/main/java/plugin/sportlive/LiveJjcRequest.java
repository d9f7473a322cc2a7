/*
 * Loads the live page with a gameEn parameter chosen by position: 0 sends "jczq", 1 sends "dczq"
 * and 2 sends "sfc".
 */
package plugin.sportlive;

public class LiveJjcRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaLiveRequest();
	}

	public LiveJjcRequest(){
		this(-1);
	}
	public LiveJjcRequest(int pageType) {
		this.pageType = pageType;
	}
	
	public void loadGame(int position) {
		// Any other position adds no gameEn and keeps the previous path.
		switch (position){
		case 0:
			path = "jjc_live.html";
			params.put("gameEn", "jczq");
			break;
		case 1:
			path = "jjc_live.html";
			params.put("gameEn", "dczq");
			break;
		case 2:
			path = "jjc_live.html";
			params.put("gameEn", "sfc");
			break;
		}
		sendRequest();
	}
}
