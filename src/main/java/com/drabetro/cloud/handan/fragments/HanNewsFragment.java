/*
 * Shows a two-column news feed for one menu: a slide carousel header above grouped rows of
 * newsletters, special columns and hot news. At start, a cached copy of the last first page is
 * read on an IO thread and shown while a refresh fetches page 1 from the network. Each non-empty
 * first page replaces that cache on a background thread. The shared page counter drives the rest:
 * page 1 clears the list and rebuilds the slide and group headers, while later pages only append
 * hot news items. The kind of each row decides its span in the grid and whether a tap opens a news
 * detail.
 */
package com.drabetro.cloud.handan.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import app.handan.cloud.ui.adapter.HanNewsAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.handan.entities.HanNewsData;
import com.drabetro.cloud.handan.entities.HanNewsItem;
import com.drabetro.cloud.handan.entities.HanNewsListDataEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HanNewsFragment extends BaseFragment implements LoadingView.OnFailedClickListener, BaseRecyclerViewAdapter.OnItemClickListener, OnRefreshLoadMoreListener, SingleTouchListener {
    /**
     * The same key is used to read the cache at start and to write it after each first page.
     */
    private static String cacheKey = "HAN_NEWS";
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private HanNewsAdapter adapter;
    private List<HanNewsItem> items;
    private GridLayoutManager layoutManager;
    private FiveSlideNewsView slideNewsView;
    /**
     * Next page to request; onRefresh resets it to 1, and a failed request leaves it unchanged so
     * the same page is asked for again.
     */
    private int page = 1;
    private int pageSize = 20;
    private MenuChildEntity menuEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity == null)
            return;
        items = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        slideNewsView = new FiveSlideNewsView(currentActivity);
        slideNewsView.setSingleTouchListener(this);

        recyclerView = findView(R.id.recycler_view);
        // Two columns, with the span lookup letting header and single rows fill the full width.
        layoutManager = new GridLayoutManager(currentActivity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeFor(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addHeaderView(slideNewsView);
        recyclerView.addOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true));

        adapter = new HanNewsAdapter(currentActivity, recyclerView);
        adapter.setList(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows marked single span both columns and other hot news rows one; only an empty list yields
     * 0.
     */
    private int spanSizeFor(int position) {
        if (position <= adapter.getHeaderCount())
            return 2;

        // Only positions past the header check reach this point.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0)
            return 0;

        // Moves from adapter position to list index, e.g. with a header count of 1, position 3
        // reads list item 2.
        int newsPos = position - adapter.getHeaderCount();
        HanNewsItem item = adapter.getItem(newsPos);
        return item.isSingle() ? 2 : 1;

    }

    @Override
    protected void afterViewInit() {
        // The cache read is started before autoRefresh triggers onRefresh, so cached content can
        // appear while the first network page is loading.
        loadDataReactive();
        refreshLayout.autoRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.handan_news_fragment;
    }

    @Override
    public void onFailedClick() {
        loadingView.hideLoading();
        // autoRefresh re-enters onRefresh, which restarts from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With page back at 1, a successful response clears items, rebinds the slide and rewrites
        // the cache.
        page = 1;
        requestNews();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page left by the last successful load.
        requestNews();
    }

    private void requestNews() {
        CTMediaCloudRequest.getInstance().requestHanNews(menuEntity.getMenuid(), page, pageSize, HanNewsListDataEntity.class, new CmsBackgroundSubscriber<HanNewsListDataEntity>(currentActivity) {
            @Override
            public void onSuccess(HanNewsListDataEntity entity) {
                // One callback serves both refresh and load-more, so both indicators are stopped.
                stopRefreshing();
                // && binds tighter than ||. Empty means a null entity, or both the slide list and
                // the news lists being empty. Either one being non-empty is enough to show data.
                // An empty response leaves the page unchanged; on a later page it ends loading more.
                if (entity == null || (entity.getSlide() == null || entity.getSlide().getLists() == null || entity.getSlide().getLists().size() == 0) && (entity.getLists() == null || entity.getLists().size() == 0)) {
                    if (page == 1)
                        loadingView.showEmpty();
                    else
                        refreshLayout.setEnableLoadMore(false);
                    return;
                }
                loadingView.hideLoading();
                // Only a non-empty first page overwrites the cache.
                if (page == 1)
                    saveToLocal(entity);
                showEntity(entity);
                // The page advances only after data is shown, so the next load-more asks for the
                // following page.
                page++;
                // Load-more stays enabled only while the server reports a next page.
                refreshLayout.setEnableLoadMore(entity.isNextpage());
            }

            @Override
            public void onFailure(String error) {
                stopRefreshing();
                // On failure, the list and page stay as they were.
                ToastUtils.show(getActivity(), error);
            }
        });
    }

    /**
     * 用RxJava方式加载本地的数据
     */
    private void loadDataReactive() {
        // Emits the one cached entity and never calls onCompleted.
        final Observable<HanNewsListDataEntity> cache = Observable.create(new Observable.OnSubscribe<HanNewsListDataEntity>() {
            @Override
            public void call(final Subscriber<? super HanNewsListDataEntity> subscriber) {
                subscriber.onNext(loadCachedData());
            }
        });
        // In RxJava 1 the subscribeOn nearest the source takes effect, so loadCachedData runs on
        // an IO thread and the later main-thread subscribeOn changes nothing; observeOn brings the
        // result back to the main thread for view updates.
        cache.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HanNewsListDataEntity>() {
            @Override
            public void onNext(HanNewsListDataEntity object) {
                loadingView.hideLoading();
                // Once a network page is shown, the cached copy is not added to it.
                if (page == 1)
                    showEntity(object);
            }

            @Override
            public void onCompleted() {
                loadingView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                loadingView.hideLoading();
            }
        });
    }

    private void stopRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 把本地数据加载出来
     */
    protected HanNewsListDataEntity loadCachedData() {
        // Returns whatever object was last stored under cacheKey, cast to the response type.
        return (HanNewsListDataEntity) AppUtil.loadDataFromLocate(getActivity(), cacheKey);
    }

    protected void saveToLocal(HanNewsListDataEntity entity) {
        // Each save starts its own thread, which quits its looper after the single write.
        final HandlerThread handlerThread = new HandlerThread("save_hannews");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppUtil.saveDataToLocate(currentActivity, cacheKey, entity);
                handlerThread.quit();
            }
        };
        // The message only wakes the handler; handleMessage does not read its what value.
        handler.sendEmptyMessage(1);
    }

    private void showEntity(HanNewsListDataEntity entity) {
        // page still holds the page being shown here, because requestNews increments it only after
        // this call.
        if (page == 1) {
            slideNewsView.bindSlide(entity.getSlide());
            items.clear();
        }
        List<HanNewsData> hanNewsDatas = entity.getLists();
        if (hanNewsDatas != null) {
            for (int i = 0; i < hanNewsDatas.size(); i++) {
                HanNewsData hanNewsData = hanNewsDatas.get(i);
                // Newsletters and special columns are added only on the first page, so each group
                // yields rows in the order newsletter, special column, hot news.
                if (page == 1) {
                    addNewsletter(hanNewsData);
                    addSpecialNews(hanNewsData);
                }
                addHotNews(hanNewsData);
            }
        }

        // A full refresh is needed because page 1 may have removed rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加热点新闻
     */
    private void addHotNews(HanNewsData hanNewsData) {
        List<NewItem> newItems = hanNewsData.getHotnews();
        if (newItems == null || newItems.size() == 0)
            return;
        if (page == 1) {
            // A group header with title, icon and menu id is added once per group on the first
            // page; later pages append their hot items at the end without a new header.
            HanNewsItem newsItem = new HanNewsItem(new HanNewsItem.HanNewsCategory(hanNewsData.getTitle(), hanNewsData.getIcon(), hanNewsData.getMenuid()));
            items.add(newsItem);
        }
        for (int i = 0; i < newItems.size(); i++) {
            HanNewsItem hotItem = new HanNewsItem();
            hotItem.setNewItem(newItems.get(i));
            items.add(hotItem);
        }
    }

    /**
     * 添加特别栏目
     */
    private void addSpecialNews(HanNewsData hanNewsData) {
        if (hanNewsData.getSpecialnews() == null || hanNewsData.getSpecialnews().size() == 0)
            return;
        if (page == 1) {
            HanNewsItem category = new HanNewsItem();
            category.setCategory(new HanNewsItem.HanNewsCategory(hanNewsData.getTitle(), hanNewsData.getIcon()));
            // Both the header and the block are marked single, so each takes both grid columns.
            category.setSingle(true);
            items.add(category);
        }

        HanNewsItem specialNews = new HanNewsItem();
        specialNews.setSpecialNews(hanNewsData.getSpecialnews());
        specialNews.setSingle(true);
        items.add(specialNews);
    }

    /**
     * 添加通讯社
     */
    private void addNewsletter(HanNewsData hanNewsData) {
        if (hanNewsData.getNewsletter() == null || hanNewsData.getNewsletter().size() == 0)
            return;
        // A single row holds the whole newsletter list.
        HanNewsItem newsletter = new HanNewsItem(hanNewsData.getNewsletter());
        items.add(newsletter);
    }

    /**
     * 点击幻灯片轮播图
     */
    @Override
    public void onSingleTouch(int position) {
        if (slideNewsView == null || slideNewsView.getSlideEntity() == null || slideNewsView.getSlideEntity().getLists().isEmpty())
            return;
        List<NewItem> newItems = slideNewsView.getSlideEntity().getLists();
        // Passes the whole slide list with the tapped position, so the detail screen opens at that
        // slide.
        ActivityUtils.startNewsDetailActivity(currentActivity, position, newItems);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, View item) {
        HanNewsItem hanNewsItem = adapter.getItem(position);
        // Only hot news rows carry a NewItem, so taps on headers, newsletters and special columns
        // do nothing.
        if (hanNewsItem.getNewItem() == null)
            return;

        List<NewItem> newItems = new ArrayList<>();
        newItems.add(hanNewsItem.getNewItem());
        // The detail screen gets a one-item list, so its start index is 0.
        ActivityUtils.startNewsDetailActivity(currentActivity, 0, newItems);
    }
}
