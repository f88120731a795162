/*
 * Grid adapter for a list of cards. Each cell shows the card's thumbnail and its name, and the
 * thumbnail is loaded through the shared IMAGE_CACHE from a relative path joined onto a fixed card
 * database host.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;

import java.util.List;

/**
 * 卡组详情中的卡牌格子
 */
public class KaPaiSelectGridAdapter extends BaseAdapter {
	private Context context;
	private List<KaPaiData> list;

	public KaPaiSelectGridAdapter(Context context, List<KaPaiData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so getView is not asked for any.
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
		// Recycled cells are reused, and a new one is inflated only when the grid has none to
		// give.
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.kapai_grid_item, null);
		}
		ImageView iv_pic = ViewHolder.get(rooview, R.id.iv_kapai_pic);
		TextView tv_name = ViewHolder.get(rooview, R.id.tv_kapai_name);

		KaPaiData data = list.get(position);
		// getCardpicthumb is appended directly after the host's trailing slash.
		MainApplication.IMAGE_CACHE.get("http://db.lorvaria.cn/" + data.getCardpicthumb(), iv_pic);
		tv_name.setText(data.getName());
		return rooview;
	}
}
