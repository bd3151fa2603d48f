package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.AdServers;

/** Stand-in for the Tencent GDT ad SDK: a reward video. A load answers later with load and cache,
 * or with error 5004 when the network does not fill (AdServers.tx); shown, it reports show,
 * exposure, reward and close. */
public class RewardVideoAD {
    private final String adId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String adId, RewardVideoADListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        AdServers.answer(() -> {
            valid = AdServers.tx;
            if (!valid) {
                listener.onError(new AdError(5004, "no fill"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        valid = false;
        AdServers.answer(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            // The transId is built here from the ad id and the current milliseconds, while in the
            // SDK it comes from the ad server.
            listener.onReward(Collections.singletonMap("transId", adId + "-" + System.currentTimeMillis()));
            listener.onADClose();
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
