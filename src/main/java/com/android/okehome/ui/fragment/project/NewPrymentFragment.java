/*
 * Shows an order's payment items and how much is still owed, then opens follow-up payment screens.
 * The arguments from newInstance are read in onCreate, and onCreateView binds the views and calls
 * olmoneyPost. olmoneyPost posts the order id and, on success, fills fundsBeanList, price,
 * fundType and offerPrice from the reply. It then sets the totals and the grid adapter, and shows
 * or hides the pay buttons. The value in pay_alltprice is read back by parseTotal and passed to
 * the next screen. Results from those screens either overwrite that text or trigger a full reload.
 */
package com.android.okehome.ui.fragment.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.NewPaymentBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 支付款项
 */

public class NewPrymentFragment extends BaseFragment implements View.OnClickListener,BaseActivity.FragmentBackListener
{
    private TextView topbar_textview_leftitle=null;
    private TextView topbar_textview_title=null;
    private TextView topbar_textview_righttitle=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TimeChecker timeChecker;
    /**
     * Stays -1 until onCreate reads the arguments; requests and child screens send whatever value
     * is held here.
     */
    private int orderId=-1;
    private String num;
    /**
     * When this is 15, pay_btn is hidden and the adapter shows a discount row on the last item.
     */
    private int Source=-1;
    private RecyclerView recycle_fundslist=null;
    private List<NewPaymentBean> fundsBeanList=null;
    private int fundType=-1;
    private TextView pay_alltprice=null;
    private TextView pay_allprice=null;
    /**
     * Amount still owed. olmoneyPost rebuilds it on each successful load, and parseTotal falls
     * back to it.
     */
    private double price=0;
    private TextView pay_mumprice=null;
    private TextView pay_price=null;
    private TextView pay_btn=null;
    private Button pay_pricebutton=null;
    private FundsListAdapter fundsListAdapter;
    private Double offerPrice=0.0;

    /**
     * Packs the three values under the same keys that onCreate reads back, so any key rename must
     * change both methods.
     */
    public static NewPrymentFragment newInstance(int orderId,String num,int Source) {
        final Bundle args = new Bundle();
        NewPrymentFragment fragment = new NewPrymentFragment();
        args.putInt("orderId",orderId);
        args.putString("num",num);
        args.putInt("Source",Source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId=getArguments().getInt("orderId");
        num=getArguments().getString("num");
        Source=getArguments().getInt("Source");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.new_pryment_fragment,container,false);
        initView(view);
        initData();
        // initData needs recycle_fundslist from initView, and olmoneyPost needs the dialog and
        // timeChecker made in initData, so these calls must stay in this order.
        addLinstener();

        olmoneyPost(orderId);

        return view;
    }

