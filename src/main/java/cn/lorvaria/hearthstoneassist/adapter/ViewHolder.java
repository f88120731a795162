/*
 * Caches a row's child views by id in a SparseArray held as the row's tag, so repeat lookups skip
 * findViewById; the tag must hold nothing else, or the cast fails.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项子控件缓存，保存在列表项的tag中
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
