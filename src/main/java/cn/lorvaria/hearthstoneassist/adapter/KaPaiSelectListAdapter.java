/*
 * Shows the cards selected for a deck, one row per KaPaiSelectData record. Each row has a cost
 * badge, the card name, and the iv_kapai_count marker, which appears when
 * KaZumnMakePage.kpListDataDu holds two records for that card. Tapping a row deletes that one
 * record through KaPaiDao by its id, removes it from list, and asks KaZumnMakePage to refresh. The
 * list passed in is changed in place by these taps.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.KaZumnMakePage;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiSelectData;

import java.util.List;

public class KaPaiSelectListAdapter extends BaseAdapter{
	private Context context;
	private List<KaPaiSelectData> list;
	private List<KaPaiSelectData> listDu;
	private KaPaiDao kapaiDao;
	public KaPaiSelectListAdapter(Context context,List<KaPaiSelectData> list,List<KaPaiSelectData> listDu)
	{
		this.context=context;
		this.list=list;
		this.listDu=listDu;
		kapaiDao=KaPaiDao.getInstance(context);
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty list, but getView still indexes it directly.
		return list!=null?list.size():0;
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
	public View getView(final int position, View rooview, ViewGroup parent) {
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.kazu_select_kapai_item, null);
		}
		ImageView iconview = (ImageView) ViewHolder.get(rooview, R.id.iv_kapai_cost);
		ImageView view = (ImageView) ViewHolder.get(rooview, R.id.iv_kapai_img);
		TextView  name=(TextView)ViewHolder.get(rooview, R.id.tv_title);
		final ImageView imgCount=(ImageView)ViewHolder.get(rooview, R.id.iv_kapai_count);
		RelativeLayout layout_kapai=(RelativeLayout)ViewHolder.get(rooview, R.id.layout_kapai);
		
		final KaPaiSelectData data=list.get(position);
		// Costs 0–7 get their matching badge. Higher costs share the 7 badge, as the 7+ column and
		// filter do.
		switch (data.getCost()) {
		case 0:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_0);
			break;
		case 1:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_1);
			break;
		case 2:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_2);
			break;
		case 3:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_3);
			break;
		case 4:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_4);
			break;
		case 5:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_5);
			break;
		case 6:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_6);
			break;
		case 7:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_7);
			break;

		default:
			iconview.setBackgroundResource(R.drawable.kapai_select_cost_7);
			break;
		}
		name.setText(data.getName());
		// The marker's visibility is set in both branches because rows are recycled. For example,
		// two records for card 12 in kpListDataDu make the marker visible on that card's row.
		if (getSelectCount(data.getCard_id(), KaZumnMakePage.kpListDataDu)==2) {
			imgCount.setVisibility(View.VISIBLE);
		}else {
			imgCount.setVisibility(View.GONE);
		}
		
		layout_kapai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copy count is read before deleting. At 2, one copy will remain, so the
				// double-copy marker is hidden on this row right away.
				int count=kapaiDao.isKapaiCount(data.getKzid(), data.getCard_id(), data.getProid()).size();
				if (count==2) {
					imgCount.setVisibility(View.GONE);
				} 
				// Deletes only this record, by its own id converted to a String, so a card held
				// twice keeps one copy.
				kapaiDao.deleteCheckKapai(String.valueOf(data.getId()));
				// Removes the entry at the position captured when this row was bound.
				list.remove(position);
				KaZumnMakePage.refshSelectData();
			}
		});
		return rooview;
	}
	/**
	 * Counts the records whose card id matches kid. Two matches turn the double-copy marker on.
	 */
	private int getSelectCount(int kid, List<KaPaiSelectData> list) {
		int count = 0;
		for (KaPaiSelectData item : list) {
			if (item.getCard_id() == kid) {
				count++;
			}
		}
		return count;
	}

}
