/*
 * Shows the user's e豆 transaction history. After the view is inflated, the list gets a vertical
 * layout manager and Detail() posts one request for page 0. When the response code is N000000, the
 * data.list array is parsed with Gson into EdouDetailBean objects and a new DetailListAdapter is
 * set on the RecyclerView. Other codes show the server message as a toast. The back item in the
 * top bar pops the fragment through the host activity.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.EdouDetailBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeOutHandler;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 明细列表页面
 */
public class EdouDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private RecyclerView edoutask_recy = null;
    private DetailListAdapter mDetailAdpter = null;
    private List<EdouDetailBean> mDetailList = null;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static EdouDetailFragment newInstance(){
        Bundle args = new Bundle();
        EdouDetailFragment fragment = new EdouDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the layout manager on
        // edoutask_recy, which stays null until initView looks it up.
        View view = inflater.inflate(R.layout.edou_detail_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        initData();
        return view;
    }
    /**
     * 初始化数据
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        edoutask_recy.setLayoutManager(layoutManager);
        // The request is sent on every onCreateView, so each time this fragment's view is rebuilt,
        // page 0 is loaded afresh.
        Detail();
    }
    /**
     * 查找页面中视图控件
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("e豆明细");
        edoutask_recy = (RecyclerView) view.findViewById(R.id.edoutask_recy);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Only the back item is registered with this listener, so no other id reaches this
                // switch.
                _mActivity.onBackPressed();
                break;
        }
    }
    /**
     * 我的e豆明细
     */
    public void Detail() {
        // Two maps are built here. Map is the body that is posted and holds only the page.
        // lastParams also carries the common client fields and is passed only to SignUtil.
        HashMap<String, String> Map = new HashMap();
        HashMap<String, String> lastParams = new HashMap<>();
        lastParams.put("v", Constants.APPVERSION);
        lastParams.put("t", Constants.TIME);
        lastParams.put("deviceToken", Constants.DEVICETOKEN);
        lastParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        lastParams.put("deviceId", URLEntity.getInstance().getImei());
        lastParams.put("platform", Constants.PLAFORM);
        // The page is fixed at 0 in both maps, so only the first page of records is requested.
        Map.put("page",0+"");
        lastParams.put("page",0+"");
        // The signature is kept in the shared static Constants.SIGN rather than passed to the post
        // call, so it is set just before each request.
        Constants.SIGN = SignUtil.getInstance().getSign(lastParams);
        HttpClient.post("http://api.service.example/api2/eWallet/queryERecord.koala", Map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                JSONObject jo = null;
                try {
                    // A malformed body raises JSONException, which is only logged below; no toast
                    // or list update follows.
                    jo = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jo.optString("code");
                    String message = jo.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject jos = jo.optJSONObject("data");
                        JSONArray joa=jos.optJSONArray("list");
                        // Each successful response replaces mDetailList and builds a new adapter
                        // instead of updating the old one, so the RecyclerView shows exactly the
                        // last response.
                        mDetailList = new Gson().fromJson(joa.toString(), new TypeToken<ArrayList<EdouDetailBean>>() {
                        }.getType());
                        mDetailAdpter = new DetailListAdapter(getActivity(), R.layout.item_edoudetail, mDetailList);
                        edoutask_recy.setAdapter(mDetailAdpter);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" when the server sends JSON null for
                        // message, and that case is skipped so no "null" toast appears. An absent
                        // message gives an empty string, which is still shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    private class DetailListAdapter extends CommonRecyclerAdapter<EdouDetailBean> {
        public DetailListAdapter(@NonNull Context context, int layoutResId, List<EdouDetailBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        @SuppressLint("ResourceType")
        public void onUpdate(BaseAdapterHelper helper, final EdouDetailBean item, int position) {
            if (item != null) {
               helper
                       .setText(R.id.detail_name, item.getINFO())
                       .setText(R.id.detail_time, item.getCREATE_TIME());
                // TYPE 0 is shown as income with a plus sign and any other value as a spend. For
                // example, TYPE 0 with MONEY 5 shows "+5", and TYPE 1 with MONEY 5 shows "-5".
                if(item.getTYPE()==0){
                    helper.setText(R.id.detail_price, "+"+item.getMONEY());
                }else{
                    helper.setText(R.id.detail_price, "-"+item.getMONEY());
                }
            }
        }
    }
}
