/*
 * Binds the views of HireDetailActivity. bind looks up each layout id in source through the
 * Finder, casts the view to the field's type and stores it on the target, and unbind clears the
 * same fields again. ButterKnife.bind(this) in the activity's onCreate reaches bind after
 * setContentView, so every id listed here must exist in the inflated activity_hire_detail layout.
 * Only the cancel-hire view also gets a click listener, which routes into the activity's onClick.
 * Each of the fields assigned in bind is set back to null in unbind.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class HireDetailActivity$$ViewBinder<T extends HireDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Receives the finder and source chosen by ButterKnife.bind; for an activity target the source
     * is the activity itself. Each pair of lines reuses the local view. findRequiredView throws an
     * exception naming the quoted field when the id is absent. castView throws the same way when
     * the found view is not of the field's declared type. A layout edit that drops or retypes a
     * view therefore fails here, when the screen opens, rather than as a later
     * NullPointerException.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
        target.mTvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
        target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_terminal_name, "field 'mTvTerminalName'");
        target.mTvTerminalName = finder.castView(view, R.id.tv_terminal_name, "field 'mTvTerminalName'");
        view = finder.findRequiredView(source, R.id.tv_big_price_description, "field 'mTvBigPriceDescription'");
        target.mTvBigPriceDescription = finder.castView(view, R.id.tv_big_price_description, "field 'mTvBigPriceDescription'");
        view = finder.findRequiredView(source, R.id.tv_big_price_total, "field 'mTvBigPriceTotal'");
        target.mTvBigPriceTotal = finder.castView(view, R.id.tv_big_price_total, "field 'mTvBigPriceTotal'");
        view = finder.findRequiredView(source, R.id.tv_middle_price_description, "field 'mTvMiddlePriceDescription'");
        target.mTvMiddlePriceDescription = finder.castView(view, R.id.tv_middle_price_description, "field 'mTvMiddlePriceDescription'");
        view = finder.findRequiredView(source, R.id.tv_middle_price_total, "field 'mTvMiddlePriceTotal'");
        target.mTvMiddlePriceTotal = finder.castView(view, R.id.tv_middle_price_total, "field 'mTvMiddlePriceTotal'");
        view = finder.findRequiredView(source, R.id.tv_small_price_description, "field 'mTvSmallPriceDescription'");
        target.mTvSmallPriceDescription = finder.castView(view, R.id.tv_small_price_description, "field 'mTvSmallPriceDescription'");
        view = finder.findRequiredView(source, R.id.tv_small_price_total, "field 'mTvSmallPriceTotal'");
        target.mTvSmallPriceTotal = finder.castView(view, R.id.tv_small_price_total, "field 'mTvSmallPriceTotal'");
        view = finder.findRequiredView(source, R.id.tv_micro_price_description, "field 'mTvMicroPriceDescription'");
        target.mTvMicroPriceDescription = finder.castView(view, R.id.tv_micro_price_description, "field 'mTvMicroPriceDescription'");
        view = finder.findRequiredView(source, R.id.tv_micro_price_total, "field 'mTvMicroPriceTotal'");
        target.mTvMicroPriceTotal = finder.castView(view, R.id.tv_micro_price_total, "field 'mTvMicroPriceTotal'");
        view = finder.findRequiredView(source, R.id.tv_hire_count, "field 'mTvHireCount'");
        target.mTvHireCount = finder.castView(view, R.id.tv_hire_count, "field 'mTvHireCount'");
        view = finder.findRequiredView(source, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
        target.mTvAlreadyPay = finder.castView(view, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
        target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
        view = finder.findRequiredView(source, R.id.tv_hire_time, "field 'mTvHireTime'");
        target.mTvHireTime = finder.castView(view, R.id.tv_hire_time, "field 'mTvHireTime'");
        view = finder.findRequiredView(source, R.id.tv_cancel_time, "field 'mTvCancelTime'");
        target.mTvCancelTime = finder.castView(view, R.id.tv_cancel_time, "field 'mTvCancelTime'");
        view = finder.findRequiredView(source, R.id.ll_cancel_time, "field 'mLlCancelTime'");
        target.mLlCancelTime = finder.castView(view, R.id.ll_cancel_time, "field 'mLlCancelTime'");
        view = finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
        target.mTvOrderId = finder.castView(view, R.id.tv_order_id, "field 'mTvOrderId'");
        // The description names both the field and the onClick method because this one view serves
        // both, so an error for a missing view also mentions the click binding.
        view = finder.findRequiredView(source, R.id.tv_cancel_hire, "field 'mTvCancelHire' and method 'onClick'");
        target.mTvCancelHire = finder.castView(view, R.id.tv_cancel_hire, "field 'mTvCancelHire'");
        // DebouncingOnClickListener passes a click on to doClick only while its shared enabled
        // flag is set, and re-enables it on a later main-thread post. A fast double tap on cancel
        // therefore opens a single confirmation dialog. target is final so this listener can
        // capture it and call target.onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick();
            }
        });
        // fillViews in the activity only ever switches these four size rows to visible, so their
        // starting visibility is whatever the layout gives them.
        view = finder.findRequiredView(source, R.id.ll_big, "field 'mLlBig'");
        target.mLlBig = finder.castView(view, R.id.ll_big, "field 'mLlBig'");
        view = finder.findRequiredView(source, R.id.ll_middle, "field 'mLlMiddle'");
        target.mLlMiddle = finder.castView(view, R.id.ll_middle, "field 'mLlMiddle'");
        view = finder.findRequiredView(source, R.id.ll_small, "field 'mLlSmall'");
        target.mLlSmall = finder.castView(view, R.id.ll_small, "field 'mLlSmall'");
        view = finder.findRequiredView(source, R.id.ll_micro, "field 'mLlMicro'");
        target.mLlMicro = finder.castView(view, R.id.ll_micro, "field 'mLlMicro'");
        view = finder.findRequiredView(source, R.id.tv_refund_charge, "field 'mTvRefundCharge'");
        target.mTvRefundCharge = finder.castView(view, R.id.tv_refund_charge, "field 'mTvRefundCharge'");
        view = finder.findRequiredView(source, R.id.ll_refund, "field 'mLlRefund'");
        target.mLlRefund = finder.castView(view, R.id.ll_refund, "field 'mLlRefund'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding those views after unbinding.
     * Any use of a bound field after this call hits null.
     */
    @Override public void unbind(T target) {
        target.mLlContent = null;
        target.mTvCreateTime = null;
        target.mTvOrderStatus = null;
        target.mTvTerminalName = null;
        target.mTvBigPriceDescription = null;
        target.mTvBigPriceTotal = null;
        target.mTvMiddlePriceDescription = null;
        target.mTvMiddlePriceTotal = null;
        target.mTvSmallPriceDescription = null;
        target.mTvSmallPriceTotal = null;
        target.mTvMicroPriceDescription = null;
        target.mTvMicroPriceTotal = null;
        target.mTvHireCount = null;
        target.mTvAlreadyPay = null;
        target.mTvPayType = null;
        target.mTvHireTime = null;
        target.mTvCancelTime = null;
        target.mLlCancelTime = null;
        target.mTvOrderId = null;
        target.mTvCancelHire = null;
        target.mLlBig = null;
        target.mLlMiddle = null;
        target.mLlSmall = null;
        target.mLlMicro = null;
        target.mTvRefundCharge = null;
        target.mLlRefund = null;
    }
}
