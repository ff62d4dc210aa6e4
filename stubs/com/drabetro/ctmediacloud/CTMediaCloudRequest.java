// Stand-in for the news server SDK's CTMediaCloudRequest: the server's answers come from a local JSON content file.
package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Answers the news requests from the JSON file named by the system property ctmediacloud.content
 * (default stubs/sample-content.json), read again on each request. Collections are kept in memory
 * per member. Answers, or errors, reach the subscriber on the main thread.
 * Sort types: 1 most hits first, 2 oldest first, 3 newest first (by "published").
 */
public class CTMediaCloudRequest {
    private static CTMediaCloudRequest instance;
    /**
     * Collected items of each member id, in the order added.
     */
    private final Map<String, JSONArray> collections = new HashMap<>();
    /**
     * The member of the last addCollectData; isCollected and cancelCollected act on its collection.
     */
    private String memberId = "";

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    /**
     * Page 1 carries the slide and the whole sections; later pages only each section's hotnews
     * slice. nextpage while any section has more hotnews.
     */
    public <T> void requestHanNews(int menuId, int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        deliver(() -> {
            JSONObject menu = load("hannews", menuId);
            JSONArray sections = menu.getJSONArray("lists");
            JSONArray lists = new JSONArray();
            boolean nextpage = false;
            for (int i = 0; i < sections.size(); i++) {
                JSONObject hotnews = page(sections.getJSONObject(i).getJSONArray("hotnews"), page, pageSize);
                JSONObject section = page == 1 ? new JSONObject(sections.getJSONObject(i)) : new JSONObject();
                section.put("hotnews", hotnews.get("data"));
                lists.add(section);
                nextpage |= hotnews.getBooleanValue("nextpage");
            }
            JSONObject answer = new JSONObject();
            if (page == 1) {
                answer.put("slide", menu.get("slide"));
            }
            answer.put("lists", lists);
            answer.put("nextpage", nextpage);
            return answer;
        }, clazz, subscriber);
    }

    /**
     * {account, content: {total, data, nextpage}}: a page of the anchor's news in the given order;
     * an anchor without data has no content.
     */
    public <T> void requestHanNewsAnchorDetail(int sortType, String anchorId, int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        deliver(() -> {
            JSONObject anchor = load("anchors", anchorId);
            JSONObject answer = new JSONObject();
            answer.put("account", anchor.get("account"));
            if (anchor.containsKey("data")) {
                answer.put("content", page(sort(anchor.getJSONArray("data"), sortType), page, pageSize));
            }
            return answer;
        }, clazz, subscriber);
    }

    /**
     * {slide, account, content: {data, nextpage}}: slide and account on page 1 only.
     */
    public <T> void requestMenuList(int menuId, int page, int pageSize, int sortType, Class<T> clazz, Subscriber<T> subscriber) {
        deliver(() -> {
            JSONObject menu = load("menus", menuId);
            JSONObject answer = new JSONObject();
            if (page == 1) {
                answer.put("slide", menu.get("slide"));
                answer.put("account", menu.get("account"));
            }
            answer.put("content", page(sort(menu.getJSONArray("data"), sortType), page, pageSize));
            return answer;
        }, clazz, subscriber);
    }

    /**
     * {"collected": bool}: whether the session member has collected contentId.
     */
    public synchronized <T> void isCollected(String contentId, String siteId, int type, String style, String title, Class<T> clazz, Subscriber<T> subscriber) {
        deliver(() -> collected(indexOf(collection(memberId), contentId) >= 0), clazz, subscriber);
    }

