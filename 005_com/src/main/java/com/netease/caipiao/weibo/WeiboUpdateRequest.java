/*
 * Posts a status to one site on a background task. updateStatus and updateStatusWithPic store the
 * text, site and mode in fields and then call execute. doInBackground reads those fields on the
 * worker thread and picks a Weibo call by mode and site. Any combination it does not handle is
 * passed to the superclass's doInBackground.
 */
package com.netease.caipiao.weibo;

import com.netease.caipiao.responses.WeiboUpdateStatusResponse;
import com.netease.caipiao.responses.WeiboUploadImageResponse;

public class WeiboUpdateRequest extends WeiboAsyncTask<WeiboUpdateStatusResponse> {

	private String status;
	private int weiboType;
	private int updateType;
	public final static int UPDATE_TYPE_STATUS = 0;
	public final static int UPDATE_TYPE_STATUS_PIC = 1;
	
	/**
	 * The fields must be assigned before execute, because doInBackground reads them on the worker
	 * thread.
	 */
	public void updateStatus(int weiboType, String status)
	{
		this.status = status;
		this.weiboType = weiboType;
		this.updateType = UPDATE_TYPE_STATUS;
		execute();
	}
	
	public void updateStatusWithPic(int weiboType, String status)
	{
		this.status = status;
		this.weiboType = weiboType;
		this.updateType = UPDATE_TYPE_STATUS_PIC;
		execute();
	}
	
	@Override
	protected WeiboUpdateStatusResponse doInBackground(Void... voids) {
		
		WeiboUpdateStatusResponse responseAsBean  = null;
		Weibo weibo = new Weibo(weiboType);
		if(updateType == UPDATE_TYPE_STATUS)
		{
			responseAsBean = weibo.updateStatus(status);
		}
		else if(updateType == UPDATE_TYPE_STATUS_PIC)
		{
			if(weiboType == WeiboType.WEIBO_TYPE_SINA)
			{
				responseAsBean = weibo.updatePicStatus(status);
			}
			else if(weiboType == WeiboType.WEIBO_TYPE_NETEASE)
			{
				WeiboUploadImageResponse response = null;
				response = weibo.uploadImage();
				if(response.isSuccessful())
				{
					String text = status + response.getImageURL();
					responseAsBean = weibo.updateStatus(text);
				}
				else
				{
					// When the upload fails, its result and description are copied into a new
					// status response, so callers always receive the same response type.
					responseAsBean = new WeiboUpdateStatusResponse();
					responseAsBean.setResult(response.getResult());
					responseAsBean.setResultDesc(response.getResultDesc());
				}
			}
			//暂时只支持网易和新浪
			else
			{
				responseAsBean = super.doInBackground(voids);
			}
		}
		else
		{
			responseAsBean = super.doInBackground(voids);
		}
		return responseAsBean;
	}
	

}
