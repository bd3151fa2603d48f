/*
 * Confirms an exit through the base binding dialog: it inflates its view binding and spans the
 * full window width. It maps cancel to click code 0 and ok to 1, and places an ad in the binding's
 * ad container.
 */
package dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.AdHelper;
import com.zy.app.devappcollection.databinding.DialogExitBinding;

import base.BindingDialog;

public class ExitDialog  extends BindingDialog<DialogExitBinding> {
    public ExitDialog(Activity context) {
        super(context);
    }

    @Override
    public DialogExitBinding createBinding() {
        return DialogExitBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setClickListener(binding.cancel, 0);
        setClickListener(binding.ok, 1);
    }

    @Override
    public void showAd() {
        super.showAd();
        // The base showAd runs first, then the ad helper singleton fills adContainer with the item
        // at index 0.
        AdHelper.getInstance().showExitDialog().showInfoIndex(getActivity(), binding.adContainer, 0);
    }
}
