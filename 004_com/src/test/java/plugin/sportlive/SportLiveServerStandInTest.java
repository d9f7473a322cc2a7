package plugin.sportlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.plugin.sportlive.PluginTestHost;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.QueryAttentionMatcheIdsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * The plug-in's requests go through the HTTP proxy setting to the lottery server stand-in: a
 * favourite match sent with the update (JSON) comes back in the favourites query (JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class SportLiveServerStandInTest {

    @Before
    public void setUp() throws Exception {
        PluginTestHost.start();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static LotteryResponse send(LotteryRequest request, Runnable call) throws InterruptedException {
        final LotteryResponse[] answer = new LotteryResponse[1];
        request.setListener(new RequestListener() {
            @Override
            public void onLotteryRequestCompleted(LotteryResponse response) {
                answer[0] = response;
            }
        });
        call.run();
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    @Test
    public void favouriteMatchSentIsTheOneQueried() throws Exception {
        final UserAttentionMatchesUpdate update = new UserAttentionMatchesUpdate();
        final String change = URLEncoder.encode("[{\"matchid\":\"24010203\",\"status\":\"1\"}]", "utf-8");
        LotteryResponse updated = send(update, new Runnable() {
            public void run() {
                update.updateUserAttentionMatches(change);
            }
        });
        assertTrue(updated.isSuccessful());

        final UserAttentionMatchesQuery query = new UserAttentionMatchesQuery();
        QueryAttentionMatcheIdsResponse favourites = (QueryAttentionMatcheIdsResponse) send(query, new Runnable() {
            public void run() {
                query.queryUserAttentionMatches(null);
            }
        });
        assertTrue(favourites.isSuccessful());
        assertEquals(Arrays.asList("24010203"), favourites.getMatchId());
    }
}
