/*
 * Shows the SMS templates on two tabs, each backed by its own fragment in a view pager. The
 * template id from the launching intent goes to the first tab's fragment. initViews pairs the tab
 * titles with the fragments by index and links the tab bar to the pager.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.ui.adapter.TabPagerAdapter;
import com.talrator.ebox.phone.ui.fragment.SMSSystemTemplateListFragment;
import com.talrator.ebox.phone.ui.fragment.SMSTemplateListFragment;
import com.talrator.ebox.phone.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class SMSTemplateListActivity extends BaseActivity {
    private static final String TAG = "SMSTemplateListActivity";
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;


    private static final String EXTRA_TEMPLATE_ID = "extra_template_id";

    // Replaced in initViews by the intent extra, so it becomes null when the intent lacks that
    // extra.
    private String templateId = "";

    // Starts the list screen and passes templateId on to the first tab's fragment.
    public static void start(Activity activity, String templateId) {
        Intent starter = new Intent(activity, SMSTemplateListActivity.class);
        starter.putExtra(EXTRA_TEMPLATE_ID, templateId);
        activity.startActivity(starter);
    }




    List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_template_list);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        templateId = getIntent().getStringExtra(EXTRA_TEMPLATE_ID);
        // With only two pages, a limit of 4 keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(4);

        List<String> tabs = new ArrayList<>();
        tabs.add(" 我的模板 ");
        tabs.add(" 常用模板 ");

        fragments = new ArrayList<>();
        // Order matters: the fragment at each index is shown under the tab title at the same
        // index.
        fragments.add(SMSTemplateListFragment.newInstance(templateId));
        fragments.add(SMSSystemTemplateListFragment.newInstance());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabs, fragments);

        mViewPager.setAdapter(adapter);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        // Blanks the title text after the base setup has run.
        titleBar.setTitleText("");
    }
}
