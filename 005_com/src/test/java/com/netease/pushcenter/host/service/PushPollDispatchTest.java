package com.netease.pushcenter.host.service;

import android.app.Application;
import android.content.Intent;

import com.common.push.net.Response;
import com.netease.pushcenter.host.model.PushItem;
import com.netease.pushcenter.host.protocol.MsgResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushPollDispatchTest {
    private Application app;
    private PushService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PushService.class).create().get();
        PushItem item = new PushItem();
        item.setPackageName(app.getPackageName());
        item.setAppToken("token1");
        item.setAlias("user1");
        service.itemStore.getItems().add(item);
    }

    private List<Intent> receiverBroadcasts() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!BaseMessageReceiver.ACTION_RECEIVER.equals(all.get(i).getAction())) {
                all.remove(i);
            }
        }
        return all;
    }

    @Test
    public void aPolledAnswerIsParsedAndItsMessagesForThePackageOrAliasAreBroadcastOnce() {
        String answer = "{\"messages\":["
                + "{\"id\":\"1\",\"packageName\":\"" + app.getPackageName() + "\",\"content\":\"{\\\"id\\\":\\\"n1\\\"}\"},"
                + "{\"id\":\"2\",\"alias\":\"user1\",\"content\":\"second\"},"
                + "{\"id\":\"3\",\"packageName\":\"other.app\",\"content\":\"not ours\"}]}";
        MsgCallback callback = new MsgCallback(service);

        callback.onResponse(MsgResponse.parse(answer));

        List<Intent> sent = receiverBroadcasts();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals(app.getPackageName(), intent.getPackage());
        assertTrue(intent.hasCategory(app.getPackageName()));
        assertArrayEquals(new String[]{"{\"id\":\"n1\"}", "second"}, intent.getStringArrayExtra("pushmessages"));

        // The same messages polled again are not handed on a second time.
        callback.onResponse(MsgResponse.parse(answer));
        assertEquals(1, receiverBroadcasts().size());
    }

    @Test
    public void anUnreadableAnswerIsNotDispatchedAndCountsAsAnError() {
        Response response = MsgResponse.parse("<html>busy</html>");
        assertEquals(Response.FAILED, response.getResultCode());
        assertNull(((MsgResponse) response).getMessages());

        new MsgCallback(service).onResponse(response);

        assertTrue(receiverBroadcasts().isEmpty());
        assertEquals(1, service.msgErrorCount);
    }
}
