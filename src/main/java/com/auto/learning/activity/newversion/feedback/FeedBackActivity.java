/*
 * Shows a user's feedback thread in a bottom-anchored list and sends new feedback as either text
 * or a single image. Pulling to refresh loads older pages of history and puts them above the
 * entries already shown. The list is shared with the adapter, and the paging state lives in
 * pageIndex plus a "1"/"2" tag on the RecyclerView. Images come from the camera or from the
 * chooser-driven event, are compressed with Luban, then uploaded on a pool thread with a local
 * database cache of uploaded paths. Each upload or text submit posts a message back to the shared
 * Handle, which updates the list, shows error notices or opens an image preview.
 */
package com.auto.learning.activity.newversion.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.ImageChooseActivity;
import com.auto.learning.adapter.newversion.FeedBackAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ImageItem;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.UploadedImageBean;
import com.auto.learning.bean.newversion.FeedBackBean;
import com.auto.learning.event.ChooseImageSuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.ImagePopWindowUtils;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedBackActivity extends BaseActivity {

    /**
     * initView runs before the event bus registration and is what triggers the first history
     * request, so the list starts loading as soon as the layout is set.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.newversion_feedback_activity);
        initView();
        regeditEvent();
        TemporaryVariable.activities.push(this);
    }

    /**
     * Unregisters from the same named bus used in regeditEvent and pops this activity off the
     * shared stack before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        unRegeditEvent();
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }

    private SwipeRefreshLayout swipe_layout;
    private RecyclerView recycle_feedback_history;
    /**
     * Backing list shared by reference with FeedBackAdapter, so it must only be changed on the
     * main thread, followed by an adapter notify. Its order is oldest first and newest last.
     */
    private ArrayList<FeedBackBean> list = new ArrayList<>();
    private ArrayList<ImageItem> imageItemList = new ArrayList<>();
    private EditText et_content;
    private TextView tv_send;
    private ImageView image_upload;
    private FeedBackAdapter adapter;
    /**
     * Request code for the camera intent. onActivityResult only acts on this code, so request 100
     * from the chooser does nothing there.
     */
    private final static int TAKE_PICTURE = 0;
    /**
     * Result codes passed to CommonMethod.uploadImageFile together with the inherited handler, not
     * with the local handle.
     */
    private static final int UPLOAD_IMAGE_SUCCESS = 0x001;
    private static final int UPLOAD_IMAGE_FAIL = 0x002;
    /**
     * Message code given to the submit request; 17 and 20 are used the same way as the history
     * success and failure codes.
     */
    private static final int SUBMIT_SUCCESS = 0x003;
    private TextView lvBtn_more;
    private LinearLayout lvLinear_more;
    private View lvProductFooter;
    private TextView lvProductFooterMore;
    private ProgressBar lvProductFooterProgress;
    /**
     * Number of full history pages loaded so far. It is sent as the server's pageIndex and only
     * grows when a page comes back full.
     */
    private int pageIndex = 0;

    /**
     * 处理提交、历史记录、错误提示和大图显示的消息，并结束下拉刷新状态
     */
    Handle handle = new Handle(this) {
        // Handles every network reply and UI request. Codes: SUBMIT_SUCCESS appends a new entry,
        // 17 merges a history page, 20 shows msg.obj as a notice, 28 previews the first image of
        // the item at msg.arg1.
        @Override
        public void handleMessage(Message msg) {
            // Any message, including errors, ends the pull-to-refresh spinner after 500 ms, so a
            // failed request does not leave it spinning.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipe_layout != null && swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                }
            }, 500);
            switch (msg.what) {
                case SUBMIT_SUCCESS:
                    // The input box is cleared on every successful submit, including image-only
                    // submits that had no text.
                    et_content.setText("");
                    if (msg.obj != null) {
                        ResponeResult responeResult = (ResponeResult) msg.obj;
                        // The response data holds the single saved entry, which is parsed and
                        // added at the end, where the newest items sit.
                        FeedBackBean result_List = new Gson().fromJson(responeResult.getData(),
                                new TypeToken<FeedBackBean>() {
                                }.getType());
                        if (result_List != null) {
                            list.add(result_List);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            // Because the layout stacks from the end, scrolling to the list size
                            // moves the view to the newly appended bottom entry.
                            recycle_feedback_history.smoothScrollToPosition(list.size());
                        }
                    }
                    break;
                case 17: // 用户反馈历史
                    if (msg.obj != null) {
                        // Receiving history resets the user's stored feedback count to zero.
                        MyUserInfo.getInstance().getUserInfoBean().setFeedbackNum(0);
                        ResponeResult responeResult = (ResponeResult) msg.obj;
                        ArrayList<FeedBackBean> resultList = new Gson().fromJson(responeResult.getData(),
                                new TypeToken<ArrayList<FeedBackBean>>() {
                                }.getType());
                        // Page 0 replaces the whole list. Later pages hold older entries, so they
                        // are inserted at index 0 above what is already shown.
                        if (pageIndex == 0) {
                            list.clear();
                            list.addAll(resultList);
                        } else {
                            list.addAll(0, resultList);
                        }
                        // 10 matches the pageSize sent in getFeedBackHistory. With page 0
                        // returning 10 items, pageIndex becomes 1 and the tag stays "1". If the
                        // next pull returns 4, those are prepended and the tag becomes "2", so
                        // later pulls only show the no-more-data notice.
                        if (resultList.size() >= 10) {
                            pageIndex++;
                            recycle_feedback_history.setTag("1");
                        } else {
                            recycle_feedback_history.setTag("2");
                        }
                        if (adapter != null) {
                            // Signals one insertion for each position from 0 to n-1, which matches
                            // the prepend of n items.
                            for (int i = 0; i < resultList.size(); i++) {
                                adapter.notifyItemInserted(i);
                            }
                        }
                    }
                    break;
                case 20:
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(FeedBackActivity.this, msg.obj.toString());
                    }
                    break;
                case 28:
                    // arg1 is used directly as an index into list, so the sender must pass a
                    // position that is valid in the current list.
                    FeedBackBean feedBackBean = list.get(msg.arg1);
                    if (feedBackBean != null && feedBackBean.getImgList() != null && feedBackBean.getImgList().size() > 0) {
                        ArrayList<ImageItem> tempImageItems = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        // Only the first image of the entry is wrapped in a one-item list for the
                        // preview popup.
                        imageItem.sourcePath = feedBackBean.getImgList().get(0);
                        tempImageItems.add(imageItem);
                        // 获取屏幕的分辨率
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        ImagePopWindowUtils instance = new ImagePopWindowUtils(tempImageItems, 0, FeedBackActivity.this, dm);
                        // The popup is centred over the root layout and sized from the screen
                        // metrics read just above.
                        instance.getPopupWindow().showAtLocation(rel_main_view, Gravity.CENTER, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private RelativeLayout rel_main_view;
    int lastVisibleItem = 0;

    /**
     * 图片选择成功事件
     *
     * @param event 事件包装类
     */
    @Subscribe
    public void onChooseImageSuccess(ChooseImageSuccessEvent event) {
        // Each chosen image is compressed on its own and, once compressed, uploaded and submitted
        // as a separate feedback entry.
        if (event.getImageItems() != null) {
            List<ImageItem> incomingDataList = event.getImageItems();
            if (incomingDataList != null && incomingDataList.size() > 0) {
                for (int i = 0; i < incomingDataList.size(); i++) {
                    try {
                        Luban.get(this).load(new File(incomingDataList.get(i).sourcePath))                     //传入要压缩的图片
                                .putGear(Luban.THIRD_GEAR)      //设定压缩等级
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                        // 压缩开始前调用
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // The compressed file goes into uploadImage with an empty
                                        // comment, which picks the image branch there.
                                        Log.d("onSuccess", "onSuccess: " + file.getAbsolutePath());
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        uploadImage("", file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A compression failure is only logged, so that image is
                                        // silently not sent.
                                        Log.d("onSuccess", "onError: " + e.getMessage());
                                        // 当压缩过程出现问题时调用
                                    }
                                }).launch();    //启动压缩
                    } catch (Exception e) {
                        Log.d("onSuccess", "run: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Subscribes onChooseImageSuccess on the bus named "m_choose_image_success" with main-thread
     * enforcement. The name must match the one in unRegeditEvent.
     */
    public void regeditEvent() {
        EventBus.getEventBus("m_choose_image_success", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegeditEvent() {
        EventBus.getEventBus("m_choose_image_success", ThreadEnforcer.MAIN).unregister(this);
    }

    private void initView() {
        setTitle(getString(R.string.main_fg_menu_page_feedback));

        rel_main_view = (RelativeLayout) findViewById(R.id.rel_main_view);
        recycle_feedback_history = (RecyclerView) findViewById(R.id.recycle_feedback_history);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest entries at the bottom, which is why newer items
        // are appended and older pages are prepended.
        linearLayoutManager.setStackFromEnd(true);
        recycle_feedback_history.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared list and the handle, so it can post messages such as code 28
        // back here.
        adapter = new FeedBackAdapter(this, list, handle);
        recycle_feedback_history.setAdapter(adapter);
        // Tag "1" means more history can be fetched. It must be set before the first onRefresh
        // below, or the first load would be skipped.
        recycle_feedback_history.setTag("1");
        lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter
                .findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter
                .findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);

        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text submits skip the image path entirely: uploadImage gets a null file and
                // sends the text with an empty image URL.
                String msg = et_content.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    CommonMethod.makeNotice(FeedBackActivity.this, getString(R.string.feedback_empty));
                } else {
                    uploadImage(msg, null);
                }

            }
        });
        image_upload = (ImageView) findViewById(R.id.image_upload);
        image_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                // The PopupWindows constructor shows itself, so creating it is enough to open the
                // source picker.
                new PopupWindows(FeedBackActivity.this, v);
            }
        });
        this.swipe_layout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
        this.swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color),
                getResources().getColor(R.color.blue));
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The tag set by the history handler decides between fetching the next page and
                // showing the no-more-data notice through message 20.
                if (recycle_feedback_history.getTag().toString().equals("1")) {
                    getFeedBackHistory();
                } else {
                    // 没有更多的数据提示
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handle.obtainMessage(20, getString(R.string.text_no_more_data_history)).sendToTarget();
                        }
                    }, 500);
                }
            }
        };
        swipe_layout.setOnRefreshListener(listener);
        // setRefreshing is posted so it runs after the layout pass. It does not call the listener,
        // so onRefresh is then called directly to load page 0.
        this.swipe_layout.post(new Runnable() {

            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results are handled here. The 9-image cap matches getAvailableSize. path is
        // the file set by takePhoto, and it is empty until a photo has been requested.
        if (requestCode == TAKE_PICTURE && imageItemList.size() < 9 && resultCode == RESULT_OK
                && !TextUtils.isEmpty(path)) {
            // Compression and upload mirror onChooseImageSuccess. Failures in compression or in
            // building the request are ignored.
            try {
                Luban.get(this).load(new File(path))                     //传入要压缩的图片
                        .putGear(Luban.THIRD_GEAR)      //设定压缩等级
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                uploadImage("", file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();    //启动压缩
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取反馈历史数据
     */
    private void getFeedBackHistory() {
        // Sends the current page number with a fixed page size of 10. The reply arrives on handle
        // as 17, or as 20 on failure.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        HttpRequestHelper.executeHttpData(this, "/feedback-history",
                params, handle, 17, 20);
    }

    /**
     * 提交反馈+图片
     *
     * @param content
     * @param imageUrls
     */
    private void submitComment(String content, String imageUrls) {
        // Called from the pool thread in uploadImage. Text and image are sent as separate submits,
        // each with the other field empty.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("imgUrl", imageUrls);
        HttpRequestHelper.executeHttpDataUnThread(this, "/feedback-submit",
                params, handle, SUBMIT_SUCCESS, 20);
    }

    /**
     * 通过当前已有的图片列表计算可添加的图片数量
     */
    private int getAvailableSize() {
        // Remaining slots under the 9-image cap, floored at zero. With 3 items this gives 6; with
        // 11 it gives 0 instead of -2.
        int availSize = 9 - imageItemList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    /**
     * 选择图片来源（拍照、本地图片）的弹窗
     */

    public class PopupWindows extends PopupWindow {
        public PopupWindows(final Context mContext, View parent) {
            // Full-screen popup whose inner panel slides up from the bottom. Being focusable and
            // outside-touchable lets it be dismissed by touches outside the panel.
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            TypefaceUtil.getInstance(mContext).replaceFont(view);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.ac_cuh_camerabtn);
            Button bt2 = (Button) view.findViewById(R.id.ac_cuh_localbtn);
            Button bt3 = (Button) view.findViewById(R.id.ac_cuh_cancelbtn);
            TypefaceUtil.getInstance(mContext).setMediumTypeface(bt1, bt2);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Passes the chooser the paths already held and how many more may be added, so
                    // the chooser can enforce the 9-image cap.
                    ArrayList<String> tempList = new ArrayList<>();
                    if (imageItemList != null) {
                        for (ImageItem item : imageItemList) {
                            tempList.add(item.sourcePath);
                        }
                    }
                    Intent intent = new Intent(FeedBackActivity.this, ImageChooseActivity.class);
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    intent.putStringArrayListExtra("current_has_choose_img",
                            tempList);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Target file of the last camera request. It stays empty until takePhoto runs, and
     * onActivityResult checks it for that reason.
     */
    private String path = "";
    LinearLayoutManager linearLayoutManager;

    /**
     * 调用系统相机拍照
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each photo gets a new timestamp-named file under the myimage folder of external storage.
        // The parent folders are created if they do not exist.
        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");

        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // Stored before the camera starts, because the camera reply carries no path back and
        // onActivityResult reads this field.
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        // EXTRA_OUTPUT makes the camera write the full-size image to this file instead of
        // returning a thumbnail.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 无文字内容时上传图片（已上传过的图片取缓存地址）后提交，有文字内容时直接提交文字
     */
    public void uploadImage(final String comment, final File file) {
        // Runs on the pool thread because the database lookup, the upload and the submit all
        // block.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // An empty comment selects the image branch, where file must be non-null. Any
                // exception there, including a null file, is logged and nothing is submitted.
                if (TextUtils.isEmpty(comment)) {
                    try {
                        // Looks up earlier uploads by local absolute path. A hit reuses the stored
                        // remote URL and skips the upload.
                        List<UploadedImageBean> list = StaticReference.mutilDBSupport.getDao(UploadedImageBean.class).queryBuilder().where().eq("localPath", file.getAbsolutePath()).query();
                        String imageUrl;
                        if (list != null && list.size() > 0) {
                            imageUrl = list.get(0).getNetImagePath();
                        } else {
                            String tempFilePath = file.getAbsolutePath();
                            // Uploads synchronously and returns the remote URL. Progress or
                            // failure is also reported through the handler codes.
                            imageUrl = CommonMethod.uploadImageFile(FeedBackActivity.this, handler, tempFilePath, UPLOAD_IMAGE_SUCCESS, UPLOAD_IMAGE_FAIL);
                            // Deletes the local file after uploading, whether or not the upload
                            // worked.
                            if (!TextUtils.isEmpty(tempFilePath)) {
                                File tempFile = new File(tempFilePath);
                                if (tempFile != null && tempFile.exists()) {
                                    tempFile.delete();
                                }
                            }
                            // Only a non-empty URL is cached, so a failed upload is retried the
                            // next time the same path is sent.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                UploadedImageBean imageBean = new UploadedImageBean();
                                imageBean.setLocalPath(tempFilePath);
                                imageBean.setNetImagePath(imageUrl);
                                Log.d("imageUrl", imageUrl);
                                StaticReference.mutilDBSupport.getDao(UploadedImageBean.class).create(imageBean);
                            }
                        }
                        // The image is submitted as its own feedback entry with empty text, using
                        // either the cached URL or the one just uploaded.
                        submitComment("", imageUrl);
                    } catch (Exception e) {
                        Log.d("onSuccess", "run: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    submitComment(comment, "");
                }
            }
        });
    }
}
