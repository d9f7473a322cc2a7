/*
 * Runs account registration in a WebView and catches the redirect to the success URL. That URL's
 * "result" parameter is base64-style decoded and decrypted with an AES key read from preferences.
 * The plaintext is parsed as key=value pairs; the token is stored in preferences, and the username
 * and alias go into the user session. The session is then saved, auto login is started and
 * LoginActivity is opened in place of this screen.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.CodecUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.common.config.ClientConfig;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WebRegisterActivity extends BaseWebViewActivity
{
    /**
     * The client id, when present, is appended to this URL in onCreate.
     */
    private String registerUrl = "https://reg.portal.example/reg/regClient.jsp?product=" + "YOUR_PRODUCT_ID";
    /**
     * Any navigation starting with this prefix is handled in the app and not loaded in the
     * WebView.
     */
    private String successUrlPrefix = "http://reg.portal.example/reg/mobile/success.do?";
    private String account = null, aliasName = null;

    /**
     * Returns false if any step throws, such as a missing key, bad input, failed decryption or a
     * malformed pair. The account and alias fields are set only after decryption and parsing
     * succeed.
     */
    private boolean saveToken(String params)
    {
        try
        {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
            byte[] k = CodecUtil.decode(p.getString("id2", null));
            byte[] content = CodecUtil.decode(params);
            SecretKeySpec secretKeySpec = new SecretKeySpec(k, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] output = cipher.doFinal(content);
            HashMap vars = parseParams(new String(output));
            String token = (String) vars.get("token");
            account = (String) vars.get("username");
            aliasName = (String) vars.get("alias");
            SharedPreferences.Editor editor = p.edit();
            editor.putString("com.netease.urs.urs_token", token);
            editor.commit();
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Splits on '&' and then on the first '=' only. "a=1&b=x=y" gives a→1 and b→"x=y". A pair with
     * no '=' has no second part and throws, which saveToken turns into false. Empty or null input
     * gives an empty map.
     */
    private static HashMap parseParams(String str)
    {
        HashMap result = new HashMap();
        if (!StringUtil.isEmpty(str))
        {
            String[] groups = str.split("&");
            for (int i = 0; i < groups.length; ++i)
            {
                String[] kv = groups[i].split("=", 2);
                result.put(kv[0], kv[1]);
            }
        }
        return result;
    }

    @Override
    protected final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returns true for every success URL, so the WebView never loads it, even when the result
        // is missing or saveToken fails.
        if (!StringUtil.isEmpty(url) && url.startsWith(successUrlPrefix))
        {
            Uri uri = Uri.parse(url);
            String params = uri.getQueryParameter("result");
            if (!TextUtils.isEmpty(params))
            {
                boolean result = saveToken(params);
                if (result)
                {
                    String account = this.account;
                    UserSession session = AppContext.getInstance().getUserSession();
                    // A bare username gets "@portal.example" appended; an account that already has
                    // '@' is kept as is.
                    if (account != null && account.indexOf('@') < 0)
                    {
                        account = account + "@portal.example";
                    }
                    session.setAccount(account);
                    session.setAlias(this.aliasName);
                    // Counts as mobile when it starts with "m", is longer than 12 characters and
                    // characters 1 through 11 are digits. For example, "m" plus 11 digits plus
                    // "@portal.example" qualifies, but an account starting with a letter other
                    // than "m" does not.
                    boolean isMobile = (!TextUtils.isEmpty(account)
                            && account.startsWith("m") && account.length() > 12 && TextUtils
                                .isDigitsOnly(account.substring(1, 12)));
                    if (isMobile)
                    {
                        AppContext.getInstance().getHitStatistics().logEvent("account",
                                this.getString(R.string.reg_mobile));
                    } else
                    {
                        AppContext.getInstance().getHitStatistics().logEvent("account",
                                this.getString(R.string.reg_email));
                    }

                    ((Lottery) getApplication()).getDataManager().saveSession(session);
                    ((Lottery) getApplication()).autoLogin(null);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String refer = ClientConfig.getClientId();
        if (!TextUtils.isEmpty(refer))
        {
            // The client id is appended once per onCreate, to this instance's own copy of the URL.
            registerUrl = registerUrl + "&id=" + refer;
        }
        String temp = registerUrl;
        try
        {
            // The settings calls are wrapped so a failure there still lets the page load.
            webView.getSettings().setUseWideViewPort(true); // 支持缩放至屏幕大小
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setDomStorageEnabled(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Loading is posted to the WebView's queue, so it runs after onCreate returns.
        webView.post(new LoadUrlRunnable(this, temp));
        showLeftButton();

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }
}
