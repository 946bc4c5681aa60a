/*
 * Callback for request results, each tagged with the caller's request id.
 */
package dravovan;

/**
 * 访问请求结果处理接口
 *
 */
public interface LoginListener {

	void onReceive(int requestID, String response);
	
	void onError(int requestID,int errorCode);
	
	void onTimeOut(int requestID);

}
