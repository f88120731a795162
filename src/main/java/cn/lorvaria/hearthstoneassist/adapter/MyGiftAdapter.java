/*
 * Binds a list of GiftData to rows that show each entry's title and card number, reusing row views
 * through a holder kept as the row's tag so each row's text views are looked up once.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.GiftData;

import java.util.List;

/**
 * 已领取界面适配组件
 * 
 */
public class MyGiftAdapter extends ArrayAdapter<GiftData> {
	
	private Activity act;
	
	public MyGiftAdapter(Activity activity, List<GiftData> AppGiftNoDataList, ListView listView) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// superclass row.
		super(activity, 0, AppGiftNoDataList);
		
		act = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GiftData result = getItem(position);

		Activity activity = (Activity) getContext();
		final ViewHolder holder;
		// A new row gets a holder stored as its tag, and a recycled row hands its holder back; in
		// both cases both text views are rewritten below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.my_gift_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.my_gift_item_name_tv);
			holder.cardNoView = (TextView) convertView.findViewById(R.id.my_gift_item_validity_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(result.getTitle());
		holder.cardNoView.setText(result.getCardNo());
		
		return convertView;
	}

	/**
	 * Holds the two text views found once when the row is inflated.
	 */
	private class ViewHolder {
		private TextView titleView;
		private TextView cardNoView;
	}
	
}
