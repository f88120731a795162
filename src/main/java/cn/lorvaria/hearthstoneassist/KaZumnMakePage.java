/*
 * Lets the user pick up to 30 cards for one deck of a given type, with a card grid that can be
 * filtered and a list of cards already chosen. onCreate reads the type id, deck id and profession
 * name from the Intent and fills the static fields. initView then loads the chosen list and the
 * counter, initClick wires the handlers, and initData runs the first card query. Each filter tap
 * rebuilds SQL condition fragments and reruns initData, which queries on a worker thread and
 * installs a new grid adapter through the main-looper handler. The static refshSelectData reaches
 * this page's DAO, lists, adapters and views through static fields, so it needs onCreate and a
 * delivered initData result first.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.KaPaiList2Adapter;
import cn.lorvaria.hearthstoneassist.adapter.KaPaiSelectListAdapter;
import cn.lorvaria.hearthstoneassist.adapter.NameAdapter;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;
import cn.lorvaria.hearthstoneassist.data.KaPaiSelectData;
import cn.lorvaria.hearthstoneassist.data.KaZuData;
import cn.lorvaria.hearthstoneassist.data.NameData;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.StringUtils;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 制作卡组页面
 */
public class KaZumnMakePage extends Activity {
	private GridView gridView ;
	private ImageView iv_MakekazuType ;
	private TextView tv_pro ,tv_xiyou,tv_feiyong,tv_type;
	private List<NameData> nameList_pro = new ArrayList<NameData>();
	private List<NameData> nameList_xiyou = new ArrayList<NameData>();
	private List<NameData> nameList_feiyong = new ArrayList<NameData>();
	private List<NameData> nameList_type = new ArrayList<NameData>();
	private GridView gridview_tabs  ;
	private NameAdapter nameAdapter0;
	private NameAdapter nameAdapter1;
	private NameAdapter nameAdapter2;
	private NameAdapter nameAdapter3;
	/**
	 * Which filter tab opened the option grid: 1 profession, 2 rarity, 3 cost, 4 type. onItemClick
	 * reads it to know which list a tapped position belongs to.
	 */
	private int clicktabs = 0 ;
	private Handler messageHandler;
	/**
	 * Rows returned by getKapaiResert for this deck and type; the reset and finish handlers both
	 * reload it before use.
	 */
	private List<KaPaiSelectData> listData = new ArrayList<KaPaiSelectData>();
	private String profession = "";//职业，onCreate中设为本职业条件
	private String costs = "";//费用
	private String quality = "";//稀有
	private String type ="";//类型
	private String name ="";//名称
	/**
	 * Rows stored under kzid 0, which getKaZuNameFinsh moves to the newly saved deck.
	 */
	private List<KaPaiSelectData> selectlist = new ArrayList<KaPaiSelectData>();
	
