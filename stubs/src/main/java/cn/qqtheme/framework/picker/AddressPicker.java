// Stand-in for AndroidPicker's AddressPicker: a bottom dialog with 取消/确定 and three linked NumberPicker wheels
// (province, city, district) over the given provinces; setSelectedItem preselects by names; 确定 hands the picked
// entities to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province == null ? "" : province;
        selectedCity = city == null ? "" : city;
        selectedCounty = county == null ? "" : county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Plain NumberPicker wheels and unstyled TextView buttons are built here; the real picker
     * draws its own wheel views, whose colours and sizes can be configured.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        root.addView(top);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker provinceWheel = new NumberPicker(activity);
        final NumberPicker cityWheel = new NumberPicker(activity);
        final NumberPicker countyWheel = new NumberPicker(activity);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(countyWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        List<String> provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            provinceNames.add(province.getAreaName());
        }
        fill(provinceWheel, provinceNames, selectedProvince);
        fillCities(provinceWheel, cityWheel, countyWheel, selectedCity, selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provinceWheel, cityWheel, countyWheel, "", "");
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(provinceWheel, cityWheel, countyWheel, "");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Province province = provinces.get(provinceWheel.getValue());
                City city = province.getCities().isEmpty() ? null : province.getCities().get(cityWheel.getValue());
                County county = city == null || city.getCounties().isEmpty() ? null
                        : city.getCounties().get(countyWheel.getValue());
                if (listener != null && city != null && county != null) {
                    listener.onAddressPicked(province, city, county);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void fillCities(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker countyWheel,
                            String city, String county) {
        List<String> names = new ArrayList<>();
        for (City item : provinces.get(provinceWheel.getValue()).getCities()) {
            names.add(item.getAreaName());
        }
        fill(cityWheel, names, city);
        fillCounties(provinceWheel, cityWheel, countyWheel, county);
    }

    private void fillCounties(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker countyWheel,
                              String county) {
        List<String> names = new ArrayList<>();
        List<City> cities = provinces.get(provinceWheel.getValue()).getCities();
        if (!cities.isEmpty()) {
            for (County item : cities.get(cityWheel.getValue()).getCounties()) {
                names.add(item.getAreaName());
            }
        }
        fill(countyWheel, names, county);
    }

    /** Shows the names (or one empty row) and selects the one equal to selected, else the first. */
    private static void fill(NumberPicker wheel, List<String> names, String selected) {
        String[] values = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        int index = names.indexOf(selected);
        wheel.setValue(Math.max(index, 0));
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
