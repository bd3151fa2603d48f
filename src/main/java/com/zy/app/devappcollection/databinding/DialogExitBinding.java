/*
 * Hand-written binding for dialog_exit: it inflates the layout once and looks up the ad container
 * and the two buttons by id.
 */
package com.zy.app.devappcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.example.calculator.R;

/**
 * View binding of layout dialog_exit (written by hand: the Maven build generates none).
 */
public final class DialogExitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final Button cancel;
    public final Button ok;

    private DialogExitBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each id is looked up once here. An id missing from the layout leaves its field null.
        this.adContainer = rootView.findViewById(R.id.ad_container);
        this.cancel = rootView.findViewById(R.id.cancel);
        this.ok = rootView.findViewById(R.id.ok);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogExitBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attach false, so the root's layout params apply only once it
        // is put in a window. The cast requires the root to be a LinearLayout.
        return new DialogExitBinding((LinearLayout) inflater.inflate(R.layout.dialog_exit, null, false));
    }
}
