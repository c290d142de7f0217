/*
 * Runs the recharge screen: it shows the user's balance and remaining count, lists recharge offers
 * in a grid split into count-based and balance-based tabs, lets the user pick one of three payment
 * methods and starts a payment through PayHelper. onCreate binds views, initViews wires the grid,
 * banner and tab switch, and loadData fetches the offers. The offer response flows through
 * fillActivities, classifyActivities and refreshAdapter into the adapter and the
 * selectedValue/selectedActId pair. onResume refreshes the balance and re-enables the recharge
 * button. A recharge tap disables the button and shows loading, and the DismissLoadingEvent and
 * PayEvent handlers later undo that. A hint bar slides in or out with animators that onPause
 * cancels.
 */
package com.talrator.ebox.phone.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.DensityUtils;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.DismissLoadingEvent;
import com.talrator.ebox.phone.event.PayEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.model.BalanceModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.RechargeActivityModel;
import com.talrator.ebox.phone.model.RechargeOrderModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.type.PayType;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.RechargeAdapter;
import com.talrator.ebox.phone.ui.view.MyGridView;
import com.talrator.ebox.phone.ui.view.RechargeTipDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.pay.PayHelper;
import com.talrator.ebox.phone.utils.pay.WxPayHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargeCenterActivity extends BaseActivity {
    private static final String TAG = "RechargeCenterActivity";
    /**
     * Banner height follows a 640:130 width-to-height ratio of the screen width; for a 1080 px
     * wide screen, 1080 / 640 * 130 = 219.375, truncated to 219 px.
     */
    private static final int BANNER_RATIO_HEIGHT = 130;
    private static final int BANNER_RATIO_WIDTH = 640;

    @Bind(R.id.txt_user_balance)
    TextView txtUserBalance;
    @Bind(R.id.txt_user_times)
    TextView txtUserTimes;
    @Bind(R.id.txt_user_balance_detail)
    TextView txtUserBalanceDetail;
    @Bind(R.id.grid_view_recharge)
    MyGridView _gridView;
    @Bind(R.id.img_alipay_state)
    ImageView imgAlipayState;
    @Bind(R.id.img_wxpay_state)
    ImageView imgWxpayState;
    @Bind(R.id.img_bestpay_state)
    ImageView imgBestpayState;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    @Bind(R.id.img_banner)
    ImageView _banner;
    @Bind(R.id.scroll_view)
    ScrollView _scrollView;
    @Bind(R.id.ll_below_title_hint)
    LinearLayout llBelowTitleHint;
    @Bind(R.id.iv_below_title_hint_close)
    ImageView ivBelowTitleHintClose;
    @Bind(R.id.rg_value_type)
    RadioGroup rgValueType;
    @Bind(R.id.right_blue_line)
    View rightBlueLine;

    /**
     * Created on the first recharge tap and then reused; its order callback reads payType when the
     * order comes back, not when the tap happened.
     */
    private PayHelper payManager;
    private RechargeAdapter adapter;
    /**
     * Amount and offer id of the chosen offer, as strings. refreshAdapter resets both to null and
     * then points them at the first offer of the visible tab, and grid taps overwrite them. A null
     * or empty amount blocks a recharge.
     */
    private String selectedValue;
    private String selectedActId;
    RechargeTipDialog tipDialog;

    /**
     * Kept in fields so onPause can cancel a running slide; each new show or hide replaces the
     * previous reference.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Starts as WeChat Pay; only the three payment-row cases in onClick change it.
     */
    private int payType = PayType.Weixin_Pay;   // 当前支付方式
    @Bind(R.id.ll_times_area)
    LinearLayout llTimesArea;
    @Bind(R.id.ll_balance_area)
    LinearLayout llBalanceArea;
    @Bind(R.id.left_blue_line)
    View leftBlueLine;

    /**
     * Both lists are created on first classifyActivities and refilled on each call. They stay null until
     * the first successful offer response.
     */
    List<RechargeActivityModel.DataEntity.ActivitiesEntity> timesActivities;    // 按次下单的活动
    List<RechargeActivityModel.DataEntity.ActivitiesEntity> balanceActivities;  // 余额活动


    /**
     * Sizes the banner to full width at the fixed ratio, then shows the pay-page image from the
     * stored app config. It falls back to the bundled drawable when the config, its advertise
     * block, its pay_page entry or the image URL is missing.
     */
    private void initBanner() {
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(activity);
        float imgWidth = metrics.widthPixels;
        Logger.verboseWithTag(TAG, "imgWidth  " + imgWidth);
        int imgHeight = (int) ((float) imgWidth / BANNER_RATIO_WIDTH * BANNER_RATIO_HEIGHT);
        Logger.verboseWithTag(TAG, "imgHeight  " + imgHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
        _banner.setLayoutParams(params);
        AppConfigModel appConfig = AppPreferences.getInstance().getAppConfig();
        if (appConfig == null) {
            showDefaultBanner();
            return;
        }
        AppConfigModel.DataEntity.AdvertiseEntity adv = appConfig.getData().getAdvertise();
        if (adv == null) {
            showDefaultBanner();
            return;
        }
        AppConfigModel.DataEntity.AdvertiseEntity.PayPageEntity payPage = adv.getPay_page();
        if (payPage == null) {
            showDefaultBanner();
            return;
        }
        String url = payPage.getImage();
        if (TextUtils.isEmpty(url)) {
            showDefaultBanner();
        } else {
            ImageLoader.load(_banner, FunctionUtils.buildUrl(url), R.drawable.bg_recharge_banner);
        }
        // The link is checked separately from the image, so a pay_page with a URL but no image
        // still makes the default banner open that link.
        String adUrl = payPage.getUrl();
        if (!TextUtils.isEmpty(adUrl)) {
            _banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.openLink(activity,adUrl);
                }
            });
        }
    }

    /**
     * Only the offer list is fetched here; the balance is loaded in onResume, which also runs
     * right after onCreate.
     */
    private void loadData() {
        if (!checkNetwork()) {
            showNoNetwork(_scrollView);
            return;
        }
        loadRechargeActivities();
    }

    /**
     * Highlights position 0 before any data arrives, matching refreshAdapter, which preselects the
     * first offer on each call. A tap moves the highlight and copies that offer's amount and id
     * into the selection fields that the recharge button uses.
     */
    private void initGridView() {

        adapter = new RechargeAdapter(activity);
        _gridView.setAdapter(adapter);
        adapter.setSelectedPosition(0);
        _gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                RechargeActivityModel.DataEntity.ActivitiesEntity entity = (RechargeActivityModel.DataEntity.ActivitiesEntity) adapter
                        .getItem(position);
                // String concatenation turns act_value and act_id into the strings that
                // PayHelper.requestRechargeOrder receives.
                selectedValue = "" + entity.act_value;
                selectedActId = "" + entity.act_id;
            }
        });
    }

    /**
     * 获取充值活动，用于显示
     */
    private void loadRechargeActivities() {
        // A null model or null data returns before the transaction is logged. A non-success status
        // is ignored but still logged, and an empty activity list leaves the grid unchanged.
        NetClient.getRechargeActivity(activity, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult response) {
                RechargeActivityModel model = response.parse(RechargeActivityModel.class);
                if (model == null) {
                    // 没有数据，表示解析出错了
                    return;
                }
                if (model.getStatus() != ErrorCode.Code_Success) {
                    // 不处理错误
                } else {
                    RechargeActivityModel.DataEntity data = model.data;
                    if (data == null) {
                        return;
                    }
                    List<RechargeActivityModel.DataEntity.ActivitiesEntity> activities = data.activities;
                    if (activities.size() > 0) {
                        //  填充数据
                        fillActivities(activities);

                        // 根据标记位，判断是否显示提示条
                        if (AppPreferences.getInstance().isIfShowRechargeHint()) {
                            // The hint is shown half a second after the offers are filled, and
                            // only while the stored preference allows it. showWithAnimation
                            // ignores the call if the bar is already visible, so repeated loads do
                            // not replay it.
                            llBelowTitleHint.postDelayed(() -> {
                                showWithAnimation(llBelowTitleHint);
                            }, 500);
                        }

                    }
                }
                FunctionUtils.logHttpTransaction(request, response);

            }
        });
    }

    /**
     * 重置支付状态的图标
     */
    private void resetPayStates() {
        imgWxpayState.setImageResource(R.drawable.icon_unchecked);
        imgAlipayState.setImageResource(R.drawable.icon_unchecked);
        imgBestpayState.setImageResource(R.drawable.icon_unchecked);
    }

    private void refreshAdapter() {

        // Any checked id other than the count tab, including -1 when nothing is checked, is
        // treated as the balance tab.
        int radioId = rgValueType.getCheckedRadioButtonId();
        boolean ifTimesType = (radioId == R.id.rb_available_times);
        // The adapter is emptied and the selection cleared first. A tab with no offers, or lists
        // still null before the first response, therefore leaves an empty grid and a null
        // selection, and a recharge tap then shows the choose-a-package toast.
        adapter.clear();
        adapter.setSelectedPosition(0);
        selectedValue = null;
        selectedActId = null;
        if (ifTimesType) {
            // 按次下单
            if (timesActivities == null || timesActivities.size() <= 0) {
                // 没有按次的活动
            } else {
                adapter.addAll(timesActivities);
                // Preselects the first offer so the fields agree with the highlight set to
                // position 0 above.
                selectedValue = "" + timesActivities.get(0).act_value;
                selectedActId = "" + timesActivities.get(0).act_id;
            }
        } else {
            // 余额支付
            if (balanceActivities == null || balanceActivities.size() <= 0) {
                // 没有按余额的活动
            } else {
                adapter.addAll(balanceActivities);
                selectedValue = "" + balanceActivities.get(0).act_value;
                selectedActId = "" + balanceActivities.get(0).act_id;
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void showDefaultBanner() {
        _banner.setImageResource(R.drawable.bg_recharge_banner);
    }

    /**
     * Fills the total, the split between paid and bonus amounts, and the count text from one
     * balance response.
     */
    private void loadBalance() {
        NetClient.getBalance(activity, new CommonResponseListener<CommonResponseResult<BalanceModel>>(null) {
            @Override
            public void onLogonResponse(CommonResponseResult<BalanceModel> result) {

                String title = "当前总余额：";
                String balanceText = title + ((result.data.balance >= 0) ?
                        FunctionUtils.formatAmount(result.data.balance) :
                        String.format("-%s", FunctionUtils.formatAmount(result.data.balance))) + "元";
                SpannableString ssb = new SpannableString(balanceText);
                TextAppearanceSpan nameSpan = new TextAppearanceSpan(RechargeCenterActivity.this, R.style.balance_value_style);
                // The span starts one past the full-width colon, so only the amount and unit get
                // the value style; in the six-character title the colon is at index 5, so the span
                // covers index 6 to the end.
                ssb.setSpan(nameSpan, balanceText.indexOf("：") + 1, balanceText.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

                txtUserBalance.setText(ssb);

                // The paid part is the balance minus the discounted part; for balance 1500 and
                // discounted 300, the values 1200 and 300 go to centsToYuan.
                double realAmount = result.data.balance - result.data.discounted; // 实充部分余额
                double giftAmount = result.data.discounted; // 赠送部分余额

                String realAmountText = FunctionUtils.centsToYuan(realAmount);
                String giftAmountText = FunctionUtils.centsToYuan(giftAmount);
                String detail = String.format("实充余额：%s元    赠送余额：%s元", realAmountText, giftAmountText);
                txtUserBalanceDetail.setText(detail);

                txtUserTimes.setText(result.data.times + "件");
            }
        });
    }

    /**
     * Opts this screen in to the event bus, which the two onEvent handlers below depend on.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The right title action opens the recharge record list and records a ChargeRecord analytics
     * event.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        RechargeRecordActivity.start(this);
        AnalyticsUtil.trackEvent(Plugin.mContext, "ChargeRecord");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with a non-null Intent is handled, and its result extra is shown
        // as a toast.
        if (requestCode == 1000 && data != null) {
            String result = data.getStringExtra("result");
            ToastUtil.showToast(result);
        }
    }

    @OnClick({R.id.root_alipay, R.id.root_wxpay, R.id.root_bestpay, R.id.iv_balance_detail, R.id.iv_times_detail,
            R.id.btn_recharge, R.id.iv_below_title_hint_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_alipay:      // 支付宝
                resetPayStates();
                payType = PayType.Ali_Pay;
                imgAlipayState.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.root_wxpay:       // 微信支付
                resetPayStates();
                payType = PayType.Weixin_Pay;
                imgWxpayState.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.root_bestpay:     // 翼支付
                resetPayStates();
                payType = PayType.BestPay_Pay;
                imgBestpayState.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.iv_balance_detail: // 弹出余额详情
                showTipDialog(true);
                break;
            case R.id.iv_times_detail: // 弹出按次详情
                showTipDialog(false);
                break;
            case R.id.btn_recharge:        // 充值
                AnalyticsUtil.trackEvent(activity, "Charge");
                // The button is disabled and loading is shown before any check, so each early exit
                // below must re-enable it and dismiss loading. Once a request is sent,
                // DismissLoadingEvent or the next onResume re-enables it.
                btnRecharge.setEnabled(false);
                showLoading();
                // 进行微信支付入口判断
                if (payType == PayType.Weixin_Pay) {
                    // 检测微信支付情况
                    if (!WxPayHelper.isWxPayAvailable(activity)) {
                        btnRecharge.setEnabled(true);
                        dismissLoading();
                        return;
                    }
                }
                // The selection check comes after this step, so the helper may be created even
                // when the tap then stops for lack of a package.
                if (payManager == null) {
                    payManager = new PayHelper(activity, new PayHelper.RechargeOrderListener() {
                        @Override
                        public void onRechargeOrder(RechargeOrderModel.DataEntity.OrderEntity order) {
                            // Runs once the recharge order is created from the selected amount and
                            // offer id. It places the payment with the returned order id, the fee
                            // and whatever payType is current at that moment.
                            payManager.placeOrder("delivery_courier_recharge_order_service", String.valueOf
                                            (order.getOrder_id()),
                                    order.getFee(), payType);
                        }
                    });
                }
                if (TextUtils.isEmpty(selectedValue)) {
                    ToastUtil.showToast("请选择套餐");
                    btnRecharge.setEnabled(true);
                    dismissLoading();
                    return;
                }
                Log.d("支付测试", "toPayMoney = " + selectedValue);
                Log.d("支付测试", "toActId = " + selectedActId);
                payManager.requestRechargeOrder(selectedValue, selectedActId);
                break;
            case R.id.iv_below_title_hint_close: // 关闭标题下面提示条
                hideWithAnimation(llBelowTitleHint);
                // 标记位不再显示
                AppPreferences.getInstance().hideRechargeHint();
                break;
        }
    }

    /**
     * Layout, binding, view setup and loading must run in this order: bind needs the layout,
     * initViews uses bound fields and creates the adapter, and the offer response fills that
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_center);
        AnalyticsUtil.trackEvent(Plugin.mContext, "Charge");
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    /**
     * Sets the recharge button to the enabled state the event carries, skips the button once views
     * are unbound, and always dismisses loading.
     */
    public void onEvent(DismissLoadingEvent event) {
        if (btnRecharge != null) {
            btnRecharge.setEnabled(event.isEnabled());
        }
        dismissLoading();
    }

    // PayHelper ends its steps (order failed, or handed to the pay SDK) with PayEvent.
    public void onEvent(PayEvent event) {
        // Only dismisses loading when the event asks for it; the button's enabled state is left to
        // DismissLoadingEvent and onResume.
        if (event.dismissLoading) {
            dismissLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ObjectAnimator.cancel also runs onAnimationEnd, so a cut-off hide still ends with the
        // view GONE, while a cut-off show stays visible wherever its slide stopped.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables recharge whenever the screen resumes, then refreshes the balance if the
        // network is up.
        if (btnRecharge != null) {
            btnRecharge.setEnabled(Boolean.TRUE);
        }
        if (!checkNetwork()) {
            showNoNetwork(_scrollView);
            return;
        }
        loadBalance();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.recharge_center);
        setTitleByResId(R.string.recharge_record);
        initGridView();
        initBanner();
        // Switching tabs swaps the visible summary area and the underline, then rebuilds the grid
        // for the new tab, which also resets the selection to that tab's first offer.
        rgValueType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_available_times:
                        llTimesArea.setVisibility(View.VISIBLE);
                        llBalanceArea.setVisibility(View.GONE);


                        leftBlueLine.setVisibility(View.VISIBLE);
                        rightBlueLine.setVisibility(View.GONE);
                        break;
                    case R.id.rb_available_balance:
                        llTimesArea.setVisibility(View.GONE);
                        llBalanceArea.setVisibility(View.VISIBLE);

                        leftBlueLine.setVisibility(View.GONE);
                        rightBlueLine.setVisibility(View.VISIBLE);

                        break;

                }

                // Runs for any checked id, including ones the cases above do not handle.
                refreshAdapter();
            }
        });

    }

    /**
     * Without network only a toast is shown; otherwise the content slides out and both offers and
     * balance are requested again.
     */
    @Override
    protected void onRootClick() {
        if (!checkNetwork()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        hideWithAnimation(_scrollView); // 进行隐藏，在重新加载
        // 重新加载
        loadRechargeActivities();
        loadBalance();
    }

    /**
     * 填充充值活动
     */
    private void fillActivities(List<RechargeActivityModel.DataEntity.ActivitiesEntity> activityList) {
        classifyActivities(activityList);
        refreshAdapter();
    }

    /**
     * Reuses one dialog across taps and only switches its mode between balance and count details
     * before showing it.
     */
    private void showTipDialog(boolean ifBalanceMode) {
        if (tipDialog == null) {
            tipDialog = new RechargeTipDialog(this, getResources().getDimensionPixelSize(R.dimen
                    .recharge_tip_dialog_width), 0);
        }
        tipDialog.setRefundMode(ifBalanceMode);
        tipDialog.show();
    }

    /**
     * Slides the view up by 24 dp over 300 ms, speeding up, and makes it GONE at the end. A view
     * that is already GONE is left alone, and the translation stays at -24 dp afterwards.
     */
    private void hideWithAnimation(final View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        hideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -com.talrator.ebox.phone.utils.DensityUtils
                .dp2px(24f))
                .setDuration(300);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    /**
     * 分类活动,此方法用来根据类型对数据进行分类
     */
    private void classifyActivities(List<RechargeActivityModel.DataEntity.ActivitiesEntity> activities) {

        if (timesActivities == null) {
            timesActivities = new ArrayList<>();
        }
        if (balanceActivities == null) {
            balanceActivities = new ArrayList<>();
        }
        timesActivities.clear();
        balanceActivities.clear();

        if (activities != null && activities.size() > 0) {
            for (RechargeActivityModel.DataEntity.ActivitiesEntity entity : activities) {
                /**
                 * 充值活动类型 1（余额）2（次数）
                 */
                int actType = entity.act_type;
                // Type 1 goes to the balance list and type 2 to the count list, and any other type
                // is dropped; types 1, 2, 3, 1 give two balance offers, one count offer and
                // nothing for the 3.
                if (actType == 1) {
                    balanceActivities.add(entity);
                } else if (actType == 2) {
                    timesActivities.add(entity);
                }
            }

        }
    }

    /**
     * Slides the view down from 24 dp above into place over 500 ms, slowing down. Visibility is
     * set when the animation starts so the slide can be seen, and a view that is already VISIBLE
     * is skipped.
     */
    private void showWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        showAnimator = ObjectAnimator.ofFloat(view, "translationY", -com.talrator.ebox.phone.utils.DensityUtils.dp2px(24f), 0)
                .setDuration(500);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();
    }
}
