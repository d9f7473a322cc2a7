/*
 * A generic pull-parser loop for subclasses that build one value of type T from part of an XML
 * stream. parse starts at the parser's current event and passes each event to the hooks with
 * elementName set. It runs until END_DOCUMENT or until a hook clears parsing, then returns the
 * value field the hooks filled.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlBeanParser<T> {
	protected String elementName;
	protected T value;
	protected boolean parsing = true;

	protected void onText(org.kxml2.io.KXmlParser xpp) {
	}

	protected void onStartTag(org.kxml2.io.KXmlParser xpp) {
	}

	protected void onEndTag(org.kxml2.io.KXmlParser xpp) {
	}

	public final T parse(org.kxml2.io.KXmlParser xpp) {
		try {
			parsing = true;
			int eventType = xpp.getEventType();
			boolean afterEndTag = false;
			while (parsing) {
                switch (eventType) {
				case XmlPullParser.TEXT:
					// Text after a closing tag would reach that tag's onText branch; it is skipped.
					if (!afterEndTag)
						onText(xpp);
					break;
				case XmlPullParser.END_DOCUMENT:
					parsing = false;
					break;
				case XmlPullParser.START_TAG:
                    elementName = xpp.getName();
					afterEndTag = false;
					onStartTag(xpp);
					break;
				case XmlPullParser.END_TAG:
                    elementName = xpp.getName();
					afterEndTag = true;
					onEndTag(xpp);
					break;
				}
                // When a hook stops parsing, next is not called, so the caller's parser stays on
                // the event that ended this pass.
                if(parsing)
                    eventType = xpp.next();
			}
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable("LotteryTypeParser",
					"failed to parser XML: " + e.getMessage(), e);
			// Any exception is logged and gives null rather than a partial value.
			return null;
		}
		return value;
	}

}
