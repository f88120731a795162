package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		return convertView;
	}
}
