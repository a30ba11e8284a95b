/*
 * Shows one tab of a project's material acceptance list and lets the user confirm checked items.
 * newInstance stores the tab position and project id as arguments; onCreateView builds the views,
 * then initdata reads those arguments and loads the list at once only for tab 0, while other tabs
 * wait for load() to be called. Each request shows the shared progress dialog, starts the timeout
 * checker and sets the global signature before posting, and both callbacks stop the checker and
 * release the dialog. A successful confirmation reloads the same tab.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CaiLiaoYanshouBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.StuffaccePtanceAdapter;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("ValidFragment")
public class ProjectCaiLiaoyanshouFragment extends Fragment {
    private Button decorate_btn;
    private StuffaccePtanceAdapter mAdapter;
    private ProgressDrawableAlertDialog pDialogUtils = null;// 进度
    private TimeChecker timeChecker = null;// 超时检测
    private RecyclerView recy_cailiao = null;
    /**
     * Replaced, not appended to, on each successful load; the confirm handler reads ids from it by
     * adapter row index, so it must stay in the same order as the rows the adapter shows.
     */
    private List<CaiLiaoYanshouBean> cailiaolist = new ArrayList<CaiLiaoYanshouBean>();
    /**
     * Stays -1 until initdata reads the fragment arguments; the server's material_type is this
     * value plus one.
     */
    private int position = -1;
    private List<String> json_id = null;
    private int projectId = -1;
    private boolean isPrepared;
    private ImageView null_img = null;
    /**
     * Keys "position" and "mId" must match the keys initdata reads back.
     */
    public static Fragment newInstance(int position, int projectId) {
        Fragment fragment = new ProjectCaiLiaoyanshouFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("mId", projectId);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_cailiaoyanshou, container,
                false);
        initview(v);
        // Runs after initview because a load started here uses the dialog, checker, adapter and
        // views that initview creates.
        initdata();
        isPrepared = true;
        return v;
    }


    private void initdata() {
        json_id = new ArrayList<>();
        // The arguments were stored with putInt, so the value comes back as an Integer and unboxes
        // to int.
        position = (int)getArguments().getSerializable("position");
        projectId = (int)getArguments().getSerializable("mId");
        // Only the first tab loads as soon as its view is built; the others load when load() is
        // called on them.
        if(position==0) {
            LoadLastPost(position + 1);
        }
    }
    /**
     * Loads this tab's list with material_type position + 1, so position 2 requests type 3.
     */
    public void load(){
        LoadLastPost(position + 1);
        LogUtils.e("lazyLoad", "开始加载"+"  - 参数 ：" + position+"1");

    }

    private void initview(View v) {
        // One checker per fragment, reused by both requests through start() before a post and
        // check() in each callback.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);// 传入方式获取上下文对象，一般是handler中
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        decorate_btn = (Button)v.findViewById(R.id.decorate_btn);
        null_img = (ImageView)v.findViewById(R.id.null_img);
        recy_cailiao = (RecyclerView) v.findViewById(R.id.recy_cailiao);
        recy_cailiao.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StuffaccePtanceAdapter(getActivity());
        recy_cailiao.setAdapter(mAdapter);
        decorate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次确认只提交当前勾选的条目
                json_id.clear();
                Map<Integer,Boolean> map = mAdapter.getMap();
                // The adapter's map is read for keys 0 to size - 1; for example, {0:true, 1:false,
                // 2:true} over items with ids 11, 12 and 13 collects "11" and "13".
                for (int i = 0; i <map.size() ; i++) {
                    Boolean isCheck = map.get(i);
                    if(map.get(i)){
                        json_id.add(String.valueOf(cailiaolist.get(i).getId()));
                    }
                }
                // Turns the collected ids into a JSON array string such as ["11","13"]; with
                // nothing checked the string is "[]" and no request is made.
                String arrStr = JSON.toJSONString(json_id);
                if(!arrStr.equals("[]")){
                    LoadLastPostQueRen(arrStr);
                }
            }
        });
    }
    /**
     * The type argument becomes material_type, and pageNo is always 0, so only the first page is
     * requested.
     */
    public void  LoadLastPost(int type){
        HashMap<String, String> params = new HashMap<String, String>();// 请求参数
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("projectId", String.valueOf(projectId));
        params.put("projectId",String.valueOf(projectId));
        signMap.put("material_type", String.valueOf(type));
        params.put("material_type",String.valueOf(type));
        signMap.put("pageNo", String.valueOf(0));
        params.put("pageNo",String.valueOf(0));
        // The static handler field must point at this dialog before the timer starts, and each
        // callback sets it back to null once the dialog is dismissed.
        TimeOutHandler.pDialogUtils = pDialogUtils;// 这里需要将上下文 和 progressbar对象传入handler中
        pDialogUtils.show();
        timeChecker.start();// 开始计时
        // The signature is built from signMap, which holds the shared client fields plus the same
        // request values as params. It is stored in the global Constants.SIGN before the post, so
        // it must be computed after every signMap entry is added.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        // The same host prefix is used by the confirmation request below.
        String url = "https://api.homedecor.example/"
                +"api2/collectMaterial/findUserAccInsList.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();// 主线程数据，进行超时检测，同时把计时器赋值为null
                pDialogUtils.dismiss();// 成功，自身销毁progress，同时把全局Progress对象赋值为null，让timechecker中转。
                TimeOutHandler.pDialogUtils = null;
                // Runs only after the dialog and timer are released, so a parsing error cannot
                // leave the progress dialog on screen.
                onLoadLastPostSuccess(statusCode, response);
                LogUtils.e("onSuccess", "加载成功" + response);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();// 主线程数据，进行超时检测，同时把计时器赋值为null
                pDialogUtils.dismiss();// 失败，自身销毁progress，同时把全局Progress对象赋值为null，让timechecker中转。
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }

        });
    }

    /**
     * Parses the reply, and only when code is "N000000" replaces the list from the "data" array
     * using Gson and passes it to the adapter; if "data" is absent, vist is null and the exception
     * is caught and logged before cailiaolist is reassigned, so the old list stays.
     */
    public void onLoadLastPostSuccess(int statusCode, String response) {

        try {
            JSONObject object = (JSONObject) new JSONTokener(response)
                    .nextValue();
            String code = object.optString("code");
            String message = object.optString("message");
            if (code.equals("N000000")) {
                JSONArray vist = object.optJSONArray("data");
                cailiaolist = new Gson().fromJson(vist.toString(),
                        new TypeToken<ArrayList<CaiLiaoYanshouBean>>() {
                        }.getType());
                // An empty array shows the placeholder image and hides the list; any item reverses
                // both views.
                if (cailiaolist.size() > 0) {
                    null_img.setVisibility(View.GONE);
                    recy_cailiao.setVisibility(View.VISIBLE);
                }else {
                    null_img.setVisibility(View.VISIBLE);
                    recy_cailiao.setVisibility(View.GONE);
                }
                // The adapter receives the new list object, and the confirm handler indexes that
                // same list.
                mAdapter.update(cailiaolist);
            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                if (message.equals("null")) {
                } else {
                }
            } else {
                if (message.equals("null")) {
                } else {
                }
            }
        } catch (Exception e) {
            LogUtils.e("LoadLastPost", "获取用户信息异常" + e);
        }
    }
    /**
     * The parameter is the JSON id array built by the confirm button, sent as "list" and also
     * added to the signed map.
     */
    public void  LoadLastPostQueRen(final String type){
        HashMap<String, String> params = new HashMap<String, String>();// 请求参数
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("list", type);
        params.put("list",type);
        TimeOutHandler.pDialogUtils = pDialogUtils;// 这里需要将上下文 和 progressbar对象传入handler中
        pDialogUtils.show();
        timeChecker.start();// 开始计时
        // Computed after the "list" entry is added, because the signature covers every signMap
        // entry.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        String url = "https://api.homedecor.example/"
                +"api2/collectMaterial/userAccInsGoods.koala";
        // The host and callback setup are the same as in LoadLastPost, but here success is checked
        // in the callback itself.
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();// 主线程数据，进行超时检测，同时把计时器赋值为null
                pDialogUtils.dismiss();// 成功，自身销毁progress，同时把全局Progress对象赋值为null，让timechecker中转。
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject object = (JSONObject) new JSONTokener(response)
                            .nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {
                        // The toast needs getActivity(); the list is then reloaded with the same
                        // material_type so the view reflects the accepted items.
                        Toast.makeText(getActivity(),"验收成功",Toast.LENGTH_SHORT).show();
                        LoadLastPost(position + 1);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {
                        } else {
                        }
                    } else {
                        if (message.equals("null")) {
                        } else {
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast error in the reply is only logged, and no reload happens.
                    LogUtils.e("LoadLastPost", "获取用户信息异常" + e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure only releases the dialog and timer; the checked selection in
                // the adapter is left as it was.
                super.onFailure(e);
                timeChecker.check();// 主线程数据，进行超时检测，同时把计时器赋值为null
                pDialogUtils.dismiss();// 失败，自身销毁progress，同时把全局Progress对象赋值为null，让timechecker中转。
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }

        });
    }
}
