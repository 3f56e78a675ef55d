/*
 * Shows a bottom popup with five share targets in a four-column grid. Tapping a cell reads its tag
 * (share id "1" to "5"), records a platform code in shareType, and starts the share through
 * ShareOpUtils using the fields filled by the chainable setters. The popup then closes. The share
 * SDK reports back through the PlatformActionListener methods, which only post Messages to the
 * handler. handleShareCallBack then shows a notice, reports successful shares to the server, and
 * passes an H5CallBack result to the hosting page when a JS callback name was set. The setters
 * must run before a target is tapped, because onClick reads the fields at that moment.
 */
package com.auto.learning.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.auto.learning.R;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.activity.ActivityShareActivity;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.bean.ShareModelBean;
import com.auto.learning.bean.newversion.ShareViewItem;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.QTShareSuccessEvent;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.share.ShareCommInfo;
import com.auto.learning.share.ShareOpUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.H5CallBack;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareView extends PopupWindow implements View.OnClickListener, PlatformActionListener {

    /**
     * Request code given to seedActivityShareSuccess, so its reply returns to the handler as
     * msg.what 0x65. That keeps it apart from the codes 0 to 3 that the share callbacks post.
     */
    private static final int SHARE_ACTIVITY_SUCCESS = 0x65;

    private Context context;
    private View mMenuView;
    private RecyclerView recycler_share;

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view. SDK results
     * are therefore handled on that thread rather than on the thread that delivered them.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleShareCallBack(context,msg);
        }
    };

    /**
     * Grid data filled by initData. The order of the entries is the display order, and each entry
     * carries the share id that onClick switches on.
     */
    ArrayList<ShareViewItem> shareViewItems = new ArrayList<>();
    private String title = "";//标题
    private String id = "";//id
    /**
     * Set only by setId(int). It is read only when an activity-share reply is forwarded to
     * ActivityShareActivity.translate.
     */
    int bookId;//书籍ID
    private String url = "";//链接
    private String content = "";//内容
    private String imageUrl = "";//图片

    /**
     * Content type used by onComplete to derive the share tag: 1 maps to 3, 0 maps to 1, and any
     * other value is kept.
     */
    private int type = 0;//类型
    /**
     * When greater than zero, a completed share also calls seedActivityShareSuccess.
     */
    private int activity_Id = 0;
    /**
     * Platform code written by onClick and read later by onComplete. It stays -1 until a target is
     * tapped.
     */
    private int shareType = -1;

    /**
     * Name of the page function that receives the result. When it is empty or null, no result is
     * sent to the page.
     */
    private String jsCallBack;
    public ShareView(Activity context) {
        this(context,false);
    }
    public ShareView(Activity context, boolean onlyWeChatShare) {
        super(context);
        this.context = context;
        // Fills shareViewItems before the adapter below is built over that list.
        initData();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.menu_share, null);
        TypefaceUtil.getInstance(context).replaceFont(mMenuView);
        TypefaceUtil.getInstance(context).setMediumTypeface(mMenuView.findViewById(R.id.tv_share_title));

        recycler_share = (RecyclerView)mMenuView.findViewById(R.id.recycler_share);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        recycler_share.setLayoutManager(gridLayoutManager);
        // Each cell shows the name and logo at its position. Its root view is tagged with the
        // share id as a String so onClick can match it against "1" to "5".
        CommonAdapter adapter = new CommonAdapter(context,R.layout.shareview_item_layout,shareViewItems) {
            @Override
            protected void convert(ViewHolder holder, Object t, int position) {
                holder.setText(R.id.tv_share_name,""+shareViewItems.get(position).getShareName());
                holder.setImageResource(R.id.image_logo,shareViewItems.get(position).getLogoRes());
                RelativeLayout ll_item_view = (RelativeLayout) holder.getView(R.id.ll_item_view);
                ll_item_view.setTag(""+shareViewItems.get(position).getShareId());
                holder.setOnClickListener(R.id.ll_item_view,ShareView.this);
                TypefaceUtil.getInstance(context).replaceFont(holder.getConvertView());
            }
        };
        recycler_share.setAdapter(adapter);

        TextView tvCancel = (TextView) mMenuView.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.add_new_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x3E000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The root view spans the popup, and the visible panel is pop_layout. A touch released
        // above the panel's top edge dismisses the popup. For example, with the panel top at 400
        // px, releasing at y=120 dismisses and releasing at y=500 does not. Returning true
        // consumes every touch on the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }


    /**
     * Pins the popup to the bottom centre of the window. A null anchor falls back to the popup's
     * own content view.
     */
    public void show(View anchor) {
        if (anchor != null) {
            this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else {
            this.showAtLocation(mMenuView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Maps cell tags to platform codes: "1" to 2, "2" to 3, "3" to 5, "4" to 4, "5" to 1. An
     * unmatched tag, including the "null" produced by a missing tag, does nothing and leaves the
     * popup open.
     */
    @Override
    public void onClick(View view) {
        switch (""+view.getTag()) {
            case "1":
                shareType = 2;
                ShareOpUtils.doShareWeixin(context, ShareCommInfo.WEIXIN_CHAT, this, title, url, content,imageUrl,type);
                dismiss();
                break;
            case "2":
                shareType = 3;
                ShareOpUtils.doShareWeixin(context, ShareCommInfo.WEIXIN_FRIEND, this, title, url, content,imageUrl,type);
                dismiss();
                break;
            case "3":
                shareType = 5;
                ShareOpUtils.doShareQQFriend(context, this, title, url, content,imageUrl);
                dismiss();
                break;
            case "4":
                shareType = 4;
                ShareOpUtils.doShareQQ(context, this, title, url, content,imageUrl);
                dismiss();
                break;
            case "5":
                shareType = 1;
                ShareOpUtils.doShareSina(context, this, title, url, content,imageUrl);
                dismiss();
                break;
        }
    }


    /**
     * The ids 1 to 5 given here must match the cases in onClick.
     */
    private void initData(){
        shareViewItems.clear();
        shareViewItems.add(new ShareViewItem(1,R.drawable.icon_wx,context.getResources().getString(R.string.ssdk_wechat)));
        shareViewItems.add(new ShareViewItem(2,R.drawable.icon_pyq,context.getResources().getString(R.string.ssdk_wechatmoments)));
        shareViewItems.add(new ShareViewItem(3,R.drawable.icon_qq,context.getResources().getString(R.string.ssdk_qq)));
        shareViewItems.add(new ShareViewItem(4,R.drawable.icon_kj,context.getResources().getString(R.string.ssdk_qq_qzone)));
        shareViewItems.add(new ShareViewItem(5,R.drawable.icon_wb,context.getResources().getString(R.string.ssdk_sinaweibo)));
    }

    /**
     * Every setter returns this, so calls can be chained before show.
     */
    public ShareView setJsCallBack(String jSCallBack) {
        this.jsCallBack = jSCallBack;
        return this;
    }

    public ShareView setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The String id feeds the share report and the activity-share request. The int overload below
     * writes bookId instead.
     */
    public ShareView setId(String id) {
        this.id = id;
        return this;
    }

    public ShareView setId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    /**
     * Adds the stored userId unless the URL already contains "userId" anywhere. A URL that already
     * has a query gets "&userId=42". One without a query gets "?t=<current millis>&userId=42". A
     * null url throws NullPointerException at contains.
     */
    public ShareView setUrl(String url) {
        if (!url.contains("userId")) {
            if (url.contains("?")) {
                this.url = url + "&userId=" + SharedPreferencesUtils.getParam(context, "userId", 0);
            } else {
                this.url = url + "?t=" + System.currentTimeMillis() + "&userId=" + SharedPreferencesUtils.getParam(context, "userId", 0);
            }
        }else {
            this.url = url;
        }
        return this;
    }

    public ShareView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareView setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareView setType(int type) {
        this.type = type;
        return this;
    }

    public ShareView setActivityId(int activityId){
        this.activity_Id = activityId;
        return this;
    }

    public int getActivity_Id(){
        return activity_Id;
    }


    @Override
    public void onCancel(Platform platform, int i) {
        // Code 2 becomes the cancel notice and a failure result for the page.
        handler.sendEmptyMessage(2);

    }

    /**
     * Builds the report that handleShareCallBack sends to the server. Examples: type 1 gives tag
     * 3, type 0 gives tag 1, type 9 stays 9. An empty id gives share id 0, and a non-numeric id
     * throws NumberFormatException.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ShareModelBean shareModelBean = new ShareModelBean();
        shareModelBean.setShareType(shareType);
        int changeType = type == 1 ? 3 : type;
        if (changeType == 0) {
            changeType = 1;
        }
        shareModelBean.setShareTag(changeType);
        shareModelBean.setShareId(TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
        Message message = new Message();
        message.what = 0;
        message.obj = shareModelBean;
        handler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only error code 9 from the platforms named "Wechat" or "WechatMoments" posts anything. A
        // missing client posts 1 and UnknownHostException posts 3. Every other error posts
        // nothing, so the user sees no notice and the page gets no result.
        if (i == 9 && (platform != null && (platform.getName().equals("WechatMoments") || platform.getName().equals("Wechat")))) {
            if (throwable instanceof WechatClientNotExistException) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = i;
                handler.sendMessage(message);
            } else if (throwable instanceof UnknownHostException) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = i;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Runs only when a callback name and a result exist and the host is WebActivity or
     * SubscriptionActivity. The result is serialised to JSON with Gson and passed with the
     * function name to loadJS.
     */
    public void jSCallBack(H5CallBack shareCallBack) {
        if (!TextUtils.isEmpty(jsCallBack)) {
            if (shareCallBack != null) {
                if (context instanceof WebActivity) {
                    ((WebActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
                }else if (context instanceof SubscriptionActivity) {
                    ((SubscriptionActivity) context).loadJS(jsCallBack, new Gson().toJson(shareCallBack));
                }
            }
        }
    }
    /**
     * Codes: 0 completed, 1 client missing, 2 cancelled, 3 network error, SHARE_ACTIVITY_SUCCESS
     * activity reply. Completion sends the page status 1, and codes 1 to 3 send status 0. The
     * activity reply leaves shareCallBack null, so the page gets nothing for it.
     */
    public void handleShareCallBack(Context context,Message msg) {
        H5CallBack shareCallBack = null;
        switch (msg.what) {
            case 0:
                CommonMethod.makeNotice(context, context.getResources().getString(R.string.share_completed));
                ShareModelBean shareModelBean = (ShareModelBean) msg.obj;
                // Tag 9 also posts the share id on the "m_share_success_qiangting" bus.
                if (shareModelBean.getShareTag() == 9) {
                    EventBus.getEventBus("m_share_success_qiangting").post(new QTShareSuccessEvent(shareModelBean.getShareId()));
                }
                HttpRequestHelper.addUserShare(context,shareModelBean.getShareType(),shareModelBean.getShareTag(),shareModelBean.getShareId());
                if (activity_Id > 0) {
                    // Passing this handler and SHARE_ACTIVITY_SUCCESS routes the server reply back
                    // into this method.
                    HttpRequestHelper.seedActivityShareSuccess(context,handler,activity_Id, id,SHARE_ACTIVITY_SUCCESS,3);
                }
                shareCallBack = new H5CallBack(1, context.getResources().getString(R.string.share_completed));
                break;
            case 1:
                CommonMethod.makeNotice(context, context.getString(R.string.text_wechat_no_install));
                shareCallBack = new H5CallBack(0, context.getResources().getString(R.string.text_wechat_no_install));
                break;
            case 2:
                CommonMethod.makeNotice(context, context.getString(R.string.share_cancel));
                shareCallBack = new H5CallBack(0, context.getResources().getString(R.string.share_cancel));
                break;
            case 3:
                CommonMethod.makeNotice(context, context.getString(R.string.connect_err_io));
                shareCallBack = new H5CallBack(0, context.getResources().getString(R.string.connect_err_io));
                break;
            case SHARE_ACTIVITY_SUCCESS:
                // The reply must be a JSON String with an "info" key. A missing key or malformed
                // text throws JSONException, which is caught and printed.
                if(msg.obj != null){
                    String data = (String)msg.obj;
                    try {
                        JSONObject obj = new JSONObject(data);
                        String info = obj.getString("info");
                        if(context instanceof ActivityShareActivity){
                            ((ActivityShareActivity)context).translate(info,bookId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        if (shareCallBack != null) {
            jSCallBack(shareCallBack);
        }
    }
}
