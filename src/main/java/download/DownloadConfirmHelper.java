/*
 * One shared listener: a dialog names the app, and the download proceeds only if confirm runs from
 * the positive button.
 */
package download;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a Tencent ad downloads an app (AD.getSecondConfirm() == 1).
 */
public class DownloadConfirmHelper {
    public static final DownloadConfirmListener confirmListener = (activity, appName, confirm) ->
            new AlertDialog.Builder(activity)
                    .setMessage("下载 " + appName + "？")
                    .setPositiveButton("下载", (dialog, which) -> confirm.run())
                    .setNegativeButton("取消", null)
                    .show();
}
