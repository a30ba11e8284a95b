/*
 * Shows one renovation project's details ahead of service scoring, and opens the scoring screen
 * when its row is tapped. onCreate reads the project and order beans that newInstance stored.
 * onCreateView then builds the views, the progress dialog and the time checker before dityProList
 * posts the project and order ids. The success callback fills the number, city, start time, area
 * and the three staff names and avatars; other response codes show the server message. The request
 * must not start before initView runs, because it uses the dialog, the checker and every bound
 * view.
 */
package com.android.okehome.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.ProjectBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CircleImageView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目服务评分
 *
 */
public class ProjectServiewScoreFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private ProjectBean projectBean;
    private TextView projectcode_text;
    private TextView city_text;
    private TextView timer_text;
    private TextView area_text;
    private CircleImageView designer_header;
    private TextView designer_name;
    private CircleImageView foreman_header;
    private TextView foreman_name;
    private CircleImageView majordomo_header;
    private TextView majordomo_name;
    private LinearLayout pingjia_lin;
    private FormalUserInfo mUserInfo = new FormalUserInfo();
    private OrderBean orderBean = null;
    private SharedPreferanceUtils mSharePreferanceUtils;

    /**
     * Stores both beans under the keys "projectBean" and "orderBean". onCreate reads them back by
     * these exact keys, so renaming one side alone would leave that field null.
     */
    public static ProjectServiewScoreFragment newInstance(ProjectBean projectBean, OrderBean orderBean) {
        Bundle args = new Bundle();
        ProjectServiewScoreFragment fragment = new ProjectServiewScoreFragment();
        args.putSerializable("projectBean", projectBean);
        args.putSerializable("orderBean", orderBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment expects to be created through
        // newInstance rather than a bare constructor.
        projectBean = (ProjectBean) getArguments().getSerializable("projectBean");
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_projectservicescore_fragment, container, false);
        // The order matters: initView creates pDialogUtils and timeChecker and binds the text
        // views, and initDate uses all of them as soon as the request starts.
        initView(view);
        initDate();
        addLinstener();
        return view;
    }

    private void initView(View v) {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) v.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("服务评分");
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        projectcode_text = (TextView) v.findViewById(R.id.projectcode_text);
        city_text = (TextView) v.findViewById(R.id.city_text);
        timer_text = (TextView) v.findViewById(R.id.timer_text);
        area_text = (TextView) v.findViewById(R.id.area_text);
        designer_header = (CircleImageView) v.findViewById(R.id.designer_header);
        designer_name = (TextView) v.findViewById(R.id.designer_name);
        foreman_header = (CircleImageView) v.findViewById(R.id.foreman_header);
        foreman_name = (TextView) v.findViewById(R.id.foreman_name);
        majordomo_header = (CircleImageView) v.findViewById(R.id.majordomo_header);
        majordomo_name = (TextView) v.findViewById(R.id.majordomo_name);
        pingjia_lin = (LinearLayout) v.findViewById(R.id.pingjia_lin);
    }

    private void initDate() {
        if (projectBean == null) {
            // With no project bean the request still goes out, with an empty projectId; a bean
            // with id 42 sends "42".
            dityProList("");
        } else {
            dityProList(projectBean.getId() + "");
        }
    }

    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(ProjectServiewScoreFragment.this);
        topbar_textview_leftitle.setOnClickListener(ProjectServiewScoreFragment.this);
        pingjia_lin.setOnClickListener(ProjectServiewScoreFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载待评分项目信息
     *
     * @param projectId
     */
    public void dityProList(String projectId) {
        HashMap<String, String> rp2 = new HashMap<String, String>();
        // Refreshes the shared Constants.TIME before it is put into the map, so the time value and
        // the signature computed from it belong to this request.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("getPlanPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("client", Constants.CLIENT);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("projectId", String.valueOf(projectId));
        rp2.put("projectId", String.valueOf(projectId));
        // orderBean.getId() is read with no null check, so the fragment needs a non-null order
        // bean in its arguments.
        map.put("besOrderId", String.valueOf(orderBean.getId()));
        rp2.put("besOrderId", String.valueOf(orderBean.getId()));
        // Publishes the dialog through the static TimeOutHandler.pDialogUtils while the request is
        // in flight. Both callbacks dismiss the dialog and set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed over the full map with the version, time, device and client
        // fields, and stored in Constants.SIGN. Only rp2, which holds projectId and besOrderId, is
        // passed as the post parameters.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.example/api2/scoreOrder/showProject", rp2, new JsonResponseHandler() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback calls timeChecker.check() first, pairing it with the start() made
                // before the post.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // nextValue() is cast straight to JSONObject, so a response that is a JSON
                    // array or plain text fails the cast here. A ClassCastException is not caught
                    // by the JSONException handler below.
                    JSONObject jsonobject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonobject.optString("code");
                    String message = jsonobject.optString("message");
                    // "N000000" is the only code that fills the screen. optJSONObject returns null
                    // when "data" is missing, and the next line would then fail.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonobject.optJSONObject("data");
                        projectcode_text.setText(data.optString("bespokeOrderNum"));
                        city_text.setText(data.optString("cityName"));
                        timer_text.setText(data.optString("startTime"));
                        // The unit is appended to whatever text arrives: an area of "120" shows as
                        // "120㎡", and a missing area shows only "㎡".
                        area_text.setText(data.optString("area") + "㎡");
                        ImageLoader.getInstance().displayImage(data.optString("designerHeadImg"), designer_header);
                        // Android's optString returns a JSON null as the text "null", so that
                        // value is swapped for an empty name. The same check applies to the
                        // foreman and supervisor names.
                        designer_name.setText(data.optString("designerName").equals("null") == true ? "" : data.optString("designerName"));
                        ImageLoader.getInstance().displayImage(data.optString("foremanHeadImg"), foreman_header);
                        foreman_name.setText(data.optString("foremanName").equals("null") == true ? "" : data.optString("foremanName"));
                        ImageLoader.getInstance().displayImage(data.optString("supervisorHeadImg"), majordomo_header);
                        majordomo_name.setText(data.optString("supervisorName").equals("null") == true ? "" : data.optString("supervisorName"));
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, so the views keep whatever text the layout
                    // gave them.
                    Log.e("NewProList", e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // On a network failure the dialog closes and the error is only logged. No message
                // is shown to the user and no retry is made.
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }


    @Override
    public void onClick(View v) {
        // The right title is registered as a click target but has no case here, so taps on it do
        // nothing.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // After going back, message 1 is sent to MainActivity.HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            case R.id.pingjia_lin:
                // Opens the scoring screen with the same two beans this fragment received, not
                // with the data loaded from the server.
                start(ServiewScoreFragment.newInstance(projectBean, orderBean));
                break;
        }
    }
}
