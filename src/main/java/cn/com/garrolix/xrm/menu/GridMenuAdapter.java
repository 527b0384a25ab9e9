/*
 * Adapts one menu group's child menus to grid cells, each showing an icon fetched from the server,
 * the menu name and a badge marker. The cell layout is passed in, so different groups can use
 * different layouts, and cells are reused through a holder kept in the view tag.
 */
package cn.com.garrolix.xrm.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
    List<SystemMenuModel> mList;
    Context mContext;
    int mResId;
    String mBaserUrl;
    public GridMenuAdapter(Context context,int resId,List<SystemMenuModel> list){
        this.mContext=context;
        this.mList=list;
        this.mResId=resId;
        // The base URL is read once here and later joined straight onto "api/PortalMenu/", so a
        // base ending in a slash gives base + "api/PortalMenu/42/icon" for menu id 42.
        this.mBaserUrl= AppUtils.getServerUrl(context);
    }
    @Override
    public int getCount() {
        // A null child list yields an empty grid instead of throwing.
        return mList==null?0:mList.size();
    }

    @Override
    public SystemMenuModel getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMenuModel menu=getItem(position);
        if(menu==null)
            return null;

        View view;
        ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(mResId, null);
            holder.menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
            holder.txtContent = (TextView) view.findViewById(R.id.menu_content);
            holder.imgBadge = (ImageView) view.findViewById(R.id.menu_badge);
            // The holder in the tag lets a recycled cell skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        String url= mBaserUrl+"api/PortalMenu/"+menu.getSystemMenuId()+"/icon";
        // Each bind starts a new load into the same ImageView; Picasso cancels an earlier pending
        // load for that target, so a reused cell does not show the old menu's icon.
        Picasso.get().load(url).into(holder.menuIcon);
        holder.txtContent.setText(menu.getSystemMenuName());
        // A badge of 0 or less hides the marker; both branches set visibility, so a reused cell
        // keeps no stale marker.
        if(menu.getSystemMenuBadge()>0){
            holder.imgBadge.setVisibility(View.VISIBLE);
        }else{
            holder.imgBadge.setVisibility(View.GONE);
        }
        return view;
    }
    final class ViewHolder{
        ImageView menuIcon;
        TextView txtContent;
        ImageView imgBadge;
    }
}
