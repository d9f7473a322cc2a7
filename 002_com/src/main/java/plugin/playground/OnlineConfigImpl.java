/*
 * Fixed online configuration: the currency mode is always 1, and every key lookup returns null.
 */
package plugin.playground;

import com.netease.caipiao.publicservice.OnlineConfigService;

class OnlineConfigImpl implements OnlineConfigService {
    @Override
    public int getCurrencyMode() {
        return 1;
    }

    @Override
    public String getOnlineConfigByKey(String key) {
        return null;
    }
}
