/*
 * A modal dialog with a localized title, a cancel and a confirm button, and a frame that callers
 * fill through adContainer. The constructor only stores the context and locale. The views are
 * bound in initViews from onCreate, so the view fields stay null until show() has run. Either
 * button first dismisses the dialog and then passes the button itself to the one optional
 * listener, so the listener tells them apart by comparing its view argument with cancelButton or
 * ensureButton.
 */
package app.calculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.locale.LocaleUtils;

import com.example.calculator.R;

public class CalculateDialog extends Dialog {

    public FrameLayout adContainer;
    public TextView titleText;
    public Button cancelButton;
    public Button ensureButton;
    public Context context;
    public String message;
    public String language;
    public String country;
    public View.OnClickListener clickListener;

    public CalculateDialog(@NonNull Context context, String message, String language, String country) {
        // R.style.MyDialog sets the window theme, and the context is kept for string lookups in
        // initViews.
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        this.language = language;
        this.country = country;
    }

    /**
     * The clicked view parameter is ignored; the listener always receives ensureButton here, and
     * cancelButton in onCancelClick.
     */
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
        // requestWindowFeature has to come before setContentView, because calling it after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cxcalculator_excdialog);
        initViews();
    }

    public final void initViews() {

        titleText = findViewById(R.id.exctitle);
        cancelButton = findViewById(R.id.exc_cancle);
        ensureButton = findViewById(R.id.exc_ensure);
        // A Chinese locale gets the calculator_calculate title, and any other locale gets
        // calculator_calculate1.
        if (LocaleUtils.isChinese(language, country)) {
            titleText.setText(context.getString(R.string.calculator_calculate));
        } else {
            titleText.setText(context.getString(R.string.calculator_calculate1));

        }

        // Touching outside does nothing, but the back key still cancels, and that path never
        // reaches clickListener because only the two buttons call it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        ensureButton.setOnClickListener(this::onEnsureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        adContainer = findViewById(R.id.excada);

    }

    public CalculateDialog setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * This must run after show() so that it resizes the live window: full display width and 70% of
     * its height, so a 1080x2340 display gives a 1080x1638 window.
     */
    public void showFullScreen(Context context) {
        show();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = (int) (d.getWidth() * 1);
        params.height = (int) (d.getHeight() * 0.7);
        getWindow().setAttributes(params); //设置生效
    }
}
