/*
 * Shows a bottom-anchored dialog that lists the given users whose checkable flag is set, and lets
 * the user deselect them one by one or all at once. The constructor copies the checked users into
 * its own list, keeps the caller's query list as is, and shows itself at once, which runs onCreate
 * to build the views and adapter. Each deselection clears the flag on the shared model objects,
 * including matching entries in the query list, and then calls the optional callback so the caller
 * can react.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.model.SelectUserModel;

import java.util.ArrayList;
import java.util.List;

public class SelectUserListDialog extends Dialog {

    private Context mContext;
    private ListView mListView;

    /**
     * A new list holding only the checked entries, so removing rows never shrinks the caller's
     * list; the elements are the caller's objects, so flag changes made here are visible to the
     * caller.
     */
    private List<SelectUserModel> mUsers = new ArrayList<>();
    /**
     * The caller's own list, assigned without copying, and possibly null, which is why each use
     * checks for null first.
     */
    private List<SelectUserModel> mQueryUsers = new ArrayList<>();

    private MyAdapter mAdapter;
    private TextView mTitleTV;
    private TextView mClearAll;


    /**
     * Example: if three users are passed and two are checkable, the dialog shows two rows; a null
     * selectUsers gives an empty list.
     */
    public SelectUserListDialog(Context context, List<SelectUserModel> selectUsers, List<SelectUserModel> queryUsers) {
        super(context);
        mContext = context;
        getWindow().setBackgroundDrawableResource(R.drawable.blank);
        setCanceledOnTouchOutside(true);
        mQueryUsers = queryUsers;
        if (selectUsers != null) {
            for (SelectUserModel selectUser : selectUsers) {
                if (selectUser.isCheckable()) {
                    mUsers.add(selectUser);
                }
            }
        }
        try {
            // show() triggers onCreate, so the views exist only after this point; any exception
            // here, including a failed Activity cast, is printed and swallowed, and the dialog
            // stays hidden.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                show();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_user);
        try {
            getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
            WindowManager m = ((Activity) mContext).getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            // The window is given the full screen width and pushed down by the screen height so it
            // sits at the bottom; if any of this fails, the default placement is kept.
            android.view.WindowManager.LayoutParams p = getWindow()
                    .getAttributes();  //获取对话框当前的参数值
            p.x = 0;    //新位置X坐标
            p.y = m.getDefaultDisplay().getHeight();    //新位置Y坐标
            p.width = d.getWidth();    //宽度
            getWindow().setAttributes(p);
        } catch (Exception ignore) {
        }
        mTitleTV = findViewById(R.id.dialog_select_title);
        mListView = findViewById(R.id.dialog_bottom_listview);
        // Returning true consumes every key event on the list, and only the release of the back
        // key closes the dialog.
        mListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK://响应返回键
                            cancel();
                            break;
                    }
                }
                return true;
            }
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mClearAll = findViewById(R.id.unchecked_all);
        // Clear-all closes the dialog first, then clears the flag on every listed user and every
        // query user; mUsers itself is not emptied.
        mClearAll.setOnClickListener(view -> {
            cancel();
            for (SelectUserModel user : mUsers) {
                user.setCheckable(false);
            }
            if (mQueryUsers != null) {
                for (SelectUserModel user : mQueryUsers) {
                    user.setCheckable(false);
                }
            }
            if (callback != null) {
                callback.onCancelSelectUser();
            }
        });
    }

    /**
     * Reads mUsers directly, so removals in the delete handler change the count once
     * notifyDataSetChanged runs.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.dialog_select_user_item, null);
                holder.tv = convertView.findViewById(R.id.name);
                holder.delLayout = convertView.findViewById(R.id.delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Views are recycled, so the current position is stored on the view and read back at
            // click time instead of using a captured value.
            holder.delLayout.setTag(R.id.delete_layout, position);
            holder.delLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag(R.id.delete_layout);
                    // Example: with two rows, deleting index 0 leaves one row and the dialog stays
                    // open; deleting the last row closes it. The callback runs after every
                    // deletion. Query entries are matched with SelectUserModel.equals.
                    SelectUserModel model = mUsers.get(index);
                    model.setCheckable(false);
                    if (mQueryUsers != null) {
                        for (SelectUserModel user : mQueryUsers) {
                            if (model.equals(user)) {
                                user.setCheckable(false);
                            }
                        }
                    }
                    mUsers.remove(index);
                    mAdapter.notifyDataSetChanged();
                    if (mUsers.size() == 0) {
                        cancel();
                    }
                    if (callback != null) {
                        callback.onCancelSelectUser();
                    }
                }
            });
            SelectUserModel model = mUsers.get(position);
            holder.tv.setText(model.getName());
            return convertView;
        }
    }

    private class Holder {
        TextView tv;
        RelativeLayout delLayout;
    }

    /**
     * mTitleTV is assigned in onCreate, which the constructor's show() triggers.
     */
    public void setDialogTitle(String title) {
        mTitleTV.setText(title);
    }

    public interface CancelSelectUserCallback {
        void onCancelSelectUser();
    }

    /**
     * Optional; when null, deselections simply send no notification.
     */
    private CancelSelectUserCallback callback;

    public void setCancelSelectUserCallback(CancelSelectUserCallback cb) {
        callback = cb;
    }
}
