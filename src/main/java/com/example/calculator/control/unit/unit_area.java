/*
 * Converts an area value into every unit the reply lists. onCreate inflates the layout and calls
 * initViews, which finds the widgets and wires the back and convert buttons. It then sends a first
 * request for "1" in unit code 2. Each request goes through RequestManager with this activity as
 * the OnAreaListener, so the reply comes back to onSuccess, which rebuilds the list, or to onFail,
 * which only logs it. Tapping a row makes that row's unit the source unit, updates the two labels
 * and requests again; unitCode carries that choice to the convert button.
 */
package com.example.calculator.control.unit;

import android.os.Bundle;
import android.util.Log;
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
import com.example.calculator.adpter.unit_area_adapter;
import com.example.calculator.entity.unit.entity_unit_area;
import com.example.calculator.https.OnAreaListener;
import com.example.calculator.https.RequestManager;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

/**
 * Screen that converts one area value into the units listed below. Results come back through the
 * OnAreaListener callbacks onSuccess and onFail.
 */
public class unit_area extends AppCompatActivity implements OnAreaListener {

    public RecyclerView resultList;
    public unit_area_adapter adapter;
    /**
     * Nothing fills this field. onSuccess works on its own parameter of the
     * same name.
     */
    public List<entity_unit_area.unit_Result> results = new ArrayList<>();
    public EditText inputEdit;
    public TextView nameText;
    public TextView symbolText;
    public ImageView convertButton;
    /** The unit code of the last request, so convert keeps the unit the labels show. */
    public int unitCode = 2;

    public String dateString = "2020年11月19日";


    //返回
    public LinearLayout backLayout;
    public Button redPageButton;

    //广告
    public FrameLayout adContainer;
    public boolean enabled = true;


    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. The
     * convert listener is set once here, so convert works even before the first reply arrives.
     */
    public final void initViews(){

        convertButton = findViewById(R.id.uar);
        redPageButton = findViewById(R.id.redpage);
        inputEdit = findViewById(R.id.unit_width_et);
        nameText = findViewById(R.id.tv_width_cunit);
        symbolText = findViewById(R.id.tv_width_eunit);
        resultList = findViewById(R.id.lv_width);

        //返回
        backLayout = findViewById(R.id.iv_back_area);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // onSuccess replaces this manager, so stacking from the end only lasts until the
        // first result arrives.
        ms.setStackFromEnd(true);
        resultList.setLayoutManager(ms);

        //广告
        adContainer = findViewById(R.id.areaad);

        // Convert sends the code of the unit last picked from the list (2 until then). The text
        // is sent as typed and is not parsed here.
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each tap, so edits made since the last request are the ones
                // sent.
                String value = inputEdit.getText().toString();
                requestAreaData(unitCode, value);
            }
        });
    }

    /**
     * Passes this activity as the listener, so the answer arrives in onSuccess or
     * onFail.
     */
    public final void requestAreaData(int code, String value) {
        // The code is saved before the request goes out, so unitCode changes even when the reply
        // ends in onFail.
        unitCode = code;
        RequestManager.getInstance().requestArea(code, this, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_area);

        initViews();
        // The first list converts 1 of unit code 2, the code the row handler labels m2, which
        // matches unitCode's starting value.
        requestAreaData(2, "1");
    }



    @Override
    public void onFail(int code, String msg) {
        // Only the message is logged and the code is ignored, so the list keeps whatever the last
        // successful reply showed.
        LogUtil.v(msg);
    }

    @Override
    public void onSuccess(final List<entity_unit_area.unit_Result> results) {
        Log.e("ERROR", "onSuccess: " + results.size());
        // Every reply builds a new adapter and a new layout manager over the callback's list,
        // replacing the previous ones. The row listener below is attached to this new adapter
        // only.
        adapter = new unit_area_adapter(results, unit_area.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyboard is hidden first, then the text is read as typed; the request
                // resends that value in the tapped unit.
                LogUtil.Keyboard.hide(inputEdit);
                String value = inputEdit.getText().toString();
                // The code comes from the tapped row of this reply's list, the final parameter
                // captured by the listener, not the field. For example, a row with unit 4 and
                // input "3" sets the labels to that row's name and "cm2" and calls
                // requestAreaData(4, "3"). unitCode then becomes 4, and later converts use it.
                int code = results.get(position).getUnit();
                switch (code) {
                    case 1:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("km2");
                        requestAreaData(1, value);
                        break;
                    case 2:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("m2");
                        requestAreaData(2, value);
                        break;
                    case 3:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("dm2");
                        requestAreaData(3, value);
                        break;
                    case 4:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("cm2");
                        requestAreaData(4, value);
                        break;
                    case 5:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("mm2");
                        requestAreaData(5, value);
                        break;
                    case 6:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("sq mi");
                        requestAreaData(6, value);
                        break;
                    case 7:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("sq ft");
                        requestAreaData(7, value);
                        break;
                    case 8:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("sq in");
                        requestAreaData(8, value);
                        break;
                    case 9:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("ha");
                        requestAreaData(9, value);
                        break;
                    case 10:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("sq yd");
                        requestAreaData(10, value);
                        break;
                    case 11:
                        nameText.setText(results.get(position).getName());
                        // Codes 11 and 12 clear the symbol label, so only the name text shows the
                        // unit.
                        symbolText.setText("");
                        requestAreaData(11, value);
                        break;
                    case 12:
                        nameText.setText(results.get(position).getName());
                        symbolText.setText("");
                        requestAreaData(12, value);
                        break;
                    // Any other code changes neither the labels nor unitCode and sends no request.
                    default:
                        break;
                }
            }
        });

    }

}
