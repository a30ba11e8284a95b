/*
 * Shows a decoration-entry screen whose title, back-button behaviour and project-list arguments
 * depend on an int tag. newInstance stores the tag in the fragment arguments, onCreate copies it
 * into a field, and onCreateView inflates the layout, looks up the views, applies tag-specific
 * setup and wires clicks, in that order. onClick then either sends a message to MainActivity's
 * static handler and pops back, writes a category to SharedPreferanceUtils and starts a
 * NewProListFragment, or shows a short toast for rows not yet available.
 */
package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.OkeHomeActivityBean;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.Utils;

import java.util.List;

public class MeDecorateFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RelativeLayout newpro_ry = null;
    private RelativeLayout oldpro_ry = null;
    private RelativeLayout partdecorate_ry = null;
    private RelativeLayout proejectaddress_ry = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    /**
     * Holds the value read in onCreate. For -1, initData skips title setup, and the back button
     * and new-project row ignore taps. For 0, the back button sends handler message 1; any other
     * value sends 2.
     */
    private int tag = -1;

    /**
     * The tag must travel through the arguments Bundle because onCreate reads getArguments() with
     * no null check. Android returns null when no arguments were set, so a fragment built with the
     * plain constructor would fail there.
     */
    public static MeDecorateFragment newInstance(int tag) {
        Bundle bundle = new Bundle();
        MeDecorateFragment fragment = new MeDecorateFragment();
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_decorate_layout, container, false);
        // initView must come first, because initData and addLinstener both dereference the views
        // it looks up.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        newpro_ry = (RelativeLayout) view.findViewById(R.id.newpro_ry);
        oldpro_ry = (RelativeLayout) view.findViewById(R.id.oldpro_ry);
        partdecorate_ry = (RelativeLayout) view.findViewById(R.id.partdecorate_ry);
        proejectaddress_ry = (RelativeLayout) view.findViewById(R.id.proejectaddress_ry);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Returning here still leaves the helpers above created but keeps the layout's default
        // title.
        if (tag == -1) {
            return;
        }
        if (tag == 0) {
            topbar_textview_title.setText("我要装修");
            // Both branches hide the address row, so only the title text differs by tag. The row
            // still gets a click listener in addLinstener.
            proejectaddress_ry.setVisibility(View.GONE);
        } else {
            topbar_textview_title.setText("选择套餐");
            proejectaddress_ry.setVisibility(View.GONE);
        }
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        oldpro_ry.setOnClickListener(this);
        newpro_ry.setOnClickListener(this);
        partdecorate_ry.setOnClickListener(this);
        proejectaddress_ry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                if (tag == -1) {
                    return;
                }
                // Message 1 or 2 is sent before onBackPressed, so the handler is posted to before
                // the fragment is popped.
                if (tag == 0) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    _mActivity.onBackPressed();
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    _mActivity.onBackPressed();
                }
                break;
            case R.id.oldpro_ry:
                // Unlike the new-project row, this case has no tag == -1 guard, so a -1 tag is
                // passed through to NewProListFragment.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The old-project row stores category "1" and passes 2 as the second argument. The
                // new-project row below stores "0" and passes 1. Both pass 0 and "2" as the
                // remaining arguments.
                mSharePreferanceUtils.setCategory("1");
                start(NewProListFragment.newInstance(tag, 2, 0, "2"));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.newpro_ry:
                if (tag == -1) {
                    return;
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                mSharePreferanceUtils.setCategory("0");
                start(NewProListFragment.newInstance(tag, 1, 0, "2"));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.partdecorate_ry:
                // This row and the address row show the same toast and start nothing.
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.proejectaddress_ry:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
        }

    }

}
