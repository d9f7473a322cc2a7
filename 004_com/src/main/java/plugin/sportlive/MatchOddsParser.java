/*
 * Turns one JSON body into a LiveScoreMatchOddsResponse holding the match info plus per-company
 * odds grouped under the keys yapan, oupei and dxp. Odds lists from the first data entry become
 * Company objects in companyArray, KellyIndex lists become Company objects in kailiArray under the
 * same three keys, and the yingkui data is turned into view models. The body is mapped twice, once
 * for odds and once for match info.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchOddsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.KellyIndex;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;
import com.netease.plugin.sportlive.type.LiveMatchOddsCore;
import com.netease.plugin.sportlive.type.LiveOddsJsonType;
import com.netease.plugin.sportlive.type.LiveScoreOddsJson;
import com.netease.plugin.sportlive.type.LiveYingKuiJson;
import com.netease.plugin.sportlive.type.YingkuiViewModel;

import java.util.ArrayList;

public class MatchOddsParser extends JsonResponseParser {
    @Override
    public LotteryResponse createResponse() {
        return new LiveScoreMatchOddsResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        LiveOddsJsonType type = JsonMapper.getInstance().fromJson(body, LiveOddsJsonType.class);
        LiveMatchInfoJsonProxy matchInfoType = JsonMapper.getInstance().fromJson(body, LiveMatchInfoJsonProxy.class);

        // A fresh response is returned and adopted by JsonResponseParser.parse.
        LiveScoreMatchOddsResponse response = new LiveScoreMatchOddsResponse();
        if (type != null) {
            response.setResult(type.getResult());
            if (response.isSuccessful()) {
                // Match info is set before the odds check, so it is present even when the odds
                // array is empty.
                if (matchInfoType != null && matchInfoType.getData().length > 0) {
                    response.setLiveMatchInfo(matchInfoType.getData()[0]);
                }
                // An empty odds array returns early, leaving both maps and yingkuiModels
                // untouched.
                if (type.getData().length == 0) {
                    return response;
                }
                LiveScoreOddsJson data = type.getData()[0];
                // The second argument to Company.from tags each list: 0 for getOuOdds, 1 for
                // getAsiaOdds and 2 for getDxpOdds.
                ArrayList<Company> libaiArray = new ArrayList<Company>();
                // A null source list leaves an empty ArrayList, so each key below still maps to a
                // list, never null.
                if (data.getOuOdds() != null) {
                    for (LiveMatchOddsCore odd : data.getOuOdds()) {
                        libaiArray.add(Company.from(odd, 0));
                    }
                }

                ArrayList<Company> yapanArray = new ArrayList<Company>();
                if (data.getAsiaOdds() != null) {
                    for (LiveMatchOddsCore odd : data.getAsiaOdds()) {
                        yapanArray.add(Company.from(odd, 1));
                    }
                }

                ArrayList<Company> dxpArray = new ArrayList<Company>();
                if (data.getDxpOdds() != null) {
                    for (LiveMatchOddsCore odd : data.getDxpOdds()) {
                        dxpArray.add(Company.from(odd, 2));
                    }
                }

                // Clearing first leaves exactly the three keys below in the map.
                response.companyArray.clear();
                response.companyArray.put("yapan", yapanArray);
                // The oupei key holds the list built from getOuOdds.
                response.companyArray.put("oupei", libaiArray);
                response.companyArray.put("dxp", dxpArray);

                // KellyIndex entries use the one-argument Company.from, with no type tag.
                ArrayList<Company> yapanKaili = new ArrayList<Company>();
                if (data.getAsiaOddsKaili() != null) {
                    for (KellyIndex odd : data.getAsiaOddsKaili()) {
                        yapanKaili.add(Company.from(odd));
                    }
                }

                ArrayList<Company> oupeikaili = new ArrayList<Company>();
                if (data.getOuOddsKaili() != null) {
                    for (KellyIndex odd : data.getOuOddsKaili()) {
                        oupeikaili.add(Company.from(odd));
                    }
                }

                ArrayList<Company> dxpKaili = new ArrayList<Company>();
                if (data.getDxpOddsKaili() != null) {
                    for (KellyIndex odd : data.getDxpOddsKaili()) {
                        dxpKaili.add(Company.from(odd));
                    }
                }

                // Cleared the same way, so kailiArray ends with the same three keys as
                // companyArray.
                response.kailiArray.clear();
                response.kailiArray.put("yapan", yapanKaili);
                response.kailiArray.put("oupei", oupeikaili);
                response.kailiArray.put("dxp", dxpKaili);

                LiveYingKuiJson yingkuiJson = null;
                // A missing yingkui block passes null on to YingkuiViewModel.fromYingkuiJson.
                if (data != null && data.getYingkuiData() != null){
                    yingkuiJson = data.getYingkuiData();
                }
                response.yingkuiModels = YingkuiViewModel.fromYingkuiJson(yingkuiJson);
            }
        } else {
            // STATUS_JSON_ERROR makes JsonResponseParser.parse scan the body for result tags.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }
}
