/*
 * Binds a list of GiftData to the rows of a ListView. Each row shows a name, a title, the trimmed
 * reward text and an icon loaded through MainApplication.IMAGE_CACHE. The row background is picked
 * by type, and exactly one of four buttons is shown according to status. Tapping a row (the
 * listener is registered on the ListView by the constructor) or any of the four buttons starts
 * GiftDetailActivity with the gift's aid and icon as the "aid" and "icon" extras. The context must
 * be an Activity, because getView casts it to get the layout inflater.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.GiftDetailActivity;
import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.GiftData;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
	private Context context;
	private List<GiftData> GiftDataList;
	private ListView listView;

	public GiftAdapter(Activity activity, List<GiftData> GiftDataList, ListView listView) {
		this.listView = listView;
		this.GiftDataList = GiftDataList;
		context = activity;
		
		// The field initializer for listener runs before this constructor body, so a non-null
		// listener is attached. Row taps are then handled here instead of by each row view.
		this.listView.setOnItemClickListener(listener);
	}

	@Override
	public int getCount() {
		// There is no null check, so the list passed to the constructor must be non-null.
		return GiftDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The position indexes GiftDataList directly, so the row order is the list order.
		final GiftData giftData = GiftDataList.get(position);

		ViewHolder viewHolder = null;
		final Activity activity = (Activity) context;
		// A null convertView means a fresh row. It is inflated and its children are looked up
		// once, then cached in the tag for later reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.gift_item, null);

			viewHolder.titleView = (TextView) convertView.findViewById(R.id.game_gift_item_name_tv);
			viewHolder.tvStartValidity = (TextView) convertView.findViewById(R.id.game_gift_item_shorttitle);
			viewHolder.tvfinalValidity = (TextView) convertView.findViewById(R.id.game_gift_item_reward);
			viewHolder.iconview = (ImageView) convertView.findViewById(R.id.icon);

			viewHolder.btnGrabNumber_linghao = (Button) convertView
					.findViewById(R.id.game_gift_item_btn);
			viewHolder.btnGrabNumber_taohao = (Button) convertView
					.findViewById(R.id.game_gift_item_btn_yellow);
			viewHolder.btnGrabNumber_guoqi = (Button) convertView
					.findViewById(R.id.game_gift_item_btn_overtime);
			viewHolder.btnGrabNumber_wait = (Button) convertView
					.findViewById(R.id.game_gift_item_btn_wait);

			// Recycled rows read the holder back from this tag, so findViewById runs only when a
			// row is first inflated.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set a background. Without the else, a recycled row would keep the
		// background of the gift it showed before.
		if(giftData.getType() == 0){
			convertView.setBackgroundResource(R.drawable.widget_listview_bg);

		}else{
			convertView.setBackgroundResource(R.drawable.widget_listview_mybg);

		}

		viewHolder.titleView.setText(giftData.getDname());
		viewHolder.tvStartValidity.setText(giftData.getTitle());
		// trim() is called on the reward directly, so getReward() must not return null for any
		// gift.
		viewHolder.tvfinalValidity.setText(giftData.getReward().trim());

		MainApplication.IMAGE_CACHE.get(giftData.getIcon(), viewHolder.iconview);

		// Each branch sets all four buttons, because recycled rows keep their old visibility. For
		// example, status -2 shows btnGrabNumber_taohao, -3 shows btnGrabNumber_guoqi, 0 shows
		// btnGrabNumber_linghao, and any other value, such as 1 or -1, shows btnGrabNumber_wait.
		if (-2 == giftData.getStatus()) {
			viewHolder.btnGrabNumber_taohao.setVisibility(View.VISIBLE);
			viewHolder.btnGrabNumber_linghao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_guoqi.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_wait.setVisibility(View.GONE);
		} else if (-3 == giftData.getStatus()) {
			viewHolder.btnGrabNumber_guoqi.setVisibility(View.VISIBLE);
			viewHolder.btnGrabNumber_linghao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_taohao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_wait.setVisibility(View.GONE);
		} else if(giftData.getStatus() == 0 ) {// 领号
			viewHolder.btnGrabNumber_guoqi.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_linghao.setVisibility(View.VISIBLE);
			viewHolder.btnGrabNumber_taohao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_wait.setVisibility(View.GONE);
		}else {
			viewHolder.btnGrabNumber_guoqi.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_linghao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_taohao.setVisibility(View.GONE);
			viewHolder.btnGrabNumber_wait.setVisibility(View.VISIBLE);
			// 等待领取
		}
		
		// A new listener is created on every bind, so a recycled row's buttons carry this gift's
		// aid and icon and not those of the previous one. All four buttons open the same detail
		// screen.
		viewHolder.btnGrabNumber_linghao
				.setOnClickListener(new ClickListener(giftData.getAid(), giftData.getIcon()));

		viewHolder.btnGrabNumber_taohao
				.setOnClickListener(new ClickListener(giftData.getAid(), giftData.getIcon()));

		viewHolder.btnGrabNumber_guoqi
				.setOnClickListener(new ClickListener(giftData.getAid(), giftData.getIcon()));
		viewHolder.btnGrabNumber_wait
				.setOnClickListener(new ClickListener(giftData.getAid(), giftData.getIcon()));
		
		return convertView;
	}

	private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemId returns the position, which is never -1 for a data row, so every adapter
			// row passes this check.
			if (id != -1) {
				GiftData appGiftData = GiftDataList.get(position);
				Intent intent = new Intent(context, GiftDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("aid", appGiftData.getAid());
				bundle.putString("icon", appGiftData.getIcon());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	};
	
	/**
	 * Caches a row's child views so they are found once per inflated row.
	 */
	private class ViewHolder {
		private TextView titleView;
		TextView tvStartValidity;
		TextView tvfinalValidity;
		ImageView iconview;

		Button btnGrabNumber_linghao;
		Button btnGrabNumber_taohao;
		Button btnGrabNumber_guoqi;
		Button btnGrabNumber_wait;
	}
	
	/**
	 * Captures aid and icon at bind time. The url field holds the icon value, which is sent as the
	 * "icon" extra, the same key the row-click listener uses.
	 */
	private class ClickListener implements View.OnClickListener {

		private final int aid;
		private final String url;

		public ClickListener(int aid, String url) {
			this.aid = aid;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, GiftDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("aid", aid);
			bundle.putString("icon", url);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
