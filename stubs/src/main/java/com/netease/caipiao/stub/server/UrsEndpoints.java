// Stand-in for the maker's sign-in service (URS, accounts.example/services): registers the app,
// signs in the accounts the stand-in was given and forgets signed-out tokens.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers in the sign-in service's text form: a status line, a message line, an empty line and a
 * query line. initMobApp hands out, for any product (the app's product name is a channel key not
 * shipped), a product id and its AES key; safeUserLoginForMob takes the
 * account and the MD5 of the password AES-encrypted with that key (hex) and answers the token the
 * same way; removeMobToken forgets a token.
 */
class UrsEndpoints {

    /** product id -> key (hex). */
    private static final Map<String, String> keys = new HashMap<String, String>();
    /** token -> account. */
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    static Object answer(String route, Req r) {
        if ("initMobApp".equals(route)) {
            String id = "P" + hex(bytes(4));
            String key = hex(bytes(16));
            synchronized (keys) {
                keys.put(id, key);
            }
            return "201\nOK\n\nid=" + id + "&key=" + key;
        }
        if ("safeUserLoginForMob".equals(route)) {
            return login(r);
        }
        if ("removeMobToken".equals(route)) {
            synchronized (keys) {
                return tokens.remove(r.get("token")) != null ? "200\nOK" : "420\nno such token";
            }
        }
        return null;
    }

    static Object login(Req r) {
        String key;
        synchronized (keys) {
            key = keys.get(r.get("id"));
        }
        if (key == null) return "401\nunknown product";
        Map<String, String> p = new HashMap<String, String>();
        try {
            LotteryServer.readForm(new String(aes(Cipher.DECRYPT_MODE, key, unhex(r.get("params"))), "UTF-8"), p);
        } catch (Exception e) {
            return "401\nparams do not decrypt";
        }
        String user = p.get("username");
        if (user == null || !LotteryServer.state.hasAccount(user)) return "420\nno such account";
        if (!LotteryServer.state.checkPasswordMd5(user, p.get("password"))) return "460\nwrong password";
        String token = hex(bytes(16));
        synchronized (keys) {
            tokens.put(token, user);
        }
        try {
            String result = "token=" + token + "&username=" + user;
            return "201\nOK\n\nresult=" + hex(aes(Cipher.ENCRYPT_MODE, key, result.getBytes("UTF-8")));
        } catch (Exception e) {
            return "500\n" + e;
        }
    }

    /** The account a token was given to (null for an unknown or removed token). */
    static String userOf(String token) {
        synchronized (keys) {
            return tokens.get(token);
        }
    }

    /** Forgets the account's tokens (its sign-in has ended). */
    static void endTokens(String user) {
        synchronized (keys) {
            tokens.values().removeAll(java.util.Collections.singleton(user));
        }
    }

    static void reset() {
        synchronized (keys) {
            keys.clear();
            tokens.clear();
        }
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(unhex(key), "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
