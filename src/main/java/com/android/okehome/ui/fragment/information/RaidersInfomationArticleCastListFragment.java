/*
 * Shows one article column: a list of hot articles, then one section per sub-column, each with its
 * own nested article list. The column id and title come in as fragment arguments. On every resume,
 * and on a refresh tap, it checks the network, then posts the column id. The JSON reply is parsed
 * with Gson into entity lists, which back new adapters on the two RecyclerViews. A progress dialog
 * and a TimeChecker bracket each request, and the dialog is also published in a static field of
 * TimeOutHandler. Taps open detail or "more" activities and send messages to static handlers on
 * MainActivity and SplashActivity.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ColumnArticleEntity;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.HortArticleEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.MoreArticleListActivity;
import com.android.okehome.ui.activity.RaidersHomeActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.MyBaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.FullyLinearLayoutManager;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles its own click events: the refresh button, the left top-bar item and the "see more" text
 * all route to onClick.
 */
public class RaidersInfomationArticleCastListFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private HashMap<String, String> paramMaps;
    private RecyclerView recycle_articlelist = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private int pageIndex = 0;
    /**
     * Replaced as a whole by each successful response that carries "columnArticle"; it backs the
     * current ArticleListAdapter.
     */
    private List<ColumnArticleEntity> columnArticleEntities = null;
    /**
     * Overwritten in onCreate from the arguments; every request path returns early while it is -1.
     */
    private int columnId = -1;
    private String titlename = null;
    private TextView tv_seemore = null;
    private List<GroupBean> groupBeanlists;
    private RecyclerView recycle_hortarticlelist = null;
    /**
     * Read by the hot-article click listener at tap time, so the position indexes the list bound
     * to the most recent adapter.
     */
    private List<HortArticleEntity> hortArticleEntities = null;

    /**
     * Stores both values in the argument Bundle so onCreate can read them back, also after the
     * system recreates the fragment.
     */
    public static RaidersInfomationArticleCastListFragment newInstance(String titlename, int columnId) {
        RaidersInfomationArticleCastListFragment fragment = new RaidersInfomationArticleCastListFragment();
        Bundle args = new Bundle();
        args.putInt("columnId", columnId);
        args.putString("titlename", titlename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance, since getArguments() is dereferenced directly;
        // getInt gives 0, not -1, when the key is absent.
        columnId = getArguments().getInt("columnId");
        titlename = getArguments().getString("titlename");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must fill the view fields before initData and AddLinstener
        // dereference them, and initImageLoader runs before any adapter calls
        // ImageLoader.getInstance().
        View fragmentView = inflater.inflate(R.layout.information_articlecase_list_fragment, container, false);
        initImageLoader(getActivity());
        initView(fragmentView);
        initData();
        AddLinstener();
        return fragmentView;
    }

    /**
     * 初始化控件
     *
     * @param fragmentView
     */
    private void initView(View fragmentView) {
        topbar_textview_leftitle = (TextView) fragmentView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) fragmentView.findViewById(R.id.topbar_textview_title);
        // The left title acts as the back control (see onClick), so it is made visible here.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_articlelist = (RecyclerView) fragmentView.findViewById(R.id.recycle_articlelist);
        recycle_hortarticlelist = (RecyclerView) fragmentView.findViewById(R.id.recycle_hortarticlelist);
        tv_seemore = (TextView) fragmentView.findViewById(R.id.tv_seemore);

        neterror_relative = (RelativeLayout) fragmentView.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) fragmentView.findViewById(R.id.btn_loadingrefresh);

    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Started before each request and checked again in both response callbacks of
        // ArticleHomePost.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        recycle_articlelist.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        recycle_hortarticlelist.setLayoutManager(new FullyLinearLayoutManager(getActivity()));//热点文章
        // With no title, the top bar keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(titlename)) return;
        topbar_textview_title.setText(titlename);
    }

    /**
     * 添加监听事件
     */
    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        tv_seemore.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail or "more" screen reloads the column;
        // only the column list is hidden here, and the hot-article list keeps its visibility.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_articlelist.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            recycle_articlelist.setVisibility(View.VISIBLE);
            if (columnId == -1) return;
            ArticleHomePost(columnId);
        }
    }


    /**
     * Builds two maps. paraMap holds the common client fields plus columnId and feeds only the
     * signature, while map, with just columnId, is the posted body. The dialog is shown and the
     * timer started before the post; both callbacks undo them.
     */
    public void ArticleHomePost(int columnId) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> paraMap = new HashMap<>();//参与签名map
        paraMap.put("v", Constants.APPVERSION);
        paraMap.put("t", Constants.TIME);
        paraMap.put("deviceToken", Constants.DEVICETOKEN);
        paraMap.put("client", Constants.CLIENT);
        LogUtils.e("ArticleHomePost time =", Constants.TIME);
        paraMap.put("deviceId", URLEntity.getInstance().getImei());
        paraMap.put("platform", Constants.PLAFORM);
        paraMap.put("columnId",String.valueOf(columnId));

        map.put("columnId",String.valueOf(columnId));
        // Both callbacks set this static field back to null after dismissing, so it refers to the
        // dialog only while a request is pending.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed over paraMap and kept in the static Constants.SIGN rather than
        // added to map.
        Constants.SIGN = SignUtil.getInstance().getSign(paraMap);
        HttpClient.post("http://api.example/api2/Article/home.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int errorCode, String responseString) {
                super.onSuccess(errorCode, responseString);
                // Runs on the success path whatever the response code, before any parsing, so the
                // dialog closes even if parsing fails.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The reply must be a JSON object at top level; code and message are read with
                    // optString, so missing fields yield empty strings.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(responseString).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only this response code leads to parsing the data object; any other code
                    // falls through to the message handling below.
                    if (code.equals("N000000")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                        // Each key is handled only when present, so a reply without it leaves the
                        // earlier list and adapter in place.
                        if (jsonObject1.has("hortArticle")){
                            JSONArray jsonArray = jsonObject1.optJSONArray("hortArticle");
                            Gson gson = new Gson();
                            // Gson turns the array's text into an ArrayList through the TypeToken,
                            // and a new adapter is built for every response instead of refreshing
                            // the old one.
                            hortArticleEntities = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HortArticleEntity>>() {
                            }.getType());
                            HortArticleAdapter hortArticleAdapter = new HortArticleAdapter(getActivity(), R.layout.information_articleitem_layout, hortArticleEntities);
                            recycle_hortarticlelist.setAdapter(hortArticleAdapter);
                            hortArticleAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {

                                    HortArticleEntity columnArticleEntity = hortArticleEntities.get(position);

                                    // Entries without a URL ignore the tap.
                                    if (TextUtils.isEmpty(columnArticleEntity.getUrl())) return;
                                    // The detail screen gets tag 4, a collection count of 0 and a
                                    // false collection flag regardless of the entry, plus its
                                    // title, URL, id and laud count.
                                    startActivity(new Intent(getActivity(), RaidersHomeActivity.class).putExtra("title", columnArticleEntity.getTitle())
                                            .putExtra("url", columnArticleEntity.getUrl())
                                            .putExtra("tag", 4).putExtra("id", columnArticleEntity.getId())
                                            .putExtra("laudNum",columnArticleEntity.getLaudNum())
                                            .putExtra("collection_num",0).putExtra("collection_flage"    ,false));
                                    // The same message value, 2, is sent whenever this fragment
                                    // opens another screen; the back tap sends 1.
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                }
                            });
                        }

                        if (jsonObject1.has("columnArticle")){
                            // Each element of "columnArticle" becomes one section, with its own
                            // nested list, through ArticleListAdapter.
                            JSONArray jsonArray = jsonObject1.optJSONArray("columnArticle");
                            Gson gson = new Gson();
                            columnArticleEntities = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ColumnArticleEntity>>() {
                            }.getType());
                            ArticleListAdapter articleListAdapter = new ArticleListAdapter(getActivity(), R.layout.information_articlelistitem_layout, columnArticleEntities);
                            recycle_articlelist.setAdapter(articleListAdapter);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // org.json's optString returns the text "null" for a JSON null field, so a
                        // null message shows no toast and, for a token error, sends no 666 message
                        // either.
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
                    // A parse failure is only logged; the lists keep their previous contents.
                    LogUtils.e("ArticleHomePost", "获取用户信息异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request only closes the dialog and logs; the network-error layout is
                // not shown.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh: //网络状态无法连接-刷新
                // Repeated fast taps are dropped so a single tap cannot start overlapping
                // requests.
                if (Utils.isFastDoubleClick()) return;
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_articlelist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    recycle_articlelist.setVisibility(View.VISIBLE);
                    if (columnId == -1) return;
                    ArticleHomePost(columnId);
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Back navigation first, then message 1 to MainActivity's handler.
                mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            case R.id.tv_seemore://查看更多
                if (columnId == -1) return;
                // Opened for result with request code 1 and tag 0, so onActivityResult reloads
                // this column when that screen closes.
                startActivityForResult(new Intent(getActivity(), MoreArticleListActivity.class).putExtra("titlename", "热门文章")
                        .putExtra("columnId", columnId).putExtra("tag", 0), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 1 whatever the resultCode, so a cancelled "more" screen still
        // refreshes the lists.
        if (requestCode == 1) {
            //专栏的热门文章
            ArticleHomePost(columnId);
        }
    }

    /**
     * 专栏的文章的adapter
     */
    private class ArticleListAdapter extends CommonRecyclerAdapter<ColumnArticleEntity> {


        /**
         * Binds one ColumnArticleEntity per row, showing the sub-column name above a nested list
         * of its articles.
         */
        public ArticleListAdapter(Context context, int layoutId, List<ColumnArticleEntity> data) {
            super(context, layoutId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper holder, final ColumnArticleEntity item, int position) {
            // Each bind creates a fresh layout manager and ArticleItemAdapter for the nested
            // RecyclerView, so a recycled row never shows the previous sub-column's adapter unless
            // mobileArticle is null.
            if (item != null) {
                holder.setText(R.id.tv_article, item.getName());
                RecyclerView recyclerView = (RecyclerView) holder.getView().findViewById(R.id.recycle_articlelist_item);
                recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
                final List<ColumnArticleEntity.MobileArticleBean> mobileArticle = item.getMobileArticle();
                // When a sub-column has no article list, the row keeps only its name; no nested
                // adapter, "more" listener or item listener is set in that bind.
                if (mobileArticle == null) return;
                final ArticleItemAdapter articleItemAdapter = new ArticleItemAdapter(getActivity(), R.layout.information_articleitem_layout, mobileArticle);
                recyclerView.setAdapter(articleItemAdapter);
                holder.setOnClickListener(R.id.tv_seemore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses startActivity rather than startActivityForResult with tag 1 and the
                        // sub-column's own id and name, so returning from it does not pass through
                        // onActivityResult.
                        startActivity(new Intent(getActivity(), MoreArticleListActivity.class).putExtra("titlename", item.getName())
                                .putExtra("columnId", item.getId()).putExtra("tag", 1));
                    }
                });

                articleItemAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {


                        // The URL check uses the captured list, while the extras read
                        // item.getMobileArticle() again, the same list object for this bind.
                        if (TextUtils.isEmpty(mobileArticle.get(position).getUrl())) return;
                        startActivity(new Intent(getActivity(), RaidersHomeActivity.class).putExtra("title", item.getMobileArticle().get(position).getTitle())
                                .putExtra("url", item.getMobileArticle().get(position).getUrl())
                                .putExtra("tag", 4).putExtra("id", item.getMobileArticle().get(position).getId())
                                .putExtra("laudNum",item.getMobileArticle().get(position).getLaudNum())
                                .putExtra("collection_num",0).putExtra("collection_flage"    ,false));
                    }
                });

            }
        }
    }

    /**
     * 专栏的文章的child的adapter
     */
    private class ArticleItemAdapter extends CommonRecyclerAdapter<ColumnArticleEntity.MobileArticleBean> {

        /**
         * Holds one sub-column's articles; it has no click logic of its own, since
         * ArticleListAdapter attaches the item listener.
         */
        public ArticleItemAdapter(Context context, int layoutId, List<ColumnArticleEntity.MobileArticleBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper holder, ColumnArticleEntity.MobileArticleBean item, int position) {
            // The read count is shown with a fixed prefix label, e.g. a preview count of 12 is
            // shown after that label as 12.
            holder.setText(R.id.article_title, item.getTitle()).setText(R.id.article_des, item.getHelperTitle()).setText(R.id.yuedu_num, "阅读量：" + item.getPreviewNum());
            ImageView article_im = (ImageView) holder.getView().findViewById(R.id.article_im);
            // An empty image list shows a local drawable; otherwise only the first path is loaded,
            // e.g. with two paths only index 0 is shown.
            if (item.getImgPath().size() == 0) article_im.setImageResource(R.drawable.actionsheet_bottom_normal);
            else
                ImageLoader.getInstance().displayImage(item.getImgPath().get(0), article_im);
        }
    }


    /**
     * 专栏的热门文章的adapter
     */
    private class HortArticleAdapter extends CommonRecyclerAdapter<HortArticleEntity> {


        /**
         * Backs the hot-article list using the same item layout as ArticleItemAdapter; the tap
         * handling lives in ArticleHomePost.
         */
        public HortArticleAdapter(Context context, int layoutId, List<HortArticleEntity> data) {
            super(context, layoutId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper holder, final HortArticleEntity item, int position) {
            // Same binding as ArticleItemAdapter: title, helper title and the labelled read count.
            holder.setText(R.id.article_title,item.getTitle()).setText(R.id.article_des, item.getHelperTitle()).setText(R.id.yuedu_num, "阅读量：" + item.getPreviewNum());
            ImageView article_im = (ImageView) holder.getView().findViewById(R.id.article_im);
            // With no image paths, the same local drawable stands in; otherwise the first path is
            // loaded through the shared ImageLoader.
            if (item.getImgPath().size() == 0)
                article_im.setImageResource(R.drawable.actionsheet_bottom_normal);
            else
                ImageLoader.getInstance().displayImage(item.getImgPath().get(0), article_im);
        }
    }

}
