/*
 * Converts a value into the units this screen lists and lets the user choose the source unit from
 * that list. onCreate inflates the layout and calls initViews, which finds the widgets and wires
 * the back layout. It then sends a first request for "1" in unit code 2. RequestManager reports to
 * onSuccess or onFail on this activity, which is the OnPowerListener. onSuccess rebuilds the list
 * and wires both the convert button and the row taps. A row tap changes the labels and unitCode
 * through requestPowerData, and convert reuses that unitCode with the current text.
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
import com.example.calculator.adpter.unit_power_adapter;
import com.example.calculator.entity.unit.entity_unit_power;
import com.example.calculator.https.OnPowerListener;
import com.example.calculator.https.RequestManager;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

public class unit_power extends AppCompatActivity implements OnPowerListener {

    public RecyclerView resultList;
    public unit_power_adapter adapter;
    /**
     * Nothing fills this field. onSuccess uses its own parameter of the same
     * name.
     */
    public List<entity_unit_power.unit_Result> results = new ArrayList<>();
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
     * Finishes the activity, like the back layout's listener does; nothing in this class calls it.
     */
    public void comeback(View view){
        this.finish();
    }

    /**
     * Must run after setContentView, because each lookup reads the inflated layout.
     */
    public final void initViews(){

        convertButton = findViewById(R.id.upo);
        redPageButton = findViewById(R.id.redpage);
        inputEdit = findViewById(R.id.unit_width_et);
        nameText = findViewById(R.id.tv_width_cunit);
        symbolText = findViewById(R.id.tv_width_eunit);
        resultList = findViewById(R.id.lv_width);

        //返回
        backLayout = findViewById(R.id.pback);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //广告
        adContainer = findViewById(R.id.powerad);


    }

    /**
     * This activity is the listener, so the reply lands in onSuccess or onFail.
     */
    public final void requestPowerData(int code, String value){
        // The code is saved before the request is sent, so unitCode changes even if the reply ends
        // in onFail.
        unitCode = code;
        RequestManager.getInstance().requestPower(code, this, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_power);

        initViews();
        // The first list converts 1 of unit code 2, the code the row handler labels kg·m, which
        // matches unitCode's initial value.
        requestPowerData(2, "1");
    }

    @Override
    public void onFail(int code, String msg) {
        // Only the message is logged; the list and the labels stay as they were.
        LogUtil.v(msg);
    }

    @Override
    public void onSuccess(final List<entity_unit_power.unit_Result> results) {

        // Each reply builds a fresh adapter and layout manager, and the two listeners below are
        // set again, replacing those from the previous reply.
        adapter = new unit_power_adapter(results, unit_power.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        // The convert button is only wired once a response arrives, so taps before that do
        // nothing. It sends the code of the unit last picked from the list (2 until then).
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so the latest edit is what gets sent.
                String value = inputEdit.getText().toString();
                requestPowerData(unitCode, value);
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyboard is hidden, then the typed text is resent in the tapped row's unit.
                LogUtil.Keyboard.hide(inputEdit);
                String value = inputEdit.getText().toString();
                // The code is looked up in this reply's list, the final parameter captured by the
                // listener. For instance, a row with unit 5 and input "2" sets the labels to that
                // row's name and "kW·h" and calls requestPowerData(5, "2"). unitCode then becomes
                // 5 for later converts.
                int code = results.get(position).getUnit();
                switch (code){
                    case 1:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("j");
                        requestPowerData(1, value);
                        break;
                    case 2:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kg·m");
                        requestPowerData(2, value);
                        break;
                    case 3:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("PS·h");
                        requestPowerData(3, value);
                        break;
                    case 4:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("HP·h");
                        requestPowerData(4, value);
                        break;
                    case 5:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kW·h");
                        requestPowerData(5, value);
                        break;
                    case 6:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("kcal");
                        requestPowerData(6, value);
                        break;
                    case 7:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("Btu");
                        requestPowerData(7, value);
                        break;
                    case 8:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("ft·lb");
                        requestPowerData(8, value);
                        break;
                    // Codes outside 1 to 8 leave the labels and unitCode unchanged and send
                    // nothing.
                    default:
                        break;
                }
            }
        });
    }

}
