/*
 * Stores app data and flags in one private SharedPreferences file named "persistentData", reached
 * through a lazily created single instance. Every key is KEY_PREFIX glued directly to a suffix, so
 * the cookie key is "gege_eboxcookie". Flags and strings are read from the file on each call,
 * while the user is parsed from JSON once and then held in the user field; setUser keeps that
 * field and the stored JSON in step. The cookie getter and setter both pick the dev or normal key
 * from Constants.CONFIG, so they see each other's value only under the same config.
 */
package com.talrator.ebox.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.mglibrary.network.JsonConverter;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.config.Constants;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * app的配置，数据，状态等信息的存储
 *
 */
public class AppPreferences {
    /**
     * Field initializers run before the constructor body, so app is already set when the
     * constructor opens the preferences file.
     */
    private App app = App.getInstance();
    private SharedPreferences preferences;
    private static AppPreferences instance;
    private static final String KEY_PREFIX = "gege_ebox";
    private static final String KEY_COOKIE = KEY_PREFIX + "cookie";
    private static final String KEY_COOKIE_DEV = KEY_PREFIX + "cookie_dev";
    private static final String KEY_USER_INFO = KEY_PREFIX + "user_info";
    private static final String KEY_SUCCESS_ADDRESS_ID = KEY_PREFIX + "successAddressId";
    private static final String KEY_APP_CONFIG = KEY_PREFIX + "app_config";
    private static final String KEY_ACTIVITY_INSTRUCTIONS = KEY_PREFIX + "activity_instructions";
    private static final String KEY_SHOW_BOOKING_DIALOG = KEY_PREFIX + "ShowBookingDialog";
    private static final String KEY_SHOW_MY_INVITATION_RED = KEY_PREFIX + "ShowMyInvitationRed";
    private static final String KEY_GUIDE_SHOW = KEY_PREFIX + "guide_show";
    private static final String KEY_GUIDE_TERMINAL_SEARCH = KEY_PREFIX + "guide_terminal_search";
    private static final String KEY_GUIDE_TERMINAL_NEARBY = KEY_PREFIX + "guide_terminal_nearby";
    private static final String KEY_IF_SHOW_HIRE_DESCRIPTION = KEY_PREFIX + "if_show_hire_description";
    private static final String KEY_IF_SHOW_RECHARGE_HINT = KEY_PREFIX + "if_show_recharge_hint";
    private static final String KEY_PRIVACY_SHOW = KEY_PREFIX + "privacy_show";


    /**
     * Cached result of getUser; after the first read it stays filled until setUser replaces it.
     */
    private UserModel user;

