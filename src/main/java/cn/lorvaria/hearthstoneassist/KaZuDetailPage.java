/*
 * Shows one saved deck: it reads a class code and a deck id from the launching Intent, loads that
 * deck's cards through KaPaiDao, lists them in a grid and shows statistics about them. Three
 * worker threads each walk the same card list, store their tallies in fields and post message code
 * 0, 1 or 2 to the Handler, which writes the results into views on the main thread. The modify
 * button opens KaZumnMakePage with the class code, deck id and class name. Resume and pause are
 * passed on to StatService.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.KaPaiSelectGridAdapter;
import cn.lorvaria.hearthstoneassist.adapter.KaStaticGridAdapter;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;
import cn.lorvaria.hearthstoneassist.view.MyGridview;

import com.baidu.mobstat.StatService;

import java.util.List;

//卡组详情页面
public class KaZuDetailPage extends Activity {
	private ImageView btn_back;//返回按钮
	private TextView tv_kazuname,tv_kzmodity;//卡组类型  修改按钮
	private MyGridview myGridview;//卡组卡牌布局
	private MyGridview gd_cost,gd_attack,gd_life;//耗能 攻击 生命 数据分析
	/**
	 * Class code from 1 to 9 chosen in initData; any other value is treated as 德鲁伊.
	 */
	private int pictype;//图片类型
	private int kzid;//卡组id
	private String name;//卡组名称
	private List<KaPaiData> list;//卡组数据
	private KaStaticGridAdapter costAdapter,attackAdapter,lifeAdapter;//耗能  攻击  生命适配器
	/**
	 * Eight buckets each, where index i counts cards whose value equals i and index 7 counts
	 * values of 7 or more; they are filled by a worker thread before message 0 is sent.
	 */
	private int[] coststa,attacksta,lifesta;//耗能  攻击  生命静态数据存储
	private TextView tv_suicong,tv_fashu,tv_zhuangbei,tv_jineng;//类型
	private TextView tv_chaofen;//嘲讽
	private TextView tv_chenmo;//沉默
	private TextView tv_shengdun;//圣盾
	/**
	 * Tallies that grow by one per matching card; they start at zero and initData runs only from
	 * onCreate, so each page instance counts once.
	 */
	private int suicong=0,fashu=0,zhuangbei=0,jineng=0;//随从  法术       装备       技能
	private int chaofeng=0,chongfeng=0,fashang=0,chenmo=0;//嘲讽    冲锋        法伤           沉默
	private int jinu=0,wangyu=0,jili=0,shengdun=0,choupai=0;//激怒    亡语     激励       圣盾            抽牌
	private TextView tv_chongfeng,tv_jinu,tv_jili,tv_fashang,tv_wangyu,tv_choupai;//冲锋 激怒 激励  法伤  亡语  抽牌
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kazu_detail);
		// Both extras default to 0 when absent, which lands pictype in the default branch of
		// initData.
		pictype=this.getIntent().getIntExtra("pictype", 0);
		kzid=this.getIntent().getIntExtra("id", 0);
		// findView must run first because initData and the Handler write into the views it looks
		// up.
		findView();
		initData();
	}
	private void findView(){
		btn_back=(ImageView)findViewById(R.id.btn_back);
		tv_kazuname=(TextView)findViewById(R.id.tv_kazuname);
		tv_kzmodity=(TextView)findViewById(R.id.tv_kz_modtify);
		myGridview=(MyGridview)findViewById(R.id.gd_kazu);
		gd_cost=(MyGridview)findViewById(R.id.gd_cost);
		gd_attack=(MyGridview)findViewById(R.id.gd_attack);
		gd_life=(MyGridview)findViewById(R.id.gd_life);
		tv_suicong=(TextView)findViewById(R.id.tv_suicong);
		tv_fashu=(TextView)findViewById(R.id.tv_fashu);
		tv_zhuangbei=(TextView)findViewById(R.id.tv_zhuangbei);
		tv_jineng=(TextView)findViewById(R.id.tv_jineng);
		tv_chaofen=(TextView)findViewById(R.id.tv_chaofen);
		tv_chenmo=(TextView)findViewById(R.id.tv_chenmo);
		tv_shengdun=(TextView)findViewById(R.id.tv_shengdun);
		tv_chongfeng=(TextView)findViewById(R.id.tv_chongfeng);
		tv_jinu=(TextView)findViewById(R.id.tv_jinu);
		tv_jili=(TextView)findViewById(R.id.tv_jili);
		tv_fashang=(TextView)findViewById(R.id.tv_fashang);
		tv_wangyu=(TextView)findViewById(R.id.tv_wangyu);
		tv_choupai=(TextView)findViewById(R.id.tv_choupai);
		//返回按钮
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//修改按钮
		tv_kzmodity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(KaZuDetailPage.this,KaZumnMakePage.class);
				// The class code goes under the key "id", while the deck id goes under "kzid".
				intent.putExtra("id", pictype);
				intent.putExtra("kzid", kzid);
				intent.putExtra("name", name);
				startActivity(intent);
			}
		});
	}
	//初始化
	private void initData(){
		switch (pictype) {
		case 1:
			name="德鲁伊";
			tv_kazuname.setText("德鲁伊");
			break;
		case 2:
			name="法师";
			tv_kazuname.setText("法师");
			break;
		case 3:
			name="猎人";
			tv_kazuname.setText("猎人");
			break;
		case 4:
			name="牧师";
			tv_kazuname.setText("牧师");
			break;
		case 5:
			name="潜行者";
			tv_kazuname.setText("潜行者");
			break;
		case 6:
			name="萨满";
			tv_kazuname.setText("萨满");
			break;
		case 7:
			name="圣骑士";
			tv_kazuname.setText("圣骑士");
			break;
		case 8:
			name="术士";
			tv_kazuname.setText("术士");
			break;
		case 9:
			name="战士";
			tv_kazuname.setText("战士");
			break;
		// For an unknown code the name still becomes 德鲁伊 for the modify Intent, but tv_kazuname
		// keeps the text from the layout.
		default:
			name="德鲁伊";
			break;
		}
		// The worker threads started below all read this same list.
		list=KaPaiDao.getInstance(this).getSelectKaPaiDataById(kzid);
		myGridview.setAdapter(new KaPaiSelectGridAdapter(this, list));
		// Each of these three calls returns at once; their threads can finish in any order,
		// because each message code only touches its own views.
		getStaticData();
		getStaticTypeData();
		getStaticFeatureData();
	}
	//静态耗能攻击生命值统计
	private Handler hanlder=new Handler(){
		// Runs on the thread that created the Handler, here the main thread, so views are changed
		// only here and not in the worker threads.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0 arrives after all three arrays are built; the last argument, 0, 1 or 2,
			// tells each adapter which grid it fills.
			case 0:
				costAdapter=new KaStaticGridAdapter(KaZuDetailPage.this, coststa, 0);
				attackAdapter=new KaStaticGridAdapter(KaZuDetailPage.this, attacksta, 1);
				lifeAdapter=new KaStaticGridAdapter(KaZuDetailPage.this, lifesta, 2);
				gd_cost.setAdapter(costAdapter);
				gd_attack.setAdapter(attackAdapter);
				gd_life.setAdapter(lifeAdapter);
				break;
			case 1:
				tv_suicong.setText(suicong+"");
				tv_fashu.setText(fashu+"");
				tv_zhuangbei.setText(zhuangbei+"");
				tv_jineng.setText(jineng+"");
				break;
			case 2:
				tv_chaofen.setText(chaofeng+"");
				tv_chenmo.setText(chenmo+"");
				tv_shengdun.setText(shengdun+"");
				tv_chongfeng.setText(chongfeng+"");
				tv_jinu.setText(jinu+"");
				tv_jili.setText(jili+"");
				tv_fashang.setText(fashang+"");
				tv_wangyu.setText(wangyu+"");
				tv_choupai.setText(choupai+"");
				break;

			default:
				break;
			}
		};
	}; 
	//获取卡片耗能 攻击 生命值数值在跟定卡组内的结果
	private void getStaticData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Local counters are used so that the shared arrays are assigned only once,
				// complete, just before the message is sent.
				int cost0=0,cost1=0,cost2=0,cost3=0,cost4=0,cost5=0,cost6=0,cost7=0;
				int attack0=0, attack1=0,attack2=0,attack3=0,attack4=0,attack5=0,attack6=0,attack7=0;
				int life0=0, life1=0,life2=0,life3=0,life4=0,life5=0,life6=0,life7=0;
				for (KaPaiData data : list) {
					if (data.getCost()==0) {
						cost0++;
					}else if (data.getCost()==1) {
						cost1++;
					}else if (data.getCost()==2) {
						cost2++;
					}else if (data.getCost()==3) {
						cost3++;
					}else if (data.getCost()==4) {
						cost4++;
					}else if (data.getCost()==5) {
						cost5++;
					}else if (data.getCost()==6) {
						cost6++;
					}else if (data.getCost()>=7) {
						cost7++;
					}
				}
				for (KaPaiData data : list) {
					if (data.getAttack()==0) {
						attack0++;
					}else if (data.getAttack()==1) {
						attack1++;
					}else if (data.getAttack()==2) {
						attack2++;
					}else if (data.getAttack()==3) {
						attack3++;
					}else if (data.getAttack()==4) {
						attack4++;
					}else if (data.getAttack()==5) {
						attack5++;
					}else if (data.getAttack()==6) {
						attack6++;
					}else if (data.getAttack()>=7) {
						attack7++;
					}
				}
				for (KaPaiData data : list) {
					if (data.getHealth()==0) {
						life0++;
					}else if (data.getHealth()==1) {
						life1++;
					}else if (data.getHealth()==2) {
						life2++;
					}else if (data.getHealth()==3) {
						life3++;
					}else if (data.getHealth()==4) {
						life4++;
					}else if (data.getHealth()==5) {
						life5++;
					}else if (data.getHealth()==6) {
						life6++;
					}else if (data.getHealth()>=7) {
						life7++;
					}
				}
				// The array order matches the bucket index, so coststa[3] is the number of 3-cost
				// cards.
				coststa=new int[]{cost0,cost1,cost2,cost3,cost4,cost5,cost6,cost7};
				attacksta=new int[]{attack0,attack1,attack2,attack3,attack4,attack5,attack6,attack7};
				lifesta=new int[]{life0,life1,life2,life3,life4,life5,life6,life7};
				// The arrays are assigned before this send, so the Handler reads them only after
				// they are filled.
				hanlder.sendEmptyMessage(0);
			}
		}).start();
	}
	//获取卡片类型在指定卡组内的结果
	private void getStaticTypeData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Minion cards are counted in a loop of their own, so a type holding 随从 is counted
				// there whatever else it holds.
				for (KaPaiData data : list) {
					if (data.getType().contains("随从")) {
						suicong+=1;
					}
				}
				// Spell, weapon and skill are exclusive: a type holding both 法术 and 武器 adds only
				// to fashu, because the 法术 check comes first.
				for (KaPaiData data : list) {
					if (data.getType().contains("法术")) {
						fashu+=1;
					}else if (data.getType().contains("武器")) {
						zhuangbei+=1;
					}else if (data.getType().contains("技能")) {
						jineng+=1;
					}
				}
				// Sent after both loops finish, so the four counts shown are final.
				hanlder.sendEmptyMessage(1);
			}
		}).start();
	}
	//获取卡片特征在指定卡组内的结果
	private void getStaticFeatureData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each feature is counted on its own, so a card whose feature holds both 嘲讽 and
				// 圣盾 adds to chaofeng and to shengdun, and a card with none of these adds nothing.
				for (KaPaiData data : list) {
					if (data.getFeature().contains("嘲讽")) {
						chaofeng+=1;
					}
					if (data.getFeature().contains("冲锋")) {
						chongfeng+=1;
					}
					if (data.getFeature().contains("法伤")) {
						fashang+=1;
					}
					if (data.getFeature().contains("沉默")) {
						chenmo+=1;
					}
					if (data.getFeature().contains("激怒")) {
						jinu+=1;
					}
					if (data.getFeature().contains("亡语")) {
						wangyu+=1;
					}
					if (data.getFeature().contains("圣盾")) {
						shengdun+=1;
					}
					if (data.getFeature().contains("激励")) {
						jili+=1;
					}
					if (data.getFeature().contains("抽牌")) {
						choupai+=1;
					}
				}
				// All nine feature counts are final once the loop ends, so message 2 shows them
				// together.
				hanlder.sendEmptyMessage(2);
			}
		}).start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// StatService is told of each resume here and of each pause in onPause, so the two calls
		// stay paired.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
