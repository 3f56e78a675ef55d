/*
 * Runs book audio downloads. startDownLoad skips a book already in runningTasks and fetches the
 * book's section list from the API when it is not yet loaded; it then builds a DownLoadBean of
 * audio URLs and hands a DownloadTask to a thread pool. Success is saved to the database and
 * announced on EventBus. Progress and failure go to a Handler, which forwards them to the listener
 * registered for that book id. Tasks call deleteTask when they finish or fail, so the same book
 * can be started again.
 */
package com.auto.learning.download;

import android.os.Handler;
import android.os.Message;

import com.auto.learning.bean.DownLoadBean;
import com.auto.learning.db.DBManager;
import com.auto.learning.event.EventDownCount;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DownloadDispatcher {
    private final String TAG = "DownloadDispatcher";
    /**
     * Tasks stay here from creation until they call deleteTask; startDownLoad compares their ids
     * with the book id to refuse a second download of the same book.
     */
    private final Deque<DownloadTask> runningTasks = new ArrayDeque<>();//存储正在下载的任务
    private Handler handler;
    private static final int CORE_POOL_SIZE  = 5;//核心线程数
    private  ExecutorService mExecutorService; //线程池
    /**
     * UI listeners keyed by book id; only the first listener added for an id is kept.
     */
    private final Map<Integer, DownLoadListener> listeners = new HashMap<>();



    /**
     * Lazily built singleton: the holder class, and so the instance, is created on the first call.
     */
    public static DownloadDispatcher get() {
        return DownloadDispatcher.SingletonHolder.instance;
    }


    private static class SingletonHolder {
        private static DownloadDispatcher instance = new DownloadDispatcher();
    }

    /**
     * 私有构造函数  不允许外部直接实例化
     */
    private DownloadDispatcher() {
        // The no-argument Handler binds to the looper of the thread that builds the singleton, so
        // listener callbacks run there. Messages carry the book id in arg1 and the percent in
        // arg2; what -1 means failure, 0 means progress, and any other value is ignored.
        handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int id= msg.arg1;
                int progress=msg.arg2;
                DownLoadListener listener= getListenrtById(id);
                switch (msg.what) {
                    case -1: // download error
                        if (listener != null) {
                            listener.onFailure(id);
                        }
                        break;
                    case 0: // download progress
                        if (listener != null) {
                            listener.onProgress(id, progress);
                        }
                        break;
                }
            }
        };
        // With a SynchronousQueue nothing waits in a queue: each execute hands the task to an idle
        // thread or starts a new one, so every download runs at once. Threads beyond the 5 core
        // ones end after 60 idle seconds.
        mExecutorService = new ThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread result = new Thread(r);
                        result.setDaemon(false);
                        return result;
                    }
                });
    }

    /**
     * 创建下载任务
     * @param model
     */
    public void startDownLoad(BookModel model) {
        // After the duplicate check there are three outcomes. A model whose sections were not
        // loaded for reading is fetched first, and getReadModel calls back here with the flag set.
        // A model with at least one section starts a task. A loaded model with no sections is
        // reported as a failure to its listener.
        LogUtil.d(TAG,"startDownLoad");
        // A match on book id means the book is already downloading, so the call returns without
        // notifying anyone.
        Iterator iterator = runningTasks.iterator();
        boolean isExist = false;
        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            if (task.getDownLoadId() == model.getBookId()) {
                isExist = true; //该任务正在缓存中
                break;
            }
        }
        if (isExist) {
            return; //如果存在则返回，
        }
        if(!model.isLoadSectionForRead()){
            getReadModel(model);
        }else if(model.getSectionList()!=null&&model.getSectionList().size()>0){
            creatAndStartDownloadTask(model);
        }else {
            DownLoadListener listener= getListenrtById(model.getBookId());
            if(listener!=null){
                listener.onFailure(model.getBookId());
            }
        }
    }

    private DownLoadListener getListenrtById(int id) {
        DownLoadListener listener=null;
        if(listeners.containsKey(id)){
            listener= listeners.get(id);
        }
        return listener;
    }

    private void creatAndStartDownloadTask(BookModel bookModel){
        LogUtil.d(TAG,"creatAndStartDownloadTask");
        // Only books with a positive serial id get an AlbumBean, built from the model's book-list
        // fields.
        if(bookModel.getSerialId()>0){
            AlbumBean albumBean=new AlbumBean();
            albumBean.setId(bookModel.getSerialId());
            albumBean.setFaceImg(bookModel.getBookListFaceImg());
            albumBean.setIntro(bookModel.getBookListIntro());
            albumBean.setName(bookModel.getBookListName());
            bookModel.setAlbumBean(albumBean);
        }

        // The bean is built, and the book's old download folder deleted, before the task exists.
        DownloadTask task = new DownloadTask(creatDownLoadBeanByBook(bookModel), new DownLoadListener() {
            @Override
            public void onSuccess(int id) {
                // Runs on the pool thread: it marks the book downloaded, stores it through
                // DBManager and posts EventDownCount; any exception here is only printed.
                LogUtil.d(TAG,"onSuccess");
                try {
                    bookModel.setDownLoad(true);
                    DBManager.get().saveBookModel(bookModel);
                    EventBus.getDefault().post(new EventDownCount());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int id) {
                LogUtil.d(TAG,"onFailure");
                // Failure and progress are sent as handler messages, and the handler looks up the
                // listener for the id only when it handles each message.
                handler.obtainMessage(-1,id,0).sendToTarget();
            }

            @Override
            public void onProgress(int id, int percent) {
                LogUtil.d(TAG,"onProgress");
                handler.obtainMessage(0,id,percent).sendToTarget();
            }
        });
        // 加到正在下载的队列中 (before it runs, so a task that ends at once is removed again)
        runningTasks.add(task);
        // 在线程池中执行下载的 Task
        mExecutorService.execute(task);
    }

    /**
     * Called by DownloadTask on completion or failure; after removal startDownLoad accepts the
     * same book again.
     */
    public void deleteTask(DownloadTask task) {
        // 删除下载任务
        runningTasks.remove(task);
    }

    /**
     * Fetches the full book model by id. The returned model replaces the original, so it is given
     * the original's related books and anchor list.
     */
    private void getReadModel(final BookModel bookModel){
        ApiManager
                .getInstance()
                .getService()
                .getBookReadModel(bookModel.getBookId())
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<BookModel>() {
                    @Override
                    public void onStart(Disposable d) {
                    }
                    @Override
                    public void onSuccess(BookModel model) {
                        model.setRelatedBooks(bookModel.getRelatedBooks());
                        model.setAnchorList(bookModel.getAnchorList());
                        // Setting the flag before calling startDownLoad again stops a second
                        // fetch: the reply goes to the section check, so an empty section list
                        // ends in onFailure rather than another request.
                        model.setLoadSectionForRead(true);
                        startDownLoad(model);
                    }
                    @Override
                    public void onFail(UIException e) {
                        DownLoadListener listener= getListenrtById(bookModel.getBookId());
                        if(listener!=null){
                            listener.onFailure(bookModel.getBookId());
                        }
                    }
                });
    }
    private DownLoadBean creatDownLoadBeanByBook(BookModel model){
        // Earlier files of this book are removed first, so every download starts from an empty
        // folder and a size of zero.
        deleteFile(model.getBookId());
        DownLoadBean bean=new DownLoadBean();
        ArrayList<String> listUrl=new ArrayList<>();
        // URLs are collected section by section in the order pro, doubi, en. The pro URL depends
        // on that section's own size, the other two on the book-wide sizes; two sections with all
        // sizes above zero give six URLs.
        for (SectionModel sectionModel : model.getSectionList()) {
            if(sectionModel.getProSize()>0){
                listUrl.add(sectionModel.getProAudioUrl());
            }
            if(model.getDoubiSize()>0){
                listUrl.add(sectionModel.getDoubiAudioUrl());
            }
            if(model.getEnSize()>0){
                listUrl.add(sectionModel.getEnAudioUrl());
            }
        }
        bean.setHasDownLoadSize(0);
        bean.setBookId(model.getBookId());
        // DownloadTask divides the bytes it has read by this sum to get its percent.
        bean.setTotalSize(model.getProSize()+model.getDoubiSize()+model.getEnSize());
        bean.setUrlList(listUrl);
        return bean;
    }

    public void deleteFile(int bookId){
        // Downloads live in one folder per book, named by the book id under
        // FileUtil.getDownloadPath().
        File file=new File(FileUtil.getDownloadPath()+"/"+bookId);
        if(file.exists()){
            FileUtil.deleteDir(file);
        }
    }

    /**
     * A second listener for an id is ignored until removeDownLoadListener clears the map.
     */
    public void addDownLoadListener(int id ,DownLoadListener listener){
        if(!listeners.containsKey(id)){
            listeners.put(id,listener);
        }
    }

    /**
     * Drops the listeners of every book; messages handled afterwards find no listener and do
     * nothing.
     */
    public void removeDownLoadListener(){
        listeners.clear();
    }

}
