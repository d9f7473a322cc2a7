/*
 * Base for parsers that handle the body as one UTF-8 string instead of pull events. parse reads
 * the whole stream and calls parseBody. When the code comes back as -1004, it falls back to
 * pulling result and resultDesc out of the raw text.
 */
package plugin.playground;

import java.io.InputStream;

public abstract class ResponseParser extends XmlResultParser {
    @Override
    public abstract BaseResponse createResult();

    public abstract BaseResponse parseBody(String body);

    @Override
    public BaseResponse parse(InputStream inputStream) {
        // Created before parseBody so that subclasses can fill this.result, and so that error
        // codes have an object to land on.
        result = createResult();
        String body = "";
        byte[] bytes = AppUtils.readAll(inputStream);
        if (bytes != null) {
            try {
                body = new String(bytes, 0, bytes.length, "utf-8");
                result = parseBody(body);
            } catch (Exception e) {
                result.setResultCode(-1002);
                return result;
            }
        }
        // Example: a JSON parser fails on
        // "<r><result>5</result><resultDesc>busy</resultDesc></r>", and this block then sets code
        // 5 and message "busy". A body without "result" anywhere gets -1002. A body with the word
        // but without complete tags stays at -1004.
        if (result.getResultCode() == -1004) {
            boolean hasResult = body.contains("result");
            int resultCode = 0;
            if (hasResult) {
                int index = -1;
                String resultDesc = null;
                index = body.indexOf("<resultDesc>");
                int descEnd = body.indexOf("</resultDesc>");
                int resultCodeStart = body.indexOf("<result>");
                int resultCodeEnd = body.indexOf("</result>");
                if (resultCodeStart != -1 && resultCodeEnd != -1) {
                    String rc = body.substring(resultCodeStart + "<result>".length(), resultCodeEnd);
                    resultCode = AppUtils.parseInt(rc);
                    result.setResultCode(resultCode);
                }
                if (index != -1 && descEnd != -1) {
                    resultDesc = body.substring(index + "<resultDesc>".length(), descEnd);
                    result.setMessage(resultDesc);
                }
            } else {
                result.setResultCode(-1002);
            }
        }
        return result;
    }
}