    /**
     * 初始化组件
     * @param view
     */
    private void initView(View view)
    {
        topbar_textview_leftitle =(TextView)view. findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title   =(TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle  =(TextView)view. findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("支付款项");
        topbar_textview_righttitle.setText("支付记录");
      topbar_textview_leftitle.setVisibility(View.VISIBLE);
      // Calls setVisibility twice on the same view; only the left and right titles become visible.
      topbar_textview_leftitle.setVisibility(View.VISIBLE);
      topbar_textview_righttitle.setVisibility(View.VISIBLE);

        recycle_fundslist=(RecyclerView)view.findViewById(R.id.recycle_fundslist);
        pay_alltprice=(TextView)view.findViewById(R.id.pay_alltprice);
        pay_allprice=(TextView)view.findViewById(R.id.pay_allprice);
        pay_mumprice=(TextView)view.findViewById(R.id.pay_mumprice);
        pay_price=(TextView)view.findViewById(R.id.pay_price);
        pay_btn=(TextView)view.findViewById(R.id.pay_btn);
        pay_pricebutton=(Button)view.findViewById(R.id.pay_pricebutton);
    }

    /**
     * 初始化相关信息
     */
    private void initData()
    {
        // The shared timeout handler and the value 10 are handed to the checker; olmoneyPost
        // starts it, and both response callbacks stop it.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());

        GridLayoutManager mLayoutManager=new GridLayoutManager(_mActivity,2);
        recycle_fundslist.setLayoutManager(mLayoutManager);

        // Draws the payment items in two columns, with each cell spaced by MyItemDecoration.
        recycle_fundslist.addItemDecoration(new MyItemDecoration());
    }

    /**
     * 添加监听事件
     */
    private void addLinstener()
    {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        // This listener lasts only until a successful load, which replaces it with its own click
        // handler. Until then a tap on pay_btn matches no case in onClick.
        pay_btn.setOnClickListener(this);
        pay_pricebutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.pay_pricebutton:
                 String allPrice=pay_alltprice.getText().toString();
                // Request code 2 makes onFragmentResult reload the list whatever the result code.
                // The total comes from the text on screen, not from price, unless that text fails
                // to parse.
                startForResult(NewPaymentFundsFragment.newInstance(orderId,fundType,"金额",num,parseTotal(allPrice),price,offerPrice),2);
                break;

            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;

            case R.id.topbar_textview_righttitle:
                // Request code 1 shares its result handling with NewAtwillPaymentFragment: an OK
                // result writes "payedt" into pay_alltprice.
                startForResult(NewFundsListFragment.newInstance(String.valueOf(orderId)),1);
                break;

        }
    }

