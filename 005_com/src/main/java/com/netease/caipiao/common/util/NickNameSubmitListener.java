/*
 * Submit-button handler for the nickname dialog. It checks the length of the typed name, then
 * shows the progress view and a submitting status, and sends a request that fills in only the
 * nickname argument. The reply goes to a NickNameRequestCallback, which reads the fields held
 * here.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserPartModifyRequest;

final class NickNameSubmitListener implements View.OnClickListener {

    final EditText nickNameInput;

    final TextView statusText;

    final Activity activity;

    final View progressView;

    final Dialog dialog;

    /**
     * The fields are package-visible because NickNameRequestCallback reads them back when the
     * reply arrives.
     */
    NickNameSubmitListener(EditText nickNameInput, TextView statusText, Activity activity, View progressView,
            Dialog dialog) {
        this.nickNameInput = nickNameInput;
        this.statusText = statusText;
        this.activity = activity;
        this.progressView = progressView;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View view) {
        // The bounds are inclusive: names of 2 to 15 characters pass. A 1- or 16-character name
        // only puts the warning in the status line and a toast, and nothing is sent.
        if (nickNameInput.getText().length() < 2 || nickNameInput.getText().length() > 15) {
            statusText.setText("昵称长度不符合要求,换一个吧:");
            ToastUtils.showToast(activity, "昵称长度不符合要求,换一个吧:");
        } else {
            progressView.setVisibility(View.VISIBLE);
            statusText.setText("正在提交...");
            // The name is copied to a String here, so edits made to the input later don't change
            // what the callback stores.
            String nickName = nickNameInput.getText().toString();
            RequestCallback callback = new NickNameRequestCallback(this, nickName);
            // 发起请求
            UserPartModifyRequest reuest = new UserPartModifyRequest();
            reuest.setListener(callback);
            reuest.modifyUserPart(null, nickName, null, null, true);
            reuest.setShowErrorToast(false);
        }
    }


}
