/*
 * Lists system SMS templates page by page, with pull-to-refresh and endless scrolling, and lets
 * the user add one to their own templates. The nextCursor string drives paging: empty means the
 * first page, and each response supplies the next cursor. Refresh and RefreshEvent both reset it
 * to empty before loading. Each page is appended to the templates list the adapter was built over,
 * then the adapter is notified. Adding a template posts a RefreshEvent on the default bus, which
 * onEvent here handles by reloading from the first page.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.network.model.SystemTemplateModel;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SMSSystemTemplateListFragment extends BaseFragment {

    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    private CommonAdapter<SystemTemplateModel> adapter;

    /**
     * An empty cursor means the next request fetches the first page.
     */
    private String nextCursor = "";
    /**
     * This list is passed to the adapter's constructor, and new pages are appended here before the
     * adapter is notified.
     */
    private List<SystemTemplateModel> templates = new ArrayList<>();

    public static SMSSystemTemplateListFragment newInstance() {
        Bundle args = new Bundle();
        SMSSystemTemplateListFragment fragment = new SMSSystemTemplateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTemplates() {
        // With no network, the no-network state is shown instead of sending a request.
        if (isNetworkConnected())
            requestTemplates();
        else
            showNoNetwork(mCrvRecord);
    }

    private void requestTemplates() {
        // The cursor is captured at send time for the check in the callback. For example, a scroll
        // load sent with "abc" followed by a refresh that resets the cursor to "" gets its "abc"
        // response dropped.
        final String requestCursor = nextCursor;
        exec(Api().getSystemTemplateList(requestCursor), (resultModel) -> {
            // A response for a cursor that has since been reset or advanced is ignored.
            if (!TextUtils.equals(requestCursor, nextCursor))
                return;
            ptrFrameLayout.refreshComplete();
            showContent(mCrvRecord);

            // An empty cursor at response time means this is the first page, so old rows are
            // cleared before the new ones are appended.
            if (TextUtils.isEmpty(nextCursor)) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            // The cursor advances before the size check. An empty page after rows exist shows a
            // "no more data" toast; an empty first page shows the empty-state icon.
            nextCursor = resultModel.next_cursor;
            if (resultModel.sms_templates.size() == 0) {
                if (adapter.getItemCount() == 0)
                    showIconMessage(R.string.no_template, R.drawable.img_no_record, mCrvRecord);
                else
                    ToastUtil.showToast(R.string.no_more_data);
            } else {
                templates.addAll(resultModel.sms_templates);
                adapter.notifyDataSetChanged();
            }

        }, (serverException) -> {
            // On a server error, the refresh spinner stops, the list is shown again and the server
            // message is toasted.
            ptrFrameLayout.refreshComplete();
            showContent(mCrvRecord);
            ToastUtil.showToast(serverException.getMessage());
        }, (throwable) -> {
            // Other failures stop the spinner and show the list without a toast.
            ptrFrameLayout.refreshComplete();
            showContent(mCrvRecord);
            return false;
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mCrvRecord.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<SystemTemplateModel>(context, R.layout.item_system_template_list, templates) {

            @Override
            public void convert(CommonViewHolder holder, SystemTemplateModel model) {
                // The stored user is read on each bind. Company and phone placeholders are filled
                // from that user, while location and custom become empty strings.
                UserModel userModel = AppPreferences.getInstance().getUser();
                // 地点和自定义占位符置空
                String body = model.tmpl.replace("%(company)s", userModel.user.orgnization)
                        .replace("%(phone)s", userModel.user.username)
                        .replace("%(location)s", "")
                        .replace("%(custom)s", "");
                holder.setText(R.id.txt_template_name, "模板标题：" + model.title);
                holder.setText(R.id.txt_template_body, body);
                // The label and its color both follow is_added, so added templates look different.
                holder.setText(R.id.txt_add_to_my, getString(model.is_added ? R.string.already_add_to_my_templagte : R.string.add_to_my_templagte));
                holder.setTextColor(R.id.txt_add_to_my, ContextCompat.getColor(activity, model.is_added ? R.color.textColorDarkLight : R.color.textColorPrimary));

                holder.setOnClick(R.id.txt_add_to_my, view -> {
                    // Taps on already-added templates do nothing. The post sends title,
                    // organization, phone, two empty strings and the template id.
                    if (!model.is_added) {
                        exec(Api().postSMSTemplate(
                                model.title,
                                userModel.user.orgnization,
                                userModel.user.username,
                                "",
                                "",
                                model._id), (resultModel) -> {
                            EventBus.getDefault().post(new RefreshEvent(true));
                            ToastUtil.showToast("添加成功");
                        });
                    }
                });
            }
        };

        // Scroll loading keeps the current cursor, so it fetches the following page.
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                loadTemplates();
            }
        });

        mCrvRecord.setAdapter(adapter);
    }

    private void setupRefresh() {
        initPtrLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, the toast shows at once and the spinner ends after 500 ms with the
                // no-network state; the cursor is left unchanged.
                if (!isNetworkConnected()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                        }
                    }, 100 * 5);

                    ToastUtil.showToast(R.string.network_error);
                    return;
                }

                // Resetting the cursor before loading makes the response clear the list and start
                // from the first page.
                nextCursor = "";
                loadTemplates();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start refreshing only when mCrvRecord cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCrvRecord, header);
            }
        });
    }

    @Override
    protected void onRootClick() {
        // A root tap retries with the current cursor, without resetting it.
        if (isNetworkConnected()) {
            requestTemplates();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    public void onEvent(RefreshEvent event) {
        // Events with needRefresh false are ignored.
        if (event.needRefresh) {
            nextCursor = "";
            loadTemplates();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        // Views are bound and the adapter and refresh handler are set up before the first load,
        // since the load callback uses adapter and ptrFrameLayout.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        setupRefresh();
        loadTemplates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_system_template_list;
    }
}
