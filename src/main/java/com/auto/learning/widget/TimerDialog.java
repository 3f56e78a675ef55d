/*
 * Shows a bottom-anchored, full-width dialog that lists the quit-timer choices from QuitTimer
 * above a live countdown label. onCreate inflates the layout, binds the view fields through
 * TimerDialog_ViewBinding, and then sets up the list and the window size. The countdown listener
 * is given to QuitTimer in show and replaced with null in dismiss, so it is set on QuitTimer only
 * while the dialog is open.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.QuitTimerBinder;
import com.auto.learning.player.QuitTimer;
import com.auto.learning.utils.TimeUtil;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * summary: 定时弹窗
 */
public class TimerDialog extends Dialog {
    /**
     * These are package-private so TimerDialog_ViewBinding can assign them, and they stay null
     * until ButterKnife.bind runs in initView.
     */
    FontTextView tv_close;
    RecyclerView recyclerView;
    FontTextView tv_time;
    FontTextView tv_title;

    private MultiTypeAdapter adapter;

    /**
     * A nonzero value goes through TimeUtil.secToTime and is shown in brackets, while zero blanks
     * the label.
     */
    private QuitTimer.OnTimerListener timerListener = new QuitTimer.OnTimerListener() {
        @Override
        public void onTimer(int time) {
            if (time != 0) {
                String timerStr = TimeUtil.secToTime(time);
                tv_time.setText("(" + timerStr + ")");
            } else {
                tv_time.setText("");
            }
        }
    };


    public TimerDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timer);
        initView();
    }

    private void initView() {
        // This must come after setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Items come straight from QuitTimer, and QuitTimerBinder draws each TimerTypeModel.
        adapter = new MultiTypeAdapter(QuitTimer.get().getTimerTypeList());
        adapter.register(QuitTimer.TimerTypeModel.class, new QuitTimerBinder());
        recyclerView.setAdapter(adapter);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        //宽度全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zeroing the decor padding lets the MATCH_PARENT width actually reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//消除边距
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate first when needed, so tv_time is bound before the listener is
        // registered.
        QuitTimer.get().setOnTimerListener(timerListener);
    }

    public void close(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        QuitTimer.get().setOnTimerListener(null);
    }
}
