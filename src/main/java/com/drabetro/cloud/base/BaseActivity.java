/*
 * Template base for the app's activities: onCreate drives the subclass hooks in a fixed sequence,
 * and every subclass also serves as a click listener.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * onCreate runs initData, setContentView(getLayoutId()), initView and afterViewInit in that order.
 */
public abstract class BaseActivity extends BaseFragmentActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can use activity from initData onward.
        activity = this;
        // Runs before setContentView, so initData must not touch views.
        initData(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        afterViewInit();
    }

    /**
     * Generic so callers skip the cast; a wrong target type fails with ClassCastException at the
     * assignment.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();
}
