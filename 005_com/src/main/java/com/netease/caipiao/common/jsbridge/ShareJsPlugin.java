/*
 * Bridges "onshare" calls from web pages to the app's share panel. Optional JSON parameters are
 * copied into a WXShareModel nested in a BaseShareModel, together with Weibo and SMS texts, and
 * ShareService then shows the panel. Every other action goes to the base plugin. The static
 * register method adds the plugin and its CPJsApi.share.onshare mapping only when the plugin
 * service is found.
 */
package com.netease.caipiao.common.jsbridge;

import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.ShareService;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.tech.plugin.core.ServiceLocator;

public class ShareJsPlugin extends LDJSPlugin {

    @Override
    public boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext) {
        boolean result = true;
        if ("onshare".equals(action)) {
            BaseShareModel shareModel = new BaseShareModel();
            WXShareModel wxShareModel = new WXShareModel();
            // Each key is optional; an absent key leaves that model field unset.
            if (params.jsonParamForkey("title") != null)
                wxShareModel.setTitle((String) params.jsonParamForkey("title"));

            if (params.jsonParamForkey("content") != null)
                wxShareModel.setContent((String) params.jsonParamForkey("content"));

            if (params.jsonParamForkey("jumpurl") != null)
                wxShareModel.setUrl((String) params.jsonParamForkey("jumpurl"));

            if (params.jsonParamForkey("imageUrl") != null)
                wxShareModel.setLogoUrl((String) params.jsonParamForkey("imageUrl"));

            if (params.jsonParamForkey("circlecontent") != null)
                wxShareModel.setCircleShareDesc((String) params.jsonParamForkey("circlecontent"));

            shareModel.setWxShareModel(wxShareModel);

            if (params.jsonParamForkey("statewb") != null)
                shareModel.setShareStrWeibo((String) params.jsonParamForkey("statewb"));

            if (params.jsonParamForkey("statesms") != null)
                shareModel.setShareStrSMS((String) params.jsonParamForkey("statesms"));

            // The share service is looked up on every call. The method returns true once the panel
            // has been requested.
            ShareService shareService = (ShareService) ServiceLocator.getService(ShareService.class.getName());
            shareService.showSharePanel(1, shareModel, false, false, false);
        } else {
            result = super.execute(action, params, callbackContext);
        }
        return result;
    }

    public static void register() {
        ServiceLocator.loadModule("com.netease.plugin.webcontainer", false);
        JSPluginService jsPluginService = (JSPluginService) ServiceLocator.getService(JSPluginService.class.getName());
        // If the plugin service cannot be found, nothing is registered.
        if (jsPluginService != null) {
            jsPluginService.addJSPlugin("share", new ShareJsPlugin());
            jsPluginService.addJsMapping("share", "onshare", "CPJsApi.share.onshare", true, true);
        }
    }
}
