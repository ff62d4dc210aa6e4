/*
 * Hosts two tab fragments in one container and switches between them with hide and show. Each
 * fragment is created on its first selection, with a menu id and a name from resources passed
 * through FiveNewsItemFragment.withMenu. After the views are ready the activity shows the first
 * tab, then checks saved preferences for push notification JSON and, if any is found, opens it as
 * the only item of a detail list.
 */
package com.wondertek.cj_yun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.fragments.FiveNewsItemFragment;
import com.drabetro.cloud.handan.fragments.HanNewsFragment;
import com.drabetro.cloud.handan.fragments.VoiceBiggieFragment;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.Collections;

/**
 * Two tabs: the news feed and the voice list. Opens the article a push notification left behind.
 */
public class MainActivity extends BaseActivity {
    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[2];
    /**
     * Index of the visible tab; it is -1 until the first showTab call, so that call hides nothing.
     */
    private int shown = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Array order sets the tab index: 0 for the news tab and 1 for the voice tab, matching the
        // fragments array.
        tabs = new TextView[]{findView(R.id.tab_han_news), findView(R.id.tab_voice)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void afterViewInit() {
        showTab(0);
        XmlUtils xmlUtils = XmlUtils.getInstance(this);
        String json = xmlUtils.getKeyStringValue("pushnotification", "");
        if (!StringUtils.isEmpty(json)) {
            // Cleared first, so the article opens only once.
            xmlUtils.saveKey("pushnotification", "");
            // The saved JSON is parsed into a PushNotificationEntity and passed as a one-item list
            // at position 0.
            ActivityUtils.startNewsDetailActivity(this, 0,
                    Collections.<NewItem>singletonList(FastJsonTools.createJsonBean(json, PushNotificationEntity.class)));
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than on the first tab selects tab 1.
        showTab(v == tabs[0] ? 0 : 1);
    }

    /**
     * Hides the shown tab's fragment and shows the chosen one, adding it on first use.
     */
    private void showTab(int index) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        if (index == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) {
            transaction.hide(fragments[shown]);
        }
        if (fragments[index] == null) {
            // Fragments are created lazily and later only hidden, so switching back keeps the same
            // fragment instance.
            fragments[index] = index == 0
                    ? FiveNewsItemFragment.withMenu(new HanNewsFragment(), getResources().getInteger(R.integer.han_news_menu_id), getString(R.string.tab_han_news))
                    : FiveNewsItemFragment.withMenu(new VoiceBiggieFragment(), getResources().getInteger(R.integer.voice_menu_id), getString(R.string.tab_voice));
            transaction.add(R.id.container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets one text colour and every other tab gets the other.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_b90001 : R.color.color_999999));
        }
        shown = index;
    }
}
