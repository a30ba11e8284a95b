/*
 * Shows an order's add-item or remove-item list and switches between the two with two tab views.
 * The order id comes from the fragment arguments. Each tab click stores 0 or 1 in the type field
 * and posts a signed request for that order and type. A successful reply builds a new adapter over
 * the parsed items, and that adapter reads the same type field to choose each row's label and
 * whether to show an amount. Opening a row's detail page uses request code 1, and any result with
 * that code reloads the current tab.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.IncreaseBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 增减项管理页面
 */

public class IncreaseItemFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * The -1 default is replaced in onCreate by the value read from the arguments.
     */
    private int orderId = -1;

    private RecyclerView indexdetail_recyview = null;
    private List<IncreaseBean> IncreaseBeanList = null;

    private IncreaseBeanListAdapter IncreaseBeanListAdapter;

    private LinearLayout zengxiang;
    private LinearLayout jianxiang;
    /**
     * -1 until the first view creation, then 0 for added items or 1 for removed items; both the
     * request and the row binding read it.
     */
    private int type = -1;


    public static IncreaseItemFragment newInstance(int orderId) {

        Bundle args = new Bundle();
        IncreaseItemFragment fragment = new IncreaseItemFragment();
        args.putInt("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always puts orderId into the arguments, so this read depends on the fragment
        // being created through it.
        orderId = getArguments().getInt("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No connectivity check is made here; initView sends the first request itself.
        View rootView = inflater.inflate(R.layout.increasefragment_layout, container, false);
        initView(rootView);
        addLinstener();
        return rootView;
    }

    private void initView(View rootView) {
        topbar_textview_leftitle = (TextView) rootView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) rootView.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("增减项管理");

        // Same shared timeout mechanism as the other list screens: the dialog is registered
        // statically while the timer runs.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        indexdetail_recyview = (RecyclerView) rootView.findViewById(R.id.indexdetail_recyview);
        //实例化RecyclerView的LayoutManager的布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        indexdetail_recyview.setLayoutManager(layoutManager);
        zengxiang = (LinearLayout) rootView.findViewById(R.id.zengxaing);
        jianxiang = (LinearLayout) rootView.findViewById(R.id.jianxiang);
        // Only the first view creation loads anything; once type is 0 or 1, a recreated view skips
        // this request and keeps the tab that was last chosen.
        if (type == -1) {
            type = 0;
            dityProList(orderId, 0);
        }
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        zengxiang.setOnClickListener(this);
        jianxiang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            // The selected tab gets the group background and the other gets the plain one; type is
            // set before the request so the rows bound later read the new value.
            case R.id.zengxaing:
                zengxiang.setBackgroundResource(R.mipmap.discount_group);
                jianxiang.setBackgroundResource(R.mipmap.discount_writ);
                type = 0;
                dityProList(orderId, type);
                break;
            case R.id.jianxiang:
                jianxiang.setBackgroundResource(R.mipmap.discount_group);
                zengxiang.setBackgroundResource(R.mipmap.discount_writ);
                type = 1;
                dityProList(orderId, type);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 增减项列表
     */
    public void dityProList(final int orderId, final int type) {
        // As in the other list requests, paramsMap feeds only the signature and bizMap is the
        // posted body, so orderId and itemType go into both.
        HashMap<String, String> bizMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
         /*公参*/
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
         /*私参*/
        paramsMap.put("orderId", String.valueOf(orderId));
        bizMap.put("orderId", String.valueOf(orderId));
        paramsMap.put("itemType", String.valueOf(type));
        bizMap.put("itemType", String.valueOf(type));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);

        HttpClient.post("https://api.homeservice.example/api2/AddItemList/getListAddSubItem.koala", bizMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    @SuppressWarnings("ResultOfMethodCallIgnored")
                    JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = obj.optString("code");
                    String message = obj.optString("message");

                    // Success is judged by the code string, not by a boolean flag; any other code
                    // shows the server message instead.
                    if (code.equals("N000000")) {//操作正常

                        JSONArray dateArray = obj.optJSONArray("data");
                        // A missing data array takes the previous list off screen and shows a
                        // toast. The extra dismiss does nothing, because the dialog
                        // was already closed above.
                        if (dateArray == null) {
                            indexdetail_recyview.setAdapter(null);
                            pDialogUtils.dismiss();
                            showShortToast("暂无增减项数据");
                            return;
                        }
                        // Clears the previous list before it is replaced by the parsed one below.
                        if (IncreaseBeanList != null)
                            IncreaseBeanList.clear();

                        Gson gson = new Gson();
                        IncreaseBeanList = gson.fromJson(dateArray.toString(), new TypeToken<ArrayList<IncreaseBean>>() {
                        }.getType());

                        //设置适配器
                        IncreaseBeanListAdapter = new IncreaseBeanListAdapter(getActivity(), R.layout.increaseitem_item, IncreaseBeanList);
                        indexdetail_recyview.setAdapter(IncreaseBeanListAdapter);
                        IncreaseBeanListAdapter.notifyDataSetChanged();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }

                } catch (JSONException | ClassCastException e) {
                    // A non-object response raises ClassCastException, which is logged here
                    // as well.
                    Log.e("NewProList", e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");

            }
        });
    }

    /**
     * Binds one IncreaseBean per row. The label and amount depend on the fragment's current type
     * field, not on any field of the item.
     */
    private class IncreaseBeanListAdapter extends CommonRecyclerAdapter<IncreaseBean> {


        public IncreaseBeanListAdapter(@NonNull Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public IncreaseBeanListAdapter(@NonNull Context context, int layoutResId, List<IncreaseBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final IncreaseBean item, int ItemPosition) {

            if (item != null) {

                helper.setText(R.id.shijian_text, item.getUpdateTime() + "");
                helper.setText(R.id.bianhao_text, "项目编号：" + item.getCode());
                helper.setText(R.id.miaoshu_text, item.getRemark());

                // wordState 0 gives the before-construction label and 1 the during-construction
                // label, each worded for add or remove by type; any other value sets no label, so
                // a recycled row keeps its old text.
                switch (item.getWordState()) {
                    case 0:
                        if (type == 0) {
                            helper.setText(R.id.leixing_text, "增项类型：施工前增项");
                        } else {
                            helper.setText(R.id.leixing_text, "减项类型：施工前减项");
                        }
                        break;
                    case 1:
                        if (type == 0) {
                            helper.setText(R.id.leixing_text, "增项类型：施工中增项");
                        } else {
                            helper.setText(R.id.leixing_text, "减项类型：施工中减项");
                        }
                        break;

                }

                // Opens the detail page with the item's id, state and the current type. Request
                // code 1 is what onFragmentResult checks to reload.
                helper.setOnClickListener(R.id.chakanqingdan, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startForResult(IncreaseWebFragment.newInstance(item.getId(), item.getState(), type), 1);
                    }
                });

                // The amount row is shown only on the add tab, with the amount followed by the
                // yuan unit; the remove tab hides it.
                if (type == 0) {
                    helper.setVisible(R.id.jine_lin, true);
                    helper.setText(R.id.jine_text, "项目金额：" + item.getAddItemAmount() + "元");
                } else {
                    helper.setVisible(R.id.jine_lin, false);
                }

                // Only states 3, 4 and 5 set a status text; other states leave the view as it was
                // inflated or recycled.
                switch (item.getState()) {
                    case 3:
                        helper.setText(R.id.beizhu_text, "待确认");
                        break;
                    case 4:
                        helper.setText(R.id.beizhu_text, "已完成");
                        break;
                    case 5:
                        helper.setText(R.id.beizhu_text, "已作废");
                        break;
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode == 1){
            dityProList(orderId,type);
        }
    }
}
