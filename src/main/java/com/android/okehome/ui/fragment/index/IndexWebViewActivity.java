package com.android.okehome.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.LoginActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 活动页: the promotion page "url" with its price "price"; 立即支付 pays the promotion
 * "preferentialId" with WeChat.
 */
public class IndexWebViewActivity extends BaseActivity implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private WebView mIndexdetail_webview = null;
    private TextView price_text = null;
    private Button pay_btn = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private String title = "";
    private String preferentialId = null;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_webview_activity);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        mIndexdetail_webview = (WebView) findViewById(R.id.webview);
        price_text = (TextView) findViewById(R.id.price_text);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mSharePreferanceUtils = new SharedPreferanceUtils(this);

        title = getIntent().getStringExtra("title");
        preferentialId = getIntent().getStringExtra("preferentialId");
        // price is a double extra shown with Java's default formatting: 1999.0 shows "¥1999.0",
        // and a missing extra shows "¥0.0".
        price_text.setText("¥" + String.valueOf(getIntent().getDoubleExtra("price", 0.0)));
        // A null or empty title shows 载入中.... until a page finishes loading and its own title
        // takes over.
        topbar_textview_title.setText(title == null || title.equals("") ? "载入中...." : title);

        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        // Links load inside this WebView, so the back button can step back through them.
        mIndexdetail_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (title == null || title.equals("")) {
                    topbar_textview_title.setText(view.getTitle());
                }
                // A page can close this activity by navigating to a URL ending in #back. The check
                // runs once that page has finished loading.
                if (url.endsWith("#back")) {
                    finish();
                }
            }
        });
        mIndexdetail_webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                if (mIndexdetail_webview.canGoBack()) {
                    mIndexdetail_webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.pay_btn:
                // An empty stored token means not logged in: LoginActivity opens with tag 1, and
                // payment does not start.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("tag", 1));
                } else {
                    weixin_pay(preferentialId);
                }
                break;
        }
    }

    /**
     * 微信支付活动礼包
     */
    public void weixin_pay(String id) {
        // requestMap is the body. SignMap adds the version, time and device fields and signs the
        // same preferentialId and ip values, which must stay in step.
        HashMap<String, String> requestMap = new HashMap<>();
        HashMap<String, String> SignMap = new HashMap<>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("client", Constants.CLIENT);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        // String.valueOf sends a null id as the text "null".
        SignMap.put("preferentialId", String.valueOf(id));
        requestMap.put("preferentialId", String.valueOf(id));
        SignMap.put("ip", "192.168.0.1");
        requestMap.put("ip", "192.168.0.1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Computed after SignMap is complete and just before the post, because Constants.SIGN is
        // one shared static that the next request overwrites.
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        HttpClient.post("http://api.home.example/api2/Preferential/pay.koala", requestMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    // This endpoint reports success with the boolean success, not with the code
                    // N000000 the list and project endpoints use.
                    if (success) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The app is registered with WeChat before sendReq, on every payment.
                        IWXAPI api = WXAPIFactory.createWXAPI(IndexWebViewActivity.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq req = new PayReq();
                        // getString throws JSONException for any missing field. That lands in the
                        // catch below, and no payment request is sent.
                        req.packageValue = data.getString("package");
                        req.sign = data.getString("sign");
                        req.timeStamp = data.getString("timestamp");
                        req.appId = data.getString("appid");
                        req.nonceStr = data.getString("noncestr");
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        // WeChat returns extData with the payment result, where it marks this
                        // payment as the promotion package.
                        req.extData = "HuodongLibaoPay";
                        api.sendReq(req);
                    } else if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("weixin_pay", "活动支付请求失败 ");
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
}
