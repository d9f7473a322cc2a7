/*
 * Satisfies PayService with two doPayAction overloads that do nothing, so no payment runs and the
 * validation callback is never called.
 */
package plugin.sportlive;

import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;

public class PayServiceStub implements PayService {
    @Override
    public void doPayAction(PayParamsBean bean, IPayValidation iPayValidation) {

    }

    public void doPayAction(PayParamsBean payParamsBean) {

    }
}
