/*
 * Stand-in for the callback the Alipay app's service (IAlixPay) takes in registerCallback /
 * unregisterCallback. Nothing calls into it, so it has no members.
 */
package com.alipay.android.app;

public interface IRemoteServiceCallback {
}
