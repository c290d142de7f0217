/*
 * Lets the user pick a delivery company from a searchable list, either for a new entry or to
 * change the user's company. onCreate reads the mode, builds the list and its header, and
 * loadCompanies fetches the companies. On success the header gets the popular ones and the list
 * gets letter-tagged copies sorted by OrganizationComparator. The raw list is kept in companies,
 * and each text change either filters it by slug or name or restores the full view. In add mode a
 * pick posts a CompanyChangedEvent and closes; in edit mode it submits org_id and closes only in
 * hideLoading.
 */
package com.talrator.ebox.phone.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.DensityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.CompanyChangedEvent;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.presenter.ReplenishInfoPresenter;
import com.talrator.ebox.phone.contract.DeliveryLoadView;
import com.talrator.ebox.phone.model.DeliveryCompanyModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.DeliveryCompanyAdapter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.OrganizationComparator;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择快递公司
 */
public class DeliveryCompanyActivity extends BaseMVPActivity<DeliveryLoadView, ReplenishInfoPresenter>
        implements DeliveryLoadView {
    private static final String TAG = "DeliveryCompany";
    /**
     * Intent extra key that carries the mode: start writes it and onCreate reads it.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * Mode values carried under EXTRA_TYPE. onCompanySelected acts only on these two, so with any
     * other value a selection does nothing.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;

    /**
     * This annotation is kept only in source and declares no members, so marking start's type
     * parameter with it checks nothing at compile time or run time. Callers still have to pass
     * TYPE_ADD or TYPE_EDIT themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompanyTypeDef {
    }

    @Bind(R.id.editTxt_search)
    EditText editTxtSearch;
    @Bind(R.id.list_view)
    ListView _listView;
    /**
     * -1 means the intent carried no mode, and onCreate then shows a toast and finishes.
     */
    int mode = -1;
    /**
     * True while a non-empty keyword is shown. During that time the header is detached, which
     * changes how onItemClick maps list positions to adapter items.
     */
    private boolean searching = false; // 搜索中
    private DeliveryCompanyAdapter adapter;
    /**
     * showCompanies sets this to the server list, and it stays null until the first successful
     * load. Until then text changes do nothing, because both searching and restoring read from it.
     */
    private List<DeliveryCompanyModel.DataEntity.OrganizationsEntity> companies; // 原始的格式数据
    /**
     * Holds the popular-companies section. setupList attaches it once and addPopularSection fills
     * it; it is removed during a search and added again when the keyword is cleared.
     */
    private LinearLayout headerView;
    /**
     * Holds the last chosen company, set by a list tap or a header cell. onCompanySelected and
     * hideLoading read it, so it must be set before either of them runs.
     */
    private int companyId;
    private String companyName;
    private void loadCompanies() {
        // Nothing is shown if the model fails to parse, the status is not success, data is null or
        // the list is empty. In those cases the list stays empty and search stays inert, because
        // companies is never set.
        NetClient.getDeliveryCompany(activity, new ResponseListener() {
            @Override
            public void onResponse(NetRequest netRequest, ResponseResult responseResult) {
                FunctionUtils.logHttpTransaction(netRequest, responseResult);
                DeliveryCompanyModel model = responseResult.parse(DeliveryCompanyModel.class);
                // An unparsable response returns here, before the verbose log below runs.
                if (model == null) return;
                if (model.getStatus() == ErrorCode.Code_Success) {
                    DeliveryCompanyModel.DataEntity data = model.getData();
                    if (null != data) {
                        List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                                orgs =
                                data.getOrganizations();
                        // The header cells are added before the list is filled. The header view is
                        // already attached, so it grows in place.
                        if (!orgs.isEmpty()) {
                            // 先添加热门到头部
                            addPopularSection(orgs);
                            // 排序并显示
                            showCompanies(orgs);
                        }
                    }
                }
                // This log runs for every parsed response, including responses with a non-success
                // status.
                Logger.verboseWithTag(TAG, "onResponse: " + responseResult
                        .getContent());
            }
        });
    }

    /**
     * textWatcher comes from the base activity. The editor listener only handles the submit key,
     * because filtering already happens on each text change.
     */
    private void setupSearch() {
        editTxtSearch.addTextChangedListener(textWatcher);
        // 搜索监听
        editTxtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editTxtSearch.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent
                    event) {
                // Treats the Send or Done action, or a hardware Enter key-down, as a submit;
                // matching only the down event keeps the key-up from firing it a second time.
                // Returning true consumes the action, and any other action returns false so
                // default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId ==
                        EditorInfo.IME_ACTION_DONE || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    Logger.verboseWithTag(TAG,
                            "onEditorAction: 哎哟不错哟");
                    FunctionUtils.hideKeyboard(editTxtSearch,
                            activity);
                    // An empty adapter means the current keyword matched nothing, so a toast tells
                    // the user instead of leaving a silent blank list.
                    if (adapter.getCount() == 0) {
                        ToastUtil.showToast("暂无查询记录");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置列表视图数据处理
     */
    private void setupList() {
        // The header is added before setAdapter because older Android versions do not allow
        // addHeaderView after an adapter is set. ListView then wraps the adapter so that the
        // header takes position 0.
        adapter = new DeliveryCompanyAdapter(activity);
        headerView = new LinearLayout(activity);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setBackgroundColor(getResources().getColor(R
                .color.blank_space));
        _listView.addHeaderView(headerView);
        _listView.setAdapter(adapter);
        // 点击事件
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // Example: outside a search, tapping position 3 selects adapter item 2, and
                // position 0 is the header, which is ignored. During a search the header is
                // removed, so positions map directly to adapter items.
                if (!searching) { // 不在搜索中,因为有头部,位置要-1
                    if (position == 0) {
                        return;
                    }
                    position--;
                }
                DeliveryCompanyModel.DataEntity.OrganizationsEntity
                        company = (DeliveryCompanyModel.DataEntity.OrganizationsEntity) adapter.getItem(position);
                companyName = company.getOrgnization_name();
                companyId = company.getOrgnization_id();
                onCompanySelected();
            }
        });
    }

    /**
     * Add mode hands the choice straight back through EventBus. Edit mode first saves the choice
     * on the server, and the event and finish happen later in hideLoading; showLoadFailure leaves
     * the screen open for another pick.
     */
    private void onCompanySelected() {
        switch (mode) {
            case TYPE_ADD:
                EventBus.getDefault().post(new CompanyChangedEvent
                        (companyName, companyId));
                finish();
                break;
            case TYPE_EDIT:
                // 提交网络请求
                RequestParams params = new RequestParams();
                params.put("org_id", companyId);
                showLoadingMessage("正在提交修改");
                presenter.replenishInfo(this,
                        params);
                break;
        }
    }

    /* 初始化 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout
                .activity_delivery_company);
        // Views must be bound before initViews runs, because it uses editTxtSearch and _listView.
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra(EXTRA_TYPE, -1);
        if (mode == -1) {
            ToastUtil.showToast("参数错误");
            finish();
        }
        initViews();
        loadCompanies();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.delivery_company);
        // setupList must run before setupSearch and loadCompanies. The editor listener uses
        // adapter, and the response handler uses both adapter and headerView.
        setupList();
        setupSearch();
    }

    /**
     * 原始数据字段转换,只取需要的部分
     */
    private List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
    buildSortedCopy(
            List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                    data) {
        // This method only copies; showCompanies does the sorting. Each copy keeps the name, image
        // and id, and takes a sort letter from the first character of the slug. A slug "yunda"
        // gives "Y", while a slug that starts with a digit leaves the letter unset. The copies
        // carry no slug or sort value, so search never uses them.
        List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                c = new ArrayList<>();
        for (DeliveryCompanyModel.DataEntity.OrganizationsEntity
                entity : data) {
            DeliveryCompanyModel.DataEntity.OrganizationsEntity
                    pureEntity = new DeliveryCompanyModel
                    .DataEntity.OrganizationsEntity(); // 重新构建一个
            pureEntity.setOrgnization_name(entity.getOrgnization_name
                    ());
            pureEntity.setImg_s(entity.getImg_s());
            pureEntity.setOrgnization_id(entity.getOrgnization_id
                    ());
            String letter = entity.getSlug().substring(0, 1)
                    .toUpperCase();
            // 只有A-Z才设置首字母
            if (letter.matches("[A-Z]")) {
                pureEntity.setSortLetters(letter.toUpperCase());
            }
            c.add(pureEntity);
        }
        return c;
    }

    /**
     * 添加热门显示
     *
     * @param orgs 原始数据
     */
    private void addPopularSection(List<DeliveryCompanyModel.DataEntity
            .OrganizationsEntity> orgs) {
        // 标题
        TextView tTitle = new TextView(activity);
        // Adds a title row and then one 56dp cell for each company whose sort value is above 94,
        // in server order. A sort of 95 qualifies and 94 does not. The title row is added even
        // when no company qualifies.
        tTitle.setText("常用快递");
        tTitle.setTextColor(getResources().getColor(R.color.red)
        );
        LinearLayout.LayoutParams paramTitle = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(40));
        tTitle.setGravity(Gravity.CENTER_VERTICAL);
        tTitle.setPadding(dpToPx(15), 0, 0, 0);
        headerView.addView(tTitle, paramTitle);
        // 热门CELL
        for (int i = 0, l = orgs.size(); i < l; i++) {
            if (orgs.get(i).getSort() > 94) {  // 排序值大于94的为热门快递
                DeliveryCompanyModel.DataEntity
                        .OrganizationsEntity organizationsEntity = orgs.get(i);
                int id = organizationsEntity.getOrgnization_id
                        ();
                String avatar = organizationsEntity.getImg_s();
                final String name = organizationsEntity
                        .getOrgnization_name();
                FrameLayout cell = new FrameLayout(activity);
                cell.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.selector_bg_white_pressed));
                final int orgId = id; // 为回调准备
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a header cell bypasses onItemClick and sets the selection
                        // directly.
                        companyName = name;
                        companyId = orgId;
                        onCompanySelected();
                    }
                });
                // 头像
                ImageView iAvatar = new ImageView(activity);
                iAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image URL is built from img_s, with icon_company_default passed as the
                // default image.
                ImageLoader.displayImage(iAvatar, FunctionUtils.buildUrl
                                (avatar),
                        R.drawable.icon_company_default);
                FrameLayout.LayoutParams param = new
                        FrameLayout.LayoutParams(dpToPx(37), dpToPx
                        (37));
                param.leftMargin = dpToPx(15);
                param.gravity = Gravity.CENTER_VERTICAL;
                cell.addView(iAvatar, param);
                // 文字
                TextView tName = new TextView(activity);
                tName.setText(name);
                tName.setTextSize(16);
                tName.setTextColor(getResources()
                        .getColor(R.color.pub_black));
                FrameLayout.LayoutParams paramName = new
                        FrameLayout.LayoutParams(FrameLayout
                        .LayoutParams.WRAP_CONTENT, FrameLayout
                        .LayoutParams
                        .WRAP_CONTENT);
                paramName.gravity = Gravity.CENTER_VERTICAL;
                // 70dp clears the 37dp avatar placed at its 15dp margin, which leaves an 18dp gap
                // before the name.
                paramName.leftMargin = dpToPx(70);
                cell.addView(tName, paramName);
                // 最终添加到父布局中
                LinearLayout.LayoutParams paramCell = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.
                        MATCH_PARENT, dpToPx(56));
                if (i != 0) {
                    paramCell.topMargin = dpToPx(10);
                }
                headerView.addView(cell, paramCell);
            }
        }
    }

    @Override
    protected ReplenishInfoPresenter createPresenter() {
        return new ReplenishInfoPresenter();
    }

    /**
     * 处理并显示数据 {Organizations Class}
     *
     * @param origin 原始数据
     */
    private void showCompanies(List<DeliveryCompanyModel.DataEntity
            .OrganizationsEntity> origin) {
        // The sorted copies feed the adapter with letters shown, while the unsorted origin list is
        // what gets stored for searching. onTextChangedHook clears the adapter before it calls
        // this method again.
        List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                formatted =
                buildSortedCopy(origin);
        // 排序
        Collections.sort(formatted, new OrganizationComparator());
        // 显示标识
        adapter.setShowLetters(true);
        // 装入适配器
        adapter.addAll(formatted);
        // 刷新列表
        adapter.notifyDataSetChanged();
        // 保存原始数据
        companies = origin;
    }

    /**
     * Starts the screen with type stored under EXTRA_TYPE. Any value other than TYPE_ADD or
     * TYPE_EDIT opens a list on which a selection does nothing.
     */
    public static void start(Context context, @CompanyTypeDef int
            type) {
        Intent starter = new Intent(context,
                DeliveryCompanyActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }

    /**
     * dp->px
     */
    private int dpToPx(float dp) {
        // The cast truncates the float pixel value toward zero; for example, a result of 41.25
        // becomes 41.
        float density = DensityUtils.dpToPx(activity, dp);
        return (int) density;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onTextChangedHook(CharSequence s, int start, int before,
                                     int count) {
        // An empty keyword restores the full view: it leaves search mode, re-attaches the header
        // if it is absent and rebuilds the sorted list from companies. Any other keyword detaches
        // the header and shows the raw matches in server order, without letters.
        String keyword = s.toString();
        // 数据空
        if (companies == null || companies.size() == 0) {
            return;
        }
        // 模糊匹配
        List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                result =
                filterCompanies(companies, keyword);
        if (result != null) {
            if (TextUtils.isEmpty(keyword)) { // 还原
                searching = false;
                adapter.clear();
                // This setting is overridden right away by showCompanies, which turns the letters
                // back on.
                adapter.setShowLetters(false);
                // The count check keeps the header from being added twice when the keyword was
                // already empty.
                if (_listView.getHeaderViewsCount() == 0) {
                    _listView.addHeaderView(headerView);
                }
                // 显示完整原始数据
                showCompanies(companies);
            } else { // 搜索
                searching = true; // 处于搜索中
                _listView.removeHeaderView(headerView);
                adapter.clear();
                adapter.setShowLetters(false);
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 匹配公司,名称法,拼音法
     *
     * @param data    原始格式数据
     * @param keyword 搜索词
     * @return 过滤后的对象
     */
    private List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
    filterCompanies(
            List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                    data, String keyword) {
        if (TextUtils.isEmpty(keyword)) { // 空串返回全部
            return data;
        }
        List<DeliveryCompanyModel.DataEntity.OrganizationsEntity>
                result =
                new ArrayList<>();
        result.clear();
        // Matching is a literal, case-sensitive substring test. Pattern.quote makes characters
        // such as "." or "+" match only themselves. For example, the keyword "sf" matches the slug
        // "sf-express" but not "SF".
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher matcherSlug, matcherName;
        for (DeliveryCompanyModel.DataEntity.OrganizationsEntity
                entity : data) {
            // The slug is tested first and the name only if the slug misses, so each entity is
            // added at most once. Results keep server order.
            matcherSlug = p.matcher(entity.getSlug());
            if (matcherSlug.find()) {
                result.add(entity);
                continue;
            }
            matcherName = p.matcher(entity.getOrgnization_name
                    ());
            if (matcherName.find()) {
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public void hideLoading() {
        // This is the success path for edit mode: the company was saved, so the choice is
        // broadcast and the screen closes.
        dismissLoading();
        ToastUtil.showToast("公司修改成功");
        EventBus.getDefault().post(new CompanyChangedEvent
                (companyName, companyId));
        finish();
    }

    @Override
    public void showLoadFailure(int code, String msg) {
        // On failure the screen stays open with the list intact so the user can pick again.
        // companyId and companyName keep the failed choice until the next pick.
        dismissLoading();
        ToastUtil.showToast(msg);
    }
}
