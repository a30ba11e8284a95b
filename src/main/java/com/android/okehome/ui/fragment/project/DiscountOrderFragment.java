/*
 * Lets the user pick discount tickets from a list passed in through the arguments, then hands the
 * whole list, with each item's selected flag, back to the previous fragment through
 * setFragmentResult. Tapping a row toggles its selected flag and background, and each newly
 * selected position is appended to list_posion. The confirm button returns the list as it stands.
 * The back item, and the system back routed in through BaseActivity's back listener, first clear
 * the flag at every position recorded in list_posion, so selections made here are dropped while
 * flags that arrived already set stay as they were.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.YouHuiBean;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscountOrderFragment extends BaseFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private List<YouHuiBean> youhui_List = null;
    /**
     * The list is cast to Serializable for the Bundle, so the runtime list must implement it (an
     * ArrayList does), or the cast throws ClassCastException.
     */
    public static DiscountOrderFragment newInstance(List<YouHuiBean> youhui_List) {
        Bundle bundle = new Bundle();
        DiscountOrderFragment f = new DiscountOrderFragment();
        bundle.putSerializable("youhui_List",(Serializable)youhui_List);
        f.setArguments(bundle);
        return f;
    }
    private int tag = -1;
    private OrderBean orderBean = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast back to the list stored by newInstance; the adapter and both result
        // bundles all use this field.
        youhui_List = (List<YouHuiBean>)getArguments().getSerializable("youhui_List");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must come before initData, because initData attaches the adapter to the
        // RecyclerView that initView looks up.
        View view = inflater.inflate(R.layout.discount_order_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        initData();
        addLinstener();
        return view;
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    private RecyclerView recycle_PullableListView;
    private DiscountListAdapter mDiscountListAdapter;
    private int userId;

    private void initData() {
        mDiscountListAdapter = new DiscountListAdapter(getActivity(), R.layout.item_discount_text, youhui_List);
        recycle_PullableListView.setAdapter(mDiscountListAdapter);
    }
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title =  (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的优惠");
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        // The right title, "确定" (confirm), returns the current selections through the confirm
        // branch of onClick.
        topbar_textview_righttitle.setText("确定");
        recycle_PullableListView = (RecyclerView)view.findViewById(R.id.recycle_PullableListView);
        recycle_PullableListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Pops the fragment, then resets the recorded selections and sets the result, the same
            // steps as onBackForward.
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Example: selecting rows 0 and 2 gives list_posion [0, 2], and both flags are
                // reset to false. A row selected, deselected and selected again appears twice; the
                // first pass clears it and the getSelected check skips the second.
                for (int i = 0;i<list_posion.size();i++){
                    if(youhui_List.get(list_posion.get(i)).getSelected()){
                        youhui_List.get(list_posion.get(i)).setSelected(false);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("youhui_List",(Serializable)youhui_List);
                setFragmentResult(-1,bundle);
                break;
            // Returns the list with the flags left exactly as the user set them.
            case R.id.topbar_textview_righttitle:
                Bundle bundleOK = new Bundle();
                bundleOK.putSerializable("youhui_List",(Serializable)youhui_List);
                setFragmentResult(-1,bundleOK);
                _mActivity.onBackPressed();
                break;
        }
    }
    private class DiscountListAdapter extends CommonRecyclerAdapter<YouHuiBean> {


        public DiscountListAdapter(@NonNull Context context, int layoutResId, List<YouHuiBean> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        public void onUpdate(final BaseAdapterHelper helper, final YouHuiBean item, final int position) {
            if(item!=null){
                String category = "";
                // Same label mapping as the ticket list: 0 furniture, 1 appliances, 2 renovation,
                // and anything else leaves the label empty.
                switch (item.getState()) {
                    case 0:
                        category = "家具";
                        break;
                    case 1:
                        category = "家电";
                        break;
                    case 2:
                        category = "装修";
                        break;
                }


                String qiyongyong = "";
                switch (item.getGivingStage()) {
                    case 0:
                        qiyongyong = "分享获得";
                        break;
                    case 1:
                        qiyongyong = "下单获得";
                        break;
                    case 2:
                        qiyongyong = "签合同获得";
                        break;
                }
                if(item.getIsPermanent()==1){
                    helper.setText(R.id.endtimer_text,"·永久有效");
                }else{
                    helper.setText(R.id.endtimer_text,"·"+item.getValidityEndDatetime()+"到期");
                }
                // Unlike the ticket list, the order line here always shows, using the item's
                // orderId.
                helper.setText(R.id.projectnum_title,item.getName()+"-"+category)
                        .setText(R.id.price_Satisfy_text,"·订单满"+item.getOrderAmount()+"可用")
                        .setText(R.id.starttimer_text,"·"+item.getUpdateTime()+qiyongyong)
                        .setText(R.id.city_text,"·限"+item.getCityName()+"使用")
                        .setText(R.id.order_text,"·限"+item.getOrderId()+"使用")
                        .setText(R.id.merch_text,"¥"+item.getDeduction());
                // The row's look is driven by the item's flag, so a rebound row shows the
                // selection it had before.
                if(item.getSelected()){
                    helper.setBackgroundRes(R.id.ly,R.drawable.blue_bg)
                            .setVisible(R.id.liner_xuanzhong,true);
                }else{
                    helper.setBackgroundRes(R.id.ly,R.drawable.lay_gray_bg)
                            .setVisible(R.id.liner_xuanzhong,false);
                }
                // The use button is hidden in this picker. Deselecting does not remove the
                // position from list_posion, and selecting appends it again, so the list can hold
                // duplicates.
                helper.setVisible(R.id.use_btn,false).setOnClickListener(R.id.ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getSelected()){
                            item.setSelected(false);
                            helper.setBackgroundRes(R.id.ly,R.drawable.lay_gray_bg)
                                    .setVisible(R.id.liner_xuanzhong,false);

                        }else{
                            helper.setBackgroundRes(R.id.ly,R.drawable.blue_bg)
                                    .setVisible(R.id.liner_xuanzhong,true);
                            item.setSelected(true);
                            list_posion.add(position);
                        }

                    }
                });
            }
        }
    }
    /**
     * Positions selected while this fragment is shown; read only by the two back paths to undo
     * those selections.
     */
    private List<Integer> list_posion = new ArrayList<>();

    /**
     * Registers this fragment as BaseActivity's back listener and turns interception on; onDetach
     * reverses both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)getActivity()).setBackListener(this);
        ((BaseActivity)getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity)getActivity()).setBackListener(null);
        ((BaseActivity)getActivity()).setInterception(false);
    }

    @Override
    public void onBackForward() {
        _mActivity.onBackPressed();
        for (int i = 0;i<list_posion.size();i++){
            if(youhui_List.get(list_posion.get(i)).getSelected()){
                youhui_List.get(list_posion.get(i)).setSelected(false);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("youhui_List",(Serializable)youhui_List);
        setFragmentResult(-1,bundle);
    }
}
