/*
 * Exercises the ad library's side jobs under Robolectric: the exit dialog with its feed ad, the
 * loading dialog, the tab config read from cached JSON, the encrypted device-log upload, and the
 * push and NNS init callbacks. Static caches and singletons outlive the app's start and earlier
 * tests, so they are reset by hand before use.
 */
package com.by.zhangying.adhelper.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.https.HttpManager;
import com.by.zhangying.adhelper.https.entity.Tabs;
import com.by.zhangying.adhelper.view.AdFixLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import dialog.ExitDialog;
import logreport.BaseLogReporter;
import objectstore.ObjectStoreServer;
import utils.Crypto;

@RunWith(RobolectricTestRunner.class)
public class AdSideJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void idle() {
        // Runs only the work that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogShowsFeedAdAndItsButtonsCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ExitDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One second of looper time lets the feed ad load into the dialog's container.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(com.example.calculator.R.id.ad_container)).getChildAt(0);
        assertTrue(ad instanceof AdFixLayout);
        assertEquals(1, ad.getChildCount());
        // Cancel closes the dialog but leaves the activity running; OK on a new dialog finishes
        // the activity.
        dialog.findViewById(com.example.calculator.R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        new ExitDialog(activity).show();
        ShadowDialog.getLatestDialog().findViewById(com.example.calculator.R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsOnTheActivityInFrontAndIsGoneAfterDismissDelayed() {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup().pause();
        // a second screen opens over it and is closed with back
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Resuming home makes it the front activity again, so the helper must attach the dialog to
        // it and not to the destroyed one.
        Activity activity = home.resume().get();
        LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
        helper.showLoading(com.example.calculator.R.string.app_name);
        ProgressDialog dialog = helper.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity, helper.context);
        helper.dismissDelayed();
        // 600 ms of looper time is enough for the delayed dismiss to have run.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void visibleTabsComeInOrderAndVipIdsAreListed() {
        // Each child sets tid, ptid, an order value and a show value, where 1 means shown and 0
        // means hidden.
        String child = "{\"tid\":\"%s\",\"ptid\":\"%s\",\"order\":{\"value\":%d},\"show\":{\"value\":%d}}";
        // stored out of order: c, a, b sort to a, b, c; b is hidden, vipset is not a vip tab
        String json = "{\"tabs\":{\"children\":[" + String.format(child, "c", "vipc", 2, 1) + ","
                + String.format(child, "a", "vipset", 0, 1) + "," + String.format(child, "b", "vipb", 1, 0) + "]}}";
        app.getSharedPreferences("adhelper", Context.MODE_PRIVATE).edit().putString(TabConfigHelper.cacheKey, json).commit();
        // Both cached statics are cleared so the helper parses the stored JSON again.
        TabConfigHelper.tabs = null;
        TabConfigHelper.childrenList = null;
        List<String> tids = new ArrayList<>();
        for (Tabs.TabsBean.ChildrenBean c : TabConfigHelper.getVisibleChildren()) {
            tids.add(c.getTid());
        }
        assertEquals(List.of("a", "c"), tids);
        assertEquals("vipc", TabConfigHelper.buildVipPtids());
        // a layout without its tabs section, or without children, has no visible tabs
        for (String empty : new String[]{"{}", "{\"tabs\":{}}"}) {
            app.getSharedPreferences("adhelper", Context.MODE_PRIVATE).edit().putString(TabConfigHelper.cacheKey, empty).commit();
            // Here only tabs is cleared, and that reset is enough for the empty layouts to give no
            // children.
            TabConfigHelper.tabs = null;
            assertTrue(TabConfigHelper.getVisibleChildren().isEmpty());
        }
    }

    @Test
    public void deviceLogIsUploadedEncryptedUnderItsObjectKey() throws Exception {
        AdHelper.setAppContext(app);
        ObjectStoreServer store = new ObjectStoreServer();
        // The helper reads the store's address from this system property, which points it at the
        // local ObjectStoreServer.
        System.setProperty(HttpManager.STORE_URL, store.url());
        DeviceLogReporter reporter = DeviceLogReporter.getInstance();
        reporter.uploadScheduled.set(false); // the app's start already scheduled one
        reporter.start();
        // The expected key is a slash, the package name, another slash, then the reporter's path
        // prefix and upload file name.
        String key = "/" + app.getPackageName() + "/" + reporter.loadPathPrefix() + reporter.getUploadFileName();
        // The upload finishes asynchronously, so the test polls up to 100 times at 50 ms, five
        // seconds in all.
        for (int i = 0; i < 100 && !store.objects.containsKey(key); i++) {
            Thread.sleep(50);
        }
        store.stop();
        // Clearing the property keeps later tests away from the stopped server.
        System.clearProperty(HttpManager.STORE_URL);
        // The body must equal a fresh encryption of serialize() with the same key, which works
        // because encrypt always gives the same output for the same inputs.
        assertArrayEquals(Crypto.encrypt(BaseLogReporter.getEncryptKey(), reporter.serialize()).getBytes(), store.objects.get(key));
    }

    @Test
    public void pushRegistrationAndNnsInitCallBackOnce() {
        List<String> tokens = new ArrayList<>();
        AtomicInteger nns = new AtomicInteger();
        PushHelper.initPush(app, tokens::add);
        NnsInitHelper.init(nns::incrementAndGet);
        idle();
        assertEquals(1, tokens.size());
        // The token must be non-empty, and each callback must run exactly once after idling.
        assertTrue(tokens.get(0).length() > 0);
        assertEquals(1, nns.get());
    }
}
