/*
 * Parses a JSON object holding a "gameEn" name and other keys, each treated as a rule id whose
 * value is turned into a float array and kept in rule2Bonus. DynamicBonus reads these arrays by
 * rule id, mostly "bonus".
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.playground.AppUtils;

public class GameBonus {
    HashMap<String, float[]> rule2Bonus = new HashMap<String, float[]>();
    String gameEn;

    public GameBonus(String gameEn) {
        this.gameEn = gameEn;
    }

    public GameBonus() {
    }

    /**
     * Returns false if the text is not valid JSON or lacks "gameEn"; rules parsed before the
     * failure stay in the map. Existing rules are not cleared, so a second call overwrites
     * matching ids and keeps the others.
     */
    public boolean init(String bonusJsonString) {
        try {

            JSONObject bonusMap = new JSONObject(bonusJsonString);
            gameEn = bonusMap.getString("gameEn");
            Iterator<String> bonuskey = bonusMap.keys();
            while (bonuskey.hasNext()) {
                String ruleId = bonuskey.next();
                if (!"gameEn".equals(ruleId)) {
                    String bonusArrayString = bonusMap.getString(ruleId);
                    // Empty values and values that do not deserialize are skipped without failing
                    // the whole parse.
                    if (!AppUtils.isEmpty(bonusArrayString)) {
                        float[] bonusArray = JsonSerializer.getInstance().deserialize(bonusArrayString,
                                float[].class);
                        if (bonusArray != null) {
                            rule2Bonus.put(ruleId, bonusArray);
                        }
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
