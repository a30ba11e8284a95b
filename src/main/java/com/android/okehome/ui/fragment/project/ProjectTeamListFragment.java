/*
 * Shows one project's team as a list. The project id given to newInstance is read in onCreate. On
 * each onResume or retry tap with a network connection, the fragment clears the shared
 * proNumBeanList and posts that id to the project member endpoint. The response handler turns each
 * non-empty user object in the data block into its own ProNumBean, appends it to the list and sets
 * a fresh ProjectNumAdapter on the ListView. Each request arms a progress dialog, a TimeChecker
 * and the static TimeOutHandler.pDialogUtils before posting, and both callbacks release them.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.DesingUser;
import com.android.okehome.entity.ForemanUser;
import com.android.okehome.entity.FundsBean;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.ProNumBean;
import com.android.okehome.entity.ProjectUser;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CircleImageView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description: 项目团队
 */

public class ProjectTeamListFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private ListView projectteam_listView = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private List<FundsBean> fundsBeanList = null;
    /**
     * A value of -1 means no project id is known; onResume and the retry button then skip the
     * request.
     */
    private int id = -1;
    /**
     * Created once in initData and reused for every request; initRefersh clears it so that
     * repeated resumes do not stack duplicate members.
     */
    private List<ProNumBean> proNumBeanList = null;
    /**
     * Scratch holder that is reassigned for each parsed member, so every list entry is a separate
     * instance.
     */
    private ProNumBean proNumBean = null;
    private List<GroupBean> groupBeanlists;

    /**
     * Stores the project id under the key "id" in the arguments bundle, where onCreate reads it
     * back; the bundle also carries the id through fragment recreation.
     */
    public static ProjectTeamListFragment newInstance(int id) {
        Bundle args = new Bundle();
        ProjectTeamListFragment fragment = new ProjectTeamListFragment();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getInt("id");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_projectteam_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up the views, then calls initData and AddLinstener; onResume runs after onCreateView
     * and relies on the list, dialog and timer created here.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("项目团队");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        projectteam_listView = (ListView) view.findViewById(R.id.projectteam_listView);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        initData();
        AddLinstener();
    }


    private void initData() {
        // Built with the shared TimeOutHandler.timeOutHandler and 10; each request starts it and
        // both callbacks call check on it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        proNumBeanList = new ArrayList<>();
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

    }


    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);

    }

    /**
     * Reloads on every resume, so returning to this fragment fetches the team again, or swaps the
     * list for the error panel when there is no connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            projectteam_listView.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            projectteam_listView.setVisibility(View.VISIBLE);
            if (id == -1) return;
            initRefersh(id);
        }

    }


    /**
     * The clear must come before posting, because the response handler appends to this same list
     * instance.
     */
    public void initRefersh(int pid) {
        if (proNumBeanList != null && proNumBeanList.size() > 0) {
            proNumBeanList.clear();
        }
        ProNumberPost(pid);
    }


    /**
     * Sends the request and fills proNumBeanList from the reply; the UI work is done in the
     * asynchronous callbacks.
     */
    public void ProNumberPost(int pid) {
        final HashMap<String, String> postPayParms = new HashMap<>();
        final HashMap<String, String> postMap = new HashMap<>();
        postMap.put("v", Constants.APPVERSION);
        postMap.put("t", Constants.TIME);
        postMap.put("deviceToken", Constants.DEVICETOKEN);
        postMap.put("client", Constants.CLIENT);
        LogUtils.e("ProNumberPost time =", Constants.TIME);
        postMap.put("deviceId", URLEntity.getInstance().getImei());
        postMap.put("platform", Constants.PLAFORM);
        postMap.put("pid", String.valueOf(pid));

        // Only pid goes into the request body; the common client fields in postMap are used to
        // build the signature.
        postPayParms.put("pid", String.valueOf(pid));

        // Publishing the dialog to the static handler lets a timeout dismiss it; both callbacks
        // set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from postMap and stored in the shared Constants.SIGN field
        // before the post is made.
        Constants.SIGN = SignUtil.getInstance().getSign(postMap);
        HttpClient.post("https://api.homeapp.example/api2/project/member.koala", postPayParms, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String subString) {
                super.onSuccess(code, subString);
                // The timer and dialog are released before parsing, so they end even if the JSON
                // turns out to be malformed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(subString);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String codeStatus = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only "N000000" fills the list. The token error code shows the message and
                    // sends 666 to SplashActivity.TokenExpiredHanlder. Any other code only shows
                    // the message.
                    if (codeStatus.equals("N000000")) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");

                        // Each role key is optional; a missing key or an empty object adds no row.
                        // Rows are added in the order desingUser, foremanUser, projectUser. For
                        // example, data holding desingUser and projectUser gives two rows: the
                        // designer first, then the project user.
                        if(jsonData.has("desingUser")){
                            JSONObject userobject = jsonData.optJSONObject("desingUser");
                            if(userobject != null && userobject.length()>0){
                                proNumBean = new ProNumBean();
                                DesingUser desingUser = JsonUtils.object(userobject.toString(), DesingUser.class);
                                // A failed conversion returns from onSuccess. No later roles are
                                // parsed, and the list view keeps its previous adapter.
                                if (desingUser == null) return;
                                proNumBean.setDesingUser(desingUser);
                                proNumBeanList.add(proNumBean);
                            }

                        }

                        if(jsonData.has("foremanUser")){
                            JSONObject userobject = jsonData.optJSONObject("foremanUser");
                            if(userobject != null && userobject.length()>0){
                                proNumBean = new ProNumBean();
                                ForemanUser foremanUser = JsonUtils.object(userobject.toString(), ForemanUser.class);
                                if (foremanUser == null) return;
                                proNumBean.setForemanUser(foremanUser);
                                proNumBeanList.add(proNumBean);
                            }

                        }

                        if(jsonData.has("projectUser")){
                            JSONObject userobject = jsonData.optJSONObject("projectUser");
                            if(userobject != null && userobject.length()>0){
                                proNumBean = new ProNumBean();
                                ProjectUser projectUser = JsonUtils.object(userobject.toString(), ProjectUser.class);
                                if (projectUser == null) return;
                                proNumBean.setProjectUser(projectUser);
                                proNumBeanList.add(proNumBean);
                            }

                        }


                        // A new adapter over the same list instance is set for every successful
                        // response.
                        ProjectNumAdapter projectAdapter = new ProjectNumAdapter(getActivity(), R.layout.mine_projectteamlistitem_fragment, proNumBeanList);
                        projectteam_listView.setAdapter(projectAdapter);


                    } else if (codeStatus.equals(Constants.STATUSTOKENERROR)) {
                        // The literal text "null" is treated as having no message, so no toast is
                        // shown and no token-expiry message is sent.
                        if (!(message.equals("null"))) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }

                    } else {
                        if (!(message.equals("null"))) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    // JSON errors are only logged; the list and the views stay as they were.
                    LogUtils.e("ProNumberPost", "签署电子合同");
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats the onResume logic on demand.
            case R.id.btn_loadingrefresh:
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    projectteam_listView.setVisibility(View.GONE);
                    // With no connection, retry shows the error panel, leaves the fragment through
                    // onBackPressed and shows a toast.
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    projectteam_listView.setVisibility(View.VISIBLE);
                    if (id == -1) return;
                    initRefersh(id);
                }
                break;

            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After going back, sends 1 to MainActivity.HideHomeBarHanlder.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

        }

    }


    /**
     * Binds one ProNumBean per row, taking the name, role label and head image from whichever user
     * object the bean holds.
     */
    private class ProjectNumAdapter extends CommonAdapter<ProNumBean> {

        public ProjectNumAdapter(Context context, int layoutId, List<ProNumBean> data) {
            super(context, layoutId, data);
        }


        @Override
        public void onUpdate(BaseAdapterHelper helper, ProNumBean item, int position) {
            if (item == null) return;

            // The checks run in the order designer, project user, foreman, so a bean with several
            // users set would show the last one. The response handler sets only one user per bean.
            // The appraise button is hidden for every role, and the designer branch attaches an
            // empty click listener to it.
            if(item.getDesingUser() != null){
                helper.setText(R.id.teamnum_name, item.getDesingUser().getName())
                        .setText(R.id.teamnum_partner,"设计师");
                CircleImageView circleImageView = (CircleImageView) helper.getView().findViewById(R.id.pronum_headericon);
                ImageLoader.getInstance().displayImage(item.getDesingUser().getHeadImg(),circleImageView);
                helper.setVisible(R.id.appraise_btn,View.GONE).setOnClickListener(R.id.appraise_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });

            }

            if(item.getProjectUser() != null){
                helper.setText(R.id.teamnum_name, item.getProjectUser().getName())
                        .setText(R.id.teamnum_partner,"家装管家");
                CircleImageView circleImageView = (CircleImageView) helper.getView().findViewById(R.id.pronum_headericon);
                ImageLoader.getInstance().displayImage(item.getProjectUser().getHeadImg(),circleImageView);
                helper.setVisible(R.id.appraise_btn,View.GONE);

            }

            if(item.getForemanUser() != null){
                helper.setText(R.id.teamnum_name, item.getForemanUser().getName())
                        .setText(R.id.teamnum_partner,"工长");
                CircleImageView circleImageView = (CircleImageView) helper.getView().findViewById(R.id.pronum_headericon);
                ImageLoader.getInstance().displayImage(item.getForemanUser().getHeadImg(),circleImageView);
                helper.setVisible(R.id.appraise_btn,View.GONE);

            }

        }


    }


}
