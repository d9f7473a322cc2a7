/*
 * Routes app URIs to screens for the UI bus. http/https links open in an in-app web view with the
 * session appended. Hosts such as orderDetail, gestureLock, myUserInfo, newsContent, myIdentity,
 * myAccount and editUserInfo start matching activities with Bundle extras. Every other URI is
 * passed to AwardDisplayUtil.openScheme. verifyUri is a separate check: it accepts web schemes and
 * "ntescaipiao" URIs whose host is in allowedHosts or starts with "circle". openUri does not call
 * it itself.
 */
package com.netease.caipiao.publicserviceimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.common.activities.FollowActivity;
import com.netease.caipiao.common.activities.GestureActivity;
import com.netease.caipiao.common.activities.GestureSettingActivity;
import com.netease.caipiao.common.activities.GroupOrderDetailActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.activities.MyAccountActivity;
import com.netease.caipiao.common.activities.MyIdentityActivity;
import com.netease.caipiao.common.activities.NewsContentActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.activities.UserInfoActivity;
import com.netease.caipiao.common.activities.WebViewActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.tech.uibus.UIRouter;

import java.util.HashMap;
import java.util.Locale;

public class PublicServiceUriRouter implements UIRouter {

    /**
     * Consulted only by verifyUri, with exact, case-sensitive host comparison.
     */
    private static final String[] allowedHosts = new String [] {"open", "groupBuy", "awardDetail", "feedback", "myOrders",
            "couponExchange", "bet", "couponBuy", "couponList", "luckyTab", "login", "groupHall", "hall", "creditWebView",
            "help", "discover", "arena", "lotterynews", "share", "share", "userAide", "chongSong",
            "shareOrderDetail", "orderDetail", "myUserInfo", "trend", "gestureLock", "gestureCheck", "hyg_hall",
            "newsContent", "myIdentity", "myAccount", "editUserInfo", "hyg_awardAnimation"};

    @Override
    public boolean openUri(String uri, Bundle info) {
        // A null or empty string returns false without parsing.
        if (!TextUtils.isEmpty(uri)) {
            return openUri(Uri.parse(uri), info);
        }
        return false;
    }

