/*
 * Computes a body-mass index from height in centimetres and weight in kilograms, then shows it
 * with a weight class, an ideal weight and a normal range. initViews looks up the views and loads
 * a native ad. initData then wires the back and start buttons, so the views must be found before
 * setListeners runs. A start click checks that all three inputs are filled and opens a full-screen
 * dialog. The dialog's confirm button plays a video ad, and the ad's callback parses the text and
 * calls showBmi. onSuccess fills the same views from a result object instead.
 */
package com.example.calculator.control.cal;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.R;
import com.example.calculator.entity.cal.entity_cal_weight;
import com.example.calculator.https.OnCal_weightListener;
import com.zy.app.devappcollection.cx.base.BaseActivity;

import app.calculator.dialog.CalculateDialog;

import java.text.DecimalFormat;

import util.LogUtil;

public class cal_weight extends BaseActivity implements OnCal_weightListener {
   /**
    * Raw input text from the latest start click. It travels as strings through the dialog and ad
    * callbacks and is parsed only in getCalWeight.
    */
   public String heightTextResult="",weightTextResult="";
public RadioGroup sexSelect;
public RadioButton boy,girl;
public EditText heightText,weightText;
public String selectedSex="";
public TextView result,index,indexResult,idealweight,idealweightResult,rangeResult,rangeText,averageIndex;
public TextView averageIndexResult;
public ImageView backButton,begin;
public FrameLayout adContainer;

   /**
    * Routes a click inside the dialog. Confirm starts the video ad, whose callback runs the
    * calculation with the captured inputs. Cancel only logs, so no result appears, and any other
    * view id does nothing.
    */
   private void onDialogClick(String height, String weight, String Sex, View v) {
       Log.e("ad","getad2");
       if(v.getId()==R.id.exc_ensure){
           AdHelper.getInstance().setModule("cxcalculator","cc_weight_un_video").showVideoDeprecated(this, ()->getCalWeight(height,weight,Sex));
       }else if(v.getId()==R.id.exc_cancle){
           Log.e("ad","getad4");
       }
   }

   @Override
    public int getLayoutId() {
        return R.layout.cxcalculator_cal_weight;
    }

    @Override
    public void initData() {
        super.initData();
        setListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = findViewById(R.id.im_back);
        sexSelect = findViewById(R.id.sel_sex);
        boy = findViewById(R.id.rg_boy);
        girl = findViewById(R.id.rg_girl);
        heightText = findViewById(R.id.high_input);
        weightText = findViewById(R.id.weight_input);
        result = findViewById(R.id.result);
        index = findViewById(R.id.zs);
        indexResult = findViewById(R.id.zsjg);
        averageIndex = findViewById(R.id.pjzs);
        averageIndexResult = findViewById(R.id.pjzsjg);
        idealweight = findViewById(R.id.lxtz);
        idealweightResult = findViewById(R.id.lxtzjg);
        rangeResult = findViewById(R.id.fw);
        rangeText = findViewById(R.id.fwjg);
        begin =findViewById(R.id.startcal);
        adContainer = findViewById(R.id.ad_container);
       // Runs after adContainer is found, because the ad is placed into that container.
       AdHelper.getInstance().setModule("cxcalculator","cc_weight").showNativeAd(this, adContainer);
    }

   /**
    * Fills the result views from a result object. The BMI string must parse as a double or
    * parseDouble throws NumberFormatException; the other values are shown exactly as given. Unlike
    * showBmi, the second row is labelled as an average index and its range row shows the result's
    * level.
    */
   @Override
   public void onSuccess(entity_cal_weight.Result result) {
      this.result.setText("测算结果");
      index.setText("指数");
      double b=Double.parseDouble(result.getBmi());
      DecimalFormat df = new DecimalFormat("0.0000");
      indexResult.setText(df.format(b));
      averageIndex.setText("平均指数");
      averageIndexResult.setText(result.getNormbmi());
      idealweight.setText("理想体重");
      idealweightResult.setText(result.getIdealweight());
      rangeResult.setText("范围");
      rangeText.setText(result.getLevel());
   }

