/*
 * Shows one designer case as a vertical list. A header row carries the case's title, house type,
 * area and address, and one row follows for each content item. The case entity travels through the
 * fragment arguments: newInstance stores it, and onCreate reads it back. onCreateView then finds
 * the views, sets the title, attaches the adapter and wires the clicks. Connectivity is checked
 * again on every resume and on each press of the refresh button. These checks only show or hide
 * the network-error panel.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.CaseDesignerEntity;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 设计师详情案例列表
 */
public class MineCaseDetailFragment extends BaseBackFragment implements View.OnClickListener{

    private TextView topbar_textview_leftitle        = null;
    private TextView topbar_textview_title           = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker                  = null;
    private RecyclerView recyclerView                = null;
    private CaseDetailListAdapter caseDetailListAdapter = null;
    private RelativeLayout neterror_relative         = null;
    private Button btn_loadingrefresh                = null;

    /**
     * The entity is stored under the key "caseDesignerEntity", which is the same key onCreate
     * reads, so the two strings must stay identical.
     */
    public static MineCaseDetailFragment newInstance(CaseDesignerEntity caseDesignerEntity){
        Bundle bundle = new Bundle();
        MineCaseDetailFragment mineCaseDetailFragment = new MineCaseDetailFragment();
        bundle.putSerializable("caseDesignerEntity",caseDesignerEntity);
        mineCaseDetailFragment.setArguments(bundle);
        return mineCaseDetailFragment;
    }

    private CaseDesignerEntity caseDesignerEntity = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance; without arguments
        // getArguments() returns null and this line throws.
        caseDesignerEntity = (CaseDesignerEntity) getArguments().getSerializable("caseDesignerEntity");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mine_casedetaillist_fragment,container,false);
        // Order matters here: initView must run first because initData and addLinstener use the
        // views it looks up.
        initView(v);
        initData();
        addLinstener();
        return v;
    }

    private String casetitle = null;
    private void initView(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title    = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) v.findViewById(R.id.caselist_recy);
        neterror_relative = (RelativeLayout) v.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) v.findViewById(R.id.btn_loadingrefresh);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);//超时检测类
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyItemDecoration());
        caseDetailListAdapter = new CaseDetailListAdapter(getActivity());
        caseDetailListAdapter.setAlwaysShowHead(true);
        recyclerView.setAdapter(caseDetailListAdapter);
        // The header layout is added to the adapter here and is later filled by convertHead from
        // the fragment's case entity.
        caseDetailListAdapter.addHeadLayout(R.layout.recyheadlayout);
        // A missing entity leaves a fixed title and gives the adapter no data.
        if (caseDesignerEntity == null){
            topbar_textview_title.setText("案例详情");
        }else {
            // Joins the two values with an ampersand, so a title "Modern" and house type "3-bed"
            // give "Modern&3-bed".
            topbar_textview_title.setText(caseDesignerEntity.getTitle()+"&"+caseDesignerEntity.getHouseType());
            caseDetailListAdapter.setData(caseDesignerEntity.getContents());
        }
    }

    private void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the error panel reflects the current connection
        // rather than the one at creation time.
        if (Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.VISIBLE);
            showShortToast("网络状态弱，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Refresh re-runs the same connectivity check as onResume: it hides the panel when
            // connected, and otherwise shows it along with a toast.
            case R.id.btn_loadingrefresh:
                if (Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.GONE);
                } else {
                    neterror_relative.setVisibility(View.VISIBLE);
                    showShortToast("网络状态弱，请重试");
                    return;
                }
                break;
            case R.id.topbar_textview_leftitle:
                // The back arrow hands off to the activity's own back handling.
                _mActivity.onBackPressed();
                break;
        }
    }

    //RecyclerView分隔线
    class MyItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets a one-pixel bottom offset, so the parent's background shows between
            // rows as a thin divider.
            outRect.set(0,0,0,1);

        }
    }

    private class CaseDetailListAdapter extends BaseAdapter<CaseDesignerEntity.ContentsBean>{

        private int mWidth;
        public CaseDetailListAdapter(Context context) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            // Every row uses this one layout whatever viewType is passed.
            return R.layout.mine_casedetaillist_item;
        }

        @Override
        public void convert(BaseViewHolder holder, CaseDesignerEntity.ContentsBean data, int position) {
            if (data != null){
                // An item at position 0 returns before any text or image is bound.
                if (position == 0){
                    return;
                }
                holder.setText(R.id.caselist_title,data.getDes());

                ImageView head = (ImageView) holder.itemView.findViewById(R.id.caselist_im);
                // Shows the item's first image path, so each item's image list must hold at least
                // one element or get(0) throws.
                ImageLoader.getInstance().displayImage((String) data.getImgPath().get(0), head);
            }
        }

        @Override
        public void convertHead(BaseViewHolder holder, int position, CaseDesignerEntity.ContentsBean data, int headIndex) {
            super.convertHead(holder, position, data, headIndex);

            ImageView head = (ImageView) holder.itemView.findViewById(R.id.title_img);
            // The header image comes from the first image of the bound item, while the text fields
            // come from the fragment's case entity. Each text gets a bullet label, so an area of
            // "120" becomes "• 面积:120".
            ImageLoader.getInstance().displayImage((String) data.getImgPath().get(0), head);
            holder.setText(R.id.style_text,caseDesignerEntity.getTitle());
            holder.setText(R.id.housetype_text,"• 户型:"+caseDesignerEntity.getHouseType());
            holder.setText(R.id.area_text,"• 面积:"+caseDesignerEntity.getArea());
            holder.setText(R.id.city_text,"• 城市:"+caseDesignerEntity.getAddress());
            holder.setText(R.id.caselist_im,data.getDes());
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }
    }
    private static String createName(long time) {
        // In Android's DateFormat, "kk" is the hour of day from 1 to 24, so midnight prints as 24
        // rather than 00.
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
    }

}
