/*
 * Reverse-geocodes a latitude and longitude through the maps geocoding JSON service and parses the
 * result with GeoCodeParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.GeoCodeParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class GeoCodeRequest extends LotteryRequest {
    
    public void geoCode(double lat, double lng) {
        this.url = "http://maps.googleapis.com";
        this.path = "maps/api/geocode/json?";
        // The query is built into the path. For example, 30.5 and 120.1 give "latlng=30.5,120.1",
        // followed by the sensor and Chinese-language options.
        this.path += "latlng=" + lat + "," + lng;
        this.path += "&sensor=true&language=zh-CN";
        
        // Turned off because this request goes to a third-party host.
        this.appendVersionHeader = false;
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new GeoCodeParser();
    }
}
