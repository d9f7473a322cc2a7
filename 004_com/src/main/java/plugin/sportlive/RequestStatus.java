package plugin.sportlive;

public enum RequestStatus {
	CPArenaLqServiceRequestInitialValue, 
	//default RequestState
	CPArenaLqServiceRequestLoading, 
	//正在请求更新网络数据
	CPArenaLqServiceRequestSuccess, 
	//请求成功
	CPArenaLqServiceRequestFailed, 
	//请求或解析失败
	CPArenaLqServiceRequestNoNet,
	//无网络
	CPArenaLqServiceRequestStatusMax
}
