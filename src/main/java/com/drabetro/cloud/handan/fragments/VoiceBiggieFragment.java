/*
 * Reuses its parent fragment's menu-list feed but swaps in its own adapter and stacks three
 * headers: the parent's header view, a row of anchors and a tag bar with a sort control. The sort
 * popup offers hot, positive and reverse order. The chosen option sets sortType, which both page
 * requests pass to MenuRequestHelper. First-page results rebuild the slide and anchor row and
 * replace the list, and later pages append to it.
 */
package com.drabetro.cloud.handan.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.handan.cloud.ui.adapter.VoiceBiggieAdapter;
import app.handan.cloud.data.MenuRequestHelper;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.fragments.FiveNewsItemFragment;
import com.drabetro.cloud.handan.views.HomeAnchorView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceBiggieFragment extends FiveNewsItemFragment {
    private LinearLayout anchorContainer;
    private VoiceBiggieAdapter adapter;

    // 1 = hot, 2 = positive, 3 = reverse order
    private int sortType = 3;
    private LinearLayout tagContainer;
    private PopupWindow sortPopup;
    private TextView sortView;
    private TextView hotOrderView;
    private TextView positiveOrderView;
    private TextView reverseOrderView;
    /**
     * The index in this list is the popup position given to selectSortOrder, so the order must
     * stay hot, positive, reverse.
     */
    private List<TextView> sortViews = new ArrayList<>();
    private ImageView arrowView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerLayout.removeAllViews();
        adapter = new VoiceBiggieAdapter(currentActivity);
        recyclerView.setAdapter(adapter);
        LinearLayout headerContainer = new LinearLayout(currentActivity);
        headerContainer.addView(headerView);
        // Headers appear in the order they are added: this container first, then the anchor row,
        // then the tag bar.
        recyclerView.addHeaderView(headerContainer);

        anchorContainer = new LinearLayout(currentActivity);
        tagContainer = new LinearLayout(currentActivity);
        recyclerView.addHeaderView(anchorContainer);
        recyclerView.addHeaderView(tagContainer);

        View sortLayout = View.inflate(currentActivity, R.layout.voice_biggie_sort, null);
        hotOrderView = sortLayout.findViewById(R.id.tv_hot_order);
        positiveOrderView = sortLayout.findViewById(R.id.tv_positive_order);
        reverseOrderView = sortLayout.findViewById(R.id.tv_reverse_order);
        hotOrderView.setOnClickListener(this);
        positiveOrderView.setOnClickListener(this);
        reverseOrderView.setOnClickListener(this);
        sortViews.add(hotOrderView);
        sortViews.add(positiveOrderView);
        sortViews.add(reverseOrderView);
        sortPopup = new PopupWindow(sortLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setOutsideTouchable(true);
        // A focusable popup that accepts outside touches closes when the user taps elsewhere, and
        // its dismiss listener then turns the arrow back down.
        sortPopup.setFocusable(true);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // arrowView is set in onFirstPageLoaded, and the popup only opens from views
                // inflated there, so it is assigned before any dismiss.
                arrowView.setBackground(getResources().getDrawable(R.drawable.arrow_down));
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View item) {
                // Opens the detail screen with the whole adapter list and the tapped position.
                ActivityUtils.startNewsDetailActivity(currentActivity, position, adapter.getList());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own views' clicks first.
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the sort label or the arrow drops the popup below the label and turns the
            // arrow upward.
            case R.id.tv_sort:
            case R.id.iv_arrow:
                arrowView.setBackground(getResources().getDrawable(R.drawable.arrow_top));
                sortPopup.showAsDropDown(sortView);
                break;
            case R.id.tv_hot_order:
                // Popup positions 0 to 2 map to sortType 1 to 3 in selectSortOrder.
                selectSortOrder(0);
                break;

            case R.id.tv_positive_order:
                selectSortOrder(1);
                break;

            case R.id.tv_reverse_order:
                selectSortOrder(2);
                break;
        }
    }

    @Override
    protected void requestFirstPage(MenuRequestHelper.RequestCallback callback) {
        // Only the first page shows the refreshing state; requestNextPage does not.
        setRefreshing(true);
        MenuRequestHelper.getInstance().requestMenuList(currentActivity, menuId, page, pageSize, sortType, callback);
    }

    @Override
    protected void requestNextPage(MenuRequestHelper.RequestCallback callback) {
        MenuRequestHelper.getInstance().requestMenuList(currentActivity, menuId, page, pageSize, sortType, callback);
    }

    @Override
    protected void onMoreDataLoaded(MenuListEntity entity) {
        // A missing or empty page adds nothing.
        if (entity.getContent() != null && entity.getContent().getData() != null && entity.getContent().getData().size() > 0)
            adapter.appendList(entity.getContent().getData());
    }

    @Override
    protected void onFirstPageLoaded(MenuListEntity entity) {
        showSlide(convertSlide(entity.getSlide()));
        // The anchor row is rebuilt on every first page and stays empty when no accounts come
        // back.
        anchorContainer.removeAllViews();
        if (entity.getAccount() != null && entity.getAccount().size() > 0) {
            HomeAnchorView anchorView = new HomeAnchorView(currentActivity);
            anchorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            anchorView.setAnchors(entity.getAccount());
            anchorContainer.addView(anchorView);
        }
        if (entity.getContent() != null && entity.getContent().getData() != null && entity.getContent().getData().size() > 0) {
            // The tag bar is inflated only once, so repeated refreshes neither duplicate it nor
            // replace sortView and arrowView.
            if (tagContainer.getChildCount() == 0) {
                View tagView = LayoutInflater.from(currentActivity).inflate(R.layout.view_voice_tag, null);
                sortView = tagView.findViewById(R.id.tv_sort);
                sortView.setOnClickListener(this);
                arrowView = tagView.findViewById(R.id.iv_arrow);
                arrowView.setOnClickListener(this);
                tagContainer.addView(tagView);
            }
            // When the first page has no data, the adapter keeps its previous list.
            adapter.setList(entity.getContent().getData());
        }
    }

    private void selectSortOrder(int selectPosition) {
        for (int i = 0; i < sortViews.size(); i++) {
            if (i == selectPosition) {
                sortViews.get(i).setTextColor(getResources().getColor(R.color.color_b90001));
                // For example, tapping positive order (position 1) highlights that view, greys the
                // other two and sets sortType to 2.
                sortType = selectPosition + 1;
            } else
                sortViews.get(i).setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        }
        sortPopup.dismiss();
        // sortType is read only by requestFirstPage and requestNextPage, so the new order applies
        // from the next request.
        refreshView.doPullRefreshing(true, 50);
    }
}
