/*
 * Routes UI-bus requests whose host is calculatePrize and whose game is ssq or dlt to
 * ChooseNumbersActivity. The activity is started through the StartActivityService found in the
 * bundle context that PluginRuntime holds. The game comes from the gameEn parameter, or from g
 * when gameEn is empty, and the optional period parameter rides along as an intent extra.
 * verifyUri applies the same host and game checks and also requires the ntescaipiao scheme, while
 * openUri does not look at the scheme.
 */
package com.netease.plugin.calculate.prize.bundle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.plugin.calculate.prize.ChooseNumbersActivity;
import com.netease.tech.uibus.UIRouter;

import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.service.StartActivityService;

/**
 * uibus注册入口，接受UI总线调用进入计算奖金
 */
public class CalculatePrizeUriRouter implements UIRouter {
    /**
     * Needs PluginRuntime to hold a bundle context, which MyActivator.onStart sets. When a
     * reference was found, it is released with ungetService before the service is returned.
     */
    private StartActivityService getStartActivityService(){
        ServiceReference startActivityServiceRef = PluginRuntime.getInstance().getBundleContext().getServiceReference(StartActivityService.class.getName());
        StartActivityService startActivityService = (StartActivityService) PluginRuntime.getInstance().getBundleContext().getService(startActivityServiceRef);
        if(startActivityServiceRef != null){
            PluginRuntime.getInstance().getBundleContext().ungetService(startActivityServiceRef);
        }
        return startActivityService;
    }

    public boolean openUri(Uri uri, Bundle bundle) {
        if (uri == null) {
            return false;
        }
        boolean calculatePrize = "calculatePrize".equals(uri.getHost());
        if ( calculatePrize ) {
            String gameEn = uri.getQueryParameter("gameEn");
            String period = uri.getQueryParameter("period");// 奖期查询
            if ( TextUtils.isEmpty(gameEn) ) {
                gameEn = uri.getQueryParameter("g"); // 当有gameEn和g参数兼容时，优先处理gameEn参数
            }
            if ( "ssq".equals(gameEn) || "dlt".equals(gameEn) ) {
                StartActivityService startActivityService = getStartActivityService();
                // Inside the framework APK, the activity belongs to the APK context's package
                // rather than the bundle's package, so the intent names that package.
                String pkgName = PluginRuntime.getInstance().getBundleContext().getBundle().getPackageName();
                if ( PluginRuntime.getInstance().isInFramework() ) {
                    pkgName = PluginRuntime.getInstance().getBundleContext().getAPKContext().getPackageName();
                }
                // Without a start service the URI counts as unhandled and false is returned.
                // Otherwise a query of g=dlt with period=7 yields extras gameEn dlt and period 7.
                if(startActivityService == null){
                    return false;
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(pkgName, ChooseNumbersActivity.class.getName());
                    intent.putExtra("gameEn", gameEn);
                    intent.putExtra("period", period);
                    startActivityService.StartActivity(pkgName, intent);
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * A null string returns false; any other string is parsed and handled as a Uri.
     */
    public boolean openUri(String uri, Bundle bundle) {
        if ( uri == null ) {
            return false;
        } else {
            return openUri(Uri.parse(uri), bundle);
        }
    }

    public boolean verifyUri(Uri uri) {
        if ( "ntescaipiao".equals(uri.getScheme() )) {
            boolean calculatePrize = "calculatePrize".equals(uri.getHost());
            if ( calculatePrize ) {
                String gameEn = uri.getQueryParameter("gameEn");
                if ( TextUtils.isEmpty(gameEn) ) {
                    gameEn = uri.getQueryParameter("g"); // gameEn和g参数兼容
                }
                if ( "ssq".equals(gameEn) || "dlt".equals(gameEn) ) {

                    return true;
                }
            }
        }
        return false;
    }
}
