/*
 * Builds the lottery-account requests. registerLottery and updateUserInfo read the account and
 * session id from the app session, put the user's details into values with nulls sent as empty
 * strings, and call send(). registerURS instead switches url to httpsLotteryUrl and sends the user
 * name and password it is given. The user field that registerLottery sets is read later by
 * appendGetUrl to add an ssn parameter, and createParser supplies a RegisterParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.RegisterParser;
import com.netease.caipiao.util.Tools;

public class RegisterRequest extends LotteryRequest {

    /**
     * Holds the account captured by registerLottery; it stays null until then.
     */
    private String user = null;

    public void registerLottery(String name, String nickName, String idCardNo, String mobileNo, String promoter) {
        user = AppContext.getInstance().getSession().getAccount();
        // With no account, nothing is put or sent, and the field stays null.
        if (user != null) {
            path = "user_reg.html";
            // The account is lower-cased both here and in appendGetUrl, so the two values always
            // match.
            values.put("userName", user.toLowerCase());
            values.put("sessionId", AppContext.getInstance().getSession().getId());
            // Null details become empty strings, so each of the four detail keys is always put.
            name = (name == null ? "" : name);
            values.put("name", name);
            nickName = (nickName == null ? "" : nickName);
            values.put("nickName", nickName);
            idCardNo = (idCardNo == null ? "" : idCardNo);
            values.put("identityNo", idCardNo);
            mobileNo = (mobileNo == null ? "" : mobileNo);
            values.put("mobile", mobileNo);

            // promoter is optional: the key is left out entirely when Tools.isEmpty reports it
            // empty.
            if (!Tools.isEmpty(promoter)) {
                values.put("promoter", promoter);
            }

            send();
        }
    }
    
    @Override
    public String appendGetUrl(String server) {
        // Only registerLottery fills the field, because updateUserInfo uses a local of the same
        // name. After updateUserInfo alone, the server string comes back unchanged. Example:
        // account "Abc" gives server + "&ssn=abc".
        if (!Tools.isEmpty(user)) {
            return server + "&ssn=" + user.toLowerCase();
        }
        return server;
    }

    public void updateUserInfo(String name, String nickName, String idCardNo, String mobileNo) {
        String user = AppContext.getInstance().getSession().getAccount();
        if (user != null) {
            path = "user_modify.html";
            values.put("userName", user.toLowerCase());
            values.put("sessionId", AppContext.getInstance().getSession().getId());
            name = (name == null ? "" : name);
            values.put("name", name);
            nickName = (nickName == null ? "" : nickName);
            values.put("nickName", nickName);
            idCardNo = (idCardNo == null ? "" : idCardNo);
            values.put("identityNo", idCardNo);
            mobileNo = (mobileNo == null ? "" : mobileNo);
            values.put("mobile", mobileNo);

            send();
        }
    }
    /**
     * Sends nothing unless both arguments are non-null, and unlike the other two methods it does
     * not read the session.
     */
    public void registerURS(String user, String password) {
        if (user != null && password != null) {
            url = httpsLotteryUrl;
            path = "user_regUrs.html";
            values.put("userName", user);
            values.put("password", password);
            send();
        }
    }
    @Override
    protected LotteryResponseParser createParser() {
        return new RegisterParser();
    }

}
