/*
 * Vibrates the device for 100 ms on each refresh, unless the default shared preferences hold false
 * for "setting_vibrate_choosing".
 */
package com.netease.caipiao.szc.countdown;

import android.app.Service;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

class ChoiceVibrator implements Refreshable {

    final CountdownTextFormatter owner;
    ChoiceVibrator(CountdownTextFormatter aOwner){
        owner = aOwner;
    }

    @Override
    public void onRefresh() {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(owner.context);
        // The preference defaults to true, so vibration stays on until the setting is stored as
        // false.
        final boolean shouldVibrator = pref.getBoolean("setting_vibrate_choosing",true);
        final Vibrator vibrator = (Vibrator)owner.context.getSystemService(Service.VIBRATOR_SERVICE);
        // The null check covers a context that returns no vibrator service.
        if(vibrator != null && shouldVibrator){
            vibrator.vibrate(100);
        }
    }
}
