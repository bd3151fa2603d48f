/*
 * Runs a standard calculator screen with two input paths that both write to resultView. initView
 * binds nineteen buttons, tags each with a Calculator.Key and routes its click through handleKey
 * to calculator.onKey, while a LiveData observer copies the calculator's result, or its expression
 * when there is no result, into resultView. clickListener works on button text instead: it records
 * keys in tokenHistory, builds the expression in resultView through appendInput, and on "=" checks
 * the text, rewrites function names to single letters and hands it to Evaluator, which writes the
 * rounded value back. The flags replaceOnInput, recording, editable and degreeMode are shared by
 * these steps.
 */
package com.example.calculator.control.cal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.example.calculator.R;

import util.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The text of resultView is both the expression being typed and the place where results appear;
 * the clickListener path reads it back on every key instead of keeping a separate buffer.
 */
public class cal_standard extends Fragment {
    /**
     * Drives the tagged buttons: handleKey feeds it keys and initView observes its state to
     * refresh resultView.
     */
    public Calculator calculator = new Calculator();
    public Button plusButton, subButton, mulButton, divButton, percentButton, pointButton, equalsButton,removeOneButton, cleanButton, zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton,  nineButton;
    public TextView resultView;
    /**
     * Set by '=', 'C' and every reset, so the next key starts a new entry; appendInput clears it
     * after any token.
     */
    public boolean replaceOnInput = true;// 下次输入是否替换显示内容
    public boolean degreeMode = true;// true表示度　false表示弧度
    public double piValue = 4 * Math.atan(1);// 圆周率
    public double eValue = Math.E;// 自然底数
    /**
     * Gates recording and appending keys in clickListener; only '=' clears it, and the end of the
     * same click sets it back.
     */
    public boolean recording = true;// 是否允许输入
    /**
     * False once '=' has run, so the next key first decides whether to continue from the result or
     * start over; 'C' and the first branch of onClick set it back to true.
     */
    public boolean editable = true;// 是否允许修改
    /**
     * Holds the display text exactly as it was when '=' was pressed.
     */
    public String lastExpression; // 记录上一个算式
    /**
     * The one-letter form of lastExpression that Evaluator receives, with every minus written as
     * "-1x".
     */
    public String processedExpression; // 处理过的算式

    /**
     * Operator-precedence evaluator over the one-letter form built by the '=' branch. A result is
     * written to resultView; each early return leaves the display as it was, so the typed
     * expression stays on screen.
     */
    public class Evaluator {
        /**
         * Capacity of each of the three stacks in evaluate; an expression needing more slots
         * throws ArrayIndexOutOfBoundsException, which the '=' branch catches.
         */
        public final int maxSize = 500;
        public double roundResult(double x) {// 精度控制
            // Keeps at most nine decimal places: 0.30000000000000004 becomes 0.3. Locale.ROOT
            // symbols keep the text readable by Double.parseDouble.
            return Double.parseDouble(new DecimalFormat("0.#########", new DecimalFormatSymbols(Locale.ROOT)).format(x));
        }

        /**
         * Multiplies 1 up to x with an int counter, so a fraction is cut down: 3.5 gives 3! = 6,
         * and 0 or anything below 1 gives 1. Callers keep x between 0 and 170; 170! is about
         * 7.26E306, while 171! is beyond the double range.
         */
        public double factorial(double x) {// 阶乘运算
            double result = 1;
            for (int i = 1; i <= x; i++)
                result *= i;
            return result;
        }

        /**
         * Backs the postfix e key, which scales the number before it: "2e" gives 5.43656365691809,
         * shown as 5.436563657 after rounding.
         */
        public double timesE(double x) {// 结果乘常数e
            return (x * eValue);
        }

        /**
         * Backs the postfix Π key: "2Π" gives 6.283185307179586, shown as 6.283185307 after
         * rounding.
         */
        public final double timesPi(double x) {// 结果乘圆周率
            return (x * piValue);
        }

