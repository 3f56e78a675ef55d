/*
 * Base activity for collection-style screens that wraps each subclass layout in a shared frame: a
 * title bar with back button, an optional right-hand action, font and night controls, and a
 * floating playback badge. onCreate sets the frame layout and binds its views. It then calls the
 * subclass's initContentView, where setContentView is redirected into the frame's content area or
 * scroll view. Messages delivered to the main-looper handler are passed to the subclass's
 * userHandleMessage. When the play badge is on, it mirrors the music player or falls back to a
 * book id remembered in shared preferences, whose cover is loaded on a pool thread and handed back
 * through a private handler.
 */
package com.auto.learning.base;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.Application;
import com.auto.learning.R;
import com.auto.learning.activity.LoginActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.MyProgressDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.SlidingTabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 收藏夹baseActivity
 */
public abstract class CollectBaseActivity extends FragmentActivity
{

    /** application init */
    protected Application application;

    protected LinearLayout ac_base;

    /**
     * Right-hand title-bar slot. The show* methods resize or swap the image_share icon or replace
     * the slot's children, and then make it visible.
     */
    protected LinearLayout activity_base_more;

    /*图片分享*/
    protected ImageView image_share;

    /*夜间模式*/
    protected ImageView image_night;

    /*大字体图片*/
    protected ImageView image_a1;

    /*小字体图片*/
    protected ImageView image_a2;

    /**
     * Back button. Clicking it finishes the activity, and setBackBtn toggles its visibility.
     */
    protected LinearLayout activity_base_back;

    /**
     * Non-scrolling host for subclass layouts. setViewInLine with true inflates into it and hides
     * the scroll view.
     */
    protected LinearLayout activity_base_content;

    /**
     * Scrolling host used by setViewInLine with false. Touching it hides the soft keyboard.
     */
    protected ScrollView activity_base_scrollview;

    protected TextView activity_base_titlename;

    protected View view_top;

    /**
     * Red dot on the right-hand slot, shown by showCommentMessage only for a positive unread
     * count.
     */
    protected View v_red_point;

    protected LinearLayout activity_base_title;

    protected LinearLayout linear_font_style;

    /**
     * Input method service, fetched in initBaseUI and used by both keyboard-hiding paths.
     */
    protected InputMethodManager imm;

    /**
     * Loading dialog created once in initBaseUI and cancelled in onPause if it is showing.
     */
    protected MyProgressDialog progressDialog;

    /**
     * Bound to the main looper. initHandler routes the messages it handles to userHandleMessage,
     * so work posted here from a background thread reaches the subclass on the UI thread.
     */
    protected UIHandler handler = new UIHandler(Looper.getMainLooper());

    public SlidingTabLayout sliding_tabs;

    /*播放状态背景音乐显示*/

    RelativeLayout rel_play_status;

    /**
     * Pause indicator over the badge, visible while playback is paused and hidden while playing.
     */
    ImageView image_play_icon;

    /**
     * Circular cover image in the play badge. It spins while playing.
     */
    ImageView main_image_play_b;

    /** 是否显示播放页面按钮 */
    private boolean showPlayBottom = false;

    /**
     * Message code that getLocalContinue uses to deliver the remembered book to mHandler.
     */
    private static final int CONTINUE_TIP = 2;

    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * the main thread, so cover loading and playback start run on the UI thread. CONTINUE_TIP
     * carries a BookBean whose play cover is drawn into the badge. what=-1 carries a BookBean that
     * PlayPrepareTools plays as both the one-element list and the current book.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case CONTINUE_TIP:
                    BookBean m_bookBean = (BookBean) msg.obj;
                    // Books with no play cover are skipped, so a null or empty URL never reaches
                    // the image loader.
                    if(m_bookBean!=null&&!TextUtils.isEmpty(m_bookBean.getFaceImgPlay())){
                        GlideImageLoader.loadImageCircle(CollectBaseActivity.this,m_bookBean.getFaceImgPlay(),main_image_play_b);
                    }
                    break;
                case -1:
                    BookBean bean = (BookBean) msg.obj;
                    int arg1 = msg.arg1;
                    // A null bean is ignored and nothing plays.
                    if (bean != null)
                    {
                        ArrayList<BookBean> m_list = new ArrayList<BookBean>();
                        m_list.add(bean);
                        PlayPrepareTools oprearTools = new PlayPrepareTools(CollectBaseActivity.this, m_list,bean,0);
                        oprearTools.play();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard hidden on entry and resizes the window when it does open.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Calls the superclass directly because this class's setContentView override inflates into
        // activity_base_content, which does not exist yet.
        super.setContentView(R.layout.activity_newversion_collect_base);
        // Views must be bound before initContentView, since the subclass layout is inflated into
        // activity_base_content.
        initBaseUI();
        initContentView(savedInstanceState);
        initHandler();
        TypefaceUtil tutil = TypefaceUtil.getInstance(this);
        tutil.replaceFont(this);
    }

