/*
 * A response that passes 18 to BaseResponse and owns one LotteryInfo, created empty for parsers to
 * fill.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryInfo;

public class LotteryInfoRecord extends BaseResponse {
	private final LotteryInfo info;

	public LotteryInfoRecord() {
		super(18);
		info=new LotteryInfo();
	}
	public LotteryInfo getInfo(){
		return info;
	}
}
