/*
 * Turns key presses into a token stack and evaluates that stack as a calculator expression. onKey
 * pops the top token, lets applyKey decide how the new key combines with it, and posts a
 * DisplayState with the rendered expression and, when preview is on, a result. Tokens are number
 * text held as Strings or Key constants, stored bottom to top in typing order. appendTokens
 * renders them, and evaluateTokens computes over a LinkedList copy, giving × and ÷ one level of
 * precedence over + and −. MathOps supplies the BigDecimal and double arithmetic, and
 * bracketDepth, showingResult and lastResult carry state from one key press to the next.
 */
package com.example.calculator.control.cal;

import static com.example.calculator.control.cal.Calculator.Key.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Key is imported statically, so bare names such as ZERO, SUB or PI in Calculator's own methods
 * mean Key constants, while inside MathOps the same names resolve to MathOps' BigDecimal fields.
 */
public class Calculator {
    /**
     * 按键对象列表
     * 按键属性：按键类型,编号键,屏幕字符
     */
    public enum Key {
        /**
         * type is tested bit by bit. Types 1 (digits, point) and 3 (π, e, ∞) count as numbers, 4
         * and 12 as operators, and 16 and 48 as functions.
         */
        ONE((byte) (1), '1', "1"), TWO((byte) (1), '2', "2"), THREE((byte) (1), '3', "3")
        , FOUR((byte) (1), '4', "4"), FIVE((byte) (1), '5', "5"), SIX((byte) (1), '6', "6")
        , SEVEN((byte) (1), '7', "7"), EIGHT((byte) (1), '8', "8"), NINE((byte) (1), '9', "9")
        , ZERO((byte) (1), '0', "0"), POINT((byte) (1), '.', "."), PI((byte) (3), 'p', "\u03c0")
        , E((byte) (3), 'e', "e"), INFINITE((byte) (3), '\u221e', "\u221e"), ADD((byte) (4), '+', "+")
        , SUB((byte) (4), '-', "-"), MUL((byte) (4), 'x', "\u00D7"), DIV((byte) (4), '/', "\u00F7")
        , LEFT((byte) (12), '(', "("), RIGHT((byte) (12), ')', ")"), SIN((byte) (12), 's', "sin")
        , COS((byte) (12), 'c', "cos"), TAN((byte) (12), 't', "tan"), SIN_RAD((byte) (12), 'a', "sin")
        , COS_RAD((byte) (12), 'b', "cos"), TAN_RAD((byte) (12), 'd', "tan"), ARC_SIN((byte) (12), 'f', "asin")
        , ARC_COS((byte) (12), 'h', "acos"), ARC_TAN((byte) (12), 'i', "atan"), COT((byte) (12), 'j', "cot")
        , SEC((byte) (12), 'k', "sec"), CSC((byte) (12), 'm', "csc"), ARC_COT((byte) (12), 'n', "acot")
        , ARC_SEC((byte) (12), 'o', "asec"), ARC_CSC((byte) (12), 'q', "acsc"), LOG_2((byte) (12), 'g', "log\u2082")
        , LN((byte) (12), 'l', "ln"), LG((byte) (12), 'z', "lg"), SQRT((byte) (12), '\u221A', "\u00B2\u221A")
        , SQRT_XY((byte) (12), '$', "\u221A"), FACT((byte) (12), '!', "!"), POW((byte) (12), '^', "^")
        , DEGREES((byte) (12), '\u00B0', "\u00B0"), NEGATION((byte) (16), '\u00B1', "\u00B1")
        , PERCENT((byte) (16), '%', "%"), RAND((byte) (16), 'r', "rand"), POW_2((byte) (16), '\u00B2', "x\u00B2")
        , EQUAL((byte) (16), '=', "="), BACKSPACE((byte) (16), 'B', "X"), ALL_CLEAR((byte) (16), 'C', "AC")
        , FUNCTION_1((byte) (48), 'S', "f1"), FUNCTION_2((byte) (48), 'T', "f2"), FUNCTION_3((byte) (48), 'U', "f3")
        , FUNCTION_4((byte) (48), 'V', "f4"), FUNCTION_5((byte) (48), 'W', "f5"), FUNCTION_6((byte) (48), 'X', "f6")
        , FUNCTION_7((byte) (48), 'Y', "f7"), FUNCTION_8((byte) (48), 'Z', "f8");
        /**
         * Lazily filled cache for keyString, built on the first call.
         */
        private String temp;
        public final byte type;
        /**
         * Unique across all keys: keyMap throws on a repeat, and customScreens is looked up by
         * this character.
         */
        public final char key;
        /**
         * Default display text for the key, which toScreen may override.
         */
        public final String screen;

        Key(byte type, char key, String screen) {
            this.type = type;
            this.key = key;
            this.screen = screen;
        }

        /**
         * Bit 1 is set only in types 1 and 3, so digits, the point, π, e and ∞ all count as
         * numbers.
         */
        public boolean isNumber() {
            return (this.type & 1) > 0;
        }

        public boolean isSpecialNumber() {
            return (this.type ^ 1) > 0;
        }

        /**
         * Bit 4 is set in types 4 and 12, so this covers + − × ÷ and every type-12 key: brackets,
         * functions, ! and ^.
         */
        public boolean isOperator() {
            return (this.type & 4) > 0;
        }

        /**
         * Compares the whole type with 4, so it is true for every other type. Callers use it on
         * non-number keys, where it separates + − × ÷ from the type 12, 16 and 48 keys.
         */
        public boolean isSpecialOperator() {
            return (this.type ^ 4) > 0;
        }

        /**
         * Bit 16 is set in types 16 and 48: the action keys and f1 to f8.
         */
        public boolean isFunction() {
            return (this.type & 16) > 0;
        }

        public String keyString() {
            if (temp == null) {
                temp = String.valueOf(this.key);
            }
            return temp;
        }

    }

    /**
     * 数学标准计算类
     */
    public static class MathOps {
        /**
         * PI has the decimal digits of Math.PI, the same digits toDecimal gives the π key, so
         * tan's odd-multiple test can match an exact π input.
         */
        public static BigDecimal
                ZERO = BigDecimal.valueOf(0), ONE = BigDecimal.valueOf(1), TWO = BigDecimal.valueOf(2)
                , NINETY = BigDecimal.valueOf(90), HALF_TURN = BigDecimal.valueOf(180)
                , PI = BigDecimal.valueOf(Math.PI), HUNDRED = BigDecimal.valueOf(100)
                , FACTORIAL_LIMIT = BigDecimal.valueOf(340);
        /**
         * Rounds to at most nine fraction digits, which turns degree-mode trig results into round
         * values. sin 30° is 0.49999999999999994 as a double and formats as 0.5. Its symbols are
         * fixed to Locale.ROOT, because the text is read back with Double.parseDouble.
         */
        public static DecimalFormat formatter = new DecimalFormat("0.#########", new DecimalFormatSymbols(Locale.ROOT));

