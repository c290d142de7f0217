// Stand-in for the WeChat open SDK's BaseResp: the common part of WeChat's answers (errCode 0 ok, -2 cancelled).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
