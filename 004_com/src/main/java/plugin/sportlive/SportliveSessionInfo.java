/*
 * Implements SessionInfoService with fixed answers: every flag, count and amount is a constant,
 * the setters and requestUserInfo do nothing, and no answer depends on the user.
 */
package plugin.sportlive;

import com.netease.caipiao.publicservice.SessionInfoService;

import java.math.BigDecimal;

public class SportliveSessionInfo implements SessionInfoService{
	
	public boolean isDuobaoAlipayWhite(){
		return true;
	}

	public boolean isDuobaoWXWhite(){
		return true;
	}

	public boolean isEpayActive(){
		return true;
	}
	
	public BigDecimal getNeteaseAmount(){
		// Built from a double, but 20.50 is exact in binary, so the value is exactly 20.5.
		return new BigDecimal(20.50);
	}
	
	public String getDuobaoImageUrl(){
		return "";
	}
	public int getDuobaoCouponCount(){
		return 2;
	}
	
	public int getDuobaoCoinCount(){
		return 8;
	}
	
	public void requestUserInfo(){
		
	}
	
	public boolean isWapApn(){
		return true;
	}
	public BigDecimal getRedEnv() {
		return BigDecimal.ZERO;
	}
	public void setRedEnv(BigDecimal amount) {
	}
	public int getUnActivateCouponCount() {
		return 0;
	}
	public void setDuobaoCoinCount(int duobaoCoinCount) {
	}
	public String getLotteryNickName() {
		return null;
	}
	public boolean isUserInfoComplete() {
		return false;
	}
	public boolean canShowCouponHint() {
		return false;
	}
	public boolean isHasRechargeAwardQualification() {
		return false;
	}
}
