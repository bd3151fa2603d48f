package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.view.AdFixLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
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
}
