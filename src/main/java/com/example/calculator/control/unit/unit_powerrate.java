/*
 * Converts a value into the units returned for this screen, with the source unit chosen from the
 * result list itself. onCreate sets the layout and calls initViews, which finds the widgets and
 * wires the back layout. It then sends a first request for "1" in unit code 2. Every request
 * passes through requestPowerrateData, which records the code and hands this activity to
 * RequestManager as the OnPowerrateListener. onSuccess then replaces the list and wires convert
 * and row taps, while onFail only logs. Row taps and convert both go back through
 * requestPowerrateData, so unitCode always holds the code of the latest request.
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
import com.example.calculator.adpter.unit_powerrate_adapter;
import com.example.calculator.entity.unit.entity_unit_powerrate;
import com.example.calculator.https.OnPowerrateListener;
import com.example.calculator.https.RequestManager;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

public class unit_powerrate extends AppCompatActivity implements OnPowerrateListener {

    public RecyclerView resultList;
    public unit_powerrate_adapter adapter;
    /**
     * Nothing fills this field. The success callback works on its own parameter with
     * this name.
     */
    public List<entity_unit_powerrate.unit_Result> results = new ArrayList<>();
    public EditText inputEdit;
    public TextView nameText;
    public TextView symbolText;
    public ImageView convertButton;
    /** The unit code of the last request, so convert keeps the unit the labels show. */
    public int unitCode = 2;
    //返回
    public LinearLayout backLayout;
    public Button redPageButton;
    public String dateString = "2020年11月19日";

    public FrameLayout adContainer;

    /**
     * Finishes the activity, just as the back layout's listener does; no code in this class calls
     * it.
     */
    public void comeback(View view){
        this.finish();
    }
    /**
     * Must run after setContentView. The convert button gets its listener in onSuccess
     * instead.
     */
    public final void initViews(){

        convertButton = findViewById(R.id.upr);
        redPageButton = findViewById(R.id.redpage);
        inputEdit = findViewById(R.id.unit_width_et);
        nameText = findViewById(R.id.tv_width_cunit);
        symbolText = findViewById(R.id.tv_width_eunit);
        resultList = findViewById(R.id.lv_width);

        //返回
        backLayout = findViewById(R.id.prback);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //广告
        adContainer = findViewById(R.id.powerratead);

    }

    /**
     * Passes this activity as the listener, so the result arrives in onSuccess or
     * onFail.
     */
    public final void requestPowerrateData(int code, String value){
        // The code is recorded before the request is made, so it changes even when the reply later
        // comes to onFail.
        unitCode = code;
        RequestManager.getInstance().requestPowerrate(code, this, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_powerrate);
        initViews();
        // The first list converts 1 of unit code 2, the code the row handler labels kW, which
        // matches unitCode's starting value.
        requestPowerrateData(2, "1");
    }

    @Override
    public void onFail(int code, String msg) {
        // Only the message is logged; the failure code is dropped, and the list and the labels
        // keep their last state.
        LogUtil.v(msg);
    }

    @Override
    public void onSuccess(final List<entity_unit_powerrate.unit_Result> results) {

        // Each reply gets a new adapter and layout manager, and both listeners below are set
        // again, so the ones from the previous reply are replaced.
        adapter = new unit_powerrate_adapter(results, unit_powerrate.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        // Convert requests the code of the unit last tapped in the list (2 until then) with the raw
        // input text.
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read when convert is tapped, so the value sent is whatever the
                // field holds at that moment.
                String value = inputEdit.getText().toString();
                requestPowerrateData(unitCode, value);
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyboard is hidden before the text is read and resent in the tapped unit.
                LogUtil.Keyboard.hide(inputEdit);
                String value = inputEdit.getText().toString();
                // The code comes from this reply's list, captured through the final parameter. For
                // example, a row with unit 9 and input "10" sets the labels to that row's name and
                // "J/s" and calls requestPowerrateData(9, "10"). unitCode then becomes 9, and
                // later converts use it.
                int code = results.get(position).getUnit();
                switch (code){
                    case 1:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("W");
                        requestPowerrateData(1, value);
                        break;
                    case 2:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kW");
                        requestPowerrateData(2, value);
                        break;
                    case 3:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("HP");
                        requestPowerrateData(3, value);
                        break;
                    case 4:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("PS");
                        requestPowerrateData(4, value);
                        break;
                    case 5:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kg·m/s");
                        requestPowerrateData(5, value);
                        break;
                    case 6:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kcal/s");
                        requestPowerrateData(6, value);
                        break;
                    case 7:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("Btu/s");
                        requestPowerrateData(7, value);
                        break;
                    case 8:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("ft·lb/s");
                        requestPowerrateData(8, value);
                        break;
                    case 9:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("J/s");
                        requestPowerrateData(9, value);
                        break;
                    case 10:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("N·m/s");
                        requestPowerrateData(10, value);
                        break;
                    // Codes outside 1 to 10 leave both labels and unitCode as they were and send
                    // no request.
                    default:
                        break;
                }
            }
        });

    }

}
