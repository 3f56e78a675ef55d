/*
 * Switches the app language between Chinese ("zh") and English ("en"). The choice is stored as
 * "lan_key" in the "language" preferences, with "zh" as the default. The two rows act as a radio
 * pair: tapping one checks its box and clears the other. The bottom button compares the checked
 * box with the stored code. If they match it just closes; otherwise it shows an in-window confirm
 * overlay. Confirming saves the new code, uses AlarmManager to relaunch the launcher activity 800
 * ms later, and kills the process.
 */
package com.auto.learning.activity.newversion;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.view.AlertDialog;
import com.auto.learning.view.CircleCheckBox;
import com.auto.learning.utils.SharedPreferencesUtils;

public class LanguageActivity extends BaseActivity {
    RelativeLayout rel_en, rel_zh, rel_buttom;
    CircleCheckBox ccb_en, ccb_zh;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.language_activity);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.text_language));

        ccb_en = (CircleCheckBox) findViewById(R.id.ccb_en);
        ccb_zh = (CircleCheckBox) findViewById(R.id.ccb_zh);
        rel_en = (RelativeLayout) findViewById(R.id.rel_en);
        rel_zh = (RelativeLayout) findViewById(R.id.rel_zh);
        rel_buttom = (RelativeLayout) findViewById(R.id.rel_buttom);

        rel_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ccb_en.setChecked(true);
                ccb_zh.setChecked(false);
            }
        });
        rel_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ccb_en.setChecked(false);
                ccb_zh.setChecked(true);
            }
        });


        // Any stored value other than "en" starts with the Chinese box checked.
        String LAN = (String) SharedPreferencesUtils.getParam(this, "language", "lan_key", "zh");
        if ("en".equals(LAN)) {
            ccb_en.setChecked(true);
            ccb_zh.setChecked(false);
        } else {//默认情况下显示中文
            ccb_en.setChecked(false);
            ccb_zh.setChecked(true);
        }
        rel_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time. Because the rows always keep exactly one box checked,
                // an unchecked current language means the other one was picked, so the opposite
                // code is passed on. A stored value that is neither "en" nor "zh" makes the click
                // do nothing.
                String LAN = (String) SharedPreferencesUtils.getParam(LanguageActivity.this, "language", "lan_key", "zh");
                if ("en".equals(LAN)) {
                    if (ccb_en.isChecked()) {
                        finish();
                    } else {
                        dealLanguage("zh");
                    }
                } else if ("zh".equals(LAN)) {
                    if (ccb_zh.isChecked()) {
                        finish();
                    } else {
                        dealLanguage("en");

                    }
                }

            }
        });
    }

    @Override
    protected void userHandleMessage(Message msg) {

    }


    /**
     * Builds the dialog as a view laid over android.R.id.content, not as a system window. If the
     * view has no layout params, MATCH_PARENT params are supplied so it covers the whole content
     * area.
     */
    private void AlertDialog(String message, AlertDialog.BtnAttriubute[] attr, AlertDialog.OnItemClick listener) {
        FrameLayout main_view = (FrameLayout) findViewById(android.R.id.content);
        View view = new AlertDialog(LanguageActivity.this, message, attr, listener).initView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        view.setLayoutParams(layoutParams);
        main_view.addView(view);
    }
    /**
     *
     * @param lan 语言的类型，中文=zh，英文=en
     */
    private void dealLanguage(final String lan) {
        // Shows one confirm button; only clickItem1 acts, and the other two callbacks are empty.
        AlertDialog(getString(R.string.text_language_change), new AlertDialog.BtnAttriubute[]{
                        new AlertDialog.BtnAttriubute(getString(R.string.reward_ok2), R.color.main_green_color)},
                new AlertDialog.OnItemClick() {
                    @Override
                    public void clickItem1(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        // The code is written before the process ends so that the relaunched app
                        // reads the new language.
                        SharedPreferencesUtils.setParam(LanguageActivity.this, "language", "lan_key", lan);
                        Intent intent = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        // FLAG_ONE_SHOT makes the pending intent usable only once. The alarm is
                        // set on RTC wall-clock time 800 ms ahead, before killProcess, because
                        // nothing in this process survives to start the app again.
                        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 800, restartIntent); // 800毫秒后重启应用
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void clickItem2(AlertDialog alertDialog) {

                    }

                    @Override
                    public void clickItem3(AlertDialog alertDialog) {

                    }
                });
    }
}
