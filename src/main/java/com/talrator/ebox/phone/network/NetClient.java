/*
 * Static helpers for backend calls. Each builds an absolute URL from a base URL in ApiConfig, a
 * fixed path, and any ids or query values. It wraps the URL in an MGRequest so that the user agent
 * and cookie headers are added. GET and DELETE helpers send an empty string body, while POST and
 * PUT helpers send RequestParams, either passed in or filled here. Results go only to the listener
 * given.
 */
package com.talrator.ebox.phone.network;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talrator.ebox.phone.config.ApiConfig;

import java.util.List;

/**
 * Each helper builds a URL, wraps it in an MGRequest and starts it on the given Activity, Fragment
 * or Context. Query values other than the search keyword are concatenated as given, without URL
 * encoding, and a null becomes the text "null".
 */
public class NetClient {

    public static final String BASE_URL = ApiConfig.eboxApiUrl;
    public static final String MSG_URL = ApiConfig.msgUrl;
    public static final String PAY_URL = ApiConfig.payUrl;

    /**
     * A full page address built from the web base URL; nothing in this class starts a request to
     * it.
     */
    public static final String DELIVERY_HELP = ApiConfig.webUrl + "/kuaidi/delivery/help";

    /**
     * Shared path for creating (POST), changing (PUT) and cancelling (DELETE) a booking, so all
     * three stay on one endpoint.
     */
    public static final String BOOKING_ACTION = "v2/operator/terminal/booking";
    /**
     * Aliases for Volley's method constants, so callers of MGRequest need not import Volley.
     */
    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;
    public static final int DELETE = Request.Method.DELETE;
    public static final int PUT = Request.Method.PUT;

    /**
     * Message states kept as text values "0", "1" and "2".
     */
    public final static String MSG_UNREAD = "0";
    public final static String MSG_READ = "1";
    public final static String MSG_DELETED = "2";


