/*
 * Expense-entry screen of a tally feature: a fragment with fifteen spending-category buttons, an
 * amount field, a remark link and a submit button, which saves one record through incomeDao.
 * onCreateView inflates the layout. onViewCreated then calls initView, which looks up the widgets
 * and sends all their clicks to onClick. onClick keeps at most one category selected using
 * per-category click counters, and on every accepted toggle calls setupSubmitListener to rebuild
 * the submit handler around the chosen label or an empty one. That handler reads the amount and
 * the shared remark field, inserts a record tagged "paid" with a date from the arguments or today,
 * and closes the host activity.
 */
package com.example.calculator.control.tally;

import android.app.AlertDialog;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.Dao.incomeDao;
import com.example.calculator.R;
import com.example.calculator.entity.tally.entity_tally_income;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.LogUtil;

/**
 * Fragment that also serves as the click listener for every category button and the remark link,
 * and for the submit button until a category is chosen.
 */
public class tally_paid extends Fragment implements View.OnClickListener {

    /**
     * Host context, set in onAttach.
     */
    public Context context;
    /**
     * Amount input; submit reads it as raw text at click time and only checks whether it is empty.
     */
    public EditText numberInput;

    /**
     * Each category has a button and a counter. All fifteen counters start at 1 (odd), so the
     * screen opens with nothing selected. A counter only ever goes up, one step per accepted click
     * on its own button.
     */
    public RadioButton dinnerButton;
    public int dinner_count = 1; //奇数选中变灰  偶数恢复原色
    public RadioButton clotheButton;
    public int clothe_count = 1;
    public RadioButton traspotationButton;
    public int traspotation_count = 1;
    public RadioButton entertainButton;
    public int entertain_count = 1;
    public RadioButton healthButton;
    public int health_count = 1;
    public RadioButton shoppingButton;
    public int shopping_count = 1;
    public RadioButton dailyButton;
    public int daily_count = 1;
    public RadioButton educationButton;
    public int education_count = 1;
    public RadioButton beautyButton;
    public int beauty_count = 1;
    public RadioButton phoneButton;
    public int phone_count = 1;
    public RadioButton drinkButton;
    public int drink_count = 1;
    public RadioButton cashgiftButton;
    public int cashgift_count = 1;
    public RadioButton lodgingButton;
    public int lodging_count = 1;
    public RadioButton petButton;
    public int pet_count = 1;
    public RadioButton otherButton;
    public int other_count = 1;

    /**
     * Banner container; it stays null until initView runs, and setUserVisibleHint relies on that
     * null check.
     */
    public FrameLayout ad_banner;
    /**
     * Receives validation messages from submit and from onClick; each message replaces the last,
     * and nothing in this class clears it.
     */
    public TextView paidtipView;
    /**
     * Echoes the remark text after the remark dialog is confirmed.
     */
    public TextView premarktipView;
    public TextView add_remarkView;
    /**
     * Shared by the remark dialog and the submit handler. The handler reads it only when pressed,
     * so a remark entered after a category was chosen is still saved. It starts empty and is
     * stored empty if never set.
     */
    public String remark = "";

    /**
     * Its click listener is replaced each time setupSubmitListener runs.
     */
    public Button submit;

    /**
     * Stores the given date string under key "time" in the argument bundle, where
     * setupSubmitListener reads it. On a freshly constructed fragment getArguments is null, so a
     * new bundle is made. Keeping the value in arguments lets it survive the framework re-creating
     * the fragment.
     */
    public tally_paid(String times){
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString("time", times);
        setArguments(args);
    }
    /**
     * The framework re-creates fragments through a public no-argument constructor; the "time"
     * value then comes back from the restored arguments.
     */
    public tally_paid() { }

