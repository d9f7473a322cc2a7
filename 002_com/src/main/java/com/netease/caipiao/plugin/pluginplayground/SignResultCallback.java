package com.netease.caipiao.plugin.pluginplayground;

import com.netease.caipiao.plugin.pluginplayground.types.json.Sign;

import plugin.playground.BaseResponse;
import plugin.playground.LotteryRequestListener;
import plugin.playground.SignResponse;
import plugin.playground.ToastUtil;

/**
 * Handles the reply to a sign-in request for PlayGroundListActivity: the activity's alertDialog is
 * dismissed first, then the sign code picks the reaction. Codes 1 and -2 unbind the coin count
 * TextView from the handler and toast the server message; -1 and -3 only toast; -4 builds and
 * shows the sign pair dialog. Any other code, a null response or a null sign does nothing beyond
 * the dismissal.
 */
class SignResultCallback implements LotteryRequestListener{
    final PlayGroundListActivity activity;
    SignResultCallback(PlayGroundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if(activity.alertDialog != null) {
            activity.alertDialog.dismiss();
        }
        if (response != null) {
            // The cast requires a SignResponse; any other response type throws ClassCastException
            // here.
            SignResponse signResponse = (SignResponse) response;
            Sign sign = signResponse.getSign();
            if ( sign != null) {
                switch (sign.getCode()) {
                    case 1:
                        activity.playGroundManager.getHandler().unbindTextView(activity.coinNumView);
                        // falls through to show the message
                    case -1:
                        ToastUtil.show(activity, sign.getMsg());
                        break;
                    case -2:
                        activity.playGroundManager.getHandler().unbindTextView(activity.coinNumView);
                        ToastUtil.show(activity, sign.getMsg());
                        break;
                    case -4:
                        // show() relies on createSignPairDialog having assigned
                        // activity.signPairDialog.
                        activity.createSignPairDialog();
                        activity.signPairDialog.show();
                        break;
                    case -3:
                        // Falls into default, which only breaks, so -3 just toasts.
                        ToastUtil.show(activity, sign.getMsg());
                    default:
                        break;
                }
            }
        }
    }
}
