/*
 * Parses a JSON reply by hand with org.json, reading an optional result code and an optional data
 * string that GameBonus.init uses to build the bonus object.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GameBonusResponse;
import com.netease.caipiao.common.types.bet.GameBonus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取奖金计算方法
 */
public class GameBonusParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new GameBonusResponse();
    }

    @Override
    public BaseResponse parseBody(String jsonStr) {
        GameBonusResponse lres = new GameBonusResponse();
        JSONObject object;
        try {
            object = new JSONObject(jsonStr);

            // A missing result key leaves the result as the new response had it.
            if(object.has("result")) {
                lres.setResult(object.getInt("result"));
            }

            if(object.has("data")) {
                String data = object.getString("data");

                // getString returns a nested value as text. Strings of two characters or fewer,
                // such as "{}", are skipped, and gameBonus stays null when init returns false.
                if(!TextUtils.isEmpty(data) && data.length() > 2) {
                    GameBonus gameBonus = new GameBonus();
                    if(gameBonus.init(data)) {
                        lres.gameBonus = gameBonus;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed text, or a result that is not an int, replaces whatever result was already
            // set.
            lres.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return lres;
    }

}
