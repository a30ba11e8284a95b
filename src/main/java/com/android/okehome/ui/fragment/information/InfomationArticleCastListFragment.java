/*
 * Shows a column's article home page with two lists: a hortArticle list, and a list of column
 * sections that each hold their own nested article list. One signed POST request fills both lists.
 * newInstance stores the title and column id in the argument Bundle, and onCreate reads them back.
 * onCreateView wires the views, layout managers and listeners, and onResume checks connectivity
 * and calls ArticleHomePost, so the data reloads every time the screen resumes. ArticleHomePost
 * shows a progress dialog, starts a TimeChecker, and puts the dialog in TimeOutHandler's static
 * field until either callback clears it. Tapping an article opens RaidersHomeActivity; the
 * see-more controls open MoreArticleListActivity, and returning from the top-level one refreshes
 * the data.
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
import com.android.okehome.ui.baseui.BaseMainFragment;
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
 * 找灵感首页文章更多
 */
public class InfomationArticleCastListFragment extends BaseMainFragment implements View.OnClickListener {
    private List<GroupBean> groupBeanlists;
    private HashMap<String, String> paramMaps;
    private TextView topbar_textview_leftitle=null;
    private  TextView topbar_textview_title=null;
    /**
     * Started before each request and checked again in both onSuccess and onFailure.
     */
    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private RecyclerView recycle_articlelist=null;
    private RecyclerView  recycle_hortarticlelist=null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    /**
     * Shown instead of recycle_articlelist when there is no connection; the hortArticle list is
     * left visible.
     */
    private RelativeLayout neterror_relative=null;//页面错误状态布局
    private Button btn_loadingrefresh=null;

    private int pageIndex=0;
    /**
     * Replaced, not appended, by each successful response that contains a columnArticle array.
     */
    private List<ColumnArticleEntity> columnArticleEntities=null;
    /**
     * The hortArticle click listener indexes this field, and it matches the adapter's rows because
     * onSuccess builds both from the same list.
     */
    private List<HortArticleEntity> hortArticleEntities=null;

    /**
     * While it is -1, onResume, the refresh button and the top see-more link all skip the request
     * or launch.
     */
    private int    columnId=-1;
    /**
     * Used only as the top-bar title, and only when it is not empty.
     */
    private String titlename=null;
    private TextView tv_seemore=null;
    /**
     * 首页找灵感Fragment
     */
    public static InfomationArticleCastListFragment newInstance(String titlename, int columnId) {
        // A Bundle is used so the values survive re-creation; onCreate reads them back under the
        // same keys.
        Bundle args = new Bundle();
        InfomationArticleCastListFragment fragment = new InfomationArticleCastListFragment();
        args.putInt("columnId",columnId);
        args.putString("titlename",titlename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onResume, so columnId is set by the time the first request is made.
        columnId=getArguments().getInt("columnId");
        titlename=getArguments().getString("titlename");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.information_articlecase_list_fragment,container,false);
        // Called before any adapter exists; the adapters later display thumbnails through
        // ImageLoader.getInstance().
        initImageLoader(getActivity());
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View v){
        topbar_textview_leftitle=(TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_articlelist=(RecyclerView) v.findViewById(R.id.recycle_articlelist);
        recycle_hortarticlelist=(RecyclerView) v.findViewById(R.id.recycle_hortarticlelist);
        tv_seemore=(TextView) v.findViewById(R.id.tv_seemore);
        neterror_relative=(RelativeLayout) v.findViewById(R.id.neterror_relative);
        btn_loadingrefresh=(Button) v.findViewById(R.id.btn_loadingrefresh);
    }


    private  void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,
                10);
        pDialogUtils = new ProgressDrawableAlertDialog(this.getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // Both lists use FullyLinearLayoutManager; the nested section lists in ArticleListAdapter
        // get the same type when each row is bound.
        recycle_articlelist.setLayoutManager(new FullyLinearLayoutManager(this.getActivity()));
        recycle_hortarticlelist.setLayoutManager(new FullyLinearLayoutManager(this.getActivity()));
        // With an empty title the top bar keeps the text from its layout, and the return skips
        // only this setText.
        if(TextUtils.isEmpty(titlename))
            return;
            topbar_textview_title.setText(titlename);

    }

    private void AddLinstener(){
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        tv_seemore.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen re-checks the network and
        // re-fetches the data.
        if(!Utils.isNetWorkConnected(getActivity())){
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_articlelist.setVisibility(View.GONE);
            return;
        }else{
            neterror_relative.setVisibility(View.GONE);
            recycle_articlelist.setVisibility(View.VISIBLE);
            if(columnId == -1)
                return;
            ArticleHomePost(columnId);
        }

    }

