/*
 * Home screen activity. On creation it builds a drop-down menu in a PopupWindow, wires the search
 * and menu actions, fetches recommended articles with Volley for an auto-scrolling banner, sets up
 * a two-page guide pager, shows unread-feedback badges and loads ads. The menu's gift entry, the
 * logout row and the login broadcast receiver share login state through the SharedPreferences key
 * "uid", where -1 means no user. onCreate must inflate the popup before initView and initListener,
 * since both look up views inside it. Network results arrive in Volley callbacks and are handed to
 * messageHandler as tasks before the banner pager is filled.
 */
package cn.lorvaria.hearthstoneassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorvaria.hearthstoneassist.adapter.ImagePagerAdapter;
import cn.lorvaria.hearthstoneassist.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.hearthstoneassist.data.BannerData;
import cn.lorvaria.hearthstoneassist.fragment.GudegFragmentone;
import cn.lorvaria.hearthstoneassist.fragment.GudgeFragmentwo;
import cn.lorvaria.hearthstoneassist.usemanager.LoginActivity;
import cn.lorvaria.hearthstoneassist.util.GDTservice;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import cn.lorvaria.hearthstoneassist.util.StringUtils;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import cn.lorvaria.hearthstoneassist.util.UpdateManager;
import cn.lorvaria.hearthstoneassist.view.AutoScrollViewPager;
import cn.lorvaria.hearthstoneassist.view.BadgeView;
import cn.lorvaria.hearthstoneassist.view.JazzyViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.baidu.mobstat.StatService;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainPage extends BaseActivity {
	public static boolean iscard = true;

	private PopupWindow pop;

	private View window;

	private DoubleClickExitHelper mDoubleClickExitHelper;
	private RequestQueue mQueue;
	private Handler messageHandler;
	private List<BannerData> bannerList = new ArrayList<BannerData>();
	private ImageView cancle;
	private Button btn_search;
	private EditText searched;
	private JazzyViewPager guidepager;
	private ImageView imgone, imgtwo;
	private RadioGroup mGroup;
	private ImageView btnMode;
	private BadgeView badge1;
	private BadgeView badge2;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Action the local login receiver listens for. A broadcast with it makes the logout row and
	 * its divider visible again.
	 */
	private String loginAction = "cn.lorvaria.LOGIN";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so each registration is paired with
	 * one removal.
	 */
	public static resultLoginReceive mLoginreceive;
	private  SharedPreferences preferences;
	private  SharedPreferences.Editor editor;
	/*
	 * 头部自定义布局控件
	 */
	private AutoScrollViewPager pager;
	/* 顶部控件 */
	private RelativeLayout pop_feedback;
	private RelativeLayout btn_logon;
	private ImageView iv_line;
	public static final String cutflag = "CUT_FLAG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		PushAgent.getInstance(this).onAppStart();
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		// Reuses the application-wide request queue instead of creating one per activity.
		mQueue = MainApplication.queue;
		preferences=getSharedPreferences("hearthstoneassist", MODE_PRIVATE);
		editor=preferences.edit();		
		// 创建pop弹出窗口
		window = View.inflate(this, R.layout.popubwindow, null);
		btn_logon=((RelativeLayout) window
				.findViewById(R.id.pop_logon));
		iv_line=(ImageView) window.findViewById(R.id.iv_line);
		// The width is two fifths of the screen, so a 1080 px wide display gives a 432 px wide
		// menu; the height wraps its content.
		pop = new PopupWindow(window, getResources().getDisplayMetrics().widthPixels * 2 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// An older-style PopupWindow needs a background drawable so that outside touches and the
		// back key can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
		// does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLoginreceive=new resultLoginReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(loginAction);
		localBroadcastManager.registerReceiver(mLoginreceive, filter);
		
		//检查更新
		UpdateManager.getUpdateManager().checkAppUpdate(this, false,
				getString(R.string.updateurl));
		// initView must run before initListener, which attaches listeners to the views it finds.
		// initGlobalBanner later relies on bannerContainer from initView.
		initView();
		initListener();
		initAllItems();
		intGuide();
		// 应用内消息提醒
		showFeedBackNotifi(this);
		// 加载横幅广告
		initGlobalBanner();
		// 显示插屏广告
		showAD();			
	}

	private void initView() {
		bannerContainer = (ViewGroup) this
				.findViewById(R.id.bannerContainer);
		searched = (EditText) this.findViewById(R.id.searched);
		btn_search = (Button) this.findViewById(R.id.btn_search);
		cancle = (ImageView) this.findViewById(R.id.cancle);
		pop_feedback = (RelativeLayout) window.findViewById(R.id.pop_feedback);
		pager = (AutoScrollViewPager) this.findViewById(R.id.tuijian_pager);
		guidepager = (JazzyViewPager) this.findViewById(R.id.guide_pager);
		mGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
		btnMode = (ImageView) this.findViewById(R.id.btn_mode);
		imgone = (ImageView) this.findViewById(R.id.img_one);
		imgtwo = (ImageView) this.findViewById(R.id.img_two);
	}

	private void initListener() {
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				// The search button, the field's click and the field's focus all open SearchPage
				// with the same extras. typeid 2244 is the same value used in the banner URL.
				intent.putExtra("typeid", 2244);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The field acts as a button. Gaining focus turns its focusability off and then
				// back on for touch mode, and opens the search page.
				if (hasFocus) {
					searched.setFocusable(false);
					searched.setFocusableInTouchMode(true);
					Intent intent = new Intent(MainPage.this, SearchPage.class);
					intent.putExtra("typeid", 2244);
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}
			}
		});
		searched.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				intent.putExtra("typeid", 2244);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		btnMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出自定义菜单
				if (pop.isShowing())
					pop.dismiss();
				else {
					// Opens the menu 20 px to the right of the button. It then hides the button's
					// badge, which repeats the unread feedback count.
					pop.showAsDropDown(v, 20, 0);
					if (badge1 != null && badge1.isShown()) {
						badge1.hide();
					}
				}
			}
		});
		// For the two listed values of the manifest meta-data UMENG_CHANNEL, the gift entry is
		// hidden. The null check comes before equals because the lookup may return null.
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL") != null && StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("oppo")) {
			window.findViewById(R.id.pop_mygift).setVisibility(View.GONE);
		}
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL") != null && StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("anzhi")) {
			window.findViewById(R.id.pop_mygift).setVisibility(View.GONE);
		}
		window.findViewById(R.id.pop_mygift).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A uid of -1, which is also the default when the key is missing, means no one is
				// logged in, so the user is sent to the login page instead.
				if(preferences.getInt("uid", -1)!=-1){
					startActivity(new Intent(MainPage.this,MyGiftActivity.class));
				}else{
					startActivity(new Intent(MainPage.this,LoginActivity.class));
				}		
			}
		});
		

		window.findViewById(R.id.pop_share)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends plain text through the system chooser, so any app that accepts
						// ACTION_SEND text can receive it.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain"); // 纯文本
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT,"我在示例站（portal.example）发现了炉石传说盒子，觉得很好，推荐一下！http://ls.portal.example/news/hezi.html");
						startActivity(Intent.createChooser(intent, "炉石传说盒子"));
					}
				});
		// 意见反馈
		window.findViewById(R.id.pop_feedback)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opening feedback counts as reading it, so the feedback row's badge is
						// hidden if it was created.
						FeedbackAPI.openFeedbackActivity();
						if (badge2 != null && badge2.isShown()) {
							badge2.hide();
						}
					}
				});
		window.findViewById(R.id.pop_update)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismisses the menu first so it does not stay over the update dialog,
						// then runs the manual check.
						pop.dismiss();
						UpdateManager.getUpdateManager().checkAppUpdate(
								MainPage.this, true,
								getString(R.string.updateurl));
					}
				});
		window.findViewById(R.id.pop_collect)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this, CollectListPage.class));
					}
				});
		window.findViewById(R.id.pop_about)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this, AboutActivity.class));
					}
				});
		btn_logon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logout resets uid to -1 and the name to empty, committing synchronously. It then
				// hides the row and its divider until a login broadcast shows them again.
				editor.putInt("uid", -1);
				editor.putString("userName", "");
				editor.commit();
				iv_line.setVisibility(View.GONE);
				btn_logon.setVisibility(View.GONE);
				Toast.makeText(MainPage.this, "您已退出登录", Toast.LENGTH_LONG).show();
				pop.dismiss();
			}
		});
	}

	private void initAllItems() {
		// 加载头部推荐数据
		String bannerUrl = "http://api.portal.example/index.php?m=Article&a=lists&page=1"
				+ "&typeid=2244&flag=f,p,l&pageSize=5";
		JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET,
				bannerUrl, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject info) {

						// Replaces bannerList with the parsed result, which may be null or empty.
						bannerList = NetAddress.getBannerData(info);

						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {

							@Override
							public void exec() {
								// initData is guarded here because onPageSelected takes the
								// position modulo the list size, and a size of zero would throw.
								if (bannerList != null && bannerList.size() > 0)
									initData();
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are reported by a toast, passed through the same handler as
						// successful results.
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {

							@Override
							public void exec() {
								ToastUtils
										.show(MainPage.this,
												"网络连接失败，请检查网络是否正常");

							}
						};
						messageHandler.sendMessage(message);
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				// Uses a 2000 ms timeout and up to 10 retries. With a backoff multiplier of 1,
				// Volley adds the current timeout to itself on each retry, so later attempts wait
				// 4000 ms, 8000 ms and so on.
				return new DefaultRetryPolicy(2000, 10, 1);
			}
		};
		// Lets Volley keep the response in its cache.
		jrequest.setShouldCache(true);
		mQueue.add(jrequest);

	}

	private void intGuide() {

		/**
		 * ViewPager控件
		 * */
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		// Two guide pages, tracked by the two indicator images imgone and imgtwo.
		fragmentList.add(new GudegFragmentone());
		fragmentList.add(new GudgeFragmentwo());
		guidepager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
		guidepager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		guidepager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 focuses the second dot. With two pages, that is page
				// 1.
				if (position != 0) {
					imgone.setImageResource(R.drawable.page_indicator_unfocused);
					imgtwo.setImageResource(R.drawable.page_indicator_focused);
				} else {
					imgtwo.setImageResource(R.drawable.page_indicator_unfocused);
					imgone.setImageResource(R.drawable.page_indicator_focused);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initData() {
		pager.startAutoScroll();
		// The adapter loops without end, so pager positions grow past the list size and must be
		// mapped back to an item index.
		pager.setAdapter(new ImagePagerAdapter(this, bannerList)
				.setInfiniteLoop(true));
		// Pages advance every 5000 ms, and auto-scrolling stops while the user touches the pager.
		pager.setInterval(5000);
		pager.setStopScrollWhenTouch(true);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The % operator binds before +, so with five items, position 7 gives 7 % 5 + 1 =
				// 3 and checks radio2. With three items, only radio0 to radio2 are ever checked.
				switch (position % ListUtils.getSize(bannerList) + 1) {
				case 1:
					mGroup.check(R.id.radio0);
					break;
				case 2:
					mGroup.check(R.id.radio1);
					break;
				case 3:
					mGroup.check(R.id.radio2);
					break;
				case 4:
					mGroup.check(R.id.radio3);
					break;
				case 5:
					mGroup.check(R.id.radio4);
					break;

				// Only reached if the list has more than five items, in which case no radio button
				// is checked.
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int diff) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * 处理虚拟返回按钮按下事件
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// Every back press, including the first of a double press, stops GDTservice before the
			// helper decides whether to exit.
			stopService(new Intent(this, GDTservice.class)); 
			flag = mDoubleClickExitHelper.onKeyDown(keyCode, event);
		} else {
			// Keys other than back keep the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Reacts to the login action registered in onCreate by showing the logout row and divider that
	 * logout hides.
	 */
	class resultLoginReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		}

	}
	@Override
	protected void onDestroy() {
		// Saves the shared image cache under the key "IMAGE_CACHE", then removes the receiver
		// registered in onCreate.
		MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
		localBroadcastManager.unregisterReceiver(mLoginreceive);
		interceptFlag=true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-tracking calls are paired: onPageStart and onResume here, and onPageEnd and onPause
		// with the same "MainPage" name in onPause.
		StatService.onResume(this);
		MobclickAgent.onPageStart("MainPage"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
	}

	/**
	 * Collapses the notification shade by reflection on the "statusbar" system service, because
	 * the method's name depends on the platform version.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			java.lang.reflect.Method collapse;
			// Up to JELLY_BEAN (API 16), the method is named collapse; later versions use
			// collapsePanels.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
				collapse = statusBarManager.getClass().getMethod("collapse");
			else {
				collapse = statusBarManager.getClass()
						.getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showFeedBackNotifi(final Context context) {
		// Requests the unread feedback count asynchronously; the badges appear only when the
		// callback reports a count.
		FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {

			@Override
			public void onSuccess(int num) {
				// Only a positive count creates the badges. A count of zero or an error leaves
				// badge1 and badge2 null, which is why the menu listeners check them for null.
				if (num > 0) {
					badge2 = new BadgeView(context, pop_feedback);
					badge2.setText(num + "");// 动态设置tab上的未读数量
					badge2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);// 显示的位置
					badge2.setBadgeBackgroundColor(Color.RED);
					badge2.show();
					setBade(num);
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
		});
	}

	/**
	 * Puts a red badge with the same count on the menu button, so the unread feedback is visible
	 * before the menu is opened.
	 */
	public void setBade(int num) {
		badge1 = new BadgeView(this, btnMode);
		badge1.setText(num + "");
		badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.show();
	}

	BannerView bv;
	/**
	 * Set to true in onDestroy.
	 */
	public boolean interceptFlag = false;
	ViewGroup bannerContainer;
	InterstitialAD iad;

	// 判断厂商加载banner广告
	private void initGlobalBanner() {
		// Devices whose manufacturer string contains the checked name load a banner directly in
		// this activity.
		if (Build.MANUFACTURER.contains("Xiaomi")) {
			initBanner();
			bv.loadAD();
		} else {
			((MainApplication) getApplication()).setMactivity(this);
			// Other devices register this activity with the application and start GDTservice,
			// which the back key stops.
			startService(new Intent(this, GDTservice.class));
		}
	}

	private void initBanner() {
		// The banner refreshes every 30 seconds and shows a close button. It goes into
		// bannerContainer, so initView must have run first.
		bv = new BannerView(this, ADSize.BANNER,
				"YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
		bv.setRefresh(30);
		bv.setShowClose(true);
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
		bannerContainer.addView(bv);
	}

	private void showAD() {
		// The listener is attached before loadAD, and it shows the interstitial as soon as an ad
		// arrives. iad is non-null at loadAD because getIAD has just created it.
		getIAD().setADListener(new AbstractInterstitialADListener() {

			@Override
			public void onNoAD(int errorCode) {
				Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
			}

			@Override
			public void onADReceive() {
				Log.i("AD_DEMO", "onADReceive");
				iad.show();
			}
		});
		iad.loadAD();
	}

	/**
	 * Creates the interstitial on first use and returns the same instance afterwards.
	 */
	private InterstitialAD getIAD() {
		if (iad == null) {
			iad = new InterstitialAD(this,
					"YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
		}
		return iad;
	}
}
