// Stand-in for the WeChat open SDK's PayResp: WeChat's answer to a payment (errCode 0 paid, -2 cancelled, -1 failed);
// extData is the request's extData handed back.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String returnKey;
    public String extData;
}
