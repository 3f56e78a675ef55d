/*
 * Floating mini player bar that mirrors AudioPlayer state and can be dragged around its parent. It
 * has a collapsed state (close_container with a progress ring) and an expanded state
 * (open_container with pause and next buttons), switched by openBar and closeBar.
 * onInterceptTouchEvent lets taps reach the buttons but takes the gesture once it moves 20px;
 * onTouchEvent then follows the finger and snaps to the nearer side on release. A listener
 * registered with AudioPlayer updates the cover, rotation, play icons, next button and both rings.
 */
package com.auto.learning.widget.play;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.OnPlayerEventListener;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

public class PlayControllBar extends FrameLayout {
    private Context mContext;
    ImageView img_book_face;
    ImageView img_play_pause;
    ImageView img_play_next;
    ImageView img_play_state;
    FrameLayout close_container;
    LinearLayout open_container;
    CircleProgressView progress_close;
    CircleProgressView progress_open;


    private Boolean isOpened = false;
    private int closeWidth;
    private int openWidth;
    private View mView;
    /**
     * A 15dp allowance that lets the bar pass this far beyond the top and bottom drag limits.
     */
    private int shadowHeight;
    private float topLimit = 0;
    private float bottomLimit = 0;

    /**
     * The finger's raw screen position and the view's x/y, captured at ACTION_DOWN; each move is
     * applied as an offset from these.
     */
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    /**
     * Parent size, set in onSizeChanged or setFloatSpace and used for vertical clamping and edge
     * snapping.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mTouchSlop = 20;
    private ObjectAnimator objectAnimator;
    private BookPlayRecordModel recordModel;

    public PlayControllBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlayControllBar(Context context) {
        this(context, null);
    }

    public PlayControllBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context.getApplicationContext();
        shadowHeight = DensityUtil.dp2px(context, 15);
        // Inflates the layout into this view and binds the widget fields and click handlers.
        // Because the player listener is registered here, the bar receives player events from
        // construction on.
        mView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_play_controll, this, true);
        ButterKnife.bind(this, mView);
        AudioPlayer.get().addOnPlayEventListener(onPlayerEventListener);
        openWidth = DensityUtil.dp2px(context, 191);
        closeWidth = DensityUtil.dp2px(context, 72);
    }

    /**
     * A null record hides the bar. Otherwise both rings show the played percentage of the section;
     * for example, 90 of 360 gives 100*90/360 = 25. The record is kept so that the first play,
     * next or cover tap can start this book.
     */
    public void initView(BookPlayRecordModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        recordModel = model;
        progress_close.setProgress(100 * model.getSectionTime() / model.getSectionTotalTime());
        progress_open.setProgress(100 * model.getSectionTime() / model.getSectionTotalTime());
        GlideUtil.loadCircleImage(mContext, recordModel.getFaceImgPlay(), img_book_face);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fy_close:
                openBar();
                break;
            case R.id.img_book_face:
                jumpToPlay();
                break;
            case R.id.img_play_pause:
                playOrPause();
                break;
            case R.id.img_play_next:
                playNext();
                break;
            case R.id.img_play_close:
                close();
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only positive parent sizes are taken, so a pass where the parent is still zero-sized
        // keeps the earlier values.
        if (((ViewGroup) getParent()).getWidth() > 0) {
            mScreenWidth = ((ViewGroup) getParent()).getWidth();
        }
        if (((ViewGroup) getParent()).getHeight() > 0) {
            mScreenHeight = ((ViewGroup) getParent()).getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved at least mTouchSlop pixels on either axis from the
                // down point, the gesture is intercepted. Child buttons then get ACTION_CANCEL and
                // the rest of the gesture arrives in onTouchEvent as a drag. Smaller movements
                // stay clicks.
                if (Math.abs(ev.getRawY() - mOriginalRawY) >= mTouchSlop || Math.abs(ev.getRawX() - mOriginalRawX) >= mTouchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                moveToEdge();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Always consuming keeps this view as the gesture's target, so MOVE and UP still arrive
        // when the down landed outside any child.
        return true;
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    private void updateViewPosition(MotionEvent event) {
        // move需要带上其实坐标原坐标，否则会出现Y的位移
        setX(mOriginalX + event.getRawX() - mOriginalRawX);


        // Y is clamped between topLimit minus the shadow and the parent height minus bottomLimit
        // minus the layout height plus the shadow. For example, height 2000, bottomLimit 138, view
        // 300 and shadow 45 give a lowest y of 1607. X stays unclamped until moveToEdge.
        float tempY = mOriginalY + event.getRawY() - mOriginalRawY;
        if (tempY < (topLimit - shadowHeight)) {
            tempY = topLimit - shadowHeight;
        }

        if (tempY > (mScreenHeight - bottomLimit - mView.getHeight()) + shadowHeight) {
            tempY = mScreenHeight - bottomLimit - mView.getHeight() + shadowHeight;
        }

        setY(tempY);
    }

    public void moveToEdge() {
        // Slides over 300ms to x = 0, or flush with the parent's right side when isRight holds.
        float moveDistance = isRight() ? mScreenWidth - getWidth() : 0;
        animate().x(moveDistance).setDuration(300).start();
    }

    /**
     * 判断是否靠近最右方
     *
     * @return true on the right; false on the left
     */
    public boolean isRight() {
        // Compares x with half the free horizontal space. With parent 1080 and width 216 the
        // middle is 432, so any x of 432 or more counts as right.
        return getX() >= (mScreenWidth - getWidth()) / 2;
    }

    public void setFloatSpace(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public void setTopLimit(float topLimit) {
        this.topLimit = topLimit;
    }

    public void setBottomLimit(float bottomLimit) {
        this.bottomLimit = bottomLimit;
    }

    public int getShadowHeidth() {
        return shadowHeight;
    }


    /**
     * The first call creates and starts an endless, linear 8-second rotation of the cover towards
     * 360 degrees. Later calls resume that same animator, so play after pause continues from the
     * current angle.
     */
    private void startAnimaTion() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(img_book_face, "rotation", 360);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.setDuration(8000);
            objectAnimator.start();
        } else {
            objectAnimator.resume();
        }
    }

    private void stopAnimaTion() {
        if (objectAnimator == null) {
            return;
        }
        objectAnimator.pause();
    }

    private void updateNextButton(){
        if(AudioPlayer.get().isLast()){
            img_play_next.setEnabled(false);
            img_play_next.setAlpha(0.4f);
        }else{
            img_play_next.setEnabled(true);
            img_play_next.setAlpha(1f);
        }
    }


    /**
     * When the player has no book yet, next starts the restored record's book instead. Clearing
     * recordModel makes that restore happen only once; playOrPause and jumpToPlay follow the same
     * pattern.
     */
    private void playNext() {
        if (AudioPlayer.get().getPlayBook() != null) {
            AudioPlayer.get().next();
        } else if (recordModel != null) {
            BookModel bookModel = new BookModel();
            bookModel.setBookId(recordModel.getBookId());
            bookModel.setListId(recordModel.getListId());
            bookModel.setBookName(recordModel.getBookName());
            bookModel.setFaceImgPlay(recordModel.getFaceImgPlay());
            AudioPlayer.get().playBook(bookModel);
            recordModel = null;
        }
    }

    private void close() {
        closeBar();
        this.setVisibility(GONE);
        AudioPlayer.get().stopPlayer();
    }


    private void playOrPause() {
        if (AudioPlayer.get().getPlayBook() != null) {
            AudioPlayer.get().playPause();
        } else if (recordModel != null) {
            BookModel bookModel = new BookModel();
            bookModel.setBookId(recordModel.getBookId());
            bookModel.setListId(recordModel.getListId());
            bookModel.setBookName(recordModel.getBookName());
            bookModel.setFaceImgPlay(recordModel.getFaceImgPlay());
            AudioPlayer.get().playBook(bookModel);
            recordModel = null;
        }
    }


    /**
     * Without a top activity nothing happens, and recordModel is kept for a later tap.
     */
    private void jumpToPlay() {
        Activity activity = AutoApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (AudioPlayer.get().getPlayBook() != null) {
            JumpUtil.BookClick(activity, AudioPlayer.get().getPlayBook(), false);
        } else if (recordModel != null) {
            BookModel bookModel = new BookModel();
            bookModel.setBookId(recordModel.getBookId());
            bookModel.setListId(recordModel.getListId());
            bookModel.setBookName(recordModel.getBookName());
            bookModel.setFaceImgPlay(recordModel.getFaceImgPlay());
            JumpUtil.BookClick(activity, bookModel, false);
            recordModel = null;
        }
    }

    public void openBar() {
        if (isOpened) {
            return;
        }
        isOpened = true;
        close_container.setVisibility(GONE);
        open_container.setVisibility(VISIBLE);
        // The expanded bar is wider by openWidth - closeWidth (119dp). On the right side, x moves
        // left by that amount to keep the right edge in place, and closeBar moves it back.
        if (isRight())
            setX(getX() - openWidth + closeWidth);
    }


    public void closeBar() {
        if (!isOpened) {
            return;
        }
        isOpened = false;
        close_container.setVisibility(VISIBLE);
        open_container.setVisibility(GONE);
        if (isRight())
            setX(getX() + openWidth - closeWidth);
    }

    /**
     * Book and section changes make the bar visible again even after close hid it, and they
     * refresh whether next is enabled.
     */
    private OnPlayerEventListener onPlayerEventListener = new OnPlayerEventListener() {

        @Override
        public void onBookChangeed(BookModel book) {
            setVisibility(VISIBLE);
            GlideUtil.loadCircleImage(mContext, book.getFaceImgPlay(), img_book_face);
            updateNextButton();
        }

        @Override
        public void onSectionChangeed(SectionModel section) {
            setVisibility(VISIBLE);
            updateNextButton();
        }

        @Override
        public void onPlayerStart() {
            startAnimaTion();
            GlideUtil.loadLocalGifImage(mContext, R.drawable.gif_play_contorll_state, img_play_state);
            img_play_pause.setImageResource(R.drawable.ic_play_controll_pause);
        }

        @Override
        public void onPlayerPause() {
            stopAnimaTion();
            GlideUtil.loadLocalGifImage(mContext, R.drawable.ic_play_controll_state_static, img_play_state);
            img_play_pause.setImageResource(R.drawable.ic_play_controll_play);
        }


        @Override
        public void onPublish(int progress, int total) {
            // Both rings show the integer percentage reported by the player; for example, 30 of
            // 120 gives 25.
            progress_close.setProgress(progress*100/total);
            progress_open.setProgress(progress*100/total);
        }
    };
}
