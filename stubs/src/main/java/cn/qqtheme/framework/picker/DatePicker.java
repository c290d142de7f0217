// Stand-in for AndroidPicker's DatePicker (mode 0, year-month-day): a bottom dialog with a title, 取消/确定 and three
// NumberPicker wheels limited to the range [start, end] (d = range start, which is also the first selection;
// c(y,m,d) = range end). 确定 hands the picked date to the listener as unpadded strings. The one-letter setters are
// the library's obfuscated cosmetic ones: u title colour, k cancel colour, z submit colour, l title size,
// h button text size, g label colour, r wheel text colour.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private final int mode;
    private int titleColor = Color.BLACK;
    private int cancelColor = Color.BLACK;
    private int submitColor = Color.BLACK;
    private int titleSize = 14;
    private int buttonSize = 14;
    private int labelColor = Color.DKGRAY;
    private int wheelColor = Color.GRAY;
    private String title = "";
    private int[] start;
    private int[] end;
    private OnYearMonthDayPickListener listener;

    /**
     * The mode argument is stored but never read, so every picker shows year, month and day
     * wheels, whereas the real DatePicker also offers year-month and month-day layouts.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        start = new int[]{now.get(Calendar.YEAR) - 50, 1, 1};
        end = new int[]{now.get(Calendar.YEAR) + 50, 12, 31};
    }

    public void u(int color) {
        titleColor = color;
    }

    public void k(int color) {
        cancelColor = color;
    }

    public void z(int color) {
        submitColor = color;
    }

    public void l(int size) {
        titleSize = size;
    }

    public void h(int size) {
        buttonSize = size;
    }

    public void g(int color) {
        labelColor = color;
    }

    public void r(int color) {
        wheelColor = color;
    }

    public void d(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void c(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void c(String title) {
        this.title = title;
    }

    public void a(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void m() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", cancelColor, buttonSize);
        TextView titleView = text(title, titleColor, titleSize);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = text("确定", submitColor, buttonSize);
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submit);
        root.addView(top);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = new NumberPicker(activity);
        final NumberPicker month = new NumberPicker(activity);
        final NumberPicker day = new NumberPicker(activity);
        wheels.addView(year);
        wheels.addView(text("年", labelColor, buttonSize));
        wheels.addView(month);
        wheels.addView(text("月", labelColor, buttonSize));
        wheels.addView(day);
        wheels.addView(text("日", labelColor, buttonSize));
        root.addView(wheels);

        // NumberPicker.setTextColor exists only from API 29, so below that the colour given to r
        // is ignored here; the real picker draws its own wheels and applies the colour on every
        // version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            year.setTextColor(wheelColor);
            month.setTextColor(wheelColor);
            day.setTextColor(wheelColor);
        }
        year.setMinValue(start[0]);
        year.setMaxValue(Math.max(start[0], end[0]));
        year.setValue(start[0]);
        NumberPicker.OnValueChangeListener limits = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(year, month, day);
            }
        };
        year.setOnValueChangedListener(limits);
        month.setOnValueChangedListener(limits);
        month.setValue(start[1]);
        updateRanges(year, month, day);
        month.setValue(start[1]);
        day.setValue(start[2]);
        updateRanges(year, month, day);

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
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(year.getValue()), String.valueOf(month.getValue()),
                            String.valueOf(day.getValue()));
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

    /** Month and day wheels follow the chosen year/month and the range ends. */
    private void updateRanges(NumberPicker year, NumberPicker month, NumberPicker day) {
        int y = year.getValue();
        int minMonth = y == start[0] ? start[1] : 1;
        int maxMonth = y == end[0] ? end[1] : 12;
        month.setMinValue(minMonth);
        month.setMaxValue(Math.max(minMonth, maxMonth));
        int m = month.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, 1);
        int minDay = (y == start[0] && m == start[1]) ? start[2] : 1;
        int maxDay = (y == end[0] && m == end[1]) ? end[2] : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(minDay);
        day.setMaxValue(Math.max(minDay, maxDay));
    }

    private TextView text(String value, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
