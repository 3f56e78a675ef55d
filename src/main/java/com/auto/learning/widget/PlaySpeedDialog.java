/*
 * Bottom dialog that lets the user choose among six audio playback speeds. speeds and tv_times are
 * parallel arrays: position i in each refers to the same option, which relies on the binding
 * listing tv_speed1 through tv_speed6 in order. show highlights the speed that the shared
 * AudioPlayer currently reports. onClick applies a tapped speed to that player and moves the
 * highlight.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.utils.ToastUtils;

import java.util.List;

public class PlaySpeedDialog extends Dialog {
    FontTextView tv_close;

    List<FontTextView> tv_times;

    private float speeds[] = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    public PlaySpeedDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_speed);
        initView();
    }

    private void initView()
    {
        // Binding here, after setContentView, matters because the lookup searches the window's
        // decor view and needs the layout already in place.
        ButterKnife.bind(this);
        WindowManager.LayoutParams wl =getWindow().getAttributes();
        //设置对话框在底部显示
        wl.gravity=Gravity.BOTTOM;
        //设置全屏显示
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor padding lets the full-width window reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so tv_times is bound before the highlight
        // below touches it.
        super.show();
        float speed = AudioPlayer.get().getPlaySpeed();
        int select = 0;
        for (int i = 0; i < speeds.length; i++) {
            // This is an exact float comparison. If the player reports a value not in the array,
            // select stays 0 and the 0.5x option is highlighted.
            if(speeds[i] == speed){
                select = i;
                break;
            }
        }
        setSlect(select);
    }

    public void close(View view){
        dismiss();
    }

    public void onClick(View view){
        // Below API 23 a tap only shows the unsupported-speed message, and neither the speed nor
        // the colors change.
        if(android.os.Build.VERSION.SDK_INT < 23){
            ToastUtils.showToast(getContext(),getContext().getResources().getString(R.string.not_support_play_speed));
            return;
        }
        for(FontTextView v : tv_times){
            v.setTextColor(ContextCompat.getColor(getContext(),R.color.def_title_black_color));
        }
        // indexOf matches the clicked view within tv_times. For example, tapping the fourth option
        // gives index 3, so speed 1.25f is applied.
        int index = tv_times.indexOf(view);

        if (index >= 0 && index < speeds.length) {
            float speed = speeds[index];
            if(speed != AudioPlayer.get().getPlaySpeed()) {
                AudioPlayer.get().setPlaySpeed(speed);
                setSlect(index);
            }
        }
    }

    /**
     * Paints every option black, then the chosen one green. index must be 0 to 5, or get throws.
     */
    private void setSlect(int index){
        for(FontTextView v : tv_times){
            v.setTextColor(ContextCompat.getColor(getContext(),R.color.def_title_black_color));
        }
        tv_times.get(index).setTextColor(ContextCompat.getColor(getContext(),R.color.def_text_green_color));
    }
}
