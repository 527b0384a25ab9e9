/*
 * Feeds a list view with rows for third-party login entries, each showing an icon loaded by Glide
 * and a divider on every row but the last. Rows reuse recycled views through a holder kept in the
 * view tag. Each row's clickable layout carries its ThirdPartyInfo as a tag, and a click hands
 * that layout to one registered listener, which can read the entry from the view's tag. setData
 * must run before the list asks for a count, because infos starts null.
 */
package cn.com.garrolix.xrm.login;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.garrolix.corelib.glide.SvgSoftwareLayerSetter;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.login.model.ThirdPartyInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ThirdLoginAdapter extends BaseAdapter {

    private static String TAG = "ThirdLoginAdapter";

    private Context context;
    private ArrayList<ThirdPartyInfo> infos;
    private ThirdLoginClickListener thirdLoginClickListener;

    public interface ThirdLoginClickListener{
        void onThirdLogin(View view);
    }

    public ThirdLoginAdapter(Context context) {
        this.context = context;
    }

    //添加数据
    public void setData(ArrayList<ThirdPartyInfo> infos){
        // A null list becomes an empty one so getCount returns 0; no change notification is sent
        // here.
        if(infos == null){
            this.infos = new ArrayList<>();
        }else{
            this.infos = infos;
        }
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public ThirdPartyInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThirdLoginHolder holder=null;
        // Views are inflated and searched once; recycled rows get their cached lookups back from
        // the tag.
        if(convertView==null){
            holder=new ThirdLoginHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_other_login,null);
            holder.img=convertView.findViewById(R.id.img);
            holder.divide=convertView.findViewById(R.id.item_divide);
            holder.layout=convertView.findViewById(R.id.third_login_item_layout);
            // The listener field is read at click time, so setting it after rows are built still
            // takes effect.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(thirdLoginClickListener!=null){
                        thirdLoginClickListener.onThirdLogin(v);
                    }
                }
            });
            convertView.setTag(holder);
        }else {
            holder=(ThirdLoginHolder)convertView.getTag();
        }

        // Both branches are needed because recycled views keep their old visibility; with 3 items,
        // rows 0 and 1 show the divider and row 2 hides it.
        if(position==getCount()-1){
            holder.divide.setVisibility(View.GONE);
        }else{
            holder.divide.setVisibility(View.VISIBLE);
        }
        ThirdPartyInfo info= getItem(position);
        // Set on every bind so a recycled row reports its current entry when clicked.
        holder.layout.setTag(info);
        //设置内容
        if(!TextUtils.isEmpty(info.idpIcon)){
            // Any icon URL containing "svg" is decoded as a PictureDrawable with
            // SvgSoftwareLayerSetter; an empty URL loads nothing, so a recycled row keeps its
            // previous image.
            if(info.idpIcon.contains("svg")){
                Glide.with(context)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(info.idpIcon)
                        .into(holder.img);
            }else{
                Glide.with(context).load(info.idpIcon).into(holder.img);
            }
        }

        return convertView;
    }

    public void setThirdLoginClickListener(ThirdLoginClickListener thirdLoginClickListener){
        this.thirdLoginClickListener=thirdLoginClickListener;
    }


    class ThirdLoginHolder{
        public ImageView img;
        public View divide;
        public LinearLayout layout;
    }
}
