/*
 * Response wrapping one News item fixed by the constructor, under the RESPONSE_NEWS type code.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.publicservice.News;

public class NewsResponse extends BaseResponse {

	private News news;

	public NewsResponse(News news) {
		super(BaseResponse.RESPONSE_NEWS);
		this.news = news;
	}

}
