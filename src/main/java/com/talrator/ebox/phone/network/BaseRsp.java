package com.talrator.ebox.phone.network;

/**
 * 接口返回的公共部分：status 为 0 表示成功，msg 为服务端的提示信息。
 * 各个 Model 继承它，再加上自己的 data。
 */
public class BaseRsp {

    private int status;
    private String msg;

    public BaseRsp() {
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
