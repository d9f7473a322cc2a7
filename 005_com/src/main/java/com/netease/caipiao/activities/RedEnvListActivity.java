/*
 * Fetches the user's red envelope list once on creation and shows it in the list adapter. An empty
 * successful list shows a no-envelope alert, and any result description from the server is shown
 * too.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.Window;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.RedEnvListAdapter;
import com.netease.caipiao.requests.LotteryRequestObserver;
import com.netease.caipiao.requests.RedEnvRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.RedEnvResponse;
import com.netease.caipiao.util.AlertMessage;
import com.netease.caipiao.util.Tools;

public class RedEnvListActivity extends BaseListActivity implements LotteryRequestObserver {

    private RedEnvListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        adapter = new RedEnvListAdapter(this);
        getListView().setAdapter(adapter);
        // Transparent cache hint and zero divider height leave the rows to draw their own look.
        getListView().setCacheColorHint(0);
        getListView().setDividerHeight(0);

        onActivate();
    }

    private void onActivate() {
        RedEnvRequest request = new RedEnvRequest();
        request.setObserver(this);
        request.getRedEnvList();
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        setProgressBarIndeterminateVisibility(false);
        // Failed responses leave the list empty.
        if (response.isSuccessful()) {
            RedEnvResponse redEnvResponse = (RedEnvResponse) response;
            adapter.setGroup(redEnvResponse.getRedEnvList());
            if (adapter.getGroup().size() == 0) {
                AlertMessage.show(this, getString(R.string.no_red_env));
            }
        }

        // Checked whether or not the request succeeded, so an empty successful list with a
        // description shows two alerts.
        if (!Tools.isEmpty(response.getResultDesc())) {
            AlertMessage.show(this, response.getResultDesc());
        }
    }

}
