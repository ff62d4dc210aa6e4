/*
 * Checks how JGOpenClickActivity handles a tapped push notification. It reads a payload from the
 * intent data, from the JMessageExtra extra or from a ready PushNotificationEntity extra, reports
 * the open, and finishes itself before starting the next screen. running() shapes what
 * ActivityManager reports: no process, the app on top, or the app behind another task. open()
 * builds the activity, waits for its delayed start and returns the next started intent, or null
 * when nothing started. The tests cover a cold start, where the notification is stored in the
 * "pushnotification" preference for MainActivity to consume once, as well as a running app and
 * payloads with no article or bad data.
 */
package com.drabetro.cloud.jg;

import static com.wondertek.cj_yun.TestContent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.base.common.data.NewsCache;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.wondertek.cj_yun.MainActivity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JGOpenClickActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * In these tests, modelid 1 makes the payload open an article, while modelid 0 opens none and
     * only reaches MainActivity.
     */
    private static String payload(int modelid) {
        return json("msg_id", "m7", "rom_type", 2, "n_title", "标题", "n_content", "推送正文",
                "n_extras", json("contentid", "c1", "modelid", modelid, "title", "推送新闻")).toJSONString();
    }

    /**
     * The app's process runs when topPackages is not null; its tasks' top activities belong to those packages.
     */
    private void running(String... topPackages) {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // A null argument reports no processes, which AppUtil.getRunningProcess reads as the app
        // not running.
        shadowOf(manager).setProcesses(topPackages == null ? Collections.emptyList() : Collections.singletonList(process));
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        // Tasks are listed in argument order, so the first package is the one that
        // getRunningTasks(1) reports on top.
        for (String packageName : topPackages == null ? new String[0] : topPackages) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(packageName, MainActivity.class.getName());
            tasks.add(task);
        }
        shadowOf(manager).setTasks(tasks);
    }

    /**
     * The activity must already be finishing after setup; the 300 ms sleep and settle then wait
     * for the screen it starts afterwards.
     */
    private Intent open(Intent intent) throws Exception {
        JGOpenClickActivity activity = Robolectric.buildActivity(JGOpenClickActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Thread.sleep(300);
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void articleOpensAfterColdStartOnce() throws Exception {
        // The cast passes a null array rather than an empty varargs list, which selects the
        // no-process branch.
        running((String[]) null);
        Intent started = open(new Intent().setData(Uri.parse(payload(1))));
        // JPushInterface here only logs the report, so the log shows the msg_id and rom_type taken
        // from the payload.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").get(0).msg.contains("msgId=m7, romType=2"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // With no running process, the notification is saved for later instead of opened, and
        // MainActivity is started.
        assertTrue(XmlUtils.getInstance(app).getKeyStringValue("pushnotification", "").contains("c1"));

        // The first MainActivity start opens the saved article, titled from n_extras and holding
        // n_content as its content.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("推送新闻", openedNews());
        assertEquals("推送正文", ((PushNotificationEntity) NewsCache.getInstance().getNewsItemEntity().getLists().get(0)).getContent());
        // A second start opens nothing, so the saved notification is consumed once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void articleOpensInFrontOrBroughtToFront() throws Exception {
        // With the app's package on top, the article is opened straight away.
        running(app.getPackageName());
        assertEquals("推送新闻", openedNewsOf(open(new Intent().putExtra("JMessageExtra", payload(1)))));
        // The cached item's page source is set to the notification string.
        assertEquals(app.getString(R.string.notification), NewsCache.getInstance().getNewsItemEntity().getLists().get(0).getPageSource());

        // The app now runs behind another app's task, so the started news screen must carry
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        running("other.app", app.getPackageName());
        Intent started = open(new Intent().putExtra("JMessageExtra", payload(1)));
        assertEquals("推送新闻", openedNewsOf(started));
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /**
     * Asserts that the news detail screen was started and returns the title of the first cached
     * item.
     */
    private static String openedNewsOf(Intent started) {
        assertTrue(started.getComponent().getClassName().endsWith("NewsDetailActivity"));
        return NewsCache.getInstance().getNewsItemEntity().getLists().get(0).getTitle();
    }

    @Test
    public void withoutArticleTheAppIsOnlyBroughtForwardOrStarted() throws Exception {
        // Without an article, an app behind another task is brought forward with a MainActivity
        // intent flagged REORDER_TO_FRONT.
        running("other.app", app.getPackageName());
        Intent started = open(new Intent().putExtra("JMessageExtra", payload(0)));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        running(app.getPackageName());
        ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity = new ComponentName(app, JGOpenClickActivity.class);
        // With the click activity itself as the top task's activity, a MainActivity intent is
        // still expected.
        assertEquals(MainActivity.class.getName(), open(new Intent().putExtra("JMessageExtra", payload(0))).getComponent().getClassName());

        // A cold start without an article starts MainActivity and saves no notification.
        running((String[]) null);
        assertEquals(MainActivity.class.getName(), open(new Intent().putExtra("JMessageExtra", payload(0))).getComponent().getClassName());
        assertEquals("", XmlUtils.getInstance(app).getKeyStringValue("pushnotification", ""));
    }

    @Test
    public void readyEntityIsUsedAndBadPayloadsStartNothing() throws Exception {
        running(app.getPackageName());
        PushNotificationEntity entity = new PushNotificationEntity();
        entity.setContentid("c2");
        entity.setModelid(3);
        entity.setTitle("现成");
        // An entity given as the pushnotification extra is opened as it is, without parsing and
        // without a JPush open report.
        open(new Intent().putExtra("pushnotification", entity));
        assertEquals("现成", NewsCache.getInstance().getNewsItemEntity().getLists().get(0).getTitle());
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").isEmpty());

        // Neither an intent without a payload nor a non-JSON payload starts any screen.
        assertNull(open(new Intent()));
        assertNull(open(new Intent().putExtra("JMessageExtra", "not json")));
    }
}
