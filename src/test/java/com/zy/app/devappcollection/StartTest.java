/*
 * Runs the app under Robolectric against local unit, rates and object-store servers, and checks
 * what the launched home screen shows and starts. startServers points the static Urls fields and
 * the HttpManager.STORE_URL system property at those servers before any test launches an activity.
 * stopServers undoes both once the class is done. Each test calls launch() for a fresh home
 * activity, so tests share only the servers. The tests cover the home tiles and the screens they
 * start, the unit-conversion screen's feed ad, and the back key's exit dialog with its ad.
 */
package com.zy.app.devappcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.zhangying.adhelper.https.HttpManager;
import com.example.calculator.R;
import com.example.calculator.control.cal.cal_weight;
import com.example.calculator.control.fm_cal;
import com.example.calculator.control.fm_exc;
import com.example.calculator.control.fm_tally;
import com.example.calculator.control.fm_unitchange;
import com.example.calculator.https.Urls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import objectstore.ObjectStoreServer;
import server.RatesServer;
import server.UnitServer;

/**
 * The start: opens the app from its LAUNCHER activity, with the stand-in servers of stubs/
 * running, and prints what the opened screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static UnitServer units;
    private static RatesServer rates;
    private static ObjectStoreServer store;

    /**
     * Runs once for the whole class, so every test talks to the same three servers and any state
     * they keep carries over between tests.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        units = UnitServer.start(0);
        rates = RatesServer.start(0, Paths.get("stubs/server/rates.txt"));
        store = new ObjectStoreServer();
        // The Urls fields are static and assigned before any activity exists, so screens built
        // later read these addresses.
        Urls.API_BASE_URL = units.url();
        Urls.API_EXC_URL = rates.url();
        System.setProperty(HttpManager.STORE_URL, store.url());
    }

    @AfterClass
    public static void stopServers() {
        units.stop();
        rates.stop();
        store.stop();
        // Clears the property so test classes run later in the same JVM do not reach a server that
        // has stopped.
        System.clearProperty(HttpManager.STORE_URL);
    }

    /**
     * Finds the start activity through the manifest's launcher intent, so the test follows
     * whichever activity is declared LAUNCHER. setup() then takes it through create, start and
     * resume. getLaunchIntentForPackage gives null when no launcher activity exists, and the
     * getComponent() call then throws NullPointerException.
     */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launcher).setup().get();
    }

    /**
     * Walks the view tree depth-first in child order and adds the text of each visible TextView,
     * including buttons, to out. A view that is not VISIBLE stops the walk for its whole subtree,
     * even for children that are themselves visible. Empty texts are skipped.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherOpensHomeGridWhoseTilesStartTheirScreens() throws Exception {
        Activity home = launch();
        List<String> shown = new ArrayList<>();
        texts(home.getWindow().getDecorView(), shown);
        System.out.println("Opened " + home.getClass().getName() + ", showing: " + String.join(" | ", shown));
        assertTrue(home instanceof MainActivity);
        // containsAll ignores order and any extra texts, so the check still passes if the screen
        // also shows ads or other labels.
        assertTrue(shown.containsAll(List.of("计算器", "记账本", "单位换算", "BMI计算", "汇率换算")));

        // tiles and screens are matched by index and must keep the same length and order. For
        // example, tile 2, R.id.im_conversion, must start fm_unitchange.
        int[] tiles = {R.id.im_calculator, R.id.im_tally, R.id.im_conversion, R.id.im_weight, R.id.im_exchange};
        Class<?>[] screens = {fm_cal.class, fm_tally.class, fm_unitchange.class, cal_weight.class, fm_exc.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click. A click that starts nothing gives null, and the
            // getComponent() call then fails.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void conversionScreenShowsItsFeedAd() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.im_conversion).performClick();
        // Builds the conversion screen from the very intent the tile started, so any extras the
        // home screen put into it reach the screen.
        Activity conversion = Robolectric.buildActivity(fm_unitchange.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Moves the paused main looper's clock ahead by one second and runs the tasks that come
        // due. Without this, work posted to run later would not have run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup container = conversion.findViewById(R.id.unitad);
        // The ad container's first child must hold exactly one view. If the container is empty,
        // getChildAt(0) gives null and the cast line throws.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void backKeyOnHomeOpensExitDialogWhoseOkEndsTheApp() throws Exception {
        Activity home = launch();
        home.onBackPressed();
        // Takes the most recently shown dialog, which is the exit dialog as long as nothing else
        // opened one after onBackPressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup ad = dialog.findViewById(R.id.ad_container);
        assertEquals(1, ((ViewGroup) ad.getChildAt(0)).getChildCount());
        dialog.findViewById(R.id.ok).performClick();
        // isFinishing is true once finish() has been called, so clicking ok has to finish the home
        // activity.
        assertTrue(home.isFinishing());
    }
}
