/*
 * Shows the user's wallet. When the view is created it posts two signed requests. The first reply
 * fills the balance and picks among the main panel, an in-review panel and a failed panel by
 * ret_code, kyc_status and stat_user; the second fills the returned-amount text. Fields parsed
 * from the first reply stay in instance fields that the click handlers and popup pass on to later
 * screens, and they are null until that reply arrives. Each request shows the shared progress
 * dialog, publishes it in TimeOutHandler and starts the TimeChecker, and both callbacks undo those
 * steps. A result with request code 1 and RESULT_OK from any pushed screen runs the wallet query
 * again.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的钱包
 */
public class MineWalletFragment extends BaseFragment implements View.OnClickListener{
    private TextView wallet_balance_text,
            wallet_balance_all_text;
    /**
     * Copied from the wallet query reply. They stay null until the first successful reply, yet the
     * click handlers read them and pass them to the next screens.
     */
    private String walletBalanceStr, walletBalanceAllStr, walletExpectStr, dt_register,
            oid_partner, no_idcard, name_user, kyc_status, stat_user, type_register;
    private TextView topbar_textview_title, topbar_textview_leftitle, topbar_textview_righttitle, zhengzaishenhe_text, submit_text;
    private LinearLayout mine_card_text;
    private ImageView extract_money_image;
    private LinearLayout all_linear;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ViewPagerFragmentStateAdapter mAdapter;
    /**
     * Parallel lists: titles.get(i) labels fragments.get(i), so both must always grow together or
     * getPageTitle indexes past the end.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();//定义要装fragment的列表
    List<String> titles = new ArrayList<String>();
    private LinearLayout zhengzaishenhe_linear, renzhengshibai_linear,money_detail_linear,money_expect_linear;
    private FormalUserInfo userInfo;
    /**
     * Built in initListener with TimeOutHandler.timeOutHandler and 10. It is started before each
     * request and checked in both callbacks of each request.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Starts at 1 and judgmentIdentity only ever sets 1. onClick needs 1 for the direct withdrawal
     * path, and showDialog shows the first option only when this is 2.
     */
    private int isUse =1;

    /**
     * Built once in Popup from initdata. onClick on the right title uses it directly, so initdata
     * must have run first.
     */
    private EasyPopup mCirclePop;

    public MineWalletFragment() {
    }

    /**
     * Stores the user under the "userInfo" key that onCreate reads back, so this factory is how
     * the fragment must be created.
     */
    public static MineWalletFragment newInstance(FormalUserInfo userInfo){
        Bundle args = new Bundle();
        MineWalletFragment fragment = new MineWalletFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments come from newInstance. Without them getArguments() is null
        // and this line throws.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_minewallet,container, false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initListener must run before IsWalletUser and initdata, because it creates timeChecker
        // and pDialogUtils, which both requests use at once.
        initListener();
        // The numeric id is turned into a String by appending it to "", and "RSA" is sent as
        // sign_type.
        IsWalletUser(userInfo.getId() + "", "RSA");//调用钱包功能
        initdata();
    }

    //逻辑处理
    private void initdata(){
        // The popup is built before the adapters. duihuanMoney then starts the second request
        // while the first may still be running, so both share one dialog and one TimeOutHandler
        // slot.
        Popup();
        duihuanMoney(userInfo.getId());//查询返还额度

        // The adapter set further down replaces this one on the same ViewPager, so the pages
        // actually come from the child-manager adapter.
        mAdapter = new ViewPagerFragmentStateAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Only one page and one title are added, so the pager holds a single tab.
        fragments.add(JifenshouruFragment.newInstance(userInfo));//积分收入详情
        titles.add("积分");

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中监听
                // Moves the pager to the chosen tab's index. Tab positions match page positions
                // because setupWithViewPager builds the tabs from the same adapter.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Reads pages and titles straight from the lists each time it is asked. Adding to the
        // lists later needs notifyDataSetChanged to show up.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {//销毁集合中的fragment。
                // Only calls super, so FragmentStatePagerAdapter saves the page state and removes
                // the page. The list still holds the instance, and getItem returns that same
                // object again later.
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Builds one tab per page, labelled from getPageTitle, and links both directions between
        // tabs and pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void Popup(){
        // Each of the three text items first closes the popup, then pushes a screen and sends 2 to
        // MainActivity.HideHomeBarHanlder. Back navigation sends 1 instead.
        mCirclePop = EasyPopup.create()
                .setContentView(_mActivity, R.layout.layout_center_pop)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {

                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView xinfang_text = view.findViewById(R.id.xinfang_text);
                        xinfang_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCirclePop.dismiss();
                                //提现到银行卡
                                startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });

