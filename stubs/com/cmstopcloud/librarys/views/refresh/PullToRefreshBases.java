// Stand-in for the outside refresh-list library's PullToRefreshBases.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header line, the refreshable view and a footer line, top to bottom. Pulling down at the top
 * refreshes; pulling up at the end (pull load) or scrolling to the end (scroll load) loads more.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {
    private static final String PULL_TEXT = "Pull to refresh";
    private static final String RELEASE_TEXT = "Release to refresh";
    private static final String REFRESHING_TEXT = "Refreshing…";
    private static final String LOADING_TEXT = "Loading…";

    private final TextView headerText;
    private final TextView footerText;
    private final T refreshableView;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float pullDistance = 60 * getResources().getDisplayMetrics().density;
    private OnRefreshListener<T> onRefreshListener;
    private CharSequence lastUpdatedLabel;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private float downY;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerText = addText();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerText = addText();
        footerText.setText(LOADING_TEXT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView addText() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    /**
     * Shows or hides the refreshing header without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        pullRefreshing = refreshing;
        if (refreshing) {
            showHeader(REFRESHING_TEXT);
        } else {
            headerText.setVisibility(GONE);
        }
    }

    private void showHeader(String text) {
        headerText.setText(lastUpdatedLabel == null ? text : text + "\n" + lastUpdatedLabel);
        headerText.setVisibility(VISIBLE);
    }

    /**
     * Starts a pull-down refresh after delayMillis.
     */
    public void doPullRefreshing(boolean smooth, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, delayMillis);
    }

    private void refresh() {
        setRefreshing(true);
        onRefreshListener.onPullDownToRefresh(this);
    }

    private void loadMore() {
        pullLoading = true;
        footerText.setVisibility(VISIBLE);
        onRefreshListener.onPullUpToRefresh(this);
    }

    /**
     * Subclasses call this when their last item shows.
     */
    protected void onLastItemVisible() {
        if (scrollLoadEnabled && canLoadMore()) {
            loadMore();
        }
    }

    /**
     * More data is known to exist (setHasMoreData(true)) and no load or refresh is running.
     */
    private boolean canLoadMore() {
        return hasMoreData && !pullLoading && !pullRefreshing;
    }

    public void onPullDownRefreshComplete() {
        setRefreshing(false);
    }

    public void onPullUpRefreshComplete() {
        pullLoading = false;
        footerText.setVisibility(GONE);
    }

    /**
     * 1 for a pull down by more than min that may refresh, -1 for a pull up that may load more,
     * else 0.
     */
    private int pullDirection(float dy, float min) {
        if (dy > min && !pullRefreshing && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -min && pullLoadEnabled && canLoadMore() && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY, touchSlop) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int direction = pullDirection(dy, pullDistance);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && !pullRefreshing) {
                    showHeader(direction > 0 ? RELEASE_TEXT : PULL_TEXT);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (direction > 0) {
                    refresh();
                } else if (direction < 0) {
                    loadMore();
                } else {
                    // Drops the pull hint, back to the current state.
                    setRefreshing(pullRefreshing);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setRefreshing(pullRefreshing);
                break;
        }
        return true;
    }
}
