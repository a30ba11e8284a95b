/*
 * Builds a screen with a top bar, a horizontal gallery of six fixed local case cards, a cover flow
 * of server images and a list of article categories that does not scroll on its own. onCreateView
 * first looks up the views, then sets up the list and sends one signed home request, then wires
 * the click listeners. The response handler fills the cover flow and the article list, and
 * attaches the gallery adapter. The progress dialog is shared with TimeOutHandler through a static
 * field, which is set before the request and cleared in both callbacks. Every navigation goes
 * through start() plus a message to MainActivity.HideHomeBarHanlder.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.EventHomeEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.MallGallery;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.coverflow.widget.CoverFlowView;
import com.android.okehome.ui.customview.coverflow.widget.ICoverFlowAdapter;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.ui.fragment.index.PartnerPlanFragment;
import com.android.okehome.utils.FullyLinearLayoutManager;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.json.JSONObject;
import org.json.JSONTokener;

public class InformationHomeFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TextView case_seemore = null;
    private TextView gallery_seemore = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker mTimeChecker = null;
    /**
     * Static, so other classes can reach the gallery of the live instance. It is assigned in
     * initView and cleared in onDestroyView only while it still points at this instance's view.
     */
    public static MallGallery mGallery;
    private CoverFlowView coverFlowView = null;
    private RecyclerView recycle_articlelist = null;
    private ArticleListAdapter articleListAdapter = null;

    private List<EventHomeEntity.ImageBean> imageBeanList;
    private List<EventHomeEntity.ArticleBean> articleBeanList;
    private List<EventHomeEntity.CaseBean> caseBeanList;
    /**
     * These four arrays run in parallel and are indexed by gallery position. Each holds 6 entries;
     * the trailing comma in CASEDETAILIMG adds none. GalleryAdapter takes its count from
     * CASEDETAILIMG alone, so all four must keep the same length or a position will overrun a
     * shorter array.
     */
    private String[] CASEDETAILURL = new String[]{"http://home-decor.example/temp/app2/temp-case/1.html",
            "http://home-decor.example/temp/app2/temp-case/2.html", "http://home-decor.example/temp/app2/temp-case/3.html",
            "http://home-decor.example/temp/app2/temp-case/4.html", "http://home-decor.example/temp/app2/temp-case/5.html",
            "http://home-decor.example/temp/app2/temp-case/6.html"};
    private int[] CASEDETAILIMG = {R.mipmap.case1, R.mipmap.case2, R.mipmap.case3, R.mipmap.case4, R.mipmap.case5,
            R.mipmap.case6,};

    private String[] TEXTSTRING1 = {"孙先生家", "胡先生家", "李女士家", "赵先生家", "钱先生家", "周先生家"};
    private String[] TEXTSTRING2 = {"两室一厅 103㎡", "两室一厅 118㎡", "一室一厅 92㎡", "三室一厅 122㎡", "两室一厅 105㎡",
            "三室一厅 112㎡"};
    /**
     * Stays -1 until onCreate reads it from the arguments. Only the value 1 makes the left top-bar
     * item visible.
     */
    private int type = -1;

    /**
     * Stores the type under the "type" key that onCreate reads back. onCreate calls getArguments()
     * without a null check, so create the fragment through this method.
     */
    public static InformationHomeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        InformationHomeFragment fragment = new InformationHomeFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The order matters: initData and addLinstener both use fields that initView assigns, so
       // initView must run first.
       View view = inflater.inflate(R.layout.information_fragment_home, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    @Override
    public void onDestroyView() {
        // This is an identity comparison against this view's gallery. If a newer instance has
        // already replaced the static field, it is left untouched.
        if (getView() != null && mGallery == getView().findViewById(R.id.gallery_anli)) {
            mGallery = null;
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        // The right title is shown for every type, while the left item depends on type.
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        if (type == 1) {
            topbar_textview_leftitle.setVisibility(View.VISIBLE);
        } else {
            topbar_textview_leftitle.setVisibility(View.GONE);
        }
        topbar_textview_title.setText("攻略");
        mGallery = (MallGallery) view.findViewById(R.id.gallery_anli);
        coverFlowView = (CoverFlowView) view.findViewById(R.id.coverflow_view);
        recycle_articlelist = (RecyclerView) view.findViewById(R.id.recycle_articlelist);
        case_seemore = (TextView) view.findViewById(R.id.case_seemore);
        gallery_seemore = (TextView) view.findViewById(R.id.gallery_seemore);
    }

    private void initData() {
        // The checker is started just before the request and checked in both callbacks. It shares
        // TimeOutHandler.timeOutHandler with the static dialog field that EventIndexHomePost sets.
        mTimeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Zeroes all four gallery margins in place on the params object the gallery already holds.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mGallery.getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        p.setMargins(0, 0, 0, 0);
        // Vertical scrolling is switched off on this list, so it never handles vertical drags
        // itself.
        recycle_articlelist.setLayoutManager(new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each article category item gets a 1 px gap below it.
        recycle_articlelist.addItemDecoration(new MyItemDecoration());
        EventIndexHomePost();
    }

    private void addLinstener() {
        case_seemore.setOnClickListener(this);
        gallery_seemore.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both see-more items ignore a fast double click. The back item has no such guard and
        // sends message 2 after handling back.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                this._mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.case_seemore:
                if (Utils.isFastDoubleClick()) return;
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance("http://home-decor.example/temp/app2/temp-case/index.html", 6));
                break;
            case R.id.gallery_seemore:
                if (Utils.isFastDoubleClick()) return;
               start(InfomationGralleryFragment.newInstance(0));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set. With three categories the list grows by 3 px in
            // total.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Refreshes the global Constants.TIME and then computes Constants.SIGN from six client fields.
     * paramsMap is posted empty, so the signature and time travel only through those Constants
     * fields. The dialog is shown and the timer started before the post.
     */
    public void EventIndexHomePost() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("client", Constants.CLIENT);
        // Published so that code holding TimeOutHandler can reach this dialog while the request is
        // pending. Both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        mTimeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.home-decor.example/api2/home/index.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String responseBody) {
                super.onSuccess(code, responseBody);
                // The success and failure callbacks run the same three steps in the same order:
                // check the timer, dismiss the dialog, clear the shared field.
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // If the body is not a JSON object, the cast throws. The catch below then logs
                    // the problem and nothing is bound.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(responseBody).nextValue();
                    String statusCode = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Only the status "N000000" leads to parsing data. optJSONObject returns null
                    // when "data" is missing, and the toString call then throws into the catch.
                    if (statusCode.equals("N000000")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        EventHomeEntity homeEntityInfo = JsonUtils.object(dataObject.toString(), EventHomeEntity.class);
                        if (homeEntityInfo == null) return;//实例化失败
                        // The gallery shows the local arrays, whatever the response holds. It is
                        // attached only once the response has parsed into an entity.
                        mGallery.setAdapter(new GalleryAdapter());
                        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (Utils.isFastDoubleClick()) return;
                                // Position indexes CASEDETAILURL, whose length matches the gallery
                                // count of 6.
                                start(IndexDetailFragment.newInstance("", CASEDETAILURL[position], 6));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });

                        imageBeanList = homeEntityInfo.getImage();
                        // A null image list returns here, before the article list is set. In that
                        // case the articles stay empty too, even if the response contains them.
                        if (imageBeanList == null) return;
                        coverFlowView.setAdapter(new ImageListAdapter(imageBeanList));
                        coverFlowView.setOnTopViewClickListener(mOnTopViewClickListener);
                        articleBeanList = homeEntityInfo.getArticle();
                        articleListAdapter = new ArticleListAdapter(getActivity(),
                                R.layout.information_articletypelistitem_layout, articleBeanList);
                        recycle_articlelist.setAdapter(articleListAdapter);
                    } else {
                        // For any other status a toast shows the message. It is skipped when the
                        // status equals Constants.STATUSTOKENERROR, or when optString gives the
                        // literal text "null", which is what it returns for a JSON null value.
                        if (!statusCode.equals(Constants.STATUSTOKENERROR)) {//非token过期
                            if (!msg.equals("null")) {
                                showShortToast(msg);
                            }
                        }
                    }
                } catch (Exception e) {//如果出现异常，无法正确解析java对象
                    LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the same cleanup runs as on success and the error is logged. No toast
                // is shown.
                super.onFailure(error);
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });

    }

    /**
     * Adapter for the cover flow. getView only inflates or reuses a view and stores a ViewHolder
     * in its tag. getData does the binding and reads that tag, so getData needs a view that came
     * from getView.
     */
    class ImageListAdapter implements ICoverFlowAdapter {
        /**
         * Overwritten on every getView call. getData reads the holder from the view's tag instead
         * of from this field.
         */
        public ViewHolder viewHolder;
        List<EventHomeEntity.ImageBean> mImageBeanList;

        public ImageListAdapter(List<EventHomeEntity.ImageBean> imageBeanList) {
            this.mImageBeanList = imageBeanList;
        }

        @Override
        public int getCount() {
            return mImageBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.informatiom_coverflow_item, null);
                viewHolder.galleryImageview = (ImageView) convertView.findViewById(R.id.coverflow_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        @Override
        public void getData(View convertView, int position) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg)
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg)
                    .build();
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            final EventHomeEntity.ImageBean imageBeanInfo = mImageBeanList.get(position);
            if (imageBeanInfo == null) return;
            // Only the first image path is shown. An empty path list passes "" to the loader,
            // which then shows its empty-image result.
            if (imageBeanInfo.getImgPath().size() == 0) {
                SimpleImageLoader.displayImage("", viewHolder.galleryImageview);
            } else {
                SimpleImageLoader.displayImage(imageBeanInfo.getImgPath().get(0), viewHolder.galleryImageview);
            }
        }

        public class ViewHolder {
            ImageView galleryImageview;
        }
    }

    /**
     * Ignores the click when no images have loaded or on a fast double click. Otherwise it sends
     * message 2.
     */
    private CoverFlowView.OnTopViewClickListener mOnTopViewClickListener = new CoverFlowView.OnTopViewClickListener() {
        @Override
        public void onClick(int position, View view) {
            if (imageBeanList == null) return;
            if (Utils.isFastDoubleClick()) return;
            EventHomeEntity.ImageBean imageBeanInfo = imageBeanList.get(position);
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
    };

    /**
     * Binds one article category per item: its name, a see-more button, and up to three articles
     * in fixed slots. Index 0 goes left, 1 right-top, 2 right-bottom. Index 3 and above match no
     * switch case, so they are not shown.
     */
    private class ArticleListAdapter extends CommonRecyclerAdapter<EventHomeEntity.ArticleBean> {

        public ArticleListAdapter(Context context, int layoutResId, List<EventHomeEntity.ArticleBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final EventHomeEntity.ArticleBean item, int position) {
            // These options go with each ImageLoader call below and replace the defaults set up in
            // initImageLoader for those calls.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhanweitu_bg)
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg).showImageOnFail(R.drawable.zhanweitu_bg).build();
            // A null item leaves the row unbound.
            if (item == null) return;
            helper.setText(R.id.hometype_title, item.getName());
            helper.setOnClickListener(R.id.hometype_seemore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) return;
                    // The category name and id open that category's full article list.
                    start(InfomationArticleCastListFragment.newInstance(item.getName(), item.getId()));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            });
            final List<EventHomeEntity.ArticleBean.MobileArticleBean> mobileArticle = item.getMobileArticle();
            // With no article list, only the title and the see-more button are bound.
            if (mobileArticle == null) return;
            for (int i = 0; i < mobileArticle.size(); i++) {
                switch (i) {
                    case 0:
                        helper.setText(R.id.article_left_title, mobileArticle.get(i).getTitle());
                        ImageView leftimageView = (ImageView) helper.getView().findViewById(R.id.article_left_img);
                        if (mobileArticle.get(i).getImgPath().size() == 0) {
                            ImageLoader.getInstance().displayImage("", leftimageView, options);
                        } else {
                            ImageLoader.getInstance().displayImage(mobileArticle.get(i).getImgPath().get(0), leftimageView, options);
                        }
                        final String url = mobileArticle.get(i).getUrl();
                        final String lefttitle = mobileArticle.get(i).getTitle();
                        helper.setOnClickListener(R.id.linear_left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap sends message 1 when the article has an empty or null URL.
                                // Otherwise it opens the detail page with the title and URL, then
                                // sends message 2.
                                if (TextUtils.isEmpty(url)) {
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                } else {
                                    start(IndexDetailFragment.newInstance(lefttitle, url, 6));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                }
                            }
                        });
                        break;
                    case 1:
                        helper.setText(R.id.article_righttop_title, mobileArticle.get(i).getTitle());
                        ImageView rightTopImageView = (ImageView) helper.getView().findViewById(R.id.article_righttop_img);
                        if (mobileArticle.get(i).getImgPath().size() == 0) {
                            ImageLoader.getInstance().displayImage("", rightTopImageView, options);
                        } else {
                            ImageLoader.getInstance().displayImage(mobileArticle.get(i).getImgPath().get(0), rightTopImageView, options);
                        }
                        final String urlrighttop = mobileArticle.get(i).getUrl();
                        final String righttoptitle = mobileArticle.get(i).getTitle();
                        helper.setOnClickListener(R.id.linear_righttop, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rule as the left slot, using the right-top article's URL
                                // and title.
                                if (TextUtils.isEmpty(urlrighttop)) {
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                } else {
                                    start(IndexDetailFragment.newInstance(righttoptitle, urlrighttop, 6));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                }
                            }
                        });
                        break;
                    case 2:
                        helper.setText(R.id.article_rightbottom_title, mobileArticle.get(i).getTitle());
                        ImageView bottomimageView = (ImageView) helper.getView().findViewById(R.id.article_rightbottom_img);
                        if (mobileArticle.get(i).getImgPath().size() == 0) {
                            ImageLoader.getInstance().displayImage("", bottomimageView, options);
                        } else {
                            ImageLoader.getInstance().displayImage(mobileArticle.get(i).getImgPath().get(0), bottomimageView, options);
                        }
                        final String rightbottomurl = mobileArticle.get(i).getUrl();
                        final String rightbottomtitle = mobileArticle.get(i).getTitle();
                        helper.setOnClickListener(R.id.linear_rightbottom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rule as the left slot, using the right-bottom article's URL
                                // and title.
                                if (TextUtils.isEmpty(rightbottomurl)) {
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                } else {
                                  start(IndexDetailFragment.newInstance(rightbottomtitle, rightbottomurl, 6));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                }
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Builds each of the six case cards from the parallel arrays by position. getItem returns the
     * drawable resource id, not a data object.
     */
    class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return CASEDETAILIMG.length;
        }

        @Override
        public Object getItem(int i) {
            return CASEDETAILIMG[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is returned with its tag's holder. A new one is inflated and tagged
            // only when convertView is null.
            View intemViewlist = null;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                intemViewlist = View.inflate(getActivity(), R.layout.informatiom_casegrallery_item, null);
                viewHolder.galleryImageview = (ImageView) intemViewlist.findViewById(R.id.coverflow_imageview);
                viewHolder.title_text = (TextView) intemViewlist.findViewById(R.id.title_text);
                viewHolder.text_text = (TextView) intemViewlist.findViewById(R.id.text_text);
                intemViewlist.setTag(viewHolder);
            } else {
                intemViewlist = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The case picture is set as a background resource, so it is not drawn through the
            // image loader.
            viewHolder.galleryImageview.setBackgroundResource(CASEDETAILIMG[position]);
            viewHolder.title_text.setText(TEXTSTRING1[position]);
            viewHolder.text_text.setText(TEXTSTRING2[position]);
            return intemViewlist;
        }

        public class ViewHolder {
            ImageView galleryImageview;
            TextView title_text;
            TextView text_text;
        }
    }

    /**
     * Sets up the ImageLoader singleton that ArticleListAdapter calls: memory and disk caching,
     * MD5-named cache files and only one cached size per image in memory. LIFO order means the
     * most recently requested images load first. Thread priority is NORM_PRIORITY - 2, which is 5
     * - 2 = 3.
     */
    @Override
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }
}
