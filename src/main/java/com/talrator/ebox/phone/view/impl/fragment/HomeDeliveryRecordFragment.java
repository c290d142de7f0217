/*
 * Shows delivery records in a ViewPager of child record fragments with tabs. A header title opens
 * a slide-down panel of time-range filters, and a right-hand label shows the count of timed-out
 * deliveries. Choosing a radio button sets queryType and the header text, then every child
 * fragment re-queries with that type. Reselecting a tab, a RefreshEvent or onResume reloads the
 * timeout count through the presenter, which answers through showDeliveryRecord. radioGroupShown
 * records whether the panel is open, and the show and hide paths check it so they don't run their
 * animations twice.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.android.mglibrary.util.DateUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseMVPFragment;
import com.talrator.ebox.phone.contract.DeliveryRecordView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.presenter.DeliveryTimeOutPresenter;
import com.talrator.ebox.phone.ui.activity.TimeOutDeliveryActivity;
import com.talrator.ebox.phone.ui.adapter.DeliveryPagerAdapter;
import com.talrator.ebox.phone.network.type.DeliveryFilterState;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own DeliveryRecordView: createView returns this, so the presenter's results arrive
 * in showDeliveryRecord.
 */
public class HomeDeliveryRecordFragment extends BaseMVPFragment<DeliveryRecordView, DeliveryTimeOutPresenter> implements DeliveryRecordView {


    @Bind(R.id.status_title)
    TextView mHeaderTitle;
    @Bind(R.id.txt_header_right)
    TextView mTxtHeaderRight;

    @Bind(R.id.rb_last_month)
    RadioButton mRbLastMonth;
    @Bind(R.id.rb_first_two_month)
    RadioButton mRbFirstTwoMonth;
    @Bind(R.id.root_radio_group)
    RadioGroup mRootRadioGroup;
    @Bind(R.id.txt_choice_disappear)
    TextView mTxtChoiceDisappear;
    @Bind(R.id.root_delivery_status)
    ViewGroup mRootDeliveryStatus;

    //1 查询三天内的数据,2 查询今天的数据,3 查询昨天的数据,4 查询本月的数据,5 查询上个月的数据,6 查询上上个月的数据
    private int queryType = DeliveryFilterState.DELIVER_THREE_DAY;

    @Bind(R.id.vp_delivery)
    ViewPager mVpDelivery;
    private FragmentManager childFragmentManager;
    private DeliveryPagerAdapter pagerAdapter;
    @Bind(R.id.tl_delivery)
    TabLayout mTlDelivery;
    /**
     * True while the filter panel is open or opening; set before the show animation starts and
     * cleared before the hide animation starts.
     */
    private boolean radioGroupShown;
    private static final String KEY_CAN_BACK = "CAN_BACK";
    private int selectedTab = 0;
    private int pendingCount = 0;

    /**
     * Same as newInstanceWithBack(false), so the back button stays hidden.
     */
    public static HomeDeliveryRecordFragment newInstance() {
        return newInstanceWithBack(false);
    }

    /**
     * canBack travels in the arguments Bundle, which the framework restores with the fragment;
     * initView reads it to show or hide fl_back.
     */
    public static HomeDeliveryRecordFragment newInstanceWithBack(boolean canBack){
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAN_BACK, canBack);
        HomeDeliveryRecordFragment fragment = new HomeDeliveryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DeliveryTimeOutPresenter createPresenter() {
        return new DeliveryTimeOutPresenter();
    }

    @Override
    protected void initView(View view) {
        // Views must be bound before anything below touches them. The arguments exist only when
        // the fragment was built through newInstance or newInstanceWithBack.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        boolean canBack = args.getBoolean(KEY_CAN_BACK);
        // fl_back is not a bound field, so it is found directly in the inflated view.
        View flBack = view.findViewById(R.id.fl_back);
        if (canBack) {
            flBack.setVisibility(View.VISIBLE);
        } else {
            flBack.setVisibility(View.GONE);
        }
        initHeader();
        initViewPager();
        initMonthChoices();
    }

