package plugin.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/**
 * The plug-in's own requests go through the HTTP proxy setting to the lottery server stand-in and
 * are read by the plug-in's parsers: the period list (XML) and the playground draws (JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundServerStandInTest {

    @Before
    public void setUp() throws IOException {
        FrameworkTestSupport.restart(RuntimeEnvironment.getApplication());
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static BaseResponse await(final BaseResponse[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static LotteryRequestListener into(final BaseResponse[] answer) {
        return new LotteryRequestListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse event) {
                answer[0] = event;
            }
        };
    }

    @Test
    public void periodListCarriesTheOpenPeriodOfTheClock() throws InterruptedException {
        BaseResponse[] answer = new BaseResponse[1];
        PeriodListLoader loader = new PeriodListLoader();
        loader.setListener(into(answer));
        loader.requestPeriods("gdd11", "1");

        LotteryInfoRecord record = (LotteryInfoRecord) await(answer);
        assertTrue(record.isSuccess());
        LotteryGame game = record.getInfo().getGameInfoByGameEn("gdd11");
        assertNotNull(game);
        assertEquals(LotteryServer.currentPeriod("gdd11"), game.getCurPeriod().getPeroidName());
        int secs = game.getCurPeriod().getSecsRemaining();
        assertTrue(secs + "", secs > 0 && secs <= 24 * 3600);
    }

    @Test
    public void playGroundInfoCarriesTheDrawsOfPastPeriods() throws InterruptedException {
        BaseResponse[] answer = new BaseResponse[1];
        PlaygroundInfoRequest request = new PlaygroundInfoRequest();
        request.setListener(into(answer));
        request.requestPlaygroundInfo("jxd11", 1);

        PlayGroundInfoResponse response = (PlayGroundInfoResponse) await(answer);
        assertTrue(response.isSuccess());
        PlayGroundInfo info = response.getPlayGrounds().get(0);
        assertEquals("jxd11", info.getGameEn());
        List<String> drawn = LotteryServer.drawnPeriods("jxd11", 1);
        assertEquals(drawn.get(0), info.getAwards()[0].getPeriod());
        assertEquals(LotteryServer.draw("jxd11", drawn.get(0)).split(" ")[0], info.getAwards()[0].getAward());
    }
}
