/*
 * Builds and shows a bottom-anchored share sheet. Callers use a static helper, or create the
 * dialog with a share tag, chain setters to fill title, content, link, image, id and callback,
 * then show it. Showing it runs onCreate, which inflates the layout, binds views and docks the
 * window at the bottom at full width. A tap on a platform row records the chosen share type and
 * hands type, tag, id and callback to ShareManager. It then asks ShareManager to share the stored
 * strings and dismisses. setShareUrl and shareH5 append the current user id to the link so a share
 * can be traced to its sender.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.ShareManager;
import com.auto.learning.utils.UserInfoManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {
    /**
     * Share type codes passed to ShareManager; onClick assigns one of the first three, and
     * shareType stays 0 until a row is tapped.
     */
    public final static int SHARE_TYPE_SINA = 1;
    public final static int SHARE_TYPE_WECHAT = 2;
    public final static int SHARE_TYPE_WECHAT_MOMENT = 3;
    public final static int SHARE_TYPE_QQ = 4;

    /**
     * Share tag codes identifying what is being shared; the tag is fixed by the constructor and
     * forwarded unchanged to ShareManager.
     */
    public final static int  SHARE_TAG_UNKNOW = 0;
    public final static int  SHARE_TAG_BOOK = 1;
    public final static int  SHARE_TAG_VIDEO = 2;
    public final static int  SHARE_TAG_RECORD = 3;
    public final static int  SHARE_TAG_COMMENT = 4;
    public final static int  SHARE_TAG_ANCHOR = 5;
    public final static int  SHARE_TAG_ACTIVIE = 6;
    public final static int  SHARE_TAG_REPLAY = 7;
    public final static int  SHARE_TAG_BOOKLIST = 8;
    public final static int  SHARE_TAG_FRIEND = 9;
    public final static int  SHARE_TAG_VIP = 10;
    public final static int  SHARE_TAG_H5 = 11;
    public final static int  SHARE_TAG_APP = 12;

    /**
     * Callback handed through ShareManager.setShareData; this class only stores and forwards it
     * and never invokes it.
     */
    public interface ShareCallBack
    {
        void callBack(int shareType,String tag);
    }

    /**
     * Source-only marker annotations for the tag and type int parameters; they are discarded at
     * compile time and list no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareTage{};

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareType{};

    /**
     * Share state read by onClick; the strings start empty, so ShareManager receives "" rather
     * than null for any setter that was never called.
     */
    private int shareType = 0;
    private int shareTag = 0;
    private int shareId = 0;
    private String title = "";
    private String shareUrl  = "";
    private String  content = "";
    private String imageUrl = "" ;

    private ShareCallBack shareCallBack;

    /**
     * ShareDialog_ViewBinding assigns these package-private view fields during ButterKnife.bind,
     * so they are null until initView runs.
     */
    FontTextView tv_close;

    FontTextView tv_share_des;

    FontTextView tv_share_title;

    LinearLayout ly_wechat;

    LinearLayout ly_wechatmoments;

    LinearLayout ly_sina;



    /**
     * Only the tag is set here; the chained setters fill the rest and may run before show, because
     * onCreate reads shareTag and nothing else of this state.
     */
    public ShareDialog(Context context,@ShareTage int shareTag) {
        super(context ,R.style.CommonDialog);
        this.shareTag = shareTag;
    }


    /**
     * Runs on the first show; setContentView must come before initView because binding looks views
     * up in the window's decor view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();

    }


    private void initView() {
        ButterKnife.bind(this);

        // The app-share sheet swaps in its own title and description; every other tag keeps the
        // layout's default texts.
        if(shareTag == SHARE_TAG_APP)
        {

          tv_share_title.setText(getContext().getResources().getString(R.string.my_share_app));
          tv_share_des.setText(getContext().getResources().getString(R.string.rule_method_content7));
        }


        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //显示在屏幕底部，宽度铺满
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Clearing decor padding lets the sheet reach the screen edges; setAttributes applies the
        // changed gravity and size.
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(wl);
    }


    /**
     * Invoked by the listeners the binding class installs. For each platform row, setShareData
     * runs before the share call so ShareManager already holds type, tag, id and callback when the
     * share starts; the dialog then closes. A view id matching no case does nothing.
     */
    public void onClick(View v){

        switch (v.getId())
        {
            case R.id.ly_sina:
                shareType = SHARE_TYPE_SINA;
                ShareManager.get().setShareData(shareType,shareTag,shareId,shareCallBack);
                ShareManager.get().shareWeibo(title,shareUrl,content,imageUrl);
                dismiss();
                break;
            case R.id.ly_wechat:
                shareType = SHARE_TYPE_WECHAT;
                ShareManager.get().setShareData(shareType,shareTag,shareId,shareCallBack);
                ShareManager.get().shareWechat(title,shareUrl,content,imageUrl);
                dismiss();
                break;

            case R.id.ly_wechatmoments:
                shareType = SHARE_TYPE_WECHAT_MOMENT;
                ShareManager.get().setShareData(shareType,shareTag,shareId,shareCallBack);
                ShareManager.get().sharepyq(title,shareUrl,content,imageUrl);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    /**
     * Setters return this so the static helpers can chain them before show.
     */
    public ShareDialog setTitle(String mTitle) {
        title = mTitle;
        return  this;
    }

    public ShareDialog setContent(String content) {
        this.content = content;
        return  this;
    }

    /**
     * Adds the current user id unless the string already contains the substring userId anywhere.
     * Example with user id 42: a link ending ?id=7 becomes ?id=7&userId=42, and a link with no ?
     * gets ?t=<current millis>&userId=42 appended. The argument must not be null, since contains
     * is called on it.
     */
    public ShareDialog setShareUrl(String shareUrl) {

        if(!shareUrl.contains("userId")){

            if(shareUrl.contains("?"))
            {
                this.shareUrl = shareUrl + "&userId=" + UserInfoManager.getInstance().getUserId();
            }
            else
            {

                this.shareUrl = shareUrl +"?t=" + System.currentTimeMillis()+ "&userId=" + UserInfoManager.getInstance().getUserId();
            }

        }else
        {
            this.shareUrl = shareUrl;
        }

        return  this;
    }

    public ShareDialog setShareImagUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return  this;
    }

    //作品ID
    public ShareDialog setShareID(int shareId) {
        this.shareId = shareId;
        return  this;
    }

    public ShareDialog setShareCallBack(ShareCallBack shareCallBack)
    {
        this.shareCallBack = shareCallBack;
        return  this;
    }

    /**
     * Each static helper builds a dialog for one model, fills it, shows it and returns it so the
     * caller can keep a handle. HTML tags are stripped from the description before sharing, and
     * the book id serves both as the link's query value and as the share id.
     */
    public static ShareDialog shareBook(Context context, BookModel mBookModel){
        ShareDialog shareDialog = new ShareDialog(context,SHARE_TAG_BOOK);
        shareDialog.setShareUrl(String.format("http://m.readshare.example/mstatic/authorware-detail.html?id=%s", mBookModel.getBookId()));
        shareDialog.setTitle(mBookModel.getBookName());
        shareDialog.setContent(HtmlUtil.delHTMLTag(mBookModel.getSlogan()));
        shareDialog.setShareImagUrl(mBookModel.getFaceImgPlay());
        shareDialog.setShareID(mBookModel.getBookId());
        shareDialog.show();
        return shareDialog;
    }

    public static ShareDialog shareBookList(Context context, BookListModel mBookListModel) {
        ShareDialog shareDialog = new ShareDialog(context, SHARE_TAG_BOOKLIST);
        String  shareUrl = String.format("http://m.readshare.example/mstatic/booklist.html?listId=%s", mBookListModel.getListId());
        String desstr = HtmlUtil.delHTMLTag(mBookListModel.getShareSmallTitle());
        shareDialog.setTitle(mBookListModel.getName()).setContent(desstr).setShareUrl(shareUrl)
                .setShareImagUrl(mBookListModel.getFaceImg()).setShareID(mBookListModel.getListId()).show();
        return shareDialog;
    }

    public static ShareDialog shareAnchor(Context context,AnchorModel anchorModel)
    {
        ShareDialog shareDialog = new ShareDialog(context, SHARE_TAG_ANCHOR);
        String shareUrl = String.format("http://m.readshare.example/mstatic/anchorinfo.html?id=%s",anchorModel.getId());
        String desstr = HtmlUtil.delHTMLTag(anchorModel.getIntro());
        // The title comes from a string resource used as a format pattern, with the anchor name as
        // its single argument.
        shareDialog.setTitle(String.format(context.getString(R.string.anchor_share_title),anchorModel.getName())).setContent(desstr)
              .setShareUrl(shareUrl).setShareImagUrl(anchorModel.getFace()).setShareID(anchorModel.getId()).show();

        return shareDialog;
    }

    public static ShareDialog shareApp(Context context) {

        ShareDialog shareDialog = new ShareDialog(context, SHARE_TAG_APP);
        // The store link has a ? but no userId, so setShareUrl appends &userId=<id>; no image or
        // share id is set, so imageUrl stays empty and shareId stays 0.
        shareDialog.setTitle("路上读书").setContent("每天好书等你来听").setShareUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.auto.learning").show();
        return shareDialog;
    }

    public static ShareDialog shareVIP(Context context) {

        ShareDialog shareDialog = new ShareDialog(context, SHARE_TAG_VIP);
        String shareUrl = "http://m.readshare.example/mstatic/vip.html";
        // The parameter name shareId does not contain the substring userId, so setShareUrl still
        // appends &userId=<id>, giving ?shareId=42&userId=42 for user 42.
        shareUrl += "?shareId=" + UserInfoManager.getInstance().getUserId();

        shareDialog.setTitle("路上读书VIP").setContent("订阅VIP，超3000期精品书无限畅听").setShareUrl(shareUrl).setShareImagUrl("https://objs.readshare.example/apphtml/images/vipshare_icon.jpg");
        shareDialog.show();
        return shareDialog;
    }


    public static ShareDialog shareH5(Context context, Banner_H5 b)
    {
        String desstr = b.getShareSmallTitle();
        String title = b.getShareTitle();
        String img =b.getShareImg();

        // A {userId} placeholder in the banner link is filled with the user id first; then shareId
        // is appended, with a ?t=<millis> prefix when the link has no query yet. setShareUrl later
        // adds userId too, unless the text now contains that substring, as when the placeholder
        // sat in a userId= parameter.
        String targetUrl = b.getShareUrl().replace("{userId}",""+ UserInfoManager.getInstance().getUserId());
        if(targetUrl.contains("?"))
        {
            targetUrl += "&shareId=" +UserInfoManager.getInstance().getUserId();
        }
        else
        {
            targetUrl += "?t=" + System.currentTimeMillis() + "&shareId=" +UserInfoManager.getInstance().getUserId();
        }

        ShareDialog shareDialog = new ShareDialog(context, SHARE_TAG_H5);
        shareDialog.setTitle(title).setContent(desstr).setShareUrl(targetUrl).setShareImagUrl(img);
        shareDialog.show();
        return shareDialog;
    }

}
