/*
 * Builds a new AccountInfo on every call, with fixed literal id, user name, token and session and
 * a state of 1.
 */
package plugin.sportlive;

import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

public class AccountInfoServiceImpl implements AccountInfoService {

	@Override
	public AccountInfo getAccountInfo() {
		AccountInfo ai = new AccountInfo();
		ai.setId("xxxxx");//需要根据项目实际传入
		ai.setUserName("xxxxx");
		ai.setToken("xxxxx");
		ai.setSession("xxxxxxx");
		ai.setState(1);//需要根据项目实际情况传入
		return ai;
	}

}
