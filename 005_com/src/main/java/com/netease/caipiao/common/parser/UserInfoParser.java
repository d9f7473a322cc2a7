/*
 * Copies the text of known XML elements into the UserInfo held by a UserInfoResponse from
 * createResponse. The identityNo element is stored through setId.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.types.UserInfo;

import org.kxml2.io.KXmlParser;

public class UserInfoParser extends XmlResponseParser {
    @Override
    protected void onText(KXmlParser parser) {
        super.onText(parser);
        String text = parser.getText();
        // getUserInfo is called on every text event, and it must return an object or the setters
        // below throw.
        UserInfo userInfo = ((UserInfoResponse)response).getUserInfo();
        if ("name".equals(elementName)) {
            userInfo.setName(text);
        } else if ("identityNo".equals(elementName)) {
            userInfo.setId(text);
        } else if ("nickName".equals(elementName)) {
            userInfo.setNickName(text);
        } else if ("mobile".equals(elementName)) {
            userInfo.setMobile(text);
        } else if ("isWybIdentify".equals(elementName)) {
            // Integer.parseInt throws NumberFormatException here, and the text is not trimmed, so
            // a value such as " 1" fails.
            userInfo.setIsWybIdentify(Integer.parseInt(text));
        }
    }

    @Override
    public BaseResponse createResponse() {
        return new UserInfoResponse();
    }

}
