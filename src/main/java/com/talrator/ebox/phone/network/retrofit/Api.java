/*
 * Declares the operator app's HTTP endpoints for Retrofit: each method becomes a request against
 * the base URL that ApiManager.getApi sets, and Gson turns the response body into the declared
 * type. Calls return RxJava Observables, so a request runs only once something subscribes. @Field
 * values go into a form-encoded body and need @FormUrlEncoded on the method, while @Query values
 * go into the URL. Several paths repeat, with GET to read a state and POST to change it, as with
 * SMS codes, pick codes, renewals and hire orders.
 */
package com.talrator.ebox.phone.network.retrofit;

import com.google.gson.JsonElement;
import com.talrator.ebox.phone.model.AgainDeliveryModel;
import com.talrator.ebox.phone.model.BalanceModel;
import com.talrator.ebox.phone.model.DeliveryDetailModel;
import com.talrator.ebox.phone.model.DeliveryNoticeErrors;
import com.talrator.ebox.phone.model.TemplateRecord;
import com.talrator.ebox.phone.model.VersionInfoModel;
import com.talrator.ebox.phone.network.model.CaptchaCodeModel;
import com.talrator.ebox.phone.network.model.PickCodeModel;
import com.talrator.ebox.phone.network.model.QRCodeModel;
import com.talrator.ebox.phone.network.model.SystemTemplateRecord;
import com.talrator.ebox.phone.network.model.TerminalHireBoxListModel;
import com.talrator.ebox.phone.network.model.TerminalHireDetailWrapper;
import com.talrator.ebox.phone.network.model.TerminalHireListModel;
import com.talrator.ebox.phone.network.model.TerminalHireModel;
import com.talrator.ebox.phone.network.model.TerminalModel;
import com.talrator.ebox.phone.network.model.UserModel;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface Api {

    /**
     * Reads the current operator's profile; the session cookies come from the cookie jar of
     * ApiManager's client.
     */
    @GET("v2/operator")
    Observable<UserModel> getPersonalInfo();

    /**
     * Sends the given string as the Cookie header together with a timestamp form field.
     */
    @FormUrlEncoded
    @POST("v2/operator/signin")
    Observable<UserModel> signIn(@Field("timestamp") long timestamp, @Header("Cookie") String cookie);

    @POST("v2/operator/logout")
    Observable<JsonElement> logout();

    /**
     * Form login that also reports device and app details; the udid field is filled from the
     * parameter named oaid.
     */
    @FormUrlEncoded
    @POST("v2/operator/login")
    Observable<UserModel> login(@Field("username") String username, @Field("password") String password,
                                @Field("type") int type,
                                @Field("client") int client, @Field("udid") String oaid, @Field("appver") String appver,
                                @Field("os") String os,
                                @Field("phonemodel") String phoneModel, @Field("network") String network, @Field("app_name") String app_name,
                                @Field("osver") String osver);

    /**
     * Takes the same device fields as login, but sends them as URL query parameters, and returns
     * the raw JSON unparsed.
     */
    @GET("v2/operator/app/init")
    Observable<JsonElement> appInit(@Query("type") int type,
                                    @Query("client") int client, @Query("udid") String oaid, @Query("appver") String appver,
                                    @Query("os") String os,
                                    @Query("phonemodel") String phoneModel, @Query("network") String network, @Query("app_name") String app_name,
                                    @Query("osver") String osver);


    /**
     * org_id and region_id are sent as string form fields.
     */
    @FormUrlEncoded
    @POST("v2/operator/register")
    Observable<UserModel> register(@Field("username") String username, @Field("password") String password, @Field("verify") String vcode,
                                   @Field("org_id") String orgnization_id, @Field("region_id") String region_id);


    @GET("v2/operator/app/qrcode")
    Observable<QRCodeModel> getQrcodeUrl(@Query("content") String content);

    //获取短信验证码
    @GET("v2/operator/{phone}/sms")
    Observable<JsonElement> getSmsCode(@Path("phone") String phone, @Query("type") String type, @Query("voice") int
            voice, @Query("captcha_code") String captcha_code);

    @GET
    Observable<CaptchaCodeModel> getCaptchaCode(@Url String url);

    /**
     * Shares its path with getSmsCode: GET asks for a code, while this POST submits the entered
     * code as the verify field, with type still in the query.
     */
    @FormUrlEncoded
    @POST("v2/operator/{phone}/sms")
    Observable<JsonElement> checkSmsCode(@Path("phone") String phone, @Query("type") String type, @Field("verify") String text);

    @GET("v2/operator/sms/free")
    Observable<DeliveryNoticeErrors> getSmsNoticFree();

    @GET("v2/operator/charge/balance")
    Observable<BalanceModel> getBalance();

    /**
     * client_os=1 is fixed in the path string, so every version check sends it without a
     * parameter.
     */
    @GET("v2/operator/app/version?client_os=1")
    Observable<VersionInfoModel> getVersionInfo();

    @GET("v2/delivery/{order_id}")
    Observable<DeliveryDetailModel> getDeliveryDetail(@Path("order_id") String order_id);

    /**
     * balance is an int form field; the reply is parsed loosely into a generic object.
     */
    @FormUrlEncoded
    @POST("v2/operator/charge/balance/transfer")
    Observable<Object> postAccountTurn(@Field("to_operator_username") String to_operator_username, @Field("balance") int balance);

    /* 租机相关 */
    @GET("v2/operator/terminal/hire/terminal")
    Observable<List<TerminalModel>> getHireTerminal();

    @GET("v2/operator/terminal/hire/terminal/rule")
    Observable<TerminalHireModel> getHireTerminalRule(@Query("terminal_code") String terminal_code);

    /**
     * The four counts map by number to box sizes: box_type1 is small, 2 middle, 3 big and 4 micro,
     * following TerminalHireDetailModel's BOX_TYPE constants and TerminalHireRuleModel's keys. The
     * created order comes back inside TerminalHireDetailWrapper.
     */
    @FormUrlEncoded
    @POST("/v2/operator/terminal/hire")
    Observable<TerminalHireDetailWrapper> postTerminalHire(@Field("terminal_code") String terminal_code, @Field("rule_id") String rule_id,
                                                           @Field("end_date") String end_date, @Field("box_type1_count") int box_type1_count,
                                                           @Field("box_type2_count") int box_type2_count, @Field("box_type3_count") int box_type3_count,
                                                           @Field("box_type4_count") int box_type4_count);

    /**
     * Pages through hire orders filtered by status_type; cursor selects the page, and the reply
     * carries PageModel cursors for the next request.
     */
    @GET("v2/operator/terminal/hire")
    Observable<TerminalHireListModel> getTerminalHire(@Query("status_type") int status_type, @Query("cursor") String cursor);

    @GET("v2/operator/terminal/hire/{order_id}")
    Observable<TerminalHireDetailWrapper> getTerminalHireDetail(@Path("order_id") String order_id);

    @GET("v2/operator/terminal/hire/{order_id}/bookings")
    Observable<TerminalHireBoxListModel> getTerminalHireBoxList(@Path("order_id") String order_id);

    /**
     * A POST with no body on the same path that getTerminalHireDetail reads;
     * TerminalHireDetailModel.getIfCancel checks the statuses, 101 and 301, marked as cancellable.
     */
    @POST("v2/operator/terminal/hire/{order_id}")
    Observable<JsonElement> cancelTerminalHireDetail(@Path("order_id") String order_id);

    //获取短信模板列表
    @GET("v2/operator/sms/data")
    Observable<TemplateRecord> getTemplateList(@Query("cursor") String cursor);

    //获取系统短信模板列表
    @GET("v2/operator/sms/template")
    Observable<SystemTemplateRecord> getSystemTemplateList(@Query("cursor") String cursor);


    //修改短信模板
    @FormUrlEncoded
    @PUT("v2/operator/sms/data")
    Observable<JsonElement> updateSMSTemplate(@Field("sms_data_id") String sms_data_id, @Field("name") String name,
                                              @Field("company") String company, @Field("phone") String phone,
                                              @Field("location") String location, @Field("custom") String custom, @Field("template_id") String template_id);

    //添加到短信模板
    @FormUrlEncoded
    @POST("v2/operator/sms/data")
    Observable<JsonElement> postSMSTemplate(@Field("name") String name,
                                            @Field("company") String company, @Field("phone") String phone,
                                            @Field("location") String location, @Field("custom") String custom, @Field("template_id") String template_id);

    //删除短信模板
    @DELETE("v2/operator/sms/data?sms_data_id=")
    Observable<JsonElement> deleteSMSTemplate(@Query("sms_data_id") String sms_data_id);

    /**
     * GET reads a PickCodeModel with charge fields for the order, and postPickCode sends a POST
     * with no body to the same path.
     */
    @GET("v2/delivery/{orderId}/sms/operator/resend")
    Observable<PickCodeModel> getPickCode(@Path("orderId") String orderId);

    @POST("v2/delivery/{orderId}/sms/operator/resend")
    Observable<JsonElement> postPickCode(@Path("orderId") String orderId);

    /**
     * Same pattern as the pick code calls: GET reads the renewal details, and postAgainDelivery
     * posts with no body to the same path.
     */
    @GET("v2/delivery/{order_id}/timeout/renewal")
    Observable<AgainDeliveryModel> getAgainDelivery(@Path("order_id") String order_id);

    @POST("v2/delivery/{order_id}/timeout/renewal")
    Observable<Object> postAgainDelivery(@Path("order_id") String order_id);
}
