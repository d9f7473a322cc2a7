package com.netease.caipiao.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.NewsContentJS;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.plugin.webcontainer.standin.WebContainer;
import com.netease.urs.account.AccountManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.util.Scanner;

/**
 * Web pages open in the app's WebView screen with the session appended, and their scripts reach the
 * app's JS plug-ins; the news list comes from the server stand-in and an article's body is fetched
 * and handed to the page's script.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebAndNewsTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void aPortalPageOpensInTheWebViewWithTheSessionAppended() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("reader@mail.example", "secret1");
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(AppState.getInstance().getUiBus().openUri("http://m.portal.example/act/a.html?x=1", null));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Uri wrapped = Uri.parse(intent.getStringExtra("url"));
        assertEquals("/m/redirectWapUrl.html", wrapped.getPath());
        Uri page = Uri.parse(wrapped.getQueryParameter("redirectUrl"));
        assertEquals("/act/a.html", page.getPath());
        assertEquals("1", page.getQueryParameter("x"));
        assertEquals(AppState.getInstance().getUserSession().getId(), page.getQueryParameter("sessionId"));
        assertEquals("reader@mail.example", page.getQueryParameter("userName"));
        assertEquals(AccountManager.getInstance().getToken(), page.getQueryParameter("token"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        AppStart.idle();
        assertEquals(intent.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAnotherHostOpensWithoutTheSession() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("reader@mail.example", "secret1");
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(AppState.getInstance().getUiBus().openUri("http://news.example/jingcai?x=1", null));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/jingcai?x=1", intent.getStringExtra("url"));
    }

    @Test
    public void newsListFromTheServerAndAnArticleFetchedForThePage() throws Exception {
        Activity tools = Robolectric.buildActivity(LotteryToolsActivity.class).setup().get();
        AppStart.idle();
        tools.findViewById(R.id.caipiao_news).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        AppStart.idle(); // it opens on its first tab, with that tab's list
        assertTrue(news.tabButtons[0].isChecked());
        assertTrue(news.adapters[0].getCount() > 1);
        // the tools screen's summary shows the newest report, and so does the list's first row
        assertEquals(news.adapters[0].getItem(0).getTitle(),
                ((TextView) ((ViewGroup) tools.findViewById(R.id.summary_news)).getChildAt(1)).getText().toString());
        ListView list = news.listViews[0];
        list.performItemClick(list.getChildAt(0), 1, 1);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());

        NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
        AppStart.idle();
        assertEquals("2/" + news.adapters[0].getCount(), ((TextView) content.findViewById(R.id.index_info)).getText().toString());
        NewsContentJS page = (NewsContentJS) shadowOf(content.webView).getJavascriptInterface("news");
        assertEquals(news.adapters[0].getItem(1).getTitle(), page.getTitle());
        assertTrue(page.getBody(), page.getBody().startsWith(page.getTitle() + "。本期销售"));
        assertEquals("file:///android_asset/news_template/newspage.html", shadowOf(content.webView).getLastLoadedUrl());
        // the page shows what the bridge holds
        String template = asset("news_template/newspage.html");
        for (String getter : new String[] {"news.getTitle()", "news.getTime()", "news.getBody()"}) {
            assertTrue(getter, template.contains(getter));
        }
    }

    /** A link tapped in an article opens in its web view; a video link plays in the player instead. */
    @Test
    public void anArticlesLinkOpensInItsPageAndAVideoLinkInThePlayer() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppStart.idle();
        ListView list = news.listViews[0];
        list.performItemClick(list.getChildAt(0), 1, 1);
        NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        AppStart.idle();
        WebViewClient client = shadowOf(content.webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(content.webView, "http://news.example/report/2.html"));
        assertNull(shadowOf(content).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(content.webView, "http://news.example/video/1.mp4"));
        Intent play = shadowOf(content).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://news.example/video/1.mp4", play.getStringExtra("video_url"));
    }

    /** An article's video shows as its thumbnail, a link to the video (which plays in the player). */
    @Test
    public void anArticlesVideoThumbnailLinksToTheVideo() {
        String body = com.netease.caipiao.publicservice.News.formatBody("<p>赛后</p><video src=\"http://news.example/video/1.mp4\""
                + " thumbnail=\"http://news.example/video/1.jpg\" /><p><a href=\"http://news.example/2.html\">下一篇</a></p>");
        assertTrue(body, body.matches("(?i).*<a href=\"http://news.example/video/1.mp4\"><img src=\"http://news.example/video/1.jpg\" width=90%/></a>.*"));
        assertFalse(body, body.contains("2.html"));
    }

    /** The second tab, opened after the first was paged on, starts at its first page: what a refresh of it shows. */
    @Test
    public void aTabOpenedAfterPagingTheOtherStartsAtItsFirstPage() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppStart.idle();
        ListView list = news.listViews[0];
        list.setSelection(list.getCount() - 1); // down to the loading row, which asks for the next page
        AppStart.idle();
        news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppStart.idle();
        assertTrue(news.adapters[0].getCount() + "", news.adapters[0].getCount() > news.pageSize); // more than its first page

        news.tabButtons[1].performClick();
        AppStart.idle();
        assertTrue(news.adapters[1].getCount() > 0);
        String top = news.adapters[1].getItem(0).getTitle();
        news.onRefresh(null);
        AppStart.idle();
        assertEquals(news.adapters[1].getItem(0).getTitle(), top);
    }

    @Test
    public void expertRecommendOpensOnItsFirstTabWithThatTabsFirstPage() throws Exception {
        ExpertRecommendActivity expert = Robolectric.buildActivity(ExpertRecommendActivity.class).setup().get();
        AppStart.idle();
        assertTrue(expert.tabButtons[0].isChecked());
        // its list starts with page 1: the newest report first
        String first = expert.adapters[0].getItem(0).getTitle();
        assertTrue(first, first.contains("第" + LotteryServer.drawnPeriods("ssq", 1).get(0) + "期"));
    }

    @Test
    public void aPageScriptSharesThroughTheBridgeThatTheAppRegisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // its plug-in load registers the JS plug-ins
        AppState.getInstance().getUiBus().openUri("http://m.portal.example/act/a.html", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        AppStart.idle();

        // the page finishes loading and gets the app's JS functions
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, intent.getStringExtra("url"));
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("CPJsApi.share.onshare=function"));

        // its script calls CPJsApi.share.onshare({...})
        WebContainer.Bridge bridge = (WebContainer.Bridge) shadowOf(web.webView).getJavascriptInterface(WebContainer.BRIDGE);
        assertTrue(bridge.call("share", "onshare", "{\"title\":\"开奖了\",\"content\":\"双色球\","
                + "\"jumpurl\":\"http://m.portal.example/x\",\"statewb\":\"微博文字\"}"));

        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), panel.getComponent().getClassName());
        BaseShareModel model = JsonMapper.getInstance().fromJson(panel.getStringExtra("share_model"), BaseShareModel.class);
        assertEquals("开奖了", model.getWxShareModel().getTitle());
        assertEquals("http://m.portal.example/x", model.getWxShareModel().getUrl());
        assertEquals("微博文字", model.getShareStrWeibo());

        // WeChat gets the page
        ShareTest.pick(panel, 2);
        SendMessageToWX.Req wx = ShareTest.last("com.tencent.mm.sdk.openapi.LocalWXAPI", "SENT");
        assertEquals("开奖了", wx.message.title);
        assertEquals("http://m.portal.example/x?shareMode=2", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
    }

    @Test
    public void aHelpTopicOpensItsBundledPage() throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.openCurrentTab(main); // the hall brings the games' summaries
        AppStart.idle();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ; // forget what the start opened
        ((ListView) help.findViewById(R.id.help_list)).performItemClick(null, 0, 0);
        Intent page = app.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("双色球", page.getStringExtra("title"));
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("file:///android_asset/help_new/ssq.html"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        AppStart.idle();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(asset("help_new/ssq.html").contains("<title>双色球</title>"));

        // a topic of the shared help page opens that page at its section
        HelpActivity.openHelp(help, "howtobuy");
        page = app.getNextStartedActivity();
        assertEquals("file:///android_asset/help_new/help.html", page.getStringExtra("url"));
        assertEquals("howtobuy", page.getStringExtra("jump_js"));
        assertTrue(asset("help_new/help.html").contains("id=\"howtobuy\""));
    }

    static String asset(String path) throws Exception {
        return new Scanner(RuntimeEnvironment.getApplication().getAssets().open(path), "UTF-8").useDelimiter("\\A").next();
    }
}
