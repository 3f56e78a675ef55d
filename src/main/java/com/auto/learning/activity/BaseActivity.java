/*
 * Provides a shared frame for app screens: onCreate installs a common layout with a title bar, a
 * back button, a scroll area, a plain content area, a network-error hint and a floating play
 * button. Subclasses must call super.onCreate before setContentView or setViewInLine, because
 * those overrides inflate into views that onCreate looks up. Each of the two hides the other
 * container. The floating button opens the play screen for the music manager's current book, or
 * posts a continue-play event when the play list is empty. getLoacl2 reads a cached book on a pool
 * thread and passes it to the main-thread handler, which opens the play screen and starts playback
 * after a delay.
 */
package com.auto.learning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.PlayCircleEvent;
import com.auto.learning.net.Cache;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.view.MyProgressDialog;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class BaseActivity extends FragmentActivity {
    protected LinearLayout backBtn;
    protected LinearLayout baseMore;
    protected ImageView rightMore;
    protected LinearLayout netErrHint;
    protected Button retryBtn;
    protected MyProgressDialog progressDialog;
    protected LinearLayout contentLayout;
    protected TextView tv;
    protected InputMethodManager imm;
    protected ScrollView scrollview;
    protected CircleImageView main_image_play_b;
    protected ImageView image_play_icon;
    protected RelativeLayout rel_play_status;
    protected boolean showPlayStatus = false;
    protected LinearLayout activity_base_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is set, so it comes ahead of the
        // base layout below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The keyboard stays hidden when the screen opens, and the window resizes instead of being
        // covered when the keyboard does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Calls the superclass directly because this class's setContentView override inflates into
        // scrollview, which is still null at this point.
        super.setContentView(R.layout.activity_base);
        activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
        activity_base_title.setBackgroundColor(getResources().getColor(R.color.black));
        backBtn = (LinearLayout) findViewById(R.id.activity_base_back);
        scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);
        // Touching the scroll area hides the keyboard. When the hide call returns true, the touch
        // counts as consumed and the ScrollView does not get that event.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IBinder ib;
                try {
                    // 没有焦点时getCurrentFocus()为null
                    ib = getCurrentFocus().getWindowToken();
                    if (ib == null) {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(ib, 0);
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.activity_base_content);
        tv = (TextView) (findViewById(R.id.activity_base_titlename));
        baseMore = (LinearLayout) findViewById(R.id.activity_base_more);
        rightMore = (ImageView) findViewById(R.id.main_image_play);
        rel_play_status = (RelativeLayout) findViewById(R.id.rel_play_status);
        main_image_play_b = (CircleImageView) findViewById(R.id.main_image_play_b);
        image_play_icon = (ImageView) findViewById(R.id.image_play_icon);
        main_image_play_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayManager manager = MusicPlayManager.getInstance(BaseActivity.this);
                if ((manager.getPlayList() != null && manager.getPlayList().size() > 0)) {
                    Intent intent = new Intent(BaseActivity.this, PlayActivity.class);
                    // Element 0 of the array from isPlayingBookId is used as the current book id.
                    intent.putExtra("bookId", manager.isPlayingBookId()[0]);
                    intent.putExtra("faceImg", manager.getFaceImage());
                    intent.putExtra("canRead", manager.getCanRead());

                    // Defaults to 1 when no list entry matches the playing id. If several entries
                    // match, the last one wins.
                    int needBuy = 1;
                    for (int i = 0; i < manager.getPlayList().size(); i++) {
                        if (manager.isPlayingBookId()[0] == manager.getPlayList().get(i).getBookId()) {
                            needBuy = manager.getPlayList().get(i).getNeedBuy();
                        }
                    }
                    intent.putExtra("needBuy", needBuy);
                    if (!manager.isPlaying()) {
                        manager.pause();
                    }
                    startActivity(intent);
                } else {
                    // A null or empty play list ends up here. Nothing opens; only the
                    // continue-play event is posted.
                    EventBus.getEventBus("m_play_continue_circle").post(new PlayCircleEvent());
                }
            }
        });
        netErrHint = (LinearLayout) findViewById(R.id.ac_base_neterrhint);
        retryBtn = (Button) findViewById(R.id.ac_base_retry);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once per activity and cancelled in onPause.
        progressDialog = MyProgressDialog.createLoadingDialog(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * get当前播放 缓存信息
     */
    public void getLoacl2(int bookId) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final int bookId1 = bookId;
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the cache read does not block the UI. The result is
                // handed back through the handler.
                BookBean bean = Cache.getPlayCacheContinueBook(bookId1);
                if (bean != null) {
                    // arg1 carries the book id and obj the bean. When nothing is cached, no
                    // message is sent and no screen opens.
                    handler.obtainMessage(CONTINUE_TIP, bookId1, 0, bean).sendToTarget();
                }
            }
        });
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hidePlayLogo() {
        rel_play_status.setVisibility(View.GONE);
    }

    private static final int CONTINUE_TIP = 5;

    /**
     * Created during activity construction, so it is bound to the main thread's looper and
     * handleMessage can start activities and touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
            case CONTINUE_TIP:
                final BookBean bean = (BookBean) msg.obj;
                if (bean != null) {
                    // Replaces the play list with a one-element list holding the cached book and
                    // starts it 1500 ms later, after the play screen below has been launched.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<BookBean> m_list = new ArrayList<BookBean>();
                            m_list.add(bean);
                            MusicPlayManager.getInstance(BaseActivity.this).setPlayList(m_list)
                                    .setBookId(bean.getBookId()).setContinuePlayPause(true).play();
                        }
                    }, 1500);
                    intent = new Intent(BaseActivity.this, PlayActivity.class);
                    intent.putExtra("bookId", bean.getBookId());
                    // TextUtils.isEmpty is true for both null and "", so the extra is never null.
                    intent.putExtra("faceImg", TextUtils.isEmpty(bean.getFaceImg()) ? "" : bean.getFaceImg());
                    intent.putExtra("canRead", bean.getCanRead());
                    intent.putExtra("needBuy", bean.getNeedBuy());
                    startActivity(intent);
                }
                break;
            }
        }
    };

    public void setShowPlayStatus(boolean showPlayStatus) {
        this.showPlayStatus = showPlayStatus;
    }

    /**
     * 开启动画
     */
    public void animPlaying() {
        // 加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.play_stute_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator(); // 设置匀速旋转
        operatingAnim.setInterpolator(linearInterpolator);
        // Only the button's presence is checked. When it exists, the rotating image replaces the
        // play glyph.
        if (main_image_play_b != null) {
            main_image_play_b.startAnimation(operatingAnim);
            image_play_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 停止动画
     */
    public void animPlayed() {
        // 停止播放时，关闭动画
        main_image_play_b.clearAnimation();
        // Reverses animPlaying: the rotation stops and the play glyph reappears.
        image_play_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        activity_base_title.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边按钮
     */
    public void hideRight() {
        rightMore.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("down");
            // Both checks are needed because either the focused view or its window token can be
            // missing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Page content goes into the scroll area and the plain content area is hidden. ScrollView
        // accepts only one direct child, so this should be called once, with a layout that has a
        // single root.
        contentLayout.setVisibility(View.GONE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutResID, scrollview);
    }

    public void setViewInLine(int layoutResID) {
        // Non-scrolling alternative: the layout is appended to contentLayout, which can take
        // several calls.
        scrollview.setVisibility(View.GONE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutResID, contentLayout);
    }

    /**
     * 设置返回按钮是否显示
     *
     * @param flag
     */
    public void setBackBtn(boolean flag) {
        if (flag) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Writes to the custom title TextView, because the window's own title bar was removed in
     * onCreate.
     */
    @Override
    public void setTitle(int resid) {
        tv.setText(resid);
    }

    public void setTitle(String title) {
        tv.setText(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the loading dialog so it does not stay on screen while the activity is paused.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
