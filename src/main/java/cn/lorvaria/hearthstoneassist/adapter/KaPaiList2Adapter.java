/*
 * Lists cards for picking into one deck, identified by kzid and typeid. Picks are saved through
 * KaPaiDao, and listCompare keeps an in-memory copy of the selection that decides each row's check
 * mark. A tap on the card icon adds one copy. A tap on the check mark adds a second copy or, at
 * two copies, calls deleteCheckKapaiBy for the card. Every change is followed by
 * KaZumnMakePage.refshSelectData(), and refresh() swaps in a new selection and redraws. Long
 * presses and the query icon open PopupWindows, which shows details read from the DAO by card id.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.KaZumnMakePage;
import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;
import cn.lorvaria.hearthstoneassist.data.KaPaiSelectData;
import cn.lorvaria.hearthstoneassist.dialog.util.BitmapCache;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class KaPaiList2Adapter extends BaseAdapter {
	private Context context;
	private List<KaPaiData> list;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader; // 网络图片
	private List<KaPaiSelectData> listCompare;
	private KaPaiDao kapaiDao;

	/**
	 * Every DAO count, save and query in this adapter is scoped to this kzid and typeid pair.
	 */
	private int kzid = 0;
	private int typeid = 0;

	public KaPaiList2Adapter(Context context, List<KaPaiData> list, int typeid, int kzid) {
		this.context = context;
		this.list = list;
		this.typeid = typeid;
		this.kzid = kzid;
		mQueue = MainApplication.queue;
		// Images load through a Volley ImageLoader that shares MainApplication.queue but uses its
		// own BitmapCache.
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		kapaiDao = KaPaiDao.getInstance(context);

		// Read once here. After that, the click handlers keep it current with add() calls, and
		// refresh() replaces it.
		listCompare = kapaiDao.getSelectKaPaiDatas(kzid, typeid);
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
	public View getView(final int position, View rooview, ViewGroup parent) {
		// Rows are recycled. The children are fetched through ViewHolder.get on every bind, and
		// all listeners below are reattached for the current card.
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.kzmn_list_kapai_item, null);
		}

		NetworkImageView iconview = (NetworkImageView) ViewHolder.get(rooview, R.id.iv_tongyong_icon);
		TextView name = (TextView) ViewHolder.get(rooview, R.id.tv_tongyong_title);
		final ImageView check_kapai = (ImageView) ViewHolder.get(rooview, R.id.check_kapai);
		final ImageView iv_query = (ImageView) ViewHolder.get(rooview, R.id.iv_query);

		final KaPaiData kpdata = list.get(position);

		// The thumbnail URL is the card's cardpicthumb path with the fixed image host put in front
		// of it.
		String iconUrl = "http://db.lorvaria.cn/" + kpdata.getCardpicthumb();
		if (iconUrl != null) {
			iconview.setImageUrl(iconUrl, mImageLoader);
		}

		name.setText(kpdata.getName());

		iconview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The deck holds at most 30 cards. Once the DAO counts 30 for this deck and type,
				// taps only show a toast. A card already held twice takes no third copy.
				int count = kapaiDao.getDataCount(kzid, typeid);
				if (count == 30) {
					ToastUtils.show(context, "已经选择了30张卡牌了哦!");
					return;
				}
				if (kapaiDao.isKapaiCount(kzid, kpdata.getId(), typeid).size() == 2) {
					return;
				}

				// A single copy is drawn with the check_kapai drawable. The check_kapai_cur
				// drawable marks two copies.
				check_kapai.setVisibility(View.VISIBLE);

				check_kapai.setBackgroundResource(R.drawable.check_kapai);

				// Each saved record has checount 1 and stands for one copy. The handlers treat the
				// size of isKapaiCount's result as the number of copies held.
				final KaPaiSelectData data = new KaPaiSelectData();
				data.setCost(kpdata.getCost());
				data.setName(kpdata.getName());
				data.setCard_id(kpdata.getId());
				data.setCard_imgurl(kpdata.getCardpicthumb());
				data.setChecount(1);
				data.setProid(typeid);
				data.setKzid(kzid);
				kapaiDao.saveSelectKaPai(data);

				// Adding the record here lets getSelectCount see the new copy on the next redraw
				// without reloading from the DAO.
				listCompare.add(data);

				// View.VISIBLE was just set, so the check-mark listener is always attached here.
				if (check_kapai.getVisibility() == View.VISIBLE) {
					check_kapai.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A full deck still lets a card held twice be taken out.
							int count = kapaiDao.getDataCount(kzid, typeid);
							if (count == 30 && kapaiDao.isKapaiCount(kzid, kpdata.getId(), typeid).size() != 2) {
								ToastUtils.show(context, "已经选择了30张卡牌了哦!");
								return;
							}

							// After one copy, the size is 1, so a tap saves the same record again
							// and shows check_kapai_cur (two copies). At size 2, the tap hides the
							// mark and deletes the card's records.
							int chechcount = kapaiDao.isKapaiCount(kzid, kpdata.getId(), typeid).size();
							if (chechcount == 2) {
								check_kapai.setVisibility(View.GONE);
								// 删除卡牌
								kapaiDao.deleteCheckKapaiBy(kzid, kpdata.getId());
							} else {
								check_kapai.setBackgroundResource(R.drawable.check_kapai_cur);
								// The same data instance is added twice. getSelectCount matches by
								// card id, so it still counts 2.
								kapaiDao.saveSelectKaPai(data);
								listCompare.add(data);
							}

							KaZumnMakePage.refshSelectData();
						}
					});

				}

				KaZumnMakePage.refshSelectData();
			}
		});

		if (listCompare.size() == 0) {
			check_kapai.setVisibility(View.VISIBLE);
		}
		// The row is redrawn from listCompare. At 0 copies the mark is hidden. At 1 copy it shows
		// check_kapai and a tap adds a second copy. At 2 copies it shows check_kapai_cur and a tap
		// removes the card.
		if (getSelectCount(kpdata.getId(), listCompare) == 0) {
			check_kapai.setVisibility(View.GONE);
		} else {
			check_kapai.setVisibility(View.VISIBLE);

			if (getSelectCount(kpdata.getId(), listCompare) == 1) {
				check_kapai.setBackgroundResource(R.drawable.check_kapai);

				check_kapai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A full deck of 30 blocks adding the second copy.
						int count = kapaiDao.getDataCount(kzid, typeid);
						if (count == 30) {
							ToastUtils.show(context, "已经选择了30张卡牌了哦!");
							return;
						}

						KaPaiSelectData data = new KaPaiSelectData();
						data.setCost(kpdata.getCost());
						data.setName(kpdata.getName());
						data.setCard_id(kpdata.getId());
						data.setCard_imgurl(kpdata.getCardpicthumb());
						data.setChecount(1);
						data.setProid(typeid);
						data.setKzid(kzid);

						check_kapai.setBackgroundResource(R.drawable.check_kapai_cur);
						kapaiDao.saveSelectKaPai(data);

						listCompare.add(data);

						KaZumnMakePage.refshSelectData();

					}
				});

			} else if (getSelectCount(kpdata.getId(), listCompare) == 2) {
				check_kapai.setBackgroundResource(R.drawable.check_kapai_cur);
				check_kapai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the mark, deletes the card's records for this deck, and then
						// refreshes the page.
						check_kapai.setVisibility(View.GONE);
						// 删除卡牌
						kapaiDao.deleteCheckKapaiBy(kzid, kpdata.getId());

						KaZumnMakePage.refshSelectData();

					}
				});
			}
		}

		iconview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				new PopupWindows(context, view, kpdata.getId());
				// Returning false leaves the long click unconsumed, so the view's normal click
				// handling can still run on release.
				return false;
			}
		});

		check_kapai.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				new PopupWindows(context, view, kpdata.getId());
				return false;
			}
		});

		iv_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new PopupWindows(context, view, kpdata.getId());
			}
		});
		return rooview;
	}

	/**
	 * Replaces the selection snapshot and redraws every row, so the check marks match the new
	 * list.
	 */
	public void refresh(List<KaPaiSelectData> listComp) {
		listCompare = listComp;
		notifyDataSetChanged();
	}

	/**
	 * Counts the entries whose card id equals kid. For example, two records for card 5 return 2,
	 * and an empty list returns 0.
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

	/**
	 * A full-screen popup that shows one card's details, looked up by id. Constructing it also
	 * shows it.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressLint("InflateParams")
		public PopupWindows(Context mContext, View parent, int id) {
			final View view = View.inflate(mContext, R.layout.pop_kapai_details, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fanzhuan));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(false);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(view);

			// 显示
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			NetworkImageView icon = (NetworkImageView) view.findViewById(R.id.iv_kapai_icon);

			Button camp = (Button) view.findViewById(R.id.btn_camp);
			TextView name = (TextView) view.findViewById(R.id.tv_name);
			TextView quality = (TextView) view.findViewById(R.id.tv_quality);
			TextView source = (TextView) view.findViewById(R.id.tv_source);
			TextView need = (TextView) view.findViewById(R.id.tv_need);
			TextView gain = (TextView) view.findViewById(R.id.tv_gain);
			TextView description = (TextView) view.findViewById(R.id.tv_description);

			// Details come from the DAO by card id and not from the list row. The result is used
			// without a null check.
			KaPaiData data = kapaiDao.getByIdKaPaiDatas(id);

			String iconUrl = "http://db.lorvaria.cn/" + data.getCardpicthumb();
			if (iconUrl != null) {
				icon.setImageUrl(iconUrl, mImageLoader); // 设置图片
			}

			// getCamp() must be non-null. An empty camp is shown as the fixed fallback text.
			if (data.getCamp().equals("")) {
				camp.setText("未知");
			} else {
				camp.setText(data.getCamp());
			}

			name.setText(data.getName());
			quality.setText(data.getQuality());
			source.setText(data.getSource());
			need.setText(data.getNeed());
			gain.setText(data.getGain());
			description.setText(data.getDescription());

			// Outside touches are off and the popup fills the screen, so a tap on its content is
			// how it is dismissed.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

}
