/*
 * Holds what one HTTP download produced: raw bytes or a decoded bitmap, the content length, and a
 * status code with an error message. The status code starts at -1 and is set only on failure
 * paths, where -1 also marks protocol and I/O errors.
 */
package plugin.playground;

import android.graphics.Bitmap;

public class DownloadResult {

    Bitmap bitmap = null;

    byte[] data = null;

    protected int statusCode = -1;

    protected long contentLength = 0;

    protected String errorMessage = "";

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setContentLength(long length) {
        this.contentLength = length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
