/*
 * Screen that takes a VIP activation code, sends it to its presenter for binding, and on success
 * shows a toast and closes. A text watcher enables the submit view only while the field has text.
 * The click handler then rechecks the trimmed value before calling the presenter.
 */
package com.auto.learning.ui.loginAndbind.bindVipCode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.widget.FontTextView;

/**
 * Describe:绑定vip激活码
 */

public class BindVipCodeActivity extends MVPBaseActivity<BindVipCodeContract.View, BindVipCodePresenter> implements BindVipCodeContract.View {
    EditText edit_vip_code;
    FontTextView tv_vipcode_login;

    @Override
    protected BindVipCodePresenter createPresenter() {
        return new BindVipCodePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bind_vipcode));
        edit_vip_code.addTextChangedListener(companyCodeTextWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_vipcode;
    }

    /**
     * Receives clicks on the submit view; because of the trim check, a field holding only spaces
     * (which the watcher accepts) sends nothing.
     */
    public void onClick(View v) {
        String vipCodeString = edit_vip_code.getText().toString().trim();

        if (!TextUtils.isEmpty(vipCodeString)) {
            mPresenter.bind(vipCodeString);

        }

    }

    @Override
    public void bindSuccess(BindResultModel bindResultModel) {
        // Reached only after the server accepted the code; the result model is not read here.
        ToastUtils.showToast(this,getResources().getString(R.string.bind_success));
        finish();

    }

    private TextWatcher companyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Tests the raw text, so spaces alone enable the button.
            if (!TextUtils.isEmpty(edit_vip_code.getText())) {
                tv_vipcode_login.setEnabled(true);
            } else {
                tv_vipcode_login.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
