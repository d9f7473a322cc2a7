package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;

/**
 * The host's current period information of a game.
 */
public class GameInfoUtil {

    /**
     * Null without a lottery service or when the host knows no current period.
     */
    public static GameInfo getGameInfo(String gameEn) {
        LotteryService service = ServiceHub.getInstance().getLotteryService();
        return service != null ? service.getGameInfo(gameEn) : null;
    }

    public static String getPeriodName(String gameEn) {
        GameInfo info = getGameInfo(gameEn);
        return info != null ? info.getPeriodName() : null;
    }
}