        /**
         * Reads the text once, left to right: numbers go onto number[], operators onto operator[]
         * with their level in priority[]. Before an operator is pushed, every stacked operator of
         * equal or higher level is applied, so equal levels run left to right: "2^3^2" gives
         * (2^3)^2 = 64. Brackets are never stacked; each open bracket raises the level of the
         * operators inside it. What is left is applied from the top down and number[0] is the
         * result.
         */
        public void evaluate(String Expression) {// 计算表达式的值
            int priority[] = new int[maxSize];// 储存运算符的优先级
            double number[] = new double[maxSize];// 储存操作数
            char operator[] = new char[maxSize];// 储存数学运算符
            // topOpr and topNum are counts, so the top entries sit at index top-1.
            int topOpr = 0, topNum = 0, bias = 0;// 偏移量，bias取值为+4，-4或0
            // Set to -1 by a sign minus; the next number is multiplied by it and it returns to 1,
            // so "(-1x5)" gives -5.
            int symbol = 1;// 符号位，识别负号
            // Splits on operators and brackets only, so its tokens are the numbers in order;
            // nextToken is called once per number the loop finds, which keeps the two in step. A
            // capital E is not a delimiter, so "1E5" comes back as one token and parses as 100000.
            StringTokenizer st = new StringTokenizer(Expression, "+-x÷()sctgl!√^%eΠz");

            for (int i = 0; i < Expression.length(); i++) {// 循环读取字符串

                char ch = Expression.charAt(i);
                // A minus is a sign only at index 0 or right after '('; anywhere else it is
                // subtraction.
                if (i == 0) {
                    if (ch == '-')
                        symbol = -1;
                } else {
                    if (Expression.charAt(i - 1) == '(' && ch == '-')
                        symbol = -1;
                }
                if ((ch >= '0' && ch <= '9') || ch == '.' || ch == 'E') {// 读到了数
                    String str = st.nextToken();// 读数
                    // 跳过这个数的其余字符
                    char digit = ch;
                    // The loop re-reads the first digit and stops one character past the number.
                    // The index is then pulled back by 2, or by 1 at the end of the string, so the
                    // for-loop increment lands on the character after the number. For "12+3" at
                    // i=0 the loop leaves i=3, which becomes 1, and the next pass reads '+' at 2.
                    // A postfix key (! e Π) that ends the string, as in "5!", is read the same way;
                    // a final binary operator is left out as before.
                    while (i < Expression.length() && ((digit <= '9' && digit >= '0') || digit == '.' || digit == 'E')) {
                        digit = Expression.charAt(i++);
                    }
                    if (i >= Expression.length() && "!eΠ".indexOf(digit) == -1) {
                        i--;
                    } else {
                        i = i - 2;
                    }
                    if (str.compareTo(".") == 0) {
                        number[topNum] = 0;// 一个点，按0处理
                        topNum++;
                    } else {
                        // symbol is used up here, so only this one number is negated.
                        number[topNum] = symbol * Double.parseDouble(str);// 负数
                        topNum++;
                        symbol = 1;
                    }
                }

                // Each level adds 4 to base levels 1 to 4, so operators inside a bracket always
                // outrank those outside. In "2x(3+4)" the '+' gets 5 and stacks above the 'x' at
                // 2; after ')', an outside operator first applies everything left from inside.
                if (ch == '(') {// 处理括号
                    bias += 4;
                }
                if (ch == ')') {
                    bias -= 4;
                }

                // A √ with no number on its left (at the start, or after an operator, a function,
                // '(' or another √) is a square root of what follows. It is kept as 'r', so it never
                // takes an earlier number as its radicand: "2+√9" gives 5.
                if (ch == '√' && (i == 0 || "+-x÷(sctglz√^".indexOf(Expression.charAt(i - 1)) != -1)) {
                    ch = 'r';
                }

                // A minus that set symbol is left out here and never stacked.
                if ((ch == '-' && symbol == 1) || ch == '+' || ch == 'x' || ch == '÷' || ch == 's' || ch == 'c'
                        || ch == 't' || ch == 'g' || ch == 'l' || ch == '!' || ch == '√' || ch == '^' || ch == 'e'
                        || ch == '%' || ch == 'Π' || ch == 'z' || ch == 'r') {// 读到了运算符
                    int currentPriority;// 当前运算符优先级
                    // Levels before bias: 4 for √, r and ^, 3 for functions and !, 2 for x, ÷, %,
                    // e and Π, 1 for + and -. In "2+3x4" the 'x' stacks above '+', so 3x4 is
                    // applied first and the result is 14.
                    switch (ch) {// 确定运算符优先级
                        case '!' :
                        case 'c':
                        case 's':
                        case 't':
                        case 'g':
                        case 'l':
                        case 'z':
                            currentPriority = 3 + bias;
                            break;
                        case '%':
                        case 'e':
                        case 'x':
                        case '÷':
                        case 'Π':
                            currentPriority = 2 + bias;
                            break;
                        case '+':
                        case '-':
                            currentPriority = 1 + bias;
                            break;
                        default :
                            currentPriority = 4 + bias;// 根号和乘方优先级最高
                            break;
                    }

                    while (topOpr != 0 && priority[topOpr - 1] >= currentPriority) {// 从运算符栈中取出级别不小于当前运算符优先级的部分并计算

                        topOpr--;

                        if (priority[topOpr] < currentPriority) {
                            topOpr++;// 还原
                            break;
                        }

                        // Binary cases fold the top two numbers into number[topNum-2]. Unary cases
                        // overwrite number[topNum-1] and raise topNum, so the shared topNum--
                        // after the switch leaves the count unchanged.
                        switch (operator[topOpr]) {// 计算逻辑

                            case '+' :
                                number[topNum - 2] += number[topNum - 1];
                                break;

                            case '-' :
                                number[topNum - 2] -= number[topNum - 1];
                                break;

                            case 'x' :
                                number[topNum - 2] *= number[topNum - 1];
                                break;

                            case '÷' :
                                if (number[topNum - 1] == 0) {
                                    return;// 除数为0，错误
                                }
                                number[topNum - 2] /= number[topNum - 1];
                                break;

                            // Base-2 log through natural logs, reached from the typed "log": "g8"
                            // gives 3.
                            case 'g' :
                                if (number[topNum - 1] <= 0) {// 真数<=0，错误
                                    return;
                                }
                                number[topNum - 1] = Math.log(number[topNum - 1]) / Math.log(2.0);
                                topNum++;
                                break;

                            // Natural log, reached from the typed "ln".
                            case 'l' :
                                if (number[topNum - 1] <= 0) {// 真数<=0，错误
                                    return;
                                }
                                number[topNum - 1] = Math.log(number[topNum - 1]);
                                topNum++;
                                break;
                            // Base-10 log, reached from the typed "lg": "z100" gives 2.
                            case 'z' :
                                if (number[topNum - 1] <= 0) {// 真数<=0，错误
                                    return;
                                }
                                number[topNum - 1] = Math.log10(number[topNum - 1]);
                                topNum++;
                                break;
                            // Math.pow of the two top numbers; because of the left-to-right rule,
                            // "2^3^2" is (2^3)^2.
                            case '^' :
                                number[topNum - 2] = Math.pow(number[topNum - 2], number[topNum - 1]);
                                break;

                            case 'r' :
                            case '√' :
                                // With two or more numbers stacked, a√b is the b-th root of a:
                                // "8√3" gives 8^(1/3) = 2. A √ with no number on its left ('r'),
                                // or with one number stacked, is the square root: "√9" gives 3. An
                                // index of 0, or an even index under a negative base, ends the
                                // evaluation.
                                if (operator[topOpr] == '√' && topNum > 1) {
                                    if (number[topNum - 1] == 0 || (number[topNum - 2] < 0 && number[topNum - 1] % 2 == 0)) {
                                        return;
                                    }
                                    Log.e("kg", "number[topNum - 2]" + number[topNum - 2]);
                                    Log.e("kg", "number[topNum - 1]" + number[topNum - 1]);
                                    Log.e("kg", "number大小" + topNum);

                                    number[topNum - 2] = Math.pow(number[topNum - 2], 1.0 / (number[topNum - 1]));
                                    break;
                                } else if (topNum >= 1) {
                                    number[topNum - 1] = Math.sqrt(number[topNum - 1]);
                                    topNum++;
                                }

                                break;
                            case 's' :
                                // In degree mode the angle is turned into radians first: "s30"
                                // gives sin(π/6) = 0.49999999999999994, which roundResult makes
                                // 0.5.
                                if (degreeMode) {
                                    number[topNum - 1] = Math.sin(number[topNum - 1] / 180 * piValue);
                                } else {
                                    number[topNum - 1] = Math.sin(number[topNum - 1]);
                                }
                                topNum++;
                                break;
                            case 'c' :
                                if (degreeMode) {
                                    number[topNum - 1] = Math.cos(number[topNum - 1] / 180 * piValue);
                                } else {
                                    number[topNum - 1] = Math.cos(number[topNum - 1]);
                                }
                                topNum++;
                                break;
                            case 't' :
                                if (degreeMode) {
                                    // Stops at odd multiples of 90: 90/90 % 2 and 270/90 % 2 are 1
                                    // and return, while 180/90 % 2 is 0 and goes on. Only exact
                                    // multiples match.
                                    if (Math.abs(number[topNum - 1]) / 90.0 % 2 == 1) {
                                        return;// 不存在的值，角度值为 ±90° ±270°...时无意义
                                    }
                                    number[topNum - 1] = Math.tan(number[topNum - 1] / 180 * piValue);
                                } else {
                                    // In radians only a value that is an exact odd multiple of
                                    // piValue/2 as a double matches.
                                    if (Math.abs(number[topNum - 1]) / (piValue / 2) % 2 == 1) {
                                        return;// 不存在的值，角度值为 ±π/2 ±3π/2...时无意义
                                    } else {
                                        number[topNum - 1] = Math.tan(number[topNum - 1]);

                                    }
                                }
                                topNum++;
                                break;

                            // Modulo, not percent: "7%3" gives 1, and a 0 right operand ends the
                            // evaluation.
                            case '%' :
                                if (number[topNum - 1] == 0) {
                                    return;
                                }
                                else {
                                    number[topNum - 2] %= number[topNum - 1];
                                }

                                break;

                            case '!' :
                                // Accepts only 0 to 170; above that the product would be beyond
                                // the double range.
                                if (number[topNum - 1] > 170) {
                                    return;
                                }
                                if (number[topNum - 1] < 0) {
                                    return;
                                }
                                number[topNum - 1] = factorial(number[topNum - 1]);
                                topNum++;
                                break;
                            case 'e' :
                                // e and Π are postfix: they scale the number already on the stack.
                                number[topNum - 1] = timesE(number[topNum - 1]);
                                topNum++;
                                break;
                            case 'Π' :
                                number[topNum - 1] = timesPi(number[topNum - 1]);
                                topNum++;
                                break;
                        }
                        topNum--;
                    }

                    // Pushed only after the loop above, so the levels on the stack strictly rise
                    // from bottom to top.
                    priority[topOpr] = currentPriority;
                    operator[topOpr] = ch;
                    topOpr++;
                }

            }

            // Since levels rise toward the top, applying from the top down still runs the higher
            // level first: in "2x(3+4)" the '+' gives 7 and then the 'x' gives 14.
            while (topOpr > 0) {// 循环进行剩余的运算，到topOpr=0为止
                topOpr--;
                // Same cases and checks as in the loop above. An operator with no number beneath
                // it, as in a lone "Π", indexes number[-1] and throws
                // ArrayIndexOutOfBoundsException, which the '=' branch catches.
                switch (operator[topOpr]) {// 计算逻辑加运算符符号

                    case 'z' :
                        if (number[topNum - 1] <= 0) {// 真数<=0，错误
                            return;
                        }
                        number[topNum - 1] = Math.log10(number[topNum - 1]);
                        topNum++;
                        break;
                    case 'g' :
                        if (number[topNum - 1] <= 0) {// 真数<=0，错误
                            return;
                        }
                        number[topNum - 1] = Math.log(number[topNum - 1]) / Math.log(2.0);
                        topNum++;
                        break;

                    case 'l' :

                        if (number[topNum - 1] <= 0) {// 真数<=0，错误
                            return;
                        }
                        number[topNum - 1] = Math.log(number[topNum - 1]);
                        topNum++;
                        break;
                    case 'e' :
                        number[topNum - 1] = timesE(number[topNum - 1]);
                        topNum++;
                        break;
                    case 'Π' :
                        number[topNum - 1] = timesPi(number[topNum - 1]);
                        topNum++;
                        break;
                    case 't' :
                        if (degreeMode) {
                            if (Math.abs(number[topNum - 1]) / 90.0 % 2 == 1) {
                                return;// 不存在的值，角度值为 ±90° ±270°...时无意义
                            }
                            number[topNum - 1] = Math.tan(number[topNum - 1] / 180 * piValue);
                        } else {
                            if (Math.abs(number[topNum - 1]) / (piValue / 2) % 2 == 1) {
                                return;
                            } else {
                                number[topNum - 1] = Math.tan(number[topNum - 1]);
                            }
                        }
                        topNum++;

                        break;

                    case 'c' :

                        if (degreeMode) {
                            number[topNum - 1] = Math.cos(number[topNum - 1] / 180 * piValue);
                        } else {
                            number[topNum - 1] = Math.cos(number[topNum - 1]);
                        }
                        topNum++;
                        break;
                    case 's' :

                        if (degreeMode) {
                            number[topNum - 1] = Math.sin(number[topNum - 1] / 180 * piValue);
                        } else {
                            number[topNum - 1] = Math.sin(number[topNum - 1]);
                        }
                        topNum++;
                        break;

                    case '!' :
                        if (number[topNum - 1] > 170) {
                            return;
                        }
                        if (number[topNum - 1] < 0) {
                            return;
                        }
                        number[topNum - 1] = factorial(number[topNum - 1]);
                        topNum++;
                        break;

                    case '+' :
                        number[topNum - 2] += number[topNum - 1];
                        break;

                    case '-' :
                        number[topNum - 2] -= number[topNum - 1];
                        break;

                    case 'x' :
                        number[topNum - 2] *= number[topNum - 1];
                        break;

                    case '÷' :// 除数不能为0
                        if (number[topNum - 1] != 0) {
                            number[topNum - 2] /= number[topNum - 1];
                        } else {
                            return;
                        }
                        break;

                    case 'r' :
                    case '√' :
                        if (operator[topOpr] == '√' && topNum > 1) {
                            if (number[topNum - 1] == 0 || (number[topNum - 2] < 0 && number[topNum - 1] % 2 == 0)) {
                                return;
                            } else {
                                Log.e("kg", "number[topNum - 2]" + number[topNum - 2]);
                                Log.e("kg", "number[topNum - 1]" + number[topNum - 1]);
                                Log.e("kg", "number大小" + topNum);
                                number[topNum - 2] = Math.pow(number[topNum - 2], 1.0 / (number[topNum - 1]));
                                break;
                            }
                        } else if (topNum >= 1) {
                            number[topNum - 1] = Math.sqrt(number[topNum - 1]);
                            topNum++;
                        }
                        break;

                    case '%' :
                        if (number[topNum - 1] == 0) {// 除数不能为0
                            return;
                        } else {
                            number[topNum - 2] %= number[topNum - 1];
                        }
                        break;

                    case '^' :
                        number[topNum - 2] = Math.pow(number[topNum - 2], number[topNum - 1]);
                        break;
                }
                topNum--;
            }

            // A result above 7.3E306 is not shown and the typed expression stays; 170!, about
            // 7.26E306, still passes.
            if (number[0] > 7.3E306) {// 结果上限
                return;
            }

            number[0] = roundResult(number[0]);
            // -0.0 == 0 is true, so this also catches a negative zero such as the result of
            // "-1x0", and abs turns it into 0.0.
            if (number[0] == 0) {
                number[0] = Math.abs(number[0]);// 对0去负号
            }

            // Double.toString keeps a fractional part, so 5 is shown as "5.0".
            resultView(cal_standard.this).setText(Double.toString(number[0]));

        }
    }
    /**
     * These static helpers forward to the given fragment's field or method; clickListener calls
     * them with cal_standard.this.
     */
    public static TextView resultView(cal_standard fragment) {
        return fragment.resultView;
    }

