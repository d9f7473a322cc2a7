/*
 * Parses one game's prize table from a JSON object into gameEn plus a map from play key to a float
 * array. init reads gameEn first, so a missing gameEn throws before any value is stored. Every
 * other key's value is read as a string and parsed by JsonParser. Empty values and null parse
 * results are skipped.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBonus {
    String gameEn;
    HashMap values = new HashMap();

    public boolean init(String str) {
        boolean result = false;
        try {
            JSONObject jo = new JSONObject(str);
            gameEn = jo.getString("gameEn");
            for (Iterator<String> it = jo.keys(); it.hasNext();) {
                String key = it.next();
                if ("gameEn".equals(key))
                    continue;
                String val = jo.getString(key);
                if(StringUtil.isEmpty((CharSequence)val))
                    continue;
                float[] bonus = (float[]) JsonParser.getInstance().parse(val, float[].class);
                if (bonus != null)
                    values.put(key, bonus);
            }
            // Reached only without a JSONException. A failure on a later key leaves the keys
            // parsed before it in values and returns false.
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
