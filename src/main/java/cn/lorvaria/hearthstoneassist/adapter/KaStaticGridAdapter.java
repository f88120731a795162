/*
 * Renders one bar cell per entry of an int array of counts for a grid: each cell shows the count,
 * an axis label taken from its position, and a colored bar whose height follows the count. The
 * type field picks the bar color once for the whole adapter, while the label and count vary per
 * cell. Cells are recycled through convertView, so getView rewrites the label, the count text, the
 * color and the height on each call. The three text views are found with ViewHolder.get.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.R;

/**
 * 卡牌统计status格子布局适配组件
 *
 */

public class KaStaticGridAdapter extends BaseAdapter {

    /**
     * Counts indexed by cell position; a null array yields an empty grid through getCount.
     */
    private Context context;
    private int[] list;
    /**
     * Bar color selector: 0, 1 and 2 each map to a fixed color below, and any other value sets no
     * color.
     */
    private int type;

    public KaStaticGridAdapter(Context context, int[] list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public int getCount() {
        return list != null ? list.length : 0;
    }

    public Object getItem(int position) {
        return list != null ? list[position] : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rooview = convertView;
        // Only inflate when the grid has no recycled cell to offer; a reused cell still carries
        // the texts, color and height of whichever position it showed before.
        if (rooview == null) {
            rooview = View.inflate(context, R.layout.kazudetail_static_item, null);
        }

        TextView tv_item_count = ViewHolder.get(rooview, R.id.tv_item_count);
        TextView tv_item_solid = ViewHolder.get(rooview, R.id.tv_item_solid);
        TextView tv_xvalue = ViewHolder.get(rooview, R.id.tv_xvalue);

        if (type == 0) {
            tv_item_solid.setBackgroundColor(Color.parseColor("#225cb6"));
        } else if (type == 1) {
            tv_item_solid.setBackgroundColor(Color.parseColor("#d59710"));
        } else if (type == 2) {
            tv_item_solid.setBackgroundColor(Color.parseColor("#df291e"));
        }
        // Position 7 is labelled "7+" while every other position shows its own number, so position
        // 3 reads "3".
        if (position == 7) {
            tv_xvalue.setText("7+");
        } else {
            tv_xvalue.setText(position + "");
        }

        // Reached only when list is non-null, since getCount returns 0 for a null array and the
        // grid then asks for no cells.
        int count = list[position];
        tv_item_count.setText("" + count);

        // Bar height in pixels is five times the count for counts 1 to 30, so a count of 12 gives
        // 60; a count of 0 gets height 1 so a thin line still marks the slot.
        switch (count) {
            case 0:
                tv_item_solid.setHeight(1);
                break;
            case 1:
                tv_item_solid.setHeight(5);
                break;
            case 2:
                tv_item_solid.setHeight(10);
                break;
            case 3:
                tv_item_solid.setHeight(15);
                break;
            case 4:
                tv_item_solid.setHeight(20);
                break;
            case 5:
                tv_item_solid.setHeight(25);
                break;
            case 6:
                tv_item_solid.setHeight(30);
                break;
            case 7:
                tv_item_solid.setHeight(35);
                break;
            case 8:
                tv_item_solid.setHeight(40);
                break;
            case 9:
                tv_item_solid.setHeight(45);
                break;
            case 10:
                tv_item_solid.setHeight(50);
                break;
            case 11:
                tv_item_solid.setHeight(55);
                break;
            case 12:
                tv_item_solid.setHeight(60);
                break;
            case 13:
                tv_item_solid.setHeight(65);
                break;
            case 14:
                tv_item_solid.setHeight(70);
                break;
            case 15:
                tv_item_solid.setHeight(75);
                break;
            case 16:
                tv_item_solid.setHeight(80);
                break;
            case 17:
                tv_item_solid.setHeight(85);
                break;
            case 18:
                tv_item_solid.setHeight(90);
                break;
            case 19:
                tv_item_solid.setHeight(95);
                break;
            case 20:
                tv_item_solid.setHeight(100);
                break;
            case 21:
                tv_item_solid.setHeight(105);
                break;
            case 22:
                tv_item_solid.setHeight(110);
                break;
            case 23:
                tv_item_solid.setHeight(115);
                break;
            case 24:
                tv_item_solid.setHeight(120);
                break;
            case 25:
                tv_item_solid.setHeight(125);
                break;
            case 26:
                tv_item_solid.setHeight(130);
                break;
            case 27:
                tv_item_solid.setHeight(135);
                break;
            case 28:
                tv_item_solid.setHeight(140);
                break;
            case 29:
                tv_item_solid.setHeight(145);
                break;
            case 30:
                tv_item_solid.setHeight(150);
                break;
            // Counts above 30 or below 0 change no height here.
            default:
                break;
        }
        return rooview;
    }
}
