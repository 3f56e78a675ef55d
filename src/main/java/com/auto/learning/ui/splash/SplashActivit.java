/*
 * Shows the launch screen with a countdown, then opens the main activity. On start it reads any
 * push payload from the intent, prunes stored boot-screen entries whose time window has passed,
 * and picks one at random. If that entry's cached image exists, the image is shown and the entry's
 * duration sets the countdown. It also refreshes the signed-in user's profile in the background.
 * The countdown, the skip label and a tap on the image all end in jump, which runs once and
 * forwards the push payload, plus the boot-screen entry when the image was tapped.
 */
package com.auto.learning.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.main.MainActivity;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * APP启动页面
 */

public class SplashActivit extends BaseActivity {

    @BindView(R.id.img_splash)
    ImageView img_splash;
    @BindView(R.id.tv_jump)
    FontTextView tv_jump;

    private String jpush_data;
    private BootScreenModel bootScreenModel;
    private File screenImgFile;
    /**
     * Set by jump so that the countdown and the click handlers start the main activity only once.
     */
    private boolean isJumped = false;
    private boolean isClickScreen = false;

    /**
     * Countdown length in milliseconds; it stays at 3000 unless a boot-screen image is shown.
     */
    private int jumpTime = 3000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean showPlayControllview() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        jpush_data = getIntent().getStringExtra("JPush_Data");//解析通知的数据
        initBootScreen();
        getUserInfo();
        // The image and its duration are used only when initBootScreen found a stored entry whose
        // cached file exists.
        if (bootScreenModel != null && screenImgFile != null && screenImgFile.exists()) {
            jumpTime = bootScreenModel.getDuration();//跳转时间
            GlideUtil.loadFileImage(this, screenImgFile, img_splash);
        }
        // Starts the countdown at once; the handler then re-posts itself every second.
        handler.sendEmptyMessage(1);
    }

    private void getUserInfo() {
        // A user id of 0 means no one is signed in, so the profile is not requested; a failed
        // request is ignored.
        if (UserInfoManager.getInstance().getUserId() != 0) {
            Observable<BaseResponse<UserInfoBean>> observable = ApiManager.getInstance().getService().getUserInfo();
            observable.compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<UserInfoBean>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    UserInfoManager.getInstance().upDateUserInfoBean(userInfoBean);
                }

                @Override
                public void onFail(UIException uiException) {

                }
            });
        }
    }

    /**
     * 初始化开机屏数据
     */
    private void initBootScreen() {
        List<BootScreenModel> screenModels = SharedPreferencesUtils.getBootScreenInfo(this);
        if (screenModels != null && screenModels.size() > 0) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i = screenModels.size() - 1; i >= 0; i--) {//删除不在有效期的数据
                if (!TimeUtil.isValid(screenModels.get(i).getStartTime(), screenModels.get(i).getEndTime())) {
                    // Expired entries also lose their cached image file, so stale images do not
                    // build up on disk.
                    File imgFile = FileUtil.getBitmapFile(this, screenModels.get(i).getSrc());
                    if (imgFile != null && imgFile.exists()) {
                        imgFile.delete();
                    }
                    screenModels.remove(i);
                }
            }

            // Saves the pruned list even when it is empty, so expired entries are not checked
            // again on the next launch.
            SharedPreferencesUtils.saveBootScreenInfo(this, screenModels);//保存有效期内的列表

            if (screenModels.size() == 0) {
                return;
            }
            int index = new Random().nextInt(screenModels.size());//随机获取开机图片
            BootScreenModel model = screenModels.get(index);
            File imgFile = FileUtil.getBitmapFile(this, model.getSrc());
            // If the chosen entry's image file is missing, no image is shown and the default
            // countdown applies.
            if (imgFile != null && imgFile.exists()) {
                bootScreenModel = model;
                screenImgFile = imgFile;
            }
        }
    }

    @OnClick(R.id.img_splash)
    public void imgClick() {
        // Taps on the image count only when a boot-screen entry is shown; the flag makes jump pass
        // that entry on.
        if (bootScreenModel != null) {
            isClickScreen = true;
            jump();
        }
    }

    @OnClick(R.id.tv_jump)
    public void jumpClick() {
        jump();
    }

    protected void jump() {
        if (!isJumped) {
            Intent intent = new Intent(this, MainActivity.class);
            if (!TextUtils.isEmpty(jpush_data)) {
                intent.putExtra("JPush_Data", jpush_data);
            }
            if (isClickScreen && bootScreenModel != null) {
                intent.putExtra("Boot_Screen", bootScreenModel);
            }
            startActivity(intent);
            finish();
            isJumped = true;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Shows whole seconds left; for 3000 the label reads 3, 2, 1 and then 0, and jump runs
            // on that fourth message. A duration of 2500 reads 2, 1, 0.
            tv_jump.setText(getResources().getString(R.string.jump) + " " + jumpTime / 1000);
            if (jumpTime >= 1000) {
                jumpTime -= 1000;
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                jump();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler does not call jump after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

}