    public static boolean checkNumeric(cal_standard fragment, String text) {
        return fragment.isNumericExpression(text);
    }

    public static void checkNext(cal_standard fragment, String lastToken, String nextToken) {
        fragment.validateNext(lastToken, nextToken);
    }

    public static void appendInputOf(cal_standard fragment, String text) {
        fragment.appendInput(text);
    }

    public static boolean isOperatorOf(cal_standard fragment, char character) {
        return fragment.isOperator(character);
    }
    public static int lastTokenLengthOf(cal_standard fragment, String text) {
        return fragment.tokenLengthAtEnd(text);
    }
    /**
     * Number of entries used in tokenHistory; every reset of the display sets it to 0.
     */
    public int tokenCount = 0;// 记录输入个数
    /**
     * Keys pressed since the last reset, one entry per key text ("sin" is one entry), or one per
     * character when a result is rebuilt after '='. validateNext scans it for points and brackets.
     */
    public String[] tokenHistory = new String[500];
    /**
     * True when any two neighbouring characters are both e or Π, as in "2eΠ" or "ee"; the '='
     * branch refuses such input.
     */
    public boolean containsAdjacentConstants(String expression) {
        // 遍历字符串中的每个字符
        for (int i = 0; i < expression.length() - 1; i++) {
            // 检查当前字符和下一个字符是否都是 Π 或 e
            if ((expression.charAt(i) == 'Π' || expression.charAt(i) == 'e') &&
                    (expression.charAt(i + 1) == 'Π' || expression.charAt(i + 1) == 'e')) {
                return true; // 发现相邻字符是 Π 和 e 的组合
            }
        }
        return false; // 没有发现相邻字符是 Π 和 e 的组合
    }
    /**
     * Handles a key by its button text. str is read once up front, so every branch below works
     * from the display as it was before this key.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Button clickedButton = (Button) v;// 强转
            String inputOPR = clickedButton.getText().toString();// 获取此时按下的字符串
            String str = resultView.getText().toString(); // 获取此时显示的结果

            // After '=' (editable false), a key from this list either continues from the result or
            // starts over. The list is matched with indexOf, so "sin" or "ln" is found as a
            // substring; '%', "q", "=", "C", "Bksp" and "DRG" are not in it.
            if (!editable && "0123456789.()lgesincostanlnlogn!Π+-x÷√^".indexOf(inputOPR) != -1) {
                if (checkNumeric(cal_standard.this, str)) {
                    // An operator continues from the result: for "5.0" followed by "+",
                    // tokenHistory is rebuilt as 5, ., 0 and the key is appended, giving "5.0+". A
                    // digit leaves replaceOnInput true, so it replaces the result.
                    if ("+-x÷√^eΠ%)".indexOf(inputOPR) != -1) {
                        // re-build tokenHistory
                        for (int i = 0; i < str.length(); i++)
                            tokenHistory[tokenCount++] = String.valueOf(str.charAt(i));

                        replaceOnInput = false;
                    }
                } else {
                    // A display that isNumericExpression refuses, such as one holding letters
                    // outside its set, is dropped and input starts from "0".
                    resultView(cal_standard.this).setText("0");
                    replaceOnInput = true;
                    tokenCount = 0;
                    recording = true;
                }
                editable = true;// 可以编辑
            }
            // The last recorded key, or "#" when there is none, is passed to validateNext together
            // with the new key.
            if (tokenCount > 0) {
                checkNext(cal_standard.this, tokenHistory[tokenCount - 1], inputOPR);
            } else if (tokenCount == 0) {
                checkNext(cal_standard.this, "#", inputOPR);
            }

            // Only key texts found in the list are recorded and then appended; the same test
            // guards both steps, so tokenHistory and the display grow together.
            if ("0123456789.()esincostanlnlogn!Πlg+-x÷√^".indexOf(inputOPR) != -1 && recording) {
                tokenHistory[tokenCount] = inputOPR;
                ++tokenCount;
            }
            if ("0123456789.()esincostanlnlogn!Πlg+-x÷√^".indexOf(inputOPR) != -1 && recording) {
                appendInputOf(cal_standard.this, inputOPR);
            }  else if (inputOPR.compareTo("DRG") == 0 && recording) {
                // 角度或弧度
                if (degreeMode) {
                    degreeMode = false;
                    Toast.makeText(getContext(), "切换到弧度制", Toast.LENGTH_SHORT).show();

                } else {
                    degreeMode = true;
                    Toast.makeText(getContext(), "切换到角度制", Toast.LENGTH_LONG).show();

                }
            } else if (inputOPR.compareTo("q") == 0 && editable) {// 单个数字取相反数
                Log.e("cal", "str" + "    " + str);
                // Scans back to the last character that isOperator accepts and wraps what follows
                // it as (-x). "3+12" becomes "3+(-12)". A one-character display such as "5", or
                // one with no operator such as "12", is wrapped whole: "(-12)". Setting i to -1
                // ends the scan.
                for (int i = str.length(); i > -1; i--) {
                    Log.e("cal", "i为" + "    " + str.length());
                    if (str.length() == 1 || i == 0) {
                        resultView(cal_standard.this).setText("(-" + str + ")");
                    } else {
                        char opchar = str.charAt(i - 1);
                        if (isOperatorOf(cal_standard.this, opchar)) {
                            resultView(cal_standard.this).setText(str.substring(0, i) + "(-" + str.substring(i) + ")");
                            i = -1;
                        }
                    }
                }
            } else if (inputOPR.compareTo("%") == 0 && editable) {
                Log.e("cal", "str为" + "    " + str);
                int i = 0;// 运算符个数
                Log.e("cal", "i为" + "  " + str.length());
                // Counts the isOperator characters only to choose between scaling the whole
                // display and scaling its last number.
                for (int ii = 0; ii < str.length(); ii++) {
                    if (isOperatorOf(cal_standard.this, str.charAt(ii))) {
                        i++;
                    }
                }
                try {
                    for (int j = str.length(); j > -1; j--) {
                        if (i == 0) {
                            double d = 0.01 * Double.parseDouble(str);
                            resultView(cal_standard.this).setText(String.valueOf(d));
                        } else {
                            char opchar = str.charAt(j - 1);
                            if (isOperatorOf(cal_standard.this, opchar)) {
                                // 把结果还有操作符分开
                                double value = Double.parseDouble(str.substring(j)) * 0.01;
                                resultView(cal_standard.this).setText(str.substring(0, j) + String.valueOf(value));
                                j = -1;
                            }
                        }
                    }
                }catch (Exception e) {
                    ToastUtil.with(cal_standard.this.getContext()).show("错误的输入,请重新输入");
                    resultView(cal_standard.this).setText("");
                }
            }else if (inputOPR.compareTo("Bksp") == 0 && editable) {// 退格键

                // Removes the whole last token: three characters for sin, cos, tan and log, two
                // for ln, lg and n!, otherwise one. When that token is the entire display, the
                // display resets to "0" and the next key replaces it.
                if (lastTokenLengthOf(cal_standard.this, str) == 3) {
                    if (str.length() > 3) {
                        resultView(cal_standard.this).setText(str.substring(0, str.length() - 3));
                    } else if (str.length() == 3) {
                        resultView(cal_standard.this).setText("0");
                        replaceOnInput = true;
                        tokenCount = 0;
                    }
                } else if (lastTokenLengthOf(cal_standard.this, str) == 2) {

                    if (str.length() > 2) {
                        resultView(cal_standard.this).setText(str.substring(0, str.length() - 2));
                    } else if (str.length() == 2) {
                        resultView(cal_standard.this).setText("0");
                        replaceOnInput = true;
                        tokenCount = 0;
                    }
                } else if (lastTokenLengthOf(cal_standard.this, str) == 1) {
                    if (checkNumeric(cal_standard.this, str)) {
                        if (str.length() > 1) {
                            resultView(cal_standard.this).setText(str.substring(0, str.length() - 1));
                        } else if (str.length() == 1) {
                            resultView(cal_standard.this).setText("0");
                            replaceOnInput = true;
                            tokenCount = 0;
                        }
                    } else {
                        resultView(cal_standard.this).setText("0");
                        replaceOnInput = true;
                        tokenCount = 0;
                    }
                }
                // A display reduced to a lone "-" is reset to "0".
                if (!editable || resultView(cal_standard.this).getText().toString().compareTo("-") == 0) {
                    resultView(cal_standard.this).setText("0");
                    replaceOnInput = true;
                    tokenCount = 0;
                }

                recording = true;// 恢复记录

                // Drops the removed key from tokenHistory; "sin" is removed as three characters
                // and one entry. After a reset tokenCount is already 0 and stays there.
                if (tokenCount > 0) {
                    --tokenCount;
                }

            } else if (inputOPR.compareTo("Bksp") == 0 && !editable) {
                resultView(cal_standard.this).setText("0");
                replaceOnInput = true;
                tokenCount = 0;
                recording = true;
            } else if (inputOPR.compareTo("C") == 0) {
                resultView(cal_standard.this).setText("0");
                replaceOnInput = true;
                tokenCount = 0;
                recording = true;
                editable = true;
            } else if (inputOPR.compareTo("=") == 0 && recording && checkNumeric(cal_standard.this, str) && editable) {

                // 错误检查以及是否输入完整
                // 公共检查模块
                tokenCount = 0;// 清空输入个数
                recording = false;// 禁止记录输入
                editable = false;
                lastExpression = str;
                // 替换
                String processedExpressions = lastExpression.replaceAll("sin", "s").replaceAll("cos", "c").replaceAll("tan", "t").replaceAll("log", "g").replaceAll("ln", "l").replaceAll("n!","!").replaceAll("lg","z")

                ;
                replaceOnInput = true;
                // A trailing minus gets a 0, so "5-" is read as 5-0.
                if (processedExpressions.endsWith("-")) {
                    processedExpressions += "0";
                }
                processedExpression=processedExpressions;
                // "3-5" becomes "3-1x5", giving -2. The explicit 1 keeps a leading sign off what
                // follows: "-√9" becomes "-1x√9" = -3, whereas the sign would otherwise reach 9
                // and the root of -9 would be taken.
                processedExpression = processedExpression.replaceAll("-", "-1x");
                int leftCount = 0;// 左括号数
                int rightCount = 0;// 右括号数
                // Compares the total counts of each bracket before anything is evaluated.
                for (int j = 0; j < processedExpression.length(); j++) {
                    if (processedExpression.charAt(j) == '(') {
                        leftCount += 1;
                    }
                    if (processedExpression.charAt(j) == ')') {
                        rightCount += 1;
                    }
                }
                try {
                    if (rightCount == leftCount) {
                        // A single function letter with nothing after it, such as "sin" alone, is
                        // refused.
                        if (!processedExpression.equals("s") && !processedExpression.equals("c") && !processedExpression.equals("t") && !processedExpression.equals("g") && !processedExpression.equals("l") && !processedExpression.equals("!") && !processedExpression.equals("z")) {
                            // A leading minus is allowed here because evaluate reads it as a sign.
                            if (processedExpression.charAt(0) == '+' || processedExpression.charAt(0) == 'x' || processedExpression.charAt(0) == '÷' || processedExpression.charAt(0) == '^' || processedExpression.charAt(0) == '%') {
                                ToastUtil.with(getContext()).show("首位不能为运算符,请重新输入");
                                resultView(cal_standard.this).setText("");
                            }
                            else if (hasConsecutiveOps(processedExpression)) {
                                ToastUtil.with(getContext()).show("连续的运算符,请重新输入");
                                resultView(cal_standard.this).setText("");
                            } else {
                                if (containsAdjacentConstants(processedExpression)) {
                                    Toast.makeText(getContext(), "连续的e和Π,请重新输入" , Toast.LENGTH_SHORT).show();
                                    resultView(cal_standard.this).setText("");
                                }
                                else if(processedExpression.charAt(0) == '√' && processedExpression.charAt(1) == '√'){
                                    Toast.makeText(getContext(), "连续的运算符,请重新输入" , Toast.LENGTH_SHORT).show();
                                    resultView(cal_standard.this).setText("");
                                }
                                else {
                                    // Evaluator writes the result itself; its early returns leave
                                    // the typed expression on screen, and anything it throws, such
                                    // as an index beyond a stack, is caught here.
                                    try {
                                        // 计算表达式
                                        Evaluator evaluator = new Evaluator();
                                        evaluator.evaluate(processedExpression);

                                    } catch (Exception e) {
                                        ToastUtil.with(getContext()).show("错误的输入,请重新输入");
                                        resultView(cal_standard.this).setText("");
                                        Log.e("error","出现错误");
                                    }
                                }

                            }
                        } else {
                            Toast.makeText(getContext(), "不合法的运算,请重新输入" , Toast.LENGTH_SHORT).show();
                            resultView(cal_standard.this).setText("");
                        }
                    } else {
                        Toast.makeText(getContext(), "括号不完整,请重新输入" , Toast.LENGTH_SHORT).show();
                        resultView(cal_standard.this).setText("");
                    }
                } catch (Exception e) {
                    ToastUtil.with(getContext()).show("错误的输入,请重新输入");

                }



            }

            // Runs after every key, so the false that '=' sets ends with that click.
            recording = true;

        }

    };

    /**
     * Flags a pair where an operator, function letter, √ or '.' is followed by another from the
     * same set without '-': "5x+3" and "1..2" are flagged, "5x-3" is not. '^' is in neither set.
     * The scan runs to the end before returning.
     */
    public boolean hasConsecutiveOps(String str) {
        boolean opflag = false;
        for (int i = 0; i < str.length() - 1; i++) {
            if (str.charAt(i) == 's' || str.charAt(i) == 'c' || str.charAt(i) == 't'
                    || str.charAt(i) == 'l' || str.charAt(i) == '%' || str.charAt(i) == '-' || str.charAt(i) == '+' || str.charAt(i) == 'z'
                    || str.charAt(i) == '÷' || str.charAt(i) == 'x' || str.charAt(i) == 'g' || str.charAt(i) == '!' || str.charAt(i) == '√' || str.charAt(i) == '.') {
                if (str.charAt(i + 1) == 's' || str.charAt(i + 1) == 'c' || str.charAt(i + 1) == 't'
                        || str.charAt(i + 1) == 'l' || str.charAt(i + 1) == '%' || str.charAt(i + 1) == '+' || str.charAt(i + 1) == 'z'
                        || str.charAt(i + 1) == '÷' || str.charAt(i + 1) == 'x' || str.charAt(i + 1) == 'g' || str.charAt(i + 1) == '!' || str.charAt(i + 1) == '√' || str.charAt(i + 1) == '.') {
                    opflag = true; // 发现连续的特殊字符
                }
            }
        }
        Log.e("cal","opflag"+"");
        Log.e("cal","opflag"+opflag);
        return opflag;
    }

