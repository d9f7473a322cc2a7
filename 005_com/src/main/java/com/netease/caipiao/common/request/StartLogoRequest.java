/*
 * Requests the start logo banner, and BannerParser reads the reply. The given photo width is sent
 * as photoType only when it is non-empty.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.BannerParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

public class StartLogoRequest extends AsyncRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new BannerParser();
    }

    /**
     * An empty width still sends the request, just without photoType.
     */
    public void loadStartLogo(String photoWidth) {
            this.action = "getStartLogo.html";
            if (!StringUtils.isEmpty(photoWidth)) {
                this.params.put("photoType", photoWidth);
            }
            execute();

    }

}
