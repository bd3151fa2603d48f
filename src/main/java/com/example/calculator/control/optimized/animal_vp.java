/*
 * Shrinks and fades pages by their distance from centre. Scale drops by 0.15 per page down to a
 * floor of 0.85, and alpha drops by 0.5 per page down to 0. At position 0.5 this gives scale 0.925
 * and alpha 0.75.
 */
package com.example.calculator.control.optimized;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换动画：离开的页面缩小并淡出。
 */
public class animal_vp implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(0f, 1 - Math.abs(position) * 0.5f));
    }
}
