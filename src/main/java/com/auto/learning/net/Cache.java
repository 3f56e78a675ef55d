/*
 * Keeps a local database copy of books, their sections, albums, banners, categories, videos and
 * user data, so screens can show content without waiting for the network. Most writers hand their
 * work to Pool's executor and return at once; banner writes use a fresh Thread, and a few small
 * updates run on the caller's thread. Readers either return a value directly or post it to a
 * Handler under a message code. CacheTypeBean rows link book ids to numbered list types, and the
 * list readers join book against cachetype and sort by that table's key, so the order in which
 * link rows are written decides the order lists come back in. Serial-book albums get ids offset by
 * TEMP_ALBUM_ID so they sit apart from server album ids.
 */
package com.auto.learning.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.auto.learning.bean.BannerItem;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.ListenModeBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.event.Handle;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.store.core.table.UserInfoTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 本地缓存
 */
public class Cache {
    //系列书籍专辑Id的偏移量
    public static final int TEMP_ALBUM_ID = 1000000;

    /**
     * 缓存页面中的图书到本地
     *
     * @param isGuessYouLike 是否是猜你喜欢
     */
    public static void cacheBook2Local(final ArrayList<BookBean> mList, final boolean isGuessYouLike) {
        // All database work runs on a Pool thread, so the call returns at once and the caller is
        // never told whether the write finished. An SQLException from a type-row query or delete
        // ends the whole loop and is only printed.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty list leaves the cache untouched, including the type-0 rows,
                    // so an empty result never wipes the guess-you-like set.
                    if (mList != null && mList.size() > 0) {
                        if (isGuessYouLike) {
                            // For the guess-you-like list, every existing type-0 row is deleted
                            // first. Together with the per-book creates below, this replaces the
                            // type-0 set with exactly this list instead of letting it grow.
                            List<CacheTypeBean> cacheTypeBeans = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("type",
                                    0).query();
                            if (cacheTypeBeans != null && cacheTypeBeans.size() > 0) {
                                StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).delete(cacheTypeBeans);
                            }
                        }
                        // cacheBookBean runs before the type row is touched, so the book (or, for
                        // serial books, only its album) is stored before any link to it is made.
                        // cacheBookBean catches its own errors, so one bad book does not stop the
                        // loop.
                        for (BookBean bookBean : mList) {
                            //创建or更新book
                            cacheBookBean(bookBean);
                            if (isGuessYouLike) {
                                // A fresh type-0 link row is written for each book, in list order.
                                // A book cached again gets a newer link row than books cached
                                // before it.
                                CacheTypeBean cacheTypeBean = new CacheTypeBean();
                                cacheTypeBean.setBookId(bookBean.getBookId());
                                cacheTypeBean.setType(0);
                                StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).createOrUpdate(cacheTypeBean);
                            } else {
                                // Outside guess-you-like, any type-0 row for this book is removed,
                                // so a book that shows up in another list drops out of the type-0
                                // set. Example: book 12 is linked as type 0 and arrives here with
                                // isGuessYouLike false. Its type-0 row is deleted and the book
                                // record itself is refreshed.
                                List<CacheTypeBean> cacheTypeBeans = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("type", 0).and().eq("bookId",
                                        bookBean.getBookId()).query();
                                if (cacheTypeBeans != null && cacheTypeBeans.size() > 0) {
                                    StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).delete(cacheTypeBeans);
                                }
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 缓存精选页面的数据
     */
    public static void cacheChoosePageList2Local(final List<BookBean> mList) {
        // Only the book records are refreshed; no CacheTypeBean rows are written. These books
        // therefore do not appear in getNewOrTopBookListCache unless some other call links them. A
        // null list is ignored.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (mList != null) {
                    for (BookBean bookBean : mList) {
                        cacheBookBean(bookBean);
                    }
                }
            }
        });
    }

    /**
     * 移动书籍位置
     *
     * @param bookId 书籍Id
     */
    public static void notifySort(final int bookId) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Ids of zero or below are ignored.
                if (bookId > 0) {
                    try {
                        // Only a book that already has a type-1 row is moved; a book without one
                        // is not added.
                        CacheTypeBean cacheTypeBean = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("bookId", bookId).and().eq("type",
                                1).queryForFirst();
                        if (cacheTypeBean != null) {
                            // The row is deleted and a new one created instead of being updated,
                            // so the row is inserted afresh rather than keeping its old identity.
                            // Queries that order type rows by key then see this book in a new
                            // place.
                            cacheTypeBean.delete();
                            CacheTypeBean m_cacheTypeBean = new CacheTypeBean();
                            m_cacheTypeBean.setBookId(bookId);
                            m_cacheTypeBean.setType(1);
                            StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).create(m_cacheTypeBean);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 按缓存类型缓存书籍列表
     *
     * @param cacheType 缓存类型
     */
    public static void cacheNewOrTopBookList2Local(final ArrayList<BookBean> mList, final int
            cacheType) {
        // Unlike cacheBook2Local, link rows of this type for books outside the list are kept. A
        // null list throws inside the try, and that exception is only printed.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // For each book the record is stored first, then its link row of this type is
                    // rebuilt.
                    for (BookBean bookBean : mList) {
                        //创建or更新book
                        cacheBookBean(bookBean);
                        //更新中间表
                        List<CacheTypeBean> cacheTypeBean = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("type", cacheType).and().eq
                                ("bookId", bookBean.getBookId()).query();
                        // Old rows of this type for this book are deleted and one new row is
                        // created. Each book therefore ends with a single link of this type,
                        // written in the order of this list. Only rows with an id above zero are
                        // deleted.
                        if (cacheTypeBean != null && cacheTypeBean.size() > 0) {
                            for (int i = 0; i < cacheTypeBean.size(); i++) {
                                if (cacheTypeBean.get(i).getId() > 0) {
                                    StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).delete(cacheTypeBean.get(i));
                                }
                            }
                        }
                        // Example: calling with books [5, 9] and type 2, when book 9 is already
                        // linked as type 2, deletes 9's old link and then writes new links for 5
                        // and then 9.
                        CacheTypeBean m_cacheTypeBean = new CacheTypeBean();
                        m_cacheTypeBean.setBookId(bookBean.getBookId());
                        m_cacheTypeBean.setType(cacheType);
                        StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).create(m_cacheTypeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 缓存book
     */
    private static void cacheBookBean(BookBean bookBean) {
        try {
            // An isSerial value of 2 takes a separate path that writes only an album record. The
            // book itself is not stored, so a later queryForId on this book id finds nothing
            // unless another path saved it.
            if (bookBean.getIsSerial() == 2) {
                // 系列书籍
                if (bookBean.getSerialId() > 0) {
                    // Serial ids are shifted by TEMP_ALBUM_ID into their own album id range; for
                    // example, serialId 37 becomes album 1000037. The book's name and slogan
                    // become the album's name and intro. Concatenating with an empty string turns
                    // a null into the text null.
                    int albumId = bookBean.getSerialId() + TEMP_ALBUM_ID;
                    AlbumBean m_albumBean = StaticReference.mutilDBSupport.getDao(AlbumBean.class)
                            .queryForId
                                    (albumId);
                    if (m_albumBean == null) {
                        m_albumBean = new AlbumBean();
                    }
                    // An existing album row is reused and overwritten, so the serial book cached
                    // last sets the album's name and intro.
                    m_albumBean.setId(albumId);
                    m_albumBean.setName("" + bookBean.getBookName());
                    m_albumBean.setIntro("" + bookBean.getSlogan());
                    // setAlbumId changes the caller's bean. This path never stores the book, so
                    // the change is visible only in memory, to whoever holds the list.
                    bookBean.setAlbumId(albumId);
                    StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(m_albumBean);
                }
            } else {
                // 非系列书籍
                /**
                 * 如果不存在则插入，存在则更新
                 */
                BookBean tempBookBean = StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookBean.getBookId());
                // A book not yet in the database is stored whole, together with its sections. An
                // existing one is only partly refreshed, in the else branch.
                if (tempBookBean == null) {
                    // An album carried by the book is saved and linked first. If a serial id is
                    // also present, the block below overwrites albumId, so the serial album wins
                    // when both are set.
                    if (bookBean.getAlbumBean() != null) {
                        bookBean.setAlbumId(bookBean.getAlbumBean().getId());
                        StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(bookBean.getAlbumBean());
                    }
                    // Same offset rule as the serial path: serialId plus TEMP_ALBUM_ID, with the
                    // album named after this book.
                    if (bookBean.getSerialId() > 0) {
                        int albumId = bookBean.getSerialId() + TEMP_ALBUM_ID;
                        AlbumBean m_albumBean = StaticReference.mutilDBSupport.getDao(AlbumBean.class)
                                .queryForId
                                        (albumId);
                        if (m_albumBean == null) {
                            m_albumBean = new AlbumBean();
                        }
                        m_albumBean.setId(albumId);
                        m_albumBean.setName("" + bookBean.getBookName());
                        m_albumBean.setIntro("" + bookBean.getSlogan());
                        bookBean.setAlbumId(albumId);
                        StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(m_albumBean);
                    }
                    // createTime is stamped only on first insert; the update branch keeps the
                    // stamp already stored.
                    bookBean.setCreateTime(new Date());
                    StaticReference.mutilDBSupport.getDao(BookBean.class).createOrUpdate(bookBean);

                    // Sections are matched by sectionId across all books. A section already stored
                    // is skipped and keeps its old row. Only new sections get this book's id
                    // before being saved.
                    List<SelectionVo> mList = bookBean.getSectionList();
                    for (SelectionVo vo : mList) {
                        SelectionVo _temp = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("sectionId", vo.getSectionId()).queryForFirst();
                        if (_temp == null) {
                            vo.setBookId(bookBean.getBookId());
                            StaticReference.mutilDBSupport.getDao(SelectionVo.class).createOrUpdate(vo);
                        }
                    }
                } else {
                    // For a known book, the stored row is loaded and only selected fields from the
                    // incoming bean are copied onto it. Name, author, images and the other fields
                    // keep their stored values, and sections are not touched.
                    if (bookBean.getAlbumBean() != null) {
                        tempBookBean.setAlbumId(bookBean.getAlbumBean().getId());
                        StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(bookBean.getAlbumBean());
                    }
                    // Album handling repeats the new-book branch, but the album id goes onto the
                    // stored row tempBookBean, since that row is what gets written back.
                    if (bookBean.getSerialId() > 0) {
                        int albumId = bookBean.getSerialId() + TEMP_ALBUM_ID;
                        AlbumBean m_albumBean = StaticReference.mutilDBSupport.getDao(AlbumBean.class)
                                .queryForId
                                        (albumId);
                        if (m_albumBean == null) {
                            m_albumBean = new AlbumBean();
                        }
                        m_albumBean.setId(albumId);
                        m_albumBean.setName("" + bookBean.getBookName());
                        m_albumBean.setIntro("" + bookBean.getSlogan());
                        tempBookBean.setAlbumId(albumId);
                        StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(m_albumBean);
                    }
                    // Read state, counters, purchase flags, price tag and effectTime are copied
                    // from the incoming bean on every call, so these fields follow the latest
                    // server data.
                    tempBookBean.setIsRead(bookBean.getIsRead());
                    tempBookBean.setCommentNum(bookBean.getCommentNum());
                    tempBookBean.setListenNum(bookBean.getListenNum());

                    tempBookBean.setNeedBuy(bookBean.getNeedBuy());
                    tempBookBean.setCanRead(bookBean.getCanRead());
                    tempBookBean.setPriceTag(bookBean.getPriceTag());
                    tempBookBean.setIsNew(bookBean.getIsNew());
                    tempBookBean.setFree(bookBean.getFree());
                    tempBookBean.setCommentNum(bookBean.getCommentNum());
                    //国旗
                    if (TextUtils.isEmpty(tempBookBean.getNationImg()) && !TextUtils.isEmpty(bookBean.getNationImg())) {
                        // The nation image is filled in only when the stored one is empty and the
                        // incoming one is not. Once set, it is never replaced by this method.
                        tempBookBean.setNationImg(bookBean.getNationImg());
                    }

                    //截至日期
                    tempBookBean.setEffectTime(bookBean.getEffectTime());

                    // update writes the whole stored object back by its id, including the album id
                    // copied above.
                    StaticReference.mutilDBSupport.getDao(BookBean.class).update(tempBookBean);
                }
            }
        } catch (SQLException e) {
            // An SQLException can end this book's write part way, for example after the album is
            // saved but before the book. It is only printed, and the calling loop moves on to the
            // next book.
            e.printStackTrace();
        }
    }

    /**
     * 获取最新推荐的缓存
     */
    public static ArrayList<BookBean> getNewOrTopBookListCache(int cacheType) {
        // Returns null when the query or the mapping fails, so callers must treat null as no
        // cache. A type with no linked books gives an empty list.
        ArrayList<BookBean> results = null;
        try {
            // The raw SQL keeps book rows that have a cachetype row of the requested type, ordered
            // by that table's tId, so the list comes back in link-row order. A book linked twice
            // under the same type would appear twice.
            final GenericRawResults<BookBean> result = StaticReference.mutilDBSupport.getDao(BookBean.class)
                    .queryRaw("select " +
                            "a.about,a.author,a" +
                            ".slogan,a.bookName,a.commentNum,a.createTime,a.nationImg, " +
                            "a.faceImg, a.faceimgplay,a" +
                            ".favorNum," +
                            "a.goldword,a.listenNum,a.isfavor,a.ensize,a.prosize,a.doubisize,a.bookid,a.isRead,a" +
                            ".isNew,a" +
                            ".canRead,a.free,a.priceTag,a.needBuy  from book a " +
                            "inner join  cachetype b on a" +
                            ".bookId = b" +
                            ".bookId " +
                            "and b.type = " + cacheType + " order by b.tId ", new RawRowMapper<BookBean>() {
                        @Override
                        public BookBean mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            // Columns are read by position, so their order must match the select
                            // list exactly: 0 about, 3 bookName, 4 commentNum, 12 to 16 the
                            // integer fields, and 17 to 22 the flags and price tag.
                            BookBean bookBean = new BookBean();
                            bookBean.setAbout(resultColumns[0]);
                            bookBean.setAuthor(resultColumns[1]);
                            bookBean.setSlogan(resultColumns[2]);
                            bookBean.setBookName(resultColumns[3]);
                            bookBean.setCommentNum(resultColumns[4]);
                            // Column 5 holds createTime, but the mapper stamps the current time
                            // instead of reading it.
                            bookBean.setCreateTime(new Date());
                            bookBean.setNationImg(resultColumns[6]);
                            bookBean.setFaceImg(resultColumns[7]);
                            bookBean.setFaceImgPlay(resultColumns[8]);
                            bookBean.setFavorNum(resultColumns[9]);
                            bookBean.setGoldWord(resultColumns[10]);
                            bookBean.setListenNum(resultColumns[11]);
                            // Integer.parseInt throws on a null or non-numeric value in columns 12
                            // to 16. That exception leaves the mapper, and the outer catch turns
                            // the whole result into null.
                            bookBean.setIsFavor(Integer.parseInt(resultColumns[12]));
                            bookBean.setEnSize(Integer.parseInt(resultColumns[13]));
                            bookBean.setProSize(Integer.parseInt(resultColumns[14]));
                            bookBean.setDoubiSize(Integer.parseInt(resultColumns[15]));
                            bookBean.setBookId(Integer.parseInt(resultColumns[16]));
                            //设置bookbean 的isRead,isNew,canRead,free,priceTag,needBuy

                            bookBean.setIsRead(CommonMethod.parseInt(resultColumns[17], 1));
                            // The flag columns go through CommonMethod.parseInt with a second
                            // argument of 1 (2 for canRead) instead of Integer.parseInt, so they
                            // are handled apart from the integer columns above.
                            bookBean.setIsNew(CommonMethod.parseInt(resultColumns[18], 1));
                            bookBean.setCanRead(CommonMethod.parseInt(resultColumns[19], 2));
                            bookBean.setFree(CommonMethod.parseInt(resultColumns[20], 1));
                            bookBean.setPriceTag(resultColumns[21]);
                            bookBean.setNeedBuy(CommonMethod.parseInt(resultColumns[22], 1));

                            return bookBean;
                        }
                    });
            // All rows are read at once, then sections are loaded with one query per book, so the
            // cost grows with the length of the list.
            results = (ArrayList<BookBean>) result.getResults();
            for (int i = 0; i < results.size(); i++) {
                List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", results.get(i).getBookId())
                        .query();
                if (selectionList != null) {
                    // The stored sections replace whatever list the mapper left on the bean.
                    results.get(i).setSectionList(selectionList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    /**
     * 缓存banner的数据
     */
    public static void cacheBanner2Local(final ArrayList<BannerItem> mList) {
        // Runs on a new Thread rather than the shared Pool, so it can overlap with pool tasks that
        // read banners, such as getbannerCache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All stored banners are deleted before the new ones are written, so the cache
                    // holds only the latest list. A null list leaves it empty.
                    ArrayList<BannerItem> bannerList = (ArrayList<BannerItem>) StaticReference.mutilDBSupport.getDao(BannerItem.class).queryForAll();
                    if (bannerList != null && bannerList.size() > 0) {
                        StaticReference.mutilDBSupport.getDao(BannerItem.class).delete(bannerList);
                    }
                    if (mList != null) {
                        for (BannerItem bannerItem : mList) {
                            // Each banner stores the object it points to in that object's own
                            // table and takes that object's id as its own. The readers use that id
                            // to join back: type 1 to a book, 2 to a VideoBean, 3 to an H5 record,
                            // 4 to a book list by listId. Other types keep whatever id they
                            // arrived with.
                            switch (bannerItem.getType()) {
                                case 1:
                                    //书
                                    if (bannerItem.getBookModel() != null) {
                                        BookBean bookBean = bannerItem.getBookModel();
                                        // A banner book is inserted only when absent. An existing
                                        // book row is left as it is and is not refreshed from the
                                        // banner.
                                        BookBean tempBookBean = StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookBean.getBookId());
                                        if (tempBookBean == null) {
                                            bookBean.setCreateTime(new Date());
                                            StaticReference.mutilDBSupport.getDao(BookBean.class).create(bookBean);
                                            // Sections follow the same rule as in cacheBookBean:
                                            // only sectionIds not already stored are created, each
                                            // tagged with this book's id.
                                            List<SelectionVo> list = bookBean.getSectionList();
                                            for (SelectionVo vo : list) {
                                                SelectionVo _temp = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq
                                                        ("sectionId", vo.getSectionId()).queryForFirst();
                                                if (_temp == null) {
                                                    vo.setBookId(bookBean.getBookId());
                                                    StaticReference.mutilDBSupport.getDao
                                                            (SelectionVo.class).create(vo);
                                                }
                                            }
                                        }
                                        // The banner id is set even when the book already existed,
                                        // so the banner always points at the book id.
                                        bannerItem.setId(bookBean.getBookId());
                                    }
                                    break;
                                case 2:
                                    //精典
                                    if (bannerItem.getHofModel() != null) {
                                        StaticReference.mutilDBSupport.getDao(VideoBean.class).createOrUpdate(bannerItem.getHofModel());
                                        bannerItem.setId(bannerItem.getHofModel().getId());
                                    }
                                    break;
                                case 3:
                                    //h5
                                    if (bannerItem.getH5Model() != null) {
                                        StaticReference.mutilDBSupport.getDao(Banner_H5.class).createOrUpdate(bannerItem.getH5Model());
                                        bannerItem.setId(bannerItem.getH5Model().getId());
                                    }
                                    break;
                                case 4:
                                    //书单
                                    if (bannerItem.getBookListModel() != null) {
                                        StaticReference.mutilDBSupport.getDao(BookListModel.class).createOrUpdate(bannerItem.getBookListModel());
                                        bannerItem.setId(bannerItem.getBookListModel().getListId());
                                    }
                                    break;
                            }
                            // A banner is created only when no row with the same id, type and
                            // image exists yet. Since the table was just cleared, this only drops
                            // duplicates within this one list. Example: two type-2 entries with
                            // video id 4 and the same image give one stored banner.
                            List<BannerItem> items = StaticReference.mutilDBSupport.getDao(BannerItem.class).queryBuilder().where().eq("id", bannerItem.getId()).and().eq("type",
                                    bannerItem.getType()).and().eq("bannerImg", bannerItem.getBannerImg()).query();
                            if (items == null || (items != null && items.size() == 0)) {
                                StaticReference.mutilDBSupport.getDao(BannerItem.class).create(bannerItem);
                            }
                        }
                    }
                } catch (SQLException e) {
                    // An SQLException stops the loop. Banners written before it stay, the rest are
                    // lost, and no one is told.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 获取banner的缓存
     */
    public static void getbannerCache(final Handler handle) {
        // Reads on a Pool thread and reports through the Handler. Message 10 carries the list when
        // it has entries, message 11 is sent when it is empty or null, and nothing is sent on an
        // SQLException.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<BannerItem> list = (ArrayList<BannerItem>) StaticReference.mutilDBSupport.getDao(BannerItem
                            .class).queryForAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Only types 1 to 3 are joined back to their records here. Other types
                            // reach the handler with just the banner row's own fields, whereas
                            // getBannerCache also resolves type 4.
                            switch (list.get(i).getType()) {
                                case 1:
                                    // Book banners also get the book's stored sections attached.
                                    BookBean bookBean = StaticReference.mutilDBSupport.getDao(BookBean
                                            .class).queryBuilder().where().eq("bookId", list.get(i).getId()).queryForFirst();
                                    // A banner whose record is missing stays in the list with no
                                    // model attached, so receivers must allow for that.
                                    if (bookBean != null) {
                                        List<SelectionVo> vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class)
                                                .queryBuilder().where().eq("bookId", bookBean.getBookId()).query();
                                        bookBean.setSectionList(vo);
                                        list.get(i).setBookModel(bookBean);
                                    }
                                    break;
                                case 2:
                                    VideoBean videoBean = StaticReference.mutilDBSupport.getDao(VideoBean
                                            .class).queryBuilder().where().eq("id", list.get(i).getId()).queryForFirst();
                                    if (videoBean != null) {
                                        list.get(i).setHofModel(videoBean);
                                    }
                                    break;
                                case 3:
                                    Banner_H5 banner_H5 = StaticReference.mutilDBSupport.getDao(Banner_H5
                                            .class).queryBuilder().where().eq("id", list.get(i).getId()).queryForFirst();
                                    if (banner_H5 != null) {
                                        list.get(i).setH5Model(banner_H5);
                                    }
                                    break;
                            }
                        }
                    }
                    if (list != null && list.size() > 0) {
                        handle.obtainMessage(10, list).sendToTarget();
                    } else {
                        handle.sendEmptyMessage(11);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 缓存阅读界面的历史记录
     */
    public static void cacheReadMode2Local(final ReadModeBean modeBean) {
        // A null bean is ignored. Otherwise the book row is refreshed from the reading-screen
        // bean, or created from it, and then its sections are saved.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (modeBean != null) {
                    try {
                        // Unlike the update branch of cacheBookBean, every listed field is copied
                        // over, including name, images and author, so the reading screen's copy
                        // replaces the stored one.
                        BookBean bookBean = StaticReference.mutilDBSupport.getDao(BookBean
                                .class).queryBuilder().where().eq("bookId", modeBean.getBookId()).queryForFirst();
                        if (bookBean != null) {
                            bookBean.setBookId(modeBean.getBookId());
                            bookBean.setFaceImg(modeBean.getFaceImg());
                            bookBean.setNationImg(modeBean.getNationImg());
                            bookBean.setBookName(modeBean.getBookName());
                            bookBean.setListenNum(modeBean.getListenNum());
                            bookBean.setFavorNum(modeBean.getFavorNum());
                            bookBean.setCommentNum(modeBean.getCommentNum());
                            bookBean.setProSize(modeBean.getProSize());
                            bookBean.setDoubiSize(modeBean.getDoubiSize());
                            bookBean.setEnSize(modeBean.getEnSize());
                            bookBean.setAbout(modeBean.getAbout());
                            bookBean.setGoldWord(modeBean.getGoldWord());
                            bookBean.setAuthor(modeBean.getAuthor());
                            bookBean.setIsFavor(modeBean.getIsFavor());
                            bookBean.setFaceImgPlay(modeBean.getFaceImgPlay());
                            bookBean.setIsRead(modeBean.getIsRead());
                            bookBean.setSlogan(modeBean.getSlogan());
                            bookBean.setIsNew(modeBean.getIsNew());// 新书
                            bookBean.setCanRead(modeBean.getCanRead());// 能否阅读
                            bookBean.setFree(modeBean.getFree());
                            bookBean.setPriceTag(modeBean.getPriceTag()); // 金钱
                            bookBean.setNeedBuy(modeBean.getNeedBuy()); // 是否购买
                            // When both an album and a serial id are present, the serial block
                            // runs second, and its albumId is the one kept.
                            if (modeBean.getAlbumBean() != null) {
                                bookBean.setAlbumId(modeBean.getAlbumBean().getId());
                                StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(modeBean.getAlbumBean());
                            }
                            if (modeBean.getSerialId() > 0) {
                                // The serial album takes the book-list name, intro and face image
                                // from the bean, not the book name and slogan that cacheBookBean
                                // uses. Whichever method ran last decides the album's text.
                                int albumId = modeBean.getSerialId() + TEMP_ALBUM_ID;
                                AlbumBean m_albumBean = StaticReference.mutilDBSupport.getDao(AlbumBean
                                        .class).queryForId(albumId);
                                if (m_albumBean == null) {
                                    m_albumBean = new AlbumBean();
                                }
                                m_albumBean.setId(albumId);
                                m_albumBean.setName("" + modeBean.getBookListName());
                                m_albumBean.setIntro("" + modeBean
                                        .getBookListIntro());
                                m_albumBean.setFaceImg("" + modeBean.getBookListFaceImg());
                                bookBean.setAlbumId(albumId);
                                StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(m_albumBean);
                            }
                            bookBean.setEffectTime(modeBean.getEffectTime());
                            bookBean.setAboutAuthor(modeBean.getAboutAuthor());
                            bookBean.setSpecialContributor(modeBean.getSpecialContributor());
                            // update writes the row back by id; the existing createTime is kept.
                            bookBean.update();
                        } else {
                            // A book that is not yet cached is created with the current time as
                            // its createTime.
                            BookBean bookBean1 = new BookBean();
                            bookBean1.setCreateTime(new Date());
                            bookBean1.setBookId(modeBean.getBookId());
                            bookBean1.setFaceImg(modeBean.getFaceImg());
                            bookBean1.setNationImg(modeBean.getNationImg());
                            bookBean1.setBookName(modeBean.getBookName());
                            bookBean1.setListenNum(modeBean.getListenNum());
                            bookBean1.setFavorNum(modeBean.getFavorNum());
                            bookBean1.setCommentNum(modeBean.getCommentNum());
                            bookBean1.setProSize(modeBean.getProSize());
                            bookBean1.setDoubiSize(modeBean.getDoubiSize());
                            bookBean1.setEnSize(modeBean.getEnSize());
                            bookBean1.setAbout(modeBean.getAbout());
                            bookBean1.setGoldWord(modeBean.getGoldWord());
                            bookBean1.setAuthor(modeBean.getAuthor());
                            bookBean1.setIsFavor(modeBean.getIsFavor());
                            bookBean1.setFaceImgPlay(modeBean.getFaceImgPlay());
                            bookBean1.setIsRead(modeBean.getIsRead());
                            bookBean1.setSlogan(modeBean.getSlogan());
                            bookBean1.setIsNew(modeBean.getIsNew());// 新书
                            bookBean1.setCanRead(modeBean.getCanRead());// 能否阅读
                            bookBean1.setFree(modeBean.getFree());
                            bookBean1.setPriceTag(modeBean.getPriceTag()); // 金钱
                            bookBean1.setNeedBuy(modeBean.getNeedBuy()); // 是否购买
                            bookBean1.setEffectTime(modeBean.getEffectTime());
                            bookBean1.setAboutAuthor(modeBean.getAboutAuthor());
                            bookBean1.setSpecialContributor(modeBean.getSpecialContributor
                                    ());
                            if (modeBean.getAlbumBean() != null) {
                                bookBean1.setAlbumId(modeBean.getAlbumBean().getId());
                                StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(modeBean.getAlbumBean());
                            }
                            if (modeBean.getSerialId() > 0) {
                                int albumId = modeBean.getSerialId() + TEMP_ALBUM_ID;
                                AlbumBean m_albumBean = StaticReference.mutilDBSupport.getDao(AlbumBean
                                        .class).queryForId(albumId);
                                if (m_albumBean == null) {
                                    m_albumBean = new AlbumBean();
                                }
                                m_albumBean.setId(albumId);
                                m_albumBean.setName("" + modeBean.getBookListName());
                                m_albumBean.setIntro("" + modeBean
                                        .getBookListIntro());
                                m_albumBean.setFaceImg("" + modeBean.getBookListFaceImg());
                                bookBean1.setAlbumId(albumId);
                                StaticReference.mutilDBSupport.getDao(AlbumBean.class).createOrUpdate(m_albumBean);
                            }
                            // The book is inserted before its sections are written, so a failure
                            // here also skips the sections.
                            StaticReference.mutilDBSupport.getDao(BookBean.class).create(bookBean1);
                        }
                        // Sections are written with createOrUpdate as they come, replacing stored
                        // rows with the same key. Unlike cacheBookBean, their bookId is not set
                        // here, so they keep whatever bookId the bean carries.
                        for (SelectionVo mList : modeBean.getSectionList()) {
                            StaticReference.mutilDBSupport.getDao(SelectionVo.class).createOrUpdate(mList);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 缓存faceimgplay
     *
     * @param bookId      bookId
     * @param faceImgPlay faceimgplay
     */
    public static void cacheFaceImgPlay2Local(final int bookId, final String faceImgPlay) {
        // Only an existing book row is changed; for an unknown bookId nothing is stored.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BookBean bookBean = StaticReference.mutilDBSupport.getDao(BookBean
                            .class).queryBuilder().where().eq("bookId", bookId).queryForFirst();
                    if (bookBean != null) {
                        bookBean.setFaceImgPlay(faceImgPlay);
                        bookBean.update();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the stored isFavor flag of an already cached book. It runs synchronously on the calling
     * thread, unlike most writers here. An unknown bookId changes nothing, and an SQLException is
     * only printed.
     */
    public static void cacheLocalIsFavor(final int bookId, final int isFavor) {
        try {
            BookBean bean = StaticReference.mutilDBSupport.getDao(BookBean
                    .class).queryBuilder().where().eq("bookId", bookId).queryForFirst();
            if (bean != null) {
                bean.setIsFavor(isFavor);
                bean.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存阅读状态
     *
     * @param bookId  bookId
     * @param hasRead 阅读状态
     */
    public static void cacheLocalIsHasRead(final int bookId, final int hasRead) {
        // Runs on the caller's thread. A book that is not cached stays absent rather than being
        // created with this read state.
        try {
            BookBean bean = StaticReference.mutilDBSupport.getDao(BookBean
                    .class).queryBuilder().where().eq("bookId", bookId).queryForFirst();
            if (bean != null) {
                bean.setIsRead(hasRead);
                bean.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * 存取最后播放书籍
     */
    public static void setPlayCacheContinueBook(BookBean bean) {
        // Stores the book and its new sections only when the id is absent. An existing row is not
        // updated, so an already cached book keeps its stored fields. Runs on the caller's thread.
        try {
            BookBean tempBookBean = StaticReference.mutilDBSupport.getDao(BookBean
                    .class).queryBuilder().where().eq("bookId", bean.getBookId()).queryForFirst();
            if (tempBookBean == null) {//不存在
                bean.setCreateTime(new Date());
                StaticReference.mutilDBSupport.getDao(BookBean.class).createOrUpdate(bean);
                List<SelectionVo> list = bean.getSectionList();
                for (SelectionVo vo : list) {
                    SelectionVo _temp = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("sectionId", vo.getSectionId()).queryForFirst();
                    if (_temp == null) {
                        vo.setBookId(bean.getBookId());
                        StaticReference.mutilDBSupport.getDao(SelectionVo.class).createOrUpdate(vo);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最后的播放书籍
     */
    public static BookBean getPlayCacheContinueBook(int bookId) {
        // Returns null when the book is not cached or the query fails. Otherwise the bean comes
        // back with its stored sections attached.
        BookBean localBean = null;
        try {
            localBean = StaticReference.mutilDBSupport.getDao(BookBean
                    .class).queryBuilder().where().eq("bookId", bookId).queryForFirst();
            if (localBean != null) {
                List<SelectionVo> vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookId).query();
                localBean.setSectionList(vo);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return localBean;
    }

    /**
     * 获取首页banner缓存
     */
    public static ArrayList<BannerItem> getBannerCache() {
        // Synchronous counterpart of getbannerCache, with the same joins plus type 4. For type 4,
        // the banner id is looked up against BookListModel.listId, the value cacheBanner2Local
        // stored.
        ArrayList<BannerItem> bannerList = null;
        try {
            bannerList = (ArrayList<BannerItem>) StaticReference.mutilDBSupport.getDao(BannerItem
                    .class).queryForAll();
            if (bannerList != null) {
                for (int i = 0; i < bannerList.size(); i++) {
                    switch (bannerList.get(i).getType()) {
                        case 1:
                            BookBean bookBean = StaticReference.mutilDBSupport.getDao(BookBean
                                    .class).queryBuilder().where().eq("bookId", bannerList.get(i).getId()).queryForFirst();
                            if (bookBean != null) {
                                List<SelectionVo> vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class)
                                        .queryBuilder().where().eq("bookId", bookBean.getBookId()).query();
                                bookBean.setSectionList(vo);
                                bannerList.get(i).setBookModel(bookBean);
                            }
                            break;
                        case 2:
                            VideoBean videoBean = StaticReference.mutilDBSupport.getDao(VideoBean
                                    .class).queryBuilder().where().eq("id", bannerList.get(i).getId()).queryForFirst();
                            if (videoBean != null) {
                                bannerList.get(i).setHofModel(videoBean);
                            }
                            break;
                        case 3:
                            Banner_H5 banner_H5 = StaticReference.mutilDBSupport.getDao(Banner_H5
                                    .class).queryBuilder().where().eq("id", bannerList.get(i).getId()).queryForFirst();
                            if (banner_H5 != null) {
                                bannerList.get(i).setH5Model(banner_H5);
                            }
                            break;
                        case 4:
                            BookListModel bookListModel = StaticReference.mutilDBSupport.getDao(BookListModel
                                    .class).queryBuilder().where().eq("listId", bannerList.get(i).getId()).queryForFirst();
                            if (bookListModel != null) {
                                bannerList.get(i).setBookListModel(bookListModel);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null. A null result therefore means no usable cache, while an
            // empty list means no banners are stored.
            bannerList = null;
        }
        return bannerList;
    }

    /**
     * 缓存首页所有分类
     */
    public static void addBookType(final ArrayList<BookOptionModel> list) {
        // Each category is stamped and written in its own try, so one failing row does not stop
        // the rest. The createTime stamped here is what getAllBookType later sorts by.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    for (BookOptionModel bookTypeBean : list) {
                        try {
                            bookTypeBean.setCreateTime(new Date());
                            StaticReference.mutilDBSupport.getDao(BookOptionModel.class).createOrUpdate(bookTypeBean);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the cached categories on a Pool thread, oldest createTime first, moves the first entry
     * with typeId 0 to the front, and sends the list as message 1 through the project's Handle.
     * Example: [A(typeId 3), B(0), C(5)] becomes [B, A, C]. An empty result is still sent; an
     * SQLException sends nothing.
     */
    public static void getAllBookType(final Handle handle) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookOptionModel> list = StaticReference.mutilDBSupport.getDao(BookOptionModel.class).queryBuilder().orderBy("createTime", true).query();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTypeId() == 0) {
                                // The loop breaks right after the move, because removing and
                                // reinserting shifts the indices it walks; only the first typeId-0
                                // entry is moved.
                                BookOptionModel bean = list.remove(i);
                                list.add(0, bean);
                                break;
                            }
                        }
                    }
                    handle.obtainMessage(1, list).sendToTarget();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the user bean on a Pool thread, inserting it or replacing the row with the same id.
     * Failures are only printed.
     */
    public static void cacheUserInfo2Local(final UserInfoBean userInfoBean) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StaticReference.mutilDBSupport.getDao(UserInfoBean.class).createOrUpdate(userInfoBean);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the user by id on the caller's thread. Returns null when no row exists or the query
     * fails.
     */
    public static UserInfoBean getUserInfo(int userId) {
        UserInfoBean userInfoBean = null;
        try {
            userInfoBean = StaticReference.mutilDBSupport.getDao(UserInfoBean.class).queryForId(userId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }

    /**
     * 缓存从服务器获取的用户基本信息
     *
     * @param userId       用户的Id
     * @param userBaseInfo 用户的基本信息
     */
    public static void cacheUserInfoByJson(final int userId, final String userBaseInfo) {
        // Keeps the server's user data as a raw string keyed by userId, replacing any earlier
        // copy. Parsing is left to whoever reads it back.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoTable userInfoTable = new UserInfoTable();
                    userInfoTable.setId(userId);
                    userInfoTable.setContent(userBaseInfo);
                    StaticReference.mutilDBSupport.getDao(UserInfoTable.class).createOrUpdate(userInfoTable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户的基本信息
     *
     * @param userId 用户的Id
     */
    public static UserInfoTable getUserInfoByJson(int userId) {
        // Returns null both when nothing is stored for the id and when the read fails.
        UserInfoTable userInfoTable = null;
        try {
            userInfoTable = StaticReference.mutilDBSupport.getDao(UserInfoTable.class).queryForId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoTable;

    }


    /**
     * Resolves a book for the caller on a Pool thread. A cached book is sent as message -1 with
     * needPause in arg1. Otherwise the book is fetched from /listen-mode: result code 0 sends it
     * the same way, and any other code sends -100.
     */
    public static void getBookBeanById(final Context context, final int bookId, final Handler
            handler, final int
                                               needPause) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cached bean goes out with its stored sections. A cached book with no
                    // sections still counts as a hit, and no network call is made.
                    BookBean bean = StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookId);
                    if (bean != null) {
                        List<SelectionVo> list = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookId).query();

                        if (list != null) {
                            bean.setSectionList(list);
                        }
                        handler.obtainMessage(-1, needPause, 0,
                                bean).sendToTarget();
                    } else {
                        // The request carries the userId kept in shared preferences, 0 when none
                        // is saved, and the book id.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("userId", String.valueOf(SharedPreferencesUtils.getParam
                                (context, "userId", 0)));
                        params.put("bookId", String.valueOf(bookId));
                        // The Response is read directly on this pool thread. A null or
                        // unsuccessful response sends no message at all, so the handler hears
                        // nothing in that case.
                        Response response = OkHttpUtils.getInstance().postAsync(context,
                                "/listen-mode",
                                params);
                        if (response != null && response.isSuccessful()) {
                            try {
                                ResponeResult responeResult = new ResponeResult();
                                String _result = response.body().string();
                                JSONObject jsonResult = new JSONObject(_result);
                                // The body must be an object whose result object holds code and
                                // msg, with data as JSON text when code is 0. A missing key
                                // throws, the exception is caught below, and nothing is sent.
                                JSONObject result = jsonResult.getJSONObject("result");
                                int code = result.getInt("code");//返回编码
                                String msg = result.getString("msg");//返回消息
                                responeResult.setCode(code);
                                responeResult.setMsg(msg);
                                if (code == 0) {
                                    responeResult.setData(jsonResult.getString("data"));
                                    ListenModeBean
                                            listenModeBean = new
                                            Gson().fromJson
                                            (responeResult
                                                    .getData(), new TypeToken<ListenModeBean>() {
                                            }.getType());
                                    // The fetched book is built with only id, sections, face
                                    // images and name. It is not written to the cache, so the next
                                    // call for this id goes to the network again.
                                    bean = new BookBean();
                                    bean.setBookId(listenModeBean.getBookId());
                                    bean.setSectionList(listenModeBean.getSectionList());
                                    bean.setFaceImg(listenModeBean.getFaceImg());
                                    bean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
                                    bean.setBookName(listenModeBean.getBookName());
                                    // Same message shape as a cache hit, so the receiver cannot
                                    // tell the two sources apart.
                                    handler.obtainMessage(-1,
                                            needPause, 0,
                                            bean).sendToTarget();
                                } else {
                                    // -100 carries no payload: neither the code nor msg reaches
                                    // the handler.
                                    handler.sendEmptyMessage(-100);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shorthand that passes 0 as needPause, so arg1 of the reply is 0.
     */
    public static void getBookBeanById(final Context context, final int bookId, final Handler
            handler) {
        getBookBeanById(context, bookId, handler, 0);
    }

    /**
     * 缓存精典
     */
    public static void cacheVideo2Local(final List<VideoBean> list) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // The DAO's in-memory object cache is cleared before writing, so later reads go
                // back to the database instead of returning earlier instances.
                StaticReference.mutilDBSupport.getDao(VideoBean.class).clearObjectCache();
                // Old video rows are not deleted, so a video dropped from the server list stays
                // cached. Each item gets its createTime stamped as it is written.
                if (list != null && list.size() > 0) {
                    for (VideoBean videoBean : list) {
                        try {
                            videoBean.setCreateTime(new Date());
                            StaticReference.mutilDBSupport.getDao(VideoBean.class).createOrUpdate(videoBean);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取精典的缓存
     */
    public static void getVideoCache(final Handler handler, final int success) {
        // Sends the videos, oldest createTime first, as message success. A null query result is
        // replaced with an empty list so the receiver always gets a list, but an SQLException
        // sends nothing.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<VideoBean> list = StaticReference.mutilDBSupport.getDao(VideoBean.class).queryBuilder().orderBy("createTime", true).query();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    handler.obtainMessage(success,
                            list).sendToTarget();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Swaps the places of two type-1 books by exchanging the bookIds of their link rows instead of
     * moving the rows. The keys, and so the sort order, stay where they are while the books trade
     * places. Example: rows k1→book 5 and k2→book 9 become k1→9 and k2→5. Nothing changes unless
     * both books have a type-1 row. Runs on the caller's thread.
     */
    public static void changeDownloadSort(final int befBookId, final int afterBookId) {
        try {
            CacheTypeBean cacheTypeBeanBefore = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("bookId", befBookId).and().eq("type",
                    1).queryForFirst();
            CacheTypeBean cacheTypeBeanAfter = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).queryBuilder().where().eq("bookId", afterBookId).and().eq("type",
                    1).queryForFirst();
            if (cacheTypeBeanBefore != null && cacheTypeBeanAfter != null) {
                int temp = cacheTypeBeanAfter.getBookId();
                cacheTypeBeanAfter.setBookId(cacheTypeBeanBefore.getBookId());
                cacheTypeBeanBefore.setBookId(temp);
                StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).update(cacheTypeBeanAfter);
                StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).update(cacheTypeBeanBefore);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads on a Pool thread the type-1 books of one album, sorted by effectTime with sections
     * attached, and sends them as message succss. Any failure, including a bad number in the
     * integer columns, sends nothing.
     */
    public static void getAlbumListByAlbumId(final int albumId, final Handler handler, final int
            succss) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Joins book to its type-1 link rows and filters by albumId, ordering by
                    // bookId first so the stable sort below breaks effectTime ties by id. For a
                    // serial album, the albumId to pass is serialId plus TEMP_ALBUM_ID.
                    final GenericRawResults<BookBean> result = StaticReference.mutilDBSupport.getDao(BookBean.class)
                            .queryRaw("select " +
                                    "a.about,a.author,a.slogan,a.bookName,a.commentNum,a.createTime,a.nationImg, a" +
                                    ".faceImg, a.faceimgplay," +
                                    "a.favorNum,a.goldword,a.listenNum,a.isfavor,a.ensize,a.prosize,a.doubisize," +
                                    "a.bookid," +
                                    "a.isRead," +
                                    "a.isNew, a" +
                                    ".canRead, " +
                                    "a.free, a.priceTag, a" +
                                    ".needBuy, a.buyUrl , a.effectTime from book a inner join  cachetype b on a" +
                                    ".bookId = b" +
                                    ".bookId " +
                                    "and b.type = " +
                                    "1 and a.albumId = " + albumId + " order by a.bookId asc", new RawRowMapper<BookBean>() {
                                @Override
                                public BookBean mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                    // Column positions match the select list: 0 to 16 as in
                                    // getNewOrTopBookListCache, then 17 to 22 for flags and price,
                                    // 23 for buyUrl and 24 for effectTime. Column 5 is again
                                    // replaced by the current time.
                                    BookBean bookBean = new BookBean();
                                    bookBean.setAbout(resultColumns[0]);
                                    bookBean.setAuthor(resultColumns[1]);
                                    bookBean.setSlogan(resultColumns[2]);
                                    bookBean.setBookName(resultColumns[3]);
                                    bookBean.setCommentNum(resultColumns[4]);
                                    bookBean.setCreateTime(new Date());
                                    bookBean.setNationImg(resultColumns[6]);
                                    bookBean.setFaceImg(resultColumns[7]);
                                    bookBean.setFaceImgPlay(resultColumns[8]);
                                    bookBean.setFavorNum(resultColumns[9]);
                                    bookBean.setGoldWord(resultColumns[10]);
                                    bookBean.setListenNum(resultColumns[11]);
                                    bookBean.setIsFavor(Integer.parseInt(resultColumns[12]));
                                    bookBean.setEnSize(Integer.parseInt(resultColumns[13]));
                                    bookBean.setProSize(Integer.parseInt(resultColumns[14]));
                                    bookBean.setDoubiSize(Integer.parseInt(resultColumns[15]));
                                    bookBean.setBookId(Integer.parseInt(resultColumns[16]));
                                    // Each flag is parsed on its own with a fixed fallback on
                                    // failure: isRead 1, isNew 1, canRead 2, free 2. The failure
                                    // is printed and the row still maps.
                                    try {
                                        bookBean.setIsRead(Integer.parseInt(resultColumns[17]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bookBean.setIsRead(1);
                                    }
                                    try {
                                        bookBean.setIsNew(Integer.parseInt(resultColumns[18]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bookBean.setIsNew(1);
                                    }
                                    try {
                                        bookBean.setCanRead(Integer.parseInt(resultColumns[19]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bookBean.setCanRead(2);
                                    }
                                    try {
                                        bookBean.setFree(Integer.parseInt(resultColumns[20]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bookBean.setFree(2);
                                    }
                                    bookBean.setPriceTag(resultColumns[21]);     //价格
                                    // needBuy is not read from column 22; every row in this list
                                    // gets 1.
                                    bookBean.setNeedBuy(1);    //是否需要购买


                                    //标签(判断当前书籍中，是否有标签)
                                    if (StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class).queryBuilder().where().eq("bookId", bookBean.getBookId()).countOf() > 0) {
                                        // containLable is 2 when at least one label relation row
                                        // exists for the book, and 1 otherwise. This runs one
                                        // count query per mapped row.
                                        bookBean.setContainLable(2);
                                    } else {
                                        bookBean.setContainLable(1);
                                    }
                                    // 购买链接
                                    bookBean.setBuyUrl(resultColumns[23]);
                                    // effectTime stays a raw string and is parsed only while
                                    // sorting.
                                    bookBean.setEffectTime(resultColumns[24]);
                                    return bookBean;
                                }
                            });
                    // All mapping and count queries have run by this point, before sorting starts.
                    final List<BookBean> bookList = result.getResults();

                    //自定义比较器（按生效时间升序排序）
                    Comparator<BookBean> comparator = new Comparator<BookBean>() {
                        // Two books compare by parsed effectTime only when both strings are
                        // non-empty. If either is empty, or compare_date cannot parse them, they
                        // count as equal, and since Collections.sort is stable such pairs keep the
                        // query's bookId order.
                        public int compare(BookBean lhs, BookBean rhs) {
                            if (!TextUtils.isEmpty(lhs.getEffectTime()) && !TextUtils.isEmpty(rhs.getEffectTime())) {
                                int compareFlag = compare_date(lhs.getEffectTime(), rhs.getEffectTime());
                                return compareFlag;
                            }
                            return 0;
                        }
                    };
                    //调用Collections的sort()方法，传入参数  进行排序
                    Collections.sort(bookList, comparator);


                    for (int i = 0; i < bookList.size(); i++) {
                        // Logs each effectTime after sorting, under the compare tag.
                        Log.d("compare", "compare: " + bookList.get(i).getEffectTime());
                        // Sections are loaded with one query per book after sorting, so the order
                        // of the list is already final.
                        List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookList.get
                                (i).getBookId())
                                .query();
                        if (selectionList != null) {
                            bookList.get(i).setSectionList(selectionList);
                        }
                    }
                    handler.obtainMessage(succss, bookList).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 定义个日期比较工具方法
     */

    public static int compare_date(String DATE1, String DATE2) {
        // Compares two timestamps in the pattern yyyy-MM-dd HH:mm:ss. It returns 1 when the first
        // is later, -1 when it is earlier and 0 when they are equal. A null or unparseable string
        // is printed and also yields 0, so callers cannot tell bad input from equal times. A new
        // SimpleDateFormat is built per call, so no formatter is shared between threads.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取正在读取的书籍
     */
    public static void getReadingBook(final Handler handler, final int succss) {
        // Collects, on a Pool thread, the cached books whose ids are keys of
        // TemporaryVariable.breakPiontMap, each with its sections, and sends them as message
        // succss. An empty or null map sends an empty list.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookBean> resultList = new ArrayList<>();

                    if (TemporaryVariable.breakPiontMap != null && TemporaryVariable.breakPiontMap.size() > 0) {
                        Set<Map.Entry<Integer, BreakPointBean>> entrySetBreak = TemporaryVariable.breakPiontMap.entrySet();
                        for (Map.Entry<Integer, BreakPointBean> item : entrySetBreak) {
                            // Keys with no cached book are skipped silently.
                            BookBean mBookBean =
                                    StaticReference.mutilDBSupport.getDao(BookBean.class)
                                            .queryBuilder().where().eq("bookId", item.getKey()).queryForFirst();
                            if (mBookBean != null) {
                                List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", mBookBean.getBookId())
                                        .query();
                                if (selectionList != null) {
                                    mBookBean.setSectionList(selectionList);
                                }
                                // Inserting at index 0 reverses the map's iteration order: keys
                                // visited in the order 3, 8, 5 give [5, 8, 3].
                                resultList.add(0, mBookBean);
                            }
                        }
                    }

                    handler.obtainMessage(succss, resultList).sendToTarget();
                } catch (Exception e) {
                    // Any failure sends nothing, and the partial list is dropped.
                    e.printStackTrace();
                }
            }
        });

    }


}
