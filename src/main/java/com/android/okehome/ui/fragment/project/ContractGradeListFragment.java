/*
 * Shows a grid of contract preview images for the id given to newInstance. onCreate reads that id,
 * and building the view posts it to the BespokeContract/preview endpoint while a progress dialog
 * and TimeChecker are active. On code "N000000" the "data" array becomes ContraImgBean items in a
 * new ContractGridAdapter on the GridView; other codes show the server message. The back label
 * only pops the fragment.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ContraImgBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.ContractGridAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 预览纸质合同的fragment
 */
public class ContractGradeListFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle=null,topbar_textview_title=null;
    private GridView planDesign_Scrollgridview=null;

    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    /**
     * Stays -1 until onCreate reads the argument bundle.
     */
    private int id=-1;

    /**
     * Use this factory: onCreate calls getArguments() without a null check, so an instance built
     * any other way fails there.
     */
    public static ContractGradeListFragment newInstance(int AdminRepairId) {
        final Bundle args = new Bundle();
        final ContractGradeListFragment fragment = new ContractGradeListFragment();
        args.putInt("id",AdminRepairId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getArguments().getInt("id");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contract_gradle_fragment, container, false);
        initView(view);
        AddLinstener();
        return view;
    }
    private void initView(View view) {
        topbar_textview_leftitle=(TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("预览纸质合同");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        planDesign_Scrollgridview=(GridView)view.findViewById(R.id.planDesign_Scrollgridview);
        // Checker, dialog and request are created here, so every view creation, including a return
        // from the back stack, fetches the images again.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        ContractSignPost(id);
    }
    private void AddLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the back label is handled; other clicks fall through.
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * 获取合同预览图片
     */
    public void ContractSignPost(int id){
        HashMap <String,String> params=new HashMap <String,String>();
        // Refreshes the shared timestamp before building the signed headers, so "t" and the
        // signature use a current value.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("v",Constants.APPVERSION);
        headerParams.put("t",Constants.TIME);
        LogUtils.e("RepairPost time =", Constants.TIME);
        headerParams.put("deviceId", URLEntity.getInstance().getImei());
        headerParams.put("platform",Constants.PLAFORM);
        headerParams.put("deviceToken",Constants. DEVICETOKEN);
        headerParams.put("client",Constants.CLIENT);
        // The id goes both into the signed headers and into the posted params, so the signature
        // covers the value actually sent.
        headerParams.put("id",String.valueOf(id));
        params.put("id",String.valueOf(id));
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();//开启dialog
        timeChecker.start();
        // Written to the global Constants.SIGN before the post is issued.
        Constants.SIGN =SignUtil.getInstance().getSign(headerParams);
        HttpClient.post("http://api.example/api2/BespokeContract/preview.koala", params ,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();//加载成功后
                pDialogUtils.dismiss();//关闭dialog
                TimeOutHandler.pDialogUtils=null;
                try {
                    final JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    String codeString = json.optString("code");
                    String message=json.optString("message");
                    // "N000000" is the success code; any other code is treated as an error.
                    if(codeString.equals("N000000")){ //success
                        // getJSONArray throws if "data" is missing or not an array; that ends in
                        // the empty catch below.
                        final JSONArray dataJson = json.getJSONArray("data");
                        List<ContraImgBean> strlist=new ArrayList<ContraImgBean>();
                        strlist= new Gson().fromJson(dataJson.toString(),new TypeToken<ArrayList<ContraImgBean>>(){}.getType());
                        List<ContraImgBean> newlist=new ArrayList<ContraImgBean>();
                        // A fresh adapter is set on every successful load, replacing whatever the
                        // grid showed.
                        planDesign_Scrollgridview.setAdapter( new ContractGridAdapter(getActivity(), strlist));
                    }else if(codeString.equals(Constants.STATUSTOKENERROR)){
                        if(!message.equals("null"))
                            showShortToast(message);
                    }else {
                        if(!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (Exception e){
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure performs the same cleanup as success and only logs the error.
                timeChecker.check();
                pDialogUtils.dismiss();//关闭dialog
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure","" + error.toString());
            }
        });
    }
}
