package plugin.playground;

import android.text.TextUtils;

/**
 * Recent draws and winners of the playground games (JSON).
 */
public class PlaygroundInfoRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new PlayGroundInfoJsonParser();
    }

    /**
     * An empty gameEn asks for every game. mode is the currency mode: 0 bet, 1 guess.
     */
    public void requestPlaygroundInfo(String gameEn, int mode) {
        apiPath = "playGroundInfo.html";
        if (!TextUtils.isEmpty(gameEn)) {
            params.put("gameEn", gameEn);
        }
        params.put("mode", mode + "");
        send();
    }
}
