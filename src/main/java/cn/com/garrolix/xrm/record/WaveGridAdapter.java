/*
 * Drives a fixed grid of 20 wave-bar cells whose selected state shows the volume last passed to
 * setData. setData does not refresh the grid itself, so the caller must redraw it. getView reuses
 * convertView through an ImgHolder tag, so each cell looks up its inner view only when first
 * inflated.
 */
package cn.com.garrolix.xrm.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.garrolix.xrm.R;

public class WaveGridAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Starts at 0, which falls in the band of 40 or less, so every cell is unselected until
	 * setData is called.
	 */
	private int mVolumn;

	public void setData(int volumn) {
		this.mVolumn = volumn;
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ImgHolder {
		public View v;
	}

	public WaveGridAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImgHolder holder;
		View view;
		if (convertView == null) {
			holder = new ImgHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.record_wave_item, null);
			holder.v = view.findViewById(R.id.wave_item_view);
			view.setTag(holder);
		} else {
			holder = (ImgHolder) convertView.getTag();
			view = convertView;
		}

		// Each volume band lights a centred run of cells. 41–49 lights positions 8–11 (4 cells).
		// 50–59 lights 4–15 (12 cells). 60–79 lights 3–16 (14 cells). 40 or less lights none, and
		// 80 or more lights all 20.
		if (mVolumn > 40 && mVolumn < 50) {
			if (position > 7 && position < 12)
				holder.v.setSelected(true);
			else
				holder.v.setSelected(false);
		} else if (mVolumn >= 50 && mVolumn < 60) {
			int num = getCount() / 2;
			if (position > 3 && position < 16)
				holder.v.setSelected(true);
			else
				holder.v.setSelected(false);
		} else if (mVolumn >= 60 && mVolumn < 80) {
			if (position > 2 && position < 17)
				holder.v.setSelected(true);
			else
				holder.v.setSelected(false);
		} else {
			if (mVolumn <= 40) {
				holder.v.setSelected(false);
			} else {
				holder.v.setSelected(true);
			}
		}
		return view;
	}

}