    public static void getOpenLocal(Context context, ResponseListener listener) {
        String url = BASE_URL + "v2/public/city";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);
    }

    //获取附近网点
    public static void getTerminalNearby(Fragment fragment,
                                         double longitude,
                                         double latitude,
                                         ResponseListener listener) {
        // Doubles are turned into text with Double.toString, so 116.4 becomes "116.4", but a value
        // below 0.001 such as 0.0001 becomes "1.0E-4".
        String url = BASE_URL + "v2/operator/terminal/near?longitude="
                + longitude + "&latitude=" + latitude;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(fragment);

    }

    //获取用户配置
    public static void getAppConfig(Activity activity, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/app/config";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取快递
    public static void deliverySearch(Activity activity, String keyword, String cursor, ResponseListener listener) {
        // The keyword is URL encoded, so "&", "=" or spaces stay part of the search value.
        String url = BASE_URL + "v2/delivery/history?" + "search=" + Uri.encode(keyword) + "&cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取预约记录
    public static void getBookingNotes(Context context, String cursor, String state, ResponseListener listener) {
        // Same path as BOOKING_ACTION, written out here with the cursor and state query added.
        String url = BASE_URL + "v2/operator/terminal/booking?" + "cursor=" + cursor + "&state=" + state;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //获取收件信息
    public static void getTerminalBookingInfo(Activity activity, String terminalCode,
                                              ResponseListener listener) {
        String url = BASE_URL + "v2/operator/terminal/booking/info?terminal_code=" + terminalCode;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取订阅详情
    public static void getBookingDetail(Context context, String orderId, ResponseListener listener) {
        // The order id becomes a path segment, so a null id requests ".../booking/null".
        String url = BASE_URL + "v2/operator/terminal/booking/" + orderId;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //获取余额
    public static void getBalance(Context context, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/charge/balance";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //获取消费记录
    public static void getExpenseRecord(Activity activity, String suffix, ResponseListener listener) {
        // The caller supplies the whole query, including the "?": a suffix of "?cursor=10" gives
        // ".../charge/logs?cursor=10", and "" gives the bare path.
        String url = BASE_URL + "v2/operator/charge/logs" + suffix;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取邀请信息
    public static void getInviteStar(Context context, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/invite/info";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //获取短信记录
    public static void getSMSSendRecord(Activity activity, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/sms/sms?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取充值记录
    public static void getRechargeRecord(Activity activity, int page, ResponseListener listener) {
        // The int page is appended as decimal text, so page 2 gives "charge?page=2".
        String url = BASE_URL + "v2/operator/charge?" + "page=" + page;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取充值活动
    public static void getRechargeActivity(Activity activity, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/recharge/activity";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取积分信息
    public static void getUserintegral(Activity activity, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/score";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取兑换商品列表
    public static void getGoodsList(Activity activity, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/goods?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取积分记录
    public static void getIntegralHistory(Activity activity, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/orders?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取积分商城收货地址
    public static void getProxyAddress(Activity activity, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/address";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取商品详情
    public static void getGoodDetail(Activity activity, String good_id, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/goods/" + good_id;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取积分记录
    public static void getIntegralRecord(Activity activity, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/history?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取积分订单详情
    public static void getGoodOrderDetail(Activity activity, String orderId, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/orders/" + orderId;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取上传凭证
    public static void getUploadToken(Context activity, ResponseListener listener) {
        // Uses a fixed absolute URL rather than BASE_URL, so changing ApiConfig does not move this
        // request.
        String url = "https://api.dev.parcelbox.example/v1/upload/token";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取快递公司
    public static void getDeliveryCompany(Activity activity, ResponseListener listener) {
        String url = BASE_URL + "v2/public/organization";
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取投递记录
    public static void deliveryRecord(Context context, String suffix, ResponseListener listener) {
        // As with getExpenseRecord, the suffix must carry its own "?" and query.
        String url = BASE_URL + "v2/delivery/history" + suffix;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //获取地址列表
    public static void getExchangeAddressList(Activity activity, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/address/address?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //超时入柜
    public static void deliveryTimeOut(Context context, String cursor, int size, ResponseListener listener) {
        // State is always 3 here, and the int literal joins as text: cursor "abc" and size 20 give
        // "history?state=3&cursor=abc&page_size=20".
        String url = BASE_URL + "v2/delivery/history?" + "state=" + 3 + "&cursor=" + cursor + "&page_size=" + size;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //查询空箱
    public static void emptyBoxSearch(Fragment fragment, String cursor, ResponseListener listener) {
        String url = BASE_URL + "v2/operator/box/empty?" + "cursor=" + cursor;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(fragment);

    }

    //获取交换地址
    public static void getExchangeAddressDetail(Activity activity, String addressId, ResponseListener listener) {
        // Same path as getExchangeAddressList, selecting one address by address_id instead of
        // paging by cursor.
        String url = BASE_URL + "v2/operator/address/address?" + "address_id=" + addressId;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(activity);

    }

    //获取order_id 预留手机信息
    public static void getItemIdPhone(Context context, String order_id, ResponseListener listener) {
        // The value passed as order_id is sent under the query name item_id.
        String url = BASE_URL + "v2/operator/delivery/query/mobile?item_id=" + order_id;
        MGRequest request = new MGRequest(GET, url, "", listener);
        request.start(context);

    }

    //发送反馈
    public static void sendFeedBack(Activity activity, RequestParams params,
                                    ResponseListener listener) {
        String url = BASE_URL + "v2/operator/app/feedback";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //获取充值订单
    public static void getRechargeOrder(Activity activity, RequestParams params,
                                        ResponseListener listener) {
        String url = BASE_URL + "v2/operator/recharge/order";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //补充信息
    public static void replenishInfo(Activity activity, RequestParams params,
                                     ResponseListener listener) {
        String url = BASE_URL + "v2/operator/replenish";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //验证密码
    public static void checkOldPass(Activity activity,String type, RequestParams params, ResponseListener listener) {
        // The type becomes a path segment, so a type of "x" posts to "v2/operator/x/validate".
        String url = BASE_URL + "v2/operator/"+type+"/validate" ;
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //获取支付订单
    public static void getPayOrder(Activity activity, RequestParams params,
                                   ResponseListener listener) {
        // Payment calls go to PAY_URL under v1, not to the main API base.
        String url = PAY_URL + "v1/pay";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //上传支付结果
    public static void uploadPayResult(Activity activity, String payId, RequestParams params,
                                       ResponseListener listener) {
        String url = PAY_URL + "v1/pay/" + payId;
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }


    //转移订阅
    public static void followTerminal(Context context, RequestParams params,
                                      ResponseListener listener) {
        String url = BASE_URL + "v2/operator/terminal/follow";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(context);

    }

    //预约存件
    public static void postSubscribe(Context context, RequestParams params,
                                     ResponseListener listener) {
        String url = BASE_URL + BOOKING_ACTION;
        MGRequest request = new MGRequest(POST, url, params, listener);
        // Volley's DefaultRetryPolicy takes a timeout, a retry count and a backoff multiplier.
        // This policy allows one retry: the first try waits 20000 ms, and a multiplier of 1.0
        // doubles the wait to 40000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        request.start(context);

    }

    //确认收货
    public static void confirmReceived(Activity activity, RequestParams params,
                                       String orderId, ResponseListener listener) {

        String url = BASE_URL + "v2/operator/score/orders/" + orderId;
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //修改密码
    public static void modifyPass(Activity activity, RequestParams params,
                                  ResponseListener listener) {

        String url = BASE_URL + "v2/operator/password";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //忘记密码
    public static void forgetPass(Activity activity, RequestParams params,
                                  ResponseListener listener) {

        String url = BASE_URL + "v2/operator/password/reset";
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //邀请用户
    public static void postInviteUser(Context context, int operatorID,
                                      String email,
                                      ResponseListener listener) {
        String url = BASE_URL + "v2/operator/invite/invite";
        RequestParams params = new RequestParams();
        // The operator id is boxed to an Integer, so it is stored as a number rather than as text.
        params.put("operator_id", Integer.valueOf(operatorID));
        params.put("invitee", email);
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(context);

    }

    //添加快递地址
    public static void postExchangeAddress(Context context, String name,
                                           String phone,
                                           String province,
                                           String city, String district,
                                           String address,
                                           ResponseListener listener) {
        String url = BASE_URL + "v2/operator/address/address";

        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("mobile", phone);
        // Integer.valueOf throws NumberFormatException for null or non-numeric region ids before
        // any request is built. For example, "110000" becomes 110000, while "" throws.
        params.put("province_id", Integer.valueOf(province));
        params.put("city_id", Integer.valueOf(city));
        params.put("district_id", Integer.valueOf(district));
        params.put("address", address);
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(context);

    }

    //积分兑换
    public static void integralChange(Activity activity, String itemId, String addressId, String remark,
                                      ResponseListener listener) {
        String url = BASE_URL + "v2/operator/score/orders";

        RequestParams params = new RequestParams();
        params.put("good_id", itemId);
        params.put("address_id", addressId);
        params.put("remark", remark);
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //发送短信
    public static void sendSMSList(Activity activity, List<String> mobiles,
                                   String templateId,
                                   ResponseListener listener) {
        String url = BASE_URL + "v2/operator/sms/sms";
        RequestParams params = new RequestParams();
        // The list is stored as one parameter; how RequestParams writes it out is up to that
        // class.
        params.put("mobiles", mobiles);
        params.put("sms_data_id", templateId);
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //修改预留手机号
    public static void updateReceiverPhone(Activity activity, String orderId, String msisdn,
                                           ResponseListener listener) {
        // Checking arguments before building the URL keeps an empty id out of the path. The
        // listener still gets onResponse(null, null), which CommonResponseListener drops without
        // showing an error.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(msisdn)) {
            if (listener != null) {
                Log.d("request", "updateReceiverPhone fail: params is null");
                listener.onResponse(null, null);
            }
            return;
        }
        // The order id goes in the path and the new number goes in the body as msisdn.
        String url = BASE_URL + "v2/delivery/" + orderId + "/msisdn/correct";
        RequestParams params = new RequestParams();
        params.put("msisdn", msisdn);
        MGRequest request = new MGRequest(POST, url, params, listener);
        request.start(activity);

    }

    //修改交换地址
    public static void updateExchangeAddress(Context context, String addressId, String name,
                                             String phone,
                                             String province,
                                             String city, String district,
                                             String address,
                                             ResponseListener listener) {
        // Same path as postExchangeAddress, but sent as PUT, and address_id in the body picks the
        // record to change.
        String url = BASE_URL + "v2/operator/address/address";

        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        params.put("name", name);
        params.put("mobile", phone);
        // As in postExchangeAddress, non-numeric region ids throw NumberFormatException here,
        // before any request is built.
        params.put("province_id", Integer.valueOf(province));
        params.put("city_id", Integer.valueOf(city));
        params.put("district_id", Integer.valueOf(district));
        params.put("address", address);
        MGRequest request = new MGRequest(PUT, url, params, listener);
        request.start(context);

    }

    //改收件人
    public static void putModifyReceiver(Context context, RequestParams params,
                                         ResponseListener listener) {
        String url = BASE_URL + BOOKING_ACTION;
        MGRequest request = new MGRequest(PUT, url, params, listener);
        request.start(context);

    }

    //取消预约
    public static void deleteCancelBooking(Context context, String orderId, ResponseListener listener) {
        // The DELETE body is empty, so the order id travels only in the query string.
        String url = BASE_URL + BOOKING_ACTION + "?order_id=" + orderId;
        MGRequest request = new MGRequest(DELETE, url, "", listener);
        request.start(context);

    }

    //删除兑换地址
    public static void deleteExchangeAddress(Context context, String addressId, ResponseListener listener) {
        // As in deleteCancelBooking, the address id is sent in the query string of a DELETE whose
        // body is empty.
        String url = BASE_URL + "v2/operator/address/address" + "?address_id=" + addressId;
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        MGRequest request = new MGRequest(DELETE, url, "", listener);
        request.start(context);

    }


}
