/*
 * Lists the members of a chat group. onCreate builds the views, a timeout checker, a progress
 * dialog, the list decorations and the global image loader. onResume then reads targetId from the
 * extras and calls RongyunUserList, which posts the group id, shows the dialog and starts the
 * checker. On a reply it stops both and either binds the parsed GroupNumberBean list through
 * GroupNumberListAdapter or toasts the server message. While a request is pending, the dialog is
 * also held in TimeOutHandler's static pDialogUtils field, and both callbacks clear it.
 */
package com.android.okehome.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.GroupNumberBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.customview.CircleImageView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNumberActivity extends FragmentActivity implements View.OnClickListener {

  private TextView topbar_textview_leftitle = null;
  private TextView topbar_textview_title = null;
  private TimeChecker timeChecker = null;
  private ProgressDrawableAlertDialog pDialogUtils = null;
  private RecyclerView group_number_recycleView;
  private String targetId=null;
  private List<GroupNumberBean> groupNumberBeanList = null;
  private GroupNumberListAdapter mGroupNumberListAdapter;



  /**
   * A single Toast is kept and reused, so a new message replaces the one on screen instead of
   * queueing behind it.
   */
  Toast toastShort;//短时间显示吐司
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.talk_groupnumber_fragment);
    initView();
    initData();
    addLinstener();
  }

  private void initView() {
    topbar_textview_leftitle =(TextView) findViewById(R.id.topbar_textview_leftitle);
    topbar_textview_title =(TextView) findViewById(R.id.topbar_textview_title);
    topbar_textview_leftitle.setVisibility(View.VISIBLE);
    topbar_textview_title.setText("项目成员");

    group_number_recycleView = (RecyclerView) findViewById(R.id.group_number_recycleView);

  }

  private void initData() {
    /**超时检测*/
    timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
    /**加载提示框*/
    pDialogUtils = new ProgressDrawableAlertDialog(this);
    // Two decorations stack: the framework's vertical divider and MyItemDecoration's one-pixel
    // bottom offset.
    group_number_recycleView.addItemDecoration(new DividerItemDecoration(this,
        DividerItemDecoration.VERTICAL));
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    group_number_recycleView.setLayoutManager(mLayoutManager);
    group_number_recycleView.addItemDecoration(new MyItemDecoration());
    // Configures the ImageLoader singleton, which must be done before the adapter calls
    // displayImage in onUpdate.
    initImageLoader(this);//universalimageloader
  }

  private void addLinstener() {
    topbar_textview_leftitle.setOnClickListener(this);
  }


  @Override
  protected void onResume() {
    super.onResume();
    // The fetch runs on every resume, so returning to this screen requests the member list again
    // and rebinds it.
    if(this.getIntent().getExtras()!=null) {
       targetId = this.getIntent().getExtras().getString("targetId");
      if(TextUtils.isEmpty(targetId)){
        return;
      }
     RongyunUserList(targetId);
    }
  }

  public void onClick(View view) {
    int viewclickid = view.getId();
    switch (viewclickid) {
      case R.id.topbar_textview_leftitle:
        this.finish();//销毁当前页

        break;
    }
  }


  /**
   * 获取群组用户列表
   */
  public void RongyunUserList(String targetId) {
    // Two maps are built. params is the POST body and holds only groupId. mParams holds the
    // version, time, device, platform, token and groupId fields and is used only to compute the
    // signature.
    final HashMap<String, String> params = new HashMap<String, String>();
    final HashMap<String, String> mParams = new HashMap<String, String>();
    mParams.put("v", Constants.APPVERSION);//参数顺序  app版本号
    mParams.put("t", Constants.TIME);//时间
    LogUtils.e("RongyunUserList time =", Constants.TIME);
    mParams.put("deviceId", URLEntity.getInstance().getImei());//设备id
    mParams.put("platform", Constants.PLAFORM);//平台类型
    mParams.put("deviceToken", Constants.DEVICETOKEN);//设备Toke
    mParams.put("client", Constants.CLIENT);//用户token
    mParams.put("groupId", targetId);//群组id

    params.put("groupId", targetId);//群组id

    // The order matters: the dialog is handed to TimeOutHandler, shown and the checker started
    // before the post, and each callback below undoes all three.
    TimeOutHandler.pDialogUtils=pDialogUtils;
    pDialogUtils.show();
    timeChecker.start();
    // The signature is written to the shared Constants.SIGN field rather than into params.
    Constants.SIGN = SignUtil.getInstance().getSign(mParams);//签名

    HttpClient.post("http://api.homeapp.example/api2/rongyun/user.koala", params, new JsonResponseHandler() {

      @Override
      public void onSuccess(int statusCode, final String response) {
        super.onSuccess(statusCode, response);
        timeChecker.check();
        pDialogUtils.dismiss();
        TimeOutHandler.pDialogUtils=null;
        try {
          // A response that is not a JSON object throws JSONException, which is caught below.
          JSONObject jsonObject = new JSONObject(response);
          final String code = jsonObject.optString("code");
          String message = jsonObject.optString("message");
          // "N000000" is the success code. A missing "data" array is read as an empty list.
          if(code.equals("N000000")){


            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null) jsonArray = new JSONArray();
            Gson gson = new Gson();
             // Gson returns an ArrayList of GroupNumberBean through the TypeToken. An empty "data"
             // array gives an empty list and an empty adapter.
             groupNumberBeanList = (List<GroupNumberBean>) gson.fromJson(jsonArray.toString(),
                new TypeToken<ArrayList<GroupNumberBean>>(){}.getType());

            // Every successful response builds a new adapter and replaces the one already set on
            // the RecyclerView.
            mGroupNumberListAdapter = new GroupNumberListAdapter(GroupNumberActivity.this, R.layout.talk_groupnumberlist_item,groupNumberBeanList);
            group_number_recycleView.setAdapter(mGroupNumberListAdapter);
          }else if(code.equals(Constants.STATUSTOKENERROR)){
            // optString turns a JSON null message into the text "null", and this check keeps that
            // text from being shown.
            if(!message.equals("null")){
              showShortToast(message);
            }
          }else {
            if(!message.equals("null")){
              showShortToast(message);
            }
          }
        } catch (JSONException ex) {
          // A parse failure is only logged; the dialog was already dismissed before parsing.
          LogUtils.e("RongyunGourpList", "sendcode异常 ");
        }


      }

      @Override
      public void onFailure(Throwable e) {
        // A network failure also stops the checker and dismisses and releases the dialog, so the
        // screen is not left blocked.
        super.onFailure(e);
        timeChecker.check();
        pDialogUtils.dismiss();
        TimeOutHandler.pDialogUtils=null;
        LogUtils.e("onFailure", "" + e.toString());
      }
    });
  }

  /**
   * If no toast exists yet, one is created with the text; otherwise the existing toast gets the
   * new text and a short duration again before it is centred and shown.
   */
  public Toast showShortToast(String msg) {
    if (toastShort == null) {
      toastShort = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
    } else {
      toastShort.setText(msg);
      toastShort.setDuration(Toast.LENGTH_SHORT);
    }
    toastShort.setGravity(Gravity.CENTER, 0, 0);
    toastShort.show();
    return toastShort;
  }

  class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Adds one pixel below each row and no other offset.
      outRect.set(0,0,0,1);
    }

  }

  /**
   * 群组成员列表适配
   */
  private class GroupNumberListAdapter extends CommonRecyclerAdapter<GroupNumberBean> {
    public GroupNumberListAdapter(Context context, int layoutId, List<GroupNumberBean> datas) {
      super(context, layoutId, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, GroupNumberBean item, int position) {
      helper.setText(R.id.groupnum_name, item.getName());//姓名
      helper.setText(R.id.group_partnership, item.getRoleName());//用户角色

      CircleImageView circleImageView = (CircleImageView)helper.getView().findViewById(R.id.groupnum_headerimg);

      // Loads through the singleton configured in initImageLoader; an empty URI shows the launcher
      // icon set there.
      ImageLoader.getInstance().displayImage(item.getHeader(),circleImageView);
    }
  }


  public void initImageLoader(Context context) {
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        // 加载图片时显示的图片
        .showImageForEmptyUri(R.mipmap.ic_launcher)
        // 加入缓存
        .cacheInMemory(true)
        // 加入本地缓存
        .cacheOnDisk(true)
        .build();
    // 使用建造设计模式创建ImageLoader对象
    ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
        .defaultDisplayImageOptions(options)
        .threadPriority(Thread.NORM_PRIORITY - 2)

        .denyCacheImageMultipleSizesInMemory()// 内存中不缓存同一图片的多种尺寸
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();
    ImageLoader.getInstance().init(configuration);

  }
}
