/*
 * Shows the user's collected works in a pull-to-refresh list and handles playing, downloading,
 * deleting, liking, sharing and un-collecting each one. The list is loaded on a background thread
 * with a POST to /collect-authorware, and the local database is read instead when that request
 * does not succeed. All UI changes go through the single inner handler, which receives message
 * codes from the list adapter, confirmation dialogs, CommonMethod helpers, the broadcast receiver
 * and onActivityResult. The shared state is mcbList, adapter and showInfo, and most messages carry
 * a row position in msg.arg1 that indexes mcbList. The view, the dialog and the database helpers
 * are built once in onCreateView before the first load starts.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.ChildListAdapter;
import com.peltevia.xproject.bean.ArthorwareFavorReqBean;
import com.peltevia.xproject.bean.BlackListBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBBlackList;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.service.CollMusicPlayService;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinImageConfigure;
import com.peltevia.xproject.view.LoadMoreListView;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.ShareView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that it can be passed to ShareUtils as a share callback; those
 * results arrive in the handleMessage method near the end of the class, not in the inner handler
 * field.
 */
@SuppressWarnings("deprecation")
public class MyCollectionActivity extends BaseActivityFragment implements Handler.Callback {

    private static final String TAG = "MyCollectionActivity";
    /**
     * Handler messages for the result of loading the collection list.
     */
    private static final int GET_COLLECTION_SUCCESS = 256;
    private static final int GET_COLLECTION_FAIL = 257;
    private LoadMoreListView mListView;
    private ChildListAdapter adapter = null;
    /**
     * Backs the adapter, and every msg.arg1 position indexes into it; it stays null until the
     * first load result arrives and is then replaced as a whole on each reload.
     */
    private ArrayList<DownLoadMusicBean> mcbList; // 初始的收藏数组
    private DBDownloadDao musicSql;
    private DBBlackList blackList;
    private MyReceiver myReceiver;    // 广播接收者
    /**
     * Written by the receiver when a playing-track broadcast arrives, then read and reset to null
     * by message 98.
     */
    private DownLoadMusicBean showInfo; //动态显示正在播放哪个
    /**
     * Created again for each share request in message 12 and dismissed by ShareItemCLick after a
     * platform is chosen.
     */
    private ShareView shareView; //分享窗口

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, progress updates included, so any message ends the
            // pull-to-refresh and load-more indicators.
            ptrFrame.refreshComplete();
            mListView.loadComplete();
            switch (msg.what) {
                case 8:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    String flag = (String) msg.obj;
                    // Only a PUBLIC_FAVOR_SUCCESS flag changes state; any other flag just closes
                    // the dialog.
                    if ("PUBLIC_FAVOR_SUCCESS".equals(flag)) {
                        int FavorPosition = msg.arg1;
                        // Guards against a list that has shrunk since the request began, for
                        // example 3 rows left and position 5 gives 3 - 1 < 5, so the update is
                        // dropped.
                        if (mcbList == null || mcbList.size() - 1 < FavorPosition || adapter == null)
                            return;
                        mcbList.get(FavorPosition).setFavor(1);
                        int favorNum = mcbList.get(FavorPosition).getFavorNum();
                        mcbList.get(FavorPosition).setFavorNum(favorNum + 1);
                        adapter.notifyDataSetChanged();
                        CommonMethod.makeNotice(getActivity(), "点赞成功");
                    }
                    break;
                case 9:    // 展开或收起条目
                    // Accordion behaviour: with rows 0 to 2 and row 1 open, tapping row 2 opens it
                    // and closes rows 0 and 1; tapping a row that is already open only closes it.
                    if (mcbList.get(msg.arg1).getIsOpen() == 0) {
                        for (int i = 0; i < mcbList.size(); i++) {
                            if (i == msg.arg1) {
                                mcbList.get(i).setIsOpen(1);
                            } else {
                                mcbList.get(i).setIsOpen(0);
                            }
                        }
                    } else {
                        mcbList.get(msg.arg1).setIsOpen(0);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 19:
                    progressDialog.show();
                    // Removes the local download record first, then reports the removal through
                    // uploadDownInfo with this handler so that the reply comes back here.
                    musicSql.delete(mcbList.get(msg.arg1));
                    CommonMethod.uploadDownInfo(getActivity(), msg.arg1, mcbList.get(msg.arg1).getAuthorwareId(), handler, 0);
                    break;
                case 16:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // Shows the error text carried in msg.obj; 16 is also one of the two codes
                    // passed to cancleCollect in message 99.
                    String errMsg = (String) msg.obj;
                    CommonMethod.makeNotice(getActivity(), errMsg);
                    break;
                case 23:
                    String fileName = CommonMethod.getFileName(mcbList.get(msg.arg1).getFileName());
                    // This broadcast goes out before any check, so it is sent whether or not
                    // playback starts.
                    getActivity().sendBroadcast(new Intent("SEND_CHANNEL_STOP_CACL"));
                    long beginPlayStatus = CommonMethod.compareMainPlayFile(fileName, (CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST), mcbList.get(msg.arg1).getSize());
                    // Result -1 is the same value that message 10 treats as already downloaded, so
                    // the local file is played at once.
                    if (beginPlayStatus == -1) {
                        startPlayMusic(mcbList.get(msg.arg1));
                    } else {
                        // Free value 0 with no login gives the pay prompt, as does free value 0
                        // when logged in with a control value of 2 or 3. Any other item with
                        // control value 3 opens the charity dialog, and only the remaining cases
                        // reach customerPlay.
                        if (mcbList.get(msg.arg1).getFree() == 0 && !CommonMethod.isLoginState(getActivity())) {
                            DialogFartory.showDialogSingle(getActivity(), "您不是付费用户，请充值");
                        } else if (mcbList.get(msg.arg1).getFree() == 0 && CommonMethod.isLoginState(getActivity()) && ((SharePreHelper.getIfCanControl(getActivity()) == 3) || (SharePreHelper.getIfCanControl(getActivity()) == 2))) {
                            DialogFartory.showDialogSingle(getActivity(), "您不是付费用户，请充值");
                        } else if (SharePreHelper.getIfCanControl(getActivity()) == 3) {
                            CommonMethod.startCharityDialog(getActivity(), 0);
                        } else {
                            if (CommonMethod.compareMainPlayFile(fileName, (CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST), mcbList.get(msg.arg1).getSize()) != -1) //未加入播放列表
                                CommonMethod.customerPlay(getActivity(), msg.arg1, handler, mcbList.get(msg.arg1).getSize(), mcbList.get(msg.arg1).getAuthorwareId());
                        }
                    }
                    break;
                case 13:  //跳转详情
                    // Without a network connection the tap is ignored. The details screen is
                    // started with request code 0, and its result comes back through
                    // onActivityResult as message 22.
                    if (CommonMethod.isConnectNetWork(getActivity())) {
                        DownLoadMusicBean dlmbList = (DownLoadMusicBean) msg.obj;
                        Intent intentDetailWeb = new Intent(getActivity(), CollectionDetailsActivity.class);
                        intentDetailWeb.putExtra("detailBean", dlmbList);
                        startActivityForResult(intentDetailWeb, 0);
                    }
                    break;
                case 28:  //点赞
                    if (CommonMethod.isConnectNetWork(getActivity())) {
                        int positionFavor = msg.arg1;
                        FavorThd(mcbList.get(positionFavor), positionFavor);
                    }
                    break;
                case GET_COLLECTION_FAIL:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    ptrFrame.refreshComplete();
                    String reason = (String) msg.obj;
                    CommonMethod.makeNotice(getActivity(), reason);
                    break;
                case GET_COLLECTION_SUCCESS:
                    // The list is replaced and a new adapter is built before
                    // comparedDelOverdueWork runs, so a ParseException there is only printed and
                    // the list is still shown. A null list keeps the old rows, but the dialog is
                    // still closed.
                    ArrayList<DownLoadMusicBean> requestList = (ArrayList<DownLoadMusicBean>) msg.obj;
                    if (requestList != null) {
                        mcbList = requestList;
                        showList();
                        try {
                            CommonMethod.comparedDelOverdueWork(getActivity(), requestList);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (progressDialog != null)
                        progressDialog.cancel();
                    break;
                case 11:    // 广播进度
                    // Progress broadcasts can arrive before the first load has built the adapter,
                    // and they are dropped until it exists.
                    if (mcbList == null || mcbList.size() == 0 || adapter == null)
                        return;
                    int maxLength = msg.arg1;
                    int progressLength = msg.arg2;
                    String downLoadName = (String) msg.obj;
                    for (int i = 0; i < mcbList.size(); i++) {
                        // Only rows with integrate type 0 or 1 whose file name matches are
                        // updated, and the loop stops at the first match.
                        if (((mcbList.get(i).getIntegrateType() == 0) || (mcbList.get(i).getIntegrateType() == 1))
                                && CommonMethod.getFileName(mcbList.get(i).getFileName()).equals(downLoadName)) {
                            mcbList.get(i).setMaxLength(maxLength);
                            // Worked example: 512 of 2048 bytes gives 512 / 2048 = 0.25, times 100
                            // gives 25 percent.
                            mcbList.get(i).setNowProgress((int) (((float) progressLength / maxLength) * 100));
                            if (progressLength == maxLength) {
                                // On completion the adapter id is set to "-100", otherwise it is
                                // set to the id of the row being downloaded.
                                adapter.setAuthorwareId("-100");
                            } else {
                                adapter.setAuthorwareId(mcbList.get(i).getAuthorwareId());
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case 14:
                    // 移除收藏列表中的本条数据
                    if (CommonMethod.isNeedDialogToUser(getActivity(), mcbList.get(msg.arg1)))
                        return;
                    DialogFartory.showDialogDouble(getActivity(), "友情提示", "作品将会从列表中移除", handler, 99, msg.arg1);
                    break;
                // 22 - 选择标题进入详情更改收藏状态，如没收藏，移除
                case 22:
                    // Sent from onActivityResult with the collection flag in arg1, the like flag
                    // in arg2 and the work id as a string in obj; only rows with integrate type 1
                    // are matched.
                    if ((mcbList != null) || (adapter != null)) {
                        int isCollWeb = msg.arg1;
                        String musicIdWeb = (String) msg.obj;
                        for (int i = 0; i < mcbList.size(); i++) {
                            if ((mcbList.get(i).getIntegrateType() == 1)
                                    && (mcbList.get(i).getAuthorwareId().equals(musicIdWeb))) {
                                // The like count goes up by one only when the returned like flag
                                // differs from the row's current flag.
                                if (mcbList.get(i).getFavor() != msg.arg2) {
                                    mcbList.get(i).setFavor(msg.arg2);
                                    mcbList.get(i).setFavorNum(mcbList.get(i).getFavorNum() + 1);
                                }
                                if (isCollWeb == 0) {
                                    mcbList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                    break;
                // 与取消收藏接口通信 99
                case 99:
                    // Asks the server to remove the collection; message 17 then removes the row
                    // here, and message 16 shows the error text.
                    progressDialog.show();
                    CommonMethod.cancleCollect(getActivity(), mcbList.get(msg.arg1).getAuthorwareId(), msg.arg1, 17, 16, handler);
                    break;
                case 17:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // Pauses playback through a broadcast before removing the row at msg.arg1. It
                    // then marks the main screen for a refresh so that it picks up the removal.
                    getActivity().sendBroadcast(new Intent(ReceiverActions.FEVER_LIST_PAUSE_ACTION));
                    mcbList.remove(msg.arg1);
                    adapter.notifyDataSetChanged();
                    SharePreHelper.setNeedMainRefresh(getActivity(), true);
                    break;

                case 20:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // Queues the download in every case; arg2 0 only shows a notice, and any other
                    // value also starts playback of the same row.
                    CommonMethod.sendDownloadMusic(getActivity(), mcbList.get(msg.arg1));
                    if (msg.arg2 == 0)
                        CommonMethod.makeNotice(getActivity(), "已进入下载队列");
                    else {
                        startPlayMusic(mcbList.get(msg.arg1));
                    }
                    break;

                case 12:
                    if (CommonMethod.isNeedDialogToUser(getActivity(), mcbList.get(msg.arg1)))
                        return;
                    // 检查网络状态
                    int netStatus = CommonMethod.getNetworkState(getActivity());
                    // A network state of 0 stops the share before any ShareView is created.
                    if (netStatus == 0) {
                        CommonMethod.makeNotice(getActivity(), "先检查网络连接稍后重试");
                        return;
                    }
                    int position = msg.arg1;
                    // The title and id are captured now, so the share uses the row as it was when
                    // the share view opened.
                    shareView = new ShareView(getActivity(), new ShareItemCLick(mcbList.get(position).getAuthorwareTitle(), mcbList.get(position).getAuthorwareId()));
                    // The popup is anchored to the swipe layout and pinned to the bottom centre
                    // with no offset.
                    shareView.showAtLocation((View) view.findViewById(R.id.activity_mycollection_swipelayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 98: //这里是播放定位信息
                    // Marks the row whose title equals the playing track and clears all earlier
                    // rows. For example, rows A, B and C with A playing and a broadcast for B give
                    // A 0, B 1 and C 0, followed by one redraw.
                    if ((showInfo != null) && (adapter != null) && (mcbList != null)) {
                        boolean isNeedChange = false;
                        for (int i = 0; i < mcbList.size(); i++) {
                            if (TextUtils.equals(showInfo.getAuthorwareTitle(), mcbList.get(i).getAuthorwareTitle())) {
                                // If the matching row is already marked as playing, the loop stops
                                // there and nothing is redrawn.
                                if (mcbList.get(i).getIsPlay() == 1) {
                                    isNeedChange = false;
                                    break;
                                }
                                mcbList.get(i).setIsPlay(1);
                                isNeedChange = true;
                            } else {
                                mcbList.get(i).setIsPlay(0);
                            }
                        }
                        if (isNeedChange) {
                            adapter.notifyDataSetChanged();
                        }
                        // Reset to null so that one broadcast gives only one update pass.
                        showInfo = null;
                    }
                    break;
                case 10:    //点击下载播放状态标识
                    fileName = CommonMethod.getFileName(mcbList.get(msg.arg1).getFileName());
                    long downloadStatus = CommonMethod.compareMainPlayFile(fileName, (CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST),
                            mcbList.get(msg.arg1).getSize());
                    // Already-downloaded rows get a delete confirmation that sends message 21;
                    // other rows start a download unless isNeedDialogToUser returns true.
                    if (downloadStatus == -1) {
                        // 已下载
                        DialogFartory.showDialogDouble(getActivity(), "友情提示", "确定删除？", handler, 21, msg.arg1);
                    } else {
                        if (!CommonMethod.isNeedDialogToUser(getActivity(), mcbList.get(msg.arg1)))
                            CommonMethod.customerDownLoad(getActivity(), msg.arg1, handler, mcbList.get(msg.arg1).getSize(), mcbList.get(msg.arg1).getAuthorwareId(), 0);
                    }
                    break;
                case 21:
                    fileName = CommonMethod.getFileName(mcbList.get(msg.arg1).getFileName());
                    String filePath = CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST + "/" + fileName;

                    // 删除数据库信息以及文件和缓存
                    CommonMethod.deleteFile(filePath, mcbList.get(msg.arg1), getActivity());
                    musicSql.delete(mcbList.get(msg.arg1));
                    // 插入黑名单
                    BlackListBean blackListBean = new BlackListBean();
                    blackListBean.setaID(mcbList.get(msg.arg1).getAuthorwareId());
                    // The video id -1 and type 0 mark an audio entry in the black list.
                    blackListBean.setVideoId(-1); //代表不是视频类型
                    blackListBean.setType(0);
                    blackList.insert(blackListBean);
                    // 更新缓存中的下载音乐
                    for (int i = 0; i < ActivityInfoHelper.allDownLoadedMusic.size(); i++) {
                        if (mcbList.get(msg.arg1).getAuthorwareId().equals(ActivityInfoHelper.allDownLoadedMusic.get(i).getAuthorwareId())) {
                            ActivityInfoHelper.allDownLoadedMusic.remove(i);
                            break;
                        }
                    }
                    // The row stays in mcbList and is only redrawn with its new download state.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Kept across calls to onCreateView so that the layout and its state are built only once for
     * this object.
     */
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build order matters: initUI creates the dialog, the database helpers and the list view
        // that initPtr and initData use, and getCollectList falls back to musicSql.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_mycollection, null);
            setTitle("我的收藏");
            initUI();
            initPtr();
            initData();
            hideTitle();
        } else {
            // A reused view may still be attached to an old parent, and removeAllViews detaches it
            // so that it can be returned again.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            // onDestroy unregisters the receiver, so a reused view needs a new registration to
            // keep getting progress and playback broadcasts.
            myRegisterReceiver();//这行代码特别重要，很容易被忽略
        }

        return view;
    }

    private void initPtr() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.my_coll_pcflayout);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A delay of 0 runs the load on a later pass of the frame's message loop instead
                // of inside the refresh callback.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCollectList();
                    }
                }, 0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-down only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    // 初始化界面
    private void initUI() {
        myRegisterReceiver();
        musicSql = new DBDownloadDao(getActivity());
        blackList = new DBBlackList(getActivity());
        progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
        mListView = (LoadMoreListView) view.findViewById(R.id.coll_child_listview);
    }

    // 初始化数据
    private void initData() {
        // Closed again by message GET_COLLECTION_SUCCESS or GET_COLLECTION_FAIL when the load
        // result arrives.
        progressDialog.show();
        getCollectList();
    }

    private void showList() {
        // Creates a new adapter for each load and sets the theme image path from the current theme
        // before attaching it.
        adapter = new ChildListAdapter(getActivity(), mcbList, handler);
        ThemeInfoManger themeInfoManger = ThemeInfoManger.getInstance(getActivity());
        String season = SharePreHelper.getCurrentTheme(getActivity());
        themeInfoManger.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
        adapter.setThemeInfoManger(themeInfoManger);
        mListView.setAdapter(adapter);
    }

    // 开始播放音频
    private void startPlayMusic(DownLoadMusicBean dlmb) {
        Intent intent = new Intent(getActivity(), CollMusicPlayService.class);
        // The whole bean is passed to the play service under the COLL_START_PLAY_MUSIC extra key.
        intent.putExtra("COLL_START_PLAY_MUSIC", dlmb);
        getActivity().startService(intent);
    }

    // 网络请求收藏列表，失败时读取本地收藏
    private void getCollectList() {
        // The request runs on a plain background thread, and the result reaches the UI only
        // through the handler. On a non-zero code or any exception, the list is read from the
        // local database instead and is still posted as GET_COLLECTION_SUCCESS.
        new Thread() {
            @Override
            public void run() {
                int isOK = 1;
                ArrayList<DownLoadMusicBean> getList = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The stored user id is sent as a string form field.
                    params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(getActivity()))));
                    HttpEntity entity = HttpHelper.getInfoByPost("/collect-authorware", params, getActivity());
                    String result = HttpHelper.entity2String(entity);
                    // The result code is read from the parsed copy of the reply, while the data
                    // array is read from the raw reply text.
                    String resultParse = CommonMethod.parseResultJson(result);
                    JSONObject jObject = new JSONObject(resultParse);
                    int code = jObject.getInt("code");
                    if (code == 0) {
                        isOK = 0;
                        JSONObject jObject2 = new JSONObject(result);
                        String jsonstr = jObject2.getString("data");
                        getList = DownLoadMusicBean.parseInfo(jsonstr, true, false);
                    } else {
                        isOK = 0;
                        jObject.getString("msg");
                        getList = musicSql.queryCollented();
                    }
                } catch (Exception e) {
                    isOK = 0;
                    getString(R.string.connect_err_unkonw);
                    getList = musicSql.queryCollented();
                } finally {
                    // The result is posted from finally, so a message reaches the handler whether
                    // the request succeeded, returned an error code or threw.
                    switch (isOK) {
                        case 0:
                            Message msga = handler.obtainMessage(GET_COLLECTION_SUCCESS);
                            msga.obj = getList;
                            handler.sendMessage(msga);
                            break;
                        case 1:
                            Message msgb = handler.obtainMessage(GET_COLLECTION_FAIL);
                            msgb.obj = getList;
                            handler.sendMessage(msgb);
                            break;
                    }
                }
            }

        }.start();
    }

    // 注册广播接收者
    private void myRegisterReceiver() {
        // Creates a new receiver each time and keeps only the latest one in myReceiver, which
        // onDestroy unregisters.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverActions.DOWNLOAD_PROGRESS_ACTION);
        filter.addAction(ReceiverActions.SEND_MUSIC_INFO_FEVER);
        getActivity().registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (myReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and any such exception is ignored here.
                getActivity().unregisterReceiver(myReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    // 广播接收者
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ReceiverActions.DOWNLOAD_PROGRESS_ACTION)) {
                // Missing extras default to 0, and the values are forwarded unchanged as message
                // 11 so that the list is updated through the handler.
                int maxLength = intent.getIntExtra("BORD_DOWNLOAD_MAXLENGTH", 0);
                int progressLength = intent.getIntExtra("BORD_DOWNLOAD_PROGRESS", 0);
                String fileName = intent.getStringExtra("BORD_DOWNLOAD_FILENAME");
                Message msg = handler.obtainMessage(11);
                msg.arg1 = maxLength;
                msg.arg2 = progressLength;
                msg.obj = fileName;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals(ReceiverActions.SEND_MUSIC_INFO_FEVER)) {
                // 音频播放弹出框
                showInfo = intent.getParcelableExtra("MUSIC_NOW_NAME");
                // showInfo is set before the message is sent, so message 98 reads the newest
                // track.
                handler.sendEmptyMessage(98);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles share results from the share helpers, which were given this object as their
        // callback.
        ShareUtils.handleShareCallBack(getActivity(), msg); // 重要代码
        return true;
    }

    // 详情页返回后同步收藏和点赞状态
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out without a result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // The integer id is turned into a string to match the ids stored on the rows; a
            // missing extra becomes "-1", which matches no row.
            String returnId = String.valueOf(data.getIntExtra("authorwareId", -1));
            int isColl = data.getIntExtra("isCollection", 0);
            int favor = data.getIntExtra("favor", 0);
            Message msg = handler.obtainMessage(22);
            msg.arg1 = isColl;
            msg.arg2 = favor;
            msg.obj = returnId;
            handler.sendMessage(msg);
        }
    }

    /**
     * 分享item点击
     */
    private class ShareItemCLick implements View.OnClickListener {
        private String title;
        private String id;

        public ShareItemCLick(String title, String id) {
            this.title = title;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llWeixin:
                    ShareUtils.shareWeiXinFriend(getActivity(), MyCollectionActivity.this, title, id, "modelAuthorwareShare",
                            ShareCommInfo.WEIXIN_CHAT, true, "", "", "", false);
                    shareView.dismiss();
                    break;
                case R.id.weixin_friend:
                    ShareUtils.shareWeiXinFriend(getActivity(), MyCollectionActivity.this, title, id, "modelAuthorwareShare",
                            ShareCommInfo.WEIXIN_FRIEND, true, "", "", "", false);
                    shareView.dismiss();
                    break;
                case R.id.qq_zone:
                    ShareUtils.doShareQQ(getActivity(), MyCollectionActivity.this, title, id, "modelAuthorwareShare",
                            true, "", "", "", false);
                    shareView.dismiss();
                    break;
                case R.id.llSinaWeibo:
                    ShareUtils.doSinaWeiboShare(getActivity(), MyCollectionActivity.this, title, id, "modelAuthorwareShare",
                            true, "", "", "", false);
                    shareView.dismiss();
                    break;
            }
        }
    }

    /**
     * Already-liked rows only show a notice and send no request. Otherwise the handler and the row
     * position go to arthorwareFavorList on a new thread, and message 8 is where a
     * PUBLIC_FAVOR_SUCCESS reply with a position updates that row.
     */
    private void  FavorThd(final DownLoadMusicBean dlmb, final int positionFavor ){
        if(dlmb.getFavor() == 1){
            CommonMethod.makeNotice(getActivity(), "已经赞过了");
        }else {
            if(CommonMethod.isNeedDialogToUser(getActivity(), dlmb))
                return;
            progressDialog.show();
            final ArthorwareFavorReqBean afrb = new ArthorwareFavorReqBean();
            afrb.setAuthorwareId(dlmb.getAuthorwareId());
            // The stored user id is narrowed to int to fit the request bean.
            afrb.setUserId((int) SharePreHelper.getUserId(getActivity()));
            new Thread(){
                public void run(){
                    CommonMethod.arthorwareFavorList(getActivity(), afrb, handler, positionFavor);
                };
            }.start();
        }

    }

}