    /**
     * Posts one request for the given column and, when the response code matches, rebuilds both
     * lists with fresh adapters.
     */
    public void ArticleHomePost(int columnId) {
        String url = "http://api.homeapp.example/api2/Article/home.koala";
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> maps = new HashMap<String, String>();


        // maps holds the fields that SignUtil signs, while params, the body that is actually
        // posted, carries only columnId; the signature goes to the static Constants.SIGN, not into
        // params.
        maps.put("v", Constants.APPVERSION);
        maps.put("t", Constants.TIME);
        maps.put("deviceToken", Constants.DEVICETOKEN);
        maps.put("client", Constants.CLIENT);
        LogUtils.e("ArticleHomePost time =", Constants.TIME);
        maps.put("deviceId", URLEntity.getInstance().getImei());
        maps.put("platform", Constants.PLAFORM);
        maps.put("columnId", String.valueOf(columnId));

        params.put("columnId", String.valueOf(columnId));

        // The dialog goes into the shared static field before the checker starts, and both
        // callbacks dismiss it and set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(maps);

        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Same teardown as onFailure: check the timer, dismiss the dialog, then clear the
                // shared field.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code;
                String message;
                try {
                    // Malformed JSON raises JSONException, which the catch only logs; the lists
                    // then keep the adapters they already had.
                    JSONObject userObject = (JSONObject) new JSONTokener(response)
                            .nextValue();
                    code = userObject.optString("code");
                    message = userObject.optString("message");

                    // Only N000000 leads to parsing data. STATUSTOKENERROR shows the message and
                    // sends 666 to SplashActivity's handler, and any other code only shows the
                    // message.
                    if (code.equals("N000000")) {
                        JSONObject dataObject = userObject
                                .optJSONObject("data");

                            // Each array is parsed only when its key is present, so a response
                            // that has just one key leaves the other list's adapter as it was.
                            if (dataObject.has("hortArticle")) {
                                JSONArray hortArticleArray=dataObject.optJSONArray("hortArticle");

                                Gson gson = new Gson();
                                // TypeToken keeps the generic element type, so Gson builds a list
                                // of HortArticleEntity objects rather than plain maps.
                                hortArticleEntities = gson.fromJson(hortArticleArray.toString(),
                                        new TypeToken<ArrayList<HortArticleEntity>>() {
                                        }.getType());

                                // A new adapter replaces the previous one on every load instead of
                                // updating it in place.
                                HortArticleAdapter adapter=new HortArticleAdapter(getActivity(),R.layout.information_articleitem_layout,hortArticleEntities);
                                recycle_hortarticlelist.setAdapter(adapter);
                                adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                                        // Rows whose article has an empty URL ignore the tap.
                                        final HortArticleEntity item=hortArticleEntities.get(position);
                                        if(TextUtils.isEmpty(item.getUrl()))
                                            return;
                                        // The article screen gets tag 4, a collection count of 0
                                        // and a false collection flag; the title, URL, id and like
                                        // count come from the entity.
                                        startActivity(new Intent(getActivity(), RaidersHomeActivity.class)
                                                .putExtra("title",item.getTitle())
                                                .putExtra("url",item.getUrl())
                                                .putExtra("tag",4)
                                                .putExtra("id",item.getId())
                                                .putExtra("laudNum",item.getLaudNum())
                                                .putExtra("collection_num", 0)
                                                .putExtra("collection_flage", false));
                                        // Sends message 2 after the activity is started; the top
                                        // see-more link and the back button send the same message.
                                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    }
                                });
                            }

