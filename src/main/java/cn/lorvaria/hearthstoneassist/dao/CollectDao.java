/*
 * Keeps the articles the user collects in an on-device SQLite table: add writes one row, and
 * getAll reads every row back as NewsRaiders, ordered by the auto-increment id.
 */
package cn.lorvaria.hearthstoneassist.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lorvaria.hearthstoneassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：本机收藏的文章，保存在collect.db中
 */
public class CollectDao extends SQLiteOpenHelper {

	public CollectDao(Context context) {
		// With version 1 and an empty onUpgrade, onCreate runs only when collect.db does not exist
		// yet, so a changed schema reaches existing installs only through a higher version number.
		super(context, "collect.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// aid is UNIQUE, so the INSERT OR REPLACE in add deletes the old row on conflict and
		// inserts a new one with a higher AUTOINCREMENT id, and the DESC order in getAll relies on
		// that.
		db.execSQL("CREATE TABLE collect (id INTEGER PRIMARY KEY AUTOINCREMENT, aid TEXT UNIQUE,"
				+ " title TEXT, shorttitle TEXT, litpic TEXT, pubdate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Collecting an article again replaces its row, which moves it to the top of the list.
	 */
	public void add(NewsRaiders n) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO collect (aid, title, shorttitle, litpic, pubdate)"
				+ " VALUES (?, ?, ?, ?, ?)", new Object[] { n.getAid(), n.getTitle(), n.getShortTitle(),
				n.getLitpic(), n.getPubdate() });
	}

	/** The collected articles, the latest collected first. */
	public List<NewsRaiders> getAll() {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT aid, title, shorttitle, litpic, pubdate FROM collect ORDER BY id DESC", null);
		while (c.moveToNext()) {
			NewsRaiders n = new NewsRaiders();
			n.setAid(c.getString(0));
			n.setTitle(c.getString(1));
			n.setShortTitle(c.getString(2));
			n.setLitpic(c.getString(3));
			n.setPubdate(c.getString(4));
			list.add(n);
		}
		c.close();
		return list;
	}
}