        public static BigDecimal add(BigDecimal a, BigDecimal b) {
            return a.add(b);
        }

        public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
            return a.subtract(b);
        }

        public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
            return a.multiply(b);
        }

        /**
         * Keeps 18 fraction digits, rounding half up, so 1÷3 gives 0.333333333333333333. A zero
         * divisor throws with a message, which evaluateDisplay shows as the result.
         */
        public static BigDecimal divide(BigDecimal a, BigDecimal b) {
            if (b.compareTo(ZERO) == 0) {
                throw new CalculatorException("不能除以0");
            }
            return a.divide(b, 18, RoundingMode.HALF_UP);
        }

        /**
         * Computed in double. An infinite result throws, and a NaN one such as (−8)^0.5 makes
         * BigDecimal.valueOf throw NumberFormatException.
         */
        public static BigDecimal power(BigDecimal a, BigDecimal b) {//a^b
            double result = Math.pow(a.doubleValue(), b.doubleValue());
            if (Double.isInfinite(result)) throw new CalculatorException();//无穷
            return BigDecimal.valueOf(result);
        }

        /**
         * Takes the a-th root of b, so root(3, 8) is 8^(1/3) = 2. evaluateTokens passes the value
         * before the √ key as a and the argument after it as b.
         */
        public static BigDecimal root(BigDecimal a, BigDecimal b) {//b^(1/a)
            return BigDecimal.valueOf(Math.pow(b.doubleValue(), 1 / a.doubleValue()));
        }

        /**
         * Converts degrees at 18 fraction digits, so 180 gives 3.141592653589793000.
         */
        public static BigDecimal toRadians(BigDecimal a) {
            return a.multiply(PI).divide(HALF_TURN, 18, RoundingMode.HALF_UP);
        }

        /**
         * A negative argument makes Math.sqrt return NaN, which BigDecimal.valueOf rejects with
         * NumberFormatException.
         */
        public static BigDecimal sqrt(BigDecimal a) {
            return BigDecimal.valueOf(Math.sqrt(a.doubleValue()));
        }

        /**
         * Zero and negative arguments throw before Math.log10 is reached.
         */
        public static BigDecimal log10(BigDecimal a) {
            if (a.compareTo(ZERO) <= 0) throw new CalculatorException();
            return BigDecimal.valueOf(Math.log10(a.doubleValue()));
        }

        public static BigDecimal ln(BigDecimal a) {
            if (a.compareTo(ZERO) <= 0) throw new CalculatorException();
            // Rounded to six places, the scale log2 divides to, so log₂8 gives 3.000000.
            return BigDecimal.valueOf(Math.log(a.doubleValue())).setScale(6, RoundingMode.HALF_UP);
        }

        /**
         * Divides the unrounded ln a by ln 2 to six fraction digits, so log2(1024) gives
         * 10.000000.
         */
        public static BigDecimal log2(BigDecimal a) {//ln2=0.693147
            if (a.compareTo(ZERO) <= 0) throw new CalculatorException();
            return BigDecimal.valueOf(Math.log(a.doubleValue())).divide(BigDecimal.valueOf(Math.log(2)), 6, RoundingMode.HALF_UP);
        }

        /**
         * When degrees is true, the argument is read as degrees, converted with toRadians and
         * rounded through formatter. Otherwise it is used as radians directly.
         */
        public static BigDecimal sin(BigDecimal a, boolean degrees) {
            if (degrees)
                return BigDecimal.valueOf(Double.parseDouble(formatter.format(Math.sin(toRadians(a).doubleValue()))));
            return BigDecimal.valueOf(Math.sin(a.doubleValue()));
        }

        /**
         * Uses the same degree rounding as sin, so cos 60° comes out as 0.5 and not
         * 0.5000000000000001.
         */
        public static BigDecimal cos(BigDecimal a, boolean degrees) {
            if (degrees)
                return BigDecimal.valueOf(Double.parseDouble(formatter.format(Math.cos(toRadians(a).doubleValue()))));
            return BigDecimal.valueOf(Math.cos(a.doubleValue()));
        }

        public static BigDecimal tan(BigDecimal a, boolean degrees) {
            if (degrees) {
                // |a|÷90 has remainder 1 modulo 2 only for odd multiples of 90. So 270 gives 3 and
                // throws, while 180 gives 2 and is computed.
                if (a.abs().divide(NINETY, 18, RoundingMode.HALF_UP).remainder(TWO).compareTo(ONE) == 0)//验证tan值90的奇数整数倍为无穷大
                    throw new CalculatorException();
                return BigDecimal.valueOf(Double.parseDouble(formatter.format(Math.tan(toRadians(a).doubleValue()))));
            }
            // Radians get the same test with |a|·2÷PI. Only a value that is exactly an odd
            // multiple of the stored π/2 at 18 digits throws, and a value merely near it goes to
            // Math.tan.
            if (a.abs().multiply(TWO).divide(PI, 18, RoundingMode.HALF_UP).remainder(TWO).compareTo(ONE) == 0)//验证tan值π/2的奇数整数倍为无穷大
                throw new CalculatorException();
            return BigDecimal.valueOf(Math.tan(a.doubleValue()));
        }

        /**
         * The argument is radians. At 0 the sine is exactly 0.0, so the BigDecimal division throws
         * ArithmeticException.
         */
        public static BigDecimal cot(BigDecimal a) {
            return BigDecimal.valueOf(Math.cos(a.doubleValue())).divide(BigDecimal.valueOf(Math.sin(a.doubleValue())), 18, RoundingMode.HALF_UP);
        }

        /**
         * The argument is radians; the result is 1 over the cosine at 18 fraction digits.
         */
        public static BigDecimal sec(BigDecimal a) {
            return ONE.divide(BigDecimal.valueOf(Math.cos(a.doubleValue())), 18, RoundingMode.HALF_UP);
        }

        /**
         * The argument is radians; at 0 this divides by zero and throws ArithmeticException, as
         * cot does.
         */
        public static BigDecimal csc(BigDecimal a) {
            return ONE.divide(BigDecimal.valueOf(Math.sin(a.doubleValue())), 18, RoundingMode.HALF_UP);
        }

        /**
         * Inputs outside −1 to 1 give NaN and then a NumberFormatException. Results are in
         * radians, as for arcCos and arcTan.
         */
        public static BigDecimal arcSin(BigDecimal a) {
            return BigDecimal.valueOf(Math.asin(a.doubleValue()));
        }

        public static BigDecimal arcCos(BigDecimal a) {
            return BigDecimal.valueOf(Math.acos(a.doubleValue()));
        }

        public static BigDecimal arcTan(BigDecimal a) {
            return BigDecimal.valueOf(Math.atan(a.doubleValue()));
        }

        /**
         * Works through the reciprocal, atan(1/a). A zero argument throws ArithmeticException, and
         * a negative one gives a negative angle.
         */
        public static BigDecimal arcCot(BigDecimal a) {
            return arcTan(ONE.divide(a, 18, RoundingMode.HALF_UP));
        }

        /**
         * Computes acos(1/a) in radians; for |a| below 1 the reciprocal leaves acos's domain and
         * gives NaN.
         */
        public static BigDecimal arcSec(BigDecimal a) {
            return arcCos(ONE.divide(a, 18, RoundingMode.HALF_UP));
        }

        public static BigDecimal arcCsc(BigDecimal a) {
            return arcSin(ONE.divide(a, 18, RoundingMode.HALF_UP));
        }

        /**
         * Recursion alternates with factorial, which re-checks each smaller argument. 0 returns 1,
         * and 5 unwinds as 5·4·3·2·1·1 = 120.
         */
        public static BigDecimal factorialOf(BigDecimal a) {//计算
            if (a.compareTo(BigDecimal.ONE) < 0) {
                return BigDecimal.ONE;
            }
            return a.multiply(factorial(a.subtract(BigDecimal.ONE)));
        }

        /**
         * Rejects fractions after stripping zeros, so 5.0 passes as 5 but 2.5 throws. Values above
         * FACTORIAL_LIMIT throw before any recursion starts.
         */
        public static BigDecimal factorial(BigDecimal a) {//验证参数合法性
            if (a.stripTrailingZeros().scale() > 0) throw new CalculatorException();
            if (a.compareTo(FACTORIAL_LIMIT) > 0) throw new CalculatorException();//参数过大
            return factorialOf(a);
        }
    }

    /**
     * Unchecked. evaluateDisplay shows a non-blank message as the result, and a fixed text when
     * the message is blank.
     */
    public static class CalculatorException extends RuntimeException {
        public CalculatorException() {
            super();
        }

        public CalculatorException(String msg) {
            super(msg);
        }
    }

    public static Random random;

    /**
     * Created on first use, with the null test repeated under the class lock.
     */
    public static Random getRandom() {
        if (random == null) {
            synchronized (Calculator.class) {
                if (random == null) {
                    random = new Random();
                }
            }
        }
        return random;
    }

    /**
     * Snapshot handed to liveState: the rendered expression and the result text. The result is
     * null when a non-EQUAL key is handled with preview off.
     */
    public class DisplayState {
        public final String expression, result;

        public DisplayState(@NonNull String expression, @Nullable String result) {
            this.expression = expression;
            this.result = result;
        }
    }

    /**
     * Maps each key character to its Key. The capacity n/0.75+1 holds all keys below the default
     * load factor, and a repeated character throws while the class initializes.
     */
    public static final Map<Character, Key> keyMap = new HashMap<Character, Key>((int) Math.ceil(Key.values().length / 0.75f + 1)) {
        {
            for (Key key : Key.values()) {
                if (containsKey(key.key)) throw new RuntimeException();//不能含有相同键值
                put(key.key, key);
            }
        }
    };

    /**
     * Holds tokens bottom to top in typing order. Between onKey calls it always holds at least one
     * token, because onKey, reset and the EQUAL path each leave "0" when nothing else remains.
     */
    public Stack<Object> tokens = new Stack<Object>(){{push(ZERO.keyString());}};
    /**
     * When true, every non-EQUAL key also evaluates the expression to give a live result.
     */
    public boolean previewEnabled;
    public MutableLiveData<DisplayState> liveState;
    /**
     * The last text evaluateDisplay produced, either a number or an error. A preview that fails
     * after an operator shows this text again.
     */
    public String lastResult;
    /**
     * The number of open brackets still unclosed. RIGHT is refused at 0, and backspace over ( or )
     * moves the count back.
     */
    public int bracketDepth;
    /**
     * Set after EQUAL stores a parsable result. The next key either continues from that result or,
     * for digits and functions, starts over.
     */
    public boolean showingResult;
    /**
     * Optional overrides of Key.screen, keyed by key character; toScreen falls back to screen when
     * the map is absent or has no entry.
     */
    public Map<Character, String> customScreens;

    public Calculator() {
        this(false);
    }

    /**
     * Field initializers run first, so tokens already holds "0" and the first state shows 0.
     * setValue updates observers synchronously and must run on the main thread, unlike the
     * postValue calls in onKey.
     */
    public Calculator(boolean enablePreview) {
        liveState = new MutableLiveData<>();
        previewEnabled = enablePreview;
        liveState.setValue(new DisplayState(getExpression(), previewEnabled ? evaluateDisplay(true) : null));
    }

    /**
     * Stack.contains uses equals, so any one radian sin, cos or tan anywhere in the expression
     * switches the whole result display into this mode.
     */
    public boolean isRadianMode() {
        return tokens.contains(SIN_RAD) || tokens.contains(COS_RAD) || tokens.contains(TAN_RAD);
    }

    /**
     * A String token is a typed number and is shown exactly as typed.
     */
    public final String toScreen(@NonNull Object key) {
        if (key instanceof String) return (String) key;
        else {
            // Overrides are found by the key character, so one entry changes every token of that
            // key.
            if (customScreens == null) return ((Key) key).screen;
            String custom = customScreens.get(((Key) key).key);
            return custom == null ? ((Key) key).screen : custom;
        }
    }

    /**
     * 获取输入计算值
     *
     * @return 输入字符显示
     */
    public String getExpression() {
        // Index 0 is the bottom of the stack, so rendering runs in typing order. The AtomicInteger
        // is a cursor shared by the recursive calls, and each call moves it past what it rendered.
        StringBuilder exp = new StringBuilder();
        appendOperand(exp, tokens.size(), new AtomicInteger(0), false, false);
        return exp.toString();
    }

    public MutableLiveData<DisplayState> getState() {
        return liveState;
    }

    /**
     * Renders the one operand after a trig key, or the rest of the current bracket level when
     * hasTrigger is false. It returns true when that operand was a number or a closed bracket,
     * which tells the caller to add a degree sign: SIN followed by "30" renders as sin30°.
     */
    public final boolean appendOperand(@NonNull StringBuilder expression, int size, @NonNull AtomicInteger index, boolean hasTrigger, boolean showDeg) {
        if (index.get() >= size) return false;
        Object item;
        if (!hasTrigger) return appendTokens(expression, size, index, showDeg);
        item = tokens.get(index.getAndIncrement());
        expression.append(toScreen(item));
        if (LEFT.equals(item)) return appendTokens(expression, size, index, showDeg);
        else if (item instanceof String) return true;
        else if (((Key) item).isNumber()) return true;
        return false;
    }

    /**
     * Renders tokens until the list ends or until the RIGHT that closes the current level, and
     * returns true only in the second case. showDeg is on while rendering a degree trig argument.
     */
    public final boolean appendTokens(@NonNull StringBuilder expression, int size, @NonNull AtomicInteger index, boolean showDeg) {
        Object item;
        while (index.get() < size) {
            item = tokens.get(index.getAndIncrement());
            expression.append(toScreen(item));
            if (item instanceof String) {
                // Inside a degree argument each number gets its own sign, so the bracket in
                // sin(30+60) renders as (30°+60°).
                if (showDeg) expression.append(Key.DEGREES.screen);
                continue;
            } else if (((Key) item).isNumber()) {
                if (showDeg) expression.append(Key.DEGREES.screen);
                continue;
            }
            // The *_RAD forms get no degree sign.
            switch ((Key) item) {
                // The bracket body renders through the shared cursor. Inside a degree argument, a
                // closed bracket also gets a sign after its ).
                case LEFT:
                    if (appendOperand(expression, size, index, false, showDeg) && showDeg) {
                        expression.append(DEGREES.screen);
                    }
                    break;
                case RIGHT:
                    return true;
                // Only the degree forms mark their argument, which is rendered with showDeg on.
                case SIN:
                case COS:
                case TAN:
                    if (appendOperand(expression, size, index, true, true)) {
                        expression.append(Key.DEGREES.screen);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * 获取结果(显示)
     *
     * @param forcePreview 为true且末尾为运算符时，计算失败则返回上次结果
     * @return 显示结果
     */
    public final String evaluateDisplay(boolean forcePreview) {
        // ∞ anywhere in the tokens returns the ∞ text at once, without evaluating.
        if (tokens.contains(INFINITE)) return INFINITE.keyString();
        try {
            // Evaluation consumes the copy and leaves the stack as it is. A null total, as from a
            // lone (, fails at stripTrailingZeros and takes the catch path.
            lastResult = evaluate(new LinkedList<>(tokens)).stripTrailingZeros().toPlainString();
            // With any radian key present, the DEGREES screen text is added to the result.
            // onKey(EQUAL) cuts the same length off before it parses the result.
            if (isRadianMode()) lastResult += toScreen(DEGREES);
            return lastResult;
        } catch (Exception e) {
            e.printStackTrace();
            Object end = peekToken();
            // While typing, an expression that ends in an operator other than ! keeps the previous
            // result when evaluation fails. So 2+sin still previews 2 until a number follows.
            if (forcePreview && end instanceof Key && ((Key) end).isOperator() && !FACT.equals(end)) return lastResult;
            // Any other failure is stored in lastResult, either as the exception's message or as a
            // fixed text when there is no message.
            return (e instanceof CalculatorException && isNotBlank(e.getMessage())) ? (lastResult = e.getMessage()) : (lastResult = "无效输入");
        }
    }

    /**
     * Evaluates a whole expression or a bracket body. It stops at the end of the list or at the
     * RIGHT that closes this level, which it consumes.
     */
    public final BigDecimal evaluate(@NonNull LinkedList<Object> tokens) {
        return evaluateTokens(tokens, false);
    }

    /**
     * finalResult 与 tempResult 之间为 tempQuickOperator，
     * tempResult 与 tempOperand 之间为 tempOperator(加减之后的乘除)
     */
    public final BigDecimal evaluateTokens(@NonNull LinkedList<Object> tokens, boolean argumentOnly) {
        // As a worked case, 2+3×4−1 fills the slots 2, +3 and ×4. The − then folds 3×4 into 12 and
        // 2+12 into 14, and the end subtracts 1 for 13. Any slot may still be null when the list
        // ends.
        BigDecimal finalResult = null, tempResult = null, tempOperand = null;
        Key tempOperator = null, tempQuickOperator = null;
        Object token;
        while (!tokens.isEmpty()) {
            token = tokens.poll();
            // LEFT is treated as a value: its bracket is evaluated from the same list, and that
            // evaluation also consumes the matching RIGHT.
            if (LEFT.equals(token) || token instanceof BigDecimal || token instanceof String || ((Key) token).isNumber()) {//数值或左括号
                BigDecimal value = LEFT.equals(token) ? evaluate(tokens) : toDecimal(token);
                // Two values in a row multiply, so 2π means 2×π. A null from empty brackets is
                // skipped when there is something to multiply with, but it fills an empty slot as
                // null.
                if (tempOperand != null) {//已有第三项,相邻数值相乘
                    if (value == null) continue;//在括号或符号为负情况下可能会返回null
                    tempOperand = MathOps.multiply(tempOperand, value);
                } else if (tempOperator != null) {//已有乘除运算符
                    tempOperand = value;
                } else if (tempResult != null) {//已有第二项
                    if (value == null) continue;
                    tempResult = MathOps.multiply(tempResult, value);
                } else if (tempQuickOperator != null) {//已有第一运算符
                    tempResult = value;
                } else if (finalResult != null) {//已有第一项
                    if (value == null) continue;
                    finalResult = MathOps.multiply(finalResult, value);
                } else {
                    finalResult = value;
                }
            } else {//运算符
                // With argumentOnly the call reads only the run of values that forms one argument.
                // The first operator of any kind, RIGHT included, is put back for the caller. push
                // on a LinkedList inserts at the head, so the next poll returns that same token.
                if (argumentOnly) {
                    tokens.push(token);//恢复出栈值
                    break;
                }
                // RIGHT ends a bracket body, and the caller continues with the token after it.
                if (RIGHT.equals(token)) break;//括号表达式结束
                if (((Key) token).isSpecialOperator()) {//加减乘除以外的符号
                    // ! acts on the innermost filled slot, so 2+3! gives 2+6 = 8. It throws when
                    // that slot is empty.
                    if (FACT.equals(token)) {//阶乘判断
                        if (tempOperator != null) {//更新临时运算数
                            if (tempOperand == null) throw new CalculatorException();//当前临时数值为空
                            tempOperand = MathOps.factorial(tempOperand);
                        } else if (tempQuickOperator != null) {//更新第二项
                            if (tempResult == null) throw new CalculatorException();//当前第二项为空
                            tempResult = MathOps.factorial(tempResult);
                        } else {//更新最终值
                            if (finalResult == null) throw new CalculatorException();//当前最终值为空
                            finalResult = MathOps.factorial(finalResult);
                        }
                    } else if (POW.equals(token)) {//指数
                        // The exponent is one argument, either a run of values or a bracket.
                        // Reading stops at the next operator, so 2^3^2 works left to right as 8^2
                        // = 64. An empty exponent counts as 1.
                        BigDecimal indexValue = evaluateTokens(tokens, true);
                        if (indexValue == null) indexValue = MathOps.ONE;
                        if (tempOperator != null) {//更新临时操作数
                            if (tempOperand == null) throw new CalculatorException();
                            tempOperand = MathOps.power(tempOperand, indexValue);
                        } else if (tempQuickOperator != null) {//更新第二项
                            if (tempResult == null) throw new CalculatorException();
                            tempResult = MathOps.power(tempResult, indexValue);
                        } else {//更新最终值
                            if (finalResult == null) throw new CalculatorException();
                            finalResult = MathOps.power(finalResult, indexValue);
                        }
                    } else if (SQRT_XY.equals(token)) {
                        // The value before √ is the root index and the argument after it is the
                        // radicand, so 3√8 gives 2. After a waiting × or ÷, a missing index
                        // defaults to 2, so 1+2×√16 gives 1+2×4 = 9.
                        BigDecimal radicand = evaluateTokens(tokens, true);
                        if (radicand == null) radicand = MathOps.ONE;
                        if (tempOperator != null) {//更新临时操作数,缺省为2
                            if (tempOperand == null) tempOperand = MathOps.TWO;
                            tempOperand = MathOps.root(tempOperand, radicand);
                        } else if (tempQuickOperator != null) {//更新第二项
                            if (tempResult == null) throw new CalculatorException();
                            tempResult = MathOps.root(tempResult, radicand);
                        } else {//更新最终值
                            if (finalResult == null) throw new CalculatorException();
                            finalResult = MathOps.root(finalResult, radicand);
                        }
                    } else {
                        // Every remaining key reads exactly one argument and needs one. In sin
                        // 30+1 only 30 is read, because the argument stops at +.
                        BigDecimal value = evaluateTokens(tokens, true);
                        if (value == null) throw new CalculatorException();
                        // A key with no case here leaves its argument unchanged.
                        switch ((Key) token) {
                            case SIN:
                                value = MathOps.sin(value, true);
                                break;
                            case COS:
                                value = MathOps.cos(value, true);
                                break;
                            case TAN:
                                value = MathOps.tan(value, true);
                                break;
                            case SIN_RAD:
                                value = MathOps.sin(value, false);
                                break;
                            case COS_RAD:
                                value = MathOps.cos(value, false);
                                break;
                            case TAN_RAD:
                                value = MathOps.tan(value, false);
                                break;
                            case ARC_SIN:
                                value = MathOps.arcSin(value);
                                break;
                            case ARC_COS:
                                value = MathOps.arcCos(value);
                                break;
                            case ARC_TAN:
                                value = MathOps.arcTan(value);
                                break;
                            case COT:
                                value = MathOps.cot(value);
                                break;
                            case SEC:
                                value = MathOps.sec(value);
                                break;
                            case CSC:
                                value = MathOps.csc(value);
                                break;
                            case ARC_COT:
                                value = MathOps.arcCot(value);
                                break;
                            case ARC_SEC:
                                value = MathOps.arcSec(value);
                                break;
                            case ARC_CSC:
                                value = MathOps.arcCsc(value);
                                break;
                            case LOG_2:
                                value = MathOps.log2(value);
                                break;
                            case LN:
                                value = MathOps.ln(value);
                                break;
                            case LG:
                                value = MathOps.log10(value);
                                break;
                            case SQRT:
                                value = MathOps.sqrt(value);
                                break;
                        }
                        // The function's result joins the innermost open slot and multiplies
                        // whatever is already there, so 2 sin 30 gives 2×0.5 = 1.
                        if (tempOperator != null) {
                            if (tempOperand != null) tempOperand = MathOps.multiply(tempOperand, value);
                            else tempOperand = value;
                        } else if (tempQuickOperator != null) {
                            if (tempResult != null) tempResult = MathOps.multiply(tempResult, value);
                            else tempResult = value;
                        } else if (finalResult != null) {
                            finalResult = MathOps.multiply(finalResult, value);
                        } else {
                            finalResult = value;
                        }
                    }
                    continue;
                } else {//加、减、乘、除
                    Key operator = (Key) token;
                    // With no left operand, + and − default it to 0 and × and ÷ default it to 1,
                    // so a leading −5 is 0−5.
                    if (tempOperator == null) {
                        // With a first operator but no right operand yet, the new operator just
                        // replaces it further down, so 2+×3 evaluates as 2×3.
                        if (tempQuickOperator == null) {
                            if (finalResult == null) {//缺省第一项
                                switch (operator) {
                                    case ADD:
                                    case SUB:
                                        finalResult = BigDecimal.ZERO;
                                        break;
                                    case MUL:
                                    case DIV:
                                        finalResult = BigDecimal.ONE;
                                        break;
                                }
                            }
                        } else if (tempResult != null) {//已有第一运算符和第二项
                            switch (operator) {
                                case ADD:
                                case SUB:
                                    switch (tempQuickOperator) {
                                        case SUB:
                                            finalResult = MathOps.subtract(finalResult, tempResult);
                                            break;
                                        case ADD:
                                            finalResult = MathOps.add(finalResult, tempResult);
                                            break;
                                        case MUL:
                                            finalResult = MathOps.multiply(finalResult, tempResult);
                                            break;
                                        case DIV:
                                            finalResult = MathOps.divide(finalResult, tempResult);
                                            break;
                                    }
                                    break;
                                case MUL:
                                case DIV:
                                    switch (tempQuickOperator) {
                                        case MUL:
                                            finalResult = MathOps.multiply(finalResult, tempResult);
                                            break;
                                        case DIV:
                                            finalResult = MathOps.divide(finalResult, tempResult);
                                            break;
                                        default://加减之后的乘除优先计算
                                            tempOperator = operator;
                                            continue;
                                    }
                                    break;
                            }
                            tempResult = null;
                        }
                    } else if (tempOperand != null) {//已有乘除运算符和第三项
                        switch (tempOperator) {
                            case MUL:
                                tempResult = MathOps.multiply(tempResult, tempOperand);
                                break;
                            case DIV:
                                tempResult = MathOps.divide(tempResult, tempOperand);
                                break;
                        }
                        tempOperand = null;
                        switch (operator) {
                            case MUL:
                            case DIV:
                                tempOperator = operator;
                                continue;
                        }
                        // tempOperator is only set while the first operator is + or −, so only
                        // those two are folded here.
                        switch (tempQuickOperator) {
                            case SUB:
                                finalResult = MathOps.subtract(finalResult, tempResult);
                                break;
                            case ADD:
                                finalResult = MathOps.add(finalResult, tempResult);
                                break;
                        }
                        tempOperator = null;
                        tempResult = null;
                    } else {//乘除运算符之后没有第三项
                        switch (operator) {
                            case MUL:
                            case DIV:
                                tempOperator = operator;
                                continue;
                        }
                        switch (tempQuickOperator) {
                            case SUB:
                                finalResult = MathOps.subtract(finalResult, tempResult);
                                break;
                            case ADD:
                                finalResult = MathOps.add(finalResult, tempResult);
                                break;
                        }
                        tempOperator = null;
                        tempResult = null;
                    }
                    tempQuickOperator = operator;
                }
            }
        }
        // At the end the pending levels fold from the inside out. With no right operand the first
        // operator is ignored, so 5+ gives 5.
        if (tempOperand != null) {//有第三项
            switch (tempOperator) {
                case MUL:
                    tempResult = MathOps.multiply(tempResult, tempOperand);
                    break;
                case DIV:
                    tempResult = MathOps.divide(tempResult, tempOperand);
                    break;
            }
            switch (tempQuickOperator) {
                case SUB:
                    finalResult = MathOps.subtract(finalResult, tempResult);
                    break;
                case ADD:
                    finalResult = MathOps.add(finalResult, tempResult);
                    break;
            }
        } else if (tempResult != null) {
            switch (tempQuickOperator) {
                case SUB:
                    finalResult = MathOps.subtract(finalResult, tempResult);
                    break;
                case ADD:
                    finalResult = MathOps.add(finalResult, tempResult);
                    break;
                case MUL:
                    finalResult = MathOps.multiply(finalResult, tempResult);
                    break;
                case DIV:
                    finalResult = MathOps.divide(finalResult, tempResult);
                    break;
            }
        }
        // Null when no value was read, as for an empty bracket.
        return finalResult;
    }

    public static BigDecimal toDecimal(@NonNull Object number) {
        return toDecimalOr(number, BigDecimal.ZERO);
    }

    /**
     * Number Strings parse with BigDecimal's own syntax, so the exponent entry 3e5 becomes 300000.
     * E and π come from the decimal strings of the double constants, and every other Key, ∞
     * included, gives or.
     */
    public static BigDecimal toDecimalOr(@NonNull Object number, @NonNull BigDecimal or) {
        if (number instanceof BigDecimal) return ((BigDecimal) number);
        else if (number instanceof String) return new BigDecimal((String) number);
        else if (((Key) number).isNumber()) {
            switch ((Key) number) {
                case E:
                    return new BigDecimal(String.valueOf(Math.E));
                case PI:
                    return new BigDecimal(String.valueOf(Math.PI));
            }
        }
        return or;
    }

    /**
     * Null is ignored, so a callers can push back a popToken result that came from an empty stack.
     */
    public final void pushToken(@Nullable final Object token) {
        if (token == null) return;
        tokens.push(token);
    }

    public final Object peekToken() {
        return tokens.empty() ? null : tokens.peek();
    }

    public final Object popToken() {
        return tokens.empty() ? null : tokens.pop();
    }

    public final boolean isEmpty() {
        return tokens.isEmpty();
    }

    public void onKey(@NonNull Key key) {
        if (EQUAL.equals(key)) {
            // Both texts are taken before the stack is cleared, so the posted state shows the
            // finished expression beside its result.
            String exp = getExpression(), result = evaluateDisplay(false);
            Object newValue = null;
            // A result that cannot be parsed, such as an error text, throws here and leaves
            // newValue null. The stack then restarts at 0 and showingResult stays false.
            try {
                if (INFINITE.keyString().equals(result)) {
                    newValue = INFINITE;
                } else {
                    String plain = isRadianMode() ? result.substring(0, result.length() - toScreen(DEGREES).length()) : result;
                    newValue = new BigDecimal(plain).stripTrailingZeros().toPlainString();
                }
            } catch (Throwable e) {
                //结果无法解析时重置为0
            }
            bracketDepth = 0;
            tokens.clear();
            if (newValue == null) tokens.push(ZERO.keyString());
            else {
                tokens.push(newValue);
                showingResult = true;
            }
            // postValue delivers the state on the main thread later, so observers do not see it
            // during this call.
            liveState.postValue(new DisplayState(exp, result));
            return;
        }
        // The top token comes off first. applyKey works against it and the tokens below it, and
        // pushes back whatever should stay.
        Object val = popToken();
        // After a result, digits, the point, e, π and the one-argument functions replace it with
        // 0, so the entry starts fresh. Other keys use the result as their left operand: 12 then +
        // gives 12+.
        if (showingResult) {//当前显示为计算结果
            switch (key) {
                case ONE:
                case TWO:
                case THREE:
                case FOUR:
                case FIVE:
                case SIX:
                case SEVEN:
                case EIGHT:
                case NINE:
                case ZERO:
                case POINT:
                case E:
                case PI:
                case SIN:
                case COS:
                case TAN:
                case SIN_RAD:
                case COS_RAD:
                case TAN_RAD:
                case ARC_SIN:
                case ARC_COS:
                case ARC_TAN:
                case COT:
                case SEC:
                case CSC:
                case ARC_COT:
                case ARC_SEC:
                case ARC_CSC:
                case LOG_2:
                case LN:
                case LG:
                case SQRT://以上输入重置输出
                    val = ZERO.keyString();//以0替换上次结果
                    break;
                default:
                    break;
            }
            showingResult = false;
        }
        // false means the key changed nothing, so the popped token goes back on top.
        if (!applyKey(key, val)) {//未处理则恢复弹出值
            tokens.push(val);
        }
        // Backspace or clearing can empty the stack. The 0 restores at least one token for the
        // next pop.
        if (isEmpty()) pushToken(ZERO.keyString());//为空则添加0
        liveState.postValue(new DisplayState(getExpression(), previewEnabled ? evaluateDisplay(true) : null));
    }

    /**
     * Decides how key combines with val, the token just popped. It pushes val back when val should
     * stay, and returns false so that onKey restores val unchanged.
     */
    public final boolean applyKey(@NonNull Key key, @NonNull Object val) {
        Object newItem;
        switch (key) {
            case ZERO:
                // A lone 0 refuses a second 0; any other number text grows by one digit.
                if (val instanceof String) {
                    if (ZERO.keyString().equals(val)) return false;
                    else pushToken(((String) val).concat(key.keyString()));
                } else {
                    // A digit typed after an e that follows plain number text joins that text as
                    // an exponent: 3, e, 0 gives 3e0. If the text already has an e, or e follows
                    // anything else, e stays the constant and the digit starts a new number
                    // multiplied with it.
                    if (E.equals(val)) {
                        newItem = popToken();
                        if (newItem instanceof String) {
                            String text = ((String) newItem);
                            if (text.contains(E.keyString())) {
                                pushToken(newItem);
                                pushToken(val);
                                pushToken(key.keyString());
                            } else {
                                text += E.keyString();
                                text += key.keyString();
                                pushToken(text);
                            }
                        } else {
                            pushToken(newItem);
                            pushToken(val);
                            pushToken(key.keyString());
                        }
                    } else {
                        pushToken(val);
                        pushToken(key.keyString());
                    }
                }
                return true;
            case ONE:
            case TWO:
            case THREE:
            case FOUR:
            case FIVE:
            case SIX:
            case SEVEN:
            case EIGHT:
            case NINE:
                if (val instanceof String) {
                    // A lone 0 is replaced, so 0 then 7 gives 7. The e handling below matches the
                    // zero case.
                    if (ZERO.keyString().equals(val)) pushToken(key.keyString());
                    else pushToken(((String) val).concat(key.keyString()));
                } else {
                    if (E.equals(val)) {
                        newItem = popToken();
                        if (newItem instanceof String) {
                            String text = ((String) newItem);
                            if (text.contains(E.keyString())) {
                                pushToken(newItem);
                                pushToken(val);
                                pushToken(key.keyString());
                            } else {
                                text += E.keyString();
                                text += key.keyString();
                                pushToken(text);
                            }
                        } else {
                            pushToken(newItem);
                            pushToken(val);
                            pushToken(key.keyString());
                        }
                    } else {
                        pushToken(val);
                        pushToken(key.keyString());
                    }
                }
                return true;
            case POINT:
                if (val instanceof String) {
                    String number = ((String) val);
                    // A number may hold only one point, and none once it has an exponent.
                    if (number.contains(key.keyString()) || number.contains(E.keyString())) return false;
                    pushToken(number.concat(key.keyString()));
                } else {
                    // After a Key the point begins a new number as 0., so × then . then 5 reads
                    // ×0.5.
                    pushToken(val);
                    pushToken(ZERO.keyString().concat(key.keyString()));
                }
                return true;
            case E:
            case PI:
            case SIN:
            case COS:
            case TAN:
            case SIN_RAD:
            case COS_RAD:
            case TAN_RAD:
            case ARC_SIN:
            case ARC_COS:
            case ARC_TAN:
            case COT:
            case SEC:
            case CSC:
            case ARC_COT:
            case ARC_SEC:
            case ARC_CSC:
            case LOG_2:
            case LN:
            case LG:
            case SQRT:
                // A lone 0, whether the initial one or an operand, is replaced by the constant or
                // function. Otherwise the key follows val, and after a number it multiplies with
                // that number when evaluated, as in 2π.
                if (ZERO.keyString().equals(val)) pushToken(key);
                else {
                    pushToken(val);
                    pushToken(key);
                }
                return true;
            case SUB://负号
                if (val instanceof String) {
                    // A minus on the initial 0 replaces it and gives a leading minus. Anywhere
                    // else the minus follows the number as subtraction.
                    if (isEmpty() && ZERO.keyString().equals(val)) pushToken(key);
                    else {
                        pushToken(val);
                        pushToken(key);
                    }
                } else {//为特殊数值
                    if (((Key) val).isNumber()) {//数值
                        pushToken(val);
                        pushToken(key);
                    } else {//运算符
                        // After ^, a function or another non-arithmetic key, a bracket is opened
                        // before the minus. The argument reader in evaluateTokens stops at the
                        // first operator, so a bare minus there would leave no argument. 2^(−3 is
                        // evaluated as a bracket and gives 0.125. After ) and ! a value is complete,
                        // so the minus subtracts: (2+3)−4 gives 1.
                        if (((Key) val).isSpecialOperator()) {//特殊运算符
                            pushToken(val);
                            if (!LEFT.equals(val) && !RIGHT.equals(val) && !FACT.equals(val)) {//没有左括号
                                pushToken(LEFT);
                                ++bracketDepth;
                            }
                            pushToken(key);
                        } else {
                            // val is not pushed back, so a minus right after +, −, × or ÷ replaces
                            // that operator.
                            pushToken(key);
                        }
                    }
                }
                return true;
            case LEFT:
                // The initial lone 0 gives way to the bracket; any other token stays before it.
                if (!isEmpty() || !ZERO.keyString().equals(val)) pushToken(val);
                pushToken(key);
                ++bracketDepth;
                return true;
            case RIGHT:
                // Refused when bracketDepth is 0, so ) only closes a bracket that is counted as
                // open.
                if (bracketDepth == 0) return false;
                pushToken(val);
                pushToken(key);
                --bracketDepth;
                return true;
            case FACT:
            case POW:
            case SQRT_XY:
                // These act on whatever precedes them, so nothing is checked here and
                // evaluateTokens deals with a missing operand.
                pushToken(val);
                pushToken(key);
                return true;
            case DEGREES:
                //done nothing;
                return false;
            case ADD:
            case MUL:
            case DIV:
            {
                // After a number the operator is appended. After another of + − × ÷ the old
                // operator is dropped, so 2+× becomes 2×. After a bracket, function or ^ the old
                // key stays.
                if (val instanceof String) {
                    pushToken(val);
                    pushToken(key);
                } else {
                    if (((Key) val).isNumber()) {//数值
                        pushToken(val);
                        pushToken(key);
                    } else {//运算符
                        // A lone leading minus turns into 0 before the new operator, so − then ×
                        // gives 0×.
                        if (isEmpty() && SUB.equals(val)) {//(为空) && (减号)
                            pushToken(ZERO.keyString());
                        }
                        if (((Key) val).isSpecialOperator()) {//特殊运算符
                            pushToken(val);
                        }
                        pushToken(key);
                    }
                }
            }
            return true;
            case NEGATION://正负切换
                // On a number, ± flips the sign just before it: 5−3 becomes 5+3, and 5+3 becomes
                // 5−3. A leading −3 becomes 3. After any other key the number is wrapped, so 2×3
                // becomes 2×(−3), and bracketDepth is unchanged because both brackets are added.
                if (val instanceof String || ((Key) val).isNumber()) {//数值
                    Object top = peekToken();
                    if (SUB.equals(top)) {
                        popToken();
                        Object previous = peekToken();
                        if (previous != null && (previous instanceof String || ((Key) previous).isNumber())) {
                            pushToken(ADD);
                        }
                        pushToken(val);
                    } else if (ADD.equals(top)) {
                        popToken();
                        pushToken(SUB);
                        pushToken(val);
                    } else if (top != null && !LEFT.equals(top)) {
                        pushToken(LEFT);
                        pushToken(SUB);
                        pushToken(val);
                        pushToken(RIGHT);
                    } else {
                        pushToken(SUB);
                        pushToken(val);
                    }
                } else {
                    // After a ), the sign of the last number inside the bracket is flipped the
                    // same way, so (2+3) becomes (2−3). The tokens passed over are pushed back in
                    // their original order.
                    if (RIGHT.equals(val)) {
                        boolean mark = false;
                        int level = 1;
                        List<Object> removed = new ArrayList<>();
                        removed.add(val);
                        while ((newItem = popToken()) != null) {
                            if ((newItem instanceof String) || ((Key) newItem).isNumber()) {//找到括号内的数值
                                Object top = peekToken();
                                if (SUB.equals(top)) {
                                    popToken();
                                    pushToken(ADD);
                                    pushToken(newItem);
                                } else if (ADD.equals(top)) {
                                    popToken();
                                    pushToken(SUB);
                                    pushToken(newItem);
                                } else if (LEFT.equals(top)) {
                                    pushToken(SUB);
                                    pushToken(newItem);
                                } else {
                                    pushToken(LEFT);
                                    pushToken(SUB);
                                    pushToken(newItem);
                                    pushToken(RIGHT);
                                }
                                mark = true;
                                break;
                            }
                            removed.add(newItem);
                            if (RIGHT.equals(newItem)) {
                                ++level;
                                continue;
                            }
                            if (!LEFT.equals(newItem) || level <= 0) break;
                            removed.remove(level);
                            removed.remove(--level);
                        }
                        for (int i = removed.size() - 1; i >= 0; i--) {
                            pushToken(removed.get(i));
                        }
                        if (mark) break;
                        val = popToken();
                    }
                    // On a bare operator, ± turns − into + and + into −. Any other key gets a new
                    // bracket and a minus, so 2× gives 2×(− and bracketDepth rises. After ( only
                    // the minus is added.
                    pushToken(val);
                    if (SUB.equals(val)) {//单负
                        popToken();
                        pushToken(ADD);
                    } else if (ADD.equals(val)) {//单加
                        popToken();
                        pushToken(SUB);
                    } else {
                        if (val != null && !LEFT.equals(val)) {
                            pushToken(LEFT);
                            ++bracketDepth;
                        }
                        pushToken(SUB);
                    }
                }
                return true;
            case PERCENT:
                // Refused on a non-number or on a lone 0.
                if (!(val instanceof String) && !(val instanceof Key && ((Key) val).isNumber()) || ZERO.keyString().equals(val)) {//非数值或为0
                    return false;
                }
                BigDecimal percent = toDecimal(val);
                // The whole run of adjacent values before % is multiplied into one number, which
                // is replaced by that number divided by 100: 2π% gives about 0.0628. The token
                // that ended the run is pushed back, and null is ignored.
                while ((newItem = popToken()) != null && ((newItem instanceof String) || ((Key) newItem).isNumber())) {
                    percent = percent.multiply(toDecimal(newItem));
                }
                pushToken(newItem);
                pushToken(percent.divide(MathOps.HUNDRED, 18, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                return true;
            case RAND:
                // An operator before rand stays, but a number before it is replaced, so 5 then
                // rand leaves only the random value. That value is a double in [0, 1) with at most
                // 18 fraction digits.
                if (val instanceof Key && ((Key) val).isOperator()) {
                    pushToken(val);
                }
                pushToken(BigDecimal.valueOf(getRandom().nextDouble()).setScale(18, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                return true;
            case POW_2:
                // Refused after an operator; otherwise it appends ^2, so 3x² gives 3^2 = 9.
                if (val instanceof Key && ((Key) val).isOperator()) return false;
                pushToken(val);
                pushToken(POW);
                pushToken(TWO.keyString());
                return true;
            case EQUAL:
                // onKey handles EQUAL before it calls here.
                break;
            case BACKSPACE:
                // val is already popped, so deleting a whole token means not pushing it back.
                // Trimming a digit that exposes a trailing e splits the number again: 3e5 becomes
                // 3e, stored as 3 and the E key. A lone minus left of a negative result becomes the
                // SUB key, as if typed.
                if (val instanceof String) {
                    if (isEmpty() && ZERO.keyString().equals(val)) return false;
                    String valueString = ((String) val);
                    // A one-character number is dropped entirely, leaving 0 if the stack becomes
                    // empty. Longer text loses its last character.
                    if (valueString.length() > 1) {
                        String value = valueString.substring(0, valueString.length() - 1);
                        if (E.keyString().equals(value.substring(value.length() - 1))) {
                            if (value.length() - 1 == 0) pushToken(E);
                            else {
                                pushToken(value.substring(0, value.length() - 1));
                                pushToken(E);
                            }
                        } else pushToken(SUB.keyString().equals(value) ? SUB : value);
                    } else if (isEmpty()) pushToken(ZERO.keyString());
                } else {
                    // Deleting a bracket undoes its change to bracketDepth, and deleting the only
                    // remaining minus restores 0.
                    switch ((Key) val) {
                        case LEFT:
                            bracketDepth--;
                            break;
                        case RIGHT:
                            bracketDepth++;
                            break;
                        case SUB:
                            if (isEmpty()) pushToken(ZERO.keyString());
                            break;
                    }
                }
                break;
            case ALL_CLEAR:
                // Refused when only 0 is shown. reset clears the rest but leaves showingResult and
                // lastResult as they were.
                if (isEmpty() && ZERO.keyString().equals(val)) return false;
                reset();
                break;
            case FUNCTION_1:
            case FUNCTION_2:
            case FUNCTION_3:
            case FUNCTION_4:
            case FUNCTION_5:
            case FUNCTION_6:
            case FUNCTION_7:
            case FUNCTION_8:
                //can't do;
                return false;
            // INFINITE has no case above and so throws here.
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
        return true;
    }

    /**
     * Returns to the initial single 0 with no open brackets.
     */
    public final void reset() {
        tokens.clear();
        tokens.push(ZERO.keyString());
        bracketDepth = 0;
    }

    /**
     * True when cs holds at least one non-whitespace character; null and empty give false.
     */
    public static boolean isNotBlank(@Nullable CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0)
            return false;
        for (int i = 0; i < strLen; i++)
            if (!Character.isWhitespace(cs.charAt(i)))
                return true;
        return false;
    }

}
