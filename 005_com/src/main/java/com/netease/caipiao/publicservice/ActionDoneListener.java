package com.netease.caipiao.publicservice;

import android.os.Bundle;

/**
 * Callback for asynchronous service actions; read the outcome from the bundle under DATA_RESULT
 * and DATA_RESULT_DESC.
 */
public interface ActionDoneListener {

    /**
     * 
     * <prepare>
     * bundle中包含结果参数 result
     * bundle中包含结果描述参数 resultDesc
     * </prepare>
     * 
     * @param bundle
     */
    void onActionDone(Bundle bundle);

    /**
     * 参数说明：是否成功
     * 
     * String
     */
    public static final String DATA_RESULT = "result";
    /**
     * 参数说明：成功或失败的描述
     * 
     * String
     */
    public static final String DATA_RESULT_DESC = "resultDesc";
}
