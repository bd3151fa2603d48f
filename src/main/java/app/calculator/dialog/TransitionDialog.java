/*
 * A conversion dialog with a localized title, cancel and confirm buttons, and a frame for extra
 * content that callers reach through adContainer. The views are bound in initViews from onCreate,
 * so the fields stay null until the dialog is shown. Either button dismisses the dialog first and
 * then hands the clicked button to the optional listener. Its window sizing and background are
 * applied inside initViews, and no separate show method is needed.
 */
package app.calculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.locale.LocaleUtils;

import com.example.calculator.R;

public class TransitionDialog extends Dialog {

    public FrameLayout adContainer;
    public TextView titleText;
    public Button cancelButton;
    public Button ensureButton;
    public Context context;
    public String message;
    public String language;
    public String country;
    public View.OnClickListener clickListener;

    public TransitionDialog(@NonNull Context context, String message, String language, String country) {
        super(context);
        this.context = context;
        this.message = message;
        this.language = language;
        this.country = country;
    }

    private void onEnsureClick(View view) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(ensureButton);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(cancelButton);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxcalculator_unitdialog);
        initViews();
    }

    public final void initViews() {

        titleText = findViewById(R.id.exctitle);
        cancelButton = findViewById(R.id.unit_cancle);
        ensureButton = findViewById(R.id.unit_ensure);
        // A Chinese locale gets calculator_transition as the title, and any other locale gets
        // calculator_transition1.
        if (LocaleUtils.isChinese(language, country)) {
            titleText.setText(context.getString(R.string.calculator_transition));
        } else {
            titleText.setText(context.getString(R.string.calculator_transition1));

        }

        // Touching outside cancels the dialog while the back key does not, and a cancel done this
        // way dismisses it without calling clickListener.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // The window gets a solid calculator_tr background and is stretched to full width, with
        // its height following the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.calculator_tr)));
        //使弹出窗口背景充满整个屏幕的宽度（填充父窗口）
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ensureButton.setOnClickListener(this::onEnsureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        adContainer = findViewById(R.id.unitad);

    }

    public TransitionDialog setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

}
