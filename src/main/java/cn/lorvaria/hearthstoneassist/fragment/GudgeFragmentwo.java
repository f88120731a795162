/*
 * Builds a menu screen of seven tappable tiles, each of which logs an analytics event and opens
 * another page. Some tiles pass extras that select a forum or an article list. onCreateView
 * inflates the layout, starts a flip animation on newer systems, binds the tiles through initView
 * and then asks the server whether the layout_kztj tile should be shown. onClick hands the tapped
 * tile to a click-animation helper and does the navigation in its callback. onPause and onResume
 * bracket the page for the two analytics libraries.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.hearthstoneassist.BbsPage;
import cn.lorvaria.hearthstoneassist.ComplexVideoPage;
import cn.lorvaria.hearthstoneassist.KZTJPage;
import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.NewGiftPage;
import cn.lorvaria.hearthstoneassist.NewsListPage;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.SpecialColumnPage;
import cn.lorvaria.hearthstoneassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.hearthstoneassist.util.StringUtils;
import cn.lorvaria.hearthstoneassist.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GudgeFragmentwo extends Fragment implements View.OnClickListener {
    private LinearLayout layout_kztj;
    private LinearLayout layout12;
    private LinearLayout layout14;
    private LinearLayout layout10;
    private LinearLayout layout11;
    private LinearLayout layout13;
    private LinearLayout layout15;
    private View secondView;
    private RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The shared queue must be set before setXYXTwo runs, because that method adds its request
        // to it straight away.
        queue = MainApplication.queue;
        secondView = View.inflate(getActivity(), R.layout.second_menu, null);
        // ICE_CREAM_SANDWICH is API level 14; on older systems the view is returned without the
        // flip animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SwitchAnimationUtil sau = new SwitchAnimationUtil();
            sau.startAnimation(secondView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);

        }
        // initView has to fill the tile fields first, because the response handler in setXYXTwo
        // later changes the visibility of layout_kztj.
        initView();
        setXYXTwo();
        return secondView;
    }

    private void initView() {
        layout10 = (LinearLayout) secondView.findViewById(R.id.layout_10);
        layout11 = (LinearLayout) secondView.findViewById(R.id.layout_11);
        layout12 = (LinearLayout) secondView.findViewById(R.id.layout_12);
        layout13 = (LinearLayout) secondView.findViewById(R.id.layout_13);
        layout14 = (LinearLayout) secondView.findViewById(R.id.layout_14);
        layout15 = (LinearLayout) secondView.findViewById(R.id.layout_15);
        layout_kztj = (LinearLayout) secondView.findViewById(R.id.layout_kztj);


        // All seven tiles share this fragment as their listener, and onClick tells them apart by
        // reference.
        layout10.setOnClickListener(this);
        layout11.setOnClickListener(this);
        layout12.setOnClickListener(this);
        layout13.setOnClickListener(this);
        layout14.setOnClickListener(this);
        layout15.setOnClickListener(this);
        layout_kztj.setOnClickListener(this);
        // The null check comes before equals, so a missing channel value skips the comparison
        // instead of throwing. For either of two particular channel values, the tile that opens
        // NewGiftPage is hidden. INVISIBLE rather than GONE keeps its space, so the other tiles
        // keep their places.
        if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("oppo")){
            layout14.setVisibility(View.INVISIBLE);
        }if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("anzhi")){
            layout14.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // The target page opens from the callback given to the animation helper, not directly
        // here. The branch compares the view passed back with the stored tile fields by identity,
        // so a view that matches none of them opens nothing.
        ButtonClickAnimationUtil.animateClickView(v,new ButtonClickAnimationUtil.ClickAnimation(){
            @Override
            public void onClick(View v) {
                if (v == layout10) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist015");
                    Intent to_specialColumnPage = new Intent(getActivity(), SpecialColumnPage.class);
                    startActivity(to_specialColumnPage);
                } else if (v == layout11) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist016");
                    Intent to_bbs = new Intent(getActivity(), BbsPage.class);
                    // The fid extra selects what BbsPage shows.
                    to_bbs.putExtra("fid", 273);
                    startActivity(to_bbs);
                } else if (v == layout12) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist018");
                    Intent to_list = new Intent(getActivity(), NewsListPage.class);
                    // This tile and the next open the same NewsListPage with type set to "typeid".
                    // They differ only in their typeid and title extras.
                    to_list.putExtra("typeid", 4022);
                    to_list.putExtra("type", "typeid");
                    to_list.putExtra("title", "赛事报道");
                    startActivity(to_list);
                } else if (v == layout13) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist018");
                    Intent to_list = new Intent(getActivity(), NewsListPage.class);
                    to_list.putExtra("typeid", 33460);
                    to_list.putExtra("title", "卡拉赞之夜");
                    to_list.putExtra("type", "typeid");
                    startActivity(to_list);
                } else if (v == layout14) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist019");
                    Intent to_new_gift = new Intent(getActivity(), NewGiftPage.class);
                    startActivity(to_new_gift);
                } else if (v == layout15) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist013");
                    Intent to_video = new Intent(getActivity(), ComplexVideoPage.class);
                    startActivity(to_video);
                } else if (v == layout_kztj) {
                    MobclickAgent.onEvent(getActivity(), "hearthstoneassist007");
                    Intent to_xyxpage = new Intent(getActivity(), KZTJPage.class);
                    startActivity(to_xyxpage);
                }
            }

        });
    }

    private void setXYXTwo() {
        // The channel value is appended to the query as it is; Java string concatenation would
        // send a null value as the text "null".
        String url = "http://api.helper.example/index.php?m=h5&a=view&id=105&umengchannel="+StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
        JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject rs) {
                try {
                    // getString throws when "data" is missing, which lands in the catch and leaves
                    // the tile as it was. An empty string also leaves it unchanged, and any other
                    // value shows it.
                    String string = rs.getString("data");
                    if (!"".equals(string)) {
                        layout_kztj.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(jor);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name passed here matches the one in onResume, so the analytics library can pair
        // the start and end of the page.
        StatService.onPause(this);
        MobclickAgent.onPageEnd("GudgeFragmentwo");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart("GudgeFragmentwo");
    }
}