	/**
	 * These static fields are shared by every instance and by the static refshSelectData, and each
	 * onCreate overwrites them.
	 */
	public static List<KaPaiData> kapaiList ;
	public static KaPaiList2Adapter kapai2Adapter;
	public static List<KaPaiSelectData> kpListData;
	/**
	 * The full chosen list with repeats kept. It is passed to the selected-list adapter beside
	 * kpListData, which refshSelectData narrows to one entry per name.
	 */
	public static List<KaPaiSelectData> kpListDataDu;
	public static KaPaiSelectListAdapter kapaiSelectAdapter;
	public static KaPaiDao kapaiDao ;
	public static int typeid;//卡牌类型id（不变）
	private ImageView btn_back;
	private ListView listview_select ;
	public static Button btn_resert;
	private static ImageView iv_finsh;
	public static int kzid = 0 ;//卡组id
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kzmn_make_list);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		// getExtras() must be non-null here. A missing "name" becomes the text "null" once it goes
		// through sqlText.
		typeid = this.getIntent().getExtras().getInt("id");
		kzid = this.getIntent().getExtras().getInt("kzid");
		name = this.getIntent().getExtras().getString("name");
		
		kapaiDao = KaPaiDao.getInstance(this);
		kapaiList = new ArrayList<KaPaiData>() ;
		kpListData = new ArrayList<KaPaiSelectData>();
		initView();
		initClick();
		// This default profession clause stays in force until the user picks an item from the
		// profession tab.
		profession = " and "+"profession like '%"+sqlText(name) +"%'";
		initData(profession);
	}

	/**
	 * 单引号转义，用于拼入SQL字符串常量
	 */
	private static String sqlText(String value) {
		// Doubling each single quote keeps the value inside the quoted SQL literal, so a'b becomes
		// a''b.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 选择列表
	 */
	private void initView() {
		btn_back = (ImageView)findViewById(R.id.btn_back);
		iv_finsh = (ImageView)findViewById(R.id.iv_finsh);
		gridView = (GridView)findViewById(R.id.gridview);
		gridview_tabs = (GridView)findViewById(R.id.gridview_tabs);
		
		iv_MakekazuType = (ImageView)findViewById(R.id.iv_makekazu_type);
		tv_pro = (TextView)findViewById(R.id.tv_pro);
		tv_xiyou = (TextView)findViewById(R.id.tv_xiyou);
		tv_feiyong = (TextView)findViewById(R.id.tv_feiyong);
		tv_type = (TextView)findViewById(R.id.tv_type);
		listview_select = (ListView)findViewById(R.id.listview_select_kapai);
		btn_resert = (Button)findViewById(R.id.btn_resert);
		
		// A typeid outside 1 to 9 leaves the header image without a background.
		switch (typeid) {
		case 1:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_1);
			break;
		case 2:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_2);
			break;
		case 3:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_3);
			break;
		case 4:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_4);
			break;
		case 5:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_5);
			break;
		case 6:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_6);
			break;
		case 7:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_7);
			break;
		case 8:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_8);
			break;
		case 9:
			iv_MakekazuType.setBackgroundResource(R.drawable.make_kazu_9);
			break;

		default:
			break;
		}
		//职业
		nameList_pro.add(new NameData("全部", 0));
		nameList_pro.add(new NameData("中立", 1));
		// The third item shows the profession name from the Intent. onItemClick branches on
		// position rather than label, so the order of these lists must match those branches.
		nameList_pro.add(new NameData(name, 2));
		
		//稀有
		nameList_xiyou.add(new NameData("全部", 0));
		nameList_xiyou.add(new NameData("普通", 1));
		nameList_xiyou.add(new NameData("免费", 2));
		nameList_xiyou.add(new NameData("稀有", 3));
		nameList_xiyou.add(new NameData("史诗", 4));
		nameList_xiyou.add(new NameData("传说", 5));
		
		//费用
		nameList_feiyong.add(new NameData("全部", 0));
		// Positions 1 to 7 map to cost position - 1 in onItemClick, so 0费 at position 1 gives cost
		// 0. 7+费 is matched by its label instead.
		nameList_feiyong.add(new NameData("0费", 1));
		nameList_feiyong.add(new NameData("1费", 2));
		nameList_feiyong.add(new NameData("2费", 3));
		nameList_feiyong.add(new NameData("3费", 4));
		nameList_feiyong.add(new NameData("4费", 5));
		nameList_feiyong.add(new NameData("5费", 6));
		nameList_feiyong.add(new NameData("6费", 7));
		nameList_feiyong.add(new NameData("7+费", 8));
		
		//类型
		nameList_type.add(new NameData("全部", 0));
		nameList_type.add(new NameData("随从", 1));
		nameList_type.add(new NameData("武器", 2));
		nameList_type.add(new NameData("技能", 3));
		nameList_type.add(new NameData("英雄", 4));
		nameList_type.add(new NameData("英雄技能", 5));
		
		//已选列表
		kpListData = kapaiDao.getSelectKaPaiData(kzid,typeid);
		kpListDataDu = kapaiDao.getSelectKaPaiDatas(kzid,typeid);
		kapaiSelectAdapter = new KaPaiSelectListAdapter(KaZumnMakePage.this, kpListData,kpListDataDu);
		listview_select.setAdapter(kapaiSelectAdapter);
		
		// For example, a count of 30 shows "30/30" and the finished icon, while 29 shows "29/30"
		// and the plain icon.
		int kpcount = kapaiDao.getDataCount(kzid,typeid);
		btn_resert.setText(kpcount+"/30\t\t");
		if (kpcount == 30) {
			iv_finsh.setImageResource(R.drawable.make_kazu_finshed);
		}else{
			iv_finsh.setImageResource(R.drawable.make_kazu_finsh);
		}
	}
	
	private void initClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tv_pro.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// clicktabs is set even when the tap hides the grid, so it always names the last
				// tab tapped.
				clicktabs = 1 ;
				// Tapping a tab while the grid is open only hides it. Only the hidden-to-visible
				// path rebuilds the adapter for that tab.
				if (gridview_tabs.getVisibility() == View.VISIBLE) {
					gridview_tabs.setVisibility(View.GONE);
				}else{
					gridview_tabs.setVisibility(View.VISIBLE);
					initTabData(1);
				}
			}
		});
		tv_xiyou.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				clicktabs = 2 ;
				if (gridview_tabs.getVisibility() == View.VISIBLE) {
					gridview_tabs.setVisibility(View.GONE);
				}else{
					gridview_tabs.setVisibility(View.VISIBLE);
					initTabData(2);
				}
			}
		});
		tv_feiyong.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				clicktabs = 3 ;
				if (gridview_tabs.getVisibility() == View.VISIBLE) {
					gridview_tabs.setVisibility(View.GONE);
				}else{
					gridview_tabs.setVisibility(View.VISIBLE);
					initTabData(3);
				}
			}
		});
		tv_type.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				clicktabs = 4 ;
				if (gridview_tabs.getVisibility() == View.VISIBLE) {
					gridview_tabs.setVisibility(View.GONE);
				}else{
					gridview_tabs.setVisibility(View.VISIBLE);
					initTabData(4);
				}
			}
		});
		
		gridview_tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The matching nameAdapter is never null here, because the grid becomes visible
				// only after initTabData has built the adapter for the current clicktabs.
				switch (clicktabs) {
				case 1:
					if (position == 0) {
						tv_pro.setText("职业");
						// Position 0 combines the named profession with neutral cards, bracketed so
						// the other filters apply to both. Position 1 is neutral only, and position
						// 2 is the named profession.
						profession = " and ("+"profession like '%"+sqlText(name)+"%'"+" or "+"camp like '%中立%')";
					}else if(position == 1){
						tv_pro.setText("中立");
						profession = " and "+"camp like '%中立%'";
					}else {
						tv_pro.setText(name);
						profession = " and "+"profession like '%"+sqlText(name)+"%'";
					}
					tv_pro.setTextColor(0xffDC372C);
					nameAdapter0.setPosition(position);
					nameAdapter0.notifyDataSetChanged();
					break;
				case 2:
					// The filter uses the label text itself, so position 4 gives " and quality
					// like '%史诗%'".
					NameData data1 = nameList_xiyou.get(position);
					if (position == 0) {
						tv_xiyou.setText("稀有度");
						// A single space rather than an empty string is used, which still adds
						// nothing to the combined condition.
						quality =" ";
					}else{
						tv_xiyou.setText(data1.getName());
						quality =" and quality like '%"+data1.getName()+"%'";
					}
					tv_xiyou.setTextColor(0xffDC372C);
					nameAdapter1.setPosition(position);
					nameAdapter1.notifyDataSetChanged();
					break;
				case 3:
					NameData data2 = nameList_feiyong.get(position);
					if (position == 0) {
						tv_feiyong.setText("费用");
						costs =" ";//这个值设空格不能为null
					}else{
						tv_feiyong.setText(data2.getName());
						// The last item, "7+费" at position 8, is matched by its label and uses a
						// range, 7 and above, instead of position - 1.
						if (tv_feiyong.getText().toString().equals("7+费")) {
							costs =" and cost >= 7";
						}else{
							// For example, position 3 (2费) gives " and cost = 2".
							costs =" and cost = " + (position -1);
						}
					}
					tv_feiyong.setTextColor(0xffDC372C);
					nameAdapter2.setPosition(position);
					nameAdapter2.notifyDataSetChanged();
					break;
				case 4:
					NameData data3 = nameList_type.get(position);
					if (position == 0) {
						tv_type.setText("类型");
						type =" ";
					}else{
						tv_type.setText(data3.getName());
						type =" and type like '%"+data3.getName()+"%'";
					}
					tv_type.setTextColor(0xffDC372C);
					nameAdapter3.setPosition(position);
					nameAdapter3.notifyDataSetChanged();
					break;
				}
				// Each fragment is either blank or starts with " and ", so they can be appended in
				// any combination. Until a profession item is picked, profession keeps the clause
				// built in onCreate.
				initData(profession + quality + costs + type);
				gridview_tabs.setVisibility(View.GONE);
			}
		});
		
		btn_resert.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				//对明细表删除
				StringBuffer sb = new StringBuffer();
				listData = kapaiDao.getKapaiResert(kzid, typeid);
				// When there is nothing to reset, no dialog is shown and the tap does nothing.
				if (listData.size() != 0) {
					for (KaPaiSelectData data : listData) {
						sb.append(data.getId()+",");//数据库卡牌id
					}
					final String ids=sb.toString().substring(0, sb.toString().lastIndexOf(","));
					new AlertDialog.Builder(KaZumnMakePage.this)
					.setTitle("温馨提示")
					.setMessage("您确定要重置选中的" + listData.size()+"个卡牌?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				    	@Override
				    	public void onClick(DialogInterface dialog, int which) {
				    		kapaiDao.deleteCheckKapai(ids);
				    		kpListData.clear();
							// The displayed list is reloaded from the DAO rather than cleared, and
							// the counter text below is also read back from the DAO after the
							// delete.
							kpListData.addAll(kapaiDao.getSelectKaPaiData(kzid,typeid));
							// Every card of the deck is gone, so kpListDataDu is left empty and the
							// finish icon is no longer the full one.
							kpListDataDu.clear();
							kapaiSelectAdapter.notifyDataSetChanged();
							btn_resert.setText(kapaiDao.getDataCount(kzid, typeid)+"/30\t\t");
							iv_finsh.setImageResource(R.drawable.make_kazu_finsh);
							
							//刷新左列表check
							List<KaPaiSelectData> listComp = kapaiDao.getSelectKaPaiData(kzid,typeid);
							// This refreshes the card grid so its marks follow the reduced
							// selection. It relies on initData having already set kapai2Adapter.
							kapai2Adapter.refresh(listComp);
							
				    	    dialog.dismiss();
				    	}
				    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				    	@Override
				    	public void onClick(DialogInterface dialog, int which) {
				    	    dialog.dismiss();
				    	}
				    }).show();
				}
			}
		});
		
		iv_finsh.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				StringBuffer sb = new StringBuffer();
				// Unlike the reset handler, this joins getCard_id values, and the result is stored
				// as the deck's check_id.
				listData = kapaiDao.getKapaiResert(kzid, typeid);
				if (listData.size() != 0) {
					for (KaPaiSelectData data : listData) {
						sb.append(data.getCard_id()+",");//数据库卡牌id
					}
					final String ids=sb.toString().substring(0, sb.toString().lastIndexOf(","));
					// The row count decides the outcome: fewer than 30 shows a reminder, exactly
					// 30 asks for a name, and more than 30 shows a toast.
					if (listData.size() < 30) {
						new AlertDialog.Builder(KaZumnMakePage.this)
						.setTitle("温馨提示")
						.setMessage("还没选满30张，再去选选吧")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					    	@Override
					    	public void onClick(DialogInterface dialog, int which) {
					    	    dialog.dismiss();
					    	}
					    }).show();
					}else if(listData.size() == 30){
						getKaZuNameFinsh(ids);//完成并输入卡组名字添加至数据库
					}else{
						ToastUtils.show(KaZumnMakePage.this, "选择您要制作的卡牌不能超过30张哦!");
					}
				}else{
					ToastUtils.show(KaZumnMakePage.this, "请选择您要制作的卡牌!");
				}
			}
		});
	}
	
	/**
	 * 卡组名字输入确定页面
	 */
	private void getKaZuNameFinsh(final String ids){
		LayoutInflater mInflater = (LayoutInflater) KaZumnMakePage.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mInflater.inflate(R.layout.edittext_name, null);
		// The dialog view is inflated once, so the click handler reads both fields from that same
		// view.
		AlertDialog alertDialog = new AlertDialog.Builder(KaZumnMakePage.this)
				.setTitle("自定义套牌名称")
				.setView(view)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								EditText mEditText = (EditText) view
										.findViewById(R.id.et_kz_name);//名字
								EditText etDecption = (EditText) view
										.findViewById(R.id.et_kz_decption);//描述
								String newName = mEditText.getText().toString();
								String newDes = etDecption.getText().toString();
								// A blank name only shows a toast; nothing is saved and the page
								// stays open.
								if (!StringUtils.isEmpty(newName)) {
    								
    								//添加卡组
    								KaZuData kzData = new KaZuData();
    								kzData.setName(newName);
    								kzData.setCheck_id(ids);
    								kzData.setPic_type(typeid);
    								kzData.setDescription(newDes);
    								kapaiDao.saveKaZu(kzData);
    								
									//修改明细表中的kzid数据
									selectlist = kapaiDao.getKapaiResert(0, typeid);
									int maxkzid = kapaiDao.getMaxKzId();
									kzid = maxkzid;
									for (KaPaiSelectData data : selectlist) {
										kapaiDao.updateKzidBySid(maxkzid, data.getId());
									}
									
									//跳转
									Intent intent = new Intent(KaZumnMakePage.this, KaZuDetailPage.class);
									// The detail page receives the new deck id and the type. This
									// page finishes so the back button does not return to it.
									intent.putExtra("id", kzid);
									intent.putExtra("pictype", typeid);
									startActivity(intent);
									
									dialog.dismiss();
									finish();
								} else {
									ToastUtils.show(KaZumnMakePage.this, "请输入套装名称");
								}
							}
							
						})
				.setNegativeButton(getResources().getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * 选择文本显示父元素
	 * @param clicktabss
	 */
	private void initTabData(int clicktabss){
		// A fresh adapter is created each time a tab is opened, replacing the one stored for that
		// tab.
		switch (clicktabss) {
		case 1:
			nameAdapter0 = new NameAdapter(KaZumnMakePage.this, nameList_pro);
			gridview_tabs.setAdapter(nameAdapter0);
			break;
		case 2:
			nameAdapter1 = new NameAdapter(KaZumnMakePage.this, nameList_xiyou);
			gridview_tabs.setAdapter(nameAdapter1);
			break;
		case 3:
			nameAdapter2 = new NameAdapter(KaZumnMakePage.this, nameList_feiyong);
			gridview_tabs.setAdapter(nameAdapter2);
			break;
		case 4:
			nameAdapter3 = new NameAdapter(KaZumnMakePage.this, nameList_type);
			gridview_tabs.setAdapter(nameAdapter3);
			break;
		}
	}
	
	
	/**
	 * 卡牌列表
	 * @param keywords
	 */
	private void initData(final String keywords) {
		// The query runs on a new thread. The adapter is built inside a HandlerMission posted to
		// the main-looper handler, so view work happens on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				// The result goes into the static kapaiList. If two queries overlap, whichever
				// message is handled last decides what the grid shows.
				kapaiList = kapaiDao.getKaPaiDatas(keywords);
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					public void exec() {
						// Each query result gets a new adapter, and that adapter is the one that
						// refshSelectData and the reset handler refresh.
						kapai2Adapter = new KaPaiList2Adapter(KaZumnMakePage.this, kapaiList,typeid,kzid);
						gridView.setAdapter(kapai2Adapter);
					}
				};
				messageHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 已选卡牌去重并点击确定刷新列表
	 * 
	 * 已选列表
	 */

	public static void refshSelectData(){
		// Both lists are refilled from the same query. The counter below counts rows before names
		// are merged, so a card chosen twice adds 2.
		List<KaPaiSelectData> daolist = kapaiDao.getSelectKaPaiDatas(kzid,typeid);
		kpListData.clear();
		kpListData.addAll(daolist);
		kpListDataDu.clear();
		kpListDataDu.addAll(daolist);
		btn_resert.setText(kpListData.size()+"/30\t\t");
		if (kpListData.size() == 30) {
			iv_finsh.setImageResource(R.drawable.make_kazu_finshed);
		}else{
			iv_finsh.setImageResource(R.drawable.make_kazu_finsh);
		}
		List<KaPaiSelectData> newkpListData = new ArrayList<KaPaiSelectData>();
		List<String> namelist = new ArrayList<>(); 
		// Only the first row for each name is kept, so [A, A, B] displays A and B while
		// kpListDataDu keeps all three rows.
		for (KaPaiSelectData item : kpListData) {
			if (!namelist.contains(item.getName())) {
				newkpListData.add(item);
				namelist.add(item.getName());
			}
		}
		kpListData.clear();
		kpListData.addAll(newkpListData );
		kapaiSelectAdapter.notifyDataSetChanged();
		
		// The grid is refreshed with a new query rather than the merged list, so it sees every
		// chosen row.
		List<KaPaiSelectData> listComp = kapaiDao.getSelectKaPaiDatas(kzid,typeid);
		kapai2Adapter.refresh(listComp);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The two analytics libraries are paired here and in onResume, so each page end matches a
		// page start.
		StatService.onPause(this);
		MobclickAgent.onPageEnd("KaZumnMakePage"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("KaZumnMakePage"); 
		MobclickAgent.onResume(this);
	}

	
}
