package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

/**
 * The signed-in user as plug-ins see it, read from the host's session on every call. The id and
 * the session are both the server session id; state 1 is logged in.
 */
public class AccountInfoServiceImpl implements AccountInfoService {

    @Override
    public AccountInfo getAccountInfo() {
        UserSession session = AppState.getInstance().getUserSession();
        AccountInfo info = new AccountInfo();
        if (session != null) {
            info.setId(session.getId());
            info.setSession(session.getId());
            info.setUserName(session.getUser());
            info.setState(session.getState());
        }
        return info;
    }
}
