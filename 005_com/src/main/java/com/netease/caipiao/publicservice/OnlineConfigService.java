package com.netease.caipiao.publicservice;

/**
 * <feature>
 * 处理在线属性的相关服务
 * </feature>
 * 
 */
public interface OnlineConfigService {

    /**
     * <feature>
     * 通过key获取相应的属性值
     * </feature>
     * 
     * @param key
     */
    String getOnlineConfigByKey(String key);

    /**
     * <feature>
     * 获取金币的使用模式。
     * </feature>
     * 
     * @return int
     */
    int getCurrencyMode();
}
