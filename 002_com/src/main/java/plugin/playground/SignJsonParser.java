/*
 * Parses a JSON reply into a Sign object on a SignResponse, marking bodies that cannot be
 * deserialized with -1004. The raw JSON is first logged at debug level.
 */
package plugin.playground;

import android.util.Log;

import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.plugin.pluginplayground.types.json.Sign;

public class SignJsonParser extends ResponseParser{

    @Override
    public BaseResponse createResult() {
        return new SignResponse();
    }

    @Override
    public BaseResponse parseBody(String json) {
        Log.d("jdoe", "sign json:" +json);
        Sign sign = JsonSerializer.getInstance().deserialize(json, Sign.class);
        // On success the result code is left as the response was created.
        if(sign!=null){
            ((SignResponse)result).setSign(sign);
        }else{
            result.setResultCode(-1004);
        }
        return result;

    }
}
