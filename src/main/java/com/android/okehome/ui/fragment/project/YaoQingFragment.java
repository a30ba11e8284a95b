/*
 * Shows an invite code passed in when the fragment is created, on a screen with a top bar.
 * newInstance puts the code into the fragment arguments, and onCreate reads it back into a field.
 * onCreateView then inflates the layout, and initView writes that field into the code text view.
 * The only interactive element is the left top-bar item, which goes back and then sends message 1
 * to MainActivity.HideHomeBarHanlder.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;

public class YaoQingFragment extends BaseFragment implements View.OnClickListener {
        private TextView topbar_textview_leftitle=null,topbar_textview_title=null,topbar_textview_righttitle=null;
        private String inviteCode=null;
        private TextView text_yaoqingma=null;

        /**
         * The key "inviteCode" written here must match the key read in onCreate, or the screen
         * shows no code.
         */
        public static YaoQingFragment newInstance(String invite) {
                Bundle args = new Bundle();
                YaoQingFragment fragment = new YaoQingFragment();
                args.putString("inviteCode", invite);
                fragment.setArguments(args);
                return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // onCreate runs before onCreateView in the fragment lifecycle, so inviteCode is
                // already set when initView copies it into text_yaoqingma.
                inviteCode= getArguments().getString("inviteCode");
        }
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.yaoqingma, container, false);

                initView(view);
                return view;
        }

        private void initView(View view) {
                topbar_textview_leftitle= (TextView) view.findViewById(R.id.topbar_textview_leftitle);
                topbar_textview_title= (TextView) view.findViewById(R.id.topbar_textview_title);
                topbar_textview_righttitle= (TextView) view.findViewById(R.id.topbar_textview_righttitle);
                text_yaoqingma= (TextView) view.findViewById(R.id.text_yaoqingma);
                topbar_textview_leftitle.setVisibility(View.VISIBLE);
                topbar_textview_righttitle.setVisibility(View.GONE);
                topbar_textview_title.setText("我的邀请码");
                text_yaoqingma.setText(inviteCode);
                topbar_textview_righttitle.setBackgroundResource(R.mipmap.project_switch_icon);
                // Only the left item gets this listener, so it is the only view whose clicks reach
                // onClick.
                topbar_textview_leftitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()){
                        case R.id.topbar_textview_leftitle://返回
                                // This handler goes back first and then sends message 1, which is
                                // the reverse of the order in TalkHomeFragment's back handler.
                                _mActivity.onBackPressed();
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                break;
                }
        }
}
