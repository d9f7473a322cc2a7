// Stand-in for the push SDK's HTTP request (com.common.push.http.Request): a URL and form parameters,
// sent as a POST by ApiRequest. Body encryption needs the SDK's key, which this project lacks: an
// encrypted request is not sent and fails (see ApiRequest). A compressed body is gzipped.
package com.common.push.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private boolean encrypted = true;
    private boolean compressed = true;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
