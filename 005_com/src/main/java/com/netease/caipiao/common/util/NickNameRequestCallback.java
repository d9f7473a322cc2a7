/*
 * Handles the server reply to a nickname change sent by NickNameSubmitListener, using that
 * listener's views, activity and dialog. On success it writes the nickname into the shared user
 * session, creating the UserInfo if there is none, saves the session, announces the change through
 * two broadcasts and closes the dialog with a toast. On failure the dialog stays open, and its
 * status line shows the server's description, or a generic failure text when that is empty.
 */
package com.netease.caipiao.common.util;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserInfo;

class NickNameRequestCallback implements RequestCallback {

    final NickNameSubmitListener parent;

    final String nickName;

    NickNameRequestCallback(NickNameSubmitListener parent, String nickName) {
        this.parent = parent;
        this.nickName = nickName;
    }

    @Override
	public void onLotteryRequestCompleted(BaseResponse response) {
        // The progress view is hidden before the branch, so it goes away on both outcomes.
        parent.progressView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // A UserInfo must exist before setNickName is called on it below.
            if (AppState.getInstance().getUserSession().getUserInfo() == null) {
                UserInfo userInfo = new UserInfo();
                AppState.getInstance().getUserSession().setUserInfo(userInfo);
            }
            AppState.getInstance().getUserSession().setHavingInfo(true);
            AppState.getInstance().getUserSession().getUserInfo().setNickName(nickName);

            // 保存到本地
            Lottery lotteryApp = (Lottery) (parent.activity.getApplication());
            lotteryApp.saveSession();

            // 发广播
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.createNicknameOkAction);
            // setPackage limits each broadcast to receivers inside this app's own package.
            intent.setPackage(parent.activity.getPackageName());
            parent.activity.sendBroadcast(intent);

            Intent userInfoIntent = new Intent();
            userInfoIntent.setAction(NotificationHelper.getUserInfoAction);
            userInfoIntent.putExtra("isGetUserInfo", true);
            userInfoIntent.setPackage(parent.activity.getPackageName());
            parent.activity.sendBroadcast(userInfoIntent);
            parent.dialog.dismiss();
            ToastUtils.showToastRes(parent.activity, R.string.nick_name_success);
        } else {
            if (!StringUtils.isEmpty(response.getResultDesc()))
                parent.statusText.setText(response.getResultDesc());
            else
                parent.statusText.setText("提交失败");
        }
    }
}
