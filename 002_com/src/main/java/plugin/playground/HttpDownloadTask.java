/*
 * Downloads one URL with Apache HttpClient on a background thread and reports to a
 * DownloadListener on the main thread. start stores the listener before executing, so it is in
 * place before any callback. The arguments passed to execute are ignored in favour of the url
 * field. With readIntoMemory on, the body is read in 1 KB chunks with percentage progress, kept in
 * the result and written to the SD card cache under the MD5 hex of the URL. With it off, the
 * stream is decoded straight into a bitmap and nothing is saved. Failures do not throw to the
 * caller; they become status codes on the result.
 */
package plugin.playground;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloadTask extends AsyncTask<String, Integer, DownloadResult> {

    /**
     * Static, so changing it affects every later download in the process.
     */
    public static boolean readIntoMemory = true;

    String url = null;

    DownloadListener listener;

    @Override
    protected DownloadResult doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        notifyComplete(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        notifyProgress(values);
    }

    /**
     * Runs on the main thread, and values[0] is the percentage published during the read loop.
     */
    protected void notifyProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null)
            listener.onProgress(values[0].intValue());
    }

    protected void notifyComplete(final DownloadResult result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    private final HttpParams createParams() {
        HttpParams httpParams = new BasicHttpParams();
        // Both connect and socket read time out after 20 seconds, and a connect timeout becomes
        // status -3 below.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        return httpParams;
    }

    private final DefaultHttpClient createHttpClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        PlainSocketFactory plainSF = PlainSocketFactory.getSocketFactory();
        // Each download builds its own client and connection manager, which the finally block
        // shuts down.
        schemeRegistry.register(new Scheme("http", plainSF, 80));
        // HTTPS uses the platform's certificate and hostname checks
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", socketFactory, 443));
        HttpParams params = createParams();
        // Redirects are not followed, so a 3xx response ends up as its HTTP status code on the
        // result.
        HttpClientParams.setRedirecting(params, false);
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(cm, params);
    }

    protected DownloadResult downloadBitmap(String... params) {
        DownloadResult downloadResult = new DownloadResult();
        HttpClient client = null;
        try {
            client = createHttpClient();
            final HttpGet getRequest = new HttpGet(url);
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // getContentLength returns a negative value when the length is unknown, and
                // progress is then not published.
                long total = response.getEntity().getContentLength();
                downloadResult.setContentLength(total);
                final InputStream inputStream = response.getEntity().getContent();
                // -1000 marks a 200 response whose entity gave no content stream.
                if (inputStream == null) {
                    downloadResult.setStatusCode(-1000);
                } else {
                    if (!readIntoMemory) {
                        // On this path the bytes are not kept, so data stays null and only the
                        // bitmap field is set. That bitmap is null if decoding fails.
                        downloadResult.bitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];

                        long currentCount = 0;
                        int count = 0;
                        try {
                            while ((count = inputStream.read(buffer)) > 0) {
                                os.write(buffer, 0, count);
                                currentCount += count;
                                if (total > 0) {
                                    // currentCount is a long, so currentCount * 100 does not
                                    // overflow on large bodies. For example, 512 of 2048 bytes
                                    // gives 25.
                                    publishProgress((int) (currentCount * 100 / total));
                                }
                            }
                        } catch (Exception e) {
                            // A read error is logged and passed on, so the bytes read so far are
                            // not saved.
                            e.printStackTrace();
                            throw e;
                        }
                        byte[] bits = os.toByteArray();
                        inputStream.close();
                        os.close();
                        downloadResult.setData(bits);
                        // saveFile's return code is ignored. When the write is refused (file
                        // exists, no room), the bytes still reach the listener through the result.
                        SdCardCache.saveFile(AppUtils.md5Hex(url), downloadResult.getData());
                    }
                }
            } else {
                downloadResult.setStatusCode(statusCode);
            }
        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException extends IOException, so it must be caught first to get -3
            // instead of -1. Anything else that is not an IOException becomes -4.
            downloadResult.setStatusCode(-3);
            downloadResult.setErrorMessage("timeout");
        } catch (ClientProtocolException e) {
            downloadResult.setStatusCode(-1);
            downloadResult.setErrorMessage(e.getMessage());
        } catch (IOException e) {
            downloadResult.setStatusCode(-1);
            downloadResult.setErrorMessage(e.getMessage());
        } catch (Exception e) {
            downloadResult.setStatusCode(-4);
            downloadResult.setErrorMessage(e.getMessage());
        } finally {
            if (client != null) {
                // Shutting down the manager releases the connection whether the download succeeded
                // or threw.
                client.getConnectionManager().shutdown();
            }
        }
        return downloadResult;
    }

    /**
     * 构造。
     */
    public HttpDownloadTask(String url) {
        this.url = url;
    }

    public void start(DownloadListener listener) {
        // The listener is set before execute because the background work can finish and call back
        // at any time after it starts.
        this.listener = listener;
        execute(this.url);
    }
}
