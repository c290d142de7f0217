/*
 * Shows the about screen: a title, a version line, and contact rows whose phone number comes from
 * the app config held in AppPreferences. Clicks on four rows all reach onClick, which switches on
 * the view id to dial the service phone, copy a fixed text to the clipboard, or open one of two
 * web pages by type through LinkRouter. onCreate binds the views before calling initViews, because
 * initViews writes to the bound fields.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.txt_call_server)                     TextView    txtCallServer;
    @Bind(R.id.txt_wx)                              TextView    txtWx;
    @Bind(R.id.gege_version)						TextView	mGegeVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleByResString(R.string.about_gege);
        initContactTexts();

        // The version is a fixed string passed into the about_gege_version format resource; it is
        // not read from the package.
        mGegeVersion.setText(getString(R.string.about_gege_version, "2.5.6"));
    }

    private void initContactTexts() {
        int color = getResources().getColor(R.color.textColorDark);

        // The text is read back after this setText so that the color span covers the final string.
        // The server row is colored over characters 0 to 5 after the phone number has been
        // formatted in. The txtWx row is colored over characters 0 to 4 of its layout text.
        txtCallServer.setText(String.format(getString(R.string.about_gege_server), AppPreferences.getInstance().getAppConfig().data.getServicePhone()));
        txtCallServer.setText(FunctionUtils.setForegroundColorSpan(txtCallServer.getText(), color,0,5));

        txtWx.setText(FunctionUtils.setForegroundColorSpan(txtWx.getText(), color,0,4));

    }

    @OnClick({R.id.txt_call_server, R.id.txt_gege_privacy, R.id.txt_wx, R.id.txt_gege_ptotocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_call_server:
                FunctionUtils.dialPhone(activity, AppPreferences.getInstance().getAppConfig().data.getServicePhone());
                break;

            case R.id.txt_wx:
                // Copies the fixed text to the clipboard as plain text with a label, replacing
                // whatever was on the primary clip, then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("simple text", "parcelcourier");

                //添加ClipData对象到剪切板中
                cmb.setPrimaryClip(clipData);
                ToastUtil.showToast(R.string.copy_wx_success);
                break;


            case R.id.txt_gege_ptotocol:
                LinkRouter.openLinkWithType(activity, "https://m.lockerapp.example/courier/privacy", WebPageActivity.TYPE_PROTOCOL);
                break;
            case R.id.txt_gege_privacy:
                LinkRouter.openLinkWithType(activity, "https://m.lockerapp.example/courier/data/privacy", WebPageActivity.TYPE_PRIVACY);
                break;
        }
    }

}
