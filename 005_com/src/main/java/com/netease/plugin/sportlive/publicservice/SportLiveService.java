package com.netease.plugin.sportlive.publicservice;

import android.support.v4.app.Fragment;

/**
 * Valid fragment types for getFragments run from 0 to 3, as set in SportLiveFragmentType.
 */
public interface SportLiveService {

    /**
     * 获取比赛详情布赛param参数
     */
    ExtraInfo getArenaExtraInfo();

    /**
     * 发起布赛配置以及参数请求
     */
    ArenaIniter getArenaIniter();

    /**
     * 获取sportLive中fragment
     *
     * @param type 为{@link SportLiveFragmentType} 里的常量
     */
    Fragment getFragments(int type);
}
