/*
 * Binds a list of articles to reusable cells that show a picture and a title, with child views
 * looked up through the ViewHolder tag cache.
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
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;

import java.util.List;

public class Tongyong1BY1Adapter extends BaseAdapter {
	private Context context;
	private List<NewsRaiders> list;

	public Tongyong1BY1Adapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is none to recycle, and a reused row keeps its
			// old contents, so every view below must be set again.
			convertView = View.inflate(context, R.layout.tongyong_item, null);
		}
		NewsRaiders data = list.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.iv_tongyong_icon);
		// The default picture goes in before the cache request, so a reused row does not keep
		// showing the previous article's picture.
		icon.setImageResource(R.drawable.default_kapai_img);
		MainApplication.IMAGE_CACHE.get(data.getLitpic(), icon);
		TextView title = ViewHolder.get(convertView, R.id.tv_tongyong_title);
		title.setText(data.getTitle());
		return convertView;
	}
}