    /**
     * Must run only after the view exists, because every lookup goes through getView();
     * onViewCreated is its caller. Submit first gets this fragment as its listener, and onClick
     * has no branch for the submit id, so pressing submit does nothing until a category click
     * installs a real handler.
     */
    public final void initView() {

        numberInput = getView().findViewById(R.id.paid_number);
        dinnerButton = getView().findViewById(R.id.dinner);
        dinnerButton.setOnClickListener(this);
        clotheButton = getView().findViewById(R.id.clothe);
        clotheButton.setOnClickListener(this);
        traspotationButton = getView().findViewById(R.id.traspotation);
        traspotationButton.setOnClickListener(this);
        entertainButton = getView().findViewById(R.id.entertain);
        entertainButton.setOnClickListener(this);
        // The layout id here is heath, and the health branch in onClick matches the same id.
        healthButton = getView().findViewById(R.id.heath);
        healthButton.setOnClickListener(this);
        shoppingButton = getView().findViewById(R.id.shopping);
        shoppingButton.setOnClickListener(this);
        dailyButton = getView().findViewById(R.id.daily);
        dailyButton.setOnClickListener(this);
        educationButton = getView().findViewById(R.id.education);
        educationButton.setOnClickListener(this);
        beautyButton = getView().findViewById(R.id.beauty);
        beautyButton.setOnClickListener(this);
        phoneButton = getView().findViewById(R.id.phone);
        phoneButton.setOnClickListener(this);
        drinkButton = getView().findViewById(R.id.drink);
        drinkButton.setOnClickListener(this);
        cashgiftButton = getView().findViewById(R.id.cashgift);
        cashgiftButton.setOnClickListener(this);
        lodgingButton = getView().findViewById(R.id.lodging);
        lodgingButton.setOnClickListener(this);
        petButton = getView().findViewById(R.id.pet);
        petButton.setOnClickListener(this);
        otherButton = getView().findViewById(R.id.other);
        otherButton.setOnClickListener(this);
        submit = getView().findViewById(R.id.paid_submit);
        submit.setOnClickListener(this);

        add_remarkView = getView().findViewById(R.id.paid_remark);
        add_remarkView.setOnClickListener(this);
        paidtipView = getView().findViewById(R.id.paidtip);
        premarktipView = getView().findViewById(R.id.premarktip);


        // Requests the banner once per view creation; setUserVisibleHint asks again if the frame
        // still has zero width when the page becomes visible.
        ad_banner = getView().findViewById(R.id.adfragment);
        AdHelper.getInstance().setModule("cxcalculator", "cc_tally_act").showBanner(getActivity(),ad_banner);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored after the superclass call, so the field holds the host context for as long as the
        // fragment is attached.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attach set to false, because the fragment manager adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.cxcalculator_tally_paid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because initView reads widgets through getView(),
        // which returns the view only after onCreateView has returned.
        initView();

    }

