/*
 * Shows a list of payment methods and the total cost for one or more orders, then starts payment
 * and reports the outcome to the web layer. Callers start it through the static launchers, which
 * pack the pay types, order ids, fee, count and service name into extras. onCreate reads those
 * extras and builds the list. A row tap records the chosen type. Pay hands everything to a
 * PayHelper. onPayResult either reports success and closes, or remembers the request id so a later
 * cancel can report PAY_CANCEL against it.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.LogUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.config.WebJsBridge;
import com.talrator.ebox.phone.model.BaseOptionModel;
import com.talrator.ebox.phone.network.type.PayResultType;
import com.talrator.ebox.phone.network.type.PayType;
import com.talrator.ebox.phone.ui.adapter.PayTypeListAdapter;
import com.talrator.ebox.phone.ui.view.TitleBar;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.pay.PayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * <p>Description: 快递支付页</p>
 */
public class TradingPayActivity extends BaseActivity implements PayHelper.PayResultListener {

    private static final String TAG = "TradingPayActivity";

    public static final String EXTRA_PAY_TYPE_ARRAY = "payTypeArray";
    public static final String EXTRA_TOTAL_FEE = "totalFee";
    public static final String EXTRA_TOTAL_NUM = "totalNum";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_SERVICE_NAME = "serviceName";

    public static final String STORAGE_ORDER_SERVICE = "ultrabox_storage_order_service";
    public static final String PAY_TIMEOUT_SERVICE = "delivery_order_timeout_pay_service";
    public static final String RENEWAL_TIMEOUT_SERVICE = "delivery_order_timeout_renewal_service";

    @Bind(R.id.payTypeList)
    ListView mPayTypeList;
    @Bind(R.id.payOrderText)
    TextView mPayOrderText;
    @Bind(R.id.txt_cost)
    TextView mTxtCost;

    /**
     * This stays 1 until a row is tapped, so paying without touching the list sends 1 whatever
     * rows are shown.
     */
    private int selectedPayType = 1;
    private PayTypeListAdapter payTypeAdapter;
    /**
     * Created on the first pay tap and reused for later attempts on the same page.
     */
    private PayHelper payTask;
    private int[] payTypes;

    private Context context;

    /**
     * readIntentExtras overwrites this with the bundle's list, which is null when the launcher
     * skipped the key for an empty id array.
     */
    private ArrayList<String> orderIds = new ArrayList<String>();
    private int totalFee;
    private int totalNum;
    private String serviceName;


    /**
     * -1 means no non-success pay result has arrived yet. onPayResult sets it and cancelPay reads
     * it.
     */
    private int pendingResultId = -1;


    private void initPayTypes() {
        // A missing or empty array falls back to PayType.ALL_TYPE, which populatePayTypes expands
        // to every method when it is the only entry.
        if (payTypes == null || payTypes.length == 0) {
            populatePayTypes(PayType.ALL_TYPE);
        } else {
            populatePayTypes(payTypes);
        }
    }

    private void cancelPay() {
        Log.d(TAG, "退出支付 onCancelPay");
        // The web bridge hears of a cancel only after a pay attempt returned something other than
        // success; a plain exit just finishes.
        if (pendingResultId != -1) {
            WebJsBridge.notifyPayResult(PayResultType.PAY_CANCEL, pendingResultId);
        }
        finish();

    }

    private void startPay() {
        LogUtils.log("TradingPayActivity支付方式" + selectedPayType);
        if (payTask == null) {
            payTask = new PayHelper(this, this);
        }
        // The loading indicator stays up until onPayResult dismisses it.
        showLoading();
        payTask.createPayOrder(serviceName, orderIds, totalFee, selectedPayType, totalNum);
    }

    @OnClick({R.id.cancelOrderText, R.id.payOrderText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
            case R.id.cancelOrderText://取消
                cancelPay();
                break;
            case R.id.payOrderText://支付
                // A tap that FunctionUtils.isFrequentCall(2000) rejects is dropped before the
                // button is touched, so it stays in its current state.
                if (FunctionUtils.isFrequentCall(2000)) {
                    return;
                }
                // Disabling blocks a second submit until onPayResult or onResume enables the
                // button again.
                mPayOrderText.setEnabled(false);
                startPay();
                break;
        }
    }

