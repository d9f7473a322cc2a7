package plugin.caculateprize;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Base of the XML parsers. parse() walks the document and calls the handle* hooks; elementName
 * holds the name of the tag being handled, and is cleared after an end tag, so text between tags
 * is not taken for the closed element. The result and resultDesc elements fill the result's code
 * and message.
 */
public abstract class ResponseParser {

  public static final String TAG = ResponseParser.class.getName();

  protected String elementName;
  protected ApiResult result;

  public abstract ApiResult createResult();

  /**
   * Returns the filled result, or one with SERVER_ERROR when the body is empty or not XML.
   */
  public ApiResult parse(byte[] body) {
    result = createResult();
    String text = StringDecoder.decodeUtf8(body);
    if (CommonUtils.isEmpty(text)) {
      result.setResult(ApiResult.SERVER_ERROR);
      return result;
    }
    try {
      KXmlParser parser = new KXmlParser();
      parser.setInput(new StringReader(text));
      int eventType = parser.next();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG) {
          handleStartTag(parser);
        } else if (eventType == XmlPullParser.TEXT) {
          handleText(parser);
        } else if (eventType == XmlPullParser.END_TAG) {
          elementName = parser.getName();
          handleEndTag(parser);
        }
        eventType = parser.next();
      }
    } catch (Exception e) {
      Logger.debugException(TAG, "failed to parse XML", e);
      result.setResult(ApiResult.SERVER_ERROR);
    }
    return result;
  }

  protected void handleStartTag(KXmlParser parser) {
    elementName = parser.getName();
  }

  protected void handleText(KXmlParser parser) {
    if ("result".equals(elementName)) {
      String text = parser.getText().trim();
      if (!CommonUtils.isEmpty(text)) {
        result.setResult(Integer.parseInt(text));
      }
    } else if ("resultDesc".equals(elementName)) {
      result.setMessage(parser.getText());
    }
  }

  protected void handleEndTag(KXmlParser parser) {
    elementName = null;
  }
}
