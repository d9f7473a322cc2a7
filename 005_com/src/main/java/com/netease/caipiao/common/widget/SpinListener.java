/*
 * When set, HandleClickListener calls jumpToBetting instead of spin.
 */
package com.netease.caipiao.common.widget;

//点击摇杆时回调，设置后代替默认的摇奖动作
public interface SpinListener
{
    void jumpToBetting();
}
