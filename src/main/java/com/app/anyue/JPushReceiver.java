package com.app.anyue;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义JPush消息接收器
 */
public class JPushReceiver extends JPushMessageReceiver {
}
