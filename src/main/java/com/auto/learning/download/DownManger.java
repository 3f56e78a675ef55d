/*
 * Manages downloaded books. It starts downloads through DownloadDispatcher, asking the user first
 * when not on Wi-Fi, and runs queries and deletions against the BookModel and AlbumBean tables and
 * the per-book folders under the download path. A book counts as downloaded when its BookModel row
 * has isDownLoad set, and serialId ties it to an album id; getDownLoadBooks returns the books
 * whose serialId is 0. Deleting removes the database row before the files. Query methods catch
 * SQLException, print it and return a fallback instead of throwing.
 */
package com.auto.learning.download;

import android.app.Dialog;
import android.content.Context;

import com.auto.learning.R;
import com.auto.learning.db.DBManager;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.NetworkUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.CommomDialog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownManger {
    private final String TAG = "DownManger";
    /**
     * Status codes for a book's download state.
     */
    public static final int DOWN_LOADED = 1;
    public static final int DOWN_LOADING = 2;
    public static final int UN_DOWN_LOAD = 3;
    public static ArrayList<Integer> tempDownLoadList = new ArrayList<>();
    public ArrayList<Integer> downLoadList = new ArrayList<>();

    private DownManger() {

    }

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, when the first get call
     * loads SingletonHolder.
     */
    public static DownManger get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static DownManger instance = new DownManger();
    }

    public void init(Context context) {

    }

    /**
     * Looks the book up by bookId; returns false if no row exists, the flag is unset, or the query
     * throws.
     */
    public boolean isDownLoad(BookModel bookModel) {
        try {
            BookModel model = DBManager.get().getDao(BookModel.class).queryForId(bookModel.getBookId());
            return model != null && model.isDownLoad();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    //下载单个作品
    public void downLoadBook(Context context, BookModel book) {
        // Books already marked downloaded are ignored without any toast.
        if (isDownLoad(book)) {
            return;
        }
        // Downloads start at once on Wi-Fi or once the user has accepted mobile data; otherwise a
        // dialog asks first.
        if (NetworkUtil.isWifi(context) || UserInfoManager.getInstance().isAutoPlay()) {
            DownloadDispatcher.get().startDownLoad(book);
            ToastUtils.showToast(context, context.getResources().getString(R.string.add_download_task));
        } else {
            final CommomDialog commomDialog = new CommomDialog(context);
            // Touches outside the dialog do not dismiss it.
            commomDialog.setCanceledOnTouchOutside(false);
            commomDialog.setTitle("下载提醒").
                    setContent("当前网络为移动网络，是否继续下载")
                    .setOnCloseListener(
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // The acceptance is kept in memory and in shared
                                        // preferences, so later calls on mobile data skip the
                                        // dialog.
                                        UserInfoManager.getInstance().setAutoPlay(true);
                                        SharedPreferencesUtils.saveAutoPlay(context, true);
                                        DownloadDispatcher.get().startDownLoad(book);
                                        ToastUtils.showToast(context, context.getResources().getString(R.string.add_download_task));
                                    }
                                }
                            }).show();
        }
    }

    //下载多个作品
    public void downLoadBooks(Context context, final List<BookModel> bookModels) {
        // Null or empty input returns before any dialog or toast.
        if (bookModels == null || bookModels.size() == 0) {
            return;
        }
        if (NetworkUtil.isWifi(context) || UserInfoManager.getInstance().isAutoPlay()) {
            for (BookModel book : bookModels) {
                if (!isDownLoad(book)) {
                    // Books whose getIsSerial() returns 2 are skipped, as are ones already
                    // downloaded; the toast below still shows even if nothing was queued.
                    if (book.getIsSerial() != 2) {
                        DownloadDispatcher.get().startDownLoad(book);
                    }
                }
            }
            ToastUtils.showToast(context, context.getResources().getString(R.string.add_download_task));
        } else {
            final CommomDialog commomDialog = new CommomDialog(context);
            commomDialog.setCanceledOnTouchOutside(false);
            commomDialog.setTitle("下载提醒").
                    setContent("当前网络为移动网络，是否继续下载")
                    .setOnCloseListener(
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        UserInfoManager.getInstance().setAutoPlay(true);
                                        SharedPreferencesUtils.saveAutoPlay(context, true);
                                        for (BookModel book : bookModels) {
                                            if (!isDownLoad(book)) {
                                                if (book.getIsSerial() != 2) {
                                                    DownloadDispatcher.get().startDownLoad(book);
                                                }
                                            }
                                        }
                                        ToastUtils.showToast(context, context.getResources().getString(R.string.add_download_task));
                                    }
                                }
                            }).show();
        }
    }

    //已下载作品总数
    public int getDownLoadBookCount() {
        int size = 0;

        try {
            // countOf returns a long, narrowed here to int; size stays 0 when the query throws
            // because the finally block returns it.
            long count = DBManager.get().getDao(BookModel.class).queryBuilder()
                    .where()
                    .eq("isDownLoad", true).countOf();
            size = (int) (float) count;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            return size;
        }
    }

    //某系列已下载作品总数
    public int getDownLoadBookCountByListId(int listId) {
        int size = 0;

        try {
            // Counts downloaded books whose serialId equals listId; getDownLoadBookLists uses this
            // to size each album.
            long count = DBManager.get().getDao(BookModel.class).queryBuilder()
                    .where()
                    .eq("isDownLoad", true).and().eq("serialId", listId).countOf();
            size = (int) (float) count;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            return size;
        }

    }

    //作品列表
    public List<BookModel> getDownLoadBooks() {
        // Stays null, not an empty list, if the query throws, so callers must check for null.
        List<BookModel> bookList = null;
        try {
            // Only books with serialId 0 are returned; getDownLoadBooksByListId lists the books
            // attached to an album.
            bookList = DBManager.get().getDao(BookModel.class).queryBuilder()
                    .where()
                    .eq("isDownLoad", true)
                    .and().eq("serialId", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            return bookList;
        }

    }

    //作品列表
    public List<BookModel> getDownLoadBooksByListId(int listId) {
        List<BookModel> bookList = null;
        try {
            bookList = DBManager.get().getDao(BookModel.class).queryBuilder()
                    .where()
                    .eq("isDownLoad", true)
                    .and().eq("serialId", listId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            return bookList;
        }

    }

    //列表作品列表
    public List<BookListModel> getDownLoadBookLists() {
        // Starts empty, so the result is never null even when the album query throws.
        List<BookListModel> bookLists = new ArrayList<>();
        try {
            List<AlbumBean> serials = DBManager.get().getDao(AlbumBean.class).queryForAll();
            if (serials != null && serials.size() > 0) {
                for (AlbumBean item : serials) {
                    int count = getDownLoadBookCountByListId(item.getId());
                    // Albums with no downloaded book are left out; an album with 3 downloaded
                    // books gives a BookListModel with sumCount 3 and the album's id, cover, intro
                    // and name.
                    if (count > 0) {
                        BookListModel model = new BookListModel();
                        model.setListId(item.getId());
                        model.setSumCount(count);
                        model.setFaceImg(item.getFaceImg());
                        model.setIntro(item.getIntro());
                        model.setName(item.getName());
                        bookLists.add(model);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            return bookLists;
        }
    }

    //删除下载
    public void deleteBook(BookModel book) {
        try {
            // The whole BookModel row is removed, not just its flag, so the book stops being
            // reported as downloaded even if file deletion later fails.
            DBManager.get().getDao(BookModel.class).delete(book);
            // The files live in a folder named after the bookId under the download path.
            String path = FileUtil.getDownloadPath() + File.separator + book.getBookId() + File.separator;
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Only plain files are removed; if the folder holds a subfolder, the final
                    // delete of the folder fails and the folder stays.
                    if (files[i].isFile()) {
                        files[i].delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除下载
    public void deleteBooks(List<BookModel> books) {
        if (books != null && books.size() > 0) {
            for (BookModel bookModel : books) {
                // Each deleteBook call catches its own errors, so one failure does not stop the
                // rest.
                deleteBook(bookModel);
            }
        }
    }

    //删除下载
    public void delectBookList(BookListModel model) {
        try {
            // The album row is deleted first, then every downloaded book whose serialId matches
            // the list id, files included.
            DBManager.get().getDao(AlbumBean.class).deleteById(model.getListId());
            List<BookModel> bookList = getDownLoadBooksByListId(model.getListId());
            // getDownLoadBooksByListId returns null on a query error, and this check turns that
            // into a no-op.
            if (bookList != null && bookList.size() > 0) {
                for (BookModel bookModel : bookList) {
                    deleteBook(bookModel);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    //删除下载
    public void delectBookList(List<BookListModel> models) {
        if (models != null && models.size() > 0) {
            for (BookListModel model : models) {
                delectBookList(model);
            }
        }
    }

    /**
     * Resolves url against the download path with a forward slash; returns true if a file or a
     * folder exists there.
     */
    public boolean checkFileExist(String url) {
        try {
            File src = new File(FileUtil.getDownloadPath() + "/" + url);
            if (src.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every entry of the download folder whose name, read as an integer, is not in
     * arrayList; with [5, 9] and entries 5 and 7, only 7 is deleted. A name that is not an integer
     * throws NumberFormatException, and the catch then ends the whole pass.
     */
    private void deleteFile(ArrayList<Integer> arrayList) {
        try {
            File file = new File(FileUtil.getDownloadPath());
            if (file.exists()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String temp = files[i].getName();
                    if (!arrayList.contains(Integer.parseInt("" + temp))) {
                        delete(files[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, removing children before their folder, since File.delete cannot remove
     * a non-empty directory.
     */
    private void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null when the folder cannot be listed; in that case, and for an
            // empty folder, the code goes straight to deleting the folder.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }
}
