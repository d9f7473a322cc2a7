package plugin.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

/**
 * One test a job: the game list's play-ground info (through the network), the betting wheel's
 * virtual bet answer and the order list and delete answers (through their parsers).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundJobsTest {

    private HttpServer server;
    private String lastRequest;

    @Before
    public void setUp() throws IOException {
        FrameworkTestSupport.restart(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                lastRequest = exchange.getRequestURI() + " " + (body.hasNext() ? body.next() : "");
                String gameEn = lastRequest.contains("gameEn=gdd11") ? "gdd11" : "d11";
                byte[] answer = ("{\"result\":100,\"data\":[{\"gameEn\":\"" + gameEn + "\","
                        + "\"awards\":[{\"period\":\"16010101\",\"award\":\"07\"}],"
                        + "\"awardUsers\":[{\"userName\":\"lucky\",\"awardBonus\":\"26\"}]}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void gameListReceivesPlayGroundInfoFromServer() throws InterruptedException {
        final BaseResponse[] answer = new BaseResponse[1];
        PlaygroundFactory.create().getHandler().placeSingleBet("gdd11", new LotteryRequestListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse event) {
                answer[0] = event;
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no answer", answer[0]);
        assertTrue(lastRequest, lastRequest.startsWith("http://api.service.example/playGroundInfo.html"));
        assertTrue(lastRequest, lastRequest.contains("gameEn=gdd11"));
        assertTrue(answer[0].isSuccess());
        PlayGroundInfo info = ((PlayGroundInfoResponse) answer[0]).getPlayGrounds().get(0);
        assertEquals("gdd11", info.getGameEn());
        assertEquals("07", info.getAwards()[0].getAward());
        assertEquals("lucky", info.getAwardUsers()[0].getUserName());
    }

    @Test
    public void virtualBetAnswerCarriesOrderAndBetFlag() throws Exception {
        String xml = "<lottery><result>100</result><resultDesc>投注成功</resultDesc>"
                + "<ifbet>1</ifbet><orderId>A123</orderId></lottery>";
        VirtualBetResponse response = (VirtualBetResponse) new VirtualBetXmlParser()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

        assertEquals(127, response.getRequestCode());
        assertTrue(response.isSuccess());
        assertEquals("投注成功", response.getMessage());
        assertEquals(1, response.getVirtualBetInfo().getIfbet());
        assertEquals("A123", response.getVirtualBetInfo().getOrderId());
    }

    @Test
    public void orderListAndDeleteAnswers() throws Exception {
        String xml = "<lottery><result>100</result><orders totalItems=\"12\" pageNo=\"1\" totalPage=\"2\">"
                + "<ordinaryOrder><orderId>1001</orderId><gameEn>d11</gameEn><period>16010101</period>"
                + "<amount>4</amount></ordinaryOrder>"
                + "<ordinaryOrder><orderId>1002</orderId><gameEn>d11</gameEn><period>16010102</period>"
                + "<amount>6</amount></ordinaryOrder></orders></lottery>";
        OrderListResponse orders = (OrderListResponse) new OrderListParser()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertTrue(orders.isSuccess());
        assertEquals(1, orders.getPageNum());
        assertEquals(2, orders.getPageSize());
        assertEquals(2, orders.getOrders().size());
        OrderSummary second = orders.getOrders().get(1);
        assertEquals("1002", second.getOrderId());
        assertEquals("16010102", second.getPeriod());

        BaseResponse deleted = new DeleteOrderParser().parse(new ByteArrayInputStream(
                "{\"result\":-1,\"resultDesc\":\"登录已失效\"}".getBytes("UTF-8")));
        assertEquals(84, deleted.getRequestCode());
        assertTrue(!deleted.isSuccess() && deleted.isLoginExpired());
    }
}
