/*
 * Shows the signed-in user's phone, organization, region and avatar, a points score and a menu
 * list on the personal page. initView binds views, sizes the status bar placeholder and builds the
 * menu adapter. It then fills the adapter from server config or a local default, skipping in-app
 * links whose last path segment is not in URLs.urlHashMap. Every onResume refetches the profile,
 * stores it in AppPreferences and redraws the header from that stored copy, and separately fetches
 * the score. Menu taps open links through LinkRouter, except the contact-service link, which opens
 * a two-option dialog.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Build;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.config.AppMenuConfig;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.model.UserIntegralModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.model.PersonalMenuModel;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.RequestManager;
import com.talrator.ebox.phone.utils.StatusBarUtil;
import com.talrator.ebox.phone.utils.URLs;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.impl.ModifyProfileActivity;

import java.util.List;

public class PersonalFragment extends BaseFragment {

    private static final String TAG = "PersonalFragment";

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.txt_user_phone)
    TextView txtUserPhone;
    @Bind(R.id.txt_delivery_company)
    TextView txtDeliveryCompany;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_integral)
    TextView mTvIntegral;
    @Bind(R.id.iv_alert)
    ImageView mIvAlert;
    @Bind(R.id.rv_personal_menu)
    RecyclerView mRvPersonalMenu;

    @Bind(R.id.ll_statusbar_placeholder)
    LinearLayout mLlStatusbarPlaceholder;

    private CommonAdapter<PersonalMenuModel> menuAdapter;

    private void loadPersonalInfo() {
        // The model is saved before binding because bindUserInfo reads the user from
        // AppPreferences, not from this callback. A null response leaves the header as it was.
        exec(Api().getPersonalInfo(), (model) -> {
            if (model != null) {
                AppPreferences.getInstance().setUser(model);
                bindUserInfo();
            }
        });
    }

    /**
     * if config does not response menu data,return usual menu
     */
    private List<PersonalMenuModel> getPersonalMenus(){
        // A present but empty user_center_menus list falls back to the AppMenuConfig defaults, the
        // same as missing config.
        AppConfigModel appConfigModel=AppPreferences.getInstance().getAppConfig();
        if(appConfigModel!=null&&appConfigModel.data!=null){
            AppConfigModel.DataEntity dataEntity=appConfigModel.data;
            if(dataEntity.user_center_menus!=null&&dataEntity.user_center_menus.size()>0){
                return appConfigModel.data.user_center_menus;
            }
        }
        return AppMenuConfig.getPersonalMenus();
    }

    private void bindUserInfo() {
        // This expects a stored user with a non-null user field, which loadPersonalInfo ensures by
        // calling setUser first.
        UserModel userModel = AppPreferences.getInstance().getUser();
        String phone = userModel.user.username;
        String deliveryCompany = userModel.user.orgnization;
        // When the region has a name, the city text is shown and the alert icon is hidden. A
        // missing region or an empty name hides the city with INVISIBLE, which keeps its space,
        // and shows the alert icon instead.
        if (userModel.user.region != null) {
            mTvCity.setText(userModel.user.region.cname);
            mIvAlert.setVisibility(TextUtils.isEmpty(userModel.user.region.cname) ? View.VISIBLE : View.GONE);
            mTvCity.setVisibility(TextUtils.isEmpty(userModel.user.region.cname) ? View.INVISIBLE : View.VISIBLE);
        } else {
            mTvCity.setVisibility(View.INVISIBLE);
            mIvAlert.setVisibility(View.VISIBLE);
        }
        txtDeliveryCompany.setText(deliveryCompany);
        txtUserPhone.setText(phone);

        // An empty face_id shows the bundled default avatar. Otherwise the URL built from face_id
        // is loaded, with the same default image as placeholder.
        if (TextUtils.isEmpty(userModel.user.face_id)) {
            imgAvatar.setImageResource(R.drawable.img_avatar_default);
        } else {
            ImageLoader.load(context, imgAvatar, FunctionUtils.buildUrl(userModel.user.face_id), R.drawable.img_avatar_default,
                    0, 0, ImageView.ScaleType.CENTER_INSIDE, true);
        }
    }

    private void setupMenu() {
        (menuAdapter = new CommonAdapter<PersonalMenuModel>(context, R.layout.item_personal_menu) {
            @Override
            public void convert(CommonViewHolder holder, PersonalMenuModel menuModel) {
                // Divider entries keep their row but hide the ll_menu_item content inside it.
                if (menuModel.isDivider()) {
                    holder.findView(R.id.ll_menu_item).setVisibility(View.GONE);
                } else {

                    holder.findView(R.id.ll_menu_item).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_menu_title, menuModel.name);

                    // A remote icon URL takes precedence over the local iconDrawable.
                    if(!TextUtils.isEmpty(menuModel.icon)){
                        // 使用glide workthread 显示后台的icon，
                        Logger.verbose(FunctionUtils.buildUrl(menuModel.icon));
                        Glide.with(getActivity())
                            .asBitmap()
                            .load(FunctionUtils.buildUrl(menuModel.icon))
                            .into((ImageView) holder.findView(R.id.iv_menu_icon));
                    } else {
                        // Rows are recycled, so clearing any pending Glide request stops an icon
                        // load for this row's previous item from landing on the current one.
                        Glide.with(getActivity()).clear((ImageView) holder.findView(R.id.iv_menu_icon));
                        // An iconDrawable of 0 means there is no local icon, so the image is
                        // cleared with resource 0.
                        if (menuModel.iconDrawable != 0) {
                            holder.setImageRes(R.id.iv_menu_icon, menuModel.iconDrawable);
                        }else{
                            ((ImageView) holder.findView(R.id.iv_menu_icon)).setImageResource(0);
                        }
                    }


                    // The subscript badge is cleared when empty for the same recycling reason;
                    // otherwise it is loaded from the built URL.
                    if(TextUtils.isEmpty(menuModel.subscript)) {
                        ((ImageView) holder.findView(R.id.iv_menu_subscript)).setImageResource(0);
                    }else{
                        ImageLoader.load( (ImageView) holder.findView(R.id.iv_menu_subscript), FunctionUtils.buildUrl(menuModel.subscript));
                    }
                }
            }
        }).setOnItemClickListener((item, pos) -> {

            // Dividers and items without a url do nothing on tap.
            if (item.isDivider() || TextUtils.isEmpty(item.url)) {
                return;
            }

            //处理在线客服操作
            if(item.url.equals("ggkd:///activity/contactService")){

                // The item order fixes the meaning of which below: index 0 is online service, and
                // index 1 dials the configured service phone.
                final AlertDialog.Builder build = new AlertDialog.Builder(context);
                String[] items =new String[2];
                items[0]=getString(R.string.online_service);
                items[1]="拨打"+AppPreferences.getInstance().getAppConfig().data.getServicePhone();
                build.setItems(items, (dialog, which) -> {
                    switch (which) {
                        // Online service only tracks the event and asks for phone permission here.
                        // onPhonePermissionGranted below initializes RequestManager with the
                        // activity.
                        case 0:
                            AnalyticsUtil.trackEvent(context, "OnlineService");
                            checkPhonePermission();
                            break;
                        case 1:
                            AnalyticsUtil.trackEvent(context, "ServiceHotline");
                            FunctionUtils.dialPhone(context,AppPreferences.getInstance().getAppConfig().data.getServicePhone());
                            break;
                    }
                });

                // The dialog must be created before its ListView exists to style. Rows get a 1 px
                // light-gray divider and no footer divider.
                final AlertDialog dialog = build.create();
                final ListView listView = dialog.getListView();
                final ColorDrawable divider = new ColorDrawable(Color.LTGRAY);
                listView.setDivider(divider);
                listView.setDividerHeight(1);
                listView.setFooterDividersEnabled(false);
                dialog.show();
                // Returning here keeps the contact-service link from also reaching LinkRouter.
                return;
            }

            LinkRouter.openLink(context, item.url);

        });
        mRvPersonalMenu.setLayoutManager(new LinearLayoutManager(context));
        mRvPersonalMenu.setAdapter(menuAdapter);
    }

    @OnClick({R.id.rl_person_header})
    public void onClick(View view) {
        // rl_person_header is the only id handled; it opens the profile editing screen.
        switch (view.getId()) {
            case R.id.rl_person_header:
                ActivityUtils.startActivity(context, ModifyProfileActivity.class);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The reload runs on every resume, so the header and score are refreshed after returning
        // from ModifyProfileActivity.
        super.onResume();
        loadPersonalInfo();
        loadUserIntegral();
    }

    @Override
    protected void onPhonePermissionGranted() {
        RequestManager.getInstance().init(activity);
    }

    private void loadUserIntegral() {
        // The response is parsed into UserIntegralModel. A missing model or data leaves the text
        // unchanged; for example, a score of 120 shows as "120分".
        NetClient.getUserintegral(activity, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                UserIntegralModel integralModel = result.parse(UserIntegralModel.class);
                if (integralModel != null && integralModel.getData() != null) {
                    int integral = integralModel.getData().getScore();
                    mTvIntegral.setText(String.valueOf(integral) + "分");
                }
            }
        });
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        // From KitKat on, the placeholder's minimum height equals the status bar height; older
        // versions keep the layout's own height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mLlStatusbarPlaceholder.setMinimumHeight(StatusBarUtil.getStatusBarHeight(context));
        }

        // setupMenu must run before this loop because the loop appends to menuAdapter.
        setupMenu();
        List<PersonalMenuModel> menus=getPersonalMenus();

        for (int i = 0; i < menus.size(); i++) {
            boolean enabled = true;
            String currentMenuUrl = menus.get(i).url;
            if (currentMenuUrl.startsWith("ggkd")) {
                int nameLen = currentMenuUrl.split("/").length - 1;
                if (URLs.urlHashMap.get(currentMenuUrl.split("/")[nameLen]) == null) {
                    enabled = false;
                }
            }
            if (enabled) { //跳过未注册的应用内链接
                // Inserting at getItemCount appends, so the menu keeps its source order.
                menuAdapter.add(menuAdapter.getItemCount(), menus.get(i));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }
}
