package com.netease.caipiao.common.request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.stub.server.LotteryServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the lottery server stand-in before the app (which reads the proxy setting
 * as it starts), and sends one host request, waiting on the main looper for its answer.
 */
public class StandInCall {

    public static void startServerAndApp() throws Exception {
        LotteryServer.useAsProxy(LotteryServer.start(0));
        RuntimeEnvironment.getApplication();
    }

    public static void stopServer() {
        LotteryServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs send (which calls the request's load method) and returns the successful answer. */
    public static BaseResponse run(BaseLotteryRequest request, Runnable send) throws Exception {
        final BaseResponse[] answer = new BaseResponse[1];
        request.setShowProgress(false);
        request.setShowErrorToast(false);
        request.setListener(new RequestCallback() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                answer[0] = response;
            }
        });
        send.run();
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        assertTrue(answer[0].getResultDesc(), answer[0].isSuccessful());
        return answer[0];
    }
}
