/*
 * Backs the contact list: it binds each Contact to a row view, derives fast-scroll sections from
 * consecutive group letters and filters by name or pinyin. getSections must run before the section
 * lookups, because it builds the two maps they read. Filtering runs on a background thread, keeps
 * an untouched copy of the list first seen, and either narrows the current result or restarts from
 * that copy, then swaps the shown list on the UI thread.
 */
package cn.com.garrolix.contact;

import android.app.AlertDialog;
import cn.com.garrolix.xrm.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.garrolix.corelib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer, Filterable {
    static class ViewHolder {
        LinearLayout layoutSectionContainer;
        LinearLayout layoutCall;
        TextView txtSection;
        TextView txtName;
        TextView txtMemo;
        ImageView imgAvatar;
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The list currently shown; filtering replaces it with a new list.
     */
    private List<Contact> mContacts;

    /**
     * Length of the last non-empty constraint, compared with the next one to decide whether to
     * narrow.
     */
    private int mFilterStringNumber;

    /**
     * Upper-cased text of the last non-empty constraint; a new search narrows the previous result
     * only when it extends this text.
     */
    private String mFilterString;

    /**
     * Section index to first adapter position; null until getSections runs.
     */
    private SparseIntArray mPositionOfSection;
    /**
     * Adapter position to section index; null until getSections runs.
     */
    private SparseIntArray mSectionOfPosition;
    /**
     * Copy of the full list, taken on the first filtering; an empty constraint always restores
     * from it.
     */
    private List<Contact> mOriginalValues;

    public ContactAdapter(Context context, List<Contact> contacts) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

        mContacts = contacts;
    }

    @Override
    public int getCount() {
        if (mContacts == null) {
            return 0;
        }

        return mContacts.size();
    }

    @Override
    public Object getItem(int position) {
        if (mContacts == null) {
            return null;
        }

        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_contact_item, parent, false);
        }

        // A recycled view already carries its holder, so lookups by id happen once per inflated
        // view.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.layoutSectionContainer = (LinearLayout) convertView.findViewById(R.id.layout_section_container);
            viewHolder.txtSection = (TextView) convertView.findViewById(R.id.txt_section_name);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtMemo = (TextView) convertView.findViewById(R.id.txt_memo);
            viewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.layoutCall = (LinearLayout) convertView.findViewById(R.id.layout_call);

            convertView.setTag(viewHolder);
        }

        // A null entry leaves the recycled view showing whatever it last bound.
        final Contact contact = mContacts.get(position);
        if(contact == null) {
            return convertView;
        }

        viewHolder.txtSection.setText(contact.getGroupName());
        viewHolder.txtName.setText(contact.getName());

        // Missing parts become empty text, so a contact with only a position shows "-Manager" and
        // one with neither shows "-".
        String leftMemo = StringUtils.isNullOrEmpty(contact.getBusinessName()) ? "" : contact.getBusinessName();
        String rightMemo = StringUtils.isNullOrEmpty(contact.getPosition()) ? "" : contact.getPosition();
        viewHolder.txtMemo.setText(leftMemo + "-" + rightMemo);

        // The call button is hidden on every row; its listener asks for confirmation, then starts
        // ACTION_CALL with a tel: URI.
        viewHolder.layoutCall.setVisibility(View.GONE);
        viewHolder.layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (new AlertDialog.Builder(mContext))
                        .setTitle("提示")
                        .setMessage("确定拨打" + contact.getTelephone())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getTelephone()));
                                mContext.startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        });

        byte[] avatar = contact.getAvatar();
        // No stored bytes shows the default image instead of decoding.
        if (avatar == null || avatar.length == 0) {
            viewHolder.imgAvatar.setImageResource(R.drawable.default_avatar);
        } else {
            Bitmap bm = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
            viewHolder.imgAvatar.setImageBitmap(bm);
        }

        // A header is shown on the first row and wherever the group letter changes, e.g. groups A,
        // A, B show headers on rows 0 and 2.
        if (position == 0) {
            viewHolder.layoutSectionContainer.setVisibility(View.VISIBLE);
        } else {
            Contact preContact = (Contact) getItem(position - 1);
            if (preContact == null) {
                viewHolder.layoutSectionContainer.setVisibility(View.VISIBLE);
            } else if (preContact.getGroupName().equals(contact.getGroupName())) {
                viewHolder.layoutSectionContainer.setVisibility(View.GONE);
            } else {
                viewHolder.layoutSectionContainer.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        return mPositionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on every call, so they match the list shown at that moment.
        mPositionOfSection = new SparseIntArray();
        mSectionOfPosition = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<>();
        // Section 0 is "#" at position 0; the first contact always opens a new section unless its
        // group name is "#".
        list.add("#");
        mPositionOfSection.put(0, 0);
        mSectionOfPosition.put(0, 0);
        for (int i = 0; i < count; i++) {
            String letter = ((Contact)getItem(i)).getGroupName();
            int section = list.size() - 1;
            // A new section starts whenever the letter differs from the last label; for groups A,
            // A, B this yields ["#", "A", "B"], position-of-section {0:0, 1:0, 2:2} and
            // section-of-position {0:1, 1:1, 2:2}.
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                mPositionOfSection.put(section, i);
            }
            mSectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            //执行过滤操作
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();

                // The snapshot is taken once, from whatever mContacts holds at the first search.
                if(mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(mContacts);
                }

                // Clearing the search returns a fresh copy of the full list without touching the
                // stored filter text.
                if (constraint == null || constraint.length() == 0) {
                    List<Contact> list = new ArrayList<>(mOriginalValues);
                    result.values = list;
                    result.count = list.size();
                }else{
                    // Narrowing from the current result only happens when the new text is at least
                    // as long as the last one and starts with it: "ZH" then "ZHA" narrows, while
                    // "ZH" then "Z" or "ZX" restarts from the full copy.
                    List<Contact> mFilterContacts;
                    //筛选过筛选条件，新的筛选在之前的基础上进行，筛选的结果一定小于等于之前的结果
                    if (constraint.length() < mFilterStringNumber || mFilterString == null
                            || !constraint.toString().toUpperCase().startsWith(mFilterString)) {
                        mFilterContacts = new ArrayList<>(mOriginalValues);
                    } else {
                        mFilterContacts = new ArrayList<>(mContacts);
                    }

                    handleContacts(mFilterContacts, constraint);

                    // Stored after matching so the next call compares against this search.
                    mFilterStringNumber = constraint.length();
                    mFilterString = constraint.toString().toUpperCase();

                    result.values = mFilterContacts;
                    result.count = mFilterContacts.size();
                }

                return result;
            }

            //得到过滤后的值
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the filtered list becomes the shown list.
                mContacts = (List<Contact>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    //处理搜索结果
    private void handleContacts(List<Contact> mFilterContacts, CharSequence constraint) {
        int count = mFilterContacts.size();
        // Upper-casing both sides makes the match case-insensitive.
        String str = constraint.toString().toUpperCase();

        List<Contact> needRemoveContacts = new ArrayList<>();
        for (int i=0; i<count; i++) {
            Contact contact = mFilterContacts.get(i);
            String displayName = contact.getName();
            String pinYin = contact.getPinYin();
            // A contact is kept if any of three tests matches: name contains the text, joined
            // pinyin contains it, or pinyin initials contain it.
            boolean containsDisplayName = displayName.toUpperCase().contains(str);
            // For pinyin "zhang san" this tests "ZHANGSAN", so "SAN" or "GSA" match.
            boolean containsPinyin = pinYin.replaceAll(" ", "").toUpperCase().contains(str);
            // Splitting on single spaces gives the syllables whose first letters make the
            // initials, e.g. "ZS" for "zhang san".
            String[] stringSplit = pinYin.toUpperCase().split(" ");
            boolean stringArrayContains = isFirstLetter(stringSplit, str);
            if( !(containsDisplayName || containsPinyin || stringArrayContains)) {
                needRemoveContacts.add(contact);
            }
        }

        //在迭代容器（mFilterContacts）中移除对象，会导致ConcurrentModificationException异常
        for(Contact contact : needRemoveContacts) {
            mFilterContacts.remove(contact);
        }
    }

    private boolean isFirstLetter(String[] stringArray, String constraint) {
        StringBuffer sb = new StringBuffer();
        for (String str : stringArray) {
            // Empty pieces, from consecutive spaces, contribute no letter.
            if( !(str.length() == 0) ) {
                sb.append(str.substring(0,  1));
            }
        }
        return sb.toString().contains(constraint);
    }
}
