/*
 * Builds the app-initialization POST describing product and device: product and version, a device
 * id, model, OS name and release, and screen size. Null product or version values are left out by
 * putParam.
 */
package com.netease.urs.task;

import android.os.Build;

import com.netease.urs.http.HttpRequest;
import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.HashUtil;

public class InitAppTask extends BaseTask {
	String product;
	String version;
	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();
		request.setUrl(ApiRequest.httpBaseUrl + "/services/initMobApp");
		request.putParam("product", product);
		request.putParam("pdtVersion", version);
		
		DeviceInfo info = DeviceInfo.getInstance();
		String id = null;
		id = info.getWifiMac();
		// When no Wi-Fi MAC is available, a random id from DeviceInfo is sent instead.
		if (HashUtil.isEmpty(id)) {
			id = DeviceInfo.getInstance().generateRandomId();
		}
		
		request.putParam("mac", id);
		request.putParam("deviceType", Build.MODEL);
		request.putParam("systemName", "android");
		request.putParam("systemVersion", Build.VERSION.RELEASE);
		// Short side first, then long side, e.g. "720*1280".
		request.putParam("resolution", new StringBuilder()
			.append(DeviceInfo.getInstance().getShortSide())
			.append("*")
			.append(DeviceInfo.getInstance().getLongSide()).toString());
		return request;
	}
	public InitAppTask(String product, String version) {
		super();
		this.product = product;
		this.version = version;
	}
	
	
}
