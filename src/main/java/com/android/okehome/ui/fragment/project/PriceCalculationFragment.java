/*
 * Budget calculator screen: a grid shows five renovation packages, tapping one sets the
 * per-square-metre price, and the calculate button multiplies that price by the area typed in and
 * shows the total rounded to two decimals. onCreateView inflates the layout and calls initView,
 * which finds the views and itself calls initData and addLinstener; onCreateView then calls both
 * of those again. The price field is shared state: onItemClick writes it and the button handler
 * reads it. onResume and the refresh button both switch between the network-error panel and the
 * calculator according to connectivity.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.PricecalculationEntity;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.PriceJiSuanGridView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:价格计算  （预算）
 */
public class PriceCalculationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    List<PricecalculationEntity> pricecalculationEntities;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private com.android.okehome.ui.customview.PriceJiSuanGridView pricecalculation_gridview = null;
    private Button pricecalculation_btn = null;
    private ClearEditText pricecalculation_editext = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private TextView tv_select_set = null;
    private RelativeLayout select_set_linearlayout_tv = null;
    private RelativeLayout pricecalculation_rylayout = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;

    /**
     * Backing list for the grid adapter, filled in initData with one entity per package name.
     */
    private List<PricecalculationEntity> pricecalculationEntityList = null;
    /**
     * Reused as a temporary while initData builds each entity.
     */
    private PricecalculationEntity pricecalculationEntity = null;
    /**
     * Icon resource ids in package order; every entity holds this same list, and the adapter picks
     * the icon at the row's position.
     */
    private List<Integer> pricecalculationArr = null;
    /**
     * Package names; index i here matches index i of pricenum and of the icon list, so the three
     * arrays must stay the same length and order.
     */
    private String[] priceCalArr = {"超惠升级包", "精致升级包", "轻奢包", "尊享包", "入住套餐"};
    private PriceCalAdapter priceCalAdapter;
    //参照此价格
    private Double[] pricenum = {698.00, 798.00, 898.00, 998.00, 2998.00};

    //	精装修价格  每平方米
    private double price = 698.00;
    private TextView tv_price;
    private TextView tv_squaremetre;
    private TextView tv_result;

    /**
     * Arguments bundle is empty; the fragment needs no input to build its screen.
     */
    public static PriceCalculationFragment newInstance() {
        Bundle args = new Bundle();
        PriceCalculationFragment fragment = new PriceCalculationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected int getLayoutId() {
        return R.layout.pricecalculation_fragment;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("价格计算");
        topbar_textview_leftitle.setText(R.string.back_left_title);

        pricecalculation_gridview = (PriceJiSuanGridView) view.findViewById(R.id.pricecalculation_gridview);
        // The stock selector is made transparent so only the custom selector drawable shows, and
        // the chosen tile is scaled to 1.2 times on both axes.
        pricecalculation_gridview.setClipToPadding(false);
        pricecalculation_gridview.setSelected(true);
        pricecalculation_gridview.setSelection(0);
        pricecalculation_gridview.setSelector(android.R.color.transparent);
        pricecalculation_gridview.setMySelector(R.drawable.selector_gridview_item);
        pricecalculation_gridview.setMyScaleValues(1.2f, 1.2f);
        pricecalculation_btn = (Button) view.findViewById(R.id.pricecalculation_btn);
        pricecalculation_editext = (ClearEditText) view.findViewById(R.id.pricecalculation_editext);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        tv_select_set = (TextView) view.findViewById(R.id.tv_select_set);
        select_set_linearlayout_tv = (RelativeLayout) view.findViewById(R.id.select_set_linearlayout_tv);
        pricecalculation_rylayout = (RelativeLayout) view.findViewById(R.id.pricecalculation_rylayout);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_squaremetre = (TextView) view.findViewById(R.id.tv_squaremetre);
        tv_result = (TextView) view.findViewById(R.id.tv_result);

        // initData sets the adapter on pricecalculation_gridview, so it must run after that view
        // is found above.
        initData();
        addLinstener();
    }

    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Icons are added in the same order as priceCalArr so position 0 gets the first package
        // icon, and so on.
        pricecalculationArr = new ArrayList();
        pricecalculationEntityList = new ArrayList();
        pricecalculationArr.add(R.mipmap.index_packageone_icon);
        pricecalculationArr.add(R.mipmap.index_packagetwo_icon);
        pricecalculationArr.add(R.mipmap.index_packagethree_icon);
        pricecalculationArr.add(R.mipmap.index_packagefour_icon);
        pricecalculationArr.add(R.mipmap.index_packagefive_icon);
        // Builds one entity per name; all five share the single icon list reference rather than a
        // per-item copy.
        for (int i = 0; i < priceCalArr.length; i++) {
            pricecalculationEntity = new PricecalculationEntity();
            pricecalculationEntity.setName(priceCalArr[i]);
            pricecalculationEntity.setmImgUrls(pricecalculationArr);
            pricecalculationEntityList.add(pricecalculationEntity);
        }
        priceCalAdapter = new PriceCalAdapter(getActivity(), R.layout.pricecalculationtaocanlist_item, pricecalculationEntityList);
        pricecalculation_gridview.setAdapter(priceCalAdapter);
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        pricecalculation_btn.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        pricecalculation_gridview.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is rechecked on every resume, hiding the calculator and showing the error
        // panel when offline.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            pricecalculation_rylayout.setVisibility(View.GONE);
            tv_select_set.setVisibility(View.GONE);
            select_set_linearlayout_tv.setVisibility(View.GONE);

        } else {
            neterror_relative.setVisibility(View.GONE);
            pricecalculation_rylayout.setVisibility(View.VISIBLE);
            tv_select_set.setVisibility(View.VISIBLE);
            select_set_linearlayout_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the iteration where i equals position acts, so the effect is price =
        // pricenum[position] and the highlight moves; a position outside 0..4 changes nothing.
        // Example: tapping the third tile (position 2) sets price to 898.0.
        for (int i = 0; i < pricenum.length; i++) {
            if (i == position) {
                priceCalAdapter.setSeclection(position);
                // Redraws visible tiles so onUpdate shows the selection overlay on the new tile
                // and hides it on the old one.
                priceCalAdapter.notifyDataSetChanged();
                price = pricenum[i];
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // After going back, message 1 is sent to MainActivity's handler, which per the
                // comment hides the home bar.
                _mActivity.onBackPressed();
                //隐藏首页Home
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh:
                // Same visibility toggle as onResume, letting the user retry without leaving the
                // screen.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    pricecalculation_rylayout.setVisibility(View.GONE);
                    tv_select_set.setVisibility(View.GONE);
                    select_set_linearlayout_tv.setVisibility(View.GONE);
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    pricecalculation_rylayout.setVisibility(View.VISIBLE);
                    tv_select_set.setVisibility(View.VISIBLE);
                    select_set_linearlayout_tv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pricecalculation_btn:
                // Keyboard is hidden first so the result fields are not covered.
                hideSoftInput();
                try {
                    String s = pricecalculation_editext.getText().toString().trim();
                    // Input is trimmed, so whitespace alone counts as empty and only triggers the
                    // prompt toast.
                    if (TextUtils.isEmpty(s)) {
                        showShortToast("请输入您家的平米数");
                    } else {
                        // The price label is set before parsing, so with unparsable input it
                        // changes while the area and total keep their earlier values.
                        tv_price.setText(String.valueOf(price));
                        // new BigDecimal(s) throws NumberFormatException for non-numeric text; the
                        // catch below swallows it with no message.
                        BigDecimal b1 = new BigDecimal(s);
                        // The BigDecimal(double) constructor takes the exact binary value of
                        // price, so the product can carry many digits until setScale rounds it.
                        BigDecimal b2 = new BigDecimal(price);
                        BigDecimal result = b1.multiply(b2);
                        // Example: area 85.5 at price 798.0 gives 68229.0, shown as 68229.00.
                        result = result.setScale(2, 4);// 2 表示保留2位小数点 4 表示四舍五入   ROUND_HALF_UP
                        tv_squaremetre.setText(s);
                        // BigDecimal.toString prints the two-decimal scale, e.g. " = 69800.00 元 "
                        // for 100 square metres at 698.
                        tv_result.setText(" = " + result + " 元 ");
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Grid adapter that draws each package tile and marks the one whose position equals
     * clickStatus.
     */
    private class PriceCalAdapter extends CommonAdapter<PricecalculationEntity> {

        /**
         * @param context      上下文变量
         * @param layoutId     布局ID
         * @param listEntities 数据集合
         */
        public PriceCalAdapter(Context context, int layoutId, List<PricecalculationEntity> listEntities) {
            super(context, layoutId, listEntities);
        }

        /**
         * Starts at 0, so the first package is highlighted before any tap, matching the initial
         * price of 698.
         */
        private int clickStatus = 0;

        public void setSeclection(int position) {
            clickStatus = position;
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, PricecalculationEntity item, int position) {
            // The icon is taken from the shared list by row position, so the list needs at least
            // as many entries as there are rows or get throws IndexOutOfBoundsException.
            if (null != item.getmImgUrls()) {
                helper.setBackgroundRes(R.id.deluxeoutfit_im, item.getmImgUrls().get(position));
                helper.setText(R.id.deluxeoutfit_tv, item.getName());

                RelativeLayout relativeLayout = (RelativeLayout) helper.getView().findViewById(R.id.Relative_selectstatus);

                // Exactly one row shows the selection overlay; the else branch matters because
                // recycled views would otherwise keep an old overlay visible.
                if (clickStatus == position) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
