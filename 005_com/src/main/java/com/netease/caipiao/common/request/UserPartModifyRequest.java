/*
 * Updates parts of the user's profile or registers an account, sharing one SessionIdWithNameParser
 * field. modifyUserPart records the session user so appendParams adds an ssn value to the URL.
 * registerUrs only passes its user name to the parser and does not set that field.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.SessionIdWithNameParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.RsaUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.net.URLEncoder;
import java.util.Locale;

public class UserPartModifyRequest extends BaseLotteryRequest {
    SessionIdWithNameParser partModifyParser = new SessionIdWithNameParser();
    private String userName = null;

    @Override
    protected XmlResponseParser createHandler() {
        return partModifyParser;
    }

    @Override
    public String appendParams(String url) {
        // ssn is added only after modifyUserPart has stored a name on this instance; lowercasing
        // with Locale.US keeps the result the same under any device locale.
        if (!StringUtils.isEmpty(userName)) {
            url += "&ssn=" + userName.toLowerCase(Locale.US);
        }
        return url;
    }

    public void modifyUserPart(String name, String nickName, String identityNo, String mobile, boolean isNickname) {
        String sn = AppState.getInstance().getUserSession().getUser();
        // Without a session user nothing is sent, and userName keeps its previous value.
        if (sn == null) {
            return;
        }
        userName = sn;

        encrypted = true;
        action = "user_partModify.html";
        params.put("userName", sn.toLowerCase(Locale.US));
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        // Empty profile fields are left out, so only the fields given are sent.
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!StringUtils.isEmpty(identityNo)) {
            params.put("identityNo", identityNo);
        }
        if (!StringUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (isNickname){
        	params.put("onlychgNickname", "1");
        }
        execute();
    }
    
    public void registerUrs(String user, String pass){
        if(user == null || pass == null){
            return ;
        }
        action = "user_regUrs.html";
        params.put("userName", user);
        String encode = null;
        try {
            // The password is encrypted with the asset key and then URL-encoded in charset before
            // it is stored in params.
            pass = RsaUtil.encryptWithAssetKey(pass);
            encode = URLEncoder.encode(pass, charset);
        } catch (Exception e) {
            encode = pass;
            e.printStackTrace();
        }
        
        partModifyParser.setUserName(user);
        params.put("password", encode);
        execute();
    }
}
