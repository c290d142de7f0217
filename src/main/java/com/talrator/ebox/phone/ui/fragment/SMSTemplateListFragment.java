/*
 * Shows a pull-to-refresh, endlessly scrolling list of SMS templates fetched page by page from the
 * API. It lets the user delete, edit or add a template, and returns a picked template over
 * EventBus before finishing the activity. nextCursor drives paging: an empty cursor makes the next
 * response replace the list, and any other value makes it append. Pull-to-refresh, a RefreshEvent
 * and a local delete all clear the cursor before calling refreshList, while scrolling to the end
 * keeps it. initView binds the views and builds the adapter before the first request, because the
 * response handler uses both.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.event.TemplateSelectEvent;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.model.TemplateModel;
import com.talrator.ebox.phone.ui.activity.SMSTemplateAndOrEditActivity;
import com.talrator.ebox.phone.ui.view.MessageDialog;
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

/**
* classNmae:SMSTemplateListFragment
* 描述 : 短信模板列表
*/
public class SMSTemplateListFragment extends BaseFragment {

    /**
     * Key of the arguments entry that newInstance writes and initView reads back.
     */
    private static final String EXTRA_TEMPLATE_ID ="extra_template_id" ;

    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.btn_add_address)
    Button mBtnAddAddress;

    private CommonAdapter<TemplateModel> templateAdapter;
    /**
     * Cursor sent with each request. Empty means the next response rebuilds the list from scratch;
     * any other value means it is appended.
     */
    private String nextCursor = "";
    /**
     * Taken from the last successful response and handed to the add screen by the add button; null
     * until a response arrives.
     */
    private String smsTemplate;
    /**
     * Backing list given to templateAdapter at construction, so addAll here followed by
     * notifyDataSetChanged is what shows new rows.
     */
    private List<TemplateModel> templates = new ArrayList<>();
    /**
     * Id drawn with a check mark. initView overwrites it with the argument, which is null if
     * newInstance was given null; equals then never matches.
     */
    private String selectedTemplateId = "";

    /**
     * Requests the page for the current nextCursor when online. Offline, it shows the no-network
     * state and hides the add button. Callers that want page one must clear nextCursor first.
     */
    private void refreshList() {
        if (isNetworkConnected()) {
            requestTemplates();
        }else{
            showNoNetwork(mCrvRecord);
            mBtnAddAddress.setVisibility(View.INVISIBLE);
        }
    }

    private void requestTemplates() {
        final String requestCursor = nextCursor;
        this.exec(Api().getTemplateList(requestCursor),
                (record) -> {
                    // A response for a cursor that has since been reset or advanced is ignored.
                    if (!TextUtils.equals(requestCursor, nextCursor))
                        return;
                    smsTemplate = record.sms_template;
                    ptrFrameLayout.refreshComplete();
                    showContent(mCrvRecord);
                    mBtnAddAddress.setVisibility(View.VISIBLE);
                    // The cursor still holds the requested value here, so empty means page one and
                    // old rows are cleared before the new page lands. For example, after
                    // pull-to-refresh the cursor "" clears the list, and then record.next_cursor
                    // is stored.
                    if (TextUtils.isEmpty(nextCursor)) {
                        templateAdapter.clear();
                        templateAdapter.notifyDataSetChanged();
                    }
                    nextCursor = record.next_cursor;
                    // An empty page shows the empty-state icon only when nothing is listed yet;
                    // with rows already shown, it only reports that there is no more data.
                    if (record.sms_data.size() == 0) {
                        if (templateAdapter.getItemCount() == 0) {
                            showIconMessage(R.string.no_template, R.drawable.img_no_record, mCrvRecord);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        templates.addAll(record.sms_data);
                        templateAdapter.notifyDataSetChanged();
                    }
                },
                (e) -> {
                    ptrFrameLayout.refreshComplete();
                    showContent(mCrvRecord);
                    ToastUtil.showToast(e.getMessage());
                },
                e -> {
                    ptrFrameLayout.refreshComplete();
                    showContent(mCrvRecord);
                    return false;
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mCrvRecord.setLayoutManager(manager);
        // Each row shows its name and body, a check mark when its id equals selectedTemplateId,
        // and delete and edit actions.
        templateAdapter = new CommonAdapter<TemplateModel>(context, R.layout.item_template_list, templates){

            @Override
            public void convert(CommonViewHolder holder, TemplateModel model) {
                holder.setText(R.id.txt_template_name,"模板标题：" + model.name);
                holder.setText(R.id.txt_template_body, model.text);

                // model._id must be non-null, since equals is called on it.
                if (model._id.equals(selectedTemplateId)){
                    holder.findView(R.id.img_checked_template).setVisibility(View.VISIBLE);
                }else{
                    holder.findView(R.id.img_checked_template).setVisibility(View.INVISIBLE);
                }

                holder.setOnClick(R.id.txt_delete, v -> {
                    new MessageDialog.Builder(activity)
                            .setMessageOnly(true)
                            .setMessageRes(R.string.confirm_delete_template)
                            .setMessageTextSize(18)
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                dialog.dismiss();
                                // The delete request is sent only after the dialog's confirm
                                // button is pressed.
                                exec(Api().deleteSMSTemplate(model._id), o -> {
                                    ToastUtil.showToast("删除成功");

                                    // A template without template_id is reloaded here from page
                                    // one. Otherwise a RefreshEvent is posted on the default bus,
                                    // and onEvent below reloads from page one when needRefresh is
                                    // true.
                                    if (TextUtils.isEmpty(model.template_id)){
                                        nextCursor = "";
                                        refreshList();
                                    }else{
                                        EventBus.getDefault().post(new RefreshEvent(true));
                                    }
                                });
                            })
                            .create().show();
                });

                holder.setOnClick(R.id.txt_edit, v -> {
                    SMSTemplateAndOrEditActivity.startWithTemplateModel(getActivity(), model);
                });

            }
        };

        // Picking a row records it, posts it to subscribers and closes the hosting activity, so
        // the choice travels back by event rather than as an activity result.
        templateAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<TemplateModel>() {
            @Override
            public void onItemClick(TemplateModel model, int position) {
                // 选择模板并返回
                selectedTemplateId = model._id;
                EventBus.getDefault().post(new TemplateSelectEvent(model));
                getActivity().finish();
            }
        });

        // Reaching the end requests the next page using the cursor stored from the last response,
        // without resetting it.
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void loadMore() {
                refreshList();
            }
        });
        mCrvRecord.setAdapter(templateAdapter);
    }

    private void initRefresh() {
        this.initPtrLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCrvRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, the spinner stays for 500 ms before it is closed and the no-network
                // view is shown; the toast appears at once.
                if (!isNetworkConnected()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                            mBtnAddAddress.setVisibility(View.INVISIBLE);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                } else {
                    // Clearing the cursor first makes the response replace the list instead of
                    // appending to it.
                    nextCursor = "";
                    refreshList();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        // Views must be bound before the recycler, refresh layout and button are used below.
        ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        selectedTemplateId = arguments.getString(EXTRA_TEMPLATE_ID);

        initRecyclerView();
        initRefresh();
        // The first load runs with the empty initial cursor, so it fetches page one.
        refreshList();

        mBtnAddAddress.setOnClickListener(v -> SMSTemplateAndOrEditActivity.startWithSmsTemplate(getActivity(), smsTemplate));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_template_list;
    }

    /**
     * Tapping the root view retries the current cursor directly, skipping refreshList's offline UI
     * and only showing a toast.
     */
    @Override
    protected void onRootClick() {
        if (isNetworkConnected()){
            requestTemplates();
        }else{
            ToastUtil.showToast(R.string.network_error);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Reloads from page one when the event asks for it; events with needRefresh false are ignored.
     */
    public void onEvent(RefreshEvent event){
        if (event.needRefresh){
            nextCursor = "";
            refreshList();
        }
    }

    /**
     * Stores the preselected template id in the arguments, where initView reads it back.
     */
    public static SMSTemplateListFragment newInstance(String templateId){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEMPLATE_ID, templateId);
        SMSTemplateListFragment fragment = new SMSTemplateListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
