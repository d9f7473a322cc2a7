package com.netease.caipiao.publicservice.payservice;

/**
 * Opens the host's payment screen for an order.
 */
public interface PayService {

    void doPayAction(PayParamsBean payParamsBean);

    /**
     * payValidation checks the order parameters before the order is submitted.
     */
    void doPayAction(PayParamsBean payParamsBean, IPayValidation payValidation);
}
