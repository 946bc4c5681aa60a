/* Stand-in for the OPPO game center SDK's callback (com.nearme.gamecenter.open.api.ApiCallback). */
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String content, int code);

	void onFailure(String content, int code);
}
