/*
 * Shows one month's bookkeeping entries as an expandable list grouped by day, with that month's
 * paid and income totals above it. The core is loadData: it queries incomeDao for a month key such
 * as "…年MM月", groups the returned entries by their time string into the parallel lists time and
 * incomeMap, recomputes both totals from those lists, and rebuilds the adapter. initData and
 * onResume call it with currentDate. The date picker calls it with the chosen month, and loadData
 * stores that month in currentDate, so coming back to this screen reloads the last month viewed.
 * The add button passes the last picked day to tally_fragment.
 */
package com.example.calculator.control;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.Dao.incomeDao;
import com.example.calculator.R;
import com.example.calculator.control.tally.tally_fragment;
import com.example.calculator.entity.tally.entity_tally_income;
import com.zy.app.devappcollection.cx.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calculator.TallyAdapter;
import util.LogUtil;

public class fm_tally extends BaseActivity {
    public ImageView back, addBill;
    public com.example.calculator.Dao.incomeDao incomeDao;
    public ExpandableListView billList;
    public TallyAdapter adapter;
    public TextView monthPaid,monthIncome,date;
    //当前查询的月份 / 选择器选中的日期
    public String currentDate,selectedDate;
    /**
     * The calendar and its year, month and day are read once, when the activity object is created.
     * month is Calendar's zero-based index, so every label adds 1 to it.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final int year = calendar.get(Calendar.YEAR);
    public final int month = calendar.get(Calendar.MONTH);
    public final int day = calendar.get(Calendar.DATE);
    public FrameLayout tallyAd;

    public List<entity_tally_income.income_child> incomes=new ArrayList<>();//子数据源
    /**
     * After loadData these two are parallel: group i of incomeMap holds the entries whose time
     * equals time.get(i).
     */
    public List<List<entity_tally_income.income_child>> incomeMap=new ArrayList<>();
    public List<String> time= new ArrayList<>();
    public List<List<entity_tally_income.income_child>> incomeChilds=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.cxcalculator_tally_index;
    }

    @Override
    public void initData() {
        super.initData();
        // The default key is built only when no month was chosen yet. month<9 pads one-digit
        // months, so month index 2 gives "…年03月" and index 9 gives "…年10月".
        if(LogUtil.isEmpty(currentDate)){
            currentDate=year+"年"+(month<9?"0":"") + (month + 1)+"月";

        }
        loadData(currentDate);
    }

    @Override
    public void initView() {
        super.initView();
        back=findViewById(R.id.im_back);
        addBill=findViewById(R.id.tally_index_button);
        billList=findViewById(R.id.exlist_bill);
        monthPaid=findViewById(R.id.month_paid);
        monthIncome=findViewById(R.id.month_income);
        date=findViewById(R.id.datePicker);
        tallyAd = findViewById(R.id.tallyad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addBill.setOnClickListener(new View.OnClickListener() {
            Intent intent=new Intent();
            @Override
            public void onClick(View v) {
                // The Intent is created once per listener and reused on every click, with the
                // extra rewritten each time. selectedDate stays null until a day is picked in the
                // date dialog, so before that the extra carries null.
                intent.setClass(fm_tally.this, tally_fragment.class).putExtra("time",selectedDate);
                startActivity(intent);
            }
        });
        // The label starts on the current month, which matches the default currentDate.
        date.setText(year + "年" + (month<9?"0":"") + (month + 1) + "月");
        Log.e("fm","初始化str时间"+year + "年" + (month<9?"0":"") + (month + 1) + "月");
        initDatePicker();
    }


    /**
     * Every entry's amount is parsed before its category is checked, so a non-numeric number
     * string throws NumberFormatException even on a paid row. Entries whose category is neither
     * "income" nor "paid" count toward neither total. The outer bound is time.size(), which relies
     * on loadData leaving time and incomeMap the same size.
     */
    public double getTotalIncome() {
        double sum = 0;
        for (int i = 0; i < time.size(); i++) {
            for (int j = 0; j < incomeMap.get(i).size(); j++) {
                double amount=Double.parseDouble(incomeMap.get(i).get(j).getNumber());
                if (incomeMap.get(i).get(j).getCategory().equals("income")){
                    sum+=amount;
                }
            }
        }
        return sum;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(LogUtil.isEmpty(currentDate)){
            currentDate=year+"年"+(month<9?"0":"") + (month + 1)+"月";

        }
        loadData(currentDate);
        // loadData has just built a new adapter from these same lists, and these calls push the
        // lists into it again.
        adapter.updateData(this,time,incomeMap);
        adapter.notifyDataSetChanged();
        // An empty month shows the ad module through showInfo. A month with entries uses a
        // different module through showInfoLite. Both go into tallyAd.
        if (incomeMap.isEmpty()){
            AdHelper.getInstance().setModule("cxcalculator","cc_tally_fm")
                    .showInfo(this,
                            tallyAd);
        }else {
            AdHelper.getInstance().setModule("cxcalculator","cc_tally_fm_has")
                    .showInfoLite(this,
                            tallyAd);
        }

        Log.e("onResume","onResume----------------");
    }

    /**
     * This walks the lists the same way as getTotalIncome, but it parses amounts only for "paid"
     * entries.
     */
    public double getTotalPaid() {
        double sum = 0;
        for (int i = 0; i < time.size(); i++) {
            for (int j = 0; j < incomeMap.get(i).size(); j++) {
                if (incomeMap.get(i).get(j).getCategory().equals("paid")) {
                    sum += Double.parseDouble(incomeMap.get(i).get(j).getNumber());
                }
            }

        }
        return sum;
    }

    @SuppressLint("SetTextI18n")
    public void initDatePicker() {
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                DatePickerDialog datePickerDialog = new DatePickerDialog(fm_tally.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // These parameters shadow the fields. The day is padded to two digits, so
                        // picking day 5 of month index 0 gives selectedDate "…年01月05日", while the
                        // list itself reloads by month only.
                        String yearMonth = year + "年" + (month<9?"0":"") + (month + 1) + "月";
                        String dayText = "";
                        if (dayOfMonth < 10) {
                            dayText = "0" + dayOfMonth;
                        } else {
                            dayText = "" + dayOfMonth;
                        }
                        selectedDate = yearMonth + dayText + "日";
                        Log.e("fm","str时间"+yearMonth);

                        loadData(yearMonth);
                        date.setText(yearMonth);
                    }
                }, fm_tally.this.year, fm_tally.this.month, fm_tally.this.day);
                datePickerDialog.show();
            }
        });
    }
