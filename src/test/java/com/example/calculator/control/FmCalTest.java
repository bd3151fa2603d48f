/*
 * Exercises the calculator screen: its standard and science pages (two fragments of fm_cal), the
 * tab bar, the back button and the Calculator key model. press types a key string one character at
 * a time. Each character is looked up in a key string, and the button id at the same index in the
 * matching id array is clicked. After the last click, press idles the main looper and reads the
 * page's display. The display keeps its content between calls within a test, so a call such as "="
 * evaluates whatever earlier calls typed. evaluate instead runs each page's inner Evaluator
 * directly on a text expression.
 */
package com.example.calculator.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.calculator.R;
import com.example.calculator.control.cal.Calculator;
import com.example.calculator.control.cal.cal_science;
import com.example.calculator.control.cal.cal_standard;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FmCalTest {
    // one character per key: s sin, c cos, t tan, l ln, g lg, L log₂, r x√y, p π, n ±, D DRG, B ⌫, C clear
    private static final String STD_KEYS = "0123456789+-*/%.=BC";
    /**
     * Same order as STD_KEYS: character i of the string is the button at index i, so both must
     * keep the same length and order.
     */
    private static final int[] STD_IDS = {R.id.szero, R.id.sone, R.id.stwo, R.id.sthree, R.id.sfour,
            R.id.sfive, R.id.ssix, R.id.sseven, R.id.seight, R.id.snine, R.id.splus, R.id.ssub, R.id.smul,
            R.id.sexc, R.id.spercent, R.id.spont, R.id.sequals, R.id.sremoveone, R.id.sclean};
    private static final String SCI_KEYS = "0123456789+-*/%.=BC()sctlgL^r!penD";
    /**
     * Same order as SCI_KEYS, 34 entries; 'e' maps to ehan.
     */
    private static final int[] SCI_IDS = {R.id.ling, R.id.yi, R.id.er, R.id.san, R.id.si, R.id.wu,
            R.id.liu, R.id.qi, R.id.ba, R.id.jiu, R.id.jia, R.id.jian, R.id.cheng, R.id.chu, R.id.quyu,
            R.id.dian, R.id.dengyu, R.id.shan, R.id.ac, R.id.zuokuo, R.id.youkuo, R.id.sinhan,
            R.id.coshan, R.id.tanhan, R.id.lnhan, R.id.lghan, R.id.loghan, R.id.xyci, R.id.xygen,
            R.id.jiecheng, R.id.pai, R.id.ehan, R.id.zhengfu, R.id.hudu};

    private fm_cal activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(fm_cal.class).setup().get();
        // Runs posted work so that both fragments have their views before any key is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String std(String keys) {
        return press(activity.fragments.get(0).getView(), STD_KEYS, STD_IDS, keys, R.id.sjieguo);
    }

    private String sci(String keys) {
        return press(activity.fragments.get(1).getView(), SCI_KEYS, SCI_IDS, keys, R.id.jieguo);
    }

    private static String press(View page, String map, int[] ids, String keys, int display) {
        for (char k : keys.toCharArray()) {
            // A character missing from the key string gives indexOf −1 and then an
            // ArrayIndexOutOfBoundsException.
            page.findViewById(ids[map.indexOf(k)]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(display)).getText().toString();
    }

    @Test
    public void standardPage() {
        assertEquals("1+2×3", std("1+2*3"));
        // Evaluates the 1+2×3 typed by the previous call with precedence: 7, not 9.
        assertEquals("7", std("="));
        assertEquals("0.333333333333333333", std("1/3="));
        // 50% after "200+" is shown as 0.5, so "=" gives 200.5.
        assertEquals("200+0.5", std("200+50%"));
        assertEquals("200.5", std("="));
        assertEquals("不能除以0", std("5/0="));
        // After the divide-by-zero message, a digit starts a new entry.
        assertEquals("7", std("7"));
    }

    @Test
    public void sciencePage() {
        assertEquals("2sin30°", sci("2s30"));
        assertEquals("1", sci("="));
        assertEquals("1024", sci("2^10="));
        assertEquals("无效输入", sci("l0="));
    }

    @Test
    public void drgSwitchesTrigToRadians() {
        // radian results go through double maths: compare leading digits only
        sci("D");
        assertEquals("切换到弧度制", ShadowToast.getTextOfLatestToast());
        // In radians, sin 30 ≈ −0.988; only the leading digits are compared.
        assertTrue(sci("s30=").startsWith("-0.98803162"));
        assertTrue(sci("c60=").startsWith("-0.95241298"));
        assertTrue(sci("t45=").startsWith("1.61977519"));
        sci("D");
        // A second DRG press returns to degrees.
        assertEquals("0.5", sci("s30="));
        assertEquals("0.5", sci("c60="));
        assertEquals("1", sci("t45="));
    }

    @Test
    public void tabsSwitchPages() {
        View std = activity.tabLayout.getTabAt(0).getCustomView();
        View sci = activity.tabLayout.getTabAt(1).getCustomView();
        // Exactly one of the two tab views is selected.
        assertNotEquals(std.isSelected(), sci.isSelected());
        activity.tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.tabLayout.getTabAt(1).getCustomView().isSelected());
        activity.tabLayout.getTabAt(0).view.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backFinishes() {
        activity.findViewById(R.id.im_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The standard and the science page's own text evaluators, each on the same expression. */
    private String[] evaluate(String expression) {
        cal_standard standard = (cal_standard) activity.fragments.get(0);
        cal_science science = (cal_science) activity.fragments.get(1);
        // Evaluator is an inner class, so each instance writes to its own fragment: resultView on
        // the standard page, display on the science page.
        standard.new Evaluator().evaluate(expression);
        science.new Evaluator().evaluate(expression);
        return new String[]{standard.resultView.getText().toString(), science.display.getText().toString()};
    }

    @Test
    public void resultsUnderCommaLocale() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as decimal separator, yet a point is expected in both
        // paths. The locale is restored in finally so later tests keep the original default.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("0.5", sci("s30="));
            assertEquals("0.5", sci("c60="));
            assertArrayEquals(new String[]{"0.25", "0.25"}, evaluate("1÷4"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void evaluatorsReadAFinalPostfixKey() {
        // A factorial at the very end of the text is still read: 5! = 120.
        assertArrayEquals(new String[]{"120.0", "120.0"}, evaluate("5!"));
    }

    @Test
    public void evaluatorsKeepAValueScaledByAConstantOrPercent() {
        // 2 × 3.14159… + 1 ≈ 7.283185307, with the constant on either side of the sum.
        assertArrayEquals(new String[]{"7.283185307", "7.283185307"}, evaluate("2Π+1"));
        assertEquals("7.283185307", evaluate("1+2Π")[0]);
        assertEquals("1.5", evaluate("1+50%")[1]);
    }

    @Test
    public void evaluatorsTakeTheSquareRootOfTheNumberAfterIt() {
        // √ applies only to the number right after it: √9+1 = 4 and 2+√9 = 5.
        assertArrayEquals(new String[]{"4.0", "4.0"}, evaluate("√9+1"));
        assertArrayEquals(new String[]{"5.0", "5.0"}, evaluate("2+√9"));
    }

    @Test
    public void standardTextNegateWrapsANumberWithNoOperator() {
        cal_standard standard = (cal_standard) activity.fragments.get(0);
        // A Button made in code with the text "q" goes straight to the page's clickListener; a
        // lone number, 12, is wrapped as (-12).
        Button negate = new Button(activity);
        negate.setText("q");
        standard.resultView.setText("12");
        standard.clickListener.onClick(negate);
        assertEquals("(-12)", standard.resultView.getText().toString());
    }

    @Test
    public void textEntryKeepsTheOperatorBeforeAFunctionOrPoint() {
        cal_standard standard = (cal_standard) activity.fragments.get(0);
        cal_science science = (cal_science) activity.fragments.get(1);
        standard.appendInput("2+");
        standard.appendInput("sin");
        assertEquals("2+sin", standard.resultView.getText().toString());
        science.appendToDisplay("2+");
        science.appendToDisplay(".");
        assertEquals("2+.", science.display.getText().toString());
    }

    @Test
    public void negationAfterBracketKeepsTokenOrder() {
        // Negation after a closing bracket adds "(-" as a new factor, so typing 2 evaluates 3! ×
        // (−2) = −12.
        assertEquals("(3!)(-", sci("(3!)n"));
        assertEquals("-12", sci("2="));
        assertEquals("5×(-3)", sci("5*3n"));
        assertEquals("-15", sci("="));
    }

    @Test
    public void minusAfterBracketOrFactorialSubtracts() {
        // After ")" or "!" the minus key subtracts: (2+3)−4 = 1 and 3!−4 = 2.
        assertEquals("(2+3)-4", sci("(2+3)-4"));
        assertEquals("1", sci("="));
        assertEquals("2", sci("3!-4="));
    }

    @Test
    public void squareRootAfterEqualsStartsNewEntry() {
        Calculator calculator = new Calculator();
        for (Calculator.Key key : new Calculator.Key[]{Calculator.Key.FOUR, Calculator.Key.EQUAL,
                Calculator.Key.SQRT, Calculator.Key.NINE}) {
            // Drives the key model without any view. SQRT after EQUAL starts the new entry "²√9"
            // instead of extending the result 4.
            calculator.onKey(key);
        }
        assertEquals("²√9", calculator.getExpression());
    }

    @Test
    public void entryRules() {
        // Each call continues the previous display. Leading zeros drop, a second point is ignored
        // and a second operator replaces the first. % after an operator is ignored and ⌫ removes
        // the operator. Then 5+4 = 9, ×3 = 27, ÷3 = 9, and C shows 0.
        assertEquals("5", std("005"));
        assertEquals("1.23", std("C1.2.3"));
        assertEquals("5×", std("C5+*"));
        assertEquals("5×", std("%"));
        assertEquals("5", std("B"));
        assertEquals("9", std("+4=*3=/3="));
        assertEquals("0", std("C"));
    }

    @Test
    public void precedenceBracketsAndFunctions() {
        assertEquals("5", sci("10-2-3="));
        assertEquals("8", sci("2(3+1)="));
        assertEquals("7", sci("C(1+2*3="));
        // The minus after ^ opens "(-", so the exponent is −3 and 2^(−3) = 0.125.
        assertEquals("2^(-3", sci("2^-3"));
        assertEquals("0.125", sci("="));
        assertEquals("8", sci("2+3!="));
        // 2r9 is the square root of 9, L8 = log₂ 8 = 3, g100 = lg 100 = 2, le = ln e = 1, and 3e5
        // reads as 3 × 10^5.
        assertEquals("3", sci("2r9="));
        assertEquals("3", sci("L8="));
        assertEquals("2", sci("g100="));
        assertEquals("1", sci("le="));
        assertEquals("300000", sci("3e5="));
    }

    @Test
    public void errorsShowInvalidInputAndReset() {
        // Factorial of a non-integer, tan 90° in degrees, sin without an operand and 10^400
        // (beyond double range) each show the invalid-input text.
        assertEquals("无效输入", sci("3.5!="));
        assertEquals("无效输入", sci("t90="));
        assertEquals("无效输入", sci("s="));
        assertEquals("无效输入", sci("10^400="));
    }
}
