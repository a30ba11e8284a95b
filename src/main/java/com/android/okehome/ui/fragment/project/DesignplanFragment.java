/*
 * Shows the design-plan steps for one order as a numbered vertical list, each row styled by that
 * step's status. newInstance stores the order id in the fragment arguments and onCreate reads it
 * back. onCreateView inflates the layout, then calls initView and initData; initData prepares the
 * list, the timeout checker and the progress dialog, then calls designPlanPost. The success
 * callback reads a state for each step, builds eight rows in an order chosen by the response's
 * type, and installs DesignListAdapter. While the request is in flight, the progress dialog is
 * also shared through TimeOutHandler's static field, and both callbacks clear it afterwards.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.DesignPlanBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DesignplanFragment extends BaseFragment implements View.OnClickListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    /**
     * Started just before the request and checked at the top of both the success and the failure
     * callback.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Read from the arguments in onCreate and sent both as a signed header value and as the
     * request body.
     */
    private String orderId = null;

    private RecyclerView recycle_fundslist = null;

    private LinearLayout lin_youhui = null;

    /**
     * Filled only by the success callback. The adapter also reads this same list to find the last
     * row, so it must stay the list passed to the adapter.
     */
    private List<DesignPlanBean> designBeanList = null;
    private DesignListAdapter designListAdapter;

    public DesignplanFragment() {
    }

    /**
     * The value passed in is stored under the key "orderId". onCreate depends on that argument, so
     * a fragment built with the bare constructor and no arguments gets null from getArguments()
     * and fails there.
     */
    public static DesignplanFragment newInstance(String title){
        Bundle bundle = new Bundle();
        DesignplanFragment designplanFragment = new DesignplanFragment();
        bundle.putString("orderId",title);
        designplanFragment.setArguments(bundle);
        return designplanFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getString("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_designplan_fragment,container,false);

        // Order matters: initData sets a layout manager on recycle_fundslist and loads into it, so
        // the views must be bound first.
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("设计计划");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);

        lin_youhui = (LinearLayout) view.findViewById(R.id.lin_youhui);

        topbar_textview_leftitle.setOnClickListener(this);

    }

    private void initData(){
        // A RecyclerView shows no rows until a layout manager is set; this one lists the steps top
        // to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recycle_fundslist.setLayoutManager(manager);

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        // Created before the request so the success callback has a list to append to.
        designBeanList = new ArrayList<>();
        designPlanPost(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Leaves the screen first, then sends what = 2 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }

    }

    /**
     * Builds two maps. The header map feeds only the signature here, while the body map carries
     * just the order id. It then shows the dialog, starts the timer, stores the signature and
     * posts. String.valueOf turns a null order id into the text "null".
     */
    public void designPlanPost(String orderid){
        HashMap<String,String> paramsBody = new HashMap<>();
        HashMap<String,String> paramsHead = new HashMap<>();

        paramsHead.put("v", Constants.APPVERSION);
        paramsHead.put("t",Constants.TIME);
        paramsHead.put("deviceToken",Constants.DEVICETOKEN);
        paramsHead.put("client",Constants.CLIENT);
        LogUtils.e("FundsPost time =",Constants.TIME);
        paramsHead.put("deviceId", URLEntity.getInstance().getImei());
        paramsHead.put("platform",Constants.PLAFORM);
        paramsHead.put("orderId",String.valueOf(orderid));
        paramsBody.put("orderId", String.valueOf(orderid));

        // Exposes the dialog through TimeOutHandler's static field for the length of this request.
        // Both callbacks set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature covers only the header map, not the body. It goes into the shared
        // Constants.SIGN before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsHead);

        HttpClient.post("https://api.designorder.example/api2/signPlan/findByOrderId.koala", paramsBody, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                // The timer is checked and the dialog dismissed before parsing, so a parse error
                // below leaves no dialog on screen.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;

                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    // The response must parse to a JSON object at the top level for this cast to
                    // hold.
                    JSONObject orderObjectAll = (JSONObject) jsonParser.nextValue();

                    String code = orderObjectAll.optString("code");
                    String message = orderObjectAll.optString("message");
                    // optBoolean yields false when the key is absent, so such a response takes the
                    // error branch.
                    boolean success = orderObjectAll.optBoolean("success");
                    if(success){
                        // If "data" is absent, getJSONObject throws. The catch below only logs it,
                        // and no rows are shown.
                        JSONObject jsonObject = orderObjectAll.getJSONObject("data");
                        int type = jsonObject.optInt("type");

                        // A missing step is reported with state -1
                        String bookingRoom = jsonObject.optString("bookingRoom");
                        // Each step field is a nested object serialized as a string, so it is
                        // parsed a second time to read "state". For example, {"state":2} gives 2,
                        // and an object without "state" gives 0. A step string that does not parse
                        // throws, and then the whole list is abandoned.
                        int bookingRoomState = bookingRoom.isEmpty()?-1:(new JSONObject(bookingRoom).optInt("state"));
                        String graphicArtistDesigner = jsonObject.optString("graphicArtistDesigner");
                        int graphicArtistDesignerState = graphicArtistDesigner.isEmpty()?-1:(new JSONObject(graphicArtistDesigner).optInt("state"));
                        String budgetProgrammeConfirmation = jsonObject.optString("budgetProgrammeConfirmation");
                        int budgetProgrammeConfirmationState = budgetProgrammeConfirmation.isEmpty()?-1:(new JSONObject(budgetProgrammeConfirmation).optInt("state"));
                        String signcontract = jsonObject.optString("signcontract");
                        int signcontractState = signcontract.isEmpty()?-1:(new JSONObject(signcontract).optInt("state"));
                        String deliveryfixed = jsonObject.optString("deliveryfixed");
                        int deliveryfixedState = deliveryfixed.isEmpty()?-1:(new JSONObject(deliveryfixed).optInt("state"));
                        String effectiveDrawingDesign = jsonObject.optString("effectiveDrawingDesign");
                        int effectiveDrawingDesignState = effectiveDrawingDesign.isEmpty()?-1:(new JSONObject(effectiveDrawingDesign).optInt("state"));
                        String effectMapValidation = jsonObject.optString("effectMapValidation");
                        int effectMapValidationState = effectMapValidation.isEmpty()?-1:(new JSONObject(effectMapValidation).optInt("state"));
                        String constructionDrawingDesign = jsonObject.optString("constructionDrawingDesign");
                        int constructionDrawingDesignState = constructionDrawingDesign.isEmpty()?-1:(new JSONObject(constructionDrawingDesign).optInt("state"));
                        String graphicDesignConfirmation = jsonObject.optString("graphicDesignConfirmation");
                        int graphicDesignConfirmationState = graphicDesignConfirmation.isEmpty()?-1:(new JSONObject(graphicDesignConfirmation).optInt("state"));

                        // Type 1 and type 2 both produce eight rows but in different orders. Only
                        // type 1 includes effectMapValidation, and only type 2 includes
                        // graphicDesignConfirmation. Any other type leaves the list empty, and an
                        // empty adapter is still installed.
                        if(type==1){
                            designBeanList.add(new DesignPlanBean(bookingRoomState,"预约量房"));
                            designBeanList.add(new DesignPlanBean(graphicArtistDesignerState,"平面设计"));
                            designBeanList.add(new DesignPlanBean(budgetProgrammeConfirmationState,"预算和方案确认"));
                            designBeanList.add(new DesignPlanBean(signcontractState,"签订合同"));
                            designBeanList.add(new DesignPlanBean(deliveryfixedState,"交付大定"));
                            designBeanList.add(new DesignPlanBean(effectiveDrawingDesignState,"效果图设计"));
                            designBeanList.add(new DesignPlanBean(effectMapValidationState,"效果图确认"));
                            designBeanList.add(new DesignPlanBean(constructionDrawingDesignState,"施工图设计"));
                        }else if(type==2){
                            designBeanList.add(new DesignPlanBean(bookingRoomState,"预约量房"));
                            designBeanList.add(new DesignPlanBean(graphicArtistDesignerState,"平面设计"));
                            designBeanList.add(new DesignPlanBean(graphicDesignConfirmationState,"平面设计确认"));
                            designBeanList.add(new DesignPlanBean(effectiveDrawingDesignState,"效果图设计"));
                            designBeanList.add(new DesignPlanBean(budgetProgrammeConfirmationState,"预算和方案确认"));
                            designBeanList.add(new DesignPlanBean(signcontractState,"签订合同"));
                            designBeanList.add(new DesignPlanBean(deliveryfixedState,"交付大定"));
                            designBeanList.add(new DesignPlanBean(constructionDrawingDesignState,"施工图设计"));
                        }

                        // A new adapter is created on each successful response, wrapping
                        // designBeanList itself.
                        designListAdapter = new DesignListAdapter(getActivity(),R.layout.recy_item_designplan,designBeanList);
                        recycle_fundslist.setAdapter(designListAdapter);
                    }else{
                        // For the token-error code the message is shown and what = 666 is sent to
                        // SplashActivity's static handler. Android's org.json renders a JSON null
                        // message as the text "null", which is why that literal is tested.
                        if(code.equals(Constants.STATUSTOKENERROR)){
                            if(!message.equals("null")){
                                showShortToast(message);
                                SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                            }
                        }else{
                            // For other failures the server message is shown when present;
                            // otherwise the fixed fallback text is shown.
                            if(!message.equals("null")){
                                showShortToast(message);
                            }else{
                                showShortToast("暂无设计计划");
                            }

                        }
                    }

                } catch (JSONException e) {
                    // Parse failures are only logged, and whatever rows were appended before the
                    // error are not displayed.
                    LogUtils.e("FundsPost","获取设计计划失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On transport failure the same cleanup runs as on success, and the error is only
                // logged, so the list stays unset.
                super.onFailure(error);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;

                LogUtils.e("onFailure",""+error.toString());

            }
        });
    }


    /**
     * Binds one step per row: a numbered dot, a status badge, the step name, and a connector
     * layout below it.
     */
    private class DesignListAdapter extends CommonRecyclerAdapter<DesignPlanBean> {

        public DesignListAdapter(Context _Context, int viewID, List<DesignPlanBean> _data) {
            super(_Context, viewID, _data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, DesignPlanBean item, int position) {
            if (item !=null){
                TextView dot_test = ((TextView)(helper.getView().findViewById(R.id.dot_test)));
                TextView status_test = ((TextView)(helper.getView().findViewById(R.id.status_test)));
                TextView name_test = ((TextView)(helper.getView().findViewById(R.id.name_test)));
                LinearLayout lin= ((LinearLayout)(helper.getView().findViewById(R.id.lin)));
                // The dot and badge backgrounds are cast to GradientDrawable, so the row layout
                // must give both views shape backgrounds. setColor then recolors them per row.
                GradientDrawable dot_testBg = (GradientDrawable)dot_test.getBackground();
                GradientDrawable status_testBg = (GradientDrawable)status_test.getBackground();

                // The connector below a step is hidden only for the last step
                int index = position+1;
                // With eight rows, position 7 gives index 8, which equals the size, so only that
                // row hides its connector.
                if(index == designBeanList.size()){
                    lin.setVisibility(View.GONE);
                }else{
                    lin.setVisibility(View.VISIBLE);
                }

                // State 2 gets the blue completed style and state 1 the amber in-progress style.
                // Every other value, including -1 for a missing step and 0 for a missing state,
                // falls to the grey not-started style.
                if(item.getState()==2){
                    dot_testBg.setColor(Color.BLUE);
                    status_testBg.setColor(Color.BLUE);
                    dot_test.setTextColor(Color.parseColor("#FFFFFF"));
                    status_test.setTextColor(Color.parseColor("#FFFFFF"));
                    name_test.setTextColor(Color.parseColor("#333333"));
                    status_test.setText("已完成");
                }else if(item.getState()==1){
                    dot_testBg.setColor(Color.WHITE);
                    dot_test.setTextColor(Color.parseColor("#A1A6B2"));
                    status_testBg.setColor(Color.parseColor("#FFFFC801"));
                    status_test.setTextColor(Color.parseColor("#FFFFFF"));
                    name_test.setTextColor(Color.parseColor("#A1A6B2"));
                    status_test.setText("进行中");
                }else {
                    dot_testBg.setColor(Color.WHITE);
                    dot_test.setTextColor(Color.parseColor("#A1A6B2"));
                    status_testBg.setColor(Color.parseColor("#FFA1A6B2"));
                    status_test.setTextColor(Color.parseColor("#FFFFFF"));
                    name_test.setTextColor(Color.parseColor("#A1A6B2"));
                    status_test.setText("未开始");
                }
                name_test.setText(item.getName());
                // The dot shows the 1-based step number, e.g. position 0 shows "1".
                dot_test.setText(String.valueOf(index));
            }

        }
    }
}
