/*
 * Lists the opened cities and returns the tapped city to the caller in one of two modes set by the
 * "type" extra. In select mode a tap immediately sets RESULT_OK with the city's rid and name and
 * finishes. In modify mode the tap first sends region_id through the presenter and returns only
 * after onModifySuccess. The list is reloaded through the presenter on every onResume, and
 * showOpenedCities either replaces the adapter data or shows a toast. Callers use start, which
 * sets the type and launches the page with REQUEST_CODE.
 */
package com.talrator.ebox.phone.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.network.RequestParams;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.OpenedCityView;
import com.talrator.ebox.phone.model.RspOpenedCityModel;
import com.talrator.ebox.phone.presenter.ChooseLocalPresenter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.network.ErrorCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个页面 有两功能
 * 1. 选择城市后直接返回结果
 * 2. 选择城市后提交修改, 成功再返回结果
 */

public class ChoseLocalActivity extends BaseMVPActivity<OpenedCityView, ChooseLocalPresenter> implements OpenedCityView {

    /**
     * These values are stored under EXTRA_TYPE; a missing extra reads as -1, which makes onCreate
     * close the page.
     */
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_MODIFY = 2;
    private static final String EXTRA_TYPE = "type";
    /**
     * start launches with this code so the caller's onActivityResult can recognise the city
     * result.
     */
    public static final int REQUEST_CODE = 999;
    @Bind(R.id.crv_city)
    CommonRecyclerView mCrvCity;
    private CommonAdapter<RspOpenedCityModel.DataBean.CitiesBean> adapter;
    @ChoseType
    int type=-1;
    /**
     * Set on every tap before the mode is checked, so onModifySuccess returns the city tapped
     * last.
     */
    private RspOpenedCityModel.DataBean.CitiesBean selectedCity;
    private List<RspOpenedCityModel.DataBean.CitiesBean> cities = new ArrayList<>();

    private void returnSelectedCity() {
        // The result is delivered to whichever activity started this one, with the extras "rid"
        // and "opened_city".
        Intent data = new Intent(activity, ModifyProfileActivity.class);
        data.putExtra("rid", selectedCity.getRid());
        data.putExtra("opened_city", selectedCity.getName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void setupCityList() {
        mCrvCity.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<RspOpenedCityModel.DataBean.CitiesBean>(activity,
                R.layout.item_opened_city, cities) {

            @Override
            public void convert(CommonViewHolder holder, RspOpenedCityModel.DataBean.CitiesBean item) {
                holder.setText(R.id.tv_city_name, item.getName());
            }
        };

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<RspOpenedCityModel.DataBean.CitiesBean>() {
            @Override
            public void onItemClick(RspOpenedCityModel.DataBean.CitiesBean bean, int position) {
                selectedCity = bean;
                // If type matches neither mode, the tap only records selectedCity.
                if (type == TYPE_MODIFY) {
                    RequestParams map = new RequestParams();
                    map.put("region_id", bean.getRid());
                    // 修改用户信息 成功再返回改变页面
                    showLoadingMessage("正在提交修改");
                    presenter.replenishInfo(ChoseLocalActivity.this, map);
                } else if (type == TYPE_SELECT) {
                    returnSelectedCity();
                }
            }
        });
        mCrvCity.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_local);
        ButterKnife.bind(this);

        // Because finish does not return from onCreate, initViews still runs after the error
        // toast.
        type=getIntent().getIntExtra(EXTRA_TYPE,-1);
        if(type==-1)
        {
            ToastUtil.showToast("参数错误");
            finish();
        }

        initViews();
    }



    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("选择城市");
        setupCityList();
    }

    @Override
    protected ChooseLocalPresenter createPresenter() {
        return new ChooseLocalPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the list each time the page comes to the
        // foreground.
        presenter.loadOpenedCities(activity);
    }

    /**
     * SOURCE retention means the annotation only lets lint check arguments to start; it has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_SELECT, TYPE_MODIFY})
    public @interface ChoseType {
    }

    public static void start(Activity activity, @ChoseType int type) {
        Intent starter = new Intent(activity, ChoseLocalActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    public void showOpenedCities(RspOpenedCityModel model) {
        // A non-empty list replaces the adapter data. A failed status shows the server message. A
        // null model, or a successful response with no cities, falls through to error_city_none.
        if (model != null && model.getData() != null && model.getData().getCities() != null
                && model.getData().getCities().size() > 0) {
            adapter.setData(model.getData().getCities());
        } else if (model != null && model.getStatus() != ErrorCode.Code_Success) {
            ToastUtil.showToast(model.getMsg());
        } else {
            ToastUtil.showToast(R.string.error_city_none);
        }
    }


    @Override
    public void onModifySuccess() {
        dismissLoading();
        ToastUtil.showToast("城市修改成功");
        returnSelectedCity();

    }

    @Override
    public void showFailure(int status_code, String msg) {
        dismissLoading();

    }
}