   @Override
   public void onFail(int error, String errormsg) {}

   /**
    * Text that is no number, like "." or "1.7.0", gets the same toast as empty input, which the
    * click handler already rejects.
    */
   private void getCalWeight(String height, String weight, String Sex){
       try {
           showBmi(Double.parseDouble(height), Double.parseDouble(weight), Sex);
       } catch (NumberFormatException e) {
           Toast.makeText(cal_weight.this,"请输入身高，体重，性别",Toast.LENGTH_SHORT).show();
       }
   }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightTextResult=heightText.getText().toString();
                weightTextResult=weightText.getText().toString();
                // selectedSex keeps its previous value when nothing is checked, so a sex chosen
                // once stays valid on later clicks. Every child of sexSelect must be a RadioButton
                // or the cast fails.
                for (int i=0;i<sexSelect.getChildCount();i++){
                    RadioButton r=(RadioButton)sexSelect.getChildAt(i);
                    if(r.isChecked()){
                        selectedSex =r.getText().toString();
                        break;
                    }
                }
                // Only emptiness is checked here. Text that is not a number still goes through the
                // dialog and ad, and getCalWeight catches it afterwards.
                if(!heightTextResult.equals("")&&!weightTextResult.equals("")&&!selectedSex.equals("")){
                    runAd(heightTextResult,weightTextResult,selectedSex);

                }else{
                    Toast.makeText(cal_weight.this,"请输入身高，体重，性别",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

   /**
    * Hides the keyboard, then writes the label and value of each result row; the range row is
    * fixed text and does not depend on the input.
    */
   public final void showBmi(double height, double weight, String gender) {
      LogUtil.Keyboard.hide(heightText);
      this.result.setText("测算结果");
      index.setText("指数");
      // Converts the squared height from square centimetres to square metres. For example, 170 cm
      // gives 28900 / 10000 = 2.89, and 65 kg / 2.89 = 22.4913 after formatting.
      double a = height * height / 10000;
      // 体质指数（BMI）=体重（公斤）÷身高^2（米）
      double b = weight / a;
      // 组装 bmi
      DecimalFormat df = new DecimalFormat("0.0000");
      indexResult.setText(df.format(b));
      String hint;
      // Each threshold is an inclusive upper bound. For example, 22.4913 and exactly 24 both fall
      // in the second class. A zero height gives an infinite or NaN index; every comparison fails
      // for NaN, and infinity exceeds every threshold, so both reach the last class.
      if (b <= 18.4) {
         hint = "偏瘦";
      } else if (b <= 24) {
         hint = "正常";
      } else if (b <= 28) {
         hint = "过重";
      } else {
         hint = "肥胖";
      }
      averageIndex.setText("身体状况");
      averageIndexResult.setText(hint);

      //理想 bmi 一般是 22
      double idealWight = 22 * height * height / 10000;
      DecimalFormat df2 = new DecimalFormat("0.00");
      String Weight = df2.format(idealWight);
      idealweight.setText("理想体重");
      idealweightResult.setText(Weight + "kg");
      rangeResult.setText("范围");
      rangeText.setText("18.5~24");
   }

   public void runAd(final String heightInfo, final String weightInfo, final String sexInfo){
       // Only forwards to showVideoAd; it adds no checks of its own.
       showVideoAd(heightInfo, weightInfo, sexInfo);
    }

   /**
    * The lambda captures height, weight and sex so onDialogClick receives them together with the
    * clicked view.
    */
   public final void showVideoAd(final String height, final String weight, final String Sex) {
       // A new dialog is created on every start click, so each calculation passes through the
       // dialog and the video ad again.
       CalculateDialog fullScreenVideoDialog = new CalculateDialog(this,
               "caweD", "cxcalculator", "cc_weight_un_video");
       fullScreenVideoDialog.setClickListener((doView -> cal_weight.this.onDialogClick(height, weight, Sex,
               doView))).showFullScreen(this);
   }

   }
