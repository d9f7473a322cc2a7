/*
 * Reads a version-check reply into a LotteryVersionResponse. version and minorVer text become
 * Version objects through ParseDetailVersion, inver becomes an int, and url and desc are stored as
 * strings. Unlike the other parsers here, OnString does not call super.OnString, so base-class
 * text handling is skipped for this response.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.LotteryVersionResponse;
import com.netease.caipiao.common.types.LotteryVersion;
import com.netease.caipiao.common.types.Version;

import org.kxml2.io.KXmlParser;

public class CheckVersionParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new LotteryVersionResponse();
    }
    
    @Override
    protected void OnString(KXmlParser parser) {
        String iCurTag = curTag;
        if("version".equals(iCurTag)){
            LotteryVersion iV = ((LotteryVersionResponse)response).iVersion;
            iV.setVer(ParseDetailVersion(parser.getText()));
        }else if("minorVer".equals(iCurTag)){
            LotteryVersion iV = ((LotteryVersionResponse)response).iVersion;
            iV.setMinorVer(ParseDetailVersion(parser.getText()));
        }else if("inver".equals(iCurTag)){
            LotteryVersion iV = ((LotteryVersionResponse)response).iVersion;
            // Integer.parseInt rejects surrounding whitespace or non-digits with a
            // NumberFormatException, and the text is not trimmed first.
            iV.setInVer(Integer.parseInt(parser.getText()));
        }else if("url".equals(iCurTag)){
        	((LotteryVersionResponse)response).iURL = parser.getText();
        }else if("desc".equals(iCurTag)){
        	((LotteryVersionResponse)response).desc = parser.getText();
        }
    }
    
    /**
     * Splits on dots, so "1.2.3" gives major 1, minor 2 and build 3, while "1.2" sets only major
     * and minor. Text with no dot has no parts[1] and throws ArrayIndexOutOfBoundsException.
     */
    Version ParseDetailVersion(String aVersion){
        Version temp = new Version();
        // The dot is escaped because split takes a regular expression, in which a bare "." matches
        // any character.
        String[] parts = aVersion.split("\\.");
        temp.setMajor(Integer.parseInt(parts[0].trim()));
        temp.setMinor(Integer.parseInt(parts[1].trim()));
        if(parts.length>2){
            temp.setBuild(Integer.parseInt(parts[2].trim()));
        }
        //1.2.3
        //1.2
        return temp;
    }
    
}
