package plugin.caculateprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The plug-in's award query goes to the lottery server stand-in (the plug-in's API base URL
 * setting) and its XML answer is read by LotteryXmlParser into the draws the stand-in made.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardServerStandInTest {

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void awardQueryReturnsTheDrawsUpToThePeriodAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkTestSupport.restart(app);
        AppContextHolder.getInstance().init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BaseRequest.KEY_BASE_URL, "http://127.0.0.1:" + LotteryServer.start(0)).commit();
        List<String> drawn = LotteryServer.drawnPeriods("ssq", 3);
        final ApiResult[] answer = new ApiResult[1];
        AwardQueryRequest request = new AwardQueryRequest("ssq", drawn.get(1));
        request.setListener(new ResultListener() {
            @Override
            public void onResult(ApiResult result) {
                answer[0] = result;
            }
        });
        request.queryAwardByCondition();
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no answer", answer[0]);
        assertTrue(answer[0].isSuccess());
        Game game = ((AwardListResult) answer[0]).getItems().get(0);
        assertEquals("ssq", game.getGameCode());
        assertEquals(20, game.getPeriods().size());
        Period first = game.getPeriods().get(0);
        assertEquals(drawn.get(1), first.getPeriodName());
        assertEquals(LotteryServer.draw("ssq", drawn.get(1)), first.getAwardNo());
        assertEquals(drawn.get(2), game.getPeriods().get(1).getPeriodName());
    }

    @Test
    public void awardAnswerKeepsItsTotalBonus() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><lottery totalBonus=\"125000000\"><result>100</result>"
                + "<resultDesc>ok</resultDesc><game en=\"ssq\" nextAwardTime=\"\"><period><periodName>2015001</periodName>"
                + "<awardNo>01,02,03,04,05,06:07</awardNo><awardTime>2015-01-01 21:30:00</awardTime></period></game></lottery>";
        AwardListResult result = (AwardListResult) new LotteryXmlParser().parse(xml.getBytes("UTF-8"));
        assertEquals("125000000", result.getTotalBonus());
        assertEquals("ssq", result.getItems().get(0).getGameCode());
    }
}
