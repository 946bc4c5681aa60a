package com.dallanex.huafubao.receivers;

/**
 * <p>
 * 用于获取短信发送状态的广播接收者必须实现的接口.
 */
public interface SmsStatusListener {

    /**
     * 短信发送成功回调方法.
     */
    public void onSendSuccess();

    /**
     * 短信发送失败回调方法 .
     */
    public void onSendFailure();
}
