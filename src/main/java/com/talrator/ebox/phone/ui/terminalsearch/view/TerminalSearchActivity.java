/*
 * Hosts the terminal search screen. A radio group chooses between the search list and the nearby
 * list, and two icons switch between list mode and a map-based LocateFragment. All three fragments
 * sit in one container and are shown or hidden rather than replaced, and after recreation the
 * instances are found again by tag. Radio changes record currentTab and set the map's mode, and
 * the list icon goes back to currentTab. The activity also implements NavigationCallback, starting
 * navigation through NaviManager, and shows a first-use guide overlay per tab, kept from repeating
 * by saved preference flags.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.navigation.NaviManager;
import com.talrator.ebox.phone.navigation.NavigationCallback;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TerminalSearchActivity extends BaseActivity implements NavigationCallback {
    private static final String TAG = "TerminalSearchActivity";
    @Bind(R.id.rb_empty_box_search)
    RadioButton mRbEmptyBoxSearch;
    @Bind(R.id.rb_empty_box_nearby)
    RadioButton mRbEmptyBoxNearby;
    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;
    @Bind(R.id.iv_local)
    ImageView mIvLocal;
    @Bind(R.id.iv_list)
    ImageView mIvList;
    @Bind(R.id.stub_guide)
    ViewStub mStubGuide;


    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private NaviManager naviLauncher;
    /**
     * Holds only TAB_SEARCH or TAB_NEARBY, starting at TAB_SEARCH; it is the list tab the list
     * icon returns to.
     */
    private int currentTab;
    private LocateFragment locateFragment;
    private FrameLayout guideView;
    /**
     * City from the last onNaviFailed, passed on to the next navigation; null until then.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty_box_search);
        ButterKnife.bind(this);

        AnalyticsUtil.trackEvent(Plugin.mContext, "CueryEmptyBox");

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleText("");
        setupTabs();
        setupRadioGroup();
        // Offers the search guide at start; the nearby guide comes when the nearby tab gets its
        // first fix.
        showGuide(true);
    }

    private void setupRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbEmptyBoxNearby.getId()) {
                    // 查询附近空箱
                    AnalyticsUtil.trackEvent(activity, "NearEmptyBox");
                }

                // Checking the nearby button sets currentTab to 1 and the map to MODE_LOCATION;
                // checking search sets 0 and MODE_TEXT.
                currentTab = checkedId == mRbEmptyBoxNearby.getId() ? TAB_NEARBY : TAB_SEARCH;
                locateFragment.setMode(checkedId == mRbEmptyBoxNearby.getId() ? LocateFragment.MODE_LOCATION : LocateFragment.MODE_TEXT);
                // While the map is showing, a tab change only reloads the map in its new mode and
                // the screen stays on the map; otherwise the chosen list tab is shown.
                if (locateFragment.isVisible())
                    locateFragment.reload();
                else
                    switchTab(checkedId == mRbEmptyBoxNearby.getId() ? TAB_NEARBY : TAB_SEARCH);
            }
        });
    }


    /**
     * These are positions in fragments, so they must match the order in which setupTabs fills that
     * list.
     */
    private static final int TAB_SEARCH = 0, TAB_NEARBY = 1, TAB_LOCATE = 2;

    private void setupTabs() {
        fragmentManager = getSupportFragmentManager();
        // Looked up by class-name tag, the same tag addFragment uses, so after recreation the
        // restored instances are reused and not added twice.
        Fragment restoredSearch = fragmentManager.findFragmentByTag(TerminalSearchFragment.class.getName());
        Fragment restoredNearby = fragmentManager.findFragmentByTag(TerminalNearbyFragment.class.getName());
        Fragment restoredLocate = fragmentManager.findFragmentByTag(LocateFragment.class.getName());
        final TerminalSearchFragment searchFragment = restoredSearch != null
                ? (TerminalSearchFragment) restoredSearch : TerminalSearchFragment.newInstance();
        final TerminalNearbyFragment nearbyFragment = restoredNearby != null
                ? (TerminalNearbyFragment) restoredNearby : TerminalNearbyFragment.newInstance();
        // Set on new and restored instances alike.
        nearbyFragment.setLocateCallback(new TerminalNearbyFragment.NearbyCallback() {
            @Override
            public void onNearbyVisible() {
                showGuide(false);
            }
        });
        locateFragment = restoredLocate != null ? (LocateFragment) restoredLocate : LocateFragment.newInstance();
        // Each new fragment gets its own add transaction. switchTab then hides all of them except the
        // search tab.
        if (restoredSearch == null) addFragment(searchFragment);
        if (restoredNearby == null) addFragment(nearbyFragment);
        if (restoredLocate == null) addFragment(locateFragment);

        // switchTab indexes this list by the TAB_ constants, so each fragment must be added at its
        // own constant.
        fragments = new ArrayList<>();
        fragments.add(TAB_SEARCH, searchFragment);
        fragments.add(TAB_NEARBY, nearbyFragment);
        fragments.add(TAB_LOCATE, locateFragment);
        switchTab(TAB_SEARCH);
    }


    private void showGuide(boolean isSearch) {
        if (isSearch) {
            // Each guide shows at most once: its flag is saved before the overlay is inflated.
            if (AppPreferences.getInstance().isGuideTerminalSearch()) {
                return;
            }
            AppPreferences.getInstance().setGuideTerminalSearch(true);
        } else {
            if (AppPreferences.getInstance().isGuideTerminalNearby()) {
                return;
            }
            AppPreferences.getInstance().setGuideTerminalNearby(true);
        }
        int res = R.drawable.ic_guide_terminal_search;
        try {
            // The first inflate replaces the stub with the guide frame and keeps it in guideView;
            // a later call lands in the catch below.
            guideView = (FrameLayout) mStubGuide.inflate();
            guideView.setBackgroundResource(isSearch ? R.drawable.ic_guide_terminal_search : R.drawable.ic_guide_terminal_nearby);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an inflated stub, setVisibility acts on the inflated layout, so this
                    // hides the guide frame.
                    mStubGuide.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // the stub can only be inflated once; reuse the inflated guide
            guideView.setBackgroundResource(isSearch ? res : R.drawable.ic_guide_terminal_nearby);
            mStubGuide.setVisibility(View.VISIBLE);
        }

    }

    private void switchTab(int idx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Slides the shown fragment in from the right and the hidden one out to the right.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        for (int i = 0; i < fragments.size(); i++) {
            // Exactly one fragment is shown and each of the others is hidden, all in one
            // transaction.
            if (i == idx) {
                transaction.show(fragments.get(idx));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @OnClick({R.id.iv_local, R.id.iv_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_local:
                // 使用地图定位
                if (!checkNetwork()) {
                    ToastUtil.showToast("当前没有网络，请联网后再试");
                    return;
                }
                // Hides the map icon and shows the list icon, then shows the map fragment.
                setListMode(false);
                switchTab(TAB_LOCATE);
                AnalyticsUtil.trackEvent(activity, "UseMap");
                break;
            case R.id.iv_list:
                setListMode(true);
                // Goes back to whichever list tab the radio group last chose.
                switchTab(currentTab);
                break;
        }
    }


    private void setListMode(boolean list) {
        // Exactly one icon is visible: list mode shows the map icon, map mode shows the list icon.
        mIvList.setVisibility(list ? View.GONE : View.VISIBLE);
        mIvLocal.setVisibility(list ? View.VISIBLE : View.GONE);
    }


    private void addFragment(Fragment fragment) {
        // Tagging with the class name is what lets setupTabs find the fragment after recreation.
        fragmentManager.beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }


    @Override
    public void onNaviFailed(String city) {
        // Only stores the city; the next onNavigate passes it to NaviManager.
        this.city = city;
    }

    @Override
    public void onNavigate(LatLng start, LatLng end, String terminalName) {
        Logger.verboseWithTag("navi", "on guide");
        // NaviManager is created on the first navigation and reused after that.
        if (naviLauncher == null) {
            naviLauncher = new NaviManager();
        }
        naviLauncher.navigate(activity, start, end, city, terminalName);
    }
}
