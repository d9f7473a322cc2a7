package com.netease.caipiao.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.stub.server.Weibo;
import com.netease.caipiao.AppStart;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXWebPageMessageData;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sharing the app from More and an order from its detail: the share panel lists the channels, and
 * picking one hands the request that the code builds to that channel's SDK (stand-ins that record
 * what they are given); Weibo goes through the app's own OAuth code to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear(); // the pay service of this test's app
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
        return pick(shadowOf(more).getNextStartedActivity(), mode);
    }

    /** Opens the share panel that intent names and picks the channel of the mode. */
    static ShareCommonActivity pick(Intent intent, int mode) {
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

    /**
     * Runs the Weibo authorisation screen that intent opens as the user would: the page the web
     * view opens (the stand-in's) links to the redirect with a code, which comes back to the screen;
     * returns the edit screen it opens once the code is traded for a token.
     */
    static WeiboContentEditActivity authorizeWeibo(Intent intent) throws Exception {
        ActivityController<WeiboAuthorizeActivity> auth = Robolectric.buildActivity(WeiboAuthorizeActivity.class, intent).setup();
        WebView page = (WebView) auth.get().findViewById(R.id.weibo_webview_content);
        URLConnection get = new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
        auth.newIntent(shadowOf(auth.get()).getNextStartedActivity()); // the oauth:// redirect
        return editScreen(auth.get());
    }

    /** Waits for the authorisation screen's answer and opens the edit screen it starts. */
    static WeiboContentEditActivity editScreen(Activity auth) throws Exception {
        Intent edit = null;
        for (int i = 0; i < 500 && edit == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            edit = shadowOf(auth).getNextStartedActivity();
        }
        assertEquals(WeiboContentEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(WeiboContentEditActivity.class, edit).setup().get();
    }

    /** The first list in a view tree that shows rows (the order list's page). */
    static ListView rows(View view) {
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Sends the status as shown and waits for the screen to close; returns the text, which the stand-in took. */
    static String submit(WeiboContentEditActivity editor) throws Exception {
        int posted = Weibo.statuses().size();
        String text = ((TextView) editor.findViewById(R.id.weibo_content)).getText().toString();
        editor.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(editor.getString(R.string.weibo_submit_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(posted + 1, Weibo.statuses().size());
        assertEquals(text, Weibo.statuses().get(posted));
        return text;
    }

    @Test
    public void theAppIsSharedAsAWebPageToWeChatYixinAndQQ() throws Exception {
        String title = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.share_to_friends_title);
        ShareCommonActivity panel = shareAppTo(2); // WeChat friend
        assertTrue(panel.isFinishing());
        SendMessageToWX.Req wx = last("com.tencent.mm.sdk.openapi.LocalWXAPI", "SENT");
        assertEquals(0, wx.scene); // a chat, not the timeline
        assertEquals(title, wx.message.title);
        assertEquals("http://cp.163.com/d?shareMode=2", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
        assertTrue(wx.message.thumbData.length > 0); // the app's icon

        shareAppTo(5); // Yixin friend
        SendMessageToYX.Req yx = last("im.yixin.sdk.api.YXAPIFactory", "SENT");
        assertEquals(0, yx.scene);
        assertEquals(title, yx.message.title);
        assertEquals("http://cp.163.com/d?shareMode=5", ((YXWebPageMessageData) yx.message.messageData).webPageUrl);

        shareAppTo(8); // QQ friend
        Bundle qq = last("com.tencent.tauth.Tencent", "SHARED");
        assertEquals(title, qq.getString("title"));
        assertEquals("http://cp.163.com/d?shareMode=8", qq.getString("targetUrl"));
    }

    /** Weibo through the app's OAuth 2 code against the stand-in (setting weibo.baseUrl): code, token, status. */
    @Test
    public void weiboShareGoesThroughAuthorizationToThePostedStatus() throws Exception {
        WeiboContentEditActivity editor = authorizeWeibo(shadowOf(shareAppTo(3)).getNextStartedActivity()); // Sina Weibo
        String text = submit(editor);
        assertTrue(text, text.startsWith(editor.getString(R.string.weibo_content_tag)));
    }

    /** An order shared to Weibo from its detail's share button: the status goes up with the screenshot. */
    @Test
    public void anOrderIsSharedToWeiboWithItsScreenshot() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        BetSupport.ssq(main, 1, 1, "01 02 03 04 05 06:07");
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        ListView list = rows(mine.getSupportFragmentManager().findFragmentById(R.id.frag_container).getView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        AppStart.idle();
        detail.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(pick(shadowOf(detail).getNextStartedActivity(), 3)).getNextStartedActivity();
        assertTrue(next.getStringExtra("pic_uri"), new File(next.getStringExtra("pic_uri")).exists());
        int uploads = Weibo.pictures().size();
        submit(authorizeWeibo(next));
        assertEquals(uploads + 1, Weibo.pictures().size());
    }

    /** NetEase Weibo from the share page (the app link's): the account's password for a token (xAuth), then an OAuth 1 signed post. */
    @Test
    public void neteaseWeiboSignsInWithThePasswordAndPostsTheStatus() throws Exception {
        LotteryServer.addAccount("reader@mail.example", "secret1");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.share_to_weibo_netease).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        WeiboXAuthorizeActivity auth = Robolectric.buildActivity(WeiboXAuthorizeActivity.class, next).setup().get();
        ((TextView) auth.findViewById(R.id.xauth_username)).setText("reader@mail.example");
        ((TextView) auth.findViewById(R.id.xauth_psw)).setText("secret1");
        auth.findViewById(R.id.xauth_auth).performClick();
        submit(editScreen(auth));
    }
}
