package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the Tencent GDT ad SDK: asks the user before an ad downloads an app; confirm
 * starts the download. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appName, Runnable confirm);
}
