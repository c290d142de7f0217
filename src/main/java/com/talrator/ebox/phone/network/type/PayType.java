package com.talrator.ebox.phone.network.type;

public interface PayType {
    /**
     * ALL_TYPE is -1 so it cannot clash with a real method code. Card_Pay is 99, outside the 1 to
     * 8 run.
     */
    int ALL_TYPE = -1;         //    全部支付方式
    int Ali_Pay = 1;            //    支付宝支付
    int Bank_Pay = 2;           //    银联支付
    int Card_Pay = 99;          //    卡卷
    int Ali_Wap_Pay = 3;        //    手机网页支付
    int Weixin_Wap_Pay = 4;     //    微信手机网页支付
    int Weixin_Pay = 5;         //    微信APP支付
    int Cod_Pay = 6;            //    货到付款
    int Balance_Wap_Pay = 7;    //    余额手机网页支付
    int Balance_Pay = 8;        //    余额APP支付
    int BestPay_Pay = 13;        //    翼支付
}
