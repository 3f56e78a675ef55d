/*
 * Login screen offering several paths: phone plus SMS code, phone plus member code, company code,
 * and third-party sign-in through the ly_weixin and ly_qq buttons and Huawei accounts. Every click
 * goes through login(View), which dispatches on the view id and calls the matching LoginPresenter
 * method. Before any login request except the Huawei one, it checks the agreement checkbox. Text
 * watchers keep the login, get-code and company-login buttons enabled only when their inputs are
 * usable, and a 60-second countdown blocks get-code between requests. Third-party results all pass
 * through thirdLoginListener. Presenter results come back through getCodeCallBack and
 * loginSuccess, and the latter stores the user and closes the screen.
 */
package com.auto.learning.ui.loginAndbind.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.event.EventLogin;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.utils.JPushManger;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.OSUtils;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.ThirdAuthorizeUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter>
        implements LoginContract.View {
    EditText edit_phone;
    EditText edit_code;
    EditText edit_company_code;
    FontTextView tv_login;
    FontTextView tv_get_code;
    CheckBox checkbox;
    RelativeLayout rl_company_login;
    FontTextView tv_company_login;
    LinearLayout ly_huawei;
    LinearLayout ly_vipcode;
    FontTextView tv_change_login;
    LinearLayout ly_weixin;
    LinearLayout ly_qq;
    LinearLayout ly_company;

    /**
     * True means phone plus SMS code, false means phone plus member code. edit_code holds
     * whichever code the current mode needs, and loginMethedChange redraws the form when the mode
     * flips.
     */
    private boolean usePhoneCodeLogin=true;
    /**
     * Seconds left on the get-code countdown, or 0 when no countdown is running. While it is above
     * 0, the phone watcher keeps get-code disabled.
     */
    private int timerTime=0;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        root_rl_container.setBackgroundColor(getResources().getColor(R.color.transparent));
        setSpannableString();
        // Huawei sign-in is offered only when the system is EMUI.
        if(OSUtils.isEmui()){
            ly_huawei.setVisibility(View.VISIBLE);
        }else ly_huawei.setVisibility(View.GONE);

        edit_phone.addTextChangedListener(phoneTextWatcher);
        edit_code.addTextChangedListener(VerCodetextWatcher);
        edit_company_code.addTextChangedListener(companyCodeTextWatcher);

        // The first-agree flag stays true until a login succeeds. A new user must therefore tick
        // the agreement box, while a returning user finds it already ticked.
        if(SharedPreferencesUtils.getIsFirstAgree(this))
            checkbox.setChecked(false);
        else checkbox.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited RequestedOrientation flag is cleared on Android 8.0 (API 26) only, and it
        // is set before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            RequestedOrientation = false;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Phone mode shows get-code and makes the code field numeric and start-aligned. Member-code
     * mode hides get-code, allows any text and centers both fields.
     */
    private void loginMethedChange(){
        if(usePhoneCodeLogin){//用手机号登录
            tv_change_login.setText(getResources().getString(R.string.dont_need_register));
            edit_code.setHint(getResources().getString(R.string.please_import_phone_code));
            tv_get_code.setVisibility(View.VISIBLE);
            edit_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_code.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            edit_phone.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tv_login.setBackgroundResource(R.drawable.login_bt_bg);
            tv_change_login.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_green_color));
        }else {//用会员码登录
            tv_change_login.setText(getResources().getString(R.string.phone_code_login));
            edit_code.setHint(getResources().getString(R.string.please_import_vip_code));
            tv_get_code.setVisibility(View.GONE);
            edit_code.setInputType(InputType.TYPE_CLASS_TEXT);
            edit_code.setGravity(Gravity.CENTER);
            edit_phone.setGravity(Gravity.CENTER);
            tv_change_login.setTextColor(ContextCompat.getColor(getContext(), R.color.rank_second_text_color));
            tv_login.setBackgroundResource(R.drawable.login_bt_bg2);
        }
    }

    /**
     * Single click handler for every clickable view on the screen. Each case reads its own inputs
     * and returns early on an empty field or an unticked agreement.
     */
    public void login(View v){
        switch (v.getId()){
            case R.id.tv_login:
                if(usePhoneCodeLogin)phoneLogin();
                else vipCodeLogin();
                break;
            case R.id.tv_get_code:
                String phone=edit_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(this,getResources().getString(R.string.imput_right_phone));
                    return;
                }
                mPresenter.getCode(phone);
                break;
            case R.id.tv_company_login:
                String companyCode=edit_company_code.getText().toString().trim();
                if(!TextUtils.isEmpty(companyCode)){
                    // An empty company code is ignored without a message. The agreement is checked
                    // only once a code is present.
                    if(!isAgreePolice())return;
                    mPresenter.companyLogin(companyCode);
                }

                break;
            case R.id.img_back:
            case R.id.view_tranpart:
                finish();
                break;
            case R.id.ly_weixin:
                if(!isAgreePolice())return;
                new ThirdAuthorizeUtil(this,1,thirdLoginListener).authorize();
                break;
            case R.id.ly_qq:
                if(!isAgreePolice())return;
                new ThirdAuthorizeUtil(this,2,thirdLoginListener).authorize();
                break;
            case R.id.ly_company:
                rl_company_login.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_huawei:
                huaweiLogin();
                break;
            case R.id.ly_vipcode:
                // Each toggle moves only one way: ly_vipcode switches from phone to member code,
                // and tv_change_login switches back. Tapping the one for the mode already active
                // does nothing.
                if(usePhoneCodeLogin){
                    usePhoneCodeLogin=!usePhoneCodeLogin;
                    loginMethedChange();
                }
                break;
            case R.id.tv_change_login:
                if(!usePhoneCodeLogin){
                    usePhoneCodeLogin=!usePhoneCodeLogin;
                    loginMethedChange();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the company-code panel opened by ly_company. Only when that panel is
        // hidden does back reach the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK && rl_company_login.getVisibility()==View.VISIBLE){
            rl_company_login.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TextWatcher phoneTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Get-code needs a non-blank phone and no running countdown. For example, typing while
            // timerTime is 37 keeps it disabled.
            if(!TextUtils.isEmpty(edit_phone.getText().toString().trim()) && timerTime<=0){
                tv_get_code.setEnabled(true);
            }else tv_get_code.setEnabled(false);
            // Login needs a phone and at least 4 code characters: "123" leaves it disabled and
            // "1234" enables it. VerCodetextWatcher repeats this rule so that edits to either
            // field re-evaluate it.
            if(!TextUtils.isEmpty(edit_phone.getText()) && edit_code.getText().length()>=4){
                tv_login.setEnabled(true);
            }else tv_login.setEnabled(false);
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
            if(!TextUtils.isEmpty(edit_phone.getText()) && edit_code.getText().length()>=4){
                tv_login.setEnabled(true);
            }else tv_login.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher companyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(edit_company_code.getText())){
                tv_company_login.setEnabled(true);
            }else tv_company_login.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * When the box is unticked, shows a toast asking the user to read and accept the agreement. It
     * returns the tick state, so callers simply return on false.
     */
    private boolean isAgreePolice(){
        if(!checkbox.isChecked()){
            ToastUtils.showToast(this,"请先阅读并同意协议");
        }
        return checkbox.isChecked();
    }

    /**
     * Turns the two agreement phrases in the checkbox label into grey, underlined links. The
     * phrases are located in the label's own text, so each must occur there for its span range to
     * be valid.
     */
    public void setSpannableString() {
        String totleStr = checkbox.getText().toString();
        List<String> clicks = new ArrayList<>();//可点击的文字，集合中的文字会出现下划线和文字点击效果
        clicks.add("用户服务协议");
        clicks.add("隐私声明");
        SpannableString spannableString = new SpannableString(totleStr);
        for (int i = 0; i < clicks.size(); i++) {
            // Copied into a final local so each span's click handler remembers its phrase: index 0
            // calls AgreementClick and index 1 calls PolicyClick.
            final int itemIndex = i;
            int positionStart = totleStr.indexOf(clicks.get(i));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#869394"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View v) {
                    if (itemIndex == 0) {
                        JumpUtil.AgreementClick(getContext());
                    } else if (itemIndex == 1) {
                        JumpUtil.PolicyClick(getContext());
                    }
                }
            }, positionStart, positionStart + clicks.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        checkbox.setText(spannableString);
        // LinkMovementMethod is what lets taps on the spans reach their onClick handlers.
        checkbox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks run in the order phone, code, agreement, so only the first problem found is reported.
     */
    public void phoneLogin(){
        String phone=edit_phone.getText().toString().trim();
        String code=edit_code.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,getResources().getString(R.string.imput_right_phone));
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast(this,getResources().getString(R.string.code_dont_null));
            return;
        }
        if(!isAgreePolice())return;
        mPresenter.phoneLogin(phone,code);
    }

    /**
     * Same flow as phoneLogin, but the code is the member code and its empty-field message
     * differs.
     */
    public void vipCodeLogin(){
        String phone=edit_phone.getText().toString().trim();
        String code=edit_code.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,getResources().getString(R.string.imput_right_phone));
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast(this,getResources().getString(R.string.vip_code_dont_null));
            return;
        }
        if(!isAgreePolice())return;
        mPresenter.vipCodeLogin(phone,code);
    }

    /**
     * Counts down 60 seconds in 1-second ticks. A tick with 42,300 ms left sets timerTime to 42
     * and shows 42 followed by the seconds label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timerTime=(int)(millisUntilFinished/1000);
            tv_get_code.setText(millisUntilFinished/1000+getResources().getString(R.string.second));
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets the phone watcher enable get-code again on later edits.
            timerTime=0;
            tv_get_code.setEnabled(true);
            tv_get_code.setText(getResources().getString(R.string.get_code));
        }
    };

    /**
     * Shared handler for every third-party result: ly_weixin passes type 1, ly_qq type 2 and the
     * Huawei result type 5. Each success reaches the presenter's thirdLogin with that type.
     */
    private ThirdAuthorizeUtil.ThirdLoginListener thirdLoginListener = new ThirdAuthorizeUtil.ThirdLoginListener() {
        @Override
        public void authSuccess(int type, String openId, String nickName, String photoUrl) {
            mPresenter.thirdLogin(openId,nickName,photoUrl,type);
        }

        @Override
        public void authFaile() {
            ToastUtils.showToast(LoginActivity.this,getResources().getString(R.string.authorize_fail));
        }
    };

    private AccountAuthService mAuthManager;
    private AccountAuthParams mAuthParam;

    /**
     * Requests profile data and an authorization code, then opens the Huawei account sign-in page.
     * The result comes back in onActivityResult under request code 1.
     */
    private void huaweiLogin() {
        // 设置授权参数
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setProfile()
                .setAuthorizationCode()
                .createParams();
        // 拉起登录授权页面
        mAuthManager = AccountAuthManager.getService(LoginActivity.this, mAuthParam, 2);
        startActivityForResult(mAuthManager.getSignInIntent(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the one used in huaweiLogin. Any other result is left to the
        // superclass alone.
        if (requestCode == 1) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount authAccount = authAccountTask.getResult();
                thirdLoginListener.authSuccess(5,authAccount.getOpenId(),authAccount.getDisplayName(),authAccount.getAvatarUriString());
            } else thirdLoginListener.authFaile();
        }
    }

    @Override
    public void getCodeCallBack(boolean nice) {
        // The countdown starts only when the presenter reports that the code was sent. Otherwise
        // get-code stays as it was.
        if(nice){
            tv_get_code.setEnabled(false);
            timer.start();
        }
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        // Order of steps: cache the user in memory and in storage, announce the login over
        // EventBus, and register the push alias and tags. Then open phone binding when
        // getIsBindTel() is 1, and close this screen.
        UserInfoManager.getInstance().setUserInfoBean(bean);
        SharedPreferencesUtils.saveUserInfo(this,bean);
        EventBus.getDefault().post(new EventLogin(true));
        JPushManger.get().setAliasAndTags(this);
        if(bean.getIsBindTel()==1){
            JumpUtil.StartActivity(this,BindPhoneActivity.class);
        }
        SharedPreferencesUtils.setIsFirstAgree(this,false);
        finish();
    }

    @Override
    public void thirdAuthSuccess() {
        ToastUtils.showToast(this,"授权成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean showPlayControllview() {
        return false;
    }

    @Override
    public void finish() {
        // Every close, including the back and transparent-area clicks, uses the activity_non and
        // activity_down_out transitions.
        super.finish();
        overridePendingTransition(R.anim.activity_non, R.anim.activity_down_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views of a destroyed screen.
        timer.cancel();
    }
}
