/*
 * Holds one process-wide helper for the card database: init must run before getInstance returns
 * non-null, and createDataBase builds kapai.db from a bundled SQL script, which is why onCreate
 * and onUpgrade are empty.
 */
package cn.lorvaria.hearthstoneassist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 卡牌数据库，首次使用时由assets中的kapai.sql建立
 */
public class DBHelperKP extends SQLiteOpenHelper {

	private static final String DB_NAME = "kapai.db";
	private static DBHelperKP instance;
	private Context context;

	private DBHelperKP(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			// The application context is kept so that the static instance does not hold an
			// Activity.
			instance = new DBHelperKP(context.getApplicationContext());
		}
	}

	public static DBHelperKP getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 数据库文件不存在时执行脚本建库，脚本中的语句以行尾的分号分隔
	 */
	public synchronized void createDataBase() throws IOException {
		if (context.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		InputStream in = context.getAssets().open("kapai.sql");
		// A statement ends only at a semicolon followed by optional whitespace and a newline, so a
		// semicolon in the middle of a line does not split a statement.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n");
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			while (scanner.hasNext()) {
				String sql = scanner.next().trim();
				if (sql.length() > 0) {
					db.execSQL(sql);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			in.close();
		}
	}
}
