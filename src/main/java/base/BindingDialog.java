/*
 * Base for dialogs built on a view binding: subclasses supply createBinding and may override
 * getDialogWidth, bindListeners and showAd, which onCreate calls in that order.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A dialog whose content is a view binding. On create it inflates the binding, sizes its window,
 * binds its listeners, then shows its ad. A button set with setClickListener closes the dialog;
 * the one tagged 1 (ok) also ends the activity that owns it.
 */
public abstract class BindingDialog<B extends ViewBinding> extends Dialog {
    /**
     * Null until onCreate runs, so bindListeners and showAd may use it but subclass constructors
     * and field initialisers may not.
     */
    protected B binding;
    private final Activity activity;

    public BindingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract B createBinding();

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void bindListeners() {
    }

    public void showAd() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void setClickListener(View view, int which) {
        view.setOnClickListener(v -> {
            dismiss();
            // The activity finishes after the dialog is dismissed; any other tag only closes the
            // dialog.
            if (which == 1) {
                activity.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, and before bindListeners and showAd run
        // against it.
        binding = createBinding();
        setContentView(binding.getRoot());
        getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        bindListeners();
        showAd();
    }
}
