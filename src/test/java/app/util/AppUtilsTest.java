/*
 * Runs at xhdpi, where one dp is two pixels, so dpToPx(10) must give 20.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.example.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AppUtilsTest {

    @Test
    public void screenAndVersionFollowTheDevice() {
        assertEquals(20, AppUtils.ScreenUtils.dpToPx(10));
        // The third value from getScreenSize is expected to be 320 on this default xhdpi screen.
        assertEquals(320f, AppUtils.ScreenUtils.getScreenSize()[2], 0f);
        assertEquals("1.0", AppUtils.AppVersion.getVersionName());
    }

    @Test
    public void showToastResShowsTheString() {
        AppUtils.showToastRes(R.string.app_name);
        assertEquals("计算器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightColorIsByLuminanceNotByChannel() {
        // Yellow has no blue yet must read as light, and mid grey with every channel at 0x80 must
        // read as dark, so no single channel decides; pure blue reads as dark.
        assertTrue(AppUtils.ColorUtil.isLightColor(Color.WHITE));
        assertTrue(AppUtils.ColorUtil.isLightColor(Color.YELLOW));
        assertFalse(AppUtils.ColorUtil.isLightColor(0xFF808080));
        assertFalse(AppUtils.ColorUtil.isLightColor(Color.BLUE));
    }
}
