/*
 * The singleton shows a progress dialog over a live activity and can dismiss it; once the activity
 * is finishing, show must not display the new dialog.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressHelperTest {

    @Test
    public void showsAndDismissesOnlyOverALiveActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressHelper helper = ProgressHelper.getInstance();
        helper.show(activity, "加载中");
        ProgressDialog dialog = helper.progressDialog;
        assertTrue(dialog.isShowing());
        helper.dismiss();
        assertFalse(dialog.isShowing());

        // finish only marks the activity as finishing, which is enough for show to skip it.
        activity.finish();
        helper.show(activity, "加载中");
        assertFalse(helper.progressDialog.isShowing());
    }
}
