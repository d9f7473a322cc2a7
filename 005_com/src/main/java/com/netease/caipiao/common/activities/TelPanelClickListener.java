package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;

/**
 * Opens the dialer with the service number that the about screen shows in tv_tel.
 */
class TelPanelClickListener implements View.OnClickListener {
    final AboutActivity activity;

    TelPanelClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView tel = (TextView) activity.findViewById(R.id.tv_tel);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel.getText().toString().replaceAll("[^0-9+]", "")));
        activity.startActivity(intent);
    }
}
