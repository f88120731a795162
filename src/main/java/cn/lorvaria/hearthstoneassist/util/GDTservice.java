/*
 * Fills the bannerContainer of the activity held by MainApplication with a banner ad view that has
 * a refresh value of 30 and logs when an ad arrives or none is available. It does nothing when no
 * activity is held or that activity has no such container. It refuses binding by returning null
 * from onBind, and returns START_NOT_STICKY so the system does not restart it after killing it.
 */
package cn.lorvaria.hearthstoneassist.util;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

/**
 * Puts the banner ad into the bannerContainer of the activity handed to MainApplication.
 */
public class GDTservice extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Activity activity = ((MainApplication) getApplication()).getMactivity();
		ViewGroup container = activity == null ? null
				: (ViewGroup) activity.findViewById(R.id.bannerContainer);
		if (container != null) {
			BannerView bv = new BannerView(activity, ADSize.BANNER,
					"YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
			bv.setRefresh(30);
			bv.setADListener(new AbstractBannerADListener() {
				@Override
				public void onNoAD(int errorCode) {
					Log.i("AD_DEMO", "BannerNoADCode=" + errorCode);
				}

				@Override
				public void onADReceiv() {
					Log.i("AD_DEMO", "ONBannerReceive");
				}
			});
			// Clears whatever the container held, so starting the service again leaves one banner
			// there rather than stacking them.
			container.removeAllViews();
			container.addView(bv);
			bv.loadAD();
		}
		return START_NOT_STICKY;
	}
}
