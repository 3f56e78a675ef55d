/*
 * Runs a third-party login through ShareSDK for WeChat (type 1) or QQ (type 2) and reports the
 * result to a ThirdLoginListener. authorize() picks the platform and requests its user info. The
 * platform's callbacks post messages to a Handler, which reads the user id, name and icon from the
 * platform's stored data and calls authSuccess. On error, cancel or missing data it calls
 * authFaile instead. The no-argument Handler binds to the Looper of the thread that constructs
 * this object, so the listener runs on that thread.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.auto.learning.R;

import java.util.HashMap;

public class ThirdAuthorizeUtil {
    private Context context;

    private ThirdLoginListener loginListener;
    //    1 微信 2qq
    private int type;
    public ThirdAuthorizeUtil(Context context, int type, ThirdLoginListener loginListener ) {
        this.context = context;
        this.type = type;
        this.loginListener = loginListener;

    }

    /**
     * A message with what 1 carries the platform's PlatformDb in obj; any other what value is
     * treated as failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                platformActionListener = null;
                final PlatformDb platformDb = (PlatformDb) msg.obj;
                if (platformDb != null) {
                    String openId = platformDb.getUserId();
                    String nickName = platformDb.getUserName();
                    String headimgUrl = platformDb.getUserIcon();
                    loginListener.authSuccess(type,openId,nickName,headimgUrl);
                } else {
                    loginListener.authFaile();
                }
            }else{
                loginListener.authFaile();
            }

        }
    };

    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Posts to the handler rather than calling the listener here, which moves the result
            // onto the handler's thread.
            handler.obtainMessage(1, platform.getDb()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * 授权
     */
    public void authorize() {
        // Any type other than 1 or 2 does nothing, and no listener method is called.
        switch (type) {
            case 1:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

                // An invalid WeChat client only shows a toast; authorization is still attempted.
                if(!wechat.isClientValid()){
                    ToastUtils.showToast(context, context.getResources().getString(R.string.wechat_no_install));
                }

                authorize(wechat);
                break;
            case 2:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
                break;
            default:
                break;
        }


    }

    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(platformActionListener);

        // An existing valid authorization is removed first, so each call starts a fresh
        // authorization.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }

        // Requests the user's info; the outcome arrives on platformActionListener.
        plat.showUser(null);
    }

    public interface ThirdLoginListener {
        public void authSuccess(int typeTag,String openId, String nickName, String headimgUrl);

        public void authFaile();
    }
}
