/*
 * Reads match odds from a JSON body and converts each raw entry into an ArenaMatchOddsForJJC,
 * which it collects into a list on an ArenaMatchOddsResponse. The result code arrives as a string
 * and is parsed into an int. A null parse sets STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaMatchOddsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaMatchOddsForJJC;
import com.netease.plugin.sportlive.type.ArenaMatchOddsJson;

import java.util.ArrayList;

public class ArenaMatchOddsRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaMatchOddsResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        final ArenaMatchOddsJson json = JsonMapper.getInstance().fromJson(data, ArenaMatchOddsJson.class);
        final ArenaMatchOddsResponse response = (ArenaMatchOddsResponse)this.response;
        if (json != null) {
            ArrayList<ArenaMatchOddsForJJC> list = new ArrayList<ArenaMatchOddsForJJC>();
            // Keeps the server's order, one converted object per entry: three entries in
            // matchOddsInfo give a list of three.
            for (int i = 0; i < json.getData().matchOddsInfo.length; i++) {
                ArenaMatchOddsForJJC matchOdd = new ArenaMatchOddsForJJC();
                matchOdd.from(json.getData().matchOddsInfo[i]);
                list.add(matchOdd);
            }
            // If the code string is not a number, parseInt throws, the exception is caught, and
            // the result keeps whatever value it already had.
            try {
                response.setResult(Integer.parseInt(json.getCode()));
            } catch (Exception e) {
            }

            // The list is set even when it is empty, so callers get an empty list rather than no
            // data.
            response.setData(list);
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
