/*
 * Answers questions about the current user from the shared UserSession in AppState: balances, coin
 * and coupon counts, nickname, profile completeness and white-list flags. Most methods read the
 * session and its DuobaoInfo directly, and a few write values back into them. requestUserInfo
 * starts a server refresh whose result UserInfoRefreshCallback copies into the session's UserInfo.
 */
package com.netease.caipiao.publicserviceimpl;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.types.DuobaoInfo;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.publicservice.SessionInfoService;

import java.math.BigDecimal;

public class SessionInfoServiceImpl implements SessionInfoService {
	// Checks one bit of the white-list mask; an empty or negative mask allows everything.
	private static boolean checkDuobaoWhiteBit(int bit) {
		boolean ret = true;
		String duobaoWhiteList = AppState.getInstance().getUserSession().getDuobaoInfo().getDbWhiteList();
		if (!TextUtils.isEmpty(duobaoWhiteList)) {
			int wl = StringUtils.parseInt(duobaoWhiteList, 0);
			if (wl >= 0 && bit >= 0) {
				// Shifts the mask right by the bit number and tests the lowest bit. For example, a
				// list of "5" (binary 101) allows bit 0 and denies bit 1. A mask that parses to 0
				// denies every bit.
				ret = ((wl >> bit) & 1) == 1;
			}
		}
		return ret;
	}

	@Override
	public boolean isWapApn() {
		return AppState.getInstance().getSettingsCache().isWapApn();
	}

	@Override
	public boolean isEpayActive() {
		return AppState.getInstance().getUserSession().isEpayActive();
	}

	@Override
	public boolean isDuobaoWXWhite() {
		// Bit 1 of the mask is the WeChat flag.
		return checkDuobaoWhiteBit(1);
	}

	@Override
	public boolean isDuobaoAlipayWhite() {
		// Bit 0 of the mask is the Alipay flag.
		return checkDuobaoWhiteBit(0);
	}

	@Override
	public int getDuobaoCoinCount() {
		return AppState.getInstance().getUserSession().getDuobaoInfo()
				.getDbCoinCount();
	}

	@Override
	public int getDuobaoCouponCount() {
		return AppState.getInstance().getUserSession().getDuobaoInfo()
				.getDbUsableCouponCount();
	}

	@Override
	public int getUnActivateCouponCount() {
		return AppState.getInstance().getUserSession().getDuobaoInfo()
				.getDbUnActivateCouponCount();
	}

	@Override
	public String getDuobaoImageUrl() {
		// When the session has no DuobaoInfo, an empty string is returned instead of a URL.
		if (AppState.getInstance().getUserSession().getDuobaoInfo() != null) {
			return AppState.getInstance().getUserSession().getDuobaoInfo()
					.getDbPhotoUrl();
		} else {
			return "";
		}
	}

	@Override
	public BigDecimal getNeteaseAmount() {
		return AppState.getInstance().getUserSession().getAvailableMoney();
	}

	@Override
	public BigDecimal getRedEnv() {
		return AppState.getInstance().getUserSession().getRedEnv();
	}

	@Override
	public void setRedEnv(BigDecimal redEnv) {
		AppState.getInstance().getUserSession().setRedEnv(redEnv);
	}

	@Override
	public boolean isUserInfoComplete() {
		// A missing UserInfo counts as complete. Otherwise the info must report complete and its
		// getIsWybIdentify value must equal 1.
		return AppState.getInstance().getUserSession().getUserInfo() == null
				|| (AppState.getInstance().getUserSession().getUserInfo()
						.isUserInfoComplete() && AppState.getInstance()
						.getUserSession().getUserInfo().getIsWybIdentify() == 1);
	}

	@Override
	public String getLotteryNickName() {
		String userNick;
		UserInfo userInfo = AppState.getInstance().getUserSession()
				.getUserInfo();
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
			userNick = userInfo.getNickName();
		} else {
			UserSession userSession = AppState.getInstance().getUserSession();
			if (!TextUtils.isEmpty(userSession.getAlias())) {
				userNick = userSession.getAlias();
			} else if (userSession.getAccount().contains("@")) {
				userNick = userSession.getAccount().split("@")[0];
			} else {
				userNick = userSession.getAccount();
			}
		}
		return userNick;
	}

	@Override
	public void requestUserInfo() {
		UserInfoRequest request = new UserInfoRequest();
		// The refresh runs quietly: login-expired handling and error toasts are turned off. The
		// result is handled by UserInfoRefreshCallback.
		request.setLoginExpiredEnabled(false);
		request.setShowErrorToast(false);
		request.setListener(new UserInfoRefreshCallback(this));
		request.loadUserInfo();
	}

	@Override
	public boolean canShowCouponHint() {
		UserSession userSession = AppState.getInstance().getUserSession();
		// With no session, the hint is never shown.
		if (userSession != null) {
			return userSession.isCanExchangeDuobaoCoins();
		}
		return false;
	}

	@Override
	public boolean isHasRechargeAwardQualification() {
		DuobaoInfo duobaoInfo = AppState.getInstance().getUserSession()
				.getDuobaoInfo();
		// False when DuobaoInfo is missing. Only a value of exactly 1 counts as qualified.
		return duobaoInfo != null && duobaoInfo.getHasRechargeAwardQualification() == 1;
	}

	@Override
	public void setDuobaoCoinCount(int coinCount) {
		AppState.getInstance().getUserSession().getDuobaoInfo()
				.setDbCoinCount(coinCount);
	}
}
