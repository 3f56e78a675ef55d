/*
 * Screen that takes a phone number and a verification code, asks its presenter to send the code,
 * and then asks it to bind the number. It finishes once binding succeeds. Two text watchers gate
 * the two buttons. The get-code button needs an 11-character trimmed phone and no running
 * countdown. The confirm button needs a non-empty phone and a 4-character code. After a successful
 * code request, a one-minute countdown disables the get-code button and shows the seconds left.
 * The view fields are filled in by BindPhoneActivity_ViewBinding.
 */
package com.auto.learning.ui.loginAndbind.bindPhone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.widget.FontTextView;

/**
 * Describe:绑定手机号
 */

public class BindPhoneActivity extends MVPBaseActivity<BindPhoneContract.View, BindPhonePresenter> implements BindPhoneContract.View {

    EditText edit_phone;
    EditText edit_code;
    FontTextView tv_get_code;
    FontTextView tv_sure;
    /**
     * Set true only after a successful code request, and cleared when the countdown finishes or
     * binding succeeds; the phone watcher reads it so that typing cannot re-enable the get-code
     * button during a countdown.
     */
    private boolean isTimerRuning = false;
    /**
     * Counts down 60 000 ms in 1 000 ms ticks; as an anonymous inner class it writes to this
     * activity's views, which is why onDestroy cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42 750 ms left shows 42 followed by the seconds
            // suffix.
            tv_get_code.setText(millisUntilFinished / 1000 + getResources().getString(R.string.second));

        }

        @Override
        public void onFinish() {
            // Clearing the flag lets later phone edits enable the button again through the phone
            // watcher.
            isTimerRuning = false;
            tv_get_code.setEnabled(true);
            tv_get_code.setText(getResources().getString(R.string.get_code));
        }
    };

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bind_phone));
        // The code watcher also goes on the phone field because the confirm button depends on both
        // fields, so the phone field carries two watchers.
        edit_code.addTextChangedListener(VerCodetextWatcher);
        edit_phone.addTextChangedListener(phoneTextWatcher);
        edit_phone.addTextChangedListener(VerCodetextWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    public void getCode() {
        String phoneString = edit_phone.getText().toString().trim();
        // The length is checked after trimming; a 10-character entry shows a toast and sends no
        // request.
        if ((TextUtils.isEmpty(phoneString)) || (phoneString.length() != 11)) {
            ToastUtils.showToast(this, getResources().getString(R.string.imput_right_phone));
            return;
        }
        mPresenter.getCode(phoneString);

    }

    public void sureClick() {
        String phoneString = edit_phone.getText().toString().trim();
        String codeString = edit_code.getText().toString().trim();
        // Repeats the 11-character rule because the confirm button is enabled by a looser check
        // that accepts any non-empty phone.
        if ((TextUtils.isEmpty(phoneString)) || (phoneString.length() != 11)) {
            ToastUtils.showToast(this, getResources().getString(R.string.imput_right_phone));
            return;
        }
        // The button check wants exactly 4 characters, but here any non-empty trimmed code is
        // accepted.
        if (TextUtils.isEmpty(codeString)) {
            ToastUtils.showToast(this, getResources().getString(R.string.code_dont_null));
            return;
        }
        mPresenter.bindPhone(phoneString, codeString);
    }

    @Override
    public void getCodeCallBack(boolean success) {
        // On failure nothing changes, so the get-code button stays enabled for a retry.
        if (success) {
            tv_get_code.setEnabled(false);
            timer.start();
            isTimerRuning = true;
        }
    }

    @Override
    public void bindSuccess() {
        // Clears the flag before finishing; the countdown itself is stopped in onDestroy.
        isTimerRuning = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any further ticks from writing to the views of a destroyed activity.
        timer.cancel();
    }

    //=================================TextWatcher===========================================

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the field rather than s and trims it, so surrounding spaces do not count
            // toward the 11 characters.
            String phoneString = edit_phone.getText().toString().trim();
            // Enabled only when all three conditions hold; 11 digits typed during a countdown keep
            // the button disabled.
            if (!(TextUtils.isEmpty(phoneString)) && (phoneString.length() == 11) && (!isTimerRuning)) {
                tv_get_code.setEnabled(true);
            } else {
                tv_get_code.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher VerCodetextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Needs a non-empty phone of any length and exactly 4 code characters. This runs on
            // both code and phone edits.
            if ((!TextUtils.isEmpty(edit_phone.getText())) && (edit_code.getText().length() == 4)) {
                tv_sure.setEnabled(true);
            } else {
                tv_sure.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
