/*
 * Shows the scan-login layout and runs the base view setup, with no views bound and no behavior of
 * its own beyond what BaseActivity provides.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;

public class ScanLoginActivity extends BaseActivity {
    private static final String TAG = "ScanLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
