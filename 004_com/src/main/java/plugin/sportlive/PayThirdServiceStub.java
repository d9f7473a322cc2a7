/*
 * Implements the third-party pay hooks without calling either SDK. Both invoke methods return at
 * once without notifying the result service, while isWXPaySupported still reports true.
 */
package plugin.sportlive;

import android.app.Activity;

import com.netease.caipiao.publicservice.payservice.IPayResultService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

public class PayThirdServiceStub implements PayThirdService {
    public void invokeAlipaySdk(Activity activity, String s, IPayResultService iPayResultService) {

    }

    public boolean isWXPaySupported() {
        return true;
    }

    public void invokeWeixinSdk(WXPayParamsBean wxPayParamsBean, IPayResultService iPayResultService) {

    }
}
