/*
 * Receives the async HTTP outcome for one BaseRequest, turns it into a BaseResponse stored in
 * request.result, and posts message 1 to request.handler so that dispatchResult runs on that
 * handler's thread. Success bodies go through the request's parser. A 301 or 302 follows one
 * Location redirect, or else parses a synthetic 302 result. Other failures set a server or network
 * error code and message.
 */
package plugin.playground;

import android.os.Message;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.osgi.framework.BundleContext;
import org.xmlpull.v1.XmlSerializer;

class RequestResponseHandler extends AsyncHttpResponseHandler {
    final BaseRequest request;
    RequestResponseHandler(BaseRequest request){
        this.request = request;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {

	        // For logging only; the catch absorbs a failing decode.
	        String result =  new String(responseBody,"utf-8");
	        PlaygroundLog.log(BaseRequest.LOG_TAG, "request onSuccess result:  "+result);

        }catch(Exception e){
            e.printStackTrace();
        }

        InputStream dataStream = new ByteArrayInputStream(responseBody);

        // Parsing happens on the callback thread; only the dispatch moves to the handler thread.
        request.result = request.parser.parse(dataStream);
        Message message = new Message();
        message.what = 1;
        request.handler.sendMessage(message);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Also guards decoding a null body, which throws into the catch.
        try {

            String result =  new String(responseBody,"utf-8");
            PlaygroundLog.log(BaseRequest.LOG_TAG, "request onfailure result:  "+result);
            if(error!=null){
                error.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            switch(statusCode){
                case 302:
                case 301:
                    RequestData requestData = new RequestData();

                    // Rebuilt for its form fields; an encrypted request reuses its stamp.
                    request.buildRequest(requestData);
                    // Only one redirect is followed. The first Location header with a non-empty
                    // value wins, and the new URL is fetched with GET.
                    if(request.redirectCount<1 && headers!=null) {
                        int i=0;
                        String newUrl = null;
                        for(;i<headers.length;i++){
                            if("Location".equalsIgnoreCase(headers[i].getName()) && headers[i].getValue()!=null && headers[i].getValue().length()>0){
                                newUrl =  headers[i].getValue();
                                break;
                            }

                        }
                        if(newUrl!=null){
                            request.redirectCount++;
                            BaseRequest.httpClient.get(newUrl, requestData.getParams(), request.responseHandler);

                            // Returns without posting a message; the redirected call's own
                            // callbacks dispatch later.
                            return;
                        }
                    }
                    // no usable redirect: report a synthetic 302 result
                    XmlSerializer serial = Xml.newSerializer();
                    StringWriter writer = new StringWriter();
                    serial.setOutput(writer);
                    serial.startDocument("UTF-8", true);

                    serial.startTag("","lottery");
                    serial.startTag("","result");
                    serial.text(""+302);
                    serial.endTag("","result");
                    serial.endTag("","lottery");
                    serial.endDocument();
                    String xmlStr = writer.toString();
                    // Reset so that a later failure of this request may redirect again.
                    request.redirectCount = 0;
                    InputStream dataStream = new ByteArrayInputStream(xmlStr.getBytes(), 0, xmlStr.length());
                    request.result = request.parser.parse(dataStream);
                    break;
                default:
                // A body means the server answered with an error status and yields -1002; no body
                // is treated as a network error.
                if(responseBody!=null){
                    request.result.setResultCode(-1002);
                    request.result.setMessage(getApkString(R.string.server_error_hint));
                }else{
                    request.result.setResultCode(BaseResponse.STATUS_NETWORK_ERROR);
                    request.result.setMessage(getApkString(R.string.network_error_hint));
                }
            }
        }catch(Exception e){
            // Any exception above, including one from the parser, becomes a network error carrying
            // the exception.
            request.result.setException(e);
            request.result.setResultCode(BaseResponse.STATUS_NETWORK_ERROR);
            request.result.setMessage(getApkString(R.string.network_error_hint));
            e.printStackTrace();
        }

        Message message = new Message();
        message.what = 1;
        request.handler.sendMessage(message);
     }
    /**
     * Looks up a string resource through the bundle's APK context; returns null when either
     * context is missing, which leaves the message null.
     */
    private String getApkString(int id){
        BundleContext bundleContext =  ServiceHub.getInstance().getBundleContext();

        if(bundleContext!=null && bundleContext.getAPKContext()!=null){
            return bundleContext.getAPKContext().getString(id);
        }else{
            return null;
        }
    }
}
