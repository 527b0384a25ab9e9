/*
 * Shows the ServerDevModel list as rows, each with a name, a URL and a check box that mirrors
 * isCheck. It keeps the same list instance that the activity changes, so the activity's
 * notifyDataSetChanged redraws the new check states. Row views are recycled, and each keeps its
 * ViewHolder in the view tag.
 */
package cn.com.garrolix.xrm.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

import java.util.List;

public class ChangeServerUrlDevAdapter extends BaseAdapter{
    private List<ServerDevModel> murlDev;
    private LayoutInflater mInflater;
    private Context mContext;

    static class ViewHolder {
        TextView serverName;
        TextView serverurl;
        CheckBox selecter;
    }

    public ChangeServerUrlDevAdapter(Context context, List<ServerDevModel> urlDev) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        murlDev = urlDev;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return (murlDev == null) ? 0: murlDev.size();
    }

    @Override
    public Object getItem(int position) {
        return murlDev == null ? null : murlDev.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.activity_change_serverurl_dev_item, viewGroup, false);
        }
        // A recycled view already carries its holder. A newly inflated view gets one here, so
        // findViewById runs once per view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.serverName = (TextView) convertView.findViewById(R.id.list_language_item_text);
            holder.serverurl = (TextView) convertView.findViewById(R.id.list_server_item_text);
            holder.selecter = (CheckBox) convertView.findViewById(R.id.list_language_item_checkbox);
            convertView.setTag(holder);
        }

        // A null list entry leaves the recycled row showing its old content.
        ServerDevModel server = murlDev.get(position);
        if (server == null) {
            return convertView;
        }
        holder.serverName.setText(server.getServerName());
        holder.serverurl.setText(server.getURL());

        // Both states are set explicitly, because a recycled check box would otherwise keep the
        // previous row's state.
        if (server.isCheck()){
            holder.selecter.setChecked(true);
        }else {
            holder.selecter.setChecked(false);
        }

        return convertView;
    }
}
