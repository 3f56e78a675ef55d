package stubserver;

import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ApiService;
import com.auto.learning.utils.UserInfoManager;

/**
 * For tests of every part: signs a user in on the running stub server through the app's own ApiManager, as
 * LoginPresenter does (phone, then the code the server "texted"), and keeps the session in UserInfoManager, so that
 * the app's later requests are this user's. {@code UserInfoManager.getInstance().setUserInfoBean(null)} signs out.
 */
public final class TestUser {
    private TestUser() {
    }

    public static UserInfoBean signIn(String tel) {
        StubServer.ensureStarted();
        ApiService api = ApiManager.getInstance().getService();
        api.getVerCode("4", tel).blockingFirst();
        UserInfoBean user = api.loginByCode(StubServer.smsCode(tel), tel).blockingFirst().getData();
        UserInfoManager.getInstance().setUserInfoBean(user);
        return user;
    }
}