    /**
     * Characters the "q" and "%" keys treat as the boundary before the last operand. Each typed
     * function name ends in one of them (sin, tan and ln in n; cos in s; log and lg in g; n! in
     * !), so "sin30" followed by "q" gives "sin(-30)". √, brackets and c, t, l are not included.
     */
    public final boolean isOperator(char character) {
        boolean isOp =  character == '+' || character == '-' || character == 'x' || character == '÷'
                || character == '%' || character == '!' || character == 'n' || character == 's'
                || character == 'g' || character == 'e'||character == '^'|| character=='Π';
        Log.e("cal","isop"+isOp+"---"+character);
        return isOp;

    }


    /**
     * With replaceOnInput set, the token replaces the whole display. Otherwise an operator token
     * overwrites a trailing operator-like character instead of stacking: "5+" then "x" gives "5x".
     * A point replaces only a trailing point. Digits, brackets, functions, √, ^, e and Π always
     * append: "5+" then "sin" gives "5+sin".
     */
    public final void appendInput(String token) {
        if (replaceOnInput) {
            resultView.setText(token);
        } else {
            char ch = token.charAt(0);


            if (ch == '%' || ch == '-' || ch == '+' || ch == '÷' || ch == 'x' || ch == '!' || ch == '.') {
                String currentText = resultView.getText().toString();

                int lastCharIndex = currentText.length() - 1;
                if(currentText.length() > 0) {
                    char lastChar = currentText.charAt(lastCharIndex);
                    if ((ch != '.' || lastChar == '.') && (lastChar == 's' || lastChar == 'c' || lastChar == 't' || lastChar == 'l' || lastChar == '%'
                            || lastChar == '-' || lastChar == '+' || lastChar == 'z'
                            || lastChar == '÷' || lastChar == 'x' || lastChar == 'g' || lastChar == '!' || lastChar == '√' || lastChar == '.')) {
                        String updatedText = currentText.substring(0, lastCharIndex) + token;
                        this.resultView.setText(updatedText);
                    } else {
                        resultView.append(token);
                    }
                }else {
                    resultView.append(token);

                }
            } else {
                resultView.append(token);

            }
        }
        // Cleared after any token, so only the first key after a reset replaces the display.
        replaceOnInput = false;
    }

