/*
 * Carries an address string in a public field, null until assigned.
 */
package com.netease.caipiao.responses;

public class GeoCodeResponse extends LotteryResponse{

    public String address;
    
    public GeoCodeResponse() {
        super(RESPONSE_GEOCODE);    
    }

}
