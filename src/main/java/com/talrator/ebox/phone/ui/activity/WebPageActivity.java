/*
 * Shows the page named by an intent extra in a WebView with a thin progress bar, a title header
 * and back, close and fl_kf controls, and lets page script call into the app through a bridge
 * object. initWebView configures the WebView, wires the bridge's image pick, image upload and pay
 * callbacks, installs the page and chrome clients, copies the stored cookie and loads url, which
 * initData reads from the intent. currentPageUrl is updated at each page start and compared by
 * host with url. That comparison switches the bridge on or off for the page and gates pay results.
 * Image results and upload results go back to the page as scripts run through loadUrl.
 */
package com.talrator.ebox.phone.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.config.WebJsBridge;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.BitmapUtils;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ImagePickUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.RequestManager;
import com.talrator.ebox.phone.utils.SoftKeyboardResizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebPageActivity extends BaseActivity {


    /**
     * Intent extra keys: the page address and one of the TYPE_ values below.
     */
    public final static String EXTRA_WEB_URL = "web_url";
    public final static String EXTRA_URL_TYPE = "url_type";

    /**
     * Values of EXTRA_URL_TYPE: TYPE_NONE lets the page's own title fill the header, the other
     * listed types set a fixed string in initViews, and TYPE_FAQ also shows fl_kf.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_INTEGRAL_RULE = 1;
    public final static int TYPE_PRIVACY = 2;
    public final static int TYPE_FAQ = 3;
    public final static int TYPE_USER_HELP = 4;
    public final static int TYPE_PROTOCOL = 5;


    /**
     * Starting address from the intent; it is also the reference host for isTrustedPage and the
     * source of the host that the cookie is set for.
     */
    private String url;
    private int urlType;

    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.fl_kf)
    FrameLayout mFlKF;
    @Bind(R.id.tv_close)
    View mTvClose;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.fl_general_header)
    RelativeLayout flGeneralHeader;

    private ProgressBar progressBar;


    /**
     * Pick action held back until camera permission is granted; onCameraGranted runs it.
     */
    private ImagePickUtils.ImageCallback callback;

    /**
     * Written at page start and read by isTrustedPage from the bridge callbacks; volatile makes
     * the latest write visible to whichever thread reads it.
     */
    private volatile String currentPageUrl;


    /**
     * Must run after the views are bound and url is read, since it adds a child to mWebView and
     * starts loading url.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {

        // A horizontal bar 4 pixels high, added as a child of the WebView so it sits over the top
        // of the page.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 4));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        progressBar.setIndeterminate(false);
        mWebView.addView(progressBar);

        //初始化webview配置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false); //关闭 WebView 的应用程序缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUserAgentString(FunctionUtils.getUserAgent());

        webSettings.setDefaultTextEncodingName("utf-8");

        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDisplayZoomControls(false);
        // 关闭过度滚动效果
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //提供JavaScript 的对象
        final WebJsBridge jsBridge = new WebJsBridge(this);
        // way selects the source: 0 uses pickImage with a title, 1 the gallery, 2 the camera; any
        // other value does nothing. size feeds the last argument of saveBitmap.
        jsBridge.setImagePickCallback((way, size) -> {
            ImagePickUtils.ResultCallback callback = uri -> {
                // Reading, rotating and saving run on the io scheduler; the result comes back on
                // the main thread because loadUrl touches the WebView.
                Observable.just(uri)
                        .map(u -> {
                            return ImagePickUtils.readBitmap(activity, u);
                        })
                        .map(bitmap -> {
                            int orientation = BitmapUtils.getRotation(WebPageActivity.this, uri);
                            Bitmap b = BitmapUtils.rotateBitmap(bitmap, orientation);
                            // size / 1024 is capped at 0.9: size 512 gives 0.5, while size 2048
                            // gives 2.0, which is capped to 0.9.
                            return ImagePickUtils.saveBitmap(activity, b, Math.min(size / 1024f, 0.9f));
                        })
                        .map(File::getName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(name -> {
                            // The page receives only the token derived from the saved file name;
                            // the file path built below is just logged.
                            String token = ImagePickUtils.getTokenFromName(name);
                            File file = ImagePickUtils.getFile(activity, token);
                            String path = "file:///" + file.getAbsolutePath();
                            Log.d("选择图片", "path = " + path);
                            String scriptString = WebJsBridge.pickImageSuccessWithTokenScript(token);
                            mWebView.loadUrl(scriptString);
                        }, error -> {
                            String scriptString = WebJsBridge.pickImageFailedScript("选择失败");
                            mWebView.loadUrl(scriptString);
                        });
            };

            switch (way) {
                case 0:
                    ImagePickUtils.pickImage(true
                            , activity
                            , "选择图片"
                            , false
                            , callback
                            , c -> {
                                // When the camera needs permission, the pick action is stored and
                                // requested permission decides when onCameraGranted runs it.
                                this.callback = c;
                                requestCameraPermission();
                            });
                    break;
                case 1:
                    ImagePickUtils.pickFromGallery(activity, callback);
                    break;
                case 2:
                    ImagePickUtils.pickFromCamera(activity
                            , callback
                            , c -> {
                                this.callback = c;
                                requestCameraPermission();
                            });
                    break;
            }

        });
        // Uploads the local file for path with token and reports the resulting key to the page; a
        // null or empty key is reported as a failure. The loading message is dismissed before
        // either script is sent.
        jsBridge.setImageUploadCallback((token, path) -> {
            File file = ImagePickUtils.getFile(activity, path);
            showLoadingMessage("上传中...");
            ImagePickUtils.upload(activity
                    , token
                    , file
                    , key -> {
                        dismissLoading();
                        if (!TextUtils.isEmpty(key)) {
                            String scriptString = WebJsBridge.uploadImageSuccessScript(key);
                            mWebView.loadUrl(scriptString);
                        } else {
                            String scriptString = WebJsBridge.uploadImageFailedScript("上传失败");
                            mWebView.loadUrl(scriptString);
                        }
                    }
            );
        });

        jsBridge.setPayCallback((payWayId, outTradeNo, totalFee) -> {
            // Pay results go back only while the current page shares the starting url's host, and
            // only when payResultScript returns a non-empty script.
            if (!isTrustedPage()) {
                return;
            }
            String scriptString = WebJsBridge.payResultScript(payWayId, outTradeNo, totalFee);
            if (TextUtils.isEmpty(scriptString)) {
                return;
            }
            mWebView.loadUrl(scriptString);
        });
        // The bridge object is exposed to page script under the name mogeDelivery.
        mWebView.addJavascriptInterface(jsBridge, "mogeDelivery");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the host check so the check judges the page now starting; the
                // bridge's flag is reset for every page.
                currentPageUrl = url;
                jsBridge.setTrusted(isTrustedPage());
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, with no prompt to the user.
                handler.cancel(); // 证书无效时不加载页面
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                /**
                 * 拦截本地图片 ggkd://image 请求，并读取本地图片
                 */
                if (url.startsWith("ggkd://image")) {
                    try {
                        return new WebResourceResponse(
                                "image/*",
                                "UTF-8",
                                new FileInputStream(ImagePickUtils.getFile(activity, url)));
                    } catch (FileNotFoundException ignored) {
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //true：由应用处理 url ； false：由 WebView 加载；
                if (url.toLowerCase().startsWith("https")
                        || url.toLowerCase().startsWith("http")) {
                    return false;
                } else if (url.toLowerCase().startsWith("ggkd")) {
                    LinkRouter.openLink(getApplicationContext(), url);
                    return true;
                } else {
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and close is shown only when there is history to go
                // back through; below 100 the bar reappears and advances, so each new navigation
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    mTvClose.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only pages opened with TYPE_NONE take the document title into the header.
                if (urlType == TYPE_NONE) {
                    setTitleText(title);
                }
            }
        });
        // The cookie is set before the first loadUrl so the first request carries it;
        // currentPageUrl is set here because onPageStarted has not run yet.
        syncCookies();
        currentPageUrl = url;
        mWebView.loadUrl(url);
    }

    /**
     * Returns early when nothing is stored; otherwise it clears every WebView cookie, sets the
     * stored cookie string for the host of url and syncs through CookieSyncManager.
     */
    private void syncCookies() {
        String cookie = AppPreferences.getInstance().getCookie();
        if (TextUtils.isEmpty(cookie)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        String urlCookie = extractHost(url);
        Log.d("WebView", "cookie url = " + urlCookie);
        cookieManager.setCookie(urlCookie, cookie);
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Returns the text after "=" of the first ";"-separated part beginning with Domain: for "a=1;
     * Domain=.x.com" the part " Domain=.x.com" gives ".x.com"; an empty cookie or no such part
     * returns the fixed default.
     */
    private String parseCookieDomain(String cookie) {
        String domain = ".dev.example";
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (String c : cookies) {
                if (c.startsWith(" Domain") || c.startsWith("Domain")) {
                    domain = c.substring(c.indexOf("=") + 1, c.length());
                    break;
                }
            }
        }
        return domain;
    }

    private boolean isTrustedPage() {
        String pageUrl = currentPageUrl;
        if (pageUrl == null || this.url == null) {
            return false;
        }
        String host = Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private String extractHost(String url) {
        String temp = url.replace("http://", "").replace("https://", "");
        if (temp.contains("/")) {
            return temp.substring(0, temp.indexOf('/'));
        } else {
            return temp;
        }
    }


    @Override
    protected void onCameraGranted() {
        super.onCameraGranted();
        // Runs the pick action deferred by the camera pick paths, if one was stored.
        if (callback != null) {
            callback.call();
        }
    }


    @Override
    protected void onPhoneStateDenied() {

    }

    @Override
    protected void onPhoneStateGranted() {
        // Reached after a tap on fl_kf requests phone-state permission; RequestManager is
        // initialized with this activity once it is granted.
        RequestManager.getInstance().init(activity);
    }

    @Override
    protected void setTitleByResString(@StringRes int resId) {
        mHeaderTitle.setText(resId);
    }

    @Override
    protected void setTitleText(String title) {
        mHeaderTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first and leaves the activity only when none remains;
        // the header back button calls this too.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.fl_back, R.id.fl_kf, R.id.tv_close})
    public void onClick(View view) {
        // fl_kf asks for phone-state permission, fl_back behaves like the system back, and
        // tv_close finishes the activity regardless of history.
        switch (view.getId()) {
            case R.id.fl_kf:
                requestPhoneStatePermission();
                break;
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ButterKnife.bind(this);
        SoftKeyboardResizer.attach(findViewById(android.R.id.content));
        // Called after ButterKnife.bind, because initWebView uses the bound WebView and header
        // views.
        initViews();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On versions before Lollipop the header's height is set to 50dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flGeneralHeader.getLayoutParams();
            params.height = FunctionUtils.dpToPx(this, 50.0);
            flGeneralHeader.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFlRoot != null && mWebView != null) {
            // The WebView is removed from mFlRoot and its children, including the progress bar,
            // are removed before destroy is called.
            mFlRoot.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        ImagePickUtils.clear();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while there is history, so onBackPressed is not
        // reached in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initData() {
        url = getIntent().getStringExtra(EXTRA_WEB_URL);
        // A missing type extra defaults to TYPE_NONE, so the page's own title fills the header.
        urlType = getIntent().getIntExtra(EXTRA_URL_TYPE, TYPE_NONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initWebView();
        // An unknown type falls through default into the TYPE_NONE case and gets no title here;
        // because onReceivedTitle only sets titles for TYPE_NONE itself, such a page gets no title
        // from either place.
        switch (urlType) {
            default:
            case TYPE_NONE:
                break;
            case TYPE_INTEGRAL_RULE:
                setTitleByResString(R.string.integral_rule);
                break;
            case TYPE_PRIVACY:
                setTitleByResString(R.string.gege_privacy);
                break;
            case TYPE_FAQ:
                setTitleByResString(R.string.faq);
                mFlKF.setVisibility(View.VISIBLE);
                break;
            case TYPE_USER_HELP:
                setTitleByResString(R.string.user_help);
                break;
            case TYPE_PROTOCOL:
                setTitleByResString(R.string.gege_protocol);
                break;
        }
    }
}
