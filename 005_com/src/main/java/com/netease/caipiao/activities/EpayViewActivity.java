/*
 * Opens a wallet page in the inherited WebView and picks the activation page or the micro-pay page
 * from the intent action ("activate" or "micropay"). onCreate sets the matching title and loads
 * the page with a fixed sid. As a request observer, onLotteryRequestCompleted hides the progress
 * indicator. On success it reloads the same kind of page with the sid from the response; on
 * failure it finishes. With any other action, no title is set and url stays empty.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseWebViewActivity;
import com.netease.caipiao.requests.LotteryRequestObserver;
import com.netease.caipiao.responses.ActivateEpayResponse;
import com.netease.caipiao.responses.LotteryResponse;

public class EpayViewActivity extends BaseWebViewActivity implements LotteryRequestObserver {

    private static final String TAG = EpayViewActivity.class.getName();
    /**
     * Read once in onCreate and reused when a response arrives, so the reloaded page matches the
     * one first shown.
     */
    private String action;

    private static String buildActivateUrl(String sid) {
        return "https://wallet.example/servlet/controller?operation=activateMobileAccount&method=activateView&sid=" + sid;
    }

    private static String buildMicroPayUrl(String sid) {
        return "https://wallet.example/servlet/controller?operation=mobileMicroPay&sid=" + sid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        action = getIntent().getAction();

        // Calling equals on the literal means a null action matches neither branch and does not
        // throw.
        if ("activate".equals(action)) {
            setTitle(R.string.activate_epay);
        } else if ("micropay".equals(action)) {
            setTitle(R.string.open_micro_pay);
        }

        String url = "";
        if ("activate".equals(action)) {
            url = buildActivateUrl("100");
        } else if ("micropay".equals(action)) {
            url = buildMicroPayUrl("100");
        }

        webView.loadUrl(url);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse resp) {
        // Runs before the success check, so the progress indicator is cleared on both paths.
        hideProgress();
        if (resp.isSuccessful()) {
            // Assumes every response delivered to this listener is an ActivateEpayResponse.
            String ret = ((ActivateEpayResponse)resp).getSid();

            String url = "";

            if ("activate".equals(action)) {
                url = buildActivateUrl(ret);
            } else if ("micropay".equals(action)) {
                url = buildMicroPayUrl(ret);
            }

            webView.loadUrl(url);
        } else {
            finish();
        }
    }

}
