package com.netease.caipiao.publicservice;

/**
 * <feature>
 * 事件跟踪Service
 * </feature>
 * 
 */
@Deprecated
public interface EventWatcherService {
    
    /**
     * <feature>
     * 增加随机事件
     * </feature>
     * 
     * @param eventID 事件ID
     * @param eventInstruction 事件说明
     */
    void addEvent(String eventID, String eventInstruction);
}
