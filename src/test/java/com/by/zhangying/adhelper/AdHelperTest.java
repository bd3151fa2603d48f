/*
 * Drives AdHelper through the feed, reward video, interstitial and splash flows, advancing the
 * main looper's clock so delayed ad work finishes. It then checks the views added, the callbacks
 * counted in done, and the AD_Record log lines. AD.config, the screen interval and AdServers.ks
 * are static, so tearDown puts them back for later tests.
 */
package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.view.AdFixLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.AdServers;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private Activity activity;
    private int done;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AD.config = null;
        AD.screenInterval = 0;
        AdServers.ks = true;
    }

    private static void idle() {
        // Ten seconds of looper time lets every posted and delayed step of a load run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Applies a configuration as a server would hand it over before init. */
    private static void configure(String config) {
        AD.config = config;
        AdHelper.init();
    }

    /** The ad record's lines for one event, e.g. "reward" or "show". */
    private static List<String> records(String event) {
        return ShadowLog.getLogsForTag("AD_Record").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(event + " ")).collect(Collectors.toList());
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    @Test
    public void feedAdViewAppearsInTheContainer() {
        FrameLayout lite = container(), info = container();
        AdHelper.getInstance().setModule("cxcalculator", "cc_unitchange_fm_new").showInfoLite(activity, lite);
        AdHelper.getInstance().setModule("cxcalculator", "cc_tally_fm").showInfo(activity, info);
        idle();
        for (FrameLayout container : new FrameLayout[]{lite, info}) {
            assertTrue(container.getChildAt(0) instanceof AdFixLayout);
            assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        }
    }

    @Test
    public void rewardVideoOnEachNetworkEndsInTheCallback() {
        String[] names = {"csj", "tx", "ks", "hw"};
        for (int platform = 1; platform <= 4; platform++) {
            // Platform p gets the one-entry chain p:90p, for example 3:903 when p is 3. done and
            // the log both accumulate over the loop, so after p rounds both counts are p.
            configure("cxcalculator/r_cc_weight_un_video=" + platform + ":90" + platform);
            AdHelper.getInstance().setModule("cxcalculator", "cc_weight_un_video").showVideoDeprecated(activity, () -> done++);
            idle();
            assertEquals(platform, done);
            assertEquals(platform, records("reward").size());
            // The p-th record ends with that network's name and id, so round 3 must end in ks:903.
            assertTrue(records("reward").get(platform - 1).endsWith(names[platform - 1] + ":90" + platform));
        }
    }

    @Test
    public void rewardVideoWhoseFirstNetworkFailsEndsThroughTheRetry() {
        configure("cxcalculator/r_cc_exc_un_video=3:901,4:902");
        // With ks failing, the chain's second entry on hw answers, and the callback still runs
        // just once.
        AdServers.ks = false;
        AdHelper.getInstance().setModule("cxcalculator", "cc_exc_un_video").showVideoDeprecated(activity, () -> done++);
        idle();
        assertEquals(1, done);
        assertEquals(1, records("reward").size());
        assertTrue(records("reward").get(0).endsWith("hw:902"));
    }

    @Test
    public void nextInterstitialShowsAfterOneClosedARefusalOnEachNetworkAndAnUnknownNetwork() {
        configure("cxcalculator/i_cc_screen=1:903");
        AdHelper screen = AdHelper.getInstance().setModule("cxcalculator", "cc_screen");
        screen.showScreenAd(activity, 0, 0);
        idle();
        screen.showScreenAd(activity, 0, 0);
        idle();
        // With the interval at 0, two requests in a row both show.
        assertEquals(2, records("show").size());
        // a refusal on each network's path leaves the gate open for the next request
        for (int platform = 1; platform <= 4; platform++) {
            configure("cxcalculator/i_cc_screen=" + platform + ":90" + platform);
            // A 60-second interval refuses the request that comes right after a show, leaving the
            // count at 1 + p. The next request, with the interval back at 0, shows and gives 2 +
            // p, so after round 4 the count is 6.
            AD.screenInterval = 60_000;
            screen.showScreenAd(activity, 0, 0);
            idle();
            assertEquals(1 + platform, records("show").size());
            AD.screenInterval = 0;
            screen.showScreenAd(activity, 0, 0);
            idle();
            assertEquals(2 + platform, records("show").size());
        }
        // a chain that starts on an unknown network shows its next config
        configure("cxcalculator/i_cc_screen=7:72001,1:72002");
        screen.showScreenAd(activity, 0, 0);
        idle();
        // Network 7 is skipped and 1:72002 shows, taking the count from 6 to 7.
        assertEquals(7, records("show").size());
    }

    @Test
    public void splashCallbackRunsOnce() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdHelper.getInstance().openAd(activity, () -> done++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash is the last child added to the content view; its first child holds one view,
        // which is then clicked.
        ViewGroup splash = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, ((ViewGroup) splash.getChildAt(0)).getChildCount());
        splash.getChildAt(0).performClick();
        idle();
        assertEquals(1, done);
        // After the click the splash is removed and the callback has run exactly once.
        assertEquals(0, content.getChildCount());
    }
}
