/*
 * Sends a reading log entry: loadReadingLog builds the whole query string itself from the device
 * id, OS release, screen size, device name and the op value, and turns off the common parameters
 * before execute(). EmptyResponseParser handles the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.parser.XmlResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReadingLogRequest extends AsyncRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new EmptyResponseParser();
    }

    public void loadReadingLog(String op) {
        NetworkConfig configCache = AppState.getInstance().getSettingsCache();
        String buildDeviceName = "";
        try {
            // Manufacturer and model are joined by a space and URL-encoded as UTF-8; if encoding
            // throws, the device name stays an empty string.
            buildDeviceName = URLEncoder.encode(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL,
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        currentUrl = "http://reading.example";
        // Screen size is written as width, then '*', then height, and op is appended last without
        // encoding.
        action = "log.html?act=rdlottoinapp_20131029_01&udid=" + configCache.getDeviceId() + "&os=android&ver="
                + android.os.Build.VERSION.RELEASE + "&resolution=" + configCache.getScreenWidth() + "*"
                + configCache.getScreenHeight() + "&deviceName=" + buildDeviceName + "&op=" + op;
        addCommonParams = false;
        execute();
    }
}
