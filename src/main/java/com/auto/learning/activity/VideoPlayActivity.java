/*
 * Plays one video described by the VideoBean passed in the intent extra "m_bean", with a blurred
 * cover, an HTML intro, a custom seek bar and overlay controls. Playback starts at once if a saved
 * preference allows it; otherwise it depends on the network state: it plays, asks first, or closes
 * with a notice. After playback is requested, two self-reposting handler tasks run once a second.
 * One samples the position into the seek bar, the time label and currentPosition. The other counts
 * hideCountdown down and then hides the controls. The back button's tag ("0" portrait, "1"
 * landscape) is shared state that orientation changes write and clicks and the countdown read. The
 * "read" link fetches a BookBean, which returns as handler message -1, pauses the video and hands
 * off to audio playback in PlayActivity.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.FastBlur;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;

/**
 * Listens to its own VideoView (prepared, completion, error), to clicks on its controls and to its
 * seek bar, so all player and UI callbacks land in this one instance on the main thread.
 */
public class VideoPlayActivity extends Activity implements OnPreparedListener, OnCompletionListener, OnErrorListener,
        OnClickListener, OnSeekBarChangeListener {
    private LinearLayout activity_base_back;
    private LinearLayout activity_base_title;
    private LinearLayout activity_base_back_2;
    private LinearLayout activity_base_title_2;
    private TextView tv_to_read, tv_titlename, tv_titlename_2, tv_abous, tv_tro_slog, tv_time;
    private ScrollView scroll_intro;
    private RelativeLayout rel_operator, rel_intro, rel_video, rel_bottom;
    private ImageView image_operator, image_fullscreen, image_render;
    private SeekBar my_seekbar;
    private VideoView videoview;
    /**
     * Total length in milliseconds, read in onPrepared; it is both the seek bar maximum and the
     * right half of the time label, and stays 0 until the player is prepared.
     */
    private int duration = 0;
    private VideoBean videoBean;
    /**
     * Seconds left before the overlay controls hide; the controll task decrements it, and a tap on
     * the video area or onResume resets it to DEFAULT_OPERATOR.
     */
    private int hideCountdown = 5;
    private static final int DEFAULT_OPERATOR = 5;
    private View blurTarget;
    /**
     * Pre-draw passes that still decrement before the blur listener removes itself; starting at 5,
     * the blur runs six times, five decrementing passes plus the removing pass, which also blurs.
     */
    private int blurFrames = 5;
    /**
     * 1 when playback is wanted, 0 after the user paused it; onResume restarts the video only when
     * this is 1.
     */
    private int playState = 0;
    /**
     * Last position in milliseconds sampled by the progress task while playing; onResume treats a
     * value above 0 as "something was played" and seeks back to it.
     */
    private int currentPosition = 0;
    /**
     * Set by handler message -1: 1 when a playing video was paused for the book, 2 when it was not
     * playing; onPrepared consumes 2 by pausing the video it just prepared and resetting this to
     * 0.
     */
    private int pendingState = 0;
    private boolean hasPlay = false;// false 代表只是页面展示，一次未播放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate and setContentView; initView
        // then calls full(false), which clears it again for the portrait layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_activity);
        initView();
        // Registration comes after initView so that a screen-off event can only arrive once the
        // views it touches exist.
        regeditEvent();
    }

    @Subscribe
    public void onScreenOffEvent(Integer mPendingState) {
        if (videoview != null && videoview.isPlaying()) {
            videoview.pause();
            image_operator.setImageResource(R.drawable.play_small);
        }
    }

    private void regeditEvent() {
        // The bus enforces main-thread delivery; this must stay paired with the unregister in
        // onDestroy so the bus drops its reference to this activity.
        EventBus.getEventBus("m_video_play_status", ThreadEnforcer.MAIN).register(this);
    }

    private void unregeditEvent() {
        EventBus.getEventBus("m_video_play_status", ThreadEnforcer.MAIN).unregister(this);
    }

    @Override
    protected void onResume() {
        // 回到前台时，如果之前在播放则从保存的进度继续播放
        if (currentPosition > 0) {
            hideCountdown = DEFAULT_OPERATOR;
            if (videoview != null && playState == 1) {
                videoview.start();
                videoview.seekTo(currentPosition);
                image_operator.setImageResource(R.drawable.pause_small);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both tasks repost themselves every second forever, so removing them here is the only
        // thing that stops them once the activity is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(controll);
        unregeditEvent();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // playState is not touched here, so a video that was playing when the activity left the
        // foreground resumes in onResume.
        image_operator.setImageResource(R.drawable.play_small);
        videoview.pause();
    }

    private void initView() {
        // Puts the window in its non-fullscreen portrait state before the views are bound.
        full(false);
        videoBean = (VideoBean) getIntent().getSerializableExtra("m_bean");
        tv_tro_slog = (TextView) findViewById(R.id.tv_tro_slog);
        tv_to_read = (TextView) findViewById(R.id.tv_to_read);
        tv_to_read.setOnClickListener(this);
        scroll_intro = (ScrollView) findViewById(R.id.scroll_intro);
        rel_operator = (RelativeLayout) findViewById(R.id.rel_operator);
        rel_intro = (RelativeLayout) findViewById(R.id.rel_intro);
        rel_bottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        image_operator = (ImageView) findViewById(R.id.image_operator);
        my_seekbar = (SeekBar) findViewById(R.id.my_seekbar);
        tv_time = (TextView) findViewById(R.id.tv_time);
        image_fullscreen = (ImageView) findViewById(R.id.image_fullscreen);
        rel_video = (RelativeLayout) findViewById(R.id.rel_video);
        tv_abous = (TextView) findViewById(R.id.tv_abous);
        rel_video.setOnClickListener(this);
        // Alpha 100 of 255 makes the controls bar background translucent over the video.
        rel_operator.getBackground().setAlpha(100);

        activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
        activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        activity_base_title_2 = (LinearLayout) findViewById(R.id.activity_base_title_2);
        activity_base_back_2 = (LinearLayout) findViewById(R.id.activity_base_back_2);
        tv_titlename_2 = (TextView) findViewById(R.id.tv_titlename_2);

        videoview = (VideoView) findViewById(R.id.videoview);
        videoview.setOnClickListener(this);
        image_render = (ImageView) findViewById(R.id.image_render);
        blurTarget = (View) findViewById(R.id.text);
        // Registered before the cover is loaded, so the first pre-draw passes blur whatever
        // image_render holds at that moment and later passes pick up the loaded cover.
        applyBlur();

        GlideImageLoader.loadImage(this, videoBean.getVideoImg(), image_render, R.drawable.mrt);
        // Appending "" makes a null slogan show as the text "null" rather than passing null to
        // setText.
        tv_tro_slog.setText(videoBean.getSlogan() + "");
        if (!TextUtils.isEmpty(videoBean.getIntroduce())) {
            tv_abous.setText(Html.fromHtml(videoBean.getIntroduce()));
        }

        activity_base_title.getBackground().setAlpha(127);
        // Tag "0" marks portrait; the back button and the countdown both read it to decide between
        // closing and rotating, and between hiding and showing the overlay title.
        activity_base_back.setTag("0");
        activity_base_back.setOnClickListener(this);
        activity_base_back_2.setOnClickListener(this);

        my_seekbar.setOnSeekBarChangeListener(this);
        image_operator.setOnClickListener(this);
        image_fullscreen.setOnClickListener(this);
        // In portrait only the second, fixed title bar shows; the overlay title is for landscape.
        activity_base_title.setVisibility(View.GONE);
        if (videoBean != null) {
            tv_titlename.setText(videoBean.getTitle());
            tv_titlename_2.setText(videoBean.getTitle());
            checkNet();
        }

        // A book id of 0 means no linked book, so the "read" link is hidden and onClick never
        // fetches one.
        if (videoBean.getBookId() == 0) {
            tv_to_read.setVisibility(View.GONE);
        }
    }

    /**
     * playState and hasPlay are set first, so later pause/resume clicks resume this stream instead
     * of reloading it. VideoView holds the start request until the stream is prepared. The
     * progress task is removed before being posted so play() itself adds only one chain.
     */
    private void play() {
        playState = 1;
        hasPlay = true;
        videoview.setVideoURI(Uri.parse(videoBean.getVideoUrl()));
        videoview.setOnPreparedListener(this);
        videoview.setOnCompletionListener(this);
        videoview.setOnErrorListener(this);
        videoview.start();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    private void checkNet() {
        // A stored true for "download_play_continue" skips the network check entirely.
        boolean canPlay = (Boolean) SharedPreferencesUtils.getParam(this, "download_play_continue", false);
        if (canPlay) {
            play();
        } else {
            // Network state 0 leaves with a notice, 1 plays directly, and 2 is the mobile-network
            // case, which needs confirmation; any other value does nothing, so the video waits for
            // a tap on the play button.
            switch (CommonMethod.getNetworkState(this)) {
            case 0:
                CommonMethod.makeNotice(this, getResources().getString(R.string.connect_err_io));
                finish();
                break;
            case 1:
                play();
                break;
            case 2: {
                CommonAlertDialog alertDialog = new CommonAlertDialog(this);
                alertDialog.setTextMessage(getResources().getString(R.string.net_ismobile_connect));
                alertDialog.setShowTitle(true);
                String[] btnNames = { getResources().getString(R.string.app_continue),
                        getResources().getString(R.string.app_cancel) };
                alertDialog.setBtns(new DialogListener() {
                    @Override
                    public void okButtonClick(Dialog dialog) {
                        play();
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelButtonClick(Dialog dialog) {
                        // The video stays unstarted with the play icon shown; hasPlay is still
                        // false, so a later tap on the play button calls play() and loads the
                        // stream.
                        image_operator.setImageResource(R.drawable.play_small);
                        dialog.dismiss();
                    }

                    @Override
                    public void otherButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, btnNames);
                alertDialog.show();
                break;
            }
            default:
                break;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Posting to "m_pause_only" asks any audio playback elsewhere in the app to stop before
        // the video sound begins.
        EventBus.getEventBus("m_pause_only").post("");// 停止任何音频播放
        image_operator.setImageResource(R.drawable.pause_small);
        duration = mp.getDuration();
        // The seek bar works in milliseconds, so its progress values map directly to seekTo
        // positions.
        my_seekbar.setMax(duration);
        handler.postDelayed(runnable, 1000);
        // The hide-controls countdown starts only once the video is ready.
        handler.postDelayed(controll, 1000);
        // A book was opened while this video was still loading, so the freshly prepared video is
        // paused instead of playing behind PlayActivity.
        if (pendingState == 2) {
            videoview.pause();
            image_operator.setImageResource(R.drawable.play_small);
            pendingState = 0;
        }
        // The play count is reported only for a real id above 0.
        if (videoBean != null && videoBean.getId() > 0) {
            HttpRequestHelper.addVideoPlayNum(this, videoBean.getId());// 视频播放量+1
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only progress sampling stops at the end; the controls countdown keeps running.
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's default handling instead of claiming it
        // here.
        return false;
    }

    /**
     * Created on the main thread, so its messages and posted tasks run on the UI thread. It
     * handles only message -1, which Cache.getBookBeanById delivers with a BookBean in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case -1: {
                final BookBean bean = (BookBean) msg.obj;
                if (bean == null) {
                    return;
                }
                // performClick goes through onClick, which sees the video playing, pauses it and
                // sets playState to 0; the next line sets it back to 1 so onResume restarts the
                // video when the user returns.
                if (null != videoview && videoview.isPlaying()) {
                    pendingState = 1;
                    image_operator.performClick();
                    playState = 1;
                } else {
                    pendingState = 2;
                }
                switch (CommonMethod.getNetworkState(VideoPlayActivity.this)) {
                case 0:
                    CommonMethod.makeNotice(VideoPlayActivity.this,
                            getResources().getString(R.string.connect_err_io));
                    break;
                case 1:
                    // The shared read list is reset to hold only this book's id.
                    TemporaryVariable.read_list.clear();
                    TemporaryVariable.read_list.add(bean.getBookId());
                    // Audio starts 900 ms after PlayActivity is launched; the mobile-network path
                    // waits 1500 ms instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<BookBean> m_list = new ArrayList<BookBean>();
                            m_list.add(bean);
                            MusicPlayManager.getInstance(VideoPlayActivity.this).setPlayList(m_list)
                                    .setBookId(bean.getBookId()).play();
                        }
                    }, 900);
                    Intent intent = new Intent(VideoPlayActivity.this, PlayActivity.class);
                    intent.putExtra("bookId", bean.getBookId());
                    // An empty string is sent in place of a null or empty cover URL.
                    intent.putExtra("imageFace", TextUtils.isEmpty(bean.getFaceImg()) ? "" : bean.getFaceImg());
                    intent.putExtra("canRead", bean.getCanRead());// 是否允许播放
                    intent.putExtra("needBuy", bean.getNeedBuy());// 是否需要购买
                    startActivity(intent);
                    break;
                case 2:// 移动网络
                    CommonAlertDialog ad = new CommonAlertDialog(VideoPlayActivity.this);
                    ad.setTextMessage("当前为移动网络，是否继续播放？");
                    ad.setShowTitle(true);
                    String[] btnNames = { "继续", "取消" };
                    ad.setBtns(new DialogListener() {
                        @Override
                        public void okButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            TemporaryVariable.read_list.clear();
                            TemporaryVariable.read_list.add(bean.getBookId());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<BookBean> m_list = new ArrayList<BookBean>();
                                    m_list.add(bean);
                                    MusicPlayManager.getInstance(VideoPlayActivity.this).setPlayList(m_list)
                                            .setBookId(bean.getBookId()).play();
                                }
                            }, 1500);
                            Intent intent = new Intent(VideoPlayActivity.this, PlayActivity.class);
                            intent.putExtra("bookId", bean.getBookId());
                            intent.putExtra("imageFace", TextUtils.isEmpty(bean.getFaceImg()) ? "" : bean.getFaceImg());
                            intent.putExtra("canRead", bean.getCanRead());// 是否允许播放
                            intent.putExtra("needBuy", bean.getNeedBuy());// 是否需要购买
                            startActivity(intent);
                        }
                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, btnNames);
                    ad.show();
                    break;
                }

                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Samples only while playing but always reposts itself, so it keeps ticking through pauses and
     * after completion until removeCallbacks stops it. At 65 000 ms into a 300 000 ms video, the
     * label reads "01:05/05:00".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoview != null && videoview.isPlaying()) {
                int nowDuration = videoview.getCurrentPosition();
                currentPosition = nowDuration;
                my_seekbar.setProgress(nowDuration);
                tv_time.setText(getNowTime(nowDuration) + "/" + getNowTime(duration));
            }
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Truncates to whole seconds and zero-pads below 10. For example 125 300 ms gives 125 s, min 2
     * and s 5, so "02:05". Minutes are not capped, so 6 000 000 ms gives "100:00".
     */
    private String getNowTime(int nowDuration) {
        int nowTime = nowDuration / 1000;// 毫秒转化为秒
        int min = nowTime / 60;
        int s = nowTime % 60;
        String sendmin = "";
        if (min < 10) {
            sendmin = 0 + "" + min;
        } else {
            sendmin = min + "";
        }
        if (s < 10) {
            sendmin = sendmin + ":" + 0 + "" + s;
        } else {
            sendmin = sendmin + ":" + s;
        }
        return sendmin;
    }

    public void applyBlur() {
        image_render.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (blurFrames > 0) {
                    blurFrames--;
                } else {
                    image_render.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // The cover image's drawing cache is the source bitmap that FastBlur renders into
                // blurTarget.
                image_render.buildDrawingCache();
                Bitmap bmp = image_render.getDrawingCache();
                FastBlur.blur(bmp, blurTarget, VideoPlayActivity.this);
                // Returning true lets the frame draw normally after each blur.
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait keeps the intro and bottom bar, with a 200 dp player and a fixed title.
        // Landscape hides both, fills the screen and shows the overlay title. Each branch rewrites
        // the back-button tag to match.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel_video.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rel_intro.setVisibility(View.VISIBLE);
            rel_bottom.setVisibility(View.VISIBLE);
            params.height = CommonMethod.dip2px(this, 200);
            params.width = LayoutParams.MATCH_PARENT;
            rel_video.setLayoutParams(params);
            activity_base_back.setTag("0");
            activity_base_title_2.setVisibility(View.VISIBLE);
            activity_base_title.setVisibility(View.GONE);
            image_fullscreen.setImageResource(R.drawable.v_fullscreen);
            full(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rel_intro.setVisibility(View.GONE);
            rel_bottom.setVisibility(View.GONE);
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            rel_video.setLayoutParams(params);
            activity_base_back.setTag("1");
            activity_base_title_2.setVisibility(View.GONE);
            activity_base_title.setVisibility(View.VISIBLE);
            image_fullscreen.setImageResource(R.drawable.v_windowscreen);
            full(true);
        }
        // In both orientations the VideoView is made to fill rel_video, so only the container's
        // size changes.
        RelativeLayout.LayoutParams v_params = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        v_params.width = LayoutParams.MATCH_PARENT;
        v_params.height = LayoutParams.MATCH_PARENT;
        videoview.setLayoutParams(v_params);
    }

    // 每秒倒数一次，倒数结束后隐藏操作栏和标题栏
    Runnable controll = new Runnable() {
        @Override
        public void run() {
            // With tag "0" (portrait) the overlay title stays hidden even while the controls show.
            // Starting from 5, the controls stay visible for five ticks and hide on the sixth.
            String tag = activity_base_back.getTag().toString();
            if (hideCountdown > 0) {
                hideCountdown--;
                rel_operator.setVisibility(View.VISIBLE);
                if (tag.equals("0")) {
                    activity_base_title.setVisibility(View.GONE);
                } else {
                    activity_base_title.setVisibility(View.VISIBLE);
                }
            } else {
                rel_operator.setVisibility(View.GONE);
                activity_base_title.setVisibility(View.GONE);
            }
            handler.postDelayed(controll, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tag "0" closes the activity; tag "1" only rotates back to portrait, and
        // onConfigurationChanged then resets the tag.
        case R.id.activity_base_back:
            if (v.getTag().toString().equals("0")) {
                finish();
            } else if (v.getTag().toString().equals("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            break;
        case R.id.image_operator:
            // Pausing sets playState to 0 so onResume will not restart the video. Resuming
            // restarts the progress chain, and if nothing was ever played, play() loads the stream
            // instead.
            if (videoview.isPlaying()) {
                playState = 0;
                image_operator.setImageResource(R.drawable.play_small);
                videoview.pause();
            } else {
                playState = 1;
                image_operator.setImageResource(R.drawable.pause_small);
                if (hasPlay) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                    videoview.start();
                } else {
                    play();
                }
            }
            break;
        case R.id.activity_base_back_2:
            finish();
            break;
        case R.id.rel_video:
            // Tapping the video area shows the controls again for a full countdown.
            hideCountdown = DEFAULT_OPERATOR;
            rel_operator.setVisibility(View.VISIBLE);
            if (activity_base_back.getTag().toString().equals("0")) {
                activity_base_title.setVisibility(View.GONE);
            } else {
                activity_base_title.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.image_fullscreen: {
            // Only the requested orientation is changed here; the layout switch happens in
            // onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
            }
        }
            break;
        case R.id.tv_to_read: {
            if (videoBean != null && videoBean.getBookId() != 0) {
                // The book is fetched asynchronously; the result arrives at the handler as message
                // -1.
                Cache.getBookBeanById(this, videoBean.getBookId(), handler);
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the progress task's setProgress calls arrive with fromUser false,
        // so they do not feed back into seekTo.
        if (fromUser) {
            videoview.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Turns fullscreen on or off through the window attributes. In fullscreen it also adds
     * FLAG_LAYOUT_NO_LIMITS so the window may extend past the screen decorations; otherwise it
     * clears both flags.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