    /**
     * True when every character is in the accepted set; an empty string passes. A letter outside
     * it, such as E or N, makes it false.
     */
    public final boolean isNumericExpression(String expression) {// 输入非法检测，是否可被计算器识别
        int i = 0;
        for (;i<expression.length();i++){
            char ch = expression.charAt(i);
            if (!(ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4' || ch == '5' || ch == '6' || ch == '7' || ch == '8' ||
                    ch == '9' || ch == '.' || ch == '-' || ch == '+' || ch == 'x' || ch == '÷' ||
                    ch == '√' || ch == '^' || ch == 's' || ch == 'i' || ch == 'n' ||
                    ch == 'c' || ch == 'o' || ch == 't' || ch == 'a' || ch == 'l' ||
                    ch == 'g' || ch == '(' || ch == ')' || ch == '!' || ch == 'e' || ch == 'z'|| ch == 'Π' || ch == '%')) {
                break;
            }
        }
        return i == expression.length();
    }

    /**
     * Each of these handlers only forwards to handleKey; the key comes from the view's tag, not
     * from which method ran.
     */
    private void onClickPlus(View view) {
        handleKey(view);
    }

    private void onClickMinus(View view) {
        handleKey(view);
    }

    private void onClickOne(View view) {
        handleKey(view);
    }

