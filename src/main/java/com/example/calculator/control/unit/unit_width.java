/*
 * Converts a typed amount between units of one kind, chosen by the "unit" extra of the launching
 * intent. onCreate maps that name to one of eight ListBean lists, builds the views around it, and
 * asks RequestManager for rates of that base unit. The confirm image asks again after checking
 * that the input is not empty. Each reply in onSuccess multiplies every row's rate by the parsed
 * input and refreshes the adapter. units, unitName and unitAdapter are shared between these steps,
 * so initViews must run after units and unitName are set.
 */
package com.example.calculator.control.unit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.R;
import com.example.calculator.adpter.unit_adapter;
import com.example.calculator.bean.ListBean;
import com.example.calculator.entity.Unit;
import com.example.calculator.https.OnWeightListener;
import com.example.calculator.https.RequestManager;

import util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.LogUtil;

public class unit_width extends AppCompatActivity implements OnWeightListener {
    public String unitName;
    public EditText valueInput;
    public TextView currentUnitView;
    public TextView targetUnitView;
    public TextView titleView;
    public unit_adapter unitAdapter;
    public ImageView confirmImage;
    public RecyclerView unitListView;
    public LinearLayout backLayout;
    public FrameLayout adContainer;
    /**
     * This default list is kept when the "unit" extra matches none of the eight names in onCreate.
     */
    public List<Unit> units = ListBean.getChangduList();
    public final void initViews() {
        confirmImage=findViewById(R.id.uwir);
        valueInput = findViewById(R.id.unit_width_et);
        currentUnitView = findViewById(R.id.tv_width_cunit);
        targetUnitView = findViewById(R.id.tv_width_eunit);
        titleView=findViewById(R.id.tv_title);
        // The page title is whatever the "title" extra holds.
        titleView.setText(getIntent().getStringExtra("title"));
        unitListView = findViewById(R.id.lv_width);
        backLayout = findViewById(R.id.widback);
        backLayout.setOnClickListener(this::closePage);
        // unitName must already be set by onCreate; otherwise the label gets null.
        currentUnitView.setText(unitName);
        adContainer = findViewById(R.id.widthad);
        // The adapter is built once over units. onSuccess changes row values in place and hands
        // the same list back.
        unitAdapter = new unit_adapter(units,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        unitListView.setLayoutManager(manager);
        unitListView.setAdapter(unitAdapter);
        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.Keyboard.hide(valueInput);
                // Only empty text is caught here. Non-numeric text still sends a request and is
                // rejected when the reply is parsed in onSuccess.
                if (LogUtil.isEmpty(valueInput.getText().toString())) {
                    ToastUtil.with(unit_width.this).show("请先输入数量");
                } else {
                    // only the known base units trigger a rate request
                    switch (unitName){
                        case "米":
                            requestChangeRate();
                            break;
                        case "立方米":
                            requestChangeRate();
                            break;
                        case "千克":
                            requestChangeRate();
                            break;
                        case "焦":
                            requestChangeRate();
                            break;
                        case "巴":
                            requestChangeRate();
                            break;
                        case "瓦":
                            requestChangeRate();
                            break;
                        case "字节":
                            requestChangeRate();
                            break;
                            case "平方米":
                            requestChangeRate();
                            break;
                    }

                }
            }
        });


    }
    /**
     * Asks for rates keyed by unitName; the reply comes back through this activity's onSuccess or
     * onFail.
     */
    public final void requestChangeRate() {
        RequestManager.getInstance()
                .requestChange(unitName,this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_width);
        // The "unit" extra must be present, because switching on a null String throws
        // NullPointerException.
        String value = getIntent().getStringExtra("unit");
        unitName = value;
        // Chooses the row list for this base unit before initViews, which builds the adapter from
        // units.
        switch (value){
            case "焦":
                units = ListBean.getGongList();
                break;
            case "瓦":
                units = ListBean.getGongLvList();
                break;
            case "巴":
                units = ListBean.getYaQiangList();
                break;
            case "字节":
                units = ListBean.getZiJieList();
                break;
            case "米":
                units = ListBean.getChangduList();
                break;
            case "千克":
                units = ListBean.getZhongLiangList();
                break;
            case "平方米":
                units = ListBean.getPingfangList();
                break;
            case "立方米":
                units = ListBean.getLiFangList();
                break;
        }
        // Runs after units and unitName are set, since it reads both.
        initViews();
        // Rates are also fetched at startup. When that reply arrives the input field is parsed;
        // text that is no number only shows the toast.
        switch (unitName){
            case "米":
                requestChangeRate();
                break;
            case "立方米":
                requestChangeRate();
                break;
            case "千克":
                requestChangeRate();
                break;
            case "焦":
                requestChangeRate();
                break;
            case "巴":
                requestChangeRate();
                break;
            case "瓦":
                requestChangeRate();
                break;
            case "字节":
                requestChangeRate();
                break;
            case "平方米":
                requestChangeRate();
                break;
        }

    }
    private void closePage(View view){
        finish();
    }

    @Override
    public void onFail(int e, String message) {
        // Failures are only logged, so the rows keep their previous values.
        LogUtil.v(message);
    }
    @Override
    public void onSuccess(JSONObject object) {
        // Empty or non-numeric text shows the toast and changes no row.
        double value;
        try {
            value = Double.parseDouble(valueInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.with(unit_width.this).show("请先输入数量");
            return;
        }
        // Each row looks up its own c_unit key in the reply and stores rate times input as a
        // string; for example, rate 100 and input 2 give "200.0". A key that is missing or has no
        // numeric rate throws JSONException. That exception is printed, the row keeps its old
        // value, and the loop goes on.
        for(int i = 0; i < units.size(); i++){
            try {
                units.get(i).setValue(String.valueOf(object.getJSONObject(units.get(i).getC_unit()).getDouble("rate") * value));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // setData receives the same list object, and notifyDataSetChanged then redraws every row.
        unitAdapter.setData(units,this);
        unitAdapter.notifyDataSetChanged();

    }
}
