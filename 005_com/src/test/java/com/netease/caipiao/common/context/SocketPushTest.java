package com.netease.caipiao.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.protobuf.ByteString;
import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;
import com.netease.ntespm.socket.MultiTopic;
import com.netease.ntespm.socket.NettyPushManager;
import com.netease.ntespm.socket.protobuf.SocketMessage$AuthBackend;
import com.netease.ntespm.socket.protobuf.SocketMessage$Publish;
import com.netease.ntespm.socket.protobuf.SocketMessage$PushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * The socket push job: the client authenticates, subscribes the user's HYG topic, and a message
 * the server pushes on that topic reaches EventBus as a NettyPushMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketPushTest {

    NettyPushMessage received;

    public void onEvent(NettyPushMessage message) {
        received = message;
    }

    @Test
    public void pushedMessageOnSubscribedTopicReachesEventBus() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(100);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("netty_push_server", "127.0.0.1:" + server.getLocalPort()).commit();
        EventBus.getDefault().register(this);
        NettyPushManager push = NettyPushManager.getInstance();
        // Earlier tests' Lottery made the task thread (whose polling Robolectric dropped at their
        // end) and subscribed topics: start from a fresh thread and no topics.
        java.lang.reflect.Field taskHandler = NettyPushManager.class.getDeclaredField("taskHandler");
        taskHandler.setAccessible(true);
        taskHandler.set(push, null);
        java.lang.reflect.Field subscribers = NettyPushManager.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((java.util.Map<?, ?>) subscribers.get(push)).clear();
        push.initialize(RuntimeEnvironment.getApplication(), 2, "dev1", "token1");
        push.subscribeTopic(new MultiTopic("HYG", "u1"), PushTopicManager.getInstance().messageSubscriber);
        push.reopenConnection();

        // The push tasks run on their own looper, which Robolectric's clock drives.
        Socket client = null;
        for (int i = 0; i < 100 && client == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                client = server.accept();
            } catch (SocketTimeoutException e) {
            }
        }
        client.setSoTimeout(10000);
        InputStream in = client.getInputStream();
        assertEquals(1, in.read());
        SocketMessage$AuthBackend auth = SocketMessage$AuthBackend.parseDelimitedFrom(in);
        assertEquals("token1", auth.getAuthToken());
        assertEquals(2, auth.getProductCode());
        assertEquals(4, in.read());
        SocketMessage$Publish subscribe = SocketMessage$Publish.parseDelimitedFrom(in);
        assertEquals("HYG/u1", subscribe.getTopic());
        assertEquals("u1", subscribe.getAccountId());
        assertEquals(SocketMessage$PushType.MULTI, subscribe.getPushType());

        OutputStream out = client.getOutputStream();
        out.write(3);
        SocketMessage$Publish.newBuilder().setRequestId(7).setProductCode(2).setTopic("HYG/u1")
                .setBody(ByteString.copyFromUtf8("{\"msgType\":2,\"content\":\"{\\\"couponId\\\":\\\"c1\\\"}\"}"))
                .build().writeDelimitedTo(out);
        out.flush();

        for (int i = 0; i < 100 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received);
        assertEquals(2, received.getMsgType());
        assertEquals("{\"couponId\":\"c1\"}", received.getContent());

        push.closeConnection();
        EventBus.getDefault().unregister(this);
        client.close();
        server.close();
    }
}
