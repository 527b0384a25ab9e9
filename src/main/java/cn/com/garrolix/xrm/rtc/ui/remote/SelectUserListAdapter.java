/*
 * Shows a list of selectable users as rows with an avatar, a name, an optional department and
 * either a status label or a checkbox. The adapter renders whatever list `setUserList` last gave
 * it. Each `ViewHolder.bind` sets the row's widgets from one `SelectUserModel` and hooks the
 * checkbox. A checkbox click reaches `OnItemClickListener` with the row's layout position, unless
 * the user's status is 1 or 3, which gets a toast instead. The constructor stores the context in a
 * static field that every holder reads, so an adapter must be created before any row is bound.
 */
package cn.com.garrolix.xrm.rtc.ui.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.widget.CircleImageView;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.model.SelectUserModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectUserListAdapter extends RecyclerView.Adapter<SelectUserListAdapter.ViewHolder> {

    /**
     * Static so that the static nested ViewHolder can read strings and colors and show toasts;
     * each new adapter overwrites it, so all holders use the context passed most recently.
     */
    private static Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Starts empty, so getItemCount returns 0 until setUserList supplies a list.
     */
    private List<SelectUserModel> list = new ArrayList<>();

    public SelectUserListAdapter(Context context, OnItemClickListener onItemClickListener) {
        SelectUserListAdapter.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_select_user_list, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final boolean isSelf = position == 0;
        holder.bind(list.get(position), isSelf, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to it appear on the next
     * bind; null keeps the current list. No notify call is made here; SelectUserListView attaches
     * the adapter right after calling this.
     */
    public void setUserList(List<SelectUserModel> userList) {
        if (userList != null) {
            list = userList;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mHeadImg;
        private TextView mTvUserName;
        private TextView mTvUserUserDepartment;
        private TextView mTvUserStatus;
        private CheckBox mCheckBox;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(final View itemView) {
            mHeadImg = itemView.findViewById(R.id.item_select_user_list_img_head);
            mTvUserName = itemView.findViewById(R.id.item_select_user_list_username);
            mTvUserUserDepartment = itemView.findViewById(R.id.item_select_user_list_businissunitname);
            mTvUserStatus = itemView.findViewById(R.id.item_select_user_list_status);
            mCheckBox = itemView.findViewById(R.id.item_select_user_list_checkbox);
        }

        public void bind(final SelectUserModel model, final boolean isSelf, final SelectUserListAdapter.OnItemClickListener listener) {
            // A recycled row may still have a Picasso load pending from an earlier binding.
            // Cancelling it before setting the default image stops that late load from replacing
            // the default.
            if (!TextUtils.isEmpty(model.getAvarurl())) {
                Picasso.get().load(model.getAvarurl()).
                        placeholder(R.drawable.receive_call_default_img).
                        error(R.drawable.receive_call_default_img)
                        .into(mHeadImg);
            } else {
                Picasso.get().cancelRequest(mHeadImg);
                mHeadImg.setImageResource(R.drawable.icon_default_image);
            }
            mTvUserName.setText(model.getName());
            // Visibility is set in both branches because a recycled row may still carry the hidden
            // state from a user without a department.
            if (TextUtils.isEmpty(model.getBusinessunitid_name())) {
                mTvUserUserDepartment.setVisibility(View.GONE);
            } else {
                mTvUserUserDepartment.setVisibility(View.VISIBLE);
                mTvUserUserDepartment.setText(model.getBusinessunitid_name());
            }

            // Resets visibility on every bind because the branches below hide the label for some
            // statuses.
            mTvUserStatus.setVisibility(View.VISIBLE);
            // Statuses 1 and 3 show the red video_busy label and hide the checkbox. Status 2 and
            // any other value hide the label and show the checkbox.
            if (model.getNew_status() == 1) {
                mTvUserStatus.setText(context.getString(R.string.video_busy));
                mTvUserStatus.setTextColor(context.getResources().getColor(R.color.status_label_text_color_red));
                mTvUserStatus.setBackgroundResource(R.drawable.bg_red_label);
                mCheckBox.setVisibility(View.GONE);
            } else if (model.getNew_status() == 2) {
                mTvUserStatus.setVisibility(View.GONE);
                mTvUserStatus.setText(context.getString(R.string.video_unjoin));
                mTvUserStatus.setTextColor(context.getResources().getColor(R.color.status_label_text_color_red));
                mTvUserStatus.setBackgroundResource(R.drawable.bg_red_label);
                mCheckBox.setVisibility(View.VISIBLE);
            } else if (model.getNew_status() == 3) {
                mTvUserStatus.setText(context.getString(R.string.video_busy));
                mTvUserStatus.setTextColor(context.getResources().getColor(R.color.status_label_text_color_red));
                mTvUserStatus.setBackgroundResource(R.drawable.bg_red_label);
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
                mTvUserStatus.setVisibility(View.GONE);
            }

            // Mirrors isCheckable on every bind so a recycled checkbox never keeps the checked
            // state of a previous user.
            if (model.isCheckable()) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
            // Set again on each bind so the click handler sees the model currently bound to this
            // row, not one from an earlier binding.
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users with status 1 or 3 cannot be picked: the box is unchecked again and a
                    // prompt is shown. Other users are reported by layout position, which indexes
                    // the adapter's list.
                    if (3 == model.getNew_status() || 1 == model.getNew_status()) {
                        mCheckBox.setChecked(false);
                        ToastUtils.shortToast(context, context.getString(R.string.string_meeting_select_member_prompt_invited));
                    } else {
                        listener.onCheckboxClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Implemented by SelectUserListView, which forwards the position to its own callback; the
     * model is not changed here.
     */
    public interface OnItemClickListener {
        void onCheckboxClick(int position);
    }
}
