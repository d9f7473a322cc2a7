/*
 * Parses a JSON bonus response. It copies the result code and attaches a GameBonus only when the
 * data string is long enough and GameBonus.init accepts it.
 */
package plugin.playground;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.types.bet.GameBonus;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusParser extends ResponseParser {
    @Override
    public BaseResponse createResult() {
        return new BonusResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
        BonusResponse result = new BonusResponse();
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("result"))
                result.setResultCode(json.getInt("result"));

            if (json.has("data")) {
                String data = json.getString("data");
                // Strings of two characters or fewer, such as "{}" or "[]", are treated as
                // carrying no bonus.
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    GameBonus bonus = new GameBonus();
                    if (bonus.init(data))
                        result.bonus = bonus;
                }
            }
        } catch (JSONException e) {
            // -1004 makes ResponseParser.parse retry by scanning the raw body for result and
            // resultDesc tags.
            result.setResultCode(-1004);
        }
        return result;
    }
}
