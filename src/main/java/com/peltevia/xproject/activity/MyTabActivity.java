/*
 * Hosts two tabs that swap fragments in contain_view: the first shows a MyCollectionActivity
 * instance and the second a MyTvColltionActivity instance. currentView records which tab is
 * showing, so tapping the current tab again does nothing. While the first tab is set up, a
 * background thread loads the user's collected videos from the server into the static
 * MyTvColltionActivity.tvBeanList. If the server returns an error code or anything throws, that
 * list is filled from local database rows whose collect flag is 1 instead. The title bar colour
 * comes from the current skin configuration.
 */
package com.peltevia.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyTabActivity extends FragmentActivity {
    /**
     * 0 while the collection tab is showing, 1 while the video tab is showing. It starts at 0 to
     * match the fragment committed in initUI.
     */
    private int currentView = 0;
    RelativeLayout containView;
    MyCollectionActivity myCollectionActivity;
    protected LinearLayout activity_base_title;
    protected LinearLayout backBtn;

    private MyCollectionActivity collectionActivity;
    private MyTvColltionActivity tvFragment2; //电影界面

    private Button first_tab;
    private Button second_tab;

    private ViewGroup viewGroupParent;
    private DBDownloadTVDao dbDownloadTVDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytab);
        containView = (RelativeLayout) findViewById(R.id.contain_view);
        dbDownloadTVDao = new DBDownloadTVDao(this);
        initUI();

    }

    public void initUI() {
        activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
        first_tab = (Button) findViewById(R.id.first_tab); //音乐
        second_tab = (Button) findViewById(R.id.second_tab); //视频
        myCollectionActivity = new MyCollectionActivity();
        backBtn = (LinearLayout) findViewById(R.id.activity_base_back);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyTabActivity.this.finish();

            }
        });
        // The video fetch runs on its own thread at the same time as the first fragment is
        // committed below.
        initDate();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // This instance, not myCollectionActivity, is the one that first() reuses and that
        // onActivityResult forwards results to.
        collectionActivity = new MyCollectionActivity();
        fragmentTransaction.replace(R.id.contain_view, collectionActivity);
        fragmentTransaction.commit();

        updateTheme();

    }

    public void updateTheme() { //改变主题
        ThemeInfoManger theme = ThemeInfoManger.getInstance(this);
        String season = SharePreHelper.getCurrentTheme(this);
        theme.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
        // If reading the skin colour throws, the error is only printed and the title keeps its
        // layout background.
        try {
            int titlecolor = SkinColorConfigure.getInstance(this).tools_lan; //颜色
            activity_base_title.setBackgroundColor(titlecolor);


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Takes a View, the signature a click handler uses. It does nothing when tab 0 is already
     * showing. Otherwise it puts the kept collection fragment back and swaps the two tab
     * backgrounds.
     */
    public void first(View v) {
        if (currentView != 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            // Reuses the kept instance when there is one. replace removes whichever fragment
            // currently sits in contain_view.
            if (collectionActivity == null) {
                collectionActivity = new MyCollectionActivity();
                fragmentTransaction.replace(R.id.contain_view,
                        collectionActivity);

            } else {
                fragmentTransaction.replace(R.id.contain_view, collectionActivity);
            }
            fragmentTransaction.commit();
            currentView = 0;
            first_tab.setBackgroundResource(R.drawable.cs_segthree_deep);
            second_tab.setBackgroundResource(R.drawable.cs_segthree_tint);
        }

    }

    /**
     * Creates the video fragment the first time tab 1 is opened and reuses it after that. The
     * backgrounds are set so the second tab looks selected.
     */
    public void second(View v) {
        if (currentView != 1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (tvFragment2 == null) {
                tvFragment2 = new MyTvColltionActivity();
                fragmentTransaction.replace(R.id.contain_view,
                        tvFragment2);

            } else {
                fragmentTransaction.replace(R.id.contain_view,
                        tvFragment2);
            }
            fragmentTransaction.commit();
            currentView = 1;
            first_tab.setBackgroundResource(R.drawable.cs_segthree_tint);
            second_tab.setBackgroundResource(R.drawable.cs_segthree_deep);
            first_tab.setBackgroundResource(R.drawable.cs_segthree_tint);
            second_tab.setBackgroundResource(R.drawable.cs_segthree_deep);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    // 捕获回调事件。
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Results are passed only to the collection fragment, then to the superclass.
        if (collectionActivity != null) {
            collectionActivity.onActivityResult(arg0, arg1, arg2);
        }
        super.onActivityResult(arg0, arg1, arg2);
    }


    private void initDate() {
        new Thread() {
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("userId", String
                            .valueOf(SharePreHelper
                                    .getUserId(MyTabActivity.this))));
                    // Sends startIndex 0 and pageSize 0 along with the user id.
                    params.add(new BasicNameValuePair("startIndex", String
                            .valueOf(0)));
                    params.add(new BasicNameValuePair("pageSize", String
                            .valueOf(0)));
                    HttpEntity entity = HttpHelper.getInfoByPost(
                            "/my-collect-video", params, MyTabActivity.this);
                    String result = HttpHelper.entity2String(entity);
                    // Unlike the reward screen, the whole reply is parsed directly here. The
                    // status code sits in the nested "result" object and the video list under
                    // "data".
                    JSONObject resultJsonObject = new JSONObject(result);
                    JSONObject resultString = resultJsonObject
                            .getJSONObject("result");
                    int resultCode = resultString.getInt("code");
                    if (resultCode == 0) {
                        MyTvColltionActivity.tvBeanList = TVBean.parseInfo(resultJsonObject
                                .getString("data"));
                    } else {
                        // A non-zero code falls back to the locally stored videos, filtered to
                        // collected ones.
                        MyTvColltionActivity.tvBeanList = dealCollectTV(dbDownloadTVDao.query());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // 本地数据库中查询
                    MyTvColltionActivity.tvBeanList = dealCollectTV(dbDownloadTVDao.query());
                }
            }
        }.start();

    }
    /**
     * Keeps only entries whose getCollect() is 1, in their original order. For example, rows with
     * collect values 1, 0 and 1 give a list of two. A null list throws on the loop.
     */
    public ArrayList<TVBean> dealCollectTV(ArrayList<TVBean> list) {
        ArrayList<TVBean> tempList = new ArrayList<TVBean>();
        for (TVBean tvBean : list) {
            if (tvBean.getCollect() == 1)
                tempList.add(tvBean);
        }
        return tempList;
    }
    @Override
    protected void onDestroy() {
        // Unregisters the video fragment's receiver through this activity. An exception, such as
        // the one thrown when the receiver is not registered, is only logged, so super.onDestroy
        // still runs.
        if (tvFragment2 != null && tvFragment2.myReceiver != null) {
            try {
                unregisterReceiver(tvFragment2.myReceiver);
            } catch (Exception e) {
                Log.d("MyTabActivity", "注销广播错误了" + e.getMessage());
            }
        }
        super.onDestroy();
    }
}
