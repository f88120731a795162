/*
 * Binds NewsRaiders items to list rows with a title, a formatted publish time and a thumbnail, and
 * opens NewsDetailActivity with the item's aid when a row is tapped. The constructor installs the
 * click listener on the ListView it receives, so click handling lives with the adapter and reads
 * the same list that getView renders. Thumbnails load asynchronously through the Universal Image
 * Loader singleton. Each ImageView is tagged with the URL it should show, so a bitmap arriving
 * after the row has been reused for another item is dropped.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.NewsDetailActivity;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class NewsRaidersAdapter extends BaseAdapter {

    private Context context;
    private List<NewsRaiders> list;
    /**
     * 1 shows the full title, any other value shows the short title.
     */
    private int type;

    /**
     * Replaces any item click listener already set on lv, and a later one set on lv replaces this.
     */
    public NewsRaidersAdapter(Activity activity, List<NewsRaiders> list, final ListView lv, int type) {
        this.context = activity;
        this.list = list;
        this.type = type;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Header and footer rows of a ListView report id -1, so taps on them open nothing.
                if (id != -1) {
                    NewsRaiders n;
                    // With headers the index is shifted by exactly one, which matches a list with
                    // a single header: position 3 then maps to item 2.
                    if (lv.getHeaderViewsCount() == 0) {
                        n = NewsRaidersAdapter.this.list.get(position);
                    } else {
                        n = NewsRaidersAdapter.this.list.get(position - 1);
                    }

                    Intent intent = new Intent(NewsRaidersAdapter.this.context, NewsDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("aid", n.getAid());
                    intent.putExtras(bundle);
                    // context holds the Activity from the constructor, so the detail screen starts
                    // in the current task without extra flags.
                    NewsRaidersAdapter.this.context.startActivity(intent);
                }
            }
        });
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsRaiders news = list.get(position);
        View rooview = convertView;
        // Inflate only when no recycled row is offered; a reused row keeps its previous image
        // until the branches below replace it.
        if (rooview == null) {
            rooview = View.inflate(context, R.layout.news_list_item, null);

        }


        TextView tvtitle = ViewHolder.get(rooview, R.id.tv_newsraiders_title);
        TextView tvdate = ViewHolder.get(rooview, R.id.tv_newsraiders_date);

        final ImageView iv_icon = ViewHolder.get(rooview, R.id.iv_icon);
        // The tag is set before loading starts, and onLoadingComplete compares it with the loaded
        // URL.
        iv_icon.setTag(news.getLitpic());

        if (type == 1) {
            tvtitle.setText(news.getTitle());
        } else {
            tvtitle.setText(news.getShortTitle());
        }

        tvdate.setText(StringUtils.friendly_time(news.getPubdate()));

        if (news.getLitpic() != null) {
            ImageLoader.getInstance().displayImage(news.getLitpic(),
                    iv_icon, new ImageLoadingListener() {
                        // Shows the placeholder while the new picture loads, so the recycled row
                        // does not briefly show the previous item's picture.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ((ImageView) view).setImageResource(R.drawable.default_kapai_img);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            ((ImageView) view).setImageResource(R.drawable.default_kapai_img);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (imageUri.equals(view.getTag())) {
                                ((ImageView) view).setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // The loader cancels with a null view once the row is gone.
                            if (view != null) {
                                ((ImageView) view).setImageResource(R.drawable.default_kapai_img);
                            }
                        }
                    });
        } else {
            // A row with no picture shows the default one, not the picture of the item it held before.
            iv_icon.setImageResource(R.drawable.default_kapai_img);
        }

        return rooview;
    }


}
