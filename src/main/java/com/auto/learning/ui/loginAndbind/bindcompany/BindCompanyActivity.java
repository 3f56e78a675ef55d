/*
 * Screen where the user enters a company code to bind to a company. The company-code field's
 * watcher enables the login button only while the field holds text. A click on that button trims
 * the code and hands it to the presenter's bind. The presenter answers through bindSuccess, which
 * shows a toast and closes the screen. Both view fields, and the click routing to onClick, are set
 * up by BindCompanyActivity_ViewBinding.
 */
package com.auto.learning.ui.loginAndbind.bindcompany;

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

public class BindCompanyActivity extends MVPBaseActivity<BindCompanyContract.View, BindCompanyPresenter>
        implements BindCompanyContract.View {
    EditText edit_company_code;
    FontTextView tv_company_login;
    @Override
    protected BindCompanyPresenter createPresenter() {
        return new BindCompanyPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bind_company));
        edit_company_code.addTextChangedListener(companyCodeTextWatcher);
    }

    /**
     * Trimming first means a code made only of spaces is dropped with no message, and no request
     * is sent.
     */
    public void onClick(View v){
        String companyCode=edit_company_code.getText().toString().trim();
        if(!TextUtils.isEmpty(companyCode)){
            mPresenter.bind(companyCode);
        }
    }

    private TextWatcher companyCodeTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This checks the untrimmed text, so typing only spaces enables the button, while
            // onClick still rejects that input.
            if(!TextUtils.isEmpty(edit_company_code.getText())){
                tv_company_login.setEnabled(true);
            }else tv_company_login.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void bindSuccess(BindResultModel model) {
        ToastUtils.showToast(this,getResources().getString(R.string.bind_success));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_company;
    }
}
