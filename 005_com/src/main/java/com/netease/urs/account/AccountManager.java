/*
 * Process-wide singleton that keeps sign-in state in a preferences store and starts the network
 * tasks for init, password login, ticket, logout and account exchange, each answered by a listener
 * in this package. initialize must run first because it creates the store that every other method
 * dereferences. Product id and the "id2" value come from an init task, and "id2" is also the key
 * for encrypting and decrypting payloads.
 */
package com.netease.urs.account;

import android.content.Context;

import com.netease.urs.callback.CompletionCallback;
import com.netease.urs.callback.DetailedCallback;
import com.netease.urs.callback.ResultCallback;
import com.netease.urs.task.ApiRequest;
import com.netease.urs.task.BaseTask;
import com.netease.urs.task.InitAppTask;
import com.netease.urs.task.MobLoginExchangeTask;
import com.netease.urs.task.MobLoginTask;
import com.netease.urs.task.RemoveMobTokenTask;
import com.netease.urs.task.SafeMobLoginTask;
import com.netease.urs.task.TicketByMobTokenTask;
import com.netease.urs.util.CipherUtil;
import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.HashUtil;
import com.netease.urs.util.PrefsStore;

import java.util.HashMap;

public class AccountManager {
    private static AccountManager instance = new AccountManager();
    private static boolean initialized = false;
    private Context context = null;
    /**
     * Package-visible so the listener classes can read and write id, key and token directly.
     */
    PrefsStore store = null;


    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public String getProductId() {
        return store.getUrsId();
    }

    public String getToken() {
        return store.getUrsToken();
    }

    public void clearToken() {
        store.clearUrsToken();

    }

    public void clearProductId() {
        store.clearUrsId();
    }


    /**
     * 初始化，产品变更时清除缓存，没有产品ID时获取产品ID
     */
    public void initialize(Context context, String product, String productVersion) {

        this.context = context;
        // the setting urs.baseUrl names another sign-in service (the stand-in, say) for both schemes
        String baseUrl = System.getProperty("urs.baseUrl");
        // An unset or empty property leaves both base URLs unchanged.
        if (!HashUtil.isEmpty(baseUrl)) {
            ApiRequest.httpBaseUrl = ApiRequest.httpsBaseUrl = baseUrl;
        }
        store = new PrefsStore(this.context);
        DeviceInfo.getInstance().init(context);
        String savedProduct = store.getString(PrefsStore.productKey);
        // 版本号只读取，不参与比较
        store.getString(PrefsStore.productVerKey);
        // A different product drops the token and product id and saves the new product and
        // version, so one product never reuses another's login.
        if (!savedProduct.equals(product)) {
            clearToken();
            clearProductId();
            store.putString(PrefsStore.productKey, product);
            store.putString(PrefsStore.productVerKey, productVersion);
        }

        // The init task answers later through ProductIdCallback, so a login right after initialize
        // may still find no id and fetch it itself.
        if (HashUtil.isEmpty(store.getUrsId())) {
            new InitAppTask(product, productVersion).start(new ProductIdCallback(this));
        }


    }


    /**
     * 用用户名密码登录
     *
     * @param name     用户名
     * @param password md5
     */
    public void loginWithPassword(String name, String password, DetailedCallback callback) {
        // The caller hashes the password; this path always asks doLogin for the encrypted login.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("password", password);
        doLogin(params, true, callback);
    }


    /**
     * 获取ticket
     */
    public void loginWithTicket(String id, String ticket, ResultCallback callback) {
        // TicketCallback later decrypts the reply with the same stored "id2" value.
        new TicketByMobTokenTask(id, ticket, store.getString("id2")).start(new TicketCallback(this, callback));
    }

    /**
     * @param params         用户名，密码等
     * @param useForceCookie 是否使用加密登录
     */
    void doLogin(HashMap<String, String> params, boolean useForceCookie, DetailedCallback callback) {
        // Fails fast with an unchecked exception before any request is sent.
        if (params == null || HashUtil.isEmpty(params.get("username")) || HashUtil.isEmpty(params.get("password"))) {
            throw new RuntimeException("参数中必须含有username password");
        }
        String productId = getProductId();
        String key = store.getString(PrefsStore.productKey);
        String ver = store.getString(PrefsStore.productVerKey);

        // A missing id or key starts an init task with the saved product and version, and
        // LoginAfterProductIdCallback calls doLogin again with the same arguments.
        if (HashUtil.isEmpty(productId) || HashUtil.isEmpty(store.getString("id2"))) {
            new InitAppTask(key, ver).start(
                    new LoginAfterProductIdCallback(this, params, useForceCookie, callback));
        } else {
            // These entries are added to the caller's map in place.
            params.put("id", productId);
            params.put("needmainaccount", "1");
            BaseTask task = useForceCookie ? new SafeMobLoginTask(params) : new MobLoginTask(params);
            // Only the encrypted task gets the key; LoginResponseCallback decrypts its reply with
            // the same stored value.
            if (useForceCookie) {
                ((SafeMobLoginTask) task).setKey(store.getString("id2"));
            }
            task.start(new LoginResponseCallback(this, params, useForceCookie, callback));
        }
    }


    /**
     * 登出当前登录帐号
     */
    public void logout(CompletionCallback completionCallback) {
        String token = getToken();
        String productId = getProductId();
        // Without both token and product id nothing is sent and the callback is never called.
        if (!HashUtil.isEmpty(token)
                && !HashUtil.isEmpty(productId)) {
            new RemoveMobTokenTask(token, productId).start(new SimpleResultCallback(this, completionCallback));
        }
    }

    /**
     * Input is encoded as UTF-8, encrypted with the hex-decoded "id2" value and returned as hex;
     * any failure is printed and yields an empty string.
     */
    public String encrypt(String input) {
        String out = "";
        try {
            out = CipherUtil.bytesToHex(CipherUtil.encrypt(
                    CipherUtil.hexToBytes(store.getString("id2")), input
                            .getBytes("utf-8")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }


    /**
     * Reverses encrypt, building the text with the platform default charset; a failure returns an
     * empty string.
     */
    public String decrypt(String input) {
        String orignal = "";
        try {

            byte[] key = CipherUtil.hexToBytes(store.getString("id2"));
            byte[] data = CipherUtil.hexToBytes(input);
            orignal = new String(CipherUtil.decrypt(key, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orignal;
    }

    /**
     * 利用外部帐号交换token
     */
    public void register(String type, String uid, String nickName, String face, DetailedCallback callback) {
        new MobLoginExchangeTask(type, uid, nickName, face).start(new ExchangeTokenCallback(this, callback));
    }

    /**
     * Forgets the logged-out account's token; the product id stays.
     */
    public void clearAccount() {
        store.clearUrsToken();
    }

    public void setToken(String token) {
        store.setUrsToken(token);
    }

    /**
     * Splits on "&" and each pair at the first "=": "id=7&key=a=b&flag" gives id→7, key→a=b,
     * flag→"". A later duplicate key overwrites an earlier one.
     */
    final HashMap<String, String> parseQuery(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!HashUtil.isEmpty(result)) {
            String[] items = result.split("&");
            for (int i = 0; i < items.length; i++) {
                String[] head = items[i].split("=", 2);
                map.put(head[0], head.length > 1 ? head[1] : "");
            }
        }
        return map;
    }
}