                        TextView jiufang_text = view.findViewById(R.id.jiufang_text);
                        jiufang_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCirclePop.dismiss();
                                //钱包流水
                                start(WalletDetailFragment.newInstance(userInfo));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });

                        TextView jubu_text = view.findViewById(R.id.jubu_text);
                        jubu_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //预计收入
                                start(MoneyExpectFragment.newInstance(userInfo));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                // Here the popup is closed after the new screen is pushed, while
                                // the other two items close it first.
                                mCirclePop.dismiss();
                            }
                        });
                    }
                }).apply();
    }


    // 初始化控件
    private void initView(View v){
        // Only looks up views and sets the fixed title. Most click listeners are attached later in
        // initListener, except submit_text, which is attached here.
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的钱包");
        wallet_balance_text = (TextView) v.findViewById(R.id.wallet_balance_text);

        mine_card_text = v.findViewById(R.id.mine_card_text);//我的银行卡
        extract_money_image = v.findViewById(R.id.extract_money_image);//提现

        all_linear = v.findViewById(R.id.all_linear);// 主体

        zhengzaishenhe_linear = v.findViewById(R.id.zhengzaishenhe_linear);//正在审核
        zhengzaishenhe_text = v.findViewById(R.id.zhengzaishenhe_text);//正在审核
        renzhengshibai_linear = v.findViewById(R.id.renzhengshibai_linear);//认证失败
        submit_text = v.findViewById(R.id.submit_text);//完成
        submit_text.setOnClickListener(this);

        money_detail_linear = (LinearLayout) v.findViewById(R.id.money_detail_linear);//钱包流水
        money_expect_linear = (LinearLayout) v.findViewById(R.id.money_expect_linear);//预计收入

        mViewPager = (ViewPager) v.findViewById(R.id.viewpager2);
        mTabLayout = (TabLayout) v.findViewById(R.id.tablayout);

        wallet_balance_all_text = (TextView) v.findViewById(R.id.wallet_balance_all_text);
        topbar_textview_righttitle = v.findViewById(R.id.topbar_textview_righttitle);

    }

    // 监听事件
    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        mine_card_text.setOnClickListener(this);
        extract_money_image.setOnClickListener(this);

        // These two objects must exist before any request, since IsWalletUser and duihuanMoney
        // call show() and start() on them straight away.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        money_detail_linear.setOnClickListener(this);
        money_expect_linear.setOnClickListener(this);

        topbar_textview_righttitle.setOnClickListener(this);
    }

    /**
     * Runs after each successful wallet reply. When userInfo is set it resets isUse to 1 and shows
     * the bank-card entry; when userInfo is null nothing changes.
     */
    private void judgmentIdentity() {
        if (userInfo!=null){
            isUse = 1;
            mine_card_text.setVisibility(View.VISIBLE);
        }
    }


    //判断是否是钱包用户
    public void IsWalletUser(String userid, String sign_type) {
        //post请求所需要的key_value对
        HashMap<String, String> postParamsMap = new HashMap<String, String>();
        // Only postParamsMap is posted. The larger map adds the app and device fields and is used
        // only to compute the signature stored in the shared Constants.SIGN.
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("user_id", userid);
        mSendCodeHashMap.put("sign_type", sign_type);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        postParamsMap.put("user_id", userid);
        postParamsMap.put("sign_type", sign_type);
        // Publishes the dialog in the static TimeOutHandler slot while the request runs; both
        // callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored before HttpClient.post is called, so it reflects this request's
        // parameters.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        HttpClient.post("https://api.wallet-service.example/api2/EstimatedIncome/introduction.koala", postParamsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The checker is checked and the dialog closed before parsing, so a reply that
                // fails to parse still clears the loading state.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_判断是否钱包用户", "content=" + content);
                    // A reply that is not a JSON object makes the cast throw. The catch below only
                    // logs it and leaves the views unchanged.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // If data or singleuserquery is missing, optJSONObject returns null and
                        // the next read throws into the catch. No fields after that point are
                        // updated.
                        JSONObject singleuserqueryObject = dataObject.optJSONObject("singleuserquery");
                        String ret_code = singleuserqueryObject.optString("ret_code");
                        kyc_status = singleuserqueryObject.optString("kyc_status");
                        stat_user = singleuserqueryObject.optString("stat_user");
                        walletBalanceStr = dataObject.optString("balance");
                        walletBalanceAllStr = dataObject.optString("sum");
                        walletExpectStr = dataObject.optString("income");
                        dt_register = singleuserqueryObject.optString("dt_register");
                        oid_partner = singleuserqueryObject.optString("oid_partner");
                        no_idcard = singleuserqueryObject.optString("no_idcard");
                        name_user = singleuserqueryObject.optString("name_user");
                        type_register = singleuserqueryObject.optString("type_register");
                        // Runs before the panel choice, so isUse is settled before the user can
                        // trigger showDialog or the withdrawal branch.
                        judgmentIdentity();

                        // Example: ret_code "0000" with kyc_status "3" and stat_user "0" shows the
                        // review panel with dt_register formatted into the text. kyc_status "5"
                        // with stat_user "0" fails every test and shows the failed panel.
                        if ("0000".equals(ret_code)){
                            if ("1".equals(kyc_status) || "4".equals(kyc_status) || "2".equals(stat_user) || "1".equals(stat_user)){
                                all_linear.setVisibility(View.VISIBLE);
                                wallet_balance_text.setText(walletBalanceStr);
                                // Only the exact text "0.00" disables withdrawal. "0" or "0.0"
                                // leaves the button enabled.
                                if (walletBalanceStr.equals("0.00")){
                                    extract_money_image.setEnabled(false);
                                }else {
                                    extract_money_image.setEnabled(true);
                                }
                            }else if ("3".equals(kyc_status)){
                                all_linear.setVisibility(View.GONE);
                                zhengzaishenhe_linear.setVisibility(View.VISIBLE);
                                renzhengshibai_linear.setVisibility(View.GONE);
                                zhengzaishenhe_text.setText(String.format(getResources().getString(R.string.wallet_zhengzaishenhe),dt_register));
                            }else {
                                all_linear.setVisibility(View.GONE);
                                zhengzaishenhe_linear.setVisibility(View.GONE);
                                renzhengshibai_linear.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A ret_code other than "0000" hides the main panel and offers to open
                            // a wallet through the two-choice dialog.
                            all_linear.setVisibility(View.GONE);
                            showDialog();
                        }

                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    //异常时的处理
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });

    }

    /**
     * Each option sets type_register, to "2" or to an empty string, then opens OpenWalletFragment
     * with mode 1 under request code 1. A RESULT_OK from that screen reloads the wallet.
     */
    private void showDialog() {
        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_two_textview, null);
        final TextView open_wallet_text = (TextView) mLinearLayout.findViewById(R.id.open_wallet_text);
        final TextView open_wallet_personal_text = (TextView) mLinearLayout.findViewById(R.id.open_wallet_personal_text);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        if (isUse ==2){
            open_wallet_text.setVisibility(View.VISIBLE);
        }else {
            open_wallet_text.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The inflated layout is set on the dialog window after show(), replacing the dialog's own
        // content.
        dialog.getWindow().setContentView(mLinearLayout);
        open_wallet_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_register = "2";
                startForResult(OpenWalletFragment.newInstance(type_register,userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                dialog.dismiss();
            }
        });

        open_wallet_personal_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_register = "";
                startForResult(OpenWalletFragment.newInstance(type_register,userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                dialog.dismiss();
            }
        });
    }

    //返还额度
    public void duihuanMoney(long userid) {
        //post请求所需要的key_value对
        HashMap<String, String> postParamsMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        // This request uses the key "userId", while the wallet query uses "user_id". Each map must
        // use the key its endpoint expects.
        mSendCodeHashMap.put("userId", String.valueOf(userid));

        postParamsMap.put("userId", String.valueOf(userid));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);

        HttpClient.post("https://api.wallet-service.example/life/integral/queryBackAmount.koala", postParamsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")){

                        // data is read as text. If it is missing, optString gives an empty string
                        // and the label shows only its prefix.
                        String amount = jsonObject.optString("data");
                        wallet_balance_all_text.setText("返还额度："+amount);

                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    //异常时的处理
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Every screen this fragment opens for a result uses request code 1, so any of them
        // returning RESULT_OK refreshes the balance and panels.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //返回RESULT_OK时重新查询钱包信息
            IsWalletUser(userInfo.getId() + "","RSA");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.extract_money_image:
                //提现
                if ( isUse==1 && "null".equals(type_register)){
                    startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }else {
                    // Example: type_register "2" with kyc_status "4" opens the enterprise
                    // withdrawal, and kyc_status "3" only shows a toast. Any other status, null
                    // included, opens OpenWalletFragment with mode 1.
                    if ("3".equals(kyc_status)){
                        showShortToast("您的信息正在审核中");
                    }else if ("4".equals(kyc_status)){
                        startForResult(ExtractMoneyEnterpriseFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                    }else {
                        //开通钱包
                        startForResult(OpenWalletFragment.newInstance(type_register,userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                    }
                }
                break;
            case R.id.mine_card_text:
                //提现
                startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Sends 1 on back, where every forward navigation here sends 2.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.money_detail_linear:
                //钱包流水
                start(WalletDetailFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.money_expect_linear:
                //预计收入
                start(MoneyExpectFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.submit_text:
                // Example: kyc_status "5" with stat_user "2" opens the ID image screen. kyc_status
                // "5" with stat_user "1" opens OpenWalletFragment with mode 2 rather than the mode
                // 1 used elsewhere.
                if ("5".equals(kyc_status) && !"0".equals(stat_user) && !"1".equals(stat_user)){
                    //打开身份证
                    startForResult(OpenWalletIDImageFragment.newInstance(type_register,userInfo), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }else {
                    startForResult(OpenWalletFragment.newInstance(type_register,userInfo, oid_partner, stat_user, name_user, no_idcard, 2), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            case R.id.topbar_textview_righttitle:
                topbar_textview_righttitle.setCompoundDrawablePadding(R.mipmap.gengduo);
                // Shows the popup built in initdata, anchored to the right title view.
                mCirclePop.showAtAnchorView(topbar_textview_righttitle,2,0,0,0);
                break;
        }
    }
}
