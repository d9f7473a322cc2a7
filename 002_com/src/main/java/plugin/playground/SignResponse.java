package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.json.Sign;

/**
 * Sign-in answer.
 */
public class SignResponse extends BaseResponse {
    private Sign sign;

    public Sign getSign() {
        return sign;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }
}
