/*
 * Shows the user's push messages in a pull-to-refresh list and lets the user open, delete or mark
 * them read through HTTP POSTs. onCreateView builds the views, sets up the helpers and listeners,
 * then requests page 0. MessageListPost fills the shared pushMsgEntities list, which the adapter
 * and the click handlers index by position. Each request shows the shared progress dialog, stores
 * it in TimeOutHandler and starts timeChecker; each callback checks the timer, dismisses the
 * dialog and clears that stored reference. Tapping a row marks it read, which reloads page 0 on
 * success, and opens a dialog whose detail button routes by pushCode to another screen or a group
 * chat.
 */
package com.android.okehome.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.PushMsgEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.ItemRemoveRecyclerView;
import com.android.okehome.other.MsgAppPartnerAlertDialog;
import com.android.okehome.other.OnItemClickListener;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.LookExternalbasisActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.adapter.PushMessageAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.index.IndexVrFragment;
import com.android.okehome.ui.fragment.project.DiscountFragment;
import com.android.okehome.ui.fragment.project.NewPrymentFragment;
import com.android.okehome.ui.fragment.project.ProjectGuanLiActivity;
import com.android.okehome.ui.fragment.project.ProjectHomeFragment;
import com.android.okehome.ui.fragment.project.StuffaccePtanceActivity;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IndexPushMessageListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Puts the user and the order into the arguments bundle under the keys that onCreate reads
     * back, so both are still there when the framework re-creates the fragment.
     */
    public static IndexPushMessageListFragment newInstance(FormalUserInfo userInfo, OrderBean orderBean) {
        Bundle args = new Bundle();
        IndexPushMessageListFragment fragment = new IndexPushMessageListFragment();
        args.putSerializable("userInfo", userInfo);
        args.putSerializable("orderBean", orderBean);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;

    private RefreshLayout refreshLayout;
    private ItemRemoveRecyclerView recy = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private PushMessageAdapter adapter;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Zero-based index of the last page requested. Refresh and the read callbacks reset it to 0,
     * and load-more increments it before sending, so the first load-more after a refresh asks for
     * page 1.
     */
    private int pageNo = 0;
    /**
     * Backing list shared with the adapter. Item clicks and deletes look up entries in it by
     * adapter position, so its order must match the rows on screen.
     */
    private List<PushMsgEntity> pushMsgEntities;
    /**
     * Scratch holder for the entity being parsed in the page loop; it keeps the last element
     * parsed.
     */
    private PushMsgEntity pushmsg;
    /**
     * Code read from the extras of the most recently opened message, -1 before any dialog is
     * shown. The detail button switches on this field rather than on a local, so it always acts on
     * the latest opened message.
     */
    private int pushCode = -1;

    private FormalUserInfo userInfo;
    private OrderBean orderBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance. Either value can still be null if null was passed there.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_pushmessagelist_fragment, container, false);
        // initView must run first because initData and addLinstener use the views it finds. The
        // first request comes last because it needs the dialog and timer that initData creates.
        initView(view);
        initData();
        addLinstener();
        MessageListPost(0);
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = view.findViewById(R.id.topbar_textview_righttitle);

        // The left title is made visible because onClick uses it as the back button. The right
        // title is the mark-all-read action.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("消息中心");
        topbar_textview_righttitle.setText("标记已读");


        refreshLayout = view.findViewById(R.id.refresh_layout);
        recy = view.findViewById(R.id.recy);

        // Load-more is enabled so that pulling the footer triggers the next-page request set up in
        // addLinstener.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(_mActivity).setEnableHorizontalDrag(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(_mActivity).setSpinnerStyle(SpinnerStyle.Scale));


    }

    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Shared by every request in this fragment: each request calls start on it, and both
        // callbacks call check on it, alongside the TimeOutHandler.pDialogUtils registration.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(linearLayoutManager);
        recy.addItemDecoration(new MyItemDecoration());
        // Created once and reused for the fragment's lifetime. MessageListPost clears it only for
        // page 0, so later pages are appended.
        pushMsgEntities = new ArrayList<>();
    }

    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 0, so the response replaces the list instead
                // of being appended to it.
                pageNo = 0;
                MessageListPost(pageNo);

                // The header closes after a fixed 2000 ms, not when the response arrives, so it
                // can close before or after the new rows appear.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer also closes after a fixed 2000 ms, whatever the response turns out to
                // be.
                MessageListPost(++pageNo);
                refreshlayout.finishLoadMore(2000);
            }
        });

        recy.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Sends the read request and shows the detail dialog
                                            // straight away, without waiting. On a success flag,
                                            // the read callback reloads page 0 and sets a new
                                            // adapter.
                                            Readmsg(pushMsgEntities.get(position).getID());
                                            showAlertMsgDialog(pushMsgEntities.get(position).getEXTRAS(),
                                                    pushMsgEntities.get(position).getTITLE(),
                                                    pushMsgEntities.get(position).getTEXT(),
                                                    pushMsgEntities.get(position).getCREATE_TIME());
                                        }

                                        @Override
                                        public void onDeleteClick(int position) {
                                            // The row is removed locally right after the delete
                                            // request is sent, without waiting for its response.
                                            Delmsg(pushMsgEntities.get(position).getID());
                                            adapter.removeItem(position);
                                        }
                                    }

        );
    }

    @Override
    public void onClick(View v) {
        // Only the two top-bar titles are registered with this listener. Any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                AllReadmsg();
                break;

        }
    }

    /**
     * Adds a 1 px bottom offset under every row, so adjacent rows are separated by one pixel.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * 消息列表请求
     */

    public void MessageListPost(final int pageNo) {
        // Builds two maps. LogOnParams holds the version, time, device, platform, token, client
        // and page fields, and here it is only passed to SignUtil, whose result goes into the
        // global Constants.SIGN. LogOnPostMap holds just the page and is the body that is posted.
        // Because SIGN is global, each request overwrites the value written by the previous one.
        HashMap<String, String> LogOnPostMap = new HashMap<>();
        HashMap<String, String> LogOnParams = new HashMap<>();
        LogOnParams.put("v", Constants.APPVERSION);
        LogOnParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        LogOnParams.put("deviceId", URLEntity.getInstance().getImei());
        LogOnParams.put("platform", Constants.PLAFORM);
        LogOnParams.put("deviceToken", Constants.DEVICETOKEN);
        LogOnParams.put("page", String.valueOf(pageNo));
        LogOnParams.put("client", Constants.CLIENT);
        LogOnPostMap.put("page", String.valueOf(pageNo));
        // Puts this fragment's dialog into the static TimeOutHandler field, where the same handler
        // object given to timeChecker can reach it. Both callbacks set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(LogOnParams);
        String url = "http://api.partner-home.example/api2/push/queryList.koala";
        HttpClient.post(url,
                LogOnPostMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        // Every outcome first ends the waiting state: the timer is checked, the
                        // dialog dismissed and the static reference cleared. Only then is the body
                        // parsed.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener json = new JSONTokener(content);
                            // The cast assumes the body is a JSON object. A malformed body raises
                            // JSONException, which the catch below only logs.
                            JSONObject object = (JSONObject) json.nextValue();
                            String returncode = object.optString("code");
                            String returnMessage = object.optString("message");
                            // N000000 is treated as success. Only in that branch is data.list
                            // read.
                            if (returncode.equals("N000000")) {
                                int count = object.optInt("count");
                                JSONObject data_object = object.optJSONObject("data");
                                JSONArray JSONArray = data_object.optJSONArray("list");
                                // A missing or empty list shows a toast and keeps the current
                                // rows. Page 0 clears the list only when the response actually has
                                // rows, so a refresh that returns nothing leaves the old list in
                                // place.
                                if (JSONArray != null && JSONArray.length() > 0) {
                                    if (pageNo == 0) {
                                        pushMsgEntities.clear();
                                    }

                                    for (int i = 0; i < JSONArray.length(); i++) {
                                        JSONObject item = JSONArray.optJSONObject(i);
                                        // Each element is turned back into a string and mapped to
                                        // PushMsgEntity through JsonUtils, then appended in the
                                        // order the server sent it.
                                        pushmsg = JsonUtils.object(item.toString(), PushMsgEntity.class);
                                        pushMsgEntities.add(pushmsg);

                                    }

                                    // Each non-empty page creates a new adapter over the same
                                    // shared list and sets it, so the view rebinds every row
                                    // loaded so far.
                                    adapter = new PushMessageAdapter(_mActivity, pushMsgEntities);
                                    recy.setAdapter(adapter);
                                } else {
                                    showShortToast("暂无数据");
                                }

                            } else if (returncode.equals(Constants.STATUSTOKENERROR)) {
                                // Both the token-error code and any other code toast the server
                                // message, unless optString returned the literal text "null".
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }

                            } else {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged. The dialog was already dismissed
                            // above, so the screen does not stay blocked.
                            LogUtils.e("RegisterActivity", "sendcode异常 ");

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // A network failure ends the waiting state the same way success does, but
                        // changes no list data and shows no message.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", throwable.toString() + "");

                    }
                });

    }

    /**
     * 删除消息列表请求
     */

    public void Delmsg(int id) {
        // Follows the same signing and dialog pattern as MessageListPost. The message ID goes into
        // both the signed fields and the posted body.
        HashMap<String, String> LogOnPostMap = new HashMap<>();
        HashMap<String, String> LogOnParams = new HashMap<>();
        LogOnParams.put("v", Constants.APPVERSION);
        LogOnParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        LogOnParams.put("deviceId", URLEntity.getInstance().getImei());
        LogOnParams.put("platform", Constants.PLAFORM);
        LogOnParams.put("deviceToken", Constants.DEVICETOKEN);
        LogOnParams.put("client", Constants.CLIENT);
        LogOnParams.put("id", String.valueOf(id));
        LogOnPostMap.put("id", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(LogOnParams);
        String url = "http://api.partner-home.example/api2/push/delMsg.koala";
        HttpClient.post(url,
                LogOnPostMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener json = new JSONTokener(content);
                            JSONObject object = (JSONObject) json.nextValue();
                            String returncode = object.optString("code");
                            String returnMessage = object.optString("message");
                            // On success nothing is refreshed from the reply; onDeleteClick
                            // already removed the row before the request completed.
                            if (returncode.equals("N000000")) {
                                int count = object.optInt("count");
                                JSONObject data_object = object.optJSONObject("data");


                            } else if (returncode.equals(Constants.STATUSTOKENERROR)) {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }

                            } else {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity", "sendcode异常 ");

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", throwable.toString() + "");

                    }
                });

    }

    /**
     * 阅读消息列表请求
     */

    public void Readmsg(int id) {
        // Posts the message ID to be marked read. The list is reloaded only when the reply has the
        // success code and a true success flag.
        HashMap<String, String> LogOnPostMap = new HashMap<>();
        HashMap<String, String> LogOnParams = new HashMap<>();
        LogOnParams.put("v", Constants.APPVERSION);
        LogOnParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        LogOnParams.put("deviceId", URLEntity.getInstance().getImei());
        LogOnParams.put("platform", Constants.PLAFORM);
        LogOnParams.put("deviceToken", Constants.DEVICETOKEN);
        LogOnParams.put("client", Constants.CLIENT);
        LogOnParams.put("id", String.valueOf(id));
        LogOnPostMap.put("id", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(LogOnParams);
        String url = "http://api.partner-home.example/api2/push/updateRead.koala";
        HttpClient.post(url,
                LogOnPostMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener json = new JSONTokener(content);
                            JSONObject object = (JSONObject) json.nextValue();
                            String returncode = object.optString("code");
                            String returnMessage = object.optString("message");
                            if (returncode.equals("N000000")) {
                                // optBoolean returns false when success is missing, so no reload
                                // happens in that case.
                                Boolean isRead = object.optBoolean("success");
                                if (isRead) {
                                    // Also resets the shared pageNo, so the next load-more after
                                    // this reload asks for page 1.
                                    pageNo = 0;
                                    MessageListPost(pageNo);
                                }


                            } else if (returncode.equals(Constants.STATUSTOKENERROR)) {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }

                            } else {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity", "sendcode异常 ");

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", throwable.toString() + "");

                    }
                });

    }

    /**
     * 全部已读消息请求
     */

    public void AllReadmsg() {
        // Marks every message read. The posted body is empty, and the device and version fields
        // only feed the signature. As in Readmsg, a true success flag resets to page 0 and
        // reloads.
        HashMap<String, String> LogOnPostMap = new HashMap<>();
        HashMap<String, String> LogOnParams = new HashMap<>();
        LogOnParams.put("v", Constants.APPVERSION);
        LogOnParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        LogOnParams.put("deviceId", URLEntity.getInstance().getImei());
        LogOnParams.put("platform", Constants.PLAFORM);
        LogOnParams.put("deviceToken", Constants.DEVICETOKEN);
        LogOnParams.put("client", Constants.CLIENT);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(LogOnParams);
        String url = "http://api.partner-home.example/api2/push/updateAllRead.koala";
        HttpClient.post(url,
                LogOnPostMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener json = new JSONTokener(content);
                            JSONObject object = (JSONObject) json.nextValue();
                            String returncode = object.optString("code");
                            String returnMessage = object.optString("message");
                            if (returncode.equals("N000000")) {
                                Boolean isRead = object.optBoolean("success");
                                if (isRead) {
                                    pageNo = 0;
                                    MessageListPost(pageNo);
                                }


                            } else if (returncode.equals(Constants.STATUSTOKENERROR)) {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }

                            } else {
                                if (!returnMessage.equals("null")) {
                                    showShortToast(returnMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity", "sendcode异常 ");

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", throwable.toString() + "");

                    }
                });

    }

    public void showAlertMsgDialog(String extras, String title, String msg, String datetime) {
        try {
            // whether the "view details" button is shown for this push type
            String ShouldPush = "false";
            // extras must be a JSON object string. Invalid JSON is caught at the end of this
            // method and no dialog is shown.
            JSONTokener json = new JSONTokener(extras);
            final JSONObject jsonOBJ = (JSONObject) json.nextValue();
            // optInt gives 0 when pushCode is absent. 0 is not in the list below, so ShouldPush
            // stays false.
            pushCode = jsonOBJ.optInt("pushCode");
            String url = jsonOBJ.optString("url");

            // The codes listed here are exactly the cases handled by the switch in the detail
            // handler, so every code that turns the button on also has a destination. For example,
            // 304 sets ShouldPush to true and later opens ProjectHomeFragment.
            if (pushCode == 300 || pushCode == 301 || pushCode == 302 || pushCode == 304
                    || pushCode == 306 || pushCode == 307 || pushCode == 308
                    || pushCode == 309 || pushCode == 310 || pushCode == 312
                    || pushCode == 313 || pushCode == 315 || pushCode == 316
                    || pushCode == 319 || pushCode == 320 || pushCode == 500) {
                ShouldPush = "true";
            }


            // builder() is called before the setters. The first line is fixed text, the message's
            // title and text fill the two message slots, and its create time fills the date slot.
            MsgAppPartnerAlertDialog MsgAlertDialog = new MsgAppPartnerAlertDialog(getActivity()).builder();
            MsgAlertDialog.setTitle("OKE家合伙人")
                    .setMsg(title)
                    .setMsg2(msg)
                    .settxt_data(datetime)
                    .setPositiveButton(ShouldPush, "查看详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routes by code. 300 opens DiscountFragment; 301, 306, 308 and 310
                            // join a group chat; 304 and 307 open order-based fragments; 302, 309,
                            // 316, 319 and 320 open NewPrymentFragment; 312, 313 and 315 launch
                            // activities; 500 opens a web page.
                            switch (pushCode) {
                                case 300: {
                                    // Uses the order and user from the arguments, so userInfo must
                                    // be non-null for this code. Request code 1 identifies the
                                    // result.
                                    startForResult(DiscountFragment.newInstance(orderBean, userInfo.getId(), 1), 1);
                                    // Message 2 is sent to MainActivity's static handler after
                                    // starting the screen for 300, 304 and 307, and before it for
                                    // 500. The chat, payment and activity-launching codes do not
                                    // send it.
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    break;
                                }
                                case 306:
                                case 310:
                                case 308:
                                case 301: {
                                    // The chat target comes from the extras fields id and
                                    // groupName. The connection itself uses the token stored in
                                    // shared preferences.
                                    int rongyunid = jsonOBJ.optInt("id");
                                    String groupName = jsonOBJ.optString("groupName");
                                    connectRongServer(rongyunid, groupName);
                                    break;
                                }

                                case 304: {
                                    int orderId = jsonOBJ.optInt("orderId");
                                    // ProjectHomeFragment.newInstance is called with no arguments,
                                    // so the order ID is passed by storing it as the history order
                                    // ID in preferences before the fragment starts. Request code
                                    // 22 identifies the result.
                                    mSharePreferanceUtils.setHistoryOrderId(orderId);
                                    startForResult(ProjectHomeFragment.newInstance(), 22);
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    break;
                                }
                                case 307: {
                                    int orderId = jsonOBJ.optInt("orderId");
                                    // Uses plain start, so unlike the startForResult cases no
                                    // result comes back.
                                    start(MineCaseListFragment.newInstance(orderId));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    break;
                                }
                                case 302:
                                case 309:
                                case 320:
                                case 316:
                                case 319: {
                                    int OrderID = jsonOBJ.optInt("orderId");
                                    String OrderNum = jsonOBJ.optString("orderNum");
                                    // The state comes from orderBean in the arguments, so
                                    // orderBean must be non-null for these five codes. Request
                                    // code 8 identifies the result.
                                    startForResult(NewPrymentFragment.newInstance(OrderID, OrderNum, orderBean.getState()), 8);
                                    break;
                                }

                                case 312: {
                                    int ProjectId = jsonOBJ.optInt("projectId");
                                    // Codes 312, 313 and 315 all read projectId but launch
                                    // different activities. 313 passes 2 as an extra argument, and
                                    // 315 sends the ID as the projectbean_data extra with tag 2.
                                    Intent intent_LookExternalbasisActivity = LookExternalbasisActivity.craetIntent(getActivity(), ProjectId);
                                    startActivity(intent_LookExternalbasisActivity);
                                    break;
                                }
                                case 313: {
                                    int ProjectId = jsonOBJ.optInt("projectId");
                                    startActivity(StuffaccePtanceActivity.createIntent(getActivity(), ProjectId, 2));
                                    break;
                                }
                                case 315: {
                                    int ProjectId = jsonOBJ.optInt("projectId");
                                    Intent intent_ProjectGuanLi = new Intent(getActivity(), ProjectGuanLiActivity.class);
                                    intent_ProjectGuanLi.putExtra("projectbean_data", ProjectId);
                                    intent_ProjectGuanLi.putExtra("tag", 2);
                                    startActivity(intent_ProjectGuanLi);
                                    break;
                                }
                                case 500: {
                                    int id = jsonOBJ.optInt("id");
                                    String WebUrl = jsonOBJ.optString("url");
                                    // optString returns an empty string for a missing url. In that
                                    // case a page address is built from the extras id instead, so
                                    // id 42 opens the fixed index page with ?id=42 appended.
                                    if (!WebUrl.equals("")) {
                                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                        start(IndexVrFragment.newInstance("", WebUrl,  3));
                                    } else {
                                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                        start(IndexVrFragment.newInstance("", "http://api.partner-home.example/pages/dowrite/index.html?id=" + id,  3));
                                    }
                                    break;
                                }

                            }


                        }
                    }).setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();

        } catch (JSONException e) {
            // Extras that are not valid JSON only print a stack trace, and no dialog appears. The
            // read request from the item click has already been sent by then.
            e.printStackTrace();
        }
    }


    /**
     * Connects to RongIM with the stored token each time a chat code is opened. On success it
     * opens a group chat, passing the numeric ID as a string together with the given name.
     */
    private void connectRongServer(final int rongyunid, final String name) {
        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
                // Checks that RongIM.getInstance() is non-null before using it, and turns on
                // attached user info before the chat screen starts.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startGroupChat(getActivity(), String.valueOf(rongyunid), name);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Connection errors are only logged; no chat opens and the user stays on the
                // current screen.
                LogUtils.e("RongConnect",errorCode.toString());
            }
        });
    }

}
