/*
 * Shows the payment records of one order and, when the pay argument is 1, a pending-payment panel
 * with up to two fund rows that can be paid together or separately. onResume, the refresh button
 * and a returning payment screen all call initRefersh, which posts oldFundsPayPost for the record
 * list and, when pay is 1, also olmoneyPost for the pending panel. Both requests share one
 * progress dialog and one TimeChecker, publishing the dialog through the static
 * TimeOutHandler.pDialogUtils before sending and clearing it in each callback. The pending
 * response fills price_one, price_two, the ticket ids and img_fiag, which the pay button reads to
 * open PaymentFundsFragment for a result that triggers a reload.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.android.okehome.entity.FundsBean;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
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
 * 类描述：支付款项页
 */
public class ProjectFundsListFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private double amount;
    private RelativeLayout rel;
    private TextView liushui_num;
    private TextView paydate_num;
    private Button pay_button;
    private TextView pay_price;
    private TextView paydate_timer;
    private TextView pay_amount;
    private TextView pay_title;
    /**
     * Order number from the arguments; shown in the pending panel and in every row of the record
     * list.
     */
    private String num;
    private double deduction;
    private List<GroupBean> groupBeanlists;

    private RecyclerView recycle_fundslist = null;
    private FundsListAdapter fundsListAdapter;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    /**
     * Records parsed by oldFundsPayPost, filtered to entries with a positive real pay amount, then
     * handed to a new FundsListAdapter on each successful load.
     */
    private List<FundsBean> fundsBeanList = null;
    private int Source = -1;
    private int orderId = -1;
    /**
     * Chooses which message the back button sends to MainActivity.HideHomeBarHanlder: 0 sends 1,
     * any other value sends 2.
     */
    private int tag = -1;
    /**
     * When 1, the pending panel rel starts visible and olmoneyPost runs on each refresh; any other
     * value keeps the panel hidden and loads only the records.
     */
    private int pay = -1;
    /**
     * Fund type and remark of the first pending fund, copied from the olmoneyPost response and
     * passed to PaymentFundsFragment when only that fund is paid.
     */
    private int fundtype = -1;
    private double price = -1;
    private String remark = null;
    /**
     * Top-level type of the pending response, forwarded unchanged to PaymentFundsFragment.
     */
    private int type = -1;
    /**
     * Coupon ids of the first and second pending funds; both are reset to -1 on every pending
     * response and stay -1 unless that coupon object carries a nonzero id, because optInt returns
     * 0 when id is absent.
     */
    private int ticketId = -1;
    private int ticketIdtwo = -1;
    private TextView pay_price1;
    /**
     * Real pay amounts of the first and second pending funds; they stay null until a pending
     * response fills them, and the pay button does nothing while a needed one is null.
     */
    private Double price_one;
    private Double price_two;
    private TextView paydate_timer1;
    private LinearLayout liner_shouqikuan;
    private TextView pay_title1;
    private TextView pay_amount1;
    private ImageView pay_button1;
    /**
     * True while the second fund is selected to be paid with the first; a click on the row toggles
     * it, and a pending response without a second fund forces it false. Only the row click sets it
     * back to true.
     */
    private Boolean img_fiag = true;
    private RelativeLayout rel_shouqikuan;
    private RelativeLayout rel_layout;


    /**
     * Packs the arguments under the keys that onCreate reads back; a key renamed in one place only
     * would make onCreate read 0 or null instead.
     */
    public static ProjectFundsListFragment newInstance(int orderId, int tag, int pay, String num, int Source) {
        Bundle bundle = new Bundle();
        ProjectFundsListFragment projectFundsListFragment = new ProjectFundsListFragment();
        bundle.putInt("orderId", orderId);
        bundle.putInt("tag", tag);
        bundle.putInt("pay", pay);
        bundle.putString("num", num);
        bundle.putInt("Source", Source);
        projectFundsListFragment.setArguments(bundle);
        return projectFundsListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 for a missing key, so orderId is -1 only when the caller passed -1,
        // which onResume and the refresh button treat as nothing to load.
        orderId = getArguments().getInt("orderId");
        tag = getArguments().getInt("tag");
        pay = getArguments().getInt("pay");
        num = getArguments().getString("num");
        Source = getArguments().getInt("Source");
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.project_fundslist_fragment, container, false);
        // Views must be bound by initView before initData and AddLinstener use them, or those
        // calls would hit null fields.
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        rel = view.findViewById(R.id.rel);
        liushui_num = view.findViewById(R.id.liushui_num);

        topbar_textview_title.setText("支付款项记录");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        pay_title = view.findViewById(R.id.pay_title);
        pay_amount = view.findViewById(R.id.pay_amount);
        paydate_num = view.findViewById(R.id.paydate_num);
        pay_button = view.findViewById(R.id.pay_button);
        pay_price = view.findViewById(R.id.pay_price);
        // Strike-through marks the original price beside the discounted amount; setFlags replaces
        // the paint's flags, so anti-aliasing is set again in the same call.
        pay_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        paydate_timer = view.findViewById(R.id.paydate_timer);

        liner_shouqikuan = view.findViewById(R.id.liner_shouqikuan);
        pay_title1 = view.findViewById(R.id.pay_title1);
        pay_amount1 = view.findViewById(R.id.pay_amount1);
        pay_price1 = view.findViewById(R.id.pay_price1);
        pay_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        paydate_timer1 = view.findViewById(R.id.paydate_timer1);
        pay_button1 = view.findViewById(R.id.pay_button1);
        rel_shouqikuan = view.findViewById(R.id.rel_shouqikuan);
        rel_layout = view.findViewById(R.id.rel_layout);
    }

    private void initData() {
        // The checker is built on the shared static TimeOutHandler, and both requests start and
        // check this same instance.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        //创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recycle_fundslist.setLayoutManager(linearLayoutManager);
        //添加分割线
        recycle_fundslist.addItemDecoration(new MyItemDecoration());
        // Initial visibility of the pending panel comes from pay; olmoneyPost may hide it again
        // depending on the response.
        if (pay == 1) {
            rel.setVisibility(View.VISIBLE);
        } else {
            rel.setVisibility(View.GONE);
        }
    }

    private void AddLinstener() {
        // pay_button1 gets no listener of its own; the whole liner_shouqikuan row takes the click
        // that toggles the second fund.
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        pay_button.setOnClickListener(this);
        liner_shouqikuan.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so coming back with the network restored reloads the
        // data; offline, only the error panel is shown and nothing is requested.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_fundslist.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            recycle_fundslist.setVisibility(View.VISIBLE);
            if (orderId == -1) {
                return;
            }
            initRefersh(orderId);
        }

    }

    /**
     * 获取刷新数据
     */
    public void initRefersh(int orderId) {
        // With pay equal to 1 both requests run at once on the shared dialog and TimeChecker, so
        // whichever response arrives first dismisses the dialog.
        if (pay == 1) {
            oldFundsPayPost(orderId);
            olmoneyPost(orderId);
        } else {
            oldFundsPayPost(orderId);
        }

    }

    /**
     * 优惠券数据
     */

    public void olmoneyPost(final int orderId) {
        // Only mParamsSign, holding orderId, is posted as the body; the fuller mParams map is
        // passed to SignUtil and its result is stored in the shared static Constants.SIGN before
        // sending.
        final HashMap<String, String> mParamsSign = new HashMap<>();
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("v", Constants.APPVERSION);
        mParams.put("t", Constants.TIME);
        mParams.put("deviceToken", Constants.DEVICETOKEN);
        mParams.put("client", Constants.CLIENT);
        LogUtils.e("FundsPost time =", Constants.TIME);
        mParams.put("deviceId", URLEntity.getInstance().getImei());
        mParams.put("platform", Constants.PLAFORM);
        mParams.put("orderId", String.valueOf(orderId));
        mParamsSign.put("orderId", String.valueOf(orderId));
        // 弹出dialog 设置timeout判定
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mParams);

        HttpClient.post("https://api.homeapp.example/api2/bespokeorder/waitPayFunds.koala", mParamsSign, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The checker and dialog are handled first in both callbacks, so they are closed
                // before any parsing, whatever the response contains.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(content);
                try {
                    JSONObject object = (JSONObject) jsonTokener.nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // Only this code reads data; the token-error code hides the panel and notifies
                    // SplashActivity, and any other code hides rel_layout and shows the server
                    // message.
                    if (code.equals("N000000")) {
                        JSONObject jsonObject1 = object.optJSONObject("data");
                        // A missing data object means nothing is pending, so the panel is hidden
                        // without a toast.
                        if (jsonObject1 == null) {
                            rel.setVisibility(View.GONE);
                            return;
                        }
                        rel.setVisibility(View.VISIBLE);

                        // ticket and ticket2 hold the coupons of the first and second fund,
                        // BespokeOrderFunds and BespokeOrderFunds2 the funds themselves;
                        // optJSONObject yields null for any that is absent.
                        JSONObject jsonObject = jsonObject1.optJSONObject("ticket");
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("ticket2");
                        JSONObject Fundsbespokeorder = jsonObject1.optJSONObject("BespokeOrderFunds");
                        JSONObject Fundsbespokeorder2 = jsonObject1.optJSONObject("BespokeOrderFunds2");
                        // Reset before parsing so a coupon from an earlier response is not reused
                        // when this one has none. Example: ticket {id: 12} and no ticket2 give
                        // ticketId 12 and ticketIdtwo -1.
                        ticketId = -1;
                        ticketIdtwo = -1;
                        if (jsonObject != null) {
                            if (jsonObject.optInt("id") != 0) {
                                ticketId = jsonObject.optInt("id");
                            }
                        }
                        if (jsonObject2 != null) {
                            if (jsonObject2.optInt("id") != 0) {
                                ticketIdtwo = jsonObject2.optInt("id");
                            }
                        }
                        type = jsonObject1.optInt("type");

                        // An empty data object shows the no-pending-payment toast and hides the
                        // panel instead of filling any row.
                        if (jsonObject1.length() == 0 || jsonObject1 == null) {
                            showShortToast("暂无需要支付的款项");
                            rel.setVisibility(View.GONE);
                        } else {
                            // The second fund row is filled only when BespokeOrderFunds2 exists;
                            // without it the row is hidden and img_fiag is forced false, so the
                            // pay button charges the first fund alone.
                            if (Fundsbespokeorder2 != null) {
                                Gson gson1 = new Gson();
                                FundsBean depositList2 = gson1.fromJson(Fundsbespokeorder2.toString(), new TypeToken<FundsBean>() {
                                }.getType());
                                pay_price1.setVisibility(View.VISIBLE);
                                if (jsonObject2 != null) {
                                    paydate_timer1.setText("优惠券:" + jsonObject2.opt("name"));
                                }

                                pay_title1.setText(depositList2.getRemark() + ":");
                                pay_amount1.setText(depositList2.getRealPayAmount() + "元");
                                // price_two may be stored as null when the amount is absent from
                                // the fund object; the pay button guard covers that case.
                                price_two = depositList2.getRealPayAmount();
                                pay_price1.setText("原价:" + depositList2.getNewMoney() + "元");
                            } else {
                                liner_shouqikuan.setVisibility(View.GONE);
                                img_fiag = false;
                            }
                            Gson gson = new Gson();
                            FundsBean depositList = gson.fromJson(Fundsbespokeorder.toString(), new TypeToken<FundsBean>() {
                            }.getType());
                            // A first fund with no or a non-positive real amount hides the whole
                            // panel; price_one then keeps its earlier value, or stays null on a
                            // first load.
                            if (depositList.getRealPayAmount() == null || depositList.getRealPayAmount() <= 0) {
                                rel.setVisibility(View.GONE);
                            } else {
                                // Both branches fill the same first-row fields; the coupon line
                                // gets new text only when a ticket object exists, otherwise
                                // paydate_timer is shown with whatever text it already holds.
                                if (jsonObject != null) {
                                    paydate_timer.setVisibility(View.VISIBLE);
                                    pay_amount.setVisibility(View.VISIBLE);
                                    pay_price.setVisibility(View.VISIBLE);
                                    paydate_num.setVisibility(View.VISIBLE);
                                    paydate_timer.setText("优惠券:" + jsonObject.opt("name"));
                                    pay_price.setText("原价:" + depositList.getNewMoney() + "元");
                                    fundtype = depositList.getFundType();
                                    remark = depositList.getRemark();
                                    pay_title.setText(depositList.getRemark() + ":");
                                    pay_amount.setText(depositList.getRealPayAmount() + "元");
                                    price_one = depositList.getRealPayAmount();
                                    paydate_num.setText(num);
                                } else {
                                    paydate_timer.setVisibility(View.VISIBLE);
                                    pay_amount.setVisibility(View.VISIBLE);
                                    pay_price.setVisibility(View.VISIBLE);
                                    paydate_num.setVisibility(View.VISIBLE);
                                    fundtype = depositList.getFundType();
                                    remark = depositList.getRemark();
                                    pay_title.setText(depositList.getRemark() + ":");
                                    pay_amount.setText(depositList.getRealPayAmount() + "元");
                                    price_one = depositList.getRealPayAmount();
                                    pay_price.setText("原价:" + depositList.getNewMoney() + "元");
                                    paydate_num.setText(num);
                                }
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        rel.setVisibility(View.GONE);
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        rel_layout.setVisibility(View.GONE);
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A body that fails to parse hides rel_layout and is only logged.
                    rel_layout.setVisibility(View.GONE);
                    LogUtils.e("FundsPost", "获取订单支付记录列表失败");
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

    /**
     * 获取支付款项数据
     */

    public void oldFundsPayPost(final int orderId) {
        // Built the same way as in olmoneyPost: only orderId is posted, and the full map only
        // feeds the signature stored in Constants.SIGN.
        final HashMap<String, String> mParamsSign = new HashMap<>();
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("v", Constants.APPVERSION);
        mParams.put("t", Constants.TIME);
        mParams.put("deviceToken", Constants.DEVICETOKEN);
        mParams.put("client", Constants.CLIENT);
        LogUtils.e("FundsPost time =", Constants.TIME);
        mParams.put("deviceId", URLEntity.getInstance().getImei());
        mParams.put("platform", Constants.PLAFORM);
        mParams.put("orderId", String.valueOf(orderId));
        mParamsSign.put("orderId", String.valueOf(orderId));
        // 弹出dialog 设置timeout判定
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mParams);

        HttpClient.post("https://api.homeapp.example/api2/bespokeorder/oldFundsPay.koala", mParamsSign, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(content);
                try {
                    JSONObject object = (JSONObject) jsonTokener.nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {
                        // data must be an array here; an empty or absent array shows the
                        // no-records toast and leaves any earlier adapter in place.
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            showShortToast("暂无支付款项记录");
                        } else {
                            Gson gson = new Gson();
                            fundsBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<FundsBean>>() {
                            }.getType());
                            // Removing shifts later items left, so i is stepped back to test the
                            // item that moved into slot i. Example: amounts [null, 5, 0] remove
                            // null at 0, keep 5, then remove 0, leaving [5].
                            for (int i = 0; i < fundsBeanList.size(); i++) {
                                if (fundsBeanList.get(i).getRealPayAmount() == null) {
                                    fundsBeanList.remove(i);
                                    i--;
                                } else {
                                    if (fundsBeanList.get(i).getRealPayAmount() <= 0) {
                                        fundsBeanList.remove(i);
                                        i--;
                                    }
                                }

                            }
                            // A new adapter is set on every successful load rather than updating
                            // the old one, so the list always matches the latest response.
                            fundsListAdapter = new FundsListAdapter(getActivity(), R.layout.project_fundslist_item, fundsBeanList);
                            recycle_fundslist.setAdapter(fundsListAdapter);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // As in olmoneyPost, the literal message "null" suppresses both the toast
                        // and the token-expired message.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the list keeps its previous content.
                    LogUtils.e("FundsPost", "获取订单支付记录列表失败");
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

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Offline, the error panel is shown and the screen is also left through onBackPressed
            // before the toast; online it reloads the same way onResume does.
            case R.id.btn_loadingrefresh: //刷新按钮
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_fundslist.setVisibility(View.GONE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    recycle_fundslist.setVisibility(View.VISIBLE);
                    if (orderId == -1) {
                        return;
                    }
                    initRefersh(orderId);
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Both branches leave the screen; they differ only in the value sent to
                // MainActivity.HideHomeBarHanlder.
                if (tag == 0) {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                } else {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.pay_button:
                // Needed amounts must be loaded first: price_one always, price_two only when the
                // second fund is selected, since unboxing a null Double in the sum would throw.
                if (price_one == null || (img_fiag && price_two == null)) {
                    break;
                }
                // With both funds selected the label is fixed and the amount is their sum, e.g.
                // price_one 3000.0 and price_two 1200.0 send 4200.0, with ticketIdtwo as text,
                // "-1" when the second fund has no coupon. Alone, the first fund's remark and
                // price_one go with an empty second ticket id. Request code 1 is the one
                // onFragmentResult reacts to.
                if (img_fiag) {
                    startForResult(PaymentFundsFragment.newInstance(orderId, fundtype, "首付款", num, price_one + price_two, pay, type, ticketId, String.valueOf(ticketIdtwo), img_fiag), 1);
                } else {
                    startForResult(PaymentFundsFragment.newInstance(orderId, fundtype, remark, num, price_one, pay, type, ticketId, "", img_fiag), 1);
                }
                break;
            case R.id.liner_shouqikuan:
                // Toggles whether the second fund is paid with the first: deselecting shows
                // rel_shouqikuan and switches the row to its _false images and the normal tab text
                // color; selecting hides it and restores the selected look.
                if (img_fiag) {
                    img_fiag = false;
                    rel_shouqikuan.setVisibility(View.VISIBLE);
                    pay_title1.setTextColor(getResources().getColor(R.color.tab_bottom_tvcolor_normal));
                    pay_amount1.setTextColor(getResources().getColor(R.color.tab_bottom_tvcolor_normal));
                    pay_button1.setImageResource(R.mipmap.shouqikuan_false_img);
                    paydate_timer1.setBackgroundResource(R.mipmap.youhuiquan_bg_false);
                    liner_shouqikuan.setBackgroundResource(R.drawable.linlay_shouqikuan_false);
                } else {
                    img_fiag = true;
                    rel_shouqikuan.setVisibility(View.GONE);
                    pay_title1.setTextColor(getResources().getColor(R.color.writ));
                    pay_amount1.setTextColor(getResources().getColor(R.color.writ));
                    pay_button1.setImageResource(R.mipmap.shouqikuan_true_img);
                    paydate_timer1.setBackgroundResource(R.mipmap.youhuiquan_bg);
                    liner_shouqikuan.setBackgroundResource(R.drawable.linlay_shouqikuan);
                }
                break;
        }

    }

    /**
     * Adds a one-pixel gap below each row, so whatever lies behind the list shows through as a
     * divider line.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }

    }


    /**
     * Binds one FundsBean per row of project_fundslist_item; num comes from the fragment, so every
     * row shows the same order number.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<FundsBean> {

        public FundsListAdapter(Context context, int layoutResId, List<FundsBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, FundsBean item, int position) {
            if (item != null) {
                // payType 1 gets the "微信支付" label and any other value "银行卡支付"; every other field
                // is bound the same way in both branches.
                if (item.getPayType() == 1) {
                    helper.setText(R.id.pay_title, item.getRemark() + ":")
                            .setText(R.id.pay_amount, item.getRealPayAmount() + "元")
                            .setText(R.id.paydate_value, item.getUpdateTime())
                            .setText(R.id.zhifu_value, "微信支付")
                            .setText(R.id.paydate_num, num)
                            .setText(R.id.liushui_num, item.getOldPayBillNum());
                } else {
                    helper.setText(R.id.pay_title, item.getRemark() + ":")
                            .setText(R.id.pay_amount, item.getRealPayAmount() + "元")
                            .setText(R.id.paydate_value, item.getUpdateTime())
                            .setText(R.id.zhifu_value, "银行卡支付")
                            .setText(R.id.paydate_num, num)
                            .setText(R.id.liushui_num, item.getOldPayBillNum());
                }
                // States 0, 1 and 2 set the status text and its color; any other state leaves the
                // status view untouched.
                switch (item.getState()) {
                    case 0:
                        helper.setText(R.id.paystate_value, "支付处理中");
                        helper.setTextColor(R.id.paystate_value, Color.parseColor("#666666"));
                        break;
                    case 1:
                        helper.setText(R.id.paystate_value, "支付成功");
                        helper.setTextColor(R.id.paystate_value, Color.parseColor("#79AB1C"));
                        break;
                    case 2:
                        helper.setText(R.id.paystate_value, "支付失败");
                        helper.setTextColor(R.id.paystate_value, Color.RED);
                        break;
                }
            }

        }

    }


    /**
     * Request code 1 is the one used when opening PaymentFundsFragment; its return reloads through
     * initRefersh whatever resultCode it carries.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            initRefersh(orderId);
        }
    }


}
