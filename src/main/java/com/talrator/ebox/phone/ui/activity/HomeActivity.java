/*
 * Hosts the main screen, where three fragments share one container and the bottom navigation
 * switches between them by showing one and hiding the others. The scan item only calls
 * requestCameraPermission; onCameraGranted tracks an event and opens CaptureActivity. OK activity
 * results go to FunctionUtils.handleScanResult. onResume opens a link passed in the URL extra at
 * most once. The back key exits the app only when FunctionUtils.isFrequentCall(2000) returns true;
 * otherwise it shows a toast.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import barcode.CaptureActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.ui.fragment.HomeFragment;
import com.talrator.ebox.phone.ui.fragment.PersonalFragment;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.impl.fragment.HomeDeliveryRecordFragment;

public class HomeActivity extends BaseActivity {

    /**
     * This extra holds a link that onResume hands to LinkRouter.
     */
    public static final String URL_EXTRA = "URL";
    private static final String TAG = "HomeActivity";
    private static final String TAG_HOME = "home";
    private static final String TAG_DELIVERY_RECORD = "delivery_record";
    private static final String TAG_PERSONAL = "personal";
    @Bind(R.id.bottom_navigation) BottomNavigationView mBottomNavigation;
    @Bind(R.id.activity_main) RelativeLayout mActivityMain;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped. Every OK result goes to handleScanResult
        // together with its request code, which decides what the result means, and with
        // subscriptions.
        if (resultCode != RESULT_OK) {
            return;
        }
        FunctionUtils.handleScanResult(activity, data, requestCode, subscriptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // On a fresh start, new fragments are created. After a restore, the fragment manager has
        // already re-added the old ones, so they are looked up by the tags used in the add calls
        // below. Creating them again would stack duplicates in the container. The tags must match
        // in both places, or the lookups return null.
        final HomeFragment homeFragment = savedInstanceState == null ? new HomeFragment()
                : (HomeFragment) fragmentManager.findFragmentByTag(TAG_HOME);
        final HomeDeliveryRecordFragment deliveryRecordFragment = savedInstanceState == null
                ? HomeDeliveryRecordFragment.newInstance()
                : (HomeDeliveryRecordFragment) fragmentManager.findFragmentByTag(TAG_DELIVERY_RECORD);
        final PersonalFragment personalFragment = savedInstanceState == null ? new PersonalFragment()
                : (PersonalFragment) fragmentManager.findFragmentByTag(TAG_PERSONAL);

        // All three fragments are added once and then kept alive. Switching tabs only flips show
        // and hide, so each fragment keeps its state. After a restore, this block is skipped and
        // the fragment manager's saved show and hide state is used.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.home_framlayout, homeFragment, TAG_HOME)
                    .add(R.id.home_framlayout, deliveryRecordFragment, TAG_DELIVERY_RECORD)
                    .add(R.id.home_framlayout, personalFragment, TAG_PERSONAL)
                    .show(homeFragment)
                    .hide(deliveryRecordFragment)
                    .hide(personalFragment)
                    .commit();
        }

        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_home:
                        fragmentManager.beginTransaction()
                                .show(homeFragment)
                                .hide(deliveryRecordFragment)
                                .hide(personalFragment)
                                .commit();
                        break;
                    // Returning false keeps the previously selected item highlighted, since the
                    // scan item opens another screen rather than switching tabs.
                    case R.id.item_scan:
                        requestCameraPermission();
                        return false;
                    case R.id.item_personal:
                        AnalyticsUtil.trackEvent(Plugin.mContext,"Mine");
                        fragmentManager.beginTransaction()
                                .show(personalFragment)
                                .hide(deliveryRecordFragment)
                                .hide(homeFragment)
                                .commit();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareSDK is stopped when this activity is destroyed.
        ShareSDK.stopSDK(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled here; auto-repeats while the key is
        // held go to the default handler. Returning true consumes the press, so the default back
        // handling never finishes this activity; the app exits through App.exit instead.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
            if(FunctionUtils.isFrequentCall(2000)) {
                App.getInstance().exit();
            }else{
                ToastUtil.showToast(R.string.repeat_quit_confirm);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String linkUrl = getIntent().getStringExtra(URL_EXTRA);
        // The extra is overwritten with an empty string right after it is read, because onResume
        // runs each time the activity returns to the front. The link therefore opens once, and
        // later resumes see an empty value and skip it.
        getIntent().putExtra(URL_EXTRA, "");
        if (!TextUtils.isEmpty(linkUrl)) {
            LinkRouter.openLink(activity, linkUrl);
        }
    }

    /**
     * Called for a granted camera permission; it logs UseScan and then opens CaptureActivity.
     */
    @Override protected void onCameraGranted() {
        AnalyticsUtil.trackEvent(activity,"UseScan");
        CaptureActivity.start(this);
    }
}
