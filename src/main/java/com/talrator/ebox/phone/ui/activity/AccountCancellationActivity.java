/*
 * Shows the account cancellation screen with its title and a line giving the customer service
 * phone from the app config. It has no bound views or click handling, and it looks up its one text
 * view by id after setting the layout.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.utils.AppPreferences;

public class AccountCancellationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.account_cancellation);
        TextView tvCustomerService = (TextView) findViewById(R.id.tv_customer_phone);
        tvCustomerService.setText("客服电话: " + AppPreferences.getInstance().getAppConfig().data.getServicePhone());
    }
}
