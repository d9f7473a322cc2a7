/*
 * Replaces the XML parse with a JSON flow: the stream is read into a UTF-8 string and handed to
 * the subclass's parseBody, and the response it returns replaces the one from createResponse. When
 * the result is STATUS_JSON_ERROR, the body is scanned for result and resultDesc tags as a
 * fallback.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.context.PluginLog;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import java.io.InputStream;

public  abstract class JsonResponseParser extends BaseResponseParser {

    /**
     * Subclasses may fill this.response or return a new object; either way the returned object
     * becomes the response.
     */
    public abstract LotteryResponse parseBody(String body);

    @Override
    public abstract LotteryResponse createResponse();


    @Override
    public LotteryResponse parse(InputStream inputStream) {

        response = createResponse();
        // Starts empty so the fallback below can still run when no bytes were read.
        String body = "";
        byte[] bytes = SportUtils.readStream(inputStream);
        if (bytes != null) {
            try {
               body = new String(bytes, 0, bytes.length, "utf-8");
                // The raw body is logged only when the app info service reports a test setup.
                if(ServiceHub.getInstance().getAppInfoService().isTest()){
                    PluginLog.logInfo(TAG, body);
                }
                response = parseBody(body);
            } catch (Exception e) {
                // Any exception, including one thrown inside parseBody, returns the createResponse
                // object marked STATUS_SERVER_ERROR and skips the fallback.
                response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
                return response;
            } catch (OutOfMemoryError e) {
                response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
                return response;
            }
        }

        // fall back to reading result and resultDesc from an XML-like body
        if (response.getResult() == LotteryResponse.STATUS_JSON_ERROR) {
            // Example: "<result>100</result><resultDesc>bad</resultDesc>" passes "100" to
            // SportUtils.parseInt and sets the description to "bad"; indexOf of "<result>" never
            // matches "<resultDesc>" because the closing bracket differs. A body without the word
            // result becomes STATUS_SERVER_ERROR.
            if (body.contains("result")) {
                int resutlDescStart = body.indexOf("<resultDesc>");
                int resutlDescEnd = body.indexOf("</resultDesc>");

                int resutlStart = body.indexOf("<result>");
                int resutlEnd = body.indexOf("</result>");

                // Each tag pair is used only when both markers are found; otherwise that field
                // keeps its value.
                if (resutlStart != -1 && resutlEnd != -1) {
                    String result = body.substring(
                            resutlStart
                                    + "<result>".length(), resutlEnd);
                    response.setResult(SportUtils.parseInt(result));
                }
                if (resutlDescEnd != -1 && resutlDescStart != -1) {
                    String resultDesc = body.substring(
                            resutlDescStart
                                    + "<resultDesc>".length(), resutlDescEnd);
                    response.setResultDesc(resultDesc);
                }
            } else {
                response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
            }
        }

        return response;

    }
}
