/* Stand-in for the game center SDK's answer callback (com.nearme.gamecenter.open.api.ApiCallback): what the oppo callbacks implement. */
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String content, int code);

	void onFailure(String content, int code);
}