/**
 * This method uses the views bound in initView, so initView must run before the first call.
 */
public final void loadData(String yearMonth) {
    incomeMap.clear();
    time.clear();
    List<String> timeBuf= new ArrayList<>();
    List<List<entity_tally_income.income_child>> serverData=new ArrayList<>();
    Log.e("fm","function"+yearMonth);
    //通过查询获取子数据源
    incomeDao=new incomeDao(this);
    currentDate=yearMonth;
    Log.e("fm","datePicker-----"+this.currentDate);
    Log.e("fm","date-----"+yearMonth);
    incomes=incomeDao.getChild(yearMonth);
    Log.e("fm","getChild-----"+incomes);
    //通过循环取到组Time: each day gets one group, even when its entries are not adjacent
    for(int i=0;i<incomes.size();i++){
        if(!timeBuf.contains(incomes.get(i).getTimes())){
            timeBuf.add(incomes.get(i).getTimes());
            serverData.add(new ArrayList<>());
        }
    }
    // time was cleared above, so it takes timeBuf whenever the month has any entries. With no
    // entries, time stays the cleared empty list.
    if (time.size()!=timeBuf.size()){
        time=timeBuf;
    }
    //通过循环往组数据源里添加子数据源

    for(entity_tally_income.income_child child:incomes){
        for(int j=0;j<time.size();j++){
            // The times in time are distinct, so each child lands in exactly one bucket. For
            // example, entries a, b, c with times d1, d2, d1 give [[a, c], [b]].
            if(child.getTimes()==time.get(j)||child.getTimes().equals(time.get(j))==true){
                serverData.get(j).add(child);
            }
        }
    }
    // incomeMap was cleared above, so the two lists are equal only when the month has no entries.
    // In every other case incomeMap takes serverData.
    if (!serverData.equals(incomeMap)){//判断数据是否一致
        incomeMap=serverData;
    }
    // The totals must be computed after time and incomeMap are replaced, because both getters read
    // those fields.
    monthPaid.setText("" +getTotalPaid());
    monthIncome.setText(""+ getTotalIncome());
    // The adapter gets timeBuf, which is the same list that time refers to whenever the month has
    // entries.
    adapter=new TallyAdapter(this,timeBuf,incomeMap);
    billList.setAdapter(adapter);//设置按组显示
    billList.setGroupIndicator(null);//去掉默认的箭头
    //展开所有组
    int groupCount=timeBuf.size();
    // Every group is expanded, so all entries show without any taps.
    if(groupCount>=0){
        for(int i=0;i<groupCount;i++){
            billList.expandGroup(i);
        }
    }
    billList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false leaves group clicks to the list's normal expand and collapse
            // handling.
            return false;
        }
    });
    //监听子标识符
    billList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Returning true consumes child clicks, so tapping an entry does nothing.
            return true;
        }
    });
}}
