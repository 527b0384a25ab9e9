/*
 * Feeds an ExpandableListView from a list of groups, each holding a list of user models. Group
 * rows show a title and an arrow; child rows show a user's avatar, name, busy label and check
 * state. setDatas swaps the group list and asks the list to redraw, and the list then pulls
 * counts, items and row views through the overridden adapter methods. Both kinds of row reuse
 * recycled views through a holder kept in the view's tag, so every bind must reset all the view
 * state it touches.
 */
package cn.com.garrolix.xrm.rtc.ui.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.garrolix.corelib.widget.CircleImageView;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.databinding.ItemChildSelectUserBinding;
import cn.com.garrolix.xrm.databinding.ItemGroupSelectUserBinding;
import cn.com.garrolix.xrm.rtc.model.SelectUserGroup;
import cn.com.garrolix.xrm.rtc.model.SelectUserModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the grouped member picker: one header row per group, one row per user with avatar,
 * name, busy label and a check mark. The check mark is selected when the user is checked.
 */
public class SelectUserExpandAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * The adapter's own list of groups, filled by setDatas. Every count and lookup indexes into
     * it, so the positions passed in must be below its size.
     */
    private final List<SelectUserGroup> mGroups = new ArrayList<>();
    /**
     * The call type the list was loaded for; the rows look the same for every type.
     */
    private int mCallType;

    public SelectUserExpandAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the groups. The user models are kept by reference, so their checked state is shared
     * with the caller's lists.
     */
    public void setDatas(List<SelectUserGroup> groups, int callType) {
        // Clearing first means a null argument leaves the list empty. addAll copies only the outer
        // list, so adding or removing groups in the caller's list is not seen until setDatas runs
        // again.
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        mCallType = callType;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose user list is null counts as having no children, so it shows as a header
        // that expands to nothing.
        List<SelectUserModel> users = mGroups.get(groupPosition).getUserlist();
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list asks only for positions below getChildrenCount, which is 0 when a group's user
        // list is null.
        return mGroups.get(groupPosition).getUserlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first user of every group gets 0. That is
        // allowed because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // kept in a holder stored in the tag. Otherwise the holder is taken from the tag and
        // reused.
        if (convertView == null) {
            ItemGroupSelectUserBinding binding = ItemGroupSelectUserBinding.inflate(LayoutInflater.from(mContext), parent, false);
            holder = new GroupViewHolder();
            holder.mIndicator = binding.idIvIndicator;
            holder.mTitle = binding.idTvParent;
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.mTitle.setText(mGroups.get(groupPosition).getName());
        // The arrow points down while the group is open.
        holder.mIndicator.setImageResource(R.drawable.ic_arrow_right);
        // The rotation is set both ways on every bind, because a recycled header may come from a
        // group that was in the other state.
        holder.mIndicator.setRotation(isExpanded ? 90f : 0f);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            ItemChildSelectUserBinding binding = ItemChildSelectUserBinding.inflate(LayoutInflater.from(mContext), parent, false);
            holder = new ChildViewHolder();
            holder.mCheckBox = binding.itemSelectUserListCheckbox;
            holder.mHeadImg = binding.itemSelectUserListImgHead;
            holder.mTvUserStatus = binding.itemSelectUserListStatus;
            holder.mTvUserName = binding.itemSelectUserListUsername;
            holder.mDivider = binding.lastPositionDivide;
            convertView = binding.getRoot();
            // SelectUserListView reads the holder from the clicked row's tag.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        SelectUserModel model = (SelectUserModel) getChild(groupPosition, childPosition);
        // A non-empty URL is loaded by Picasso, which shows the default call image while loading
        // and also when the load fails.
        if (!TextUtils.isEmpty(model.getAvarurl())) {
            Picasso.get().load(model.getAvarurl())
                    .placeholder(R.drawable.receive_call_default_img)
                    .error(R.drawable.receive_call_default_img)
                    .into(holder.mHeadImg);
        } else {
            // Cancelling matters on a recycled row: a load still pending for the previous user
            // would otherwise finish later and replace the default image.
            Picasso.get().cancelRequest(holder.mHeadImg);
            holder.mHeadImg.setImageResource(R.drawable.icon_default_image);
        }
        holder.mTvUserName.setText(model.getName());

        // Busy users (status 1 or 3) show the busy label and no check mark, as in the flat list.
        int status = model.getNew_status();
        // For example, status 1 gives the red busy label and no check mark, while status 0 or 2
        // hides the label and shows the check mark. Both branches set visibility because the row
        // may be recycled from a user in the other state.
        if (status == 1 || status == 3) {
            holder.mTvUserStatus.setVisibility(View.VISIBLE);
            holder.mTvUserStatus.setText(R.string.video_busy);
            holder.mTvUserStatus.setTextColor(ContextCompat.getColor(mContext, R.color.status_label_text_color_red));
            holder.mTvUserStatus.setBackgroundResource(R.drawable.bg_red_label);
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mTvUserStatus.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        // Set on every bind, since rows are recycled.
        holder.mCheckBox.setSelected(model.isCheckable());
        holder.mCheckBox.setImageResource(model.isCheckable() ? R.drawable.check_on : R.drawable.check_off);
        // The divider is hidden only under a group's last row. It is set on each bind because rows
        // are recycled.
        holder.mDivider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Needed for the list's child click listener to fire.
        return true;
    }

    /**
     * Holder for a header row, stored in its view's tag by getGroupView.
     */
    static class GroupViewHolder {
        ImageView mIndicator;
        TextView mTitle;
    }

    /**
     * Holder for a user row. It is public, with a public check mark field, so code outside this
     * package can reach the check mark of a clicked row through the row's tag.
     */
    public static class ChildViewHolder {
        public ImageView mCheckBox;
        CircleImageView mHeadImg;
        TextView mTvUserStatus;
        TextView mTvUserName;
        View mDivider;
    }
}
