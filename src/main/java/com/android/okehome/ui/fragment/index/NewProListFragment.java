/*
 * Shows decoration styles as tabs, one page per style, and offers the same styles as a drop-down
 * grid of buttons. onCreateView finds the views, checks the network and, when online, posts the
 * selected city and page 0 to the style endpoint. A response with code "N000000" is parsed with
 * Gson into DecorateStyleBean objects. That list fills the grid adapter and goes to Tab_fragment,
 * which builds one DecorateStyleListFragment per style inside a ViewPager tied to the TabLayout.
 * The right-title popup sets module to 1 or 2 and reloads, while rab_position, updated on page
 * change, picks which grid button is highlighted.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.android.okehome.entity.DecorateStyleBean;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 寻找装修新方案
 */

public class NewProListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Top bar views: the left one goes back, the title has fixed text and the right one opens the
     * popup.
     */
    private TextView topbar_textview_leftitle = null,
            topbar_textview_title = null,
            topbar_textview_righttitle = null;
    /**
     * Built with TimeOutHandler.timeOutHandler and 10, started before each request and checked on
     * each success branch, on the JSON error path and in onFailure.
     */
    private TimeChecker timeChecker = null;
    /**
     * Progress dialog shown for the length of a request; it is also handed to TimeOutHandler while
     * the request is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Supplies the selected city that is sent as the "city" parameter.
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;

    private Button btn_loadingrefresh = null;

    private ImageView rollPager_Imageview = null;
    private ArrayList<String> imageUrlList = null;
    private List<String> mBannerTitleLists = null;
    private LinkedHashMap<String, String> topUrlTitleArr = null;
    /**
     * Read from the arguments and used by the back button: -1 makes the tap do nothing, 1 sends
     * message 1 to MainActivity.HideHomeBarHanlder, and any other value sends 2, before going
     * back.
     */
    private int tag = -1;


    private TabLayout newpro_tab = null;
    private ViewPager mViewPager;
    private LongPagerAdapter adapter = null;
    private RelativeLayout elsview;
    private ImageView null_img;



    /**
     * Popup with three choices, built once in Popup() and shown from the right title.
     */
    private EasyPopup mCirclePop;
    private NewProListAdapter newproadapter = null;
    private Button xiala_button=null;
    private LinearLayout lay1=null;
    /**
     * True while top_lay (the grid) is visible and lay1 is hidden; xiala_button and delete_img
     * flip it, and tapping a grid button resets it to false.
     */
    private boolean top_flage=false;

    private LinearLayout top_lay=null;
    private ImageView delete_img=null;

    /**
     * The last parsed style list; it feeds the grid adapter and also supplies page titles through
     * LongPagerAdapter.getPageTitle.
     */
    private List<DecorateStyleBean> decorateStyleBeanList;

    private RecyclerView xiala_recy=null;
    /**
     * Packs the four values into the argument bundle; onCreate reads them back under the same
     * keys.
     */
    public static NewProListFragment newInstance(int tag, int module, int rab_state, String DecorateTag) {
        NewProListFragment fragment = new NewProListFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putInt("rab_state", rab_state);
        args.putInt("module", module);
        args.putString("DecorateTag", DecorateTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index of the currently selected page, starting at 0; NewProListAdapter colors the button at
     * this index.
     */
    private int rab_position = 0;
    /**
     * rab_state is the tab selected after the tabs are built; module is passed to every child page
     * and is replaced with 1 or 2 by the popup choices.
     */
    private int rab_state = 0,module=-1;
    private String DecorateTag=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment has to be created through
        // newInstance.
        tag = getArguments().getInt("tag");
        rab_state = getArguments().getInt("rab_state");
        module = getArguments().getInt("module");
        DecorateTag = getArguments().getString("DecorateTag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run first, because initData and AddLinstener both use the views it
        // finds.
        View view = inflater.inflate(R.layout.index_newprolist_fragment, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("选择喜欢的风格");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setText("更多方案");
        null_img = (ImageView) view.findViewById(R.id.null_img);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        elsview = (RelativeLayout) view.findViewById(R.id.elsview);
        rollPager_Imageview = (ImageView) view.findViewById(R.id.rollPager_Imageview);
        newpro_tab = (TabLayout) view.findViewById(R.id.tab);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);

        xiala_button = (Button) view.findViewById(R.id.xiala_button);
        lay1= (LinearLayout) view.findViewById(R.id.lay1);
        top_lay= (LinearLayout) view.findViewById(R.id.top_lay);
        delete_img= (ImageView) view.findViewById(R.id.delete_img);
        xiala_recy= (RecyclerView) view.findViewById(R.id.xiala_recy);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // When offline, the error panel replaces the content and no request is made;
        // btn_loadingrefresh retries.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            elsview.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            elsview.setVisibility(View.VISIBLE);
            initRefersh();
        }

        // The popup is built whether or not the network is up, so the right title works even when
        // offline.
        Popup();

        //列表
        xiala_recy.setHasFixedSize(true);//每个item是等高的，可直接设置该属性为true
        // Three-column grid of style buttons; its adapter is kept in newproadapter so the success
        // handler can fill it later.
        xiala_recy.setLayoutManager(new GridLayoutManager(_mActivity,3));
        xiala_recy.setAdapter(newproadapter = new NewProListAdapter(_mActivity));
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        xiala_button.setOnClickListener(this);
        delete_img.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Always requests page 0; it is used for the first load, by the retry button and by two of the
     * popup choices.
     */
    public void initRefersh() {
        NewProStyleList(0);
    }

    private void Popup() {
        mCirclePop = EasyPopup.create()
                .setContentView(_mActivity, R.layout.layout_center_pop)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        view.findViewById(R.id.xinfang_text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // module is changed before the reload because Tab_fragment passes
                                // the current module into every new page.
                                mCirclePop.dismiss();
                                module=1;
                               initRefersh();

                            }
                        });
                        view.findViewById(R.id.jiufang_text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCirclePop.dismiss();
                                module=2;
                                initRefersh();
                            }
                        });
                        view.findViewById(R.id.jubu_text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The third choice only shows a toast, so module stays the same
                                // and nothing reloads.
                                showShortToast("我们已经在路上，敬请期待......");
                                mCirclePop.dismiss();
                            }
                        });
                    }
                ;
                }).apply();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loadingrefresh:
                // Retry checks connectivity again and either keeps the error panel or hides it and
                // reloads.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    elsview.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    elsview.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                if (tag == -1) return;
                if (tag == 1) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    _mActivity.onBackPressed();
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    _mActivity.onBackPressed();
                }
                break;
            case R.id.topbar_textview_righttitle:
                topbar_textview_righttitle.setCompoundDrawablePadding(R.mipmap.update_detail_down);
                // Shows the popup anchored to the right title view.
                mCirclePop.showAtAnchorView(topbar_textview_righttitle, 2, 0, 0, 0);
                break;
            case R.id.xiala_button:
                // Toggles between the collapsed bar (lay1) and the expanded grid (top_lay);
                // delete_img runs the same toggle.
                if(top_flage==true){
                    top_flage=false;
                    lay1.setVisibility(View.VISIBLE);
                    top_lay.setVisibility(View.GONE);
                }else {
                    top_flage=true;
                    lay1.setVisibility(View.GONE);
                    top_lay.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.delete_img:
                if(top_flage==true){
                    top_flage=false;
                    lay1.setVisibility(View.VISIBLE);
                    top_lay.setVisibility(View.GONE);
                }else {
                    top_flage=true;
                    lay1.setVisibility(View.GONE);
                    top_lay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取新房装修套餐列表
     *
     * @param pageNo PageNo
     */
    public void NewProStyleList(int pageNo) {
        // Only map is posted; map1 repeats city and pageNo together with the common client fields,
        // and is used just to compute Constants.SIGN.
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("v", Constants.APPVERSION);
        map1.put("t", Constants.TIME);
        LogUtils.e("NewProList time =", Constants.TIME);
        map1.put("deviceId", URLEntity.getInstance().getImei());
        map1.put("platform", Constants.PLAFORM);
        map1.put("deviceToken", Constants.DEVICETOKEN);
        map1.put("client", Constants.CLIENT);
        map1.put("pageNo", String.valueOf(pageNo));
        map1.put("city", mSharePreferanceUtils.getSelectCity());

        map.put("city", mSharePreferanceUtils.getSelectCity());
        map.put("pageNo", String.valueOf(pageNo));
        // Registering the dialog with TimeOutHandler lets the timeout path dismiss it; both
        // callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // The timer starts after the dialog is shown, so the two always cover the same request.
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map1);

        HttpClient.post("http://api.homeapp.example/api2/Pro/newProStyle.koala", map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int code, String responseBody) {
                super.onSuccess(code, responseBody);
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonParser = null;
                JSONObject jsonObject = null;
                try {
                    jsonParser = new JSONTokener(responseBody);
                    jsonObject = (JSONObject) jsonParser.nextValue();
                    // optString returns "" for a missing key, so a response with no code falls
                    // through to the last else branch.
                    String statuscode = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (statuscode.equals("N000000")) {

                        JSONObject obj = jsonObject.optJSONObject("data");
                        // A success with no "data" object hides the tabs, the pager and the
                        // drop-down button, and shows null_img instead.
                        if (obj == null) {

                            timeChecker.check();
                            pDialogUtils.dismiss();
                            showShortToast("暂无套餐风格列表数据");
                            newpro_tab.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                            null_img.setVisibility(View.VISIBLE);
                            xiala_button.setVisibility(View.GONE);
                            return;
                        }

                        // The views are made visible and the dialog dismissed before the array is
                        // checked, so a missing inner array leaves empty tabs on screen.
                        JSONArray jsonArray = obj.optJSONArray("data");
                        xiala_button.setVisibility(View.VISIBLE);
                        newpro_tab.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.VISIBLE);
                        null_img.setVisibility(View.GONE);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        Gson gson = new Gson();
                         // If the inner "data" array is absent, jsonArray is null and nothing is
                         // loaded.
                         if (jsonArray == null) return;
                         decorateStyleBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<DecorateStyleBean>>() {
                        }.getType());
                        if (decorateStyleBeanList == null) return;
                        // The same list drives both the grid buttons and the pager pages.
                        newproadapter.setData(decorateStyleBeanList);
                        Tab_fragment(decorateStyleBeanList);


                    }
                    else if(statuscode.equals(Constants.STATUSTOKENERROR)){
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        // A JSON null message comes back from optString as the text "null", and
                        // this check keeps it from being shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                    else {
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    timeChecker.check();
                    pDialogUtils.dismiss();
                    LogUtils.e("NewProList", "获取新房装修套餐列表 ");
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
     * Rebuilt on every Tab_fragment call, with one DecorateStyleListFragment per style in list
     * order.
     */
    private List<Fragment> fragment_list;

    private void Tab_fragment( final List<DecorateStyleBean> decorateStyleBeanList) {
        fragment_list = new ArrayList<>();
        // These listeners link the pager and the tabs in both directions; setupWithViewPager also
        // ties them together, so tab labels come from the adapter's getPageTitle.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(newpro_tab));
        newpro_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        newpro_tab.setupWithViewPager(mViewPager);
        for (int i = 0; i < decorateStyleBeanList.size(); i++) {

            DecorateStyleListFragment fragment = null;

            // The first price image path goes to the page when there is one; otherwise an empty
            // string is passed.
            if (decorateStyleBeanList.get(i).getPriceImgPath().size() > 0) {
                fragment = DecorateStyleListFragment.newInstance(
                        decorateStyleBeanList.get(i).getId(), module,
                        (String) decorateStyleBeanList.get(i).getPriceImgPath().get(0), DecorateTag);
            } else {
                fragment = DecorateStyleListFragment.newInstance(
                        decorateStyleBeanList.get(i).getId(), module, "", DecorateTag);
            }

            fragment_list.add(fragment);
        }

        // setOnPageChangeListener sets ViewPager's single legacy listener, which is separate from
        // those added with addOnPageChangeListener, so the tab sync above keeps working.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("lazyLoad", "开始加载  - 参数 ：" + position);
                // Storing the position and then resetting the data rebinds the grid, so the
                // highlight moves to the new page's button.
                rab_position = position;
                newproadapter.setData(decorateStyleBeanList);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pages are managed by the activity's support FragmentManager, not by a child manager of
        // this fragment.
        adapter = new LongPagerAdapter(_mActivity.getSupportFragmentManager(), (ArrayList<Fragment>) fragment_list);
        // Passing the same list again removes those fragments in a committed transaction, then
        // keeps the list and notifies the adapter.
        adapter.setFragments((ArrayList<Fragment>) fragment_list);
        mViewPager.setAdapter(adapter);
        // rab_state has to be below the number of styles, because getTabAt returns null for an
        // index out of range.
        newpro_tab.getTabAt(rab_state).select();


    }


    /**
     * 自定义PagerAdapter
     */
    private class LongPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page fragments in pager order.
         */
        private ArrayList<Fragment> mFragments;
        FragmentManager fm;
        /**
         * Captured once from the list given to the constructor; setFragments does not update it,
         * so getCount keeps that size unless mCount is set.
         */
        private int length ;
        /**
         * Starts at 0, so getCount falls back to length until setMaxCount sets a positive value.
         */
        private int mCount;

        public LongPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            mFragments = fragments;
            length = mFragments.size();
            fm.beginTransaction();
        }

        /**
         * Removes every fragment of the current list in one transaction, and
         * executePendingTransactions runs it right away, before the list is swapped and the pager
         * is notified.
         */
        public void setFragments(ArrayList<Fragment> fragments) {

            if (mFragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : mFragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            mFragments = fragments;
            notifyDataSetChanged();
        }

        /**
         * Changes the count only while mCount is still below length: with length 5, setMaxCount(3)
         * makes getCount return 3, then setMaxCount(5) raises it to 5, and after that every call
         * is ignored.
         */
        public void setMaxCount(int c) {
            if (mCount < length) {
                if (mCount != c) {
                    mCount = c;
                    notifyDataSetChanged();
                }
            }
        }

        public void setmFragments(ArrayList<Fragment> mFragments) {
            this.mFragments = mFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles come from the outer decorateStyleBeanList field, not from mFragments, so both
            // lists must have the same order and length.
            return decorateStyleBeanList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end is clamped to the last fragment: with 4 fragments, position
            // 6 returns index 3.
            if (position >= mFragments.size()) {
                int realPos = mFragments.size() - 1;
                return mFragments.get(realPos);
            }
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            if (mCount > 0) {
                return mCount;
            }
            return length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages
            // instead of keeping existing ones.
            return POSITION_NONE;
        }
    }




    /**
     * Adds a 1-pixel bottom offset to each item it decorates.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    class NewProListAdapter extends BaseAdapter<DecorateStyleBean> {
        private int mWidth;

        public NewProListAdapter(Context context) {
            // Screen width in pixels, taken when the adapter is created.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.index_decorate_newprolist_leftitem;
        }

        /**
         * Labels the button with the style name and colors it with the accent color only when its
         * position equals rab_position. A tap selects the matching tab, which moves the pager and
         * so updates rab_position, and then collapses the grid back to lay1.
         */
        @Override
        public void convert(BaseViewHolder holder, DecorateStyleBean item, final int position) {
            final  Button button=(Button) holder.itemView.findViewById(R.id.recy_item_button);
            holder.setText(R.id.recy_item_button,item.getName());
           if(rab_position==position){
               button.setTextColor(getResources().getColor(R.color.colorAccent));
           }else {
               button.setTextColor(getResources().getColor(R.color.black));
           }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newpro_tab.getTabAt(position).select();
                    top_flage=false;
                    lay1.setVisibility(View.VISIBLE);
                    top_lay.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {
        }

        @Override
        public void setEmptyLayout(int layoutId) {

        }
    }
}
