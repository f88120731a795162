/*
 * Shows a grid of the nine hero classes as the first step of building a deck and passes the chosen
 * class on to KaZumnMakePage. The list is built in code with fixed ids 1 to 9, each with a name
 * and a picture, and bound to KaZuProListAdapter; a tap sends that entry's id and name as intent
 * extras. initClick both fills the list and sets the listeners, so it must run after initView has
 * looked up the views it uses.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.lorvaria.hearthstoneassist.adapter.KaZuProListAdapter;
import cn.lorvaria.hearthstoneassist.data.KaZuData;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 制作卡组 - 选择职业
 */
public class KaZumnProPage extends Activity {

    private ImageView btn_back;
    private GridView gridview;
    private KaZuProListAdapter kazuProAdapter;
    /**
     * Created at field initialization so it is never null, then filled once in initClick.
     */
    private List<KaZuData> dataList = new ArrayList<KaZuData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kzmn_professional_list);
        initView();
        initClick();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        gridview = (GridView) findViewById(R.id.gridview);
    }

    private void initClick() {
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first argument is the id sent on as the class id, so the values 1 to 9 here decide
        // what each grid cell passes to the deck maker.
        dataList.add(new KaZuData(1, "德鲁伊", R.drawable.profess_1));
        dataList.add(new KaZuData(2, "法师", R.drawable.profess_2));
        dataList.add(new KaZuData(3, "猎人", R.drawable.profess_3));
        dataList.add(new KaZuData(4, "牧师", R.drawable.profess_4));
        dataList.add(new KaZuData(5, "潜行者", R.drawable.profess_5));
        dataList.add(new KaZuData(6, "萨满", R.drawable.profess_6));
        dataList.add(new KaZuData(7, "圣骑士", R.drawable.profess_7));
        dataList.add(new KaZuData(8, "术士", R.drawable.profess_8));
        dataList.add(new KaZuData(9, "战士", R.drawable.profess_9));

        kazuProAdapter = new KaZuProListAdapter(this, dataList);
        gridview.setAdapter(kazuProAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the grid's adapter holding the KaZuData entries added above.
                KaZuData kaZuData = (KaZuData) gridview.getItemAtPosition(position);
                Intent intent = new Intent(KaZumnProPage.this, KaZumnMakePage.class);
                intent.putExtra("id", kaZuData.getId());
                intent.putExtra("name", kaZuData.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics timing for this page ends here and restarts in onResume under the same page
        // name.
        StatService.onPause(this);
        MobclickAgent.onPageEnd("KaZumnProPage");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart("KaZumnProPage");
        MobclickAgent.onResume(this);
    }
}