    @Override
    public boolean openUri(Uri uri, Bundle info) {
        // Stays true in every branch except newsContent. It is true even when nothing starts, such
        // as an orderDetail without extras or with an unmapped orderType.
        boolean result = true;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The scheme is tested before the host, so a web link never reaches the host branches. It
        // is compared case-sensitively here, unlike in verifyUri.
        if("http".equals(scheme) || "https".equals(scheme)) {
            openAdWebPage(uri, info);
        } else if ("orderDetail".equals(host)) {
            Context context = AppState.getInstance().getAppContext();
            if (context != null && info != null) {
                // A missing orderType defaults to 0, which matches no group and starts nothing.
                // For example, 7 opens FollowActivity and 10 opens GroupOrderDetailActivity.
                int orderType = info.getInt("orderType", 0);
                Intent intent = null;
                if (orderType == 1 || orderType == 5 || orderType == 6) {
                    intent = new Intent(context, OrderDetailActivity.class);
                } else if (orderType == 2 || orderType == 7 || orderType == 8
                        || orderType == 9 || orderType == 11) {
                    intent = new Intent(context, FollowActivity.class);
                } else if (orderType == 3 || orderType == 4 || orderType == 10) {
                    intent = new Intent(context, GroupOrderDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtras(info);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else if ("gestureLock".equals(host)) {
            Intent intent = new Intent(AppState.getInstance().getAppContext(), GestureSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppState.getInstance().getAppContext().startActivity(intent);
        } else if ("myUserInfo".equals(host)) {
            Context context = AppState.getInstance().getAppContext();
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (info != null) {
                intent.putExtras(info);
            }
            context.startActivity(intent);
        } else if ("gestureCheck".equals(host)) {
            Intent intent = new Intent(AppState.getInstance().getAppContext(), GestureActivity.class);
            intent.putExtra("flag", "flag_check");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppState.getInstance().getAppContext().startActivity(intent);
        } else if ("newsContent".equals(host)) {
            result = openNewsContent(uri, info);
        } else if ("myIdentity".equals(host)) {
            // Continues only when redirectIfNotLoggedIn did not already send the user to login.
            if (!redirectIfNotLoggedIn()) {
                Intent intent = new Intent(AppState.getInstance().getAppContext(), MyIdentityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.getInstance().getAppContext().startActivity(intent);
            }
        } else if ("myAccount".equals(host)) {
            if (!redirectIfNotLoggedIn()) {
                Intent intent = new Intent(AppState.getInstance().getAppContext(), MyAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.getInstance().getAppContext().startActivity(intent);
            }
        } else if ("editUserInfo".equals(host)) {
            // Unlike the hosts above, this branch checks the session state directly, so the
            // session must not be null. It opens LoginActivity itself instead of going through the
            // UI bus.
            if (AppState.getInstance().getUserSession().getState() != 1) {
                Intent intent = new Intent(AppState.getInstance().getAppContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.getInstance().getAppContext().startActivity(intent);
            } else {
                Intent intent = new Intent(AppState.getInstance().getAppContext(), UserInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.getInstance().getAppContext().startActivity(intent);
            }
        } else {
            // Every other scheme or host is passed on in full as a string.
            AwardDisplayUtil.openScheme(uri.toString());
        }
        return result;
    }

    /**
     * State 1 counts as logged in. Otherwise this routes to the login URI and returns true,
     * telling the caller to skip its own screen.
     */
    private boolean redirectIfNotLoggedIn() {
        UserSession session = AppState.getInstance().getUserSession();
        if (session == null || session.getState() != 1) {
            AppState.getInstance().getUiBus().openUri("ntescaipiao://login", null);
            return true;
        } else {
            return false;
        }
    }

    private boolean openNewsContent(Uri uri, Bundle info) {
        // Without extras nothing starts and openUri returns false.
        if (info == null) {
            return false;
        }
        // news comes from the Bundle. index, cat, isworld, g and title come from the URI query.
        HashMap<String, String> values = StringUtils.parseQueryParams(uri);
        String news = info.getString("news");
        String index = values.get("index");
        String category = values.get("cat");
        // isworld=1 sets the "worldcup" extra. A missing value falls back to 0 and leaves it
        // unset.
        boolean isWorldCup = (1 == StringUtils.parseIntOrDefault(values.get("isworld"), 0));
        String game = values.get("g");
        String title = values.get("title");
        Intent intent = new Intent(AppState.getInstance().getAppContext(), NewsContentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("news", news);
        // index is always put, even when absent from the query. The optional extras below are
        // added only when non-empty.
        intent.putExtra("index", index);
        if (!TextUtils.isEmpty(category)) {
            intent.putExtra("category", category);
        }
        if (isWorldCup) {
            intent.putExtra("worldcup", true);
        }
        if (!TextUtils.isEmpty(game)) {
            intent.putExtra("game", game);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        AppState.getInstance().getAppContext().startActivity(intent);
        return true;
    }

    private void openAdWebPage(final Uri uri, final Bundle info) {
        String urlStr = uri.toString();
        String url = UrlUtils.appendSession(urlStr);
        // When a Bundle is supplied, the caller's own object receives the "url" and "ad_page"
        // entries.
        Bundle bundle = info;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", UrlUtils.wrapRedirectUrl(url));
        bundle.putBoolean("ad_page", true);
        Intent intent = new Intent(AppState.getInstance().getAppContext(), WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // Failures to start the web view are caught and printed, and openUri still returns true.
        try {
            AppState.getInstance().getAppContext().startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean verifyUri(final Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        } else {
            // Only the scheme is lower-cased, with Locale.US. Host matching below remains
            // case-sensitive.
            final String scheme = uri.getScheme().toLowerCase(Locale.US);
            final String host = uri.getHost();
            // Web links are accepted whatever their host.
            if("http".equals(scheme) || "https".equals(scheme)) {
                return true;
            } else if ("ntescaipiao".equals(scheme)) {
                // Any host with the "circle" prefix passes, for example "circleDetail", without
                // being listed.
                if (host != null && host.startsWith("circle")) {
                    return true;
                }
                // 逐一比较，看Uri的host是否在允许范围内
                for (String validHost : allowedHosts) {
                    if (validHost.equals(host)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }
}
