/*
 * Shows one book's comment thread and lets the user page through comments, like, report, delete,
 * share, post a comment, and reply to a comment or to a reply. Requests go out through
 * OkHttpUtils, each with the handle and a success code and a failure code. Each result comes back
 * as a Message whose what value picks a case in handleMessage. That case edits the shared list and
 * calls notifyDataSetChanged. User actions such as CLICK_FAVOUR or DELETE_COMMENT also arrive as
 * messages on the same handle, which CommentPageAdapter is given. Reply state is held in replyBean
 * and in the tag of tv_send, and load-more is gated by a string tag on the recycler view.
 */
package com.auto.learning.activity.newversion.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommentPageAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ImageCommentBean;
import com.auto.learning.bean.ImageItem;
import com.auto.learning.bean.ImagesBean;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.ImagePopWindowUtils;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.ShareView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen for one book's comments; the book comes from the launching intent's extras, read in
 * initView.
 */
public class CommentActivity extends BaseActivity {
    /**
     * Values used as Message.what in handle; the network helpers are given one success code and
     * one failure code per request, and the adapter sends the action codes.
     */
    private static final int GET_COMMENT_LIST_SUCCESS = 2;
    private static final int GET_COMMENT_LIST_FAIL = 3;
    private static final int CLICK_FAVOUR = 4;  //点赞
    private static final int CLICK_FAVOUR_SUCCESS = 5;  //点赞成功
    private static final int CLICK_FAVOUR_DEL_SUCCESS = 6;  //点赞取消

    private static final int SEND_COMMENT_SUCCESS = 7;

    private static final int DELETE_COMMENT_SUCCESS = 8;
    private static final int DELETE_COMMENT=9;

    private static final int CHECK_IMAGE_DELTAIL = 10;

    private static final int CLICK_COMENT=11;
    private static final int COMMENT_SHARE=12;

    private static final int COMMENT_REPORT=13;
    private static final int COMMENT_REPORT_SUCCESS=14;

    private static final int UPLOAD_IMAGE_FAIL=15;
    private static final int SUBMIT_SUCCESS= 16;
    private static final int RELPY_COMMENT= 20;
    private static final int ADD_REPLY_SUCCESS= 21;
    private static final int REPLY_DELETE=22;
    private static final int DELETE_COMMENT_REPLY_SUCCESS= 23;



    private static final int GETCACHEDATA_SUCCESS = 15;
    private static final int DOWNLOAD_PROGRESS = 16;

    private EditText et_content;
    private TextView tv_send;

    int bookId= 0;
    String bookName="";
    String imgFace="";
    String imageFacePlay = "";


    private RelativeLayout rel_empty;
    private SwipeRefreshLayout swipe_layout;
    private WrapRecyclerView listview_comment;
    private CommentPageAdapter adapter;
    private RelativeLayout comment_main_view;
    private ArrayList<ImageCommentBean> list = new ArrayList<ImageCommentBean>();
    /**
     * Zero-based page sent as pageIndex in getCommentList; it is advanced only when a full page of
     * 20 or more comments arrives, and it is reset to 0 by pull-to-refresh.
     */
    private int pageIndex = 0;   //当前的页码
    private View lvProductFooter;
    private TextView lvProductFooterMore;
    private ProgressBar lvProductFooterProgress;
    private TextView lvBtn_more;
    private LinearLayout lvLinear_more;
    private TextView tv_comment_no_data;// 暂无评论
    /**
     * Map of the last like request, kept so that the like-success cases know which commentId to
     * update once the answer arrives.
     */
    private Map<String, Object> mMap;

    private LinearLayout linear_tab;

