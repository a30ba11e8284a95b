/*
 * Builds a service-scoring screen for one order, lets the user rate each scoring item, and submits
 * the ratings. On view creation it posts two requests. showScoreOrder fills mScoreList with groups
 * of ScoreBean items. showProgress sets an animated progress bar. ScoreListAdapter renders one row
 * per group with a nested list driven by Scoreitemdapter, which records a PingfenBean per item
 * into the shared map under its group's position and updates it when a radio button changes.
 * Submitting flattens map in group order into JSON for commitScoreOrder, and success opens a
 * reward dialog with WeChat sharing.
 */
package com.android.okehome.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.PingfenBean;
import com.android.okehome.entity.ProjectBean;
import com.android.okehome.entity.ScoreBean;
import com.android.okehome.entity.ScoreListBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.CommonDialog;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.BubbleProgressView;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * All three requests share one progress dialog, one TimeChecker, the static
 * TimeOutHandler.pDialogUtils slot and the global Constants.SIGN, so each request writes those
 * shared values before it posts.
 */
public class ServiewScoreFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView score_recy;
    private TextView topbar_textview_leftitle=null,topbar_textview_title=null,topbar_textview_righttitle=null;
    private ProjectBean projectBean;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * One entry per rating group, appended by dityProList; it backs the outer adapter and bounds
     * the group loop in the submit handler.
     */
    private List<ScoreListBean> mScoreList=null;
    /**
     * Holds only the most recently parsed group; each group's list is also kept inside its
     * ScoreListBean.
     */
    private List<ScoreBean> mScoreneanList=null;
    private ScoreListAdapter scoreListadapter=null;
    private Scoreitemdapter  scoreitemadapter=null;

    /**
     * The list the inner adapter is currently appending to; ScoreListAdapter.convert replaces it
     * with a fresh list every time it binds a non-empty group, so each item bound afterwards lands
     * in whichever list was created most recently.
     */
    private List<PingfenBean> mPingfenList=null;
    /**
     * Flattened copy of every group's ratings, rebuilt from scratch on each submit before being
     * serialised.
     */
    private List<PingfenBean> mPingfenListwo=null;
    /**
     * Keyed by the outer adapter position of a group (the index handed to Scoreitemdapter); the
     * value is the PingfenBean list that the submit handler reads back.
     */
    private Map<Integer,List<PingfenBean>>  map=null;

    private OrderBean orderBean=null;
    private BubbleProgressView numberprogressbar;

    /**
     * Both beans travel through the argument bundle as Serializable, so they survive fragment
     * re-creation; onCreate reads them back under the same keys.
     */
    public static ServiewScoreFragment newInstance(ProjectBean pbean,OrderBean orderBean) {
        Bundle args = new Bundle();
        ServiewScoreFragment fragment = new ServiewScoreFragment();
        args.putSerializable("projectBean",pbean);
        args.putSerializable("orderBean",orderBean);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance;
        // orderBean is later dereferenced by every request, so it must not be null.
        projectBean= (ProjectBean) getArguments().getSerializable("projectBean");
        orderBean= (OrderBean) getArguments().getSerializable("orderBean");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initDate, because initDate uses score_recy, and the requests it
        // starts need pDialogUtils and timeChecker, all of which initView creates.
        View view = inflater.inflate(R.layout.main_servicescore_fragment, container, false);
        initView(view);
        initDate();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        score_recy=view.findViewById(R.id.score_recy);
        topbar_textview_leftitle=view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle=view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("服务评分");
        topbar_textview_righttitle.setText("提交");
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.white));
        topbar_textview_righttitle.setBackgroundResource(R.drawable.shape_round_gray);
        topbar_textview_righttitle.setPadding(20,5,20,5);
        // Every request calls start() on this checker before posting and check() on both success
        // and failure, so each start is paired with a check.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        numberprogressbar=view.findViewById(R.id.number_progress_bar);
    }
    /**
     * Creates the collections before any request can answer, because the response handlers and the
     * adapters write into mScoreList and map.
     */
    private void initDate() {
        map=new HashMap<>();
        mPingfenListwo=new ArrayList<>();
        mScoreList=new ArrayList<>();
        LinearLayoutManager value = new LinearLayoutManager(getActivity());
        score_recy.setLayoutManager(value);
        value.setOrientation(OrientationHelper.VERTICAL);
        score_recy.setNestedScrollingEnabled(false);
        // The adapter starts empty; dityProList calls setData once the group list has been parsed.
        scoreListadapter=new ScoreListAdapter(_mActivity);
        score_recy.setAdapter(scoreListadapter);
        // With no project the id is sent as an empty string; both requests run together and share
        // the same dialog, so the first one to finish dismisses it.
        if(projectBean==null){
            dityProList("");
            showProgress("");
        }else {
            dityProList(projectBean.getId()+"");
            showProgress(projectBean.getId()+"");
        }
    }

    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for a single numeric progress value for this order and animates
     * numberprogressbar to it.
     */
    public void showProgress(String projectId) {
        // mMap is the posted body, while mMaps also carries the common client fields and is used
        // only to compute the signature.
        Map<String, String> mMap=new HashMap<>();
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("v", Constants.APPVERSION);
        mMaps.put("t", Constants.TIME);
        mMaps.put("deviceId", URLEntity.getInstance().getImei());
        mMaps.put("platform", Constants.PLAFORM);
        mMaps.put("deviceToken", Constants.DEVICETOKEN);
        mMaps.put("client", Constants.CLIENT);
        // Whenever projectBean is null, the projectId argument is ignored and an empty id is sent.
        if(projectBean==null){
            mMaps.put("projectId", String.valueOf(""));
            mMap.put("projectId", String.valueOf(""));
        }else {
            mMaps.put("projectId", String.valueOf(projectId));
            mMap.put("projectId", String.valueOf(projectId));
        }
        // orderBean.getId() is read here without a check, so a null orderBean throws before
        // anything is posted.
        mMaps.put("besOrderId", String.valueOf(orderBean.getId()));
        mMap.put("besOrderId", String.valueOf(orderBean.getId()));
        // Publishes the dialog to TimeOutHandler while the request is pending; both callbacks
        // clear this static slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed over the full mMaps set and stored globally just before the
        // post, so a later request overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(mMaps);
        HttpClient.post("https://api.app-backend.example/api2/scoreOrder/showProgress", mMap,
                new JsonResponseHandler() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener jsonParser = new JSONTokener(response);
                            //此时还是普通字符串;
                            JSONObject result_obj = (JSONObject) jsonParser.nextValue();
                            String code = result_obj.optString("code");
                            String message = result_obj.optString("message");
                            // "N000000" is the success code. The double in data is narrowed to
                            // float, so 0.75 becomes 0.75f before the animation starts.
                            if (code.equals("N000000")) {
                                double data=result_obj.optDouble("data");
                                numberprogressbar.setProgressWithAnim(Float.valueOf((float) data));
                            } else {
                                // The token-error branch and the generic branch act the same way:
                                // each shows the server message unless it is the literal text
                                // "null".
                                if (code.equals(Constants.STATUSTOKENERROR)) {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                } else {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; by this point the dialog has already
                            // been dismissed, so the UI is not left blocked.
                            Log.e("NewProList", e.toString());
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
     * Fetches the scoring groups for this order and appends one ScoreListBean per group to
     * mScoreList without clearing it first, so calling it again adds duplicate rows.
     */
    public void dityProList(String projectId) {
        Map<String, String> mMap=new HashMap<>();
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("v", Constants.APPVERSION);
        mMaps.put("t", Constants.TIME);
        mMaps.put("deviceId", URLEntity.getInstance().getImei());
        mMaps.put("platform", Constants.PLAFORM);
        mMaps.put("deviceToken", Constants.DEVICETOKEN);
        mMaps.put("client", Constants.CLIENT);
        if(projectBean==null){
            mMaps.put("projectId", String.valueOf(""));
            mMap.put("projectId", String.valueOf(""));
        }else {
            mMaps.put("projectId", String.valueOf(projectId));
            mMap.put("projectId", String.valueOf(projectId));
        }
        // As in showProgress, orderBean must be non-null at this point.
        mMaps.put("besOrderId", String.valueOf(orderBean.getId()));
        mMap.put("besOrderId", String.valueOf(orderBean.getId()));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mMaps);
        HttpClient.post("https://api.app-backend.example/api2/scoreOrder/showScoreOrder", mMap,
                new JsonResponseHandler() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener jsonParser = new JSONTokener(response);
                            //此时还是普通字符串;
                            JSONObject result_obj = (JSONObject) jsonParser.nextValue();
                            String code = result_obj.optString("code");
                            String message = result_obj.optString("message");
                            if (code.equals("N000000")) {
                                // data is expected to be an object whose scoreOrderItems field is
                                // an array of arrays, with one inner array per group.
                                JSONObject mJSONObject= result_obj.optJSONObject("data");
                                JSONArray mJSONArray= mJSONObject.optJSONArray("scoreOrderItems");
                                // Each element is parsed by Gson as a list of ScoreBean. For
                                // example, [[a,b],[c]] yields two groups, the first holding items
                                // a and b and the second holding item c.
                                for (int i=0;i<mJSONArray.length();i++){
                                    mScoreneanList= new Gson().fromJson(mJSONArray.get(i).toString(),
                                            new TypeToken<ArrayList<ScoreBean>>(){}.getType());
                                    ScoreListBean mScorelist=new ScoreListBean(mScoreneanList);
                                    mScoreList.add(mScorelist);
                                }
                                // The adapter is given the whole accumulated list only after the
                                // loop has finished, so the rows appear all at once.
                                scoreListadapter.setData(mScoreList);
                            } else {
                                if (code.equals(Constants.STATUSTOKENERROR)) {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                } else {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("NewProList", e.toString());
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
     * Handles the two top-bar buttons, back and submit; no other views register this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After navigating back, it sends message 2 to MainActivity's static handler.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.topbar_textview_righttitle:
                // The buffer is cleared first so that pressing submit twice does not send the
                // ratings twice.
                mPingfenListwo.clear();
                // Walks the groups in adapter order. With three groups where map holds keys 0 and
                // 2 only, group 0's beans come first, then group 2's, and group 1 is skipped.
                for (int i=0 ; i < mScoreList.size();i++){
                    if (map.get(i) == null) {
                        continue;
                    }
                    for (int j = 0;j < map.get(i).size();j++){
                        mPingfenListwo.add(map.get(i).get(j));
                    }
                }
                // The JSON array of PingfenBean objects becomes the single scoreOptionsDTO form
                // field.
                String mPingfenson=new Gson().toJson(mPingfenListwo);
                commitScoreOrder(mPingfenson);
                break;
        }
    }

    /**
     * Posts the serialised ratings; unlike the two fetches, it sends no projectId or besOrderId,
     * only scoreOptionsDTO.
     */
    public void commitScoreOrder(String mPingfenson) {
        Map<String, String> mMap=new HashMap<>();
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("v", Constants.APPVERSION);
        mMaps.put("t", Constants.TIME);
        mMaps.put("deviceId", URLEntity.getInstance().getImei());
        mMaps.put("platform", Constants.PLAFORM);
        mMaps.put("deviceToken", Constants.DEVICETOKEN);
        mMaps.put("client", Constants.CLIENT);
        mMaps.put("scoreOptionsDTO", String.valueOf(mPingfenson));
        mMap.put("scoreOptionsDTO", String.valueOf(mPingfenson));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mMaps);
        HttpClient.post("https://api.app-backend.example/api2/scoreOrder/commitScoreOrder", mMap,
                new JsonResponseHandler() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener jsonParser = new JSONTokener(response);
                            //此时还是普通字符串;
                            JSONObject result_obj = (JSONObject) jsonParser.nextValue();
                            String code = result_obj.optString("code");
                            String message = result_obj.optString("message");
                            if (code.equals("N000000")) {
                                // The reward dialog appears only on the success code; any other
                                // code just shows the server message as a toast.
                                doalog();
                            } else {
                                if (code.equals(Constants.STATUSTOKENERROR)) {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                } else {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("NewProList", e.toString());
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
     * Shows the single-button reward dialog. Its negative button closes the dialog and leaves the
     * screen, and its two share buttons post the same link to a WeChat chat or to WeChat Moments.
     */
    public void doalog() {
        final CommonDialog dialog = new CommonDialog(_mActivity);
        dialog.setMessage("+2500 e豆").setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                _mActivity.onBackPressed();
            }

            @Override
            public void onweixinClick() {
                // Flag 0 selects a WeChat chat, and shareApp maps any other value to Moments.
                shareApp("一站搞定成品家，为您省钱又省心", "下载体验安居宝，一键开启智能环保家装之旅", "http://www.app-backend.example/temp/app2/b/8.html", 0);
            }

            @Override
            public void onpengyouquanClick() {
                shareApp("一站搞定成品家，为您省钱又省心", "下载体验安居宝，一键开启智能环保家装之旅", "http://www.app-backend.example/temp/app2/b/8.html", 1);
            }
        }).show();
        // The width is applied after show(), once the dialog's window exists. On a 1080-pixel-wide
        // display it becomes (int)(1080*0.8) = 864 pixels.
        Display d =  _mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Builds a web-link share card with the given title, description and URL and the launcher icon
     * as its thumbnail, then opens it for the chosen platform.
     */
    private void shareApp(String whiteName, String whiteNumber, String shareUrls, int flags) {
        UMWeb web = new UMWeb(shareUrls);
        web.setTitle(whiteName);
        web.setDescription(whiteNumber);
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        // Only flags == 0 selects WEIXIN; every other value, including 1, selects WEIXIN_CIRCLE.
        new ShareAction(getActivity())
                .setPlatform(flags==0?SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(web).share();
    }
    /**
     * Gives feedback for a share through toasts: one each for success, error and cancel, and
     * nothing when sharing starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }
    };
    /**
     * Outer adapter with one row per rating group; each row gets a category title and a nested
     * vertical list of the group's items.
     */
    class ScoreListAdapter extends BaseAdapter<ScoreListBean> {
        private int mWidth;
        public ScoreListAdapter(Context context) {
            mWidth= context.getResources().getDisplayMetrics().widthPixels;
        }
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_item_servicescore;
        }
        @Override
        public void bind(final BaseViewHolder holder, int position) {
        }
        @Override
        public void convert(BaseViewHolder holder, ScoreListBean item, final int index) {
            // An empty group returns early, leaving the title and nested list untouched, and it
            // records nothing in map.
            if(item.getmScorelist().size()==0){
                return;
            }else {
                // The group title comes from the first item's scoreType, with codes "1" to "7"
                // mapped to fixed category names; any other code leaves the title view as it was.
                switch (item.getmScorelist().get(0).getScoreType()) {
                    case "1":
                        holder.setText(R.id.title_text,"服务类");
                        break;
                    case "2":
                        holder.setText(R.id.title_text,"施工进度类");
                        break;
                    case "3":
                        holder.setText(R.id.title_text,"施工环境与家装环境布置");
                        break;
                    case "4":
                        holder.setText(R.id.title_text,"成品保护");
                        break;
                    case "5":
                        holder.setText(R.id.title_text,"质量");
                        break;
                    case "6":
                        holder.setText(R.id.title_text,"装修效果");
                        break;
                    case "7":
                        holder.setText(R.id.title_text,"施工配合");
                        break;
                    default:
                        break;
                }
                // A fresh list for this group; the inner adapter's items append to it, and the
                // adapter stores it in map under this row's index.
                mPingfenList=new ArrayList<PingfenBean>();
            RecyclerView item_recy = (RecyclerView)holder.itemView.findViewById(R.id.item_recy);
            LinearLayoutManager mLayoutManagertwo = new LinearLayoutManager(getActivity());
            item_recy.setLayoutManager(mLayoutManagertwo);
            mLayoutManagertwo.setOrientation(OrientationHelper.VERTICAL);
            item_recy.setNestedScrollingEnabled(false);
            // A new inner adapter is built on every bind and given the row position, which becomes
            // its map key; the field keeps only the last one created.
            scoreitemadapter=new Scoreitemdapter(_mActivity,index);
            item_recy.setAdapter(scoreitemadapter);
            scoreitemadapter.setData(item.getmScorelist());
            }

        }
        @Override
        public void setEmptyLayout(int viewType) {

        }
    }
    /**
     * Inner adapter for the items of one group; each bind records a default rating bean and wires
     * the radio group to update it.
     */
    class Scoreitemdapter extends BaseAdapter<ScoreBean> {
        private int mWidth,father_index;
        public Scoreitemdapter(Context context, int index) {
            mWidth= context.getResources().getDisplayMetrics().widthPixels;
            father_index=index;
        }
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_servicescore;
        }
        @Override
        public void bind(final BaseViewHolder holder, int index) {
        }
        @Override
        public void convert(BaseViewHolder holder, final ScoreBean item, final int index) {
            PingfenBean mPingfenBean=null;
            holder.setText(R.id.title_text,item.getScoreName());
            final RadioGroup mRadioGroup= (RadioGroup) holder.itemView.findViewById(R.id.radio);
            RadioButton mRadioButton1= (RadioButton) holder.itemView.findViewById(R.id.radio1);
            RadioButton mRadioButton2= (RadioButton) holder.itemView.findViewById(R.id.radio2);
            RadioButton mRadioButton3= (RadioButton) holder.itemView.findViewById(R.id.radio3);
            // Maps the server level to a starting selection: "1" to "3" keep their value, and "0"
            // is treated as 2 with the middle button checked. Any other value leaves the bean
            // null, and the null is still appended below.
            switch (item.getScoreLevel()) {
                case "0":
                    mPingfenBean=new PingfenBean(item.getDetailId(),item.getScoreOrderId(),2);
                    mRadioButton2.setChecked(true);
                    break;
                case "1":
                    mPingfenBean=new PingfenBean(item.getDetailId(),item.getScoreOrderId(),1);
                    mRadioButton1.setChecked(true);
                    break;
                case "2":
                    mPingfenBean=new PingfenBean(item.getDetailId(),item.getScoreOrderId(),2);
                    mRadioButton2.setChecked(true);
                    break;
                case "3":
                    mPingfenBean=new PingfenBean(item.getDetailId(),item.getScoreOrderId(),3);
                    mRadioButton3.setChecked(true);
                    break;
                default:
                    break;
            }
            // Each bind appends a new bean, so rebinding the same row adds another entry to the
            // list.
            mPingfenList.add(mPingfenBean);
            map.put(father_index,mPingfenList);
            // The listener is attached after the initial setChecked, so this bind's own listener
            // is not triggered by the starting selection.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio1:
                            // The lookup assumes the item's adapter position matches its position
                            // in the stored list; item 2 of group 1 reads map.get(1).get(2).
                            map.get(father_index).get(index).setScoreLevel(1);
                            // The ScoreBean is updated too, so a later rebind of this row starts
                            // from the user's choice rather than the server value.
                            item.setScoreLevel("1");
                            break;
                        case R.id.radio2:
                            map.get(father_index).get(index).setScoreLevel(2);
                            item.setScoreLevel("2");
                            break;
                        case R.id.radio3:
                            map.get(father_index).get(index).setScoreLevel(3);
                            item.setScoreLevel("3");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        @Override
        public void setEmptyLayout(int viewType) {

        }
    }
}
