/*
 * Copies the name, identity number, nickname and mobile elements into the UserInfo held by a
 * UserInfoResponse. Text is stored untrimmed.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.UserInfoResponse;
import com.netease.caipiao.types.UserInfo;

import org.kxml2.io.KXmlParser;

public class UserInfoParser extends LotteryResponseParser {

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        String text = parser.getText();

        // Fetched on every text event, so getUserInfo must return a non-null object from the start
        // of the parse.
        UserInfo userInfo = ((UserInfoResponse) response).getUserInfo();

        if (KTagName.equals(curTag)) {
            userInfo.setName(text);
        } else if (KTagIdentityNo.equals(curTag)) {
            userInfo.setId(text);
        } else if (KTagNickName.equals(curTag)) {
            userInfo.setNickName(text);
        } else if (KTagMobile.equals(curTag)) {
            userInfo.setMobile(text);
        }
    }

    @Override
    public LotteryResponse createResponse() {
        return new UserInfoResponse();
    }

}
