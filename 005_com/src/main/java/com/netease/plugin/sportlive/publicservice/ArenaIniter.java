package com.netease.plugin.sportlive.publicservice;

/**
 * Arena布赛初始化接口
 */
public interface ArenaIniter {
    /**
     * Arena内所有配置发起请求的初始化接口
     */
    void arenaInit();
}
