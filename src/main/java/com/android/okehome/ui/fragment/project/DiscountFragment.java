/*
 * Shows a user's discount tickets for one use state, fetched from the server into a RecyclerView.
 * newInstance packs the order, user id and tag into arguments, and onCreate reads them back.
 * onCreateView builds the views, wires the clicks and requests state 1 straight away. Each tab
 * click clears the current list and requests state 3 or 1. Each successful response replaces
 * youhui_List, builds a new DiscountListAdapter over it and switches between the list and the
 * empty view. The nested adapter formats each ticket, and for state-1 tickets it opens
 * NewPrymentFragment with the ticket's own order or, failing that, this fragment's orderBean.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.MyYouHuiBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DiscountFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout yishiyong,daishiyong;
    private RelativeLayout rv_notdata_view;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Null until the first successful response; each success assigns a freshly parsed list, and
     * both tab clicks clear it before requesting again.
     */
    private List<MyYouHuiBean> youhui_List = null;
    /**
     * onCreate reads userId, tag and orderBean back under these same keys. orderBean may be null,
     * and the adapter handles that by asking the user to place an order.
     */
    public static DiscountFragment newInstance(OrderBean orderBean,int userId,int tag) {
        Bundle bundle = new Bundle();
        DiscountFragment f = new DiscountFragment();
        bundle.putInt("userId",userId);
        bundle.putInt("tag",tag);
        bundle.putSerializable("orderBean",orderBean);
        f.setArguments(bundle);
        return f;
    }
    /**
     * Overwritten in onCreate from the arguments, where a missing key yields 0 rather than this
     * default.
     */
    private int tag = -1;
    private OrderBean orderBean = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt("userId");
        tag = getArguments().getInt("tag");
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before addLinstener and OrderLastPost, because both dereference the
        // view fields it fills in. The first request uses state 1, the same state as the
        // daishiyong click.
        View view = inflater.inflate(R.layout.discount_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        initData();
        addLinstener();
        OrderLastPost(1,userId);
        return view;
    }

    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Must run after initView: it registers listeners on views that initView looks up, and before
     * that they are null.
     */
    private void addLinstener() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        topbar_textview_leftitle.setOnClickListener(this);
        yishiyong.setOnClickListener(this);
        daishiyong.setOnClickListener(this);
    }

    private RecyclerView recycle_PullableListView;
    private DiscountListAdapter mDiscountListAdapter;
    private int userId;

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title =  (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的优惠");
        yishiyong = (LinearLayout)view.findViewById(R.id.yishiyong);
        daishiyong = (LinearLayout)view.findViewById(R.id.daishiyong);
        rv_notdata_view = $(view,R.id.rv_notdata_view);
        recycle_PullableListView = (RecyclerView)view.findViewById(R.id.recycle_PullableListView);
        // The layout manager is set here so that the adapter attached later in onSuccess can lay
        // out its rows.
        recycle_PullableListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // Only tag 1 or 2 does anything, and any other value leaves the back item inert.
                // Each branch pops this fragment, then sends the tag value as the message to
                // MainActivity's static handler.
                if(tag == 1){
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }else if(tag == 2){
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.yishiyong:
                yishiyong.setBackgroundResource(R.mipmap.discount_group);
                daishiyong.setBackgroundResource(R.mipmap.discount_writ);
                // The list is hidden before the request; onSuccess sets visibility again depending
                // on whether the new list is empty.
                recycle_PullableListView.setVisibility(View.GONE);
                if(youhui_List!=null){
                    youhui_List.clear();
                }
                state = 3;
                OrderLastPost(3,userId);
                break;
            case R.id.daishiyong:
                daishiyong.setBackgroundResource(R.mipmap.discount_group);
                yishiyong.setBackgroundResource(R.mipmap.discount_writ);
                recycle_PullableListView.setVisibility(View.VISIBLE);
                if(youhui_List!=null){
                    youhui_List.clear();
                }
                state = 1;
                OrderLastPost(1,userId);
                break;
        }
    }
    private int state = -1;


    /**
     * Posts userId and useState to the ticket list endpoint, and the response is handled later in
     * the callback. For example, a daishiyong click calls OrderLastPost(1, userId), which sends
     * useState=1.
     */
    public void OrderLastPost(int useState,int userId) {
        Map<String, String> params = new HashMap<>();
        // paramsSign gathers the version, time, device, client and platform fields plus the two
        // request values for SignUtil; only userId and useState go into the posted params.
        Map<String, String> paramsSign = new HashMap<>();
        paramsSign.put("v", Constants.APPVERSION);
        paramsSign.put("t", Constants.TIME);
        paramsSign.put("deviceToken", Constants.DEVICETOKEN);
        paramsSign.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        paramsSign.put("deviceId", URLEntity.getInstance().getImei());
        paramsSign.put("platform", Constants.PLAFORM);
        // Ints become strings by concatenation, e.g. userId 42 becomes "42".
        paramsSign.put("userId", userId+"");
        paramsSign.put("useState", useState+"");
        params.put("userId", userId+"");
        params.put("useState", useState+"");



        Constants.SIGN = SignUtil.getInstance().getSign(paramsSign);
        HttpClient.post("http://api.shop.example/api2/TicketRecord/pageJson.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Clears the static dialog reference held by TimeOutHandler before the body is
                // parsed.
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonParser = new JSONTokener(content);

                try {
                    // A body that is not valid JSON makes the parser throw JSONException, which
                    // falls to the catch below and is only logged.
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the success code. Any other code shows the message as a toast,
                    // unless optString returned the text "null", which is what a JSON null value
                    // turns into; a missing message field gives "" and is still toasted.
                    if (code.equals("N000000")) {
                        JSONArray datajsonObject = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        // A missing data array gives an empty list; otherwise Gson parses the
                        // array into MyYouHuiBean objects.
                        youhui_List = datajsonObject == null ? new ArrayList<MyYouHuiBean>() : gson.fromJson(datajsonObject.toString(), new TypeToken<ArrayList<MyYouHuiBean>>() {
                        }.getType());
                        // Exactly one of the empty view and the list is left visible, so an empty
                        // response also undoes the visibility set by a tab click.
                        if(youhui_List==null||youhui_List.size()==0){
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            recycle_PullableListView.setVisibility(View.GONE);
                        }else{
                            rv_notdata_view.setVisibility(View.GONE);
                            recycle_PullableListView.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every response, replacing the previous one
                        // rather than updating it.
                        mDiscountListAdapter = new DiscountListAdapter(getActivity(), R.layout.item_discount_text, youhui_List);
                        recycle_PullableListView.setAdapter(mDiscountListAdapter);


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // This branch does the same as the generic failure branch below: it shows
                        // the message as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {

                    // On a parse failure the views and youhui_List keep whatever state they had
                    // before the response.
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    private void initData() {
    }
    /**
     * Binds one MyYouHuiBean per item_discount_text row. Rows are recycled, so a view property
     * that is set in only some branches below carries over from an earlier row for the others.
     */
    private class DiscountListAdapter extends CommonRecyclerAdapter<MyYouHuiBean> {


        public DiscountListAdapter(@NonNull Context context, int layoutResId, List<MyYouHuiBean> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final MyYouHuiBean item, final int position) {
            if(item!=null){
                String category = "";
                // The ticket's state picks a category label: 0 furniture, 1 appliances, 2
                // renovation. Any other value leaves category empty, so the title ends with a bare
                // "-".
                switch (item.getTicketDTO().getState()) {
                    case 0:
                        category = "家具";
                        break;
                    case 1:
                        category = "家电";
                        break;
                    case 2:
                        category = "装修";
                        break;
                }


                String qiyongyong = "";
                // The giving stage picks how the ticket was obtained: 0 by sharing, 1 by ordering,
                // 2 by signing a contract. The label is appended straight after the gain datetime.
                switch (item.getTicketDTO().getGivingStage()) {
                    case 0:
                        qiyongyong = "分享获得";
                        break;
                    case 1:
                        qiyongyong = "下单获得";
                        break;
                    case 2:
                        qiyongyong = "签合同获得";
                        break;
                }
                // The order line is written only when the ticket is tied to an order, e.g. order
                // num N gives "·限N使用".
                if(item.getMap().getOrder()!=null){
                    helper.setText(R.id.order_text,"·限"+item.getMap().getOrder().getNum()+"使用");
                }
                // isPermanent 1 shows "permanent"; any other value shows the end datetime followed
                // by "到期", e.g. "·<end>到期".
                if(item.getTicketDTO().getIsPermanent()==1){
                    helper.setText(R.id.endtimer_text,"·永久有效");
                }else{
                    helper.setText(R.id.endtimer_text,"·"+item.getTicketDTO().getValidityEndDatetime()+"到期");
                }
                // useState 3 disables the button with the text "used", and 4 disables it with
                // "expired"; other states leave the button as bound.
                if(item.getUseState()!=-1 && item.getUseState()==3){
                    helper.setEnabled(R.id.use_btn,false)
                            .setText(R.id.use_btn,"已使用");
                }else if(item.getUseState()!=-1 && item.getUseState()==4){
                    helper.setEnabled(R.id.use_btn,false)
                            .setText(R.id.use_btn,"已过期");
                }
                // Only state-1 tickets get a click handler. It prefers the ticket's own order,
                // falls back to this fragment's orderBean, and with neither it toasts "please
                // place an order before using".
                if(item.getUseState()==1){
                    helper.setOnClickListener(R.id.use_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(item.getMap().getOrder()!=null){
                                start(NewPrymentFragment.newInstance(item.getMap().getOrder().getId(),item.getMap().getOrder().getNum(),item.getMap().getOrder().getState()));
                            }else{
                                if(orderBean==null){
                                    showShortToast("请下单后使用");
                                }else{
                                    start(NewPrymentFragment.newInstance(orderBean.getId(),orderBean.getNum(),orderBean.getState()));
                                }
                            }

                        }
                    });
                }




                // Builds the remaining lines by concatenation. For example, name "A" with state 1
                // gives "A-家电", and orderAmount 100 gives "·订单满100可用".
                helper.setText(R.id.projectnum_title,item.getTicketDTO().getName()+"-"+category)
                        .setText(R.id.price_Satisfy_text,"·订单满"+item.getTicketDTO().getOrderAmount()+"可用")
                        .setText(R.id.starttimer_text,"·"+item.getGainDatetime()+qiyongyong)
                        .setText(R.id.city_text,"·限"+item.getTicketDTO().getCityName()+"使用")
                        .setText(R.id.merch_text,"¥"+item.getTicketDTO().getDeduction());

            }
        }
    }
}
