package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ (Pangle) ad SDK: how a request is loaded. */
public enum TTAdLoadType { LOAD }
