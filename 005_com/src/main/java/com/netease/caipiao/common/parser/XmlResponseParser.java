/*
 * Base for the XML reply parsers. parse reads the whole stream and runs a kXML pull parser over it
 * as UTF-8. readDocument turns each event into an onStartTag, onText or onEndTag call with
 * elementName set. createResponse supplies the response before any hook runs, and subclass hooks
 * fill it, calling super.onText so result and resultDesc are picked up.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.LogFileWriter;
import com.netease.caipiao.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public abstract class XmlResponseParser {

	public static final String logTag = XmlResponseParser.class.getName();

	/**
	 * Set by parse before any hook runs, so hooks can cast it and write into it.
	 */
	public BaseResponse response;

    public String elementName;

	public abstract BaseResponse createResponse();

	public BaseResponse parse(InputStream inputStream) {
		response = createResponse();
		try {
			byte[] dataStream = StringUtils.readBytes(inputStream);

			if (AppState.getInstance().getAppConfig().isDebugMode() && dataStream != null) {
				AppLogger.logDebug(logTag, "from server : " + new String(dataStream, 0, dataStream.length, "utf-8"));

				LogFileWriter
						.getInstance()
						.writeLog(
								"data from server " + new String(dataStream, 0, dataStream.length, "utf-8") + "\n");
			}
			if (dataStream != null) {
				InputStream in = new ByteArrayInputStream(dataStream);
				Reader reader = new InputStreamReader(in, "utf-8");
				org.kxml2.io.KXmlParser xpp = new org.kxml2.io.KXmlParser();
				xpp.setInput(reader);

				response = readDocument(xpp);
				in.close();
			} else {
				// A null read gives STATUS_DATA_NULL without parsing.
				response.setResult(BaseResponse.STATUS_DATA_NULL);
			}
			return response;
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable(logTag, "failed to parser XML: " + e.getMessage(), e);
			LogFileWriter.getInstance().writeLog("failed to parser XML: " + e.getMessage() + "\n");
			// Failures outside event handling, such as in reading or setup, give null; failures
			// inside hooks are absorbed by readDocument.
			return null;
		}
	}

	private BaseResponse readDocument(org.kxml2.io.KXmlParser xpp) {

		try {
			boolean afterEndTag = false;
			while (true) {
                // next is called before any dispatch, so START_DOCUMENT never reaches a hook.
                int eventType = xpp.next();
                switch (eventType) {
				case XmlPullParser.START_TAG:
                    // elementName is also set on end tags. Text that follows a closing tag is
                    // therefore not passed to onText, or it would reach that tag's branch.
                    elementName = xpp.getName();
					afterEndTag = false;
					onStartTag(xpp);
					break;
				case XmlPullParser.TEXT:
					if (!afterEndTag)
						onText(xpp);
					break;
				case XmlPullParser.END_TAG:
                    elementName = xpp.getName();
					afterEndTag = true;
					onEndTag(xpp);
					break;
				case XmlPullParser.END_DOCUMENT:
					return response;
				}
			}
		} catch (Exception e) {
			// An exception from a hook or a malformed event ends the loop; the response keeps
			// whatever the hooks had already set.
			AppLogger.logDebugWithThrowable(logTag, "failed to parser XML: " + e.getMessage(), e);
		}
		return response;
	}

	protected void onStartTag(org.kxml2.io.KXmlParser xpp) {
	}

	protected void onText(org.kxml2.io.KXmlParser xpp) {
		if ("result".equals(elementName)) {
			String text = xpp.getText().trim();
			if (!TextUtils.isEmpty(text)) {
				// Empty or whitespace-only result text is skipped; non-numeric text throws into
				// readDocument's catch.
				response.setResult(Integer.parseInt(text));
			}
		} else if ("resultDesc".equals(elementName)) {
			response.setResultDesc(xpp.getText());
		}
	}

	protected void onEndTag(org.kxml2.io.KXmlParser xpp) {
	}
}
