/*
 * Parses a JSON reply into a PlayGroundInfoResponse, copying its result code and, when present,
 * its data array as a list.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfoJsonType;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayGroundInfoJsonParser extends ResponseParser {
    @Override
    public BaseResponse createResult(){
        return new PlayGroundInfoResponse();
    }
    @Override
    public BaseResponse parseBody(String json){

        PlayGroundInfoJsonType type = JsonSerializer.getInstance().deserialize(json, PlayGroundInfoJsonType.class);
        if(type!=null) {
            result.setResultCode(type.getResult());
            PlayGroundInfoResponse playGroundInfoResponse = (PlayGroundInfoResponse)result;
            // A null or empty data array leaves the response's playground list as it was.
            if (type.getData()!=null && type.getData().length>0) {
                playGroundInfoResponse.setPlayGrounds(new ArrayList<PlayGroundInfo>(Arrays.asList(
                        type.getData())));
            }
        } else{
            // -1004 marks a body the serializer could not turn into an object.
            result.setResultCode(-1004);
        }
        return result;
    }
}
