/*
 * Static facade that starts the ad SDK, gates ad display until startup finishes, and routes show
 * requests for each ad type to its helper singleton. doInit runs the one-time setup. preDelayInit
 * holds caller callbacks until two startup steps report done, or a 1500 ms timeout fires, using
 * the shared initFlags bits and the pendingCallbacks list. Each instance carries an optional
 * ADConfig that the chained set methods fill in. The show methods turn it into a per-ad config,
 * check AD.initialized and their arguments, and then hand off to BannerAdHelper, SplashAdHelper,
 * InfoAdHelper, InfoFlowHelper, ScreenAdHelper or RewardVideoHelper.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdEventLogger;
import com.by.zhangying.adhelper.helper.AdUtil;
import com.by.zhangying.adhelper.helper.BannerAdHelper;
import com.by.zhangying.adhelper.helper.InfoAdHelper;
import com.by.zhangying.adhelper.helper.InfoFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.helper.ScreenAdHelper;
import com.by.zhangying.adhelper.helper.SplashAdHelper;
import com.by.zhangying.adhelper.helper.UMengHelper;

import sdk.CsjPlatform;
import sdk.HwPlatform;
import sdk.KsPlatform;
import sdk.TxPlatform;
import sdk.AdScreenLoader;
import sdk.LogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.ActivityTracker;
import util.LogUtil;
import util.SdkEnvironment;

import listener.AdCallback;
import listener.InitCallback;

public class AdHelper {
    public static String TAG = "ADHelper";

    /**
     * Callbacks waiting for startup. It stays null until the first main-thread preDelayInit call,
     * and being non-null marks that startup has begun. Entries are removed as they are run, so the
     * list ends empty but is never set back to null.
     */
    public static List<InitCallback> pendingCallbacks;
    /**
     * Startup progress bits: 1 is set when the O1 step reports done and 2 when the Umeng step
     * does. 3 means both are done, or the timeout forced completion.
     */
    public static int initFlags;

    /**
     * Null for instances made with the no-arg constructor, including the singleton. The set
     * methods then return a new instance instead of changing this one.
     */
    public final ADConfig config;


    //通过上下文配置
    public static Context appContext = null;

    //Activity生命周期监听
    public static ActivityListener defaultListener = new ActivityListener() {
        @Override
        public void onOpen(Activity activity) {
            ActivityTracker.onOpen(activity);
        }

        @Override
        public void onClose(Activity activity) { }
    };
    /**
     * When non-null, getListener returns it instead of defaultListener.
     */
    public static ActivityListener customListener = null;


    /**
     * Holder idiom: INSTANCE is built on first use of getInstance. If appContext is still null at
     * that moment, the constructor calls AD.onContextMissing, so setAppContext should run first.
     */
    public static class SingletonHolder {
        public static final AdHelper INSTANCE = new AdHelper();

        public static AdHelper get() {
            return INSTANCE;
        }
    }

    public static AdHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Configures the exit-dialog page with module DEFAULT_MODULE, a fixed slot and
     * PageType.DIALOG_EXIT. Like the other set methods, it returns a new instance when this one
     * has no config.
     */
    public AdHelper showExitDialog() {
        return setModuleInternal("DEFAULT_MODULE", "_$EXIT_D", ADConfig.PageType.DIALOG_EXIT, null);
    }

    public static void init() {
        doInit();
    }

    public AdHelper() {
        this.config = null;
        if(appContext == null) AD.onContextMissing();
    }

    public AdHelper(ADConfig config) {
        this.config = config;
    }

    /**
     * One-time SDK setup in a fixed order: log manager, then config (applied if ready, defaults
     * otherwise), AdUtil.prepare, SdkEnvironment, Umeng, the AdScreenLoader stages, and finally
     * any pending start task. Later stages may rely on the config being settled first.
     */
    public static void doInit() {
        if (RequestApplication.getRequestApplication().initLogManager()) {
            LogManager.init(AdHelper.getAppContext());
        }
        if (AD.isConfigReady()) {
            AdUtil.applyConfig();
        } else {
            AD.loadDefaultConfig();
        }
        AdUtil.prepare();
        SdkEnvironment.init();
        boolean isUm = false;
        // Platform id 32 gates Umeng. If its SDK is unavailable, the id is removed so later
        // lookups no longer see it. If it is enabled or allowed, initialization is deferred by
        // AD.umengDelay on the main thread. In every other case AD.onUmengInitSkipped is told.
        if (AD.hasPlatform(32)) {
            if (AD.isUmengAvailable()) {
                UMengHelper.setEnabled(true);
                if (AD.isPlatformEnabled(32) || AD.isPlatformAllowed(32)) {
                    isUm = true;
                    LogUtil.MainThread.postDelayed(() -> initUmengAfterDelay(), AD.umengDelay);
                }
            } else {
                AD.removePlatform(32);
            }
        }
        if (!isUm) {
            AD.onUmengInitSkipped();
        }
        // The loader stages run in this order every time doInit runs.
        AdScreenLoader.initConfig();
        AdScreenLoader.initCache();
        AdScreenLoader.initRules();
        AdScreenLoader.initPlatforms();
        AdScreenLoader.initListeners();
        AdScreenLoader.initRecords();

        if (AD.startPending) {
            AD.startPendingTask();
        }
    }

    public static void initUmengAfterDelay() {
        // On the huawei channel Umeng gets a pre-init before the main init. Other channels go
        // straight to init.
        if (AD.isChannel("huawei")) {
            UMengHelper.preInit();
        }
        UMengHelper.init();

    }

    /**
     * Marks the O1 step done, at most once. It drains the waiting callbacks only if the Umeng bit
     * is already set: flags 2 become 3, and the callbacks run. If the timeout already forced 3,
     * bit 1 is set and nothing happens, so no callback runs twice.
     */
    public static void onO1Done() {
        LogUtil.debug(TAG, "preDelayInit() called o1 end");
        if ((initFlags & 1) < 1) {
            initFlags |= 1;
            if ((initFlags & 3) == 3) {
                LogUtil.debug(TAG, "preDelayInit() called o1 end callback END");
                // Each callback is run and then removed, so a queued callback fires once. Later
                // preDelayInit calls see flags equal to 3 and run their callback directly.
                for (Iterator<InitCallback> iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
                    iterator.next().onCallback();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Mirror of onO1Done for bit 2. Whichever of the two finishes second runs the queued
     * callbacks.
     */
    public static void onUmengDone() {
        LogUtil.debug(TAG, "preDelayInit() called um end");
        if ((initFlags & 2) < 2) {
            initFlags |= 2;
            if ((initFlags & 3) == 3) {
                LogUtil.debug(TAG, "preDelayInit() called um end callback END");
                for (Iterator<InitCallback> iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
                    iterator.next().onCallback();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Posted 1500 ms after startup begins. If either step is still outstanding, it forces both
     * bits on and releases every waiting callback. Steps that finish later find their bit already
     * set and do nothing. If both already finished, it does nothing.
     */
    public static void onTimeout() {
        LogUtil.debug(TAG, "preDelayInit() called timeout end");
        if ((initFlags & 3) < 3) {
            LogUtil.debug(TAG, "preDelayInit() called timeout end callback END");
            initFlags = 3;
            for (Iterator<InitCallback> iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
                iterator.next().onCallback();
                iterator.remove();
            }
        }
    }

    /**
     * Pre-init followed by init. The device token from Umeng is ignored, and the callback only
     * signals that init finished.
     */
    public static void initUmengWithCallback(InitCallback callback) {
        UMengHelper.preInit();
        UMengHelper.initWithCallback(deviceToken -> onUmengDelayedCallback(callback, deviceToken));
    }


    /**
     * Same as onUmengDelayedCallback: the token is not used and only the callback is fired.
     */
    public static void onUmengCallback(InitCallback callback, String deviceToken) {
        callback.onCallback();
    }

    public static void onUmengDelayedCallback(InitCallback callback, String deviceToken) {
        callback.onCallback();
    }


    /**
     * Starts the O1 step in AD, which reports completion through callback.
     */
    public static void preDelayInitO1(InitCallback callback) {
        LogUtil.debug(TAG, "preDelayInitO1() called");
        AD.preInitO1(callback);
    }

    /**
     * Umeng branch of doInit, but it reports completion through callback. On huawei the init is
     * delayed and callback fires at once, so the gate does not wait. When the delayed init later
     * completes, it fires callback again. When the callback is onUmengDone, that repeat sees bit 2
     * already set and does nothing. Elsewhere callback fires when Umeng init reports back. If
     * Umeng is not enabled, callback fires immediately.
     */
    public static void preDelayInitUm(InitCallback callback) {
        LogUtil.debug(TAG, "preDelayInitUm() called");
        boolean isUm = false;
        if (AD.hasPlatform(32)) {
            if (AD.isUmengAvailable()) {
                UMengHelper.setEnabled(true);
                if (AD.isPlatformEnabled(32) || AD.isPlatformAllowed(32)) {
                    isUm = true;
                    if (AD.isChannel("huawei")) {
                        LogUtil.MainThread.postDelayed(() -> initUmengWithCallback(callback), AD.umengDelay);
                        callback.onCallback();
                    } else {
                        UMengHelper.initWithCallback(deviceToken -> onUmengCallback(callback, deviceToken));
                    }

                }
            } else {
                AD.removePlatform(32);
            }
        }
        if (!isUm) {
            callback.onCallback();
        }
    }


    /**
     * Startup gate for anything that must wait for SDK init. It runs only on the main thread and
     * reposts itself there otherwise. The three cases are: startup already complete, so run now;
     * first call, so queue and start both steps; startup in progress, so queue.
     */
    public static void preDelayInit(@NonNull InitCallback callback) {
        LogUtil.debug(TAG, "preDelayInit() called START");
        if (LogUtil.MainThread.isMainThread()) {
            if ((initFlags & 3) == 3) {
                LogUtil.debug(TAG, "preDelayInit() called 1 END");
                callback.onCallback();
            } else {
                if (pendingCallbacks == null) {
                    LogUtil.debug(TAG, "preDelayInit() called 2");
                    // The list is created and the callback queued before the steps start. Either
                    // step may finish synchronously (preDelayInitUm calls back at once when Umeng
                    // is off), and the callback must already be in the list for that drain to
                    // reach it.
                    pendingCallbacks = new ArrayList<>();
                    pendingCallbacks.add(callback);
                    AdHelper.preDelayInitO1(() -> onO1Done());
                    AdHelper.preDelayInitUm(() -> onUmengDone());
                    // The timeout is posted unconditionally. If both steps already finished,
                    // onTimeout sees flags equal to 3 and does nothing.
                    LogUtil.MainThread.postDelayed(() -> onTimeout(), 1500);
                } else {
                    // 初始化进行中，等待完成后统一回调
                    pendingCallbacks.add(callback);
                }
            }
        } else {
            LogUtil.MainThread.post(() -> preDelayInitRetry(callback));
        }
    }


    public static void preDelayInitRetry(InitCallback callback) {
        preDelayInit(callback);
    }

    /**
     * Starts the event logger with the stored application context.
     */
    public static void initAdSdk() {
        AdEventLogger.init(AdHelper.getAppContext());
    }


    /**
     * 设置android上下文
     * 如果参数为null，相当于不设置
     */
    public static void setAppContext(Context context) {
        if (LogUtil.ObjectUtil.nonNull(context)) {
            // Prefers the application context, so a passed Activity is not kept in this static
            // field. A null argument leaves the current value unchanged.
            appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }


    public static boolean isContextReady() {
        return LogUtil.ObjectUtil.nonNull(appContext);
    }

    /**
     * Can still return null. In that case AD.onContextMissing is called first.
     */
    public static Context getAppContext() {
        if(appContext == null) AD.onContextMissing();
        return appContext;
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * 返回广告配置
     */
    public static ADConfig getConfig(AdHelper adHelper) {
        // Static accessor used by the splash callbacks to read this instance's config.
        return adHelper.config;
    }

    /**
     * 应用隐私合规授权的效果
     */
    public static void applyConsent(boolean consent) {
        // Consent goes to each ad platform (Tx id 1, Csj id 2, Ks id 64, Hw id 128) only when its
        // SDK is available, configured and already initialized. AD then records the value
        // regardless.
        if (AD.isTxAvailable() && AD.isPlatformConfigured(1) && AD.isPlatformInitialized(1)) {
            TxPlatform.applyConsent(consent);
        }
        if (AD.isCsjAvailable() && AD.isPlatformConfigured(2) && AD.isPlatformInitialized(2)) {
            CsjPlatform.applyConsent(consent);
        }
        if (AD.isKsAvailable() && AD.isPlatformConfigured(64) && AD.isPlatformInitialized(64)) {
            KsPlatform.applyConsent(consent);
        }
        if (AD.isHwAvailable() && AD.isPlatformConfigured(128) && AD.isPlatformInitialized(128)) {
            HwPlatform.applyConsent(consent);
        }
        AD.applyConsent(consent);
    }


    /**
     * Shortcut for a NORMAL page with no extra data.
     */
    public AdHelper setModule(String module, String slot) {
        return AdHelper.this.setModuleWithSlot(module, slot, null);
    }

    public AdHelper setModuleWithSlot(String module, String slot, String extra) {
        return AdHelper.this.setModuleInternal(module, slot, ADConfig.PageType.NORMAL, extra);
    }

    public final AdHelper setModuleInternal(String module, String slot, ADConfig.PageType pageType, String extra) {
        return AdHelper.this.configureModule(module, slot, pageType, 0, extra);
    }

    /**
     * With no config, it returns a brand-new instance built from these values and leaves this one
     * untouched. That is how getInstance().setModule(...) yields a configured helper while the
     * singleton keeps a null config. With a config, it changes it in place and returns this
     * instance.
     */
    public final AdHelper configureModule(String module, String slot, ADConfig.PageType pageType, int pageIndex, String extra) {
        ADConfig adConfig = AdHelper.this.config;
        if (adConfig == null) {
            return new AdHelper(ADConfig.builder().module(module).slot(slot).pageType(pageType, pageIndex).extra(extra).build());
        }
        adConfig.setModule(module).setSlot(slot).setPageType(pageType).setPageIndex(pageIndex).setExtra(extra);
        return AdHelper.this;
    }


    /**
     * Same pattern as configureModule: a null config yields a new instance carrying only the
     * position.
     */
    public AdHelper setPosition(int position) {
        if (this.config == null) {
            return new AdHelper(ADConfig.builder().position(position).build());
        }
        this.config.setPosition(position);
        return this;
    }

    /**
     * 配置对应的广告
     */
    public ADConfig buildConfig(ADConfig.Ad ad, String prefix) {
        // Uses the slot already set on this instance, or null if there is no config.
        String slot = this.config == null ? null : this.config.getSlot();
        return buildConfigWithSlot(slot, ad, prefix);
    }


    /**
     * 配置对应的广告
     */
    public ADConfig buildConfigWithSlot(String slot, ADConfig.Ad ad, String prefix) {
        // This instance's config is changed in place, not copied, so each call overwrites its ad
        // type and slot. The slot is first set to the given value and then replaced by
        // AdUtil.buildSlot(prefix, config), which sees that value. A null config gets a fresh
        // empty one that is not stored back.
        ADConfig adConfig = AdHelper.this.config;
        if (adConfig == null) {
            adConfig = ADConfig.builder().build();
        }
        return adConfig.setSlot(slot).setAd(ad).setSlot(AdUtil.buildSlot(prefix, adConfig));
    }

    public void clearCache() {
        // Only the splash helper's cache is cleared.
        SplashAdHelper.getInstance().clearCache();
    }

    // region - 界面回调 -

    public static ActivityListener getListener() {
        // A custom listener, when set, fully replaces the default one.
        return customListener == null ? defaultListener : customListener;
    }

    public interface ActivityListener {
        void onOpen(Activity activity);

        void onClose(Activity activity);
    }

    public interface Callback {
        void onDone();
    }

    // endregion

    //region ========================================================== - Banner广告展示 & 配置 -

    /**
     * 开始展示Banner广告
     *
     * @param activity       显示Banner的Activity
     * @param adContainer    广告容器
     */
    public void showBanner(Activity activity, ViewGroup adContainer) {
        // Passes -1 as the width into the sized overload.
        showBannerSized(activity, adContainer, -1);
    }

    /**
     * 开始展示Banner广告
     *
     * @param activity       显示Banner的Activity
     * @param adContainer    广告容器
     * @param width          宽
     */
    public void showBannerSized(Activity activity, ViewGroup adContainer, float width) {
        showBannerRatio(activity, adContainer, width, -1f);
    }

    /**
     * 开始展示Banner广告
     *
     * @param activity       显示Banner的Activity
     * @param adContainer    广告容器
     * @param width          宽
     * @param height         高
     */
    public void showBannerRatio(Activity activity, ViewGroup adContainer, float width, float height) {
        showBannerWithConfig(activity, adContainer, width, height, null);
    }

    /**
     * 开始展示Banner广告
     *
     * @param activity       显示Banner的Activity
     * @param adContainer    广告容器
     * @param width          宽
     * @param height         高
     * @param slotId         广告位id
     * @param listener       界面回调
     */
    public void showBannerInternal(Activity activity, ViewGroup adContainer, float width, float height, String slotId, AdCallback listener) {
        // When the SDK is not initialized or an argument is null, it logs and returns without
        // calling listener. The slot gets the b_ prefix.
        if (!AD.initialized) {
            LogUtil.error(TAG, "ban SDK未初始化", true);
            return;
        }
        if (activity == null || adContainer == null) {
            LogUtil.error(TAG, "ban activity = null 或adContainer = null", true);
            return;
        }
        LogUtil.info(TAG, "ban start");
        BannerAdHelper.getInstance()
                .showBanner(adContainer,
                        activity,
                        width,
                        height,
                        buildConfigWithSlot(slotId, ADConfig.Ad.BANNER, "b_"),
                        listener
                );
    }

    /**
     * 开始展示Banner广告
     *
     * @param activity       显示Banner的Activity
     * @param adContainer    广告容器
     * @param width          宽
     * @param height         高
     * @param listener       界面回调
     */
    public void showBannerWithConfig(Activity activity, ViewGroup adContainer, float width, float height, AdCallback listener) {
        // Takes the slot from this instance's config, or null if there is none.
        String slotId = this.config == null ? null : this.config.getSlot();
        showBannerInternal(activity, adContainer, width, height, slotId, listener);
    }
    //endregion

    //region ========================================================== - 开屏广告展示 & 配置 -

    /**
     * 开始展示开屏广告
     *
     * @param activity       显示开屏广告的Activity
     */
    public void openAd(Activity activity, Callback callback) {
        // Runs after the startup gate. On failure it cancels the splash and still calls
        // notifyFinish, so the caller's flow continues without an ad.
        AdHelper.preDelayInit(new InitCallback() {
            @Override
            public void onCallback() {
                if (!AD.initialized) {
                    SplashAdHelper.getInstance().cancel();
                    SplashAdHelper.getInstance().notifyFinish(callback);
                    LogUtil.error(AdHelper.getTag(), "open SDK未初始化", true);
                    return;
                }
                if (activity == null) {
                    SplashAdHelper.getInstance().cancel();
                    SplashAdHelper.getInstance().notifyFinish(callback);
                    LogUtil.error(AdHelper.getTag(), "open activity = null", true);
                    return;
                }
                LogUtil.info(AdHelper.getTag(), "open start");

                ADConfig openConfig = AdHelper.getConfig(AdHelper.this);
                if (openConfig == null) {
                    openConfig = ADConfig.builder().build();
                }
                // An empty slot falls back to DEFAULT_MODULE and a fixed splash slot. That slot
                // then gets the c_ prefix.
                if (LogUtil.isEmpty(openConfig.getSlot())) {
                    openConfig.setModule("DEFAULT_MODULE");
                    openConfig.setSlot("_$COOPEN");
                }
                SplashAdHelper.getInstance().showSplash(activity, callback, openConfig.setAd(ADConfig.Ad.COOPEN).setSlot(AdUtil.buildSlot("c_", openConfig)));
            }
        });
    }


    // endregion

    //region ========================================================== - Info广告展示 & 配置 -

    /**
     * 开始展示Info信息流广告
     *
     * @param activity       显示Info的Activity
     * @param adContainer    广告容器
     */
    public void showInfo(Activity activity, ViewGroup adContainer) {
        // Defaults the index to 0 and passes no listener.
        showInfoIndex(activity, adContainer, 0);
    }

    /**
     * 开始展示Info信息流广告
     *
     * @param activity       显示Info的Activity
     * @param adContainer    广告容器
     */
    public void showInfoIndex(Activity activity, ViewGroup adContainer, int index) {
        showInfoWithListener(activity, adContainer, index, null);
    }

    /**
     * 开始展示Info信息流广告
     *
     * @param activity       显示Info的Activity
     * @param adContainer    广告容器
     * @param listener       界面回调
     */
    public void showInfoWithListener(Activity activity, ViewGroup adContainer, int index, AdCallback listener) {
        String slot = this.config == null ? null : this.config.getSlot();
        showInfoSlot(activity, adContainer, index, slot, listener);
    }

    /**
     * 开始展示Info信息流广告
     *
     * @param activity       显示Info的Activity
     * @param adContainer    广告容器
     * @param slotId         广告位id
     * @param listener       界面回调
     */

    public void showInfoSlot(Activity activity, ViewGroup adContainer, int index, String slotId, AdCallback listener) {
        // Builds an INFO config whose slot gets the i_ prefix.
        showInfoInternal(activity, adContainer, buildConfigWithSlot(slotId, ADConfig.Ad.INFO, "i_"), listener);
    }


    /**
     * Takes a ready-made config, so no slot prefixing happens here. Failures log and return
     * without notifying listener.
     */
    public void showInfoInternal(Activity activity, ViewGroup adContainer, ADConfig adConfig, AdCallback listener) {
        if (!AD.initialized) {
            LogUtil.error(TAG, "info SDK未初始化", true);
            return;
        }
        if (activity == null || adContainer == null) {
            LogUtil.error(TAG, "info activity = null 或adContainer = null", true);
            return;
        }
        LogUtil.info(TAG, "info start");
        InfoAdHelper.getInstance().showInfoAd(activity, adContainer, adConfig, listener);
    }

    /**
     * 开始展示Info信息流广告
     *
     * @param activity       显示Info的Activity
     * @param adContainer    广告容器
     * @param listener       界面回调
     */
    public void showInfoWithCallback(Activity activity, ViewGroup adContainer, AdCallback listener) {
        showInfoWithListener(activity, adContainer, 0, listener);
    }

    /**
     * 开始展示原生（信息流）广告
     *
     * @param activity       显示广告的Activity
     * @param adContainer    广告容器
     */
    public void showNativeAd(Activity activity, ViewGroup adContainer) {
        // Native ads use the InfoLite path, not the Info path.
        showInfoLite(activity, adContainer);
    }

    //endregion

    //region ========================================================== - InfoLite广告展示 & 配置 -

    /**
     * 开始展示InfoLite信息流广告
     *
     * @param activity       显示InfoLite的Activity
     * @param adContainer    广告容器
     */

    public void showInfoLite(Activity activity, ViewGroup adContainer) {
        showInfoLiteIndex(activity, adContainer, 0);
    }

    /**
     * 开始展示InfoLite信息流广告
     *
     * @param activity       显示InfoLite的Activity
     * @param adContainer    广告容器
     */
    public void showInfoLiteIndex(Activity activity, ViewGroup adContainer, int index) {
        showInfoLiteWithListener(activity, adContainer, index, null);
    }

    /**
     * 开始展示InfoLite信息流广告
     *
     * @param activity       显示InfoLite的Activity
     * @param adContainer    广告容器
     * @param listener       界面回调
     */
    public void showInfoLiteWithListener(Activity activity, ViewGroup adContainer, int index, AdCallback listener) {
        String slot = this.config == null ? null : this.config.getSlot();
        showInfoLiteSlot(activity, adContainer, index, slot, listener);
    }

    /**
     * 开始展示InfoLite信息流广告
     *
     * @param activity       显示InfoLite的Activity
     * @param adContainer    广告容器
     * @param slotId         广告位id
     * @param listener       界面回调
     */

    public void showInfoLiteSlot(Activity activity, ViewGroup adContainer, int index, String slotId, AdCallback listener) {
        // Same checks as the Info path, but it uses InfoFlowHelper and an LINFO config whose slot
        // gets the l_ prefix.
        if (!AD.initialized) {
            LogUtil.error(TAG, "infol SDK未初始化", true);
            return;
        }
        if (activity == null || adContainer == null) {
            LogUtil.error(TAG, "infol activity = null 或 adContainer = null", true);
            return;
        }
        LogUtil.info(TAG, "infol start");
        InfoFlowHelper.getInstance()
                .showInfoAd(activity,
                        adContainer,
                        buildConfigWithSlot(slotId, ADConfig.Ad.LINFO, "l_"),
                        listener
                );
    }

    /**
     * Variant that takes a ready-made config and does no slot building.
     */
    public void showInfoLiteInternal(Activity activity, ViewGroup adContainer, ADConfig adConfig, AdCallback listener) {
        if (!AD.initialized) {
            LogUtil.error(TAG, "infol SDK未初始化", true);
            return;
        }
        if (activity == null || adContainer == null) {
            LogUtil.error(TAG, "infol activity = null 或 adContainer = null", true);
            return;
        }
        LogUtil.info(TAG, "infol start");
        InfoFlowHelper.getInstance()
                .showInfoAd(activity, adContainer, adConfig, listener);
    }

    /**
     * 开始展示InfoLite信息流广告
     *
     * @param activity       显示InfoLite的Activity
     * @param adContainer    广告容器
     * @param listener       界面回调
     */
    public void showInfoLiteWithCallback(Activity activity, ViewGroup adContainer, AdCallback listener) {
        showInfoLiteWithListener(activity, adContainer, 0, listener);
    }

    //endregion

    //region ========================================================== - 开屏布局广告展示 & 配置 -

    /**
     * 开始展示开屏布局广告
     *
     * @param activity       显示开屏广告的Activity
     * @param adLayout       广告容器
     */
    public void openAdLayout(Activity activity, ViewGroup adLayout, Callback callback) {
        // Works like openAd, but it shows the splash inside a layout and uses a different default
        // slot. The config is passed without AdUtil.buildSlot prefixing.
        AdHelper.preDelayInit(new InitCallback() {
            @Override
            public void onCallback() {
                if (!AD.initialized) {
                    SplashAdHelper.getInstance().cancel();
                    SplashAdHelper.getInstance().notifyFinish(callback);
                    LogUtil.error(AdHelper.getTag(), "open SDK未初始化", true);
                    return;
                }
                if (activity == null) {
                    SplashAdHelper.getInstance().cancel();
                    SplashAdHelper.getInstance().notifyFinish(callback);
                    LogUtil.error(AdHelper.getTag(), "open activity or adLayout = null", true);
                    return;
                }
                LogUtil.info(AdHelper.getTag(), "open start");

                Callback openCallback;
                ViewGroup openLayout;
                ADConfig openConfig = AdHelper.getConfig(AdHelper.this);
                if (openConfig == null) {
                    openConfig = ADConfig.builder().build();
                }
                if (LogUtil.isEmpty(openConfig.getSlot())) {
                    openConfig.setModule("DEFAULT_MODULE");
                    openConfig.setSlot("_$COOPEN_NEW");
                }
                // Without a caller-supplied layout, an opaque white overlay is added over the
                // activity content at MATCH_PARENT size. The callback is wrapped so that
                // the overlay is removed before the caller's callback runs.
                if (adLayout == null) {
                    FrameLayout frameLayout = new FrameLayout(activity);
                    openLayout = frameLayout;
                    frameLayout.setBackgroundColor(Color.WHITE);
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(openLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    openCallback = () -> removeLayout(activity, frameLayout, callback);
                } else {
                    // A supplied container is emptied first, so the splash has it to itself.
                    if (adLayout.getChildCount() > 0) {
                        adLayout.removeAllViews();
                    }
                    openLayout = adLayout;
                    openCallback = callback;
                }
                SplashAdHelper.getInstance()
                        .showSplashInLayout(activity, openLayout, openCallback, openConfig.setAd(ADConfig.Ad.COOPEN));
            }

        });
    }

    /**
     * Removes the overlay from the activity's content view, then runs the caller's callback if
     * there is one.
     */
    private static void removeLayout(Activity activity, FrameLayout frameLayout, Callback callback) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(frameLayout);
        if (callback != null) callback.onDone();
    }

    // endregion

    //region ========================================================== - 插屏广告展示 & 配置 -

    /**
     * 开始展示插屏广告
     *
     * @param activity 显示插屏广告的Activity
     */
    public void showScreenAd(Activity activity, int clickFlag, int outFlag) {

        // Failures log and return without any callback. When there is no config a fresh one is
        // built, and the slot gets the i_ prefix, the same prefix the Info path uses.
        if (!AD.initialized) {
            LogUtil.error(TAG, "lscr SDK未初始化", true);
            return;
        }
        if (activity == null) {
            LogUtil.error(TAG, "lscr activity = null", true);
            return;
        }
        LogUtil.info(TAG, "lscr start");
        ADConfig adConfig = this.config;
        if (adConfig == null) {
            adConfig = ADConfig.builder().build();
        }
        ScreenAdHelper.getInstance()
                .showScreen(activity,
                        clickFlag,
                        outFlag,
                        adConfig.setAd(ADConfig.Ad.SCREEN).setSlot(AdUtil.buildSlot("i_", adConfig))
                );
    }
    //endregion

    //region ========================================================== - 激励视频广告展示 & 配置 -

    /**
     * 开始展示激励广告
     *
     * @param activity       显示Video的Activity
     * @param listener       观看完成后回调
     */
    @Deprecated
    public void showVideoDeprecated(Activity activity, RewardVideoHelper.SimpleCallback listener) {
        // Adapts the old callback: finishing maps to onDone, and errors are dropped.
        showVideo(activity, new RewardVideoHelper.RewardCallback() {
            @Override
            public void onFinish() {
                if (listener != null) listener.onDone();
            }

            @Override
            public void onError2(int code, Throwable throwable) {

            }
        });
    }

    public void showVideo(Activity activity, RewardVideoHelper.RewardCallback callback) {
        // Plain show with no reward-path request and no video source.
        showVideoWithFlags(activity, false, null, callback);
    }

    /**
     * 开始展示激励广告
     *
     * @param activity       显示Video的Activity
     * @param callback       观看完成后回调
     */
    public void showVideoWithFlags(Activity activity, boolean flag, @Nullable String[] videoSource, RewardVideoHelper.RewardCallback callback) {
        // The reward permission check runs only when flag is true, because of the short-circuit. A
        // CheckedCallback sees both results first and receives a continuation that it must call to
        // start the video. Any other callback starts the video at once.
        ADConfig config = buildConfig(ADConfig.Ad.VIDEO, "r_");
        boolean show = AD.canShowVideo(config.getModule(), config.getSlot());
        boolean flagAct = flag && AD.canRewardVideo(config.getModule(), config.getSlot(), videoSource);
        if (callback instanceof RewardVideoHelper.CheckedCallback) {
            ((RewardVideoHelper.CheckedCallback) callback).onCheck(show, flagAct, () -> startVideoInternal(activity, config, flag, flagAct, show, callback));
        } else {
            showVideoWithCallback(activity, config, flag, flagAct, show, callback);
        }
    }

    private void startVideoInternal(Activity activity, ADConfig adConfig, boolean flag, boolean flagAct, boolean show, RewardVideoHelper.RewardCallback callback) {
        showVideoWithCallback(activity, adConfig, flag, flagAct, show, callback);
    }

    /**
     * 开始展示视频广告
     *
     * @param activity       显示Video的Activity
     * @param listener       界面回调
     */
    public final void showVideoInternal(Activity activity, ADConfig config, RewardVideoHelper.RewardCallback listener) {
        // An uninitialized SDK counts as finished, so the caller is not blocked. A null activity
        // gives onError2 with code -1 when AD.isErrorCallbackEnabled is true, and onFinish
        // otherwise.
        if (!AD.initialized) {
            if (listener != null) {
                listener.onFinish();
            }
            LogUtil.error(TAG, "video SDK未初始化", true);
        } else if (activity == null) {
            if (listener != null) {
                if (AD.isErrorCallbackEnabled()) {
                    listener.onError2(-1, new Exception("video activity = null"));
                } else {
                    listener.onFinish();
                }
            }
            LogUtil.error(TAG, "video activity = null", true);
        } else {
            LogUtil.info(TAG, "video start");
            RewardVideoHelper.getInstance()
                    .showRewardVideo(activity,
                            listener,
                            config
                    );
        }
    }

    /**
     * Runs a rewarded video with the flags already computed. flag asks for the reward path, flagAct
     * says whether it is allowed, and show is not read. AD.videoMode is 1 when flag and flagAct, 2
     * when flag but not flagAct, and left unchanged when flag is false. Both wrapped callbacks restore the old value.
     * callback must not be null, because it is called without a check.
     */
    public final void showVideoWithCallback(Activity activity, ADConfig adConfig, boolean flag, boolean flagAct, boolean show, RewardVideoHelper.RewardCallback callback) {
        int before = AD.videoMode;
        // Example: with before 0, flag true and flagAct false, videoMode becomes 2 and goes back
        // to 0 in either callback.
        AD.videoMode = flag ? flagAct ? 1 : 2 : before;
        showVideoInternal(activity, adConfig, new RewardVideoHelper.RewardCallback() {
            @Override
            public void onFinish() {
                AD.videoMode = before;
                // The reward is reported to AD only when the reward path was requested and
                // allowed.
                if (flag && flagAct) {
                    AD.onVideoRewarded(adConfig.getModule(), adConfig.getSlot());
                }
                callback.onFinish();
            }

            @Override
            public void onError2(int code, Throwable throwable) {
                AD.videoMode = before;
                // An error is forwarded only when the reward path was requested but not allowed.
                // In every other case it is treated as completion: the reward is reported and
                // onFinish runs. For example, flag false with an error still calls
                // AD.onVideoRewarded.
                if (flag && !flagAct) {
                    callback.onError2(code, throwable);
                    return;
                }
                AD.onVideoRewarded(adConfig.getModule(), adConfig.getSlot());
                callback.onFinish();
            }
        });
    }

    //endregion
}
