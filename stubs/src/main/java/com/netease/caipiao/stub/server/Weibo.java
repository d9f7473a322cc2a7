// Stand-in for the Weibo open platforms that the app reaches through the setting weibo.baseUrl: Sina
// (api.weibo.com, OAuth 2 and the v2 API: the authorisation page hands out a code for the app's
// redirect URL, the token endpoint trades a code for an access token once) and NetEase (xAuth: the
// stand-in's accounts sign in for an OAuth 1 token). The status endpoints (update, upload with a
// picture) record the status posted with a token it handed out.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers in Weibo's JSON form; the authorisation page is a page whose one link is the redirect
 * with the code (what the user's "authorise" leads to). A bad code or token is answered with
 * error_code.
 */
public class Weibo {

    /** code -> redirect URL it was handed out for. */
    private static final Map<String, String> codes = new HashMap<String, String>();
    /** access token -> uid. */
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final List<String> statuses = new ArrayList<String>();
    /** The size of the picture sent with each upload, oldest first. */
    private static final List<Integer> pictures = new ArrayList<Integer>();
    private static final SecureRandom random = new SecureRandom();

    /** The statuses posted with a valid token, oldest first. */
    public static synchronized List<String> statuses() {
        return new ArrayList<String>(statuses);
    }

    /** The sizes of the pictures uploaded with a status, oldest first. */
    public static synchronized List<Integer> pictures() {
        return new ArrayList<Integer>(pictures);
    }

    static synchronized Object answer(String route, Req r) {
        if (r.path.startsWith("/oauth2/")) {
            if ("authorize".equals(route)) {
                String code = Long.toHexString(random.nextLong());
                codes.put(code, r.get("redirect_uri"));
                return "<html><body><a href=\"" + r.get("redirect_uri") + "?code=" + code + "\">授权</a></body></html>";
            }
            if ("access_token".equals(route)) {
                String redirect = codes.remove(r.get("code"));
                if (redirect == null || !redirect.equals(r.get("redirect_uri"))
                        || !"authorization_code".equals(r.get("grant_type"))) {
                    return error(21325, "invalid_grant");
                }
                String token = Long.toHexString(random.nextLong());
                String uid = String.valueOf(1000 + tokens.size());
                tokens.put(token, uid);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("access_token", token);
                m.put("expires_in", 157679999);
                m.put("uid", uid);
                return m;
            }
        } else if (r.path.startsWith("/oauth/") && "access_token".equals(route)) {
            // NetEase Weibo's xAuth: the account's own password for a token and its secret
            if (!"client_auth".equals(r.get("x_auth_mode"))
                    || !LotteryServer.state.checkPassword(r.get("x_auth_username"), r.get("x_auth_password"))) {
                return "error=invalid username or password";
            }
            String token = Long.toHexString(random.nextLong());
            tokens.put(token, r.get("x_auth_username"));
            return "oauth_token=" + token + "&oauth_token_secret=" + Long.toHexString(random.nextLong());
        } else if ("/statuses/update.json".equals(r.path)) {
            // NetEase Weibo's API, signed with OAuth 1: the token is named in the Authorization header
            java.util.regex.Matcher token = java.util.regex.Pattern.compile("oauth_token=\"([^\"]*)\"")
                    .matcher(r.authorization == null ? "" : r.authorization);
            if (!token.find() || !tokens.containsKey(token.group(1))) {
                return error(401, "invalid_token");
            }
            statuses.add(r.get("status"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", statuses.size());
            m.put("text", r.get("status"));
            return m;
        } else if (r.path.startsWith("/2/")) {
            Map<String, String> parts = "upload.json".equals(route) ? multipart(r.body) : r.params;
            String uid = tokens.get(parts.get("access_token"));
            if (uid == null) {
                return error(21332, "invalid_access_token");
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if ("update.json".equals(route)) {
                statuses.add(r.get("status"));
                m.put("id", statuses.size());
                m.put("text", r.get("status"));
                m.put("uid", uid);
                return m;
            }
            if ("upload.json".equals(route) && parts.containsKey("pic")) {
                statuses.add(parts.get("status"));
                pictures.add(parts.get("pic").length());
                m.put("id", statuses.size());
                m.put("text", parts.get("status"));
                m.put("uid", uid);
                return m;
            }
            if ("create.json".equals(route)) {
                m.put("screen_name", r.get("screen_name"));
                m.put("following", true);
                return m;
            }
        }
        return null;
    }

    /** The fields of a multipart/form-data body, by name; the body starts with its boundary line. */
    private static Map<String, String> multipart(String body) {
        Map<String, String> parts = new HashMap<String, String>();
        int eol = body.indexOf("\r\n");
        if (eol < 0) {
            return parts;
        }
        String boundary = body.substring(0, eol);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                String value = part.substring(head + 4);
                parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }

    private static Map<String, Object> error(int code, String text) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("error", text);
        m.put("error_code", code);
        return m;
    }
}
