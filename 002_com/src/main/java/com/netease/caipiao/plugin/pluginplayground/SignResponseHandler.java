/*
 * Handles the sign-status HTTP response for the list activity. The raw JSON is parsed into IfSign,
 * and a failure shows a network error toast. A success shows the sign dialog, the repair dialog or
 * a toast with the server's message, depending on the response. The overrides only delegate, so
 * the behaviour lives in handleFailure, handleSuccess and parseSign.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.plugin.pluginplayground.types.json.IfSign;

import org.apache.http.Header;

import plugin.playground.ToastUtil;

class SignResponseHandler extends BaseJsonHttpResponseHandler<IfSign> {

    final PlayGroundListActivity activity;

    SignResponseHandler(PlayGroundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, IfSign response) {
        handleFailure(statusCode, headers, throwable, rawJsonData, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, IfSign response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * parseResponse runs for both success and failure bodies and ignores isFailure, so failure
     * callbacks get the same IfSign parsing.
     */
    @Override
    protected IfSign parseResponse(String rawJsonData, boolean isFailure) {
        return parseSign(rawJsonData, isFailure);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, IfSign response) {
        ToastUtil.show(this.activity, this.activity.getString(R.string.network_error_alert));
    }

    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, IfSign response) {
        if (response.isSuccessful()) {
            // The dialog is built only once and cached on the activity, and later successes reuse
            // it. Clicking its image calls requestSignResult.
            if (this.activity.alertDialog == null) {
                LayoutInflater inflater = LayoutInflater.from(this.activity).cloneInContext(this.activity);
                View contentView = inflater.inflate(R.layout.sign_dialog, null);
                this.activity.alertDialog = new Dialog(this.activity, R.style.AlertDialogStyle);
                ((ImageView) contentView.findViewById(R.id.sign_img)).setOnClickListener(
                        new SignImageClickListener(this));
                this.activity.alertDialog.setContentView(contentView);
            }
            // The dialog shows only when todaySigned is 0; any other value leaves it hidden.
            if (response.getTodaySigned() == 0) {
                this.activity.alertDialog.show();
            }
        } else if (response.isRepair()) {
            // When the response is unsuccessful and flagged for repair, createSignPairDialog
            // prepares the repair dialog before it is shown.
            this.activity.createSignPairDialog();
            this.activity.signPairDialog.show();
        } else {
            ToastUtil.show(this.activity, response.getResultDesc());
        }
    }

    protected IfSign parseSign(String rawJsonData, boolean isFailure) {
        return JsonSerializer.getInstance().deserialize(rawJsonData, IfSign.class);
    }
}
