/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.talrator.ebox.phone.ui.activity;

import com.talrator.ebox.phone.base.BaseActivity;

public class TestWebActivity extends BaseActivity {
}
