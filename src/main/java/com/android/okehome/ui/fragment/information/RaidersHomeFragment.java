/*
 * Shows a tabbed page whose first two tabs are fixed and whose remaining tabs come from the
 * article list returned by a home-index request. onCreate reads the "type" argument, and
 * onCreateView builds the views and then sends the request while a progress dialog and a timeout
 * checker run. On the success code the fragment fills parallel title and page lists, gives them to
 * a pager adapter and links the tab bar to the pager. While attached, it registers itself with the
 * host activity as the back listener, and only type 1 shows a back arrow and acts on back presses.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.EventHomeEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.adapter.RaiderePagerAdapter;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.index.RaidersPartnerPlanFragment;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class RaidersHomeFragment extends BaseFragment implements BaseActivity.FragmentBackListener  {

    private TextView topbar_textview_leftitle=null;
    private TextView topbar_textview_title=null;
    private TextView topbar_textview_righttitle=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TabLayout mTb;
    private ViewPager mVp;
    /**
     * Filled only in the success callback, where index i of mTitleList labels the page at index i
     * of mFragmentList.
     */
    private List<EventHomeEntity.ArticleBean> articleBeanList;
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    /**
     * Started just before the request and checked in both callbacks, with the timeout handler and
     * 10 passed at construction.
     */
    private TimeChecker mTimeChecker=null;
    /**
     * Stays -1 until onCreate reads the argument; 1 shows the left back view and makes
     * onBackForward act.
     */
    private int type=-1;
    private SharedPreferanceUtils mSharePreferanceUtils=null;
    /**
     * onCreate reads the bundle with no null check, so the fragment needs its arguments set, as
     * this factory does under key "type".
     */
    public static RaidersHomeFragment newInstance(int type){
        Bundle args=new Bundle();
        RaidersHomeFragment raifer=new RaidersHomeFragment();
        args.putInt("type",type);
        raifer.setArguments(args);
        return raifer;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getArguments().getInt("type");//"type"对应putInt()值
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_raiders_fragment, container, false);
        // initView must run first because initData attaches a listener to the left title view and
        // sets the tab mode on mTb.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle=(TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView)view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle=(TextView)view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        mTb=(TabLayout)view.findViewById(R.id.mTb);
        mVp=(ViewPager)view.findViewById(R.id.mVp);
        if (type==1){
            topbar_textview_leftitle.setVisibility(View.VISIBLE);
        }else {
            topbar_textview_leftitle.setVisibility(View.GONE);
        }
        topbar_textview_title.setText("攻略");

    }

    private void initData() {
        topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the back stack first, then sends message 2 to the main activity's handler;
                // onBackForward sends the same message in the opposite order.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
        });
        mSharePreferanceUtils=new SharedPreferanceUtils(getActivity());
        // Writes the flag value 1 each time the view is created.
        mSharePreferanceUtils.setRaidrs_flage(1);
        mTimeChecker=new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        // Fresh lists on every view creation, so a re-created view does not append tabs to old
        // ones.
        mTitleList = new ArrayList<>();
        mTb.setTabMode(TabLayout.MODE_SCROLLABLE);
        mFragmentList = new ArrayList<>();
        EventIndexHomePost();
    }
    /**
     * 攻略
     */
    public void EventIndexHomePost(){

        HashMap<String,String> responseParams =new HashMap<String,String>();
        // Kept in the shared Constants field, from which the signature below takes its "t" value.
        Constants.TIME= URLEntity.getInstance().getT();
        //需要参与签名的参数
        HashMap<String,String> signParams = new HashMap<String,String>();
        signParams.put("v",Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        signParams.put("deviceToken",Constants.DEVICETOKEN);
        signParams.put("deviceId",URLEntity.getInstance().getImei());
        signParams.put("platform",Constants.PLAFORM);
        signParams.put("client",Constants.CLIENT);
        // Lets the static timeout handler reach this dialog; both callbacks clear the reference
        // again.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        mTimeChecker.start();
        // The signature is kept in Constants.SIGN, and responseParams is sent with no entries
        // added in this method.
        Constants.SIGN= SignUtil.getInstance().getSign(signParams);
        HttpClient.post("http://api.homeapp.example/api2/home/index.koala",responseParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try {
                    JSONObject jsonObject = (JSONObject)new JSONTokener(responseString).nextValue();
                    String stat = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Any other code shows the server message as a toast, unless it is the
                    // token-error code or the message is the text "null", which optString returns
                    // for a JSON null.
                    if (stat.equals("N000000")) {
                        EventHomeEntity eventHomeEntity=JsonUtils.object(jsonObject.optJSONObject("data").toString(),EventHomeEntity.class);
                        // Returning here leaves the pager with no adapter, so no tabs appear.
                        if (null==eventHomeEntity) {
                            return;
                        }
                        articleBeanList=eventHomeEntity.getArticle();
                        // Fixed pages come first: with three articles in the response, the lists
                        // hold five titles and five pages, and tab 3 opens the first article's
                        // list.
                        mTitleList.add("装饰图库");
                        mTitleList.add("家装案例");
                        mFragmentList.add(RaidersInfomationGralleryFragment.newInstance(1));
                        mFragmentList.add(RaidersPartnerPlanFragment.newInstance("http://homeapp.example/temp/app2/temp-case/index.html",6));
                        // If getArticle returns null, size() throws and the catch below logs it,
                        // again leaving no adapter.
                        for (int i = 0; i < articleBeanList.size(); i++) {
                            mTitleList.add(articleBeanList.get(i).getName());
                            mFragmentList.add(RaidersInfomationArticleCastListFragment.newInstance(articleBeanList.get(i).getName(),articleBeanList.get(i).getId()));
                        }
                        mVp.setAdapter(new RaiderePagerAdapter(getChildFragmentManager(),mFragmentList,mTitleList));
                        mTb.setupWithViewPager(mVp);
                        // The limit equals the page count, so with five pages every page stays
                        // alive once created.
                        mVp.setOffscreenPageLimit(mFragmentList.size());//页面缓存

                    }else {
                        if (!stat.equals(Constants.STATUSTOKENERROR)&& !msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e){
                    LogUtils.e("EventIndexHomePost","数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same cleanup as on success, so the timeout handler no longer holds the dialog.
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure",""+error.toString());
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        // Requires the host to be a BaseActivity, or the cast throws; interception routes back
        // presses to onBackForward.
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);//设置需要拦截返回按钮
    }
    @Override
    public void onDetach() {
        // Clearing the listener and interception returns back handling to the activity.
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);//关闭拦截
    }


    @Override
    public void onBackForward() {
        // For any type other than 1 the method does nothing.
        if (type==1){
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            _mActivity.onBackPressed();
        }

    }
}