    private AppPreferences() {
        preferences = app.getSharedPreferences("persistentData", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        // The first call creates the instance; each later call returns that same object.
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Removes every key in the file, but the cached user field is left as it is, so getUser keeps
     * returning the old user until setUser is called.
     */
    public void clear() {
        if (preferences != null) {
            preferences.edit()
                    .clear()
                    .apply();
        }
    }

    public void setSuccessAddressId(String id) {
        // apply() updates the in-memory values at once and writes the file in the background;
        // every setter in this class works the same way.
        preferences.edit().putString(KEY_SUCCESS_ADDRESS_ID, id).apply();
    }

    /**
     * In DEV config the cookie lives under its own key, so dev and non-dev cookies never overwrite
     * each other.
     */
    public String getCookie() {
        if (Constants.CONFIG == Constants.Config.DEV) {
            return preferences.getString(KEY_COOKIE_DEV, null);
        } else {
            return preferences.getString(KEY_COOKIE, null);
        }
    }

    /**
     * Returns an empty string, not null, when nothing was stored.
     */
    public String getSuccessAddressId() {
        return preferences.getString(KEY_SUCCESS_ADDRESS_ID, "");
    }

    public UserModel getUser() {
        if (user == null) {
            // An absent entry and one cleared by setUser(null) both give the empty string here.
            String userJson = preferences.getString(KEY_USER_INFO, "");
            user = JsonConverter.getInstance().fromJson(userJson, UserModel.class);
            // If parsing yields null, a blank UserModel is cached instead, so getUser never
            // returns null.
            if (user == null) {
                user = new UserModel();
            }
        }
        return user;
    }

    public String getUsername(){
        return getUser().user.username;
    }

    public void setShowMyInvitationRed(boolean showMyInvitationRed) {
        preferences.edit().putBoolean(KEY_SHOW_MY_INVITATION_RED, showMyInvitationRed).apply();
    }

    /**
     * The booking dialog, invitation red dot, recharge hint and hire description flags default to
     * true until set; the guide, privacy and activity-instruction flags default to false.
     */
    public boolean isShowBookingDialog() {
        return preferences.getBoolean(KEY_SHOW_BOOKING_DIALOG, true);
    }

    public boolean isShowMyInvitationRed() {
        return preferences.getBoolean(KEY_SHOW_MY_INVITATION_RED, true);
    }

    public boolean isActivityInstructions() {
        return preferences.getBoolean(KEY_ACTIVITY_INSTRUCTIONS, false);
    }

    public boolean isGuideShow() {
        return preferences.getBoolean(KEY_GUIDE_SHOW, false);
    }

    public boolean isGuideTerminalNearby() {
        return preferences.getBoolean(KEY_GUIDE_TERMINAL_NEARBY, false);
    }

    public boolean isGuideTerminalSearch() {
        return preferences.getBoolean(KEY_GUIDE_TERMINAL_SEARCH, false);
    }

    public boolean isPrivacyShow() {
        return preferences.getBoolean(KEY_PRIVACY_SHOW, false);
    }

    public boolean isIfShowRechargeHint() {
        return preferences.getBoolean(KEY_IF_SHOW_RECHARGE_HINT, true);
    }

    /**
     * Nothing here sets this flag back to true; only clear() restores its default.
     */
    public void hideHireDescription() {
        preferences.edit().putBoolean(KEY_IF_SHOW_HIRE_DESCRIPTION, false).apply();
    }

    public void hideRechargeHint() {
        preferences.edit().putBoolean(KEY_IF_SHOW_RECHARGE_HINT, false).apply();

    }

    public void setCookie(String cookie) {
        if (Constants.CONFIG == Constants.Config.DEV) {
            preferences.edit().putString(KEY_COOKIE_DEV, cookie).apply();
        } else {
            preferences.edit().putString(KEY_COOKIE, cookie).apply();
        }
    }

    public void setGuideTerminalSearch(boolean guideTerminalSearch) {
        preferences.edit().putBoolean(KEY_GUIDE_TERMINAL_SEARCH, guideTerminalSearch).apply();
    }

    public void setShowBookingDialog(boolean showBookingDialog) {
        preferences.edit().putBoolean(KEY_SHOW_BOOKING_DIALOG, showBookingDialog).apply();
    }

    public boolean isIfShowHireDescription() {
        return preferences.getBoolean(KEY_IF_SHOW_HIRE_DESCRIPTION, true);
    }

    public AppConfigModel getAppConfig() {
        String configJson = preferences.getString(KEY_APP_CONFIG, "");
        // Returns null when no config was ever saved, otherwise the parsed model.
        if (!TextUtils.isEmpty(configJson)) {
            AppConfigModel config = JsonConverter.getInstance().fromJson(configJson, AppConfigModel.class);
            return config;
        }
        return null;
    }

    public void setGuideTerminalNearby(boolean guideTerminalNearby) {
        preferences.edit().putBoolean(KEY_GUIDE_TERMINAL_NEARBY, guideTerminalNearby).apply();

    }

    public void setUser(UserModel user) {
        // The field is set before the write so getUser sees the new value at once; after
        // setUser(null) the next getUser call rereads the empty stored string.
        this.user = user;
        SharedPreferences.Editor editor = preferences.edit();
        if (user != null) {
            String json = JsonConverter.getInstance().toJson(this.user);
            // Logs the full serialized user JSON at verbose level under the tag user_info.
            Logger.verboseWithTag("user_info", json);
            editor.putString(KEY_USER_INFO, json);
        } else {
            editor.putString(KEY_USER_INFO, "");
        }
        editor.apply();
    }

    public void setGuideShow(boolean guideShow) {
        preferences.edit().putBoolean(KEY_GUIDE_SHOW, guideShow).apply();
    }

    public void setPrivacyShow(boolean privacyShow) {
        preferences.edit().putBoolean(KEY_PRIVACY_SHOW, privacyShow).apply();
    }

    public void setAppConfig(AppConfigModel config) {
        String json = JsonConverter.getInstance().toJson(config);
        preferences.edit().putString(KEY_APP_CONFIG, json).apply();
    }

    public void setActivityInstructions(boolean activityInstructions) {
        preferences.edit().putBoolean(KEY_ACTIVITY_INSTRUCTIONS, activityInstructions).apply();
    }

}
