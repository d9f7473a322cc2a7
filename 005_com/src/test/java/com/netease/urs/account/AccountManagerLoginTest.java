package com.netease.urs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.urs.callback.CompletionCallback;
import com.netease.urs.callback.DetailedCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Password login through the URS account code at the sign-in stand-in: product registration, the
 * AES-encrypted login with the key handed out, the decrypted token, and the token's removal on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerLoginTest {

    @Before
    public void setUp() throws Exception {
        LotteryServer.useAsProxy(LotteryServer.start(0));
        LotteryServer.addAccount("tester@mail.example", "secret1");
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "caipiao", "1.0");
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void passwordLoginStoresTheTokenAndLogoutRemovesIt() {
        final String[] token = new String[1];
        AccountManager.getInstance().loginWithPassword("tester@mail.example",
                com.netease.caipiao.common.util.StringUtils.encodePassword("secret1"), new DetailedCallback() {
                    @Override
                    public void onSuccess(String msg, String userId, String userKey) {
                        token[0] = msg;
                    }

                    @Override
                    public void onError(int error, String msg) {
                        token[0] = "error " + error;
                    }
                });
        waitFor(token);
        assertEquals(token[0], AccountManager.getInstance().getToken());
        assertFalse(AccountManager.getInstance().getProductId().isEmpty());

        final String[] out = new String[1];
        AccountManager.getInstance().logout(new CompletionCallback() {
            @Override
            public void onComplete() {
                out[0] = "removed";
            }

            @Override
            public void onError(int error, String msg) {
                out[0] = "error " + error;
            }
        });
        waitFor(out);
        assertEquals("removed", out[0]);
    }

    @Test
    public void anEmptyDeviceIdFileDoesNotStopTheStart() throws Exception {
        // no phone id and no Wi-Fi address: the sign-in falls back to the id file, left empty here
        // by an earlier write that failed
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo noAddress = ShadowWifiInfo.newInstance();
        shadowOf(noAddress).setMacAddress(null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noAddress);
        new FileOutputStream(new File(app.getFilesDir().getPath() + "imei")).close();

        AccountManager.getInstance().initialize(app, "caipiao", "1.0");
        for (int i = 0; i < 500 && AccountManager.getInstance().getProductId().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(AccountManager.getInstance().getProductId().isEmpty());
    }

    private static void waitFor(String[] result) {
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("no answer", result[0] != null);
    }
}
