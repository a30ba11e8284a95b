/*
 * Shows the items of one renovation package in an expandable list, with one group per function
 * room. The fragment reads a type and an id from its arguments. When its view is created it sets
 * up the image loader, the views, the progress dialog and the timeout checker, then creates empty
 * shared lists and posts one request: type 1 goes to the standard-package query and any other type
 * goes to the custom-package query. The success handler walks the returned functionRoomList. For
 * each room it appends the name to father_List and a list of row beans at the same index to
 * zhucailist or cailiaolist, then installs the matching adapter, which reads those lists by group
 * and child position. When there is no data, it shows the no-data view and a toast.
 */
package com.android.okehome.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CaiLiaoBean;
import com.android.okehome.entity.ComboProManageDTOBean;
import com.android.okehome.entity.ComboProManageDTOImgBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.ZhuCaiBean;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 套餐明细页面
 */

public class DetailsProCaiLiaoListFragment extends BaseFragment {
    /**
     * Expandable list with one group per room. Its adapter is set only after a response has been
     * parsed without error, so until then the list stays empty.
     */
    private ExpandableListView yusuanrecy;
    /**
     * Started before each request and checked in both callbacks. It is built in initData with the
     * shared timeout handler and the value 10.
     */
    private TimeChecker timeChecker = null;
    /**
     * Progress dialog shown while a request runs. It is also published through the static
     * TimeOutHandler.pDialogUtils while the request is in flight.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    /**
     * Rows for the standard package. Entry i holds the labor rows of room i followed by its
     * main-material rows, so the list stays index-aligned with father_List. It is created in
     * AddLinstener and filled only by basicsProList.
     */
    private List<List<ZhuCaiBean>> zhucailist = null;
    /**
     * Rows for the custom package, one list per room, index-aligned with father_List. It is filled
     * only by dityProList.
     */
    private List<List<CaiLiaoBean>> cailiaolist = null;
    /**
     * Room names shown as group headers. Both adapters take their group count from this list, so
     * it must grow in step with whichever row list is being filled.
     */
    private List<String> father_List;

    /**
     * Copied from the arguments in onCreate. Type 1 selects the standard package and any other
     * value selects the custom one. Both type and id are also sent as request parameters.
     */
    private int type = -1;
    private int id = -1;

    //没有数据
    private RelativeLayout rv_notdata_view;
    /**
     * Gson view of functionRoomList, used only for the room names. The rows themselves are read
     * again from the raw JSON array at the same index.
     */
    private List<ComboProManageDTOBean> comboProManageDTOlist;
    /**
     * Plays the same role as comboProManageDTOlist, but for the custom-package response.
     */
    private List<ComboProManageDTOImgBean> comboProManageDTOImglist;