    /**
     * Adds the JSON array's items (each contentid once) to the member's collection and makes that
     * member the session's. Answers {"collected": true}; refuses a caller who is not signed in.
     */
    public synchronized void addCollectData(String jsonArray, String memberId, Subscriber subscriber) {
        deliver(() -> {
            if (memberId == null || memberId.isEmpty()) {
                throw new Exception("Not signed in");
            }
            this.memberId = memberId;
            JSONArray collection = collection(memberId);
            for (Object item : JSON.parseArray(jsonArray)) {
                if (indexOf(collection, ((JSONObject) item).getString("contentid")) < 0) {
                    collection.add(item);
                }
            }
            return collected(true);
        }, JSONObject.class, subscriber);
    }

    /**
     * Removes contentId from the session member's collection. Answers {"collected": false}.
     */
    public synchronized void cancelCollected(String contentId, String siteId, int type, String styleId, String title, Subscriber subscriber) {
        deliver(() -> {
            JSONArray collection = collection(memberId);
            int index = indexOf(collection, contentId);
            if (index >= 0) {
                collection.remove(index);
            }
            return collected(false);
        }, JSONObject.class, subscriber);
    }

    /**
     * {"position": 0, "lists": [...]}: a page of count items of the member's collection.
     */
    public synchronized <T> void myCollections(String memberId, int page, int count, Class<T> clazz, Subscriber<T> subscriber) {
        deliver(() -> {
            JSONObject answer = new JSONObject();
            answer.put("position", 0);
            answer.put("lists", page(collection(memberId), page, count).get("data"));
            return answer;
        }, clazz, subscriber);
    }

    private JSONArray collection(String member) {
        return collections.computeIfAbsent(member, key -> new JSONArray());
    }

    private static int indexOf(JSONArray items, String contentId) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(contentId, items.getJSONObject(i).getString("contentid"))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject collected(boolean collected) {
        JSONObject answer = new JSONObject();
        answer.put("collected", collected);
        return answer;
    }

    /**
     * The entry for id in the content file's group ("hannews", "menus" or "anchors").
     */
    private static JSONObject load(String group, Object id) throws Exception {
        String path = System.getProperty("ctmediacloud.content", "stubs/sample-content.json");
        JSONObject content;
        try {
            content = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Exception("Cannot read the content file " + path + ": " + e, e);
        }
        JSONObject entries = content == null ? null : content.getJSONObject(group);
        JSONObject entry = entries == null ? null : entries.getJSONObject(String.valueOf(id));
        if (entry == null) {
            throw new Exception("No " + group + " entry for id " + id + " in " + path);
        }
        return entry;
    }

    /**
     * {"total", "data", "nextpage"} for page (from 1) of pageSize items; a missing list has no data.
     */
    private static JSONObject page(JSONArray list, int page, int pageSize) {
        JSONArray items = list == null ? new JSONArray() : list;
        int from = Math.min((page - 1) * pageSize, items.size());
        JSONObject answer = new JSONObject();
        answer.put("total", items.size());
        answer.put("data", list == null ? null : new JSONArray(items.subList(from, Math.min(from + pageSize, items.size()))));
        answer.put("nextpage", items.size() > page * pageSize);
        return answer;
    }

    /**
     * Sorts the news items in place: 1 by "hits" descending, 3 by "published" descending, else ascending.
     */
    private static JSONArray sort(JSONArray list, int sortType) {
        Comparator<Object> order = sortType == 1 ? Comparator.comparingLong(item -> -((JSONObject) item).getLongValue("hits"))
                : Comparator.comparing(item -> ((JSONObject) item).getString("published"));
        if (list != null) {
            list.sort(sortType == 3 ? order.reversed() : order);
        }
        return list;
    }

    /**
     * Does the work now, in the caller's thread, and hands its answer (converted to clazz) or its
     * error to the subscriber on the main thread.
     */
    private static <T> void deliver(Callable<JSONObject> work, Class<T> clazz, Subscriber<? super T> subscriber) {
        Observable<T> answer;
        try {
            answer = Observable.just(JSON.parseObject(work.call().toJSONString(), clazz));
        } catch (Exception e) {
            answer = Observable.error(e);
        }
        answer.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
