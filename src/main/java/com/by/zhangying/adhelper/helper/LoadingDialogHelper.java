/*
 * Shows one spinner ProgressDialog at a time from a shared singleton. showDialog first dismisses
 * the dialog it tracked before, delaying that dismissal so the dialog stays up at least 600 ms
 * after it was created. It then builds a new non-cancelable dialog on the given context and shows
 * it. The dialog, its context and its start time are instance fields that each new dialog
 * overwrites.
 */
package com.by.zhangying.adhelper.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;

import app.common.ContextUtils;
import util.LogUtil;

public class LoadingDialogHelper {

    public static class LoadingDialogHolder {
        public static final LoadingDialogHelper instance = new LoadingDialogHelper();

        public static LoadingDialogHelper getInstance() {
            return instance;
        }
    }

    public static LoadingDialogHelper getInstance() {
        return LoadingDialogHolder.getInstance();
    }

    /**
     * Current dialog, the context it was built on, and its creation time in epoch milliseconds;
     * all three are replaced together in setupDialog.
     */
    public ProgressDialog dialog;
    public Context context;

    public long startTime;

    public LoadingDialogHelper() {
    }

    public void showLoading(@StringRes int stringRes) {
        // Uses whatever activity RequestApplication reports as current; that context must be
        // non-null for the string lookup.
        showLoadingWithContext(RequestApplication.getCurrentActivity(), stringRes);
    }

    public void showLoadingWithContext(Context context,
                                       @StringRes int stringRes) {
        showDialog(context, context.getString(stringRes));
    }

    public void showDialog(Context context, String message) {

        // Must run before setupDialog, because it reads the fields that setupDialog then
        // overwrites.
        dismissDelayed();

        setupDialog(context, message);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissIfShowing(ProgressDialog d, Context context) {
        // Dismissing is skipped when the context is no longer alive, which covers a delayed
        // dismissal landing after the activity ended.
        if (d != null && d.isShowing() && ContextUtils.Checker.isAlive(context)) {
            d.dismiss();
        }
    }

    /**
     * Keeps a dialog visible for at least 600 ms before dismissing it.
     */
    public void dismissDelayed() {
        // Remaining display time: created 200 ms ago gives 600 − 200 = 400 ms of delay; at 700 ms
        // ago it is negative and the dialog is dismissed right away.
        long delay = 600 - System.currentTimeMillis() + startTime;
        // Local copies keep the delayed task bound to this dialog even after setupDialog replaces
        // the fields.
        Context context = this.context;
        ProgressDialog dialog = this.dialog;
        if (delay > 0) {
            LogUtil.MainThread.postDelayed(() -> dismissIfShowing(dialog, context), delay);
        } else {
            dismissIfShowing(dialog, context);
        }
    }

    private void onCancel(DialogInterface dialog) {
        // Drops the reference so a later dismissDelayed has nothing to dismiss.
        this.dialog = null;
    }

    public final void setupDialog(Context context, String message) {
        this.context = context;
        // Start time of the new dialog, read by the next dismissDelayed to compute its minimum
        // display time.
        startTime = System.currentTimeMillis();
        this.dialog = new ProgressDialog(context, R.style.LoadingDialog);
        this.dialog.setCancelable(false);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog.setMessage(message);
        this.dialog.setOnCancelListener(this::onCancel);
    }
}
