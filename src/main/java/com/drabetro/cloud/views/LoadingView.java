/*
 * A white panel that covers the content and shows centred text; its state is one of three string
 * resources, or 0. Each show method goes through show(int), which records the state and then
 * either sets the text and becomes visible or, for 0, hides the panel. A click while in the failed
 * state calls the OnFailedClickListener so the load can be retried. isLoading reads the recorded
 * state.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * Covers the content with a loading, empty or failed text; hidden on success. Starts loading.
 */
public class LoadingView extends FrameLayout {
    private TextView textView;
    /**
     * String resource of the state shown, 0 when hidden.
     */
    private int state;
    private OnFailedClickListener failedClickListener;

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks in the loading or empty state are ignored; only the failed state reaches
                // the listener.
                if (state == R.string.load_fail && failedClickListener != null) {
                    failedClickListener.onFailedClick();
                }
            }
        });
        showLoading();
    }

    public void setFailedClickListener(OnFailedClickListener failedClickListener) {
        this.failedClickListener = failedClickListener;
    }

    private void show(int textRes) {
        state = textRes;
        // Android resource ids are never 0, so 0 cannot be mistaken for a shown state.
        if (textRes == 0) {
            setVisibility(GONE);
        } else {
            textView.setText(textRes);
            setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        show(R.string.loading);
    }

    public void showEmpty() {
        show(R.string.load_empty);
    }

    public void showFailed() {
        show(R.string.load_fail);
    }

    public void showSuccess() {
        show(0);
    }

    /**
     * Has the same effect as showSuccess.
     */
    public void hideLoading() {
        show(0);
    }

    public boolean isLoading() {
        return state == R.string.loading;
    }
}
