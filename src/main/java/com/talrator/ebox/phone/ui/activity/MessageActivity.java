/*
 * Paged, pull-to-refresh list of messages with an empty-state image. PageLoader requests pages
 * from the message API, extracts each response's messages into the adapter and reports an empty
 * result. initList must run first, because PageLoader is given the adapter that initList creates.
 * The title bar marks all messages read. Each row can be deleted from its swipe menu, and tapping
 * it opens its link and marks it read. A status of 0 means unread and shows the row's dot; 1 means
 * read.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.MessageListModel;
import com.talrator.ebox.phone.network.model.MessageModel;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.paging.PageLoader;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.MultiStateLayout;
import com.talrator.ebox.phone.ui.view.TitleBar;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    private static final String TAG = "MessageActivity";

    @Bind(R.id.state_layout)
    MultiStateLayout mStateLayout;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    private CommonAdapter<MessageModel> adapter;

    /**
     * Backing list handed to the adapter's constructor; rows are read through adapter.getData().
     */
    private List<MessageModel> messages = new ArrayList<>();

    public PageLoader<MessageModel, MessageListModel> listHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initList();

        listHelper = PageLoader.create(this);
        listHelper.setRefreshLayout(ptrFrameLayout)
                .setAdapter(adapter)
                .setRecyclerView(mRvList)
                .setStateLayout(mStateLayout)
                .setListExtractor(model -> model.messages)
                .setPageRequest(page -> ApiManager.getMsgApi().getMessageList(page))
                .setEmptyListener(() -> mStateLayout.showMessageWithImage(R.string.no_msg, R.drawable.img_no_message))
                .start();
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        titleBar.setRightText("全部已读");
        titleBar.setRightClickListener(v -> {
            AnalyticsUtil.trackEvent(activity, "MarkAsRead");
            // Marks all messages read on the server for the type "deliver_service". Only after
            // success are the loaded rows set to status 1 locally and the list redrawn. Rows not
            // yet loaded are not touched here.
            exec(ApiManager.getMsgApi().setAllMessageRead("deliver_service"), it -> {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((MessageModel) adapter.getData().get(i)).status = 1;
                }
                adapter.notifyDataSetChanged();
            });
        });
    }

    private void initList() {

        setupRefreshLayout(ptrFrameLayout);

        LinearLayoutManager manager = new LinearLayoutManager(activity);

        mRvList.setLayoutManager(manager);

        mRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(1.0F),
                ContextCompat.getColor(this, R.color.backgroundAndDivider)));

        adapter = new CommonAdapter<MessageModel>(activity, R.layout.item_message, messages) {
            @Override
            public void convert(CommonViewHolder holder, MessageModel model) {
                String title = model.title;
                holder.setText(R.id.txt_title, title);
                // The title text picks the colour: "快件回收" and "快件超期" have their own colours, and
                // any other title gets status_other.
                holder.setTextColorRes(R.id.txt_title, title.equals("快件回收") ? R.color.status_recycle :
                        title.equals("快件超期") ? R.color.status_time_out : R.color.status_other);
                holder.setText(R.id.txt_content, model.content);
                // crts is in seconds. The 1000L forces long arithmetic, since a value like
                // 1,600,000,000 seconds times 1000 would overflow an int.
                holder.setText(R.id.txt_time, FunctionUtils.formatDateMillis("yyyy/MM/dd", model.crts * 1000L));

                ImageView imgReadSymbol = (ImageView) holder.findView(R.id.img_read_symbol);
                // INVISIBLE rather than GONE, so read and unread rows keep the same layout.
                imgReadSymbol.setVisibility(model.status == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void bindItem(CommonViewHolder holder, MessageModel model, int position) {
                super.bindItem(holder, model, position);
                holder.setOnClick(R.id.right, v -> {
                    // The row is found again by indexOf after the server confirms the delete, not
                    // by the bound position, because earlier removals may have shifted it. An
                    // index of -1 means the row is already gone. Emptying the list shows the
                    // no-message state.
                    exec(ApiManager.getMsgApi().deleteMessage(model._id), (it) -> {
                        int index = adapter.getData().indexOf(model);
                        if (index >= 0) {
                            adapter.removeItem(index);
                        }
                        if (adapter.getData().size() == 0) {
                            mStateLayout.showMessageWithImage(R.string.no_msg, R.drawable.img_no_message);
                        }
                    });
                    // Runs as soon as the delete request is sent, without waiting for the
                    // response.
                    SwipeMenuLayout rootView = ((SwipeMenuLayout) holder.getRootView());
                    rootView.e();
                });
                holder.setOnClick(R.id.content, v -> {
                    // Rows without a url do nothing on tap and are not marked read.
                    if (TextUtils.isEmpty(model.url)) return;
                    LinkRouter.openLink(activity, model.url);
                    // Only unread rows send a read request, and the local status and row redraw
                    // wait for the server's success.
                    if (model.status == 0) {
                        exec(ApiManager.getMsgApi().setMessageRead(model._id), (it) -> {
                            model.status = 1;
                            int index = adapter.getData().indexOf(model);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                        });
                    }
                });
            }
        };
    }

}
