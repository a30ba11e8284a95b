package com.android.okehome.ui.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.MyBaseFragment;

/**
 * 攻略 "装饰图库" page of the 攻略 pager: a plain Fragment (like the other Raiders pages) that shows
 * the decoration gallery InfomationGralleryFragment as its child; tag 1 hides the gallery's own top
 * bar.
 */
public class RaidersInfomationGralleryFragment extends MyBaseFragment {

    public static RaidersInfomationGralleryFragment newInstance(int tag) {
        Bundle args = new Bundle();
        RaidersInfomationGralleryFragment fragment = new RaidersInfomationGralleryFragment();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.raiders_grallery_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the gallery itself. Adding only when the
        // container is empty avoids stacking a second copy; the tag is forwarded unchanged.
        if (getChildFragmentManager().findFragmentById(R.id.raiders_grallery_layout) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.raiders_grallery_layout, InfomationGralleryFragment.newInstance(getArguments().getInt("tag")))
                    .commit();
        }
    }
}
