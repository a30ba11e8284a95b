/*
 * Shows one gallery entry as a swipeable pager of full images tied to a horizontal thumbnail
 * strip, with a like counter, a popup menu for share, report and save, and handling of back
 * presses. The entry and tag are read from the arguments in onCreate, and onCreateView then runs
 * initView, initData and addLinstener in that order, since each step uses views or fields set by
 * the one before. Page swipes and thumbnail taps both write posion, which share and save read to
 * pick the image. LaudPost and QuerylaudPost build the same signed request, share the progress
 * dialog through TimeOutHandler.pDialogUtils, and both restyle like_text. Both back paths send
 * handler message 2 or 1 to MainActivity, chosen by tag, before popping the fragment.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.constants.ConstantsSDPath;
import com.android.okehome.entity.GralleryListEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.adapter.ImageDataAdapter;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.baseui.BasePagerAdapter;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.MultiTouchViewPager;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 图集详情
 */

public class InforGralleryImgDetailFragment extends BaseFragment implements View.OnClickListener , BaseActivity.FragmentBackListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Shown while either network call is pending and published to TimeOutHandler.pDialogUtils for
     * that time; each callback dismisses it and clears the shared reference.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView gralleryimg_title = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout grallery_display = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Comes from the arguments; its image list sets the pager count, the thumbnail data and the
     * "/N" total, and its ID is the like target.
     */
    private GralleryListEntity gralleryListEntity ;
    private MultiTouchViewPager recyle_bigimg = null;
    private DraweePagerAdapter mDraweePagerAdapter;
    private RecyclerView recyle_bsmoreimg = null;
    private LinearLayoutManager manager1;
    private ImageDataAdapter mImageDataAdapter = null;
    private PopupWindow window ;
    private TextView like_text=null;
    private TextView addOne;
    private Animation animation;
    /**
     * Local like count, seeded from getLAUD_NUM and moved by plus or minus one after each
     * successful toggle in LaudPost; QuerylaudPost changes only the icon and leaves this count
     * alone.
     */
    private int num;
    /**
     * Stays -1 until a thumbnail tap or the first like tap; both set it from
     * gralleryListEntity.getID(), so laudId is the entry's ID and not a per-image value.
     */
    private int imgid = -1 ;
    /**
     * Zero-based index of the current image, or -1 before any page change or tap; share and save
     * then fall back to index 0.
     */
    private int posion  = -1 ;
    private TextView text_posion = null ;
    private TextView text_size = null ;
    private TextView textView = null;
    /**
     * Read from the arguments; the value 1 makes both back paths send message 2 instead of 1.
     */
    private int tag = -1 ;


    /**
     * Stores the entry as a Serializable together with the tag, so they survive fragment
     * recreation; onCreate reads them back under the same keys, so the fragment must be built
     * here.
     */
    public static InforGralleryImgDetailFragment newInstance(GralleryListEntity gralleryListEntity,int tag) {
        Bundle args = new Bundle();
        InforGralleryImgDetailFragment fragment  = new InforGralleryImgDetailFragment();
        args.putSerializable("gralleryListEntity",gralleryListEntity);
        args.putInt("tag",tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so a fragment built without newInstance
        // would fail at this point.
        gralleryListEntity = (GralleryListEntity) getArguments().getSerializable("gralleryListEntity");
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView must run first because initData toggles the panels it finds, and addLinstener
        // attaches adapters to the pager and strip it finds.
        View view = inflater.inflate(R.layout.information_gralleryimgdetail_fragment,container,false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {

        topbar_textview_leftitle = (TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView)view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView)view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("图片详情");

        grallery_display = (LinearLayout)view.findViewById(R.id.grallery_display);
        neterror_relative = (RelativeLayout)view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button)view.findViewById(R.id.btn_loadingrefresh);
        recyle_bigimg = (MultiTouchViewPager)view.findViewById(R.id.recyle_bigimg);
        text_posion = (TextView) view.findViewById(R.id.text_posion);
        text_size = (TextView) view.findViewById(R.id.text_size);
        textView = (TextView) view.findViewById(R.id.title_text);
        textView.setText(gralleryListEntity.getIMAGE_NAME());
        like_text = (TextView) view.findViewById(R.id.like_text);
        addOne = (TextView)view. findViewById(R.id.addOne_tv);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.add_score_anim);
        // With, for example, a LAUD_NUM of 12, the counter opens at "12", and later toggles move
        // it to 13 or 11.
        num = gralleryListEntity.getLAUD_NUM();
        like_text.setText(String.valueOf(num));
        // Shows the total as "/N"; with 5 images this is "/5", and text_posion supplies the number
        // before the slash as the user moves.
        text_size.setText("/"+String.valueOf(gralleryListEntity.getImgPath().size()));
        recyle_bsmoreimg = (RecyclerView)view.findViewById(R.id.recyle_bsmoreimg);
        // A horizontal layout turns the RecyclerView into a sideways thumbnail strip under the
        // pager.
        manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyle_bsmoreimg.setLayoutManager(manager1);
    }

    private void initData() {

        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
       // When offline, the error panel replaces the gallery and no request is sent;
       // btn_loadingrefresh can retry later. When online, the like state for the entry is fetched.
       if(!Utils.isNetWorkConnected(getActivity())){
           neterror_relative.setVisibility(View.VISIBLE);
           grallery_display.setVisibility(View.GONE);
       }else {
           neterror_relative.setVisibility(View.GONE);
           grallery_display.setVisibility(View.VISIBLE);
           QuerylaudPost(gralleryListEntity.getID());
       }
    }

    private void addLinstener() {

        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        like_text.setOnClickListener(this);
        mImageDataAdapter = new ImageDataAdapter(getActivity());
        // A thumbnail tap re-queries the like state, highlights the thumbnail, scrolls the strip,
        // moves the pager and records the index, so share, save and like all refer to the tapped
        // image.
        mImageDataAdapter.setOnItemClickLitener(new ImageDataAdapter.OnItemClickLitener()
        {
            @Override
            public void OnClick(int posion)
            {
                QuerylaudPost(gralleryListEntity.getID());
                mImageDataAdapter.UpDate(posion);
                text_posion.setText(String.valueOf(posion));
                smoothMoveToPosition(recyle_bsmoreimg,posion);
                // When the item changes, ViewPager calls onPageSelected, so the highlight, counter
                // and posion are written a second time with the same index.
                recyle_bigimg.setCurrentItem(posion);
                InforGralleryImgDetailFragment.this.posion = posion ;
                imgid = gralleryListEntity.getID();
            }
        });
        // Swiping keeps the strip, the highlight, the counter text and posion in step with the
        // pager; unlike a thumbnail tap, it does not re-query the like state.
        recyle_bigimg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                smoothMoveToPosition(recyle_bsmoreimg,position);
                mImageDataAdapter.UpDate(position);
                text_posion.setText(String.valueOf(position));
                InforGralleryImgDetailFragment.this.posion = position ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mDraweePagerAdapter = new DraweePagerAdapter();
        recyle_bigimg.setAdapter(mDraweePagerAdapter);
        // Both adapters read the same image list, so pager page i and thumbnail i always show the
        // same entry.
        mImageDataAdapter.setDate(gralleryListEntity.getImgPath());
        recyle_bsmoreimg.setAdapter(mImageDataAdapter);
    }

    /**
     * Reads the fragment's entry directly, so the page count is the size of the image list at the
     * time it is asked.
     */
    public class  DraweePagerAdapter extends BasePagerAdapter {
        @Override
        public int getCount() {
            return gralleryListEntity.getImgPath().size();
        }

        @Override
        public View getItemView(ViewGroup container, int position) {
            // Each page inflates a new item with no parent and has Glide load that index's path
            // into its image view.
            FrameLayout coverFlow = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.recy_item_img, null);
            ImageView imageView = (ImageView) coverFlow.findViewById(R.id.coverflow_imageview);
            Glide.with(container.getContext()).load(gralleryListEntity.getImgPath().get(position).getImgpath()).into(imageView);
            return coverFlow;
        }
    }
    /**
     * 滑动到指定位置
     */

    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Picks a scroll strategy from the visible range. With visible layout positions 3 to 7, a
     * target of 1 calls smoothScrollToPosition; a target of 5 gives movePosition 2 and scrolls by
     * that child's top; a target of 10 calls smoothScrollToPosition and records mToPosition and
     * mShouldScroll.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // getChildAt returns null outside 0 to childCount-1, so this bound keeps getTop from
            // being called on a missing child.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.topbar_textview_leftitle:

                // Tells MainActivity's handler which bar state to restore before the fragment is
                // popped; onBackForward repeats the same step.
                if(tag == 1){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                _mActivity.onBackPressed();

                break;
            case R.id.btn_loadingrefresh:
                // Retry: if the device is still offline, it shows the error panel, pops the
                // fragment and shows a toast; otherwise it behaves like the online branch of
                // initData.
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    grallery_display.setVisibility(View.VISIBLE);
                    QuerylaudPost(gralleryListEntity.getID());
                }
                break;
            case R.id.topbar_textview_righttitle:
                popwod(v);
                break;
            case R.id.like_text:
                // Makes sure laudId is set even when the user likes the image without first
                // tapping a thumbnail.
                if(imgid == -1){
                    imgid = gralleryListEntity.getID();
                }
                // An empty token routes to the login fragment and sends message 2 first; getToken
                // must not return null, because equals is called on its result.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                }else {
                    LaudPost();
                }
                break;
        }
    }

    /**
     * Builds a new popup on each tap and overwrites window; each item dismisses it before it acts.
     */
    private void popwod(View v) {

        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.item_gallery_pop, null);
        // The popup has a fixed width of 300 pixels and a height that wraps its content.
        window  = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView fenxiang_text = (TextView) contentView.findViewById(R.id.fenxiang_text);
        TextView jubao_text = (TextView) contentView.findViewById(R.id.jubao_text);
        TextView baocun_text = (TextView) contentView.findViewById(R.id.baocun_text);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it; because the popup is not focusable, the screen behind still gets events.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        window.showAsDropDown(v);
        //分享
        fenxiang_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Shares the selected image, or the first one if nothing has been selected yet.
                if(posion == -1){
                    shareApp("示例应用","",gralleryListEntity.getImgPath().get(0).getImgpath());
                }else {
                    shareApp("示例应用","",gralleryListEntity.getImgPath().get(posion).getImgpath());
                }

            }
        });
        //举报
        jubao_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                showShortToast("举报成功");
            }
        });
        //保存
        baocun_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Saving asks Glide for the full-size bitmap, so the file holds the original
                // resolution, and names it with the current time in milliseconds to avoid
                // collisions.
                if(posion == -1){
                    Glide.with(_mActivity).load(gralleryListEntity.getImgPath().get(0).getImgpath()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // saveBitmap reports no result, so this toast appears whenever the
                            // bitmap finishes loading.
                            saveBitmap(System.currentTimeMillis()+".png",resource);
                            showShortToast("图片保存成功");
                        }
                    });
                }else {
                    Glide.with(_mActivity).load(gralleryListEntity.getImgPath().get(posion).getImgpath()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            saveBitmap(System.currentTimeMillis()+".png",resource);
                            showShortToast("图片保存成功");
                        }
                    });
                }

            }
        });
    }

    /**
     * Writes the bitmap into the app image folder, creating the folder and file if needed, then
     * adds it to MediaStore and broadcasts a scan so gallery apps can list it.
     */
    public void saveBitmap(String imgname,Bitmap mBitmap){
        String path = ConstantsSDPath.APP_IMAGE_SD_PATH;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is joined to the folder path by plain concatenation, so APP_IMAGE_SD_PATH must
        // end with a separator.
        File file = new File(path+imgname);
        if(!file.exists())
        {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos); //建立缓冲输出流
            // Compresses at quality 90 through a buffered stream, and the stream is flushed before
            // it is closed.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90 , bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // insertImage adds an entry with imgname as its title and no description; its failure
            // is only printed, and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(_mActivity.getContentResolver(), file.getAbsolutePath(), imgname, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        _mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +file.getPath())));
    }

    /**
     * Toggles the like on the entry. signParams holds the shared client fields plus the three
     * request fields and is used only to compute the signature; maps holds just those three fields
     * and is the body that is posted.
     */
    public void LaudPost(){
        HashMap<String,String> maps = new HashMap<>();
        // Refreshes the global Constants.TIME, so the "t" value used in this signature is the
        // current one.
        Constants.TIME =  URLEntity.getInstance().getT();
        HashMap<String,String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t",Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        signParams.put("deviceToken",Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform",Constants.PLAFORM);
        signParams.put("client",Constants.CLIENT);
        signParams.put("userType",String.valueOf(11));
        maps.put("userType",String.valueOf(11));
        signParams.put("laudId",String.valueOf(imgid));
        maps.put("laudId",String.valueOf(imgid));
        signParams.put("laudType",String.valueOf(2));
        maps.put("laudType",String.valueOf(2));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // The signature is written to the shared Constants.SIGN before HttpClient.post is called,
        // so the signing must stay ahead of the post.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        String url="http://backend.example/api2/home/laud.koala";
        HttpClient.post(url,maps,new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject js = (JSONObject) tokener.nextValue();
                    String code = js.optString("code");
                    String message = js.optString("message");
                    // On the success code, data.success must be true; then the message text
                    // separates a like ("赞成功") from an unlike ("取消赞成功"), and any other text leaves
                    // the view unchanged.
                    if(code.equals("N000000")){
                        JSONObject jo = js.optJSONObject("data");
                        if (jo.optBoolean("success")){
                            if (jo.optString("message").equals("赞成功")) {
                                addOne.setVisibility(View.VISIBLE);
                                addOne.startAnimation(animation);
                                // The Handler binds to the looper of the callback thread and hides
                                // the "+1" label 1000 ms after its animation starts.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addOne.setVisibility(View.GONE);
                                    }
                                }, 1000);
                                Drawable drawablel=getResources().getDrawable(R.mipmap.infor_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawablel,null,null,null);
                                // For example, a count of 12 becomes 13 after a like, and 12 again
                                // after a later unlike.
                                num = num + 1;
                                like_text.setText(String.valueOf(num));
                            }else  if (jo.optString("message").equals("取消赞成功")){
                                Drawable drawablel=getResources().getDrawable(R.mipmap.gallery_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawablel,null,null,null);
                                num = num - 1;
                                like_text.setText(String.valueOf(num));
                            }
                        }
                    }else if(!code.equals(Constants.STATUSTOKENERROR)){
                        if(!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                }catch (Exception e){
                    LogUtils.e("EventIndexHomePost","数据获取异常 ");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Builds and signs the same request as LaudPost but posts it to the query endpoint, and only
     * sets the icon. The parameter hides the imgid field; every caller passes the entry's ID.
     */
    public void QuerylaudPost(int imgid){
        HashMap<String,String> maps = new HashMap<>();
        Constants.TIME =  URLEntity.getInstance().getT();
        HashMap<String,String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t",Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        signParams.put("deviceToken",Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform",Constants.PLAFORM);
        signParams.put("client",Constants.CLIENT);
        signParams.put("userType",String.valueOf(11));
        maps.put("userType",String.valueOf(11));
        signParams.put("laudId",String.valueOf(imgid));
        maps.put("laudId",String.valueOf(imgid));
        signParams.put("laudType",String.valueOf(2));
        maps.put("laudType",String.valueOf(2));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        String url="http://backend.example/api2/home/queryLaud.koala";
        HttpClient.post(url,maps,new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject js = (JSONObject) tokener.nextValue();
                    String code = js.optString("code");
                    String message = js.optString("message");
                    if(code.equals("N000000")){
                        JSONObject jo = js.optJSONObject("data");
                        // isLaud true with the message "已赞" shows the liked icon; isLaud false
                        // with "未赞" shows the unliked icon; any other message leaves the icon as
                        // it is.
                        if (jo.optBoolean("isLaud")){
                            if (jo.optString("message").equals("已赞")) {
                                Drawable drawable=getResources().getDrawable(R.mipmap.infor_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                            }
                        }else   {
                            if (jo.optString("message").equals("未赞")) {
                                Drawable drawablel=getResources().getDrawable(R.mipmap.gallery_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawablel,null,null,null);
                            }
                        }
                    }else if(!code.equals(Constants.STATUSTOKENERROR)){
                        if(!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                }catch (Exception e){
                    LogUtils.e("EventIndexHomePost","数据获取异常 ");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Wraps the image path as a web link with the given title, an empty description and the
     * launcher icon as thumbnail, then opens a share board limited to two platforms.
     */
    private void shareApp(String title,String describe,String image){
        UMWeb web = new UMWeb(image);
        web.setTitle(title);//标题
        web.setDescription(describe);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        ShareAction shareAction  =   new ShareAction(getActivity()) .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Picking a platform on the board starts a second ShareAction that sends
                        // the link, with results reported to umShareListener.
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                });
        shareAction.open();
    }


    /**
     * Reports the outcome of sharing as toasts; on error and cancel the toast includes the
     * platform, and on error also the throwable.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {showShortToast("分享活动成功啦");}

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦"+platform.toString()+t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了"+platform.toString());
        }
    };

    /**
     * Registers the fragment as the activity's back listener and turns interception on, so back
     * presses reach onBackForward while the fragment is attached; onDetach undoes both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);
    }

    /**
     * Hardware back follows the same path as the title-bar back item: it restores the bar state
     * chosen by tag, then pops the fragment.
     */
    @Override
    public void onBackForward() {
        if(tag == 1){
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }else {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        _mActivity.onBackPressed();
    }
}
