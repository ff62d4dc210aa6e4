/*
 * Template base for the app's fragments that splits view setup into hooks and keeps the inflated
 * root view for findView lookups.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView runs initData, inflates getLayoutId() and runs initView; afterViewInit follows in
 * onViewCreated.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity currentActivity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentActivity = getActivity();
        initData(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the root view exists and findView works inside
        // afterViewInit.
        afterViewInit();
    }

    protected <T extends View> T findView(int id) {
        // rootView is null before onCreateView, so findView must not be called from earlier
        // callbacks.
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void afterViewInit();
}