    private void onClickTwo(View view) {
        handleKey(view);
    }

    private void onClickThree(View view) {
        handleKey(view);
    }

    private void onClickFour(View view) {
        handleKey(view);
    }

    private void onClickFive(View view) {
        handleKey(view);
    }

    private void onClickSix(View view) {
        handleKey(view);
    }

    private void onClickSeven(View view) {
        handleKey(view);
    }

    private void onClickEight(View view) {
        handleKey(view);
    }

    private void onClickNine(View view) {
        handleKey(view);
    }

    private void onClickMul(View view) {
        handleKey(view);
    }

    private void onClickDiv(View view) {
        handleKey(view);
    }

    private void onClickPercent(View view) {
        handleKey(view);
    }

    private void onClickPoint(View view) {
        handleKey(view);
    }

    private void onClickEquals(View view) {
        handleKey(view);
    }

    private void onClickRemove(View view) {
        handleKey(view);
    }

    private void onClickClean(View view) {
        handleKey(view);
    }

    private void onClickZero(View view) {
        handleKey(view);
    }

    // 把按键对应的 Key 交给计算器处理
    public final void handleKey(View view) {
        // The view must carry a Calculator.Key tag from initView; any other tag type makes the
        // cast throw ClassCastException.
        calculator.onKey((Calculator.Key) view.getTag());
    }

