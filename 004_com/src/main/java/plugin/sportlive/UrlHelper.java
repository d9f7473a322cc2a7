/*
 * Adds query parameters to URLs and opens pages through the UI bus. appendParams rebuilds the URL
 * from its scheme, authority and path. It keeps existing query items whose keys are not being set,
 * appends the new ones and restores any fragment. addAppParams supplies client details,
 * addUserParams supplies account details for matching hosts only, and openPage applies
 * addUserParams to http links before opening them.
 */
package plugin.sportlive;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.uibus.UIBusService;

import java.util.HashMap;

public class UrlHelper {
    public static String appendParams(String url, HashMap<String, String> params) {
        if ((params == null) || (params.size() == 0))
            return url;

        String anchor = null;
        String urlwithoutanchor = url;
        int ai = url.indexOf("#");
        // Only a '#' after the first character splits off a fragment, which is added back
        // unchanged at the end.
        if (ai > 0) {
            urlwithoutanchor = url.substring(0, ai);
            anchor = url.substring(ai);
        }

        Uri uri = Uri.parse(urlwithoutanchor);
        String path = uri.getEncodedPath();
        String scheme = uri.getScheme();
        String host = uri.getEncodedAuthority();
        String query = uri.getEncodedQuery();
        StringBuffer surl = new StringBuffer();
        StringBuffer existing = new StringBuffer();
        surl.append(scheme).append("://").append(host);
        surl.append(path);
        if ((params != null) && (params.size() > 0)) {
            if (!TextUtils.isEmpty(query)) {
                String[] pitems = query.split("&");
                for (String item : pitems) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] items = item.split("=", 2);
                        if (params.get(items[0]) == null) {
                            existing.append(item).append("&");
                        }
                    }
                }
            }

            if (params.size() > 0) {
                surl.append("?").append(existing);
                for (String key : params.keySet()) {
                    // New pairs follow the kept items in HashMap order, with each key and value
                    // encoded by Uri.encode; the last '&' is then deleted.
                    surl.append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key))).append("&");
                }
                surl.deleteCharAt(surl.length() - 1);
            }
        }

        if (anchor != null)
            surl.append(anchor);
        return surl.toString();
    }

    public static String addAppParams(String url) {
        AppInfoService service = (AppInfoService) BundleServices
                .getService(AppInfoService.class.getName());
        // An empty URL or a missing AppInfoService returns the URL unchanged; otherwise these
        // pairs override any existing ones with the same name.
        if ((service != null) && (!TextUtils.isEmpty(url))) {
            HashMap<String, String> appParams = new HashMap<String, String>();
            appParams.put("mobileType", "android");
            appParams.put("ver", service.getVersion());
            appParams.put("channel", service.getChannel());
            appParams.put("apiVer", "1.1");
            appParams.put("apiLevel", service.getAPILevel() + "");
            url = appendParams(url, appParams);
        }
        return url;
    }

    public static String addUserParams(String url)
    {
        // Null or empty input becomes the empty string.
        if (TextUtils.isEmpty(url)) {
            return url = "";
        }
        AccountInfo info = SportUtils.getAccountInfo();
        // The user's session goes only to the maker's own web hosts and their subdomains.
        String host = Uri.parse(url).getHost();
        // matches must cover the whole lower-cased host, so "m.lottery.example" qualifies while
        // "lottery.example.org" and "evil-lottery.example" do not. With no account or no host, the
        // URL is left unchanged.
        if (info != null && host != null && host.toLowerCase().matches("(.+\\.)?(portal|lottery|caipiao)\\.example")) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", info.getId());
            params.put("token", info.getToken());
            params.put("sessionId", info.getSession());
            params.put("userName", info.getUserName());
            url = appendParams(url, params);
        }

        return url;
    }

    public static void openPage(String url, String title)
    {
        if (!TextUtils.isEmpty(url)) {
            Bundle args = null;
            // Only URLs beginning with "http" get account parameters and a title Bundle; other
            // URLs are opened with null args.
            if (url.startsWith("http")){
                url = addUserParams(url);
                args = new Bundle();
                args.putString("title", title);
            }
            UIBusService bus = (UIBusService) BundleServices.getService(UIBusService.class.getName());
            if (bus != null)
                bus.openUri(url, args);
        }
    }
}
