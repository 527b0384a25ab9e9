/*
 * Overlay view that inflates its layout into itself, lists meeting users in a vertical
 * RecyclerView and consumes touches. setUserList() copies the given users into the adapter's own
 * list and rebinds every row, and the back button reports through RemoteUserListCallback. Each row
 * shows the name or id and a Picasso-loaded avatar, and hides the views for data a meeting user
 * lacks.
 */
package cn.com.garrolix.xrm.rtc.ui.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.databinding.ItemMeetingRemoteUserListBinding;
import cn.com.garrolix.xrm.databinding.ViewMeetingRemoteUserListBinding;
import cn.com.garrolix.xrm.rtc.model.impl.base.TXUserInfo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting member list: a header with a back button and one row per user in the meeting.
 */
public class RemoteUserListView extends FrameLayout {

    /**
     * Inflating with this as parent attaches the layout as this FrameLayout's children.
     */
    private final ViewMeetingRemoteUserListBinding mBinding;
    private final UserAdapter mAdapter = new UserAdapter();
    /**
     * Null until set, and back taps do nothing until then.
     */
    private RemoteUserListCallback mCallback;

    public RemoteUserListView(Context context) {
        this(context, null);
    }

    public RemoteUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewMeetingRemoteUserListBinding.inflate(LayoutInflater.from(context), this);
        mBinding.rvUserList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mBinding.rvUserList.setAdapter(mAdapter);
        // The callback is read at click time, so it can be set after construction.
        mBinding.buttonBack.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onFinishClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches stop here and never reach the meeting views underneath.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Shows the given users; null clears the list.
     */
    public void setUserList(List<TXUserInfo> users) {
        // The caller's list is copied, so its later changes do not show until the next call.
        mAdapter.mUsers.clear();
        if (users != null) {
            mAdapter.mUsers.addAll(users);
        }
        // Rebinds all rows, with no item-level animations.
        mAdapter.notifyDataSetChanged();
    }

    public void setRemoteUserListCallback(RemoteUserListCallback callback) {
        mCallback = callback;
    }

    public interface RemoteUserListCallback {
        void onFinishClick();
    }

    private static class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        /**
         * Filled only by setUserList.
         */
        final List<TXUserInfo> mUsers = new ArrayList<>();

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(ItemMeetingRemoteUserListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            TXUserInfo user = mUsers.get(position);
            ItemMeetingRemoteUserListBinding b = holder.mBinding;
            // The name falls back to the user id.
            b.tvUsername.setText(TextUtils.isEmpty(user.userName) ? user.userId : user.userName);
            // The placeholder shows while the image loads, and the same image shows on error.
            if (!TextUtils.isEmpty(user.avatarURL)) {
                Picasso.get().load(user.avatarURL)
                        .placeholder(R.drawable.receive_call_default_img)
                        .error(R.drawable.receive_call_default_img)
                        .into(b.imgHead);
            } else {
                // Cancelling first stops a pending load for the row's previous user from replacing
                // the default image on a recycled row.
                Picasso.get().cancelRequest(b.imgHead);
                b.imgHead.setImageResource(R.drawable.icon_default_image);
            }
            // No department, status or audio data comes with a meeting user.
            b.tvDepartment.setVisibility(View.GONE);
            b.tvUserStatus.setVisibility(View.GONE);
            b.imgAudio.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that binding reaches the row views without lookups.
         */
        final ItemMeetingRemoteUserListBinding mBinding;

        UserHolder(ItemMeetingRemoteUserListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
