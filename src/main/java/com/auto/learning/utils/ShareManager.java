/*
 * Shares a titled web link with a thumbnail to QQ, Weibo, WeChat friends or WeChat Moments through
 * ShareSDK, and reports the outcome through one shared listener. The single instance holds the
 * share type, channel, object id and callback that setShareData stores. The listener reads these
 * when a share finishes, so setShareData must run before a share starts. On completion the
 * callback gets code 1 and the share is reported to the server; on error or cancel it gets code 2
 * with a message.
 */
package com.auto.learning.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.ShareDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ShareManager {
    /**
     * Values from the last setShareData call, 0 until then. Only one set is held, so a later call
     * replaces them for any share still pending.
     */
    private int shareType = 0, shareTag = 0, shareId;
    private ShareDialog.ShareCallBack shareCallBack;
    /**
     * Holder class: the instance is created when get() first loads the holder.
     */
    private static class SingletonHolder {
        private static ShareManager instance = new ShareManager();
    }

    private ShareManager() {
    }

    public static ShareManager get() {
        return ShareManager.SingletonHolder.instance;
    }

    /**
     * One listener object, attached to every platform shared through this class.
     */
    private PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            //表示分享完成
            if (shareCallBack != null)
                shareCallBack.callBack(1, "");
            // Sends the stored fields rather than anything from the platform argument, so the
            // record reflects the latest setShareData call.
            ShareManager.get().uploadShareRecord(shareType, shareTag, shareId);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //表示分享失败
            if (shareCallBack != null)
                shareCallBack.callBack(2, "未分享成功");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //表示分享取消
            if (shareCallBack != null)
                shareCallBack.callBack(2, "未分享成功");
        }
    };

    public void shareQQ(String title, String url, String text, String imageUrl) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        platform.setPlatformActionListener(listener); //回调信息，可以在这里获取详细的分享信息
        // The result arrives later on the listener, not as a return value.
        platform.share(sp);
    }

    public void shareWeibo(String title, String url, String text, String imageUrl) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setTitleUrl(url);  // 标题的超链接
        // Weibo also gets the link as the site URL, which the QQ share does not set.
        sp.setSiteUrl(url);// 分享网页的按钮的url
        sp.setText(text);   //分享文本
        sp.setImageUrl(imageUrl);
        platform.setPlatformActionListener(listener); //回调信息，可以在这里获取详细的分享信息
        platform.share(sp);
    }

    public void shareWechat(String title, String url, String text, String imageUrl) {
        Context context = AutoApplication.getTopActivity();

        Platform.ShareParams sp = new Platform.ShareParams();
        // Web page share type; for WeChat the link goes through setUrl instead of the setTitleUrl
        // used for QQ.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);  //分享标题
        sp.setImageUrl(imageUrl); //这里是缩略图的url
        sp.setUrl(url);  // 用户点后点击打开的url
        sp.setText(text);   //分享文本

        //创建分享的平台
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // An invalid WeChat client only shows a toast; the share is still attempted.
        if(!wechat.isClientValid()){
            ToastUtils.showToast(context, context.getResources().getString(R.string.wechat_no_install));
        }

        wechat.setPlatformActionListener(listener);
        //分享
        wechat.share(sp);
    }

    public void sharepyq(String title, String url, String text, String imageUrl) {
        Context context = AutoApplication.getTopActivity();

        Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);  //分享标题
        sp.setImageUrl(imageUrl); //这里是缩略图的url
        sp.setUrl(url);  // 用户点后点击打开的url
        sp.setText(text);   //分享文本

        // As in shareWechat, an invalid client shows a toast and the share still goes ahead.
        if(!pyq.isClientValid()){
            ToastUtils.showToast(context, context.getResources().getString(R.string.wechat_no_install));
        }
        pyq.setPlatformActionListener(listener);
        pyq.share(sp);

    }

    /***
     *
     * @param shareType 分享类型
     * @param shareTag 分享渠道
     * @param shareId     //分享对象的id
     * @param shareCallBack 分享回调
     */
    public void setShareData(int shareType, int shareTag, int shareId, ShareDialog.ShareCallBack shareCallBack) {
        // The listener reads these fields when a share completes. The callback is held until the
        // next call replaces it.
        this.shareType=shareType;
        this.shareTag=shareTag;
        this.shareId=shareId;
        this.shareCallBack = shareCallBack;

    }

    public void uploadShareRecord(int shareType, int shareTag, int shareId) {
        // Fire-and-forget: all three observer callbacks are empty, so the outcome of the upload is
        // not reported or retried.
        ApiManager.getInstance().getService().uploadShareRecord(shareType, shareTag, shareId)
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<ResultData>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onFail(UIException uiException) {

                    }

                    @Override
                    public void onSuccess(ResultData resultData) {

                    }
                });
    }
}
