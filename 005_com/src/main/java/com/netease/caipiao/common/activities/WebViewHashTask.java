/*
 * Sets the page's location hash in the activity's WebView by running a JavaScript assignment with
 * the hash as a quoted string literal.
 */
package com.netease.caipiao.common.activities;

class WebViewHashTask implements Runnable {

    final WebViewLoadTask parent;

    WebViewHashTask(WebViewLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.webView.loadUrl("javascript:window.location.hash=" + toJsString(parent.hash));
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('"');
        return sb.toString();
    }

}
