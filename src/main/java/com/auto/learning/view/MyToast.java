/*
 * Shows a centered, long-duration custom toast with a message, an optional title and a countdown
 * label. The constructor builds and shows it at once, then posts a Tips runnable on the caller's
 * handler that counts the label down.
 */
package com.auto.learning.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;

public class MyToast {
    private Handler handler;
    public MyToast(Context context, Handler handler,String title, String message) {
        this.handler=handler;
        View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_message.setText(message);
        // An empty or null title leaves the layout's title view as it was inflated.
        if(!TextUtils.isEmpty(title)) {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
        // The handler must be non-null, because Tips uses it through the outer field to reschedule
        // itself.
        handler.post(new Tips(tv_time, 3));
    }
    class Tips implements Runnable {

        TextView tv_time;
        int times ;
        public Tips(TextView tv_time, int times) {
            this.tv_time=tv_time;
            this.times = times;
        }
        @Override
        public void run() {
             // Starting from 3, the label reads 3s, 2s and 1s a second apart; the fourth run sees
             // 0 and posts nothing further.
             if(times>0) {
                 tv_time.setText(times+"s");
                 times--;
                 handler.postDelayed(this, 1000);
             }else {
                 handler.removeCallbacks(this);
             }
        }
    }
}
