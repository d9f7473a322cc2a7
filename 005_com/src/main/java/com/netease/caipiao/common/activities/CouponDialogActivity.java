/*
 * Shows one dialog announcing a dispatched coupon amount taken from the "amount" extra, or 0 if
 * absent. OK opens CouponActivity only for a session in state 1, and both OK and cancel finish the
 * activity.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.widget.AlertBuilder;

public class CouponDialogActivity extends EventBaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int amount = getIntent().getIntExtra("amount", 0);
        // The title is the amount between two string resources, e.g. an extra of 20 gives
        // coupon_dispatch1 + "20" + coupon_dispatch2.
        message = getString(R.string.coupon_dispatch1) + amount + getString(R.string.coupon_dispatch2);       
        showDialog(1);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 is built here, matching the showDialog(1) call in onCreate.
        switch (id) {
        case 1:
            return new AlertBuilder(this).setTitle(message).setMessage(R.string.coupon_dispatch3)
            .setNeutralButton(R.string.ok, this).setOnCancelListener(this).create();
        default:
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession userSession = AppState.getInstance().getUserSession();
        if(userSession != null && userSession.getState() == 1){
            startActivity(new Intent(this, CouponActivity.class));
            
        }
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
