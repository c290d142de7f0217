/*
 * Builds the home screen: an image banner and two three-column icon grids, one for recommended
 * entries and one for the rest, plus message, search and scan entry points. initView creates both
 * grid adapters, then reads the cached app config for banner images and the icon list, using
 * AppMenuConfig defaults when either is missing. Each onResume refills the grids with a zero badge
 * and asks for the unread message count. It also requests delivery records, writes their item
 * count as a badge on the matching icon, and refills the grids. Icon and banner clicks go to
 * LinkRouter.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import barcode.CaptureActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.util.ActivityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.config.AppMenuConfig;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.activity.MessageActivity;
import com.talrator.ebox.phone.ui.activity.SearchDeliveryActivity;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.GlideImageLoader;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.StatusBarUtil;
import com.talrator.ebox.phone.utils.URLs;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    public static final String URL_KEY = "URL";
    private static final String TAG = "HomeFragment";

    @Bind(R.id.img_message)
    ImageView imgMessage;
    @Bind(R.id.banner_default)
    ImageView bannerDefault;
    @Bind(R.id.banner)
    Banner _banner;

    @Bind(R.id.recycler_view_index_recommend)
    RecyclerView mRecyclerViewIndexRecommend;
    @Bind(R.id.recycler_view_index)
    RecyclerView mRecyclerViewIndex;
    @Bind(R.id.fl_img)
    FrameLayout mFlImg;

    private Activity mActivity;
    private CommonAdapter indexAdapter;
    private CommonAdapter recommendAdapter;

    private AppConfigModel appConfig;
    /**
     * Shared by every populateIcons call, which writes badges straight into these entries; it
     * starts empty so an early fill just clears the grids.
     */
    List<AppConfigModel.DataEntity.IndexIconEntity> indexIcons = new ArrayList<>();
    private int deliveryCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        // The adapters must exist before anything calls populateIcons, so the grids are set up
        // ahead of the config-driven banner and icon list.
        initRecyclerViews();
        setupBanner();
    }

    private void setupBanner() {
        // Integer division runs first, so the height is 56 per full hundred pixels of width: a
        // width of 1080 gives 1080 / 100 = 10, then 10 * 56 = 560.
        int imgHeight = DensityUtils.getScreenWidth() / 100 * 56;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar height is added to the banner height, matching
            // the top margin given to the message frame below.
            imgHeight = imgHeight + StatusBarUtil.getStatusBarHeight(context);
        }
        Logger.verboseWithTag(TAG, "imgHeight  " + imgHeight);
        // One LayoutParams object serves both the banner and its default image, so they always
        // share a size.
        RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
        _banner.setLayoutParams(paras);
        bannerDefault.setLayoutParams(paras);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // keep the image below the status bar
            RelativeLayout.LayoutParams flImgParams = (RelativeLayout.LayoutParams) mFlImg.getLayoutParams();
            flImgParams.setMargins(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
            mFlImg.setLayoutParams(flImgParams);
        }

        appConfig = AppPreferences.getInstance().getAppConfig();
        // Without a cached config there is no banner list at all, so the default image and the
        // built-in icon set are used.
        if (appConfig == null) {
            showDefaultBanner();
            indexIcons = AppMenuConfig.getIndexIcons();
            return;
        }
        final List<AppConfigModel.DataEntity.IndexBannerEntity> index_banner = appConfig.getData().getIndex_banner();
        indexIcons = appConfig.getData().getIndex_icon();
        // An empty banner list also falls back to the default image; a non-empty one is loaded
        // into the banner without changing either view's visibility.
        if (index_banner.isEmpty()) {
            showDefaultBanner();
        } else {
            setBannerImages(index_banner);
        }
        if (indexIcons.isEmpty()) {
            indexIcons = AppMenuConfig.getIndexIcons();
        }
    }

    private void showDefaultBanner() {
        bannerDefault.setVisibility(View.VISIBLE);
        _banner.setVisibility(View.GONE);
    }

    private void initRecyclerViews() {
        final GridLayoutManager recommend_grid_manager = new GridLayoutManager(mActivity, 3);
        final GridLayoutManager index_grid_manager = new GridLayoutManager(mActivity, 3);
        mRecyclerViewIndexRecommend.setLayoutManager(recommend_grid_manager);
        mRecyclerViewIndex.setLayoutManager(index_grid_manager);

        recommendAdapter = new CommonAdapter<AppConfigModel.DataEntity.IndexIconEntity>(mActivity, R.layout.item_index_icon_recommend) {

            @Override
            public void convert(CommonViewHolder holder, AppConfigModel.DataEntity.IndexIconEntity model) {
                bindIconItem(holder, model);
            }
        };

        indexAdapter = new CommonAdapter<AppConfigModel.DataEntity.IndexIconEntity>(mActivity, R.layout.item_index_icon) {

            @Override
            public void convert(CommonViewHolder holder, AppConfigModel.DataEntity.IndexIconEntity model) {
                bindIconItem(holder, model);
            }

            @Override
            public void bindItem(CommonViewHolder holder, AppConfigModel.DataEntity.IndexIconEntity model, int position) {
                super.bindItem(holder, model, position);
                // items in the last grid row get no divider
                int some = indexAdapter.getItemCount() % 3 > 0 ? indexAdapter.getItemCount() % 3 : 3;
                int k = indexAdapter.getItemCount() - position - 1 < some ? 0 : 1;
                if (k != 0) {
                    holder.findView(R.id.view_divider).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the divider's space, so last-row cells lay
                    // out like the others.
                    holder.findView(R.id.view_divider).setVisibility(View.INVISIBLE);
                }
            }
        };

        mRecyclerViewIndexRecommend.setAdapter(recommendAdapter);
        mRecyclerViewIndex.setAdapter(indexAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK data reaches the shared
        // scan-result handler, together with the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        FunctionUtils.handleScanResult(activity, data, requestCode, subscriptions);

    }

    @OnClick({R.id.img_scan, R.id.btn_search, R.id.fl_img})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_scan:
                checkCameraPermission();
                break;
            case R.id.btn_search:
                AnalyticsUtil.trackEvent(context, "ClickSearchExpress");
                ActivityUtils.startActivity(mActivity, SearchDeliveryActivity.class);
                break;
            case R.id.fl_img:
                // performClick fires the message image's own click feedback and any listener on it
                // before the message list opens.
                imgMessage.performClick();
                AnalyticsUtil.trackEvent(mActivity, "OpenMessageCenter");
                ActivityUtils.startActivity(mActivity, MessageActivity.class);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling with badge 0 first clears the badge written by an earlier resume while the
        // delivery request is in flight.
        populateIcons(indexIcons, 0);
        loadMessageCount();
        NetClient.deliveryTimeOut(mActivity, "", 1000, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                FunctionUtils.logHttpTransaction(request, result);
                // A null result or an unparseable body leaves the grids as filled above, with the
                // delivery badge at 0.
                if (result == null) {
                    return;
                }

                DeliveryRecordModel model = result.parse(DeliveryRecordModel.class);
                if (model == null) {
                    return;
                }
                // Only a success status updates the badge; three returned records, for example,
                // put 3 on the delivery icon.
                if (model.getStatus() == ErrorCode.Code_Success) {
                    deliveryCount = model.getData().getItems().size();
                    populateIcons(indexIcons, deliveryCount);
                }
            }
        });
    }

    @Override
    protected void onCameraPermissionGranted() {
        AnalyticsUtil.trackEvent(activity, "UseScan");
        CaptureActivity.start(activity);
    }


    private void loadMessageCount() {
        // BaseFragment's exec runs the request and hands the parsed count to updateMessageBadge.
        exec(ApiManager.getMsgApi().getMessageCount(), model -> updateMessageBadge(model.count));
    }

    private void updateMessageBadge(int count) {
        // The binder's unbind clears imgMessage, so a count arriving after the views are gone is
        // dropped here.
        if (imgMessage != null) {
            imgMessage.setImageResource(count > 0 ? R.drawable.selector_message_red : R.drawable.selector_message_default);
        }
    }

    private void setBannerImages(final List<AppConfigModel.DataEntity.IndexBannerEntity> list) {
        _banner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(position -> {
                    if (!TextUtils.isEmpty(list.get(position).getUrl())) {
                        LinkRouter.openLink(mActivity, list.get(position).getUrl());
                    }
                })
                .start();
    }

    private void populateIcons(List<AppConfigModel.DataEntity.IndexIconEntity> list, int deliveryCount) {
        // Both adapters are emptied first, so each call rebuilds the grids from the whole list
        // instead of appending.
        recommendAdapter.clear();
        indexAdapter.clear();
        for (int i = 0; i < list.size(); i++) {
            boolean isAdded = true;
            String url = list.get(i).url;
            boolean isInnerUrl = url.startsWith("ggkd");
            if (isInnerUrl) {
                // internal links are shown only when a page is registered for them
                String[] split = url.split("/");
                String key = split[split.length - 1];
                isAdded = URLs.urlHashMap.get(key) != null;
            }

            if (isAdded) {
                // Only the delivery timeout entry takes the count, and it is stored on the entry
                // itself, so it stays until the next call overwrites it.
                if (url.equals("ggkd:///activity/outTime")) {
                    list.get(i).badge = deliveryCount;
                }
                if (list.get(i).is_recommended) {
                    recommendAdapter.add(list.get(i));
                } else {
                    indexAdapter.add(list.get(i));
                }
            }
        }
    }

    public void bindIconItem(CommonViewHolder holder, final AppConfigModel.DataEntity.IndexIconEntity model) {
        int badge = model.badge;
        // A badge of 0 hides the badge text; any other value, negative included, is shown as its
        // number.
        if (badge != 0) {
            holder.setText(R.id.txt_home_badge, String.valueOf(badge));
            holder.findView(R.id.txt_home_badge).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.txt_home_badge).setVisibility(View.GONE);
        }
        holder.setText(R.id.txt_index, model.name);
        final String url = model.url;
        final String icon = model.icon;
        // Icons are chosen in order: a remote icon path built into a full url with the default
        // icon as placeholder, then a bundled drawable id, then the default icon.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.displayImage((ImageView) holder.findView(R.id.img_icon), FunctionUtils.buildUrl(icon), R.drawable.img_default_index_icon);
        } else if (model.iconDrawable != 0) {
            holder.setImageRes(R.id.img_icon, model.iconDrawable);
        } else {
            holder.setImageRes(R.id.img_icon, R.drawable.img_default_index_icon);
        }
        // The listener is replaced on every bind, so a recycled holder opens the url of the item
        // it now shows.
        holder.findView(R.id.rl_index_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.openLink(mActivity, url);
            }
        });
    }


}
