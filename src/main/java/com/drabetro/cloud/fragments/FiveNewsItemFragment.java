/*
 * Loads a menu's news list page by page through MenuRequestHelper and shows it in a
 * pull-to-refresh recycler view below a slide header. A pull-down resets page to 1 and requests
 * it, and scrolling to the end requests the current page. Both requests share one callback, which
 * replaces the list and slide when page is 1 and appends otherwise. page advances only when an
 * answer says a next page exists, so it holds the page to ask for next. initData must run before
 * any request, because menuId comes from the arguments that withMenu sets.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import app.handan.cloud.data.MenuRequestHelper;
import app.media.views.adapters.AnchorNewsAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu's news list under a slide header: pull down for the first page, scroll to the end for more.
 */
public class FiveNewsItemFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {
    protected LinearLayout headerLayout;
    protected FiveSlideNewsView headerView;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected int menuId;
    protected int page = 1;
    protected int pageSize = 20;
    private AnchorNewsAdapter adapter;

    /**
     * Both refresh indicators are stopped on every answer because this one callback serves
     * pull-down and scroll-load. Example: page 1 answers nextpage true, so page becomes 2 and the
     * next scroll-load asks for page 2; a last page leaves page unchanged and turns off further
     * loading.
     */
    private final MenuRequestHelper.RequestCallback callback = new MenuRequestHelper.RequestCallback() {
        @Override
        public void onSuccess(MenuListEntity entity) {
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            // page still holds the page just requested, because it is incremented only after this
            // branch.
            if (page == 1) {
                onFirstPageLoaded(entity);
            } else {
                onMoreDataLoaded(entity);
            }
            boolean nextpage = entity.getContent() != null && entity.getContent().isNextpage();
            if (nextpage) {
                page++;
            }
            // A false flag, or a missing content block, stops loading more at the end of the list.
            refreshView.setHasMoreData(nextpage);
        }

        @Override
        public void onFailure(String msg) {
            // On failure page is left unchanged, so the next pull-up asks for the same page again.
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            ToastUtils.show(currentActivity, msg);
        }
    };

    /**
     * Hands a menu to a list fragment as its "entity" argument.
     */
    public static <T extends Fragment> T withMenu(T fragment, int menuId, String name) {
        // The menu is wrapped in a MenuChildEntity stored under "entity", the key initData reads
        // back.
        MenuChildEntity entity = new MenuChildEntity();
        entity.setMenuid(menuId);
        entity.setName(name);
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_news_item_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the arguments set by withMenu; without them getArguments() is null and this
        // line throws.
        menuId = ((MenuChildEntity) getArguments().getSerializable("entity")).getMenuid();
    }

    @Override
    protected void initView(View view) {
        refreshView = findView(R.id.refresh_view);
        // More pages load when the list is scrolled to its end, not through a pull-up gesture.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        // The slide view is placed inside a LinearLayout, and that layout is what gets added as
        // the recycler header.
        headerLayout = new LinearLayout(currentActivity);
        headerView = new FiveSlideNewsView(currentActivity);
        headerView.setSingleTouchListener(new SingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                // The tapped position indexes the slide list itself, which is the list passed on
                // to the detail screen.
                ActivityUtils.startNewsDetailActivity(currentActivity, position, headerView.getSlideEntity().getLists());
            }
        });
        headerLayout.addView(headerView);
        recyclerView.addHeaderView(headerLayout);
        adapter = new AnchorNewsAdapter(currentActivity);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View item) {
                // Passes the tapped position together with the adapter's current list.
                ActivityUtils.startNewsDetailActivity(currentActivity, position, adapter.getList());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // Starts the first load once the views exist; the 50 is passed straight to the refresh
        // view.
        refreshView.doPullRefreshing(true, 50);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Resetting page before the request makes the shared callback treat the answer as a first
        // page.
        page = 1;
        requestFirstPage(callback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // page is not changed here, because after the last successful load it already names the
        // next page.
        requestNextPage(callback);
    }

    /**
     * Sort type 0 asks for the server's default order (oldest first).
     */
    protected void requestFirstPage(MenuRequestHelper.RequestCallback callback) {
        MenuRequestHelper.getInstance().requestMenuList(currentActivity, menuId, page, pageSize, 0, callback);
    }

    /**
     * Sends the same request as requestFirstPage; the page sent is whatever the field holds, which
     * is 1 after a pull-down or the advanced value after a loaded page.
     */
    protected void requestNextPage(MenuRequestHelper.RequestCallback callback) {
        MenuRequestHelper.getInstance().requestMenuList(currentActivity, menuId, page, pageSize, 0, callback);
    }

    protected void onFirstPageLoaded(MenuListEntity entity) {
        showSlide(convertSlide(entity.getSlide()));
        // setList replaces the list, so a pull-down refresh drops the pages loaded earlier.
        adapter.setList(dataOf(entity));
    }

    protected void onMoreDataLoaded(MenuListEntity entity) {
        adapter.appendList(dataOf(entity));
    }

    private static List<NewItem> dataOf(MenuListEntity entity) {
        MenuListEntity.Content content = entity.getContent();
        // Null content or null data becomes an empty list, so a first page clears the list and a
        // later page adds nothing.
        return content == null || content.getData() == null ? new ArrayList<NewItem>() : content.getData();
    }

    protected SlideNewsEntity convertSlide(List<NewItem> slide) {
        SlideNewsEntity entity = new SlideNewsEntity();
        // slide may be null; bindSlide then leaves the header without cards.
        entity.setLists(slide);
        return entity;
    }

    protected void showSlide(SlideNewsEntity entity) {
        headerView.bindSlide(entity);
    }

    protected void setRefreshing(boolean refreshing) {
        refreshView.setRefreshing(refreshing);
    }
}
