package com.talrator.ebox.phone.config;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.network.model.PersonalMenuModel;

import java.util.ArrayList;
import java.util.List;

public class AppMenuConfig {

	/**
	 * Returns nine icons. The first three (empty box query, pending pickup, overdue items) pass
	 * true for the flag and the other six pass false.
	 */
	public static List<AppConfigModel.DataEntity.IndexIconEntity> getIndexIcons() {
		List<AppConfigModel.DataEntity.IndexIconEntity> entities = new ArrayList<>();
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("空柜查询", "ggkd:///activity/terminal", true, R.drawable.img_home_kongguichaxun));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("待取快件", "ggkd:///activity/delivery", true, R.drawable.img_home_daiqukuaijian));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("超期快递", "ggkd:///activity/outTime", true, R.drawable.img_home_chaoqikuaijian));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("格口租用", "ggkd:///activity/hire", false, R.drawable.img_home_gekouzuyong));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("收件通知", "ggkd:///activity/notiRecive", false, R.drawable.img_home_shoujiantongzhi));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("积分兑换", "ggkd:///activity/goods", false, R.drawable.img_home_jifenduihuan));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("我的租用", "ggkd:///activity/myHire", false, R.drawable.img_home_wodezuyong));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("通知记录", "ggkd:///activity/notiRecord", false, R.drawable.img_home_tongzhijiu));
		entities.add(new AppConfigModel.DataEntity.IndexIconEntity("账户充值", "ggkd:///activity/pay", false, R.drawable.img_home_zhanghuchongzhi));
		return entities;
	}

	/**
	 * Returns twelve rows: four account entries, a divider, three help entries, a divider, then
	 * share and settings.
	 */
	public static List<PersonalMenuModel> getPersonalMenus() {
		List<PersonalMenuModel> entities = new ArrayList<>();
		entities.add(new PersonalMenuModel("账户充值", "ggkd:///activity/pay", R.drawable.icon_recharge));
		entities.add(new PersonalMenuModel("消费记录", "ggkd:///activity/consumeRecord", R.drawable.icon_expense_record));
		entities.add(new PersonalMenuModel("我的租用", "ggkd:///activity/myHire", R.drawable.my_hire));
		entities.add(new PersonalMenuModel("我的预约", "ggkd:///activity/booking", R.drawable.my_booking));

		// A row labelled "@divider_bar" with an empty route and resource 0 separates groups rather
		// than naming a page. Code reading the list has to tell it apart from real entries by that
		// label.
		entities.add(new PersonalMenuModel("@divider_bar", "", 0));

		entities.add(new PersonalMenuModel("常见问题",
				"ggkd:///activity/commonQuestion", R.drawable.icon_faq));
		entities.add(new PersonalMenuModel("意见反馈", "ggkd:///activity/report", R.drawable.icon_feedback));
		entities.add(new PersonalMenuModel("联系客服", "ggkd:///activity/contactService", R.drawable.icon_service));

		// Second divider, placed before the share and settings rows.
		entities.add(new PersonalMenuModel("@divider_bar", "", 0));

		entities.add(new PersonalMenuModel("分享好友", "ggkd:///activity/share", R.drawable.icon_share));

		entities.add(new PersonalMenuModel("设置", "ggkd:///activity/set", R.drawable.icon_setting));

		return entities;
	}

}
