/*
 * Hosts the income and expense fragments of the tally screen in one container and switches between
 * them with two tab buttons. onCreate inflates the layout and wires the buttons. It also recovers
 * any fragments the fragment manager already holds, then opens the expense tab. showTab hides both
 * fragments in one transaction. It adds the chosen fragment under a fixed tag on first use, or
 * shows it otherwise, and sets both tab backgrounds to match. Both fragments receive the "time"
 * string from the launching intent.
 */
package com.example.calculator.control.tally;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.calculator.R;

public class tally_fragment extends FragmentActivity implements View.OnClickListener {

    public ImageButton paid, income;
    /**
     * Each stays null until its tab is first shown or it is found by tag. showTab and
     * hideFragments branch on that null.
     */
    public tally_income incomeFragment;
    public tally_paid payFragment;
    public FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_tally_fm_content);

        // Must run before showTab, which needs fm and both tab buttons to be set.
        initViews();

        // Index 1 is the expense tab, so the screen always opens on expenses.
        showTab(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key and finishes, so only the back key
        // reports OK; the two on-screen return buttons finish without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }

    //初始化视图
    public final void initViews() {
        paid = findViewById(R.id.but_tally_paid);
        income = findViewById(R.id.but_tally_income);
        //响应监听器，因为同属于OnClickListener接口，因此直接在此处使用this代表监听器即可
        paid.setOnClickListener(this);
        income.setOnClickListener(this);

        //与Fragment使用时必须使用，主要实现fragment与主页面的联系
        fm = getSupportFragmentManager();
        // After a recreation the manager has restored both fragments; take them back by tag.
        incomeFragment = (tally_income) fm.findFragmentByTag("income");
        payFragment = (tally_paid) fm.findFragmentByTag("paid");

        // 返回按钮
        findViewById(R.id.comeback_tally).setOnClickListener(tally_fragment.this::onCancelClick);
        // 返回按钮
        findViewById(R.id.comeback_tally1).setOnClickListener(tally_fragment.this::onExitClick);
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onExitClick(View view) {
        finish();
    }

    //屏幕监听器，控制点击不同按钮的动作
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_tally_income) {
            //当点击"收入"按钮时触发
            showTab(0);
        } else if (id == R.id.but_tally_paid) {
            //当点击"支出"按钮时触发
            showTab(1);
        }
    }

    //当按下不同按钮时的动作处理
    public final void showTab(int i) {
        //开启事务，因为事务才能操作fragment
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏已添加的fragment
        hideFragments(transaction);
        // Any index other than 0 or 1 leaves both fragments hidden, because hideFragments already
        // ran, yet the transaction is still committed.
        switch (i) {
            case 0:
                if (incomeFragment == null) {
                    //如果是第一次使用fragment就得使用add()方法，而不是replace，并且该代码块的操作均为第一次加载
                    incomeFragment = new tally_income(getIntent().getStringExtra("time"));
                    //使fragement装配入主布局中
                    transaction.add(R.id.tally_fm_content, incomeFragment, "income");

                    //设置按钮为选中状态
                    paid.setBackgroundResource(R.drawable.calculator_paid_unsel);
                    income.setBackgroundResource(R.drawable.calculator_income_sel);
                } else {
                    transaction.show(incomeFragment);

                    //设置按钮为选中状态
                    paid.setBackgroundResource(R.drawable.calculator_paid_unsel);
                    income.setBackgroundResource(R.drawable.calculator_income_sel);
                }
                break;
            case 1:
                if (payFragment == null) {
                    //如果是第一次使用fragment就得使用add()方法，而不是replace，并且该代码块的操作均为第一次加载
                    payFragment = new tally_paid(getIntent().getStringExtra("time"));
                    //使fragement装配入主布局中
                    transaction.add(R.id.tally_fm_content, payFragment, "paid");

                    //设置按钮为选中状态
                    paid.setBackgroundResource(R.drawable.calculator_paid_sel);
                    income.setBackgroundResource(R.drawable.calculator_income_unsel);
                } else {
                    transaction.show(payFragment);

                    //设置按钮为选中状态
                    paid.setBackgroundResource(R.drawable.calculator_paid_sel);
                    income.setBackgroundResource(R.drawable.calculator_income_unsel);
                }
                break;
            default:
                break;
        }
        //提交事务
        transaction.commit();
    }

    //隐藏已添加的fragment
    public final void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment already added, whichever one is visible, so showTab never needs to
        // track the current tab.
        if (incomeFragment != null) {
            transaction.hide(incomeFragment);
        }
        if (payFragment != null) {
            transaction.hide(payFragment);
        }
    }
}
