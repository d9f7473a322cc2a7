/*
 * Asks the mail server for the account's domain how many unread messages there are, and reads the
 * reply with StreamResultParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.StreamResultParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 检查邮箱是否有未读邮件
 */
public class MailUnreadCountRequest extends BaseLotteryRequest {

    public void loadUnreadMailCount(String account) {

        // Takes the text after the first '@' and drops a leading "vip.", so "vip.example.org"
        // becomes "example.org". With no '@', indexOf gives -1 and the whole account is used as
        // the domain.
        String domain = account.substring(account.indexOf("@") + 1);
        if (domain.startsWith("vip.")) {
            domain = domain.substring(4);
        }

        currentUrl = "http://msg.mail." + domain;
        action = "/msg?df=smart_android_caipiao";
        params.put("funcid", "getusrnewmsgcnt");
        params.put("username", account);

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new StreamResultParser();
    }
}
