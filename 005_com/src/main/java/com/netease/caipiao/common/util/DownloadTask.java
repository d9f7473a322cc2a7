/*
 * Downloads an APK over HTTP on a background thread into the downloader's temp file, and reports
 * progress and the final DownloadResult to APKDownloader on the UI thread. Each download builds a
 * fresh client with 200 s timeouts and an optional proxy from the network settings, then streams
 * the body in 1 KB chunks while polling the downloader's cancelled flag. The client does not
 * follow redirects itself; a 301/302 Location is sent to the downloader's handler, which starts a
 * new task on it. Failures map to negative codes: -1 protocol, I/O or no body, -2 cancelled, -3
 * connect timeout, -4 other errors or a redirect without Location, -5 disk full.
 */
package com.netease.caipiao.common.util;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.types.Server;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class DownloadTask extends AsyncTask<String, Integer, DownloadResult> {
	final APKDownloader downloader;

	DownloadTask(APKDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	protected DownloadResult doInBackground(String... downloadUrl) {
		return download(downloadUrl);
	}

	@Override
	protected void onPostExecute(DownloadResult result) {
		onDownloadFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onDownloadProgress(progress);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Connect and read timeouts are both 200 * 1000 ms, that is 200 seconds. When the cached
	 * network config enables a proxy, its address and port become the default route proxy over
	 * plain http.
	 */
	private final HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		int timeoutConnection = 200 * 1000;
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		int timeoutSocket = 200 * 1000;
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		NetworkConfig config = AppState.getInstance().getSettingsCache();
		if (config.isProxyEnabled()) {
			Server server = config.getProxyConfig().getProxyServer();
			HttpHost proxy = new HttpHost(server.getAddress(), server.getPort(), "http");
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return params;
	}

	/**
	 * Registers only the http scheme on port 80. Turning redirects off lets download() see the
	 * 301/302 itself and pass the Location on.
	 */
	private final DefaultHttpClient createClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory factory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", factory, 80));
		HttpParams params = createParams();
		HttpClientParams.setRedirecting(params, false);
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
		return httpClient;
	}

	/**
	 * Only downloadUrl[0] is used. A complete 200 download leaves the status at 100;
	 * onDownloadFinished may then turn it into -2 if the download was cancelled.
	 */
	protected DownloadResult download(String... downloadUrl) {
		DownloadResult result = new DownloadResult();
		DefaultHttpClient httpClient = null;
		try {
			httpClient = createClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 200 * 1000);
			HttpGet request = new HttpGet(downloadUrl[0]);
			HttpResponse httpResponse = httpClient.execute(request);
			int httpCode = httpResponse.getStatusLine().getStatusCode();
			if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
				Log.d("APKDownloader", "APKDownloader" + downloader.hashCode() + " download response httpCode is "
						+ httpCode);
			}
			if (httpCode == 200) {
				// Any earlier temp file is removed, so each download starts from an empty file.
				if(downloader.tempFile.exists())
				{
					downloader.tempFile.delete();
				}
				downloader.tempFile.createNewFile();
				// getContentLength is negative when the server gives no length; the body is then
				// still saved, but no progress is published.
				long contentLength = httpResponse.getEntity().getContentLength();
				result.setContentLength(contentLength);
				InputStream is = httpResponse.getEntity().getContent();
				if (is != null) {
					FileOutputStream output = new FileOutputStream(downloader.tempFile);
					long downloadedLength = 0;
					int read = 0;
					byte[] buffer = new byte[1024];
					try {
						// The loop ends at end of stream, or on the first chunk read after the
						// cancelled flag is set. A cancel leaves whatever was written so far in
						// the temp file.
						while ((read = is.read(buffer)) > 0) {
							if (downloader.cancelled) {
								break;
							}
							if (read > 0) {
								output.write(buffer, 0, read);
								downloadedLength += read;
								if (contentLength > 0) {
									// The percentage is computed in long, so large files do not
									// overflow. Example: 512000 of 1024000 bytes gives 50, and the
									// shift by 10 turns the byte counts into 500 KB done of 1000
									// KB.
									int progress = (int) (downloadedLength * 100 / contentLength);
									publishProgress(progress, (int) (downloadedLength >> 10),
											(int) (contentLength >> 10));
									if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
									}
								}
							}
						}
					} catch (Exception e) {
						// -5 is set here before the exception is rethrown. The outer handlers run
						// after the finally block below closes both streams.
						e.printStackTrace();
						if (e.getMessage() != null && e.getMessage().contains("No space left")) {
							result.setStatusCode(-5);
						}
						throw e;
					} finally {
						is.close();
						output.close();
					}
				} else {
					result.setStatusCode(-1);
				}
			} else {
				// The first non-empty Location header is posted to downloader.handler, which
				// starts a new task on it. This task's result keeps the redirect code.
				if (httpCode == 302 || httpCode == 301) {
					String location = null;
					for (Header header : httpResponse.getHeaders("Location")) {
						if (header.getValue() != null && header.getValue().length() > 0) {
							location = header.getValue();
							break;
						}
					}
					if (location != null) {
						Message msg = new Message();
						msg.obj = location;
						downloader.handler.sendMessage(msg);
						result.setStatusCode(httpCode);
					} else {
						result.setStatusCode(-4);
					}
				} else {
					result.setStatusCode(httpCode);
				}
			}
		} catch (ConnectTimeoutException e) {
			result.setStatusCode(-3);
			result.setMessage("timeout");
		} catch (ClientProtocolException e) {
			result.setStatusCode(-1);
			result.setMessage(e.getMessage());
		} catch (IOException e) {
			result.setStatusCode(e.getMessage() != null && e.getMessage().contains("No space left") ? -5 : -1);
			result.setMessage(e.getMessage());
		} catch (Exception e) {
			result.setStatusCode(-4);
			result.setMessage(e.getMessage());
		} finally {
			// The connection manager is shut down on every path, since each call creates its own
			// client and manager.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * An AsyncTask instance can be executed only once, which is why ApkDownloadHandler builds a
	 * new task for each redirect.
	 */
	public void start(String url) {
		execute(url);
	}

	/**
	 * Runs on the UI thread. Either the downloader's flag or AsyncTask cancellation rewrites the
	 * code to -2 before the result goes to downloader.onRequestComplete.
	 */
	protected void onDownloadFinished(DownloadResult statusCode) {
		super.onPostExecute(statusCode);
		if (downloader.cancelled || isCancelled()) {
			if (statusCode != null) {
				statusCode.setStatusCode(-2);
			}
		}
		downloader.onRequestComplete(statusCode);
		if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
			Log.d("APKDownloader", "APKDownloader" + this.downloader.hashCode() + " onPostExecute");
		}
	}

	protected void onDownloadProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
		}
		// 返回的值有总下载的百分比，以及已经下载的内容大小(KB)以及总内容大小如下：
		// INT INT INT
		downloader.onDownloadProgress(progress[0].intValue(), progress[1].intValue(), progress[2].intValue());
	}
}
