/*
 * Fills the UserSession held by a LoginResponse from the trimmed text of XML login reply elements,
 * matched by the inherited curTag.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LoginResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.UserSession;

import org.kxml2.io.KXmlParser;

public class LoginParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new LoginResponse();
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		UserSession session = ((LoginResponse) response).getSession();
		String strText = parser.getText().trim();
		if ("sessionId".equals(curTag)) {
			session.setId(strText);
		} else if ("availableAmount".equals(curTag)) {
			// Float.valueOf and the parse calls below throw NumberFormatException on non-numeric
			// text; nothing here catches it.
			session.setAvailableMoney(Float.valueOf(strText));
		} else if ("personalInfo".equals(curTag)) {
			// Only the exact text "1" means true; any other value, including "true" or an empty
			// string, sets false.
			if (strText.equals("1")) {
				session.setHavingInfo(true);
			} else {
				session.setHavingInfo(false);
			}
		} else if ("isActivate".equals(curTag)) {
			if (strText.equals("1")) {
				session.setEpayActive(true);
			} else {
				session.setEpayActive(false);
			}
		} else if ("redEnv".equals(curTag)) {
			session.setRedEnv(Float.parseFloat(strText));
		} else if ("credit".equals(curTag)) {
			session.setCredits(Integer.parseInt(strText));
		} else if ("masterAccount".equals(curTag)) {
			session.setAccount(strText);
		}
	}
}
