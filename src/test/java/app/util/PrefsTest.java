/*
 * Tests the SpUtils store cache and the PrefsFacade wrapper. The wrapper writes to defaultPrefs
 * when that is set, and otherwise to the default store, which is backed by the spUtils preferences
 * file.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Before
    public void reset() {
        // Both are static, so clearing them stops one test's stores and hook from reaching the
        // next.
        SpUtils.instances.clear();
        PrefsFacade.defaultPrefs = null;
    }

    @Test
    public void booleanPutThroughFacadeReadsBackUntilCleared() {
        PrefsFacade.putBoolean("guide", true);
        assertTrue(PrefsFacade.getBoolean("guide", false));
        // Reading the raw file shows that the default store is the one named spUtils.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("spUtils", Context.MODE_PRIVATE).getBoolean("guide", false));
        PrefsFacade.clear();
        assertFalse(PrefsFacade.getBoolean("guide", false));
    }

    @Test
    public void blankNamesShareTheDefaultStoreAndTheHookReplacesIt() {
        // Whitespace-only and null names both resolve to the cached default instance.
        assertSame(SpUtils.getDefault(), SpUtils.getInstance(" \t", Context.MODE_PRIVATE));
        assertSame(SpUtils.getDefault(), SpUtils.getInstance(null, Context.MODE_PRIVATE));
        SpUtils other = SpUtils.getInstance("other", Context.MODE_PRIVATE);
        assertNotSame(SpUtils.getDefault(), other);

        PrefsFacade.defaultPrefs = other;
        PrefsFacade.putBoolean("guide", true);
        assertTrue(other.getBoolean("guide", false));
        // Once the hook is set, writes skip the default store entirely.
        assertFalse(SpUtils.getDefault().getBoolean("guide", false));
    }
}
