package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.bet.GameBonus;

/**
 * getSingleBonus.html answer; bonus stays null when the data is empty or unreadable.
 */
public class BonusResponse extends BaseResponse {
    public GameBonus bonus;
}
