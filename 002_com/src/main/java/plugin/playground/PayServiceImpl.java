/*
 * Forwards payment requests to the host app as an activity intent, carrying the parameters
 * serialized to a JSON string extra.
 */
package plugin.playground;

import android.content.Intent;

import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;

class PayServiceImpl implements PayService {
    @Override
    public void doPayAction(PayParamsBean payParamsBean) {
        Intent intent = new Intent();
        intent.setAction("com.netease.caipiao.payservice");
        String json = JsonSerializer.getInstance().serialize(payParamsBean);
        intent.putExtra("payParamsBean", json);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PluginBootstrap.appContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start, such as no activity for the action, shows a toast instead of
            // throwing.
            ToastUtil.show(PluginBootstrap.appContext,"未找到支付服务，请检查彩票客户端版本");
        }
    }

    /**
     * The validation callback is not used; the call behaves like the single-argument form.
     */
    public void doPayAction(PayParamsBean payParamsBean, IPayValidation checkInterface) {
        doPayAction(payParamsBean);
    }
}
