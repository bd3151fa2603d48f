/*
 * Template onCreate for screens. A subclass supplies the layout id and overrides any of four empty
 * hooks, which always run in a fixed order after the content is set.
 */
package com.zy.app.devappcollection.cx.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tool screens: sets getLayoutId() as content, then runs initView, initViews,
 * initData and setListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the hooks run, so findViewById in any hook already sees the
        // layout's views.
        setContentView(getLayoutId());
        initView();
        initViews();
        initData();
        setListener();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void setListener() {
    }
}
