/*
 * Application subclass that exposes itself as a static context and tracks every live activity
 * through lifecycle callbacks. Activities join the list when created and leave it when destroyed,
 * under the list's own lock, which finishAllActivity also takes. finishAllActivity and exit close
 * the activities from a copy of that list. The class also holds a few global switches and a helper
 * that prunes dead activities from any context-keyed collection.
 */
package cn.com.garrolix.corelib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 基础 Application: 保存全局 Context，并记录所有存活的 Activity，以便统一关闭或退出应用。
 */
public class CorelibApplication extends Application {

    /** 人脸识别测试开关及测试参数（只读，默认关闭） */
    public static boolean gFaceTest = false;
    public static String gFaceAppId = "";
    public static String gFaceInterfaceKey = "";
    /** 是否通过 Google 地图定位（影响水印地址的显示方式） */
    public static boolean gLocationByGoogleMap = false;

    /**
     * Set in attachBaseContext and again in onCreate; until then getContext returns null, which
     * CurrentUser treats as having no storage.
     */
    private static Context sContext;

    /** 存活的 Activity，按创建顺序 */
    private final List<Activity> mActivities = new ArrayList<>();

    public static Context getContext() {
        return sContext;
    }

    /**
     * Drops the finished or destroyed activities from a per-Context cache's keys, except the one
     * in use, so the cache does not keep them alive.
     */
    public static void removeFinishedActivities(Collection<Context> contexts, Context current) {
        // Removes through the iterator, the only way to drop entries while iterating without a
        // ConcurrentModificationException, so the collection must support removal, as a map's
        // keySet does. Non-activity contexts and the current one are always kept.
        Iterator<Context> iterator = contexts.iterator();
        while (iterator.hasNext()) {
            Context cached = iterator.next();
            if (cached != current && cached instanceof Activity
                    && (((Activity) cached).isFinishing() || ((Activity) cached).isDestroyed())) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early: content providers start before onCreate and may already need it.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // The list is guarded by its own monitor because finishAllActivity copies it under the
        // same lock.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (mActivities) {
                    mActivities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (mActivities) {
                    mActivities.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭所有存活的 Activity
     */
    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (mActivities) {
            // Copies under the lock and finishes outside it; finish leads to onActivityDestroyed
            // removing from the list, which would change the live list during the loop.
            activities = new ArrayList<>(mActivities);
        }
        // Newest first, so each screen closes on top of the one below it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有 Activity 并结束进程
     */
    public void exit() {
        finishAllActivity();
        // Kills the process right after requesting the finishes, without waiting for the
        // activities' onDestroy to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
