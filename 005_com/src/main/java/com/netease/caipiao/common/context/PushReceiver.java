/*
 * Subscriber that logs each incoming socket message, records a socket_receive event, then passes
 * non-empty messages to the remote command service looked up through ServiceLocator.
 */
package com.netease.caipiao.common.context;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.ntespm.socket.Subscriber;
import com.netease.pluginremotecommand.service.RemoteCmdManagerService;
import com.netease.tech.plugin.core.ServiceLocator;

class PushReceiver implements Subscriber {

    final PushTopicManager owner;

    PushReceiver(PushTopicManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(String message) {
        AppLogger.logDebug("nettypush", "Subscriber onReceive;msg="+message);
        // The event is recorded before the empty check, so empty messages are counted too.
        AppState.getInstance().getDataHelper().addEvent("socket_receive", AppState.getInstance().getAppContext().getString(R.string.event_remote_command));
        if(!TextUtils.isEmpty(message) ) {
            RemoteCmdManagerService service = (RemoteCmdManagerService)ServiceLocator.getService(RemoteCmdManagerService.class.getName());
            // When no service is registered, the message is dropped.
            if(service!=null){
                //将消息交给远程命令服务处理
                service.HandleCmd(message, null);
            }
        }
    }

}
