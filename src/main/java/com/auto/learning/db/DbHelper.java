/*
 * Opens the app's SQLite database through ORMLite, creating the tables and a trigger on first
 * install and migrating the schema step by step when the version changes. onCreate builds the
 * current schema directly, while onUpgrade replays updateContent once for each version between the
 * old and new ones, so both paths must end with the same tables. Both paths create the trigger
 * that caps book_play_record through creatTrigger. Schema failures are logged and rethrown as
 * RuntimeException, which stops the database from opening; trigger failures are only logged.
 */
package com.auto.learning.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.db.model.BookListPlayRecordModel;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.db.model.PlayingRecordModel;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.store.core.DatabaseUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * 数据库代理器
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = "OrmliteDatabaseHelper";
    /**
     * Row cap for book_play_record: once an insert pushes the count above this value, the trigger
     * removes the oldest row, so the table settles at 200 rows.
     */
    private final int BOOK_MAX_RECORD_COUNT = 200;

    /**
     * The version given here is compared with the stored one to decide whether onUpgrade runs; the
     * null argument selects the default cursor factory.
     */
    public DbHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
//        创建所有表
        try {
            Log.d(TAG, "onCreate");
            // Unlike the IfNotExists calls below, createTable fails if the table already exists,
            // and that failure aborts onCreate.
            TableUtils.createTable(connectionSource, BookModel.class);
            TableUtils.createTable(connectionSource, SectionModel.class);
            TableUtils.createTable(connectionSource, BookListModel.class);
            TableUtils.createTable(connectionSource, CacheTypeBean.class);
            TableUtils.createTable(connectionSource, AlbumBean.class);
            TableUtils.createTableIfNotExists(connectionSource, BookPlayRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BookListPlayRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, PlayingRecordModel.class);
            creatTrigger(sqLiteDatabase);
        } catch (Exception e) {
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新表
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int
            newVersion) {
        try {
            Log.e(TAG, "onUpgrade oldVersion：" + oldVersion + "  newVersion:" + newVersion);
            // Each step receives the version being reached, not the old one: upgrading from 21 to
            // 24 calls updateContent with 22, 23 and 24 in that order.
            if (oldVersion != newVersion) {
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    updateContent(sqLiteDatabase, connectionSource, version);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新表结构
     */
    private void updateContent(SQLiteDatabase database, ConnectionSource connectionSource,
                               int oldVersion) throws Exception {
        // The parameter holds the target version of one step; a version with no case, such as
        // anything below 20, changes nothing.
        switch (oldVersion) {
            case 20:
                DatabaseUtil.upgradeTable(database, connectionSource, BookModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                DatabaseUtil.upgradeTable(database, connectionSource, SectionModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                DatabaseUtil.upgradeTable(database, connectionSource, BookListModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                TableUtils.createTableIfNotExists(connectionSource, BookListModel.class);
                TableUtils.createTableIfNotExists(connectionSource, RecordModel.class);
                // Marks as downloaded every book that has a cacheType row with type 1 for the same
                // bookId, and copies its albumId into serialId; books without such a row keep
                // their values.
                database.execSQL("update book " +
                        "set isDownLoad = '1' " +
                        ",serialId = albumId " +
                        "  where book.bookId = (select bookId from cacheType " +
                        "where book.bookId = cacheType.bookId and cacheType.type=1)");
                break;
            case 21:
                DatabaseUtil.upgradeTable(database, connectionSource, RecordModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                break;
            case 22:
                DatabaseUtil.upgradeTable(database, connectionSource, BookModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                TableUtils.createTableIfNotExists(connectionSource, BookPlayRecordModel.class);
                TableUtils.createTableIfNotExists(connectionSource, BookListPlayRecordModel.class);
                TableUtils.createTableIfNotExists(connectionSource, PlayingRecordModel.class);
                // RecordModel's table is dropped after the new record tables exist; the true flag
                // makes the drop ignore errors such as a missing table.
                TableUtils.dropTable(connectionSource, RecordModel.class, true);
                creatTrigger(database);
                break;
            case 23:
                DatabaseUtil.upgradeTable(database, connectionSource, BookModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                break;
            case 24:
                DatabaseUtil.upgradeTable(database, connectionSource, PlayingRecordModel.class, DatabaseUtil.OPERATION_TYPE.ADD);
                break;
            default:
                break;
        }
    }

    /**
     * Adds an AFTER INSERT trigger that, whenever book_play_record holds more than
     * BOOK_MAX_RECORD_COUNT rows, deletes the row with the smallest createTime. With 200 rows,
     * inserting a 201st fires it and leaves 200. Errors, including the trigger already existing,
     * are only logged, so creation or upgrade carries on.
     */
    private void creatTrigger(SQLiteDatabase database) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TRIGGER trigger_delete_top ")
                    .append("AFTER INSERT ON book_play_record WHEN ")
                    .append("(select count(*) from book_play_record)> " + BOOK_MAX_RECORD_COUNT)
                    .append(" " +
                            "BEGIN " +
                            " " +
                            "DELETE FROM book_play_record" +
                            " where book_play_record.bookid in " +
                            "(select book_play_record.bookid from book_play_record " +
                            "order by  book_play_record.createTime  limit 1);" +
                            "END;");
            database.execSQL(builder.toString());
        } catch (Exception exception) {
            Log.e(TAG, "Can't creatTrigger", exception);
        }
    }
}
