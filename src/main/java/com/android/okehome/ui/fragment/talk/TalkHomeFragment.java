/*
 * Lists the user's project chat groups from the server and opens a RongIM group chat for the
 * chosen group. onCreateView builds the views and helpers, then either enters one group directly,
 * when the stored web_flage matches a set of values, or loads the group list. onResume repeats
 * that choice with a different set of values and also switches the network-error panel.
 * RongyunGourpList fills the RecyclerView through GroupViewAdapter, and a row click calls
 * RongyunUserList, which loads the members and then has connectRongServer open the chat. Both
 * requests share one progress dialog and one TimeChecker.
 */
package com.android.okehome.ui.fragment.talk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.RongYunImBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目群列表
 */
public class TalkHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
        private TextView topbar_textview_leftitle = null, topbar_textview_title = null, topbar_textview_righttitle = null;
        private SwipeRefreshLayout refreshLayout;
        /**
         * Created in initData with the shared TimeOutHandler.timeOutHandler. start() is called
         * before each request, and check() runs when that request's success or failure callback
         * arrives.
         */
        private TimeChecker timeChecker = null;
        /**
         * A single dialog serves both requests. While a request is pending, it is also stored in
         * TimeOutHandler.pDialogUtils, and both callbacks set that field back to null.
         */
        private ProgressDrawableAlertDialog pDialogUtils = null;
        private RecyclerView recycle_group = null;
        private SharedPreferanceUtils mSharePreferanceUtils = null;
        private RelativeLayout neterror_relative = null;
        private Button btn_loadingrefresh = null;
        /**
         * Holds member entries built by RongyunUserList. It is created once in initData, and each
         * successful member load adds to the entries already there.
         */
        private List<RongYunImBean> rongyun_list = null;
        /**
         * Result of the most recent group-list load. The row click handler reads from this field,
         * which holds the same list that was handed to the adapter.
         */
        private List<GroupBean> groupBeanlists = null;
        private RelativeLayout rv_notdata_view = null;

        public static TalkHomeFragment newInstance() {
                Bundle bundle = new Bundle();
                TalkHomeFragment fragment = new TalkHomeFragment();
                fragment.setArguments(bundle);
                return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.talk_fragment_home, container, false);
                // The order matters. initView must find recycle_group before initData configures
                // it, and initData must create mSharePreferanceUtils before the flag check below
                // reads it.
                initView(view);
                initData();
                AddLinstener();

                // A stored web_flage of 4, 5, 7 or 13 opens that group's chat directly, using the
                // stored web_id and web_groupName. Any other value, including an empty one, loads
                // the list instead. web_id goes through Integer.parseInt, so it must hold a
                // decimal integer.
                if (mSharePreferanceUtils.getweb_flage().equals("4") || mSharePreferanceUtils.getweb_flage().equals("5") || mSharePreferanceUtils.getweb_flage().equals("7") || mSharePreferanceUtils.getweb_flage().equals("13")) {
                        //直接进去  之后在返回到群聊列表 此时web_flage要置空 之后的返回不在进入
                        mSharePreferanceUtils.setweb_flage("");
                        // The flag is cleared before this call, so the onResume that follows sees
                        // an empty flag. Example: with flag 7, this line opens the chat, and
                        // onResume then runs RongyunGourpList when the network is up.
                        RongyunUserList(Integer.parseInt(mSharePreferanceUtils.getweb_id()), mSharePreferanceUtils.getweb_groupName());
                } else {
                        // With flag 3 or 6, this branch loads the list. The onResume that follows
                        // still matches those values, so it clears the flag and opens that group's
                        // chat.
                        RongyunGourpList();
                }

                return view;
        }

        private void initView(View view) {
                topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
                topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
                topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
                topbar_textview_righttitle.setVisibility(View.VISIBLE);
                topbar_textview_leftitle.setVisibility(View.VISIBLE);
                topbar_textview_title.setText("我的项目群");
                recycle_group = (RecyclerView) view.findViewById(R.id.recycle_group);
                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
                btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
                rv_notdata_view = (RelativeLayout) $(view, R.id.rv_notdata_view);
        }


        private void initData() {

                rongyun_list = new ArrayList<>();
                // TimeChecker reports through TimeOutHandler.timeOutHandler, the same class whose
                // static pDialogUtils field the requests set.
                timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
                pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
                mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
                /**
                 * RecycleView实现
                 */
                LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                recycle_group.setLayoutManager(layoutManager);
                //为RecyclerView添加自定义的分割线
                recycle_group.addItemDecoration(new MyItemDecoration());
        }

        private void AddLinstener() {
                btn_loadingrefresh.setOnClickListener(this);
                refreshLayout.setOnRefreshListener(this);
                topbar_textview_leftitle.setOnClickListener(this);

        }

        @Override
        public void onResume() {
                super.onResume();
                // onResume also runs right after onCreateView, so on first display the request
                // started there may be followed by another one from here. With no network, the
                // error panel replaces the list and no request is sent.
                if (!Utils.isNetWorkConnected(getActivity())) {
                        neterror_relative.setVisibility(View.VISIBLE);
                        recycle_group.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);

                } else {
                        neterror_relative.setVisibility(View.GONE);
                        recycle_group.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);

                        // This checks flags 3, 6 and 7, a different set from the one in
                        // onCreateView. Only 7 appears in both sets, and onCreateView has already
                        // cleared it before this runs.
                        if (mSharePreferanceUtils.getweb_flage().equals("3") || mSharePreferanceUtils.getweb_flage().equals("6") || mSharePreferanceUtils.getweb_flage().equals("7")) {
                                //直接进去  之后在返回到群聊列表 此时web_flage要置空 之后的返回不在进入
                                mSharePreferanceUtils.setweb_flage("");
                                RongyunUserList(Integer.parseInt(mSharePreferanceUtils.getweb_id()), mSharePreferanceUtils.getweb_groupName());
                        } else {
                                RongyunGourpList();
                        }
                }

        }

        /**
         * 群组列表接口
         */
        public void RongyunGourpList() {
                // Params stays empty because the type filter travels in the URL query. SignParams
                // holds the same type value together with the app and device values used for the
                // signature.
                HashMap<String, String> Params = new HashMap<String, String>();
                HashMap<String, String> SignParams = new HashMap<String, String>();
                SignParams.put("v", Constants.APPVERSION);
                SignParams.put("t", Constants.TIME);
                LogUtils.e("RongyunGourpList time =", Constants.TIME);
                SignParams.put("deviceId", URLEntity.getInstance().getImei());
                SignParams.put("platform", Constants.PLAFORM);
                SignParams.put("deviceToken", Constants.DEVICETOKEN);
                SignParams.put("client", Constants.CLIENT);
                SignParams.put("type", "0");
                // The dialog is published to TimeOutHandler and the timer is started before the
                // request is sent, so a timeout can reach the dialog. Both callbacks undo this
                // with check() and by setting the field back to null.
                TimeOutHandler.pDialogUtils = pDialogUtils;
                pDialogUtils.show();
                timeChecker.start();
                // The signature is stored in the shared static Constants.SIGN, so it always
                // reflects whichever request computed it last.
                Constants.SIGN = SignUtil.getInstance().getSign(SignParams);
                HttpClient.get("https://api.service.example/api2/rongyun/group.koala?type=0", Params, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                                super.onSuccess(statusCode, response);
                                timeChecker.check();
                                pDialogUtils.dismiss();
                                TimeOutHandler.pDialogUtils = null;
                                try {
                                        // nextValue is cast to JSONObject, so the response body is
                                        // expected to be a JSON object. A syntax error ends up in
                                        // the JSONException handler, which only logs it.
                                        JSONObject mJsonObject = (JSONObject) new JSONTokener(response).nextValue();
                                        String sendcode = mJsonObject.optString("code");
                                        String message = mJsonObject.optString("message");
                                        // N000000 is the only code treated as success. The
                                        // token-error code and every other code both show the
                                        // server message as a toast.
                                        if (sendcode.equals("N000000")) {
                                                JSONArray array = mJsonObject.optJSONArray("data");
                                                // If "data" is missing, an empty array is used so the
                                                // no-data view is shown.
                                                if (array == null) array = new JSONArray();
                                                // Gson maps each array element to a GroupBean. An
                                                // empty array gives an empty list, which shows the
                                                // no-data view.
                                                groupBeanlists = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<GroupBean>>() {
                                                }.getType());
                                                if (groupBeanlists == null || groupBeanlists.size() == 0) {
                                                        rv_notdata_view.setVisibility(View.VISIBLE);
                                                } else {
                                                        rv_notdata_view.setVisibility(View.GONE);
                                                }
                                                // A new adapter is built on every load rather than
                                                // updating the old one, so each refresh rebinds
                                                // every row.
                                                final GroupViewAdapter groupViewAdapter = new GroupViewAdapter(getActivity(), R.layout.talk_gourplist_item, groupBeanlists);
                                                recycle_group.setAdapter(groupViewAdapter);
                                                groupViewAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                                                                // position indexes groupBeanlists, which is the same
                                                                // list this adapter was built from. Row and data
                                                                // stay aligned until the next load replaces both.
                                                                GroupBean bean = (GroupBean) groupBeanlists.get(position);//通过点击位置，获取到该项数据实体
                                                                if (bean == null) return;
                                                                /**
                                                                 * 跳转到项目群聊天室
                                                                 */
                                                                RongyunUserList(bean.getId(), bean.getGroupName());
                                                        }
                                                });

                                        } else if (sendcode.equals(Constants.STATUSTOKENERROR)) {
                                                // optString turns a JSON null message into the text
                                                // "null", and this check skips it so no toast shows
                                                // that word.
                                                if (!message.equals("null")) {
                                                        showShortToast(message);
                                                }
                                        } else {
                                                if (!message.equals("null")) {
                                                        showShortToast(message);
                                                }
                                        }
                                } catch (JSONException e) {
                                        LogUtils.e("RongyunGourpList", "sendcode异常 ");
                                }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                                super.onFailure(error);
                                // On failure, this path shows a toast and clears the timer and
                                // dialog state but leaves the current list on screen.
                                // RongyunUserList's failure path shows the error panel instead.
                                timeChecker.check();
                                showShortToast("网络状态弱，请稍后重试");
                                pDialogUtils.dismiss();
                                TimeOutHandler.pDialogUtils = null;
                                LogUtils.e("onFailure", "" + error.toString());
                        }
                });
        }

        /**
         * Binds one GroupBean per row. The group name, creation time and village come from the
         * bean, and the last-message text is filled in asynchronously from RongIM's group
         * conversations.
         */
        private class GroupViewAdapter extends CommonRecyclerAdapter<GroupBean> {
                public GroupViewAdapter(Context context, int layoutId, List<GroupBean> list) {
                        super(context, layoutId, list);
                }

                @Override
                public void onUpdate(final BaseAdapterHelper helper, final GroupBean item, int position) {
                        if (item == null) return;
                        helper.setText(R.id.projectnum_value, item.getGroupName())
                                //更新时间
                                .setText(R.id.updatetime_tv, item.getCreateTime())
                                //小区名称
                                .setText(R.id.xiaoqu_text, item.getVillage());

                        //RongIM.getInstance():SDK初始化完成之后，才可得到该实例
                        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                @Override
                                public void onSuccess(List<Conversation> conversations) {
                                        // A null list leaves the previous text in place. Otherwise
                                        // the text is reset to empty first, so a reused row does
                                        // not keep another group's message.
                                        if (conversations == null) return;
                                        helper.setText(R.id.end_talk_value, "");
                                        for (Conversation conversation : conversations) {
                                                // A conversation matches when its target id equals
                                                // the group id as a string. For example, group 42
                                                // matches target "42".
                                                if (conversation.getTargetId().equals(String.valueOf(item.getId()))) {
                                                        //文本消息
                                                        if (conversation.getObjectName().equals("RC:TxtMsg")) {
                                                                //获得消息的具体信息 文本消息内容
                                                                MessageContent messageContent = conversation.getLatestMessage();

                                                                // A text message shows its content and stops the
                                                                // scan. Image, voice and location messages set a
                                                                // placeholder but let the scan continue, so a later
                                                                // matching entry can still replace it.
                                                                helper.setText(R.id.end_talk_value, ((TextMessage) messageContent).getContent());
                                                                break;
                                                        } else if (conversation.getObjectName().equals("RC:ImgMsg")) {
                                                                //图片消息
                                                                helper.setText(R.id.end_talk_value, "[图片]");
                                                        } else if (conversation.getObjectName().equals("RC:VcMsg")) {
                                                                //语音消息
                                                                helper.setText(R.id.end_talk_value, "[语音]");
                                                        } else if (conversation.getObjectName().equals("RC:LBSMsg")) {
                                                                //定位消息
                                                                helper.setText(R.id.end_talk_value, "[定位]");
                                                        }
                                                }
                                        }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                        }, Conversation.ConversationType.GROUP);
                }
        }

        /**
         * 项目群 已加入用户信息接口
         */
        public void RongyunUserList(final int ID, final String groupName) {
                // Sends the group id both as a request parameter and as a signature input, and
                // turns each returned member into a RongYunImBean. Only on the success code does
                // it go on to connectRongServer with ID and groupName unchanged.
                HashMap<String, String> Params = new HashMap<String, String>();
                HashMap<String, String> SignParams = new HashMap<String, String>();
                SignParams.put("v", Constants.APPVERSION);
                SignParams.put("t", Constants.TIME);
                LogUtils.e("RongyunGourpList time =", Constants.TIME);
                SignParams.put("deviceId", URLEntity.getInstance().getImei());
                SignParams.put("platform", Constants.PLAFORM);
                SignParams.put("deviceToken", Constants.DEVICETOKEN);
                SignParams.put("client", Constants.CLIENT);
                // groupId takes the place of the type entry that the list request signs.
                SignParams.put("groupId", String.valueOf(ID));
                Params.put("groupId", String.valueOf(ID));
                TimeOutHandler.pDialogUtils = pDialogUtils;
                pDialogUtils.show();
                timeChecker.start();
                Constants.SIGN = SignUtil.getInstance().getSign(SignParams);
                HttpClient.post("https://api.service.example/api2/rongyun/user.koala", Params, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                                super.onSuccess(statusCode, response);
                                timeChecker.check();
                                pDialogUtils.dismiss();
                                TimeOutHandler.pDialogUtils = null;
                                try {
                                        JSONObject mJsonObject = (JSONObject) new JSONTokener(response).nextValue();
                                        String sendcode = mJsonObject.optString("code");
                                        String message = mJsonObject.optString("message");
                                        if (sendcode.equals("N000000")) {
                                                JSONArray array = mJsonObject.optJSONArray("data");
                                                if (array == null) array = new JSONArray();

                                                // Each member becomes a bean whose display name is
                                                // the role and name joined by a dash. For example,
                                                // roleName "A" and name "B" give "A-B".
                                                for (int i = 0; i < array.length(); i++) {
                                                        JSONObject jsonObject = array.optJSONObject(i);
                                                        String rolename = jsonObject.optString("roleName");
                                                        String token = jsonObject.optString("token");
                                                        String name = jsonObject.optString("name");
                                                        String header = jsonObject.optString("header");
                                                        String rongyunId = jsonObject.optString("rongyunId");
                                                        //更新 用户列表
                                                        rongyun_list.add(new RongYunImBean(token, rolename + "-" + name, header, rongyunId));
                                                }
                                                // This is reached even when data is empty, so the
                                                // chat opens whatever number of members came back.
                                                connectRongServer(ID, groupName);

                                        } else if (sendcode.equals(Constants.STATUSTOKENERROR)) {
                                                if (!message.equals("null")) {
                                                        showShortToast(message);
                                                }
                                        } else {
                                                if (!message.equals("null")) {
                                                        showShortToast(message);
                                                }
                                        }
                                } catch (JSONException e) {
                                        LogUtils.e("RongyunGourpList", "sendcode异常 ");
                                }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                                super.onFailure(error);
                                timeChecker.check();
                                pDialogUtils.dismiss();
                                showShortToast("网络状态弱，请稍后重试");
                                TimeOutHandler.pDialogUtils = null;
                                LogUtils.e("onFailure", "" + error.toString());
                                // On failure, the error panel replaces the list so the retry
                                // button is reachable.
                                neterror_relative.setVisibility(View.VISIBLE);
                                recycle_group.setVisibility(View.GONE);
                        }
                });
        }

        @Override
        public void onClick(View v) {
                // Only btn_loadingrefresh and the left top-bar item are registered with this
                // listener, in AddLinstener.
                switch (v.getId()) {
                        case R.id.btn_loadingrefresh:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                if (!Utils.isNetWorkConnected(getActivity())) {
                                        neterror_relative.setVisibility(View.VISIBLE);
                                        recycle_group.setVisibility(View.GONE);
                                        showShortToast("网络状态弱，请重试");
                                } else {
                                        neterror_relative.setVisibility(View.GONE);
                                        recycle_group.setVisibility(View.VISIBLE);
                                        // Uses the same flag set and handling as onResume, so a
                                        // retry after a network error still performs a pending
                                        // direct entry.
                                        if (mSharePreferanceUtils.getweb_flage().equals("3") || mSharePreferanceUtils.getweb_flage().equals("6") || mSharePreferanceUtils.getweb_flage().equals("7")) {
                                                //直接进去  之后在返回到群聊列表 此时web_flage要置空 之后的返回不在进入
                                                mSharePreferanceUtils.setweb_flage("");
                                                RongyunUserList(Integer.parseInt(mSharePreferanceUtils.getweb_id()), mSharePreferanceUtils.getweb_groupName());
                                        } else {
                                                RongyunGourpList();

                                        }
                                }
                                break;
                        case R.id.topbar_textview_leftitle://返回
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                // This handler sends message 1 before going back, which is the
                                // reverse of the order in YaoQingFragment's back handler.
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                _mActivity.onBackPressed();
                                break;

                }
        }

        @Override
        public void onRefresh() {
                // new Handler() binds to the looper of the calling thread, the main thread for
                // refresh callbacks, so handleMessage runs there after 2000 ms. The spinner stops
                // right after the list request is sent, not when its response arrives.
                new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                                RongyunGourpList();
                                cancleLoading();
                        }
                }.sendEmptyMessageDelayed(0, 2000);
        }

        public void cancleLoading() {
                if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                }
        }

        /**
         * 为RecyclerView 增加底部的分割线
         */
        class MyItemDecoration extends RecyclerView.ItemDecoration {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Reserves 1 pixel below each item, and the parent's background shows
                        // through as the divider line.
                        outRect.set(0, 0, 0, 1);
                }
        }

        private static String createName(long dateTaken) {
                // Formats a millisecond timestamp as the date and the time on two lines, split by
                // the newline in the pattern.
                String time = DateFormat.format("yyyy-MM-dd\nkk:mm:ss", dateTaken).toString();
                return time;
        }

        /**
         * 连接融云服务器
         */
        private void connectRongServer(final int id, final String groupname) {
                /**
                 * 建立与服务器的连接
                 */
                RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {
                        /**
                         * Token 错误
                         */
                        @Override
                        public void onTokenIncorrect() {

                        }

                        /**
                         * 连接融云成功
                         * @param userid 当前 token 对应的用户 id
                         */
                        @Override
                        public void onSuccess(String userid) {

                                // Connects with the user's own RongIM token from shared
                                // preferences, not with the member tokens collected in
                                // rongyun_list. After a successful connect, it turns on attaching
                                // user info to messages and opens the group chat with the group id
                                // as a string and the given name.
                                if (RongIM.getInstance() != null) {
                                        //设置消息中是否携带用户信息
                                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                                        RongIM.getInstance().startGroupChat(getActivity(), String.valueOf(id), groupname);
                                }
                        }

                        /**
                         * 连接融云失败
                         * @param errorCode 错误码
                         */
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                                // Connection errors are only logged, and the user sees no message.
                                Log.e("rongim", "" + errorCode);
                        }
                });
        }
}
