/*
 * Collects photo ids for the two sides of an identity card, and when isUse is 2 for three business
 * documents as well, then submits them to open a wallet. Tapping an image records the target in
 * isPositive and asks for camera and storage permission. Once permission is granted,
 * grantPermissionSuccess turns that target into a view id in ViewId and shows a camera/gallery
 * sheet. The picked file reaches upLoadIDCard through listen, and a successful upload shows the
 * image and stores the returned photoId in the matching field. The submit button checks those
 * fields and calls openWalletEnterprise, or realName, which on success chains into openWallet.
 * Every request shares one progress dialog, the timeChecker, and the static Constants.SIGN and
 * TIME values.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.android.okehome.ui.customview.popview.ActionSheet;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.PermissionFail;
import com.android.okehome.utils.PermissionSuccess;
import com.android.okehome.utils.PermissionUtil;
import com.android.okehome.utils.SignUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.tools.SimpleImageLoader;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 开通钱包上传身份证图片
 */
public class OpenWalletIDImageFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    /**
     * Tap targets for the card's front and back; their ids also serve as ViewId values.
     */
    private ImageView idcard_positive, idcard_reverse;
    private TextView open_wallet_text;
    // 营业执照,组织机构代码,银行开户许可证
    private LinearLayout business_license_linear, enterprise_org_code_linear, bank_openlicense_linear;
    private ImageView business_license_image, enterprise_org_code_image, bank_openlicense_image;
    /**
     * Server photo ids for the three business documents. They stay null until an upload succeeds
     * and are checked on submit only when isUse is 2.
     */
    private String business_licenseStr, enterprise_org_codeStr, bank_openlicenseStr;
    /**
     * One dialog shared by all requests, created in initListener. Each request shows it and hands
     * it to TimeOutHandler.pDialogUtils, and every callback dismisses it and clears that static
     * reference.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private FormalUserInfo userInfo;
    private String type_register;
    /**
     * Photo ids for the card's front and back, set by upLoadIDCard; both must be non-empty before
     * submit goes any further.
     */
    private String idcard_positiveStr, idcard_reverseStr;
    /**
     * Created in initListener with TimeOutHandler's handler and 10. It is started before each
     * request and check() is called first in each callback.
     */
    private TimeChecker timeChecker = null;
    private final int PER_CAMERA = 3;
    /**
     * Which image was tapped: 1 front, 0 back, 2 licence, 3 organisation code, 4 bank permit. Only
     * grantPermissionSuccess reads it.
     */
    private int isPositive = 1;
    /**
     * 2 selects the enterprise submit path and any other value the real-name path;
     * judgmentIdentity sets it to 1.
     */
    private int isUse = 1;

    /**
     * Picker callback. All five cases upload only the first file under the current ViewId; with
     * ViewId still -1 or any other id nothing happens. An empty list makes files.get(0) throw.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> files) {
            switch (ViewId) {
                case R.id.idcard_positive:// 正面
                    upLoadIDCard(files.get(0), ViewId);
                    break;
                case R.id.idcard_reverse:// 反面
                    upLoadIDCard(files.get(0), ViewId);
                    break;
                case R.id.business_license_image:// 营业执照
                    upLoadIDCard(files.get(0), ViewId);
                    break;
                case R.id.enterprise_org_code_image:// 组织机构代码
                    upLoadIDCard(files.get(0), ViewId);
                    break;
                case R.id.bank_openlicense_image:// 银行开户许可证
                    upLoadIDCard(files.get(0), ViewId);
                    break;
            }
        }
    };

    /**
     * Resource id of the image the next pick is for, set in grantPermissionSuccess. Its value at
     * pick time is copied into upLoadIDCard, so a later tap does not redirect a reply already in
     * flight.
     */
    private int ViewId = -1;

    /**
     * Arguments go into a Bundle so they survive fragment re-creation. onCreate reads them back
     * under the same keys "userInfo" and "type_register", so both places must change together.
     */
    public static OpenWalletIDImageFragment newInstance(String type_register, FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        OpenWalletIDImageFragment fragment = new OpenWalletIDImageFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("type_register", type_register);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment has to be built through
        // newInstance.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        type_register = getArguments().getString("type_register");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_openwallet_idimage, container, false);
        // Fills every view field before onViewCreated runs initListener and judgmentIdentity,
        // which both use them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initListener needs the views found by initView, and it also creates
        // timeChecker and pDialogUtils, which every request method uses.
        initListener();
        judgmentIdentity();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("开通钱包");
        idcard_positive = (ImageView) view.findViewById(R.id.idcard_positive);
        idcard_reverse = (ImageView) view.findViewById(R.id.idcard_reverse);
        open_wallet_text = (TextView) view.findViewById(R.id.open_wallet_text);
        // 营业执照,组织机构代码,银行开户许可证
        business_license_image = (ImageView) view.findViewById(R.id.business_license_image);
        business_license_linear = (LinearLayout) view.findViewById(R.id.business_license_linear);
        enterprise_org_code_linear = (LinearLayout) view.findViewById(R.id.enterprise_org_code_linear);
        enterprise_org_code_image = (ImageView) view.findViewById(R.id.enterprise_org_code_image);
        bank_openlicense_linear = (LinearLayout) view.findViewById(R.id.bank_openlicense_linear);
        bank_openlicense_image = (ImageView) view.findViewById(R.id.bank_openlicense_image);
    }

    private void initListener() {
        // Both helpers are created here rather than in onCreate, so no upload or submit can start
        // before onViewCreated has run.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        topbar_textview_leftitle.setOnClickListener(this);
        idcard_positive.setOnClickListener(this);
        idcard_reverse.setOnClickListener(this);
        open_wallet_text.setOnClickListener(this);
        business_license_image.setOnClickListener(this);
        enterprise_org_code_image.setOnClickListener(this);
        bank_openlicense_image.setOnClickListener(this);
    }

    /**
     * With a non-null userInfo the three business-document rows are hidden and isUse is forced to
     * 1, so submit checks only the card sides and takes the real-name path. A null userInfo leaves
     * rows and isUse (initially 1) unchanged.
     */
    private void judgmentIdentity() {
        if (userInfo != null) {
            // 个人
            business_license_linear.setVisibility(View.GONE);
            enterprise_org_code_linear.setVisibility(View.GONE);
            bank_openlicense_linear.setVisibility(View.GONE);
            isUse = 1;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:// 返回
                // Pops this fragment, then sends message 1 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.idcard_positive:// 正面
                isPositive = 1;
                // A click does not open the picker itself. It records the target, and the sheet
                // opens only after grantPermissionSuccess runs for request code PER_CAMERA.
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.idcard_reverse:// 反面
                isPositive = 0;
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.business_license_image:// 营业执照
                isPositive = 2;
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.enterprise_org_code_image:// 组织机构代码
                isPositive = 3;
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.bank_openlicense_image:// 银行开户许可证
                isPositive = 4;
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.open_wallet_text:
                // Checks run front, back, then the three documents when isUse is 2. The first
                // empty id shows its toast and returns, so at most one message appears per tap.
                if (TextUtils.isEmpty(idcard_positiveStr)) {
                    showShortToast("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(idcard_reverseStr)) {
                    showShortToast("请上传身份证背面照片");
                    return;
                }
                if (isUse == 2) {
                    if (TextUtils.isEmpty(business_licenseStr)) {
                        showShortToast("请上传营业执照");
                        return;
                    }
                    if (TextUtils.isEmpty(enterprise_org_codeStr)) {
                        showShortToast("请上传组织机构代码");
                        return;
                    }
                    if (TextUtils.isEmpty(bank_openlicenseStr)) {
                        showShortToast("请上传银行许可证");
                        return;
                    }
                    // 上传营业执照,组织机构代码,银行开户许可证
                    openWalletEnterprise("RSA", userInfo.getId() + "", idcard_positiveStr, idcard_reverseStr, business_licenseStr, enterprise_org_codeStr, bank_openlicenseStr);
                } else {
                    // 实名认证
                    realName("RSA", userInfo.getId() + "", "2", SubmitCaseContent());
                }
                break;
        }
    }

    //----------------- 实名认证 ----------------
    private List<HashMap<String, String>> hashMapLists;

    /**
     * Builds the risk_item value. It puts one map holding the current time as yyyy-MM-dd HH:mm:ss
     * under user_info_dt_register, turns each map into JSON with JsonUtils, and joins them with
     * commas. With one map the builder holds "X," and the trim leaves "X"; two maps give "X,Y".
     */
    public String SubmitCaseContent() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String riskItemStr = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_info_dt_register", simpleDateFormat.format(new Date()));
        hashMapLists.add(hashMap);

        if (null == hashMapLists) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            builder.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            builder.append(",");
        }
        if (builder.length() > 0) {
            // lastIndexOf finds the comma appended after the final entry, so only that trailing
            // separator is cut.
            riskItemStr = builder.toString().substring(0, builder.toString().lastIndexOf(","));
        }
        return riskItemStr;
    }

    /**
     * Two maps are built. signParams holds the shared version, time, device and client fields plus
     * the request fields and is used only for signing; mSendCodeHashMap holds just the request
     * fields and is the post body.
     */
    public void realName(String sign_type, String user_id, String check_auth, String risk_item) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        signParams.put("sign_type", sign_type);
        signParams.put("user_id", user_id);
        signParams.put("check_auth", check_auth);
        signParams.put("risk_item", risk_item);
        LogUtils.e("mSendCodeHashMap", signParams.toString());

        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("check_auth", check_auth);
        mSendCodeHashMap.put("risk_item", risk_item);

        // The dialog is registered with TimeOutHandler before it is shown, and the timer starts
        // before the post. Both callbacks undo all three steps before handling the result.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the static Constants.SIGN before the post; the second getSign
        // call only feeds the log.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(signParams));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/authuser.koala", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_实名认证", "content=" + content);
                    JSONObject obj = (JSONObject) new JSONTokener(content)
                            .nextValue();
                    String resultcode = obj.optString("code");
                    String resultmsg = obj.optString("message");
                    // Success needs the outer code to match and the nested data.data object to
                    // carry ret_code "0000". Only then does openWallet send the stored front and
                    // back ids; otherwise ret_msg is shown.
                    if (resultcode.equals("N000000")) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject data1 = data.optJSONObject("data");
                        String ret_msg = data1.optString("ret_msg");
                        String ret_code = data1.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            openWallet("RSA", userInfo.getId() + "", idcard_positiveStr, idcard_reverseStr);
                        } else {
                            showShortToast("" + ret_msg);
                        }
                    } else if (resultcode.equals(Constants.STATUSTOKENERROR)) {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    } else {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Enterprise submit: signs and posts both card ids and the three document ids. On a "0000"
     * reply it sets result -1 and pops, with the same error handling as realName.
     */
    public void openWalletEnterprise(String sign_type, String user_id, String front_card, String back_card, String copy_license, String copy_org, String bank_openlicense) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        signParams.put("sign_type", sign_type);
        signParams.put("user_id", user_id);
        signParams.put("front_card", front_card);
        signParams.put("back_card", back_card);
        signParams.put("copy_license", copy_license);
        signParams.put("copy_org", copy_org);
        signParams.put("bank_openlicense", bank_openlicense);
        LogUtils.e("mSendCodeHashMap", signParams.toString());

        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("front_card", front_card);
        mSendCodeHashMap.put("back_card", back_card);
        mSendCodeHashMap.put("copy_license", copy_license);
        mSendCodeHashMap.put("copy_org", copy_org);
        mSendCodeHashMap.put("bank_openlicense", bank_openlicense);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(signParams));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/uploadunitphoto.koala", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_验证身份证照片", "content=" + content);
                    JSONObject obj = (JSONObject) new JSONTokener(content)
                            .nextValue();
                    String resultcode = obj.optString("code");
                    String resultmsg = obj.optString("message");
                    if (resultcode.equals("N000000")) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject data1 = data.optJSONObject("data");
                        String ret_msg = data1.optString("ret_msg");
                        String ret_code = data1.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            // The result is set before popping so the previous fragment receives
                            // -1 with an empty Bundle.
                            setFragmentResult(-1, new Bundle());
                            _mActivity.onBackPressed();
                        } else {
                            showShortToast("" + ret_msg);
                        }
                    } else if (resultcode.equals(Constants.STATUSTOKENERROR)) {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    } else {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Sends only the front and back card ids; it is reached only from a successful realName reply.
     */
    public void openWallet(String sign_type, String user_id, String front_card, String back_card) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("sign_type", sign_type);
        signParams.put("user_id", user_id);
        signParams.put("front_card", front_card);
        signParams.put("back_card", back_card);
        LogUtils.e("mSendCodeHashMap", signParams.toString());

        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("front_card", front_card);
        mSendCodeHashMap.put("back_card", back_card);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(signParams));
        // Same reply layout as the other submits; success sets result -1 and closes this screen.
        HttpClient.post("https://api.walletapp.example/api2/lianlian/uploadcardphoto.koala", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_验证身份证照片", "content=" + content);
                    JSONObject obj = (JSONObject) new JSONTokener(content)
                            .nextValue();
                    String resultcode = obj.optString("code");
                    String resultmsg = obj.optString("message");
                    if (resultcode.equals("N000000")) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject data1 = data.optJSONObject("data");
                        String ret_msg = data1.optString("ret_msg");
                        String ret_code = data1.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            setFragmentResult(-1, new Bundle());
                            _mActivity.onBackPressed();
                        } else {
                            showShortToast("" + ret_msg);
                        }
                    } else if (resultcode.equals(Constants.STATUSTOKENERROR)) {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    } else {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * index 0 maps to the camera and 1 to the gallery, following the button order in
     * showActionSheet. Both hand the picker the shared listen. A failure to start the camera is
     * swallowed, so nothing visible happens.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int position) {
        switch (index + 1) {
            case 1:
                // 去拍照
                try {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                } catch (Exception e) {
                }
                break;
            case 2:
                // 去图库
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }

    /**
     * Request code 3 matches PER_CAMERA. The theme is set before the sheet is built, then
     * isPositive is mapped to a view id that goes both to showActionSheet and into ViewId for
     * listen. A value outside 0 to 4 opens nothing.
     */
    @PermissionSuccess(requestCode = 3)
    private void grantPermissionSuccess() {
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        if (isPositive == 1) {
            showActionSheet(idcard_positive.getId());
            ViewId = idcard_positive.getId();
        } else if (isPositive == 0) {
            showActionSheet(idcard_reverse.getId());
            ViewId = idcard_reverse.getId();
        } else if (isPositive == 2) {
            showActionSheet(business_license_image.getId());
            ViewId = business_license_image.getId();
        } else if (isPositive == 3) {
            showActionSheet(enterprise_org_code_image.getId());
            ViewId = enterprise_org_code_image.getId();
        } else if (isPositive == 4) {
            showActionSheet(bank_openlicense_image.getId());
            ViewId = bank_openlicense_image.getId();
        }

    }

    /**
     * The button order "去拍照", "去图库" fixes the indexes that onOtherButtonClick receives; swapping
     * them swaps camera and gallery. The sheet is built on the given layout id, closes on an
     * outside touch, and reports to this fragment.
     */
    public void showActionSheet(int bgLayoutId) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), bgLayoutId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();

    }

    /**
     * Dismissal does nothing, so a cancelled sheet leaves ViewId on the last target.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Runs when request code 3 is denied; no sheet is shown and ViewId keeps its previous value.
     */
    @PermissionFail(requestCode = 3)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    //---------  图片上传 -------
    public void upLoadIDCard(File imgfile, final int ViewId) {
        HashMap<String, String> signParams = new HashMap<>();
        // TIME is refreshed only here; realName, openWallet and openWalletEnterprise sign with
        // whatever value this last set.
        Constants.TIME = URLEntity.getInstance().getT();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.uploadFile("https://api.walletapp.example/api2/Photo/img.koala", imgfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_zhaopian", content);
                try {
                    JSONObject obj = (JSONObject) new JSONTokener(content).nextValue();
                    String resultcode = obj.optString("code");
                    String resultmsg = obj.optString("message");
                    if (resultcode.equals("N000000")) {
                        JSONObject data = obj.optJSONObject("data");
                        String photoId = data.optString("photoId");
                        LogUtils.e("photoId", photoId);
                        // This is the final parameter, which hides the field. The reply therefore
                        // updates the view chosen when the upload began, and an unknown id stores
                        // nothing.
                        switch (ViewId) {
                            case R.id.idcard_positive:
                                SimpleImageLoader.displayImage(imgfile, idcard_positive);
                                idcard_positiveStr = photoId;
                                break;
                            case R.id.idcard_reverse:
                                SimpleImageLoader.displayImage(imgfile, idcard_reverse);
                                idcard_reverseStr = photoId;
                                break;
                            case R.id.business_license_image:
                                SimpleImageLoader.displayImage(imgfile, business_license_image);
                                business_licenseStr = photoId;
                                break;
                            case R.id.enterprise_org_code_image:
                                SimpleImageLoader.displayImage(imgfile, enterprise_org_code_image);
                                enterprise_org_codeStr = photoId;
                                break;
                            case R.id.bank_openlicense_image:
                                SimpleImageLoader.displayImage(imgfile, bank_openlicense_image);
                                bank_openlicenseStr = photoId;
                                break;
                        }
                    } else if (resultcode.equals(Constants.STATUSTOKENERROR)) {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    } else {
                        if (!resultmsg.equals("null")) {
                            showShortToast(resultmsg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ImgMotifyUPload", "异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
