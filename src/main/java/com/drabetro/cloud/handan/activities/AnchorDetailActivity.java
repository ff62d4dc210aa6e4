/*
 * Shows an anchor's profile and a paged, sortable list of that anchor's news, fetched with
 * requestHanNewsAnchorDetail for the id in the "sid" extra. Pull-down sets page to 1 and pull-up
 * requests the current page. Each successful response runs through finishRefresh, showContent and
 * then updatePaging, which advances page only when the server reports another page. A popup with
 * three sort labels sets sortOrder and starts a refresh. firstLoad and the LoadingView state
 * decide whether a request may start, and whether a failure replaces the screen or only shows a
 * toast.
 */
package com.drabetro.cloud.handan.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.views.adapters.AnchorNewsAdapter;
import app.media.upload.StatusBarUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.handan.entities.AnchorEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详细
 */
public class AnchorDetailActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {

    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private AnchorNewsAdapter adapter;
    private RoundImageView avatarView;
    private TextView nameView, worksView, infoView, sortView;
    private LoadingView loadingView;
    /**
     * 当前页
     */
    private int page = 1, pageSize = 20;
    /**
     * Seconds since the epoch of the last successful load, saved under ANCHOR_DETAIL_REFRESH_KEY.
     */
    protected long lastRefreshTime = 0;
    /**
     * Stays true until the first success. Until then a failure shows the full-screen failed state,
     * and a retry can pass the guard in loadData.
     */
    private boolean firstLoad = true;
    private PopupWindow sortPopup;
    private ImageView arrowView;
    private String anchorId;
    /**
     * Holds the hot, positive and reverse labels in that order; selectSort uses the list index as
     * the 0-based order passed from onClick.
     */
    private List<TextView> sortViews = new ArrayList<>();
    /**
     * 排序方式 1.最热 2.时间正序 3.时间倒序
     */
    private int sortOrder = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_detail;
    }

    @Override
    protected void afterViewInit() {
        // The first data load comes from this refresh call; initView only puts the loading view
        // into its loading state.
        pullRefreshView.doPullRefreshing(true, 50);
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("ANCHOR_DETAIL_REFRESH_KEY", 0);
        if (pullRefreshView != null) {
            // The stored value is in seconds, so it is multiplied by 1000 to give
            // formatFreshDateTime milliseconds.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            pullRefreshView.setLastUpdatedLabel(label);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(activity, getResources().getColor(R.color.transparent),
                false);
        // getStringExtra returns null when the extra is absent, and the id is passed to the
        // request unchanged.
        anchorId = getIntent().getStringExtra("sid");
    }

    @Override
    protected void initView() {
        TextView backView = this.findViewById(R.id.back);
        BgTool.setTextColorAndIcon(activity, backView, R.string.text_icon_back, R.color.color_ffffff, true);
        backView.setOnClickListener(this);
        loadingView = findView(R.id.loading_view);
        // Retry starts again from the first page. It can only be tapped while firstLoad is true,
        // because showFailed is called only then, so the guard in loadData lets the request
        // through.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadingView.showLoading();
                loadData();
            }
        });
        loadingView.showLoading();
        avatarView = findView(R.id.my_icon);
        avatarView.setImageResource(R.drawable.person);
        nameView = findView(R.id.tv_name);
        worksView = findView(R.id.tv_works);
        infoView = findView(R.id.tv_info);
        arrowView = findView(R.id.iv_arrow);
        sortView = findView(R.id.tv_sort);
        sortView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        pullRefreshView = findView(R.id.recycleview);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        pullRefreshView.setOnRefreshListener(this);
        recyclerView = pullRefreshView.getRefreshableView();
        adapter = new AnchorNewsAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Opens the detail screen with the whole current list and the tapped position.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                ActivityUtils.startNewsDetailActivity(activity, position, adapter.getList());
            }
        });
        // The three labels are added to sortViews in the same order as the indexes 0, 1 and 2 that
        // onClick passes to selectSort.
        View sortLayout = View.inflate(activity, R.layout.voice_biggie_sort, null);
        TextView hotSort = sortLayout.findViewById(R.id.tv_hot_order);
        TextView positiveSort = sortLayout.findViewById(R.id.tv_positive_order);
        TextView reverseSort = sortLayout.findViewById(R.id.tv_reverse_order);
        hotSort.setOnClickListener(this);
        positiveSort.setOnClickListener(this);
        reverseSort.setOnClickListener(this);
        sortViews.add(hotSort);
        sortViews.add(positiveSort);
        sortViews.add(reverseSort);
        sortPopup = new PopupWindow(sortLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setOutsideTouchable(true);//设置外部可触摸
        sortPopup.setFocusable(true);
        // Restores the down arrow however the popup closes, including the dismiss call in
        // selectSort.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setBackground(getResources().getDrawable(R.drawable.arrow_down));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_arrow:
            case R.id.tv_sort:
                // The arrow points up while the popup is shown below the sort label.
                arrowView.setBackground(getResources().getDrawable(R.drawable.arrow_top));
                sortPopup.showAsDropDown(sortView);
                break;
            case R.id.tv_hot_order:
                selectSort(0);
                break;
            case R.id.tv_positive_order:
                // Tapping the positive label calls selectSort(1), which sets sortOrder to 2.
                selectSort(1);
                break;
            case R.id.tv_reverse_order:
                selectSort(2);
                break;
        }
    }

    /**
     * 显示用户信息
     *
     * @param entity
     */
    private void showAccount(AnchorEntity entity) {
        // Callers pass only entities whose account is non-null; the works count is set only when
        // content is present.
        AnchorEntity.AccountBean account = entity.getAccount();
        ImageLoader.getInstance().displayImage(account.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(17));
        nameView.setText(account.getAccountName());
        infoView.setText(String.format(getResources().getString(R.string.anchor_info), account.getDesc()));
        if (entity.getContent() != null) {
            worksView.setText(String.format(getResources().getString(R.string.anchor_works_num), entity.getContent().getTotal()));
        }
    }

    /**
     * Both pull directions are marked complete whichever one started the load; only a success
     * updates the saved refresh time.
     */
    private void finishRefresh(boolean isSuccess) {
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
        if (isSuccess) {
            saveRefreshTime();
        }
    }

    private void loadData() {
        // Skips a new request while the loading view is still loading, except on the first load,
        // when initView has already called showLoading.
        if (!firstLoad && loadingView.isLoading()) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestHanNewsAnchorDetail(sortOrder, anchorId, page, pageSize, AnchorEntity.class, new CmsSubscriber<AnchorEntity>(activity) {
            @Override
            public void onSuccess(AnchorEntity entity) {
                // Order matters: showContent reads page to choose between replacing and appending,
                // so it must run before updatePaging increments page.
                finishRefresh(true);
                firstLoad = false;
                // The empty state can only appear on page 1, when the account, content or data
                // list is missing; showContent still runs and clears the adapter.
                if (page == 1 && (entity.getAccount() == null || entity.getContent() == null || entity.getContent().getData() == null)) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showSuccess();
                }
                showContent(entity);
                updatePaging(entity);
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                // After a first success, a failure keeps the list on screen and only shows a
                // toast.
                if (firstLoad) {
                    loadingView.showFailed();
                }
                ToastUtils.show(activity, getResources().getString(R.string.load_fail));
            }
        });
    }

    /**
     * On page 1 the account header is refreshed and the list is replaced, or cleared when no data
     * came back. On later pages the data is appended, and a missing list is ignored.
     */
    protected void showContent(AnchorEntity entity) {
        if (page == 1) {
            if (entity.getAccount() != null) {
                showAccount(entity);
            }
            if (entity.getContent() != null && entity.getContent().getData() != null) {
                adapter.clear();
                adapter.appendToList(entity.getContent().getData());
            } else {
                adapter.clear();
            }
        } else {
            if (entity.getContent() != null && entity.getContent().getData() != null) {
                adapter.appendToList(entity.getContent().getData());
            }
        }
    }

    private void saveRefreshTime() {
        // The label is built from milliseconds while the stored value is whole seconds; for
        // example, 123456789 ms is stored as 123456.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("ANCHOR_DETAIL_REFRESH_KEY", lastRefreshTime);
        pullRefreshView.setLastUpdatedLabel(label);
    }

    /****
     * 选择排序方式
     * @param order 0.最热 1.时间正序 2.时间倒序
     */
    private void selectSort(int order) {
        // Highlights the chosen label and greys the others; sortOrder is the 1-based value sent
        // with the request, so order 2 (reverse) becomes 3.
        for (int index = 0; index < sortViews.size(); index++) {
            if (index == order) {
                sortViews.get(index).setTextColor(getResources().getColor(R.color.color_b90001));
                sortOrder = order + 1;
            } else {
                sortViews.get(index).setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
            }
        }
        sortPopup.dismiss();
        // Requests a refresh the same way afterViewInit does, so the list reloads with the new
        // sortOrder.
        pullRefreshView.doPullRefreshing(true, 50);
    }

    /**
     * page points at the next page to fetch: after page 1 with nextpage true, page becomes 2 and
     * the next pull-up requests page 2. Missing content counts as no more data.
     */
    protected void updatePaging(AnchorEntity entity) {
        if (entity.getContent() != null && entity.getContent().isNextpage()) {
            page++;
            pullRefreshView.setHasMoreData(true);
        } else {
            pullRefreshView.setHasMoreData(false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Uses the current page, which updatePaging has already advanced.
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // The reset makes showContent replace the list instead of appending to it.
        page = 1;
        loadData();
    }
}
