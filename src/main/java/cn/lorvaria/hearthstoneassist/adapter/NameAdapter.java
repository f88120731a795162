/*
 * Adapter for a list of filter names that draws the row at selectPosition in red and every other
 * row in dark grey, reusing recycled rows.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.NameData;

import java.util.List;

/**
 * 筛选项列表，选中项文字标红
 */
public class NameAdapter extends BaseAdapter {
	private static final int COLOR_SELECTED = 0xffDC372C;
	private static final int COLOR_NORMAL = 0xff333333;

	private Context context;
	private List<NameData> list;
	/**
	 * -1 matches no position, so no row is red until setPosition is called.
	 */
	private int selectPosition = -1;

	public NameAdapter(Context context, List<NameData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
			rooview = View.inflate(context, R.layout.name_item, null);
		}
		TextView tv_name = ViewHolder.get(rooview, R.id.tv_name);

		tv_name.setText(list.get(position).getName());
		// Both branches set a colour, so a recycled red row is reset when it shows another item.
		tv_name.setTextColor(position == selectPosition ? COLOR_SELECTED : COLOR_NORMAL);
		return rooview;
	}

	/**
	 * Only stores the index; the caller must notify the adapter before the colours change.
	 */
	public void setPosition(int position) {
		this.selectPosition = position;
	}
}
