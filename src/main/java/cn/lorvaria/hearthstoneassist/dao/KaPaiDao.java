/*
 * Reads and writes three SQLite tables through one shared helper. tp_ls_card is queried by a
 * column filter, a caller-built clause, a name substring or an id; tp_ls_kz holds KaZuData rows;
 * tp_ls_kp_select links a card_id to a kz_id and a pro_id. A single KaPaiDao comes from
 * getInstance, whose constructor has DBHelperKP prepare the database before the first handle is
 * opened. Each public method is synchronized, gets a fresh readable or writable handle, runs its
 * statement inside a transaction and closes the handle in a finally block, so no connection
 * survives between calls. Read methods map cursor rows onto KaPaiData, KaZuData or KaPaiSelectData
 * by column name, log any exception and return what was built so far.
 */
package cn.lorvaria.hearthstoneassist.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.lorvaria.hearthstoneassist.data.KaPaiData;
import cn.lorvaria.hearthstoneassist.data.KaPaiSelectData;
import cn.lorvaria.hearthstoneassist.data.KaZuData;
import cn.lorvaria.hearthstoneassist.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 增删改查类
 */
public class KaPaiDao {

    /**
     * Static, so it is shared across the process; it is set once, on the first construction, from
     * DBHelperKP after DBHelperKP.init has been given a Context.
     */
    private static DBHelperKP openHelper;
    /**
     * Overwritten by every method with a new handle from openHelper and closed before that method
     * returns, so after any method has run it refers to a closed database.
     */
    private SQLiteDatabase db;
    /**
     * The one instance handed out by getInstance, created lazily on the first call.
     */
    private static KaPaiDao sqliteDao;
    private final Context context;

