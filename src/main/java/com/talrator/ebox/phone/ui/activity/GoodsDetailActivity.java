/*
 * Shows either a points-shop item or one of the user's exchange orders, chosen by the get_order
 * extra read in initData. In item mode, loadGoodDetail fetches the item and showGoodDetail fills
 * in the image, name, price, remaining count and HTML description. The exchange button then warns
 * of too few points, exchanges a virtual item in place after a confirmation, or hands the item to
 * ConfirmExchangeActivity. In order mode, loadOrderDetail fetches the order and showOrderDetail
 * turns its status into the button's state, which lets the user confirm receipt. goodDetail and
 * orderId carry the loaded data from the callbacks to the click handlers.
 */
package com.talrator.ebox.phone.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.DensityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.ExchangeResultModel;
import com.talrator.ebox.phone.model.GoodsDetailModel;
import com.talrator.ebox.phone.model.GoodsOrderDetailModel;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

public class GoodsDetailActivity extends BaseActivity {

    @Bind(R.id.img_good)
    ImageView imgGood;
    @Bind(R.id.txt_good_name)
    TextView txtGoodName;
    @Bind(R.id.txt_count_left)
    TextView txtCountLeft;
    @Bind(R.id.txt_good_cost)
    TextView txtGoodCost;
    @Bind(R.id.web_view_detail_info)
    WebView webViewDetailInfo;
    @Bind(R.id.btn_exchange)
    Button btnExchange;
    @Bind(R.id.root_detail_info)
    ScrollView rootDetailInfo;
    @Bind(R.id.blank_space)
    View _blankView;

    /**
     * These are the intent extra keys read by initData. showExchangeSuccessDialog writes the same
     * keys as literal strings, so renaming one means changing both.
     */
    public static final String KEY_GET_ORDER = "get_order";
    public static final String KEY_GOOD_ID = "good_id";
    public static final String KEY_INTEGRAL_ENOUGH = "integral_enough";
    /**
     * Order status codes from the server, switched on in showOrderDetail; any other value hides
     * the button.
     */
    public static final int STATUS_NOT_SENT = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_RECEIVED = 2;

    /**
     * Set from intent extras in initData: fromOrder selects order mode, and integralEnough
     * defaults to true when its extra is absent.
     */
    private boolean fromOrder;
    private boolean integralEnough;
    private String goodName;
    private int goodPrice;
    /**
     * Holds the item id in item mode but the order id in order mode, since loadOrderDetail sends
     * it to the order endpoint.
     */
    private String goodId;
    /**
     * Filled by showOrderDetail and used by confirmReceipt, so receipt can only be confirmed after
     * an order has loaded.
     */
    private String orderId;
    /**
     * Last parsed item response. onClick reads its data, so loadGoodDetail must have set it before
     * an exchange.
     */
    private GoodsDetailModel goodDetail;

    private static final String TAG = "GoodsDetailActivity";

    /**
     * Reference size giving the 640:426 aspect ratio used to fit imgGood to the screen width.
     */
    private static final int IMAGE_BASE_WIDTH = 640;
    private static final int IMAGE_BASE_HEIGHT = 426;

