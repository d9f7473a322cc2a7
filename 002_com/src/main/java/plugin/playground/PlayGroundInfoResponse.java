package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;

import java.util.ArrayList;

/**
 * Recent draws and winners per game.
 */
public class PlayGroundInfoResponse extends BaseResponse {
    private ArrayList<PlayGroundInfo> playGrounds;

    public ArrayList<PlayGroundInfo> getPlayGrounds() {
        return playGrounds;
    }

    public void setPlayGrounds(ArrayList<PlayGroundInfo> playGrounds) {
        this.playGrounds = playGrounds;
    }
}
