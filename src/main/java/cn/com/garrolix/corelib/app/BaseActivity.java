/*
 * Base activity that applies the saved app language to each screen's context, keeps one RestClient
 * per screen, and offers a press-back-twice exit and a shared error toast. attachBaseContext swaps
 * in a context built from the saved language before onCreate runs. onCreate then loads the
 * language entity and registers the screen on EventBus, and onDestroy unregisters it and cancels
 * the screen's requests. A language-change event on the bus recreates each live screen so it picks
 * up the new context.
 */
package cn.com.garrolix.corelib.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;
import cn.com.garrolix.corelib.model.LanguageEntity;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Activity 基类：布局加载、异常处理、RestClient、双击返回退出以及应用语言。
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /** EventBus 上切换语言的事件 */
    public static final String EVENT_CHANGE_LANGUAGE = "change_language";

    /** 两次返回键的最大间隔 (ms) */
    private static final long BACK_EXIT_INTERVAL = 2000;

    /**
     * Set only when the application is a CorelibApplication; otherwise it stays null.
     */
    protected CorelibApplication mApplication;
    /** 当前 APP 的语言 */
    protected LanguageEntity mAppLanguage;

    private RestClient mRestClient;
    /**
     * elapsedRealtime of the last unanswered back press, or 0 when none is pending.
     */
    private long mLastBackPressedTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Must happen here, before the activity's resources exist, so strings and layouts resolve
        // in the chosen language.
        super.attachBaseContext(applyAppLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getApplication() instanceof CorelibApplication) {
            mApplication = (CorelibApplication) getApplication();
        }
        // Set before super.onCreate, so code the framework runs during creation already sees the
        // language.
        mAppLanguage = LibDeviceKeeper.getAppLoginLanguage(this, true);
        super.onCreate(savedInstanceState);
        try {
            // isRegistered keeps a second call from registering twice, and a failed registration
            // is only logged, so the screen still opens.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "EventBus register failed", e);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the screen's outstanding requests and drops the client, so a later getRestClient
        // builds a new one.
        if (mRestClient != null) {
            mRestClient.cancleAllRequest();
            mRestClient = null;
        }
        super.onDestroy();
    }

    /**
     * 加载 getLayoutResId() 返回的布局，然后调用 initViews()
     */
    protected void setContentView() {
        int layoutResId = getLayoutResId();
        // 0 skips inflation, but initViews still runs, so a subclass that sets its view another
        // way still gets its initialisation call.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        initViews();
    }

    /**
     * @return 页面布局，0 表示不加载
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 初始化控件，setContentView() 加载布局后调用
     */
    protected void initViews() {
    }

    /**
     * 统一处理异常：记录日志并提示用户
     */
    public void processException(Throwable ex) {
        // A null throwable does nothing.
        if (ex == null) {
            return;
        }
        Log.e(TAG, getClass().getSimpleName() + " error", ex);
        String message = ex.getMessage();
        // Falls back to the class name when the message is null or empty, so the toast is never
        // blank. The toast is posted to the UI thread and skipped once the screen is finishing.
        if (TextUtils.isEmpty(message)) {
            message = ex.getClass().getSimpleName();
        }
        final String text = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ToastUtils.longToast(BaseActivity.this, text);
                }
            }
        });
    }

    /**
     * @return 本页面的 RestClient，携带当前用户的 token
     */
    public RestClient getRestClient() {
        if (mRestClient == null) {
            mRestClient = new RestClient(this);
        }
        // The token is set on every call, not only at creation, so a token refreshed in
        // CurrentUser since the last call is used.
        mRestClient.setToken(CurrentUser.getInstance().getToken());
        return mRestClient;
    }

    /**
     * 2 秒内连按两次返回键退出，第一次给出提示
     */
    public void onBackDoublePressed() {
        long now = SystemClock.elapsedRealtime();
        // With the 2000 ms window, a press at 10000 ms records the time and shows the hint. A
        // press at 11500 ms is 1500 ms later and finishes the screen, while one at 12500 ms starts
        // a new window instead. Resetting to 0 after finishing keeps a further press from
        // counting.
        if (mLastBackPressedTime != 0 && now - mLastBackPressedTime < BACK_EXIT_INTERVAL) {
            mLastBackPressedTime = 0;
            finish();
        } else {
            mLastBackPressedTime = now;
            ToastUtils.shortToastCenter(this, getBackAgainText());
        }
    }

    /**
     * 切换语言后刷新页面，默认重建 Activity
     */
    protected void refreshLanguage() {
        recreate();
    }

    /**
     * Runs on the main thread. Any String posted on the default bus arrives here, and only
     * EVENT_CHANGE_LANGUAGE acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (EVENT_CHANGE_LANGUAGE.equals(event)) {
            // later, as Android's recreate: a screen closing meanwhile (the language screen) is left alone
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isFinishing() && !isDestroyed()) refreshLanguage();
            });
        }
    }

    private String getBackAgainText() {
        // A null entity or type becomes the empty string and falls through to English; startsWith
        // matches any type that begins with the two-letter code.
        String type = mAppLanguage != null && mAppLanguage.languageType != null ? mAppLanguage.languageType : "";
        if (type.startsWith("zh")) {
            return "再按一次退出";
        } else if (type.startsWith("de")) {
            return "Zum Beenden erneut drücken";
        } else if (type.startsWith("pt")) {
            return "Prima novamente para sair";
        }
        return "Press back again to exit";
    }

    /**
     * 按保存的 APP 语言 (LibDeviceKeeper.setLanguage) 生成页面的 Context；未保存时沿用系统语言。
     */
    private static Context applyAppLanguage(Context base) {
        SharedPreferences pref = base.getSharedPreferences("device", Context.MODE_PRIVATE);
        // An empty or missing value keeps the base context, so the screen follows the system
        // language.
        String language = pref.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(language);
        // Locale.forLanguageTag returns a locale with an empty language for a tag it cannot read,
        // and such a tag also keeps the base context.
        if (TextUtils.isEmpty(locale.getLanguage())) {
            return base;
        }
        // Copies the current configuration so only the locale changes; API 24 and later take a
        // LocaleList, older versions a single locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return base.createConfigurationContext(config);
    }
}
