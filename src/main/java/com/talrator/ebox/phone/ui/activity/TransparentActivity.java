/*
 * Acts as a pass-through launch target. If a msg_id extra is present it marks that message read
 * through the message API and ignores the response. If a logged-in user is stored, it opens
 * HomeActivity with the URL extra. In every case it finishes at once.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.utils.AppPreferences;

public class TransparentActivity extends BaseActivity {
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_MSG_ID = "msg_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String URL = getIntent().getStringExtra("URL");
        String msg_id = getIntent().getStringExtra("msg_id");
        if (!TextUtils.isEmpty(msg_id)) {
            exec(ApiManager.getMsgApi().setMessageRead(msg_id), result -> {

            });
        }

        // Without a stored user object nothing is opened and the activity just closes.
        if (AppPreferences.getInstance().getUser().user != null) {
            Intent intent = new Intent(this,HomeActivity.class);
            intent.putExtra(EXTRA_URL,URL);
            startActivity(intent);
        }

        finish();
    }
}
