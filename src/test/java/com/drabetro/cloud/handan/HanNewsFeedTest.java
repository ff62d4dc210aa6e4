/*
 * End-to-end Robolectric tests of the news tab that MainActivity opens first. Canned answers
 * installed with use() feed menu 1001, and the tests check the list rows, the slide header,
 * paging, refresh, the empty and failed states, a saved answer shown when the server fails, and
 * what each tap opens. A row's adapter position is its list index plus one, because position 0 is
 * the header. Every assertion runs after settle().
 */
package com.drabetro.cloud.handan;

import static com.wondertek.cj_yun.TestContent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.handan.cloud.ui.adapter.HanNewsAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.handan.entities.HanNewsItem;
import com.drabetro.cloud.handan.views.AutoRollView;
import com.drabetro.cloud.handan.views.HanNewsScrollView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.MainActivity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A 3000dp tall screen lets the recycler view lay out every row, since
 * findViewHolderForAdapterPosition only finds rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HanNewsFeedTest {

    /**
     * Menu 1001: two slides, a newsletter, a special section and 25 hot news (two pages of 20).
     */
    private static JSONObject feed() {
        JSONArray sections = new JSONArray();
        sections.add(json("title", "快讯", "newsletter", items("n", 2)));
        sections.add(json("title", "专题", "specialnews", items("p", 2)));
        // Only this section has a menuid; its 25 hot items, h1 to h25, span two pages of 20.
        sections.add(json("title", "要闻", "menuid", 3001, "hotnews", items("h", 25)));
        // slide.lists feeds the header with s1 and s2, and lists holds the sections in display
        // order.
        return json("slide", json("lists", items("s", 2)), "lists", sections);
    }

    private static View start(JSONObject feed) throws Exception {
        // Menu 1001 is answered with the given feed, and menu 3001 with three items for the more
        // screen; a null feed answers 1001 with null.
        use(json("hannews", json("1001", feed), "menus", json("3001", json("data", items("m", 3)))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The first fragment is the one for the first tab, which MainActivity shows in
        // afterViewInit.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static HanNewsAdapter adapter(View fragment) {
        return (HanNewsAdapter) first(fragment, RecyclerViewWithHeaderFooter.class).getAdapter();
    }

    private static View row(View fragment, int listIndex) {
        RecyclerViewWithHeaderFooter list = first(fragment, RecyclerViewWithHeaderFooter.class);
        // Adds 1 to skip the header at adapter position 0.
        return list.findViewHolderForAdapterPosition(listIndex + 1).itemView;
    }

    @Test
    public void feedShowsSectionsThenRefreshesAndPages() throws Exception {
        View fragment = start(feed());
        List<HanNewsItem> list = adapter(fragment).getList();
        // newsletter row, special category + cards, hot category + 20 hot news
        assertEquals(24, list.size());
        assertEquals("n2", list.get(0).getNewsletter().get(1).getTitle());
        assertEquals("专题", list.get(1).getCategory().getTitle());
        assertEquals("p2", list.get(2).getSpecialNews().get(1).getTitle());
        // Index 3 is the hot category row, which carries menu 3001.
        assertEquals(3001, list.get(3).getCategory().getMenuid());
        // Hot items start at index 4, so index 23 is h20, the last item of page 1.
        assertEquals("h20", list.get(23).getNewItem().getTitle());
        assertEquals("s2", first(fragment, FiveSlideNewsView.class).getSlideEntity().getLists().get(1).getTitle());
        assertEquals("h1", ((TextView) row(fragment, 4).findViewById(R.id.news_title)).getText().toString());
        GridLayoutManager grid = (GridLayoutManager) first(fragment, RecyclerViewWithHeaderFooter.class).getLayoutManager();
        // With the header at position 0, position 4 is the hot category row and takes both spans,
        // while position 10 is hot item h6 and takes one span.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(10));

        SmartRefreshLayout refreshLayout = first(fragment, SmartRefreshLayout.class);
        refreshLayout.autoLoadMore();
        settle();
        // Page 2 appends the remaining 5 hot items: 24 + 5 = 29, ending with h25 at index 28.
        assertEquals(29, list.size());
        assertEquals("h25", list.get(28).getNewItem().getTitle());
        assertFalse("no page after the last", refreshLayout.autoLoadMore());

        refreshLayout.autoRefresh();
        settle();
        // A refresh replaces the list with page 1 again instead of appending to it.
        assertEquals(24, adapter(fragment).getList().size());
    }

    @Test
    public void emptyAnswerShowsEmptyStateAndFailureToasts() throws Exception {
        View fragment = start(json("slide", json("lists", new JSONArray()), "lists", new JSONArray()));
        LoadingView loadingView = first(fragment, LoadingView.class);
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        // An empty slide list and an empty section list show the load_empty text over the list.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_empty), first(loadingView, TextView.class).getText().toString());
        assertTrue(adapter(fragment).getList().isEmpty());

        // With no answer for 1001 the request fails, and the toast text names the menu id.
        use(json("hannews", json()));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1001"));
    }

    @Test
    public void savedAnswerIsShownOnNextStartWhenServerFails() throws Exception {
        start(feed());
        use(json());
        // This start gets no feed, so the 24 rows must come from the answer saved by the first
        // start; a toast is still shown.
        View fragment = start(null);
        assertEquals(24, adapter(fragment).getList().size());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsOpenTheirItems() throws Exception {
        View fragment = start(feed());
        // Row 5 is list index 5, the second hot item h2.
        row(fragment, 5).performClick();
        assertEquals("h2", openedNews());
        // The detail screen built next is expected to show the same h2 title.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
        assertEquals("h2", ((TextView) detail.findViewById(R.id.news_title)).getText().toString());
        // Row 1 is the special category row.
        row(fragment, 1).performClick();
        assertNull("a category row opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((ViewGroup) first(fragment, FiveSlideNewsView.class).getChildAt(0)).getChildAt(1).performClick();
        // The second slide card opens s2; the next taps hit the second newsletter entry and the
        // second special card.
        assertEquals("s2", openedNews());
        ((ViewGroup) first(fragment, AutoRollView.class).getChildAt(1)).getChildAt(0).performClick();
        assertEquals("n2", openedNews());
        ((ViewGroup) ((ViewGroup) first(fragment, HanNewsScrollView.class).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("p2", openedNews());

        // The special section has no menuid and hides its more link, while the hot category's more
        // link opens menu 3001.
        assertEquals(View.GONE, row(fragment, 1).findViewById(R.id.more_layout).getVisibility());
        row(fragment, 3).findViewById(R.id.more_layout).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3001, ((MenuEntity) more.getSerializableExtra("MenuEntity")).getMenuid());
        FindNewsContainersActivity container = Robolectric.buildActivity(FindNewsContainersActivity.class, more).setup().get();
        settle();
        RecyclerViewWithHeaderFooter menuList = first(container.getWindow().getDecorView(), RecyclerViewWithHeaderFooter.class);
        // The more screen is expected to list the three canned items of menu 3001 plus one extra
        // adapter position.
        assertEquals(1 + 3, menuList.getAdapter().getItemCount());
    }
}
