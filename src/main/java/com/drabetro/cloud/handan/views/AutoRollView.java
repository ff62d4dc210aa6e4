/*
 * Shows news titles as a rotating list: setViews inflates one row per item into this ViewFlipper
 * and starts flipping. init runs from both constructors and sets the flip interval and the in and
 * out marquee animations. A tap on a row's title passes that row's list index to the registered
 * listener.
 */
package com.drabetro.cloud.handan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Description :自动滚动文字列表
 */
public class AutoRollView extends ViewFlipper {

    /**
     * Read at tap time, not when rows are built, so it can be set before or after setViews; while
     * it is null, taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //动画个性化
    private boolean useCustomDuration = false;

    //两组view切换时间间隔
    private int flipInterval = 3000;
    //动画时长
    private int animationDuration = 500;

    private Context context;

    //点击事件监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 根据内容添加视图
     */
    public void setViews(List<NewItem> texts) {
        // A null or empty list returns before removeAllViews, so the rows already shown stay and
        // keep flipping.
        if (null == texts || texts.size() == 0)
            return;

        // 添加View
        this.removeAllViews();
        final int count = texts.size();
        for (int i = 0; i < count; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.han_news_rolling_news_item_view, null);
            // Copied to a final local so each listener keeps its own index; for three items, taps
            // report 0, 1 and 2.
            final int position = i;
            // Only the title view gets the click listener, not the whole row.
            item.findViewById(com.zt.player.R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position);
                }
            });
            TextView textView = item.findViewById(com.zt.player.R.id.title);
            textView.setText(texts.get(i).getTitle());
            this.addView(item);
        }

        this.startFlipping();
    }

    public AutoRollView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 初始化切换间隔和进出动画
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // 设置切换的时间间隔
        this.setFlipInterval(flipInterval);
        // 设置进出动画
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (useCustomDuration) {
            animIn.setDuration(animationDuration);
        }
        this.setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (useCustomDuration) {
            animOut.setDuration(animationDuration);
        }
        this.setOutAnimation(animOut);
    }
}
