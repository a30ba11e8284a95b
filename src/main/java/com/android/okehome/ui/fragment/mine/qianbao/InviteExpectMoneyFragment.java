/*
 * Shows a user's estimated invite income in a list. The fragment reads a FormalUserInfo from its
 * arguments, builds the title bar and list views, and then posts the user id to the invite income
 * endpoint. While the request is pending, a progress dialog and a TimeChecker run, and the dialog
 * is also published through the static TimeOutHandler.pDialogUtils field until either callback
 * clears it. A successful response with entries refills mWalletList and notifies the adapter that
 * was given that same list; other outcomes show the server message as a toast.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.Wallet;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class InviteExpectMoneyFragment extends BaseFragment implements View.OnClickListener{
    private FormalUserInfo userInfo;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ListView list;

    private InviteExpectMoneyAdapter mInviteExpectMoneyAdapter;
    private List<Wallet> mWalletList;
    private List<Wallet> mWalletServiceList;

    /**
     * Packs the user into the arguments bundle under the key "userInfo", which onCreate reads
     * back; creating the fragment without arguments leaves getArguments null, and onCreate then
     * throws.
     */
    public static InviteExpectMoneyFragment newInstance(FormalUserInfo userInfo){
        Bundle args = new Bundle();
        InviteExpectMoneyFragment fragment = new InviteExpectMoneyFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_expect, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exoectMoney(userInfo.getId() + "");
        // The adapter receives mWalletList, the list the response handler clears and refills
        // before calling notifyDataSetChanged.
        mInviteExpectMoneyAdapter = new InviteExpectMoneyAdapter(getActivity(), mWalletList);
        list.setAdapter(mInviteExpectMoneyAdapter);
    }

    private void initView(View view) {
        // Created once per view; exoectMoney starts it, and both request callbacks call check on
        // it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("邀请预计收入");

        list = (ListView) view.findViewById(R.id.list);

        // Both lists are created here, before onViewCreated hands mWalletList to the adapter; each
        // parsed response replaces mWalletServiceList.
        mWalletList = new ArrayList<Wallet>();
        mWalletServiceList = new ArrayList<Wallet>();
    }


    /**
     * 预计收益
     */
    public void exoectMoney(String userId) {
        // Only userId is posted; the larger data map, with version, time, device, platform and
        // client fields, is used only to compute the signature stored in Constants.SIGN.
        HashMap<String, String> postData =new HashMap<String, String>();
        HashMap<String,String> data = new HashMap<>();
        data.put("v", Constants.APPVERSION);
        data.put("t", Constants.TIME);
        data.put("deviceId", URLEntity.getInstance().getImei());
        data.put("platform", Constants.PLAFORM);
        data.put("deviceToken", Constants.DEVICETOKEN);
        data.put("client", Constants.CLIENT);
        data.put("userId", userId);
        postData.put("userId",userId);
        // The dialog is shown and the checker started before the call, and each callback undoes
        // all three steps: it checks the checker, dismisses the dialog and resets the static field
        // to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(data);
        HttpClient.post("https://api.homeapp.example/api2/EstimatedIncome/invite.koala", postData, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code;
                String message;
                try {
                    LogUtils.e("content_邀请预计收入", "content="+content);
                    // The body is parsed twice: org.json reads code and message, and fastjson then
                    // reparses the body for the data array; a body that is not a JSON object makes
                    // the cast throw into the catch.
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    code = json.optString("code");
                    message = json.optString("message");
                    // On the success code the rows are replaced only when the array has entries,
                    // so an empty result keeps the previous rows and shows a no-data toast; a
                    // missing data key leaves array null, and the toString call then throws into
                    // the catch.
                    if (code.equals("N000000")){

                        JSONArray array = JSON.parseObject(content).getJSONArray("data");
                        mWalletServiceList = JSONArray.parseArray(array.toString(), Wallet.class);
                        if(mWalletServiceList!=null && mWalletServiceList.size()>0){
                            mWalletList.clear();
                            mWalletList.addAll(mWalletServiceList);
                            mInviteExpectMoneyAdapter.notifyDataSetChanged();
                        }else{
                            showShortToast("暂没有数据");
                        }

                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if(!message.equals("null")){
                            showShortToast( message);
                        }
                    }else {
                        if(!message.equals("null")){
                            showShortToast( message);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the dialog was dismissed before parsing began,
                    // so it does not stay open.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left title bar item acts as a back button.
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;

        }
    }
}
