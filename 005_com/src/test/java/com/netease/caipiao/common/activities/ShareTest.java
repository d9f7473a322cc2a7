package com.netease.caipiao.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.StandInCall;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.i;

import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Sharing the app from More: the share panel lists the channels, and picking one hands the
 * request that the code builds to that channel's SDK (stand-ins that record what they are given).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    /** What an SDK stand-in recorded (its list of requests taken, by its field name). */
    @SuppressWarnings("unchecked")
    static <T> T last(String sdkClass, String field) throws Exception {
        Field f = Class.forName(sdkClass).getDeclaredField(field);
        f.setAccessible(true);
        List<T> taken = (List<T>) f.get(null);
        return taken.isEmpty() ? null : taken.get(taken.size() - 1);
    }

    /** Opens the share panel from More and picks the channel named at index mode of R.array.share_name. */
    static ShareCommonActivity shareAppTo(int mode) {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), intent.getComponent().getClassName());
        ShareCommonActivity panel = Robolectric.buildActivity(ShareCommonActivity.class, intent).setup().get();
        GridView grid = (GridView) panel.findViewById(R.id.grid_share_panel);
        ListAdapter items = grid.getAdapter();
        for (int p = 0; p < items.getCount(); p++) {
            if (Integer.valueOf(mode).equals(((Map<?, ?>) items.getItem(p)).get("share_mode"))) {
                grid.performItemClick(null, p, p);
                return panel;
            }
        }
        throw new AssertionError("no share item " + mode);
    }

    @Test
    public void theAppIsSharedAsAWebPageToWeChatYixinAndQQ() throws Exception {
        String title = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.share_to_friends_title);
        ShareCommonActivity panel = shareAppTo(2); // WeChat friend
        assertTrue(panel.isFinishing());
        i wx = last("com.tencent.mm.sdk.openapi.LocalWXAPI", "SENT");
        assertEquals(0, wx.d); // a chat, not the timeline
        assertEquals(title, wx.c.title);
        assertEquals("http://cp.163.com/d?shareMode=2", ((WXWebpageObject) wx.c.mediaObject).webpageUrl);
        assertTrue(wx.c.thumbData.length > 0); // the app's icon

        shareAppTo(5); // Yixin friend
        f yx = last("im.yixin.sdk.api.h", "SENT");
        assertEquals(0, yx.c);
        assertEquals(title, yx.b.title);
        assertEquals("http://cp.163.com/d?shareMode=5", ((YXWebPageMessageData) yx.b.messageData).webPageUrl);

        shareAppTo(8); // QQ friend
        Bundle qq = last("com.tencent.tauth.Tencent", "SHARED");
        assertEquals(title, qq.getString("title"));
        assertEquals("http://cp.163.com/d?shareMode=8", qq.getString("targetUrl"));
    }

    @Test
    public void weiboWithoutCredentialsLeadsToItsAuthorizationWithTheText() throws Exception {
        ShareCommonActivity panel = shareAppTo(3); // Sina Weibo
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(WeiboAuthorizeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("weibo_type", -1));
        assertEquals(6, next.getIntExtra("share_type", -1));
        assertTrue(next.getStringExtra("share_content").startsWith(panel.getString(R.string.weibo_content_client)));
    }
}
