/*
 * Dialog button handler that stores playground_mode as 0, then finishes the betting activity with
 * RESULT_OK and a currency_change flag in the result intent.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

class ModeResetListener implements DialogInterface.OnClickListener{
    final PlayGroundBettingActivity activity;
    ModeResetListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the new mode is saved before the result is set and the
        // activity finishes.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("playground_mode", 0).commit();
        Intent data = new Intent();
        data.putExtra("currency_change", true);
        activity.setResult(BaseActivity.RESULT_OK, data);
        activity.finish();
    }
}
