/*
 * Runs one request per task on an AsyncTask background thread: start asks the subclass for a
 * request, performRequest sends it through a new HttpTransport, and readResponse turns the body
 * into an ApiResult that onPostExecute hands to the listener on the UI thread. Timeout, network
 * and server errors each become an ApiResult whose message names the kind of error and whose code
 * stays -1.
 */
package com.netease.urs.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import com.netease.urs.http.HttpRequest;
import com.netease.urs.http.HttpTransport;
import com.netease.urs.http.NetworkException;
import com.netease.urs.http.RequestTimeoutException;
import com.netease.urs.http.ServerException;

/**
 * 在后台执行 createRequest() 创建的网络请求，
 * 并把解析后的结果交给 TaskListener
 * */
public abstract class BaseTask extends AsyncTask {

	/**
	 * Set by start; cleared on cancel so later callbacks skip it.
	 */
	TaskListener listener = null;

	/**
	 * Length from the last response, truncated to int; negative when unknown.
	 */
	protected int contentLength = -1;
	
	
	
	@Override
	protected Object doInBackground(Object...params) {
		// The cast works because start passes an HttpRequest[]; only the first element is sent.
		return performRequest((HttpRequest[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ApiResult)result);
	}
	
	@Override
	protected void onProgressUpdate(Object... progress) {
		reportProgress((Integer[])progress);
	}
	
	protected void reportProgress(Integer...progress) {
		super.onProgressUpdate(progress);
		if(listener != null) {
			// Only the first progress value is forwarded.
			listener.onProgress(progress[0]);
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(listener != null) {
			ApiResult result = new ApiResult();
			// Code -2 tells the listener the task was cancelled.
			result.setCode(-2);
			listener.onResult(result);
		}
		listener = null;
	}
	protected void deliverResult(ApiResult result) {
		super.onPostExecute(result);
		if(listener != null) {
			listener.onResult(result);
			
		}
		
	}
	
	protected ApiResult performRequest(HttpRequest... request) {
		
		ApiResult result = new ApiResult();
		HttpTransport ht = HttpTransport.newInstance();
		try {
			InputStream is = null;
			// Gzip streams are unpacked here; an IOException, e.g. a body that is not gzip, closes
			// the raw stream and returns a network-error result.
			if (request[0].isGzip()) {
				InputStream raw = null;
				try {
					raw = ht.execute(request[0]);
					is = new GZIPInputStream(raw);
				} catch (IOException e) {
					
					e.printStackTrace();
					if (raw != null) {
						try { raw.close(); } catch (IOException ce) { ce.printStackTrace(); }
					}
					result.setMessage("网络错误");
					return result;
				}
				
			} else {
				is = ht.execute(request[0]);
			}
			// Read after execute, since the transport sets it only on a 200 response.
			contentLength = (int)ht.getContentLength2();
			result = readResponse(is);
			if (is != null) {
				// Closing releases the connection back to the transport's pool.
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		} catch(RequestTimeoutException e) {
			e.printStackTrace();
			// A fresh ApiResult keeps code -1; only the message tells timeout, network and server
			// errors apart.
			result = new ApiResult();
			result.setMessage("网络请求超时");
		} catch(NetworkException e) {
			e.printStackTrace();
			result = new ApiResult();
			result.setMessage("网络错误");
		} catch(ServerException e) {
			e.printStackTrace();
			result = new ApiResult();
			result.setMessage("连接服务器错误");
		}
		return result;
	}
	/**
	 * 将收到的流存成字符串，并解析首行的结果码
	 * */
	private ApiResult readResponse(InputStream is) {

		ApiResult result = new ApiResult();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[512];
		int cnt = 0;
		try {
			// Reads the whole stream in 512-byte chunks; a null stream gives empty text, and a
			// read error keeps the bytes received so far.
			while (is != null && (cnt = is.read(buffer)) > 0) {
				baos.write(buffer, 0, cnt);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] responseBytes = baos.toByteArray();
		String responseString = null;
		try {
			responseString = new String(responseBytes, "utf-8");
			result.setContent(responseString);
			// The first line is the code and the rest the message: "201\nok" gives code 201 and
			// message "ok".
			int seperatorIndex = responseString.indexOf('\n');
			
			// No newline, or one at index 0, leaves code -1 and an empty message while content
			// holds the text; a non-numeric first line is swallowed by the catch with the same
			// effect.
			if(seperatorIndex > 0) {
				result.setCode(Integer.parseInt(responseString.substring(0, seperatorIndex)));
				result.setMessage(responseString.substring(seperatorIndex+1));
			}
			
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		} catch (Exception e) {}

		try {
			baos.close();
			baos = null;
		} catch (IOException e) {

			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Call once from the UI thread; AsyncTask refuses a second execute, and that exception is only
	 * printed.
	 */
	public void start(TaskListener listener) {
		this.listener = listener;
		HttpRequest[] requests = new HttpRequest[] {createRequest()};
		try {
			if(requests[0] != null) {
				execute(requests);
			} else {
				// A null request, e.g. from a failed encryption step, delivers a default ApiResult
				// (code -1) at once without any network call.
				deliverResult(new ApiResult());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the caller's thread inside start, before any background work begins.
	 */
	protected abstract HttpRequest createRequest();
}