    /**
     * Replaces the submit button's handler with one bound to the given category label. An empty
     * label means no category is chosen, and submit then shows the tip instead of saving. onClick
     * calls this on every accepted toggle, so the most recent call decides what submit does.
     */
    public final void setupSubmitListener(final String kind) {
        // A new DAO is built from the current context on each call, and the new handler captures
        // it.
        final incomeDao incomeDao = new incomeDao(getContext());
        // 提交按钮

        String time = getArguments() != null && LogUtil.isNotEmpty(getArguments().getString("time")) ?
                getArguments().getString("time") : new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        // setOnClickListener replaces the previous handler, so only the latest one reacts to
        // submit.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on each press, so the amount typed last is used even if it changed after
                // the category was chosen.
                String number = numberInput.getText().toString();
                Log.e("adss","被点击了，开广告");
                Log.e("ad","有广告");
                // Only emptiness is tested. The amount is saved as the typed text. An empty label,
                // passed when a category is toggled off, sends control to the tip branch.
                if ((!number.equals("") && !kind.equals(""))) {

                    // The parent record carries only the date. The child carries kind, amount,
                    // remark, date and the fixed category "paid". insert takes both.
                    entity_tally_income entity_income = new entity_tally_income();
                    entity_tally_income.income_child income_child = new entity_tally_income.income_child();

                    entity_income.setTime(time);

                    income_child.setKind(kind);
                    income_child.setNumber(number);
                    income_child.setRemark(remark);
                    income_child.setTimes(time);
                    income_child.setCategory("paid");

                    incomeDao.insert(entity_income, income_child);
                    Log.e("kd", "kinds" + kind);
                    Log.e("kd", "category" + "paid");
                    // Closes the host activity right after insert returns, so the screen is left
                    // only through this branch.
                    getActivity().finish();

                } else {
                    // Shown when the amount is empty or no category is selected; the fragment
                    // stays open and the record is not built.
                    paidtipView.setText("温馨提示：请输入金额或选中类别");
                }

            }
        });
    }


    @Override
    public void onClick(View v) { // 同一时间只能选中一个类别，计数为偶数表示该类别被选中

        // Every category branch follows one pattern. A toggle is allowed only when every other
        // counter is odd. The button's own counter then steps up, and its parity picks the
        // background and the label passed to setupSubmitListener. Example: a dinner click moves
        // dinner_count from 1 to 2, selecting dinner with its label. A clothe click then fails,
        // because dinner_count is 2, and shows the tip. A second dinner click moves 2 to 3,
        // restores the plain background and passes an empty label, after which clothe can be
        // chosen.
        int id = v.getId();
        if (id == R.id.dinner) {
            // Only the fourteen other counters are checked, never the clicked one, so clicking the
            // currently selected category always deselects it.
            if (clothe_count % 2 != 0 && traspotation_count % 2 != 0 && entertain_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                dinner_count++;
                if (dinner_count % 2 == 0) {
                    dinnerButton.setBackgroundResource(R.drawable.calculator_yinshi);
                    // The label is captured by the new submit handler and saved as the child's
                    // kind.
                    setupSubmitListener("饮食");
                    Log.e("income", "kinds" + "");
                } else {
                    dinnerButton.setBackgroundResource(R.drawable.calculator_tally_uncatering);
                    // An empty label keeps submit blocked until another category is selected.
                    setupSubmitListener("");
                }

            } else {
                // Rejected click: no counter, background or submit handler changes; only the tip
                // text is updated.
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.clothe) {
            if (dinner_count % 2 != 0 && traspotation_count % 2 != 0 && entertain_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                clothe_count++;
                if (clothe_count % 2 == 0) {
                    clotheButton.setBackgroundResource(R.drawable.calculator_fushi);
                    setupSubmitListener("服饰");
                    Log.e("income", "kinds" + "");
                } else {
                    clotheButton.setBackgroundResource(R.drawable.calculator_tally_unclother);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.traspotation) {
            // The conditions list the other counters in differing orders. With && the order does
            // not matter, but each list must name all fourteen other counters for the
            // one-selection rule to hold.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && entertain_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                traspotation_count++;
                if (traspotation_count % 2 == 0) {
                    traspotationButton.setBackgroundResource(R.drawable.calculator_jiaotong);
                    setupSubmitListener("交通");
                    Log.e("income", "kinds" + "");
                } else {
                    traspotationButton.setBackgroundResource(R.drawable.calculator_traffic);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.entertain) {

            // Same rule as the other branches; this one simply has no log call after selecting.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                entertain_count++;
                if (entertain_count % 2 == 0) {
                    entertainButton.setBackgroundResource(R.drawable.calculator_yule);
                    setupSubmitListener("娱乐");
                } else {
                    entertainButton.setBackgroundResource(R.drawable.calculator_tally_unentertainment);
                    setupSubmitListener("");
                }

            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.heath) {
            // Matches the heath id that initView registered for healthButton.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && entertain_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                health_count++;
                if (health_count % 2 == 0) {
                    healthButton.setBackgroundResource(R.drawable.calculator_yiliao);
                    setupSubmitListener("医疗");
                    Log.e("income", "kinds" + "");
                } else {
                    healthButton.setBackgroundResource(R.drawable.calculator_tally_unheath);
                    setupSubmitListener("");
                }

            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }
        } else if (id == R.id.shopping) {

            // When adding a category, add its counter to every other branch's condition as well as
            // giving it its own branch; otherwise two categories could be selected at once.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && entertain_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                shopping_count++;
                if (shopping_count % 2 == 0) {
                    shoppingButton.setBackgroundResource(R.drawable.calculator_gouwu);
                    setupSubmitListener("购物");
                    Log.e("income", "kinds" + "");
                } else {
                    shoppingButton.setBackgroundResource(R.drawable.calculator_tally_unshopping);
                    setupSubmitListener("");
                }

            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.daily) {

            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && entertain_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                daily_count++;
                if (daily_count % 2 == 0) {
                    dailyButton.setBackgroundResource(R.drawable.calculator_riyong);
                    setupSubmitListener("日用");
                    Log.e("income", "kinds" + "");
                } else {
                    dailyButton.setBackgroundResource(R.drawable.calculator_tally_undaily);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.education) {

            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && entertain_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                education_count++;
                if (education_count % 2 == 0) {
                    educationButton.setBackgroundResource(R.drawable.calculator_jiaoyu);
                    setupSubmitListener("教育");
                    Log.e("income", "kinds" + "");
                } else {
                    educationButton.setBackgroundResource(R.drawable.calculator_tally_uneducation);
                    setupSubmitListener("");
                }

            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.beauty) {
            // Beauty follows the same parity toggle; its selected and unselected looks are two
            // separate drawables.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && entertain_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                beauty_count++;
                if (beauty_count % 2 == 0) {
                    beautyButton.setBackgroundResource(R.drawable.calculator_meirong);
                    setupSubmitListener("美容");
                    Log.e("income", "kinds" + "");
                } else {
                    beautyButton.setBackgroundResource(R.drawable.calculator_tally_unbeauty);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.phone) {
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && entertain_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                phone_count++;
                if (phone_count % 2 == 0) {
                    phoneButton.setBackgroundResource(R.drawable.calculator_tongxun);
                    setupSubmitListener("通讯");
                    Log.e("income", "kinds" + "");
                } else {
                    phoneButton.setBackgroundResource(R.drawable.calculator_tally_unphone);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.drink) {
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && entertain_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                drink_count++;
                if (drink_count % 2 == 0) {
                    drinkButton.setBackgroundResource(R.drawable.calculator_yanjiu);
                    setupSubmitListener("烟酒");
                    Log.e("income", "kinds" + "");
                } else {
                    drinkButton.setBackgroundResource(R.drawable.calculator_tally_undrinking);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.cashgift) {
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && entertain_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                // After the increment, an even count is the selected state and an odd count the
                // unselected one; this holds for every category.
                cashgift_count++;
                if (cashgift_count % 2 == 0) {
                    cashgiftButton.setBackgroundResource(R.drawable.calculator_lijin);
                    setupSubmitListener("礼金");
                    Log.e("income", "kinds" + "");
                } else {
                    cashgiftButton.setBackgroundResource(R.drawable.calculator_tally_uncashgift);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.lodging) {
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && entertain_count % 2 != 0
                    && pet_count % 2 != 0 && other_count % 2 != 0) {
                lodging_count++;
                if (lodging_count % 2 == 0) {
                    lodgingButton.setBackgroundResource(R.drawable.calculator_zhufang);
                    setupSubmitListener("住房");
                    Log.e("income", "kinds" + "");
                } else {
                    lodgingButton.setBackgroundResource(R.drawable.calculator_tally_unlodging);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.pet) {
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && entertain_count % 2 != 0 && other_count % 2 != 0) {
                pet_count++;
                if (pet_count % 2 == 0) {
                    petButton.setBackgroundResource(R.drawable.calculator_chongwu);
                    setupSubmitListener("宠物");
                    Log.e("income", "kinds" + "");
                } else {
                    petButton.setBackgroundResource(R.drawable.calculator_tally_unpet);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.other) {
            // "other" is handled like the named categories; its label is stored as the kind in the
            // same way.
            if (dinner_count % 2 != 0 && clothe_count % 2 != 0 && traspotation_count % 2 != 0 && health_count % 2 != 0
                    && shopping_count % 2 != 0 && daily_count % 2 != 0 && education_count % 2 != 0 && beauty_count % 2 != 0
                    && phone_count % 2 != 0 && drink_count % 2 != 0 && cashgift_count % 2 != 0 && lodging_count % 2 != 0
                    && pet_count % 2 != 0 && entertain_count % 2 != 0) {
                other_count++;
                if (other_count % 2 == 0) {
                    otherButton.setBackgroundResource(R.drawable.calculator_tally_pother);
                    setupSubmitListener("其他");
                    Log.e("income", "kinds" + "");
                } else {
                    otherButton.setBackgroundResource(R.drawable.calculator_tally_punother);
                    setupSubmitListener("");
                }
            } else {
                paidtipView.setText("温馨提示：不能同时选中两个,点击取消");
            }

        } else if (id == R.id.paid_remark) {

            // A new input is built for each dialog and prefilled with the current remark, so
            // reopening the dialog shows the last saved text.
            final EditText add_remark = new EditText(getContext());
            add_remark.setText(remark);
            new AlertDialog.Builder(getActivity()).setTitle("备注")
                    .setView(add_remark)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming updates the echo text and the shared field from the same
                            // input. Cancel has a null listener, so it only dismisses and keeps
                            // the previous remark.
                            premarktipView.setText("备注："+add_remark.getText().toString());
                            remark = add_remark.getText().toString();
                        }
                    })
                    .setNegativeButton("取消",null).show();

        }
    }

    /**
     * Called by pager-style hosts when this page's visibility changes; a true value is used as the
     * moment to retry the banner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { //相当于Fragment的onResume
            // ad_banner is null if this arrives before onViewCreated, so the retry is skipped
            // then.
            if (ad_banner != null) {
                // A zero width means the frame has taken no space yet, for example before layout
                // or while no banner is shown; only then is the banner requested again.
                if (ad_banner.getWidth() == 0) {
                    AdHelper.getInstance().setModule("cxcalculator", "cc_tally_act").showBanner(getActivity(), ad_banner);
                }
            }
        }
    }
}
