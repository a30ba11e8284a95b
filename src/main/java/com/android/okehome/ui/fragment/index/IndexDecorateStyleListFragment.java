package com.android.okehome.ui.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.DecorateStyleBean;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 装修套餐 (首页 套餐更多): the package styles of the chosen city; a style opens NewProActivity on
 * that style's tab.
 */
public class IndexDecorateStyleListFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ListView decoratestyle_list = null;
    private RelativeLayout rv_notdata_view = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private List<DecorateStyleBean> decorateStyleBeanList = new ArrayList<>();
    private StyleListAdapter mStyleListAdapter = null;

    public static IndexDecorateStyleListFragment newInstance() {
        Bundle args = new Bundle();
        IndexDecorateStyleListFragment fragment = new IndexDecorateStyleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released only in onDestroy, so token updates arrive for the whole
        // fragment lifetime, including while it sits in the back stack without a view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_decoratestylelist_fragment, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        decoratestyle_list = (ListView) view.findViewById(R.id.decoratestyle_list);
        rv_notdata_view = (RelativeLayout) view.findViewById(R.id.rv_notdata_view);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("装修套餐");
        topbar_textview_leftitle.setOnClickListener(this);

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        mStyleListAdapter = new StyleListAdapter();
        decoratestyle_list.setAdapter(mStyleListAdapter);
        decoratestyle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Drops the second tap of a quick double tap, so NewProActivity is not started
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // index is the tapped row's position, which is the style's place in the list
                // exactly as the server returned it. DecorateTag is passed as the string "2", not
                // an int.
                startActivity(new Intent(_mActivity, NewProActivity.class)
                        .putExtra("tag", 1)
                        .putExtra("module", 1)
                        .putExtra("index", position)
                        .putExtra("DecorateTag", "2"));
                // Sends message 2 to MainActivity's static handler when leaving for
                // NewProActivity. The back button sends 1 instead.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
        });
        // Only page 0 is ever requested; nothing loads further pages on scroll.
        NewProStyleList(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo formalUserInfo) {
        // Keeps the in-memory token and the stored one in step whenever a FormalUserInfo event is
        // posted.
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }

    /**
     * 套餐风格列表
     */
    public void NewProStyleList(int pageNo) {
        // map is the request body (city, pageNo). map1 is what gets signed: the same city and
        // pageNo plus the version, time and device fields. The shared values must stay in step.
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("v", Constants.APPVERSION);
        map1.put("t", Constants.TIME);
        map1.put("deviceId", URLEntity.getInstance().getImei());
        map1.put("platform", Constants.PLAFORM);
        map1.put("deviceToken", Constants.DEVICETOKEN);
        map1.put("client", Constants.CLIENT);
        map1.put("pageNo", String.valueOf(pageNo));
        map1.put("city", mSharePreferanceUtils.getSelectCity());
        map.put("city", mSharePreferanceUtils.getSelectCity());
        map.put("pageNo", String.valueOf(pageNo));
        // TimeOutHandler holds this dialog only while the request is in flight. Both callbacks
        // dismiss it and clear the reference again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Constants.SIGN is one shared static set right before the post. It must be computed after
        // map1 is complete, and any later request overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(map1);
        HttpClient.post("http://api.home.example/api2/Pro/newProStyle.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only code N000000 counts as success. Any other code leaves the current list
                    // and no-data view untouched.
                    if (code.equals("N000000")) {
                        JSONObject obj = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = obj == null ? null : obj.optJSONArray("data");
                        // Cleared only on success, so a missing data array empties the list
                        // instead of keeping stale rows.
                        decorateStyleBeanList.clear();
                        if (jsonArray != null) {
                            List<DecorateStyleBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<DecorateStyleBean>>() {
                            }.getType());
                            decorateStyleBeanList.addAll(list);
                        }
                        // An empty result, whether an empty array or no array at all, shows the
                        // no-data view.
                        rv_notdata_view.setVisibility(decorateStyleBeanList.size() == 0 ? View.VISIBLE : View.GONE);
                        mStyleListAdapter.notifyDataSetChanged();
                    } else {
                        // optString turns a JSON null message into the text "null", and that case
                        // shows no toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("NewProStyleList", "获取套餐风格列表异常");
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

    private class StyleListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return decorateStyleBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return decorateStyleBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text and the image are set on each call, not only when
            // the row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.index_decoratestylelist_item, parent, false);
            }
            DecorateStyleBean bean = decorateStyleBeanList.get(position);
            ((TextView) convertView.findViewById(R.id.style_name)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.style_des)).setText(bean.getDes());
            Glide.with(getActivity()).load(bean.getFirstImgPath()).into((ImageView) convertView.findViewById(R.id.style_img));
            return convertView;
        }
    }
}
