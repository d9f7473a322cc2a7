/*
 * Base for response parsers: parse creates the response through createResponse, reads the whole
 * stream and runs a pull loop over UTF-8 XML that hands start tags, end tags and text to
 * overridable hooks. Subclasses fill the shared response field from those hooks, and the default
 * onText handles only the result and resultDesc tags. The currentTag field is the state the loop
 * and the hooks share.
 */
package plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.context.PluginLog;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public abstract class BaseResponseParser {

    public static final String TAG = BaseResponseParser.class.getName();

    /**
     * Set on start tags and kept through onEndElement, then cleared, so onText sees only the name
     * of the currently open tag.
     */
    public String currentTag;
    /**
     * Reassigned at the start of every parse call and filled by the hooks, so it holds only the
     * latest parse's result.
     */
    public LotteryResponse response;

    public abstract LotteryResponse createResponse();


    /**
     * Loops until END_DOCUMENT; any exception stops parsing early but still returns the partly
     * filled response rather than null.
     */
    private LotteryResponse parseXml(KXmlParser xmlParser) {
        try {
            while (true) {
                switch (xmlParser.next()) {
                    case XmlPullParser.START_TAG:
                        currentTag = xmlParser.getName();
                        onStartElement(xmlParser);
                        break;
                    case XmlPullParser.END_TAG:
                        // The end tag's name is set before onEndElement so subclasses can tell
                        // which element closed, and cleared afterwards so text that follows is not
                        // attributed to that tag.
                        currentTag = xmlParser.getName();
                        onEndElement(xmlParser);
                        currentTag = null;
                        break;
                    case XmlPullParser.TEXT:
                        onText(xmlParser);
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        return response;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            PluginLog.logDebug(TAG, "failed to parser XML: " + e.getMessage(), e);
            return response;
        }
    }

    protected void onStartElement(KXmlParser xmlParser) {
    }

    protected void onEndElement(KXmlParser xmlParser) {
    }

    /**
     * Text inside result is trimmed and parsed as an int, so " 0 " gives 0; empty text leaves the
     * result unchanged, and non-numeric text throws NumberFormatException, which parseXml catches,
     * ending the parse.
     */
    protected void onText(KXmlParser xmlParser) {

        if ("result".equals(currentTag)) {
            String text = xmlParser.getText().trim();
            if (!TextUtils.isEmpty(text)) {
                response.setResult(Integer.parseInt(text));
            }
        } else if ("resultDesc".equals(currentTag)) {
            // resultDesc is stored untrimmed, keeping any surrounding whitespace.
            response.setResultDesc(xmlParser.getText());
        }
    }

    /**
     * Returns null only when reading the stream or setting up the parser throws; a null byte array
     * from SportUtils.readStream instead yields a response flagged STATUS_DATA_NULL.
     */
    public LotteryResponse parse(InputStream inputStream) {
        response = createResponse();
        try {
            byte[] bytes = SportUtils.readStream(inputStream);
            if (bytes != null) {
                ByteArrayInputStream bax = new ByteArrayInputStream(bytes);
                InputStreamReader reader = new InputStreamReader(bax, "utf-8");
                KXmlParser xmlParser = new KXmlParser();
                xmlParser.setInput(reader);
                response = parseXml(xmlParser);
                bax.close();
            } else {
                response.setResult(LotteryResponse.STATUS_DATA_NULL);
            }
        } catch (Exception e) {
            PluginLog.logDebug(TAG, "failed to parser XML: " + e.getMessage(), e);
            return null;

        }
        return response;

    }
}
