package com.netease.caipiao.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.caipiao.common.responses.AwardInfoJsonResponse;
import com.netease.caipiao.common.responses.NewsListResponse;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Host requests go from their request class through the HTTP proxy setting to the lottery server
 * stand-in, and the host's parsers read the answers into what the stand-in computed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerStandInRequestTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void awardHomeJsonCarriesEachGamesLatestDraw() throws Exception {
        final AwardHomeRequest request = new AwardHomeRequest();
        AwardInfoJsonResponse response = (AwardInfoJsonResponse) StandInCall.run(request, new Runnable() {
            @Override
            public void run() {
                request.loadAwardHome();
            }
        });
        String ssqPeriod = LotteryServer.drawnPeriods("ssq", 1).get(0);
        AwardInfo ssq = null;
        for (AwardInfo info : response.getAwardInfoJson().toAwardInfoList()) {
            if ("ssq".equals(info.getGameEn())) ssq = info;
        }
        assertNotNull(ssq);
        assertEquals(ssqPeriod, ssq.getPeriods().get(0).getPeroidName());
        assertEquals(LotteryServer.draw("ssq", ssqPeriod), ssq.getPeriods().get(0).getAwardNo());
        assertTrue(Long.parseLong(response.getAwardInfoJson().getTotalBonus()) > 0);
    }

    @Test
    public void newsListXmlReportsTheNewestDrawsOfTheGameAskedFor() throws Exception {
        final NewsListRequest request = new NewsListRequest();
        NewsListResponse response = (NewsListResponse) StandInCall.run(request, new Runnable() {
            @Override
            public void run() {
                request.loadNewsList(1, 3, "dlt");
            }
        });
        List<String> drawn = LotteryServer.drawnPeriods("dlt", 3);
        assertEquals(3, response.getNewsList().size());
        for (int i = 0; i < 3; i++) {
            assertEquals("dlt_" + drawn.get(i), response.getNewsList().get(i).getUrl());
            assertTrue(response.getNewsList().get(i).getTitle().contains(drawn.get(i)));
        }
    }
}
