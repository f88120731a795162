/*
 * Supplies banner pages to a ViewPager. Each page inflates banner_item, shows the banner's title
 * and litpic image, and opens NewsDetailActivity with its aid on click. getPosition maps a pager
 * position onto the list, so in infinite-loop mode getCount reports Integer.MAX_VALUE and the
 * positions wrap.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.NewsDetailActivity;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.BannerData;

import java.util.List;

/**
 * 头部推荐的图片页: with infinite loop on, the pages repeat the banner list without end.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<BannerData> list;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerData> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// The list must be non-empty whenever a page is built, in either mode, because getPosition
		// takes the remainder by its size.
		return isInfiniteLoop ? Integer.MAX_VALUE : list.size();
	}

	private int getPosition(int position) {
		// Wraps a pager position onto the list; with 3 banners, position 7 gives 7 % 3 = 1, the
		// second banner.
		return position % list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final BannerData data = list.get(getPosition(position));
		View view = View.inflate(context, R.layout.banner_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_banner);
		TextView title = (TextView) view.findViewById(R.id.tv_banner_title);
		title.setText(data.getTitle());
		MainApplication.IMAGE_CACHE.get(data.getLitpic(), image);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				context.startActivity(intent);
			}
		});
		// The view is added to the container here and returned as the page key, which
		// isViewFromObject then matches by identity.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key from instantiateItem is the view itself, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
