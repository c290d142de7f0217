/*
 * Picks the server base URLs the app talks to, once per process, from Constants.CONFIG. The static
 * block builds a throwaway instance whose private constructor copies either the dev or the release
 * set of constants into the public static fields. Callers then read those fields, as
 * CaptchaSmsPresenter does with ApiConfig.apiUrl. The page links at the bottom are fixed when the
 * class is defined and do not follow CONFIG.
 */
package com.talrator.ebox.phone.config;

public class ApiConfig {
	private static final String devApiUrl = "http://api.dev.lockerhub.example/";
	private static final String devMsgUrl = "http://msg.dev.lockerhub.example/";
	private static final String devEboxApiUrl = "http://api.station.dev.lockerhub.example/";
	private static final String devImgUrl = "http://img.courierapp.example/";
	private static final String devPayUrl = "http://pay.dev.lockerhub.example/";
	private static final String devWebUrl = "http://m.dev.lockerhub.example";

	private static final String prodApiUrl = "https://api.lockerhub.example/";
	private static final String prodMsgUrl = "https://msg.lockerhub.example/";
	private static final String prodEboxApiUrl = "https://api.station.lockerhub.example/";
	private static final String prodImgUrl = "https://img.courierapp.example/";
	private static final String prodPayUrl = "https://pay.lockerhub.example/";
	private static final String prodWebUrl = "https://m.lockerhub.example";

	/**
	 * Set only by the constructor run from the static block, so they are filled as soon as the
	 * class loads. The default branch would leave all six null.
	 */
	public static String apiUrl;
	public static String msgUrl;
	public static String eboxApiUrl;
	public static String imgUrl;
	public static String payUrl;

    public static String webUrl;

	static {
		//初始化ApiConfig
		new ApiConfig();
	}

	/**
	 * Writes static state only, so the instance itself is discarded. Each branch sets all six
	 * fields together, so no field mixes dev and release hosts.
	 */
	private ApiConfig() {
		switch (Constants.CONFIG) {
			case DEV:
				apiUrl = devApiUrl;
				msgUrl = devMsgUrl;
				eboxApiUrl = devEboxApiUrl;
				imgUrl = devImgUrl;
				payUrl = devPayUrl;
				webUrl = devWebUrl;
				break;
			case RELEASE:
				apiUrl = prodApiUrl;
				msgUrl = prodMsgUrl;
				eboxApiUrl = prodEboxApiUrl;
				imgUrl = prodImgUrl;
				payUrl = prodPayUrl;
				webUrl = prodWebUrl;
				break;

			default:
				break;

		}
	}

    /**
     * Built from prodWebUrl directly, so these links use the release web host even when CONFIG is
     * DEV. CHARGE_HELP_URL is a fixed address.
     */
    public static final String RULE_URL = prodWebUrl + "/app/kuaidiyuan/integration/rule";
    public static final String CHARGE_HELP_URL = "https://m.courierapp.example/help/courier/sms/charge";
    public static final String PRIVACY_URL = prodWebUrl + "/app/kuaidiyuan/privacy";
    public static final String DATA_PRIVACY_URL = prodWebUrl + "/app/kuaidiyuan/data/privacy";


}
