/*
 * Reacts to three broadcast actions. A connectivity change is rechecked 3 seconds later: Wi-Fi
 * clears the network tip, mobile data may pause undownloaded playback, and no network shows a
 * toast and posts pause-state events. Any network also schedules a listen-status sync 10 seconds
 * later on a pool thread, and its reply reaches the receiver's handler, which may post a
 * book-count change event. The close action finishes the tracked activities, stops the play and
 * download services and kills the process. The pause action pauses playback when the play list is
 * non-empty.
 */
package com.auto.learning.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.DownLoadService2;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.PlayService;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;

import org.json.JSONObject;

public class NetCheckReceiver extends BroadcastReceiver {

    public static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String closeNotify = "close_notify";
    private static final String ACTION_PAUSE_PLAY = "pause_play_notify";
    /**
     * Set on every onReceive so the handler can read SharedPreferences. The delayed runnables use
     * the onReceive parameter instead.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals(netACTION)) {
            // The check runs 3 seconds after delivery on the handler's thread, so it reads the
            // connection state as it is then, not at broadcast time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isNet = false;
                    MusicPlayManager manager = MusicPlayManager.getInstance(context);
                    // Only indexes 0 and 2 are used below. Index 0 is looked up in the downloaded
                    // list, and index 2 must be 0 before anything is paused or posted.
                    int playId[] = manager.isPlayingBookId();
                    ConnectivityManager connManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo.State gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                    // Wi-Fi is checked first. When it is connected, mobile is not examined and the
                    // network tip is cleared.
                    if (gprs == NetworkInfo.State.CONNECTED) {
                        isNet = true;
                        manager.setNetTips(false);
                    } else {
                        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        // A missing mobile interface counts as disconnected.
                        gprs = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
                        if (gprs == NetworkInfo.State.CONNECTED) {
                            isNet = true;
                            boolean download_play_continue = (boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false);
                            // On mobile data, playback pauses only when all three hold: playId[2]
                            // is 0, the download_play_continue preference is false (its default),
                            // and playId[0] is not in the downloaded list. The value posted on
                            // m_pause is then always true.
                            if (playId[2] == 0 && (!download_play_continue) && (!TemporaryVariable.downLoadedList.contains(playId[0]))) {
                                manager.setNetTips(true);
                                manager.pause();
                                EventBus.getEventBus("m_pause").post(playId[2] == 0);
                            }
                        }
                    }
                    if (!isNet) {
                        Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT).show();
                        // With no network, the same playId[2] and downloaded-list test decides
                        // whether false is posted on m_pause and m_play_stute. Playback itself is
                        // not paused here.
                        if ((!TemporaryVariable.downLoadedList.contains(playId[0]) && playId[2] == 0)) {
                            EventBus.getEventBus("m_pause").post(false);
                            EventBus.getEventBus("m_play_stute").post(false);
                        }
                    } else {
                        // The sync starts 10 seconds after the check, 13 seconds after the
                        // broadcast, and moves from the handler's thread to a Pool thread. Its
                        // reply comes back to this receiver's handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Pool.getPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        HttpRequestHelper.synchronousListenStatus(context, handler);
                                    }
                                });
                            }
                        }, 10_000);
                    }
                }
            }, 3 * 1000);
        } else if (closeNotify.equals(intent.getAction())) {
            try {
                // Activities are popped until the collection is empty, and each non-null one is
                // finished.
                while (!TemporaryVariable.activities.isEmpty()) {
                    Activity activity = TemporaryVariable.activities.pop();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                context.stopService(new Intent(context, PlayService.class));
                context.stopService(new Intent(context, DownLoadService2.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the process is killed even if finishing activities or
            // stopping services threw.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (ACTION_PAUSE_PLAY.equals(intent.getAction())) {
            MusicPlayManager manager = MusicPlayManager.getInstance(context);
            // Pauses only when a play list exists and holds at least one entry.
            if (manager.getPlayList() != null && manager.getPlayList().size() > 0)
                manager.pause();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both codes carry a ResponeResult whose data must be JSON with integer
                // bookNumIsChanged and bookNum keys. A missing key or bad JSON throws and is only
                // logged.
                case 11:
                case 12:
                    ResponeResult m_result = (ResponeResult) msg.obj;
                    if (m_result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(m_result.getData());
                            int isChange = jsonObject.getInt("bookNumIsChanged");
                            int bookNum = jsonObject.getInt("bookNum");
                            // The flag is stored under a key prefixed with the saved userId
                            // (default 0), e.g. user 42 gives "42_bookNumIsChanged". Only the
                            // value 2 is stored and announced, with msg.arg1 passed into the
                            // event.
                            int userId = (int) SharedPreferencesUtils.getParam(context, "userId", 0);
                            // 2:有变化
                            if (isChange == 2) {
                                SharedPreferencesUtils.setParam(context, userId + "_bookNumIsChanged", isChange);// 储存
                                EventBus.getEventBus("readbook_num_change").post(new BookNumChangeEvent(bookNum, msg.arg1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

}
