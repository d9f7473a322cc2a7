package plugin.sportlive;

public interface MatchesCallback {
	/**
	 * @param Statuscode 完成事件标识，-1表示网络无连接
	 * @param requestStatus 状态值
	 */

	public abstract void getMatchesCompleted(int Statuscode,RequestStatus requestStatus);

}
