/*
 * Taps on the slot-machine handle start a spin, unless a SpinListener is set, in which case the
 * tap goes to the betting page instead.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class HandleClickListener
    implements android.view.View.OnClickListener
{

    final TigerMachineView owner;

    HandleClickListener(TigerMachineView tigermachineview)
    {
        owner = tigermachineview;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.listener == null)
            owner.spin();
        else
            owner.listener.jumpToBetting();
    }
}
