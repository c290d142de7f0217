/*
 * Records an analytics event, then hosts the home delivery-record fragment in the layout's frame
 * container.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;

import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.view.impl.fragment.HomeDeliveryRecordFragment;

/**
 * 投递记录
 */
public class DeliveryRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_delivery_record);
        AnalyticsUtil.trackEvent(Plugin.mContext, "DelivryHistory");
        // A re-created screen gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        // newInstanceWithBack is called with true for this standalone screen.
        HomeDeliveryRecordFragment recordFragment =
                HomeDeliveryRecordFragment.newInstanceWithBack(true);
        // Adds and shows the fragment in one committed transaction, only on first creation.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.delivery_framlayout, recordFragment)
                .show(recordFragment)
                .commit();
    }
}
