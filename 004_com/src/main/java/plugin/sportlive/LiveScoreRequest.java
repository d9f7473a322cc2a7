/*
 * Serves five kinds of live-score replies chosen by a category number given at construction; each
 * kind has its own response type. parseBody first reads the shared match info from the body, then
 * parses the category-specific part and attaches match info on success. Categories 11, 2 and 13
 * build new response objects, while 4 and 5 fill the inherited response field, so those two need
 * the object createResponse made. Any other category returns null from both methods.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LQLiveScoreEventResponse;
import com.netease.plugin.sportlive.request.response.LQLiveScoreOddsResponse;
import com.netease.plugin.sportlive.request.response.LQLiveScoreRankingResponse;
import com.netease.plugin.sportlive.request.response.LQLiveScoreRecordsResponse;
import com.netease.plugin.sportlive.request.response.LiveScoreMatchTalkballResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LQLiveMatchInfoJsonProxy;
import com.netease.plugin.sportlive.type.LQLiveMatchOddsCore;
import com.netease.plugin.sportlive.type.LQLiveMatchOddsJson;
import com.netease.plugin.sportlive.type.LQLiveMatchOddsJsonType;
import com.netease.plugin.sportlive.type.LQMatchEventJsonType;
import com.netease.plugin.sportlive.type.LQMatchRankingJsonType;
import com.netease.plugin.sportlive.type.LQMatchRecordsJsonType;

import java.util.ArrayList;

public class LiveScoreRequest extends JsonResponseParser {
	
	/**
	 * Set once in the constructor; both createResponse and parseBody branch on it, so the two
	 * always pick the same response type.
	 */
	private int category;
	
	public LiveScoreRequest(int category) {
		this.category = category;
	}

	@Override
	public LotteryResponse createResponse() {
		// Maps 11 to events, 2 to records, 13 to ranking, 4 to talkball and 5 to odds; any other
		// value returns null.
		if(category == 11){
			return new LQLiveScoreEventResponse();
		}else if(category == 2){
			return new LQLiveScoreRecordsResponse();
		}else if(category == 13){
			return new LQLiveScoreRankingResponse();
		}else if(category == 4){
			// The talkball response is built with the fixed argument 144.
			return new LiveScoreMatchTalkballResponse(144);
		}else if(category == 5){
			return new LQLiveScoreOddsResponse();
		}
		return null;
	}

	@Override
	public LotteryResponse parseBody(String data) {
		// Parsed once for every category, including 4, which uses it as its only data source.
		final LQLiveMatchInfoJsonProxy api = JsonMapper.getInstance().fromJson(data, LQLiveMatchInfoJsonProxy.class);
		
		if(category == 11){
			final LQMatchEventJsonType json = JsonMapper.getInstance().fromJson(data, LQMatchEventJsonType.class);
			final LQLiveScoreEventResponse response = new LQLiveScoreEventResponse();
			if (json != null) {
				// Integer.parseInt throws NumberFormatException on a null or non-numeric code, and
				// nothing here catches it.
				response.setResult(Integer.parseInt(json.getCode()));
				if(response.isSuccessful() && json.getData() != null){
					response.setData(json.getData());
					if(api != null){
						// Match info is attached only on success and only when the second parse
						// did not return null.
						response.setLiveMatchInfo(api.getData());
					}
				}else{
					response.setResultDesc(json.getMsg());
				}
			} else {
				response.setResult(LotteryResponse.STATUS_JSON_ERROR);
			}
			return response;
		}else if(category == 2){
			final LQMatchRecordsJsonType json = JsonMapper.getInstance().fromJson(data, LQMatchRecordsJsonType.class);
			final LQLiveScoreRecordsResponse response = new LQLiveScoreRecordsResponse();
			if (json != null) {
				// Records follow the same steps as events: parse the code, check success, store
				// the data, then add match info.
				response.setResult(Integer.parseInt(json.getCode()));
				if(response.isSuccessful() && json.getData() != null){
					response.setData(json.getData());
					if(api != null){
						response.setLiveMatchInfo(api.getData());
					}
				}else{
					response.setResultDesc(json.getMsg());
				}
			} else {
				response.setResult(LotteryResponse.STATUS_JSON_ERROR);
			}
			return response;
		}else if(category == 13){
			final LQMatchRankingJsonType json = JsonMapper.getInstance().fromJson(data, LQMatchRankingJsonType.class);
			final LQLiveScoreRankingResponse response = new LQLiveScoreRankingResponse();
			if (json != null) {
				response.setResult(Integer.parseInt(json.getCode()));
				if(response.isSuccessful() && json.getData() != null){
					// The ranking data goes into setRankingListJson instead of setData.
					response.setRankingListJson(json.getData());
					if(api != null){
						response.setLiveMatchInfo(api.getData());
					}
				}else{
					response.setResultDesc(json.getMsg());
				}
			} else {
				response.setResult(LotteryResponse.STATUS_JSON_ERROR);
			}
			return response;
		}else if(category == 4){
			// Reuses the inherited response field, which createResponse made a
			// LiveScoreMatchTalkballResponse for this category.
			final LiveScoreMatchTalkballResponse response = (LiveScoreMatchTalkballResponse) this.response;
			if (api != null) {
				// This branch parses the code with SportUtils.parseInt, where the other branches
				// use Integer.parseInt.
				response.setResult(SportUtils.parseInt(api.getCode()));
				if(response.isSuccessful() && api.getData() != null){
					response.setMatchInfo(api.getData());
				}else{
					response.setResultDesc(api.getMsg());
				}
			} else {
				response.setResult(LotteryResponse.STATUS_JSON_ERROR);
			}
			return response;
		}else if(category == 5){
			final LQLiveMatchOddsJsonType json = JsonMapper.getInstance().fromJson(data, LQLiveMatchOddsJsonType.class);
			// Reuses the inherited response field, so the company lists go into the map of the
			// object createResponse made.
			final LQLiveScoreOddsResponse response = (LQLiveScoreOddsResponse) this.response;
			if (json != null) {
				response.setResult(Integer.parseInt(json.getCode()));
				if(response.isSuccessful() && json.getData() != null){
					LQLiveMatchOddsJson serverData = json.getData();
					if(serverData != null){
						// One list per odds kind, each converted by Company.from with its own
						// second argument: 0 for sf, 1 for rfsf and 2 for dxf. A null source array
						// gives an empty list.
						ArrayList<Company> sf = new ArrayList<Company>();
						if(serverData.getSfOdds() != null){
							for (LQLiveMatchOddsCore companyData: serverData.getSfOdds()){
								sf.add(Company.from(companyData, 0));
							}
						}
						
						ArrayList<Company> rfsf = new ArrayList<Company>();
						if(serverData.getRfsfOdds() != null){
							for (LQLiveMatchOddsCore companyData: serverData.getRfsfOdds()){
								rfsf.add(Company.from(companyData, 1));
							}
						}
						
						ArrayList<Company> dxf = new ArrayList<Company>();
						if(serverData.getDxfOdds() != null){
							for (LQLiveMatchOddsCore companyData: serverData.getDxfOdds()){
								dxf.add(Company.from(companyData, 2));
							}
						}
						// All three keys are always written, even with empty lists, and any lists
						// stored earlier under the same keys are replaced.
						response.companyArray.put("sf", sf);
						response.companyArray.put("rfsf", rfsf);
						response.companyArray.put("dxf", dxf);
					}
					if(api != null){
						response.setLiveMatchInfo(api.getData());
					}
				}else{
					response.setResultDesc(json.getMsg());
				}
			} else {
				response.setResult(LotteryResponse.STATUS_JSON_ERROR);
			}
			return response;
		}
		// Reached only for a category outside the five handled ones.
		return null;
	}

}
