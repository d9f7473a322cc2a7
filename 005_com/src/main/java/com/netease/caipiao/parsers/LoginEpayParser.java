/*
 * Reads a plain-text, pipe-separated login reply rather than XML and builds a LoginEpayResponse
 * from it. The first field is the numeric result; the second, if present, becomes the session id
 * on success or the error description otherwise.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.responses.LoginEpayResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

public class LoginEpayParser extends LotteryResponseParser {
	private static final String TAG = LoginEpayParser.class.getName();

	@Override
	public LotteryResponse createResponse() {
		return new LoginEpayResponse();
	}

	@Override
	public LotteryResponse parse(InputStream in) {
		LoginEpayResponse myResponse = (LoginEpayResponse) createResponse();
		byte[] data = StringUtils.readBytes(in);
		// With no bytes, the fresh response is returned with nothing set.
		if (data != null && data.length > 0) {
			try {
				String strData = new String(data, 0, data.length, "utf-8");

				String[] array = strData.split("\\|");
				// split drops trailing empty strings, so an input of just "|" yields no fields.
				if (array.length <= 0) {

					return null;
				}
				// A non-numeric first field throws here and is caught below, giving null; for
				// "0|abc" the result is 0 and "abc" goes to one of the two fields.
				myResponse.setResult(Integer.valueOf(array[0]));

				if (array.length > 1) {
					if (myResponse.isSuccessful()) {
						myResponse.setEpaySessionId(array[1]);
					} else {
						myResponse.setResultDesc(array[1]);
					}
				}
			} catch (Exception e) {
				AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
				return null;
			}
		}
		try {
			return myResponse;

		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
			return null;
		}
	}
}
