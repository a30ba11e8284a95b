/*
 * Drives the personal-center tab. It shows the login state, the profile header, counters for
 * coupons and points, a 12-cell grid of project shortcuts and a list of service rows, and it
 * routes each tap to another screen. Data arrives three ways: presenter callbacks that parse JSON
 * replies into orderBean, projectBean, nodeBean and userInfo; direct HttpClient posts for the
 * unread count, points, coupons and a share task; and EventBus events for login, logout, refresh
 * and notifications. Those fields are the shared state that the click handlers read, so many
 * entries fall back to a placeholder screen or a toast while a bean is null. onCreateView must run
 * initView, then initData, then setData, because each step uses what the previous one built.
 */
package com.android.okehome.ui.fragment.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.MyYouHuiBean;
import com.android.okehome.entity.NodeBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.ProjectBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.YouHuiBean;
import com.android.okehome.event.LoginOutEvent;
import com.android.okehome.event.MessageEvent;
import com.android.okehome.event.NotificaEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.ForthcomingdevelopmentActivity;
import com.android.okehome.ui.activity.LookExternalbasisActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.WalletActivity;
import com.android.okehome.ui.adapter.PersonCenterAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CircleImageView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.popview.ActionSheet;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.ui.fragment.index.IndexDecorateDiaryFragment;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.ui.fragment.mine.mvp.MinePersonPresenter;
import com.android.okehome.ui.fragment.mine.mvp.MinePersonUIInterFace;
import com.android.okehome.ui.fragment.project.BudgetFragment;
import com.android.okehome.ui.fragment.project.CollectionListFragment;
import com.android.okehome.ui.fragment.project.ContractListFragment;
import com.android.okehome.ui.fragment.project.DiscountFragment;
import com.android.okehome.ui.fragment.project.EdouTaskFragment;
import com.android.okehome.ui.fragment.project.FixRecoderListFragment;
import com.android.okehome.ui.fragment.project.GiftPackageListFragment;
import com.android.okehome.ui.fragment.project.IncreaseItemFragment;
import com.android.okehome.ui.fragment.project.NewPrymentFragment;
import com.android.okehome.ui.fragment.project.OneKeyFixFragment;
import com.android.okehome.ui.fragment.project.ProjectGuanLiActivity;
import com.android.okehome.ui.fragment.project.ProjectHomeFragment;
import com.android.okehome.ui.fragment.project.ProjectOrderListFragment;
import com.android.okehome.ui.fragment.project.RepairFragment;
import com.android.okehome.ui.fragment.project.SelectMaterialFragment;
import com.android.okehome.ui.fragment.project.SignInFragment;
import com.android.okehome.ui.fragment.project.StuffaccePtanceActivity;
import com.android.okehome.ui.fragment.project.YaoQingFragment;
import com.android.okehome.ui.fragment.talk.TalkHomeFragment;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.PermissionFail;
import com.android.okehome.utils.PermissionSuccess;
import com.android.okehome.utils.PermissionUtil;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.tools.SimpleImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Plays three roles that share the fields below: the view side of the MinePersonPresenter
 * contract, the click listener for every header and row view, and the ActionSheet listener for the
 * avatar photo-source sheet.
 */
