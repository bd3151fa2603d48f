/*
 * Shows an information-flow ad in a container. It first makes sure the container is, or wraps, an
 * AdFixLayout, then asks AdUtil.checkInfoAd whether to go on, and finally passes the config to
 * that layout's triggerAdConfig. One shared instance is reached through a holder class.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.view.AdFixLayout;

import listener.AdCallback;
import util.LogUtil;

public class InfoFlowHelper {

    public String tag = "AD_InformationLeftFlowHelper";

    public static InfoFlowHelper getInstance() {
        return InfoFlowHolder.getInstance();
    }

    /**
     * 资讯信息流（信息流样式）
     */
    public void showInfoAd(Activity activity, ViewGroup adContainer, ADConfig adConfig, AdCallback adCallback) {
        LogUtil.verbose(tag, "[" + adConfig.getPosition() + "] showInfoAd " + adConfig);
        // A container that is not an AdFixLayout is swapped for its first child when that child is
        // one; otherwise AdFixLayout.create builds one from the container.
        if (!(adContainer instanceof AdFixLayout)) {
            if (adContainer.getChildAt(0) instanceof AdFixLayout) {
                adContainer = (AdFixLayout) adContainer.getChildAt(0);
            } else {
                adContainer = AdFixLayout.create(adContainer);
            }
        }
        // On refusal the layout is never triggered, and a non-null callback gets code -10002 with
        // "skip".
        if (!AdUtil.checkInfoAd(activity, (AdFixLayout) adContainer, adConfig, adCallback)) {
            LogUtil.warn(tag, adConfig.getPosition() + " l_info off.", true);
            if (adCallback != null) adCallback.onError(-10002, "skip");
            return;
        }
        ((AdFixLayout) adContainer).triggerAdConfig(activity, adConfig, adCallback);
    }

    public static final class InfoFlowHolder {
        public static final InfoFlowHelper instance = new InfoFlowHelper();

        public static InfoFlowHelper getInstance() {
            return instance;
        }
    }
}
