/*
 * Requests a budget record for an order from a remote API and fills a screen of labels with its
 * fields, or switches to an empty-state view when no record comes back. onCreate reads the order
 * id from the arguments, and dityProList is called from initView and again from every onResume, so
 * a normal first display sends two requests. Each request shows a progress dialog and starts a
 * TimeChecker, sharing the dialog through the static TimeOutHandler.pDialogUtils field, and both
 * response callbacks clear that field. The record id, audit state and combo id saved from a
 * response are the extras that the two buttons forward, and the buttons only act once a response
 * has set the id.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 预算书
 */

public class BudgetFragment extends BaseFragment implements View.OnClickListener {
    private TextView huxing_msg, fangge_msg, mianji_msg, taocan_msg, leixing_msg, biaozhun_price,
            gexing_price, gexingjianxiang_price, gexingshengji_price, heji_price, shuijin_price,
            lajifei_price, yuanchengshigongfei_price, guanlifei_price, zongjia_price, chaichu_price,
            sheji_price,anzhuang_price;
    private Button btn_open_camera, btn_choose_img;
    private LinearLayout linerbtn;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Null until a successful response carries a data object; both buttons test it before starting
     * anything. optString returns an empty string for a missing key, so after such a response it
     * is never null again.
     */
    private String BudgetID = null;//预算清单
    /**
     * Stays -1 until a response with data arrives; optInt then stores 0 when the key is missing or
     * not numeric.
     */
    private int auditeState = -1;
    /**
     * Replaced in onCreate by the argument from newInstance, so -1 only remains if onCreate has
     * not run.
     */
    private int orderId = -1;
    private RelativeLayout chaichu_ry = null;
    private RelativeLayout rv_notdata_view;
    private ScrollView sc_view;
    /**
     * Holds -1 until a response with data sets it the same way as auditeState.
     */
    private int proComboID = -1;
    public static BudgetFragment newInstance(int orderId) {
        Bundle bundle = new Bundle();
        BudgetFragment budgetFragment = new BudgetFragment();
        bundle.putInt("orderId", orderId);
        budgetFragment.setArguments(bundle);
        return budgetFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was made through newInstance; getInt
        // falls back to 0 if the key is absent.
        orderId = getArguments().getInt("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog, container, false);
        initView(view);
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("预算书");
        btn_open_camera = (Button) view.findViewById(R.id.btn_open_camera);
        btn_choose_img = (Button) view.findViewById(R.id.btn_choose_img);
        linerbtn = (LinearLayout) view.findViewById(R.id.linerbtn);
        // The timer and the progress dialog are created here, before dityProList at the end of
        // this method, which needs both.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        huxing_msg = (TextView) view.findViewById(R.id.huxing_msg);
        fangge_msg = (TextView) view.findViewById(R.id.fangge_msg);
        mianji_msg = (TextView) view.findViewById(R.id.mianji_msg);
        taocan_msg = (TextView) view.findViewById(R.id.taocan_msg);
        leixing_msg = (TextView) view.findViewById(R.id.leixing_msg);
        biaozhun_price = (TextView) view.findViewById(R.id.biaozhun_price);
        gexing_price = (TextView) view.findViewById(R.id.gexing_price);
        gexingjianxiang_price = (TextView) view.findViewById(R.id.gexingjianxiang_price);
        gexingshengji_price = (TextView) view.findViewById(R.id.gexingshengji_price);
        heji_price = (TextView) view.findViewById(R.id.heji_price);
        shuijin_price = (TextView) view.findViewById(R.id.shuijin_price);
        lajifei_price = (TextView) view.findViewById(R.id.lajifei_price);
        yuanchengshigongfei_price = (TextView) view.findViewById(R.id.yuanchengshigongfei_price);
        guanlifei_price = (TextView) view.findViewById(R.id.guanlifei_price);
        zongjia_price = (TextView) view.findViewById(R.id.zongjia_price);
        chaichu_price = (TextView) view.findViewById(R.id.chaichu_price);
        chaichu_ry = (RelativeLayout) view.findViewById(R.id.chaichu_ry);
        sheji_price = (TextView) view.findViewById(R.id.sheji_price);
        anzhuang_price = (TextView) view.findViewById(R.id.anzhuang_price);

        sc_view = $(view, R.id.sc_view);
        rv_notdata_view = $(view, R.id.rv_notdata_view);
        // Starts the first request as soon as the views exist; onResume sends it again right
        // after.
        dityProList(orderId);
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_open_camera.setOnClickListener(this);
        btn_choose_img.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed on a screen opened from the buttons show up
        // on return.
        dityProList(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_open_camera://点击预算清单
                // Also passes when a response had no "id" key, because optString then left an
                // empty string.
                if (BudgetID != null) {
                    Intent intent = new Intent(getActivity(), OnlineYuSuanFragment.class);
                    intent.putExtra("BudgetID", BudgetID);
                    intent.putExtra("auditeState", auditeState);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("proComboID", proComboID);
                    startActivity(intent);
                    // Message 2 goes to the activity's static handler after the new screen is
                    // started.
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    showLongToast("暂无预算清单");
                }
                break;
            case R.id.btn_choose_img:
                if (BudgetID != null) {
                    Intent intent = new Intent(getActivity(), OnlineXuanCaiFragment.class);
                    intent.putExtra("BudgetID", BudgetID);
                    intent.putExtra("auditeState", auditeState);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("proComboID", proComboID);
                    startActivity(intent);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    showLongToast("暂无选材数据");
                }
                break;
        }
    }

    /**
     * Builds two maps from the same id: headParam, holding client fields plus the id, is only used
     * to compute the signature, while params alone is posted as the request body. For id 42 both
     * get the entry "BudgetID" = "42". The signature goes into the shared Constants.SIGN field
     * instead of into the post call.
     */
    public void dityProList(int id) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headParam = new HashMap<>();
        headParam.put("v", Constants.APPVERSION);
        headParam.put("t", Constants.TIME);
        headParam.put("deviceId", URLEntity.getInstance().getImei());
        headParam.put("platform", Constants.PLAFORM);
        headParam.put("deviceToken", Constants.DEVICETOKEN);
        headParam.put("client", Constants.CLIENT);
        headParam.put("BudgetID", id + "");
        params.put("BudgetID", id + "");

        // Hands the dialog to the timeout handler so it can dismiss it if the timer fires before a
        // response; both callbacks null the field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Computed before post, so the request goes out with the signature for these parameters
        // and not one left from an earlier call.
        Constants.SIGN = SignUtil.getInstance().getSign(headParam);
        HttpClient.post("http://api.homeportal.example/api2/BudgetDecoration/get.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                super.onSuccess(statusCode, body);
                // Success and failure run the same three steps: check the timer, dismiss the
                // dialog, clear the shared dialog field. The views change only on success.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener json = new JSONTokener(body);
                    // The cast assumes the body's top-level JSON value is an object.
                    JSONObject root = (JSONObject) json.nextValue();

                    // optString returns an empty string for a missing key, so the equals calls
                    // below always have a non-null string.
                    String code = root.optString("code");
                    String note = root.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject container = root.optJSONObject("data");
                        // A success code without a data object hides the buttons and the scroll
                        // view and shows the empty-state layout.
                        if (container == null) {
                            pDialogUtils.dismiss();
                            showShortToast("暂无预算书数据");
                            linerbtn.setVisibility(View.GONE);
                            sc_view.setVisibility(View.GONE);
                            rv_notdata_view.setVisibility(View.VISIBLE);
                        }else {
                            // Storing the id here is what lets the buttons start their screens.
                            BudgetID = container.optString("id");
                            isempty(BudgetID);

                            String housetype = container.optString("houseType");//户型
                            isempty(housetype);

                            String fangge = container.optString("proComboStyle");//风格
                            isempty(fangge);

                            String mianji = container.optString("actureArea");//面积
                            isempty(mianji);

                            String zhuti = container.optString("proCombo");//主题
                            isempty(zhuti);

                            String type = container.optString("decoType");//类型
                            isempty(type);
                            // Needs an exact string match. Nothing in this class makes the row
                            // visible again, so once hidden it stays hidden for this view, even if
                            // a later reload returns another type.
                            if (type.equals("新房装修")){
                                chaichu_ry.setVisibility(View.GONE);
                            }
                            String biaozhun = container.optString("proComboNum");//风格标准价格
                            isempty(biaozhun);

                            String chaichu = container.optString("chaiCHBTotal");
                            isempty(chaichu);

                            String gexing = container.optString("persionalNum");//个性改造
                            isempty(gexing);

                            String jianxiang = container.optString("subPrice");//个性改造减项
                            isempty(jianxiang);

                            String shengji = container.optString("persionalUpNum");//个性升级
                            isempty(shengji);

                            String heji = container.optString("totalNum");
                            isempty(heji);

                            String shuijin = container.optString("taxNum");
                            isempty(shuijin);

                            String yuanchengshigong = container.optString("remoteNum");//远程施工费
                            isempty(yuanchengshigong);

                            String guanli = container.optString("manageNum");//管理费
                            isempty(guanli);

                            // These three values, like the rest, are shown as returned; a missing
                            // key shows as an empty label.
                            String lajifei = container.optString("garbageRemoval");//垃圾费
                            String shejifei = container.optString("designPriceTotal");//设计费
                            String anzhuangfei = container.optString("shortInstallTotal");//安装费
                            // Both ids are later sent as Intent extras by the buttons; optInt
                            // gives 0 for a missing or non-numeric value.
                            auditeState = container.optInt("auditeState");
                            proComboID = container.optInt("proComboID");

                            String zongjia = container.optString("total");//总价
                            isempty(zongjia);

                            huxing_msg.setText(housetype);
                            fangge_msg.setText(fangge);
                            // Appends the square-metre sign, so "89" is shown as "89m²".
                            mianji_msg.setText(mianji + "m\u00B2");
                            taocan_msg.setText(zhuti);
                            chaichu_price.setText(chaichu + "");
                            leixing_msg.setText(type);
                            biaozhun_price.setText(biaozhun + "");
                            gexing_price.setText(gexing + "");
                            gexingjianxiang_price.setText(jianxiang + "");
                            gexingshengji_price.setText(shengji + "");
                            heji_price.setText(heji + "");
                            shuijin_price.setText(shuijin + "");
                            yuanchengshigongfei_price.setText(yuanchengshigong + "");
                            guanlifei_price.setText(guanli + "");
                            lajifei_price.setText(lajifei + "");
                            zongjia_price.setText(zongjia + "");
                            sheji_price.setText(shejifei + "");
                            anzhuang_price.setText(anzhuangfei + "");
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // org.json's optString turns a JSON null into the text "null", so this
                        // test skips a null message instead of showing the word.
                        if (!note.equals("null")) {
                            showShortToast(note);
                        }
                    } else {
                        if (!note.equals("null")) {
                            showShortToast(note);
                        } else {
                            showShortToast("暂无预算书数据");
                            linerbtn.setVisibility(View.GONE);
                            linerbtn.setVisibility(View.GONE);
                            sc_view.setVisibility(View.GONE);
                            rv_notdata_view.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. The dialog was already dismissed above, so the
                    // screen keeps its previous content.
                    Log.e("NewProList", e.toString());
                }
            }

            // Failure shows nothing to the user and leaves the views and the saved ids as they
            // were, so the buttons still use values from an earlier successful response.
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

    //判断是否空
    private void isempty(String value) {
        if (value.isEmpty()) {
        }

    }
}
