/*
 * Single access point to the ORMLite database: get returns the one instance, init must run once
 * with a Context before anything else, and every other method goes through getDao. A book is saved
 * together with its sections and album and read back with its sections sorted, and play records
 * are stamped with the time they are saved.
 */
package com.auto.learning.db;

import android.content.Context;

import com.auto.learning.db.model.BookListPlayRecordModel;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.db.model.PlayingRecordModel;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database (DbHelper): downloaded books with their sections and book lists, and the play
 * records. Errors are logged and read as "nothing stored".
 */
public class DBManager {
    private static final String DB_NAME = "auto_learning_v4.db";
    /**
     * The last step of DbHelper.updateContent.
     */
    private static final int DB_VERSION = 24;

    /**
     * Null until init runs, so any method called before then throws NullPointerException.
     */
    private DbHelper dbHelper;

    private DBManager() {
    }

    public static DBManager get() {
        return SingletonHolder.instance;
    }

    /**
     * Holder-class idiom: the instance is created the first time get touches SingletonHolder, and
     * class initialisation makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        private static DBManager instance = new DBManager();
    }

    public void init(Context context) {
        // The application context is kept so the helper does not hold on to whichever activity
        // called init.
        dbHelper = new DbHelper(context.getApplicationContext(), DB_NAME, DB_VERSION);
    }

    public <T, ID> Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        return dbHelper.getDao(clazz);
    }

    /**
     * Stores the book, its sections and, when it has one, its book list.
     */
    public void saveBookModel(BookModel bookModel) {
        // Each row is saved in a separate call with no transaction around them, so an SQLException
        // partway leaves the book and the sections already written stored.
        try {
            getDao(BookModel.class).createOrUpdate(bookModel);
            // getLocalBookModel finds sections by their own bookId, so each one is stamped with
            // this book's id before it is saved; a null section list stores none.
            if (bookModel.getSectionList() != null) {
                Dao<SectionModel, Integer> sectionDao = getDao(SectionModel.class);
                for (SectionModel section : bookModel.getSectionList()) {
                    section.setBookId(bookModel.getBookId());
                    sectionDao.createOrUpdate(section);
                }
            }
            if (bookModel.getAlbumBean() != null) {
                getDao(AlbumBean.class).createOrUpdate(bookModel.getAlbumBean());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored book with its sections in order, or null.
     */
    public BookModel getLocalBookModel(int bookId) {
        try {
            // queryForId returns null when no row matches, and then no sections are loaded.
            BookModel bookModel = getDao(BookModel.class).queryForId(bookId);
            if (bookModel != null) {
                Dao<SectionModel, Integer> sectionDao = getDao(SectionModel.class);
                // Sorted ascending by the index column; sections stored under another bookId are
                // left out.
                bookModel.setSectionList(sectionDao.queryBuilder().orderBy("index", true)
                        .where().eq("bookId", bookId).query());
            }
            return bookModel;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes all downloaded books, their sections and book lists.
     */
    public void deleteAllDownBook() {
        try {
            // Clears rows but keeps the tables, and play records are not touched; if one clear
            // fails, the later ones are skipped.
            TableUtils.clearTable(dbHelper.getConnectionSource(), BookModel.class);
            TableUtils.clearTable(dbHelper.getConnectionSource(), SectionModel.class);
            TableUtils.clearTable(dbHelper.getConnectionSource(), AlbumBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored with the time of saving, by which the oldest records are dropped.
     */
    public void saveBookRecord(BookPlayRecordModel record) {
        try {
            // Stamped just before saving, so every save refreshes the time, even for a record that
            // already exists.
            record.setCreateTime(System.currentTimeMillis());
            getDao(BookPlayRecordModel.class).createOrUpdate(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public BookPlayRecordModel getBookPlayRecord(int bookId) {
        try {
            return getDao(BookPlayRecordModel.class).queryForId(bookId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteBookRecord(int bookId) {
        try {
            getDao(BookPlayRecordModel.class).deleteById(bookId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveListRecord(BookListPlayRecordModel record) {
        try {
            getDao(BookListPlayRecordModel.class).createOrUpdate(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * There is one playing record; saving replaces it.
     */
    public void savePlayingRecord(PlayingRecordModel record) {
        try {
            record.setCreateTime(System.currentTimeMillis());
            getDao(PlayingRecordModel.class).createOrUpdate(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public PlayingRecordModel getPlayingRecord() {
        try {
            // Always reads the row with id 0, so a playing record is found only if it was saved
            // under that id.
            return getDao(PlayingRecordModel.class).queryForId(0);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
