/*
 * Opens each unit page from the unit menu under Robolectric and checks its title, unit list and
 * local conversions. open taps a menu button; for area and power rate it first confirms a dialog
 * and idles ten virtual seconds, and only then does the menu start the page. The started intent is
 * used to build unit_width. The conversion tests then type into the quantity field, tap the
 * confirm image and read rows through RemoteServicesTest.row.
 */
package com.example.calculator;

import static com.example.calculator.RemoteServicesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.control.fm_unitchange;
import com.example.calculator.control.unit.unit_width;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnitChangeTest {
    private fm_unitchange menu;

    @Before
    public void openMenu() {
        // A new menu activity for each test, so getNextStartedActivity sees only the intents that
        // this test started.
        menu = Robolectric.buildActivity(fm_unitchange.class).setup().get();
    }

    /** Taps a menu button (area and power rate: then the dialog's ensure, then the video) and opens the page. */
    private unit_width open(int button) {
        menu.findViewById(button).performClick();
        if (button == R.id.area || button == R.id.powerrate) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(menu.getString(R.string.calculator_transition1), text(dialog.findViewById(R.id.exctitle)));
            // No page may start before the dialog is confirmed.
            assertNull(shadowOf(menu).getNextStartedActivity());
            dialog.findViewById(R.id.unit_ensure).performClick();
            // Ten virtual seconds on the main looper, so that delayed work after the ensure tap
            // runs and the page intent gets started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Built from the intent the menu started, so its extras decide which converter the page
        // shows.
        return Robolectric.buildActivity(unit_width.class, next).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Enters the quantity, taps the confirm image and reads "name value" of each listed row. */
    private void assertConverts(int button, String quantity, Object... rowsAndTexts) {
        unit_width page = open(button);
        ((TextView) page.findViewById(R.id.unit_width_et)).setText(quantity);
        page.findViewById(R.id.uwir).performClick();
        RecyclerView list = page.findViewById(R.id.lv_width);
        // The arguments alternate a row position with its expected "name value" text, so i moves
        // in steps of two.
        for (int i = 0; i < rowsAndTexts.length; i += 2) {
            int position = (int) rowsAndTexts[i];
            assertEquals(rowsAndTexts[i + 1], row(list, position, R.id.item_chunit) + " " + row(list, position, R.id.et_unit_item));
        }
    }

    @Test
    public void eachButtonOpensItsPageWithTitleAndUnitList() {
        Object[][] pages = {{R.id.width, "长度", 22, "光年"}, {R.id.area, "面积", 14, "平方千米"},
                {R.id.volume, "体积", 17, "公石"}, {R.id.weight, "重量", 23, "吨"}, {R.id.power, "功", 9, "公斤·米"},
                {R.id.powerrate, "功率", 5, "兆瓦"}, {R.id.pressure, "压强", 9, "兆帕"}, {R.id.store, "存储单位", 7, "艾字节"}};
        for (Object[] p : pages) {
            unit_width page = open((int) p[0]);
            RecyclerView list = page.findViewById(R.id.lv_width);
            assertEquals(p[1], text(page.findViewById(R.id.tv_title)));
            assertEquals(p[2], list.getAdapter().getItemCount());
            assertEquals(p[3], row(list, 0, R.id.item_chunit));
        }
    }

    @Test
    public void confirmConvertsTheQuantityIntoEveryUnit() {
        // Worked example: 2.5 gives 250 in row 4 and 250 ÷ 2.54 = 98.42519685039369 in row 19.
        // Below, 1024 on the store page gives 1024 × 8 = 8192 in row 6.
        assertConverts(R.id.width, "2.5", 2, "千米 0.0025", 4, "厘米 250.0", 19, "英寸 98.42519685039369");
        assertConverts(R.id.weight, "3", 2, "克 3000.0", 5, "斤 6.0");
        assertConverts(R.id.store, "1024", 5, "千字节 1.0", 6, "比特 8192.0");
        assertConverts(R.id.volume, "1", 7, "汤匙 66666.66666666667");
    }

    @Test
    public void emptyOrNonNumericFieldShowsTheToastAndChangesNoRow() {
        unit_width page = open(R.id.width);
        ((TextView) page.findViewById(R.id.unit_width_et)).setText("");
        page.findViewById(R.id.uwir).performClick();
        assertEquals("请先输入数量", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.unit_width_et)).setText(".");
        page.findViewById(R.id.uwir).performClick();
        // Two rejected taps give two toasts, one for the empty field and one for the lone point.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请先输入数量", ShadowToast.getTextOfLatestToast());
        // Row 2 still shows its opening value, so neither rejected tap converted anything.
        assertEquals("0.001", row(page.findViewById(R.id.lv_width), 2, R.id.et_unit_item));
    }
}
