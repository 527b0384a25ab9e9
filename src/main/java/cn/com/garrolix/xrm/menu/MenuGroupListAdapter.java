/*
 * Adapts top-level menus to list rows, each a titled group that holds a wrapping grid of its child
 * menus. Row 0 uses the first cell layout and hides its title, and later rows use the second
 * layout and show theirs. Tapping a cell opens that child's URL in X5WebViewActivity.
 */
package cn.com.garrolix.xrm.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garrolix.corelib.widget.WrappingGridView;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;

import java.util.List;

public class MenuGroupListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SystemMenuModel> mGroupList;

    /**
     * Keeps the caller's list itself, so changes made to it appear after notifyDataSetChanged.
     */
    public MenuGroupListAdapter(Context context, List<SystemMenuModel> list) {
        mContext = context;
        mGroupList = list;
    }

    @Override
    public int getCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public SystemMenuModel getItem(int position) {
        return mGroupList == null ? null : mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the click listener below can read this row's menu.
        final SystemMenuModel menu = this.getItem(position);
        if (menu == null)
            return null;
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_application_menugroup_item, null);
            holder.gridMenuGroupList = (WrappingGridView) view.findViewById(R.id.gv_menugroup);
            holder.tvMenuGroupTitle = (TextView) view.findViewById(R.id.tv_menugroup_title);
            holder.layoutMenuGroupTitle=view.findViewById(R.id.layout_menugroup_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.tvMenuGroupTitle.setText(menu.getSystemMenuName());
        // Row 0 gets fragment_application_menu_item; every later row gets
        // fragment_application_menu_item2.
        int gridResId = R.layout.fragment_application_menu_item;
        if(position>0)
            gridResId=R.layout.fragment_application_menu_item2;
        // A new grid adapter is built on each bind, so a recycled row never keeps the previous
        // group's children.
        GridMenuAdapter adapter = new GridMenuAdapter(mContext, gridResId, menu.getChildren());
        holder.gridMenuGroupList.setAdapter(adapter);
        holder.gridMenuGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped cell's index in the grid, not the row's, and it
                // indexes the same children list that the grid adapter shows.
                SystemMenuModel menu2=menu.getChildren().get(position);
                String url=menu2.getSystemMenuUrl();
                mContext.startActivity(new Intent(mContext,X5WebViewActivity.class).putExtra(X5WebViewActivity.EXTRA_URL,url));
            }
        });
        // Only row 0 hides its title; every other row shows it, so a recycled row 0 view
        // gets its title back.
        if (position == 0) {
            holder.layoutMenuGroupTitle.setVisibility(View.GONE);
        } else {
            holder.layoutMenuGroupTitle.setVisibility(View.VISIBLE);
        }
        return view;
    }


    final class ViewHolder {
        TextView tvMenuGroupTitle;
        View layoutMenuGroupTitle;
        WrappingGridView gridMenuGroupList;
    }
}
