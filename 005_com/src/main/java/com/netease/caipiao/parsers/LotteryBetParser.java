/*
 * Collects bet-submission results into a LotteryBetResponse. The ppc element's coordinate
 * attribute is stored at its start tag, and the trimmed text of the ppc, otp, isMicroPay, epayUrl,
 * epayOrderId and redEnv elements sets the matching fields.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryBetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.common.util.StringUtils;

import org.kxml2.io.KXmlParser;

public class LotteryBetParser extends LotteryResponseParser {
	@Override
	public LotteryResponse createResponse() {
		return new LotteryBetResponse();
	}

	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		// Only the coordinate attribute is read; any others on ppc are skipped.
		if("ppc".equals(curTag)) {
			int cnt = parser.getAttributeCount();
			for(int i=0;i<cnt;i++) {
				String name  = parser.getAttributeName(i);
				if("coordinate".equals(name)) {
					String ppc = parser.getAttributeValue(i);
					((LotteryBetResponse) response).setCoordinate(ppc);
				}
			}
		}
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String strText = parser.getText().trim();
		if("ppc".equals(curTag)) {
			// Only "1" sets the flag; any other text leaves it as it was, so it is never cleared
			// here.
			if("1".equals(strText)) {
				((LotteryBetResponse) response).setNeedPPC(true);
			}
		} else if("otp".equals(curTag)) {
			if("1".equals(strText)){
			((LotteryBetResponse) response).setNeedOTP(true);
			}
		} else if("isMicroPay".equals(curTag)) {
			((LotteryBetResponse) response).setMicropay(Integer.parseInt(strText));
		} else if("epayUrl".equals(curTag)){
			((LotteryBetResponse) response).setEpayUrl(strText);
		} else if ("epayOrderId".equals(curTag)){
			((LotteryBetResponse) response).setEpayOrderId(strText);
		} else if("redEnv".equals(curTag) && !StringUtils.isEmpty(strText)){
			// An empty value or the literal text "null" leaves redEnv unset instead of reaching
			// Float.valueOf.
			if (!strText.equals("null"))
			{
				((LotteryBetResponse) response).setRedEnv(Float.valueOf(strText));
			}
		}
	}
}
