/*
 * Typed server response whose data holds a QRCodeModel. Unlike the neighbouring response models,
 * it is not Parcelable.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.model.QRCodeModel;

public class RspQRCodeModel extends BaseRsp {

    private QRCodeModel data;

    public QRCodeModel getData() {
        return data;
    }

    public void setData(QRCodeModel data) {
        this.data = data;
    }


}
