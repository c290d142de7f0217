/*
 * Shared integer status codes. CommonResponseListener compares the server status with Code_Success
 * and reports failures it detects itself, such as an unreadable body, as GENERAL_ERROR.
 */
package com.talrator.ebox.phone.network;

public interface ErrorCode {
    /**
     * 成功
     */
    int Code_Success = 0;//成功

    /**
     * 参数错误
     */
    int PARAS_ERROR = 1;

    /**
     * 网络错误
     */
    int NETWORK_ERROR = 2;

    /**
     * 解析回调Json异常
     */
    int JSON_PARSE_ERROR = 3;

    /**
     * 用户未登录
     */
    int NOT_LOGIN = 4;

    /**
     * 没有数据
     */
    int NO_DATA = 5;

    /**
     * 通用错误
     */
    int GENERAL_ERROR = 99;

    //余额不足
    int Code_BALANCE_NO_ENOUGH = 2401;

    int Code_200 = 200;
    int Code_300 = 300;
    int Code_400 = 400;
    int Code_500 = 500;


}
