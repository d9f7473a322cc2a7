/*
 * Posts a status with a picture for type 1 as a hand-built multipart body. buildRequest sets the
 * boundary header and writes the token and status as form fields, then the decoded picture
 * re-encoded as PNG. The boundary string in the header must match every delimiter that writeParams
 * and writePicturePart write. Other types send nothing, and replies become an EmptyResponse.
 */
package com.netease.caipiao.common.oauth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.caipiao.common.http.HttpRequest;
import com.netease.caipiao.common.exception.CodedException;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.responses.EmptyResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class WeiboUploadRequest extends BaseLotteryRequest {
    /**
     * Rebuilt on each buildRequest call with the current token and status.
     */
    HashMap<String, String> params2;
    private String picturePath;
    private String statusText;
    private int weiboType;

    public void startUpload(int weiboType, String status, String picturePath) {
        this.picturePath = picturePath;
        this.statusText = status;
        this.weiboType = weiboType;
        this.addCommonParams = false;
        if(weiboType == 1) {
            this.currentUrl = WeiboConfig.apiUrl("https://upload.api.weibo.com/2/statuses/upload.json");
            this.execute();
        }

    }

    protected XmlResponseParser createHandler() {
        return new WeiboResponseParser(EmptyResponse.class);
    }

    protected void buildRequest(HttpRequest request) {
        request.setUrl(this.currentUrl);
        HashMap headers = new HashMap();
        headers.put("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");
        request.setHeaders(headers);
        this.params2 = new HashMap();
        this.params2.put("access_token", OAuthTokenStore.getInstance().loadCredentials(this.weiboType).getAccessToken());
        this.params2.put("status", this.statusText);
        // Starts at 50 KB (51200 bytes) and grows as the picture is written.
        ByteArrayOutputStream bsIn = new ByteArrayOutputStream(51200);

        try {
            writeParams(bsIn, this.params2);
            this.writePicturePart(bsIn);
            request.setBody(bsIn.toByteArray());
        } catch (CodedException e) {
            e.printStackTrace();
        } finally {
            try {
                bsIn.close();
            } catch (IOException ignored) {
            }

        }

    }

    private void writePicturePart(OutputStream output) throws CodedException {
        // The path must decode to a bitmap. decodeFile returns null otherwise, and a CodedException
        // is then thrown.
        Bitmap bitmap = BitmapFactory.decodeFile(this.picturePath);
        if(bitmap == null) {
            throw new CodedException(new IOException("Picture could not be decoded: " + this.picturePath));
        }

        // The part is named pic with a fixed file name and is always labeled image/png, matching
        // the PNG re-encoding below.
        StringBuilder header = new StringBuilder();
        header.append("--7cd4a6d158c").append("\r\n");
        header.append("Content-Disposition: form-data; name=\"pic\"; filename=\"")
                .append("news_image").append("\"\r\n");
        header.append("Content-Type: ").append("image/png").append("\r\n\r\n");

        try {
            output.write(header.toString().getBytes("UTF-8"));
            // Quality 100 has no effect for PNG, which is lossless; the picture's original file
            // format is not kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Two line breaks follow the image data before the closing delimiter, which ends the
            // multipart body.
            output.write("\r\n".getBytes("UTF-8"));
            output.write("\r\n--7cd4a6d158c--".getBytes("UTF-8"));
        } catch (IOException e) {
            throw new CodedException(e);
        }

    }

    /**
     * Writes each entry as its own part: a boundary line, a content-disposition header with the
     * key, a blank line, then the value. HashMap order decides the part order, which does not
     * matter for form fields. A null value is written as the text null.
     */
    private static void writeParams(OutputStream output, HashMap<String, String> params) throws CodedException {
        for(Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            StringBuilder sb = new StringBuilder(10);
            sb.setLength(0);
            sb.append("--7cd4a6d158c").append("\r\n");
            sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
            sb.append(value).append("\r\n");

            try {
                output.write(sb.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                throw new CodedException(e);
            }
        }

    }
}
