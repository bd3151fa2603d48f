/*
 * Shows pressure conversions. On start it asks RequestManager for unit code 2 with value "1", and
 * each reply to onSuccess fills the RecyclerView with the results. Picking a row sets the two unit
 * labels and sends a new request with that row's unit code and the text in the input field.
 * Tapping the image repeats the request for unitCode with the current text. Every request goes
 * through requestPressureData, which records the code in unitCode before the call, and failures
 * are only logged.
 */
package com.example.calculator.control.unit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.R;
import com.example.calculator.adpter.unit_pressure_adapter;
import com.example.calculator.entity.unit.entity_unit_pressure;
import com.example.calculator.https.OnPressureListener;
import com.example.calculator.https.RequestManager;

import listener.OnItemClickListener;

import java.util.List;

import util.LogUtil;

/**
 * Acts as its own OnPressureListener, so RequestManager replies arrive in this activity's
 * onSuccess or onFail.
 */
public class unit_pressure extends AppCompatActivity implements OnPressureListener {
    public String dateText = "2020年11月19日";
    public EditText valueInput;
    public TextView currentUnitView;
    public TextView targetUnitView;
    public unit_pressure_adapter unitAdapter;
    public ImageView pressureImage;
    /** The unit code of the last request, so the image click keeps the unit the labels show. */
    public int unitCode = 2;
    public Button pageButton;
    public LinearLayout backLayout;
    public FrameLayout adContainer;
    public RecyclerView unitListView;
    /**
     * Must run after setContentView, because each findViewById here looks up the layout set there.
     * pageButton and adContainer are only looked up; nothing here gives them a listener or
     * content.
     */
    public final void initViews() {
        pressureImage=findViewById(R.id.upre);
        pageButton=findViewById(R.id.redpage);
        valueInput =  findViewById(R.id.unit_width_et);
        currentUnitView =  findViewById(R.id.tv_width_cunit);
        targetUnitView =  findViewById(R.id.tv_width_eunit);
        unitListView = findViewById(R.id.lv_width);
       backLayout = findViewById(R.id.preback);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back row only closes this activity.
                unit_pressure.this.finish();
            }
        });
        adContainer = findViewById(R.id.pressuread);

    }
    /**
     * Stores unit before sending, so unitCode holds the last code asked for even if that request
     * later fails. The value string is passed on unparsed, as typed.
     */
    public final void requestPressureData(int unit,String value) {
        unitCode = unit;
        RequestManager.getInstance()
                .requestPressure(unit,this,value);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_pressure);
        initViews();
        // Loads a first list at startup for unit code 2 and value "1", before the user has typed
        // anything.
        requestPressureData(2,"1");

    }
    @Override
    public void onFail(int e, String message) {
        // Failures are only logged, so the list and labels stay as they were. unitCode already
        // holds the failed request's code.
        LogUtil.v(message);
    }
    @Override
    public void onSuccess(List<entity_unit_pressure.unit_Result> results) {
        // Each reply builds a new adapter over this results list, and the listeners below are set
        // again. The row click therefore always reads the list its adapter was built from.
        unitAdapter = new unit_pressure_adapter(results,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        unitListView.setLayoutManager(manager);
        unitListView.setAdapter(unitAdapter);
        // This listener is set only here, so the image does nothing until the first reply arrives,
        // and it is set again on every reply.
        pressureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click requests the code of the unit the labels currently show.
                String valueString = getValueInput().getText().toString();
                requestPressureData(unitCode,valueString);
            }
        });
        unitAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hides the keyboard, then reads the typed text as it is. Empty text is passed to
                // the request unchanged.
                LogUtil.Keyboard.hide(valueInput);
                String valueString = valueInput.getText().toString();
                // position comes from the adapter built on results, so it indexes this same list.
                // Each case from 1 to 13 sets the left label to the row's name and the right label
                // to a fixed unit text, then requests that code. For example, a row with unit 6
                // shows its name and "atm" and calls requestPressureData(6, text). A unit outside
                // 1..13 matches no case, and nothing happens.
                switch ( results.get(position).getUnit()){
                    case 1:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("bar");
                        requestPressureData(1,valueString);
                        break;
                    case 2:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("kPa");
                        requestPressureData(2,valueString);
                        break;
                    case 3:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("hPa");
                        requestPressureData(3,valueString);
                        break;
                    case 4:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("mbar");
                        requestPressureData(4,valueString);
                        break;
                    case 5:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("Pa=N/㎡");
                        requestPressureData(5,valueString);
                        break;
                    case 6:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("atm");
                        requestPressureData(6,valueString);
                        break;
                    case 7:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("mm Hg=Torr");
                        requestPressureData(7,valueString);
                        break;
                    case 8:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("lbf/ft2");
                        requestPressureData(8,valueString);
                        break;
                    case 9:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("lbf/in2 = PSI");
                        requestPressureData(9,valueString);
                        break;
                    case 10:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("in Hg");
                        requestPressureData(10,valueString);
                        break;
                    case 11:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("kgf/cm2");
                        requestPressureData(11,valueString);
                        break;
                    case 12:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("kgf/m2");
                        requestPressureData(12,valueString);
                        break;
                    case 13:
                        getCurrentUnitView().setText(results.get(position).getName());
                        getTargetUnitView().setText("mmH2O");
                        requestPressureData(13,valueString);
                        break;
                }
            }
        });

    }
    /**
     * These private getters return the fields as they are, which are null until initViews has run.
     */
    private EditText getValueInput() {
        return valueInput;
    }
    private TextView getCurrentUnitView() {
        return currentUnitView;
    }

    private TextView getTargetUnitView() {
        return targetUnitView;
    }
}
