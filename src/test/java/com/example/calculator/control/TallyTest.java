/*
 * Drives the bill book: the fm_tally month screen, with its date picker, monthly totals and
 * day-grouped list, and the tally_fragment entry screen that it starts. The month screen's
 * controller is kept so that add can pause it while an entry screen runs and enter can resume it
 * after submit. The resume is when the month reloads its totals and rows. rows lays the list out
 * at a fixed size and flattens each visible row into bracketed texts and drawable names, so a
 * whole list compares as one string. Entries persist in the app database across the steps of a
 * test.
 */
package com.example.calculator.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.calculator.Dao.incomeDao;
import com.example.calculator.R;
import com.example.calculator.control.tally.tally_fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TallyTest {
    private ActivityController<fm_tally> fmc;
    private fm_tally fm;

    private void open() {
        // The controller is kept so the activity can be paused and resumed around an entry screen.
        fmc = Robolectric.buildActivity(fm_tally.class).setup();
        fm = fmc.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) fm.findViewById(id)).getText().toString();
    }

    private void pick(int y, int m, int d) {
        fm.findViewById(R.id.datePicker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The helper takes months 1–12, while DatePickerDialog counts months from 0.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the add button and opens the entry screen it starts. */
    private tally_fragment add() {
        fm.findViewById(R.id.tally_index_button).performClick();
        // Pauses the month screen while the entry screen covers it; enter resumes it after submit
        // so the month reloads.
        fmc.pause();
        // Built from the intent the add button started, so any extras it carries reach the entry
        // screen.
        tally_fragment host = Robolectric.buildActivity(tally_fragment.class,
                shadowOf(fm).getNextStartedActivity()).setup().get();
        idle();
        return host;
    }

    /** Fills in and submits one entry, then returns to the month screen. */
    private void enter(boolean income, int kind, String amount, String remark) {
        tally_fragment host = add();
        if (income) {
            // The entry screen opens on the expense tab, so an income entry switches tab first.
            host.findViewById(R.id.but_tally_income).performClick();
            idle();
        }
        host.findViewById(kind).performClick();
        ((EditText) host.findViewById(income ? R.id.income_number : R.id.paid_number)).setText(amount);
        if (remark != null) {
            host.findViewById(income ? R.id.income_remark : R.id.paid_remark).performClick();
            // The remark dialog's field is found by type: the first EditText in the dialog's view
            // tree.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(remark);
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        host.findViewById(income ? R.id.income_submit : R.id.paid_submit).performClick();
        // A successful submit finishes the entry screen; if it stays open, the entry was rejected.
        assertTrue(host.isFinishing());
        fmc.resume();
        idle();
    }

    private static View find(View v, Class<?> type) {
        // Depth-first search: returns the first view of that type in child order, or null when
        // there is none.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list rows as shown: visible texts and drawable names of each row, one row a line. */
    private String rows() {
        // The list is not in a drawn window here. It is measured and laid out at 480×2000 pixels
        // so its rows are created as children, and only the rows that fit in that height are read.
        fm.billList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fm.billList.layout(0, 0, 480, 2000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fm.billList.getChildCount(); i++) {
            describe(fm.billList.getChildAt(i), b);
            b.append('\n');
        }
        return b.toString();
    }

    private void describe(View v, StringBuilder b) {
        // Hidden views and their children are left out, as they are on screen.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            b.append('[').append(((TextView) v).getText()).append(']');
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // An image is named by the resource its drawable was created from, so an icon appears
            // in the string as its entry name.
            b.append('[').append(fm.getResources().getResourceEntryName(
                    shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId())).append(']');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static String backgrounds(android.app.Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // The background resource names of the given views, separated by spaces, in the order
            // of the ids.
            b.append(b.length() == 0 ? "" : " ").append(a.getResources().getResourceEntryName(
                    shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId()));
        }
        return b.toString();
    }

    private void assertMonth(String paid, String income, String rows) {
        assertEquals(paid, text(R.id.month_paid));
        assertEquals(income, text(R.id.month_income));
        assertEquals(rows, rows());
    }

    /** No date picked, so entries go to today; one day, one group. */
    @Test
    public void todaysExpenseAndIncomeShareOneGroup() {
        // The first eight characters are year and month: 2026年02月14日 gives 2026年02月, which is what
        // the picker shows.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        open();
        assertEquals(today.substring(0, 8), text(R.id.datePicker));
        assertMonth("0.0", "0.0", "");

        enter(false, R.id.dinner, "30", null);
        // Each day gets one header with its income and expense totals, then one row per entry. An
        // expense shows its amount negated, and a remark adds the arrow icon and its text.
        assertMonth("30.0", "0.0", "[" + today + "][  收入：0.0][  支出：30.0]\n"
                + "[calculator_ycanyin][饮食][-30]\n");

        enter(true, R.id.income_salary, "5000", "三月");
        assertMonth("30.0", "5000.0", "[" + today + "][  收入：5000.0][  支出：30.0]\n"
                + "[calculator_ygongzi][工资][5000][calculator_shangla][三月]\n"
                + "[calculator_ycanyin][饮食][-30]\n");
    }

    /** Picked days of February; groups by newest entry; other months stay apart. */
    @Test
    public void pickedDaysGroupByNewestEntryAndMonthsStayApart() {
        open();
        pick(2026, 2, 14);
        assertEquals("2026年02月", text(R.id.datePicker));
        enter(false, R.id.traspotation, "12.5", null);
        assertMonth("12.5", "0.0", "[2026年02月14日][  收入：0.0][  支出：12.5]\n[calculator_yjiaotong][交通][-12.5]\n");

        pick(2026, 2, 3);
        enter(true, R.id.income_part, "200", null);
        // The 3rd is listed above the 14th because days are ordered by their newest entry, and the
        // 3rd was entered last.
        assertMonth("12.5", "200.0", "[2026年02月03日][  收入：200.0][  支出：0.0]\n"
                + "[calculator_yjianzhi][兼职][200]\n"
                + "[2026年02月14日][  收入：0.0][  支出：12.5]\n"
                + "[calculator_yjiaotong][交通][-12.5]\n");

        pick(2026, 3, 5);
        assertEquals("2026年03月", text(R.id.datePicker));
        // March has no entries; the February amounts count only in February.
        assertMonth("0.0", "0.0", "");
    }

    /** A day whose entries are not adjacent still gets one group, counted once. */
    @Test
    public void aDayGetsOneGroupWhenItsEntriesAreNotAdjacent() {
        open();
        pick(2026, 4, 5);
        enter(false, R.id.dinner, "10", null);
        pick(2026, 4, 3);
        enter(false, R.id.shopping, "20", null);
        pick(2026, 4, 5);
        enter(true, R.id.income_other, "100", "奖金");
        // The 5th is listed once even though an entry for the 3rd was made between its two
        // entries. Its header sums both (income 100, expense 10), and the month expense is 10 + 20
        // = 30.
        assertMonth("30.0", "100.0", "[2026年04月05日][  收入：100.0][  支出：10.0]\n"
                + "[calculator_yqita][其他][100][calculator_shangla][奖金]\n"
                + "[calculator_ycanyin][饮食][-10]\n"
                + "[2026年04月03日][  收入：0.0][  支出：20.0]\n"
                + "[calculator_ygouwu][购物][-20]\n");
    }

    /** A bill book kept at schema version 3 (no category column) is upgraded on open and takes entries. */
    @Test
    public void aVersion3BillBookIsUpgradedAndTakesEntries() {
        // Creates the app's database before any screen opens, with a tally_income table lacking a
        // category column and schema version 3, so opening the month screen must upgrade it.
        SQLiteDatabase v3 = RuntimeEnvironment.getApplication().openOrCreateDatabase("calculator.db", Context.MODE_PRIVATE, null);
        v3.execSQL("create table tally_income(id integer primary key autoincrement,time varchar(100) not null,"
                + "kind varchar(50)not null,number varchar(50)not null,remark varchar(100))");
        v3.setVersion(3);
        v3.close();
        open();
        enter(false, R.id.dinner, "30", null);
        assertEquals("30.0", text(R.id.month_paid));
    }

    /** A recreated entry screen (e.g. on rotation) takes back its restored tabs instead of adding more. */
    @Test
    public void recreatedEntryScreenKeepsOneFragmentPerTab() {
        ActivityController<tally_fragment> host = Robolectric.buildActivity(tally_fragment.class).setup();
        idle();
        host.get().findViewById(R.id.but_tally_income).performClick();
        idle();
        // After recreation with the income tab shown, the restored fragments are reused, so
        // exactly two remain.
        host.recreate();
        idle();
        assertEquals(2, host.get().getSupportFragmentManager().getFragments().size());
    }

    /** Missing amount or category: the tip shows, the screen stays, nothing is stored. */
    @Test
    public void submitWithoutCategoryOrAmountShowsTipAndStoresNothing() {
        open();
        tally_fragment host = add();
        TextView paidTip = host.findViewById(R.id.paidtip);
        host.findViewById(R.id.dinner).performClick();
        // Dinner is selected but no amount is given: the tip shows and the screen stays open.
        host.findViewById(R.id.paid_submit).performClick();
        assertEquals("温馨提示：请输入金额或选中类别", paidTip.getText().toString());
        // A second category tap while one is selected is refused with a tip. The backgrounds show
        // dinner still selected and clothe not.
        host.findViewById(R.id.clothe).performClick();
        assertEquals("温馨提示：不能同时选中两个,点击取消", paidTip.getText().toString());
        assertEquals("calculator_paid_sel calculator_yinshi calculator_tally_unclother",
                backgrounds(host, R.id.but_tally_paid, R.id.dinner, R.id.clothe));

        host.findViewById(R.id.but_tally_income).performClick();
        idle();
        ((EditText) host.findViewById(R.id.income_number)).setText("8");
        // An income amount with no income category selected: the income tip shows the text
        // asserted here.
        host.findViewById(R.id.income_submit).performClick();
        assertEquals("温馨提示：不能同时选中两个,点击取消",
                ((TextView) host.findViewById(R.id.incometip)).getText().toString());

        host.findViewById(R.id.income_finance).performClick();
        // Only finance has its selected background among the income categories; the income tab is
        // selected and the expense tab is not.
        assertEquals("calculator_paid_unsel calculator_income_sel calculator_tally_unsalary calculator_tally_finance "
                + "calculator_tally_unpart calculator_tally_unother", backgrounds(host, R.id.but_tally_paid,
                R.id.but_tally_income, R.id.income_salary, R.id.income_finance, R.id.income_part, R.id.income_other));

        assertFalse(host.isFinishing());
        // None of the rejected submits stored anything.
        assertTrue(new incomeDao(host).getChild("").isEmpty());
    }
}
