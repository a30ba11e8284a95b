/*
 * Shows the contracts signed for one renovation order and lets the user preview each one as a
 * paper or an electronic contract. Creating the view binds the widgets and fills the order summary
 * from the OrderBean argument. When the network is up, it also sends a user-detail request and a
 * contract-list request, and the list response fills the inner RecyclerView adapter. Tapping a
 * row's button copies that row's id, file path and upload flag into fields, then opens an action
 * sheet whose callback reads them. Each request signs a shared parameter map and exposes the
 * progress dialog through a static TimeOutHandler field, which its callbacks clear again.
 */
package com.android.okehome.ui.fragment.project;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CaseListEntity;
import com.android.okehome.entity.ContractBean;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.HeTongBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.popview.ActionSheet;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.PermissionUtil;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 合同列表
 */

public class ContractListFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;//标题
    /**
     * Built in initData with the static TimeOutHandler handler; the contract-list request and the
     * status update call start before sending and check in both callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Progress dialog shown while the contract list or the status update is pending; it is also
     * handed to TimeOutHandler.pDialogUtils for the duration of each request.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RecyclerView recycle_contractlist = null;
    private RecyclerView recycle_othercontractlist = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private int pageIndex = 0;
    private int pageCount = 0;
    private List<CaseListEntity> caseListEntities = null;
    private List<CaseListEntity> allcaseListEntities = new ArrayList<CaseListEntity>();
    private ContractListAdapter contractListAdapter = null;

    private RelativeLayout projectinfo_relativeLayout;

    private RelativeLayout rv_notdata_view;//无数据状态

    /**
     * Order whose contracts are listed; -1, the default, means no order, and initRefersh then
     * sends nothing. onCreate overwrites it from the fragment arguments.
     */
    public int orderId = -1;
    private int tag = -1;//-1 返回无操作 0 返回并发送消息1 其他 返回并发送消息2
    /**
     * Order summary from the arguments; when it is null the project info labels keep their layout
     * text.
     */
    private OrderBean orderBean = null;
    private TextView asingestate_value = null;
    private TextView housetype_value = null;
    private TextView housearea_value = null;
    private TextView selectmeun_value = null;

    /**
     * Bottom registration dialog built by mydialog; btnlistener closes it and reads its agreement
     * checkbox through mCheckbox_im.
     */
    private Dialog mCameraDialog = null;
    /**
     * Id of the contract whose view button was tapped last; it goes to the paper contract list
     * and, as a string, to pushorder.
     */
    private int cid = -1;
    private ContractBean contractBean = null;
    /**
     * Null until a UserDetailPost response with code N000000 parses; the electronic contract
     * branch and YwudarenPost both read it.
     */
    private FormalUserInfo userInfo = null;
    private String data = null;
    private CheckBox mCheckbox_im = null;
    /**
     * Set from the tapped row and passed to the electronic contract viewer.
     */
    private String filepath = null;//合同文件地址
    /**
     * Copied from the tapped row; the value 0 makes the paper contract option show a toast instead
     * of opening the list.
     */
    private int isUpload = -1;//纸质合同是否上传

    /**
     * Packs the three values into the argument bundle that onCreate unpacks; orderBean travels
     * through putSerializable.
     */
    public static ContractListFragment newInstance(int orderId, OrderBean orderBean, int tag) {
        Bundle bundle = new Bundle();
        ContractListFragment fragment = new ContractListFragment();
        bundle.putInt("orderId", orderId);
        bundle.putInt("tag", tag);
        bundle.putSerializable("orderBean", orderBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        orderId = getArguments().getInt("orderId");
        tag = getArguments().getInt("tag");
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData because initData writes to the views it finds.
        // UserDetailPost is sent here regardless of the network check in initData, so user detail
        // is requested even when the contract list is not. Listeners are attached last.
        View view = inflater.inflate(R.layout.mine_mycontractlist_fragment, container, false);
        initView(view);
        initData();
        UserDetailPost();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的合同");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_contractlist = (RecyclerView) view.findViewById(R.id.recycle_contractlist);
        recycle_othercontractlist = (RecyclerView) view.findViewById(R.id.recycle_othercontractlist);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        asingestate_value = (TextView) view.findViewById(R.id.asingestate_value);
        housetype_value = (TextView) view.findViewById(R.id.housetype_value);
        housearea_value = (TextView) view.findViewById(R.id.housearea_value);
        selectmeun_value = (TextView) view.findViewById(R.id.selectmeun_value);
        projectinfo_relativeLayout = $(view, R.id.projectinfo_relativeLayout);
        rv_notdata_view = $(view, R.id.rv_notdata_view);
    }

    private void initData() {
        // Resets the activity window to full opacity, undoing the 0.6 alpha that mydialog applies.
        // This matters because initData also reruns after a contract screen returns with request
        // code 4 and after some partner registration responses.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // A fresh adapter is created on every call, so rerunning initData empties the shown list
        // until the new response arrives.
        recycle_contractlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        contractListAdapter = new ContractListAdapter(getActivity());
        recycle_contractlist.setAdapter(contractListAdapter);
        contractListAdapter.setAlwaysShowHead(true);
        contractListAdapter.setErrorLayout(R.layout.app_loadfail_layout);
        recycle_othercontractlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (orderBean != null) {
            asingestate_value.setText(orderBean.getVillage());
            // Builds the layout label from three counts: 3 rooms, 2 halls and 1 bathroom give
            // "3室2厅1卫", and an area of 89 becomes "89㎡".
            housetype_value.setText(orderBean.getRoomNum() + "室" + orderBean.getParlourNum() + "厅" + orderBean.getToiletNum() + "卫");
            housearea_value.setText(orderBean.getArea() + "㎡");
            // Maps decoType 0, 1 and 2 to new-house, old-house refit and partial renovation; any
            // other value leaves the label unchanged.
            switch (orderBean.getDecoType()) {
                case 0:
                    selectmeun_value.setText("新房装修");
                    break;
                case 1:
                    selectmeun_value.setText("旧房重装");
                    break;
                case 2:
                    selectmeun_value.setText("局部改造");
                    break;
            }
        }
        // Offline, both lists hide behind the error panel and no request is sent. The refresh
        // button in onClick repeats this check and calls initRefersh once connected.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_contractlist.setVisibility(View.GONE);
            recycle_othercontractlist.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            recycle_contractlist.setVisibility(View.VISIBLE);
            initRefersh();
        }
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    /**
     * Does nothing while orderId is the -1 default; otherwise it refreshes user detail and
     * requests the contract list for that order.
     */
    public void initRefersh() {
        if (orderId == -1) {
            return;
        }
        UserDetailPost();
        BespokeContractPost(orderId);
    }

    /**
     * Requests the contract list for the given order and fills the adapter with the parsed
     * HeTongBean items. The order id travels in the URL path, and the posted map stays empty.
     */
    public void BespokeContractPost(int orderId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        // The sign map holds version, time, device token, client, device id and platform. Its
        // signature is stored in the static Constants.SIGN, not in map, and each request method
        // reassigns it just before sending.
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        LogUtils.e("BespokeContractPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        // Exposes the progress dialog statically, shows it and starts the checker; both callbacks
        // undo these three steps in reverse order.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        final String url = "https://api.homedeco.example/api2/BespokeContract/list/" + orderId + "/-1.koala";
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // N000000 marks success, and data.BespokeContract then holds the contract
                    // array.
                    if (code.equals("N000000")) {
                        JSONArray arrays = jsonObject.optJSONObject("data").optJSONArray("BespokeContract");
                        // An empty array swaps the project info panel for the no-data view and
                        // returns without touching the adapter.
                        if (arrays.length() == 0) {
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            projectinfo_relativeLayout.setVisibility(View.GONE);
                            showShortToast("暂无签署合同");
                            return;
                        }
                        List<HeTongBean> heTongBeanList = new ArrayList<HeTongBean>();
                        Gson gson = new Gson();
                        // Gson maps the array's JSON straight into HeTongBean objects; the
                        // TypeToken keeps the generic list type available at run time.
                        heTongBeanList = gson.fromJson(arrays.toString(), new TypeToken<ArrayList<HeTongBean>>() {
                        }.getType());
                        contractListAdapter.setData(heTongBeanList);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null message, so that text
                        // is never shown. Token errors and all other codes are handled the same
                        // way.
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                        }
                    } else {
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            // A transport failure only logs and resets the dialog state; the list keeps whatever
            // it showed before.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    /**
     * Sends the tapped contract's id as orderContractModelId and reads no response body; the
     * callbacks only reset the checker and the progress dialog. It runs just before the electronic
     * viewer opens for a user who has a partner record.
     */
    public void pushorder(String orderContractModelId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        LogUtils.e("BespokeContractPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        map.put("orderContractModelId", orderContractModelId);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        final String url = "https://api.homedeco.example/api2/BespokeContract/update/.koala";
        // This request goes out through HttpClient.get, while the other requests here use post.
        HttpClient.get(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh:
                // Taps that Utils.isFastDoubleClick reports as too quick return without
                // refreshing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_contractlist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    recycle_contractlist.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                if (tag == -1) {
                    return;
                }
                // onBackPressed runs first, and the message to MainActivity.HideHomeBarHanlder is
                // queued afterwards and handled on a later loop pass.
                if (tag == 0) {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                } else {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
        }
    }

    /**
     * Binds HeTongBean items into the contract rows; each row's button is its only interaction,
     * and it feeds the fields that the action sheet callback reads.
     */
    private class ContractListAdapter extends BaseAdapter<HeTongBean> {

        private int mWidth;

        /**
         * Records the screen width in pixels from the context's display metrics.
         */
        public ContractListAdapter(Context context) {
            final DisplayMetrics dm = context.getResources().getDisplayMetrics();
            mWidth = dm.widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.mine_mycontractlist_item;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public void convert(BaseViewHolder holder, final HeTongBean item, int position) {
            // Null items are skipped, leaving the recycled row as it was.
            if (item != null) {
                holder.setText(R.id.contractid, item.getName());
                final Button contract_state_btn = (Button) holder.itemView.findViewById(R.id.contract_state);
                // Type 0 labels the row as a renovation contract; every other type is labelled as
                // a contract attachment.
                if (item.getType() == 0) {
                    holder.setText(R.id.contract_tv, "装修合同");
                } else {
                    holder.setText(R.id.contract_tv, "合同附件");
                }
                contract_state_btn.setText("查看");
                contract_state_btn.setVisibility(View.VISIBLE);
                // The click switches the activity to the iOS-7 sheet theme, then stores this row's
                // file path, id and upload flag in the fragment before opening the sheet.
                // onOtherButtonClick reads those fields rather than the item, so the last tapped
                // row wins.
                contract_state_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                        filepath = item.getFullFilePath();
                        cid = item.getId();
                        isUpload = item.getIsUpload();
                        showActionSheet(contract_state_btn.getId());
                    }
                });

            }
        }
    }

    /**
     * Asks PermissionUtil for write-external-storage permission, then builds the sheet with the
     * button id as its id. Other-button index 0 is the paper preview and index 1 the electronic
     * preview, matching onOtherButtonClick.
     */
    public void showActionSheet(int id) {
        PermissionUtil.needPermission(this, 3, "android.permission.WRITE_EXTERNAL_STORAGE");
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("预览纸质合同", "预览电子合同")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int id) {
        switch (index) {
            case 0:
                // 纸质合同
                if (isUpload == 0) {
                    showShortToast("暂无纸质合同");
                    return;
                }
                startForResult(ContractGradeListFragment.newInstance(cid), 4);
                break;
            case 1:
                //电子合同
                if (userInfo == null) {
                    showShortToast("网络状态弱，请重试");
                    UserDetailPost();
                    return;
                }
                // A user with no partner record sees the registration dialog only once. The stored
                // contract flag is changed from 0 to 1 before mydialog shows, so the next tap goes
                // straight to the viewer.
                if (userInfo.getUserPartner() == null) {
                    int mdata = mSharePreferanceUtils.getContract();
                    if (mdata == 0) {
                        mSharePreferanceUtils.addContract(1);
                        mydialog();
                    } else {
                        startForResult(ShowSignCompactsFragment.newInstance("show", filepath, 2), 4);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                } else {
                    // With a partner record, the status update is sent and the viewer opens at
                    // once, without waiting for pushorder's response.
                    pushorder(cid + "");
                    startForResult(ShowSignCompactsFragment.newInstance("show", filepath, 2), 4);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case 2:
                break;
        }

    }

    /**
     * Fetches the current user's detail into userInfo. It neither shows the progress dialog nor
     * starts the checker. Its success path only clears the static dialog field, while its failure
     * path also checks the checker and dismisses the dialog.
     */
    public void UserDetailPost() {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        final String url = "https://api.homedeco.example/api2/User/detail.koala";
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject array = jsonObject.optJSONObject("data");
                        if (TextUtils.isEmpty(array.toString())) {
                            return;
                        }
                        // JsonUtils converts the data object into FormalUserInfo, replacing any
                        // earlier value.
                        userInfo = JsonUtils.object(array.toString(), FormalUserInfo.class);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                        }
                    } else {
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            // A transport failure leaves userInfo as it was, so the electronic contract option
            // keeps refusing until a later request succeeds.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    /**
     * Every returning child triggers a user-detail refresh. Code 4 comes back from the paper list
     * and the electronic viewer, and reruns initData to restore opacity and reload the list. Code
     * 11 comes back from the introduction page and reopens the registration dialog.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        UserDetailPost();
        //电子合同和纸质合同都会回调这个
        if (requestCode == 4){
            initData();
        }
        if (requestCode == 11) {
            mydialog();
        }
    }

    /**
     * Builds the bottom registration dialog, wires its four buttons to btnlistener and dims the
     * activity window to alpha 0.6, i.e. 60 percent opacity. The window stays dimmed until a later
     * path sets alpha back to 1.
     */
    private void mydialog() {
        mCameraDialog = new Dialog(getActivity(), R.style.MyDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_camera_control, null);
        // Not cancelable, so the back key and outside touches cannot close it; only the
        // btnlistener branches do.
        mCameraDialog.setCancelable(false);
        mCheckbox_im = (CheckBox) root.findViewById(R.id.checkbox_im);
        root.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
        root.findViewById(R.id.liaojie).setOnClickListener(btnlistener);
        root.findViewById(R.id.xieyi).setOnClickListener(btnlistener);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        //设置位置和动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        mCameraDialog.show();
        WindowManager.LayoutParams params = getActivity()
                .getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Closes the bottom dialog and shows the type-1 information dialog, whose confirm
                // button then opens the electronic viewer.
                case R.id.btn_open_camera:
                    if (mCameraDialog != null) {
                        closeDialog(mCameraDialog);
                        mCameraDialog.dismiss();
                        showNormalDialog1(1);
                    }
                    break;
                case R.id.btn_choose_img:
                    // The agreement checkbox must be ticked; if it is not, the dialog stays open
                    // with a toast. Once ticked, the dialog closes and the partner registration is
                    // sent.
                    if (!mCheckbox_im.isChecked()) {
                        showShortToast("请勾选OKE家用户协议");
                        return;
                    }
                    if (mCameraDialog != null) {
                        closeDialog(mCameraDialog);
                        mCameraDialog.dismiss();
                        YwudarenPost();
                    }
                    break;
                case R.id.liaojie://了解业务达人
                    // Closes the dialog, restores window opacity and opens the introduction page
                    // with request code 11, so returning from it calls mydialog again through
                    // onFragmentResult.
                    closeDialog(mCameraDialog);
                    mCameraDialog.dismiss();
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                    getActivity().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    startForResult(IndexDetailFragment.newInstance("了解业务达人", "http://homedeco.example/temp/app2/j/9.html", 11), 11);
                    break;
                case R.id.xieyi://查看用户协议
                    // Calls keepDialogOpen on the bottom dialog, then shows the agreement dialog
                    // above it.
                    keepDialogOpen(mCameraDialog);
                    showNormalDialog();
                    break;
            }
        }
    };


    /**
     * Shows the user agreement dialog sized as a share of the display; its only button dismisses
     * it.
     */
    private void showNormalDialog() {
        final Dialog normalDialog = new Dialog(getActivity());
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_camera_dialog, null);
        normalDialog.setCancelable(false);
        rl.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalDialog.dismiss();
            }
        });
        normalDialog.setContentView(rl);
        Window window = normalDialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        // On a 720 by 1280 display this gives 896 pixels high and 612 wide; the int cast drops any
        // fraction.
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.85);    //宽度设置为屏幕的0.85
        window.setAttributes(p);     //设置生效
        normalDialog.show();
    }

    /**
     * Type 1 shows the invitation text and type 2 the submitted-application text; any other type
     * keeps the layout's text. In every case the confirm button restores full opacity, closes the
     * dialog and opens the electronic viewer for filepath with request code 4.
     */
    private void showNormalDialog1(int type) {
        final Dialog normalDialog1 = new Dialog(getActivity());
        RelativeLayout rl1 = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_camera_mydialog, null);
        TextView title = (TextView) rl1.findViewById(R.id.text_title);
        TextView text1 = (TextView) rl1.findViewById(R.id.text1);
        TextView text2 = (TextView) rl1.findViewById(R.id.text2);
        if (type == 1) {
            title.setText("若您想成为业务达人,赚取佣金");
            text1.setText("可以通过下载OKE家合伙人APP");
            text2.setText("进行申请成为业务达人");
        } else if (type == 2) {
            title.setText("您的业务达人申请已经成功提交");
            text1.setText("请下载OKE家合伙人APP,关注审核进度");
            text2.setText("审核中会有工作人员与您联系请保持电话畅通");
        }
        normalDialog1.setCancelable(false);
        rl1.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
                getActivity().getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                normalDialog1.dismiss();
                startForResult(ShowSignCompactsFragment.newInstance("show", filepath, 2), 4);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
        });
        normalDialog1.setContentView(rl1);
        normalDialog1.show();
    }


    /**
     * Looks up a declared field named mShowing on the dialog class's superclass by reflection and
     * writes false into it. Any exception from the lookup or the write is caught and only printed,
     * so the caller carries on either way.
     */
    private void keepDialogOpen(Dialog dialog) {
        Class clazz;
        try {
            clazz = dialog.getClass().getSuperclass();
            Field field = clazz.getDeclaredField("mShowing");
            field.setAccessible(true);
            //设置mShowing值，欺骗android系统
            field.set(dialog, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same reflective write as keepDialogOpen but with true; btnlistener calls it right before
     * dismiss on the bottom dialog.
     */
    private void closeDialog(Dialog dialog) {
        Class clazz;
        try {
            clazz = dialog.getClass().getSuperclass();
            Field field = clazz.getDeclaredField("mShowing");
            field.setAccessible(true);
            //设置mShowing值，欺骗android系统
            field.set(dialog, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Submits a partner registration for the current user and order. userInfo must already be
     * non-null when this runs, because the UserDetailPost issued at its start answers later
     * through its own callback.
     */
    public void YwudarenPost() {
        UserDetailPost();
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("userId", String.valueOf(userInfo.getId()));
        signMap.put("orderId", String.valueOf(orderId));//订单ID
        // userId and orderId go into both the signed map and the posted map.
        map.put("userId", String.valueOf(userInfo.getId()));
        map.put("orderId", String.valueOf(orderId));//订单ID
        TimeOutHandler.pDialogUtils = pDialogUtils;
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        final String url = "https://api.homedeco.example/api2/partner/register4.koala";
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    String success = jsonObject.optString("success");
                    // The success flag and the code are checked separately. A success of "true"
                    // shows the type-2 confirmation dialog whatever the code is, and a code other
                    // than N000000 may still toast its message afterwards.
                    if (success.equals("true")) {//弹框
                        showNormalDialog1(2);
                    }
                    if (code.equals("N000000")) {
                        jsonObject.optJSONObject("data");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                            attributes.alpha = 1.0f;
                            getActivity().getWindow().setAttributes(attributes);
                            getActivity().getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        }
                    } else {
                        // For any code other than success and token error, a non-null message
                        // reruns initData, shows the message and restores full opacity. The
                        // token-error branch restores opacity without rerunning initData.
                        if (message.equals("null")) {
                        } else {
                            initData();
                            showShortToast(message);
                            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                            attributes.alpha = 1.0f;
                            getActivity().getWindow().setAttributes(attributes);
                            getActivity().getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response also reruns initData and restores full opacity, so the
                    // dim set by mydialog is lifted on this path too.
                    initData();
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                    getActivity().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }
}
