/*
 * Wraps one WinningPushSettingData that stays null until setSettingData runs. The field is
 * package-private, so classes in this package can also reach it directly.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.WinningPushSettingData;

public class WinningPushSettingResponse extends BaseResponse {

    WinningPushSettingData settingData;

    public WinningPushSettingResponse() {
        super(154);
    }

    public WinningPushSettingData getSettingData() {
        return settingData;
    }

    public void setSettingData(WinningPushSettingData settingData) {
        this.settingData = settingData;
    }
}
