/*
 * Shows the acceptance details of one construction node in a project and lets the owner confirm
 * acceptance of that node. The constructor receives the node list, the index of the node to show
 * and the project id, and stores them in the arguments bundle; onCreate reads them back from
 * there. onCreateView binds the views, fills them from the selected node and wires the button. A
 * click posts an owner-acceptance request. On success the button is hidden and the project's nodes
 * are fetched again, and initData repaints the views from the new list. Both requests share the
 * progress dialog, the time checker and the static TimeOutHandler dialog reference: the reference
 * is set before each request and cleared in both callbacks.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ProjectGuanliNdoeBean;
import com.android.okehome.entity.ProjectGuanliPlanBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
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
 * The lint suppression allows the argument-taking constructor; the fragment still keeps its state
 * in arguments so it can be rebuilt through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class ProjecTacceptanceFragment extends Fragment {

    private GridView planDesign_Scrollgridview3;
    private TextView shigongjindu_jieshu, shigong_beizhu;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private int orderId = -1;
    private List<ProjectGuanliPlanBean> planlist = null;
    /**
     * Image paths of the node's first acceptance record; initView creates it, initData appends to
     * it, and it is cleared before a reload so the images are not added twice.
     */
    private List<String> itemImgPath = null;
    /**
     * The node list; it is replaced by the reload in LoadLastPost, and position keeps indexing
     * into the new list.
     */
    private List<ProjectGuanliNdoeBean> projectguanliddoebeanList = null;

    private int position = -1;
    private LinearLayout lin3 = null;
    private LinearLayout lin4 = null;
    private TextView shigongjindu_jieshu1 = null;
    private TextView text_tiele = null, tiele_text_timer = null, tiele_text_yanshou = null;

    private LinearLayout linerbtn = null;
    private Button btn_open_camera = null;
    /**
     * Project id sent to getNodes when the node list is reloaded.
     */
    private int projectBeanId = -1;
    /**
     * Set only in initData when the node has acceptance records, which is also the only case in
     * which the button can be shown, so a click never sends the initial -1.
     */
    private int nodeId = -1;

    public ProjecTacceptanceFragment() {
    }

    /**
     * The list is copied into an ArrayList so the bundle receives a Serializable list whatever
     * List type the caller passes.
     */
    @SuppressLint("ValidFragment")
    public ProjecTacceptanceFragment(List<ProjectGuanliNdoeBean> projectguanliddoebeanList, int position, int projectBeanId) {
        this.projectguanliddoebeanList = projectguanliddoebeanList;
        this.position = position;
        this.projectBeanId = projectBeanId;
        Bundle args = new Bundle();
        args.putSerializable("projectguanliddoebeanList", new ArrayList<>(projectguanliddoebeanList));
        args.putInt("position", position);
        args.putInt("projectBeanId", projectBeanId);
        setArguments(args);
    }

    /**
     * Overwrites the fields set by the constructor with the argument values; on first creation
     * both hold the same data.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时由框架用无参构造创建, 节点列表从参数中取回
        projectguanliddoebeanList = (List<ProjectGuanliNdoeBean>) getArguments().getSerializable("projectguanliddoebeanList");
        position = getArguments().getInt("position");
        projectBeanId = getArguments().getInt("projectBeanId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the bound views and into
        // itemImgPath, which initView creates.
        View view = inflater.inflate(R.layout.project_yanshou_fragment, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void AddLinstener() {
        btn_open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dityProList();

            }
        });
    }

    /**
     * Builds the dialog, time checker and preferences helper, then fills the header, status and
     * acceptance section from the node at position; a reload calls it again, which replaces these
     * helpers with new instances.
     */
    private void initData() {

        // The checker is handed the shared timeout handler and the value 10, and is started and
        // checked around each request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        text_tiele.setText(projectguanliddoebeanList.get(position).getNode().getName());
        tiele_text_timer.setText("计划施工日期:" + projectguanliddoebeanList.get(position).getNode().getStartTime() + "至" + projectguanliddoebeanList.get(position).getNode().getEntTime());

        // Node states 0 to 4 map to payment pending, construction pending, in construction,
        // acceptance pending and accepted; any other value is shown as accepted, like 4.
        switch (projectguanliddoebeanList.get(position).getNode().getState()) {
            case 0:
                tiele_text_yanshou.setText("待支付款项");
                break;
            case 1:
                tiele_text_yanshou.setText("待施工");
                break;
            case 2:
                tiele_text_yanshou.setText("正在施工");
                break;
            case 3:
                tiele_text_yanshou.setText("待验收");
                break;
            case 4:
                tiele_text_yanshou.setText("已验收");
                break;
            default:
                tiele_text_yanshou.setText("已验收");
                break;
        }

        // Only a node with at least one acceptance record keeps the details section; otherwise
        // both the section and the confirm button are hidden.
        if (projectguanliddoebeanList.get(position).getAccept().size() > 0) {
            nodeId = projectguanliddoebeanList.get(position).getNode().getId();//NodeBean
            int num = projectguanliddoebeanList.get(position).getNode().getNum();
            // The confirm button appears only for node numbers 3, 4, 7 and 12 in state 4. For
            // example, num 7 in state 4 shows the button, while num 7 in state 3 hides it and
            // shows lin4 with the user acceptance time if one is set. In the other cases lin4
            // keeps the visibility it already has.
            if (num == 3 || num == 4 || num == 7||num == 12) {
                if (projectguanliddoebeanList.get(position).getNode().getState() == 4)
                    linerbtn.setVisibility(View.VISIBLE);
                else {
                    linerbtn.setVisibility(View.GONE);
                    if (projectguanliddoebeanList.get(position).getNode().getAcceptTime() != null) {
                        lin4.setVisibility(View.VISIBLE);
                        shigongjindu_jieshu1.setText("用户施工验收时间:" + projectguanliddoebeanList.get(position).getNode().getAcceptTime());
                    } else
                        lin4.setVisibility(View.GONE);
                }
            } else
                linerbtn.setVisibility(View.GONE);
            // Time, remark and images all come from the first acceptance record only.
            shigongjindu_jieshu.setText("施工验收时间：" + projectguanliddoebeanList.get(position).getAccept().get(0).getCreateTime());
            shigong_beizhu.setText("备注：" + projectguanliddoebeanList.get(position).getAccept().get(0).getDes());
            // The grid adapter is set only when that record has an image list.
            if (projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath() != null) {
                for (int i = 0; i < projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath().size(); i++) {
                    itemImgPath.add(projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath().get(i));
                }
                planDesign_Scrollgridview3.setAdapter(new GridAdapter(getActivity(), itemImgPath));
            }
        } else {
            lin3.setVisibility(View.GONE);
            linerbtn.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        itemImgPath = new ArrayList<>();
        planDesign_Scrollgridview3 = (GridView) view.findViewById(R.id.planDesign_Scrollgridview3);
        shigongjindu_jieshu = (TextView) view.findViewById(R.id.shigongjindu_jieshu);
        shigong_beizhu = (TextView) view.findViewById(R.id.shigong_beizhu);
        lin3 = (LinearLayout) view.findViewById(R.id.lin3);
        lin4 = (LinearLayout) view.findViewById(R.id.lin4);
        linerbtn = (LinearLayout) view.findViewById(R.id.linerbtn);
        btn_open_camera = (Button) view.findViewById(R.id.btn_open_camera);
        shigongjindu_jieshu1 = (TextView) view.findViewById(R.id.shigongjindu_jieshu1);
        text_tiele = (TextView) view.findViewById(R.id.text_tiele);
        tiele_text_timer = (TextView) view.findViewById(R.id.tiele_text_timer);
        tiele_text_yanshou = (TextView) view.findViewById(R.id.tiele_text_yanshou);
    }

    /**************************业主验收**************************/
    public void dityProList() {
        // params is the request body and carries only nodeId; params1 adds the version, time,
        // device and client fields and is used only to compute the signature.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        params1.put("nodeId", String.valueOf(nodeId));

        params.put("nodeId", String.valueOf(nodeId));

        // The dialog is published to the timeout handler before the checker starts, so a timeout
        // can dismiss it; both callbacks clear the reference again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is kept in the shared static Constants.SIGN, so it is computed right
        // before the post that follows.
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.homeservice.example/api2/NodeDetail/addUserAccept.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    final String code = json.optString("code");
                    final String message = json.optString("message");
                    // "N000000" is the success code: the button is hidden, the image paths are
                    // cleared and the node list is reloaded, which repaints the whole view through
                    // initData.
                    if (code.equals("N000000")) {

                        linerbtn.setVisibility(View.GONE);
                        itemImgPath.clear(); // initData fills it again from the reloaded nodes
                        LoadLastPost();
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            pDialogUtils.dismiss();
                            return;
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {

                        } else {

                        }
                    } else {

                    }

                } catch (JSONException e) {
                    // A response that is not a JSON object makes the cast or the parser throw, and
                    // the response is then only logged.
                    Log.e("NewProList", e.toString());
                }

            }

            // On a transport failure the checker is stopped, the dialog is closed and the static
            // reference is cleared, with no change to the views.
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    //重新加载数据
    public void LoadLastPost() {
        // Same signing and dialog sequence as dityProList, but keyed by projectId; it fetches
        // every node of the project.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("projectId", String.valueOf(projectBeanId));

        params.put("projectId", String.valueOf(projectBeanId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.homeservice.example/api2/project/getNodes.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {

                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");

                    if (code.equals("N000000")) {
                        // The node array under data is parsed with Gson into a new list that
                        // replaces the field, and initData then reads the same position from it.
                        JSONObject data = json.optJSONObject("data");
                        JSONArray node=data.optJSONArray("node");
                        projectguanliddoebeanList = new Gson().fromJson(node.toString(), new TypeToken<ArrayList<ProjectGuanliNdoeBean>>() {
                        }.getType());
                         initData();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {


                        } else {

                        }
                    } else {

                    }

                } catch (Exception e) {
                    // This broad catch also covers a missing data or node entry and a reloaded
                    // list too short for position, so any of these is only logged and the views
                    // keep their earlier content.
                    Log.e("LoadLastPost", "获取用户信息异常" + e);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Same cleanup as the acceptance request's failure path.
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                Log.e("onFailure", "" + throwable.toString());
            }
        });
    }

}
