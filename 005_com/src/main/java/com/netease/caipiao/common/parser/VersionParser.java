/*
 * Reads a version check from XML into a VersionResponse. Text events fill the version object's
 * version, minor version and integer inner version, plus a download link and a description. Dotted
 * version text becomes a Version through parseVersion. Number format errors from either path are
 * not caught here and propagate out of onText.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.VersionResponse;
import com.netease.caipiao.common.types.Version;

import org.kxml2.io.KXmlParser;

public class VersionParser extends XmlResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new VersionResponse();
    }

    @Override
    protected void onText(KXmlParser parser) {
        // The local copy shadows the field, and super.onText handles the common elements.
        super.onText(parser);
        String elementName = this.elementName;
        // The inver value is parsed from the raw text without trimming, so surrounding whitespace
        // makes Integer.parseInt throw, unlike the fields in parseVersion.
        if ("version".equals(elementName)) {
            ((VersionResponse)response).lotteryVersion.setVer(parseVersion(parser.getText()));
        } else if ("minorVer".equals(elementName)) {
            ((VersionResponse)response).lotteryVersion.setMinorVer(parseVersion(parser.getText()));
        } else if ("inver".equals(elementName)) {
            ((VersionResponse)response).lotteryVersion.setInVer(Integer.parseInt(parser.getText()));
        } else if ("url".equals(elementName)) {
            ((VersionResponse)response).downloadUrl = parser.getText();
        }else if ("desc".equals(elementName)) {
            ((VersionResponse)response).description = parser.getText();
        }
    }
    
    /**
     * Splits on literal dots and needs at least two fields; e.g. " 3.12.1" gives major 3, minor 12
     * and build 1. "3" throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
     * NumberFormatException. The build is left unset when there are only two fields.
     */
    Version parseVersion(String verString) {
        Version version = new Version();
        String[] fields = verString.split("\\.");
        version.setMajor(Integer.parseInt(fields[0].trim()));
        version.setMinor(Integer.parseInt(fields[1].trim()));
        if (fields.length > 2) {
        	version.setBuild(Integer.parseInt(fields[2].trim()));
        }
        return version;
    }
}
