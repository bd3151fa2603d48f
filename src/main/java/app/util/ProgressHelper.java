/*
 * Shows one spinner progress dialog at a time through a single shared instance. show dismisses any
 * current dialog, builds a new one for the given context and message, and shows it only when
 * ContextUtils.Checker.isAlive accepts the context. The dialog and context references are cleared
 * only when the dialog is cancelled; dismiss hides it but leaves both set.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.songbei.tac.R;

import app.common.ContextUtils;

/**
 * 加载进度框
 */
public class ProgressHelper {
    //进度框实例
    public ProgressDialog progressDialog;
    //上下文对象
    public Context context;

    /**
     * 获取显示实例
     */
    public static ProgressHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * 实例化操作
     */
    public static class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does only once, so every getInstance
         * call returns this same object.
         */
        public static final ProgressHelper INSTANCE = new ProgressHelper();

        public static ProgressHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 取消操作后的行为
     */
    private void onCancel(DialogInterface dialogInterface) {
        //清除上下文对象
        this.context = null;
        this.progressDialog = null;
    }

    /**
     * 取消进度显示框
     */
    public void dismiss() {
        // isAvailable is checked first, so a null dialog or a dead context skips the isShowing
        // call.
        if (isAvailable() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置进度对话框的相关参数
     */
    public final void createDialog(Context context, String message) {
        //赋值上下文对象
        this.context = context;
        //设置进度框显示风格
        progressDialog = new ProgressDialog(this.context, R.style.vw5);
        // The back key cannot cancel it, so onCancel runs only if cancel() is called on the dialog
        // directly.
        progressDialog.setCancelable(false);
        //环形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        //设置取消监听，用于清空进度框对象和上下文对象
        progressDialog.setOnCancelListener(this::onCancel);
    }

    /**
     * 判断对象是否可以使用
     */
    public final boolean isAvailable() {
        return ContextUtils.Checker.isAlive(this.context) && this.progressDialog != null;
    }

    /**
     * 显示消息
     */
    public void show(Context context, String message) {
        // Dismissing first means a second show replaces the visible dialog instead of stacking
        // another one on top.
        this.dismiss();
        this.createDialog(context, message);
        if (isAvailable() && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }
}
