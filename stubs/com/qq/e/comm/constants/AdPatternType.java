package com.qq.e.comm.constants;

/** Stand-in for the Tencent GDT ad SDK: the kinds of creative an ad has. */
public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
