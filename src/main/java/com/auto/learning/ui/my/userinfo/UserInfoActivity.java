/*
 * Lets the user edit their display name and avatar. initView reads the current user bean from
 * UserInfoManager, fills the name field and shows the avatar as a circle. Each keystroke and each
 * picked image calls checkInfoChange, which shows the submit item in the title bar only while the
 * trimmed name differs from the stored login name or a picked image path is pending. Tapping
 * submit sends the changed name and the image path to the presenter, which reports back through
 * changeNickNameSuccess and changeFaceSuccess.
 */
package com.auto.learning.ui.my.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UserInfoActivity extends MVPBaseActivity<UserInfoContract.View, UserInfoPresenter> implements UserInfoContract.View {

    ImageView img_head;
    EditText edit_name;

    /**
     * The bean that checkInfoChange and rightClick compare the typed name against;
     * changeNickNameSuccess writes the new name into it, so later compares treat that name as
     * unchanged.
     */
    private UserInfoBean userInfoBean;

    /**
     * Null or empty means no new avatar is waiting; set from the picker result and reset to ""
     * once the upload is requested.
     */
    private String path;//图片压缩后的地址 用于上传

    private String userName;


    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.edit_info));
        userInfoBean = UserInfoManager.getInstance().getUserInfoBean();

        // The bean from UserInfoManager must be non-null here, since its login name and face URL
        // are read directly.
        userName = userInfoBean.getLoginName();

        edit_name.setText(userName);
        // The listener is attached after setText, so filling in the stored name does not trigger
        // checkInfoChange.
        edit_name.addTextChangedListener(textWatcher);

        GlideUtil.loadCircleImage(this, userInfoBean.getFaceUrl(), img_head);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the submit item follows the field as the user types.
            checkInfoChange();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Empty right-item text means nothing to submit. Example: stored name "Tom", field "Tom " and
     * no picked image gives "Tom" equal to "Tom", so the item text is empty; typing "Tomy" or
     * picking an image sets it to the submit label.
     */
    private void checkInfoChange() {
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(path) && name.equals(userInfoBean.getLoginName())) {
            setRightItem("");
        } else {
            setRightItem(getResources().getString(R.string.submit));
        }
    }

    public void headClick() {
        // Opens a single-image gallery with camera, cropping and compression; request code 188
        // must match the case handled in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(50)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .cropWH(40, 40)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(188);
    }

    /**
     * 头像选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the path and the avatar as they were.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 188:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (null != images && images.size() > 0) {
                        LocalMedia media = images.get(0);
                        // A compressed file is preferred; otherwise the cropped file path is used.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getCutPath();
                        }
                        // Rechecked after the path is set so the submit item appears for an
                        // avatar-only change.
                        checkInfoChange();
                        if (!TextUtils.isEmpty(path)) {
                            GlideUtil.loadCircleImage(this, path, img_head);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 提交修改
     */
    @Override
    public void rightClick() {
        super.rightClick();
        String name = edit_name.getText().toString().trim();
        // An empty trimmed name stops the whole submit, including a pending avatar upload.
        if (TextUtils.isEmpty(name)){
            ToastUtils.showToast(UserInfoActivity.this,getResources().getString(R.string.name_not_is_empty));
            return;
        }
        // The name and avatar requests are independent, and both may be sent by the same tap.
        if (!name.equals(userInfoBean.getLoginName())) {//修改昵称
            mPresenter.changeNickName(name);
        }
        if (!TextUtils.isEmpty(path)) {//修改头像
            mPresenter.changeHead(path);
            // Clearing the path stops a second tap from uploading the same image again.
            path = "";
        }
    }

    @Override
    public void changeNickNameSuccess(String nickName) {//修改昵称成功
        ToastUtils.showToast(UserInfoActivity.this, getResources().getString(R.string.change_success));
        // The new name is saved to shared preferences so it outlasts this screen.
        userInfoBean.setLoginName(nickName);
        SharedPreferencesUtils.saveUserInfo(UserInfoActivity.this, userInfoBean);
    }

    @Override
    public void changeFaceSuccess() {//修改头像成功
        ToastUtils.showToast(UserInfoActivity.this, getResources().getString(R.string.change_success));
    }

}
