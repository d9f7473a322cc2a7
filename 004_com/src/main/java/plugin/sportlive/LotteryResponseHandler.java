/*
 * Receives the HTTP outcome for one LotteryRequest, stores it in that request's response field and
 * posts message 1 to the request's Handler so onResponse runs there. Successes are parsed with the
 * request's parser. A 301 or 302 is followed once through its Location header; if it is not
 * followed, it becomes a small XML reply with result 302 for the parser. Other failures become
 * server-error or network-error responses.
 */
package plugin.sportlive;

import android.os.Message;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.request.response.LotteryResponse;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.xmlpull.v1.XmlSerializer;

class LotteryResponseHandler extends AsyncHttpResponseHandler {
	
	final LotteryRequest owner;
	
	LotteryResponseHandler(LotteryRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		try {
			switch (statusCode) {
			case HttpStatus.SC_MOVED_PERMANENTLY:
			case HttpStatus.SC_MOVED_TEMPORARILY:
				RequestData data = new RequestData();
				// The request is rebuilt only to reuse its form params for the redirected GET.
				owner.buildRequest(data);
				// At most one redirect is followed, and the first non-empty Location header wins;
				// the same handler is passed, so the redirected reply arrives here again.
				if(owner.redirectCount < 1 && headers != null){
					// 只取第一个
					String location = null;
					for(int i = 0; i < headers.length; i++){
						if("Location".equalsIgnoreCase(headers[i].getName()) &&
								headers[i].getValue() != null &&
								headers[i].getValue().length() > 0){
							location = headers[i].getValue();
							break;
						}
					}
					if(location != null){
						owner.redirectCount++;
						LotteryRequest.httpClient.get(
								location,
								data.getParams(),
								owner.responseHandler);
						// Returning skips the message below, because the callback for the
						// redirected request sends it instead.
						return;
					}
				}
				
				// no redirect to follow: build a response with result 302 for the parser
				XmlSerializer serializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);
				serializer.startTag("", "lottery");

				serializer.startTag("", "result");
				serializer.text("302");
				serializer.endTag("", "result");

				serializer.endTag("", "lottery");
				serializer.endDocument();
				String hackedResponse = writer.toString();
				// Resetting the count lets a later send from the same request follow a redirect
				// again.
				owner.redirectCount = 0;
				
				ByteArrayInputStream input = 
						new ByteArrayInputStream(hackedResponse.getBytes(), 0, hackedResponse.length());
				owner.response = owner.parser.parse(input);
				break;
			default:
				// A failure that carries a body counts as a server error; no body means no reply
				// arrived, so it counts as a network error.
				if (body != null) {
					owner.response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
					owner.response.setResultDesc(PluginState.getInstance()
							.getContext().getString(R.string.server_error_hint));
				} else {
					owner.response.setResult(LotteryResponse.STATUS_NETWORK_ERROR);
					owner.response.setResultDesc(PluginState.getInstance()
							.getContext().getString(R.string.network_error_hint));
				}
				break;
			}
		} catch (Exception e) {
			// Any exception while handling, including a parse failure, is recorded as a network
			// error with the exception attached.
			owner.response.setException(e);
			owner.response.setResult(LotteryResponse.STATUS_NETWORK_ERROR);
			owner.response.setResultDesc(PluginState.getInstance()
					.getContext().getString(R.string.network_error_hint));
			e.printStackTrace();
		}

		Message message = new Message();
		message.what = 1;
		owner.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		ByteArrayInputStream input = new ByteArrayInputStream(body);
		// The parsed response replaces the placeholder made in sendRequest.
		owner.response = owner.parser.parse(input);
		Message message = new Message();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
