package com.netease.ntesuninstalltics;

import android.app.Application;
import android.os.Build;

import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.uninstallobserver.UninstallObserver;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.elteria.apkplug.service.BundleManagerService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = UninstallReportTest.ShadowUninstallObserver.class)
public class UninstallReportTest {

    /** Takes the place of the native observer library, which the device here lacks; keeps the URL. */
    @Implements(UninstallObserver.class)
    public static class ShadowUninstallObserver {
        static String url;

        @Implementation
        protected void start(String filePath, String libPath, int sdkVersion, String url) {
            ShadowUninstallObserver.url = url;
        }
    }

    @Test
    public void startingTheBundleHandsTheObserverAReportOfTheHostAppInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundleContext system = FrameworkTestSupport.restart(app).getSystemBundleContext();
        ServiceRegistration appInfo = system.registerService(AppInfoService.class.getName(), new HostAppInfo(), null);
        try {
            BundleManagerService manager = (BundleManagerService) system.getService(
                    system.getServiceReference(BundleManagerService.class.getName()));
            Bundle bundle = manager.getBundleInfo("com.netease.plugin.ntesuninstalltics");
            bundle.start();

            String url = ShadowUninstallObserver.url;
            assertTrue(url, url.startsWith("http://analytics.example/uninstall?"));
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[24], "DESede"));
            JSONObject report = new JSONObject(new String(
                    cipher.doFinal(Base64.getDecoder().decode(query.get("data"))), "utf-8"));
            assertEquals("vendor7", report.getString("channel"));
            assertEquals("4.3.0", report.getString("ver"));
            assertEquals(Build.VERSION.RELEASE, report.getString("sysver"));
            assertEquals(query.get("appcode"), report.getString("appcode"));
            assertEquals(md5Hex(report.getString("imei")), query.get("uuid"));
        } finally {
            appInfo.unregister();
        }
    }

    private static String md5Hex(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static class HostAppInfo implements AppInfoService {
        public int getAPILevel() { return 1; }
        public String getChannel() { return "vendor7"; }
        public String getProduct() { return "caipiao"; }
        public String getUserAgent() { return "test"; }
        public String getVersion() { return "4.3.0"; }
        public String getVersionCode() { return "4030"; }
        public boolean isTest() { return false; }
    }
}
