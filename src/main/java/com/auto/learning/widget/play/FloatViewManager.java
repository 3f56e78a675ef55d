/*
 * Keeps one process-wide floating playback controller that moves to whichever activity is shown.
 * The constructor builds a full-screen transparent FrameLayout holding a PlayControllBar. It then
 * restores the last playing session from the database into AudioPlayer and the bar. Callers use
 * attach to move this single overlay into an activity's content root and detach to take it out,
 * while mContainer remembers the root currently holding it.
 */
package com.auto.learning.widget.play;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.auto.learning.db.DBManager;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.db.model.PlayingRecordModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.StatusBarUtil;

import java.util.ArrayList;

public class FloatViewManager {
    private Context mContext;
    private static FloatViewManager mInstance;
    private FrameLayout mContainer;
    private PlayControllBar barView;
    private FrameLayout mControllView;
    private BookPlayRecordModel recordModel;

    /**
     * Lazily creates the single instance under a class lock. Only the first caller's context is
     * used, and only its application context is kept.
     */
    public static FloatViewManager get(Context context) {
        if (mInstance == null) {
            synchronized (FloatViewManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatViewManager(context);
                }
            }
        }
        return mInstance;
    }

    private FloatViewManager(Context context) {
        mContext = context.getApplicationContext();
        initView(mContext);
        // Must run after initView, because it ends by handing the restored record to barView.
        initRecord();
    }

    /**
     * Restores playback only when a playing record, its book and that book's play record all
     * exist; otherwise it returns early and the bar is never initialised. The book's listId is
     * copied onto the record and onto every book in the list. An empty or absent list becomes a
     * one-book list. A positive listId also makes the player load the full list in the saved
     * order.
     */
    private void initRecord() {
        PlayingRecordModel recordModel_playing = DBManager.get().getPlayingRecord();
        if (recordModel_playing == null) {
            return;
        }
        ArrayList<BookModel> playList = recordModel_playing.getPlayListBooks();
        BookModel bookModel = recordModel_playing.getBookModel();

        if (bookModel == null) {
            return;
        }
        int listId = bookModel.getListId();
        recordModel = DBManager.get().getBookPlayRecord(bookModel.getBookId());
        if (recordModel == null) {
            return;
        }
        recordModel.setListId(listId);

        if (playList == null || playList.size() == 0) {
            playList = new ArrayList<>();
            playList.add(bookModel);
        }
        for (BookModel book : playList) {
            book.setListId(listId);
        }

        AudioPlayer.get().setOrderBy(recordModel_playing.getOrderBy());

        AudioPlayer.get().setPlayList(playList);

        if (listId > 0) {
            AudioPlayer.get().loadPlayBookList(listId,recordModel_playing.getOrderBy());
        }

        barView.initView(recordModel);
    }

    private void initView(Context context) {
        mControllView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mControllView.setLayoutParams(layoutParams);

        barView = new PlayControllBar(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar starts at the bottom-left, 80dp above the bottom. The drag limits keep it below
        // the 56dp top area plus the status bar and above a 46dp bottom area.
        layoutParams1.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams1.bottomMargin = DensityUtil.dp2px(context, 80);
        barView.setBottomLimit(DensityUtil.dp2px(context, 46));
        barView.setTopLimit(DensityUtil.dp2px(context, 56) + StatusBarUtil.getStatusBarHeight(context));
        barView.setLayoutParams(layoutParams1);
        mControllView.addView(barView);


        // Only touches the bar does not consume reach this listener, so tapping anywhere else
        // collapses an opened bar. Returning false leaves the event unconsumed, so the activity
        // content underneath still receives it.
        mControllView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                barView.closeBar();
                return false;
            }
        });
    }

    public FloatViewManager attach(Activity activity) {

        FrameLayout activityRoot = getActivityRoot(activity);
        if (activityRoot == null) {
            mContainer = activityRoot;
            return this;
        }
        // A view can have only one parent, so the overlay is removed from the previously attached
        // root before being added to the new one.
        if (mContainer != null && mControllView.getParent() == mContainer) {
            mContainer.removeView(mControllView);
        }
        mContainer = activityRoot;
        mContainer.addView(mControllView);
        return this;
    }

    public FloatViewManager detach(Activity activity) {
        FrameLayout activityRoot = getActivityRoot(activity);
        if (activityRoot != null && mControllView.getParent() == activityRoot) {
            activityRoot.removeView(mControllView);
        }
        // Clearing only when this root is the remembered one means that detaching an older
        // activity after a newer one attached leaves the newer attachment intact.
        if (mContainer == activityRoot) {
            mContainer = null;
        }
        return this;
    }

    /**
     * Returns the window's content frame, or null for a null activity or when the lookup or the
     * FrameLayout cast throws.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
