/*
 * Static helpers for an Android app that format durations, countdowns, cent amounts, dates and
 * phone numbers, build styled text spans, show or hide the soft keyboard, raise recharge dialogs,
 * start SMS, dial and scan-result flows, and log HTTP traffic. Two pieces of static state are
 * shared: appContext must be set through setContext before getString or getUserAgent are called,
 * and lastCallTime backs isFrequentCall. The date helpers chain, with parseDateToMillis feeding
 * formatDateMillis inside reformatDateTime, and 0 serves as the "no date" value between them.
 * logHttpTransaction gets the request parameters through getRequestParamsJson.
 */
package com.talrator.ebox.phone.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.mglibrary.app.MGApplication;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.AppUtils;
import com.android.mglibrary.util.DeviceUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.config.ApiConfig;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.ui.activity.RechargeCenterActivity;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.log.LogPrinter;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class FunctionUtils {

    /**
     * Time of the last call that isFrequentCall accepted. It is process-wide, so every caller
     * shares a single throttle window.
     */
    private static long lastCallTime = 0L;

    private static final String TAG = "FunctionUtils";

    /**
     * Set once through setContext. getString and getUserAgent read it and fail if it is still
     * null.
     */
    private static Context appContext;

    /**
     * The millisecond unit sizes that every duration formatter divides by. Each unit is split with
     * modulo by the next larger unit, then division by its own unit.
     */
    private static long MILLIS_PER_SECOND = 1000L;
    private static long MILLIS_PER_MINUTE = 1000L * 60;
    private static long MILLIS_PER_HOUR = 1000L * 60 * 60;
    private static long MILLIS_PER_DAY = 1000L * 60 * 60 * 24;

    /**
     * Throws a NullPointerException if setContext has not yet supplied appContext.
     */
    public static String getString(int resId) {
        return appContext.getResources().getString(resId);
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String buildUrl(String resourceName) {
        String realUrl = "";
        if (!TextUtils.isEmpty(resourceName)) {
            // Only the first 28 characters of the resource name are kept before it is appended to
            // the image base URL. A 40-character name keeps characters 0 to 27, and an empty or
            // null name gives "".
            String s = resourceName.length() > 28 ? resourceName.substring(0, 28) : resourceName;
            realUrl = ApiConfig.imgUrl + s;
        }
        return realUrl;
    }

    /**
     * 时间跨度（天时分）
     */
    public static String formatDuration(long duration) {
        // Zero or negative durations return null rather than a string. Example: 90061000 ms is 1
        // day, 1 hour, 1 minute and 1 second, which gives "1天1小时1分".
        if (duration > 0) {
            String result = "";
            long day = duration / MILLIS_PER_DAY;
            long hour = (duration % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
            long minute = (duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            if (day > 0) {
                result = day + "天" + hour + "小时" + minute + "分";
            } else if (hour > 0) {
                if (minute == 0) {
                    result = hour + "小时";
                } else {
                    result = hour + "小时" + minute + "分";
                }
            } else {
                result = minute + "分";
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 动态生成User-Agent
     */
    public static String getUserAgent() {
        Locale loc = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        String version = android.os.Build.VERSION.RELEASE;
        // Builds the platform part of the user agent as "release; language-country; model
        // Build/id". The model is added only on release builds, where the codename is "REL".
        if (version.length() > 0) {
            buffer.append(version);
        } else {
            buffer.append("1.0");
        }
        buffer.append("; ");
        String language = loc.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase(loc));
            String country = loc.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase(loc));
            }
        } else {
            buffer.append("en");
        }
        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        // The context check comes after the buffer is built, so a missing setContext call surfaces
        // here as an IllegalArgumentException.
        Context context = appContext;
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        String userAgentPattern = context.getResources().getText(
                R.string.webuseragent).toString();
        // The webuseragent string resource must hold two format slots: the first takes the app
        // version name and the second takes the platform buffer.
        return String.format(userAgentPattern,
                AppUtils.getVersionName(appContext), buffer);
    }


    /**
     * 延时打开键盘
     */
    public static void showKeyboardDelayed(final View view, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        final int delayMillis = 500;
        // Posts the request to the view's own queue, so it runs on the UI thread 500 ms later.
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, delayMillis);
    }


    /**
     * 校验是否为连续请求,即第二次请求的时间与第一次时间的间隔小于制定值
     */
    public static boolean isFrequentCall(int intervalValue) {
        long curCallTime = System.currentTimeMillis();
        // Returns true only when the gap since the last accepted call is strictly between 0 and
        // intervalValue. With an interval of 1000, calls at 0, 500 and 1200 ms are accepted,
        // flagged and accepted in turn. A repeat in the same millisecond has a gap of 0 and counts
        // as not frequent.
        if ((curCallTime - lastCallTime) > 0L && (curCallTime - lastCallTime) < intervalValue) {
            return true;
        }
        // Only accepted calls move the window, so a burst of flagged calls does not extend it.
        lastCallTime = curCallTime;
        return false;
    }

    /**
     * 时间跨度（天时分）
     */
    public static String formatDurationShort(long duration) {
        // Unlike formatDuration, all three units are always printed. For example, 60000 ms gives
        // "0天0小时1分". Non-positive input returns null.
        if (duration > 0) {
            long day = duration / MILLIS_PER_DAY;
            long hour = (duration % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
            long minute = (duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            return day + "天" + hour + "小时" + minute + "分";
        } else {
            return null;
        }
    }

    /**
     * The size is an absolute pixel value. start and end must fall within source, or setSpan
     * throws. EXCLUSIVE_EXCLUSIVE means text inserted at either edge later does not take the size.
     */
    public static SpannableString setAbsoluteSizeSpan(CharSequence source, int size, int start, int end) {
        SpannableString spanString = new SpannableString(source);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 日期格式化为中文
     */
    public static String formatDateChinese(String date) {
        // Expects exactly three dash-separated parts, so "Y-M-D" becomes "Y年M月D日". Fewer parts
        // throw ArrayIndexOutOfBoundsException. Input without a dash is returned unchanged.
        if (date.contains("-")) {
            String[] dateArray = date.split("-");
            date = dateArray[0] + "年" + dateArray[1] + "月" + dateArray[2] + "日";
        }
        return date;
    }

    /**
     * Parses value with pattenStr and re-renders it as "MM/dd HH:mm". An empty or unparsable value
     * becomes 0, and formatDateMillis turns that into "".
     */
    public static String reformatDateTime(String pattenStr, String value) {
        String mstr = "";
        long date = parseDateToMillis(pattenStr, value);
        String pattern = "MM/dd HH:mm";

        mstr = formatDateMillis(pattern, date);
        return mstr;
    }

    /**
     * 分转元
     */
    public static String centsToYuan(double money) {
        // The input is in cents. 12345 gives "123.45", 5 gives "0.05", and the sign is kept, so
        // -150 gives "-1.50". DecimalFormat rounds half-even past two decimals.
        double y = money / 100;
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(y);
    }

    /**
     * 时间跨度与时间流逝共同表示
     */
    public static String formatCountdown(long date) {
        // Gives a zero-padded clock string, and the leading fields appear only when needed.
        // 3725000 ms gives "01:02:05", 65000 gives "00:01:05", and 86400000 gives "01:00:00:00".
        // Day counts above 99 print more than two digits. Non-positive input returns null.
        if (date > 0) {
            long day = date / MILLIS_PER_DAY;
            long hour = (date % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
            long minute = (date % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            long second = (date % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String d = decimalFormat.format(day);
            String h = decimalFormat.format(hour);
            String m = decimalFormat.format(minute);
            String s = decimalFormat.format(second);
            String result = "";
            if (day > 0) {
                result = d + ":" + h + ":" + m + ":" + s;
            } else if (hour > 0) {
                result = h + ":" + m + ":" + s;
            } else {
                result = "00:" + m + ":" + s;
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 日期转-分割形式，如 xx-xx-xx
     */
    public static String toDashDate(String date) {
        // The inverse of formatDateChinese. "Y年M月D日" becomes "Y-M-D", and a string that already
        // contains a dash is returned as is.
        if (date.contains("-")) {
            return date;
        }
        date = date.replace("年", "-").replace("月", "-").replace("日", "");
        return date;
    }

    public static void showInsufficientBalanceDialog(final Context context, String msg) {
        // A fixed balance note is appended to msg. Cancel only dismisses the dialog. Recharge
        // dismisses it and then opens RechargeCenterActivity from the caller's context.
        new MessageDialog.Builder(context).setMessageOnly(true)
                .setMessage(msg + "\n(余额不足，请及时充值)").setMessageTextSize(18)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeTextColor(R.color.btn_blue)
                .setPositiveButton(R.string.recharge,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(MGApplication.getContext(), RechargeCenterActivity.class);
                                context.startActivity(intent);
                            }
                        }).setPositiveTextColor(R.color.btn_blue).create()
                .show();
    }


    /**
     * Returns false when no input method service is available. Otherwise it returns whatever
     * hideSoftInputFromWindow reports for the view's window token.
     */
    public static boolean hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 根据不同手机的分辨率从dp 的单位 转成为px
     */
    public static int dpToPx(Context context, double dpValue) {
        double scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. At density
        // 2.0, 16.25 dp becomes 32.5 and ends as 32. A 16.3 dp value becomes 33.1, which truncates
        // to 33.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatPhoneNumber(String phone) {
        if (null == phone) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Ten characters are grouped 4-3-3, so "abcdefghij" becomes "abcd-efg-hij". Eleven
        // characters are grouped 4-4-3, so "abcdefghijk" becomes "abcd-efgh-ijk". Any other length
        // is returned unchanged.
        if (phone.length() == 10) {
            String p1 = phone.substring(0, 4);
            String p2 = phone.substring(4, 7);
            String p3 = phone.substring(7, 10);

            phone = builder.append(p1).append("-").append(p2).append("-").append(p3).toString();

        } else if (phone.length() == 11) {

            String p1 = phone.substring(0, 4);
            String p2 = phone.substring(4, 8);
            String p3 = phone.substring(8, 11);

            phone = builder.append(p1).append("-").append(p2).append("-").append(p3).toString();

        }
        return phone;
    }


    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Checks the event coordinates against the EditText's rectangle in window coordinates. The
        // comparisons are strict, so touches exactly on an edge count as outside. Null or
        // non-EditText views always return false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboardFromToken(IBinder iBinder, Context context) {
        // A null token makes this a no-op. Unlike hideKeyboard, it does not check for a missing
        // input method service.
        if (iBinder != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    /**
     * color is a packed ARGB value, not a resource id. The range rules match those of
     * setAbsoluteSizeSpan.
     */
    public static SpannableString setForegroundColorSpan(CharSequence source, int color, int start, int end) {
        SpannableString spanString = new SpannableString(source);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 加下划线
     */
    public static SpannableString setUnderlineSpan(CharSequence source, int start, int end) {
        SpannableString spanString = new SpannableString(source);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static long parseDateToMillis(String pattenStr, String value) {
        // A new formatter is built on each call, with the default locale. An empty value or a
        // ParseException yields 0, which formatDateMillis treats as no date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattenStr);
        long date = 0;
        try {
            if (TextUtils.isEmpty(value)) {
                return date;
            }
            date = simpleDateFormat.parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateMillis(String pattenStr, long valueMillis) {
        String dateStr = "";
        // Zero is the shared "no date" value and maps to an empty string. Other values are
        // formatted with the China locale.
        if (valueMillis == 0) {
            return dateStr;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattenStr, Locale.CHINA);
        Date date = new Date(valueMillis);
        dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    /**
     * 分转元, 不考虑负数
     */
    public static String formatAmount(double value) {
        // Negative amounts are mirrored to positive, so -150 gives "1.50" and 150 gives "1.50"
        // too.
        double amount = value / 100;
        if (amount < 0) {
            amount = -amount;
        }
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(amount);
    }

    /**
     * 时间跨度（天时分秒）
     */
    public static String formatDurationWithSeconds(long duration) {
        // Seconds appear only with days or with values under an hour. 65000 ms gives "1分5秒". Once
        // an hour is present and there is no day, the seconds are dropped: 3660000 gives "1小时1分"
        // and 3600000 gives "1小时".
        if (duration > 0) {
            String result = "";
            long day = duration / MILLIS_PER_DAY;
            long hour = (duration % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
            long minute = (duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            long second = (duration % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
            if (day > 0) {
                result = day + "天" + hour + "小时" + minute + "分" + second + "秒";
            } else if (hour > 0) {
                if (minute == 0) {
                    result = hour + "小时";
                } else {
                    result = hour + "小时" + minute + "分";
                }
            } else {
                result = minute + "分" + second + "秒";
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * A new raw HashMap is returned on each call, so callers may add keys to it. It holds seven
     * fixed device and app entries.
     */
    public static Map buildCommonParams(Context context) {
        Map params = new HashMap();
        params.put("udid", DeviceUtils.getUdid(context));
        params.put("appver", AppUtils.getVersionName(context));
        params.put("os", "android");
        params.put("phonemodel", DeviceUtils.getPhoneModel(context));
        params.put("network", DeviceUtils.getNetworkType(context));
        params.put("app_name", context.getResources().getString(R.string.app_name_user_agent));
        params.put("osver", DeviceUtils.getOsVersion(context));
        return params;
    }


    /**
     * Drawable转为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own backing bitmap rather than a drawn copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // We ask for the bounds if they have been set as they would be most
        // correct, then we check we are  > 0
        final int width = !drawable.getBounds().isEmpty() ? drawable
                .getBounds().width() : drawable.getIntrinsicWidth();

        // Uses bounds when they have been set and intrinsic size otherwise. Sizes of zero or below
        // are raised to 1, so a drawable with no intrinsic size becomes a 1x1 bitmap.
        final int height = !drawable.getBounds().isEmpty() ? drawable
                .getBounds().height() : drawable.getIntrinsicHeight();

        // Now we check we are > 0
        final Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width,
                height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
        Logger.infoWithTag("Bitmap width - Height :", width + " : " + height);
        final Canvas canvas = new Canvas(bitmap);
        // This overwrites the drawable's bounds with the bitmap size, and the change remains after
        // the method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void logHttpTransaction(NetRequest request, ResponseResult resToken) {
        // Maps Volley method constants to names for the log line. A method with no entry in the
        // map logs as null.
        final SparseArray<String> _methodToString = new SparseArray<String>() {
            {
                put(Request.Method.DEPRECATED_GET_OR_POST, "DEPRECATED_GET_OR_POST");
                put(Request.Method.GET, "GET");
                put(Request.Method.POST, "POST");
                put(Request.Method.PUT, "PUT");
                put(Request.Method.DELETE, "DELETE");
                put(Request.Method.HEAD, "HEAD");
                put(Request.Method.OPTIONS, "OPTIONS");
                put(Request.Method.TRACE, "TRACE");
                put(Request.Method.PATCH, "PATCH");
            }
        };
        try {
            StringBuilder requestHeader = new StringBuilder();
            try {
                // A failure to read headers leaves the header block empty, and logging continues.
                Map<String, String> headers = request.getHeaders();
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestHeader.append(String.format("%s : %s\n", key, headers.get(key)));
                }
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
            String requestString = "";
            String requestParams = "";
            if (request.getBody() != null) {
                requestParams = new String(request.getBody());
            }
            // Parameters read by reflection replace the raw body when they exist, because they are
            // pretty-printed JSON.
            String requestRealParams = getRequestParamsJson(request);
            if (requestRealParams != null) {
                requestParams = requestRealParams;
            }
            if (!TextUtils.isEmpty(requestParams)) {
                requestString = "\n=============== Request  ===============\n" + LogPrinter.prettyPrint(requestParams);
            }
            String url = request.getUrl();
            String method = _methodToString.get(request.getMethod());
            Logger.newLogger().init().withTag("RequestLog").infoFormat(
                    "[URL => %s, %s]\n[Header] => \n%s%s\n\n=============== Response ===============\n%s",
                    url, method, requestHeader.toString(), requestString, LogPrinter.prettyPrint(resToken.getResponseString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射获取Request的请求参数
     */
    private static String getRequestParamsJson(NetRequest request) {
        try {
            // Reads the private mRequestParams field, then restores its previous accessibility.
            Field field = NetRequest.class.getDeclaredField("mRequestParams");
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            RequestParams params = (RequestParams) field.get(request);
            String requestParamsStr = params.getParamsString();
            field.setAccessible(isAccessible);
            if (!TextUtils.isEmpty(requestParamsStr)) {
                // Returns the parameters indented by two spaces. An empty string, non-JSON text, a
                // missing field or null params all end in the silent catch, and the method returns
                // null.
                return new JSONObject(requestParamsStr).toString(2);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void sendSms(Context context, String number, String content) {
        // 启动系统短信
        Uri smsToUri = Uri.parse("smsto:" + number);
        // The smsto URI prefills the recipient and sms_body prefills the text, but the message is
        // not sent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        int intFlags = 0;
        // NEW_TASK lets this start from a non-Activity context. EXCLUDE_FROM_RECENTS keeps the
        // launched task out of the recents list.
        intFlags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        intFlags |= Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        intent.setFlags(intFlags);
        context.startActivity(intent);
    }

    public static void dialPhone(Context context, String number) {
        Uri uri = Uri.parse("tel:" + number);
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent myIntentDial = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(myIntentDial);
    }

    public static void showRechargeDialogWithTrack(final Context context, String msg, final String label, final String pre_page) {
        // Behaves like showInsufficientBalanceDialog but also records the "RentChargeCancel" or
        // "RentChargeComfirm" analytics event for each button.
        new MessageDialog.Builder(context).setMessageOnly(true)
                .setMessage(msg + "\n(余额不足，请及时充值)").setMessageTextSize(18)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AnalyticsUtil.trackEvent(context, "RentChargeCancel");
                            }
                        }).setNegativeTextColor(R.color.btn_blue)
                .setPositiveButton(R.string.recharge,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AnalyticsUtil.trackEvent(context, "RentChargeComfirm");
                                Intent intent = new Intent(MGApplication.getContext(), RechargeCenterActivity.class);
                                context.startActivity(intent);
                            }
                        }).setPositiveTextColor(R.color.btn_blue).create()
                .show();

    }

    public static void grantUriPermissionToIntentApps(Context context, Intent intent, Uri uri) {
        PackageManager resManager = context.getPackageManager();
        // Grants read and write access on uri to the package of every activity that can resolve
        // intent as a default match.
        List<ResolveInfo> resList = resManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static void handleScanResult(final Context context, Intent data, int requestCode, CompositeSubscription subscription) {
        // 扫码页面返回的请求码
        if (requestCode == 1025) {
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Sends the scanned text to the server and receives the action link for it. The work
            // runs inside subscription.
            RxUtil.exec(subscription, ApiManager.getApi().getQrcodeUrl(result), model -> {
                String qrcodeUrl = model.action;
                // A non-empty link is opened first. Tracking then depends on the prefix: the
                // search route logs "ScanQrcode", the web login path logs "BoxLogin", and any
                // other link logs nothing.
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    LinkRouter.openLink(context, qrcodeUrl);
                }
                if (qrcodeUrl == null) {
                    return;
                }
                if (qrcodeUrl.startsWith("ggkd:///activity/search")) {
                    AnalyticsUtil.trackEvent(context, "ScanQrcode");
                } else if (qrcodeUrl.startsWith(ApiConfig.webUrl + "/operator/qrcode/login/")) {
                    AnalyticsUtil.trackEvent(context, "BoxLogin");
                }
            });
        }
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        // Writes the value big-endian, with the most significant byte first. 0x01020304 gives {1,
        // 2, 3, 4}, and -1 gives four bytes that are each -1.
        src[3] = (byte) (value & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[0] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

}