    /**
     * Loads the funds of one order and redraws every total, button and list cell from the reply.
     */
    public void olmoneyPost(int orderId)
    {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // paramsMap holds the client fields only to compute the signature. The body actually sent
        // holds just orderId in requestParams.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("FundsPost time =",Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("orderId", String.valueOf(orderId));
        requestParams.put("orderId", String.valueOf(orderId));

        // Publishes this dialog to the shared timeout handler so it can be dismissed on timeout.
        // Both callbacks clear it again after dismissing.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared Constants.SIGN instead of the request map.
        Constants.SIGN= SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("https://api.service.example/api2/bespokeorder/waitPayFunds.koala", requestParams, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, String response)
            {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try
                {
                    JSONTokener json = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) json.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only this code counts as success; Constants.STATUSTOKENERROR sends a
                    // token-expired message, and any other code just shows the server message.
                    if (code.equals("N000000"))
                    {
                        JSONObject object=jsonObject.optJSONObject("data");
                          // If data is absent, the totals, adapter and buttons keep their previous
                          // state.
                          if(object==null)
                              return;
                        // Resets before summing so that a reload after request 2 does not add onto
                        // the last total.
                        price=0;
                          JSONArray array=object.optJSONArray("bespokeOrderFundsDTOs");
                        fundType=object.optInt("fundType");
                        offerPrice=object.optDouble("offerPrice");

                        Gson gson=new Gson();
                        fundsBeanList=gson.fromJson(array.toString(),
                                new TypeToken<ArrayList<NewPaymentBean>>(){}.getType());

                        // Sums what is still due. State 0 adds the whole real amount, state 2 adds
                        // the real amount minus the paid amount, and other states add nothing. A
                        // missing amount counts as 0. Example: state 0 with 500, state 2 with 1200
                        // and 400 paid, and state 1 with 300 gives 500 + 800 = 1300.
                        for (int i = 0; i < fundsBeanList.size(); i++)
                        {
                            Double realPayAmount= fundsBeanList.get(i).getRealPayAmount()==null?0.0:fundsBeanList.get(i).getRealPayAmount();
                            Double discountAmount=fundsBeanList.get(i).getDiscountAmount();
                            Double paidAmount=fundsBeanList.get(i).getPaidAmount()==null?0.0:fundsBeanList.get(i).getPaidAmount();
                            if(fundsBeanList.get(i).getState()==0)
                            {
                                 price=realPayAmount+price;
                            }else if(fundsBeanList.get(i).getState()==2)
                            {
                                price=realPayAmount-paidAmount+price;
                            }
                        }

                        pay_allprice.setText(""+doubleToString(price));

                        double pricePay=0;
                        // Gross total of every item in any state: real amount plus discount, with
                        // a missing discount taken as nothing. Using the items above plus a 50
                        // discount on the first, this gives 550 + 1200 + 300 = 2050.
                        for (int i = 0; i <fundsBeanList.size() ; i++)
                        {
                            Double realPay=fundsBeanList.get(i).getRealPayAmount()==null?0.0:fundsBeanList.get(i).getRealPayAmount();
                            if(fundsBeanList.get(i).getDiscountAmount()==null )
                            {
                                pricePay=pricePay+realPay  ;
                            }else {
                                pricePay=pricePay+realPay +fundsBeanList.get(i).getDiscountAmount();
                            }
                        }


                       // Writes the same owed total again; this view is the one parseTotal later
                       // reads back.
                       pay_alltprice.setText(String.valueOf(doubleToString(price)));
                       pay_price.setText(String.valueOf(doubleToString(pricePay)));

                        // Checked in order. Source 15 only hides pay_btn. Otherwise a total of
                        // 1300 shows 1000 as the figure, and 600 shows "600.00" and hides pay_btn.
                        // A total of 0 or less also hides pay_pricebutton.
                        if(Source==15)
                        {
                            pay_btn.setVisibility(View.GONE);
                        }else if(price>=1000)
                        {
                            pay_mumprice.setText("1000");
                        }else
                        {
                            pay_mumprice.setText(String.valueOf(doubleToString(price)));
                            pay_btn.setVisibility(View.GONE);
                            if(price<=0)
                            {
                                pay_pricebutton.setVisibility(View.GONE);
                            }
                        }


                        fundsListAdapter=new FundsListAdapter(getActivity(),R.layout.new_payment_item,fundsBeanList);
                        recycle_fundslist.setAdapter(fundsListAdapter);

                        // Replaces the listener set in addLinstener. It passes the current list,
                        // fundType and offerPrice, and uses request code 1.
                        pay_btn.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                String allPrice=pay_alltprice.getText().toString();
                                startForResult(NewAtwillPaymentFragment.newInstance(parseTotal(allPrice),fundsBeanList,fundType,orderId,num,offerPrice),1);
                            }
                        });

                    } else if(code.equals(Constants.STATUSTOKENERROR)) {
                        // Skips the toast when the message text is literally "null". The value 666
                        // is the message that SplashActivity's handler receives for an expired
                        // token.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e)
                {
                    LogUtils.e("FundsPost","获取订单支付记录列表失败");
                }
            }

            // Does the same dismissal and clearing as onSuccess, and only logs the error; the
            // screen keeps whatever it showed before.
            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure",""+error.toString());
            }

         });
    }

    /**
     * Reads an amount from displayed text, taking a comma as the decimal separator, since
     * doubleToString uses the default locale. For example, "12,50" gives 12.5. Text that still
     * fails, such as "1,300.00" after the swap, returns the current price.
     */
    private double parseTotal(String text)
    {
        try
        {
            return Double.valueOf(text.trim().replace(',', '.'));
        } catch (NumberFormatException e)
        {
            return price;
        }
    }

    /**
     * 保留两位小数
     * @param value
     * @return
     */
    public static String doubleToString(double value)
    {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
       return  decimalFormat.format(value);
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration
    {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // Each cell gets 10 pixels of left space and 1 pixel below; the top and right get
            // none.
            outRect.set(10, 0, 0, 1);
        }
    }

    private class   FundsListAdapter extends CommonRecyclerAdapter<NewPaymentBean>
    {

        public FundsListAdapter(Context context, int layoutResId, List<NewPaymentBean> data) {
            super(context, layoutResId, data);
        }
        @Override
        public void onUpdate(BaseAdapterHelper helper, NewPaymentBean item, int position)
        {
        Double odrprice;
        Double odrsurplus;
        Double youhuiamout;//优惠金额
            // A null item leaves the recycled cell exactly as it was.
            if(item==null)
            {
                return;
            }
            odrprice=item.getRealPayAmount();
            odrsurplus=  item.getPaidAmount();
            youhuiamout= item.getDiscountAmount();

            if(odrsurplus==null)
            {
                odrsurplus=0.00;
            }
            if(odrprice==null)
            {
                odrprice=0.00;
            }
            if(youhuiamout==null)
            {
                youhuiamout=0.00;
            }

          if(Source==15)
          {
                // Only the last position shows the discount row, filled with the order-level
                // offerPrice rather than a value from the item.
                if((position+1)==fundsBeanList.size())
                {
                    helper.setVisible(R.id.youhui_lin, true);
                    helper.setText(R.id.youhui_price,""+offerPrice);
                }else
                {
                    helper.setVisible(R.id.youhui_lin, false);
                }
          }

            helper.setText(R.id.pay_title,item.getRemark()+":");
            // Plain string concatenation, so amounts show Double's text form (1200.0) and not
            // doubleToString's two-decimal form.
            helper.setText(R.id.pay_price,""+(odrprice+youhuiamout));
            helper.setText(R.id.pay_amount,""+( odrsurplus));

              // States 0 and 2 share colours and hide rel_shouqikuan, and differ only in icon.
              // State 1 shows rel_shouqikuan in another colour. Any other state keeps whatever the
              // reused cell had before.
              switch (item.getState())
              {
                  case 0:
                      helper.setImageResource(R.id.img,R.mipmap.new_daizhifu);
                      helper.setVisible(R.id.rel_shouqikuan, false);
                      helper.setTextColorRes(R.id.pay_title,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.pay_price,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.pay_amount,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text1,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text2,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text3,R.color.mq_photo_activity_bg);
                      break;

                  case 1:
                      helper.setImageResource(R.id.img,R.mipmap.new_yizhifu);
                      helper.setVisible(R.id.rel_shouqikuan, true);
                      helper.setTextColorRes(R.id.pay_title,R.color.mq_btn_slit_line_bg);
                      helper.setTextColorRes(R.id.pay_price,R.color.mq_btn_slit_line_bg);
                      helper.setTextColorRes(R.id.pay_amount,R.color.mq_btn_slit_line_bg);
                      helper.setTextColorRes(R.id.text1,R.color.mq_btn_slit_line_bg);
                      helper.setTextColorRes(R.id.text2,R.color.mq_btn_slit_line_bg);
                      helper.setTextColorRes(R.id.text3,R.color.mq_btn_slit_line_bg);
                      break;

                  case 2:
                      helper.setImageResource(R.id.img,R.mipmap.new_bufenzhifu);
                      helper.setVisible(R.id.rel_shouqikuan, false);
                      helper.setTextColorRes(R.id.pay_title,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.pay_price,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.pay_amount,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text1,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text2,R.color.mq_photo_activity_bg);
                      helper.setTextColorRes(R.id.text3,R.color.mq_photo_activity_bg);
                      break;
              }
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);

        // Code 1 comes from the records list or the pay_btn screen; code 2 comes from
        // pay_pricebutton.
        switch (requestCode)
        {
            case 1:
                if (resultCode == Activity.RESULT_OK)
                {
                    // Overwrites the owed total with the returned text, so the next parseTotal
                    // reads this value and not price.
                    String payedt = data.getString("payedt");
                    pay_alltprice.setText(payedt);

                }
                break;

            case 2:
                // Reloads whatever result came back, which resets price and rebuilds the adapter.
                olmoneyPost(orderId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onBackForward() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // A non-OK result returns early. Otherwise the "selectItem" text replaces the owed total,
        // and the null check covers a result that arrives while no view is bound.
        String selecBankItem = data.getStringExtra("selectItem");
        if (pay_alltprice!= null)
        {
            pay_alltprice.setText(selecBankItem);
        }
    }
}
