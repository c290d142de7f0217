/*
 * Message-service endpoints, built by ApiManager.getMsgApi against ApiConfig.msgUrl rather than
 * the main API address.
 */
package com.talrator.ebox.phone.network.retrofit;

import com.talrator.ebox.phone.network.model.MessageListModel;
import com.talrator.ebox.phone.network.model.MsgCountModel;
import com.talrator.ebox.phone.network.model.MsgDetailModel;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MsgApi {
    /**
     * service=deliver_service is fixed in the path, and Retrofit appends the cursor after it.
     */
    @GET("v1/message?service=deliver_service")
    Observable<MessageListModel> getMessageList(@Query("cursor") String cursor);

    @GET("v1/message/{msg_id}")
    Observable<MsgDetailModel> getMessageDetail(@Path("msg_id") String id);

    /**
     * Sends the service as a form field; setMessageRead below posts to a single message's id path
     * instead.
     */
    @FormUrlEncoded
    @POST("v1/message")
    Observable<Object> setAllMessageRead(@Field("service") String service);
    @POST("v1/message/{msg_id}")
    Observable<Object> setMessageRead(@Path("msg_id") String id);

    @DELETE("v1/message/{msg_id}")
    Observable<Object> deleteMessage(@Path("msg_id") String id);

    /**
     * Both filters are fixed in the path, so the count always covers status 0 messages of
     * deliver_service.
     */
    @GET("v1/message/info?status=0&service=deliver_service")
    Observable<MsgCountModel> getMessageCount();
}