    /**
     * Uses getView(), so it must run after onCreateView has returned the layout; onViewCreated
     * calls it. Tags are set before listeners, so every click already finds its Key.
     */
    public final void initView() {
        plusButton = getView().findViewById(R.id.splus);
        subButton = getView().findViewById(R.id.ssub);
        mulButton = getView().findViewById(R.id.smul);
        divButton = getView().findViewById(R.id.sexc);
        percentButton = getView().findViewById(R.id.spercent);
        pointButton = getView().findViewById(R.id.spont);
        equalsButton = getView().findViewById(R.id.sequals);
        removeOneButton = getView().findViewById(R.id.sremoveone);
        cleanButton = getView().findViewById(R.id.sclean);
        zeroButton = getView().findViewById(R.id.szero);
        oneButton = getView().findViewById(R.id.sone);
        twoButton = getView().findViewById(R.id.stwo);
        threeButton = getView().findViewById(R.id.sthree);
        fourButton = getView().findViewById(R.id.sfour);
        fiveButton = getView().findViewById(R.id.sfive);
        sixButton = getView().findViewById(R.id.ssix);
        sevenButton = getView().findViewById(R.id.sseven);
        eightButton = getView().findViewById(R.id.seight);
        nineButton = getView().findViewById(R.id.snine);
        resultView = getView().findViewById(R.id.sjieguo);
        plusButton.setTag(Calculator.Key.ADD);
        subButton.setTag(Calculator.Key.SUB);
        mulButton.setTag(Calculator.Key.MUL);
        divButton.setTag(Calculator.Key.DIV);
        percentButton.setTag(Calculator.Key.PERCENT);
        pointButton.setTag(Calculator.Key.POINT);
        equalsButton.setTag(Calculator.Key.EQUAL);
        removeOneButton.setTag(Calculator.Key.BACKSPACE);
        cleanButton.setTag(Calculator.Key.ALL_CLEAR);
        zeroButton.setTag(Calculator.Key.ZERO);
        oneButton.setTag(Calculator.Key.ONE);
        twoButton.setTag(Calculator.Key.TWO);
        threeButton.setTag(Calculator.Key.THREE);
        fourButton.setTag(Calculator.Key.FOUR);
        fiveButton.setTag(Calculator.Key.FIVE);
        sixButton.setTag(Calculator.Key.SIX);
        sevenButton.setTag(Calculator.Key.SEVEN);
        eightButton.setTag(Calculator.Key.EIGHT);
        nineButton.setTag(Calculator.Key.NINE);




        plusButton.setOnClickListener(v -> onClickPlus(v));
        subButton.setOnClickListener(v -> onClickMinus(v));
        mulButton.setOnClickListener(v -> onClickMul(v));
        divButton.setOnClickListener(v -> onClickDiv(v));
        percentButton.setOnClickListener(v -> onClickPercent(v));
        pointButton.setOnClickListener(v -> onClickPoint(v));
        equalsButton.setOnClickListener(v -> onClickEquals(v));
        removeOneButton.setOnClickListener(v -> onClickRemove(v));
        cleanButton.setOnClickListener(v -> onClickClean(v));
        zeroButton.setOnClickListener(v -> onClickZero(v));
        oneButton.setOnClickListener(v -> onClickOne(v));
        twoButton.setOnClickListener(v -> onClickTwo(v));
        threeButton.setOnClickListener(v -> onClickThree(v));
        fourButton.setOnClickListener(v -> onClickFour(v));
        fiveButton.setOnClickListener(v -> onClickFive(v));
        sixButton.setOnClickListener(v -> onClickSix(v));
        sevenButton.setOnClickListener(v -> onClickSeven(v));
        eightButton.setOnClickListener(v -> onClickEight(v));
        nineButton.setOnClickListener(v -> onClickNine(v));


        // LiveData 观察，更新 UI
        calculator.getState().observe(getViewLifecycleOwner(), new Observer<Calculator.DisplayState>() {
            @Override
            public void onChanged(Calculator.DisplayState state) {
                // Shows the result when the state has one, otherwise the expression being typed.
                resultView.setText(state.result == null ? state.expression : state.result);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.cxcalculator_cal_standard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Length of the last key's text: 3 for sin, cos, tan and log, 2 for ln, lg and n!, otherwise 1.
     * null or empty gives 0. A string ending in 'n', 's', 'g' or '!' may be indexed up to three
     * characters back.
     */
    public final int tokenLengthAtEnd(String tokenEnd) {
        if (tokenEnd == null || tokenEnd.equals("")) {
            return 0;
        }

        if ((tokenEnd.charAt(tokenEnd.length() - 1) == 'n' && tokenEnd.charAt(tokenEnd.length() - 2) == 'i' && tokenEnd
                .charAt(tokenEnd.length() - 3) == 's')
                || (tokenEnd.charAt(tokenEnd.length() - 1) == 's'
                && tokenEnd.charAt(tokenEnd.length() - 2) == 'o' && tokenEnd
                .charAt(tokenEnd.length() - 3) == 'c')
                || (tokenEnd.charAt(tokenEnd.length() - 1) == 'n'
                && tokenEnd.charAt(tokenEnd.length() - 2) == 'a' && tokenEnd
                .charAt(tokenEnd.length() - 3) == 't')
                || (tokenEnd.charAt(tokenEnd.length() - 1) == 'g'
                && tokenEnd.charAt(tokenEnd.length() - 2) == 'o' && tokenEnd
                .charAt(tokenEnd.length() - 3) == 'l'))
            return 3;

        // Checked only after the three-letter names fail: "5ln" gives 2, while "5+3" falls through
        // to 1.
        if ((tokenEnd.charAt(tokenEnd.length() - 1) == 'n' && tokenEnd.charAt(tokenEnd.length() - 2) == 'l') || (tokenEnd.charAt(tokenEnd.length() - 1) == '!' && tokenEnd.charAt(tokenEnd.length() - 2) == 'n')
                || (tokenEnd.charAt(tokenEnd.length() - 1) == 'g' && tokenEnd.charAt(tokenEnd.length() - 2) == 'l'))
            return 2;

        return 1;
    }
    // 检查新输入是否符合语法，expected为0表示符合
    public final void validateNext( String lastToken,String nextToken) {
        int expected = 0;// 期望输入的类型
        int lastToken_num = 0;// 此变量的应用可以更直观看出重复代码的本质特征
        int nextToken_num = 0;

        //没有第一个元素时，除“-”以外的运算符不能作为第一个元素
        final int LEFT_BRACKET_NUM = 1;
        if ((lastToken.compareTo("#") == 0) && (nextToken.compareTo("÷") == 0
                || nextToken.compareTo("x") == 0 || nextToken.compareTo("+") == 0||nextToken.compareTo(")") == 0
                ||nextToken.compareTo("√") == 0||nextToken.compareTo("^") == 0|| nextToken.compareTo("%") == 0))
            expected = -1;
        else if (lastToken.compareTo("#") != 0) {
            switch (lastToken) {
                case "(":
                    lastToken_num = LEFT_BRACKET_NUM;
                    break;
                case ")":
                    lastToken_num = 2;
                    break;
                case ".":
                    lastToken_num = 3;
                    break;
                default:
                    // Matched with indexOf, so a multi-letter key such as "sin" or "n!" is found
                    // as a substring.
                    if ("0123456789".indexOf(lastToken) != -1)
                        lastToken_num = 4;
                    else if ("+-x÷%eΠ".indexOf(lastToken) != -1)
                        lastToken_num = 5;
                    else if ("√^".indexOf(lastToken) != -1)
                        lastToken_num = 6;
                    else if ("zsincostanloglnn!".indexOf(lastToken) != -1)
                        lastToken_num = 7;
            }
            if (nextToken.compareTo("(") == 0)
                nextToken_num = LEFT_BRACKET_NUM;
            else if (nextToken.compareTo(")") == 0)
                nextToken_num = 2;
            else if (nextToken.compareTo(".") == 0)
                nextToken_num = 3;
            else if ("0123456789".indexOf(nextToken) != -1)
                nextToken_num = 4;
            else if ("+-x÷%eΠ".indexOf(nextToken) != -1)
                nextToken_num = 5;
            else if ("√^".indexOf(nextToken) != -1)
                nextToken_num = 6;
            else if ("sincostanloglnn!z".indexOf(nextToken) != -1)
                nextToken_num = 7;

            switch (lastToken_num) {
                // After '(', a ')', √, ^ or any binary operator but '-' is refused, so "(-" is
                // accepted as a sign.
                case LEFT_BRACKET_NUM:
                    // 左括号
                    if (nextToken_num == 2 || nextToken_num == 6)
                        expected = lastToken_num;
                    else if (nextToken_num == 5 && (nextToken.compareTo("-") != 0))// 防止运算符重复
                        expected = lastToken_num;
                    break;
                // After ')', a '(', '.', digit or function is refused.
                case 2:
                    // 右括号
                    if (nextToken_num == LEFT_BRACKET_NUM || nextToken_num == 3 || nextToken_num == 4 || nextToken_num == 7)
                        expected = lastToken_num;
                    break;
                // After '.', a '(' or a function is refused, and a second '.' gives 8.
                case 3:
                    // 点
                    if (nextToken_num == LEFT_BRACKET_NUM || nextToken_num == 7)
                        expected = lastToken_num;
                    if (nextToken_num == 3)
                        expected = 8;
                    break;
                // After a digit, a '(' or a function is refused: "5sin" does not pass.
                case 4:
                    // 手工输入数字
                    if (nextToken_num == LEFT_BRACKET_NUM || nextToken_num == 7)
                        expected = lastToken_num;
                    break;
                // After an operator, ')', another operator, √ or ^ is refused: "5+x" is refused,
                // "5+(" passes.
                case 5:
                    // 运算符
                    if (nextToken_num == 2 || nextToken_num == 5 || nextToken_num == 6)
                        expected = lastToken_num;//重复运算符则expected != 0（只要不为零，即为出错）
                    break;
                // Starts as refused and is cleared unless the next key is ')', an operator, √, ^
                // or a function: "√9" and "√(" pass, "√sin" does not.
                case 6:
                    // 根号或乘方
                    expected = lastToken_num;
                    if (nextToken_num != 2 && nextToken_num != 5 && nextToken_num != 6 && nextToken_num != 7)
                        expected = 0;
                    break;
                // After a function, ')', an operator, √, ^ or another function is refused: "sin("
                // and "sin5" pass, "sin+" does not.
                case 7:
                    // 函数
                    if (nextToken_num == 2 || nextToken_num == 5 || nextToken_num == 6 || nextToken_num == 7)
                        expected = lastToken_num;
                    break;

            }
        }

        // 点
        if (expected == 0 && nextToken.compareTo(".") == 0) {
            // 连续点数量
            int dotCount = 0;
            // 处理点
            for (int i = 0; i < tokenCount; i++) {
                // Counts points typed since the last operator, bracket or function in
                // tokenHistory; one already there gives 8. Keys 1 . 5 followed by . are refused,
                // while 1 . 5 + 2 followed by . pass.
                if (tokenHistory[i].compareTo(".") == 0)
                    dotCount++;
                if (tokenHistory[i].compareTo("sin") == 0 || tokenHistory[i].compareTo("cos") == 0
                        || tokenHistory[i].compareTo("tan") == 0 ||tokenHistory[i].compareTo("log") == 0 ||  tokenHistory[i].compareTo("ln") == 0
                        || tokenHistory[i].compareTo("n!") == 0 || tokenHistory[i].compareTo("√") == 0 || tokenHistory[i].compareTo("^") == 0
                        || tokenHistory[i].compareTo("÷") == 0 || tokenHistory[i].compareTo("x") == 0|| tokenHistory[i].compareTo("-") == 0
                        || tokenHistory[i].compareTo("+") == 0|| tokenHistory[i].compareTo("(") == 0|| tokenHistory[i].compareTo(")") == 0)
                    dotCount = 0;
            }
            if (dotCount + 1 > 1) {
                expected = 8;
            }
        }

        // 处理右括号
        if (expected == 0 && nextToken.compareTo(")") == 0) {
            // 括号差
            int parenDepth = 0;
            // Net open brackets from tokenHistory; with none open the result is 10, so after "(1)"
            // a further ")" is refused.
            for (int i = 0; i < tokenCount; i++) {
                if (tokenHistory[i].compareTo("(") == 0)
                    parenDepth++;
                if (tokenHistory[i].compareTo(")") == 0)
                    parenDepth--;
            }
            if (parenDepth == 0) {
                expected = 10;
            }
        }

        // 处理=时，判断括号是否完整，是否有未输入完的式子
        if (expected == 0 && nextToken.compareTo("=") == 0) {
            // 括号差
            int parenDepth = 0;
            for (int i = 0; i < tokenCount; i++) {
                if (tokenHistory[i].compareTo("(") == 0)
                    parenDepth++;
                if (tokenHistory[i].compareTo(")") == 0)
                    parenDepth--;
            }
            // A positive depth leaves expected unchanged.
            if (parenDepth > 0) {
                // 缺右括号
            } else if (parenDepth == 0) {
                // 缺左括号或没有
                if ("√^sincostanloglnn!lg".indexOf(lastToken) != -1)
                    expected = nextToken_num;
                else if ("+-x÷eΠ%".indexOf(lastToken) != -1)
                    expected = nextToken_num;
            }


        }




    }


}
