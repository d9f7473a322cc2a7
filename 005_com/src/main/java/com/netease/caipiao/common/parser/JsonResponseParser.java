/*
 * Adapts the XML base to JSON. parse reads the whole stream as UTF-8 and passes the text to
 * parseBody, which may fill the createResponse object already in the response field or return its
 * own. A STATUS_JSON_ERROR result then leads to a scan of the raw text for result and resultDesc
 * tags.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

public abstract class JsonResponseParser extends XmlResponseParser {

	@Override
	public abstract BaseResponse createResponse();

	public abstract BaseResponse parseBody(String body);

	@Override
	public BaseResponse parse(InputStream inputStream) {
		response = createResponse();
		String content = "";
		byte[] dataStream = StringUtils.readBytes(inputStream);
		if (dataStream != null) {
			try {
				content = new String(dataStream, 0, dataStream.length, "utf-8");
				if (AppState.getInstance().getAppConfig().isDebugMode()) {
					AppLogger.logInfo(logTag, content);
				}
				response = parseBody(content);
			} catch (Exception e) {
				response.setResult(BaseResponse.STATUS_SERVER_ERROR);
				return response;
			} catch (OutOfMemoryError e) {
				response.setResult(BaseResponse.STATUS_SERVER_ERROR);
				return response;
			}
		}

		// JSON 解析失败时，尝试从 XML 形式的内容中取出 result 和 resultDesc
		if (response.getResult() == BaseResponse.STATUS_JSON_ERROR) {
			// Content '<result>7</result><resultDesc>busy</resultDesc>' gives result 7 and
			// description 'busy'. A pair that lacks either tag leaves its field as it was, and
			// text without 'result' becomes STATUS_SERVER_ERROR.
			if (content.contains("result")) {
				int descStart = content.indexOf("<resultDesc>");
				int descEnd = content.indexOf("</resultDesc>");
				int resultStart = content.indexOf("<result>");
				int resultEnd = content.indexOf("</result>");

				if (resultStart != -1 && resultEnd != -1) {
					String result = content.substring(resultStart + "<result>".length(), resultEnd);
					response.setResult(StringUtils.parseIntOrZero(result));
				}

				if (descEnd != -1 && descStart != -1) {
					String resultDesc = content.substring(descStart + "<resultDesc>".length(),
							descEnd);
					response.setResultDesc(resultDesc);
				}

				return response;

			} else {
				response.setResult(BaseResponse.STATUS_SERVER_ERROR);
				return response;
			}
		}

		return response;
	}
}
