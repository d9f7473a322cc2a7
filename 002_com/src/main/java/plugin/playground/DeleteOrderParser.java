/*
 * Maps a JSON delete-order reply onto a SuccessCheckResponse. The server description is kept only
 * when the result is not a success.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.json.DeleteOrderJsonType;
import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;

public class DeleteOrderParser extends ResponseParser {
    @Override
    public BaseResponse createResult() {
        return new SuccessCheckResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
        DeleteOrderJsonType json = JsonSerializer.getInstance().deserialize(body, DeleteOrderJsonType.class);
        // Reuses the object that ResponseParser.parse created through createResult before calling
        // parseBody. Called any other way, this.result may be null or of another type.
        SuccessCheckResponse result = (SuccessCheckResponse) this.result;

        if (json != null) {
            result.setResultCode(json.getResult());
            if (!result.isSuccess()) {
                result.setMessage(json.getResultDesc());
            }
        } else {
            // A body that does not deserialize gets -1004, which triggers the tag scan in
            // ResponseParser.parse.
            result.setResultCode(-1004);
        }
        return result;
    }
}
