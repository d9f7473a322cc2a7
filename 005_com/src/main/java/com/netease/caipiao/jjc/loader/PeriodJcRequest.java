/*
 * Sends the given game codes as one comma-joined list to periodJc_new.html, with
 * totalStatusSupport set, and parses the reply with JcGameParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.JcGameParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;

import java.util.ArrayList;

public class PeriodJcRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser createHandler() {
		return new JcGameParser();
	}

    public void requestPeriodJc(ArrayList<String> gameEns) {
        action = "periodJc_new.html";
        // A null or empty list sends nothing, since execute is reached only when the list has at
        // least one code.
        if(gameEns != null){
        	int count = gameEns.size();
        	if(count > 0){
        		String gameEn = gameEns.get(0);
                // Codes are joined in list order, so ["a","b","c"] becomes "a,b,c".
                for(int i = 1; i < count; i++){
                	gameEn += "," + gameEns.get(i);
                }
                params.put("gameEn", gameEn);
                params.put("totalStatusSupport", "1");
                execute();
        	}
        	
        }
    }
}
