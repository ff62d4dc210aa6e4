/*
 * Drives the voice tab of the main screen against content served through TestContent.use, checking
 * the news list, the anchor strip, the sort popup and paging. The @Before method writes the
 * content for menu 2001, starts MainActivity, switches to the voice tab and keeps the tab's root
 * view and its first RecyclerViewWithHeaderFooter in fields that every helper and test reads.
 * sortBy opens the sort popup and checks the arrow and option colour around each choice. news
 * reads the adapter's current list, so each assertion sees the list as the last settle left it.
 */
package com.drabetro.cloud.handan;

import static com.wondertek.cj_yun.TestContent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.handan.activities.AnchorDetailActivity;
import com.wondertek.cj_yun.MainActivity;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The 800dp height decides how many rows the RecyclerView lays out, and
 * findViewHolderForAdapterPosition only finds rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VoiceBiggieTest {
    private View fragment;
    private RecyclerViewWithHeaderFooter recyclerView;

    /**
     * Menu 2001: two slides, two anchors, 25 news (two pages of 20).
     */
    @Before
    public void openVoiceTab() throws Exception {
        JSONArray anchors = new JSONArray();
        anchors.add(json("contentid", "a1", "title", "主播一", "summary", "早间新闻"));
        anchors.add(json("contentid", "a2", "title", "主播二", "summary", "晚间新闻"));
        // items("v", 25) gives v1 (oldest) to v25 (newest), with hits peaking at v13, and the sort
        // assertions rely on exactly that.
        use(json("menus", json("2001", json("slide", items("s", 2), "account", anchors, "data", items("v", 25)))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_voice).performClick();
        settle();
        // The voice tab's fragment is read from index 1 of the fragment manager, so the tab click
        // and settle must come first.
        fragment = activity.getSupportFragmentManager().getFragments().get(1).getView();
        recyclerView = first(fragment, RecyclerViewWithHeaderFooter.class);
    }

    private List<NewItem> news() {
        return ((BaseRecyclerViewAdapter<NewItem>) recyclerView.getAdapter()).getList();
    }

    /**
     * The resource id that the arrow's background drawable was created from, which tells arrow_top
     * and arrow_down apart.
     */
    private int arrow() {
        Drawable background = fragment.findViewById(R.id.iv_arrow).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    /**
     * The popup must be showing with the arrow up before an option is tapped; after the tap and
     * settle it must be closed, with the arrow down and the chosen option in color_b90001.
     */
    private void sortBy(int optionId) throws Exception {
        fragment.findViewById(R.id.tv_sort).performClick();
        // Robolectric's latest popup window is the one that the tv_sort click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.arrow_top, arrow());
        TextView option = popup.getContentView().findViewById(optionId);
        option.performClick();
        settle();
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.arrow_down, arrow());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_b90001), option.getCurrentTextColor());
    }

    @Test
    public void listLoadsNewestFirstWithAnchorsAndSortsAndPages() throws Exception {
        // The default order is newest first, and the first page holds 20 of the 25 items.
        assertEquals(20, news().size());
        assertEquals("v25", news().get(0).getTitle());
        assertEquals(2, ((ViewGroup) fragment.findViewById(R.id.ll_anchor)).getChildCount());
        assertNotNull(fragment.findViewById(R.id.tv_sort));

        // Hot order puts v13 first, since 13 × (26 − 13) = 169 is the highest hits value.
        sortBy(R.id.tv_hot_order);
        assertEquals("v13", news().get(0).getTitle());
        sortBy(R.id.tv_positive_order);
        assertEquals("v1", news().get(0).getTitle());
        sortBy(R.id.tv_reverse_order);
        assertEquals("v25", news().get(0).getTitle());

        // Scrolling to the last adapter position requests the next page, and settle lets it
        // arrive: v5 to v1 are appended, so v1 ends at index 24.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(25, news().size());
        assertEquals("v1", news().get(24).getTitle());
    }

    @Test
    public void firstPageWithoutNewsKeepsListAndTagBar() throws Exception {
        // An empty data array makes the next first-page load return no news.
        use(json("menus", json("2001", json("data", new JSONArray()))));
        // The re-sort loads that empty page, yet the old list, still led by v25, and the sort bar
        // must remain.
        sortBy(R.id.tv_hot_order);
        assertEquals("v25", news().get(0).getTitle());
        assertNotNull(fragment.findViewById(R.id.tv_sort));
    }

    @Test
    public void tapsOpenNewsAndAnchors() throws Exception {
        // Adapter position 4 holds v25, the newest item, as the assertion shows.
        recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("v25", openedNews());

        ((ViewGroup) fragment.findViewById(R.id.ll_anchor)).getChildAt(1).performClick();
        // Tapping the second anchor starts AnchorDetailActivity with that anchor's contentid a2 as
        // the sid extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a2", intent.getStringExtra("sid"));
    }
}
