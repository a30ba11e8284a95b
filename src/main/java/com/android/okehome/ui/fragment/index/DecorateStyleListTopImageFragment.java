/*
 * Shows one banner image and a remaining-count caption from values passed in as arguments.
 * newInstance stores an image path string, a module number and a count; onCreate reads them back,
 * and onCreateView inflates the layout and fills it in initView. The image URL is the image host
 * followed by the stored path, loaded through the shared ImageLoader with the placeholder shown
 * while loading, for an empty URI and on failure.
 */
package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DecorateStyleListTopImageFragment extends BaseFragment implements View.OnClickListener {
    private String mBannerTitleLists = null;
    private int module, nymber;
    private ImageView bj_img = null;
    private TextView jinsheng_text = null;


    /**
     * The path string goes in with putSerializable and onCreate reads it back with a cast to
     * String; cardsize is stored under the key nymber.
     */
    public static DecorateStyleListTopImageFragment newInstance(String mBannerTitleLists, int module, int cardsize) {
        Bundle args = new Bundle();
        DecorateStyleListTopImageFragment fragment = new DecorateStyleListTopImageFragment();
        args.putSerializable("mBannerTitleLists", mBannerTitleLists);
        args.putInt("module", module);
        args.putInt("nymber", cardsize);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBannerTitleLists = (String) getArguments().getSerializable("mBannerTitleLists");
        module = getArguments().getInt("module");
        nymber = getArguments().getInt("nymber");
        Log.e(TAG, "onCreate: asa" + module);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_fragment_deco_img, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initData() {

    }

    private void initView(View vi) {
        jinsheng_text = (TextView) vi.findViewById(R.id.jinsheng_text);
        bj_img = (ImageView) vi.findViewById(R.id.bj_img);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweitu_bg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.zhanweitu_bg)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.zhanweitu_bg)  //设置图片加载/解码过程中错误时候显示的图片
                .build();
        if (bj_img == null) {
            ImageLoader.getInstance().displayImage("", bj_img, options);
        } else {
            ImageLoader.getInstance().displayImage("http://admin.homeapp.example/" + mBannerTitleLists, bj_img, options);
        }

        // The caption puts the count between 仅剩 and 套, so a count of 3 gives 仅剩3套.
        jinsheng_text.setText("仅剩" + String.valueOf(nymber) + "套");
    }

    private void AddLinstener() {

    }

    @Override
    public void onClick(View v) {

    }

}
