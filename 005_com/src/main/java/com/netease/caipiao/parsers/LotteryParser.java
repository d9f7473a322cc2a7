package com.netease.caipiao.parsers;

import java.io.InputStream;

/**
 * xml解析器接口
 */
public interface LotteryParser<T> {
	//解析
	public T parse(InputStream is);
}