    private void initView() {
        payTypeAdapter = new PayTypeListAdapter(context);
        mPayTypeList.setAdapter(payTypeAdapter);
        mPayTypeList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                payTypeAdapter.setSelectedPosition(position);
                BaseOptionModel model = (BaseOptionModel) payTypeAdapter.getItem(position);
                // The row's _id holds the PayType value as text, set in populatePayTypes, so
                // parsing it recovers the int (for example String.valueOf(PayType.Ali_Pay) parses
                // back to PayType.Ali_Pay).
                selectedPayType = Integer.parseInt(model.get_id());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_pay);
        // Binding must come before initViews, which uses the bound list and cost views.
        ButterKnife.bind(this);
        context = this;
        // Extras are read before initViews, because the cost text needs totalFee, and initViews
        // must run before initPayTypes, because populatePayTypes fills the adapter it creates.
        readIntentExtras();
        initViews();
        initPayTypes();

    }

    protected void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        // With no extras, every field keeps its default: payTypes null (so all methods are
        // listed), an empty orderIds list, and fee and count 0.
        if (data == null) {
            return;
        }
        payTypes = data.getIntArray(EXTRA_PAY_TYPE_ARRAY);
        orderIds = data.getStringArrayList(EXTRA_ORDER_ID);
        totalFee = data.getInt(EXTRA_TOTAL_FEE);
        totalNum = data.getInt(EXTRA_TOTAL_NUM);
        serviceName = data.getString(EXTRA_SERVICE_NAME);
    }


    protected void initViews() {
        initView();
        // The int fee is widened to double for formatAmount, and the result fills the
        // R.string.cost template.
        mTxtCost.setText(getString(R.string.cost, String.valueOf(FunctionUtils.formatAmount((double) totalFee))));
    }

    @Override
    public void onBackPressed() {
        // Back goes through cancelPay so that a pending pay result is reported as cancelled
        // instead of silently dropped.
        cancelPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pay button is enabled again every time the page returns to the foreground, which
        // also releases it after another screen covered this one.
        mPayOrderText.setEnabled(true);
    }


    /**
     * 开启支付页
     *
     * @param activity
     * @param requestCode 请求码
     * @param payTypeArray 支付列表
     * @param orderIdArray 订单id 列表
     * @param totalFee 总价
     * @param totalNum 总数
     * @param serviceName 服务名
     */
    public static void startPayPage(Context activity, int requestCode, int[] payTypeArray, String[] orderIdArray, int totalFee, int totalNum, String serviceName) {
        // Order ids go into the bundle only when the array is non-empty. An empty array leaves the
        // key out, and a null array throws on .length.
        Intent orderDetails = new Intent(activity, TradingPayActivity.class);
        Bundle data = new Bundle();
        data.putIntArray(EXTRA_PAY_TYPE_ARRAY, payTypeArray);
        if (orderIdArray.length > 0) {
            ArrayList<String> orderIds = new ArrayList<String>();
            Collections.addAll(orderIds, orderIdArray);
            data.putStringArrayList(EXTRA_ORDER_ID, orderIds);
        }
        data.putInt(EXTRA_TOTAL_FEE, totalFee);
        data.putInt(EXTRA_TOTAL_NUM, totalNum);
        data.putString(EXTRA_SERVICE_NAME, serviceName);
        orderDetails.putExtras(data);
        // A result is requested only when the Context is an Activity and requestCode is positive.
        // Passing 0, for instance, falls through to a plain startActivity.
        if (activity instanceof Activity && requestCode > 0) {
            ((Activity) activity).startActivityForResult(orderDetails, requestCode);
        } else {
            activity.startActivity(orderDetails);
        }
    }

    /**
     * 代收快递开启支付页
     *
     * @param activity
     * @param requestCode 请求码
     * @param payTypeArray 支付列表
     * @param orderIdArray 订单id 列表
     * @param totalFee 总价
     * @param totalNum 总数
     * @param serviceName 服务名
     */
    public static void launchPayPage(Context activity, int requestCode, int[] payTypeArray, String[] orderIdArray, int totalFee, int totalNum,String serviceName) {
        // Builds exactly the same bundle and launch choice as startPayPage.
        Intent orderDetails = new Intent(activity, TradingPayActivity.class);
        Bundle data = new Bundle();
        data.putIntArray(EXTRA_PAY_TYPE_ARRAY, payTypeArray);
        if (orderIdArray.length > 0) {
            ArrayList<String> orderIds = new ArrayList<String>();
            Collections.addAll(orderIds, orderIdArray);
            data.putStringArrayList(EXTRA_ORDER_ID, orderIds);
        }
        data.putInt(EXTRA_TOTAL_FEE, totalFee);
        data.putInt(EXTRA_TOTAL_NUM, totalNum);
        data.putString(EXTRA_SERVICE_NAME,serviceName);
        orderDetails.putExtras(data);
        if (activity instanceof Activity && requestCode > 0) {
            ((Activity) activity).startActivityForResult(orderDetails, requestCode);
        } else {
            activity.startActivity(orderDetails);
        }
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        titleBar.setTitleText("支付方式");
    }

    /**
     * 根据支付类型构建支付方式
     *
     * @param payTypes 支付类型
     */
    private void populatePayTypes(int... payTypes) {
        // The TreeSet drops duplicates, so an input of [Ali_Pay, Ali_Pay, Weixin_Pay] leaves two
        // entries.
        Set<Integer> types = new TreeSet<Integer>();
        for (int payType : payTypes) {
            types.add(payType);
        }

        List<BaseOptionModel> payTypeList = new ArrayList<BaseOptionModel>();
        BaseOptionModel alipay = new BaseOptionModel();
        alipay.setName(getString(R.string.ali_pay));
        alipay.setResId(R.drawable.btn_alipay);
        alipay.set_id(String.valueOf(PayType.Ali_Pay));

        BaseOptionModel wxpay = new BaseOptionModel();
        wxpay.setName(getString(R.string.weixin_pay));
        wxpay.setResId(R.drawable.btn_wechatpay);
        wxpay.set_id(String.valueOf(PayType.Weixin_Pay));


        BaseOptionModel bestpay = new BaseOptionModel();
        bestpay.setName(getString(R.string.best_pay));
        bestpay.setResId(R.drawable.btn_yizhifu);
        bestpay.set_id(String.valueOf(PayType.BestPay_Pay));

        // Rows always come out in the fixed order Alipay, WeChat, BestPay, whatever the input
        // order. Values matching no PayType constant add nothing, so they can leave the list
        // empty.
        if (types.contains(PayType.Ali_Pay)) {
            payTypeList.add(alipay);
        }
        if (types.contains(PayType.Weixin_Pay)) {
            payTypeList.add(wxpay);
        }
        if (types.contains(PayType.BestPay_Pay)) {
            payTypeList.add(bestpay);
        }
        // 只有 -1 时展示全部支付方式
        if (types.size() == 1 && types.contains(PayType.ALL_TYPE)) {
            // An input of just [ALL_TYPE] yields all three rows. If ALL_TYPE appears together with
            // real types, only those real types are listed.
            payTypeList.add(alipay);
            payTypeList.add(wxpay);
            payTypeList.add(bestpay);
        }
        // The adapter gets the new list first and is then told to redraw.
        payTypeAdapter.setData(payTypeList);
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPayResult(int requestCode, PayResultType resultType, ArrayList<String> orderIds) {
        // The button and the loading state are reset for every result, success or not.
        mPayOrderText.setEnabled(true);
        dismissLoading();
        Log.d(TAG, "支付结果 onPayResult： " + resultType);
        if (resultType == PayResultType.PAY_SUCCESS) {
            // On success the requestCode is passed to the bridge as the result id and the page
            // closes.
            WebJsBridge.notifyPayResult(resultType, requestCode);
            finish();
        } else {
            // Other results keep the page open for another try, and the id is stored so a later
            // cancel reports PAY_CANCEL with it.
            pendingResultId = requestCode;
        }
    }

}
