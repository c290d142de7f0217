/*
 * Declares callbacks to show the opened-city list, confirm that a modification succeeded, and
 * report a failure with a code and message.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.RspOpenedCityModel;

public interface OpenedCityView extends BaseView{
    void showOpenedCities(RspOpenedCityModel data);
    void onModifySuccess();
    void showFailure(int code,String msg);
}
