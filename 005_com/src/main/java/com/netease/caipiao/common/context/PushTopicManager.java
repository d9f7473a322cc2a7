package com.netease.caipiao.common.context;

import com.netease.ntespm.socket.MultiTopic;
import com.netease.ntespm.socket.NettyPushManager;
import com.netease.ntespm.socket.SpecialTopic;
import com.netease.ntespm.socket.Subscriber;
import com.netease.ntespm.socket.Topic;

/**
 * socket push topic manager
 *
 */
public class PushTopicManager {
    private static PushTopicManager instance = new PushTopicManager();

    public static PushTopicManager getInstance(){
        return instance;
    }

    /**
     * One subscriber instance per topic, so unsubscribe passes the same object that subscribed.
     */
    Subscriber messageSubscriber = new TopicMessageSubscriber(this);
    Topic remoteCommandTopic = new SpecialTopic("RemoteCommand");
    Subscriber remoteCommandSubscriber = new PushReceiver(this);
    private MultiTopic multiTopic;

    private PushTopicManager() {
    }

    public void subscribeMultiTopics2(){
        AppLogger.logDebug("nettypush", "--->subscribeMultiTopics();accountId="
                + AppState.getInstance().getUserSession().getUser());
        // Without a logged-in user nothing is subscribed and multiTopic keeps its previous value.
        if ((!AppState.getInstance().getUserSession().isLoggedIn()) || AppState.getInstance().getUserSession().getUser() == null){
            return;
        }
        // Replaces any earlier topic without unsubscribing it.
        multiTopic = new MultiTopic("HYG", AppState.getInstance().getUserSession().getUser());
        NettyPushManager.getInstance().subscribeTopic(multiTopic, messageSubscriber);
    }

    public void unsubscribeMultiTopics(){
        AppLogger.logDebug("nettypush", "--->unSubscribeMultiTopics();multiTopic==null?" + (multiTopic == null));
        // multiTopic is never cleared, so a later call unsubscribes the same topic again.
        if (multiTopic != null) {
            NettyPushManager.getInstance().unsubscribeTopic(multiTopic, messageSubscriber);
        }
    }

    public void subscribeRemoteCommand(){
        NettyPushManager.getInstance().subscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
    }

    void unsubscribeRemoteCommand(){
    	NettyPushManager.getInstance().unsubscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
    }
}
