package com.netease.caipiao.jjc.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The football bet list (JSON) from the stand-in: only matches still on sale, each with the odds
 * of every option the bet screens show.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchArrayStandInTest {

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    @Test
    public void footballListHoldsOpenMatchesWithFairOdds() throws Exception {
        final MatchArrayRequest request = new MatchArrayRequest();
        MatchDataResponse response = (MatchDataResponse) StandInCall.run(request, new Runnable() {
            @Override
            public void run() {
                request.requestJczqMatches();
            }
        });
        assertFalse(response.matchInfos.isEmpty());
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        for (MatchInfo m : response.matchInfos) {
            assertTrue(m.getDeadlineTime().compareTo(now) > 0);
            assertEquals(3, m.getSpSPF().size());
            assertEquals(31, m.getSpScore().size());
            assertEquals(8, m.getSpZjq().size());
            assertEquals(9, m.getSpBCSPF().size());
            // odds are 0.9 over the chance: the three results' chances add up to one
            double sum = 0;
            for (String sp : m.getSpSPF()) sum += 0.9 / Double.parseDouble(sp);
            assertEquals(1.0, sum, 0.02);
        }
    }
}
