/*
 * Drives the BMI page: the boy option is picked, height in cm and weight in kg are entered, and
 * start is clicked. A confirm dialog leads to a video, after which the results fill in. Invalid
 * input shows a toast and no result, and the tests pin down whether each check runs before the
 * dialog or after the video.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.calculator.control.cal.cal_weight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {
    private cal_weight page;

    @Before
    public void open() {
        page = Robolectric.buildActivity(cal_weight.class).setup().get();
        ((RadioButton) page.findViewById(R.id.rg_boy)).setChecked(true);
    }

    private void enterAndStart(String height, String weight) {
        ((TextView) page.findViewById(R.id.high_input)).setText(height);
        ((TextView) page.findViewById(R.id.weight_input)).setText(weight);
        page.findViewById(R.id.startcal).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsBmiConditionIdealWeightAndRangeAfterTheVideo() {
        // Each row is height, weight, BMI, condition and ideal weight: 65 ÷ 1.70² = 22.4913 reads
        // as normal, and 80 ÷ 1.60² = 31.2500 reads as obese.
        Object[][] cases = {{"170", "65", "22.4913", "正常", "63.58kg"}, {"160", "80", "31.2500", "肥胖", "56.32kg"}};
        for (Object[] c : cases) {
            enterAndStart((String) c[0], (String) c[1]);
            ShadowDialog.getLatestDialog().findViewById(R.id.exc_ensure).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(c[2], text(R.id.zsjg));
            assertEquals(c[3], text(R.id.pjzsjg));
            assertEquals(c[4], text(R.id.lxtzjg));
            // The range text is the same for every input.
            assertEquals("18.5~24", text(R.id.fwjg));
        }
    }

    @Test
    public void aLonePointShowsTheToastAfterTheVideoAndNoResult() {
        // A lone point passes the check made before the dialog, so its toast comes only after the
        // video.
        enterAndStart(".", "65");
        ShadowDialog.getLatestDialog().findViewById(R.id.exc_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("请输入身高，体重，性别", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.zsjg));
    }

    @Test
    public void emptyWeightShowsTheToastAndNoResult() {
        enterAndStart("170", "");
        assertEquals("请输入身高，体重，性别", ShadowToast.getTextOfLatestToast());
        // An empty weight is caught before any dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(R.id.zsjg));
    }
}
