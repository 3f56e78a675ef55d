package com.auto.learning.ui.loginAndbind.login;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.UserInfoBean;

/**
 * Groups the login screen's presenter and view interfaces. Both are package-private.
 */
public class LoginContract {

  interface Presenter extends BasePresenter<View> {

    /**
     * 验证码登录
     *
     * @param phone
     * @param code
     */
    void phoneLogin(String phone, String code);

    /**
     * VIP码登录
     *
     * @param realName
     * @param vipCode
     */
    void vipCodeLogin(String realName, String vipCode);

    /**
     * 获取验证码
     *
     * @param phone
     */
    void getCode(String phone);

    /**
     * 第三方登录 第三方登录类型 (1 微信 ,5 华为 2 QQ）
     *
     * @param openId
     * @param nickName
     */
    void thirdLogin(String openId, String union_id, String nickName, int login_type);

    /**
     * 公司码登录
     *
     * @param companyCode
     */
    void companyLogin(String companyCode);
  }

  /**
   * Receives the results of the Presenter calls above.
   */
  interface View extends BaseView {

    void loginSuccess(UserInfoBean bean);

    void getCodeCallBack(boolean sendSuccess);

    void thirdAuthSuccess();
  }
}
