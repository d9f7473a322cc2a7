/*
 * Maps a JSON award-home reply onto a MatchInfoMapResponse. parseBody reads two period arrays into
 * lists and converts each of up to four game sections into a MatchInfo keyed by a fixed string. It
 * then stores both lists, the map and the server result. When the JSON yields no object, only
 * result -1004 is set.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchInfoMapResponse;
import com.netease.caipiao.jjc.types.AwardHomeJCJson;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AwardHomeParser  extends JsonResponseParser{

	@Override
	public BaseResponse createResponse() {
		return new MatchInfoMapResponse();
	}

	@Override
	public BaseResponse parseBody(String responseText) {
		AwardHomeJCJson awardHomeJson = JsonMapper.getInstance()
				.fromJson(responseText, AwardHomeJCJson.class);
		// The cast relies on the inherited response field holding an object of the type
		// createResponse returns.
		MatchInfoMapResponse mResponse = (MatchInfoMapResponse) response;
		if (awardHomeJson != null) {
			ArrayList<String> dcspfs = new ArrayList<String>();
			String[] dcspfsArr = awardHomeJson.getDcspfPeriods();
			if (dcspfsArr != null) {
				// Arrays.asList gives a fixed-size view backed by the array, so it is copied into
				// a new ArrayList. A null array leaves the empty list made above.
				List<String> tempList = Arrays.asList(dcspfsArr);
				dcspfs = new ArrayList<String>(tempList);
			}
			ArrayList<String> dcsfggs = new ArrayList<String>();
			String[] dcsfggsArr = awardHomeJson.getDcsfggPeriods();
			if (dcsfggsArr != null) {
				List<String> tempList = Arrays.asList(dcsfggsArr);
				dcsfggs = new ArrayList<String>(tempList);
			}
			
			HashMap<String, MatchInfo> miMap = new HashMap<String, MatchInfo>();
			// Each section is added only when present, so the map holds between zero and four
			// entries.
			if (awardHomeJson.getDcspf() != null) {
				miMap.put("football_dcspf", awardHomeJson.getDcspf()
						.toMatchInfo());
			}
			if (awardHomeJson.getJczq() != null) {
				miMap.put("jczq", awardHomeJson.getJczq().toMatchInfo());
			
			}
			if (awardHomeJson.getJclq() != null) {
				miMap.put("jclq", awardHomeJson.getJclq().toMatchInfo());
			
			}
			if (awardHomeJson.getDcsfgg() != null) {
				miMap.put("football_dcsfgg", awardHomeJson.getDcsfgg().toMatchInfo());
				
			}
			// The dcspf periods become matchIds and the dcsfgg periods become filterIds.
			mResponse.setMatchIds(dcspfs);
			mResponse.setFilterIds(dcsfggs);
			mResponse.setMatchInfoMap(miMap);
			mResponse.setResult(awardHomeJson.getResult());
		} else {
			// maybe empty
			mResponse.setResult(-1004);
		}
		return mResponse;
	}

}