    private void initHeader() {
        // The title matches the default three-day queryType. The count starts at 0 until
        // showDeliveryRecord reports the real size.
        mHeaderTitle.setText(R.string.deliver_three_day);
        mTxtHeaderRight.setText(getString(R.string.time_out_delivery_count, 0));
    }

    private void initViewPager() {
        childFragmentManager = getChildFragmentManager();
        pagerAdapter = new DeliveryPagerAdapter(childFragmentManager);
        mVpDelivery.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of destroying them,
        // so their fragments keep their loaded records.
        mVpDelivery.setOffscreenPageLimit(4);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab and page
        // selection in step.
        mTlDelivery.setupWithViewPager(mVpDelivery);
        mTlDelivery.setTabMode(TabLayout.MODE_FIXED);
        mTlDelivery.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only reselecting the current tab does work. It reloads the timeout count and re-runs
            // that tab's query with the current filter; for example, tapping the already selected
            // tab at position 1 re-queries getFragments().get(1).
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                presenter.loadDeliveryTimeOut(context);
                DeliveryRecordFragment fragment = pagerAdapter.getFragments().get(tab.getPosition());
                fragment.queryRecords(queryType);
            }
        });
    }

    private void initMonthChoices() {
        // formatOffsetDate returns yyyyMM strings for one and two months back. Each is split after
        // its four-digit year and rejoined with the year and month characters for the button and
        // title text.
        String lastMonth = DateUtil.formatOffsetDate("yyyyMM", Calendar.MONTH, -1);
        String lastTwoMonth = DateUtil.formatOffsetDate("yyyyMM", Calendar.MONTH, -2);
        final String formatLastMonth = lastMonth.substring(0, 4) + "年" + lastMonth.substring(4, lastMonth.length()) + "月";
        final String formatLastTwoMonth = lastTwoMonth.substring(0, 4) + "年" + lastTwoMonth.substring(4, lastTwoMonth.length()) + "月";
        mRbLastMonth.setText(formatLastMonth);
        mRbFirstTwoMonth.setText(formatLastTwoMonth);
        // Each known id sets the header text and queryType together. An unlisted id leaves both
        // unchanged but still refreshes the children and closes the panel.
        mRootRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_three_day:
                        mHeaderTitle.setText(R.string.deliver_three_day);
                        queryType = DeliveryFilterState.DELIVER_THREE_DAY;
                        break;
                    case R.id.rb_today:
                        mHeaderTitle.setText(R.string.deliver_today);
                        queryType = DeliveryFilterState.DELIVER_TODAY;
                        break;
                    case R.id.rb_yesterday:
                        mHeaderTitle.setText(R.string.deliver_yesterday);
                        queryType = DeliveryFilterState.DELIVER_YESTERDAY;
                        break;
                    case R.id.rb_this_month:
                        mHeaderTitle.setText(R.string.deliver_this_month);
                        queryType = DeliveryFilterState.DELIVER_THIS_MONTH;
                        break;
                    case R.id.rb_last_month:
                        mHeaderTitle.setText(formatLastMonth);
                        queryType = DeliveryFilterState.DELIVER_LAST_MONTH;
                        break;
                    case R.id.rb_first_two_month:
                        mHeaderTitle.setText(formatLastTwoMonth);
                        queryType = DeliveryFilterState.DELIVER_FIRST_TWO_MONTH;
                        break;
                }

                // Children are refreshed after queryType changes, so they query with the new
                // filter. hideRadioGroup must run before radioGroupShown is cleared here, because
                // it animates only while the flag is still true.
                refreshChildFragments();
                hideRadioGroup();
                radioGroupShown = false;
            }
        });
    }

    /**
     * Re-queries every child that the adapter holds, using the current queryType; an empty list
     * does nothing.
     */
    private void refreshChildFragments() {
        List<DeliveryRecordFragment> fragments = pagerAdapter.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).queryRecords(queryType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery_record;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * One handler serves four ids; the binder routes each of their debounced clicks here.
     */
    @OnClick({R.id.fl_back, R.id.status_title, R.id.txt_header_right, R.id.txt_choice_disappear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_header_right:
                ActivityUtils.startActivity(context, TimeOutDeliveryActivity.class);
                break;
            case R.id.status_title:
                // The title toggles the panel; showRadioGroup and hideRadioGroup update
                // radioGroupShown themselves.
                if (radioGroupShown) {
                    hideRadioGroup();
                } else {
                    showRadioGroup();
                }
                break;
            case R.id.txt_choice_disappear:
                // Tapping txt_choice_disappear closes the panel, but only while it is open.
                if (radioGroupShown) {
                    hideRadioGroup();
                    radioGroupShown = false;
                }
                break;
            case R.id.fl_back:
                // Finishes the hosting activity; fl_back is visible only when the fragment was
                // created with canBack true.
                getActivity().finish();
                break;
        }
    }

    @Override
    protected DeliveryRecordView createView() {
        return this;
    }

    /**
     * The container is made visible first so the group can be laid out. The group then slides from
     * one height above its place down to 0 while txt_choice_disappear fades in.
     */
    private void showRadioGroup() {
        if (!radioGroupShown) {
            radioGroupShown = true;
            mRootDeliveryStatus.setVisibility(View.VISIBLE);
            int height = mRootRadioGroup.getMeasuredHeight();
            // Before the first layout the measured height is 0, so measure(0,0) asks for the
            // group's unconstrained size. For example, a group measuring 240px slides from -240 to
            // 0.
            if (height == 0) {
                mRootRadioGroup.measure(0,0);
                height = mRootRadioGroup.getMeasuredHeight();
            }
            animateRadioGroup(mRootRadioGroup, -height, 0, 300, true, mTxtChoiceDisappear,false);
        }
    }

    private void hideRadioGroup() {
        hideRadioGroupAnimated(false);
    }

    /**
     * Only events with needRefresh set reload the timeout count and every child's records.
     */
    public void onEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.needRefresh) {
            refreshRecords();
        }
    }

    private void refreshRecords() {
        presenter.loadDeliveryTimeOut(context);
        refreshChildFragments();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the timeout count each time the fragment resumes, for example after returning
        // from TimeOutDeliveryActivity.
        presenter.loadDeliveryTimeOut(context);
    }

    /**
     * With navigate true, TimeOutDeliveryActivity opens once the slide-up ends; the only caller
     * here passes false.
     */
    private void hideRadioGroupAnimated(boolean navigate) {
        if (radioGroupShown) {
            radioGroupShown = false;
            // Reuses the height measured when the panel was shown, sliding the group from 0 to
            // -height.
            int height = mRootRadioGroup.getMeasuredHeight();
            animateRadioGroup(mRootRadioGroup, 0, -height, 300, false, mTxtChoiceDisappear, navigate);
        }
    }

    /**
     * Runs a vertical slide on targetView and a fade on choiceView for the same duration. The
     * listener sits on the slide, so hiding the container and any navigation happen when the slide
     * ends. With setFillAfter(false) the view snaps back to its laid-out place after the
     * animation, which is why the hide path sets the container to GONE.
     */
    private void animateRadioGroup(final View targetView, float start, float end, long duration, final boolean show, final View choiceView, final boolean openTimeOutPage) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, start, end);
        final AlphaAnimation aa = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        aa.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    mRootDeliveryStatus.setVisibility(View.GONE);
                }
                if (openTimeOutPage) {
                    ActivityUtils.startActivity(context, TimeOutDeliveryActivity.class);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setFillAfter(false);
        translateAnimation.setDuration(duration);
        targetView.startAnimation(translateAnimation);
        choiceView.startAnimation(aa);
    }

    @Override
    public void showDeliveryRecord(DeliveryRecordModel deliveryRecordModel) {
        // A null model is ignored. The label shows the number of timed-out items, so three items
        // give the count string with 3. mTxtHeaderRight is null after unbind, so a late answer
        // from the presenter leaves the label alone.
        if (deliveryRecordModel != null) {
            List<DeliveryRecordModel.DataEntity.ItemsEntity> items = deliveryRecordModel.getData().getItems();
            if (mTxtHeaderRight != null) {
                mTxtHeaderRight.setText(getString(R.string.time_out_delivery_count, items.size()));

            }
        }
    }
}
