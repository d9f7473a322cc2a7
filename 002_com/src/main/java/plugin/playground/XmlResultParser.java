/*
 * Pull-parser base. parse buffers the whole stream, reads it as UTF-8 with KXmlParser, and
 * dispatches start, end and text events to hooks that subclasses override. The base text hook
 * fills the response code and message from result and resultDesc elements. createResult supplies
 * the object all hooks write into.
 */
package plugin.playground;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Base pull parser. currentTag holds the latest start or end tag name and is cleared after an end
 * tag is handled, so text is matched only against the latest start tag.
 */
public abstract class XmlResultParser {
    public final static String TAG = XmlResultParser.class.getName();

    /**
     * Created by parse through createResult before any event arrives; the hooks fill it in.
     */
    public BaseResponse result;
    public String currentTag;

    public abstract BaseResponse createResult();

    /**
     * Any exception, from malformed XML or from a hook such as a failed number parse, ends the
     * loop. The partly filled result is returned rather than null.
     */
    private BaseResponse parseEvents(KXmlParser xmlPullParser) {
        boolean isContinued = true;
        while (isContinued) {
            try {
                switch (xmlPullParser.next()) {
                    case XmlPullParser.END_DOCUMENT:
                        isContinued = false;
                        break;
                    case XmlPullParser.START_TAG:
                        currentTag = xmlPullParser.getName();
                        onStartElement(xmlPullParser);
                        break;
                    case XmlPullParser.END_TAG:
                        currentTag = xmlPullParser.getName();
                        onEndElement(xmlPullParser);
                        currentTag = null;
                        break;
                    case XmlPullParser.TEXT:
                        onText(xmlPullParser);
                        break;
                }
            } catch (Exception e) {
                return result;
            }
        }
        return result;
    }

    public BaseResponse parse(InputStream inputStream) {
        result = createResult();
        try {
            // A null byte array gets -1005. An exception while reading or setting up the parser
            // returns null, so callers must handle a null response.
            byte[] bytes = AppUtils.readAll(inputStream);
            if (bytes != null) {
                ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                InputStreamReader inputStreamReader = new java.io.InputStreamReader(is, "utf-8");
                KXmlParser xmlPullParser = new KXmlParser();
                xmlPullParser.setInput(inputStreamReader);
                result = parseEvents(xmlPullParser);
                // Closes only the in-memory copy; the caller's stream is not closed in this
                // method.
                is.close();
            } else {
                result.setResultCode(-1005);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Default hooks do nothing, so subclasses override only the events they need.
     */
    protected void onStartElement(KXmlParser xmlPullParser) {}

    protected void onEndElement(KXmlParser xmlPullParser) {}

    protected void onText(KXmlParser xmlPullParser) {
        String text;
        // Skipped when AppUtils.isEmpty reports the trimmed text empty. Non-numeric text throws
        // NumberFormatException, which ends the parse in parseEvents.
        if ("result".equals(currentTag)) {
            text = xmlPullParser.getText().trim();
            if (!AppUtils.isEmpty(text)) {
                int resultCode = Integer.parseInt(text);
                result.setResultCode(resultCode);
            }
        }
        else if ("resultDesc".equals(currentTag)) {
            // Stored untrimmed, unlike the result code.
            result.setMessage(xmlPullParser.getText());
        }
    }
}
