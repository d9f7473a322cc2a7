/*
 * Handles a batch of pushed message strings, unless the user has turned system notices off. Each
 * non-empty string is parsed from JSON into a Notice, and notices without an id or message are
 * dropped. The kept notices go to PushNotifier as one list, and the default ringtone plays when
 * something was delivered and sound is on.
 */
package com.netease.caipiao.common.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.netease.caipiao.common.context.PushNotifier;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.Notice;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.pushcenter.host.service.BaseMessageReceiver;

import java.util.ArrayList;

public class MessageReceiver extends BaseMessageReceiver {

	@Override
	protected void onMessage(Context context, String[] msgArray) {
		
		try {
			boolean push = false;
			boolean sound = false;
			
			if (msgArray == null) return;
			// 获取应用参数
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// 是否接收系统消息
	        push = preferences.getBoolean("setting_push_system_notice", true);
	        if (!push) return;
	        // From here push no longer holds the setting; it becomes true only once a notice with
	        // both an id and a message is kept.
	        push = false;
	        
			ArrayList<Notice> adapter = new ArrayList<Notice>();
			for (String str : msgArray) {
				if(StringUtils.isEmpty(str)){
					continue; // 跳过空消息
				}
				Notice notice = JsonMapper.getInstance().fromJson(str, Notice.class);
				if (notice == null || TextUtils.isEmpty(notice.getId()) || TextUtils.isEmpty(notice.getMessage())) continue;
				adapter.add(notice);
				push = true; //至少有1条完整消息
			}
	        if (push) {
	        	PushNotifier.pushNotices(context, adapter);
	        }
	        
	        // 若有通知且开启了提示音则播放铃声
	        sound = preferences.getBoolean("setting_push_sound", false);
	        // Sound defaults to off, so with no stored setting a delivered batch stays silent.
	        if (push && sound) {
	        	NotificationHelper.playDefaultRingtone(context);
	        }
		} catch(Exception e) {
			// Any exception from parsing or notifying is logged here and does not leave the
			// receiver.
			Log.e("MessageReceiver", "Failed to handle push message", e);
		}
	}
}