public class MinePersonFragment extends BaseFragment implements MinePersonUIInterFace, View.OnClickListener,
        ActionSheet.ActionSheetListener {
    /**
     * Last points balance text from QueryEWallet; written on a success reply and then shown in
     * tv_dou_num.
     */
    private String EWallet = null;// 我的Ebi
    /**
     * Badge for the unread count: AllReadmsg shows the number, capped at 99+, or hides the badge
     * when the count is zero.
     */
    private TextView iv_news_yuan;                //未读消息
    private ImageView person_news;                //消息
    private ImageView iv_shoucang;                //收藏
    private ImageView iv_shezhi;                //设置
    private Button btn_login;
    private RelativeLayout rv_qianbao = null;
    private RelativeLayout rv_person_info;
    private LinearLayout lv_user_phone;        //用户
    private CircleImageView user_header;
    private TextView nickName;
    private TextView user_phone;
    /**
     * Progress dialog shown while AllReadmsg runs; it is also handed to
     * TimeOutHandler.pDialogUtils so the timeout side can reach it, and that static is cleared
     * again when a reply arrives.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Built in initData with TimeOutHandler.timeOutHandler and a limit of 10; AllReadmsg starts it
     * before posting and calls check() in both its success and failure callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Created in setData; every token check and stored-order lookup in this class goes through it,
     * so setData has to run before any click, event or result handler.
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Created in setData; it sends the latest-order, load-order, user-detail and avatar-upload
     * requests and answers through the methods of the same names in this class.
     */
    private MinePersonPresenter minePersonPresenter;
    private Button signin_button;    //签到
    private Button exchange_button;//兑换

    private TextView tv_zhuangxiu_num;
    private TextView tv_xiangmu_num;
    private TextView tv_youhui_num;
    private TextView tv_dou_num;

    private LinearLayout lv_zhuangxiu;
    private LinearLayout lv_qunliao;
    private LinearLayout lv_youhui;
    private LinearLayout lv_dou;

    private ImageView iv_qiehuan_yuan; //小圆点
    private TextView tv_qiehuan;    //切换项目

    private RecyclerView mRecycleView;
    private PersonCenterAdapter mAdapter;

    private RelativeLayout rv_tbaoxiu;
    private RelativeLayout rv_libao;
    private RelativeLayout rv_tousu;
    private RelativeLayout rv_fankui;
    private RelativeLayout rv_kefu;
    private RelativeLayout rv_fenxiang;
    private RelativeLayout rv_yaoqing;
    private RelativeLayout rv_zhuangxiu;
    private RelativeLayout rv_guanyu;

    private LinearLayout lv_qiehuanxiangmu;
    private CardView cv_center;
    private LinearLayout lv_center;

    /**
     * Current order, parsed from the latest-order or load-order reply; set to null when a reply
     * has no data or no order, and many grid and row taps test it.
     */
    private OrderBean orderBean = null;
    private NodeBean nodeBean = null;
    /**
     * Project attached to the current order; grid cells 7 to 10 open the placeholder screen while
     * it is null.
     */
    private ProjectBean projectBean = null;
    /**
     * Coupons parsed by OrderTickLastPost; only the list size is displayed.
     */
    private List<YouHuiBean> youhui_List = null;
    /**
     * Written both by the FormalUserInfo event and by UserDetailPost; read for the wallet,
     * messages, sharing, invitation and the RongIM user-info provider.
     */
    private FormalUserInfo userInfo;

    /**
     * Server path returned in the data field of the avatar upload reply.
     */
    private String picture_photoPath;

    /**
     * One visibility flag per grid cell, keyed by positions 0 to 11 and passed whole to the
     * adapter.
     */
    private SparseArray<Boolean> checkStates = new SparseArray<>();

    /**
     * Id of the view whose picture is being picked; it stays -1 until the camera permission
     * succeeds, and the picker callback uploads only when it equals the user_header id.
     */
    private int ViewId = -1;
    private final int PER_CAMERA = 3;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static MinePersonFragment newInstance() {
        Bundle args = new Bundle();
        MinePersonFragment fragment = new MinePersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates without attaching to the container; the three calls that follow keep their
        // order because initData uses the views bound in initView, and the replies triggered from
        // setData update the adapter that initData sets up.
        View mView = inflater.inflate(R.layout.person_home_fragment, container, false);

        initImageLoader(getActivity());

        initView(mView);
        initData();
        setData();
        return mView;
    }

    /**
     * Chooses the first screen state from the stored token. An empty token shows the login button
     * and hides the profile, the project switcher and the grid card. Otherwise it queries the
     * points balance and asks for order data: when the stored history order id is 0 it uses
     * OrderLastPost, otherwise LoadLastPost with that id, and it requests the user detail in both
     * cases. The same 0-versus-stored-id choice repeats in the event handlers and in
     * onFragmentResult.
     */
    private void setData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        minePersonPresenter = new MinePersonPresenter(getActivity(), this);

        if (mSharePreferanceUtils.getToken().equals("")) {
            btn_login.setVisibility(View.VISIBLE);
            rv_person_info.setVisibility(View.INVISIBLE);
            lv_user_phone.setClickable(false);
            user_header.setClickable(false);
            lv_qiehuanxiangmu.setVisibility(View.GONE);
            lv_center.setVisibility(View.GONE);
        } else {

            // Points are queried before the order requests; both requests are asynchronous, so
            // their replies may arrive in either order.
            QueryEWallet();

            if (mSharePreferanceUtils.getHistoryOrderId() == 0) {

                minePersonPresenter.OrderLastPost();
                minePersonPresenter.UserDetailPost();

            } else {

                minePersonPresenter.LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
                minePersonPresenter.UserDetailPost();
            }
        }

        // Logs the stored phone number on every setData call, including the logged-out path.
        LogUtils.i("tag", mSharePreferanceUtils.getPhoneNum());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals("1")) {
            if (!mSharePreferanceUtils.getToken().equals("")) {
                if (mSharePreferanceUtils.getHistoryOrderId() == 0) {

                    minePersonPresenter.OrderLastPost();
                    minePersonPresenter.UserDetailPost();

                } else {

                    minePersonPresenter.LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
                    minePersonPresenter.UserDetailPost();


                }
            }
        }
    }

    //是否退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (event.getTag() == 1) {
            btn_login.setVisibility(View.VISIBLE);
            rv_person_info.setVisibility(View.INVISIBLE);
            lv_user_phone.setClickable(false);
            user_header.setClickable(false);
            lv_qiehuanxiangmu.setVisibility(View.GONE);
            lv_center.setVisibility(View.GONE);
        } else {
            btn_login.setVisibility(View.GONE);
            rv_person_info.setVisibility(View.VISIBLE);
            lv_user_phone.setClickable(true);
            user_header.setClickable(true);
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

            if (mSharePreferanceUtils.getHistoryOrderId() == 0) {

                minePersonPresenter.OrderLastPost();
                minePersonPresenter.UserDetailPost();

            } else {

                minePersonPresenter.LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
                minePersonPresenter.UserDetailPost();

            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(NotificaEvent event) {
        AllReadmsg();

    }

    //获取用户基本信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo userInfo) {

        // Constants.TOKEN is set before QueryEWallet runs, so that request goes out after the new
        // token is in place.
        Constants.TOKEN = userInfo.getToken();
        QueryEWallet();

        this.userInfo = userInfo;//设置用户头像,从事件中获取值

        LogUtils.i("tag", this.userInfo.getMobile());

        OrderTickLastPost(this.userInfo.getId());

        ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), user_header);
        mSharePreferanceUtils.setSaveUserInfo(userInfo);
        mSharePreferanceUtils.setToken(userInfo.getToken());
        mSharePreferanceUtils.setRongyunToken(userInfo.getRongyunToken());
        mSharePreferanceUtils.setnumber(userInfo.getLogin());

        // Greeting rule shared with UserDetailPost: sex 1 uses 先生 and any other value uses 女士, and
        // only the first character of the authenticated name is kept. For example, the
        // authenticated name 张三 with sex 1 shows 您好,张先生. With no authentication record, or an
        // empty authenticated name, the plain account name is shown instead.
        if (userInfo.getSex() == 1) {
            if (userInfo.getUserAuthentic() == null) {
                nickName.setText(userInfo.getName());
            } else {
                String name = userInfo.getUserAuthentic().getName();
                nickName.setText(TextUtils.isEmpty(name) ? userInfo.getName() :
                        "您好," + name.substring(0, 1) + "先生");
            }
        } else {
            if (userInfo.getUserAuthentic() == null) {
                nickName.setText(userInfo.getName());
            } else {
                String name = userInfo.getUserAuthentic().getName();
                nickName.setText(TextUtils.isEmpty(name) ? userInfo.getName() :
                        "您好," + name.substring(0, 1) + "女士");
            }
        }
        // Notifies ProjectHomeFragment through its static handler with message 2 once the header
        // has been filled.
        ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);
        user_phone.setText(userInfo.getLogin());
        btn_login.setVisibility(View.GONE);

        // Only newcomer accounts trigger CouponPost, which posts the selected city id to the
        // coupon-giving endpoint.
        if (userInfo.isNewcomer()) {
            CouponPost();
        }

    }

    /**
     * Binds each view once through the $ helper into its field; the other methods reach views only
     * through these fields.
     */
    private void initView(View mView) {
        iv_news_yuan = $(mView, R.id.person_news_yuan);
        person_news = $(mView, R.id.person_news);
        iv_shoucang = $(mView, R.id.iv_shoucang);        //收藏
        iv_shezhi = $(mView, R.id.iv_shezhi);            //设置
        btn_login = $(mView, R.id.btn_login);
        rv_person_info = $(mView, R.id.rv_person_info);
        lv_user_phone = $(mView, R.id.lv_user_phone);
        user_header = $(mView, R.id.user_header);
        nickName = $(mView, R.id.nickName);
        user_phone = $(mView, R.id.user_phone);
        signin_button = $(mView, R.id.signin_button);     //签到
        exchange_button = $(mView, R.id.exchange_button);//兑换
        // The exchange button is hidden as soon as it is bound; it is still wired to onClick but
        // has no case there.
        exchange_button.setVisibility(View.GONE); //先隐藏兑换按钮

        tv_zhuangxiu_num = $(mView, R.id.tv_zhuangxiu_num);
        tv_xiangmu_num = $(mView, R.id.tv_xiangmu_num);
        tv_youhui_num = $(mView, R.id.tv_youhui_num);
        tv_dou_num = $(mView, R.id.tv_dou_num);

        lv_zhuangxiu = $(mView, R.id.lv_zhuangxiu);
        lv_qunliao = $(mView, R.id.lv_qunliao);
        lv_youhui = $(mView, R.id.lv_youhui);
        lv_dou = $(mView, R.id.lv_dou);

        iv_qiehuan_yuan = $(mView, R.id.iv_qiehuan_yuan);
        tv_qiehuan = $(mView, R.id.tv_qiehuan);

        mRecycleView = $(mView, R.id.person_center_recycle);

        rv_tbaoxiu = (RelativeLayout) $(mView, R.id.rv_tbaoxiu);
        rv_libao = (RelativeLayout) $(mView, R.id.rv_libao);
        rv_tousu = (RelativeLayout) $(mView, R.id.rv_tousu);
        rv_fankui = (RelativeLayout) $(mView, R.id.rv_fankui);
        rv_kefu = (RelativeLayout) $(mView, R.id.rv_kefu);
        rv_fenxiang = (RelativeLayout) $(mView, R.id.rv_fenxiang);
        rv_yaoqing = (RelativeLayout) $(mView, R.id.rv_yaoqing);
        rv_zhuangxiu = (RelativeLayout) $(mView, R.id.rv_zhuangxiu);
        rv_guanyu = (RelativeLayout) $(mView, R.id.rv_guanyu);


        lv_qiehuanxiangmu = (LinearLayout) $(mView, R.id.lv_qiehuanxiangmu);
        cv_center = (CardView) $(mView, R.id.cv_center);
        lv_center = (LinearLayout) $(mView, R.id.lv_center);

        rv_qianbao = (RelativeLayout) mView.findViewById(R.id.rv_qianbao);
    }

    /**
     * Creates the timeout checker and progress dialog, lays the grid out as a vertical
     * GridLayoutManager with 4 columns, so 12 cells form 3 rows, binds the adapter, and makes
     * every header and row view report to onClick. It ends with an unread-count query.
     */
    private void initData() {

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        mAdapter = new PersonCenterAdapter(mContext);
        mRecycleView.setAdapter(mAdapter);
        // Fixed size and disabled nested scrolling keep the grid from resizing itself or scrolling
        // on its own inside the page.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);

        setRecycleViewOnClick();
        // Resets all 12 cell flags before any order reply arrives, so the adapter starts from a
        // known state.
        setVisibility();

        person_news.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_shezhi.setOnClickListener(this);

        btn_login.setOnClickListener(this);
        user_header.setOnClickListener(this);
        lv_user_phone.setOnClickListener(this);

        lv_zhuangxiu.setOnClickListener(this);
        lv_qunliao.setOnClickListener(this);
        lv_youhui.setOnClickListener(this);
        lv_dou.setOnClickListener(this);
        lv_qiehuanxiangmu.setOnClickListener(this);

        rv_tousu.setOnClickListener(this);
        rv_fankui.setOnClickListener(this);
        rv_kefu.setOnClickListener(this);
        rv_fenxiang.setOnClickListener(this);
        rv_yaoqing.setOnClickListener(this);
        rv_zhuangxiu.setOnClickListener(this);
        rv_guanyu.setOnClickListener(this);
        rv_tbaoxiu.setOnClickListener(this);
        rv_libao.setOnClickListener(this);

        signin_button.setOnClickListener(this);
        exchange_button.setOnClickListener(this);

        rv_qianbao.setOnClickListener(this);

        // First unread-count query; it shows the progress dialog, so the dialog appears as soon as
        // the view is built.
        AllReadmsg();

    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick())
            return;

        switch (v.getId()) {
            case R.id.rv_qianbao:
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Logged out, this tap leads to login with code 1; logged in, it hands the current
                // userInfo to WalletActivity under the userInfo extra.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    startForResult(LoginFragment.newInstance(0), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {

                    Intent walletIntent = new Intent(_mActivity, WalletActivity.class);
                    walletIntent.putExtra("userInfo", userInfo);

                    startActivity(walletIntent);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;

            // Login started from here uses request code 6, so returning from it re-queries the
            // points balance.
            case R.id.signin_button://签到
                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startForResult(LoginFragment.newInstance(0), 6);
                } else {
                    start(SignInFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;

            //切换项目
            case R.id.lv_qiehuanxiangmu:

                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    // Without a loaded order the switch tap does nothing. The list opens at the
                    // stored history order id when one is set, otherwise at the current order's
                    // id, and code 3 brings the choice back to onFragmentResult.
                    if (orderBean == null) {
                        return;
                    }

                    if (mSharePreferanceUtils.getHistoryOrderId() == 0) {

                        startForResult(ProjectOrderListFragment.newInstance(orderBean.getId()), 3);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                    } else {

                        startForResult(ProjectOrderListFragment.newInstance(mSharePreferanceUtils.getHistoryOrderId()), 3);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                }
                break;

            case R.id.lv_youhui:  //优惠
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    // The last DiscountFragment argument is 2 when no order is loaded and 1 when
                    // one is; request code 1 recounts unread messages on return.
                    if (orderBean == null) {
                        startForResult(DiscountFragment.newInstance(orderBean, userInfo.getId(), 2), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        startForResult(DiscountFragment.newInstance(orderBean, userInfo.getId(), 1), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                }
                break;

            case R.id.lv_zhuangxiu:  // 装修日记
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    start(IndexDecorateDiaryFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            // Chat home opens with request code 3; on return onFragmentResult loads the returned
            // orderBean or, when no data comes back, reruns setData.
            case R.id.lv_qunliao:  //群聊

                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startForResult(TalkHomeFragment.newInstance(), 3);
                }
                break;

            // Login from this row also uses code 6, so a login that starts here refreshes points
            // on return.
            case R.id.lv_dou:      //乐豆任务
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startForResult(LoginFragment.newInstance(0), 6);
                } else {
                    start(EdouTaskFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;


            // Collection list opens without a token check.
            case R.id.iv_shoucang:  // 收藏

                start(CollectionListFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            // Settings opens as an activity built by SettingsFragment.newInstance with request
            // code 2; its result reaches onActivityResult, not onFragmentResult.
            case R.id.iv_shezhi:  //设置
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                startActivityForResult(SettingsFragment.newInstance(getActivity()), 2);
                break;


            case R.id.person_news:  //消息

                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startForResult(LoginFragment.newInstance(0), 1);

                } else {
                    // The message list receives userInfo and orderBean as they stand at the moment
                    // of the tap, null included.
                    startForResult(IndexPushMessageListFragment.newInstance(userInfo, orderBean), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            // Login via the button uses code 1, so returning recounts unread messages.
            case R.id.btn_login:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                startForResult(LoginFragment.newInstance(0), 1);

                break;

            case R.id.user_header://点击头像

                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {
                    // Asks for camera and external-storage read permission under PER_CAMERA;
                    // grantPermissionSuccess or grantPersmissionFail continues from there.
                    PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                }


                break;

            case R.id.lv_user_phone:
                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                    // Request code 5 makes onFragmentResult reload the user detail after the
                    // profile screen closes.
                    startForResult(MinePersonInfoFragment.newInstance(), 5);
                }

                break;


            case R.id.rv_tbaoxiu:     //我要报修


                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {

                    start(RepairFragment.newInstance());

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            // This row is not yet available and only shows a toast.
            case R.id.rv_zhuangxiu:     //装修流程
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;


            case R.id.rv_kefu:          // 客服专线
                // Confirms before calling; ACTION_CALL places the call directly instead of opening
                // the dialer, and the negative button only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("确定呼叫客服吗？");
                builder.setMessage("号码:400-1234567");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + "400-1234567"));

                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();

                break;


            case R.id.rv_fankui:       //意见反馈
                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {

                    // Feedback reuses OneKeyFixFragment with arguments 3 and 1111; request code 0
                    // has no case in onFragmentResult, so nothing refreshes on return.
                    startForResult(OneKeyFixFragment.newInstance(3, 1111), 0);

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                }

                break;


            case R.id.rv_tousu:         //投诉建议

                if (mSharePreferanceUtils.getToken().equals("")) {

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {

                    // With no order loaded, the complaint row opens the placeholder screen titled
                    // 投诉 and toasts; otherwise it lists the records of the current order with type
                    // 2.
                    if (orderBean == null) {
                        startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "投诉"));
                        showShortToast("您还没有订单");
                        return;
                    }

                    start(FixRecoderListFragment.newInstance(orderBean.getId(), 2));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;

            // Sharing needs a token, a loaded userInfo and an installed WeChat client. The shared
            // link is userInfo.getRecommend(), and a completed share runs executeetask through
            // umShareListener.
            case R.id.rv_fenxiang://  这里分享的只能是app
                if (mSharePreferanceUtils.getToken().equals("")) {

                    start(LoginFragment.newInstance(0));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    return;
                }

                if (userInfo == null) {
                    return;
                }

                boolean flage = isWxAppInstalledAndSupported();
                if (!flage) {
                    showShortToast("请安装微信客户端后再进行分享");
                } else {
                    shareApp("一站搞定成品家，ABC家装邀您体验像“买成衣一样方便“的全屋整装",
                            "ABC家装方案设计全免费，招募本地百名业主，向幸福装修出发",
                            userInfo.getRecommend());
                }

                break;

            case R.id.rv_guanyu:   // 关于我们
                // Opens the about page in IndexDetailFragment with an empty first argument and
                // mode 1; no token is needed.
                start(IndexDetailFragment.newInstance("", "http://www.homedeco.example/temp/app2/aboutus.html", 1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;


            // The invitation screen needs a loaded userInfo with a non-empty invite code; an empty
            // code only shows a toast.
            case R.id.rv_yaoqing://我的推广
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    if (userInfo == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(userInfo.getInviteCode())) {
                        showShortToast("暂无邀请码");
                    } else {
                        startForResult(YaoQingFragment.newInstance(userInfo.getInviteCode()), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }

                }

                break;

            case R.id.rv_libao:

                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));

                } else {
                    start(GiftPackageListFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

        }
    }

    /*
    * RecycleView的点击事件
    * */
    public void setRecycleViewOnClick() {
        // Routes taps on the grid cells by position. One token check happens before the switch, so
        // an empty token always leads to login with code 1. Cells 1 to 5 and 7 to 10 check
        // orderBean or projectBean and, when it is null, open ForthcomingdevelopmentActivity with
        // the cell title plus a toast.
        mAdapter.setOnItemClickLitener(new PersonCenterAdapter.OnItemClickLitener() {
            @Override
            public void GoItemInfo(int position) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (mSharePreferanceUtils.getToken().equals("")) {
                    startForResult(LoginFragment.newInstance(0), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    return;
                }

                switch (position) {
                    case 0://我的项目切换
                        // The project home opens with code 22, which reloads the order on return,
                        // and skips the user detail when a history order id is stored.
                        startForResult(ProjectHomeFragment.newInstance(), 22);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;
                    // After payments open, cell 0's flag is recomputed from the order state: state
                    // 1 makes it true and any other state false. Request code 8 reloads the order
                    // and the user on return.
                    case 1: // 支付付款项

                        if (orderBean == null) {
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "支付款项"));
                            showShortToast("该项目还没有支付款项");
                            return;
                        }
                        startForResult(NewPrymentFragment.newInstance(orderBean.getId(),
                                orderBean.getNum(), orderBean.getState()), 8);

                        if (orderBean.getState() == 1) {
                            setItemVisibility(0, true);
                        } else {
                            setItemVisibility(0, false);
                        }
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;

                    case 2: //我的合同

                        if (orderBean == null) {
                            showShortToast("暂无签署合同");
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "我的合同"));
                            return;
                        }

                        // The contract list gets the order id, the order itself and 0; code 8
                        // reloads everything on return.
                        startForResult(ContractListFragment.newInstance(orderBean.getId(), orderBean, 0), 8);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;

                    case 3: //设计方案

                        if (orderBean == null) {
                            showShortToast("暂无设计方案");
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "设计方案"));
                            return;
                        }

                        // Design cases use the stored history order id when one is set, otherwise
                        // the current order's id, the same rule as the project switcher.
                        if (mSharePreferanceUtils.getHistoryOrderId() == 0) {
                            start(MineCaseListFragment.newInstance(orderBean.getId()));
                        } else {
                            start(MineCaseListFragment.newInstance(mSharePreferanceUtils.getHistoryOrderId()));
                        }
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;

                    case 4: //装修预算

                        if (orderBean == null) {
                            showShortToast("暂无装修项目");
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "装修预算"));
                            return;
                        }
                        // The budget follows the same stored-id-first rule as the design cases.
                        if (mSharePreferanceUtils.getHistoryOrderId() == 0) {
                            start(BudgetFragment.newInstance(orderBean.getId()));
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        } else {
                            start(BudgetFragment.newInstance(mSharePreferanceUtils.getHistoryOrderId()));
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        }

                        break;

                    case 5:         //选材清单
                        if (orderBean == null) {
                            showShortToast("暂无选材项目");
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "选材清单"));
                            return;
                        }

                        // The material list receives the whole current order rather than its id.
                        start(SelectMaterialFragment.newInstance(orderBean));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;

                    case 6: //增项清单
                        start(IncreaseItemFragment.newInstance(orderBean.getId()));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;

                    case 7: //外部交底

                        if (projectBean == null) {
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "外部交底"));
                            showShortToast("暂无外部交底");
                            return;
                        }

                        // External handover opens by project id; no home-bar message is sent for
                        // this cell.
                        startActivity(LookExternalbasisActivity.craetIntent(getActivity(), projectBean.getId()));

                        break;
                    case 8://施工进度
                        if (projectBean == null) {
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "施工进度"));
                            showShortToast("该项目还没开始施工");
                            return;
                        }
                        // Progress opens ProjectGuanLiActivity with tag 1 only when the project
                        // state is above 9, so state 10 opens it and state 9 gets the toast and
                        // the placeholder. The order's village goes in as a bundle string, empty
                        // when it is absent.
                        if (projectBean.getState() > 9) {
                            Intent intent = new Intent(getActivity(), ProjectGuanLiActivity.class);
                            intent.putExtra("projectbean_data", projectBean.getId());
                            intent.putExtra("tag", 1);
                            Bundle bnd = new Bundle();

                            if (orderBean.getVillage() != null) {
                                bnd.putString("village", orderBean.getVillage());
                            } else {
                                bnd.putString("village", "");
                            }
                            intent.putExtras(bnd);

                            startActivity(intent);
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        } else {
                            showShortToast("该项目还没开始施工");
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "施工进度"));
                        }

                        break;

                    case 9://材料验收
                        if (projectBean == null) {
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "材料验收"));
                            showShortToast("该项目还没开始施工");
                            return;
                        }


                        // Material acceptance opens StuffaccePtanceActivity by project id with
                        // mode 2 and no state check.
                        startActivity(StuffaccePtanceActivity.createIntent(getActivity(), projectBean.getId(), 2));

                        break;

                    case 10://施工验收


                        if (projectBean == null) {
                            startActivity(ForthcomingdevelopmentActivity.creatIntent(getActivity(), "0", "施工验收"));
                            showShortToast("该项目还没开始施工");
                            return;
                        }

                        // Construction acceptance opens the same activity as progress, with tag 2
                        // and no state or village check.
                        Intent intent = new Intent(getActivity(), ProjectGuanLiActivity.class);
                        intent.putExtra("projectbean_data", projectBean.getId());
                        intent.putExtra("tag", 2);
                        startActivity(intent);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        break;
                    case 11:  //服务评价
                        if (mSharePreferanceUtils.getToken().equals("")) {

                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            start(LoginFragment.newInstance(0));
                        } else {

                            // The service rating gets both beans as they stand, either of which
                            // may be null.
                            start(ProjectServiewScoreFragment.newInstance(projectBean, orderBean));
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        }
                        break;
                }

            }
        });
    }


    /**
     * Fills flags 0 through 11 with false and hands the whole array to the adapter, so every cell
     * starts in its false state until an order reply changes cell 0.
     */
    public void setVisibility() {

        checkStates.clear();

        for (int i = 0; i < 12; i++) {
            checkStates.put(i, false);
        }


        mAdapter.update(checkStates);
    }

    /**
     * Changes one flag in the shared array and asks the adapter to refresh only that position.
     */
    public void setItemVisibility(int position, boolean isShow) {
        checkStates.put(position, isShow);
        mAdapter.itemupdata(position, checkStates);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1: //登录返回
                AllReadmsg();
                break;

            case 2: //退出
                setItemVisibility(0, false);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;


            case 3: // 选择项目返回
                if (data != null) {
                    // The list returns the chosen OrderBean under the orderBean key, and
                    // LoadLastPost then fetches that order by id.
                    OrderBean _orderBean = (OrderBean) data.getSerializable("orderBean");
                    minePersonPresenter.LoadLastPost(_orderBean.getId());
                } else {
                    setData();
                }
                break;

            case 8:

                if (!mSharePreferanceUtils.getToken().equals("")) {
                    if (mSharePreferanceUtils.getHistoryOrderId() == 0) {

                        minePersonPresenter.OrderLastPost();
                        minePersonPresenter.UserDetailPost();
                    } else {

                        minePersonPresenter.LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
                        minePersonPresenter.UserDetailPost();
                    }
                }
                break;

            case 5:
                minePersonPresenter.UserDetailPost();
                break;

            case 6: //签到
                QueryEWallet();
                break;

            case 22:

                if (mSharePreferanceUtils.getHistoryOrderId() == 0) {
                    minePersonPresenter.OrderLastPost();
                    minePersonPresenter.UserDetailPost();
                } else {

                    minePersonPresenter.LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
                }

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep a reference to
        // the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void OrderLastPost(String response) {
        try {
            LogUtils.e("dev_OrderLastPost", response);
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");

            if (code.equals("N000000")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    orderBean = null;
                    projectBean = null;
                    nodeBean = null;
                    lv_qiehuanxiangmu.setVisibility(View.GONE);
                    lv_center.setVisibility(View.GONE);
                    return;
                }

                if (data.has("order")) { //当前项目--------------------------------------->显示

                    JSONObject order = data.optJSONObject("order");

                    if (order == null) { //订单为空
                        orderBean = null;
                        lv_qiehuanxiangmu.setVisibility(View.GONE);
                        lv_center.setVisibility(View.GONE);
                        return;
                    } else {
                        lv_qiehuanxiangmu.setVisibility(View.VISIBLE);
                        lv_center.setVisibility(View.VISIBLE);
                    }

                    // For a reply whose order has number A01 and state 1, the title reads 我的项目:A01
                    // and cell 0 becomes true.
                    orderBean = JsonUtils.object(order.toString(), OrderBean.class);
                    tv_qiehuan.setText("我的项目:" + orderBean.getNum());

                    if (orderBean.getState() == 1) {
                        setItemVisibility(0, true);
                    } else {
                        setItemVisibility(0, false);
                    }
                    // Runs only after orderBean is set, because the flag handlers pass
                    // orderBean.getState() on.
                    wen_message_fiage();

                }
                // The node is read here only when the reply has no project key; LoadLastPost reads
                // both keys.
                if (data.has("project")) {
                    JSONObject project = data.optJSONObject("project");

                    if (project == null) {      //项目为空
                        projectBean = null;
                        return;
                    }
                    projectBean = JsonUtils.object(project.toString(), ProjectBean.class);

                } else if (data.has("node")) {//节点
                    JSONObject node = data.optJSONObject("node");

                    if (node == null) {
                        nodeBean = null;
                        return;
                    }
                    nodeBean = JsonUtils.object(node.toString(), NodeBean.class);
                }

            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                // optString turns a JSON null message into the text null, so that value produces
                // no toast.
                if (!message.equals("null")) {
                    showShortToast(message);
                }

            } else {
                if (!message.equals("null")) {
                    showShortToast(message);
                }
            }

        } catch (JSONException e) {
            LogUtils.e("UserDetailPost", "获取用户信息异常");
        }
    }


    /*
     * 查询未读消息数量
     * */
    public void AllReadmsg() {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);

        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        // The dialog is shared with TimeOutHandler before the checker starts, so the timeout side
        // can reach the dialog that is showing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.homedeco.example/api2/push/queryUnreadNumber.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        boolean isSuccess = jsonObject.optBoolean("success");

                        // The count is read only when success is true. 0 hides the badge, 1 to 99
                        // show the number, and larger counts show 99+, so 150 displays 99+.
                        if (isSuccess) {
                            int num = jsonObject.optInt("data");
                            if (num != 0) {
                                iv_news_yuan.setVisibility(View.VISIBLE);
                                if (num > 99) {  //数量大于99
                                    iv_news_yuan.setText("99+");
                                } else {
                                    iv_news_yuan.setText(String.valueOf(num));
                                }
                            } else {
                                iv_news_yuan.setVisibility(View.GONE);
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                        }
                    } else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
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

    /*
     * 用户详细信息
     * */
    @Override
    public void UserDetailPost(String response) {
        try {
            LogUtils.e("dev_UserDetailPost", response);
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");

            if (code.equals("N000000")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (TextUtils.isEmpty(data.toString())) {
                    return;
                }
                userInfo = JsonUtils.object(data.toString(), FormalUserInfo.class);

                btn_login.setVisibility(View.GONE);
                rv_person_info.setVisibility(View.VISIBLE);
                lv_user_phone.setClickable(true);
                user_header.setClickable(true);

                OrderTickLastPost(userInfo.getId());

                if (userInfo.getSex() == 1) {
                    if (userInfo.getUserAuthentic() == null) { //个人认证为空
                        nickName.setText(userInfo.getName());
                    } else {
                        String name = userInfo.getUserAuthentic().getName();
                        nickName.setText(TextUtils.isEmpty(name) ? userInfo.getName() :
                                "您好," + name.substring(0, 1) + "先生");
                    }
                } else {
                    if (userInfo.getUserAuthentic() == null) {
                        nickName.setText(userInfo.getName());
                    } else {
                        String name = userInfo.getUserAuthentic().getName();
                        nickName.setText(TextUtils.isEmpty(name) ? userInfo.getName() :
                                "您好," + name.substring(0, 1) + "女士");
                    }
                }
                // The provider answers every user id with this user's name and avatar, reading the
                // userInfo field at call time, so a later reply changes its answers; true asks
                // RongIM to cache them.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String userId) {
                        return new UserInfo(userId, userInfo.getName(), Uri.parse(userInfo.getHeadImg()));
                    }
                }, true);

                // The current RongIM user is built from the Rongyun token, name and avatar only
                // when that token is non-null.
                if (userInfo.getRongyunToken() != null) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfo.getRongyunToken(),
                            userInfo.getName(), Uri.parse(userInfo.getHeadImg())));
                }

                mSharePreferanceUtils.setnumber(userInfo.getLogin());
                user_phone.setText(userInfo.getLogin());
                ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), user_header);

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
            LogUtils.e("UserDetailPost", "用户信息查询异常 ");
        }
    }

    @Override
    public void LoadLastPost(String response) {
        try {
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");

            if (code.equals("N000000")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    orderBean = null;
                    projectBean = null;
                    nodeBean = null;
                    lv_qiehuanxiangmu.setVisibility(View.GONE);
                    lv_center.setVisibility(View.GONE);
                    return;
                }

                if (data.has("order")) { //当前项目--------------------------------------->显示

                    JSONObject order = data.optJSONObject("order");

                    if (order == null) { //订单为空
                        orderBean = null;
                        lv_qiehuanxiangmu.setVisibility(View.GONE);
                        lv_center.setVisibility(View.GONE);
                        return;
                    }
                    orderBean = JsonUtils.object(order.toString(), OrderBean.class);

                    // An order with a village shows 我的项目： plus its number, with a full-width colon
                    // unlike OrderLastPost; an order without a village hides the switcher and card
                    // even though orderBean is still set.
                    if (orderBean.getVillage() != null) { // 切换的项目有小区信息
                        tv_qiehuan.setText("我的项目：" + orderBean.getNum());
                        lv_qiehuanxiangmu.setVisibility(View.VISIBLE);
                        lv_center.setVisibility(View.VISIBLE);
                    } else {
                        lv_qiehuanxiangmu.setVisibility(View.GONE);
                        lv_center.setVisibility(View.GONE);
                    }

                    orderBean.getFlag();

                    if (orderBean.getState() == 1) {
                        setItemVisibility(0, true);
                    } else {
                        setItemVisibility(0, false);
                    }

                    // As in OrderLastPost, the stored web flag is replayed only after orderBean is
                    // assigned.
                    wen_message_fiage();

                }
                if (data.has("project")) {
                    JSONObject project = data.optJSONObject("project");

                    if (project == null) {      //项目为空
                        projectBean = null;
                        return;
                    }
                    projectBean = JsonUtils.object(project.toString(), ProjectBean.class);

                }
                if (data.has("node")) {//节点
                    JSONObject node = data.optJSONObject("node");

                    if (node == null) {
                        nodeBean = null;
                        return;
                    }
                    nodeBean = JsonUtils.object(node.toString(), NodeBean.class);
                }
            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                if (!message.equals("null")) {
                    showShortToast(message);
                }

            } else {
                if (!message.equals("null")) {
                    showShortToast(message);
                }
            }

        } catch (
                JSONException e
                )

        {
            LogUtils.e("UserDetailPost", "获取用户信息异常");
        }

    }

    @Override
    public void ImgMotifyUPload(String response, File files, int index) {
        try {
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");

            if (code.equals("N000000")) {
                switch (index) {
                    case R.id.user_header: //头像界面
                        picture_photoPath = jsonObject.optString("data");
                        SimpleImageLoader.displayImage(files, user_header);

                        break;

                }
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
            LogUtils.e("ImgMotifyUPload", "修改用户头像异常 ");
        }

    }

    /*
     * 根据保存的网页跳转标记打开对应页面
     * */
    private void wen_message_fiage() {

        if (mSharePreferanceUtils.getToken().equals("")) {
            start(LoginFragment.newInstance(0));
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        } else {

            String flage = mSharePreferanceUtils.getweb_flage();
            switch (flage) {

                case "1":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        // Integer.parseInt needs the stored web order id to be numeric text;
                        // "1024" opens payments for order 1024, and code 8 reloads everything
                        // afterwards.
                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);

                    }
                    break;
                case "2": //跳转第二个页面还款页面
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);
                    }
                    break;
                case "3":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {


                        // Saving the id makes later reloads take the LoadLastPost path, because
                        // they test the stored history id against 0.
                        mSharePreferanceUtils.setHistoryOrderId(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()));
                        startForResult(ProjectHomeFragment.newInstance(), 22);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                    break;
                case "4":   //发起群聊
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));

                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        startForResult(TalkHomeFragment.newInstance(), 3);
                    }
                    break;

                case "5":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));

                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        startForResult(TalkHomeFragment.newInstance(), 3);
                    }
                    break;

                case "7":
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));

                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        startForResult(TalkHomeFragment.newInstance(), 3);
                    }
                    break;

                case "8":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        start(MineCaseListFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId())));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                    break;
                case "9":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {

                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);

                    }
                    break;
                case "10":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);
                    }
                    break;

                case "12": //支付款项

                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);

                    }

                    break;

                case "13":

                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));

                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        startForResult(TalkHomeFragment.newInstance(), 3);
                    }

                    break;

                case "14":
                    mSharePreferanceUtils.setweb_flage("");
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startForResult(LoginFragment.newInstance(0), 1);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        startForResult(NewPrymentFragment.newInstance(Integer.parseInt(mSharePreferanceUtils.getweb_orderId()),
                                mSharePreferanceUtils.getweb_orderNum(), orderBean.getState()), 8);
                    }

                    break;
            }

        }
    }


    /*
    * 以下是权限请求
    * */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(user_header.getId());
        ViewId = user_header.getId();
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Picker callback shared by both sheet buttons. It uploads only the first file, and only when
     * the pick started from the avatar; the reply lands in ImgMotifyUPload with the same view id.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() { //图片管理选择器的回掉方法
        @Override
        public void onPhotoPick(List<File> imagePathFile) {

            if (ViewId == R.id.user_header) {
                minePersonPresenter.ImgMotifyUPload(imagePathFile.get(0), ViewId);
            }

        }
    };

    /**
     * Shows a sheet with camera and gallery buttons that closes on an outside touch; this fragment
     * receives the button clicks and the dismissal.
     */
    public void showActionSheet(int index) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), index)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }


    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int id) {
        switch (index + 1) {
            case 1:
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();//系统拍照照相
                break;
            case 2:
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start(); //仿微信----------------------->图库
                break;
        }


    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * 友盟分享----------------------------------------------------------》分享APP
     *
     * @param title
     * @param _titel
     * @param url
     */

    private void shareApp(String title, String _titel, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(_titel);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));//缩略图
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media)//传入平台
                                .setCallback(umShareListener)//回调监听器
                                .withMedia(web)
                                .share();
                    }
                })
                .open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 友盟分享的回调接口
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            showShortToast("分享活动成功啦");
            executeetask();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦" + platform.toString() + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了" + platform.toString());
        }
    };

    /*
     * 检测微信是否已安装
     * */
    private boolean isWxAppInstalledAndSupported() {
        // Registers the app id with the WeChat API object before asking whether the client is
        // installed; the answer only decides whether sharing may start.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(Constants.APP_ID);

        boolean isWXAppInstalled = msgApi.isWXAppInstalled();
        return isWXAppInstalled;
    }


    /**
     * 执行任务（分享成功后调用）
     */

    public void executeetask() {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);

        map.put("taskId", "1");
        signParams.put("taskId", "1");

        map.put("userType", String.valueOf(11));
        signParams.put("userType", String.valueOf(11));

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);


        HttpClient.post("https://api.homedeco.example/api2/eTask/executeETask.koala", map, new JsonResponseHandler() {//请求结果
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");


                    if (code.equals("N000000")) {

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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }


    /**
     * 查询乐豆
     */

    public void QueryEWallet() {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.homedeco.example/api2/eWallet/queryEWallet.koala", map, new JsonResponseHandler() {//请求结果
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        EWallet = jsonObject.optString("data");
                        if (EWallet != null) {

                            tv_dou_num.setText(EWallet);//显示乐豆
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                            tv_dou_num.setText("0"); //显示乐豆
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                            tv_dou_num.setText("0"); //显示乐豆
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * 优惠券
     */

    public void OrderTickLastPost(int userId) {
        HashMap map = new HashMap();
        HashMap signParams = new HashMap();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("userId", userId + "");
        signParams.put("useState", "1");

        map.put("userId", userId + "");
        map.put("useState", "1");

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.homedeco.example/api2/TicketRecord/pageJson.koala", map, new JsonResponseHandler() {//请求结果
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {

                        JSONArray arr = jsonObject.optJSONArray("data");

                        youhui_List = new Gson().fromJson(arr == null ? "[]" : arr.toString(), new TypeToken<ArrayList<MyYouHuiBean>>() {
                        }.getType());


                        int num = youhui_List.size();
                        tv_youhui_num.setText(String.valueOf(num)); //显示优惠券数量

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

                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Posts and signs the selected city id and toasts on success; onEvent calls it only for
     * newcomer accounts.
     */
    public void CouponPost() {
        HashMap map = new HashMap();
        HashMap signParams = new HashMap();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("cityId", mSharePreferanceUtils.getSelectCityId() + "");

        map.put("cityId", mSharePreferanceUtils.getSelectCityId() + "");

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.homedeco.example/api2/Ticket/give.koala", map, new JsonResponseHandler() {//请求结果
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        showShortToast("优惠券领取成功");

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

                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }


}
