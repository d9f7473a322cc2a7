package com.netease.caipiao.common.context;

import android.text.TextUtils;

import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;
import com.netease.ntespm.socket.Subscriber;

import de.greenrobot.event.EventBus;

/**
 * 消息的接收触发器
 *
 */
class TopicMessageSubscriber implements Subscriber {
    final PushTopicManager manager;

    TopicMessageSubscriber(PushTopicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(String messageJson) {
        AppLogger.logDebug("nettypush", "--->receive message:" + messageJson);
        // Empty payloads and ones that parse to null are dropped; the rest go to EventBus
        // subscribers of NettyPushMessage.
        if (TextUtils.isEmpty(messageJson)) {
            return;
        }
        NettyPushMessage message = NettyPushMessage.parse(messageJson);
        if (message != null) {
            AppLogger.logDebug("nettypush", "--->parse correct, post message via eventbus");
            EventBus.getDefault().post(message);
        }
    }
}
