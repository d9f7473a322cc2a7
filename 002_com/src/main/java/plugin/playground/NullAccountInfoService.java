/*
 * An AccountInfoService whose getAccountInfo returns null, so callers see no account.
 */
package plugin.playground;

import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

class NullAccountInfoService implements AccountInfoService {

	@Override
	public AccountInfo getAccountInfo() {
		return null;
	}

}
