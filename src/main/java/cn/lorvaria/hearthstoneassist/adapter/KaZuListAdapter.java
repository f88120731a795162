/*
 * Lists decks with a profession icon and a name, and in editing mode adds a checkbox per row tied
 * to each KaZuData's check flag. isVisible flips the editing flag. isChoseAll and noChoseAll set
 * the flag on every item and refresh the list. isVisible does not refresh, so callers must notify
 * the adapter afterwards before the checkboxes appear or hide.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.KaZuData;

import java.util.List;

/**
 * 卡组列表，非编辑状态下第0项为新建卡组（编辑时页面将其移出列表）
 */
public class KaZuListAdapter extends BaseAdapter {
	private Context context;
	private List<KaZuData> list;
	/**
	 * Starts false; each isVisible call toggles it.
	 */
	private boolean editing = false;

	public KaZuListAdapter(Context context, List<KaZuData> list) {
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
			rooview = View.inflate(context, R.layout.kzmn_list_item, null);
		}
		ImageView iv_pic = ViewHolder.get(rooview, R.id.iv_kazu_pic);
		TextView tv_name = ViewHolder.get(rooview, R.id.tv_kazu_name);
		final CheckBox cb_check = ViewHolder.get(rooview, R.id.cb_kazu_check);

		final KaZuData data = list.get(position);
		// 第0项"新建卡组"的pic_type为0，显示新建图片
		iv_pic.setImageResource(getProfessDrawable(data.getPic_type()));
		tv_name.setText(data.getName());

		if (editing) {
			cb_check.setVisibility(View.VISIBLE);
			cb_check.setChecked(data.isIscheck());
			// An OnClickListener fires only on user taps, unlike a change listener, so the
			// setChecked call while binding does not write back; each tap is stored in the row's
			// data and survives scrolling.
			cb_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setIscheck(cb_check.isChecked());
				}
			});
		} else {
			cb_check.setVisibility(View.GONE);
			// A recycled row may still carry the editing listener of another item, so it is
			// cleared here.
			cb_check.setOnClickListener(null);
		}
		return rooview;
	}

	/**
	 * Maps pic_type 1 to 9 onto profess_1 to profess_9; any other value falls back to kzmn_add.
	 */
	private int getProfessDrawable(int picType) {
		switch (picType) {
		case 1:
			return R.drawable.profess_1;
		case 2:
			return R.drawable.profess_2;
		case 3:
			return R.drawable.profess_3;
		case 4:
			return R.drawable.profess_4;
		case 5:
			return R.drawable.profess_5;
		case 6:
			return R.drawable.profess_6;
		case 7:
			return R.drawable.profess_7;
		case 8:
			return R.drawable.profess_8;
		case 9:
			return R.drawable.profess_9;
		default:
			return R.drawable.kzmn_add;
		}
	}

	/**
	 * 切换编辑状态：编辑时显示勾选框
	 */
	public void isVisible() {
		editing = !editing;
	}

	public void isChoseAll() {
		setAllChecked(true);
	}

	public void noChoseAll() {
		setAllChecked(false);
	}

	/**
	 * Changes the data rather than the views, then notifies so the bound rows redraw their
	 * checkboxes.
	 */
	private void setAllChecked(boolean checked) {
		for (KaZuData data : list) {
			data.setIscheck(checked);
		}
		notifyDataSetChanged();
	}
}
