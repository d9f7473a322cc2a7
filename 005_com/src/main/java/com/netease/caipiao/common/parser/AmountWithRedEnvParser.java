/*
 * Reads an account-summary XML reply and fills the DuobaoResponse that createResponse builds. Each
 * text event is routed by elementName, the current element name kept by XmlResponseParser. Money
 * amounts become BigDecimal and counts become integers. Several flags are written to the AppState
 * singleton instead of the response, so parsing changes app-wide state too. Fields with the db
 * prefix, plus hasRechargeAwardQualification, are stored only when the response already holds a
 * DuobaoInfo.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.DuobaoResponse;
import com.netease.caipiao.common.util.StringUtils;

import org.kxml2.io.KXmlParser;

import java.math.BigDecimal;

public class AmountWithRedEnvParser extends XmlResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new DuobaoResponse();
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String text = element.getText();
		// The cast holds only while this.response is the object that createResponse returned.
		DuobaoResponse response = (DuobaoResponse) this.response;
		if ("availableAmount".equals(elementName)) {
			// BigDecimal keeps the scale it is given, so "12.50" is stored with two decimals;
			// empty or non-numeric text throws NumberFormatException.
			response.setBalance(new BigDecimal(text));
		} else if ("hbAmount".equals(elementName)) {
			response.setRedEnvAmount(new BigDecimal(text));
		} else if ("isActivate".equals(elementName)) {
			// Only the exact text "1" activates; "0", "" or " 1" with spaces all give false.
			if (text.equals("1")) {
				response.setEpayActive(true);
			} else {
				response.setEpayActive(false);
			}
		} else if ("credit".equals(elementName)) {
			// parseInt and valueOf both throw NumberFormatException on text that is not a plain
			// integer, for example "3.0".
			response.setCredits(Integer.parseInt(text));
		} else if ("couponNum".equals(elementName)) {
			response.setCouponNum(Integer.valueOf(text));
		} else if ("ifShowRustBuyLog".equals(elementName)) {
			// These three elements go to the AppState singleton rather than the response, so their
			// values outlive this response.
			AppState.getInstance().setCouponRushShown("1".equals(text));
		} else if ("hasNewActivity".equals(elementName)) {
			AppState.getInstance().setHasNewActivity("1".equals(text));
		} else if ("beginEndTime".equals(elementName)) {
			AppState.getInstance().setActivityBeginEndTime(text);
		} else if ("status".equals(elementName)) {
			// epayServerDown is true only for the exact text -91.
			response.setEpayServerDown("-91".equals(text));
		} else if ("waitingCouponNum".equals(elementName)) {
			// Here 0 is the fallback passed to parseIntOrDefault, unlike the -1 used for the two
			// db counts below.
			response.setWaitingCouponNum(StringUtils.parseIntOrDefault(text, 0));
		} else if ("goldCoin".equals(elementName)) {
			// Only goldCoin is trimmed, and it is kept as a string rather than parsed.
			String value = text.trim();
			response.setCoinNum(value);
		} else if ("canExchangeDuobaoCoins".equals(elementName)) {
			response.setCanExchangeDuobaoCoins(StringUtils.parseIntOrDefault(text, 0));

		} else if ("delayAmount".equals(elementName)) {
			response.setDelayAmount(new BigDecimal(text));
		} else if ("dbNickname".equals(elementName)) {
			// Without a DuobaoInfo on the response, this element's text is dropped silently.
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbNickname(text);
			}
		} else if ("dbPhotoUrl".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbPhotoUrl(text);
			}
		} else if ("dbUserId".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbUserId(text);
			}
		} else if ("dbCoinCount".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				// A fallback of -1 lets the coin count stay apart from a real zero.
				response.getDuobaoInfo().setDbCoinCount(StringUtils.parseIntOrDefault(text, -1));
			}
		} else if ("dbUsableCouponCount".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbUsableCouponCount(StringUtils.parseIntOrDefault(text, -1));
			}
		} else if ("dbUnActivateCouponCount".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbUnActivateCouponCount(StringUtils.parseIntOrDefault(text, 0));
			}
		} else if ("dbWhiteList".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setDbWhiteList(text);
			}
		} else if ("hasRechargeAwardQualification".equals(elementName)) {
			if (response.getDuobaoInfo() != null) {
				response.getDuobaoInfo().setHasRechargeAwardQualification(StringUtils.parseIntOrDefault(text, 0));
			}
		}
	}

}
