/*
 * Bridges a web page to the app: the methods marked @JavascriptInterface can be called from page
 * JavaScript once an instance is registered on a WebView. All actions run against the context
 * given at construction. Sharing, VIP purchase and closing act only when that context is a
 * WebActivity or SubscriptionActivity, while the other calls use it to start activities or build
 * player state. Sharing and purchase take a JSON string whose "callback" entry names the page
 * function to notify, and getAppInfo returns JSON text.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.auto.learning.activity.MyMoneyActivity;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.collect.UserCollectActivity;
import com.auto.learning.pay.UserBuyVIPUtils;
import com.auto.learning.service.SingleBookPlayInfo;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CTSTool {

    /**
     * The hosting screen; its runtime type decides which calls act and where isFullWindow comes
     * from.
     */
    private Context context;

    public CTSTool(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getUserId() {
        // The signed-in user's id as text, so the page always receives text; 0 when nobody is
        // signed in.
        return UserInfoManager.getInstance().getUserId() + "";
    }

    @JavascriptInterface
    public void callPlay(int bookId, int sectionId, int iType) {
        // Playback goes through SingleBookPlayInfo: book, section and type are set before
        // getAndPlay starts it.
        SingleBookPlayInfo singleBookPlayInfo = new SingleBookPlayInfo(context);
        singleBookPlayInfo.setBookId(bookId);
        singleBookPlayInfo.setCharterID(sectionId);
        singleBookPlayInfo.setType(iType);
        singleBookPlayInfo.getAndPlay();
    }

    @JavascriptInterface
    public void callPlay(int bookId, int sectionId) {
        // The shorter overloads fill in defaults: type 1, plus section 0 when only the book is
        // given.
        callPlay(bookId, sectionId, 1);
    }

    @JavascriptInterface
    public void callPlay(int bookId) {
        callPlay(bookId, 0, 1);
    }

    @JavascriptInterface
    public void jumptoCollection( int iType) {
        Intent mIntent = new Intent(context, UserCollectActivity.class);
        // The page's value is shifted down by one before it reaches the activity, so 1 becomes 0.
        mIntent.putExtra("iType", iType - 1);
        context.startActivity(mIntent);
    }

    @JavascriptInterface
    //分享,ShareView类型为11
    public void callShare(String jsonString) {
        // From any other host the call is ignored; this check also guards the cast to Activity
        // below.
        if (context instanceof WebActivity || context instanceof SubscriptionActivity) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Malformed JSON leaves jsonObject null after the stack trace is printed, and the
            // share is dropped.
            if (jsonObject == null) {
                return;
            }
            // Absent keys default to empty strings rather than failing.
            String shareUrl = jsonObject.optString("shareUrl", "");
            String shareTitle = jsonObject.optString("shareTitle", "");
            String shareSmallTitle = jsonObject.optString("shareSmallTitle", "");
            String shareImg = jsonObject.optString("shareImg", "");
            String callback = jsonObject.optString("callback", "");

            new ShareView((Activity) context)
                    .setTitle(shareTitle)
                    .setUrl(shareUrl)
                    .setContent(shareSmallTitle)
                    .setImageUrl(shareImg)
                    .setJsCallBack(callback)
                    .setType(11).show(null);
        }
    }

    @JavascriptInterface
    public void toRechargePage() {
        context.startActivity(new Intent(context, MyMoneyActivity.class));
    }



    @JavascriptInterface
    public void close() {
        // Other hosts ignore the request.
        if (context instanceof WebActivity) {
            ((WebActivity) context).closePage();
        } else if (context instanceof SubscriptionActivity) {
            ((SubscriptionActivity) context).closePage();
        }
    }

    @JavascriptInterface
    // 用户购买VIP,jsCallBack回调
    public void buyVip(String jsonString) {
        if (context instanceof WebActivity || context instanceof SubscriptionActivity) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            String callback = jsonObject.optString("callback", "");

            // Purchase is delegated with null as the second argument and the page's callback name.
            new UserBuyVIPUtils(context, null, callback).buyVIP();
        }
    }


    @JavascriptInterface
    //获取App信息包含isFullWindow,versionCode,versionName
    public String getAppInfo()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 16384);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            // Read from the host activity; any other context reports 1.
            int isFullWindow = 0;

            if (context instanceof WebActivity) {
                isFullWindow = ((WebActivity) context).isFullWindow();
            }else if(context instanceof SubscriptionActivity){
                isFullWindow = ((SubscriptionActivity) context).isFullWindow();
            }else{
                isFullWindow = 1;
            }

            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", versionName);
            jsonObject.put("isFullWindow", isFullWindow);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
