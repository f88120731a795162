/*
 * List adapter for profession choices: each kzmn_pro_item row shows the item's drawable and name,
 * and recycled rows are reused.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.KaZuData;

import java.util.List;

/**
 * 职业选择列表
 */
public class KaZuProListAdapter extends BaseAdapter {
	private Context context;
	private List<KaZuData> list;

	public KaZuProListAdapter(Context context, List<KaZuData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for one.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View rooview, ViewGroup parent) {
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.kzmn_pro_item, null);
		}
		ImageView iv_pic = ViewHolder.get(rooview, R.id.iv_pro_pic);
		TextView tv_name = ViewHolder.get(rooview, R.id.tv_pro_name);

		KaZuData data = list.get(position);
		// The image is a resource id taken from the data itself, unlike KaZuListAdapter, which
		// maps pic_type to a drawable.
		iv_pic.setImageResource(data.getDrawable());
		tv_name.setText(data.getName());
		return rooview;
	}
}
