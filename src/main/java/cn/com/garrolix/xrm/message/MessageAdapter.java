/*
 * Renders message list rows, resolving each row's sender name and avatar according to the message
 * source. MESSAGE rows look up a message type in the database and decode its base64 icon.
 * CONVERSATION rows first try a chat group by name, using a fixed group icon and the group nick,
 * then fall back to a contact found by code, using its avatar bytes. All rows share one layout,
 * and view holders are cached in each row view's tag.
 */
package cn.com.garrolix.xrm.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrolix.chat.RTGroup;
import cn.com.garrolix.chat.RTGroupManager;
import cn.com.garrolix.contact.Contact;
import cn.com.garrolix.contact.ContactManager;
import cn.com.garrolix.corelib.utils.BitmapUtils;
import cn.com.garrolix.corelib.utils.DateUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.xrm.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept as the caller's list; getCount and getView read it directly on each call.
     */
    private List<MessageModel> mMessages;
    private Context mContext;

    public MessageAdapter(Context context, List<MessageModel> messages) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    /**
     * Type 1 marks MESSAGE rows with a positive badge. Both types inflate the same layout, so the
     * split only keeps recycled views apart by type.
     */
    @Override
    public int getItemViewType(int position) {
        MessageModel message = (MessageModel) getItem(position);
        if (message.getSource() == MessageSource.MESSAGE && message.getBadge() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return mMessages == null ? null : mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and its holder is read back from the tag below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_message_item, parent, false);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (vh == null) {
            vh = new ViewHolder();
            vh.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            vh.txtBadge = (TextView) convertView.findViewById(R.id.txt_badge);
            vh.txtFrom = (TextView) convertView.findViewById(R.id.txt_from);
            vh.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            vh.txtContent = (TextView) convertView.findViewById(R.id.txt_content);

            convertView.setTag(vh);
        }

        // A null message or one with an empty sender is not bound, so a recycled view keeps the
        // previous row's content.
        MessageModel message = mMessages.get(position);
        if (message != null && !StringUtils.isNullOrEmpty(message.getFrom())) {
            Bitmap avatar = null;
            String userName = null;
            if (message.getSource() == MessageSource.MESSAGE) {
                MessageTypeModel messageType = MessageTypeModel
                        .loadFromDb(message.getFrom());
                if (messageType != null) {
                    avatar = BitmapUtils.fromBase64(messageType.getIcon());
                    userName = messageType.getName();
                }
            } else if (message.getSource() == MessageSource.CONVERSATION) {
                // The sender string is tried as a group name first and only then as a contact
                // code.
                RTGroup group = RTGroupManager.getInstance().getGroupByGroupName(
                        message.getFrom());
                if (group != null) {
                    avatar = BitmapUtils.fromResource(mContext, R.drawable.group_icon);
                    userName = group.getNick();
                } else {
                    Contact contact = ContactManager.getInstance(mContext).getContactByCode(
                            message.getFrom());
                    if (contact != null) {
                        avatar = BitmapUtils.fromBytes(contact.getAvatar());
                        userName = contact.getName();
                    }
                }
            } else {
                // Sources other than MESSAGE and CONVERSATION return without binding any field.
                return convertView;
            }
            // set avatar
            if (avatar == null) {
                vh.imgAvatar.setImageResource(R.drawable.default_avatar);
            } else {
                vh.imgAvatar.setImageBitmap(avatar);
            }
            // set badge count
            if (message.getBadge() > 0) {
                vh.txtBadge.setVisibility(View.VISIBLE);
            } else {
                vh.txtBadge.setVisibility(View.GONE);
            }
            // The count is written even when the badge is hidden, so a later visible state shows
            // the current value.
            vh.txtBadge.setText(String.valueOf(message.getBadge()));
            // set from
            vh.txtFrom.setText(userName);
            // set time
            vh.txtTime.setText(DateUtils.getFriendlyDateString(message.getTime(), false));
            // set content
            vh.txtContent.setText(message.getContent());
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imgAvatar;
        TextView txtBadge;
        TextView txtFrom;
        TextView txtTime;
        TextView txtContent;
    }
}
