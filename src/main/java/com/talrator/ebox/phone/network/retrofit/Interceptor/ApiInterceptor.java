/*
 * Adds a User-Agent header to each outgoing request, then checks the reply in three stages: HTTP
 * success, parsing the JSON into MogeBaseResult, and comparing its status with
 * ErrorCode.Code_Success. A failing stage throws one of three runtime exceptions. On success the
 * reply is rebuilt with code 200, and its JSON body holds only the data part, so callers see the
 * payload without the envelope.
 */
package com.talrator.ebox.phone.network.retrofit.Interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.MogeBaseResult;
import com.talrator.ebox.phone.network.retrofit.exceptions.DataInvalidException;
import com.talrator.ebox.phone.network.retrofit.exceptions.OkHttpFailureException;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.FunctionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求拦截器：添加公共请求头并统一处理服务器返回数据
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //1.添加公共请求头
        request = request.newBuilder().addHeader(
                "User-Agent",
                FunctionUtils.getUserAgent())
                .build();

        // The header is added before proceeding, so later interceptors and the server receive it.
        Response response = chain.proceed(request);

        //2.判断请求是否成功
        if (!response.isSuccessful()) {
            String head = "服务器异常：";
            // Closing releases the connection before throwing; message() can still be read after
            // the close.
            response.close();
            throw new OkHttpFailureException(head + response.message());
        }

        //3.判断返回数据格式是否正确
        MogeBaseResult result;
        try {
            // string() consumes the body, which is why a new body is built from result.data at the
            // end.
            result = new Gson().fromJson(response.body().string(), MogeBaseResult.class);
        } catch (JsonSyntaxException e) {
            String head = "数据解析失败：";
            throw new DataInvalidException(head + e.getMessage());
        }

        // Gson returns null for an empty body instead of throwing.
        if (result == null)
            throw new DataInvalidException("数据解析失败：");

        //4.判断服务器返回状态码是否正确
        if (result.status != ErrorCode.Code_Success)
            throw new ServerException(result.status, result.msg);

        //5.确保服务器返回数据格式统一
        return response
                .newBuilder()
                .code(HttpURLConnection.HTTP_OK)
                .body(ResponseBody.create(ApiManager.JSON, String.valueOf(result.data)))
                .build();
    }
}
