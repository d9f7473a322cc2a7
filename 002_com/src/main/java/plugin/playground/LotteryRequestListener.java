/*
 * Callback that receives the finished BaseResponse from dispatchResult on the request handler's
 * thread.
 */
package plugin.playground;

public interface LotteryRequestListener {
	void onLotteryRequestCompleted(BaseResponse event);
}
