/*
 * Reads a plain-text reply of the form code|text instead of XML, replacing parse entirely. The
 * first segment becomes the result. The second becomes the value if that result counts as
 * successful, or the description otherwise.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ValueResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

public class PipeResponseParser extends XmlResponseParser {

	private static final String logTag2 = PipeResponseParser.class.getName();

	@Override
	public BaseResponse createResponse() {
		return new ValueResponse();
	}

	@Override
	public BaseResponse parse(InputStream inputStream) {
		ValueResponse response=(ValueResponse) createResponse();

		byte[] dataStream = StringUtils.readBytes(inputStream);
		// Absent or empty data returns the fresh ValueResponse untouched.
		if (dataStream != null && dataStream.length > 0) {
			try {
				String content = new String(dataStream, 0, dataStream.length, "utf-8");
				AppLogger.logInfo(logTag2, content);

				// Text made only of pipes, such as '||', splits into zero segments and gives null.
				// A non-numeric code also gives null, and segments after the second are ignored.
				String[] segments = content.split("\\|");
				if (segments.length > 0) {
					response.setResult(Integer.parseInt(segments[0]));
					if (segments.length > 1) {
						if (response.isSuccessful()) {
							response.setValue(segments[1]);
						} else {
							response.setResultDesc(segments[1]);
						}
					}
				} else {
					response = null;
				}
			} catch (Exception e) {
				AppLogger.logDebugWithThrowable(logTag2, e.getMessage(), e);
				response = null;
			}
		}

		return response;
	}
}
