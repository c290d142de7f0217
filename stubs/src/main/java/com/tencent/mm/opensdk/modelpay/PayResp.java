// Stand-in for the WeChat open SDK's PayResp: WeChat's answer to a payment (errCode 0 paid, -2 cancelled, -1 failed).
package com.tencent.mm.opensdk.modelpay;

public class PayResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String prepayId;
    public String returnKey;
}
