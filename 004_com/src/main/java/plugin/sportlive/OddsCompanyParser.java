/*
 * Maps a JSON body to OddsCompanyJson and copies its message, numeric code and company info onto
 * the OddsCompanyResponse from createResponse.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.OddsCompanyResponse;
import com.netease.plugin.sportlive.type.OddsCompanyJson;

public class OddsCompanyParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new OddsCompanyResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        OddsCompanyJson type = JsonMapper.getInstance().fromJson(body, OddsCompanyJson.class);
        OddsCompanyResponse response = (OddsCompanyResponse) this.response;
        if (type != null) {
            response.setResultDesc(type.getMsg());
            // The code arrives as a string, so "0" sets result 0; non-numeric text makes
            // Integer.parseInt throw, which JsonResponseParser.parse reports as
            // STATUS_SERVER_ERROR.
            response.setResult(Integer.parseInt(type.getCode()));
            response.setCompanyInfo(type.getData().companyInfo);
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }

}
