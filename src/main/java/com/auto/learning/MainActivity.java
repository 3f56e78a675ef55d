/*
 * Hosts the app's main screen: a pager of four fragments switched by bottom buttons, plus a small
 * play button that reflects playback state. onCreate either sends the user back to SplashActivity
 * when AppStatusManager reports -1, or, on status 1, builds the views, fragments, bus
 * subscriptions, receiver and background services, then opens any page the launch intent asks for.
 * Network results, bus events and timers all end up in one main-thread handler, whose message
 * codes also drive chained requests such as the renew reminder, then the new-user gift, then the
 * share-activity fallback. The activity also downloads and installs app updates through
 * DownloadManager, checks that the package carries this app's signatures, and kills the whole
 * process when destroyed or exited from the back-key dialog.
 */
package com.auto.learning;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.activity.MyMessageActivity;
import com.auto.learning.activity.SearchActivity;
import com.auto.learning.activity.SplashActivity;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.lable.LableManagerActivity;
import com.auto.learning.adapter.TabViewPagerAdapter;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.bean.VersionInfo;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.BootScreenListModel;
import com.auto.learning.bean.newversion.activity.ActivityShareBean;
import com.auto.learning.bean.newversion.singin.SinginBean;
import com.auto.learning.event.BindSuccessEvent;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.DownloadFinishedEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.MainShowTipEvent;
import com.auto.learning.event.PlayCircleEvent;
import com.auto.learning.event.ToastEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.fragment.MainPageFragment.ChooseBookPageFragment;
import com.auto.learning.fragment.MainPageFragment.CollectFragment;
import com.auto.learning.fragment.MainPageFragment.HomePageFragment;
import com.auto.learning.fragment.MainPageFragment.MenuFragment;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.pay.UserBuyVIPUtils;
import com.auto.learning.service.DownLoadService2;
import com.auto.learning.service.ImageDownloadTask;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.service.PlayService;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.AppStatusManager;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CheckUpdateThread;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.ActivityView;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.CustomViewPager;
import com.auto.learning.view.MyRadioButton;
import com.auto.learning.view.MyToast;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.pop.DialogView;
import com.auto.learning.view.pop.DialogViewBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity {
    /**
     * Play bar views: tapping rel_play_status opens PlayActivity or resumes the saved book,
     * main_image_play_b shows the current cover and rotates while playing, and image_play_icon is
     * visible only while playback is paused.
     */
    private RelativeLayout rel_play_status;
    private ImageView main_image_play_b;
    private ImageView image_play_icon;
    private DownloadManager downloadManager;
    /**
     * Key in the default shared preferences that holds the DownloadManager id of the update
     * download in progress; its presence is what queryDownloadStatus and downloadApk check.
     */
    private static final String DL_ID = "downloadId";
    /**
     * Default SharedPreferences file; the code below wipes it with clear() whenever it drops the
     * download id, so any other key stored in this same file is lost as well.
     */
    private SharedPreferences prefs;
    private ImageView image_search;
    private TextView tv_fragment_name;

    private RelativeLayout rel_home_top;
    /**
     * Tab titles, indexed the same way as the pager pages, fragmentArrayList and titleBtns: 0
     * home, 1 library, 2 download, 3 you.
     */
    private String[] mTabTitle;
    private CustomViewPager viewPager;

    private HomePageFragment homePageFragment;
    private ChooseBookPageFragment chooseBookPageFragment;
    private CollectFragment collectFragment;
    private MenuFragment menuFragment;
    private MyReceiver myReceiver;
    private RelativeLayout main_radio;
    private ImageView image_tips_down;
    /**
     * Raw JSON string taken from the launch intent; initView parses it to choose an h5 page, the
     * message list, a book or a book list to open.
     */
    String JPush_Data;
    private View v_redpoint;
    private TextView v_me_redpoint2;
    private RelativeLayout rel_me_red_point;

    /**
     * Handler message codes for HttpRequestHelper callbacks; they must stay distinct from the
     * literal codes the handler also uses (-123, -1, 1, 11, 12, 18, 19, 99). GET_DATA_FAIL has no
     * case, so a request that reports it ends without any further action.
     */
    private final int GET_DATA_SUCCESS = 20;
    private final int GET_DATA_FAIL = 21;
    private final int GET_GIFT_DATE_FAIL = 22;
    private final int GET_ACTIVITY_SHARE_SUCCESS = 23;
    private final int GET_ACTIVITY_GIFT_INFO_SUCCESS = 24;
    private final int GET_REMIND_RENEW_INFO = 25;
    private final int GET_REMIND_FAIL = 26;
    private final int GET_H5_INFO_SUCCESS = 27;
    /**
     * Boot-screen model handed over by the launch intent; translateSplashPage reads its type one
     * second after onCreate and may be null.
     */
    BootScreenModel screenBean;
    /**
     * Book id requested through the launch or new intent; 0 means none, and any positive value
     * opens PlayActivity.
     */
    int schemeBookId;
    /**
     * Fragments in page order, filled by initFragment; the index of each entry must match
     * mTabTitle and titleBtns.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    /**
     * Bottom buttons in page order; onPageSelected uses the page position as the index into this
     * list.
     */
    ArrayList<MyRadioButton> titleBtns = new ArrayList<MyRadioButton>();

    /**
     * Lays an ActivityView over the whole window by adding it to the content FrameLayout;
     * MATCH_PARENT is used when the view brings no layout params. Each call adds one more overlay,
     * and nothing in this activity removes it.
     */
    private void addActivityView(final ActivityShareBean activityShareBean) {
        FrameLayout main_view = (FrameLayout) findViewById(android.R.id.content);
        View view = new ActivityView(MainActivity.this).setActivityShareBean(activityShareBean).initView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        view.setLayoutParams(layoutParams);
        main_view.addView(view);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only -1 and 1 are handled; for any other status onCreate sets no content view, so no
        // views, fragments or subscriptions exist.
        switch (AppStatusManager.getInstance().getAppStatus()) {
            case -1:
                // 应用语言或者数据不正常-从新下载数据
                protectApp();
                break;
            case 1:
                // The layout must be set before initView looks up views, and initIntent must run
                // before initView, which reads JPush_Data and schemeBookId.
                setContentView(R.layout.fg_main);
                initIntent();
                initView();
                initFragment();
                // The bus handlers call into menuFragment and collectFragment, so registration
                // comes only after initFragment has created them.
                registerEvent();
                registerReceiver();
                startService();
                // Kept on a shared activity stack; onDestroy removes this entry again.
                TemporaryVariable.activities.push(this);
                CommonMethod.setAliasAndTags(MainActivity.this, 0);
                uploadListenRecord();
                getRenewInfo();
                getH5ActivityInfo();
                // The boot-screen target opens one second later, after the main screen has been
                // built.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        translateSplashPage();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for sign-in info on every resume; a successful reply arrives as GET_DATA_SUCCESS
        // and may show the signed-in notice.
        HttpRequestHelper.getSinginInfo(this, handler, GET_DATA_SUCCESS, GET_DATA_FAIL, true);
    }

    private void translateSplashPage() {
        // A null screenBean or any type other than 2 or 3 opens nothing.
        if (screenBean != null) {
            switch (screenBean.getType()) {
                case 2:// 外链h5
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    // Fills in the stored user id, for example "act?uid={userId}" becomes
                    // "act?uid=42" for user 42, or "act?uid=0" when no id has been saved.
                    intent.putExtra("url", screenBean.getH5Model().getH5().replace("{userId}", "" + SharedPreferencesUtils.getParam(MainActivity.this, "userId", 0)));
                    intent.putExtra("showtitle", true);
                    intent.putExtra("title", "" + screenBean.getH5Model().getName());
                    intent.putExtra("h5_model", screenBean.getH5Model());
                    startActivity(intent);
                    break;
                case 3:// 内链h5
                    Intent m_intent = new Intent(MainActivity.this, SubscriptionActivity.class);
                    m_intent.putExtra("url", screenBean.getH5Model().getShareUrl());
                    m_intent.putExtra("h5Model", screenBean.getH5Model());
                    // Request code 559 comes back to onActivityResult, where result 560 opens the
                    // user's base info and refreshes the menu page.
                    startActivityForResult(m_intent, 559);
                    break;
                default:

                    break;
            }
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The translucent-status flag is set with OR and cleared with AND NOT, so the other window
        // flags stay as they are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 如果应用启动时的应用语言或者数据与此时状态不一致时
     */
    protected void protectApp() {
        // Restarts the launch flow and finishes this activity, so nothing else in onCreate runs
        // for this instance.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    private void initIntent() {
        // All three values are read from the intent that started the activity; onNewIntent later
        // refreshes only schemeBookId.
        JPush_Data = getIntent().getStringExtra("JPush_Data");
        screenBean = (BootScreenModel) getIntent().getSerializableExtra("screenBean");
        schemeBookId = getIntent().getIntExtra("schemeBookId", 0);
    }

    private void startService() {
        // Starts the playback and background download services; onDestroy and the exit dialog stop
        // both of them.
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
        // 后台下载服务
        Intent download_intent = new Intent(this, DownLoadService2.class);
        startService(download_intent);
    }

    public void showRefreshTips() {
        boolean m_has_show_home_refresh_down = (boolean) SharedPreferencesUtils.getParam(this, "m_has_show_home_refresh_down", false);
    }

    /**
     * 组件初始化
     */
    protected void initView() {
        // Order defines page indices 0 to 3 used by the click listener and the top title text.
        mTabTitle = new String[]{getResources().getString(R.string.main_fg_home),
                getResources().getString(R.string.main_fg_library),
                getResources().getString(R.string.main_fg_download),
                getResources().getString(R.string.main_fg_you)};

        v_redpoint = findViewById(R.id.v_redpoint);
        v_me_redpoint2 = (TextView) findViewById(R.id.v_me_redpoint2);
        rel_me_red_point = (RelativeLayout) findViewById(R.id.rel_me_red_point);
        rel_home_top = (RelativeLayout) findViewById(R.id.rel_home_top);
        image_search = (ImageView) findViewById(R.id.image_search);
        // The tag chooses what the top-right button does: "1" opens search and "2" opens label
        // management. MyRBClickLister switches the tag together with the icon.
        image_search.setTag("1");
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索
                if (v.getTag().toString().equals("1")) {
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "首页-搜索");
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (v.getTag().toString().equals("2")) {
                    //标签管理
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "离线-标签");
                    startActivity(new Intent(MainActivity.this, LableManagerActivity.class));
                }
            }
        });
        tv_fragment_name = (TextView) findViewById(R.id.tv_fragment_name);
        // 底部页签按钮
        MyRadioButton rb_first_pager = (MyRadioButton) findViewById(R.id.rb_first_pager);
        MyRadioButton rb_choose_book = (MyRadioButton) findViewById(R.id.rb_choose_book);
        MyRadioButton rb_collect_book = (MyRadioButton) findViewById(R.id.rb_collect_book);
        MyRadioButton rb_me = (MyRadioButton) findViewById(R.id.rb_me);
        MyRBClickLister onLister = new MyRBClickLister();
        rb_first_pager.setOnClickListener(onLister);
        rb_choose_book.setOnClickListener(onLister);
        rb_collect_book.setOnClickListener(onLister);
        rb_me.setOnClickListener(onLister);
        titleBtns.add(rb_first_pager);
        titleBtns.add(rb_choose_book);
        titleBtns.add(rb_collect_book);
        titleBtns.add(rb_me);
        TypefaceUtil.getInstance(this).setMediumTypeface(rb_first_pager);
        // A positive value opens that book list at startup and takes priority over the push JSON
        // below.
        gotoBookList = getIntent().getIntExtra("gotoBookList", 0);
        // 首页第一次引导显示的下载
        image_tips_down = (ImageView) findViewById(R.id.image_tips_down);
        main_radio = (RelativeLayout) findViewById(R.id.main_radio);
        main_radio.setBackgroundColor(getResources().getColor(R.color.black));
        boolean m_has_show_home_right = (boolean) SharedPreferencesUtils.getParam(this, "m_has_show_home_right", false);
        SharedPreferencesUtils.setParam(this, "m_timeOff", false);
        CommonMethod.cancelAlarm(MainActivity.this);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        try {
            // Removes any update download left over from an earlier run and wipes the stored id;
            // errors are only printed, so startup carries on.
            if (prefs.contains(DL_ID)) {
                downloadManager.remove(prefs.getLong(DL_ID, 0));
                prefs.edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rel_play_status = (RelativeLayout) findViewById(R.id.rel_play_status);
        main_image_play_b = (ImageView) findViewById(R.id.main_image_play_b);
        image_play_icon = (ImageView) findViewById(R.id.image_play_icon);

        final TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), this, fragmentArrayList, mTabTitle);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setScanScroll(false);
        // The limit equals the page count, so all four fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(mTabTitle.length);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        rel_play_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayManager manager = MusicPlayManager.getInstance(MainActivity.this);
                // With a non-empty play list the player opens on the current book and plays if it
                // was paused; otherwise the last saved book is loaded and played through
                // playContunie.
                if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
                    Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                    intent.putExtra("bookId", manager.isPlayingBookId()[0]);
                    intent.putExtra("imageFace", manager.getFaceImage());
                    if (!manager.isPlaying()) {
                        intent.putExtra("needPlay", true);
                    }
                    startActivity(intent);
                } else {
                    playContunie();
                }
            }
        });
        image_tips_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which first-time tip was dismissed: page 0 marks the refresh tip and
                // page 2 the collect tip, so each is shown only once.
                if (v.getVisibility() == View.VISIBLE) {
                    if (viewPager.getCurrentItem() == 0) {
                        SharedPreferencesUtils.setParam(MainActivity.this, "m_has_show_home_refresh_down", true);
                    } else if (viewPager.getCurrentItem() == 2) {
                        SharedPreferencesUtils.setParam(MainActivity.this, "m_collect_page_tips", true);
                    }
                    image_tips_down.setVisibility(View.GONE);
                }
            }
        });
        // Fetches boot-screen data, whose reply is handled as message -123, and starts the update
        // check for the next launch.
        HttpRequestHelper.getScreenImage(MainActivity.this, handler);
        new CheckUpdateThread(MainActivity.this, 1).execute();
        // Startup navigation: a book list id wins; otherwise the push JSON may open a page.
        // schemeBookId is checked separately after both, so it can open the player as well.
        if (gotoBookList > 0) {
            Intent intent = new Intent(MainActivity.this, BookListActivity.class);
            BookListModel bookListModel = new BookListModel();
            bookListModel.setListId(gotoBookList);
            intent.putExtra("data", bookListModel);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(JPush_Data)) {
            try {
                JSONObject jsonObject = new JSONObject(JPush_Data);
                String web_h5 = jsonObject.optString("h5", "");
                if (!TextUtils.isEmpty(web_h5)) {
                    // A non-empty "h5" field is itself JSON for a Banner_H5 and opens WebActivity;
                    // only when it is missing or empty is the numeric "type" used.
                    Banner_H5 banner_H5 = new Gson().fromJson(web_h5, new TypeToken<Banner_H5>() {
                    }.getType());
                    if (banner_H5 != null) {
                        Intent mIntent = new Intent(MainActivity.this, WebActivity.class);
                        mIntent.putExtra("url", banner_H5.getH5().replace("{userId}", "" + SharedPreferencesUtils.getParam(MainActivity.this, "userId", 0)));
                        mIntent.putExtra("showtitle", true);
                        mIntent.putExtra("title", "" + banner_H5.getName());
                        mIntent.putExtra("h5_model", banner_H5);
                        startActivity(mIntent);
                    }
                } else {
                    // Type 1 opens the message list with request code 130, type 2 the player, type
                    // 3 a book list; 0 or any other value opens nothing.
                    switch (jsonObject.optInt("type", 0)) {
                        case 1:
                            Intent mIntent = new Intent(MainActivity.this, MyMessageActivity.class);
                            mIntent.putExtra("msg_type", 1);
                            startActivityForResult(mIntent, 130);
                            break;
                        case 2:
                            // getInt and getString throw when a field is missing, and the catch
                            // below then stops the whole branch, so no player opens.
                            int bookId = jsonObject.getInt("id");
                            String faceImg = jsonObject.getString("faceImg");
                            int canRead = jsonObject.getInt("canRead");
                            int needBuy = jsonObject.getInt("needBuy");
                            // The read list is replaced so that it holds only this book.
                            TemporaryVariable.read_list.clear();
                            TemporaryVariable.read_list.add(bookId);
                            // 已在播放页面时先关闭，再重新打开
                            if (TemporaryVariable.playActivity != null && TemporaryVariable.playActivity instanceof PlayActivity) {
                                TemporaryVariable.playActivity.finish();
                            }
                            mIntent = new Intent(MainActivity.this, PlayActivity.class);
                            mIntent.putExtra("bookId", bookId);
                            mIntent.putExtra("faceImg", faceImg);
                            mIntent.putExtra("canRead", canRead);
                            mIntent.putExtra("needBuy", needBuy);
                            mIntent.putExtra("type", 1);
                            startActivity(mIntent);
                            break;
                        case 3:
                            int listId = jsonObject.getInt("id");
                            mIntent = new Intent(MainActivity.this, BookListActivity.class);
                            BookListModel bookListModel = new BookListModel();
                            bookListModel.setListId(listId);
                            mIntent.putExtra("data", bookListModel);
                            startActivity(mIntent);
                            break;
                        case 0:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The player opens on top of whatever the branches above have already started.
        if (schemeBookId > 0) {
            Intent mIntent = new Intent(MainActivity.this, PlayActivity.class);
            mIntent.putExtra("bookId", schemeBookId);
            startActivity(mIntent);
        }
        TypefaceUtil.getInstance(MainActivity.this).setMediumTypeface(tv_fragment_name);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 设置为当前启动 intent
        setIntent(intent);
        schemeBookId = getIntent().getIntExtra("schemeBookId", 0);
        if (schemeBookId > 0) {
            Intent mIntent = new Intent(MainActivity.this, PlayActivity.class);
            mIntent.putExtra("bookId", schemeBookId);
            startActivity(mIntent);
        }
    }

    public void playContunie() {
        // 0 means no book was saved; otherwise the book is loaded through Cache with the main
        // handler.
        int bId = (int) SharedPreferencesUtils.getParam(this, "continuePlay_bookId", 0);
        if (bId != 0) {
            Cache.getBookBeanById(this, bId, handler, 1);
        }
    }

    public void gotoHome() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the play position, removes this activity from the shared stack and drops every bus
        // subscription and the receiver before stopping both services.
        CommonMethod.recordBreakPoint();
        TemporaryVariable.activities.removeElement(this);
        unRegisterEvent();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        stopService(new Intent(this, PlayService.class));
        stopService(new Intent(this, DownLoadService2.class));
        // Ends the whole app process, so playback, downloads and every other component in it stop
        // with this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Subscribe
    public void onEventPlayStute(Boolean isPlaying) {
        MusicPlayManager manager = MusicPlayManager.getInstance(this);
        manager.setPlaying(isPlaying);
        BookBean m_bookBean = manager.getCurrentPlayingBookBean();
        if (m_bookBean != null)
            GlideImageLoader.loadImageCircle(this, m_bookBean.getFaceImgPlay(), main_image_play_b);
        if (isPlaying) {
            // When playback starts while the network dialog flag is up, false is posted on the
            // "m_pause" bus.
            if (HttpCommonInfo.M_NET_DIALOG_SHOW) {
                EventBus.getEventBus("m_pause").post(false);
            }
        }
        if (isPlaying) {
            if (main_image_play_b != null) {
                // The existing rotation is restarted if one is attached; otherwise a linear
                // rotation is loaded once, so the spin speed stays constant.
                Animation animation = main_image_play_b.getAnimation();
                if (animation == null) {
                    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.play_stute_rotate);
                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    operatingAnim.setInterpolator(linearInterpolator);
                    main_image_play_b.startAnimation(operatingAnim);
                } else {
                    main_image_play_b.startAnimation(animation);
                }
            }
            image_play_icon.setVisibility(View.GONE);
        } else {
            image_play_icon.setVisibility(View.VISIBLE);
            main_image_play_b.clearAnimation();
        }
        collectFragment.notifyUI();
    }

    public void showContinueBook(String faceUrl) {
        GlideImageLoader.loadImageCircle(this, faceUrl, main_image_play_b);
    }

    @Subscribe
    public void onEventPlayNext(Integer next) {
        MusicPlayManager.getInstance(this).next();
    }

    // 检测更新完成后，开始更新
    @Subscribe
    public void onEventUpdateApk(VersionInfo versionInfo) {
        // A VersionInfo posted on the bus starts the APK download at its URL.
        downloadApk(versionInfo.getApkUrl());
    }

    @Subscribe
    public void onEventInstallApk(String path) {
        // A String posted on the bus is treated as the path of a downloaded APK and goes through
        // the signature check in updateApk.
        updateApk(path);
    }

    public void addIgnoredView(View v) {
    }

    @Subscribe
    public void onEventBookNumChanged(final BookNumChangeEvent event) {
        // The new count goes to the cached user info and the menu page, and the book id lets
        // collectFragment refresh for that book.
        int num = event.getBookNum();
        MyUserInfo.getInstance().getUserInfoBean().setBookNum(num);
        menuFragment.refreshUserReadBookNumber(num);
        collectFragment.refreshWhenBookNumChanged(event.getBookId());
    }


    @Subscribe
    public void onEventBindSuccessed(BindSuccessEvent event) {
        // 206 runs the full login refresh and 207 refreshes only the menu page; these are the same
        // values onActivityResult handles as result codes.
        int type = event.getRefreshType();
        if (type == 206) {
            loginByUserName();
        } else if (type == 207) {
            menuFragment.refreshUi();
            menuFragment.getUserBaseInfo();
        }
    }

    @Subscribe
    public void onEventLoginSuccessJPushSetAliseAndTags(UserInfoBean userInfoBean) {
        // Resets the push alias and tags for the logged-in user id; onCreate sets them with id 0
        // before any login.
        if (userInfoBean != null) {
            CommonMethod.setAliasAndTags(this, userInfoBean.getUserId());
        }
    }

    @Subscribe
    public void onEventShowTipRed(MainShowTipEvent event) {
    }

    public void uploadListenRecord() {
        // Waits ten seconds after startup, then syncs listen status on the pool thread; the
        // handler was created on the main thread, so any reply it gets is handled there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestHelper.synchronousListenStatus(MainActivity.this, handler);
                    }
                });
            }
        }, 10000);
    }

    public void registerEvent() {
        // One subscription per named bus; every bus here must also appear in unRegisterEvent,
        // because Otto throws when unregistering an object it has no handlers for.
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_next", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("update_apk", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("install_apk", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("login_success_refreshUI", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("login_refreshUI", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("bind_success_refresh", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("login_success_alise_tag", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("JPush_show_tip_red", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_downloadFinished", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_show_toast_self", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_continue_circle", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        // Must name exactly the same buses as registerEvent.
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_next", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("update_apk", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("install_apk", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("login_success_refreshUI", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("login_refreshUI", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("bind_success_refresh", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("login_success_alise_tag", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("JPush_show_tip_red", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_downloadFinished", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_show_toast_self", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_continue_circle", ThreadEnforcer.MAIN).unregister(this);
    }

    private void showCollectRedPoint(boolean isShow) {
        if (isShow) {
            // Visibility changes only when it differs from the requested state, and a missing view
            // is ignored.
            if (v_redpoint != null && v_redpoint.getVisibility() == View.GONE) {
                v_redpoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (v_redpoint != null && v_redpoint.getVisibility() == View.VISIBLE) {
                v_redpoint.setVisibility(View.GONE);
            }
        }
    }

    public void showMeRedPoint(int msgCount) {
        // For example, 3 shows the badge with the text "3", and 0 or a negative count hides it.
        if ((msgCount) > 0) {
            v_me_redpoint2.setText("" + msgCount);
            rel_me_red_point.setVisibility(View.VISIBLE);
        } else {
            rel_me_red_point.setVisibility(View.GONE);
        }
    }

    public void changeImageStatus() {
        if (collectFragment != null) {
            collectFragment.changeImageStatus();
        }
    }

    @Subscribe
    public void onEventCollectRedPointEvent(DownloadFinishedEvent downloadFinishedEvent) {
        // 有新课程下载完成时显示小红点
        showCollectRedPoint(true);
    }

    @Subscribe
    public void onEventPlayCircleEvent(PlayCircleEvent circleEvent) {
        playContunie();
    }

    @Subscribe
    public void onEventToast(ToastEvent toastEvent) {
        // Moves the toast onto the handler as message 99, so it is shown from the main looper.
        handler.obtainMessage(99, toastEvent).sendToTarget();
    }

    @Subscribe
    public void onEventRefresh(ResponeResult data) {
        // A ResponeResult posted on the bus is treated as a login reply and handled as message 18.
        handler.obtainMessage(18, data).sendToTarget();
    }

    @Subscribe
    public void onEventRefreshUI(LoginSuccessEvent event) {
        // Message 1 runs loginByUserName, which refreshes the menu page and the pages that depend
        // on login.
        handler.sendEmptyMessage(1);
    }

    /**
     * 安装下载好的应用
     *
     * @param filePath
     */
    private void updateApk(String filePath) {
        // Installs only when the path is non-empty, the file exists and isSignedAsThisApp accepts
        // it; in every other case nothing happens.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists() && isSignedAsThisApp(file)) {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    }

    /**
     * 安装包的包名与签名须与当前应用一致
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the archive and from the installed app; a
            // missing archive, a different package name or no signatures all give false, and so
            // does any exception.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null) {
                return false;
            }
            // Compares the two signature sets regardless of order: archive {A} and installed {A}
            // match, while archive {A} and installed {A, B} do not.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*注册耳机拔出与下载完成广播*/
    public void registerReceiver() {
        // One receiver handles both the audio-becoming-noisy broadcast and download completion;
        // onDestroy unregisters it.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(myReceiver, filter);
    }

    /*捕捉回退事件*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so back does not finish the activity by itself; the first back
        // press shows the exit dialog and held repeats are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exitDialog();
        }
        return false;
    }

    /**
     * 退出应用
     */
    private void exitDialog() {
        // One button kills the process after saving the play position and stopping both services,
        // one sends the user to the home screen and leaves the app running, and one just closes
        // the dialog.
        CommonAlertDialog alertDialog = new CommonAlertDialog(this);
        alertDialog.setTextMessage(getString(R.string.dialog_exist_tips));
        alertDialog.setShowTitle(false);
        alertDialog.hideAllLine(true);
        String[] btnTexts = {getString(R.string.app_ok), getString(R.string.dialog_play_back), getString(R.string.main_fg_download_page_cancel)};
        alertDialog.setBtns(new DialogListener() {
            @Override
            public void okButtonClick(Dialog dialog) {
                dialog.dismiss();
                // 断点
                CommonMethod.recordBreakPoint();
                try {
                    stopService(new Intent(MainActivity.this, PlayService.class));
                    stopService(new Intent(MainActivity.this, DownLoadService2.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Process kill instead of finish, so the services and this activity all go with
                // it.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void cancelButtonClick(Dialog dialog) {
                // home
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void otherButtonClick(Dialog dialog) {
                // cancel
                dialog.dismiss();
            }
        }, btnTexts);
        alertDialog.show();
    }

    private void initFragment() {
        // Builds the four fragments in page order; the home fragment starts with the book list
        // already held by HttpRequestHelper.
        menuFragment = new MenuFragment();
        homePageFragment = new HomePageFragment();
        ArrayList<BookBean> m_bookList = new ArrayList<>();
        // The books are copied into a new list before the shared static list is cleared, so the
        // clear does not empty what the fragment holds.
        m_bookList.addAll(HttpRequestHelper.bookList);
        homePageFragment.setBookList(m_bookList);
        // 清空数据
        HttpRequestHelper.bookList.clear();
        chooseBookPageFragment = new ChooseBookPageFragment();
        collectFragment = new CollectFragment();

        fragmentArrayList.add(homePageFragment);
        fragmentArrayList.add(chooseBookPageFragment);
        fragmentArrayList.add(collectFragment);
        fragmentArrayList.add(menuFragment);
    }

    private int gotoBookList = 0;
    private boolean isClickUserFace = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is login: result 203 logs in with the returned profile, and 204 or 206 run
        // the name login refresh. The 130/131 case must come before the bare 130 branch, which
        // only refreshes the menu page.
        if (requestCode == 100 && resultCode == 203 && data != null) {
            HttpRequestHelper.login2(this, data.getStringExtra("userId"), data.getStringExtra("nickName"), data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0), handler);
        } else if (requestCode == 100 && (resultCode == 204 || resultCode == 206)) {
            loginByUserName();
        } else if ((requestCode == 101 && resultCode == 205) || (requestCode == 100 && resultCode == 205) || (requestCode == 100 && resultCode == 207)
                || (requestCode == 130 && resultCode == 131)) {
            menuFragment.refreshUi();
            menuFragment.getUserBaseInfo();
        } else if (requestCode == 130) {
            menuFragment.refreshUi();
        } else if (requestCode == 559 && resultCode == 560) {
            menuFragment.openUserBaseInfo();
            menuFragment.refreshUi();
        } else if (requestCode == 899) {
            //订单完成
            collectFragment.refreshData();
        } else if (requestCode == 233) {
            //退出账户
            menuFragment.refreshUi();
        }
    }

    @Override
    protected void onPause() {
        // Saves the play position each time the activity leaves the foreground.
        CommonMethod.recordBreakPoint();
        super.onPause();
    }

    private void loginByUserName() {
        // Refreshes the menu page and its user info, then the pages that change after login.
        menuFragment.refreshUi();
        menuFragment.getUserBaseInfo();
        loginSueecss();
    }

    /**
     * 用户登录成功后 处理
     */
    public void loginSueecss() {
        // Both fragments must already exist, so this is only safe after initFragment.
        homePageFragment.loginSuccess();
        collectFragment.checkBookCollectStatus();
    }

    public int getCurrentPage() {
        // Returns -1 until the pager exists, for example when onCreate took the -1 status branch.
        int position = -1;
        if (viewPager != null) {
            position = viewPager.getCurrentItem();
        }
        return position;
    }

    private void downloadApk(String url) {
        // Creates the cache apk directory when it is missing; otherwise a stale AutoLearning.apk
        // in it is deleted.
        File file = new File(FileUtil.getFileCachePath() + "/apk");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File m_file = new File(FileUtil.getFileCachePath() + "/apk" + "/AutoLearning.apk");
            if (m_file.exists()) {
                m_file.delete();
            }
        }
        try {
            // Drops any earlier update download and wipes the prefs. Unless remove throws before
            // the clear, DL_ID is then gone and a new download is enqueued below.
            downloadManager.remove(prefs.getLong(DL_ID, 0));
            prefs.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!prefs.contains(DL_ID)) {
            // Non-ASCII path segments are encoded first, because DownloadManager takes the URL as
            // a Uri.
            Uri resource = Uri.parse(encodeGB(url));
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's file extension and may be null when that
            // extension is unknown.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeString);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            // The file is saved to a fixed folder and name in external public storage, and the
            // system notification and downloads list show it.
            request.setDestinationInExternalPublicDir("/lushangdushu/apk", "AutoLearning.apk");
            request.setTitle("路上读书更新");
            long id = downloadManager.enqueue(request);
            // Stores the new id so queryDownloadStatus can find the download when it completes.
            prefs.edit().putLong(DL_ID, id).commit();
        } else {
            queryDownloadStatus();
        }
    }


    /**
     * 将URL中 "/" 之后的各段以 GB2312 编码，并把 "+" 替换为 %20
     *
     * @param string
     * @return 编码后的URL
     */
    public String encodeGB(String string) {
        //转换中文编码
        String[] split = string.split("/");
        for (int i = 1; i < split.length; i++) {
            try {
                split[i] = URLEncoder.encode(split[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }
        split[0] = split[0].replaceAll("\\+", "%20");//处理空格
        return split[0];
    }

    /*=======================APP 更新*/
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Looks up the download stored under DL_ID; the value 0 is used when no id is stored.
        query.setFilterById(prefs.getLong(DL_ID, 0));
        Cursor c = downloadManager.query(query);
        // An empty cursor means the id is unknown to DownloadManager, and nothing is done.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running fall through to the same break, so a download that is
            // still going on is only logged and left alone.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");
                    //下载中
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    prefs.edit().clear().commit();
                    updateApk(FileUtil.getFileCachePath() + "/apk" + "/AutoLearning.apk");
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容，重新下载
                    Log.v("down", "STATUS_FAILED");
                    // A failed download is removed and its id forgotten; the next update event
                    // starts it over.
                    downloadManager.remove(prefs.getLong(DL_ID, 0));
                    prefs.edit().clear().commit();
                    break;
            }
        }
    }

    /**
     * 界面跳转时，修改课程界面tab 状态
     *
     * @param currentTabPosition
     */
    public void changeCollectFragmentTabStu(int currentTabPosition) {
        // Sets the collect page's tab index and then applies it; it does nothing before
        // initFragment has run.
        if (collectFragment != null) {
            collectFragment.setCurrentTabPositon(currentTabPosition);
            collectFragment.changeTab();
        }
    }

    private void getNewGiftInfo() {
        // Reply codes: success gives GET_ACTIVITY_GIFT_INFO_SUCCESS and "no gift" gives
        // GET_GIFT_DATE_FAIL, which falls back to the share-activity request.
        HttpRequestHelper.getActivityNewGiftInfo(this, handler, GET_ACTIVITY_GIFT_INFO_SUCCESS, GET_DATA_FAIL, GET_GIFT_DATE_FAIL);
    }

    private void getRenewInfo() {
        // First link of the startup popup chain: success shows the renew dialog, and failure moves
        // on to getNewGiftInfo.
        HttpRequestHelper.getRenewInfo(this, handler, GET_REMIND_RENEW_INFO, GET_REMIND_FAIL);
    }

    private void getH5ActivityInfo() {
        // A successful reply opens the returned h5 page one second later.
        HttpRequestHelper.getH5ActivityInfo(this, handler, GET_H5_INFO_SUCCESS, GET_DATA_FAIL);
    }

    /**
     * Main-thread handler shared by every request and bus handler here. It is created with the
     * activity, so messages are handled on the main looper, and literal codes and the GET_* codes
     * share one switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 启动页获取新值时
                case -123:
                    // The raw boot-screen JSON is saved for the next start before it is parsed,
                    // and the images of future entries are prefetched.
                    String responeResult = (String) msg.obj;
                    if (responeResult != null && !TextUtils.isEmpty(responeResult)) {
                        SharedPreferencesUtils.setParam(MainActivity.this, "screen_splash", "screenInfo", responeResult);
                        BootScreenListModel screenInfo = new Gson().fromJson(responeResult, new TypeToken<BootScreenListModel>() {
                        }.getType());
                        if (screenInfo != null && screenInfo.getFuture() != null) {
                            // For example, three future entries give a three-element URL array for
                            // ImageDownloadTask.
                            int count = screenInfo.getFuture().size();
                            String[] urls = new String[count];
                            for (int i = 0; i < count; i++) {
                                urls[i] = screenInfo.getFuture().get(i).getSrc();
                            }
                            new ImageDownloadTask(MainActivity.this).execute(urls);
                        }
                    }
                    break;
                case -1:
                    // Plays a single book by wrapping it in a one-item list with index 0; a null
                    // book is ignored.
                    BookBean bean = (BookBean) msg.obj;
                    int arg = msg.arg1;
                    if (bean != null) {
                        ArrayList<BookBean> m_list = new ArrayList<>();
                        m_list.add(bean);
                        new PlayPrepareTools(MainActivity.this, m_list, bean, 0).play();
                    }
                    break;
                case 1:
                    loginByUserName();
                    break;
                case 99:// toast
                    ToastEvent toastEvent = (ToastEvent) msg.obj;
                    new MyToast(MainActivity.this, this, toastEvent.getTitle(), toastEvent.getMessage());
                    break;
                case 11:
                case 12://刷新书籍数量改变
                    // When bookNumIsChanged is 2, the value is stored per user and the count is
                    // posted to "readbook_num_change", which this activity handles in
                    // onEventBookNumChanged. msg.arg1 becomes the event's book id.
                    ResponeResult m_result = (ResponeResult) msg.obj;
                    if (m_result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(m_result.getData());
                            int isChange = jsonObject.getInt("bookNumIsChanged");
                            int bookNum = jsonObject.getInt("bookNum");
                            int userId = (int) SharedPreferencesUtils.getParam(MainActivity.this, "userId", 0);
                            // Any other value, a missing field or bad JSON leaves the count
                            // unchanged; exceptions are only printed.
                            if (isChange == 2) {
                                SharedPreferencesUtils.setParam(MainActivity.this, userId + "_" + "bookNumIsChanged", isChange);
                                EventBus.getEventBus("readbook_num_change").post(new BookNumChangeEvent(bookNum, msg.arg1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 18:
                    // Login reply: the parsed user is stored in prefs, the local cache and
                    // MyUserInfo before the pages are refreshed.
                    ResponeResult login_result = (ResponeResult) msg.obj;
                    UserInfoBean userInfoBean = new Gson().fromJson(login_result.getData(),
                            new TypeToken<UserInfoBean>() {
                            }.getType());
                    if (userInfoBean != null) {
                        SharedPreferencesUtils.setParam(MainActivity.this, "userId", userInfoBean.getUserId());
                        Cache.cacheUserInfo2Local(userInfoBean);
                        MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
                        menuFragment.refreshUi();
                        menuFragment.getUserBaseInfo();
                        loginSueecss();
                    }
                    break;
                case 19:
                    CommonMethod.makeNotice(MainActivity.this, msg.obj.toString());
                    break;
                case GET_DATA_SUCCESS:
                    // A reply with maxDays above 0 shows the signed-in notice with the message and
                    // the run of days signed in a row.
                    if (msg.obj != null) {
                        String data = (String) msg.obj;
                        SinginBean singinBean = new Gson().fromJson(data, new TypeToken<SinginBean>() {
                        }.getType());
                        if (singinBean != null && singinBean.getMaxDays() > 0) {
                            SharedPreferencesUtils.getParam(MainActivity.this, "sigin_file_name", DateUtil.getCurrDate(), true);
                            CommonMethod.makeSignedNotice(MainActivity.this, "" + singinBean.getToastMsg(), singinBean.getContSignDays());
                        }
                    }
                    break;
                case GET_GIFT_DATE_FAIL:
                    // No new-user gift, so the share-activity books are requested instead.
                    HttpRequestHelper.getActivityShareBooks(MainActivity.this, handler, GET_ACTIVITY_SHARE_SUCCESS, GET_DATA_FAIL);
                    break;
                case GET_ACTIVITY_SHARE_SUCCESS:
                    if (msg.obj != null) {
                        String data = (String) msg.obj;
                        ActivityShareBean activityShareBean = new Gson().fromJson(data, new TypeToken<ActivityShareBean>() {
                        }.getType());
                        // Only an activity id above 0 shows the overlay.
                        if (activityShareBean != null && activityShareBean.getActivityId() > 0) {
                            addActivityView(activityShareBean);
                        }
                    }
                    break;
                case GET_ACTIVITY_GIFT_INFO_SUCCESS:
                    if (msg.obj != null) {
                        String data = (String) msg.obj;
                        ActivityShareBean activityShareBean = new Gson().fromJson(data, new TypeToken<ActivityShareBean>() {
                        }.getType());
                        // The gift overlay needs at least one book; id -1 and the fixed title and
                        // intro mark it as the new-user version.
                        if (activityShareBean != null && activityShareBean.getBooks() != null && activityShareBean.getBooks().size() > 0) {
                            // 设置 活动的值为-1 ，用于判断是 新人分享页
                            activityShareBean.setActivityId(-1);
                            activityShareBean.setTitle("<font color=\"#2dd2a7\">" + getString(R.string.text_new_user) + "</font><font color=\"#000000\">" + getString(R.string.new_user_gift) + "</font>");
                            activityShareBean.setIntro(getString(R.string.new_gift_intro));
                            addActivityView(activityShareBean);
                        }
                    }
                    break;
                case GET_REMIND_RENEW_INFO:
                    if (msg.obj != null) {
                        String data = (String) msg.obj;
                        // Shows the renew dialog with the server's text; its buy action starts the
                        // VIP purchase anchored to the top bar.
                        final DialogViewBean dialogViewBean = new Gson().fromJson(data, new TypeToken<DialogViewBean>() {
                        }.getType());
                        if (dialogViewBean != null) {
                            new DialogView(MainActivity.this, "" + dialogViewBean.getExplain(), new DialogView.OnPopWindowClick() {
                                @Override
                                public void buyVip() {
                                    new UserBuyVIPUtils(MainActivity.this, rel_home_top).buyVIP();
                                }
                            });
                        }
                    }
                    break;
                case GET_REMIND_FAIL:
                    // No renew reminder, so the chain moves on to the new-user gift request.
                    getNewGiftInfo();
                    break;
                case GET_H5_INFO_SUCCESS:
                    if (msg.obj != null) {
                        String dataString = (String) msg.obj;
                        final Banner_H5 data = new Gson().fromJson(dataString, new TypeToken<Banner_H5>() {
                        }.getType());
                        if (data != null) {
                            // The page opens one second later, with {userId} replaced by the
                            // stored id, or by 0 when none is stored.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                                    intent.putExtra("url", data.getH5().replace("{userId}", "" + SharedPreferencesUtils.getParam(MainActivity.this, "userId", 0)));
                                    intent.putExtra("showtitle", true);
                                    intent.putExtra("title", "" + data.getName());
                                    intent.putExtra("h5_model", data);
                                    startActivity(intent);
                                }
                            }, 1000);
                        }
                    }
                    break;
            }
        }
    };

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Headphones unplugged: playback pauses only if it is playing, so a paused player is
            // left unchanged.
            if (intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")) {
                if (MusicPlayManager.getInstance(context).isPlaying()) {
                    MusicPlayManager.getInstance(context).pause();
                }
            } else if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id carried by the broadcast is only logged; the status check always uses the
                // id saved under DL_ID.
                Log.v("intent", "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                queryDownloadStatus();
            }
        }
    }

    class MyRBClickLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each button selects its page, sets the top title and the search button's icon and
            // tag, and hides the first-time tip. The download page also clears the red point.
            switch (v.getId()) {
                case R.id.rb_first_pager:
                    viewPager.setCurrentItem(0);
                    if (homePageFragment.getWrapRecyclerView() != null) {
                    }
                    tv_fragment_name.setText("" + mTabTitle[0]);
                    rel_home_top.setVisibility(View.VISIBLE);
                    image_search.setImageResource(R.drawable.home_search);
                    image_search.setTag("1");
                    image_tips_down.setVisibility(View.GONE);
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "首页-下方首页");
                    break;
                case R.id.rb_choose_book:
                    viewPager.setCurrentItem(1);
                    if (chooseBookPageFragment.getWrapRecyclerView() != null) {
                    }
                    tv_fragment_name.setText("" + mTabTitle[1]);
                    rel_home_top.setVisibility(View.VISIBLE);
                    image_search.setImageResource(R.drawable.home_search);
                    image_search.setTag("1");
                    image_tips_down.setVisibility(View.GONE);
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "首页-下方选书");
                    break;
                case R.id.rb_collect_book:
                    viewPager.setCurrentItem(2);
                    if (collectFragment.getWrapRecyclerView() != null) {
                    }
                    tv_fragment_name.setText("" + mTabTitle[2]);
                    rel_home_top.setVisibility(View.VISIBLE);
                    image_search.setImageResource(R.drawable.icon_edit_biaoqian);
                    // Tag "2" makes the top button open label management while this page is shown.
                    image_search.setTag("2");
                    showCollectRedPoint(false);
                    image_tips_down.setVisibility(View.GONE);
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "首页-下方下载");
                    break;
                case R.id.rb_me:
                    // 不在"我的"页时才切换
                    if (viewPager.getCurrentItem() != 3) {
                        viewPager.setCurrentItem(3);
                        tv_fragment_name.setText("" + mTabTitle[3]);
                        image_search.setImageResource(R.drawable.home_search);
                        image_search.setTag("1");
                        if (menuFragment != null) {
                            menuFragment.getUserBaseInfo();
                        }
                        // The top bar is hidden only on the "you" page; every other tab shows it
                        // again.
                        rel_home_top.setVisibility(View.GONE);
                        image_tips_down.setVisibility(View.GONE);
                    }
                    BaiDuMtrContract.addHomePageEvent(MainActivity.this, "首页-下方我的");
                    break;
            }
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Uses the page position as the button index, so the four pages and four buttons must
            // stay in step. The selected button gets the green colour and medium typeface, and the
            // others get the item colour and light typeface.
            titleBtns.get(position).setChecked(true);
            TypefaceUtil.getInstance(MainActivity.this).setMediumTypeface(titleBtns.get(position));
            for (int i = 0; i < titleBtns.size(); i++) {
                if (i == position) {
                    titleBtns.get(i).setTextColor(getResources().getColor(R.color.main_green_color2));
                    TypefaceUtil.getInstance(MainActivity.this).setMediumTypeface(titleBtns.get(i));
                } else {
                    titleBtns.get(i).setTextColor(getResources().getColor(R.color.text_color_item));
                    TypefaceUtil.getInstance(MainActivity.this).setLightTypeface(titleBtns.get(i));
                }
            }
        }
    }
}
