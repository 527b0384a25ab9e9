/*
 * A full-screen panel for choosing meeting participants, in one of two modes fixed at construction
 * by a flag on the current user's VideoCallEntity. The older mode shows a flat RecyclerView
 * through SelectUserListAdapter plus a confirm button. The newer mode shows a grouped
 * ExpandableListView with a search box, a label counting the selected users and a dialog listing
 * them. Callers load data with setUserList and setQueryUserList, and receive back, confirm,
 * checkbox and search events through SelectUserListCallback. Selection lives in each
 * SelectUserModel's checkable flag, and setSelectText counts it over mSelectUserModelList.
 * setUserList must therefore run before any confirm, child click or query update.
 */
package cn.com.garrolix.xrm.rtc.ui.remote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.VideoCallEntity;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dialog.SelectUserListDialog;
import cn.com.garrolix.xrm.rtc.model.SelectUserGroup;
import cn.com.garrolix.xrm.rtc.model.SelectUserModel;

import java.util.List;

public class SelectUserListView extends ConstraintLayout {

    /**
     * Decided once in the constructor; it selects which list is shown and which adapter
     * notifyDataSetChanged refreshes.
     */
    private boolean mNewUI = false;

    private SelectUserListCallback mSelectUserListCallback;

    private Button mButtonBack;
    private TextView mTextViewConfirm;
    private RecyclerView mUserListRv;
    private Context mContext;
    private SelectUserListAdapter mSelectUserListAdapter;

    private LinearLayout groupLayout;
    private TextView selectTV;
    private TextView selectConfirmTV;
    private ImageView selectImg;
    private ExpandableListView expandableListView;
    private SelectUserExpandAdapter expandAdapter;
    private RelativeLayout searchDelLayout;

    private EditText searchET;
    /**
     * changeStr and beforeStr are trimmed snapshots of the search text after and before an edit;
     * afterTextChanged compares them to decide whether to search again.
     */
    private String changeStr;
    private String beforeStr;

    /**
     * The full user list, the only list setSelectText counts over. mQuerySelectUserModelList holds
     * the latest search results and is passed only to the dialog.
     */
    private List<SelectUserModel> mSelectUserModelList = null;
    private List<SelectUserModel> mQuerySelectUserModelList = null;

    /**
     * Kept as a field so setSelectText can update the dialog title while the dialog is showing.
     */
    SelectUserListDialog dialog;

    public SelectUserListView(Context context) {
        this(context, null);
    }

