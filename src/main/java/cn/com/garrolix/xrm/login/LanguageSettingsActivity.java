/*
 * Lets the user choose the app language from a list built from three string arrays (names, types
 * and ids) that are matched by index. Tapping a row edits a working copy of mAppLanguage, and the
 * adapter redraws the check marks against that copy. Nothing is saved until the confirm text is
 * tapped. That tap stores the choice through LibDeviceKeeper, posts "change_language" on the
 * default EventBus and closes the screen. Back or the back layout closes the screen and drops the
 * choice.
 */
package cn.com.garrolix.xrm.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;
import cn.com.garrolix.corelib.model.LanguageEntity;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class LanguageSettingsActivity extends LoginBaseActivity implements View.OnClickListener{

    public static final String TAG = "LanguageSettingsActivity";
    private LinearLayout mBackLayout;
    private ListView mListView;

    private LanguageAdapte mAdapter;

    /**
     * The three arrays must have the same length and order. getCount uses the names array, so a
     * shorter types or ids array throws ArrayIndexOutOfBoundsException when a row is drawn or
     * tapped.
     */
    private String[] mLanguageNames;
    private String[] mLanguageTypes;
    private String[] mLanguageIds;

    private LanguageEntity mCurrentLanguage;

    private RelativeLayout mHeadLayout;
    private TextView mChangeSureTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar gets a fixed blue colour, and its text colour is set with false.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#0059B3"),true);
        StatusBarUtils.setStatusBarTextColor(this,false);

        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initViews() {
        mBackLayout = (LinearLayout)findViewById(R.id.language_setting_back);
        mListView = (ListView)findViewById(R.id.language_setting_list);
        mHeadLayout = (RelativeLayout)findViewById(R.id.language_setting_headlayout);
        mChangeSureTV = (TextView)findViewById(R.id.language_setting_sure);

        // A top margin equal to the status bar height keeps the header below the bar, with its
        // height taken from header_bar_height.
        int statusBarHeight = StatusBarUtils.getStateBarHeight(this);
        int headerHeight = (int) getResources().getDimension(R.dimen.header_bar_height);
        LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        mHeadLayout.setLayoutParams(relLayoutParams);

        mLanguageNames = getResources().getStringArray(R.array.language_name);
        mLanguageTypes = getResources().getStringArray(R.array.language_type);
        mLanguageIds   = getResources().getStringArray(R.array.language_ids);

        // A separate entity is used instead of mAppLanguage itself, so taps change nothing in the
        // app language until it is confirmed, and the comparison on confirm still sees the old
        // value.
        mCurrentLanguage = new LanguageEntity();
        mCurrentLanguage.languageType = mAppLanguage.languageType;
        mCurrentLanguage.languageId = mAppLanguage.languageId;

        mAdapter = new LanguageAdapte();
        mListView.setAdapter(mAdapter);

        mBackLayout.setOnClickListener(this);
        mChangeSureTV.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only updates the working copy; notifyDataSetChanged redraws the rows
                    // so the check mark moves.
                    mCurrentLanguage.languageType = mLanguageTypes[position];
                    mCurrentLanguage.languageId = mLanguageIds[position];
                    mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.language_setting_back:
                onBackPressed();
                break;
            case R.id.language_setting_sure:
                if(mCurrentLanguage != null && mAppLanguage != null){
                    // The test is a substring test: the choice counts as unchanged when the
                    // selected type contains the app's type, so a selected type "ab" against an
                    // app type "a" is treated as the same. If mAppLanguage is null the test is
                    // skipped and the choice is saved.
                    if(mCurrentLanguage.languageType.contains(mAppLanguage.languageType)){   //当前语言与选择的语言一样，不必修改
                        toastLongCenter(R.string.toast_same);
                        return;
                    }
                }
                LibDeviceKeeper.setLanguage(mCurrentLanguage.languageType, mCurrentLanguage.languageId);
                // The event is the plain string, so it reaches subscribers that take a String on
                // the default bus.
                EventBus.getDefault().post("change_language");
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The holder caches a row's check box and label through setTag, so reused rows skip
     * findViewById.
     */
    public class LanguageHolder {
        public ImageView box;
        public TextView nameTxt;
    }

    private class LanguageAdapte extends BaseAdapter {

        // number of data items
        @Override
        public int getCount() {
            return mLanguageNames.length;
        }

        // get data item
        @Override
        public String getItem(int i) {
            return mLanguageNames[i];
        }

        // get item id
        @Override
        public long getItemId(int i) {
            return i;
        }


        // reuse convertView when available, otherwise inflate a new item view
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            LanguageHolder holder = null;
            View view = null;
            // A recycled view passed in by the ListView is reused with its holder; otherwise a new
            // row is inflated and tagged.
            if (convertView == null) {// 新建
                view = getLayoutInflater().inflate(R.layout.language_list_item, null);
                holder = new LanguageHolder();
                holder.box = (ImageView) view.findViewById(R.id.list_checkBox);
                holder.nameTxt = (TextView) view.findViewById(R.id.list_text);
                view.setTag(holder);
            }else{// 复用
                view = convertView;
                holder = (LanguageHolder) view.getTag();
            }

            String language = getItem(i);
            holder.nameTxt.setText(language);
            // A row is checked when its own type contains the working copy's type; only the
            // selected state is set, and the image's drawable state shows it.
            if(mLanguageTypes[i].contains(mCurrentLanguage.languageType)){   // 设置的是当前语言
                holder.box.setSelected(true);
            }else {
                holder.box.setSelected(false);
            }

            return view;
        }

    }
}
