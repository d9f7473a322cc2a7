/*
 * Handles clicks on one bottom tab of MainActivity, identified by the tag given at construction.
 * Each click records the tab that was showing in pendingTag and the clicked tag in currentTabTag,
 * and cleans the sourceId entry in the global cache. It then clears badges, broadcasts a refresh
 * when the already-selected tab is clicked again, and calls switchTab last. pendingTag is captured
 * first because the comparisons below need the tab shown before switchTab changes it.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.LuckyBuyActivityManager;
import com.netease.caipiao.common.util.NewActivityManager;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.baseservice.GlobalCacheService;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    private final String tag;

    MainTabClickListener(MainActivity mainActivity, String tab) {
        activity = mainActivity;
        tag = tab;
    }

    @Override
    public void onClick(View v) {
        activity.pendingTag = activity.getTabHost().getCurrentTabTag();
        activity.currentTabTag = tag;
        GlobalCacheService gs = (GlobalCacheService) ServiceLocator.getService(GlobalCacheService.class.getName());
        if(null!=gs) {
            // getAndClean runs on every click, and only the discover and history branches put a
            // new sourceId.
            gs.getAndClean("sourceId");// 获取对应的来源信息
        }
        if(tag.equals("discover")){
            activity.discoverBadge.setVisibility(View.GONE);
            // The badge is hidden on every discover click, but the activity param is saved only
            // when isActivityUpdated reports a change.
            if(NewActivityManager.getInstance().isActivityUpdated("discover")){
                NewActivityManager.getInstance().saveActivityParam("discover");//重置活动状态
            }
            // discoverAction is broadcast only when switching into discover from another tab, not
            // on a repeat click.
            if (!tag.equals(activity.pendingTag)) {
                Intent intent = new Intent(NotificationHelper.discoverAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
            if (null!=gs) {
                gs.put("sourceId", "cp_find");
            }
        }
        // currentTabTag was just set to tag, so this tests the clicked tab.
        if (activity.currentTabTag.equals("history")) {
            if (null!=gs) {
                gs.put("sourceId", "cp_award");
            }
        }
        // clicking the tab that is already selected refreshes its content
        if (tag.equals(activity.pendingTag)) {
            Intent intent = new Intent();
            intent.setPackage(activity.getPackageName());
            // The hall refresh also needs a non-null view, so a call with a null v switches tabs
            // without refreshing.
            if (tag.equals("hall") && v != null) {
                intent.setAction(NotificationHelper.refreshHallAction);
                activity.sendBroadcast(intent);
            } else if (tag.equals("group")) {
                intent.setAction(NotificationHelper.refreshGroupBuyAction);
                activity.sendBroadcast(intent);
            } else if (tag.equals("history")) {
                intent.setAction(NotificationHelper.refreshAwardListAction);
                activity.sendBroadcast(intent);
            } else if (tag.equals("mine")) {
                UserSession us = AppState.getInstance().getUserSession();
                // The order list refreshes only for a session in state 1, the same state
                // LogoutClickListener checks before broadcasting logout.
                if (us != null && us.getState() == 1) {
                    intent.setAction(NotificationHelper.refreshOrderListAction);
                    activity.sendBroadcast(intent);
                }
            }
        }
        if (tag.equals("arena")) {
            // Arena init runs only when the tab hosts tab_arena and an initer exists. For tab_hyg
            // the badge is cleared instead, and the lucky-buy times are saved if an alert was due.
            if ("tab_arena".equals(activity.arenaTabType) && activity.getArenaIniter() != null) {
                activity.getArenaIniter().arenaInit();
            }
            if ("tab_hyg".equals(activity.arenaTabType)) {
                activity.arenaBadgeImage.setVisibility(View.GONE);//删除红点
                if (LuckyBuyActivityManager.getInstance().shouldShowAlert()) {
                    LuckyBuyActivityManager.getInstance().saveBeginEndTime();
                }
            }
        }
        activity.switchTab(tag);
    }

}
