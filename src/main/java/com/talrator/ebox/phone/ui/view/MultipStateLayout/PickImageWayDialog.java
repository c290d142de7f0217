/*
 * Shows a bottom sheet offering camera, gallery or cancel for picking an image, and hands the
 * choice to ImagePickUtils. Building an instance shows the sheet at once, and the static show
 * method does nothing else. Each option dismisses the sheet before delegating. Only the camera
 * path receives denyCallback.
 */
package com.talrator.ebox.phone.ui.view.MultipStateLayout;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.ImagePickUtils;

/**
 * 基于android-BottomSheet的PickImageWay Dialog
 */
public class PickImageWayDialog {

    private final Activity activity;
    private final  ImagePickUtils.ResultCallback resultCallback;
    private final ImagePickUtils.CancelCallback denyCallback;

    public PickImageWayDialog(Activity activity, ImagePickUtils.ResultCallback resultCallback, ImagePickUtils.CancelCallback denyCallback) {
        this.activity = activity;
        this.resultCallback=resultCallback;
        this.denyCallback = denyCallback;
        showDialog();
    }

    private void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        // Night mode is forced for this dialog's delegate only, not for the activity.
        dialog.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        View view = LayoutInflater.from(activity).inflate(R.layout.choose_pick_image_way_dialog, null);
        TextView txtCamera = (TextView) view.findViewById(R.id.txt_camera);
        TextView txtGallery = (TextView) view.findViewById(R.id.txt_gallery);
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImagePickUtils.pickFromCamera(activity,resultCallback,denyCallback);
            }
        });
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImagePickUtils.pickFromGallery(activity,resultCallback);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        // The sheet's container exists only after setContentView, so this lookup must follow it.
        View parent = (View) view.getParent();
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(parent);
        // Measuring with both specs 0 (UNSPECIFIED) yields the content's natural height, and the
        // peek height is set to it so the collapsed sheet shows all options.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        mBehavior.setPeekHeight(height);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Pins the sheet container to the top of its coordinator, centered horizontally.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        dialog.show();
    }

    public static void show(Activity activity, ImagePickUtils.ResultCallback resultCallback, ImagePickUtils.CancelCallback denyCallback){
        // The instance is not kept; the shown dialog stays alive through its window.
        new PickImageWayDialog(activity,resultCallback, denyCallback);
    }

}
