/*
 * Requests periodNew.html with gameEn and ifCurrent, each only when non-empty, always adds
 * totalStatusSupport=1, then sends; BetGameParser parses the response.
 */
package plugin.playground;

import android.text.TextUtils;

public class PeriodListLoader  extends BaseRequest{

	public void requestPeriods(String gameEn,String ifCurrent){
		apiPath = "periodNew.html";
		if (!TextUtils.isEmpty(gameEn)) {
			params.put("gameEn", gameEn);
		}
		if (!TextUtils.isEmpty(ifCurrent)) {
			params.put("ifCurrent", ifCurrent);
		}
		params.put("totalStatusSupport","1");
		send();
	}

	@Override
	protected XmlResultParser createParser() {
		return new BetGameParser();
	}
	
}
