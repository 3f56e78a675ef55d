/*
 * Shows the signed-in user's VIP profile and loads a page for their VIP type into a WebView.
 * setData fills the text and avatar from UserInfoManager and uses the cached VIP list if there is
 * one. Otherwise the presenter fetches the list, and showVipInfo caches it before rendering, so
 * the network is used only while the cache is empty. The share item and the extend button are the
 * other entry points.
 */
package com.auto.learning.ui.my.myvip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.VipListInfo;
import com.auto.learning.net.model.VipType;
import com.auto.learning.ui.my.vip.VipActivity;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends MVPBaseActivity<MyVipContract.View, MyVipPresenter> implements MyVipContract.View {
    ImageView img_head;
    TextView nameTv;
    TextView listenTimeTv;
    TextView vipTimeTv;
    TextView extendTv;
    WebView webView;
    private UserInfoBean infoBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myvip;
    }
    @Override
    protected MyVipPresenter createPresenter() {
        return new MyVipPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_vip));
        showShareItem();
        // Hiding zoom controls and using a wide viewport with overview mode makes the loaded page
        // fit the screen width.
        webView=(WebView) findViewById(R.id.webView);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);
        // Returning true after loading the URL in this view keeps followed links inside the
        // WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        infoBean= UserInfoManager.getInstance().getUserInfoBean();
        setData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The header is rebuilt when the activity receives a new intent, so it picks up the
        // current user data.
        super.onNewIntent(intent);
        setData();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The share URL carries the current user id as shareId.
        ShareDialog dialog=new ShareDialog(this, 10);
        String shareUrl="http://m.bookapp.example/mstatic/vip.html?shareId="+UserInfoManager.getInstance().getUserId();
        dialog.setTitle("路上读书VIP").setContent("订阅VIP，超3000期精品书无限畅听")
                .setShareUrl(shareUrl)
                .setShareImagUrl("https://objs.bookapp.example/apphtml/images/vipshare_icon.jpg");
        dialog.show();
    }

    public void onClick(View v) {
        // Only the extend button is routed here, and it opens VipActivity.
        if(v.getId()==R.id.extendTv){
            JumpUtil.StartActivity(this, VipActivity.class);
        }
    }

    /**
     * Picks the VIP type whose type code equals the user's, and if several match, the last one
     * wins. Only the first URL of that type's imgs2 list is loaded; nothing loads when no type
     * matches or the list is empty.
     */
    private void setVipImg(VipListInfo model){
        List<String> stringList=new ArrayList<>();
        if(model.getVipTypes()!=null&&model.getVipTypes().size()>0) {
            for (VipType vipType : model.getVipTypes()) {
                if (infoBean.getVipInfo().getVipType()==vipType.getType()) {
                    vipType.getCardImg2();
                    stringList=vipType.getImgs2();
                }
            }
        }
        if(stringList!=null&&stringList.size()>0) {
            webView.loadUrl(stringList.get(0));
        }
    }
    private void setData(){
        VipListInfo model=UserInfoManager.getInstance().getVipListInfo();
        // This is re-read on every call, so a new intent shows the current user rather than the
        // one read in initView.
        infoBean= UserInfoManager.getInstance().getUserInfoBean();
        nameTv.setText(infoBean.getLoginName());
        listenTimeTv.setText(infoBean.getListenTime());
        vipTimeTv.setText(infoBean.getVipInfo().getVipExpired());
        GlideUtil.loadCircleImage(this,infoBean.getFaceUrl(),img_head);
        // A cached VIP list is used directly; the presenter goes to the network only when none is
        // cached.
        if(model!=null){
            setVipImg(model);
        }else{
            mPresenter.getVipInfo();
        }
    }

    @Override
    public void showVipInfo(VipListInfo model) {
        // Caching first means later setData calls skip the request.
        UserInfoManager.getInstance().setVipListInfo(model);
        setVipImg(model);
    }
}
