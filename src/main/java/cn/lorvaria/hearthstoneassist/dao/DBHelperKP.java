package cn.lorvaria.hearthstoneassist.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡牌数据库，首次使用时由assets中的SQL脚本建立
 */
public class DBHelperKP extends SQLiteOpenHelper {

    private static final String DB_NAME = "kapai.db";
    private static final int DB_VERSION = 1;
    private static final String SQL_ASSET = "kapai.sql";
    private static final String[] TABLES = {"tp_ls_card", "tp_ls_kz", "tp_ls_kp_select"};

    private static DBHelperKP instance;
    private final Context context;

    private DBHelperKP(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DBHelperKP(context.getApplicationContext());
        }
    }

    public static synchronized DBHelperKP getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DBHelperKP.init(Context) must be called first");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 数据库文件不存在或缺少数据表时，执行assets中的脚本建库
     */
    public synchronized void createDataBase() throws IOException {
        if (context.getDatabasePath(DB_NAME).exists() && hasTables()) {
            return;
        }
        List<String> statements = splitStatements(readScript());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String sql : statements) {
                if (!isTransactionStatement(sql)) {
                    db.execSQL(sql);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new IOException("Failed to run " + SQL_ASSET, e);
        } finally {
            db.endTransaction();
        }
    }

    private boolean hasTables() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select count(*) from sqlite_master where type = 'table' and name in (?, ?, ?)",
                TABLES);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == TABLES.length;
        } finally {
            cursor.close();
        }
    }

    private String readScript() throws IOException {
        InputStream in = context.getAssets().open(SQL_ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            String script = out.toString("UTF-8");
            return script.startsWith("\uFEFF") ? script.substring(1) : script;
        } finally {
            in.close();
        }
    }

    /**
     * 按分号拆分语句，忽略引号内的分号和注释
     */
    private static List<String> splitStatements(String script) {
        List<String> statements = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        int length = script.length();
        int i = 0;
        while (i < length) {
            char c = script.charAt(i);
            if (c == '\'' || c == '"') {
                int end = i + 1;
                while (end < length) {
                    if (script.charAt(end) == c) {
                        if (end + 1 < length && script.charAt(end + 1) == c) {
                            end += 2;
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                end = Math.min(end + 1, length);
                sb.append(script, i, end);
                i = end;
            } else if (c == '-' && i + 1 < length && script.charAt(i + 1) == '-') {
                int end = script.indexOf('\n', i);
                i = end == -1 ? length : end + 1;
                sb.append('\n');
            } else if (c == '/' && i + 1 < length && script.charAt(i + 1) == '*') {
                int end = script.indexOf("*/", i + 2);
                i = end == -1 ? length : end + 2;
                sb.append(' ');
            } else if (c == ';') {
                addStatement(statements, sb);
                i++;
            } else {
                sb.append(c);
                i++;
            }
        }
        addStatement(statements, sb);
        return statements;
    }

    private static void addStatement(List<String> statements, StringBuilder sb) {
        String sql = sb.toString().trim();
        if (sql.length() > 0) {
            statements.add(sql);
        }
        sb.setLength(0);
    }

    private static boolean isTransactionStatement(String sql) {
        String upper = sql.toUpperCase();
        return upper.startsWith("BEGIN") || upper.startsWith("COMMIT") || upper.startsWith("END");
    }
}
