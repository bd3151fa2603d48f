package com.umeng.message;

/**
 * Stand-in for Umeng push's message handler (com.umeng.message.UmengMessageHandler): the stand-in
 * delivers no messages, so it has nothing to override.
 */
public class UmengMessageHandler {
}
