/*
 * Lists voice anchors in a container from the home_anchor_view layout, one inflated card per entry
 * showing name, summary and thumbnail. The one- and two-argument constructors chain to the
 * three-argument one, which inflates the layout. setAnchors then adds the cards, and a tap on a
 * card opens AnchorDetailActivity for that anchor.
 */
package com.drabetro.cloud.handan.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.utils.ImageLoadUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.handan.activities.AnchorDetailActivity;
import com.drabetro.cloud.handan.entities.VoiceAnchorEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

public class HomeAnchorView extends LinearLayout {

    private Context context;
    private LinearLayout anchorContainer;

    public HomeAnchorView(Context context) {
        this(context, null);

    }

    public HomeAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with this view as the root, so ll_anchor exists only after this call and is
        // looked up right after it.
        LinearLayout.inflate(context, R.layout.home_anchor_view, this);
        anchorContainer = findViewById(R.id.ll_anchor);

    }

    /**
     * datas must not be null; existing children of the container are not removed, so a second call
     * appends after the first batch.
     */
    public void setAnchors(List<VoiceAnchorEntity> datas) {

        for (int i = 0; i < datas.size(); i++) {
            final VoiceAnchorEntity anchor = datas.get(i);
            LinearLayout anchorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.anchor_view, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Spacing after every card, including the last one.
            params.rightMargin = dpToPx(10);
            anchorLayout.setLayoutParams(params);
            ImageView icon = anchorLayout.findViewById(R.id.iv_icon);
            TextView name = anchorLayout.findViewById(R.id.tv_name);
            TextView summary = anchorLayout.findViewById(R.id.tv_summary);
            name.setText(anchor.getTitle());
            summary.setText(anchor.getSummary());
            ImageLoadUtils.displayImage(anchor.getThumb(), icon, ImageOptionsUtils.getListOptions(16));
            anchorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, AnchorDetailActivity.class);
                    // The detail screen gets the anchor's content id under the extra key "sid";
                    // anchor is captured as a final local in each iteration.
                    intent.putExtra("sid", anchor.getContentid());
                    context.startActivity(intent);
                }
            });
            anchorContainer.addView(anchorLayout);
        }
    }

    private int dpToPx(int dp) {
        // Converts using the display density and truncates the result: 10dp at density 2.0 gives
        // 20px, and at 1.5 gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
