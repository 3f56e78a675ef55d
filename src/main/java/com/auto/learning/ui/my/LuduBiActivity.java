/*
 * Shows the user's check-in streak, a balance and a list of tasks. It lets the user check in and
 * sends each task button to the screen that completes it. initView draws the screen from the
 * cached user info in UserInfoManager, and every onResume reloads the task state from the server
 * through getTaskInfo. Both paths end in initTaskInfo, which draws the streak through initDays and
 * then sets the task buttons. A successful check-in writes the new streak back into the cached
 * task model and redraws only the streak.
 */
package com.auto.learning.ui.my;

import android.os.Bundle;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.net.model.SigninRespModel;
import com.auto.learning.net.model.TaskInfoModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.ui.loginAndbind.bindPhone.BindPhoneActivity;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.ShareDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LuduBiActivity extends BaseActivity {
    /**
     * Taken from the cache in initView and used there without a null check, so user info must
     * exist before this screen opens.
     */
    private UserInfoBean userInfoBean;
    /**
     * Holds the streak length from the most recent successful check-in.
     */
    private int contSignDays;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.give_ludubo));
        userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // The cached task model may be null. In that case initTaskInfo returns and the task views
        // keep their layout text until getTaskInfo succeeds.
        initTaskInfo(userInfoBean.getTaskInfoModel());
        if (userInfoBean.getVipInfo() != null) {
            // When there is no VIP info, tv_money keeps whatever text the layout gives it.
            tv_money.setText(userInfoBean.getVipInfo().getBalanceYuan());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, so the cached view drawn in initView is quickly
        // replaced by server data.
        getTaskInfo();
    }

    /**
     * A null model leaves the screen unchanged. For indices 1 to 5 of tv_task_views, a flag of 2
     * shows the finished text and disables the view so it cannot be tapped again. Any other value
     * shows the to-do text and enables it. Index 0 is left as the layout sets it.
     */
    private void initTaskInfo(TaskInfoModel taskInfoModel) {
        if (taskInfoModel == null) {
            return;
        }
        initDays(taskInfoModel.getSignedDay());
        tv_task_views.get(1).setText(getResources().getString(taskInfoModel.getHasBindTel() == 2 ? R.string.task_finshed : R.string.task_to_do));
        tv_task_views.get(1).setEnabled(taskInfoModel.getHasBindTel() != 2);
        tv_task_views.get(2).setText(getResources().getString(taskInfoModel.getHasComment() == 2 ? R.string.task_finshed : R.string.task_to_do));
        tv_task_views.get(2).setEnabled(taskInfoModel.getHasComment() != 2);
        tv_task_views.get(3).setText(getResources().getString(taskInfoModel.getHasShareProgram() == 2 ? R.string.task_finshed : R.string.task_to_do));
        tv_task_views.get(3).setEnabled(taskInfoModel.getHasShareProgram() != 2);
        tv_task_views.get(4).setText(getResources().getString(taskInfoModel.getHasListenBook() == 2 ? R.string.task_finshed : R.string.task_to_do));
        tv_task_views.get(4).setEnabled(taskInfoModel.getHasListenBook() != 2);
        tv_task_views.get(5).setText(getResources().getString(taskInfoModel.getHasShareApp() == 2 ? R.string.task_finshed : R.string.task_to_do));
        tv_task_views.get(5).setEnabled(taskInfoModel.getHasShareApp() != 2);
    }

    /**
     * tv_sign_in_views and tv_sign_in_days_views are parallel lists of seven views, read by the
     * same index. For example, days = 3 selects slots 0 to 2 and labels them days 1 to 7, while
     * days = 10 selects all seven slots and labels them days 4 to 10. Selection is only ever
     * switched on here, never off.
     */
    private void initDays(int days) {
        tv_sign_days.setText(getResources().getString(R.string.continue_sign_in) + days + getResources().getString(R.string.day));
        for (int i = 0; i < tv_sign_in_views.size(); i++) {
            int position = i + 1;
            // past a week, the seven slots show the most recent seven days
            int dayNum = days > 7 ? position + days - 7 : position;
            FontTextView tv = tv_sign_in_views.get(i);
            if (i < days) {
                tv.setSelected(true);
            }
            // The amount text is dayNum times 0.02, turned into a string by concatenating the
            // double.
            tv.setText(dayNum * 0.02 + "");
            FontTextView tv2 = tv_sign_in_days_views.get(i);
            if (i < days) {
                tv2.setSelected(true);
            }
            tv2.setText(dayNum + getResources().getString(R.string.day));
        }
    }

    /**
     * The binding sends clicks from the rule, check-in and six task views here. tv_task_3,
     * tv_task_4 and tv_task_5 all go to the home screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                JumpUtil.StartActivity(this, RuleActivity.class);
                break;
            case R.id.tv_sign:
                sign();
                break;
            case R.id.tv_task_1:
                ShareDialog.shareVIP(this);
                break;
            case R.id.tv_task_2:
                JumpUtil.StartActivity(this, BindPhoneActivity.class);
                break;
            case R.id.tv_task_3:
                JumpUtil.GoHome(this);
                break;
            case R.id.tv_task_4:
                JumpUtil.GoHome(this);
                break;
            case R.id.tv_task_5:
                JumpUtil.GoHome(this);
                break;
            case R.id.tv_task_6:
                ShareDialog.shareApp(this);
                break;
        }
    }

    /**
     * Six task views in order tv_task_1 to tv_task_6, so index 1 is tv_task_2.
     */
    List<FontTextView> tv_task_views;

    List<FontTextView> tv_sign_in_views;

    List<FontTextView> tv_sign_in_days_views;

    FontTextView tv_money;
    FontTextView tv_rule;
    FontTextView tv_sign_days;
    FontTextView tv_sign;

    /**
     * The loading indicator is shown first and hidden on both success and failure. On success the
     * whole task section is redrawn.
     */
    private void getTaskInfo() {
        showLoading();
        ApiManager.getInstance().getService().getTaskInfo()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<TaskInfoModel>() {
                               @Override
                               public void onStart(Disposable d) {
                               }

                               @Override
                               public void onFail(UIException e) {
                                   hideLoading();
                                   showError(e);
                               }

                               @Override
                               public void onSuccess(TaskInfoModel result) {
                                   hideLoading();
                                   initTaskInfo(result);
                               }
                           }
                );
    }


    /**
     * No loading indicator is shown here. On success the server message is shown as a toast and
     * only the streak is redrawn, so the task buttons keep their state until the next onResume.
     */
    private void sign() {
        ApiManager.getInstance().getService().signin()
                .compose(ApiManager.schedulersTransformer())
                .subscribe(new ResponseObserver<SigninRespModel>() {
                               @Override
                               public void onStart(Disposable d) {
                               }

                               @Override
                               public void onFail(UIException e) {
                                   showError(e);
                               }

                               @Override
                               public void onSuccess(SigninRespModel result) {
                                   ToastUtils.showToast(LuduBiActivity.this, result.getMsg());
                                   contSignDays = result.getContSignDays();
                                   // The cached model is updated so a later initView draws the new
                                   // streak. If there is no cached model, only the screen changes.
                                   if(UserInfoManager.getInstance().getUserInfoBean().getTaskInfoModel()!=null) {
                                       UserInfoManager.getInstance().getUserInfoBean().getTaskInfoModel().setSignedDay(contSignDays);
                                   }
                                   initDays(result.getContSignDays());
                               }
                           }
                );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ludubi;
    }
}
