/*
 * Lets the user hire lockers at one terminal in one of two modes: a fixed package chosen from a
 * list, or a custom mix of big, middle, small and micro boxes priced by a default rule. onCreate
 * binds the views, wires the pickers and list, requests the rules, then sets a date window
 * starting tomorrow. The two modes share selectedRule, selectedRuleIndex and protocolChecked:
 * ticking the custom toggle clears any package, and tapping a package unticks custom. The commit
 * button confirms and posts the order using whichever mode is active.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.TerminalHireRuleModel;
import com.talrator.ebox.phone.ui.view.IntegerPickerView;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class BoxHireActivity extends BaseActivity {

    public static final String EXTRA_TERMINAL_CODE = "terminal_code";
    /**
     * Sentinel for selectedRuleIndex meaning no package is chosen. It is set whenever custom mode
     * is ticked and makes bindItem hide every check mark.
     */
    private final static int NO_SELECTION = -1;

    @Bind(R.id.tv_terminal_name)
    TextView mTvTerminalName;
    @Bind(R.id.tv_price_big)
    TextView mTvPriceBig;
    @Bind(R.id.ipv_big)
    IntegerPickerView mIpvBig;
    @Bind(R.id.tv_price_middle)
    TextView mTvPriceMiddle;
    @Bind(R.id.ipv_middle)
    IntegerPickerView mIpvMiddle;
    @Bind(R.id.tv_price_small)
    TextView mTvPriceSmall;
    @Bind(R.id.ipv_small)
    IntegerPickerView mIpvSmall;
    @Bind(R.id.tv_price_micro)
    TextView mTvPriceMicro;
    @Bind(R.id.ipv_micro)
    IntegerPickerView mIpvMicro;
    @Bind(R.id.tv_price_total)
    TextView mTvPriceTotal;
    @Bind(R.id.tv_price_explain)
    TextView mTvPriceExplain;
    @Bind(R.id.tv_hire_commit)
    TextView mTvHireCommit;
    @Bind(R.id.ll_select_end_time)
    LinearLayout mLlSelectEndTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rv_rules)
    RecyclerView rvRules;
    @Bind(R.id.btn_protocol)
    Button btn_protocol;
    @Bind(R.id.ll_custom_content)
    LinearLayout llCustomeContent;
    @Bind(R.id.ll_protocal)
    LinearLayout mLlProtocal;
    @Bind(R.id.tv_rules_hint)
    TextView mTvRulesHint;

    /**
     * Read from the EXTRA_TERMINAL_CODE intent extra in initData. onCreate finishes the activity
     * with a toast when it is null.
     */
    private String terminalCode;
    private TerminalHireRuleModel defaultRule; // 默认规则
    private TerminalHireRuleModel selectedRule; // 被选中的套餐规则
    private String endDate; //结束日期
    /**
     * Holds the last computed price, shown formatted in mTvPriceTotal. The confirmation dialog
     * reads that shown text rather than this field.
     */
    private int totalPrice;
    /**
     * Number of hire days behind the last price. The confirmation message reports it, so it is
     * only accurate after updatePrice or updatePriceForRule has run for the current mode.
     */
    private int rentDays;
    /**
     * Starts at 0, so when loadRules gets a non-empty list it preselects the first package, unless
     * custom mode has already set NO_SELECTION.
     */
    private int selectedRuleIndex = 0;
    /**
     * True while custom mode is ticked. Only onClick sets it, and only a package tap clears it.
     */
    private boolean protocolChecked = false;
    private CommonAdapter<TerminalHireRuleModel> rulesAdapter;

    /**
     * Hire start, moved by initCalendars to midnight tomorrow. Used for day counts and date
     * labels.
     */
    Calendar startCalendar = Calendar.getInstance();
    /**
     * Default latest end date: midnight seven days from today. onCreate writes it into endDate.
     */
    Calendar maxEndCalendar = Calendar.getInstance();

    /**
     * 根据默认规则和用户自选数量更新价格
     */
    private void updatePrice() {
        // Day count is reset before each computation, so an empty endDate gives a total of 0.
        rentDays = 0;
        //只有选中结束日期之后才计算租用天数
        if(!TextUtils.isEmpty(endDate)){
            rentDays = calcRentDays(endDate);
        }

        // Without a default rule there are no custom unit prices, so zero is shown and totalPrice
        // keeps its old value.
        if (defaultRule == null) {
            mTvPriceTotal.setText(FunctionUtils.formatAmount(0));
        } else {
            //默认规则单价×自由选择的各个柜子数量×租用天数
            totalPrice = mIpvBig.getSelectNumber() * defaultRule.boxs.type_big.price
                    + mIpvMiddle.getSelectNumber() * defaultRule.boxs.type_middle.price
                    + mIpvSmall.getSelectNumber() * defaultRule.boxs.type_small.price
                    + mIpvMicro.getSelectNumber() * defaultRule.boxs.type_micro.price;

            // Example: 2 big at a price of 500 plus 1 small at 300 gives 1300 per day, which over
            // 7 days gives 9100, then formatted.
            totalPrice *= rentDays;
            mTvPriceTotal.setText(FunctionUtils.formatAmount(totalPrice));
        }
    }

    /**
     * Package pricing ignores the pickers and endDate. It uses each box type's max_count as the
     * quantity and the package's own max_end_date for the day count.
     */
    private void updatePriceForRule() {
        rentDays = 0;

        if (selectedRule == null) {
            mTvPriceTotal.setText(FunctionUtils.formatAmount(0));
        } else {
            //套餐各柜子数量×单价×租用天数
            rentDays = calcRentDays(selectedRule.max_end_date);
            totalPrice = selectedRule.boxs.type_big.max_count * selectedRule.boxs.type_big.price
                    + selectedRule.boxs.type_middle.max_count * selectedRule.boxs.type_middle.price
                    + selectedRule.boxs.type_small.max_count * selectedRule.boxs.type_small.price
                    + selectedRule.boxs.type_micro.max_count * selectedRule.boxs.type_micro.price;

            totalPrice *= rentDays;
            mTvPriceTotal.setText(FunctionUtils.formatAmount(totalPrice));
        }
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so a month
     * index of 2 and day 5 end in "-3-5". calcRentDays parses this as yyyy-MM-dd.
     */
    private String formatMaxEndDate() {
        StringBuilder sb = new StringBuilder();
        int maxEndYear = maxEndCalendar.get(Calendar.YEAR);
        int maxEndMonth = maxEndCalendar.get(Calendar.MONTH) + 1;
        int maxEndDay = maxEndCalendar.get(Calendar.DATE);
        sb.append(maxEndYear);
        sb.append("-");
        sb.append(String.format("%s", maxEndMonth));
        sb.append("-");
        sb.append(String.format("%s", maxEndDay));
        return sb.toString();
    }

    private long getStartTimeMillis() {
        return startCalendar.getTimeInMillis();
    }

    /**
     * Same unpadded format as formatMaxEndDate, but for the hire start. It labels the date range
     * in the end-time row and in each package row.
     */
    private String formatStartDate() {
        StringBuilder sb = new StringBuilder();
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int startDay = startCalendar.get(Calendar.DATE);
        sb.append(startYear);
        sb.append("-");
        sb.append(String.format("%s", startMonth));
        sb.append("-");
        sb.append(String.format("%s", startDay));
        return sb.toString();
    }

    /**
     * Fetches the terminal's rules asynchronously through exec, so the callback may run after
     * onCreate has finished. A missing default rule leaves defaultRule null, which hides the
     * protocol row and makes custom pricing show zero and the date picker do nothing.
     */
    private void loadRules() {
        exec(Api().getHireTerminalRule(terminalCode), wrapper -> {
            //基本数据
            mTvTerminalName.setText(wrapper.terminal.terminal_name);
            // 自定义规则
            if (wrapper.default_rule == null) {
                mLlProtocal.setVisibility(View.GONE);
            } else {
                defaultRule = wrapper.default_rule;
                updateBoxPickers();
            }
            // 套餐
            if (wrapper.rules == null || wrapper.rules.size() <= 0) {
                // With no packages the user can only go custom, so this simulates a tap that ticks
                // custom mode. That clears selectedRuleIndex and hides the now pointless toggle
                // row and the package hint.
                btn_protocol.performClick();
                mLlProtocal.setVisibility(View.GONE);
                mTvRulesHint.setVisibility(View.GONE);
            } else {
                rulesAdapter.setData(wrapper.rules);
                // Preselects the package at selectedRuleIndex, the first one unless it was
                // changed, and nothing while custom mode is active.
                if (selectedRuleIndex != NO_SELECTION) {
                    selectedRule = wrapper.rules.get(selectedRuleIndex);
                    updatePriceForRule();
                }
            }
        });
    }

    /**
     * Both calendars are truncated to midnight, so the day differences in calcRentDays come out as
     * whole multiples of 86400 seconds.
     */
    private void initCalendars() {
        startCalendar.setTime(new Date());
        startCalendar.add(Calendar.DATE, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        maxEndCalendar.setTime(new Date());
        // Plus 7 days from today is 6 days after the start, which calcRentDays turns into (6 ×
        // 86400) / 86400 + 1 = 7 days.
        maxEndCalendar.add(Calendar.DATE, 7);
        maxEndCalendar.set(Calendar.HOUR_OF_DAY, 0);
        maxEndCalendar.set(Calendar.SECOND, 0);
        maxEndCalendar.set(Calendar.MINUTE, 0);
        maxEndCalendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Limits each custom picker to the default rule's max_count for that box type and shows its
     * unit price with a ¥ prefix.
     */
    private void updateBoxPickers() {
        mIpvBig.setRangeEnd(defaultRule.boxs.type_big.max_count);
        mIpvMiddle.setRangeEnd(defaultRule.boxs.type_middle.max_count);
        mIpvSmall.setRangeEnd(defaultRule.boxs.type_small.max_count);
        mIpvMicro.setRangeEnd(defaultRule.boxs.type_micro.max_count);

        mTvPriceBig.setText(String.format("¥%s", FunctionUtils.formatAmount(defaultRule.boxs.type_big.price)));
        mTvPriceMiddle.setText(String.format("¥%s", FunctionUtils.formatAmount(defaultRule.boxs.type_middle.price)));
        mTvPriceSmall.setText(String.format("¥%s", FunctionUtils.formatAmount(defaultRule.boxs.type_small.price)));
        mTvPriceMicro.setText(String.format("¥%s", FunctionUtils.formatAmount(defaultRule.boxs.type_micro.price)));
    }

    /**
     * Counts both start and end days. An end date equal to the start date gives 0 / 86400 + 1 = 1
     * day. Integer division drops any partial day. Millisecond timestamps are cut to seconds
     * before subtracting.
     */
    private int calcRentDays(String endDate) {
        int startTimeStamp = (int) (getStartTimeMillis() / 1000);
        int endTimeStamp = (int) (FunctionUtils.parseDateToMillis("yyyy-MM-dd", endDate) / 1000);

        return (endTimeStamp - startTimeStamp) / (24 * 3600) + 1;
    }

    @OnClick({R.id.btn_protocol, R.id.ll_select_end_time, R.id.tv_hire_commit, R.id.tv_price_explain, R.id.txt_protocol})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_protocol:
            case R.id.txt_protocol:
                // Ticking only ever turns custom mode on. A second tap does nothing, and only
                // selecting a package turns it off again.
                if (!protocolChecked) {
                    btn_protocol.setBackgroundResource(R.drawable.icon_button_checked);
                    protocolChecked = true;
                    // The custom box section appears only when a default rule exists to price it.
                    // Package selection is cleared either way, and the adapter refresh removes the
                    // check mark.
                    if (defaultRule != null) {
                        llCustomeContent.setVisibility(View.VISIBLE);
                        updatePrice();
                    }
                    selectedRuleIndex = NO_SELECTION;
                    selectedRule = null;
                    rulesAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_select_end_time:
                //选时间
                if(defaultRule != null){
                    int startYear = startCalendar.get(Calendar.YEAR);
                    int startMonth = startCalendar.get(Calendar.MONTH) + 1;
                    int startDay = startCalendar.get(Calendar.DATE);

                    DatePicker picker = new DatePicker(this, 0);
                    picker.u(ContextCompat.getColor(this, R.color.textColorPrimary));
                    picker.l(16);
                    picker.k(ContextCompat.getColor(this, R.color.textColorPrimary));
                    picker.h(16);
                    picker.g(ContextCompat.getColor(this, R.color.textColorDarkMiddle));
                    picker.r(ContextCompat.getColor(this, R.color.textColorDarkLight));
                    picker.u(ContextCompat.getColor(this, R.color.textColorPrimary));
                    picker.z(ContextCompat.getColor(this, R.color.textColorPrimary));
                    picker.d(startYear, startMonth, startDay);

                    String[] split = defaultRule.max_end_date.split("-");
                    // max_end_date is split on "-" and used only when it has year, month and day
                    // parts that are all non-empty. Otherwise the picker keeps no upper bound and
                    // no hint.
                    if (split.length >= 3 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]) && !TextUtils.isEmpty(split[2])) {
                        picker.c(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
                        picker.c("最长可租"+calcRentDays(defaultRule.max_end_date)+"天");
                    }


                    // The chosen date is stored unpadded, in the same shape as formatMaxEndDate,
                    // and the custom total is recomputed with it.
                    picker.a((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                        endDate = year + "-" + month + "-" + day;
                        mTvEndTime.setText(formatStartDate() + " 至 " + endDate);

                        updatePrice();
                    });
                    picker.m();
                }
                break;
            case R.id.tv_hire_commit:
                //需要判断结束时间和箱数限制(默认规则即非套餐规则时)
                if (protocolChecked) {
                    if (mIpvSmall.getSelectNumber() == 0 && mIpvMiddle.getSelectNumber() == 0 &&
                            mIpvBig.getSelectNumber() == 0 && mIpvMicro.getSelectNumber() == 0) {
                        ToastUtil.showToast("未选择格口");
                        return;
                    }
                    if (TextUtils.isEmpty(endDate)) {
                        ToastUtil.showToast("未选择租用周期");
                        return;
                    }
                } else {
                    if (selectedRule == null) {
                        ToastUtil.showToast("请选择套装或者自定义");
                        return;
                    }
                }
                //上传数据
                String rule_id = "";
                int small_quantity = 0;
                int middle_quantity = 0;
                int big_quantity = 0;
                int micro_quantity = 0;
                String selectEndDate = "";
                //非固定套餐时
                if (protocolChecked) {
                    rule_id = defaultRule._id;
                    selectEndDate = endDate;

                    small_quantity = mIpvSmall.getSelectNumber();
                    middle_quantity = mIpvMiddle.getSelectNumber();
                    big_quantity = mIpvBig.getSelectNumber();
                    micro_quantity = mIpvMicro.getSelectNumber();

                }
                //为固定套餐时
                else {
                    rule_id = selectedRule._id;
                    selectEndDate = selectedRule.max_end_date;

                    small_quantity = selectedRule.boxs.type_small.max_count;
                    middle_quantity = selectedRule.boxs.type_middle.max_count;
                    big_quantity = selectedRule.boxs.type_big.max_count;
                    micro_quantity = selectedRule.boxs.type_micro.max_count;
                }
                // Final copies are needed because the dialog and network lambdas capture these
                // values after onClick returns.
                final String finalRule_id = rule_id;
                final String finalSelectEndDate = selectEndDate;
                final int finalSmall_quantity = small_quantity;
                final int finalMiddle_quantity = middle_quantity;
                final int finalBig_quantity = big_quantity;
                final int finalMicro_quantity = micro_quantity;
                // The estimated cost is taken from the displayed total, so it matches what the
                // user saw, formatted by FunctionUtils.formatAmount.
                String msg =
                        "确认订单\n" +
                                "大号" + finalBig_quantity + "个，" +
                                "中号" + finalMiddle_quantity + "个\n" +
                                "小号" + finalSmall_quantity + "个，" +
                                "微号" + finalMicro_quantity + "个\n" +
                                "租用时间：" + rentDays + "天\n" +
                                "预估费用：" + mTvPriceTotal.getText().toString().trim() + "元";

                new MessageDialog.Builder(activity)
                        .setMessageOnly(true)
                        .setMessage(msg)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            // The order is posted only after confirmation. On success the activity
                            // opens the order detail by order_id and closes itself.
                            exec(Api().postTerminalHire(terminalCode,
                                    finalRule_id,
                                    finalSelectEndDate,
                                    finalSmall_quantity,
                                    finalMiddle_quantity,
                                    finalBig_quantity,
                                    finalMicro_quantity),
                                    wrapper -> {
                                        HireDetailActivity.startByOrderId(activity, wrapper.order.order_id);
                                        finish();
                                    },
                                    e -> {
                                        // Status 310 is handled by showing the recharge dialog
                                        // with its two tracking labels instead of a toast. Any
                                        // other failure shows the error message.
                                        if (e.getStatus() == 310) {
                                            FunctionUtils.showRechargeDialogWithTrack(activity,
                                                    "租用失败",
                                                    "RentChargeComfirm",
                                                    "RentChargeCancel");
                                            return;
                                        }
                                        ToastUtil.showToast(e.getMessage());
                                    });
                        }).create().show();

                break;
            case R.id.tv_price_explain:
                showPriceExplainDialog();
                break;
        }


    }

    /**
     * Cannot be cancelled by back or an outside tap, so the user must pick a button. Cancel closes
     * the whole activity while the description is still set to show. The acknowledge button clears
     * that preference, so initViews stops showing the dialog automatically.
     */
    private void showPriceExplainDialog() {
        Dialog dialog = new MessageDialog.Builder(activity)
                .setTitle("费用说明")
                .setMessageRes(R.string.hire_price_explain)
                .setMessageTextSize(16)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (AppPreferences.getInstance().isIfShowHireDescription()) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.activity_i_konw, (dialog2, which) -> {
                    dialog2.dismiss();
                    AppPreferences.getInstance().hideHireDescription();
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_hire);
        ButterKnife.bind(this);
        // The toast and finish only schedule the close, so initViews and loadRules still run after
        // this check.
        if (terminalCode == null) {
            ToastUtil.showToast("intent参数错误");
            finish();
        }
        initViews();

        loadRules();

        initCalendars();

        //默认结束日期为七天后
        endDate = formatMaxEndDate();
        mTvEndTime.setText(formatStartDate() + " 至 " + endDate);
        // The custom section stays hidden until custom mode is ticked.
        llCustomeContent.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // terminalCode is read here, and onCreate's null check relies on this having run before
        // it.
        terminalCode = intent.getStringExtra(EXTRA_TERMINAL_CODE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Underlines the whole existing text of the price-explain link.
        mTvPriceExplain.setText(FunctionUtils.setUnderlineSpan(mTvPriceExplain.getText(), 0, mTvPriceExplain.getText().length()));
        // Any picker change recomputes the custom total. updatePrice reads all four pickers, so
        // one listener body serves every box type.
        mIpvSmall.setOnNumberChangedListener(value -> updatePrice());
        mIpvMiddle.setOnNumberChangedListener(value -> updatePrice());
        mIpvBig.setOnNumberChangedListener(value -> updatePrice());
        mIpvMicro.setOnNumberChangedListener(value -> updatePrice());
        mIpvSmall.setCanSelected(false);
        mIpvMiddle.setCanSelected(false);
        mIpvBig.setCanSelected(false);
        mIpvMicro.setCanSelected(false);
        if (AppPreferences.getInstance().isIfShowHireDescription()) {
            showPriceExplainDialog();
        }
        rulesAdapter = new CommonAdapter<TerminalHireRuleModel>(activity, R.layout.item_box_hire_rule) {
            // Glide targets are keyed by row holder, so when a holder is rebound the earlier icon
            // request is cleared before a new one starts. Otherwise a slow bitmap could land in a
            // recycled row. Weak keys let discarded holders be collected.
            private final Map<CommonViewHolder, SimpleTarget<Bitmap>> iconTargets = new WeakHashMap<>();

            @Override
            public void convert(CommonViewHolder holder, TerminalHireRuleModel model) {
                holder.setText(R.id.tv_rules_big_total, model.boxs.type_big.max_count + "个");
                holder.setText(R.id.tv_rules_middle_total, model.boxs.type_middle.max_count + "个");
                holder.setText(R.id.tv_rules_small_total, model.boxs.type_small.max_count + "个");
                holder.setText(R.id.tv_rules_micro_total, model.boxs.type_micro.max_count + "个");
                holder.setText(R.id.tv_rules_start_end_time, "有效期 " + formatStartDate() + " 至 " + model.max_end_date);
                SimpleTarget<Bitmap> previousTarget = iconTargets.remove(holder);
                if (previousTarget != null) {
                    Glide.with(activity).clear(previousTarget);
                }
                // The icon is blanked first, so a row with no icon, or one whose bitmap is still
                // loading, never shows the previous item's image.
                holder.setImageBitmap(R.id.img_rules_icon, null);
                if (!TextUtils.isEmpty(model.icon)) {
                    SimpleTarget<Bitmap> iconTarget = Glide.with(activity)
                            .asBitmap()
                            .load(FunctionUtils.buildUrl(model.icon))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.setImageBitmap(R.id.img_rules_icon, resource);
                                }
                            });
                    iconTargets.put(holder, iconTarget);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, TerminalHireRuleModel model, int position) {
                super.bindItem(holder, model, position);
                // Only the row at selectedRuleIndex shows the check mark. NO_SELECTION, or any
                // other position, hides it.
                if (selectedRuleIndex == NO_SELECTION) {
                    holder.setVisible(R.id.img_checked_rules, false);
                } else if (selectedRuleIndex == position) {
                    holder.setVisible(R.id.img_checked_rules, true);
                } else {
                    holder.setVisible(R.id.img_checked_rules, false);
                }
            }
        };
        // Choosing a package stores it, refreshes the check marks and leaves custom mode if it was
        // on, then reprices from the package's own counts and dates.
        rulesAdapter.setOnItemClickListener((rule, position) -> {
            selectedRuleIndex = position;
            selectedRule = rule;
            rulesAdapter.notifyDataSetChanged();
            //如果协议选中，则进行规则选中的反选清理
            if (protocolChecked) {
                btn_protocol.setBackgroundResource(R.drawable.icon_button_unchecked);
                protocolChecked = false;
                llCustomeContent.setVisibility(View.GONE);
            }

            updatePriceForRule();

        });
        rvRules.setLayoutManager(new LinearLayoutManager(activity));
        rvRules.setAdapter(rulesAdapter);
    }

    /**
     * Launcher that puts the terminal code in the extra that initData reads.
     */
    public static void start(Context context, @NonNull String terminalCode) {
        Intent intent = new Intent(context, BoxHireActivity.class);
        intent.putExtra(EXTRA_TERMINAL_CODE, terminalCode);
        context.startActivity(intent);
    }

}
