/*
 * Singleton journal of an ad request's events. Every record method routes through record, which
 * appends the request's module/slot, network name and placement id at debug level.
 */
package com.by.zhangying.adhelper.helper;

import com.by.zhangying.adhelper.ADConfig;

import util.LogUtil;

/**
 * The record of each request's life (start, request, load, show, click, reward, close, errors),
 * written to the log a line per event with its slot and placement.
 */
public class AdRecordManager {
    private static final AdRecordManager INSTANCE = new AdRecordManager();

    public static AdRecordManager getInstance() {
        return INSTANCE;
    }

    private void record(ADConfig config, String event) {
        // The network and id are looked up in AD's configuration when the event is logged, so a
        // request with no placement shows "none:null".
        LogUtil.debug("AD_Record", event + " " + config.getCustomId() + " " + config.getPlatformName() + ":" + config.getAdId());
    }

    public void recordStart(ADConfig config) {
        record(config, "start");
    }

    public void recordRequest(ADConfig config, int count) {
        record(config, "request x" + count);
    }

    public void recordLoadSuccess(ADConfig config, int count) {
        record(config, "loaded x" + count);
    }

    public void recordShow(ADConfig config) {
        record(config, "show");
    }

    public void recordExpose(ADConfig config) {
        record(config, "expose");
    }

    public void recordClick(ADConfig config, long showTime, Object extra) {
        // showTime is a System.currentTimeMillis stamp taken at the show, so a click 1200 ms later
        // logs "click after 1200ms" followed by extra; a null extra prints "null".
        record(config, "click after " + (System.currentTimeMillis() - showTime) + "ms " + extra);
    }

    public void recordReward(ADConfig config) {
        record(config, "reward");
    }

    public void recordSkip(ADConfig config) {
        record(config, "skip");
    }

    public void recordClose(ADConfig config) {
        record(config, "close");
    }

    public void recordError(ADConfig config, int code, String msg) {
        record(config, "error " + code + " " + msg);
    }

    public void recordRenderFail(ADConfig config, int code, String msg) {
        record(config, "render fail " + code + " " + msg);
    }
}