    /**
     * Stores type and id in the argument bundle that onCreate reads back. The fragment must be
     * created here, because onCreate calls getArguments() without a null check.
     */
    public static DetailsProCaiLiaoListFragment newInstance(int type, int id) {
        Bundle args = new Bundle();
        DetailsProCaiLiaoListFragment fragment = new DetailsProCaiLiaoListFragment();
        args.putInt("type", type);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 for a missing key, and type 0 falls through to the custom-package
        // request in AddLinstener.
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters. initData creates the dialog and time checker that the request
        // fired by AddLinstener uses at once. initView must bind the list and the no-data view
        // before any response callback touches them.
        View view = inflater.inflate(R.layout.budgetfragment, container, false);
        initImageLoader(getActivity());
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    /**
     * Replaces the three shared lists with empty ones, then starts one request chosen by type. The
     * callbacks only append to these lists, so the lists must exist before the response arrives.
     */
    private void AddLinstener() {
        //主材项目
        zhucailist = new ArrayList<>();
        //材料项目
        cailiaolist = new ArrayList<>();
        //分类名称
        father_List = new ArrayList<>();

        // Example: newInstance(1, 42) queries standard package 42, while newInstance(2, 42), or
        // any type other than 1, queries custom package 42.
        if (type == 1) {
            basicsProList(id, type);
        } else {
            dityProList(id, type);
        }

    }

    private void initView(View view) {
        rv_notdata_view = (RelativeLayout) view.findViewById(R.id.rv_notdata_view);
        yusuanrecy = (ExpandableListView) view.findViewById(R.id.yusuanrecy);
        // Removes the default expand/collapse arrow. Group rows are drawn only by the recy_tetle
        // header layout.
        yusuanrecy.setGroupIndicator(null);
    }

    private void initData() {
        // Must run before any request, because basicsProList and dityProList call
        // timeChecker.start() and pDialogUtils.show() without null checks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this.getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(this.getActivity());
    }

    /**
     * Returns the placeholder 暂无 for an empty string and the input otherwise. s must not be null,
     * because isEmpty() is called on it directly.
     */
    public String isempty(String s) {
        if (s.isEmpty()) {
            return "暂无";
        }
        return s;
    }

    /**
     * 标准套餐明细
     */
    public void basicsProList(int id, int type) {
        // Two maps are built. params is the posted body and holds only id and type. params1 also
        // carries the app version, time, device id, platform, device token and client, and is used
        // only to compute the signature.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        params1.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        params1.put("type", String.valueOf(type));
        params.put("type", String.valueOf(type));
        // Published before show() so the shared timeout handler can reach this dialog. Both
        // callbacks clear it again after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature over params1 is stored in the static Constants.SIGN, not in params. It is
        // computed just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.service.example/api2/Pro/queryComProManage.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The timer and dialog are settled before any parsing, so they are closed even
                // when the parsing below throws and only logs.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // nextValue() returns whatever the top-level JSON value is. A body that is not
                    // an object makes this cast throw, which the catch at the end logs.
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    String code = json.optString("code");
                    String msg = json.optString("message");
                    // N000000 is the success code. The token-error code and any other code only
                    // produce a toast or a log line, and no adapter is set.
                    if (code.equals("N000000")) {

                        JSONObject dataobj = json.optJSONObject("data");
                        // The no-data view is shown and parsing stops if data is missing, and
                        // likewise below if comboProManageDTO or its functionRoomList is missing
                        // or empty.
                        if (dataobj == null) {
                            showShortToast("暂无套餐详情数据");
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            return;
                        }
                        JSONObject comproManageDTO = dataobj.optJSONObject("comboProManageDTO");
                        String COMPROMANAGE_URL = dataobj.optString("COMPROMANAGE_URL");

                        //分类名称列表
                        JSONArray functionRoomList = comproManageDTO == null ? null : comproManageDTO.optJSONArray("functionRoomList");
                        if (functionRoomList == null || functionRoomList.length() == 0) {
                            showShortToast("暂无套餐详情数据");
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            return;
                        }

                        if (comproManageDTO != null && !comproManageDTO.toString().equals("{}")) {
                            if (functionRoomList.length() > 0) {
                                // Gson maps each room object to a bean at the same index i as in
                                // functionRoomList, so each room name stays paired with the rows
                                // built from the raw array.
                                comboProManageDTOlist = new Gson().fromJson(functionRoomList.toString(), new TypeToken<ArrayList<ComboProManageDTOBean>>() {
                                }.getType());
                                for (int i = 0; i < comboProManageDTOlist.size(); i++) {
                                    //主材项目列表
                                    List<ZhuCaiBean> childz = new ArrayList<>();
                                    //1.分类名称
                                    father_List.add(comboProManageDTOlist.get(i).getName());
                                    // comboProManageList holds the room's entries. Each entry may
                                    // carry a regong array of labor rows and a zhucai array of
                                    // main-material rows. The two passes below read these
                                    // separately, so all labor rows of a room come before all of
                                    // its main-material rows.
                                    JSONArray list1 = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList");
                                    //人工辅料项目列表
                                    if (list1.length() > 0 && list1 != null) {
                                        //人工辅料序号
                                        int index1 = 1;
                                        // index1 counts across all entries of the room, not per
                                        // entry. Example: entries with 2 and 1 regong items give
                                        // labor rows numbered 1, 2 and 3.
                                        for (int j = 0; j < list1.length(); j++) {
                                            JSONArray gongyilist = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("regong");
                                            if (gongyilist != null && gongyilist.length() > 0) {
                                                for (int k = 0; k < gongyilist.length(); k++) {
                                                    // getString throws JSONException when the key is
                                                    // absent, which ends the whole parse in the catch
                                                    // below. A JSON null comes back as the text null.
                                                    String title = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("regong").optJSONObject(k).getString("title");
                                                    String description = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("regong").optJSONObject(k).getString("description");
                                                    //人工辅料列表
                                                    ZhuCaiBean zhuCaiBean = null;
                                                    if (title == null) {
                                                        title = "暂无";
                                                    } else {
                                                        title = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("regong").optJSONObject(k).getString("title");
                                                    }
                                                    if (description == null) {
                                                        description = "暂无";
                                                    } else {
                                                        description = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("regong").optJSONObject(k).getString("description");
                                                    }
                                                    String imageurl = null;
                                                    // Labor rows get type 0, a running number, a title
                                                    // and a description. Brand, standard, model and
                                                    // presentation stay null, and the image part comes
                                                    // from the local imageurl.
                                                    zhuCaiBean = new ZhuCaiBean(null, null, null, title, COMPROMANAGE_URL + imageurl, description, 0, index1++, null);
                                                    //人工辅料列表数据
                                                    childz.add(zhuCaiBean);
                                                }
                                            }
                                        }
                                    }
                                    if (list1.length() > 0 && list1 != null) {
                                        //主材产品序号
                                        int index = 1;
                                        // index restarts at 1 for main materials, so each room
                                        // numbers each kind from 1. Example: 3 labor rows and 2
                                        // main items give the numbers 1, 2, 3, 1, 2, and the
                                        // adapter uses each 1 to place a section header.
                                        for (int j = 0; j < list1.length(); j++) {
                                            // Inside this loop, this local JSONArray hides the
                                            // field of the same name. The field is used again only
                                            // after the loop, where the room's rows are stored.
                                            JSONArray zhucailist = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai");
                                            if (zhucailist != null && zhucailist.length() > 0) {
                                                for (int k = 0; k < zhucailist.length(); k++) {


                                                    String title = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("title");
                                                    // A JSON null read through getString arrives as the
                                                    // text null, and this check turns it into the
                                                    // placeholder 暂无. Brand, standard, model,
                                                    // description and presentation below are handled the
                                                    // same way.
                                                    if (title.equals("null")) {
                                                        title = "暂无";
                                                    } else {
                                                        title = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("title");
                                                    }

                                                    String brandName = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("brandName");
                                                    if (brandName.equals("null")) {
                                                        brandName = "暂无";
                                                    } else {
                                                        brandName = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("brandName");
                                                    }

                                                    String standard = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("standard");
                                                    if (standard.equals("null")) {
                                                        standard = "暂无";
                                                    } else {
                                                        standard = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("standard");
                                                    }

                                                    String model = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("model");
                                                    if (model.equals("null")) {
                                                        model = "暂无";
                                                    } else {
                                                        model = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("model");
                                                    }

                                                    String description = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("description");
                                                    if (description.equals("null")) {
                                                        description = "暂无";
                                                    } else {
                                                        description = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("description");
                                                    }
                                                    String url = "";
                                                    // Only the first attachment's url is used. An empty
                                                    // commodityAnnexs array leaves the url empty, so the
                                                    // row holds just the COMPROMANAGE_URL prefix. Each
                                                    // zhucai item must carry this array.
                                                    if (functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).optJSONArray("commodityAnnexs").length() > 0) {
                                                        url = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).optJSONArray("commodityAnnexs").optJSONObject(0).optString("url");
                                                    }


                                                    String productPresentation = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("productPresentation");
                                                    if (productPresentation.equals("null")) {
                                                        productPresentation = "暂无";
                                                    } else {
                                                        productPresentation = functionRoomList.optJSONObject(i).optJSONArray("comboProManageList").optJSONObject(j).optJSONArray("zhucai").optJSONObject(k).getString("productPresentation");
                                                    }

                                                    //主材列表
                                                    ZhuCaiBean zhuCaiBean = new ZhuCaiBean(brandName, standard, model, title, COMPROMANAGE_URL + url, description, 1, index++, productPresentation);
                                                    // Main-material rows get type 1 and every field read
                                                    // above. The adapter uses that type to pick the row
                                                    // layout and the row's number to place the section
                                                    // header.
                                                    childz.add(zhuCaiBean);
                                                }
                                            }
                                        }
                                    }

                                    //主材项目列表数据,分组，其中的列表数据按顺序排列。
                                    zhucailist.add(i, childz);
                                }
                                // Installed only after every room has been parsed. Groups start
                                // collapsed here and toggle on tap, unlike the custom list, which
                                // expands every group.
                                yusuanrecy.setAdapter(new MyExpandableListView());
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A message whose text is null is skipped. Otherwise a fixed token message
                        // is shown, not the server's message.
                        if (!msg.equals("null")) {
                            showShortToast("token过期");
                        }

                    } else {
                        if (!msg.equals("null")) {
                            LogUtils.e("msg", msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing key or array, ends parsing here with only a
                    // log line. Rows already added stay in the lists, but the adapter is not set.
                    LogUtils.e("NewProList", e.toString());
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // On a transport failure the timer and dialog are settled the same way, and only a
                // log line records the error.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * 定制套餐明细
     */
    public void dityProList(int id, int type) {
        // Builds the body and signature exactly as basicsProList does. Only the endpoint and the
        // shape of the response differ.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        params1.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        params1.put("type", String.valueOf(type));
        params.put("type", String.valueOf(type));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.service.example/api2/Pro/proCommodityDerate.koala", params, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    String code = json.optString("code");
                    String msg = json.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataobj = json.optJSONObject("data");
                        if (dataobj == null) {
                            showShortToast("暂无材料数据");
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            return;
                        }
                        //图片地址前缀
                        String PROCOMBOBASICS_URL = dataobj.optString("PROCOMBOBASICS_URL");
                        // Here the rooms come from proComboBasicsDTO.functionRoomList and each
                        // room's items come from its commodityList, not from the regong and zhucai
                        // arrays of the standard package.
                        JSONObject proComboBasicsDTO = dataobj.optJSONObject("proComboBasicsDTO");
                        JSONArray functionRoomList = proComboBasicsDTO == null ? null : proComboBasicsDTO.optJSONArray("functionRoomList");

                        if (functionRoomList == null || functionRoomList.length() == 0) {
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            showShortToast("暂无材料数据");
                            return;
                        }
                        // Parsed only for the room names. The items are read from the raw array at
                        // the same index.
                        comboProManageDTOImglist = new Gson().fromJson(functionRoomList.toString(), new TypeToken<ArrayList<ComboProManageDTOImgBean>>() {
                        }.getType());

                        if (comboProManageDTOImglist.size() > 0) {
                            //1.分类名称
                            for (int i = 0; i < comboProManageDTOImglist.size(); i++) {
                                //材料项目列表
                                List<CaiLiaoBean> cailiaobean = new ArrayList<>();
                                // The room name is added even when its commodityList is empty, so
                                // the group still appears with no children and the group indices
                                // stay aligned.
                                father_List.add(comboProManageDTOImglist.get(i).getName());
                                JSONArray list2 = functionRoomList.optJSONObject(i).optJSONArray("commodityList");
                                //材料项目列表
                                if (list2.length() > 0) {
                                    // These two variables are declared outside the item loop and
                                    // reset for each item, so an item without commodityStandard
                                    // gets null for its standard and model.
                                    String standard = null;
                                    String model = null;
                                    for (int j = 0; j < list2.length(); j++) {
                                        standard = null;
                                        model = null;
                                        // getString throws JSONException when title, brandName or
                                        // productPresentation is absent, which ends parsing in the
                                        // catch below.
                                        String title = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("title");
                                        if (title.equals("暂无")) {
                                            title = "暂无";
                                        } else {
                                            title = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("title");
                                        }
                                        String brandName = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("brandName");
                                        if (brandName.equals("暂无")) {
                                            brandName = "暂无";
                                        } else {
                                            brandName = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("brandName");
                                        }

                                        String productPresentation = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("productPresentation");
                                        if (productPresentation.equals("暂无")) {
                                            productPresentation = "暂无";
                                        } else {
                                            productPresentation = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).getString("productPresentation");
                                        }

                                        if (functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONObject("commodityStandard") != null) {
                                            standard = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONObject("commodityStandard").getString("standard");
                                            if (standard.equals("暂无")) {
                                                standard = "暂无";
                                            } else {
                                                standard = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONObject("commodityStandard").getString("standard");
                                            }

                                            model = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONObject("commodityStandard").getString("model");
                                            if (model.equals("暂无")) {
                                                model = "暂无";
                                            } else {
                                                model = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONObject("commodityStandard").getString("model");
                                            }
                                        }
                                        String url = "";
                                        // Only the first attachment's url is used. An empty
                                        // commodityAnnexs array leaves the url empty, so the row
                                        // holds just the PROCOMBOBASICS_URL prefix.
                                        if (functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONArray("commodityAnnexs").length() > 0) {
                                            url = functionRoomList.optJSONObject(i).optJSONArray("commodityList").optJSONObject(j).optJSONArray("commodityAnnexs").optJSONObject(0).getString("url");
                                        }
                                        // Custom rows carry no type or number, so this adapter
                                        // shows no section headers or sequence numbers.
                                        CaiLiaoBean caiLiaoBean = new CaiLiaoBean(brandName, standard, model, title, PROCOMBOBASICS_URL + url, productPresentation);
                                        //材料项目列表数据
                                        cailiaobean.add(caiLiaoBean);
                                    }
                                }
                                //材料项目列表数据分组
                                cailiaolist.add(i, cailiaobean);
                            }
                        }
                        yusuanrecy.setAdapter(new MyExpandableImgListView());
                        //默认展开
                        if (father_List != null) {
                            // Every group from 0 to size-1 is expanded, so each room shows its
                            // items without a tap.
                            for (int i = 0; i < father_List.size(); i++) {
                                yusuanrecy.expandGroup(i);
                            }
                        }

                        // Because this listener consumes every group click, the default toggle
                        // never runs and the groups expanded above stay open.
                        yusuanrecy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                //return true表示消费事件，屏蔽事件的传递，从而达到父布局列表项不可点击的状态
                                view.setClickable(true);
                                return true;
                            }
                        });

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            // Unlike basicsProList, both the token-error branch and the
                            // other-error branch show the server's own message.
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key read through getString ends here with only a log line. The
                    // dialog was already dismissed above, and no adapter is set.
                    Log.e("NewProList", e.toString());
                }

            }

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

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    @Override
    public void initImageLoader(Context context) {
        // Empty URIs show the zhanweitu_bg placeholder, and images are cached both in memory and
        // on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Applies process-wide to the ImageLoader singleton and runs on every onCreateView. LIFO
        // order loads the most recently requested images first. The lower thread priority keeps
        // loading behind UI work. Disk files are named by the MD5 of the URI, and only one size
        // per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //完成配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 定制套餐列表adapter
     */
    class MyExpandableImgListView extends BaseExpandableListAdapter {
        /**
         * Adapter for the custom package. Group i is father_List entry i, and its children are
         * cailiaolist entry i. Both are filled by dityProList before this adapter is created.
         */
        @Override
        public int getGroupCount() {
            // There is no null check here. father_List is created in AddLinstener before any
            // request, which this count relies on.
            return father_List.size();

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae", "-->" + groupPosition);
            // Logs each call at debug level. cailiaolist needs an entry for every group, which
            // dityProList provides by adding one list per room name.
            return cailiaolist.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return father_List.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cailiaolist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // The ids are plain positions, which stay stable only as long as the lists are not
            // changed after the adapter is set.
            return true;
        }

        /**
         * 分类名称
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent. The same recy_tetle header layout serves both
                // adapters.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_tetle, null);
            }
            TextView textview = (TextView) convertView
                    .findViewById(R.id.textView3);
            textview.setText(father_List.get(groupPosition));
            return convertView;
        }

        /**
         * 材料项目 item
         */
        @SuppressLint("RestrictedApi")
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // There is no view holder here, so each bind looks up the six views again on the
                // recycled row.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_item_image, null);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg)
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg)
                    .build();

            TextView recy_item_text_name;//材料名称
            TextView recy_item_image_pinpai;//材料品牌、
            TextView recy_item_image_xinghao;//材料型号
            TextView recy_item_text_chicun;//尺寸
            ImageView recy_item_image_img;//产品图片
            TextView recy_item_text_chanpinbaohan;//产品包含

            recy_item_text_name = (TextView) convertView.findViewById(R.id.recy_item_text_name);
            recy_item_image_img = (ImageView) convertView.findViewById(R.id.recy_item_image_img);
            recy_item_image_pinpai = (TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
            recy_item_image_xinghao = (TextView) convertView.findViewById(R.id.recy_item_image_xinghao);
            recy_item_text_chicun = (TextView) convertView.findViewById(R.id.recy_item_text_chicun);
            recy_item_text_chanpinbaohan = (TextView) convertView.findViewById(R.id.recy_item_text_chanpinbaohan);
            //材料名称
            recy_item_text_name.setText(cailiaolist.get(groupPosition).get(childPosition).getTitleName());
            //品牌
            recy_item_image_pinpai.setText(cailiaolist.get(groupPosition).get(childPosition).getBrandName());
            //规格
            recy_item_text_chicun.setText(cailiaolist.get(groupPosition).get(childPosition).getStandard());
            //产品包含
            recy_item_text_chanpinbaohan.setText(cailiaolist.get(groupPosition).get(childPosition).getProductPresentation());
            //型号
            recy_item_image_xinghao.setText(cailiaolist.get(groupPosition).get(childPosition).getModel());
            //图片
            SimpleImageLoader.displayImage(cailiaolist.get(groupPosition).get(childPosition).getUrl(), recy_item_image_img);
            // A new listener is set on every bind, so a recycled row always opens the image of the
            // item it currently shows.
            recy_item_image_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ProListImgFragment with the row's url in the url extra. A null url
                    // shows 暂无图片 instead.
                    if (cailiaolist.get(groupPosition).get(childPosition).getUrl() != null) {
                        Intent intent = new Intent(getActivity(), ProListImgFragment.class);
                        intent.putExtra("url", cailiaolist.get(groupPosition).get(childPosition).getUrl());
                        startActivity(intent);
                    } else {
                        showShortToast("暂无图片");
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected. Only the image inside a row reacts to taps.
            return false;
        }
    }

    /**
     * 标准套餐明细列表adapter
     */
    class MyExpandableListView extends BaseExpandableListAdapter {
        /**
         * The two row view types, 0 and 1, reported to the list. They match the count of 2
         * returned by getChildTypeCount.
         */
        private final int TYPE_1 = 0;
        private final int TYPE_2 = 1;

        @Override
        public int getGroupCount() {
            // The null checks return 0 when the lists have not been created yet.
            return father_List != null ? father_List.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae", "-->" + groupPosition);
            // zhucailist needs an entry for each group. basicsProList adds one per room, and that
            // entry is empty when the room has no rows.
            return zhucailist != null ? zhucailist.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return father_List.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return zhucailist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        /**
         * 分类名称
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_tetle, null);
            }
            TextView textview = (TextView) convertView
                    .findViewById(R.id.textView3);
            textview.setText(father_List.get(groupPosition));
            return convertView;
        }

        /**
         * item根据类型返回样式视图
         */
        @Override
        public int getChildType(final int groupPosition, int childPosition) {
            // Bean type 1, a main material, maps to TYPE_1, and any other bean type maps to
            // TYPE_2.
            if (zhucailist.get(groupPosition).get(childPosition).getType() == 1) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        /**
         * 按条目自身的类型加载不同的布局：0 为人工辅材，1 为主材
         */
        @SuppressLint("RestrictedApi")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg)
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg)
                    .build();

            // The switch uses the bean's own type, so bean type 0 inflates the labor layout and
            // bean type 1 inflates the main-material layout.
            int type = zhucailist.get(groupPosition).get(childPosition).getType();
            ZhuCaiBean bean = zhucailist.get(groupPosition).get(childPosition);
            switch (type) {
                case TYPE_1:
                    ViewHolderSon01 viewHolderson1 = new ViewHolderSon01();
                    // A new row is inflated and its holder stored as the tag only when convertView
                    // is null. Otherwise the holder is taken from the recycled row's tag.
                    if (convertView == null) {
                        viewHolderson1 = new ViewHolderSon01();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_item_qingdan_text, null);
                        viewHolderson1.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                        viewHolderson1.text_title_rel = (TextView) convertView.findViewById(R.id.text_title_rel);
                        viewHolderson1.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                        viewHolderson1.recy_item_text_name1 = (TextView) convertView.findViewById(R.id.recy_item_text_name);
                        viewHolderson1.recy_item_text_gongyi = (TextView) convertView.findViewById(R.id.recy_item_text_gongyi);
                        convertView.setTag(viewHolderson1);
                    } else {
                        viewHolderson1 = (ViewHolderSon01) convertView.getTag();
                    }

                    // The section header is shown only on the row numbered 1, which is the room's
                    // first labor row because numbering restarts per room. Every other labor row
                    // hides the header, so a recycled row cannot keep a stale one.
                    if (zhucailist.get(groupPosition).get(childPosition).getNumber() == 1 && zhucailist.size() > 0) {
                        viewHolderson1.rel.setVisibility(View.VISIBLE);
                        viewHolderson1.text_title_rel.setText("人工辅材项目");
                    } else {
                        viewHolderson1.rel.setVisibility(View.GONE);
                    }
                    viewHolderson1.textView2.setText(String.valueOf(zhucailist.get(groupPosition).get(childPosition).getNumber()));
                    viewHolderson1.recy_item_text_name1.setText(zhucailist.get(groupPosition).get(childPosition).getTitleName());
                    viewHolderson1.recy_item_text_gongyi.setText(zhucailist.get(groupPosition).get(childPosition).getDescription());
                    break;
                case TYPE_2:
                    ViewHolderSon03 viewHolderSon03 = new ViewHolderSon03();
                    if (convertView == null) {
                        viewHolderSon03 = new ViewHolderSon03();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_item_text, null);
                        viewHolderSon03.rell = (RelativeLayout) convertView.findViewById(R.id.relll);
                        viewHolderSon03.text_title_rel1 = (TextView) convertView.findViewById(R.id.text_title_rel);
                        viewHolderSon03.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                        viewHolderSon03.recy_item_text_name = (TextView) convertView.findViewById(R.id.recy_item_text_name);//主材项目名称
                        viewHolderSon03.recy_item_text_guige = (TextView) convertView.findViewById(R.id.recy_item_text_chicun);//主材项目规格
                        viewHolderSon03.recy_item_text_pinpai = (TextView) convertView.findViewById(R.id.recy_item_image_pinpai);//主材品牌
                        viewHolderSon03.recy_item_text_xinghao = (TextView) convertView.findViewById(R.id.recy_item_image_xinghao);//主材型号
                        viewHolderSon03.recy_item_text_gongyi1 = (TextView) convertView.findViewById(R.id.recy_item_text_gongyi);//工艺说明
                        viewHolderSon03.recy_item_text_chanpinbaohan = (TextView) convertView.findViewById(R.id.recy_item_text_chanpinbaohan);//产品包含
                        viewHolderSon03.recy_item_image_img = (ImageView) convertView.findViewById(R.id.recy_item_image_img);
                        convertView.setTag(viewHolderSon03);
                    } else {
                        viewHolderSon03 = (ViewHolderSon03) convertView.getTag();
                    }
                    viewHolderSon03.textView2.setText(String.valueOf(zhucailist.get(groupPosition).get(childPosition).getNumber()));
                    // Shows the 主材项目 header above the first main-material row, which basicsProList
                    // numbers 1, and hides it on every later row.
                    if (zhucailist.get(groupPosition).get(childPosition).getNumber() == 1 && zhucailist.size() > 0) {
                        viewHolderSon03.rell.setVisibility(View.VISIBLE);
                        viewHolderSon03.text_title_rel1.setText("主材项目");
                    } else {
                        viewHolderSon03.rell.setVisibility(View.GONE);
                    }

                    viewHolderSon03.recy_item_text_name.setText(zhucailist.get(groupPosition).get(childPosition).getTitleName());
                    viewHolderSon03.recy_item_text_guige.setText(zhucailist.get(groupPosition).get(childPosition).getStandard());
                    viewHolderSon03.recy_item_text_pinpai.setText(zhucailist.get(groupPosition).get(childPosition).getBrandName());
                    viewHolderSon03.recy_item_text_xinghao.setText(zhucailist.get(groupPosition).get(childPosition).getModel());
                    // The description and presentation get fixed label prefixes, while the custom
                    // adapter shows the bare presentation.
                    viewHolderSon03.recy_item_text_gongyi1.setText("工艺及材料说明：" + zhucailist.get(groupPosition).get(childPosition).getDescription());
                    viewHolderSon03.recy_item_text_chanpinbaohan.setText("产品包含：" + zhucailist.get(groupPosition).get(childPosition).getProductPresentation());
                    SimpleImageLoader.displayImage(zhucailist.get(groupPosition).get(childPosition).getUrl(), viewHolderSon03.recy_item_image_img);
                    // Set again on each bind so the captured positions match the row currently
                    // shown.
                    viewHolderSon03.recy_item_image_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zhucailist.get(groupPosition).get(childPosition).getUrl() != null) {
                                Intent intent = new Intent(getActivity(), ProListImgFragment.class);
                                intent.putExtra("url", zhucailist.get(groupPosition).get(childPosition).getUrl());
                                startActivity(intent);
                            } else {
                                showShortToast("暂无图片");
                            }
                        }
                    });
                    break;
            }
            return convertView;
        }

        //人工辅材条目
        class ViewHolderSon01 {
            /**
             * Header block shown only above the first labor row of each room.
             */
            RelativeLayout rel;
            TextView textView2;    //序号
            TextView text_title_rel;  //人工辅材
            TextView recy_item_text_name1;    //人工辅材项目
            TextView recy_item_text_gongyi;//人工辅材工艺说明
        }

        //主材条目
        class ViewHolderSon03 {
            /**
             * Header block shown only above the first main-material row of each room. It is bound
             * from R.id.relll.
             */
            RelativeLayout rell;
            TextView textView2;    //序号
            TextView text_title_rel1;  //主材项目
            TextView recy_item_text_name;       //名称
            TextView recy_item_text_pinpai;     //品牌
            TextView recy_item_text_guige;      //规格
            TextView recy_item_text_xinghao;    //型号
            TextView recy_item_text_gongyi1;    //工艺说明
            TextView recy_item_text_chanpinbaohan; //产品包含
            ImageView recy_item_image_img;      //图片
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

}
