/*
 * Connects RechargeCenterActivity to its layout. bind looks up each required view by id in source
 * through the finder, casts it to the field's type and stores it on the target. It also wires
 * seven clickable views to the activity's single onClick(View), which tells them apart by id.
 * unbind clears every field that bind set, so the activity stops referencing its views. bind needs
 * the layout already in place, because every lookup is required and no view is treated as
 * optional.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.ui.view.MyGridView;

public class RechargeCenterActivity$$ViewBinder<T extends RechargeCenterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run one after another and reuse the local view variable for each id, so a failure on
     * any id stops binding and leaves the later fields unset. When a view is both a field and a
     * click source, its field assignment and listener hookup happen back to back, so it is looked
     * up only once.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field or method the view is for. It serves to describe which
        // binding failed when the id is not in the layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.txt_user_balance, "field 'txtUserBalance'");
        target.txtUserBalance = finder.castView(view, R.id.txt_user_balance, "field 'txtUserBalance'");
        view = finder.findRequiredView(source, R.id.txt_user_times, "field 'txtUserTimes'");
        target.txtUserTimes = finder.castView(view, R.id.txt_user_times, "field 'txtUserTimes'");
        view = finder.findRequiredView(source, R.id.txt_user_balance_detail, "field 'txtUserBalanceDetail'");
        target.txtUserBalanceDetail = finder.castView(view, R.id.txt_user_balance_detail, "field 'txtUserBalanceDetail'");
        view = finder.findRequiredView(source, R.id.grid_view_recharge, "field '_gridView'");
        target._gridView = finder.castView(view, R.id.grid_view_recharge, "field '_gridView'");
        view = finder.findRequiredView(source, R.id.img_alipay_state, "field 'imgAlipayState'");
        target.imgAlipayState = finder.castView(view, R.id.img_alipay_state, "field 'imgAlipayState'");
        view = finder.findRequiredView(source, R.id.img_wxpay_state, "field 'imgWxpayState'");
        target.imgWxpayState = finder.castView(view, R.id.img_wxpay_state, "field 'imgWxpayState'");
        view = finder.findRequiredView(source, R.id.img_bestpay_state, "field 'imgBestpayState'");
        target.imgBestpayState = finder.castView(view, R.id.img_bestpay_state, "field 'imgBestpayState'");
        // The recharge button gets a DebouncingOnClickListener, which in ButterKnife ignores
        // further clicks on bound views until a re-enable posted to the main thread runs, so a
        // fast double tap reaches onClick once.
        view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
        target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    // Every listener forwards to the same target.onClick, so adding a clickable id
                    // also means adding a case in that switch, or the tap does nothing.
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.img_banner, "field '_banner'");
        target._banner = finder.castView(view, R.id.img_banner, "field '_banner'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field '_scrollView'");
        target._scrollView = finder.castView(view, R.id.scroll_view, "field '_scrollView'");
        view = finder.findRequiredView(source, R.id.ll_below_title_hint, "field 'llBelowTitleHint'");
        target.llBelowTitleHint = finder.castView(view, R.id.ll_below_title_hint, "field 'llBelowTitleHint'");
        view = finder.findRequiredView(source, R.id.iv_below_title_hint_close, "field 'ivBelowTitleHintClose' and method 'onClick'");
        target.ivBelowTitleHintClose = finder.castView(view, R.id.iv_below_title_hint_close, "field 'ivBelowTitleHintClose'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.rg_value_type, "field 'rgValueType'");
        target.rgValueType = finder.castView(view, R.id.rg_value_type, "field 'rgValueType'");
        view = finder.findRequiredView(source, R.id.ll_times_area, "field 'llTimesArea'");
        target.llTimesArea = finder.castView(view, R.id.ll_times_area, "field 'llTimesArea'");
        view = finder.findRequiredView(source, R.id.ll_balance_area, "field 'llBalanceArea'");
        target.llBalanceArea = finder.castView(view, R.id.ll_balance_area, "field 'llBalanceArea'");
        view = finder.findRequiredView(source, R.id.right_blue_line, "field 'rightBlueLine'");
        // The blue lines are stored as plain View, so no cast is needed; the activity only toggles
        // their visibility.
        target.rightBlueLine = view;
        view = finder.findRequiredView(source, R.id.left_blue_line, "field 'leftBlueLine'");
        target.leftBlueLine = view;
        // The three payment rows and the two detail icons are bound only for clicks and keep no
        // field, yet their lookup is still required, so a layout lacking any of them fails bind.
        view = finder.findRequiredView(source, R.id.root_alipay, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.root_wxpay, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.root_bestpay, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_balance_detail, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_times_detail, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View clickedView
                ) {
                    target.onClick(clickedView);
                }
            });
    }

    /**
     * Nulls the seventeen view fields in the same order as bind, but the click listeners stay on
     * the views. Afterwards onEvent and onResume in the activity see a null btnRecharge and skip
     * it.
     */
    @Override public void unbind(T target) {
        target.txtUserBalance = null;
        target.txtUserTimes = null;
        target.txtUserBalanceDetail = null;
        target._gridView = null;
        target.imgAlipayState = null;
        target.imgWxpayState = null;
        target.imgBestpayState = null;
        target.btnRecharge = null;
        target._banner = null;
        target._scrollView = null;
        target.llBelowTitleHint = null;
        target.ivBelowTitleHintClose = null;
        target.rgValueType = null;
        target.llTimesArea = null;
        target.llBalanceArea = null;
        target.rightBlueLine = null;
        target.leftBlueLine = null;
    }
}