    /**
     * Reads the last-played book id, where the default 0 means none. If one exists, Cache looks
     * the book up and reports to mHandler; with no id nothing happens.
     */
    public void playContunie(){
        int bId = (int) SharedPreferencesUtils.getParam(this, "continuePlay_bookId", 0);
        if(bId!=0){
            Cache.getBookBeanById(CollectBaseActivity.this,bId,mHandler,1);
        }
    }

    private void initBaseUI()
    {
        sliding_tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        v_red_point = findViewById(R.id.v_red_point);
        view_top = findViewById(R.id.view_top);
        application = (Application) getApplication();
        ac_base = (LinearLayout) findViewById(R.id.ac_base);
        activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
        image_share = (ImageView) findViewById(R.id.image_share);
        activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
        activity_base_content = (LinearLayout) findViewById(R.id.activity_base_content);
        activity_base_scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);
        activity_base_titlename = (TextView) findViewById(R.id.activity_base_titlename);
        activity_base_title = (LinearLayout)findViewById(R.id.activity_base_title);
        // Shared by the scroll view's touch listener and onTouchEvent for hiding the keyboard.
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = MyProgressDialog.createLoadingDialog(this);
        activity_base_scrollview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                IBinder ib;
                // getCurrentFocus() can be null. The resulting exception is caught and the touch
                // is left unhandled, so scrolling proceeds.
                try
                {
                    ib = getCurrentFocus().getWindowToken();
                    if (ib == null)
                    {
                        return false;
                    }
                }
                catch (Exception e)
                {
                    return false;
                }
                // Returns true and consumes the touch when the hide request succeeds; otherwise
                // the scroll view handles it as usual.
                return imm.hideSoftInputFromWindow(ib, 0);
            }
        });
        activity_base_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        linear_font_style = (LinearLayout) findViewById(R.id.linear_font_style);
        image_night = (ImageView) findViewById(R.id.image_night);
        image_a1 = (ImageView) findViewById(R.id.image_a1);
        image_a2 = (ImageView) findViewById(R.id.image_a2);
        main_image_play_b = (ImageView)findViewById(R.id.main_image_play_b);
        image_play_icon = (ImageView)findViewById(R.id.image_play_icon);

        rel_play_status = (RelativeLayout)findViewById(R.id.rel_play_status);

        // Hidden by default. Only setShowPlayBottom(true) reveals it.
        rel_play_status.setVisibility(View.GONE);
    }

    //设置是否显示播放页面按钮
    public void setShowPlayBottom(boolean showPlayBottom) {

        // Stored so that playState ignores updates while the badge is off.
        this.showPlayBottom = showPlayBottom;

        if(showPlayBottom){
            rel_play_status.setVisibility(View.VISIBLE);
            // A click opens the player for the current queue or, with an empty or missing queue,
            // falls back to the remembered book.
            rel_play_status.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MusicPlayManager musicPlayManager =MusicPlayManager.getInstance(CollectBaseActivity.this);
                    if (musicPlayManager.getPlayList() != null && musicPlayManager.getPlayList().size() > 0)
                    {
                        Intent intent = new Intent(CollectBaseActivity.this, PlayActivity.class);
                        // The first entry of isPlayingBookId() is the book id sent to the player
                        // screen.
                        intent.putExtra("bookId", musicPlayManager.isPlayingBookId()[0]);
                        intent.putExtra("imageFace",musicPlayManager.getFaceImage());
                        // needPlay is added only when nothing is playing; while playing, the extra
                        // is omitted.
                        if (!musicPlayManager.isPlaying())
                        {
                            intent.putExtra("needPlay", true);
                        }
                        startActivity(intent);
                    }
                    else
                    {
                        playContunie();
                    }
                }
            });
            MusicPlayManager musicPlayManager =MusicPlayManager.getInstance(CollectBaseActivity.this);
            // Sets the initial badge state: with a queue it mirrors the player's playing flag, and
            // without one it shows the remembered book's cover.
            if(musicPlayManager.getPlayList()!=null&&musicPlayManager.getPlayList().size()>0){
                playState(musicPlayManager.isPlaying());
            }else{
                getLocalContinue();
            }

        }else{
            rel_play_status.setVisibility(View.GONE);
        }
    }

    /**
     * 读取本地缓存的继续播放书籍，并显示其封面
     */
    private void getLocalContinue(){
        // The preference and cache reads run on the pool thread. The result returns through
        // mHandler because the image view must be touched on the UI thread.
        Pool.getPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                int bookId = (int) SharedPreferencesUtils.getParam(CollectBaseActivity.this, "continuePlay_bookId", 0);
                if (bookId != 0)
                {
                    BookBean bean = Cache.getPlayCacheContinueBook(bookId);
                    if (bean != null)
                    {
                        // The book id rides in arg1, but the CONTINUE_TIP branch reads only obj.
                        mHandler.obtainMessage(CONTINUE_TIP, bookId, 0, bean).sendToTarget();
                    }
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    public void showRightShare()
    {
        // findViewById returns null when the layout lacks the slot, so every right-hand helper
        // checks it first.
        if (activity_base_more != null)
        {
            ViewGroup.LayoutParams layoutParams = image_share.getLayoutParams();
            // Enlarges the existing share icon to 30dp square, converted to pixels for the current
            // density.
            layoutParams.height = CommonMethod.dip2px(this, 30);
            layoutParams.width = CommonMethod.dip2px(this, 30);
            image_share.setLayoutParams(layoutParams);
            activity_base_more.setVisibility(View.VISIBLE);
        }
    }

    public void showCommentMessage(int msgNum)
    {
        if (activity_base_more != null)
        {
            // Swaps in the comment icon at 20dp square. The red dot shows for msgNum above zero
            // and hides for zero or negative counts.
            ViewGroup.LayoutParams layoutParams = image_share.getLayoutParams();
            layoutParams.height = CommonMethod.dip2px(this, 20);
            layoutParams.width = CommonMethod.dip2px(this, 20);
            image_share.setLayoutParams(layoutParams);
            image_share.setImageResource(R.drawable.icon_com);
            if (msgNum > 0)
            {
                v_red_point.setVisibility(View.VISIBLE);
            }
            else
            {
                v_red_point.setVisibility(View.GONE);
            }
            activity_base_more.setVisibility(View.VISIBLE);

        }
    }

    public void showClearBtn()
    {
        if (activity_base_more != null)
        {
            // Removes everything in the slot, image_share included, and puts a centered 14sp green
            // clear label there instead.
            activity_base_more.removeAllViews();
            TextView textView = new TextView(this);
            ViewGroup.LayoutParams tv_layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(tv_layoutParams);
            textView.setText(R.string.my_message_page_clear);
            textView.setTextColor(this.getResources().getColor(R.color.main_green_color2));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            activity_base_more.addView(textView);
            activity_base_more.setVisibility(View.VISIBLE);
        }
    }

    public void showTopView()
    {
        if (view_top != null)
        {
            // Visibility changes only when the view is GONE, so an INVISIBLE top view stays
            // invisible.
            if (view_top.getVisibility() == View.GONE)
            {
                view_top.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showFontStyle()
    {
        if (linear_font_style != null)
        {
            linear_font_style.setVisibility(View.VISIBLE);
        }
    }

    public void showRightLable()
    {
        if (activity_base_more != null)
        {
            // Swaps in the label-edit icon at 23dp square.
            image_share.setImageResource(R.drawable.icon_edit_biaoqian);
            ViewGroup.LayoutParams layoutParams = image_share.getLayoutParams();
            layoutParams.height = CommonMethod.dip2px(this, 23);
            layoutParams.width = CommonMethod.dip2px(this, 23);
            image_share.setLayoutParams(layoutParams);
            activity_base_more.setVisibility(View.VISIBLE);
        }
    }

    public void setTitileBackGroundColor(int color)
    {
        // Takes a color resource id, not an ARGB value. The id is resolved through
        // getResources().getColor.
        activity_base_title.setBackgroundColor(getResources().getColor(color));
    }

    public void titleChange(int dy)
    {
        // Uses dy, written in hex, as the alpha of black title text. dy=5 gives "5" and
        // "#50000000" (alpha 0x50). dy=200 gives "c8" and "#c8000000". dy=0 gives "#00000000",
        // fully transparent. Any dy of 256 or more, or negative, has three or more hex digits and
        // yields opaque "#ff000000".
        String hex = Integer.toHexString(dy);
        String parseColor;
        if(hex.length()==1)
        {
            parseColor  = "#"+hex+"0000000";
        }
        else if(hex.length()==2){
            parseColor  = "#"+hex+"000000";
        }else{
            parseColor  = "#ff000000";
        }
        activity_base_titlename.setTextColor(Color.parseColor(parseColor));
    }

    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Acts only on ACTION_DOWN and only with a focused view that has a window token.
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Still delegates, so normal touch handling continues after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    /**
     * Called from onCreate once the frame views are bound, so a subclass can call setContentView
     * or setViewInLine here.
     */
    abstract protected void initContentView(Bundle savedInstanceState);

    @Override
    protected void onPause()
    {
        // Cancelled on pause, so the loading dialog is not left over the activity when it leaves
        // the foreground.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Routes subclass layouts into the non-scrolling host and hides the frame's scroll view.
        setViewInLine(layoutResID, true);
    }

    public void setViewInLine(int layoutResID, boolean canScrollBySelf)
    {
        // true means the layout scrolls by itself: it goes into activity_base_content and the
        // scroll view is hidden. false means the layout goes into the frame's scroll view and the
        // linear host is hidden. The inflated layout is attached as a child of the chosen host, so
        // a second call with the same flag appends another layout.
        if (canScrollBySelf)
        {
            activity_base_scrollview.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutResID, activity_base_content);
        }
        else
        {
            activity_base_content.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutResID, activity_base_scrollview);
        }
    }

    public void setBackBtn(boolean flag)
    {
        if (flag)
        {
            activity_base_back.setVisibility(View.VISIBLE);
        }
        else
        {
            activity_base_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int resid)
    {
        // Writes into the frame's title view rather than the window title.
        activity_base_titlename.setText(resid);
    }

    public void hideTitle()
    {
        activity_base_titlename.setVisibility(View.GONE);
    }

    public void setTitle(String title)
    {
        activity_base_titlename.setText(title);
    }

    private void initHandler()
    {
        handler.setHandler(new UIHandler.IHandler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                // Forwards to the subclass hook on the main thread.
                userHandleMessage(msg);
            }
        });
    }

    /**
     * Receives the messages handled by handler, on the main looper.
     */
    abstract protected void userHandleMessage(Message msg);

    public void showToastTips(String tipMsg)
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.toast_custom_layout, null);
        TextView title = (TextView) layout.findViewById(R.id.toast_custom_tv);
        title.setText(tipMsg);
        Toast t = new Toast(this);
        // Custom toast view placed at the bottom, offset 80 pixels upward.
        t.setGravity(Gravity.BOTTOM, 0, 80);
        t.setView(layout);
        t.setDuration(1000);
        t.show();
    }

    /**
     * @param btnArray 按钮字段，若只有一个按钮就传一个，返回结果中0代表第一个按钮，1代表第二个按钮
     * @param msg      提示语内容
     * @param listener 按钮事件
     * @param showTitle true，显示title；false，不显示title
     */
    public void showDialog(String[] btnArray, String msg, DialogListener listener, boolean showTitle)
    {
        CommonAlertDialog alertDialog = new CommonAlertDialog(this);
        alertDialog.setTextMessage(msg);
        alertDialog.setShowTitle(showTitle);
        alertDialog.setBtns(listener, btnArray);
        alertDialog.show();
    }

    /**
     * @param btnArray 按钮字段，若只有一个按钮就传一个，返回结果中0代表第一个按钮，1代表第二个按钮
     * @param msg      提示语内容
     * @param listener 按钮事件
     */
    public void showDialog(String[] btnArray, String msg, DialogListener listener)
    {
        // Defaults showTitle to true.
        showDialog(btnArray, msg, listener, true);
    }

    public Bitmap readBitMap(Context context, int resId)
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888. The purgeable flags
        // let older Android versions reclaim pixel memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    public Bitmap readBitMap(String mPath)
    {
        Bitmap bitmap = null;
        // A null or empty path returns null without touching the file system.
        if (!TextUtils.isEmpty(mPath))
        {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // 获取文件图片
            File file = new File(mPath);
            InputStream is = null;
            try
            {
                is = new FileInputStream(file);
            }
            catch (Exception e)
            {
                // An open failure is printed and leaves is null; decodeStream then returns null,
                // so the method returns null.
                e.printStackTrace();
            }
            try
            {
                bitmap = BitmapFactory.decodeStream(is, null, opt);
            }
            finally
            {
                // Closes the stream in finally, even when decoding throws.
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    public boolean checkUserLogin()
    {
        return checkUserLogin("");
    }

    public boolean checkUserLogin(String msg)
    {
        boolean flag = true;
        // Logged in means a non-empty session id. Otherwise a log-in/cancel dialog shows msg, or
        // the default text when msg is empty, and the method returns false at once without waiting
        // for the user.
        if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId()))
        {
            flag = false;
            String[] btnArray = { getResources().getString(R.string.text_goto_login), getResources().getString(R.string.app_cancel) };
            showDialog(btnArray, TextUtils.isEmpty(msg) ? getResources().getString(R.string.text_no_login) : msg, new DialogListener()
            {
                @Override
                public void otherButtonClick(Dialog dialog)
                {
                    dialog.dismiss();
                }

                @Override
                public void okButtonClick(Dialog dialog)
                {
                    dialog.dismiss();
                    Intent intent = new Intent(CollectBaseActivity.this, LoginActivity.class);
                    // Starts login with request code 100, so the result comes back to this
                    // activity's onActivityResult.
                    startActivityForResult(intent, 100);
                }

                @Override
                public void cancelButtonClick(Dialog dialog)
                {
                    dialog.dismiss();
                }
            });
        }
        return flag;
    }

    /**
     * @return 0 无网络，1 WiFi，2 移动网络
     */
    public int getNetworkState(Context context)
    {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        int flag = 0;
        // Returns 0 when there is no Wi-Fi info or neither network is available. Otherwise a
        // connected Wi-Fi sets 1 and a connected mobile network overrides it to 2, so with both
        // connected the result is 2. Available but disconnected stays 0.
        if ((mWifi == null) || !(mWifi.isAvailable() || (mMobile != null && mMobile.isAvailable())))
        {
            flag = 0;
        }
        else
        {
            if (mWifi.isConnected())
            {
                flag = 1;
            }
            if (mMobile != null && mMobile.isConnected())
            {
                flag = 2;
            }
        }
        return flag;
    }

    public int dip2px(Context context, int dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.0, 15dp gives
        // 30.5 and then 30; at density 1.5, 15dp gives 22.5 + 0.5 = 23.
        return (int) (dipValue * scale + 0.5f);
    }

    public int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounded the same way. At density 1.5, 45px gives 30 + 0.5 and then 30.
        return (int) (pxValue / scale + 0.5f);
    }

    public void playState(boolean isPlaying){
        // Does nothing while the badge is off. Otherwise it redraws the cover of the player's
        // current book, when there is one, before applying the state.
        if(showPlayBottom){
            MusicPlayManager musicPlayManager =MusicPlayManager.getInstance(this);
            BookBean bookBean = musicPlayManager.getCurrentPlayingBookBean();
            if(bookBean!=null){
                GlideImageLoader.loadImageCircle(CollectBaseActivity.this,bookBean.getFaceImgPlay(),main_image_play_b);
            }
            if(isPlaying){
                // 播放
                if(main_image_play_b!=null){
                    Animation animation = main_image_play_b.getAnimation();
                    // Reuses an animation already attached to the view. Otherwise it loads the
                    // rotation with a linear interpolator, so the spin speed stays constant.
                    if(animation==null){
                        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.play_stute_rotate);
                        LinearInterpolator lin = new LinearInterpolator();
                        operatingAnim.setInterpolator(lin);
                        main_image_play_b.startAnimation(operatingAnim);
                    }else{
                        main_image_play_b.startAnimation(animation);
                    }
                }
                // The pause indicator is hidden during playback and shown again on pause.
                image_play_icon.setVisibility(View.GONE);

            }else{
                // 暂停
                image_play_icon.setVisibility(View.VISIBLE);
                // Stops the spin while paused.
                main_image_play_b.clearAnimation();
            }
        }
    }

    ObjectAnimator objectAnimator = null;
}
