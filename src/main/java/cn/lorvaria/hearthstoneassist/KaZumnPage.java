/*
 * Lists saved decks in a grid, opens a chosen deck or the class picker for a new one, and offers
 * an edit mode for bulk deletion. The deck list comes from KaPaiDao and starts with a head entry;
 * a copy of that first load is kept in kazuList0, edit mode drops the head entry and cancelling
 * puts it back. The label of tv_modtify doubles as the mode flag, "编辑" outside edit mode and "取消"
 * inside, and the item click, delete and resume paths all read it. onResume refreshes only after
 * initData's load has created the adapter.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.KaZuListAdapter;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaZuData;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡组 - 界面
 */
public class KaZumnPage extends Activity {

    private ImageView iv_defaultimg;
    private TextView tv_modtify;
    private ImageView ivBack;
    /**
     * Bound to the main looper; initData posts its deck load through it as a message.
     */
    private Handler messageHandler;
    private GridView gridView;
    private KaZuListAdapter kazuAdapter;
    /**
     * Refilled in place on each refresh rather than replaced, after the first load; index 0 is the
     * head entry except in edit mode.
     */
    private List<KaZuData> kazuList;
    private List<KaZuData> kazuList0; //备用数据，保存首次加载的数据
    private KaPaiDao kapaiDao;
    private LinearLayout layout_buttom_btn;
    private Button btn_checkall, btn_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kzmn_list);
        messageHandler = new MessageHandler(Looper.getMainLooper());
        kazuList = new ArrayList<KaZuData>();
        kazuList0 = new ArrayList<KaZuData>();
        kapaiDao = KaPaiDao.getInstance(this);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_modtify = (TextView) findViewById(R.id.tv_modtify);
        iv_defaultimg = (ImageView) findViewById(R.id.iv_default_img);
        gridView = (GridView) findViewById(R.id.gridview);
        ivBack = (ImageView) findViewById(R.id.btn_back);
        layout_buttom_btn = (LinearLayout) findViewById(R.id.layout_buttom_btn);
        btn_checkall = (Button) findViewById(R.id.btn_checkall);
        btn_delete = (Button) findViewById(R.id.btn_delete);
    }

    private void initClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_defaultimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(KaZumnPage.this, KaZumnProPage.class));
            }
        });
        tv_modtify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering edit mode shows the check-all and delete bar and drops the head entry
                // so only decks can be checked, e.g. [head, A, B] becomes [A, B]; cancelling
                // reinserts kazuList0.get(0) and gives [head, A, B] again.
                if (tv_modtify.getText().equals("编辑")) {
                    layout_buttom_btn.setVisibility(View.VISIBLE);
                    kazuList.remove(0);
                    tv_modtify.setText("取消");
                } else {
                    layout_buttom_btn.setVisibility(View.GONE);
                    kazuList.add(0, kazuList0.get(0));
                    tv_modtify.setText("编辑");
                }
                // The adapter is switched through isVisible before it redraws the changed list.
                kazuAdapter.isVisible();
                kazuAdapter.notifyDataSetChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode position 0 opens the class picker, the same screen as the
                // empty-state image. Other positions open a saved deck by id and picture type.
                if (position == 0 && tv_modtify.getText().equals("编辑")) {
                    startActivity(new Intent(KaZumnPage.this, KaZumnProPage.class));
                } else {
                    // In edit mode position 0 is already a deck, because the head entry has been
                    // removed.
                    Intent intent = new Intent(KaZumnPage.this, KaZuDetailPage.class);
                    intent.putExtra("id", kazuList.get(position).getId());
                    intent.putExtra("pictype",kazuList.get(position).getPic_type());
                    startActivity(intent);
                }
            }
        });
        btn_checkall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label holds the select-all state: "全选" checks every entry through the
                // adapter, "反选" clears them again.
                if (btn_checkall.getText().equals("全选")) {
                    kazuAdapter.isChoseAll();
                    btn_checkall.setText("反选");
                } else {
                    kazuAdapter.noChoseAll();
                    btn_checkall.setText("全选");
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCheckData rescans kazuList on each call, so the count in the prompt is the
                // number checked at that moment, e.g. two checked decks give a message naming 2.
                if (getCheckData().size() == 0) {
                    ToastUtils.show(KaZumnPage.this, "请选择您要删除的卡组");
                } else {
                    new AlertDialog.Builder(KaZumnPage.this).setIcon(R.drawable.float_icon).setTitle("温馨提示").setMessage("您确定要删除选中的" + getCheckData().size() + "个卡组?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes each checked deck from the store by its id; the list is then
                            // reloaded from the DAO so it shows only what remains.
                            for (KaZuData kaZuData : getCheckData()) {
                                kapaiDao.deleteKaZuData(kaZuData.getId());
                                getCheckData().remove(kaZuData);
                            }
                            kazuList.clear();
                            kazuList.addAll(kapaiDao.getKaZuData());
                            // Still in edit mode, so the head entry stays out of the list.
                            kazuList.remove(0);
                            kazuAdapter.notifyDataSetChanged();
                            // An empty list means no decks remain: edit mode ends, which puts back
                            // the head entry, and the empty-state image is shown as on a first start.
                            if (kazuList.isEmpty()) {
                                tv_modtify.performClick();
                                tv_modtify.setVisibility(View.GONE);
                                iv_defaultimg.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                                layout_buttom_btn.setVisibility(View.GONE);
                            }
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
    }

    /**
     * Returns a new list of the entries whose check flag is set, in grid order; it is empty when
     * nothing is checked.
     */
    private List<KaZuData> getCheckData() {
        List<KaZuData> kzList = new ArrayList<KaZuData>();
        for (KaZuData kaZuData : kazuList) {
            if (kaZuData.isIscheck()) {
                kzList.add(kaZuData);
            }
        }
        return kzList;
    }

    public void initData() {
        Message message = Message.obtain();
        message.obj = new MessageHandler.HandlerMission() {

            @Override
            public void exec() {
                // Replaces kazuList with the DAO's list and builds the adapter on it, while
                // kazuList0 keeps a separate copy of this first load for restoring the head entry.
                kazuList = kapaiDao.getKaZuData();
                kazuAdapter = new KaZuListAdapter(KaZumnPage.this, kazuList);
                kazuList0.addAll(kazuList);
                // More than one entry means at least one deck besides the head entry; a size of 1
                // or 0 shows the empty-state image instead of the grid.
                if (kazuList.size() > 1) {
                    gridView.setAdapter(kazuAdapter);
                    gridView.setVisibility(View.VISIBLE);
                    iv_defaultimg.setVisibility(View.GONE);
                    tv_modtify.setVisibility(View.VISIBLE);
                } else {
                    iv_defaultimg.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }
        };
        messageHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics timing is paired: onPause ends the page that onResume started, both under the
        // name "KaZumnPage".
        StatService.onPause(this);
        MobclickAgent.onPageEnd("KaZumnPage");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // kazuAdapter stays null until initData's load has run, so a resume before that does not
        // reload; later resumes pick up decks saved or deleted on other screens.
        if (kazuAdapter != null) {
            kazuList.clear();
            kazuList.addAll(kapaiDao.getKaZuData());
            // In edit mode the head entry stays out of the list.
            if (tv_modtify.getText().equals("取消")) {
                kazuList.remove(0);
            }
            kazuAdapter.notifyDataSetChanged();
            // A list that opened empty shows its grid once a deck has been saved.
            if (kazuList.size() > 1 && gridView.getVisibility() != View.VISIBLE) {
                gridView.setAdapter(kazuAdapter);
                gridView.setVisibility(View.VISIBLE);
                iv_defaultimg.setVisibility(View.GONE);
                tv_modtify.setVisibility(View.VISIBLE);
            }
        }
        StatService.onResume(this);
        MobclickAgent.onPageStart("KaZumnPage");
        MobclickAgent.onResume(this);

    }
}
