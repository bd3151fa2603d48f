/*
 * Empty hooks for fragments typed by their view binding. Subclasses override what they need.
 */
package com.zy.app.devappcollection.base;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's fragments; a subclass inflates its own view and calls initView().
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public void initView() {
    }

    /**
     * False unless a subclass overrides it to mark itself as the main fragment.
     */
    public boolean isMainFragment() {
        return false;
    }
}
