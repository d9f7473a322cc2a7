/*
 * Parses UTF-8 XML into a value of type T, dispatching pull events to overridable start, end and
 * text hooks. Subclasses store their product in the protected result field. They can stop the loop
 * early by clearing keepParsing. The event-driven parse can also start on a parser that is already
 * part way through a document.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.common.context.AppLogger;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public abstract class LotteryTypeParser<T> implements LotteryParser<T> {

    public static final String TAG = "LotteryTypeParser";

    /**
     * Reset to true at the start of each parse. A hook that sets it false ends the loop after the
     * current event, without advancing the parser.
     */
    protected boolean keepParsing = true;
    protected String curTag = null;
    /**
     * Written by subclass hooks and returned from parse(KXmlParser).
     */
    protected T result = null;

    @Override
    public final T parse(InputStream in) {
        // This local shadows the result field. It only carries the value returned by
        // parse(KXmlParser).
        T result = null;
        try {
            InputStreamReader reader = new InputStreamReader(in, "utf-8");
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            result = parse(parser);
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, "failed to parser XML: " + e.getMessage(), e);
            result = null;
        }
        return result;
    }

    /**
     * Starts from the parser's current event rather than calling next() first, so the event the
     * parser is positioned on is dispatched too. Returns the result field, or null on any
     * exception.
     */
    public final T parse(KXmlParser parser) {
        try {
            keepParsing = true;
            int event = parser.getEventType();
            while (keepParsing) {
                switch (event) {
                case XmlPullParser.START_TAG:
                    curTag = parser.getName();
                    OnStartElement(parser);
                    break;
                case XmlPullParser.END_TAG:
                    curTag = parser.getName();
                    OnEndElement(parser);
                    break;
                case XmlPullParser.TEXT:
                    OnString(parser);
                    break;
                case XmlPullParser.END_DOCUMENT:
                    keepParsing = false;
                    break;
                }
                // Skipping next() after a stop leaves the parser on the last handled event, so a
                // caller can keep reading from there.
                if (keepParsing) {
                    event = parser.next();
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, "failed to parser XML: " + e.getMessage(), e);
            return null;
        }
        return result;
    }

    protected void OnStartElement(KXmlParser parser) {
    }

    protected void OnEndElement(KXmlParser parser) {
    }

    protected void OnString(KXmlParser parser) {
    }

}
