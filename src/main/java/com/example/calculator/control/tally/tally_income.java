/*
 * Collects one income entry, made of an amount, a category chosen from four radio buttons and an
 * optional remark. It stores the entry through incomeDao under a date string. The date comes from
 * the "time" argument set by the one-argument constructor, or is today's date in year-month-day
 * form when that argument is absent. onViewCreated looks up the views, loads a banner ad and then
 * binds the listeners, which share state through myRemark, myKind and myNumber. A valid submit
 * inserts the entry and finishes the hosting activity.
 */
package com.example.calculator.control.tally;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.Dao.incomeDao;
import com.example.calculator.R;
import com.example.calculator.entity.tally.entity_tally_income;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.LogUtil;

public class tally_income extends Fragment {

    public TextView incomeTip, remarkTip, remark;
    public EditText number;
    public RadioButton salary, finance, part, other;
    public RadioGroup select;
    public Button submit;
    public Context mContext;
    /**
     * Indexed in step with the children of select. Entry i of before is the dim icon for child i,
     * and entry i of after is its highlighted icon, so each array needs one entry per radio
     * button.
     */
    public int[] before = {R.drawable.calculator_tally_unsalary, R.drawable.calculator_tally_unfinance,
            R.drawable.calculator_tally_unpart, R.drawable.calculator_tally_unother};
    public int[] after = {R.drawable.calculator_tally_salary, R.drawable.calculator_tally_finance,
            R.drawable.calculator_tally_part, R.drawable.calculator_tally_other};
    public int firstSalary = 1, firstFinance = 1, firstPart = 1, firstOther = 1;
    /**
     * All three start empty. Submit requires myNumber and myKind to be non-empty, while myRemark
     * may stay empty.
     */
    public String myNumber = "", myRemark = "", myKind = "";
    public FrameLayout adContainer;

    //当有参数传递的构造函数
    public tally_income(String time) {
        // A new instance has no arguments yet, so a Bundle is created. Keeping the time in the
        // arguments lets it survive recreation, when the framework rebuilds the fragment through
        // the no-argument constructor and restores them.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("time", time);
        this.setArguments(bundle);
    }

    public tally_income() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cxcalculator_tally_income, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListeners();
    }

    //初始化控件
    public final void initView() {
        // getView is non-null here because onViewCreated calls this method only after onCreateView
        // has returned the inflated view.
        remark = getView().findViewById(R.id.income_remark);
        number = getView().findViewById(R.id.income_number);
        salary = getView().findViewById(R.id.income_salary);
        finance = getView().findViewById(R.id.income_finance);
        part = getView().findViewById(R.id.income_part);
        other = getView().findViewById(R.id.income_other);
        select = getView().findViewById(R.id.selincome);
        submit = getView().findViewById(R.id.income_submit);
        incomeTip = getView().findViewById(R.id.incometip);
        remarkTip = getView().findViewById(R.id.remarktip);
        adContainer = getView().findViewById(R.id.adfragment);
        AdHelper.getInstance().setModule("cxcalculator","cc_tally_act").showBanner(getActivity(), adContainer);
    }

    //绑定监听器
    public final void bindListeners() {
        Log.e("sel", "进入--------");
        // Created once per view and captured by the submit listener, so every submit uses this
        // same instance.
        incomeDao dao = new incomeDao(getContext());
        String time;
        // The date is fixed when the listeners are bound, not when submit is pressed.
        if (getArguments() != null && LogUtil.isNotEmpty(getArguments().getString("time"))) {
            time = getArguments().getString("time");
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(System.currentTimeMillis());
            time = formatter.format(date);
        }

        //备注栏监听器
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过此类直接创建动态对话框
                final EditText editText = new EditText(getContext());
                // Prefills the dialog with the last confirmed remark. Cancel leaves myRemark
                // unchanged.
                editText.setText(myRemark);
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
                //设置对话框标题
                inputDialog.setTitle("备注").setView(editText);
                inputDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //setPositiveButton()的回调
                                //将输入的备注显示在备注提示文本上
                                getRemarkTipView(tally_income.this).setText("备注：" + editText.getText().toString());
                                //保存输入内容，下次打开对话框时显示上一次的内容
                                myRemark = editText.getText().toString();
                            }
                        }).setNegativeButton("取消",
                        null).show();
            }
        });

        //收入类别监听器
        select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rescans every child on each change instead of using checkedId. It gives child i
                // icon i from after when checked and from before otherwise. A child that is not a
                // RadioButton would fail the cast.
                for (int i = 0; i < getCategoryGroup(tally_income.this).getChildCount(); i++) {
                    RadioButton r = (RadioButton) getCategoryGroup(tally_income.this).getChildAt(i);
                    if (r.isChecked()) {
                        myKind = r.getText().toString();
                        Log.e("sel", "获得类别：" + myKind);
                        //选中的按钮显示高亮图标，其余显示暗图标
                        getCategoryGroup(tally_income.this).getChildAt(i).
                                setBackgroundResource(getSelectedIcons(tally_income.this)[i]);
                    } else {
                        getCategoryGroup(tally_income.this).getChildAt(i).
                                setBackgroundResource(getUnselectedIcons(tally_income.this)[i]);
                    }
                }
            }
        });

        final String daytime = time;

        //提交按钮监听器
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myNumber = number.getText().toString();
                Log.e("sel", "number:::" + myNumber);
                Log.e("sel", "kind:::" + myKind);
                // Only emptiness is checked, so the amount is stored as the raw text entered.
                if (!myNumber.equals("") && !myKind.equals("")) {
                    // The parent entity carries the date. The child carries the amount, kind and
                    // remark, plus the same date and the fixed category "income", and insert takes
                    // both.
                    entity_tally_income income_entity = new entity_tally_income();
                    entity_tally_income.income_child income = new entity_tally_income.income_child();
                    income_entity.setTime(daytime);
                    income.setKind(myKind);
                    income.setNumber(myNumber);
                    income.setRemark(myRemark);
                    income.setTimes(daytime);
                    income.setCategory("income");
                    dao.insert(income_entity, income);
                    Log.e("sel", "category" + "income");
                    //活动结束
                    getActivity().finish();
                } else {
                    getIncomeTipView(tally_income.this).setText("温馨提示：不能同时选中两个,点击取消");
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners reach the fragment's fields through
     * tally_income.this.
     */
    public static TextView getRemarkTipView(tally_income tallyIncome) {
        return tallyIncome.remarkTip;
    }

    public static RadioGroup getCategoryGroup(tally_income tallyIncome) {
        return tallyIncome.select;
    }

    public static int[] getSelectedIcons(tally_income tallyIncome) {
        return tallyIncome.after;
    }

    public static int[] getUnselectedIcons(tally_income tallyIncome) {
        return tallyIncome.before;
    }

    public static EditText getNumberInput(tally_income tallyIncome) {
        return tallyIncome.number;
    }

    public static TextView getIncomeTipView(tally_income tallyIncome) {
        return tallyIncome.incomeTip;
    }

    public boolean first=true;

    //可见时若广告容器尚未布局，则重新加载横幅广告
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A width of 0 means the container has not been laid out yet. adContainer is null until
        // onViewCreated, so a call that arrives before the view exists loads nothing.
        if(isVisibleToUser && adContainer!=null && adContainer.getWidth() == 0 ){
            AdHelper.getInstance().setModule("cxcalculator","cc_tally_act").showBanner(getActivity(), adContainer);
        }
    }
}
