/*
 * Callback run when a wheel spin and its result display finish.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

public interface OnWheelStopListener
{
    public void onStop();
}
