/*
 * Building an instance at once shows a bottom-sheet dialog with two map choices; the object itself
 * is not needed afterwards. Each choice dismisses the dialog and passes that option's localized
 * string resource to the callback. The static show method is only a shorter way to write the
 * constructor call.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class NavChooserDialog {
    private Context context;
    private NavSelectListener callback;

    public NavChooserDialog(Context context, NavSelectListener callback) {
        this.context = context;
        this.callback = callback;
        showDialog();
    }

    /**
     * 底部导航地图选择对话框
     */
    private void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Night mode is forced for this dialog alone, not for the rest of the app.
        dialog.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Inflated with no parent; it becomes a child of the sheet container only after
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.choose_nav_dialog_two_action, null);

        TextView baiduText = (TextView) view.findViewById(R.id.txt_baidu);
        baiduText.setText(R.string.baidu_map);
        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    // The callback receives the display string, so receivers must compare it with
                    // the same string resource.
                    callback.onNavigationChosen(context.getString(R.string.baidu_map));
                }
            }
        });


        TextView gaodeText = (TextView) view.findViewById(R.id.txt_gaode);
        gaodeText.setText(R.string.gaode_map);
        gaodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNavigationChosen(context.getString(R.string.gaode_map));
                }
            }
        });

        dialog.setContentView(view);

        /** *设置内容布局参数 */
        View mLayout = (View) view.getParent();
        // getParent is the sheet container only after setContentView; BottomSheetBehavior.from
        // needs a view whose layout params carry a behavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(mLayout);
        // Zero specs are UNSPECIFIED, so the measured height is the content's natural height. It
        // is measured before being passed to setPeekHeight.
        view.measure(0, 0);
        //内容的高度
        behavior.setPeekHeight(view.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mLayout.getLayoutParams();
        // Places the sheet at the top center of the coordinator layout.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayout.setLayoutParams(params);
        dialog.show();
    }

    public static void show(Context context, NavSelectListener callback) {
        new NavChooserDialog(context, callback);
    }

    public interface NavSelectListener {
        void onNavigationChosen(String naviLocation);
    }
}
