/*
 * Loads a province tree from a JSON asset off the main thread, then opens an AddressPicker on it.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground stores up to three
 * preselected names and parses the asset. onPostExecute dismisses the dialog, builds the picker
 * and forwards the user's pick to the overridable onAreaPicked. A read or parse failure becomes an
 * empty list, which leads to a failure toast instead of a picker.
 */
package com.talrator.ebox.phone.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * 省市区选择：后台读取 assets/city.json（省、市、区三级，字段 areaId、areaName、cities、counties），
 * 再弹出地址选择器。execute 的三个参数为默认选中的省、市、区名称。
 * 选中后回调 onAreaPicked，子类重写时需调用 super。
 */
public class AreaPickerTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private static final String AREA_FILE = "city.json";

    private final Activity activity;
    private ProgressDialog dialog;
    /**
     * These default to empty strings, so missing execute arguments still give setSelectedItem
     * non-null names. They are written in doInBackground and read in onPostExecute, whose ordering
     * AsyncTask guarantees.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AreaPickerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, null, "正在加载地区数据", true, false);
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Each argument is optional. For example, execute with one name sets only the province and
        // leaves city and county empty.
        if (params != null) {
            if (params.length > 0) {
                selectedProvince = params[0];
            }
            if (params.length > 1) {
                selectedCity = params[1];
            }
            if (params.length > 2) {
                selectedCounty = params[2];
            }
        }
        Reader reader = null;
        try {
            InputStream in = activity.getAssets().open(AREA_FILE);
            reader = new InputStreamReader(in, "UTF-8");
            ArrayList<Province> provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            // Gson returns null for an empty document, so null is turned into an empty list, which
            // onPostExecute treats as a failure.
            return provinces != null ? provinces : new ArrayList<Province>();
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "load area data failed");
            return new ArrayList<Province>();
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        // The dialog is dismissed before the finishing check, so it is not left showing when the
        // activity is closing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (activity.isFinishing()) {
            return;
        }
        if (provinces == null || provinces.isEmpty()) {
            ToastUtil.showToast("数据初始化失败");
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                onAreaPicked(province, city, county);
            }
        });
        picker.show();
    }

    /**
     * 选中了省、市、区
     */
    public void onAreaPicked(Province province, City city, County county) {
        Logger.info("area picked: " + province.getAreaName() + "/" + city.getAreaName() + "/" + county.getAreaName());
    }
}
