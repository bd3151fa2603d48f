package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the CSJ (Pangle) ad SDK: a rendered feed (express) ad. */
public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context, String codeId) {
        TextView text = new TextView(context);
        text.setText("广告 " + codeId);
        view = text;
    }

    /**
     * Ready at once; the SDK's view needs render() first.
     */
    public View getExpressAdView() {
        return view;
    }
}
