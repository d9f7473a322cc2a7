/*
 * Click handler for the sign dialog's image. It reaches the list activity through the response
 * handler and asks it to request the sign result.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

class SignImageClickListener implements View.OnClickListener {
    final SignResponseHandler handler;

    SignImageClickListener(SignResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        this.handler.activity.requestSignResult();
    }
}
