/*
 * Lets the user choose a sleep timer length, switch the timer on or off, and see a live countdown
 * to the stop time. Choices are stored through SharedPreferencesUtils: "m_timeValue" holds
 * minutes, "m_timeposition" the selected grid cell, and "m_timeOff" a flag that the switch shows
 * inverted. Each change cancels the alarm via CommonMethod and sets it again only when "m_timeOff"
 * is true. A CountdownRunnable reposts itself every second on the handler, reading
 * "m_timeWhenClose", until onDestroy removes it.
 */
package com.auto.learning.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.SleepModeTimeAdapter;
import com.auto.learning.bean.SleepModelBean;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MySleepModeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private SwitchButton button_colse_play;
    private GridView gv_sleepmode;
    private SleepModeTimeAdapter adapter;
    /**
     * Ten fixed choices from initData in grid order; positions saved in preferences index into
     * this list.
     */
    private ArrayList<SleepModelBean> list = new ArrayList<>();
    private TextView tv_count_time;
    private LinearLayout linear_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewInLine(R.layout.sleepmode_activity);
        // initData must run first, since the adapter in initView is built over the filled list.
        initData();
        initView();
        TemporaryVariable.activities.push(this);
    }



    @Override
    protected void onDestroy() {
        TemporaryVariable.activities.removeElement(this);
        // 停止倒计时刷新，避免页面关闭后继续持有本页面
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView() {
        setTitle(R.string.favor_09);
        hideRight();
        runnable = new CountdownRunnable();
        linear_top = (LinearLayout) findViewById(R.id.linear_top1);
        button_colse_play = (SwitchButton) findViewById(R.id.button_colse_play);
        // The switch is checked when "m_timeOff" is false, its default, so with nothing stored it
        // starts checked.
        button_colse_play.setChecked(!((boolean) (SharedPreferencesUtils.getParam(this, "m_timeOff", false))));
        button_colse_play.setOnCheckedChangeListener(this);
        // post only queues the runnable on the main thread, so tv_count_time, assigned on the next
        // line, is set before the first run.
        handler.post(runnable);
        tv_count_time = (TextView) findViewById(R.id.tv_count_time);
        gv_sleepmode = (GridView) findViewById(R.id.gv_sleepmode);
        adapter = new SleepModeTimeAdapter(this, list);
        // Default position 2 is the "30" cell.
        adapter.setSelectedPosition((Integer) SharedPreferencesUtils.getParam(this, "m_timeposition", 2));
        gv_sleepmode.setAdapter(adapter);
        gv_sleepmode.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_sleepmode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int closeMins=0;
                // Type 1 times are minutes and type 2 times are hours converted to minutes; "1.5"
                // and "2.5" are handled apart because parseInt cannot read decimals, giving 90 and
                // 150, while e.g. "3" becomes 180.
                switch (list.get(position).getType()) {
                    case 1:
                        closeMins = Integer.parseInt(list.get(position).getTime());
                        break;
                    case 2:
                        if(list.get(position).getTime().equals("1.5")){
                            closeMins = 90;
                        }else if(list.get(position).getTime().equals("2.5")){
                            closeMins = 150;
                        }else{
                            closeMins = Integer.parseInt(list.get(position).getTime()) * 60;
                        }
                        break;
                }
                SharedPreferencesUtils.setParam(MySleepModeActivity.this, "m_timeValue", closeMins);
                SharedPreferencesUtils.setParam(MySleepModeActivity.this, "m_timeposition", position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Cancel then set restarts the alarm with the new length when the flag is true;
                // otherwise any pending alarm is only cancelled.
                if((boolean) (SharedPreferencesUtils.getParam(MySleepModeActivity.this, "m_timeOff", false))) {
                    CommonMethod.cancelAlarm(MySleepModeActivity.this);
                    CommonMethod.setAlarm(MySleepModeActivity.this);
                }else{
                    CommonMethod.cancelAlarm(MySleepModeActivity.this);
                }
            }
        });
    }

    private void initData() {
        list.add(new SleepModelBean("10", 1));
        list.add(new SleepModelBean("20", 1));
        list.add(new SleepModelBean("30", 1));
        list.add(new SleepModelBean("45", 1));
        list.add(new SleepModelBean("1", 2));
        list.add(new SleepModelBean("1.5", 2));
        list.add(new SleepModelBean("2", 2));
        list.add(new SleepModelBean("2.5", 2));
        list.add(new SleepModelBean("3", 2));
        list.add(new SleepModelBean("4", 2));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.button_colse_play:
                // Stores the inverse of the switch, so unchecking writes true and restarts the
                // alarm, while checking writes false and cancels it.
                SharedPreferencesUtils.setParam(MySleepModeActivity.this, "m_timeOff", !isChecked);
                if(!isChecked){
                    CommonMethod.cancelAlarm(MySleepModeActivity.this);
                    CommonMethod.setAlarm(MySleepModeActivity.this);
                }else{
                    CommonMethod.cancelAlarm(MySleepModeActivity.this);
                }
                break;
        }
    }
    CountdownRunnable runnable;
    class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // The empty default means no stop time is stored; the text is then left alone but the
            // loop keeps polling.
            String alarmTime = (String) SharedPreferencesUtils.getParam(MySleepModeActivity.this, "m_timeWhenClose", "");
            if (!TextUtils.isEmpty(alarmTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // Remaining milliseconds until the stored stop time; when it is zero or
                    // negative the last shown text stays.
                    long count = sdf.parse(alarmTime).getTime() - System.currentTimeMillis();
                    if (count > 0)
                        tv_count_time.setText(Html.fromHtml(DateUtil.formatDuring3(count)+ " 后停止播放"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reposted every time, so the loop stops only when onDestroy removes the callbacks.
            handler.postDelayed(this, 1000);
        }
    }
    /**
     * Used only to schedule the countdown; handleMessage is empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
