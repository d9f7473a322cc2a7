/*
 * Overrides stream parsing to read a JSON geocoding reply instead of XML. It reads every byte,
 * decodes them as UTF-8, takes formatted_address from the first element of results, trims it, and
 * cuts it at the first space before storing it in address. Any exception, an empty results array
 * or an empty address marks the response STATUS_FAIL. When the input is null or empty, the
 * response is returned without a result being set.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.responses.GeoCodeResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoCodeParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new GeoCodeResponse();
    }

    @Override
    public LotteryResponse parse(InputStream in) {
        GeoCodeResponse myResponse = (GeoCodeResponse) this.createResponse();

        // The whole stream is buffered at once, because the JSON parser needs the complete text.
        byte[] data = StringUtils.readBytes(in);

        if (data != null && data.length > 0) {
            try {
                String strData = new String(data, 0, data.length, "utf-8");
                // Logs the full raw reply, before any checks are made on it.
                AppLogger.logInfo("GeoCoding results : ", strData);

                JSONObject obj = new JSONObject(strData);

                JSONArray results = obj.getJSONArray("results");

                if (results != null && results.length() > 0) {
                    JSONObject addr = results.getJSONObject(0);

                    if (addr != null) {
                        String address = addr
                                .getString("formatted_address");

                        if (!StringUtils.isEmpty(address)) {
                            address= address
                                    .trim();
                            // keep only the part before the first space
                            int pos = address.indexOf(" ");

                            // After trimming, a space can only appear after position 0, so
                            // "Beijing Haidian" becomes "Beijing", and an address with no space is
                            // kept whole.
                            if (pos > 0) {
                                address = address
                                        .substring(0, pos);
                            }
                            
                            myResponse.address = address;
                            
                            // Returning here skips the failure marker below; only this path counts
                            // as success.
                            return myResponse;
                        }
                    }
                }
            } catch (Exception e) {
            }

           // Reached whenever the JSON was present but did not yield a usable address, including
           // after a swallowed exception.
           myResponse.setResult(LotteryResponse.STATUS_FAIL);
        }
        
        return myResponse;
    }
}