                        if( dataObject.has("columnArticle")) {
                            JSONArray columnArticleObject = dataObject.optJSONArray("columnArticle");
                            Gson gson = new Gson();
                            // Parsed the same way as hortArticle, into section entities that each
                            // carry their own mobileArticle list.
                            columnArticleEntities = gson.fromJson(columnArticleObject.toString(),
                                    new TypeToken<ArrayList<ColumnArticleEntity>>() {
                                    }.getType());

                            ArticleListAdapter adapter=new ArticleListAdapter(getActivity(),R.layout.information_articlelistitem_layout,columnArticleEntities);
                            recycle_articlelist.setAdapter(adapter);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString returns the text null for a JSON null, so that case shows no
                        // toast and, for a token error, also sends no message to SplashActivity.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    // Only logged; no toast appears and the error layout stays hidden.
                    LogUtils.e("ArticleHomePost", "获取用户信息异常");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The dialog is torn down as on success, but the lists and the error layout are
                // left unchanged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Launched for result with request code 1, so onActivityResult reloads this column
            // when that screen closes.
            case R.id.tv_seemore://热门文章更多数据
                if(columnId==-1)
                    return;
                startActivityForResult(new Intent(getActivity(),MoreArticleListActivity.class)
                        .putExtra("titlename","热门文章")
                        .putExtra("columnId",columnId)
                        .putExtra("tag",0),1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;


            case R.id.btn_loadingrefresh:
                // Utils.isFastDoubleClick drops a tap that comes too soon after the previous one,
                // so one burst of taps sends at most one request.
                if(Utils.isFastDoubleClick())
                    return;
                // A failed retry stays on this screen, shows the error layout and a toast, and
                // sends no request.
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_articlelist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                    return;
                }else{
                    neterror_relative.setVisibility(View.GONE);
                    recycle_articlelist.setVisibility(View.VISIBLE);
                    if(columnId==-1)
                        return;
                    ArticleHomePost(columnId);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads for any resultCode, including a cancelled return.
        switch (requestCode){
            case 1:
                ArticleHomePost(columnId);
                break;
        }
    }

    /**
     * Binds one article row inside a column section: title, helper title, read count and the first
     * image.
     */
    private class ArticleItemAdapter extends CommonRecyclerAdapter<ColumnArticleEntity.MobileArticleBean>{

        public ArticleItemAdapter(Context context, int layoutId, List<ColumnArticleEntity.MobileArticleBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, ColumnArticleEntity.MobileArticleBean item, int position) {
            helper.setText(R.id.article_title,item.getTitle())
                    .setText(R.id.article_des,item.getHelperTitle())
                    .setText(R.id.yuedu_num,"阅读量："+item.getPreviewNum());

            ImageView  imageView=(ImageView) helper.getView().findViewById(R.id.article_im);
           // With no image paths a fixed drawable is set, so a recycled row does not keep an
           // earlier thumbnail; getImgPath must not return null here.
           if(item.getImgPath().size()==0){
               imageView.setImageResource(R.drawable.actionsheet_bottom_normal);
           }else
               ImageLoader.getInstance().displayImage(item.getImgPath().get(0),imageView);
        }


    }
     /**
      * Same row binding as ArticleItemAdapter, applied to hortArticle entries.
      */
     private class HortArticleAdapter extends CommonRecyclerAdapter<HortArticleEntity>{

         public HortArticleAdapter(Context context, int layoutId, List<HortArticleEntity> dataList) {
             super(context, layoutId, dataList);
         }

         @Override
         public void onUpdate(BaseAdapterHelper helper, HortArticleEntity item, int position) {
             helper.setText(R.id.article_title,item.getTitle())
                     .setText(R.id.article_des,item.getHelperTitle())
                     .setText(R.id.yuedu_num,"阅读量："+item.getPreviewNum());

             ImageView  imageView=(ImageView) helper.getView().findViewById(R.id.article_im);
             if(item.getImgPath().size()==0){
                 imageView.setImageResource(R.drawable.actionsheet_bottom_normal);
             }else
                 ImageLoader.getInstance().displayImage(item.getImgPath().get(0),imageView);
         }


     }



    /**
     * Binds one column section: its name, a nested RecyclerView of its articles, and its own
     * see-more link.
     */
    private class ArticleListAdapter extends CommonRecyclerAdapter<ColumnArticleEntity> {

        public ArticleListAdapter(Context context, int layoutId, List<ColumnArticleEntity> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final ColumnArticleEntity item, int position) {
            // A null entry or a null article list returns early, and the recycled row keeps
            // whatever it showed last.
            if(item==null)
                return;
            helper.setText(R.id.tv_article,item.getName());
             RecyclerView recycle_articlelist_item=(RecyclerView) helper.getView().findViewById(R.id.recycle_articlelist_item);
            // Every bind creates a new layout manager and adapter for the nested list.
            recycle_articlelist_item.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            final List<ColumnArticleEntity.MobileArticleBean> mobileArticle=item.getMobileArticle();
            if(mobileArticle==null)
                return;
            ArticleItemAdapter adapter=new ArticleItemAdapter(getActivity(),R.layout.information_articleitem_layout,mobileArticle);
            recycle_articlelist_item.setAdapter(adapter);

            // This see-more opens the list for this section's own id with tag 1 and is not started
            // for result, so returning does not reload.
            helper.setOnClickListener(R.id.tv_seemore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),MoreArticleListActivity.class)
                           .putExtra("titlename",item.getName())
                            .putExtra("columnId",item.getId())
                             .putExtra("tag",1));

                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                    // position counts within this section's mobileArticle list, not within the
                    // outer list of sections.
                    if(TextUtils.isEmpty(mobileArticle.get(position).getUrl()))
                        return;
                    startActivity(new Intent(getActivity(), RaidersHomeActivity.class)
                            .putExtra("title",item.getMobileArticle().get(position).getTitle())
                            .putExtra("url",item.getMobileArticle().get(position).getUrl())
                                    .putExtra("tag",4)
                                    .putExtra("id",item.getMobileArticle().get(position).getId())
                                    .putExtra("laudNum",item.getMobileArticle().get(position).getLaudNum())
                            .putExtra("collection_num", 0)
                            .putExtra("collection_flage", false));

                }
            });

        }
    }
}