    /**
     * Runs on the thread that owns its looper, so every change to list and to the views is made
     * from here or from other UI-thread callbacks.
     */
    private Handle handle = new Handle(this) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_COMMENT_LIST_SUCCESS:  //获取评论列表成功
                    // Stays empty, so each branch below clears the footer text, including the
                    // loading text set by the scroll listener.
                    String bottom="";
                    if(msg.obj!=null){
                        ResponeResult result=(ResponeResult)msg.obj;
                        Gson gson = new Gson();
                        // Data is a JSON array of comments for one page; a null msg.obj skips the
                        // whole case, and the refresh spinner is then left as it is.
                        ArrayList<ImageCommentBean> resultList= gson.fromJson(result.getData(), new TypeToken<ArrayList<ImageCommentBean>>(){}.getType());

                        // Page 0 replaces the list, which covers both the first load and
                        // pull-to-refresh; later pages are appended after the existing comments.
                        if (pageIndex == 0) {
                            list.clear();
                            list.addAll(resultList);
                        } else {//加载更多
                            list.addAll(resultList);
                        }
                        if(list.size()>0){
                            tv_comment_no_data.setVisibility(View.GONE);
                            lvProductFooter.setVisibility(View.VISIBLE);
                        }else{
                            tv_comment_no_data.setVisibility(View.VISIBLE);
                            lvProductFooter.setVisibility(View.GONE);
                        }
                        // A full page means more may exist. For example, page 0 returning 20 items
                        // moves pageIndex to 1 and sets the tag to "1", so the next scroll to the
                        // end requests page 1. A page of 7 sets the tag to "2" and stops further
                        // loading.
                        if (resultList.size() >= 20) {
                            pageIndex++;
                            lvBtn_more.setVisibility(View.VISIBLE);
                            lvProductFooterMore.setText(bottom);
                            // Tag "1" lets the scroll listener start the next load; "2" blocks it,
                            // both while a load is running and after the last page.
                            listview_comment.setTag("1");
                            listview_comment.setFooterVisibility(true);
                        } else {
                            lvLinear_more.setVisibility(View.VISIBLE);
                            lvProductFooterMore.setText(bottom);
                            lvProductFooterProgress.setVisibility(View.GONE);
                            lvBtn_more.setVisibility(View.GONE);
                            listview_comment.setTag("2");
                            listview_comment.setFooterVisibility(false);
                        }

                        // Ends the spinner that initView or a pull started.
                        if (swipe_layout != null && swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                        }
                        adapter.notifyDataSetChanged();
                        // rel_empty is the full-screen empty state, while tv_comment_no_data
                        // belongs to a separately inflated layout; both follow whether list has
                        // items.
                        if (list != null && list.size() > 0) {
                            rel_empty.setVisibility(View.GONE);
                        } else {
                            rel_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Also the failure code for the favour, report and both delete requests, so each
                // of those failures toasts its message here. A failed load-more resets the footer
                // and list tag, so the same page can be requested again.
                case GET_COMMENT_LIST_FAIL:
                    try {
                        CommonMethod.makeNotice(CommentActivity.this, msg.obj.toString());
                        if (swipe_layout != null && swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                            swipe_layout.setTag("1");
                        }
                        if ("加载中".equals(lvProductFooterMore.getText().toString())) {
                            lvProductFooterMore.setText("");
                            lvProductFooterProgress.setVisibility(View.GONE);
                            listview_comment.setTag("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CLICK_FAVOUR:
                    // Payload from the adapter with keys bookId, commentId and isFavour;
                    // supportComment casts each value, so they must be Integers.
                    Map<String,Object> map=(Map<String,Object>)msg.obj;
                    supportComment(map);
                    break;
                case CLICK_FAVOUR_SUCCESS:
                    // mMap is the map from the most recent supportComment call. If a second like
                    // is sent before the first answers, this updates the comment from the second
                    // map.
                    if(mMap!=null){
                        int commentId=(int)mMap.get("commentId");
                        for(int i=0;i<list.size();i++){
                            if(list.get(i).getId()==commentId){
                                list.get(i).setFavourNum(list.get(i).getFavourNum()+1);
                                // Sets isFavour to 2, the value that makes supportComment skip any
                                // later request for this comment. For example, 5 likes with
                                // isFavour 1 become 6 with isFavour 2.
                                list.get(i).setIsFavour(2);
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    break;
                // Reverse of a like: the count drops by one and isFavour returns to 1, which
                // allows liking again.
                case CLICK_FAVOUR_DEL_SUCCESS:
                    if(mMap!=null){
                        int commentId=(int)mMap.get("commentId");
                        for(int i=0;i<list.size();i++){
                            if(list.get(i).getId()==commentId){
                                list.get(i).setFavourNum(list.get(i).getFavourNum()-1);
                                list.get(i).setIsFavour(1);
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                if (list != null && list.size() == 0) {
                                    rel_empty.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    }
                    break;
                case DELETE_COMMENT_SUCCESS:
                    // deleteComment stores the deleted comment's id in the code field of a new
                    // ResponeResult; this is not a server status code.
                    ResponeResult result=(ResponeResult)msg.obj;
                    int commentId=result.getCode();
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getId()==commentId){
                            list.remove(i);
                            break;
                        }
                    }
                    if(list.size()>0){
                        tv_comment_no_data.setVisibility(View.GONE);
                        lvProductFooter.setVisibility(View.VISIBLE);
                    }else{
                        tv_comment_no_data.setVisibility(View.VISIBLE);
                        lvProductFooter.setVisibility(View.GONE);
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    if (list != null && list.size() == 0) {
                        rel_empty.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sender puts the book id in arg1 and the comment id in arg2. Nothing is deleted
                // until the user confirms the dialog.
                case DELETE_COMMENT://删除一篇书评
                    int comId=msg.arg2;
                    int bId=msg.arg1;
                    CommonAlertDialog alertDialog = new CommonAlertDialog(CommentActivity.this);
                    alertDialog.setTextMessage(getString(R.string.comment_page_delete_comment));
                    alertDialog.setShowTitle(true);
                    String[] btnLabels = {getString(R.string.app_ok),
                            getString(R.string.main_fg_download_page_cancel)};
                    alertDialog.setBtns(new DialogListener() {
                        @Override
                        public void okButtonClick(Dialog dialog) {
                            // The ok button sends the request; the list changes only later, in
                            // DELETE_COMMENT_SUCCESS.
                            deleteComment(comId,bId);
                            dialog.dismiss();
                        }
                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, btnLabels);
                    alertDialog.show();
                    break;
                case CHECK_IMAGE_DELTAIL://查看书评图片详情
                    // msg.obj must be a list of ImagesBean. Each image URL becomes the sourcePath
                    // of an ImageItem, and arg1 is passed to the popup with them.
                    ArrayList<ImagesBean> imagesBeans = (ArrayList)msg.obj;
                    ArrayList<ImageItem> tempImageItems = new ArrayList<ImageItem>();
                    ImageItem imageItem0 = null;
                    for (ImagesBean imagesBean:imagesBeans) {
                        imageItem0 = new ImageItem();
                        imageItem0.sourcePath = imagesBean.getImgUrl();
                        tempImageItems.add(imageItem0);
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    //获取屏幕信息
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Screen metrics are read just before use so the popup is sized for the
                    // current display.
                    ImagePopWindowUtils utils = new ImagePopWindowUtils(tempImageItems, msg.arg1,CommentActivity.this,dm);
                    utils.getPopupWindow().showAtLocation(comment_main_view, Gravity.CENTER, 0, 0);//显示
                    break;
                case COMMENT_SHARE:  //分享
                    if(msg.obj != null){
                        ImageCommentBean imageCommentBean = (ImageCommentBean)msg.obj;
                        if (imageCommentBean != null){

                            // Moving focus to the title bar, clearing the input and hiding the
                            // keyboard leaves reply mode before the share sheet opens. This is the
                            // same reset the list's touch listener performs.
                            activity_base_title.setFocusable(true);
                            activity_base_title.setFocusableInTouchMode(true);
                            activity_base_title.requestFocus();

                            // Resets the send target to a new comment; replyBean is not cleared
                            // here.
                            tv_send.setTag("-1");
                            et_content.setText("");
                            et_content.setHint(R.string.comment_e_hints);
                            InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);



                            // Share link built from the book and comment ids. For example, bookId
                            // 12 and comment id 345 give MURL followed by
                            // book-comment-share?bookId=12&id=345.
                            String url = HttpCommonInfo.MURL + "book-comment-share?bookId=" + bookId + "&id=" + imageCommentBean.getId();
                            String title = String.format(getString(R.string.comment_share_title), imageCommentBean.getName());
                            String content = bookName;
                            String id = bookId + "";
                            ShareView shareView = new ShareView(CommentActivity.this);
                            // The share image is the imgFacePlay extra, and the share id is the
                            // book id, not the comment id.
                            shareView.setTitle(title).setUrl(url).setContent(content).setImageUrl(imageFacePlay ).setType(4).setId(id + "").show(comment_main_view);
                        }
                    }
                    break;
                case COMMENT_REPORT: //举报
                    // arg1 is the comment id; the report request is sent only after the user
                    // confirms the dialog.
                    int cuId=msg.arg1;
                    final String[] reportBtns={"举报", "取消"};
                    CommonMethod.showDialog(CommentActivity.this,reportBtns,"确定举报这条书评吗?",new DialogListener() {
                        @Override
                        public void okButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            reportComment(cuId);
                        }

                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case COMMENT_REPORT_SUCCESS: //举报成功
                    CommonMethod.makeNotice(CommentActivity.this,"感谢您热心举报，我们会尽快处理");
                    break;
                case UPLOAD_IMAGE_FAIL:
                    if (msg.obj!=null){
                        CommonMethod.makeNotice(CommentActivity.this, msg.obj.toString());
                    }
                    break;
                // The server returns the new comment, and refreshCommentList puts it at the top of
                // the list because its id is not there yet.
                case SUBMIT_SUCCESS:
                    CommonMethod.makeNotice(CommentActivity.this,getString(R.string.comment_success));
                    et_content.setText("");
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so it hides the keyboard only if
                    // it is showing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    ResponeResult responeResult = (ResponeResult)msg.obj;
                    Gson  gson_ = new Gson();
                    ImageCommentBean imageCommentResult = gson_.fromJson(responeResult.getData(), new TypeToken<ImageCommentBean>(){}.getType());
                    if(imageCommentResult!=null){
                        refreshCommentList(imageCommentResult);
                    }
                    break;
                case RELPY_COMMENT:
                    if(msg.obj!=null){
                        // Stores the position of the comment being answered in tv_send's tag,
                        // which the send button reads. If the id is not in list, the previous tag
                        // stays.
                        ImageCommentBean imageCommentBean = (ImageCommentBean)msg.obj;
                        for(int i=0;i<list.size();i++){
                            if(imageCommentBean.getId()==list.get(i).getId()){
                                tv_send.setTag(i+"");
                                break;
                            }
                        }
                        // The hint names the author of the comment being answered.
                        et_content.setHint(getString(R.string.comment_page_reply)+imageCommentBean.getName() +"...");
                        et_content.setFocusable(true); //设置输入框可聚集
                        et_content.requestFocus();
                        InputMethodManager immR = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        immR.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case ADD_REPLY_SUCCESS:
                    if(msg.obj!=null){
                        ResponeResult add_result = (ResponeResult)msg.obj;
                        // Data is the reply the server created; it is appended to the matching
                        // comment's reply list.
                        ReplyModel addBean= new Gson().fromJson(add_result.getData(), new TypeToken<ReplyModel>(){}.getType());
                        // replyBean is set when answering a reply (case 50) and takes precedence
                        // over the tag. It is cleared only when its comment is found in list.
                        if(replyBean!=null){
                            for(int i=0;i<list.size();i++){
                                if(replyBean.getCommentId()==list.get(i).getId()){
                                    if(list.get(i).getReplyList()==null){
                                        ArrayList<ReplyModel> replyList = new ArrayList<ReplyModel>();
                                        replyList.add(addBean);
                                        list.get(i).setReplyList(replyList);
                                    }else{
                                        list.get(i).getReplyList().add(addBean);
                                    }
                                    if(adapter!=null){
                                        adapter.notifyDataSetChanged();
                                    }
                                    replyBean=null;
                                    break;
                                }
                            }
                        }else{
                            // Otherwise the target is the position stored by RELPY_COMMENT. A
                            // position outside the list, such as -1, changes nothing in the list.
                            int position=Integer.parseInt(tv_send.getTag().toString());
                            if(position>=0&&position<list.size()){
                                if(list.get(position).getReplyList()==null){
                                    ArrayList<ReplyModel> replyList = new ArrayList<ReplyModel>();
                                    replyList.add(addBean);
                                    list.get(position).setReplyList(replyList);
                                }else{
                                    list.get(position).getReplyList().add(addBean);
                                }
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // After any successful reply the input returns to new-comment mode, the
                        // keyboard hides and a notice is shown.
                        tv_send.setTag("-1");
                        et_content.setText("");
                        et_content.setHint(getString(R.string.comment_e_hints));
                        InputMethodManager immX =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        immX.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                        CommonMethod.makeNotice(CommentActivity.this,getString(R.string.comment_reply_success));
                        if (list != null && list.size() == 0) {
                            rel_empty.setVisibility(View.VISIBLE);
                        }else{
                            rel_empty.setVisibility(View.GONE);
                        }
                    }
                    break;
                // arg1 is the comment id and arg2 the reply id; deleteCommentReply asks for
                // confirmation before sending anything.
                case REPLY_DELETE:
                    deleteCommentReply(msg.arg1,msg.arg2);
                    break;
                case DELETE_COMMENT_REPLY_SUCCESS:
                    // Only the first comment with id arg1 is searched, and only the first reply
                    // with id arg2 inside it is removed.
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getId()==msg.arg1){
                            if(list.get(i).getReplyList()!=null&&list.get(i).getReplyList().size()>0){
                                int size=list.get(i).getReplyList().size();
                                for(int j=0;j<size;j++){
                                    // Breaking right after remove keeps the loop from reading past
                                    // the shortened list, since size was read before the removal.
                                    if(list.get(i).getReplyList().get(j).getReplyId()==msg.arg2){
                                        list.get(i).getReplyList().remove(j);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    if (list != null && list.size() == 0) {
                        rel_empty.setVisibility(View.VISIBLE);
                    }
                    break;
                // Answering a reply rather than a comment: msg.obj is the ReplyModel being
                // answered, which the send button then uses for the comment id, the target user
                // and the reply id.
                case 50:  //回复内容
                    if(msg.obj!=null){
                        replyBean= (ReplyModel)msg.obj;
                        et_content.setHint(getString(R.string.comment_page_reply)+replyBean.getUserName()+"...");
                        et_content.setFocusable(true); //设置输入框可聚集
                        et_content.requestFocus();
                        InputMethodManager immR = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        immR.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reply being answered, set by case 50 and cleared by a touch on the list or after a
     * successful reply; while it is non-null the send button posts a reply to it.
     */
    ReplyModel replyBean=null;

    /**
     * Parameters are the comment id and the reply id. The delete request runs only from the
     * dialog's ok button, and the list is updated in DELETE_COMMENT_REPLY_SUCCESS.
     */
    private void deleteCommentReply(int comId,int bId) { //删除回复
        CommonAlertDialog alertDialog = new CommonAlertDialog(CommentActivity.this);
        alertDialog.setTextMessage(getString(R.string.comment_page_delete_reply));
        alertDialog.setShowTitle(true);
        String[] btnLabels = {getString(R.string.app_ok),
                getString(R.string.main_fg_download_page_cancel)};
        alertDialog.setBtns(new DialogListener() {
            @Override
            public void okButtonClick(Dialog dialog) {
                deleteReply(comId,bId);
                dialog.dismiss();
            }
            @Override
            public void cancelButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void otherButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, btnLabels);
        alertDialog.show();
    }

    /**
     * Build the views before registering on the bus, so a bus event never reaches
     * refreshCommentList before list and the adapter exist.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.comment_fragment);
        initView();
        registerEvent();
    }

    /**
     * Left empty: every message this screen uses goes through handle.
     */
    @Override
    protected void userHandleMessage(Message msg) {

    }

    /**
     * bookId is replaced in initView with the intent's bookId extra, which defaults to 0. A later
     * setBookId affects only requests made after it.
     */
    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Passes fixed arguments to HttpRequestHelper, which replies through handle; handleMessage has
     * no case keyed to this request.
     */
    public void  getData(){
        HttpRequestHelper.getReadModeData(CommentActivity.this,handle,bookId,17,-1900);
    }

    /**
     * Bus subscriber on the refresh_comment_list_delete bus, also called directly after posting.
     * It matches by comment id: a known comment gets only its reply count updated, and an unknown
     * one is inserted at index 0.
     */
    @Subscribe
    public void refreshCommentList(ImageCommentBean imageCommentBean) {
        if (imageCommentBean!=null){
            int k = -1;
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId() == imageCommentBean.getId()){
                    k = i;
                    break;
                }
            }
            // For example, a comment already at position 3 only has its reply count replaced, and
            // the rest of the incoming object is not used.
            if (k > -1){
                list.get(k).setReplyNum(imageCommentBean.getReplyNum());
            }else{
                list.add(0,imageCommentBean);
            }
            if(list.size()>0){
                tv_comment_no_data.setVisibility(View.GONE);
                lvProductFooter.setVisibility(View.VISIBLE);
            }else{
                tv_comment_no_data.setVisibility(View.VISIBLE);
                lvProductFooter.setVisibility(View.GONE);
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            if (list != null && list.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            }else{
                rel_empty.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Not annotated, so the bus does not deliver to it. It lowers the reply count of one comment.
     * The argument is unboxed, so it must not be null, and ids of 0 or below are ignored.
     */
    public void refreshCommentList(Integer commentId) {
        if (commentId > 0){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()==commentId){
                    // Decrements without a lower bound, so repeated calls can push the count below
                    // zero.
                    list.get(i).setReplyNum((list.get(i).getReplyNum()-1));
                    break;
                }
            }

            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            if (list != null && list.size() == 0) {
                rel_empty.setVisibility(View.VISIBLE);
            }else{
                rel_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the medium typeface to the empty-state text on every resume.
        TypefaceUtil.getInstance(this).setMediumTypeface(findViewById(R.id.tv_empty));
    }
    /**
     * Sets up the views and listeners, then starts the first load; it must run after
     * setContentView because every lookup uses findViewById.
     */
    private void initView() {
        rel_empty=(RelativeLayout)findViewById(R.id.rel_empty);
        // Intent extras: bookId defaults to 0, and the three strings are null when absent. The
        // title then shows the text null.
        this.bookId = this.getIntent().getIntExtra("bookId", 0);
        bookName=this.getIntent().getStringExtra("bookName");
        imgFace=this.getIntent().getStringExtra("imgFace");
        imageFacePlay=this.getIntent().getStringExtra("imgFacePlay");
        this.setTitle("《" + this.bookName + this.getString(R.string.comment_page_title));
        this.setTitileBackGroundColor(R.color.white);
        lvFooter_no_data= LayoutInflater.from(this).inflate(R.layout.comment_data_empty, null);
        tv_comment_no_data=(TextView) lvFooter_no_data.findViewById(R.id.tv_comment_no_data);
        tv_comment_no_data.setVisibility(View.GONE);
        comment_main_view = (RelativeLayout) findViewById(R.id.comment_main_view);
        tv_send=(TextView)findViewById(R.id.tv_send);

        et_content=(EditText)findViewById(R.id.et_content);
        lvProductFooter = this.getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter
                .findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter
                .findViewById(R.id.listview_foot_progress);

        lvBtn_more = (TextView) lvProductFooter
                .findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter
                .findViewById(R.id.linear_more);
        //绑定listview
        listview_comment = (WrapRecyclerView) findViewById(R.id.listview_comment);
        // The same layout manager instance is kept in a field so that onScrolled can ask it for
        // the last visible position.
        listview_comment.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The adapter gets list and handle; each change to list in this class is followed by
        // notifyDataSetChanged.
        adapter = new CommentPageAdapter(this, list, handle);
        listview_comment.setAdapter(adapter);


        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // A pull resets to page 0, so the success case clears the list before adding the fresh
        // page.
        swipe_layout.setOnRefreshListener(onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {// 下拉刷新
            @Override
            public void onRefresh() {
                pageIndex = 0;
                getCommentList();
            }
        });

        listview_comment.addFooterView(lvProductFooter);
        // Starts with load-more allowed.
        listview_comment.setTag("1");

        // Load-more fires when scrolling stops with the last visible position equal to the comment
        // adapter's count, one past the last comment's index, which is where the footer sits. The
        // tag must also be "1".
        listview_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisibleItem == adapter.getItemCount()&& listview_comment.getTag().toString().equals("1")) {
                        // Setting the tag to "2" before the request keeps further scroll stops
                        // from sending the same page again. The success or failure case sets the
                        // tag again.
                        listview_comment.setTag("2");
                        lvProductFooterMore.setText("加载中");
                        lvProductFooterProgress.setVisibility(View.VISIBLE);
                        lvLinear_more.setVisibility(View.VISIBLE);
                        lvBtn_more.setVisibility(View.GONE);
                        getCommentList();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll event, because the idle callback has no position of its
                // own.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Any touch on the list leaves reply mode: it clears replyBean, resets the send tag to -1,
        // empties the input and hides the keyboard.
        listview_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                replyBean=null;
                activity_base_title.setFocusable(true);
                activity_base_title.setFocusableInTouchMode(true);
                activity_base_title.requestFocus();
                tv_send.setTag("-1");
                et_content.setText("");
                et_content.setHint(getString(R.string.comment_e_hints));
                InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

                // Returning false lets the list still scroll and deliver clicks after this reset.
                return false;
            }
        });
        // -1 means a new comment; a value of 0 or more is the index in list of the comment being
        // answered.
        tv_send.setTag("-1");
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content= et_content.getText().toString();
                // Send chooses its target in this order: a reply to replyBean, then a reply to the
                // comment at the tag position, then a new comment on the book. Empty text only
                // shows a notice.
                if(replyBean!=null){
                    if(content.isEmpty()){
                        CommonMethod.makeNotice(CommentActivity.this,"请输入要回复的内容");
                    }else{
                        sendReplyComment(replyBean.getCommentId(),content,replyBean.getReplyTo()+"",replyBean.getReplyId()+"" );
                    }
                }else{
                    // Any exception here, such as a tag that is not a number or a position no
                    // longer in list, is caught and the click does nothing.
                    try {
                        String tag=tv_send.getTag().toString();
                        int position=Integer.parseInt(tag);
                        if(position>=0){
                            if(content.isEmpty()){
                                CommonMethod.makeNotice(CommentActivity.this,"请输入要回复的内容");
                            }else{
                                // A direct reply to a comment targets the comment author's user id
                                // and sends reply id 0.
                                sendReplyComment(list.get(position).getId(),content,list.get(position).getUserId()+"",0+"" );
                            }
                        }else{
                            if(content.isEmpty()){
                                CommonMethod.makeNotice(CommentActivity.this,getString(R.string.comment_page_comment_content));
                            }else{
                                submitComment(bookId,content);
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }
        });
        // Posted so that the spinner is shown once the layout is ready.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        // setRefreshing(true) does not call the listener, so the first load is started by calling
        // it directly.
        onRefreshListener.onRefresh();
    }
    /**
     * Kept in a field so initView can call it for the first load.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // Requests the page in pageIndex for bookId. The response goes to GET_COMMENT_LIST_SUCCESS
        // or GET_COMMENT_LIST_FAIL, and the shared failure case clears the spinner and the loading
        // footer.
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("hasReply", String.valueOf(2));

        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this,"/book-review-list",params,handle,GET_COMMENT_LIST_SUCCESS,GET_COMMENT_LIST_FAIL);

    }


    /**
     * Last visible adapter position, updated in onScrolled and read when scrolling stops.
     */
    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;
    private View lvFooter_no_data;
    /**
     * Scrolls a ListView by calling its hidden trackMotionScroll on the UI thread with -y for both
     * arguments. Nothing happens for a null list or if the method cannot be found.
     */
    public  void scrollVertical(ListView listView,Activity activity,int y){
        final ListView listView1 = listView;
        final int y1 = y;
        if(listView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Integer.TYPE is needed because the method takes primitive ints; boxed
                    // Integer parameter types would not match it.
                    invokeMethod(listView1, "trackMotionScroll", new Object[]{-y1, -y1}, new Class[]{Integer.TYPE, Integer.TYPE});
                }
            });
        }
    }

    /**
     * 通过反射调用内部方法（如 ListView 的 trackMotionScroll）
     */
    public  Object invokeMethod(Object object, String methodName,
                                Object[] params, Class[] paramTypes) {
        // Result is null for a null target, for a method that is not found, for a void method, and
        // for any failed invocation, since the failure is only printed.
        if (object == null) {
            return null;
        }
        Class cls = object.getClass();
        Method method = null;
        // Walks from the runtime class up to, but not including, Object, and stops at the first
        // class that declares the method. This finds private or hidden methods that getMethod
        // would miss.
        for (; cls != Object.class; cls = cls.getSuperclass()) {
            try {
                method = cls.getDeclaredMethod(methodName, paramTypes);
                break;
            } catch (NoSuchMethodException | SecurityException e) {
            }
        }
        Object o = null;
        if (method != null) {
            // Required before invoking a method that is not public; failures are printed and o
            // stays null.
            method.setAccessible(true);
            try {
                o = method.invoke(object, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return o;
    }

    /**
     * 书评点赞
     */
    public void supportComment(Map<String,Object> map){
        // Saved for the success case, which reads commentId from it; it is stored even when no
        // request is sent.
        mMap=map;
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(map.get("bookId")));
        params.put("commentId", String.valueOf(map.get("commentId")));

        // isFavour 2 means already liked, so nothing is sent and nothing changes. Any other value
        // posts a like, and its failure uses the shared list-failure case.
        if((int)map.get("isFavour")!=2){
            OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/comment-favour",params,handle,CLICK_FAVOUR_SUCCESS,GET_COMMENT_LIST_FAIL);
        }

    }

    /**
     * 书评举报
     */
    private void reportComment(int commendId){
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commendId));
        // Success only shows a thank-you notice; a failed report is toasted by the shared failure
        // case.
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/comment-warn",params,handle,COMMENT_REPORT_SUCCESS,GET_COMMENT_LIST_FAIL);
    }

    /**
     * 提交书评
     */
    private void submitComment(int bookId,String content){
        // New comment with text only. On success the server's comment is inserted at the top by
        // SUBMIT_SUCCESS, and on failure its message is toasted.
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("comment", content);
        params.put("imgUrl", "");
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/comment-submit",params,handle,SUBMIT_SUCCESS,UPLOAD_IMAGE_FAIL);
    }
    /**
     * 提交书评回复
     * @param replyUser  回复谁的id
     * @param replyId   回复回复的id
     */
    private void sendReplyComment(int commentId,String comment,String replyUser,String replyId){
        // Shared by both reply paths: replyUser is the id of the user being answered, and replyId
        // is 0 when answering a comment directly.
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId+"");
        params.put("replyId", String.valueOf(replyId));
        params.put("reply", comment);
        params.put("replyUser", replyUser);
        // On success, ADD_REPLY_SUCCESS attaches the created reply to its comment, and on failure
        // the message is toasted by UPLOAD_IMAGE_FAIL.
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(this, "/comment-reply-add",params,handle,ADD_REPLY_SUCCESS,UPLOAD_IMAGE_FAIL);
    }
    /**
     * 删除书评
     */
    private void deleteComment(final int commendId,int bookId){
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId+"");
        params.put("commentId", String.valueOf(commendId));
        // Posted with its own callback rather than the common helper, so the comment id can travel
        // with the success message.
        OkHttpUtils.getInstance().post(this, "/book-comment-del",params,new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handle.obtainMessage(GET_COMMENT_LIST_FAIL, getResources().getString(
                        R.string.connect_err_io)).sendToTarget();
            }
            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // A null response sends no message at all, so the screen gives no feedback in that
                // case.
                if(response!=null){
                    // Code 0 is success; the comment id is packed into a new ResponeResult for
                    // DELETE_COMMENT_SUCCESS, and any other code sends the server's message to the
                    // failure case.
                    if(response.getResult().getCode()==0){
                        ResponeResult responeResult=new ResponeResult();
                        responeResult.setCode(commendId);
                        handle.obtainMessage(DELETE_COMMENT_SUCCESS, responeResult).sendToTarget();
                    }else{
                        handle.obtainMessage(GET_COMMENT_LIST_FAIL, response.getResult().getMsg()).sendToTarget();
                    }
                }
            }
        });
    }
    /**
     * 删除书评回复
     */
    private void deleteReply(final int commendId,final int replyId){
        // Removes one reply. Network errors report the connect_err_io text, and server errors
        // report their own message, both through the shared failure case.
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commendId));
        params.put("replyId", String.valueOf(replyId));
        OkHttpUtils.getInstance().post(this, "/comment-reply-del",params,new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handle.obtainMessage(GET_COMMENT_LIST_FAIL, getResources().getString(
                        R.string.connect_err_io)).sendToTarget();
            }
            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                if(response!=null){
                    if(response.getResult().getCode()==0){
                        // Success carries the comment id in arg1 and the reply id in arg2, the
                        // order DELETE_COMMENT_REPLY_SUCCESS reads.
                        handle.obtainMessage(DELETE_COMMENT_REPLY_SUCCESS, commendId,replyId).sendToTarget();
                    }else{
                        handle.obtainMessage(GET_COMMENT_LIST_FAIL, response.getResult().getMsg()).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Registers on a named bus that enforces the main thread, so posts to it must come from the UI
     * thread. It is called once, from initContentView.
     */
    public void registerEvent() {
        EventBus.getEventBus("refresh_comment_list_delete", ThreadEnforcer.MAIN).register(this);
    }

    /**
     * Must pair with registerEvent: the bus rejects unregistering an object that is not
     * registered.
     */
    public void unRegisterEvent() {
        EventBus.getEventBus("refresh_comment_list_delete", ThreadEnforcer.MAIN).unregister(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no bus event reaches this screen once it is
        // being destroyed.
        unRegisterEvent();
        super.onDestroy();

    }
}
