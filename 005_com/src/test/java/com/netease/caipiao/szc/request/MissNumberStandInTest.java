package com.netease.caipiao.szc.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.response.MissNumberResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The miss-number table (XML) of an 11-of-5 game, counted by the stand-in from its own draws.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MissNumberStandInTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void numbersOfTheNewestDrawMissNoPeriod() throws Exception {
        final MissNumberRequest request = new MissNumberRequest();
        MissNumberResponse response = (MissNumberResponse) StandInCall.run(request, new Runnable() {
            @Override
            public void run() {
                request.fetchMissNumber("gdd11", null);
            }
        });
        String newest = LotteryServer.drawnPeriods("gdd11", 1).get(0);
        assertEquals(newest, response.missData.maxKey);
        int[][] miss = response.missData.dataCache.get("ren5_general");
        assertEquals(11, miss[0].length);
        String draw = " " + LotteryServer.draw("gdd11", newest) + " ";
        for (int n = 1; n <= 11; n++) {
            boolean drawn = draw.contains(String.format(" %02d ", n));
            assertEquals(drawn, miss[0][n - 1] == 0);
        }
        // first-position table: one row a position
        assertEquals(2, response.missData.dataCache.get("qian2_zhixuan").length);
        assertTrue(response.missData.dataCache.containsKey("ren5HotCold_general"));
    }
}
