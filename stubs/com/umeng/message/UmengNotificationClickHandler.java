package com.umeng.message;

/**
 * Stand-in for Umeng push's notification click handler
 * (com.umeng.message.UmengNotificationClickHandler): the stand-in shows no notifications.
 */
public class UmengNotificationClickHandler {
}
