/*
 * Asks for award updates of one game, sending its name and, when given, the current periods joined
 * into one comma-separated string.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.AwardInfoParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class UpdateAwardRequest extends LotteryRequest {
	public void requestInfo(String LotteryName, String[] currentPeriod) {
            path = "award_update.html";
            values.put("gameEn", LotteryName);
            
            // A null array leaves out currentPeriod, while null entries still hold their slot as
            // an empty field, so {"101", null, "103"} becomes "101,,103".
            if (null != currentPeriod) {
                String temp = "";
                for (int i = 0; i < currentPeriod.length; ++i) {
                    if (null == currentPeriod[i]) {
                        temp += ",";
                    } else {
                        temp += (currentPeriod[i] + ",");
                    }
                }
                
                // Strips the comma added after the last entry; an empty array gives an empty
                // string.
                if (temp.length() > 0) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                values.put("currentPeriod", temp);
            }
            
            send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new AwardInfoParser();
	}
}