    public SelectUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        VideoCallEntity item = CurrentUser.getInstance().getVideoCallEntity();
        // The newer UI needs both a VideoCallEntity and its flag; without an entity the older list
        // is used.
        if (item != null && item.SelectUserInNewWayWhenVedioCall) {
            mNewUI = true;
        }
        inflate(context, R.layout.view_meeting_select_user_list, this);
        initView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches on this panel never pass through to
        // views behind it.
        super.onTouchEvent(event);
        return true;
    }

    private void initView(View view) {
        mButtonBack = view.findViewById(R.id.select_user_list_button_back);
        mButtonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the newer mode the selection label and its icon are hidden before the
                // callback runs.
                if (mNewUI) {
                    selectTV.setVisibility(GONE);
                    selectImg.setVisibility(GONE);
                }
                if (mSelectUserListCallback != null) {
                    mSelectUserListCallback.onFinishClick();
                }
            }
        });
        mTextViewConfirm = view.findViewById(R.id.select_user_list_confirm);
        mTextViewConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectUserListCallback != null) {
                    // setSelectText recounts the selection and refreshes the label; the resulting
                    // count is what the callback receives.
                    int selectCount = setSelectText();
                    mSelectUserListCallback.onConfirmClick(selectCount);
                }
            }
        });

        mUserListRv = view.findViewById(R.id.select_user_list_recycler_view);
        mUserListRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Only forwards the position; any change to the models is left to the callback's owner.
        mSelectUserListAdapter = new SelectUserListAdapter(mContext, new SelectUserListAdapter.OnItemClickListener() {
            @Override
            public void onCheckboxClick(int position) {
                if (mSelectUserListCallback != null) {
                    mSelectUserListCallback.onCheckboxClick(position);
                }
            }
        });
        mUserListRv.setHasFixedSize(true);


        groupLayout = view.findViewById(R.id.select_group_layout);
        selectTV = view.findViewById(R.id.select_text);
        selectImg = view.findViewById(R.id.select_img);
        selectConfirmTV = view.findViewById(R.id.select_confirm_text);
        expandableListView = view.findViewById(R.id.select_expandlistview);
        //不显示箭头
        expandableListView.setGroupIndicator(null);
        expandAdapter = new SelectUserExpandAdapter(mContext);
        searchDelLayout = view.findViewById(R.id.search_layout_delete);
        searchET = view.findViewById(R.id.search_edt);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("【beforeTextChanged】", "s:" + s.toString());
                beforeStr = TextUtils.isEmpty(s.toString()) ? "" : s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("【onTextChanged】", "s:" + s.toString());
                changeStr = TextUtils.isEmpty(s.toString()) ? "" : s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchET.getText().toString().length() > 0) { //显示清除号图标
                    searchDelLayout.setVisibility(VISIBLE);
                } else {
                    searchDelLayout.setVisibility(GONE);
                }

                // Calls onResearch only when the trimmed text really changes: empty to non-empty,
                // non-empty to empty, or one non-empty value to a different one. For example,
                // typing a space after "ab" trims to "ab" on both sides, so no search is sent.
                if (((TextUtils.isEmpty(beforeStr) && !TextUtils.isEmpty(changeStr)) ||
                        (!TextUtils.isEmpty(beforeStr) && TextUtils.isEmpty(changeStr)) ||
                        (!TextUtils.isEmpty(beforeStr) && !TextUtils.isEmpty(changeStr) && !beforeStr.equals(changeStr)))) {
                    if (mSelectUserListCallback != null)
                        mSelectUserListCallback.onResearch(changeStr);
                }
            }
        });
        searchET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (searchET.getText().toString().length() > 0) { //显示清除号图标
                    searchDelLayout.setVisibility(VISIBLE);
                } else {
                    searchDelLayout.setVisibility(GONE);
                }
            }
        });
        searchDelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field runs the text watcher, which sends onResearch("") if the
                // field held text before.
                searchET.setText(null);
            }
        });
        selectConfirmTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectUserListCallback != null) {
                    int selectCount = setSelectText();
                    mSelectUserListCallback.onConfirmClick(selectCount);
                }
            }
        });

        // Both the count label and its icon open the selection dialog.
        selectTV.setOnClickListener(view1 -> showSelectUserList());
        selectImg.setOnClickListener(view1 -> showSelectUserList());

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.d("TAG", "onChildClick: " + groupPosition + " " + childPosition + " " + id);
                // The child row's tag is cast to the expand adapter's ChildViewHolder to read the
                // current state of its checkbox.
                SelectUserExpandAdapter.ChildViewHolder tag = (SelectUserExpandAdapter.ChildViewHolder) v.getTag();
                if (expandAdapter != null) {
                    SelectUserModel selectUserModel = (SelectUserModel) expandAdapter.getChild(groupPosition, childPosition);
                    // Users with status 1 or 3 are forced unchecked. Any other user flips to the
                    // opposite of the checkbox's selected state. The first equal entry in the full
                    // list gets the same flag, so the count stays right when the clicked child is
                    // a different object. The list is then recounted. Both branches refresh the
                    // list, and returning true consumes the click.
                    if (3 == selectUserModel.getNew_status() || 1 == selectUserModel.getNew_status()) {
                        selectUserModel.setCheckable(false);
                    } else {
                        selectUserModel.setCheckable(!tag.mCheckBox.isSelected());
                        for (SelectUserModel selectUserModel1 : mSelectUserModelList) {
                            if (selectUserModel1.equals(selectUserModel)) {
                                selectUserModel1.setCheckable(selectUserModel.isCheckable());
                                break;
                            }
                        }
                        setSelectText();
                    }
                    notifyDataSetChanged();
                }
                return true;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d("TAG", "onGroupClick: " + groupPosition + " " + id);
                // Returning false leaves expanding and collapsing to the default behavior.
                return false;
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.d("TAG", "onGroupCollapse: " + groupPosition);
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.d("TAG", "onGroupExpand: " + groupPosition);
            }
        });

        // Only the container for the chosen mode is made visible here.
        if (mNewUI) {
            groupLayout.setVisibility(VISIBLE);
        } else {
            mUserListRv.setVisibility(VISIBLE);
            mTextViewConfirm.setVisibility(VISIBLE);
        }
    }

    /**
     * A new dialog is built on each call from both the full list and the search results. When a
     * selection is cancelled in the dialog, the label is recounted and the list refreshed. The
     * title starts as the current label text.
     */
    private void showSelectUserList() {
        dialog = new SelectUserListDialog(mContext, mSelectUserModelList, mQuerySelectUserModelList);
        dialog.setCancelSelectUserCallback(() -> {
            setSelectText();
            notifyDataSetChanged();
        });
        dialog.setDialogTitle(selectTV.getText().toString());
    }

    /**
     * Counts checked users in the full list, so that list must already be set. At zero the label
     * and icon are hidden. Otherwise video_select_count is formatted with the count; for example,
     * 3 checked users puts 3 into that string. An open dialog gets the same title. Returns the
     * count so confirm handlers can pass it on.
     */
    private int setSelectText() {
        int num = 0;
        for (SelectUserModel member : mSelectUserModelList) {
            if (member.isCheckable()) {
                num++;
            }
        }
        if (num == 0) {
            selectTV.setVisibility(GONE);
            selectImg.setVisibility(GONE);
        } else {
            selectTV.setVisibility(VISIBLE);
            selectImg.setVisibility(VISIBLE);
            String str = String.format(mContext.getString(R.string.video_select_count), num);
            selectTV.setText(str);
            if (dialog != null && dialog.isShowing()) {
                dialog.setDialogTitle(str);
            }
        }
        return num;
    }

    /**
     * In the newer mode the groups replace the expand adapter's data, the adapter is reattached
     * and every group is expanded, because reattaching an adapter starts groups collapsed. The
     * label is then recounted. In the older mode the flat list goes to the RecyclerView adapter,
     * which is then attached.
     */
    public void setUserList(List<SelectUserModel> list, List<SelectUserGroup> group, int calltype) {
        mSelectUserModelList = list;
        if (mNewUI) {
            if (expandAdapter != null) {
                expandAdapter.setDatas(group, calltype);
                expandableListView.setAdapter(expandAdapter);
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                setSelectText();
            }
        } else {
            if (mSelectUserListAdapter != null) {
                mSelectUserListAdapter.setUserList(list);
                mUserListRv.setAdapter(mSelectUserListAdapter);
            }
        }
    }

    /**
     * Rebuilds the grouped list from the search groups in either mode. The count still comes from
     * the full list, so selected users missing from the results are still counted.
     */
    public void setQueryUserList(List<SelectUserModel> list, List<SelectUserGroup> group, int calltype) {
        mQuerySelectUserModelList = list;
        if (expandAdapter != null) {
            expandAdapter.setDatas(group, calltype);
            expandableListView.setAdapter(expandAdapter);
            for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            setSelectText();
        }
    }

    /**
     * Clears a non-empty search box; this runs the text watcher and so may send onResearch("").
     */
    public void initUI() {
        String keyword = searchET.getText().toString();
        if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
            searchET.setText(null);
        }
    }

    /**
     * Refreshes only the adapter of the active mode.
     */
    public void notifyDataSetChanged() {
        if (mNewUI) {
            if (expandAdapter != null) {
                expandAdapter.notifyDataSetChanged();
            }
        } else {
            if (mSelectUserListAdapter != null) {
                mSelectUserListAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setUserListCallback(SelectUserListCallback callback) {
        mSelectUserListCallback = callback;
    }

    /**
     * Events are sent only if a callback is set; every call site checks for null first.
     */
    public interface SelectUserListCallback {
        void onFinishClick();

        void onConfirmClick(int selectCount);

        void onCheckboxClick(int position);

        void onResearch(String str);
    }
}
