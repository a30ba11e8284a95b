package com.android.okehome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.constants.ElvdouApi;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 外部交底: the external handover images of one project; a tap shows them full screen.
 */
public class LookExternalbasisActivity extends BaseActivity implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ListView externalbasis_list = null;
    private RelativeLayout rv_notdata_view = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private List<String> imgList = new ArrayList<>();
    private ImgListAdapter mImgListAdapter = null;
    private int projectId;

    /**
     * Only projectId is passed; onCreate reads it with 0 as the default.
     */
    public static Intent craetIntent(Context context, int projectId) {
        Intent intent = new Intent(context, LookExternalbasisActivity.class);
        intent.putExtra("projectId", projectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_externalbasis_activity);
        // Without the extra, the request is sent with projectId 0.
        projectId = getIntent().getIntExtra("projectId", 0);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        externalbasis_list = (ListView) findViewById(R.id.externalbasis_list);
        rv_notdata_view = (RelativeLayout) findViewById(R.id.rv_notdata_view);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("外部交底");
        topbar_textview_leftitle.setOnClickListener(this);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mImgListAdapter = new ImgListAdapter();
        externalbasis_list.setAdapter(mImgListAdapter);
        externalbasis_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a picture opens full screen, the others a swipe away
                startActivity(PhotoViewPagerActivity.createCircleIntent(LookExternalbasisActivity.this, imgList, position));
            }
        });
        // Runs once per onCreate; the list stays empty, with the placeholder hidden, until the
        // response arrives.
        ExternalBasisPost(projectId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    /**
     * 获取外部交底图片
     */
    public void ExternalBasisPost(int projectId) {
        // signParams holds the common fields plus projectId and is used only for the signature.
        // The posted body, params, carries just projectId.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("projectId", String.valueOf(projectId));
        params.put("projectId", String.valueOf(projectId));
        // A static reference to this dialog is held until one of the callbacks clears it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Written to the shared Constants.SIGN just before the post, so any later request replaces
        // it.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post(ElvdouApi.ELVDOU_GETEXTERNAL_BASIS, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Both callbacks run the same three steps in the same order: check the timer,
                // dismiss, clear the static dialog reference. Keep them matched.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the only code treated as success.
                    if (code.equals("N000000")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Cleared before refilling, so a repeated call replaces the images instead
                        // of appending.
                        imgList.clear();
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                // An entry without imgPath still adds a row, with an empty path.
                                imgList.add(data.optJSONObject(i).optString("imgPath"));
                            }
                        }
                        // The placeholder and the list are exclusive: exactly one of them is
                        // visible.
                        rv_notdata_view.setVisibility(imgList.size() == 0 ? View.VISIBLE : View.GONE);
                        externalbasis_list.setVisibility(imgList.size() == 0 ? View.GONE : View.VISIBLE);
                        mImgListAdapter.notifyDataSetChanged();
                    } else {
                        // optString turns a JSON null into the text "null"; that case shows no
                        // toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error only logs, so the list and placeholder keep their previous
                    // state.
                    LogUtils.e("ExternalBasisPost", "获取外部交底异常");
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
     * One ImageView per row. Reused views get a new Glide load, which replaces the request made
     * for the row previously shown in them.
     */
    private class ImgListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(LookExternalbasisActivity.this);
                // Adjusting bounds with FIT_CENTER lets each row's height follow the image's
                // aspect ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            Glide.with(LookExternalbasisActivity.this).load(imgList.get(position)).into(imageView);
            return imageView;
        }
    }
}