    /**
     * Picks the request from the mode flag, or shows the no-network view over the detail layout
     * when offline.
     */
    private void loadDetail() {
        if (checkNetwork()) {
            if (fromOrder) {
                loadOrderDetail();
            } else {
                loadGoodDetail();
            }
        } else {
            showNoNetwork(rootDetailInfo);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSetting = webViewDetailInfo.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        // Returning true after loading the URL in the same view keeps followed links inside this
        // WebView.
        webViewDetailInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // Posts action=confirm for orderId. On success the order is reloaded so showOrderDetail
        // redraws the button for the new status; any other status only shows a failure toast.
        RequestParams params = new RequestParams();
        params.put("action", "confirm");
        NetClient.confirmReceived(activity, params, orderId, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                BaseRsp rsp = result.parse(BaseRsp.class);
                if (rsp == null) return;

                if (rsp.getStatus() == ErrorCode.Code_Success) {
                    ToastUtil.showToast("确认收货成功");
                    loadOrderDetail();
                } else {
                    ToastUtil.showToast("确认收货失败");
                }
            }
        });
    }

    /**
     * 获取积分商品详情
     */
    private void loadGoodDetail() {
        // The button stays disabled until a successful response reaches showGoodDetail; a failed
        // or non-success response leaves it disabled.
        btnExchange.setEnabled(false);
        NetClient.getGoodDetail(activity, goodId, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // The parsed response is kept in goodDetail for onClick; a null parse returns
                // before anything is logged.
                goodDetail = result.parse(GoodsDetailModel.class);
                if (goodDetail == null) return;
                if (goodDetail.getStatus() == ErrorCode.Code_Success) {
                    showGoodDetail(goodDetail.getData());
                }
                Logger.verboseWithTag(TAG, result.getBody());
            }
        });
    }

    /**
     * 获取兑换列表条目详情
     */
    private void loadOrderDetail() {
        // Sends goodId, which in order mode is the order id, and redraws only on a success status;
        // the body is logged whenever it parses.
        NetClient.getGoodOrderDetail(activity, goodId, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                GoodsOrderDetailModel model = result.parse(GoodsOrderDetailModel.class);
                if (model == null) return;

                if (model.getStatus() == ErrorCode.Code_Success) {
                    showOrderDetail(model.getData());
                }
                Logger.verboseWithTag(TAG, "order:////"+result.getBody());
            }
        });
    }

    private void showExchangeFailedDialog(){

        // Shown when integralEnough is false. The positive button closes the dialog and opens the
        // points rule page with the integral-rule page type.
        new MessageDialog.Builder(activity)
                .setTitleRes(R.string.title_exchange_failed)
                .setIconRes(R.drawable.icon_exchange_faild)
                .setIconPadding(10)
                .setMessageRes(R.string.message_exchange_failed)
                .setMessageTextSize(18)
                .setNegativeButton(R.string.i_known,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeTextColor(R.color.pub_black)
                .setPositiveButton(R.string.how_to_get_integral,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LinkRouter.openLinkWithType(activity,"https://m.parcelbox.example/app/kuaidiyuan/integration/rule", WebPageActivity.TYPE_INTEGRAL_RULE);
                    }
                })
                .setPositiveTextColor(R.color.btn_blue)
                .create().show();
    }

    private void showConfirmReceiptDialog(){

        // Asks before confirming receipt; only the positive button calls confirmReceipt, after
        // dismissing the dialog.
        new MessageDialog.Builder(activity)
                .setMessageOnly(true)
                .setMessage("确认收货")
                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        confirmReceipt();
                    }
                })
                .create().show();
    }

    @OnClick(R.id.btn_exchange)
    public void onClick(View view) {
        // Order mode always leads to confirming receipt. In item mode a points shortfall is
        // checked first, then virtual items are exchanged here and others go to
        // ConfirmExchangeActivity.
        if (view.getId() == R.id.btn_exchange) {
            if (fromOrder) {
                showConfirmReceiptDialog();
            } else {
                if (!integralEnough) {
                    showExchangeFailedDialog();
                } else if(goodDetail.getData().getIfvirtual()){
                    new MessageDialog.Builder(activity)
                            .setMessageOnly(true)
                            .setMessage("是否确定兑换？")
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Exchanges the virtual item with empty strings for the two
                                    // middle arguments. Success opens the success dialog with the
                                    // new record's id, and failure toasts the server message.
                                    NetClient.integralChange(activity, goodDetail.getData().get_id(), "", "", new ResponseListener() {
                                        @Override
                                        public void onResponse(NetRequest request, ResponseResult result) {
                                            ExchangeResultModel resultModel = result.parse(ExchangeResultModel.class);
                                            if(resultModel == null) return;
                                            if(resultModel.getStatus() == ErrorCode.Code_Success) {
                                                String newGoodId = resultModel.getData().get_id();
                                                // The returned id becomes the order id that the
                                                // success dialog's see-more button opens.
                                                showExchangeSuccessDialog(goodDetail.getData().getPrice(), goodDetail.getData().getName(), newGoodId);
                                            }else{
                                                ToastUtil.showToast(resultModel.getMsg());
                                            }
                                        }
                                    });
                                }
                            })
                            .create().show();
                }else{
                    // Non-virtual items leave the exchange to ConfirmExchangeActivity, which
                    // receives the whole parsed item.
                    ConfirmExchangeActivity.start(this, goodDetail);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        // Views must be bound before initViews configures them and before loadDetail's callbacks
        // write to them.
        initViews();
        loadDetail();
    }

    @Override
    protected void initData() {
        fromOrder = getIntent().getBooleanExtra(KEY_GET_ORDER, false);
        // Defaults to true, so a caller that omits the extra is treated as having enough points.
        integralEnough = getIntent().getBooleanExtra(KEY_INTEGRAL_ENOUGH, true);
        goodId = getIntent().getStringExtra(KEY_GOOD_ID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads fromOrder, which only initData assigns; initData has to run before this for order
        // mode to be detected.
        if(fromOrder) {
            setTitleByResString(R.string.exchange_detail);
        }else {
            setTitleByResString(R.string.goods_detail);
        }
        setupWebView();
        if(fromOrder){
            // The button stays hidden in order mode until showOrderDetail shows it for sent or
            // received orders.
            _blankView.setVisibility(View.GONE);
            btnExchange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRootClick() {
        // Retry handler: when online, it shows the empty view over rootDetailInfo and reloads in
        // the current mode; when offline, it only shows a toast.
        if (checkNetwork()) {
            showEmptyView(rootDetailInfo);
            if (fromOrder)
                loadOrderDetail();
            else
                loadGoodDetail();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void showOrderDetail(GoodsOrderDetailModel.DataEntity data) {
        String statusDesc;
        // Saved before the switch so confirmReceipt can later target this order.
        orderId = data.get_id();
        // Not-sent keeps the button hidden from initViews, sent shows it for confirming receipt,
        // and received shows it disabled. Any other status hides it and is described as not sent.
        switch (data.getStatus()) {
            case STATUS_NOT_SENT:
                statusDesc = "未发放";
                break;
            case STATUS_SENT:
                _blankView.setVisibility(View.VISIBLE);
                btnExchange.setVisibility(View.VISIBLE);
                btnExchange.setText("确认收货");
                statusDesc="已发放";
                break;
            case STATUS_RECEIVED:
                _blankView.setVisibility(View.VISIBLE);
                btnExchange.setVisibility(View.VISIBLE);
                btnExchange.setText("已收货");
                btnExchange.setEnabled(false);
                statusDesc="已收货";
                break;
            default:
                _blankView.setVisibility(View.GONE);
                btnExchange.setVisibility(View.GONE);
                statusDesc="未发放";
                break;
        }
        //根据屏幕宽度做图片自适应
        float width = DensityUtils.getDisplayMetrics(activity).widthPixels;
        Logger.verboseWithTag(TAG, "imgWidth  "+ width);
        // Width is a float, so the division keeps its fraction: a 1080-pixel screen gives 1080 /
        // 640 * 426 = 718.875, truncated to 718.
        int height = (int) (width / IMAGE_BASE_WIDTH * IMAGE_BASE_HEIGHT);
        Logger.verboseWithTag(TAG, "imgHeight  "+ height);

        // Full width with the scaled height keeps the 640:426 shape at any screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        imgGood.setLayoutParams(params);
        //商品图片
        ImageLoader.display(imgGood, FunctionUtils.buildUrl(data.getGood().getImage()), R.drawable.icon_sample_hat);

        //商品库存
        txtCountLeft.setText(R.string.goods_count);
        // crts is multiplied by 1000 before formatting, so it is treated as seconds since the
        // epoch.
        long time = data.getCrts();
        Logger.verboseWithTag(TAG, "time : "+time);
        String timeStr = FunctionUtils.formatDateMillis("yyyy-MM-dd HH:mm", time*1000L);

        // server values are escaped before they go into the HTML page
        String contactName = TextUtils.htmlEncode(String.valueOf(data.getContact_name()));

        String contactMobile = TextUtils.htmlEncode(String.valueOf(data.getContact_mobile()));

        String contactAddress = TextUtils.htmlEncode(String.valueOf(data.getContact_address()));

        String remarkInfo = TextUtils.htmlEncode(String.valueOf(data.remark));
        // Name and price come from the order's nested good object.
        txtGoodName.setText(data.getGood().getName());
        txtGoodCost.setText(String.valueOf(data.getGood().getPrice()));
        //兑换详情
        String detailHtml = String.format("<p><span style=\"font-size:15px;\"><font color=\"#595757\">奖品状态:  </font><font color=\"#FF6375\">%s</font><font color=\"#595757\">" +
                        " <br> 兑换时间:  %s <br> 领取信息:  %s(%s) <br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp%s<font color=\"#595757\"> <br> 备注信息:  %s</font></span></p>",
                statusDesc, timeStr, contactName, contactMobile, contactAddress, remarkInfo);
        webViewDetailInfo.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8",null);
    }

    private void showGoodDetail(GoodsDetailModel.DataEntity data) {

        // Re-enables the button that loadGoodDetail disabled; it is disabled again below when none
        // are left.
        btnExchange.setEnabled(true);
        //商品图片
        float width = DensityUtils.getDisplayMetrics(activity).widthPixels;
        Logger.verboseWithTag(TAG, "imgWidth  "+ width);
        int height = (int) (width / IMAGE_BASE_WIDTH * IMAGE_BASE_HEIGHT);
        Logger.verboseWithTag(TAG, "imgHeight  "+ height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        imgGood.setLayoutParams(params);

        ImageLoader.display(imgGood, FunctionUtils.buildUrl(data.getImage()), R.drawable.icon_sample_hat);

        //商品名称
        goodName = data.getName();
        txtGoodName.setText(goodName);
        //积分

        goodPrice = data.getPrice();
        txtGoodCost.setText(String.valueOf(goodPrice));
        //兑换详情

        String detailHtml = String.format("<p><span style=\"font-size:14px;\"><font color=\"#595757\">%s</font></span></p>", data.getContent());
        // Shows the item's content inside a 14px grey paragraph.
        webViewDetailInfo.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8",null);
        //剩余数量
        int countLeft = data.getTotal_cnt() - data.getSealed_cnt();
        // Remaining count is total_cnt minus sealed_cnt: 50 and 48 give 2, while 50 and 50 give 0,
        // which the check below turns into a disabled sold-out button.
        String countLeftTxt = getResources().getString(R.string.goods_count_left, String.valueOf(countLeft));
        txtCountLeft.setText(countLeftTxt);

        // Zero or negative counts disable the button and replace its text.
        if(countLeft <= 0){
            btnExchange.setEnabled(false);
            btnExchange.setText("已兑完");
        }
    }

    /**
     * orderId here is the parameter taken from the exchange result, shadowing the field.
     */
    private void showExchangeSuccessDialog(int consumeIntegral, String goodName, final String orderId){

        // Formats the message resource with the points spent and the item name, in that order.
        String content = getString(R.string.message_exchange_success, consumeIntegral, goodName);
        new MessageDialog.Builder(this)
                .setTitleRes(R.string.title_exchange_success)
                .setIconRes(R.drawable.icon_exchange_success)
                .setIconPadding(10)
                .setMessage(content)
                .setMessageTextSize(18)
                .setNegativeButton(R.string.i_known,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeTextColor(R.color.pub_black)
                .setPositiveButton(R.string.see_more,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reopens this activity in order mode for the new record, using the
                        // literal values of KEY_GOOD_ID and KEY_GET_ORDER.
                        Intent intent = new Intent(GoodsDetailActivity.this,GoodsDetailActivity.class);
                        intent.putExtra("good_id",orderId);
                        intent.putExtra("get_order", true);
                        startActivity(intent);
                    }
                })
                .setPositiveTextColor(R.color.btn_blue)
                .create().show();
    }
}
