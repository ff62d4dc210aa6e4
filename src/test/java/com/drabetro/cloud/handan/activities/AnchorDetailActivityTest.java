/*
 * Exercises AnchorDetailActivity, which loads one anchor's account header and news list for the
 * sid extra, against content set with TestContent.use under "anchors". Each test starts the
 * activity through open, which settles so the first load has finished. The tests then change the
 * content between steps, so later loads (next page, re-sort, retry) see different answers. news
 * reads the adapter list behind the PullToRefreshRecyclerView, and sortBy taps iv_arrow, picks an
 * option in the latest popup and checks that the popup closed.
 */
package com.drabetro.cloud.handan.activities;

import static com.wondertek.cj_yun.TestContent.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorDetailActivityTest {
    /**
     * The account block is reused whenever a response must carry an anchor header; accountName and
     * desc feed tv_name and tv_info.
     */
    private static final JSONObject ACCOUNT = json("avatar", "", "accountName", "主播一", "desc", "早间新闻");

    private AnchorDetailActivity open(String sid) throws Exception {
        AnchorDetailActivity activity = Robolectric.buildActivity(AnchorDetailActivity.class,
                new Intent().putExtra("sid", sid)).setup().get();
        settle();
        return activity;
    }

    private static String text(AnchorDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<NewItem> news(AnchorDetailActivity activity) {
        RecyclerViewWithHeaderFooter list = activity.<PullToRefreshRecyclerView>findViewById(R.id.recycleview).getRefreshableView();
        return ((BaseRecyclerViewAdapter<NewItem>) list.getAdapter()).getList();
    }

    private static void sortBy(AnchorDetailActivity activity, int optionId) throws Exception {
        activity.findViewById(R.id.iv_arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(optionId).performClick();
        settle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void anchorPageShowsHeaderPagesSortsAndOpensRows() throws Exception {
        // Gives 25 items, x1 to x25, where x13 has the top hits value of 169 and x25 is the
        // newest.
        use(json("anchors", json("a1", json("account", ACCOUNT, "data", items("x", 25)))));
        // The stored refresh value is in seconds, and the pull header is expected to show it
        // formatted as milliseconds, that is, the value × 1000.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("ANCHOR_DETAIL_REFRESH_KEY", 1700000000L);
        AnchorDetailActivity activity = open("a1");
        assertEquals("主播一", text(activity, R.id.tv_name));
        assertTrue(text(activity, R.id.tv_info).contains("早间新闻"));
        assertTrue(text(activity, R.id.tv_works).contains("25"));
        assertEquals(20, news(activity).size());
        // The first page is ordered by hits, so x13 leads, and 20 of the 25 items are shown.
        assertEquals("x13", news(activity).get(0).getTitle());
        PullToRefreshRecyclerView refreshView = activity.findViewById(R.id.recycleview);
        assertTrue(((TextView) refreshView.getChildAt(0)).getText().toString().contains(TimerUtils.formatFreshDateTime(1700000000000L)));
        // Loading rewrites the key with a value later than the one seeded.
        assertTrue(XmlUtils.getInstance(activity).getKeyLongValue("ANCHOR_DETAIL_REFRESH_KEY", 0) > 1700000000L);

        RecyclerViewWithHeaderFooter list = refreshView.getRefreshableView();
        // The next page's response leaves out the account block, and that must not put the screen
        // into its loading or error state.
        use(json("anchors", json("a1", json("data", items("x", 25)))));
        // Reaching position 19, the last row of the first page, fetches the remaining 5 items.
        list.scrollToPosition(19);
        settle();
        assertEquals(25, news(activity).size());
        assertEquals("a later page without account keeps the list", View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        // The account is restored so that the re-sort responses below carry a header again.
        use(json("anchors", json("a1", json("account", ACCOUNT, "data", items("x", 25)))));

        sortBy(activity, R.id.tv_positive_order);
        assertEquals("x1", news(activity).get(0).getTitle());
        sortBy(activity, R.id.tv_reverse_order);
        // A new sort reloads from the first page, so the list drops back from 25 to 20 items.
        assertEquals(20, news(activity).size());
        assertEquals("x25", news(activity).get(0).getTitle());

        list.scrollToPosition(0);
        settle();
        // Adapter position 1 opens x24, the second row of the reverse list; the back button then
        // finishes the activity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("x24", openedNews());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNewsShowsEmptyAndUnknownAnchorFailsThenRetries() throws Exception {
        // Anchor a0 has an account but no data list.
        use(json("anchors", json("a0", json("account", ACCOUNT))));
        LoadingView loadingView = open("a0").findViewById(R.id.loading_view);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_empty), first(loadingView, TextView.class).getText().toString());
        // Empty content shows load_empty and raises no toast, unlike a failed load.
        assertNull("no content is no failure", ShadowToast.getTextOfLatestToast());

        // a9 is absent from the content, so its load fails, showing load_fail both in the loading
        // view and as a toast.
        AnchorDetailActivity activity = open("a9");
        loadingView = activity.findViewById(R.id.loading_view);
        assertEquals(activity.getString(R.string.load_fail), first(loadingView, TextView.class).getText().toString());
        assertEquals(activity.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());

        // Tapping the loading view retries; with a9 now present, the view hides and the 3 items
        // are listed.
        use(json("anchors", json("a9", json("account", ACCOUNT, "data", items("x", 3)))));
        loadingView.performClick();
        settle();
        assertEquals(View.GONE, loadingView.getVisibility());
        assertEquals(3, news(activity).size());
    }
}
