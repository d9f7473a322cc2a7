/*
 * Handles a tap on one footer flipper item of a HallModuleView, looking the entry up by its index
 * in the module's footer list. When the entry has a link, it logs the bare module title, then the
 * title with the footer label and a one-based suffix. It then sets the source marker and opens the
 * link. An empty link does nothing.
 */
package com.netease.caipiao.guess;

import android.view.View;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.caipiao.common.context.AppState;

class ModuleFooterClickListener implements View.OnClickListener {
    final HallModuleView hallModuleView;
    final int footerIndex;

    ModuleFooterClickListener(HallModuleView hallModuleView, int i) {
        this.hallModuleView = hallModuleView;
        footerIndex = i;
    }

    @Override
    public void onClick(View v) {
        String linkUrl = hallModuleView.module.getFooterList().get(footerIndex).getLinkUrl();
        if (!StringUtils.isEmpty(linkUrl)) {
            String clickId = hallModuleView.module.getTitle();
            AppState.getInstance().getDataHelper()
                    .addEvent("hall_extension_module", clickId);

            // The suffix is one-based, so index 0 yields "_1".
            clickId = hallModuleView.module.getTitle() + hallModuleView.eventNames[5] + "_" + (footerIndex + 1);
            AppState.getInstance().getDataHelper()
                    .addEvent("hall_extension_module", clickId);

            GlobalCacheService service = (GlobalCacheService) ServiceLocator
                    .getService(GlobalCacheService.class.getName());
            if (service != null) {
                service.put("sourceId", "cp_hallExt");
            }
            AppState.getInstance().getUiBus().openUri(linkUrl, null);
        }
    }
}
