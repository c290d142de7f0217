/*
 * A static table from an app-link key to the Activity that LinkRouter.buildAppIntent opens. It is
 * filled once by the static initializer when the class first loads. Keys are matched exactly and
 * case-sensitively against the link's last path segment. Three keys map to WebPageActivity and are
 * therefore all handled by LinkRouter's web branch rather than by their query extras.
 */
package com.talrator.ebox.phone.utils;

import android.app.Activity;

import com.talrator.ebox.phone.ui.activity.AboutActivity;
import com.talrator.ebox.phone.ui.activity.AccountCancellationActivity;
import com.talrator.ebox.phone.ui.activity.AccountTurnActivity;
import com.talrator.ebox.phone.ui.activity.AddressListActivity;
import com.talrator.ebox.phone.ui.activity.DeliveryNoticeActivity;
import com.talrator.ebox.phone.ui.activity.DeliveryRecordActivity;
import com.talrator.ebox.phone.ui.activity.ExchangeRecordActivity;
import com.talrator.ebox.phone.ui.activity.ExpenseRecordActivity;
import com.talrator.ebox.phone.ui.activity.FeedBackActivity;
import com.talrator.ebox.phone.ui.activity.GoodsDetailActivity;
import com.talrator.ebox.phone.ui.activity.HireActivity;
import com.talrator.ebox.phone.ui.activity.HireBoxListActivity;
import com.talrator.ebox.phone.ui.activity.HireDetailActivity;
import com.talrator.ebox.phone.ui.activity.IntegralExchangeActivity;
import com.talrator.ebox.phone.ui.activity.IntegralRecordActivity;
import com.talrator.ebox.phone.ui.activity.MessageActivity;
import com.talrator.ebox.phone.ui.activity.MsgDetailActivity;
import com.talrator.ebox.phone.ui.activity.MyHireActivity;
import com.talrator.ebox.phone.ui.activity.MyInvitationActivity;
import com.talrator.ebox.phone.ui.activity.RechargeCenterActivity;
import com.talrator.ebox.phone.ui.activity.RechargeRecordActivity;
import com.talrator.ebox.phone.ui.activity.SMSSendRecordActivity;
import com.talrator.ebox.phone.ui.activity.SMSTemplateListActivity;
import com.talrator.ebox.phone.ui.activity.ScanLoginActivity;
import com.talrator.ebox.phone.ui.activity.SearchDeliveryActivity;
import com.talrator.ebox.phone.ui.activity.ShareActivity;
import com.talrator.ebox.phone.ui.activity.TimeOutDeliveryActivity;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.ui.terminalsearch.view.TerminalSearchActivity;
import com.talrator.ebox.phone.view.impl.BookingDetailActivity;
import com.talrator.ebox.phone.view.impl.BookingNotesActivity;
import com.talrator.ebox.phone.view.impl.ModifyProfileActivity;
import com.talrator.ebox.phone.view.impl.SettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内链接 ggkd:///activity/&lt;key&gt; 与页面的对应表。
 * 链接中的查询参数会作为 extra 传给页面，例如 ggkd:///activity/msgDetail?msg_id=12 。
 * 首页图标和个人中心菜单只显示在这里注册过的 key。
 */
public class URLs {

    /**
     * The map is public and mutable, so later put calls change routing for every link. A repeated
     * key replaces the earlier page. An unknown key returns null, which makes LinkRouter log and
     * open nothing.
     */
    public static final Map<String, Class<? extends Activity>> urlHashMap = new HashMap<>();

    static {
        // 首页图标、个人中心菜单
        urlHashMap.put("terminal", TerminalSearchActivity.class);         // 空柜查询
        urlHashMap.put("delivery", DeliveryRecordActivity.class);         // 待取快件
        urlHashMap.put("outTime", TimeOutDeliveryActivity.class);         // 超期快递
        urlHashMap.put("hire", HireActivity.class);                       // 格口租用
        urlHashMap.put("notiRecive", DeliveryNoticeActivity.class);       // 收件通知
        urlHashMap.put("goods", IntegralExchangeActivity.class);          // 积分兑换
        urlHashMap.put("myHire", MyHireActivity.class);                   // 我的租用
        urlHashMap.put("notiRecord", SMSSendRecordActivity.class);        // 通知记录
        urlHashMap.put("pay", RechargeCenterActivity.class);              // 账户充值
        urlHashMap.put("consumeRecord", ExpenseRecordActivity.class);     // 消费记录
        urlHashMap.put("booking", BookingNotesActivity.class);            // 我的预约
        // Through LinkRouter this opens the FAQ page with TYPE_FAQ unless the link carries the web
        // address parameter.
        urlHashMap.put("commonQuestion", WebPageActivity.class);          // 常见问题（网页）
        urlHashMap.put("report", FeedBackActivity.class);                 // 意见反馈
        // It shares WebPageActivity with commonQuestion, so LinkRouter treats the two keys
        // identically. Any different behaviour has to come from the caller before routing.
        urlHashMap.put("contactService", WebPageActivity.class);          // 联系客服（个人中心自行处理，其他入口打开常见问题页）
        urlHashMap.put("search", SearchDeliveryActivity.class);           // 快件查询（扫码）
        urlHashMap.put("set", SettingActivity.class);                     // 设置
        urlHashMap.put("share", ShareActivity.class);                     // 分享好友

        // 其他页面（消息、推送、网页中的链接）
        urlHashMap.put("message", MessageActivity.class);
        urlHashMap.put("msgDetail", MsgDetailActivity.class);             // extra msg_id
        urlHashMap.put("accountTurn", AccountTurnActivity.class);         // 余额转账
        urlHashMap.put("myInvitation", MyInvitationActivity.class);       // 我的邀请
        urlHashMap.put("scanLogin", ScanLoginActivity.class);             // 扫码登录
        urlHashMap.put("accountCancellation", AccountCancellationActivity.class);
        urlHashMap.put("about", AboutActivity.class);
        urlHashMap.put("address", AddressListActivity.class);
        urlHashMap.put("rechargeRecord", RechargeRecordActivity.class);
        urlHashMap.put("integralRecord", IntegralRecordActivity.class);
        urlHashMap.put("exchangeRecord", ExchangeRecordActivity.class);
        // good_id also arrives as a String extra, for the same reason as msg_id.
        urlHashMap.put("goodsDetail", GoodsDetailActivity.class);         // extra good_id
        urlHashMap.put("smsTemplate", SMSTemplateListActivity.class);
        urlHashMap.put("hireDetail", HireDetailActivity.class);
        urlHashMap.put("hireBoxList", HireBoxListActivity.class);
        urlHashMap.put("bookingDetail", BookingDetailActivity.class);
        urlHashMap.put("profile", ModifyProfileActivity.class);
        // The target address travels in the query parameter named by WebPageActivity.EXTRA_WEB_URL
        // and is URL-decoded on lookup. An address containing its own '&' or '#' must be
        // percent-encoded, or it is cut at that character.
        urlHashMap.put("web", WebPageActivity.class);                     // extra web_url
    }

    /**
     * Not instantiable; all access goes through the static map.
     */
    private URLs() {
    }
}
