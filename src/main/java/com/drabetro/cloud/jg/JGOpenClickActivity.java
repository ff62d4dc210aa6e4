/*
 * Handles a tap on a push notification without showing any screen of its own. handleOpenIntent
 * takes the notification entity either from a serialized extra or by parsing the JPush JSON
 * payload, reports the open to JPush, and passes the entity to jumpToTarget before finishing.
 * jumpToTarget works on a background thread: it places the entity in NewsCache and checks the
 * running tasks. It then opens the news detail, brings this app's existing task forward, or starts
 * the app's launch activity, saving the entity under "pushnotification" when an article is
 * waiting.
 */
package com.drabetro.cloud.jg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import app.base.common.data.NewsCache;

import app.base.common.utils.LogUtils;

import cn.jpush.android.api.JPushInterface;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JGOpenClickActivity extends AppCompatActivity {

    /**
     * Filled by handleOpenIntent from the extra or the parsed payload; it stays null when neither
     * yields an entity, and then nothing is started.
     */
    private PushNotificationEntity pushEntity;
    /**
     * This activity itself; the background thread starts activities through it after finish() has
     * already been called.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LogUtils.info("OpenClickActivity", "OpenClickActivity  onCreate");
        handleOpenIntent();
    }

    private void handleOpenIntent() {
        if (getIntent() != null) {
            // An entity passed directly as a Serializable extra skips the JSON parsing below.
            pushEntity = (PushNotificationEntity) getIntent().getSerializableExtra("pushnotification");
        }
        if (pushEntity == null) {
            LogUtils.info("OpenClickActivity", "用户点击打开了通知");
            String msg = null;
            // The payload comes from the intent's data URI string first, and from the
            // "JMessageExtra" extra only when that is empty.
            if (getIntent().getData() != null) {
                msg = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(msg) && getIntent().getExtras() != null) {
                msg = getIntent().getExtras().getString("JMessageExtra");
            }
            LogUtils.debug("OpenClickActivity", "msg content is " + msg);
            if (TextUtils.isEmpty(msg)) {
                finish();
                return;
            }
            try {
                JSONObject json = new JSONObject(msg);
                // optString and optInt return "" and 0 for missing keys instead of throwing, so a
                // partial payload still reaches the report call.
                String msgId = json.optString("msg_id");
                // The byte cast keeps only the low 8 bits: 2 stays 2, while 258 becomes 2.
                byte romType = (byte) json.optInt("rom_type");
                String title = json.optString("n_title");
                String content = json.optString("n_content");
                String extras = json.optString("n_extras");
                LogUtils.debug("OpenClickActivity", "msgId:" + msgId + "\ntitle:" + title + "\ncontent:" + content + "\nextras:" + extras + "\nplatform:" + getPlatformName(romType));
                // The open is reported before the extras are parsed, so it is counted even when
                // n_extras does not form a valid entity.
                JPushInterface.reportNotificationOpened(this, msgId, romType);
                pushEntity = FastJsonTools.createJsonBean(extras, PushNotificationEntity.class);
                if (pushEntity != null && content != null) {
                    pushEntity.setContent(content);
                }
            } catch (Exception e) {
                // On a parse error pushEntity stays null, so the activity just finishes.
                LogUtils.debug("OpenClickActivity", "parse notification error");
            }
        }
        if (pushEntity != null) {
            // Copies the model id into appid, which jumpToTarget tests together with the content
            // id to decide whether an article can be opened.
            pushEntity.setAppid(pushEntity.getModelid());
            jumpToTarget(pushEntity);
        }
        // Runs right after the thread is started, without waiting for it.
        finish();
    }

    private void jumpToTarget(final PushNotificationEntity pushNotificationEntity) {
        // The work runs off the main thread; every start inside uses the activity as context and
        // includes the NEW_TASK flag.
        new Thread() {
            @Override
            public void run() {
                // Defaults of "" and 0 stand in when the entity or its content id is null.
                String articleId = null == pushNotificationEntity || null == pushNotificationEntity.getContentid() ? "" : pushNotificationEntity.getContentid();
                int appId = null == pushNotificationEntity ? 0 : pushNotificationEntity.getModelid();
                final Bundle bundle = new Bundle();
                // A one-item list at position 0 is put into NewsCache before any screen is
                // started.
                List<NewItem> lists = new ArrayList<>();
                lists.add(pushNotificationEntity);
                NewsItemEntity entity = new NewsItemEntity();
                entity.setPosition(0);
                entity.setLists(lists);
                NewsCache.getInstance().setNewsItemEntity(entity);

                // Reuses this activity's incoming intent, so its extras and data travel with
                // whichever activity it is aimed at below.
                Intent intent = getIntent();
                // Article branch: taken only when there is a content id and a non-zero appid.
                if (!StringUtils.isEmpty(pushNotificationEntity.getContentid()) && pushNotificationEntity.getAppid() != 0) {
                    if (AppUtil.getRunningProcess(context)) {
                        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        // Up to 20 tasks are returned; index 0 is the task currently in front.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(20);
                        // Another app is in front, so look further down the list for a task
                        // belonging to this app.
                        if (!context.getPackageName()
                                .equals(runningTaskInfos.get(0).topActivity.getPackageName())) {

                            boolean isRunning = false;
                            String className = "";
                            for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                                if (context.getPackageName().equals(
                                        info.topActivity.getPackageName())) {
                                    isRunning = true;
                                    // Remembers the top activity class of the first task of this
                                    // app that is found, so it can be brought forward if no
                                    // article is opened.
                                    className = info.topActivity.getClassName();
                                    break;
                                }
                            }
                            if (isRunning) {
                                if (appId != 0 && !StringUtils.isEmpty(articleId)) {
                                    // REORDER_TO_FRONT brings an existing instance of the target
                                    // forward instead of creating another one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                                    ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotificationEntity, false);
                                } else {
                                    try {
                                        // Rebuilds the intent as a launcher intent aimed at that
                                        // top class, so that task is brought to the front.
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.setComponent(new ComponentName(context, Class.forName(className)));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // No task of this app was found: the app starts from its launch
                                // activity, and when an article is waiting the entity is first
                                // saved as JSON under "pushnotification".
                                PackageManager packageManager = context.getPackageManager();
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                if (appId != 0 && !StringUtils.isEmpty(articleId)) {
                                    try {
                                        XmlUtils.getInstance(context).saveKey("pushnotification", FastJsonTools.createJsonString(pushNotificationEntity));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                context.startActivity(launchIntent);
                            }
                        } else {
                            // This app is already in front, which includes this screen itself
                            // being on top: the article opens directly, tagged with the
                            // notification page source. setFlags replaces the intent's flags with
                            // NEW_TASK alone.
                            if (appId != 0 && !StringUtils.isEmpty(articleId)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pushNotificationEntity.setPageSource(context.getString(R.string.notification));
                                ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotificationEntity, false);
                            }
                        }
                    } else {
                        // AppUtil.getRunningProcess returned false: this follows the same
                        // launch-and-save path as when no task of this app is found.
                        PackageManager packageManager = context.getPackageManager();
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (appId != 0 && !StringUtils.isEmpty(articleId)) {
                            try {
                                XmlUtils.getInstance(context).saveKey("pushnotification", FastJsonTools.createJsonString(pushNotificationEntity));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        context.startActivity(launchIntent);
                    }

                } else {
                    if (AppUtil.getRunningProcess(context)) {
                        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(20);
                        // Without an article, nothing is started when this app is already in
                        // front; this screen on top does not count as the app.
                        if (!context.getPackageName()
                                .equals(runningTaskInfos.get(0).topActivity.getPackageName())
                                || JGOpenClickActivity.class.getName().equals(runningTaskInfos.get(0).topActivity.getClassName())) {

                            // Unlike the article branch, this search skips tasks whose top is this
                            // activity, so it looks for a real screen of the app to bring back.
                            boolean isRunning = false;
                            String className = "";
                            for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                                if (context.getPackageName().equals(info.topActivity.getPackageName())
                                        && !JGOpenClickActivity.class.getName().equals(info.topActivity.getClassName())) {
                                    isRunning = true;
                                    className = info.topActivity.getClassName();
                                    break;
                                }
                            }
                            if (isRunning) {
                                try {
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(new ComponentName(context, Class.forName(className)));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // No other screen of the app was found: start it fresh, with
                                // nothing saved, since there is no article.
                                PackageManager packageManager = context.getPackageManager();
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);
                            }
                        }
                    } else {
                        // AppUtil.getRunningProcess returned false: start the app from its launch
                        // activity.
                        PackageManager packageManager = context.getPackageManager();
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }
        }.start();

    }

    /**
     * Names the push channel for the debug log only: rom_type 2 gives "huawei", while 0 or any
     * value without a case gives "jpush".
     */
    private String getPlatformName(byte romType) {
        String platform = "jpush";
        switch (romType) {
            case 1:
                platform = "xiaomi";
                break;
            case 2:
                platform = "huawei";
                break;
            case 3:
                platform = "meizu";
                break;
            case 4:
                platform = "oppo";
                break;
            case 8:
                platform = "fcm";
                break;
        }
        return platform;
    }

}
