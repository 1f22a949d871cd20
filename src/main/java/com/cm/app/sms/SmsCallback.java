package com.cm.app.sms;

/**
 * 回调接口
 */
public interface SmsCallback {
}
