/*
 * Requests the client hall info. It passes the version and the user name only when they are
 * non-empty, and always passes a fixed activity id and the device id; HallModuleParser reads the
 * reply.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.HallModuleParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

//客户端大厅信息接口
public class HallInfoRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser createHandler() {
		
		return new HallModuleParser();
		
	}

	/**
	 * An empty version or user name is omitted, not sent blank.
	 */
	public void loadHallInfo(String version) {

		this.action = "clientHall_hallInfoAll.html";

		if (!TextUtils.isEmpty(version)) {
			this.params.put("version", version);

		}

		String userName = null;
		if(!TextUtils.isEmpty((userName = AppState.getInstance()
				.getUserSession().getUser()))){
			
			this.params.put("userName", userName);
		}
		
		this.params.put("activityId", "cs40");
		
		this.params.put("deviceId", AppState.getInstance()
				.getSettingsCache().getDeviceId());
		execute();

	}

}
