/*
 * Lets the user look up deliveries by a code that is typed, passed in through the intent, or read
 * by the barcode scanner, and shows the results as pages in a pull-to-refresh list. Every search
 * path ends in requestSearch, which sends the trimmed field text with the cursor held in
 * nextCursor. An empty cursor means the first page, and each response replaces the cursor with the
 * server's next one, so each pull at the list end loads the following page. A single hit on the
 * first page opens the detail screen directly. The _rootKeyboard panel is shown on resume when the
 * field is empty, and hidden when a search starts, on scroll, or on touch.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import barcode.CaptureActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.SearchResultAdapter;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.lang.reflect.Method;
import java.util.List;

public class SearchDeliveryActivity extends BaseActivity {

    private static final String TAG = "SearchDeliveryActivity";
    private static final String KEY_CLEAR = "清空";
    private static final String KEY_DELETE = "删除";
    public static final String EXTRA_DELIVERY_CODE = "delivery_code";
    public static final String EXTRA_NEED_FINISH = "extra_need_finish";
    /**
     * Key labels in grid order; inputKey matches the two word labels against KEY_CLEAR and
     * KEY_DELETE and inserts every other label as text.
     */
    private static final String[] KEYBOARD_KEYS = new String[]{"a", "b", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", KEY_CLEAR, "0", KEY_DELETE};

    @Bind(R.id.editTxt_search)
    EditText editTxtSearch;
    @Bind(R.id.img_scan)
    ImageView imgScan;
    @Bind(R.id.list_view_search_result)
    PullToRefreshListView _listView;
    @Bind(R.id.search_result)
    LinearLayout _llSearchResult;
    @Bind(R.id.grid_view_keyboard)
    GridView _gridViewKeyboard;
    @Bind(R.id.root_keyboard)
    LinearLayout _rootKeyboard;

    /**
     * An empty value asks for the first page and makes the response clear the adapter; otherwise
     * it holds the next_cursor from the last successful response.
     */
    private String nextCursor = "";
    private SearchResultAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_delivery);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty field gets focus and the keypad panel, so coming back to a filled-in
        // search keeps the panel hidden.
        if (TextUtils.isEmpty(editTxtSearch.getText())) {
            editTxtSearch.requestFocus();
            setKeyboardEnabled(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view holds focus, a touch that reaches the activity hides the keypad panel and
        // is consumed, so default handling runs only when nothing is focused.
        if (getCurrentFocus() != null) {
            setKeyboardEnabled(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setKeyboardEnabled(boolean enabled) {
        _rootKeyboard.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleByResString(R.string.search_delivery);
        setupListView();
        setupKeyListener();

        // A code passed by the caller is filled in and searched at once, which also hides the
        // keypad panel.
        String deliveryCode = getIntent().getStringExtra(EXTRA_DELIVERY_CODE);
        if (!TextUtils.isEmpty(deliveryCode)) {
            fillSearchCode(deliveryCode);
        }

        // 延迟弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initViews and asks the system input method to show its soft
                // keyboard for the search field, with no flags.
                InputMethodManager inputManager = (InputMethodManager) editTxtSearch.getContext().
                        getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTxtSearch, 0);
            }
        }, 500);
    }

    /**
     * Acts only when the focused view is an EditText: KEY_CLEAR empties it, KEY_DELETE removes the
     * character before the search field's cursor, and any other label is inserted at the selection
     * start.
     */
    private void inputKey(String key) {
        Logger.verboseWithTag(TAG, key);
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;

            switch (key) {
                case KEY_CLEAR:
                    editText.setText("");
                    break;
                case KEY_DELETE:
                    // The check keeps the range from starting below 0; for example, a cursor at 3
                    // deletes the range 2 to 3.
                    if (editTxtSearch.getSelectionStart() > 0) {
                        editTxtSearch.getText().delete(editTxtSearch.getSelectionStart() - 1,
                                editTxtSearch.getSelectionStart());
                    }
                    break;
                default:
                    editText.getText().insert(editText.getSelectionStart(), key);
                    break;
            }
        }
    }

    private void setupListView() {
        // init listView
        searchAdapter = new SearchResultAdapter(activity);
        _listView.setAdapter(searchAdapter);
        // With PULL_FROM_END, only a pull at the bottom of the list fires onRefresh, and onRefresh
        // is used only to load the next page.
        _listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        _listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the toast shows at once, and 500 ms later the refresh indicator
                // stops and the result area shows the no-network view.
                if (!checkNetwork()) {
                    _listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _listView.onRefreshComplete();
                            showNoNetwork(_llSearchResult);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }
                // No page is fetched while the keypad panel is open or the field is empty, but the
                // indicator is still stopped after 500 ms so the list does not stay in the
                // refreshing state.
                if (_rootKeyboard.getVisibility() == View.VISIBLE ||
                        TextUtils.isEmpty(editTxtSearch.getText())) {
                    _listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _listView.onRefreshComplete();
                        }
                    }, 500);
                    return;
                }

                requestSearch(nextCursor);
            }
        });

        _listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change, including the start of a drag, hides the keypad panel.
                setKeyboardEnabled(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void setupKeyListener() {
        editTxtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "keyboard code = " + keyCode + "; event.getAction() = " + event.getAction());
                // Acting only on ACTION_UP makes one press search once, and returning false leaves
                // the key to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The system keyboard is hidden through the focused view's window token before
                    // searching; HIDE_NOT_ALWAYS does not close a keyboard that was force-shown.
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    submitSearch();
                }
                return false;
            }
        });
    }

    private void submitSearch() {
        // Blank or whitespace-only input only raises a toast; otherwise the keypad panel is
        // hidden, a first-page search starts, and the adapter is cleared.
        if (TextUtils.isEmpty(editTxtSearch.getText().toString().trim())) {
            ToastUtil.showToast(R.string.not_null_delivery_code);
        } else {
            setKeyboardEnabled(false);
            searchFromStart();
            searchAdapter.clear();
        }
    }

    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            searchFromStart();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void searchFromStart() {
        if (checkNetwork()) {
            // Resetting the cursor makes the response handler treat the result as a new query and
            // clear the old list.
            nextCursor = "";
            requestSearch(nextCursor);
        } else {
            showNoNetwork(_llSearchResult);
        }
    }

    private void requestSearch(String cursor) {
        String deliveryCode = editTxtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(deliveryCode)) {
            return;
        }
        NetClient.deliverySearch(activity, deliveryCode, cursor, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                DeliveryRecordModel recordModel = result.parseObject(DeliveryRecordModel.class);
                // A response that does not parse, or that parses without data, stops the refresh
                // indicator and changes nothing else.
                if (recordModel == null) {
                    _listView.onRefreshComplete();
                    return;
                }
                // A non-success status skips every list update and falls through to logging and
                // stopping the indicator.
                if (recordModel.getStatus() == ErrorCode.Code_Success) {
                    showEmptyView(_llSearchResult);
                    DeliveryRecordModel.DataEntity data = recordModel.getData();
                    if (data == null) {
                        _listView.onRefreshComplete();
                        return;
                    }
                    // nextCursor is read here before it is overwritten below, so only the first
                    // page of a query clears the adapter.
                    if (TextUtils.isEmpty(nextCursor)) {
                        // 新查询从头搜索
                        searchAdapter.clear();
                    }

                    nextCursor = data.getNext_cursor();

                    List<DeliveryRecordModel.DataEntity.ItemsEntity> items = data.getItems();
                    // An empty page means there is no result at all when the list is still empty,
                    // and the end of the results when earlier pages are shown.
                    if (items.isEmpty()) {
                        if (searchAdapter.isEmpty()) {
                            showEmptyViewResIcon(R.string.no_search_result,
                                    R.drawable.img_no_delivery_code, _llSearchResult);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        // Example: one item with an empty adapter opens its details, and the
                        // activity finishes only if EXTRA_NEED_FINISH is true. One item on a later
                        // page is only appended. Either way, the item is added to the list.
                        if (items.size() == 1 && searchAdapter.isEmpty()) {
                            DeliveryDetailActivity.start(SearchDeliveryActivity.this,
                                    items.get(0).getOrder_id());
                            if (getIntent().getBooleanExtra(EXTRA_NEED_FINISH, false)) {
                                SearchDeliveryActivity.this.finish();
                            }
                        }

                        searchAdapter.addAll(items);
                        searchAdapter.notifyDataSetChanged();
                    }

                }

                Logger.verboseWithTag(TAG, result.getBody());
                _listView.onRefreshComplete();
            }
        });
    }

    @OnClick({R.id.img_scan, R.id.txt_search})
    public void onClick(View view) {
        // The scan image asks for camera permission first, and the search text runs the same check
        // and search as the Enter key.
        switch (view.getId()) {
            case R.id.img_scan:
                requestCameraPermission();
                break;
            case R.id.txt_search:
                submitSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCameraGranted() {
        // Runs once camera permission is granted; the scanned code comes back through
        // onActivityResult.
        AnalyticsUtil.trackEvent(activity, "UseScan");
        CaptureActivity.startForResult(activity);
    }

    private void fillSearchCode(String s) {
        // The selection at s.length() puts the cursor after the last character, for example at 10
        // for a 10-character code, before the first-page search starts and the panel hides.
        editTxtSearch.setText(s);
        editTxtSearch.setSelection(s.length());
        searchFromStart();
        setKeyboardEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // result from the barcode scanner
        if (requestCode == 1025) {
            // An empty or absent result string is ignored, so only a real scanned code replaces
            // the field and starts a search.
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                fillSearchCode(result);
            }
        }
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void disableSoftKeyboard() {
        // Each reflective call is tried on its own, so if the first method is missing the second
        // is still tried; failures are only printed.
        try {
            Method method = EditText.class.getMethod(
                    "setShowSoftInputOnFocus"
                    , boolean.class);
            method.setAccessible(true);
            method.invoke(editTxtSearch, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Method method = EditText.class.getMethod("setSoftInputShownOnFocus"
                    , boolean.class);
            method.setAccessible(true);
            method.invoke(editTxtSearch, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
