/*
 * Lets the user pick book categories from a four-column grid and save the picks. On start it shows
 * the refresh spinner and requests the category list. The result comes back to userHandleMessage
 * under what 17 (data) or 20 (error text), refills the shared list and redraws the adapter.
 * Messages with what 10 carry a type id in arg1 and flip that item's selection between 1 and 2.
 * The footer save button sends the ids of items in state 2, and a successful save shows a notice
 * and closes the screen.
 */
package com.auto.learning.activity.newversion;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.ChoosePreferenceAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.newversion.ChoosePreferenceBean;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoosePreferenceActivity extends BaseActivity{
    private WrapRecyclerView recycle_choose_preference;
    private ChoosePreferenceAdapter adapter;
    private TextView tv_save;
    private SwipeRefreshLayout swipe_layout;
    private static final int SAVE_SUCCESS = 1;
    /**
     * Shared by reference with the adapter and refilled in place (clear then addAll), so the
     * adapter sees new contents without being rebuilt.
     */
    private ArrayList<ChoosePreferenceBean> list=new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.newversion_choose_preference_layout);
        initView();
    }

    private void initView() {
        setTitle("选书偏好");
        recycle_choose_preference = (WrapRecyclerView) findViewById(R.id.recycle_choose_preference);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);//每行4列
        recycle_choose_preference.setLayoutManager(gridLayoutManager);
        recycle_choose_preference.addItemDecoration(new SpaceItemDecoration(20,0));
        // The adapter is handed the activity's handler, which gives it a way to post messages back
        // into userHandleMessage.
        adapter=new ChoosePreferenceAdapter(list,this,handler);
        recycle_choose_preference.setAdapter(adapter);
        //添加一个头部
        View headView = getLayoutInflater().inflate(R.layout.newversion_choose_preference_head_layout, null);// 实例化布局
        TypefaceUtil.getInstance(this).setMediumTypeface(findViewById(R.id.tv_01));
        TypefaceUtil.getInstance(this).setLightTypeface(findViewById(R.id.tv_02));
        recycle_choose_preference.addHeaderView(headView);
        //添加一个尾部的保存控件
        View footerView = getLayoutInflater().inflate(R.layout.newversion_choose_preference_footer_layout, null);
        tv_save = (TextView) footerView.findViewById(R.id.tv_save);
        recycle_choose_preference.addFooterView(footerView);

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        SwipeRefreshLayout.OnRefreshListener listener;
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();

            }
        });
        // The post defers setRefreshing until the view is attached. The direct onRefresh call
        // below then starts the first load, because setting the spinner from code does not fire
        // the refresh listener.
        swipe_layout.post(new Runnable() {

            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();//自动加载

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter!=null){
                    // Builds a comma-separated id string. For example, selected type ids 3 and 7
                    // give "3,7,", and the substring trims this to "3,7". With nothing selected,
                    // ids stays empty and an empty typeIdList is still sent.
                    String ids="";
                    if (list!=null){
                        for (ChoosePreferenceBean item:list) {
                            if (item.getIsSelected()==2){
                                ids+=item.getTypeId()+",";
                            }
                        }
                        if (!TextUtils.isEmpty(ids)){
                            ids = ids.substring(0, ids.length()-1);
                        }
                        saveData(ids);
                    }
                }
            }
        });

    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                if (list!=null){
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getTypeId()==msg.arg1){
                            // Only the first item whose type id matches arg1 changes. A state of 1
                            // becomes 2, and any other state, including 2, becomes 1.
                            list.get(i).setIsSelected(list.get(i).getIsSelected()==1?2:1);
                            break;
                        }
                    }
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 17://获取书籍列表成功
                ResponeResult responeResult=(ResponeResult)msg.obj;
                // The list is cleared only when the data string is non-empty, so an empty payload
                // keeps the old items. If Gson yields null, the list ends up empty.
                if (responeResult!=null&&!TextUtils.isEmpty(responeResult.getData())){
                    ArrayList<ChoosePreferenceBean> resultList=new Gson().fromJson(responeResult.getData(), new TypeToken<ArrayList<ChoosePreferenceBean>>(){}.getType());
                    list.clear();
                    if (resultList!=null){
                        list.addAll(resultList);
                    }
                }
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case 20:

                // The error message object is shown as a notice. A null object is skipped
                // silently.
                if (msg.obj!=null){
                    CommonMethod.makeNotice(ChoosePreferenceActivity.this,msg.obj.toString());
                }
                break;
            // SAVE_SUCCESS (1) is the success code that saveData passes with its request.
            case SAVE_SUCCESS://保存成功
                CommonMethod.makeNotice(ChoosePreferenceActivity.this,"保存成功");
                finish();
                break;
        }
        // Runs after every message, including toggles and errors, so the spinner is cleared 500 ms
        // after any message whatever its code.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe_layout != null
                        && swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }, 500);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // No parameters are sent. 17 and 20 are the success and failure codes matched in
        // userHandleMessage.
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(ChoosePreferenceActivity.this, "/booktype/type-select", params, handler, 17, 20);

    }
    private void saveData(String typeIdList) {
        Map<String, String> params = new HashMap<>();
        params.put("typeIdList",typeIdList);
        // Same helper as getData, but success uses SAVE_SUCCESS, so the handler closes the screen
        // instead of reloading the list.
        OkHttpUtils.getInstance().commonHttpRequestForResponseResult(ChoosePreferenceActivity.this, "/booktype/type-save", params, handler, SAVE_SUCCESS, 20);

    }
}
