/*
 * Hosts the app's four main tabs (dashboard, messages, application menu, settings) in a ViewPager
 * that is driven by button clicks, and sets up JPush notifications. onCreate starts JPush, sets
 * the current user's alias if it is not yet registered, registers a receiver that refreshes the
 * message tab when a push arrives, and starts ContactService; onDestroy unregisters that receiver.
 * Tab state is held in mCurrentTabIndex and in the fragment and button arrays, which must keep the
 * same index order.
 */
package cn.com.garrolix.xrm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.garrolix.contact.ContactService;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.widget.UnScrollableViewPager;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dashboard.DashboardFragment;
import cn.com.garrolix.xrm.menu.ApplicationFragment;
import cn.com.garrolix.xrm.message.MessageFragment;
import cn.com.garrolix.xrm.setting.SettingFragment;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.notification.NotificationReceiver;
import cn.jpush.android.api.JPushInterface;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int DEFAULT_TAB_SELECTED_INDEX = 0;

    public static final String EXTRA_SELECTED_TABINDEX = "extra.selected.tabindex";

    private UnScrollableViewPager viewPager;
    /**
     * Index 1 must hold MessageFragment and index 2 ApplicationFragment, because onResume, onClick
     * and the receiver cast by those positions.
     */
    private Fragment[] mFragmentArray = new Fragment[4];
    private Button[] mTabs = new Button[4];
    private int mCurrentTabIndex;
    /**
     * Set only in onPostResume, so onResume skips its refresh on the first resume after creation
     * and refreshes only on later returns.
     */
    private boolean mActivityCreated = false;

    private JPushNotificationReceiver mNotificationReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView();
        } catch (Exception e) {
            // A failure while setting the content view is passed to processException, and onCreate
            // still goes on to set up JPush.
            processException(e);
        }


        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(getApplicationContext());
        String systemUserId = CurrentUser.getInstance().getId();
        // The alias is set only when SystemUserModel reports that this user is not yet registered.
        if (!SystemUserModel.isJPushRegistered(systemUserId)) {
            registerNotificationUser(systemUserId);
        }

        registerNotificationReceiver();
        // contacts and avatars for the message rows (ContactService syncs once when it starts)
        startService(new Intent(this, ContactService.class));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mActivityCreated = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only index 1 switches tabs, by simulating a click on the conversation button; a missing
        // extra (-1) or any other value leaves the current tab as it is.
        int selectedIndex = intent.getIntExtra(EXTRA_SELECTED_TABINDEX, -1);
        if (selectedIndex == 1) {
            onClick(findViewById(R.id.btn_conversation));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityCreated) {
            ((MessageFragment) mFragmentArray[1]).refresh();

            if (mCurrentTabIndex == 2) {
                ((ApplicationFragment) mFragmentArray[2]).refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNotificationReceiver();
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.fragment_container);
        mTabs[0] = findViewById(R.id.btn_dashboard);
        mTabs[1] = findViewById(R.id.btn_conversation);
        mTabs[2] = findViewById(R.id.btn_application);
        mTabs[3] = findViewById(R.id.btn_setting);

        for (Button button : mTabs) {
            button.setOnClickListener(this);
        }

        mTabs[DEFAULT_TAB_SELECTED_INDEX].setSelected(true);
        mFragmentArray[0] = new DashboardFragment();
        mFragmentArray[1] = new MessageFragment();
        mFragmentArray[2] = new ApplicationFragment();
        mFragmentArray[3] = new SettingFragment();
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragmentArray[position];
            }

            @Override
            public int getCount() {
                return mFragmentArray.length;
            }
        };
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all four pages alive once created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(mFragmentArray.length - 1);
        viewPager.setCurrentItem(DEFAULT_TAB_SELECTED_INDEX);
        mCurrentTabIndex = DEFAULT_TAB_SELECTED_INDEX;
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the base class's double-press handling instead of closing the
        // activity at once.
        onBackDoublePressed();
    }

    private void registerNotificationUser(final String systemUserId) {
        // Example: the id "A1b2-C3d4" becomes the alias "a1b2c3d4".
        String aliasId = systemUserId.replaceAll("-", "");
        aliasId = aliasId.toLowerCase();
        JPushInterface.setAlias(getApplicationContext(), 10001, aliasId);
    }

    private void registerNotificationReceiver() {
        mNotificationReceiver = new JPushNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(NotificationReceiver.MESSAGE_RECEIVED_ACTION);
        // On Android 14 and later, a receiver registered at runtime must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mNotificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationReceiver, filter);
        }
    }

    private void unregisterNotificationReceiver() {
        unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onClick(View v) {
        // ignore stays true for an unknown view and becomes true when the tapped tab is already
        // current, so both cases return unchanged.
        boolean ignore = true;
        int index = mCurrentTabIndex;
        if (v.getId() == R.id.btn_dashboard) {
            index = 0;
            ignore = index == mCurrentTabIndex;
        } else if (v.getId() == R.id.btn_conversation) {
            index = 1;
            ignore = index == mCurrentTabIndex;
        } else if (v.getId() == R.id.btn_application) {
            index = 2;
            ignore = index == mCurrentTabIndex;
        } else if (v.getId() == R.id.btn_setting) {
            index = 3;
            ignore = index == mCurrentTabIndex;
        }

        if (ignore) {
            return;
        }
        // Example: from tab 0, tapping btn_application deselects button 0, pages to 2, selects
        // button 2, refreshes ApplicationFragment and stores 2.
        mTabs[mCurrentTabIndex].setSelected(false);
        viewPager.setCurrentItem(index);
        mTabs[index].setSelected(true);
        if (index == 1) {
            ((MessageFragment) mFragmentArray[index]).refresh();
        } else if (index == 2) {
            ((ApplicationFragment) mFragmentArray[index]).refresh();
        }
        mCurrentTabIndex = index;
    }

    /**
     * Declared as an inner class so it can reach mFragmentArray.
     */
    public class JPushNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NotificationReceiver.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                ((MessageFragment) mFragmentArray[1]).refresh();
            }
        }
    }
}
