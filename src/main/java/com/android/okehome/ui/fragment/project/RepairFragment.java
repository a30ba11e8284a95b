/*
 * Shows the user's repair requests as a list. When the view is created it finds the top-bar views,
 * builds a progress dialog, a timeout checker and a vertical layout manager that cannot scroll,
 * then posts a signed request for page 0. The response callback parses the JSON, gives the decoded
 * RepairBean list to the inner adapter and shows or hides the empty-data view; a token-error code
 * clears saved login state instead. The adapter binds each bean's text, a colored status label and
 * a photo grid. Tapping the right top-bar button opens the add-repair screen for a result, and a
 * result with request code 0 runs initData again.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ImageBean;
import com.android.okehome.entity.RepairBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.MyGridView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.SrollUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tianyeguang.lib.BaseViewHolder;
import com.tianyeguang.lib.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的报修
 */
public class RepairFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;//顶部返回按钮
    private TextView topbar_textview_title = null;//顶部标题
    private TextView topbar_textview_righttitle = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;//动画
    private TimeChecker timeChecker = null;//超时接口
    private RecyclerView onekeymanager_recyclerView = null;
    /**
     * Replaced, not appended, by each successful non-empty response, then handed to the adapter.
     */
    private List<RepairBean> mFixRecoderListEntities = null;//报修集合
    private List<RepairBean> mallFixRecoderListEntities = new ArrayList<>();
    private FixRecoderListAdapter fixRecoderListAdapter;
    private RelativeLayout rv_notdata_view;//空数据显示的界面
    /**
     * Never assigned in this class, so the add-repair screen always receives -1 here.
     */
    private int proid = -1;//项目ID
    private int pageIndex = 0;//当前页号
    private int pageCount = 0;//页号总数
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private WrapContentLinearLayoutManager mLayoutManager;

    public static RepairFragment newInstance() {
        Bundle args = new Bundle();
        RepairFragment fragment = new RepairFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int tag = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        // Order matters: initView must find the RecyclerView and top-bar views before initData
        // sets the layout manager and adapter on them and before addLinstener attaches click
        // listeners.
        initImageLoader(getActivity());
        //初始化控件
        initView(view);

        //初始化数据状态
        initData();
        //控件加监听事件
        addLinstener();
        return view;
    }


    protected int getLayoutId() {
        return R.layout.onkey_contractmanagerlist;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的报修");

        // The right top-bar view acts as the add-repair button through its background image; taps
        // on it go to onClick.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.baoxiu_bg);//报修按钮

        onekeymanager_recyclerView = (RecyclerView) view.findViewById(R.id.onekeymanager_recyclerView);

        // Shown when a successful response carries an empty data array, and hidden after list data
        // is bound.
        rv_notdata_view = $(view, R.id.rv_notdata_view);

    }

    protected void initData() {
        // Works with TimeOutHandler.pDialogUtils: RepairPagePost starts this checker after setting
        // that field, and both callbacks call check and clear the field.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Returning false from canScrollVertically stops the RecyclerView from scrolling
        // vertically on its own.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        onekeymanager_recyclerView.setLayoutManager(mLayoutManager);
        FirstPost();//默认请求第一页

        fixRecoderListAdapter = new FixRecoderListAdapter(getActivity());
        onekeymanager_recyclerView.setAdapter(fixRecoderListAdapter);
        // Given to the adapter as its own empty view, separate from rv_notdata_view.
        View dialog_view = View.inflate(getActivity(), R.layout.not_data_error_view, null);
        fixRecoderListAdapter.setEmptyView(dialog_view);
    }

    /**
     * Always asks for page 0; no code in this class requests another page.
     */
    public void FirstPost() {
        RepairPagePost(0);
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                //跳转到添加报修
                startForResult(RepairAddFragment.newInstance(1, proid), 0);
                break;
        }
    }

    /**
     * 报修 获取列表
     *
     * @param pageNo 请求数据的页码
     */
    public void RepairPagePost(int pageNo) {

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signparams = new HashMap<>();
        // The shared static timestamp is refreshed before signing, so each call signs its own
        // time.
        Constants.TIME = URLEntity.getInstance().getT();

        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("RepairPagePost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("client", Constants.CLIENT);
        signparams.put("pageNo", String.valueOf(pageNo));

        signparams.put("deviceToken", Constants.DEVICETOKEN);

        params.put("pageNo", String.valueOf(pageNo));

        //0为报修 1为投诉
        params.put("isComplain", "0");
        signparams.put("isComplain", "0");

        // The dialog is published to TimeOutHandler, shown, and the checker started before the
        // post; both callbacks undo all three.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        // The signature covers every signparams entry, so adding or changing a key there changes
        // Constants.SIGN.
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);

        HttpClient.post("http://api.repairapp.example/api2/Repair/getRepairList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                super.onSuccess(i, s);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A body that is not a JSON object makes this cast throw; the catch below only
                    // logs it, after the dialog has already been dismissed.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(s).nextValue();
                    String code = jsonObject.optString("code");
                    String text = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        Gson gson = new Gson();
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Returns before touching the adapter, so rows bound by an earlier
                        // response stay visible.
                        if (data.length() == 0) {
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The TypeToken keeps the generic ArrayList<RepairBean> type at runtime so
                        // Gson can build typed beans.
                        mFixRecoderListEntities = gson.fromJson(data.toString(), new TypeToken<ArrayList<RepairBean>>() {
                        }.getType());

                        fixRecoderListAdapter.setData(mFixRecoderListEntities);
                        fixRecoderListAdapter.notifyDataSetChanged();
                        rv_notdata_view.setVisibility(View.GONE);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null". Only a real
                        // message clears the saved login, user info, city and sign-in values and
                        // is shown as a toast.
                        if (!text.equals("null")) {//清除登录信息
                            mSharePreferanceUtils.setIsLogin("");
                            mSharePreferanceUtils.setSaveUserInfo(null);
                            mSharePreferanceUtils.setSelectCity("");
                            mSharePreferanceUtils.setSignIn("");
                            showShortToast(text);
                            return;
                        }

                    } else {
                        // Any other code shows its message, unless the message is JSON null.
                        if (!text.equals("null"))
                            showShortToast(text);
                    }
                } catch (Exception e) {
                    // Parse or binding errors of any kind end here and are only logged.
                    LogUtils.e("RepairPagePost", "报修列表获取异常" + " " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Same teardown as onSuccess, so the dialog and timeout state do not depend on
                // which callback runs.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", throwable.toString() + "");
            }
        });
    }

    private static String createName(long createdAt) {
        // Returns the date and time on two lines, split by the newline in the pattern.
        return android.text.format.DateFormat.format("yyyy-MM-dd\nkk:mm:ss", createdAt).toString();
    }



    /**
     * Binds RepairBean rows into the onkey_repairlist_item layout through LoadMoreAdapter's
     * convert hook.
     */
    private class FixRecoderListAdapter extends LoadMoreAdapter<RepairBean> {

        public FixRecoderListAdapter(Context context) {
            super(context, R.layout.onkey_repairlist_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, RepairBean item, final int position) {
            holder.setText(R.id.itemnumber_text, item.getDesignNum());
            holder.setText(R.id.addressr_text, item.getAddress());
            // A null time is bound as an empty string so a recycled row does not keep an older
            // date.
            if (item.getUpdateTime() == null) {
                holder.setText(R.id.completedate_text, "");
            } else {
                holder.setText(R.id.completedate_text, item.getUpdateTime());
            }
            if (item.getCreateTime() == null) {
                holder.setText(R.id.repairdate_text, "");
            } else {
                holder.setText(R.id.repairdate_text, item.getCreateTime());
            }

            holder.setText(R.id.fixrecoder_detail, item.getDes());

            TextView fixrecoder_status = (TextView) holder.itemView.findViewById(R.id.fixrecoder_status);
            MyGridView photoGridView = (MyGridView) holder.itemView.findViewById(R.id.noScrollgridview);

            // States 1, 2 and 3 each get their own colored label at size 16; any other value
            // leaves the label as it was on a recycled view.
            switch (item.getState()) {
                case 1:
                    fixrecoder_status.setText(Html.fromHtml("<font color=#CA3E58>未处理</font>"));
                    fixrecoder_status.setTextSize(16);
                    break;
                case 2:
                    fixrecoder_status.setText(Html.fromHtml("<font color=#FF7700>处理中</font>"));
                    fixrecoder_status.setTextSize(16);
                    break;
                case 3:
                    fixrecoder_status.setText(Html.fromHtml("<font color=#79AB1C>已解决</font>"));
                    fixrecoder_status.setTextSize(16);
                    break;
            }

            //显示图片
            List<String> list = new ArrayList<String>();
            // Each photo is cast to ImageBean and only its image path is kept for the grid.
            for (int i = 0; i < item.getPhotos().size(); i++) {
                list.add((((ImageBean) item.getPhotos().get(i)).getImgpath()));
            }
            // The grid is shown with a new GridAdapter only when at least one path was collected;
            // otherwise it is hidden.
            if (!SrollUtil.isNull(list) && list.size() > 0) {
                photoGridView.setVisibility(View.VISIBLE);
                photoGridView.setAdapter(new GridAdapter(getActivity(), list));
            } else {
                photoGridView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result for request code 0 runs initData again, which rebuilds the helpers, layout
        // manager and adapter and fetches page 0 again.
        if (requestCode == 0) {
            initData();
        }
    }


    /**
     * 边距
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds one pixel of space below each item and nothing on the other sides.
            outRect.set(0, 0, 0, 1);
        }
    }

}
