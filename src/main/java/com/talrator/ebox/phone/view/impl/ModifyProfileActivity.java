/*
 * Shows the logged-in user's profile from AppPreferences and lets the user change avatar, company,
 * name and region. Name and region edits open other screens and come back through
 * onActivityResult. A company change comes back as a CompanyChangedEvent from
 * DeliveryCompanyActivity in edit mode. A new avatar is picked, cropped, saved to a file and
 * uploaded, and its URL is submitted as face_id through the presenter, whose results arrive in
 * hideLoading or showLoadFailure.
 */
package com.talrator.ebox.phone.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.RequestParams;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.CompanyChangedEvent;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.presenter.ReplenishInfoPresenter;
import com.talrator.ebox.phone.contract.DeliveryLoadView;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ImagePickUtils;
import com.talrator.ebox.phone.utils.AppPreferences;

import java.io.File;

/**
 * 修改个人资料
 */
public class ModifyProfileActivity extends BaseMVPActivity<DeliveryLoadView, ReplenishInfoPresenter>
        implements DeliveryLoadView {

    /**
     * Request code for ModifyProfileNameActivity. onActivityResult matches it and reads the new
     * name from the "name" extra.
     */
    private static final int REQUEST_CHANGE_NAME = 5;
    /**
     * Reuses ChoseLocalActivity's own request code, so results from that screen land in the
     * matching case and supply "opened_city".
     */
    private static final int REQUEST_CHOOSE_LOCAL = ChoseLocalActivity.REQUEST_CODE;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.txt_choose_company)
    TextView txtChooseCompany;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.txt_choose_local)
    TextView txtLocal;
    /**
     * This is set only on the camera path of the avatar picker and is run by onCameraGranted. It
     * stays null, so a permission grant does nothing, until that path is taken.
     */
    private ImagePickUtils.ImageCallback avatarCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the values on screen stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_NAME:
                tvName.setText(data.getStringExtra("name"));
                break;
            case REQUEST_CHOOSE_LOCAL:
                txtLocal.setText(data.getStringExtra("opened_city"));
                break;
        }
    }

    @OnClick({R.id.rl_choose_avatar, R.id.rl_choose_company, R.id
            .rl_choose_name, R.id.rl_choose_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_avatar:
                // A picked image is cropped and then uploaded. The camera path stores its callback
                // and asks for permission, and onCameraGranted runs it later.
                ImagePickUtils.pickImage(false, activity, getString(R.string
                                .please_choose_avatar),
                        true,
                        source -> ImagePickUtils.cropImage
                                (this, source, bitmap ->
                                        cropAndUpload(bitmap)), (callback) -> {
                    avatarCallback = callback;
                    requestCameraPermission();
                });
                break;
            case R.id.rl_choose_company:
                // The new company does not come back as an activity result; it arrives later
                // through onEvent.
                DeliveryCompanyActivity.start(this, DeliveryCompanyActivity
                        .TYPE_EDIT);
                break;
            case R.id.rl_choose_name:
                ModifyProfileNameActivity.start(this, ModifyProfileActivity
                        .REQUEST_CHANGE_NAME);
                break;
            case R.id.rl_choose_local:
                ChoseLocalActivity.start(this, ChoseLocalActivity.TYPE_MODIFY);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_profile);
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(activity, "ModifyProfile");
        initViews();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Receives the event posted after DeliveryCompanyActivity saves a company. The null check
     * covers an event delivered after the views are unbound.
     */
    public void onEvent(CompanyChangedEvent event) {
        if (null != txtChooseCompany) { // 显示更新公司
            txtChooseCompany.setText(event.getCompanyName());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.modify_profile);
        // Every field here is read from the stored user, so the screen shows that local copy
        // rather than fresh server data.
        String orgName = AppPreferences.getInstance().getUser().user
                .orgnization;
        txtChooseCompany.setText(orgName);
        String number = AppPreferences.getInstance().getUser()
                .user.username;
        txtPhone.setText(number);
        String name = AppPreferences.getInstance().getUser().user
                .operator_name;
        tvName.setText(name);
        String loginUserFaceId = AppPreferences.getInstance()
                .getUser().user.face_id;
        // When there is no face_id, the default avatar is shown without any network request.
        if (TextUtils.isEmpty(loginUserFaceId)) {
            imgAvatar.setImageResource(R.drawable.img_avatar_default);
        } else {
            ImageLoader.loadImage(activity, imgAvatar,
                    FunctionUtils.buildUrl
                            (loginUserFaceId),
                    R.drawable.img_avatar_default, 0, 0, ImageView
                            .ScaleType.CENTER_INSIDE, true);
        }
        UserModel.UserEntity.RegionEntity region =
                AppPreferences.getInstance().getUser().user
                        .region;
        // An empty region name leaves whatever text txtLocal already had.
        if (!TextUtils.isEmpty(region.cname)) {
            txtLocal.setText(region.cname);
        }
    }

    @Override
    protected void onCameraGranted() {
        if (avatarCallback != null) {
            avatarCallback.call();
        }
    }

    @Override
    protected ReplenishInfoPresenter createPresenter() {
        return new ReplenishInfoPresenter();
    }

    /**
     * 上传头像 face_id
     *
     * @param file 头像文件
     */
    private void uploadAvatar(File file) {
        showLoadingMessage("头像上传中……");
        // If the returned URL is empty, the previous avatar is restored (icon_user_image if the
        // user has none) and loading ends here. On success, loading stays up until the
        // replenishInfo result reaches hideLoading or showLoadFailure. The new image is shown
        // right away, before the server confirms face_id.
        ImagePickUtils.upload(this, null, file, url -> {
            if (!TextUtils.isEmpty(url)) {
                // 填充图片路径，提交资料
                RequestParams params = new RequestParams();
                params.put("face_id", url);
                presenter.replenishInfo(this, params);

                ImageLoader.loadImage(activity, imgAvatar,
                        FunctionUtils.buildUrl(url),
                        R.drawable.img_avatar_default, 0,
                        0, ImageView.ScaleType.CENTER_INSIDE, true);
            } else {
                String faceId = AppPreferences.getInstance().getUser()
                        .user.face_id;
                if (TextUtils.isEmpty(faceId)) {
                    imgAvatar.setImageResource(R.drawable
                            .icon_user_image);
                } else {
                    ImageLoader.loadImage(activity, imgAvatar,
                            FunctionUtils.buildUrl(faceId),
                            R.drawable.img_avatar_default, 0,
                            0, ImageView.ScaleType.CENTER_INSIDE, true);
                }
                dismissLoading();
                ToastUtil.showToast("上传失败,请重试!");
            }
        });
    }

    private void cropAndUpload(Bitmap bitmap) {
        // The cropped bitmap is written to a file first because upload takes a File.
        File imgFile = ImagePickUtils.saveBitmap(activity, bitmap, 1.0F);
        uploadAvatar(imgFile);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        ToastUtil.showToast("上传成功");
    }

    @Override
    public void showLoadFailure(int errorCode, String errorMsg) {
        // Clears the loading dialog and shows the presenter's error message.
        dismissLoading();
        ToastUtil.showToast(errorMsg);
    }
}