    /**
     * Runs only once per process, through getInstance. createDataBase is called before the first
     * getReadableDatabase so whatever it prepares exists before a handle is opened.
     */
    private KaPaiDao(Context context) {
        this.context = context;
        // When the static helper already exists, init is skipped; otherwise init receives the
        // Context before getInstance is asked for the helper.
        if (openHelper == null) {
            DBHelperKP.init(context);
            openHelper = DBHelperKP.getInstance();
        }
        // Only createDataBase is inside this try, so an IOException is printed and construction
        // still goes on to open a handle.
        try {
            openHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The query methods do not rely on this handle; each one assigns a new handle to db before
        // use.
        db = openHelper.getReadableDatabase();
    }

    /**
     * Returns the cached instance; the context argument is used only on the very first call, when
     * it reaches the constructor, and is ignored after that.
     */
    public static KaPaiDao getInstance(Context context) {
        if (sqliteDao == null) {
            sqliteDao = new KaPaiDao(context);
        }
        return sqliteDao;
    }

    /**
     * Pages through tp_ls_card with one equality filter chosen by type: 0 compares the type
     * column, 1 profession, 2 race and 3 quality, each against keywords. Rows come highest id
     * first, and limit ?,? takes number as the offset and pagesize as the row count; number 20
     * with pagesize 10 skips the 20 highest ids and returns the next 10. Any other type leaves
     * cursor null, so the loop throws, the exception is logged and an empty list is returned.
     */
    public synchronized List<KaPaiData> getKaPaiDatas(int number, int pagesize,
                                                      int type, String keywords) {
        // A previous call closed db, so a fresh handle is fetched first; the finally block ends
        // the transaction and closes it again on every path.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiData> data = new ArrayList<KaPaiData>();
        Cursor cursor = null;
        try {
            // keywords is typed String, so String.valueOf picks the Object overload and a null
            // keyword is bound as the text null.
            if (type == 0) {
                cursor = db.rawQuery(
                        "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                + "source, feature, description from tp_ls_card where type = ?"
                                + " order by id desc limit ?,? ",
                        new String[]{String.valueOf(keywords), String.valueOf(number),
                                String.valueOf(pagesize)});
            } else if (type == 1) {
                cursor = db.rawQuery(
                        "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                + "source, feature, description from tp_ls_card where profession = ?"
                                + " order by id desc limit ?,? ",
                        new String[]{String.valueOf(keywords), String.valueOf(number),
                                String.valueOf(pagesize)});
            } else if (type == 2) {
                cursor = db.rawQuery(
                        "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                + "source, feature, description from tp_ls_card where race = ?"
                                + " order by id desc limit ?,? ",
                        new String[]{String.valueOf(keywords), String.valueOf(number),
                                String.valueOf(pagesize)});
            } else if (type == 3) {
                cursor = db.rawQuery(
                        "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                + "source, feature, description from tp_ls_card where quality = ?"
                                + " order by id desc limit ?,? ",
                        new String[]{String.valueOf(keywords), String.valueOf(number),
                                String.valueOf(pagesize)});
            }
            // Each column is looked up by name, so reordering the select list does not change this
            // mapping; integer columns go through getInt and the rest through getString.
            while (cursor.moveToNext()) {
                KaPaiData k = new KaPaiData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setNameen(cursor.getString(cursor.getColumnIndex("nameen")));
                k.setNametai(cursor.getString(cursor.getColumnIndex("nametai")));
                k.setType(cursor.getString(cursor.getColumnIndex("type")));
                k.setProfession(cursor.getString(cursor
                        .getColumnIndex("profession")));
                k.setCardpicthumb(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb")));
                k.setCardpicthumb2(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb2")));
                k.setPainter(cursor.getString(cursor.getColumnIndex("painter")));
                k.setGain(cursor.getString(cursor.getColumnIndex("gain")));
                k.setNeed(cursor.getString(cursor.getColumnIndex("need")));
                k.setRace(cursor.getString(cursor.getColumnIndex("race")));
                k.setIscollect(cursor.getString(cursor.getColumnIndex("iscollect")));
                k.setCamp(cursor.getString(cursor.getColumnIndex("camp")));
                k.setQuality(cursor.getString(cursor
                        .getColumnIndex("quality")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setAttack(cursor.getInt(cursor.getColumnIndex("attack")));
                k.setHealth(cursor.getInt(cursor.getColumnIndex("health")));
                k.setDurable(cursor.getInt(cursor.getColumnIndex("durable")));
                k.setSource(cursor.getString(cursor.getColumnIndex("source")));
                k.setFeature(cursor.getString(cursor.getColumnIndex("feature")));
                k.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                data.add(k);
            }
            cursor.close();
            // Marks the transaction successful so endTransaction in finally commits; finally still
            // runs before this return hands the list back.
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back; these reads write
            // nothing, so either outcome leaves the tables unchanged.
            db.endTransaction();
            db.close();
        }
        // Reached only after an exception; data then holds the rows mapped before the failure, or
        // none.
        return data;
    }

    /**
     * Returns every tp_ls_card row matching a caller-built SQL fragment, highest id first.
     * keywords is pasted directly after where 1=1, so it must begin with a connective; " and cost
     * = 3" produces where 1=1  and cost = 3, and an empty string returns the whole table.
     */
    public synchronized List<KaPaiData> getKaPaiDatas(String keywords) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiData> data = new ArrayList<KaPaiData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                    + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                    + "source, feature, description from tp_ls_card where 1=1 "
                                    + keywords + " order by id desc ",
                            new String[]{});
            while (cursor.moveToNext()) {
                KaPaiData k = new KaPaiData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setNameen(cursor.getString(cursor.getColumnIndex("nameen")));
                k.setNametai(cursor.getString(cursor.getColumnIndex("nametai")));
                k.setType(cursor.getString(cursor.getColumnIndex("type")));
                k.setProfession(cursor.getString(cursor
                        .getColumnIndex("profession")));
                k.setCardpicthumb(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb")));
                k.setCardpicthumb2(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb2")));
                k.setPainter(cursor.getString(cursor.getColumnIndex("painter")));
                k.setGain(cursor.getString(cursor.getColumnIndex("gain")));
                k.setNeed(cursor.getString(cursor.getColumnIndex("need")));
                k.setRace(cursor.getString(cursor.getColumnIndex("race")));
                k.setIscollect(cursor.getString(cursor.getColumnIndex("iscollect")));
                k.setCamp(cursor.getString(cursor.getColumnIndex("camp")));
                k.setQuality(cursor.getString(cursor
                        .getColumnIndex("quality")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setAttack(cursor.getInt(cursor.getColumnIndex("attack")));
                k.setHealth(cursor.getInt(cursor.getColumnIndex("health")));
                k.setDurable(cursor.getInt(cursor.getColumnIndex("durable")));
                k.setSource(cursor.getString(cursor.getColumnIndex("source")));
                k.setFeature(cursor.getString(cursor.getColumnIndex("feature")));
                k.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * Substring search on name or nameen: keywords is wrapped in % on both sides, so "ab" matches
     * any row whose name or nameen contains ab. SQLite LIKE ignores case only for ASCII letters.
     * There is no order by, so row order is whatever SQLite returns, and an empty keywords becomes
     * %% and matches every row with a non-null name or nameen.
     */
    public synchronized List<KaPaiData> getSearchKaPaiDatas(String keywords) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiData> data = new ArrayList<KaPaiData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                    + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                    + "source, feature, description from tp_ls_card where name like ?"
                                    + " or nameen like ? ",
                            new String[]{"%" + keywords + "%", "%" + keywords + "%"});
            while (cursor.moveToNext()) {
                KaPaiData k = new KaPaiData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setNameen(cursor.getString(cursor.getColumnIndex("nameen")));
                k.setNametai(cursor.getString(cursor.getColumnIndex("nametai")));
                k.setType(cursor.getString(cursor.getColumnIndex("type")));
                k.setProfession(cursor.getString(cursor
                        .getColumnIndex("profession")));
                k.setCardpicthumb(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb")));
                k.setCardpicthumb2(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb2")));
                k.setPainter(cursor.getString(cursor.getColumnIndex("painter")));
                k.setGain(cursor.getString(cursor.getColumnIndex("gain")));
                k.setNeed(cursor.getString(cursor.getColumnIndex("need")));
                k.setRace(cursor.getString(cursor.getColumnIndex("race")));
                k.setIscollect(cursor.getString(cursor.getColumnIndex("iscollect")));
                k.setCamp(cursor.getString(cursor.getColumnIndex("camp")));
                k.setQuality(cursor.getString(cursor
                        .getColumnIndex("quality")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setAttack(cursor.getInt(cursor.getColumnIndex("attack")));
                k.setHealth(cursor.getInt(cursor.getColumnIndex("health")));
                k.setDurable(cursor.getInt(cursor.getColumnIndex("durable")));
                k.setSource(cursor.getString(cursor.getColumnIndex("source")));
                k.setFeature(cursor.getString(cursor.getColumnIndex("feature")));
                k.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * Looks up one tp_ls_card row by id; if several rows shared an id, the loop would keep the
     * last one.
     */
    public synchronized KaPaiData getByIdKaPaiDatas(int id) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        // Stays null unless the cursor yields a row, so callers receive null for an unknown id or
        // a failed query.
        KaPaiData data = null;
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, name, nameen, nametai, type, profession, cardpicthumb, cardpicthumb2,"
                                    + " painter, gain, need, race, iscollect, camp, quality, cost, attack, health, durable, "
                                    + "source, feature, description from tp_ls_card where id = ? ",
                            new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                data = new KaPaiData();
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                data.setNameen(cursor.getString(cursor.getColumnIndex("nameen")));
                data.setNametai(cursor.getString(cursor.getColumnIndex("nametai")));
                data.setType(cursor.getString(cursor.getColumnIndex("type")));
                data.setProfession(cursor.getString(cursor
                        .getColumnIndex("profession")));
                data.setCardpicthumb(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb")));
                data.setCardpicthumb2(cursor.getString(cursor
                        .getColumnIndex("cardpicthumb2")));
                data.setPainter(cursor.getString(cursor.getColumnIndex("painter")));
                data.setGain(cursor.getString(cursor.getColumnIndex("gain")));
                data.setNeed(cursor.getString(cursor.getColumnIndex("need")));
                data.setRace(cursor.getString(cursor.getColumnIndex("race")));
                data.setIscollect(cursor.getString(cursor.getColumnIndex("iscollect")));
                data.setCamp(cursor.getString(cursor.getColumnIndex("camp")));
                data.setQuality(cursor.getString(cursor
                        .getColumnIndex("quality")));
                data.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                data.setAttack(cursor.getInt(cursor.getColumnIndex("attack")));
                data.setHealth(cursor.getInt(cursor.getColumnIndex("health")));
                data.setDurable(cursor.getInt(cursor.getColumnIndex("durable")));
                data.setSource(cursor.getString(cursor.getColumnIndex("source")));
                data.setFeature(cursor.getString(cursor.getColumnIndex("feature")));
                data.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 保存卡组数据
     *
     * @param kzData 卡组
     */
    @SuppressLint("NewApi")
    public synchronized void saveKaZu(KaZuData kzData) {
        // Inserts one tp_ls_kz row with NULL for id, taking name, pic_type, check_id and
        // description from kzData; remark always gets the fixed text below, not any remark carried
        // by kzData. The inner finally ends the transaction and closes the handle before the outer
        // catch runs. A SQLException is printed and not rethrown, while other runtime exceptions
        // reach the caller.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL(
                        "insert into tp_ls_kz(id, name, pic_type, check_id, description, remark) values(NULL,?,?,?,?,?) ",
                        new Object[]{kzData.getName(), kzData.getPic_type(), kzData.getCheck_id(), kzData.getDescription(), "这个人比较懒啥备注都没写。"});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得卡组数据
     *
     * @return 卡组列表
     */
    public synchronized List<KaZuData> getKaZuData() {
        // Lists all tp_ls_kz rows in ascending id order. ischeck has no column, so every KaZuData
        // starts with it false.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaZuData> data = new ArrayList<KaZuData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, name, pic_type, check_id, description, remark from tp_ls_kz order by id asc",
                            new String[]{});
            // pic_type is read as an int and check_id as a string, matching the KaZuData setter
            // types.
            while (cursor.moveToNext()) {
                KaZuData k = new KaZuData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setPic_type(cursor.getInt(cursor.getColumnIndex("pic_type")));
                k.setCheck_id(cursor.getString(cursor.getColumnIndex("check_id")));
                k.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                k.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                k.setIscheck(false);
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 删除卡组
     *
     * @param id 卡组id
     */
    public synchronized void deleteKaZuData(int id) {
        // Deletes the tp_ls_kz row with this id; this method leaves untouched any tp_ls_kp_select
        // rows whose kz_id points to it. An id with no row deletes nothing and raises no error.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("delete from tp_ls_kz where id = " + id);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (SQLException e) {
            LogUtil.error(e);
        }
    }

    /**
     * 根据kz_id和pro_id获取对应的卡牌数据
     *
     * @param kzid
     * @param proid
     * @return 卡牌列表
     */
    public synchronized List<KaPaiSelectData> getSelectKaPaiData(int kzid,
                                                                 int proid) {
        // Uses the same kz_id and pro_id filter as getSelectKaPaiDatas but groups by name, so each
        // name appears once even when several rows carry it. For columns outside the group, SQLite
        // takes values from one of the grouped rows, so id and checount come from a single row and
        // are not summed. Groups are then ordered by that id, highest first.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select distinct id, cost, name, card_id, card_imgurl, checount, remark, kz_id, pro_id"
                                    + " from tp_ls_kp_select where kz_id = "
                                    + kzid
                                    + " and pro_id = "
                                    + proid
                                    + " group by name order by id desc",
                            new String[]{});
            while (cursor.moveToNext()) {
                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setCard_id(cursor.getInt(cursor.getColumnIndex("card_id")));
                k.setCard_imgurl(cursor.getString(cursor
                        .getColumnIndex("card_imgurl")));
                k.setChecount(cursor.getInt(cursor.getColumnIndex("checount")));
                k.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                k.setKzid(cursor.getInt(cursor.getColumnIndex("kz_id")));
                k.setProid(cursor.getInt(cursor.getColumnIndex("pro_id")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * Returns every tp_ls_kp_select row for this kz_id and pro_id, with repeated names kept and no
     * ordering, unlike getSelectKaPaiData.
     */
    public synchronized List<KaPaiSelectData> getSelectKaPaiDatas(int kzid,
                                                                  int proid) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, cost, name, card_id, card_imgurl, checount, remark, kz_id, pro_id"
                                    + " from tp_ls_kp_select where kz_id = "
                                    + kzid
                                    + " and pro_id = "
                                    + proid,
                            new String[]{});
            while (cursor.moveToNext()) {

                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setCard_id(cursor.getInt(cursor.getColumnIndex("card_id")));
                k.setCard_imgurl(cursor.getString(cursor
                        .getColumnIndex("card_imgurl")));
                k.setChecount(cursor.getInt(cursor.getColumnIndex("checount")));
                k.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                k.setKzid(cursor.getInt(cursor.getColumnIndex("kz_id")));
                k.setProid(cursor.getInt(cursor.getColumnIndex("pro_id")));
                data.add(k);

            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 获取对应卡组id的卡牌
     *
     * @param id 卡组id
     * @return 卡牌列表
     */
    public synchronized List<KaPaiData> getSelectKaPaiDataById(int id) {
        // Joins tp_ls_kp_select to tp_ls_card on card_id and returns one KaPaiData per select row
        // with the given kz_id, so a card_id stored twice yields two entries. Only id, name, cost,
        // attack, health, cardpicthumb, type and feature are filled, and the other fields keep
        // KaPaiData's defaults. The inner join drops select rows whose card_id has no tp_ls_card
        // row.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiData> data = new ArrayList<KaPaiData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select b.id,b.name,b.cost, b.attack, b.health, b.cardpicthumb, b.type, b.feature "
                                    + "from tp_ls_kp_select a inner join tp_ls_card b on  a.card_id = b.id where a.kz_id = "
                                    + id, new String[]{});
            // These values come from tp_ls_card through the join, so they show the current
            // tp_ls_card data rather than anything copied into tp_ls_kp_select.
            while (cursor.moveToNext()) {
                KaPaiData k = new KaPaiData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
                k.setAttack(cursor.getInt(cursor.getColumnIndex("attack")));
                k.setHealth(cursor.getInt(cursor.getColumnIndex("health")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setCardpicthumb(cursor.getString(cursor.getColumnIndex("cardpicthumb")));
                k.setType(cursor.getString(cursor.getColumnIndex("type")));
                k.setFeature(cursor.getString(cursor.getColumnIndex("feature")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * Counts joined rows for kz_id id whose tp_ls_card type contains the given text anywhere; for
     * example, type "x" matches both "x" and "axb". count(1) without group by always returns
     * exactly one row, so the loop reads it once. An empty type counts every joined row with a
     * non-null type, and a failure leaves the count at 0.
     */
    public synchronized int getSelectKaPaiTypeCount(int id, String type) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("select count(1) from tp_ls_kp_select a inner join tp_ls_card b on  a.card_id = b.id where a.kz_id = " + id + " and b.type like ?", new String[]{"%" + type + "%"});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * Same count as getSelectKaPaiTypeCount, with the substring test applied to b.feature instead
     * of b.type; a failure returns 0.
     */
    public synchronized int getSelectKaPaiFeatureCount(int id, String feature) {
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("select count(1) from tp_ls_kp_select a inner join tp_ls_card b on  a.card_id = b.id where a.kz_id = " + id + " and b.feature like ?", new String[]{"%" + feature + "%"});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * 根据卡牌id获取对应的卡组id
     *
     * @param id 卡牌id
     * @return 卡组id
     */
    public synchronized int getKazuId(int id) {
        // Reads kz_id from tp_ls_kp_select rows whose card_id equals id; when several match, the
        // loop keeps the last row's value. The KaPaiData object serves only as a holder, so with
        // no match the result is whatever getId returns on a freshly constructed KaPaiData.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        KaPaiData kazuData = new KaPaiData();
        try {
            Cursor cursor = db.rawQuery(
                    "select kz_id from tp_ls_kp_select where card_id = " + id,
                    new String[]{});
            while (cursor.moveToNext()) {
                kazuData.setId(cursor.getInt(cursor.getColumnIndex("kz_id")));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return kazuData.getId();
    }

    /**
     * 获取对应kz_id和pro_id的记录数
     *
     * @return 记录数
     */
    public synchronized int getDataCount(int kzid, int proid) {
        // Counts tp_ls_kp_select rows for this kz_id and pro_id by loading their ids into a list
        // and returning its size; the order by does not affect the count. A failure is logged and
        // the method returns the number of ids read before it.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db.rawQuery("select id from tp_ls_kp_select where kz_id = " + kzid + " and pro_id = " + proid + " order by id desc", new String[]{});
            while (cursor.moveToNext()) {
                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data.size();
    }

    /**
     * 保存被选择的卡牌
     *
     * @param kapaiSelectData
     */
    @SuppressLint("NewApi")
    public synchronized void saveSelectKaPai(KaPaiSelectData kapaiSelectData) {
        // Inserts one tp_ls_kp_select row with NULL for id. The column list puts pro_id before
        // kz_id, and the argument array follows the same order with getProid before getKzid, so
        // both must change together if either is reordered. Only SQLException is caught and
        // printed; the inner finally closes the handle either way.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL(
                        "insert into tp_ls_kp_select(id, cost, name, card_id, card_imgurl, checount, remark, pro_id, kz_id) values(NULL,?,?,?,?,?,?,?,?) ",
                        new Object[]{kapaiSelectData.getCost(), kapaiSelectData.getName(), kapaiSelectData.getCard_id(),
                                kapaiSelectData.getCard_imgurl(), kapaiSelectData.getChecount(), kapaiSelectData.getRemark(), kapaiSelectData.getProid(), kapaiSelectData.getKzid()});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该卡牌是否被选择
     *
     * @param kzid
     * @param cardid
     * @param proid
     * @return 匹配的记录
     */
    public synchronized List<KaPaiSelectData> isKapaiCount(int kzid, int cardid, int proid) {
        // Returns the tp_ls_kp_select rows matching kz_id, card_id and pro_id together, with only
        // id, name and card_id filled. An empty list means no such row exists, and the size is how
        // many times that combination has been inserted.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db.rawQuery("select id, name, card_id"
                            + " from tp_ls_kp_select where kz_id = " + kzid
                            + " and card_id = " + cardid + " and pro_id = " + proid,
                    new String[]{});
            while (cursor.moveToNext()) {
                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setName(cursor.getString(cursor.getColumnIndex("name")));
                k.setCard_id(cursor.getInt(cursor.getColumnIndex("card_id")));
                data.add(k);
            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 根据ids批量删除选中的卡牌
     *
     * @param ids 逗号分隔的记录id
     */
    @SuppressLint("NewApi")
    public synchronized void deleteCheckKapai(String ids) {
        // ids is placed verbatim inside in (...), so it must be a comma-separated list of
        // tp_ls_kp_select ids; "3,7,9" deletes those three rows in one statement. The handle is
        // closed after the transaction ends, and a SQLException is logged rather than rethrown.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("delete from tp_ls_kp_select where id in (" + ids + ")");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (SQLException e) {
            LogUtil.error(e);
        }
    }

    /**
     * 根据kz_id和card_id删除对应数据
     *
     * @param kzid
     * @param kpid 卡牌id
     */
    @SuppressLint("NewApi")
    public synchronized void deleteCheckKapaiBy(int kzid, int kpid) {
        // Deletes every tp_ls_kp_select row with this kz_id and card_id, whatever its pro_id, with
        // both values bound as parameters.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("delete from tp_ls_kp_select where kz_id = ? and card_id = ? ",
                        new Object[]{kzid, kpid});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (SQLException e) {
            LogUtil.error(e);
        }
    }

    /**
     * 根据cardID,职业判断该纸牌是否已经在这个职业存在
     *
     * @return 匹配的记录
     */
    public synchronized List<KaPaiSelectData> isExistKapai(int cardid, int proid) {
        // Finds tp_ls_kp_select rows holding cardid under proid in any kz_id and fills id,
        // checount and pro_id; an empty list means the pair is not stored under any kz_id.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db
                    .rawQuery(
                            "select id, checount, pro_id from tp_ls_kp_select where card_id = "
                                    + cardid + " and pro_id = " + proid,
                            new String[]{});
            while (cursor.moveToNext()) {
                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setChecount(cursor.getInt(cursor.getColumnIndex("checount")));
                k.setProid(cursor.getInt(cursor.getColumnIndex("pro_id")));
                data.add(k);

            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 根据pro_id和kz_id获取卡牌记录
     *
     * @return 卡牌记录
     */
    public synchronized List<KaPaiSelectData> getKapaiResert(int kzid, int proid) {
        // Lists tp_ls_kp_select rows for proid and kzid, unordered, with only id, card_id and
        // pro_id set.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        List<KaPaiSelectData> data = new ArrayList<KaPaiSelectData>();
        try {
            Cursor cursor = db.rawQuery("select id, card_id, pro_id from tp_ls_kp_select where pro_id = "
                            + proid + " and  kz_id= " + kzid, new String[]{});

            while (cursor.moveToNext()) {
                KaPaiSelectData k = new KaPaiSelectData();
                k.setId(cursor.getInt(cursor.getColumnIndex("id")));
                k.setCard_id(cursor.getInt(cursor.getColumnIndex("card_id")));
                k.setProid(cursor.getInt(cursor.getColumnIndex("pro_id")));
                data.add(k);

            }
            cursor.close();
            db.setTransactionSuccessful();
            return data;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return data;
    }

    /**
     * 根据id更新对应记录的kz_id
     *
     * @param kzid
     * @param id
     */
    @SuppressLint("NewApi")
    public synchronized void updateKzidBySid(int kzid, int id) {
        // Moves one tp_ls_kp_select row, chosen by its own id, to kz_id kzid; an id with no row
        // changes nothing and raises no error. The arguments are bound kz_id first and id second,
        // matching the order of the two placeholders.
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL(
                        "update tp_ls_kp_select set kz_id = ? " +
                                "where id = ? ",
                        new Object[]{kzid, id});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取最大的卡组id
     *
     * @return 最大id
     */
    @SuppressLint("NewApi")
    public synchronized int getMaxKzId() {
        // Returns the largest id in tp_ls_kz. The aggregate is aliased as id so
        // getColumnIndex("id") can find it, and an aggregate without group by always yields
        // exactly one row, so the loop runs once.
        db = openHelper.getReadableDatabase();
        db.beginTransaction();
        int kzId = 0;
        try {
            Cursor cursor = db.rawQuery("select max(id) as id from tp_ls_kz ",
                    new String[]{});
            while (cursor.moveToNext()) {
                kzId = cursor.getInt(cursor.getColumnIndex("id"));
            }
            cursor.close();
            db.setTransactionSuccessful();
            return kzId;
        } catch (Exception e) {
            LogUtil.error(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return kzId;
    }

}
