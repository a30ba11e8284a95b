/*
 * Lets the user lower the amount to pay on an order and preview the unpaid payment items against
 * it. Arguments packed by newInstance are read in onCreate. onCreateView then binds the views,
 * prefills the edit box with the full price to two decimals, drops items whose state is 1, and
 * attaches the text watcher, the list adapter and the click handlers. Each keystroke that passes
 * isNumeric and is not above price rebuilds a second list and sets a new adapter over it. The
 * confirm button opens NewPaymentFundsFragment for a result once the amount is at least 1000; the
 * back button may post the typed amount as a fragment result before popping.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehome.R;
import com.android.okehome.entity.NewPaymentBean;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description:调整支付款项
 */
public class NewAtwillPaymentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Replaced by a new instance each time the text watcher rebuilds the list, so it only ever
     * refers to the adapter currently shown.
     */
    private FundsListAdapter fundsListAdapter;
    //控件
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * fundsBeanList is the argument list, filtered in place by initData; fundsBeanListtwo is
     * cleared and refilled on each accepted keystroke and becomes the list shown after editing.
     */
    private List<NewPaymentBean> fundsBeanList = null;
    private List<NewPaymentBean> fundsBeanListtwo = null;
    private EditText pay_edt = null;
    private RecyclerView recycle_fundslist = null;
    /**
     * Full amount due, read from the arguments; it caps the typed amount in the watcher and in the
     * back-button check.
     */
    private Double price = -1d;

    /**
     * Carries the amount left over from one item into the next pass of the watcher loop; as a
     * field it also keeps its value between keystrokes.
     */
    private Double minprice = 0d;

    private Button decorate_btn = null;
    private int fundtype = -1;
    private int orderId = -1;
    private String num;
    private Double offerPrice = 0d;
    /**
     * Packs every argument into a Bundle so they survive fragment recreation; the list is cast to
     * Serializable, so the caller must pass a serializable List such as ArrayList or the cast
     * throws.
     */
    public static NewAtwillPaymentFragment newInstance(Double price, List<NewPaymentBean> fundsBeans, int fundtype, int orderId, String num, Double offerPrice) {
        Bundle bundle = new Bundle();
        NewAtwillPaymentFragment fragment = new NewAtwillPaymentFragment();
        bundle.putDouble("offerPrice" ,offerPrice);
        bundle.putDouble("price", price);
        bundle.putSerializable("fundsBeanList", (Serializable) fundsBeans);
        bundle.putInt("fundtype", fundtype);
        bundle.putInt("orderId", orderId);
        bundle.putString("num", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle primitive getters return 0 for an absent key, so a missing "price" reads as 0
        // rather than the field default of -1.
        price = getArguments().getDouble("price");
        fundsBeanList = (List<NewPaymentBean>) getArguments().getSerializable("fundsBeanList");
        fundtype = getArguments().getInt("fundtype");
        orderId = getArguments().getInt("orderId");
        num = getArguments().getString("num");
        offerPrice = getArguments().getDouble("offerPrice");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newatwillpay_layout, container, false);
        //初始化views
        initView(view);
        //初始化data数据
        initData();
        //添加监听
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("调整支付款项");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        pay_edt = (EditText) view.findViewById(R.id.pay_edt);
        recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);
        decorate_btn = (Button) view.findViewById(R.id.decorate_btn);
    }

    private void initData() {
        fundsBeanListtwo = new ArrayList<>();

        // The "######0.00" pattern keeps at least one integer digit and exactly two decimals, so a
        // price of 5000 is shown as "5000.00", which isNumeric still accepts.
        DecimalFormat df = new DecimalFormat("######0.00");
        pay_edt.setText(String.valueOf(df.format(price)));
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        //初始化数据
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycle_fundslist.setLayoutManager(gridLayoutManager);
        //添加自定义的Item间距
        recycle_fundslist.addItemDecoration(new MyItemDecoration());

        //去掉已支付成功的款项
        for (int i = 0; i < fundsBeanList.size(); i++) {
             if (fundsBeanList.get(i).getState() == 1) {
                 fundsBeanList.remove(i);
                 i--;
             }
        }
    }

    private void addLinstener() {
        pay_edt.addTextChangedListener(textWatche);
        // The adapter starts on the filtered argument list, so initData must run before this.
        fundsListAdapter = new FundsListAdapter(getActivity(), R.layout.newatwillpay_item, fundsBeanList);
        recycle_fundslist.setAdapter(fundsListAdapter);
        decorate_btn.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.decorate_btn:
                // The regex gate runs before the minimum check, so "0.5" or "1000.123" get the
                // bad-amount toast, "999.99" gets the minimum toast and "1000" proceeds.
                if (isNumeric(pay_edt.getText().toString())) {
                    if (Double.valueOf(pay_edt.getText().toString()) < 1000) {
                        showShortToast("支付金额必须大于1000");
                    } else {
                        // Request code 2; the typed amount goes along with the original price and
                        // offerPrice.
                        startForResult(NewPaymentFundsFragment.newInstance(orderId, fundtype, "金额", num, Double.valueOf(pay_edt.getText().toString()), price,offerPrice), 2);
                    }
                } else {
                    showShortToast("请输入正确的金额");
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Any parse failure, such as an empty box, is swallowed; no result is sent, but the
                // page is still popped.
                try {
                    // The typed amount is sent back only when it does not exceed price; a larger
                    // value pops the page with no result.
                    if (Double.parseDouble(pay_edt.getText().toString()) <= price) {
                        sendResult(-1);
                    }
                } catch (Exception e) {

                }
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Trims the box text and adds it under "payedt" only when non-empty, then posts the bundle
     * with result code -1.
     */
    private void sendResult(int resultCode) {
        String payedt = pay_edt.getText().toString().trim();
        Bundle bundle = new Bundle();
        if (!payedt.isEmpty()) {
            bundle.putString("payedt", payedt);
        }
        setFragmentResult(-1, bundle);
    }

    /**
     * Binds one payment item into a grid cell.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<NewPaymentBean> {

        public FundsListAdapter(Context context, int layoutResId, List<NewPaymentBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, NewPaymentBean item, int position) {
            // With both amounts present, the first field shows their sum and the last shows the
            // real amount; e.g. real 900 and discount 100 show "1000.00", "100.0" and "900.00".
            if (null != item) {
                Double minusprice;
                Double realPayAmount = item.getRealPayAmount();
                Double discountAmount = item.getDiscountAmount();
                if (realPayAmount != null && discountAmount != null) {
                    minusprice = realPayAmount + discountAmount;
                    helper.setText(R.id.pay_title, item.getRemark() + ":");
                    helper.setText(R.id.realPayAmount, doubleToString(minusprice)).setText(R.id.discountAmount, discountAmount + "").setText(R.id.pay_relamount, doubleToString(realPayAmount));
                } else {
                    // Without a discount the discount field shows "0", and a missing real amount
                    // leaves both amount fields blank.
                    helper.setText(R.id.pay_title, item.getRemark() + ":");
                    helper.setText(R.id.realPayAmount, realPayAmount == null ? "" : doubleToString(realPayAmount)).setText(R.id.discountAmount, "0").setText(R.id.pay_relamount, realPayAmount == null ? "" : realPayAmount + "");
                }
            }
        }
    }

    //设置Item的上下左右边距
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置上下左右的偏移量
            outRect.set(0, 0, 0, 1);
        }
    }

    //保留两位小数点
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * Only onTextChanged does work; it reads the box directly rather than the passed CharSequence.
     */
    private TextWatcher textWatche = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Double zheKou = 0.0;
            String typedText = pay_edt.getText().toString().trim();
            boolean isSuccess2 = isNumeric(typedText);
            // Text failing the regex, an empty box included, leaves the last shown list as it was.
            if (!isSuccess2) {
                return;
            }
            if (!typedText.isEmpty()) {
                String amount = pay_edt.getText().toString();
                double typedAmount = Double.parseDouble(amount);
                if (typedAmount < 0) {
                    return;
                } else if (typedAmount > price) {
                    Toast.makeText(getActivity(), "输入金额大于要交付的金额", Toast.LENGTH_SHORT).show();
                } else {
                    // The list is built afresh for each keystroke.
                    fundsBeanListtwo.clear();
                    for (int i = 0; i < fundsBeanList.size(); i++) {
                        Double realPayAmount = fundsBeanList.get(i).getRealPayAmount();
                        Double discountAmount = fundsBeanList.get(i).getDiscountAmount();
                        Double paidAmount = fundsBeanList.get(i).getPaidAmount();
                        double minusprice;
                        // Net amount of an item is the real amount minus the discount, the real
                        // amount alone when there is no discount, or 0 when the real amount is
                        // missing; e.g. real 900 and discount 100 give 800.
                        if (realPayAmount == null) {
                            minusprice = 0;
                        } else if (discountAmount != null) {
                            // realPayAmount is checked above, so unboxing it here is safe.
                            minusprice = realPayAmount - discountAmount;
                        } else {
                            minusprice = realPayAmount;
                        }
                        // Every branch adds item i once, so fundsBeanListtwo ends as a copy of the
                        // whole filtered list; the branches differ only in minprice, which becomes
                        // 0 when the typed amount fits within the net amount and otherwise the
                        // excess, e.g. typed 1500 against net 800 sets 700.
                        if (minprice == 0) {
                            if (typedAmount <= minusprice) {
                                if (paidAmount != null) {
                                    Double minuspriceshow = minusprice - paidAmount;
                                }
                                fundsBeanListtwo.add(fundsBeanList.get(i));
                                minprice = 0d;
                            } else {
                                minprice = typedAmount - minusprice;
                                if (paidAmount != null) {
                                    Double minuspriceshow = minusprice - paidAmount;
                                }
                                fundsBeanListtwo.add(fundsBeanList.get(i));
                            }
                        } else if (typedAmount <= minusprice) {
                            if (paidAmount != null) {
                                Double minuspriceshow = minusprice - paidAmount;
                            }
                            fundsBeanListtwo.add(fundsBeanList.get(i));
                            minprice = 0d;
                        } else {
                            minprice = typedAmount - minusprice;
                            if (paidAmount != null) {
                                Double minuspriceshow = minusprice - paidAmount;
                            }
                            fundsBeanListtwo.add(fundsBeanList.get(i));
                        }
                    }
                    // A fresh adapter is set on each accepted keystroke instead of notifying the
                    // old one.
                    fundsListAdapter = new FundsListAdapter(getActivity(), R.layout.newatwillpay_item, fundsBeanListtwo);
                    recycle_fundslist.setAdapter(fundsListAdapter);

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //判断是否是最多两位小数的正数金额
    public boolean isNumeric(String str) {
        // Accepts a positive number with no leading zero and at most two decimals: "1000" and
        // "12.5" match, while "0.5", "01", "1." and "-3" do not; the pattern is compiled on each
        // call.
        Pattern pattern = Pattern.compile("^([1-9][0-9]*)+(\\.[0-9]{1,2})?$");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

}
