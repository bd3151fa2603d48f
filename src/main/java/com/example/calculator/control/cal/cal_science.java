/*
 * Runs a scientific calculator screen as an Android fragment with two input paths. initView,
 * called from onViewCreated, binds every button, tags each one with a Calculator.Key, routes
 * clicks through dispatchKey to calculator.onKey, and shows the calculator's observed state in the
 * display. keyListener works from the button text instead: it checks each key against the previous
 * token, builds the expression in the display and in tokenStack, and on '=' rewrites function
 * names into single letters and hands the string to Evaluator. Evaluator runs a two-stack,
 * priority-based infix evaluation and writes the rounded result to the display. degreeMode is
 * shared by both paths, and the flags freshInput, canEdit and editing carry the edit state from
 * one click to the next.
 */
package com.example.calculator.control.cal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public class cal_science extends Fragment {


    /**
     * These button fields are filled by initView, and every one except btnAngle gets a
     * Calculator.Key tag that dispatchKey later reads.
     */
    public Button btnAdd,btnSub,btnMul,btnDiv,btnPercent,btnPoint,btnEquals,btnBackspace,btnAllClear;//运算符及功能键
    public Button btnZero,btnOne,btnTwo,btnThree,btnFour,btnFive,btnSix,btnSeven,btnEight,btnNine;//数字
    public Button btnLeftParen,btnRightParen,btnLg,btnAngle;//括号
    public Button btnPow,btnPi,btnE,btnFactorial,btnSqrt,btnNegate;
    public Button btnLog,btnSin,btnCos,btnTan,btnLn,btnRand;
    /**
     * Three code paths write the display: the calculator state observer, the branches of
     * keyListener, and Evaluator.evaluate when it shows a result.
     */
    public TextView display;//显示
    /**
     * Multiplier used by Evaluator.timesEuler when e follows a number, so 2e gives 2 × e ≈ 5.4366.
     */
    public double eValue = Math.E; //数学常数e
    /**
     * π computed as 4·atan(1). Evaluator uses it to turn degrees into radians (30° → 30/180·π), to
     * test tangent poles in radian mode, and to scale a number followed by Π.
     */
    public double piValue = Math.atan(1.0) * 4.0; //圆周率
    /**
     * When true, appendToDisplay replaces the display text instead of appending to it, so the
     * first key after a clear or a result starts a new expression. '=' and every reset set it, and
     * any append clears it.
     */
    public boolean freshInput = true;//新输入
    /**
     * Holds the expression as typed, before '=' rewrites the function names and minus signs. It is
     * assigned only in the '=' branch.
     */
    public String lastExpression;
    /**
     * For 2-sin30 this becomes 2-1xs30: sin is shortened to s, then every minus becomes -1x.
     */
    public String normalExpression;                 //转换后待计算的表达式
    /**
     * Receives every tagged key through dispatchKey. Its observed state drives the display through
     * the observer registered in initView.
     */
    public Calculator calculator = new Calculator();

    /**
     * The '=' branch clears it while it evaluates, and every keyListener click ends by setting it
     * back to true, so it only blocks input within a single click.
     */
    public boolean canEdit = true;				//标记是否可以继续输入编辑
    /**
     * While false, a digit replaces the shown result, an operator continues from it, and Bksp
     * clears to 0. Any key in the first limit string inside keyListener, or C, sets it true again.
     */
    public boolean editing = true;				//标记是否可以继续编辑表达式,按等号计算后为false,不可编辑
    /**
     * Holds one entry per accepted key in input order, so "sin" is one entry, while a result that
     * is continued is copied in one character per entry. checkTokenPair reads the top entry and
     * scans the stack for points and parentheses. The size is fixed at 500, and tokenCount is the
     * fill level.
     */
    public String[] tokenStack = new String[500];		//标记符栈，记录输入字符串的标记符：在点按键调用键盘事件时，自动压栈
    public int tokenCount = 0;						//标记符栈计数器
    /**
     * Read by Evaluator for s, c and t: when true the argument is multiplied by π/180 first.
     * onAngle and the DRG branch of keyListener both flip it.
     */
    public boolean degreeMode = true;			//标记角度制式，true为角度，false为弧度

    /**
     * Must run after the view exists, because every lookup goes through getView() and the observer
     * is bound to getViewLifecycleOwner(). onViewCreated calls it.
     */
    public final void initView() {
        btnAdd = getView().findViewById(R.id.jia);
        btnSub = getView().findViewById(R.id.jian);
        btnMul = getView().findViewById(R.id.cheng);
        btnDiv = getView().findViewById(R.id.chu);
        btnPercent = getView().findViewById(R.id.quyu);
        btnPoint = getView().findViewById(R.id.dian);
        btnEquals = getView().findViewById(R.id.dengyu);
        btnBackspace = getView().findViewById(R.id.shan);
        btnAllClear = getView().findViewById(R.id.ac);
        btnZero = getView().findViewById(R.id.ling);
        btnOne = getView().findViewById(R.id.yi);
        btnTwo = getView().findViewById(R.id.er);
        btnThree = getView().findViewById(R.id.san);
        btnFour = getView().findViewById(R.id.si);
        btnFive = getView().findViewById(R.id.wu);
        btnSix = getView().findViewById(R.id.liu);
        btnSeven = getView().findViewById(R.id.qi);
        btnEight = getView().findViewById(R.id.ba);
        btnNine = getView().findViewById(R.id.jiu);
        btnLeftParen = getView().findViewById(R.id.zuokuo);
        btnLg = getView().findViewById(R.id.lghan);
        btnRightParen = getView().findViewById(R.id.youkuo);
        btnRand = getView().findViewById(R.id.hanshu);
        btnAngle = getView().findViewById(R.id.hudu);
        btnPow = getView().findViewById(R.id.xyci);
        btnPi = getView().findViewById(R.id.pai);
        btnE = getView().findViewById(R.id.ehan);
        btnFactorial = getView().findViewById(R.id.jiecheng);
        btnSqrt = getView().findViewById(R.id.xygen);
        btnNegate = getView().findViewById(R.id.zhengfu);
        btnLog = getView().findViewById(R.id.loghan);
        btnSin = getView().findViewById(R.id.sinhan);
        btnCos = getView().findViewById(R.id.coshan);
        btnTan = getView().findViewById(R.id.tanhan);
        btnLn = getView().findViewById(R.id.lnhan);
        display = getView().findViewById(R.id.jieguo);
        // Each tag is the Calculator.Key that dispatchKey sends. onAngle later swaps the sin, cos
        // and tan tags, so the key a trig button sends depends on degreeMode.
        btnAdd.setTag(Calculator.Key.ADD);
        btnSub.setTag(Calculator.Key.SUB);
        btnMul.setTag(Calculator.Key.MUL);
        btnDiv.setTag(Calculator.Key.DIV);
        btnPercent.setTag(Calculator.Key.PERCENT);
        btnPoint.setTag(Calculator.Key.POINT);
        btnEquals.setTag(Calculator.Key.EQUAL);
        btnBackspace.setTag(Calculator.Key.BACKSPACE);
        btnAllClear.setTag(Calculator.Key.ALL_CLEAR);
        btnZero.setTag(Calculator.Key.ZERO);
        btnOne.setTag(Calculator.Key.ONE);
        btnTwo.setTag(Calculator.Key.TWO);
        btnThree.setTag(Calculator.Key.THREE);
        btnFour.setTag(Calculator.Key.FOUR);
        btnFive.setTag(Calculator.Key.FIVE);
        btnSix.setTag(Calculator.Key.SIX);
        btnSeven.setTag(Calculator.Key.SEVEN);
        btnEight.setTag(Calculator.Key.EIGHT);
        btnNine.setTag(Calculator.Key.NINE);
        btnLeftParen.setTag(Calculator.Key.LEFT);
        btnLg.setTag(Calculator.Key.LG);
        btnRightParen.setTag(Calculator.Key.RIGHT);
        btnRand.setTag(Calculator.Key.RAND);
        btnPow.setTag(Calculator.Key.POW);
        btnPi.setTag(Calculator.Key.PI);
        btnE.setTag(Calculator.Key.E);
        btnFactorial.setTag(Calculator.Key.FACT);
        btnSqrt.setTag(Calculator.Key.SQRT_XY);
        btnNegate.setTag(Calculator.Key.NEGATION);
        btnLog.setTag(Calculator.Key.LOG_2);
        btnSin.setTag(Calculator.Key.SIN);
        btnCos.setTag(Calculator.Key.COS);
        btnTan.setTag(Calculator.Key.TAN);
        btnLn.setTag(Calculator.Key.LN);
        // Every handler below except onAngle only forwards to dispatchKey, so what a button does
        // comes from its tag and not from which handler runs.
        btnAdd.setOnClickListener(this::onAdd);
        btnSub.setOnClickListener(this::onSub);
        btnMul.setOnClickListener(this::onMul);
        btnDiv.setOnClickListener(this::onDiv);
        btnPercent.setOnClickListener(this::onPercent);
        btnPoint.setOnClickListener(this::onPoint);
        btnEquals.setOnClickListener(this::onEquals);
        btnBackspace.setOnClickListener(this::onBackspace);
        btnAllClear.setOnClickListener(this::onAllClear);
        btnZero.setOnClickListener(this::onZero);
        btnOne.setOnClickListener(this::onOne);
        btnTwo.setOnClickListener(this::onTwo);
        btnThree.setOnClickListener(this::onThree);
        btnFour.setOnClickListener(this::onFour);
        btnFive.setOnClickListener(this::onFive);
        btnSix.setOnClickListener(this::onSix);
        btnSeven.setOnClickListener(this::onSeven);
        btnEight.setOnClickListener(this::onEight);
        btnNine.setOnClickListener(this::onNine);
        btnLeftParen.setOnClickListener(this::onLeftParen);
        btnLg.setOnClickListener(this::onLg);
        btnRightParen.setOnClickListener(this::onRightParen);
        btnRand.setOnClickListener(this::onRand);
        btnAngle.setOnClickListener(this::onAngle);
        btnPow.setOnClickListener(this::onPow);
        btnPi.setOnClickListener(this::onPi);
        btnE.setOnClickListener(this::onE);
        btnFactorial.setOnClickListener(this::onFactorial);
        btnSqrt.setOnClickListener(this::onSqrt);
        btnNegate.setOnClickListener(this::onNegate);
        btnLog.setOnClickListener(this::onLog);
        btnSin.setOnClickListener(this::onSin);
        btnCos.setOnClickListener(this::onCos);
        btnTan.setOnClickListener(this::onTan);
        btnLn.setOnClickListener(this::onLn);
        calculator.getState().observe(getViewLifecycleOwner(), new Observer<Calculator.DisplayState>() {
            @Override
            public void onChanged(Calculator.DisplayState state) {
                // A non-null result takes precedence over the expression, so once the calculator
                // reports a result the typed expression is no longer shown.
                display.setText(state.result == null ? state.expression : state.result);
            }
        });
    }

    private void onAllClear(View v) {
        dispatchKey(v);
    }

    private void onZero(View v) {
        dispatchKey(v);
    }

    private void onAdd(View v) {
        dispatchKey(v);
    }

    private void onSub(View v) {
        dispatchKey(v);
    }

    private void onMul(View v) {
        dispatchKey(v);
    }

    private void onDiv(View v) {
        dispatchKey(v);
    }

    private void onPercent(View v) {
        dispatchKey(v);
    }

    private void onPoint(View v) {
        dispatchKey(v);
    }

    private void onEquals(View v) {
        dispatchKey(v);
    }

    private void onBackspace(View v) {
        dispatchKey(v);
    }

    private void onOne(View v) {
        dispatchKey(v);
    }

    private void onTwo(View v) {
        dispatchKey(v);
    }

    private void onThree(View v) {
        dispatchKey(v);
    }

    private void onFour(View v) {
        dispatchKey(v);
    }

    private void onFive(View v) {
        dispatchKey(v);
    }

    private void onSix(View v) {
        dispatchKey(v);
    }

    private void onSeven(View v) {
        dispatchKey(v);
    }

    private void onEight(View v) {
        dispatchKey(v);
    }

    private void onNine(View v) {
        dispatchKey(v);
    }

    private void onLeftParen(View v) {
        dispatchKey(v);
    }

    private void onLg(View v) {
        dispatchKey(v);
    }

    private void onRightParen(View v) {
        dispatchKey(v);
    }

    private void onRand(View v) {
        dispatchKey(v);
    }

    /**
     * Sends no key itself. It flips degreeMode, shows the new mode, and retags sin, cos and tan
     * with the *_RAD keys or back again, so the next press of those buttons sends the matching
     * key.
     */
    private void onAngle(View v) {
        if (degreeMode) {
            degreeMode = false;
            ToastUtil.with(getContext()).show("切换到弧度制");
            btnSin.setTag(Calculator.Key.SIN_RAD);
            btnCos.setTag(Calculator.Key.COS_RAD);
            btnTan.setTag(Calculator.Key.TAN_RAD);
        } else {
            degreeMode = true;
            ToastUtil.with(getContext()).show("切换到角度制");
            btnSin.setTag(Calculator.Key.SIN);
            btnCos.setTag(Calculator.Key.COS);
            btnTan.setTag(Calculator.Key.TAN);
        }
    }

    private void onPow(View v) {
        dispatchKey(v);
    }

    private void onPi(View v) {
        dispatchKey(v);
    }

    private void onE(View v) {
        dispatchKey(v);
    }

    private void onFactorial(View v) {
        dispatchKey(v);
    }

    private void onSqrt(View v) {
        dispatchKey(v);
    }

    private void onNegate(View v) {
        dispatchKey(v);
    }

    private void onLog(View v) {
        dispatchKey(v);
    }

    private void onSin(View v) {
        dispatchKey(v);
    }

    private void onCos(View v) {
        dispatchKey(v);
    }

    private void onTan(View v) {
        dispatchKey(v);
    }

    private void onLn(View v) {
        dispatchKey(v);
    }

    /**
     * Casts the clicked view's tag to Calculator.Key, so it is only wired to buttons tagged in
     * initView. btnAngle has no tag and uses onAngle instead.
     */
    public final void dispatchKey(View v) {
        calculator.onKey((Calculator.Key) v.getTag());
    }

    /** 所有按键共用的监听器：根据按钮文本处理输入 */
    public View.OnClickListener keyListener = new View.OnClickListener() {

        // Each click runs in a fixed order: the post-result check, then checkTokenPair, then the
        // push, then at most one of the append, DRG, q, %, Bksp, C and = branches. canEdit is
        // reset at the very end.
        @Override
        public void onClick(View v) {
            String cmd = ((Button)v).getText().toString();	//获取按钮文本
            String str = display.getText().toString();	//获取编辑框文本
            /*计算完成后表达式不可编辑，向str添加内容前，这里要加以判断*/
            if(!editing)
            {
                // This block runs only after '='. The substring test on this string decides
                // whether the key continues from the shown result. Keys outside the string, such
                // as C, Bksp, DRG, q, % and =, leave editing false.
                String limit="0123456789.()lgesincostanlnlogn!Π+-x÷√^";
                if(limit.indexOf(cmd)!=-1) //如果包含字符串组合里的指令
                {
                    // A result shown in exponent form, such as 1.0E10, contains an E that
                    // isValidInput rejects, so the else branch resets to 0 before the key is
                    // handled.
                    if(isValidInput(str)) //判断显示字符串是否合法
                    {
                        limit="+-x÷√^eΠ%)";
                        if(limit.indexOf(cmd)!=-1) // 在结果后接着输入运算符，把结果压入标记符栈
                        {
                            // Copies the result into tokenStack one character per entry and clears
                            // freshInput, so the operator is appended after it: result 14, then +,
                            // shows 14+. A digit skips this step and, with freshInput still true
                            // from '=', replaces the result.
                            for(int i=0;i<str.length();i++)
                            {
                                tokenStack[tokenCount] = str.charAt(i)+"";
                                tokenCount++;
                            }
                            freshInput = false;
                        }

                    }
                    else  //清空栈，添加运算符无效
                    {
                        // A result that can't be extended starts the display and the stack over
                        // from 0, with fresh input.
                        display.setText("0");
                        freshInput = true;
                        tokenCount = 0;
                        canEdit=true;

                    }
                    editing = true;
                }

            }
            // checkTokenPair compares the new key with the last pushed token, or with the marker
            // "#" when nothing has been pushed, so the same key is judged differently at the start
            // of an expression.
            if(tokenCount>0)
            {
                checkTokenPair(tokenStack[tokenCount-1],cmd); //符号配对 如检查*，括号
            }
            else if(tokenCount==0)
            {
                checkTokenPair("#", cmd); //检查符号开头
            }

            /*这里根据不同的字符进行对应的输入*/
            if("0123456789.()esincostanlnlogn!Πlg+-x÷√^".indexOf(cmd)!=-1 && canEdit)//进栈
            {
                // A key is pushed and appended only while canEdit holds. The membership test is a
                // substring search, so multi-letter texts such as "sin", "log" or "n!" each match
                // and are pushed as one token.
                tokenStack[tokenCount] = cmd;
                tokenCount++;
            }
            if("0123456789.()esincostanlnlogn!Πlg+-x÷√^".indexOf(cmd)!=-1 && canEdit)
            {
                appendToDisplay(cmd);
            }
            else if(cmd.compareTo("DRG") == 0 && canEdit)//角度制与弧度制切换
            {
                // Flips only degreeMode and shows the new mode. Unlike onAngle, it leaves the sin,
                // cos and tan button tags as they are.
                if(degreeMode)
                {
                    degreeMode = false;
                    ToastUtil.with(getContext()).show("切换到弧度制");
                }
                else
                {
                    degreeMode = true;
                    ToastUtil.with(getContext()).show("切换到角度制");
                }
            }
            else if(cmd.compareTo("q")==0&&editing) //正负号的处理
            {
                // Negation wraps the trailing operand in (-…). With no operator characters the
                // whole text is wrapped, 7 → (-7). Otherwise the loop walks back to the last
                // operator character, 3+4 → 3+(-4). Function names end in characters
                // isOperatorChar accepts, so sin30 → sin(-30).
                int count=0;
                char ch;
                for(int i=0;i<str.length();i++)
                {
                    if(isOperatorChar(str.charAt(i)))
                    {
                        count++;
                    }
                }
                for(int i=str.length();i>-1;i--)
                {
                    Log.e("cal","  count  "+count);
                    if(count==0)
                    {
                        display.setText("(-"+str+")");
                    }
                    else
                    {
                        ch=str.charAt(i-1);
                        if(isOperatorChar(ch))
                        {
                            Log.e("cal","  str.substring(i)  "+str.substring(i));
                            display.setText(str.substring(0,i)+"(-"+str.substring(i)+")");
                            i=-1;
                            break;
                        }
                    }

                }
            }
            else if(cmd.compareTo("%")==0&&editing) //百分号的处理
            {
                Log.e("cal","str为    "+str);
                Log.e("cal","i为  "+str.length());
                // Percent divides only the trailing operand by 100, which is found the same way as
                // for negation: 50 → 0.5 and 200+50 → 200+0.5. When the text ends in an operator
                // character, as in 5+, the empty trailing operand fails Double.parseDouble, and
                // the catch clears the display and shows a message.
                int count=0;
                double temple=0;
                char ch;
                for(int i=0;i<str.length();i++)
                {
                    if(isOperatorChar(str.charAt(i)))
                    {
                        count++;
                    }
                }
                try{
                    for(int i=str.length();i>-1;i--)
                    {
                        if(count==0)
                        {
                            temple=(Double.parseDouble(new String(str))*0.01);
                            display.setText(temple+"");
                        }
                        else
                        {
                            ch=str.charAt(i-1);
                            if(isOperatorChar(ch))
                            {
                                temple=(Double.parseDouble(str.substring(i))*0.01);
                                display.setText(str.substring(0,i)+temple+"");
                                i=-1;
                                break;
                            }
                        }

                    }
                }catch (Exception e)
                {

                    ToastUtil.with(getContext()).show("错误的输入,请重新输入");
                    display.setText("");
                }

            }
            else if(cmd.compareTo("Bksp")==0 && editing)/*执行合法的Bksp操作——删除操作*/
            {
                // Bksp removes a whole function name when the text ends in one, using
                // functionTokenLength: 2+sin → 2+ and 5ln → 5. Deleting the last remaining token
                // resets to 0 with fresh input and an empty stack.
                if(functionTokenLength(str)==3) //sin cos tan log
                {
                    if(str.length()>3)
                    {
                        display.setText(str.substring(0, str.length()-3));
                    }
                    else if(str.length()==3) //只剩函数名
                    {
                        display.setText("0");
                        freshInput = true;
                        tokenCount = 0;
                    }
                }
                else if(functionTokenLength(str)==2) // ln lg n!
                {
                    if(str.length()>2)
                    {
                        display.setText(str.substring(0, str.length()-2));
                    }
                    else  if(str.length()==2)
                    {
                        display.setText("0");
                        freshInput = true;
                        tokenCount = 0;
                    }


                }
                else if(functionTokenLength(str)==1) // 切掉最后一个字符
                {
                    // A text holding characters outside isValidInput's set, such as an
                    // exponent-form result, is not trimmed but reset to 0.
                    if(isValidInput(str))
                    {
                        if(str.length()>1)
                        {
                            display.setText(str.substring(0, str.length()-1));
                        }
                        else if(str.length()==1) //回退至0
                        {
                            display.setText("0");
                            freshInput = true;
                            tokenCount = 0;
                        }

                    }
                    else
                    {
                        display.setText("0");
                        freshInput = true;
                        tokenCount = 0;
                    }
                }
                // A lone minus left after deleting is not kept; it becomes 0 with a fresh start.
                if(display.getText().toString().compareTo("-")==0|| !editing){
                    display.setText("0");
                    freshInput = true;
                    tokenCount = 0;
                }
                canEdit = true;
                // Drops the top token so tokenStack stays in step with the removed name or
                // character. The guard keeps tokenCount at 0 after a reset.
                if(tokenCount>0)
                {
                    tokenCount--;
                }

            }
            else if(cmd.compareTo("Bksp")==0 && !editing) /*表达式不可编辑，直接清空*/
            {
                display.setText("0");
                freshInput = true;
                tokenCount = 0;
                canEdit = true;
            }
            else if(cmd.compareTo("C")==0) /*不论编辑表达式是否合法，均清空显示和计算栈*/
            {
                display.setText("0");
                freshInput = true;
                tokenCount = 0;
                canEdit = true;
                editing = true;
            }
            else if(cmd.compareTo("=")==0 && canEdit && isValidInput(str) && editing)     /*按等号且表达式可被计算，显示栈输入的字符串*/
            {
                // '=' goes ahead only while the text passes isValidInput and editing is true, so
                // pressing it again on a shown result changes nothing.
                tokenCount = 0; 	//计算栈清零
                canEdit = false;	//此表达式计算完成前不可编辑
                editing = false;	//计算后不可编辑，再按Bksp直接清空
                lastExpression = str;
                // Function names become single letters so Evaluator sees one character per
                // operator: sin30 → s30, lg100 → z100, 5n! → 5!. The three-letter names are
                // replaced first, so the n that ends sin or tan is gone before ln and n! are
                // matched.
                str = str.replaceAll("sin", "s");
                str = str.replaceAll("cos", "c");
                str = str.replaceAll("tan", "t");
                str = str.replaceAll("log", "g");
                str = str.replaceAll("ln", "l");
                str = str.replaceAll("n!", "!");
                str = str.replaceAll("lg", "z"); //把lg变成z便于分析。
                freshInput = true; //准备新输入
                // A trailing minus gets a 0 operand: 5- becomes 5-0, which evaluates to 5.
                if(str.endsWith("-"))//如果是-结尾，加上0
                {
                    str = str.concat("0");
                }
                // Every minus becomes minus one times, so the sign comes from the 1: 5-3 → 5-1x3,
                // computed as 5 − 1×3 = 2, and a leading -3 → -1x3, read by Evaluator as the
                // number -1 times 3.
                normalExpression =									//将减号转换为乘以负一
                        str.replaceAll("-", "-1x");
                // Only the counts of ( and ) are compared, so an unbalanced text such as (2+3 is
                // reported before any other check runs.
                int leftParen=0;
                int rightParen=0;
                for(int i = 0;i < normalExpression.length();i++)
                {
                    if(normalExpression.charAt(i)=='(')
                    {
                        leftParen++;
                    }
                    if(normalExpression.charAt(i)==')')
                    {
                        rightParen++;
                    }
                    normalExpression.charAt(i);
                }
                try{
                    if(rightParen==leftParen)//括号完整
                    {
                        // An expression that is only one function letter, such as s from sin, has
                        // no argument and is refused.
                        if(normalExpression.equals("s")|| normalExpression.equals("c")|| normalExpression.equals("t")|| normalExpression.equals("g")|| normalExpression.equals("l")|| normalExpression.equals("!")||normalExpression.equals("z"))
                        {
                            ToastUtil.with(getContext()).show("不合法的运算,请重新输入");
                            display.setText("");
                        }
                        else if( (normalExpression.charAt(0) == '+') || (normalExpression.charAt(0) == 'x') || (normalExpression.charAt(0) == '÷')||(normalExpression.charAt(0) == '^')) {

                            // A leading +, x, ÷ or ^ has no left operand. A leading minus passes
                            // this check because it was already turned into -1x.
                            Log.e("cal", "buge" + normalExpression);
                            ToastUtil.with(getContext()).show("首位不能为运算符,请重新输入");
                            display.setText("");
                        }
                        else if(hasConsecutiveOperators(normalExpression))
                        {
                            // hasConsecutiveOperators runs on the rewritten text, so function
                            // names are single letters by this point, and pairs such as s+ or +x
                            // are caught.
                            ToastUtil.with(getContext()).show("连续的运算符,请重新输入");
                            display.setText("");
                        }
                        else if(normalExpression.charAt(0) =='√'&&normalExpression.charAt(1) =='√')
                        {
                            ToastUtil.with(getContext()).show("连续的运算符,请重新输入");
                            display.setText("");
                        }

                        else if(hasConsecutiveConstants(normalExpression))
                        {
                            ToastUtil.with(getContext()).show("连续的e和Π,请重新输入");
                            display.setText("");
                        }
                        else
                        {

                            try{
                                // Evaluator writes the result to the display itself. When it
                                // returns early, on division by zero, a tangent pole, a log of a
                                // non-positive number, a factorial outside 0 to 170, or a result
                                // above 7.3E306, the display keeps the typed expression and no
                                // message appears.
                                Evaluator parser=new Evaluator();//创建对象
                                parser.evaluate(normalExpression);//计算中缀表达式的结果
                            }
                            catch (Exception e)//错误的处理
                            {
                                ToastUtil.with(getContext()).show("错误的输入,请重新输入");
                                display.setText("");
                                Log.e("error","出现错误");
                            }
                        }
                    }
                    else
                    {
                        ToastUtil.with(getContext()).show("括号不完整,请重新输入");
                        display.setText("");
                    }
                }
                catch (Exception e)
                {
                    ToastUtil.with(getContext()).show("错误的输入,请重新输入");
                    display.setText("");

                }

            }
            // Runs after every click, so canEdit is false only while the '=' branch above is
            // running.
            canEdit = true;


        }

    };

    /**
     * 检查普通字符运算符前后连续功能
     * @param s：输入的字符串
     * @return ：返回boolean，表示是否有错误
     */
    public boolean hasConsecutiveOperators(String s){
        // Flags any adjacent pair whose first character is in the first set and whose second is in
        // the second set, which lacks '-': 2+x3 and 5..3 are caught, while 5-1x3 passes. e, Π, ^
        // and parentheses are in neither set.
        boolean haveConsecutiveOperators = false;

        for(int i = 0;i < s.length()-1;i++){
            if((s.charAt(i) == 's'||s.charAt(i) == 'c'||s.charAt(i) == 't'||s.charAt(i) == 'l'||s.charAt(i) == '%'||s.charAt(i) == '-' || s.charAt(i) == '+'||s.charAt(i) =='z'||s.charAt(i) =='÷'||s.charAt(i) =='x'||s.charAt(i) =='g'||s.charAt(i) =='!' ||s.charAt(i) =='√' ||s.charAt(i) =='.' )
                    && (s.charAt(i+1) == 's'||s.charAt(i+1) == 'c'||s.charAt(i+1) == 't'||s.charAt(i+1) == 'l'||s.charAt(i+1) == '%'  || s.charAt(i+1) == '+'||s.charAt(i+1) =='z'||s.charAt(i+1) =='÷'||s.charAt(i+1) =='x'||s.charAt(i+1) =='g'||s.charAt(i+1) =='!' ||s.charAt(i+1) =='√' ||s.charAt(i+1) =='.'))
                haveConsecutiveOperators = true;
        }
        return haveConsecutiveOperators;
    }

    /**
     * 向显示窗口追加字符
     * 规则:
     * 如果是运算符且先前显示运算符，则覆盖先前的运算符
     *
     * @param s 要追加的字符
     */
    public final void appendToDisplay(String s)
    {
        // freshInput is checked first, so after a clear or a result the key replaces the shown
        // text, even when the key is an operator: display 0, then +, shows +.
        if(freshInput) /*当为新输入，直接添加到显示文本框*/
        {
            display.setText(s);
        }
        else
        {
            char ch = s.charAt(0);			    /*取出将要添加字符的首字符，用以判断是否是运算符*/
            // Only the first character of s is tested. Two operators in a row keep the newer one:
            // "5+" then "x" → "5x". A function name or √ starts an operand and is appended: "2+"
            // then "sin" → "2+sin". A point replaces only a trailing point.
            if(ch == '%'|| ch == '-' || ch == '+'||ch =='÷'||ch =='x'||ch =='!' ||ch =='.' )			/*键入的字符为运算符*/
            {
                String str = display.getText().toString();
                int len = str.length()-1;//最后一个字符的下标
                if(str.length()>0 && (ch != '.' || str.charAt(len) == '.') && (str.charAt(len) == 's'||str.charAt(len) == 'c'||str.charAt(len) == 't'||str.charAt(len) == 'l'||str.charAt(len) == '%'||str.charAt(len) == '-' || str.charAt(len) == '+'||str.charAt(len) =='z'||str.charAt(len) =='÷'||str.charAt(len) =='x'||str.charAt(len) =='g'||str.charAt(len) =='!' ||str.charAt(len) =='√' ||str.charAt(len) =='.' ))/*先前也是运算符*/
                {
                    display.setText( str.substring(0, len).concat(s) );	/*字符串截取和拼接*/
                }
                else			/*先前非运算符则可添加*/
                {
                    display.append(s);
                }
            }
            else/*键入字符非运算符，即为数字*/
            {
                display.append(s);
            }
        }
        // Cleared whichever branch ran, so only the first key after a reset or a result replaces
        // the text.
        freshInput = false; //标志 新输入处理完
    }

    /**
     * 检查输入的表达式是否合法
     * @param str ：输入的表达式
     * @return 返回布尔值，表达式合法返回true，否则false
     */
    public final boolean isValidInput(String str)
    {
        // Accepts the text only when every character is a digit, point, operator, √, ^, %,
        // parenthesis, e, Π, z or a letter used in the function names. The loop stops at the first
        // other character, which leaves i short of the length. An empty text passes, 2+sin30
        // passes, and 1.0E10 fails on the E.
        int i;
        for(i=0;i < str.length();i++)
        {
            if(str.charAt(i)=='0'||str.charAt(i)=='1'||str.charAt(i)=='2'||str.charAt(i)=='3'||str.charAt(i)=='4'||str.charAt(i)=='5'||str.charAt(i)=='6'||str.charAt(i)=='7'||str.charAt(i)=='8'||str.charAt(i)=='9'||str.charAt(i)=='.'||str.charAt(i)=='-'||str.charAt(i)=='+'||str.charAt(i)=='x'||str.charAt(i)=='÷'||str.charAt(i)=='√'
                    ||str.charAt(i)=='^'||str.charAt(i)=='s'||str.charAt(i)=='i'||str.charAt(i)=='n'||str.charAt(i)=='c'||str.charAt(i)=='o'||str.charAt(i)=='t'||str.charAt(i)=='a'||str.charAt(i)=='l'||str.charAt(i)=='g'||str.charAt(i)=='('
                    ||str.charAt(i)==')'||str.charAt(i)=='!'||str.charAt(i)=='e' ||str.charAt(i)=='z'||str.charAt(i)=='Π'||str.charAt(i)=='%')//如果包含这些数据
            {
                continue;
            }
            else
                break;
        }
        if(i==str.length())
            return true;
        else
            return false;
    }

    /**
     * 获取表达式结尾的"标记符"长度，如sin标记长度为3，ln标记符长度为2，其它数字，运算符等符号目前标记符长度为1
     *
     * @param s :输入的表达式
     * @return :返回标记符长度，空表达式返回0
     */
    public final int functionTokenLength(String s)
    {
        // Returns 3 for text ending in sin, cos, tan or log, 2 for ln, lg or n!, and 1 otherwise.
        if(s == null || s.equals(""))
        {
            // An empty or null text gives 0, and none of Bksp's trimming branches then change the
            // display.
            return 0;
        }
        if(s.charAt(s.length()-1)=='n'&&s.charAt(s.length()-2)=='i'&&s.charAt(s.length()-3)=='s' || s.charAt(s.length()-1)=='s'&&s.charAt(s.length()-2)=='o'&&s.charAt(s.length()-3)=='c' || s.charAt(s.length()-1)=='n'&&s.charAt(s.length()-2)=='a'&&s.charAt(s.length()-3)=='t'||s.charAt(s.length()-1)=='g'&&s.charAt(s.length()-2)=='o'&&s.charAt(s.length()-3)=='l')
        {
            return 3;
        }
        if(s.charAt(s.length()-1)=='n'&&s.charAt(s.length()-2)=='l' ||  s.charAt(s.length()-1)=='!'&&s.charAt(s.length()-2)=='n' || s.charAt(s.length()-1)=='g'&&s.charAt(s.length()-2)=='l')
        {
            return 2;
        }
        return 1;
    }

    /**
     * 检测输入字符新进一个后的字符串是否合法，得出违例类型
     * @param s :表达式字符串的最后一个字符  代表现在
     * @param cmd :要添加进字符串的字符   代表下一个
     */
    public final void checkTokenPair(String s,String cmd)
    {
        // tklast and tkcmd sort the previous token and the new key into classes: 1 for (, 2 for ),
        // 3 for a point, 4 for a digit, 5 for + - x ÷ % e Π, 6 for √ ^, and 7 for the function
        // names the substring tests match. Anything else stays 0, and a 0 for the previous token
        // lets any key pass.
        int tklast = 0;int tkcmd = 0;			/*最后字符类型标记和当前操作标记*/
        int error;				/*0表示合法，非0为违例类型*/
        // "#" stands for an empty stack. Only there does a leading ÷, x, +, ), √, ^ or % give
        // error -1, while minus, digits, a point, ( and functions may start an expression.
        if(s.compareTo("#")==0 &&
                (cmd.compareTo("÷")==0||cmd.compareTo("x")==0||cmd.compareTo("+")==0|| cmd.compareTo(")")==0||cmd.compareTo("√")==0||cmd.compareTo("^")==0||cmd.compareTo("%")==0))/*串的首字符为运算符的都是错误的*/
        {
            error = -1;
        }
        else if(s.compareTo("#")!=0)
        {
            if(s.compareTo("(")==0)
            {
                tklast = 1;
            }
            else if(s.compareTo(")")==0)
            {
                tklast = 2;
            }
            else if(s.compareTo(".")==0)
            {
                tklast = 3;
            }
            else if("0123456789".indexOf(s)!=-1)
            {
                tklast = 4;
            }
            else if("+-x÷%eΠ".indexOf(s)!=-1)
            {
                tklast = 5;
            }
            else if ("√^".indexOf(s)!=-1)
            {
                tklast = 6;
            }
            else if ("zsincostanloglnn!".indexOf(s)!=-1)
            {
                tklast = 7;
            }

            if(cmd.compareTo("(")==0)
            {
                tkcmd = 1;
            }
            else if(cmd.compareTo(")")==0)
            {
                tkcmd = 2;
            }
            else if(cmd.compareTo(".")==0)
            {
                tkcmd = 3;
            }
            else if("0123456789".indexOf(cmd)!=-1)
            {
                tkcmd = 4;
            }
            else if("+-x÷%eΠ".indexOf(cmd)!=-1)
            {
                tkcmd = 5;
            }
            else if ("√^".indexOf(cmd)!=-1)
            {
                tkcmd = 6;
            }
            else if ("sincostanloglnn!z".indexOf(cmd)!=-1)
            {
                tkcmd = 7;
            }


            switch(tklast)
            {
                // After ( a closing paren, √, ^ or any class-5 key other than minus gives 1. (-
                // stays allowed, which Evaluator reads as a sign.
                case 1:
                    if(tkcmd==2||(tkcmd==5 && cmd.compareTo("-")!=0)||tkcmd==6)
                    {
                        error = 1;
                        break;
                    }
                    error = 0;
                    break;

                // After ) an opening paren, a point, a digit or a function needs an operator
                // first, so (2)3 gives 2.
                case 2:
                    if(tkcmd==1||tkcmd==3||tkcmd==4||tkcmd==7)
                    {
                        error = 2;
                        break;
                    }
                    error = 0;
                    break;

                // After a point, ( or a function gives 3 and a second point gives 8. A digit or an
                // operator may follow.
                case 3:
                    error = (tkcmd==1||tkcmd==7) ? 3 : 0;
                    if(tkcmd==3)
                    {
                        error = 8;
                    }
                    break;

                // A digit may not run straight into ( or a function name, so 2sin gives 4. 2Π
                // passes because Π is class 5.
                case 4:
                    if(tkcmd==1||tkcmd==7)
                    {
                        error = 4;
                        break;
                    }
                    error = 0;
                    break;

                // Two class-5 keys in a row, or one followed by ) or √^, give 5: 5+x, 5+) and ΠΠ
                // all end here.
                case 5:
                    if(tkcmd==2||tkcmd==5||tkcmd==6)
                    {
                        error = 5;
                        break;
                    }
                    error = 0;
                    break;

                // After √ or ^ the error stays 6 for ), a class-5 key, √, ^ or a function, and
                // clears for anything else: 2^3 and 2^( pass, while 2^) does not.
                case 6:
                    error = 6;
                    if(tkcmd!=2&&tkcmd!=5&&tkcmd!=6&&tkcmd!=7)
                    {
                        error = 0;
                    }
                    break;

                // A function must be followed by its argument. ), a class-5 key, √, ^ or another
                // function gives 7, so sin) and sinsin are refused.
                case 7:
                    if(tkcmd==2||tkcmd==5||tkcmd==6||tkcmd==7)  //!
                    {
                        error = 7;
                        break;
                    }
                    error = 0;
                    break;

                default:
                    error = 0;
                    break;

            }
        }
        else
        {
            error = 0;
        }

        // Counts the points in the current number by scanning tokenStack from the bottom and
        // zeroing the count at each function, operator or paren. Stack 1 . 5 followed by . counts
        // 1 and gives 8, while 1 . 5 + 2 resets at + and allows the point.
        if(error==0 && cmd.compareTo(".")==0) /*判定.的个数，如果在计算栈一个非数字段落“.”的个数 + 1的值大于1，即包含一个及以上的"."则违例*/
        {
            int pointCount = 0;

            for(int i = 0;i < tokenCount;i++)
            {
                if(tokenStack[i].compareTo(".")==0)
                {
                    pointCount++;
                }
                if(tokenStack[i].compareTo("sin")==0 || tokenStack[i].compareTo("cos")==0
                        || tokenStack[i].compareTo("tan")==0 || tokenStack[i].compareTo("log")==0
                        || tokenStack[i].compareTo("ln")==0 || tokenStack[i].compareTo("n!")==0
                        || tokenStack[i].compareTo("√")==0 || tokenStack[i].compareTo("^")==0
                        || tokenStack[i].compareTo("÷")==0 || tokenStack[i].compareTo("x")==0
                        || tokenStack[i].compareTo("-")==0 || tokenStack[i].compareTo("+")==0
                        || tokenStack[i].compareTo("(")==0 || tokenStack[i].compareTo(")")==0) /*计算栈上是函数，或括号的，则令小数点数量清零*/
                    pointCount = 0;
            }			//计算小数点数

            if(pointCount+1>1)
            {
                error = 8;
            }
        }
        // Counts ( minus ) over the stack. A ) with no open ( left gives 10, so ( 2 ) followed by
        // another ) is refused.
        if(error==0 && cmd.compareTo(")")==0) /*没有未匹配的左括号时，右括号违例*/
        {
            int leftParenCount = 0;			//记录未匹配的左括号数量
            for(int i = 0;i < tokenCount;i++)
            {
                if(tokenStack[i].compareTo("(")==0) //统计左括号个数
                    leftParenCount++;
                if(tokenStack[i].compareTo(")")==0)  //统计右括号
                    leftParenCount--;
            }
            if(leftParenCount == 0)					/*左括号数量不够*/
            {
                error = 10;
            }
        }
        if(error==0 && cmd.compareTo("=")==0)
        {
            int parenDepth = 0;
            for(int i = 0;i < tokenCount;i++)
            {
                if(tokenStack[i].compareTo("(")==0)
                    parenDepth++;
                if(tokenStack[i].compareTo(")")==0)
                    parenDepth--;
            }
            if(parenDepth <= 0 && parenDepth == 0)
            {
                "√^sincostanloglnn!lg".indexOf(s);
                "+-x÷eΠ%".indexOf(s);
            }
        }
    }

    /**
     * 检查连续的pi，e常数的方法
     * @param str：输入的字符串
     * @return ：有连续常数返回true，否则false
     */
    public boolean hasConsecutiveConstants(String str)
    {
        // Flags any two neighbours taken from e and Π, such as ee, eΠ or ΠΠ. A single constant
        // next to digits, such as 2e or Π3, passes.
        boolean hasConsectiveConstants = false;

        for(int i = 0;i < str.length()-1;i++)
        {
            if( (str.charAt(i) == 'Π' || str.charAt(i) == 'e') && (str.charAt(i+1) == 'Π' || str.charAt(i+1) == 'e') )
                hasConsectiveConstants = true;
        }

        return hasConsectiveConstants;
    }
    /**
     * 符号栈的中缀表达式评估类
     */
    public class Evaluator
    {

        /**
         * Sets the length of the priority, number and operator arrays that each call to evaluate
         * allocates.
         */
        public final int capacity;				//运算栈的容量大小

        public Evaluator()
        {
            capacity = 500;						//容量为500
        }

        public void evaluate(String expression)	//计算字符串式子
        {
            // Parentheses are never pushed. Each ( adds 4 to levelIdx and each ) takes 4 away, so
            // every operator inside a group outranks every operator outside it. For (2+3)x4, + is
            // pushed at 5, x arrives at 2 and first applies 2+3=5, and the final pass gives 5×4 =
            // 20.
            int levelIdx = 0;					//当前优先级基数，每层括号加4
            int numTopIdx = 0;					//数字栈顶下标
            int operTopIdx = 0;					//运算符栈顶下标
            // Holds -1 between a sign minus and the number after it. It is multiplied into that
            // number and then reset to 1.
            int negFlag=1;                    //负数标志
            int priority[] = new int[capacity];	//存放运算符优先级
            double number[] = new double[capacity];	//存放读入的数字
            char oper[] = new char[capacity];		//存放读入的运算符

            //将指定字符串表达式进行分割（去符）
            StringTokenizer tokenizer = new StringTokenizer(expression, "+-x÷()sctgl!√^%eΠz");
            for (int i =0; i<expression.length(); i++)
            {
                char nextChar = expression.charAt(i);  //对于逐个字符进行识别

                // Only a minus at index 0 or right after ( is a sign. Such a minus sets negFlag
                // and, through the negFlag test below, is not pushed as an operator: -1x3 starts
                // with the number -1 and gives -3.
                if(i==0){//首字符第一个是负号的特殊情况
                    if (nextChar == '-')
                        negFlag=-1;
                }
                else{//其它的出现负号的情况 “（-”
                    if (expression.charAt(i-1)=='('&&nextChar == '-')
                        negFlag=-1;
                }

                if ((nextChar <= '9' && nextChar >= '0') || nextChar == '.' || nextChar=='E')
                {
                    // The tokenizer splits on every operator character, so each number run takes
                    // exactly one nextToken, read at its first character. The scan that follows
                    // only moves i past characters that are already consumed, keeping the tokens
                    // and the index in step.
                    String st = tokenizer.nextToken();	//读出指定字符串中的下一个标记
                    char digitChar = nextChar;          //跳过数字部分，nextChar保持不变
                    while((i<expression.length()) && ((digitChar <= '9' && digitChar >= '0') || digitChar == '.' || digitChar == 'E'))
                    {
                        digitChar = expression.charAt(i++);
                    }
                    // The digit scan leaves i one past the first non-digit it read. i -= 2 backs
                    // up onto the last digit, so the for-loop increment lands on that non-digit.
                    // At the end of the string, --i keeps i within range, unless a postfix key
                    // (! e Π %) ends it: that key, as in 5!, is still read. A final binary
                    // operator is left out as before.
                    if(i>=expression.length() && "!eΠ%".indexOf(digitChar) == -1)
                        --i;
                    else
                        i -= 2;
                    // A token that is just a point reads as 0.
                    if(st.compareTo(".")==0)
                    {
                        number[numTopIdx] = 0;
                        numTopIdx++;
                    }
                    else
                    {
                        number[numTopIdx] = Double.parseDouble(st)*negFlag;//乘以负数标志
                        numTopIdx++;
                        negFlag = 1;//标志位复位
                    }
                }
                //如果是左括号，那么优先级上升,运算符优先级+4
                if(nextChar == '(')
                    levelIdx+=4;
                //如果是右括号，那么优先级下降,运算符优先级-4
                if(nextChar == ')')
                    levelIdx -= 4;
                //下面这一串if判定是否是操作符

                // A √ with no number on its left (at the start, or after an operator, a function,
                // '(' or another √) is a square root of what follows. It is kept as 'r', so it never
                // takes an earlier number as its radicand: 2+√9 → 5.
                if(nextChar == '√' && (i == 0 || "+-x÷(sctglz√^".indexOf(expression.charAt(i-1)) != -1))
                    nextChar = 'r';

                // A binary minus counts only while negFlag is 1, because a sign minus has already
                // been folded into negFlag.
                if(nextChar == '-' && negFlag==1 || nextChar == '+' || nextChar == 'x' || nextChar == '÷'
                        || nextChar == 's' || nextChar == 'c' || nextChar == 't' || nextChar == 'g'
                        || nextChar == 'l' || nextChar == '!' || nextChar == '√'
                        || nextChar == '^'|| nextChar == 'e' || nextChar == '%'|| nextChar == 'Π'|| nextChar == 'z'|| nextChar == 'r')
                {
                    int lvlTemp = 0;

                    // Priorities within one paren level: + and - get 1, x ÷ % e Π get 2, the
                    // one-argument functions s c t g l ! z get 3, and √, r and ^ get 4. A higher
                    // number is applied first.
                    switch (nextChar)//符号优先级的相加
                    {
                        case '+':
                        case '-':{
                            lvlTemp = levelIdx + 1;
                            break;
                        }
                        case 'x':
                        case '÷':
                        case '%':
                        case 'e':
                        case 'Π': {
                            lvlTemp = levelIdx + 2;
                            break;
                        }
                        case 's':
                        case 'c':
                        case 't':
                        case 'g':
                        case 'l':
                        case '!':
                        case 'z':
                        {
                            lvlTemp = levelIdx + 3;
                            break;
                        }
                        default: {
                            lvlTemp = levelIdx +4;
                        }
                    }
                    //运算符栈为空，直接存入运算符和优先级
                    if(operTopIdx == 0)
                    {
                        priority[operTopIdx] = lvlTemp;
                        oper[operTopIdx] = nextChar;
                    }
                    else if(priority[operTopIdx-1] < lvlTemp)//栈顶运算符优先级低于当前运算符，直接压栈
                    {
                        priority[operTopIdx] = lvlTemp;
                        oper[operTopIdx] = nextChar;
                    }
                    else
                    {
                        // The loop pops while the top is at least as high as the new key, so equal
                        // priorities run left to right: 2^3^2 applies 2^3 = 8 first and gives 64.
                        // After the loop the new operator takes the freed slot.
                        while(operTopIdx > 0 && priority[operTopIdx-1] >= lvlTemp) //栈顶运算符优先级不低于当前运算符，先计算栈顶
                        {

                            // Binary cases write into the lower of the two top numbers, and the
                            // shared decrement below drops the upper one. One-argument cases
                            // change the top number in place.
                            switch (oper[operTopIdx-1])
                            {
                                case '+':
                                    number[numTopIdx-2] += number[numTopIdx-1];
                                    break;
                                case '-':
                                    number[numTopIdx-2] = number[numTopIdx-2] - number[numTopIdx-1];
                                    break;
                                case 'x':
                                    number[numTopIdx-2] *= number[numTopIdx-1];
                                    break;
                                case '÷': {
                                    if(number[numTopIdx-1] == 0)
                                        return ;				/*分母为0退出*/

                                    number[numTopIdx-2] /= number[numTopIdx-1];
                                    break;
                                }
                                // e and Π act as postfix multipliers on the top number: 2Π gives 2
                                // × π ≈ 6.283. Like the one-argument functions below, they raise
                                // numTopIdx to cancel the shared decrement.
                                case 'e':
                                {
                                    number[numTopIdx-1]=timesEuler(number[numTopIdx-1]);numTopIdx++;break;
                                }
                                case 'Π':
                                {
                                    number[numTopIdx-1]=timesPi(number[numTopIdx-1]);numTopIdx++;break;
                                }
                                case 's':
                                {
                                    // In degree mode the argument is scaled by π/180 first: s30
                                    // gives sin(π/6), which roundResult turns into 0.5.
                                    if(degreeMode){
                                        number[numTopIdx-1]=Math.sin((number[numTopIdx-1])/180*piValue);
                                    }else{
                                        number[numTopIdx-1]=Math.sin((number[numTopIdx-1]));
                                    }
                                    numTopIdx++;				/*一元函数，数字栈大小不变*/
                                    break;}
                                case 'c':
                                {
                                    if(degreeMode){
                                        number[numTopIdx-1]=Math.cos((number[numTopIdx-1])/180*piValue);
                                    }else{
                                        number[numTopIdx-1]=Math.cos((number[numTopIdx-1]));
                                    }
                                    numTopIdx++;
                                    break;
                                }
                                case 't':
                                {
                                    if(degreeMode){
                                        // Refuses exact odd multiples of 90° (π/2 in radian mode):
                                        // 90/90 % 2 = 1 and 270/90 % 2 = 1 return, while 180
                                        // passes and gives a value that rounds to 0.
                                        if((Math.abs(number[numTopIdx-1])/90)%2 == 1)
                                            return ;			/*判定为不存在正切值的强制退出*/
                                        number[numTopIdx-1]=Math.tan((number[numTopIdx-1])/180*piValue);
                                    }else{
                                        if((Math.abs(number[numTopIdx-1])/(piValue/2))%2 == 1)
                                            return ;
                                        number[numTopIdx-1]=Math.tan((number[numTopIdx-1]));
                                    }
                                    numTopIdx++;
                                    break;
                                }
                                case 'l': {
                                    if (number[numTopIdx - 1] <= 0)
                                        return;				/*判定为不存在自然对数值的强制退出*/
                                    number[numTopIdx - 1] = Math.log(number[numTopIdx - 1]);
                                    numTopIdx++;
                                    break;
                                }
                                // g is the base-2 logarithm, computed as ln x / ln 2, so g8 ≈ 3
                                // and rounds to 3. z is base 10 and l is natural.
                                case 'g': {
                                    if (number[numTopIdx - 1] <= 0)
                                        return;				/*判定为不存在对数值的强制退出*/
                                    number[numTopIdx - 1] = Math.log(number[numTopIdx - 1]) / Math.log(2);
                                    numTopIdx++;
                                    break;
                                }
                                case 'z': {
                                    if (number[numTopIdx - 1] <= 0)
                                        return;				/*判定为不存在常用对数值的强制退出*/
                                    number[numTopIdx - 1] = Math.log10(number[numTopIdx - 1]);
                                    numTopIdx++;
                                    break;
                                }
                                case '%':
                                {
                                    number[numTopIdx-1]=percent(number[numTopIdx-1]);
                                    numTopIdx++;
                                    break;
                                }
                                // 170 is the largest argument whose factorial fits in a double
                                // (about 7.26E306). An argument above it, or below 0, ends
                                // evaluation with no output.
                                case '!': {
                                    if (number[numTopIdx - 1] > 170) {
                                        return;
                                    }
                                    else if(number[numTopIdx-1]<0){
                                        return;
                                    }
                                    number[numTopIdx - 1] = factorial(number[numTopIdx - 1]);
                                    numTopIdx++;
                                    break;
                                }
                                // A √ with a number on both sides is a root of the left number by
                                // the right index: 8√3 gives 8^(1/3) ≈ 2. This case consumes two
                                // numbers, so it does not raise numTopIdx.
                                case 'r':
                                case '√':{
                                    if (oper[operTopIdx-1] == '√' && numTopIdx> 1) {
                                        if (number[numTopIdx - 1] == 0 || ((number[numTopIdx - 2] < 0)&&(number[numTopIdx - 1] % 2 == 0)))
                                            return;				/*0次方根或负数开偶次方根，强制退出*/
                                        Log.e("kg","number[topNum - 2]" +number[numTopIdx-2]);
                                        Log.e("kg","number[topNum - 1]" +number[numTopIdx-1]);
                                        Log.e("kg","number大小" +numTopIdx);
                                        number[numTopIdx-2] = Math.pow(number[numTopIdx-2], 1/number[numTopIdx-1]);
                                        break;
                                    }
                                    // With no number on its left ('r'), or a single number, √ acts
                                    // as a prefix square root: √9 → 3. Like the other one-argument
                                    // functions it raises numTopIdx to cancel the shared decrement.
                                    if(numTopIdx>=1){
                                        number[numTopIdx-1] = Math.sqrt(number[numTopIdx-1]);
                                        numTopIdx++;
                                    }
                                    break;
                                }
                                case '^':
                                {
                                    // Raises the lower number to the upper one: 2^10 gives 1024.
                                    number[numTopIdx - 2]=Math.pow(number[numTopIdx - 2],number[numTopIdx - 1]);
                                    break;
                                }
                            }//switch
                            numTopIdx--;					/*运算一次后，数据栈大小伴随之减小*/
                            operTopIdx--;					/*运用了一个运算符，所以运算符栈大小伴随之减小*/

                        }
                        priority[operTopIdx] = lvlTemp;
                        oper[operTopIdx] = nextChar;
                    }

                    operTopIdx++;//将自己的运算符和优先级添加进了栈中，所以栈的长度要+1
                }
            }

            //数字和符号在第一遍循环之后就已经全部压进了栈，所以接下来就是一个一个的运算，直到运算符栈空了
            while(operTopIdx > 0)
            {

                // Operators still stacked are applied from the top down, so the highest
                // priorities, pushed last, run first: 2+3x4 leaves + and x, giving 3×4 = 12 and
                // then 2+12 = 14. The cases match those in the main loop, with the same early
                // returns.
                switch (oper[operTopIdx-1])
                {
                    case '+':
                        number[numTopIdx-2] += number[numTopIdx-1];
                        break;
                    case '-':
                        number[numTopIdx-2] = number[numTopIdx-2] - number[numTopIdx-1];
                        break;
                    case 'x':
                        number[numTopIdx-2] *= number[numTopIdx-1];
                        break;
                    case '÷': {
                        if(number[numTopIdx-1] == 0)
                            return ;				/*分母为0退出*/
                        number[numTopIdx-2] /= number[numTopIdx-1];
                        break;
                    }
                    case 'e':
                    {
                        number[numTopIdx-1]=timesEuler(number[numTopIdx-1]);numTopIdx++;break;
                    }
                    case 'Π':
                    {
                        number[numTopIdx-1]=timesPi(number[numTopIdx-1]);numTopIdx++;break;
                    }
                    case 's':
                    {
                        if(degreeMode){
                            number[numTopIdx-1]=Math.sin((number[numTopIdx-1])/180*piValue);
                        }else{
                            number[numTopIdx-1]=Math.sin((number[numTopIdx-1]));
                        }
                        numTopIdx++;				/*一元函数，数字栈大小不变*/
                        break;}
                    case 'c':
                    {
                        if(degreeMode){
                            number[numTopIdx-1]=Math.cos((number[numTopIdx-1])/180*piValue);
                        }else{
                            number[numTopIdx-1]=Math.cos((number[numTopIdx-1]));
                        }
                        numTopIdx++;
                        break;
                    }
                    case 't':
                    {
                        if(degreeMode){
                            if((Math.abs(number[numTopIdx-1])/90)%2 == 1){
                                return ;}
                            number[numTopIdx-1]=Math.tan((number[numTopIdx-1])/180*piValue);
                        }else{
                            if((Math.abs(number[numTopIdx-1])/(piValue/2))%2 == 1){
                                return ;}
                            number[numTopIdx-1]=Math.tan((number[numTopIdx-1]));
                        }
                        numTopIdx++;
                        break;
                    }
                    case 'l': {
                        if (number[numTopIdx - 1] <= 0)
                            return;				/*判定为不存在自然对数值的强制退出*/
                        number[numTopIdx - 1] = Math.log(number[numTopIdx - 1]);
                        numTopIdx++;
                        break;
                    }
                    case 'g': {
                        if (number[numTopIdx - 1] <= 0)
                            return;				/*判定为不存在对数值的强制退出*/
                        number[numTopIdx - 1] = Math.log(number[numTopIdx - 1]) / Math.log(2);
                        numTopIdx++;
                        break;
                    }
                    case 'z': {
                        if (number[numTopIdx - 1] <= 0)
                            return;				/*判定为不存在常用对数值的强制退出*/
                        number[numTopIdx - 1] = Math.log10(number[numTopIdx - 1]);
                        numTopIdx++;
                        break;
                    }
                    case '!': {
                        if (number[numTopIdx - 1] > 170) {
                            return;
                        }
                        else if(number[numTopIdx-1]<0)
                        {
                            return;
                        }
                        number[numTopIdx - 1] = factorial(number[numTopIdx - 1]);
                        numTopIdx++;
                        break;
                    }
                    case '%':
                    {
                        number[numTopIdx-1]=percent(number[numTopIdx-1]);
                        numTopIdx++;
                        break;
                    }
                    case 'r':
                    case '√':{
                        if (oper[operTopIdx-1] == '√' && numTopIdx> 1) {
                            if (number[numTopIdx - 1] == 0 || ((number[numTopIdx - 2] < 0)&&(number[numTopIdx - 1] % 2 == 0)))
                                return;				/*0次方根或负数开偶次方根，强制退出*/
                            Log.e("kg","number[topNum - 2]" +number[numTopIdx-2]);
                            Log.e("kg","number[topNum - 1]" +number[numTopIdx-1]);
                            Log.e("kg","number大小" +numTopIdx);
                            number[numTopIdx-2] = Math.pow(number[numTopIdx-2], 1/number[numTopIdx-1]);
                            break;
                        }
                        if(numTopIdx>=1){
                            number[numTopIdx-1] = Math.sqrt(number[numTopIdx-1]);
                            numTopIdx++;
                        }
                        break;
                    }
                    case '^':
                    {
                        number[numTopIdx - 2]=Math.pow(number[numTopIdx - 2],number[numTopIdx - 1]);
                        break;
                    }
                }
                numTopIdx--;					/*运算一次后，数据栈大小伴随之减小*/
                operTopIdx--;					/*运用了一个运算符，所以运算符栈大小伴随之减小*/

            }
            // Once every operator is applied, number[0] holds the value of the whole expression.
            double res = number[0];
            // 7.3E306 lies just above 170!. Larger values are not shown: evaluation returns and
            // the display keeps the typed expression.
            if(res>7.3E306) //超过可显示的范围
            {
                return;
            }
            /*四舍五入进行数据特殊处理*/
            res = roundResult(res);
            // -0.0 equals 0 in this test, so Math.abs turns it into 0.0, and -1x0 shows 0.0 rather
            // than -0.0.
            if(res==0)
                res = Math.abs(res);


            // String.valueOf picks the text form, so large or tiny results appear in exponent
            // form, such as 1.0E10 or 1.0E-9.
            display.setText(String.valueOf(res));				/*显示表达式结果*/

        }//evaluate
        /**
         * Keeps at most nine decimal places through DecimalFormat, which rounds half-even by
         * default. For example, sin 180° ≈ 1.2E-16 becomes 0. Locale.ROOT symbols keep the text
         * readable by Double.parseDouble.
         */
        public double roundResult(double n) {

            return Double.parseDouble(new DecimalFormat("0.#########", new DecimalFormatSymbols(Locale.ROOT)).format(n));
        }
        public double timesEuler(double n){
            return n*eValue;
        }
        public final double timesPi(double n){
            return n*piValue;
        }

        /**
         * 对输入的数n求阶乘
         * @param n:输入参数
         * @return :返回n!，即n的阶乘结果
         */
        public double factorial(double n)
        {
            // Multiplies 1 up to n in whole steps, so a fractional argument is cut down: 4.5 gives
            // 1×2×3×4 = 24, and 0 gives 1.
            double fac = 1;
            for(int i=1;i<=n;i++){
                fac *= i;
            }
            return fac;
        }



        /**
         * Scales a number followed by % by 1/100, so 50% gives 0.5.
         */
        public final double percent(double v)
        {
            return v*0.01;
        }
    }





    /**
     * 判断字符是不是运算符的方法
     * @param ch ：输入要判断的字符
     * @return ：返回布尔值，是运算符返回true
     */
    public final boolean isOperatorChar(char ch)
    {

        // Besides the arithmetic signs, it accepts n, s, g, c, t, e and Π, which covers the last
        // character of every function name and both constants. The q and % branches in keyListener
        // therefore treat a function name as the end of the previous term. Each call is logged
        // under the tag cal.
        boolean isOp = (ch == '+' || ch == '-' || ch == 'x' || ch == '÷' || ch =='%'
                || ch == '!' || ch == 'n' || ch == 's' || ch == 'g' || ch == 'e'
                || ch == '^' || ch == 'Π'|| ch == '√'|| ch == 'c'|| ch == 't'|| ch == '√');
        Log.e("cal","isop"+isOp+"---"+ch);
        return isOp;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the science layout without attaching it; the fragment attaches the returned
        // view itself.
        return inflater.inflate(R.layout.cxcalculator_cal_science, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs getView() and getViewLifecycleOwner(), and both are available only after
        // onCreateView has returned a view, so it is called here.
        initView();
    }
}
