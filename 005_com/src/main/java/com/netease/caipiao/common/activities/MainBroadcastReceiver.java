/*
 * Dispatches internal broadcasts for MainActivity: jump-to-page requests, new feedback counts,
 * analytics config updates, new-activity badges and plugin install events. Each one updates the
 * activity's badges, the cached settings or the screen shown. register builds the filter and must
 * be paired with unregister on the same activity. The feedback badge reads the count that
 * MainFeedbackListener stores in AppState.selectedIndex just before it sends its broadcast.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.util.LuckyBuyActivityManager;
import com.netease.caipiao.common.util.NewActivityManager;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.TagInfo;

import java.util.ArrayList;
import java.util.List;

class MainBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainBroadcastReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.jumpToPageAction)) {
            ((Lottery) activity.getApplication()).handleUri((String) null);
            Intent i = new Intent();
            i.setClass(AppState.getInstance().getAppContext(), LoginActivity.class);
            activity.startActivity(i);
        } else if (NotificationHelper.getNewFeedbackAction.equals(action)) {
            // The badge text is the unread count saved in AppState.selectedIndex, and
            // concatenating "" turns the int into a string.
            activity.newMsgBadge.setText(AppState.getInstance().selectedIndex + "");
            activity.newMsgBadge.setVisibility(View.VISIBLE);
        } else if ("com.netease.mobileagent.CONFIG_PARAMS_UPDATE".equals(action)) {// 配置信息更新后的动作
            // The extra defaults to false, so a missing result is treated as a failed update and
            // nothing is cached.
            boolean result = intent.getBooleanExtra("result", false);// 返回值
            if (result) {// 成功
                List<TagInfo> infos = MobileAnalysis.getInstance().getConfigParams();// ，成功则保存到缓存，并更新本地
                List<TagInfo> mInfos = new ArrayList<TagInfo>();
                // The params are copied into a new list before caching, so the network cache holds
                // its own list rather than the one the analytics library returned.
                mInfos.addAll(infos);
                AppState.getInstance().getNetworkCache().setConfigParams(mInfos);
                // The 7-day and 14-day notices are read back from the network cache after the
                // params are stored, then persisted to settings under notice_7day and
                // notice_14day.
                String notice7day = AppState.getInstance().getNetworkCache().getNotice7Day();
                String notice14day = AppState.getInstance().getNetworkCache().getNotice14Day();
                ((Lottery) activity.getApplication()).getSettings().putStringCache("notice_7day", notice7day);
                ((Lottery) activity.getApplication()).getSettings().putStringCache("notice_14day", notice14day);
            }
        } else if (NotificationHelper.hasNewActivityAction.equals(action)) {
            if (NewActivityManager.getInstance().isActivityUpdated("discover")) {
                activity.discoverBadge.setVisibility(View.VISIBLE);// 加载红点
            }
            // The arena badge is shown only when the arena tab hosts tab_hyg content and the
            // lucky-buy alert is due.
            if (LuckyBuyActivityManager.getInstance().shouldShowAlert() && "tab_hyg".equals(activity.arenaTabType)) {
                activity.arenaBadgeImage.setVisibility(View.VISIBLE);//加载红点
            }
        } else if ("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED".equals(action)) {
            // Plugin install events only show a toast in debug mode. The feedback plugin is
            // re-initialised only when it was an update.
            if (AppState.getInstance().getAppConfig().isDebugMode()) {
                String packageName = intent.getStringExtra("Bundle-PackageName");
                ToastUtils.showToast(activity, "plugin installed " + packageName);
                if ("com.common.ntesfeedback".equals(packageName) && intent.getBooleanExtra("update", false)) {
                    activity.initFeedback();
                }
            }
        } else if ("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_UNINSTALLED".equals(action)) {
            if (AppState.getInstance().getAppConfig().isDebugMode()) {
                String packageName = intent.getStringExtra("Bundle-PackageName");
                ToastUtils.showToast(activity, "plugin uninstalled " + packageName);
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.jumpToPageAction);
        filter.addAction(NotificationHelper.getNewFeedbackAction);
        filter.addAction(NotificationHelper.hasNewActivityAction);
        filter.addAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");
        filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
        // The uninstall action is added only in debug mode, while the install action is always
        // registered but handled only in debug mode.
        if (AppState.getInstance().getAppConfig().isDebugMode())
            filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_UNINSTALLED");
        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU) and stops other apps from sending to
        // this receiver. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    /**
     * Must follow register on the same activity, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
