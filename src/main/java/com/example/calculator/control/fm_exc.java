/*
 * Shows currency conversions for an amount the user types, filled from an exchange-rate request.
 * initView binds the views, loads an info ad and wires the back and calc buttons. initData fires
 * the first request through RequestManager, which reports back to this activity through onSuccess
 * or onFail. The calc button opens a dialog whose confirm button plays a video ad and then
 * requests the rates again. onSuccess checks the typed amount, stamps the current date, and either
 * builds the list adapter once or pushes the new amount into the existing one.
 */
package com.example.calculator.control;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.R;
import com.example.calculator.adpter.exc_adapter;
import com.example.calculator.entity.exc.ExcBean;
import com.example.calculator.https.OnExc_rootListener;
import com.example.calculator.https.RequestManager;
import com.zy.app.devappcollection.cx.base.BaseActivity;

import app.calculator.dialog.CalculateDialog;
import listener.OnItemClickListener;
import util.ToastUtil;

import java.util.Calendar;
import java.util.List;

import util.ErrorReporter;
import util.LogUtil;

public class fm_exc extends BaseActivity implements OnExc_rootListener {

    public ImageView backImage;
    public RecyclerView recyclerView;
    public ImageView countryFlag;
    public TextView countryName, updateTime, currency;

    public EditText amountInput;
    public exc_adapter adapter;
    public ImageView calButton;
    public FrameLayout adContainer;
    /**
     * Guards the one-time adapter and listener setup in onSuccess.
     */
    public boolean firstLoad = true;

    /**
     * Six flag drawables, looked up by the item-click switch in onSuccess, which does not use them
     * in index order.
     */
    public int[] flagIds = {R.drawable.calculator_china, R.drawable.calculator_sus, R.drawable.calculator_saustr, R.drawable.calculator_suk, R.drawable.calculator_sjapen, R.drawable.calculator_scana};

    /**
     * Builds a CalculateDialog with fixed key strings and shows it full screen. It does not
     * request rates itself; only onEnsureClick can lead to a request.
     */
    public final void showRewardAd() {
        new CalculateDialog(this, "fmexD", "cxcalculator", "cc_exc_un_video")
                .setClickListener(this::onEnsureClick)
                .showFullScreen(this);
    }

    /**
     * Receives clicks from the dialog. Only the view with id exc_ensure starts the video ad, and
     * any other id does nothing beyond the log line. retryAfterAd is passed to AdHelper as the
     * callback, so the new request waits on AdHelper calling it.
     */
    private void onEnsureClick(View view) {
        Log.e("ad","getad2");
        if (view.getId() == R.id.exc_ensure) {
            AdHelper.getInstance()
                    .setModule("cxcalculator", "cc_exc_un_video")
                    .showVideoDeprecated(this, this::retryAfterAd);
        }
    }

    private void retryAfterAd() {
        requestExchangeRates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cxcalculator_fm_exc;
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches rates on open; if the amount field is still empty then, onSuccess stops
        // at the toast and builds nothing until the calc button fetches them again.
        requestExchangeRates();

    }

    @Override
    public void initView() {
        super.initView();

        backImage = findViewById(R.id.im_back);
        recyclerView = findViewById(R.id.lv_ex);
        countryFlag = findViewById(R.id.country_flag);
        countryName = findViewById(R.id.country_name);

        amountInput = findViewById(R.id.exc_et);
        currency = findViewById(R.id.currency);
        updateTime = findViewById(R.id.update);

        calButton = findViewById(R.id.execal);
        adContainer = findViewById(R.id.exead);

        AdHelper.getInstance()
                .setModule("cxcalculator", "cc_exc_fm")
                .showInfoLite(this, adContainer);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Wired at once, so a first response without an amount, or a failed one, still leaves a
        // way to request the rates again.
        calButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
            }
        });
    }

    /**
     * Every fetch goes through here, both on open and after the video ad; the result arrives in
     * onSuccess or onFail.
     */
    public final void requestExchangeRates() {
        RequestManager.getInstance().requestExc_root(this);
    }


    @Override
    public void onFail(int code, String message) {
        // Only reports the failure; it shows no toast and changes no view, so the screen keeps
        // whatever the last successful response showed.
        ErrorReporter.report(code, new Exception(message));
    }

    /**
     * Reads the amount when the response arrives, not when the request was sent, so text typed
     * while the request is in flight is the text used.
     */
    @Override
    public void onSuccess(List<ExcBean> list) {

        // Runs before the checks below, so it happens on every response, including those that end
        // at a toast.
        LogUtil.Keyboard.hide(amountInput);

        String amountStr = amountInput.getText().toString();

        // Returning here, or on text that is no number below, leaves firstLoad true, so setup is
        // retried on the next successful response.
        if (LogUtil.isEmpty(amountStr)) {
            ToastUtil.with(this).show("请先输入金额");
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH); // 注意：月份从0开始，所以+1
        int day = calendar.get(Calendar.DATE);

        double amount;
        try {
            // Double.parseDouble accepts surrounding whitespace and exponent forms, so " 7 " gives
            // 7.0 and "1e3" gives 1000.0. Text such as "abc" throws and ends here with the toast.
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            ToastUtil.with(this).show("请先输入金额");
            return;
        }

        // The date comes from the device clock when the response arrives, not from the response.
        // Month and day are not zero-padded, so single digits print as one character.
        updateTime.setText("更新时间：" + year + "-" + (month + 1) + "-" + day);


        // Setup runs once, on the first response that arrives with an amount.
        if (firstLoad) {
            // The adapter is built with this response's list. Later responses take the else
            // branch, which changes only the amount, so their list argument never reaches the
            // adapter.
            adapter = new exc_adapter(list, getApplicationContext(), amount);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Positions 2 and 4 use flagIds[4] and flagIds[2], so the flag order differs
                    // from the list order. Any position above 5 changes nothing, and position 0 is
                    // the only case without a toast.
                    switch (position) {
                        case 0:
                            countryName.setText("  中 国");
                            countryFlag.setImageResource(flagIds[0]);
                            currency.setText("人民币");
                            break;
                        case 1:
                            countryName.setText("  美 国");
                            countryFlag.setImageResource(flagIds[1]);
                            currency.setText("美元");
                            ToastUtil.with(fm_exc.this).show("请重新输入金额");
                            break;
                        case 2:
                            countryName.setText("  日 本");
                            countryFlag.setImageResource(flagIds[4]);
                            currency.setText("日元");
                            ToastUtil.with(fm_exc.this).show("请重新输入金额");
                            break;
                        case 3:
                            countryName.setText(" 英 国");
                            countryFlag.setImageResource(flagIds[3]);
                            currency.setText("英镑");
                            ToastUtil.with(fm_exc.this).show("请重新输入金额");
                            break;
                        case 4:
                            countryName.setText("澳大利亚");
                            countryFlag.setImageResource(flagIds[2]);
                            currency.setText("澳元");
                            ToastUtil.with(fm_exc.this).show("请重新输入金额");
                            break;
                        case 5:
                            countryName.setText(" 加拿大");
                            countryFlag.setImageResource(flagIds[5]);
                            currency.setText("加元");
                            ToastUtil.with(fm_exc.this).show("请重新输入金额");
                            break;
                    }
                }
            });
            firstLoad = false;
        } else {
            // Reads the field again instead of reusing amount; if the text is unchanged, both give
            // the same value.
            adapter.setAmount(Double.parseDouble(amountInput.getText().toString()));
            adapter.notifyDataSetChanged();
        }

    }
}
